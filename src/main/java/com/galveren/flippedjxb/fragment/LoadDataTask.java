package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.VoiceEntity;

/** Reads the self-read lesson's sentences off the main thread, then tells the handler. */
class LoadDataTask implements Runnable {
    private final SRFragment fragment;

    LoadDataTask(SRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.voiceEntity = VoiceEntity.parse(fragment.dateUrl);
        fragment.uiHandler.sendEmptyMessage(SRHandler.LOADED);
    }
}
