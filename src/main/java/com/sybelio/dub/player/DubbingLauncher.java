/*
 * Stand-in for the dubbing module's entry points: the module's screens (video list, recording,
 * scoring) are not part of the first commit. A lesson with a page URL opens that page through the
 * app's callback; any other start tells the user that dubbing is not available in this build.
 */
package com.sybelio.dub.player;

import android.content.Context;
import android.widget.Toast;

import com.sybelio.utils.StringUtils;

public final class DubbingLauncher {

    private DubbingLauncher() {
    }

    private static void unavailable(Context context) {
        Toast.makeText(context, "配音功能暂不可用", Toast.LENGTH_SHORT).show();
    }

    public static void startDubbing(Context context, String from) {
        unavailable(context);
    }

    public static void startDubbingWithParams(Context context, String params, String from, String type) {
        unavailable(context);
    }

    public static void startDubbingWithFlags(Context context, String from, String params, boolean newTask, boolean clearTop) {
        unavailable(context);
    }

    /**
     * Opens the lesson set by DubbingManager.setLessonInfo.
     */
    public static void openDubbingPage(Context context, String type) {
        DubbingManager manager = DubbingManager.getInstance();
        if (manager.getCallback() != null && !StringUtils.isEmpty(manager.getLessonUrl())) {
            manager.getCallback().openUrl(context, manager.getLessonUrl());
        } else {
            unavailable(context);
        }
    }
}
