package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.bean.VoiceEntity;

/** Reads the dialogue's lines (the lesson's data file) off the main thread, then tells the handler. */
class RoleLoadTask implements Runnable {
    final RoleChoicesActivity activity;

    RoleLoadTask(RoleChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.voiceEntity = VoiceEntity.parse(activity.dateUrl);
        activity.handler.sendEmptyMessage(1);
    }
}
