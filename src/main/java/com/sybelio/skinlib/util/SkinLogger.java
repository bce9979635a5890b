/*
 * Writes skin debug messages through Logger under the tag "Skin".
 */
package com.sybelio.skinlib.util;

import com.sybelio.log.Logger;

public final class SkinLogger {

    private SkinLogger() {
    }

    public static void debug(String message) {
        Logger.debug("Skin", message);
    }
}
