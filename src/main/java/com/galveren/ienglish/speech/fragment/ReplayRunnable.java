/*
 * Advances auto-play to the item at entryIndex after SpeechMessageHandler's delay. With
 * autoSwitchOn it plays that item's sound; otherwise it goes straight to evaluation. Nothing
 * happens if auto-play is already running or auto-play mode was turned off during the delay.
 */
package com.galveren.ienglish.speech.fragment;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

import java.io.File;

class ReplayRunnable implements Runnable {
    final SpeechMessageHandler handler;

    ReplayRunnable(SpeechMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!handler.fragment.autoPlaying && handler.fragment.autoPlayMode) {
            if (handler.fragment.autoSwitchOn) {
                // The path is bookDir plus the d16 form of moduleName, a separator, then the d32
                // form of the item's relative sound path.
                String src = handler.fragment.bookDir + SDKClient.getService(SdkService.class).d16(handler.fragment.moduleName) + File.separator +
                        SDKClient.getService(SdkService.class).d32("data/" + handler.fragment.moduleName + "/voice/" + handler.fragment.voiceName + "/sound/" + handler.fragment.testData.getItems().get(handler.fragment.entryIndex).getSoundFile());
                handler.fragment.playAudio(src, handler.fragment.entryIndex);
            } else {
                if (!handler.fragment.autoPlaying) {
                    handler.fragment.startEvaluation(handler.fragment.entryIndex);
                }
            }
        }
    }
}
