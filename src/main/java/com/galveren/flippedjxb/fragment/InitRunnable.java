package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.VoiceEntity;

/** Reads the recitation lesson's sentences off the main thread, then tells the handler. */
class InitRunnable implements Runnable {
    private final ReciteFragment fragment;

    InitRunnable(ReciteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.voiceEntity = VoiceEntity.parse(fragment.dateUrl);
        fragment.uiHandler.sendEmptyMessage(ReciteHandler.LOADED);
    }
}
