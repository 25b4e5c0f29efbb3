/*
 * Holds the mod id, used as the registry namespace, and the shared logger.
 */
package com.dortedor.railtnt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RailTnt {
    public static final String MOD_ID = "railtnt";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private RailTnt() {
    }
}
