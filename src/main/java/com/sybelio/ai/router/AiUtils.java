/*
 * Small static helpers: a collection size that counts null as 0, and a click sound played from the
 * app's assets.
 */
package com.sybelio.ai.router;

import com.sybelio.jzt.audio.AudioPlayer;

import java.util.Collection;

public class AiUtils {

    public static int safeSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    public static void playClickSound() {
        AudioPlayer.getInstance().play("file:///android_asset/ai_click.mp3");
    }

}
