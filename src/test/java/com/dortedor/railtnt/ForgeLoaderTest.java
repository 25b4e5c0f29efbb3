/*
 * Runs the shared loader checks with the host's "forge" loader.
 */
package com.dortedor.railtnt;

class ForgeLoaderTest extends LoaderTest {
    @Override
    String loaderName() {
        return "forge";
    }
}
