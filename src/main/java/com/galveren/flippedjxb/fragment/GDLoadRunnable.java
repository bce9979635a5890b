package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.VoiceEntity;

/** Reads the lesson's sentences (its data file) off the main thread, then tells the handler (1). */
class GDLoadRunnable implements Runnable {
    private final GDFragment fragment;

    GDLoadRunnable(GDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.voiceEntity = VoiceEntity.parse(fragment.dateUrl);
        fragment.uiHandler.sendEmptyMessage(GDHandler.LOADED);
    }
}
