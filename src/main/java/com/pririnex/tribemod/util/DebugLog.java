/*
 * Adds a "[TribeMod]" prefix and forwards to the logger only while RacesModConfig.enableDebugLogs
 * is true, so errors are dropped too when it is off. Before the config first loads, that flag
 * holds its default false.
 */
package com.pririnex.tribemod.util;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public class DebugLog {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    public static void info(String message) {
        if (RacesModConfig.enableDebugLogs) {
            LOGGER.info("[TribeMod] " + message);
        }
    }
    
    public static void warn(String message) {
        if (RacesModConfig.enableDebugLogs) {
            LOGGER.warn("[TribeMod] " + message);
        }
    }
    
    public static void error(String message, Throwable t) {
        if (RacesModConfig.enableDebugLogs) {
            LOGGER.error("[TribeMod] " + message, t);
        }
    }
}
