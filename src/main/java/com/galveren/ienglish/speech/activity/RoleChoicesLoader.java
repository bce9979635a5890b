/*
 * Builds the voice entity for the role-choices screen from the activity's URL, type, book, action
 * and module fields, stores it on the activity, then signals the UI handler.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.ienglish.speech.util.TestDataBuilder;

class RoleChoicesLoader implements Runnable {
    final RoleChoicesActivity activity;

    RoleChoicesLoader(RoleChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.voiceEntity = TestDataBuilder.build(activity.averUrl, activity.vmainUrl, activity.dateUrl, activity.type, activity.bookId,
                activity.action, activity.module);
        // Sent only after voiceEntity is assigned, so whatever handles message 1 sees the built
        // entity.
        activity.uiHandler.sendEmptyMessage(1);
    }
}
