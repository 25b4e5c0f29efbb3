/*
 * Binds the inherited LoaderTest to the neoforge loader through loaderName.
 */
package com.dortedor.railtnt;

class NeoForgeLoaderTest extends LoaderTest {
    @Override
    String loaderName() {
        return "neoforge";
    }
}
