package com.sybelio.jzt.helper;

import android.os.Build;

/**
 * Xiaomi push state for the test builds' environment line (ParentEnvManager). This build
 * registers its pushes with JPush only (the Xiaomi push SDK copy under com/xiaomi is not built),
 * so the registration is reported as not done.
 */
public class XiaoMiManager {

    private static final XiaoMiManager INSTANCE = new XiaoMiManager();

    public static XiaoMiManager getInstance() {
        return INSTANCE;
    }

    public static boolean isXiaomiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isPushRegistered() {
        return false;
    }
}
