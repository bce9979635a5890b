package com.sybelio.jzt.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app by package name, or its download page when it is not installed (a missing or
 * bad download URL does nothing).
 */
public class ThirdPartyLauncher {

    public static void launch(Context context, String packageName, String downloadUrl) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
