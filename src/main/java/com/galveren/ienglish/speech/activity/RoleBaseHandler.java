/*
 * Forwards messages whose what is 16 to the activity's onPlayerStateChanged, unboxing msg.obj,
 * which must be a non-null Integer; other messages are ignored.
 */
package com.galveren.ienglish.speech.activity;

import android.os.Handler;
import android.os.Message;

class RoleBaseHandler extends Handler {

    final RoleBaseActivity activity;

    RoleBaseHandler(RoleBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
         switch(msg.what) {
             case 16:
                 activity.onPlayerStateChanged((int)msg.obj);
                 break;
         }
     }
}
