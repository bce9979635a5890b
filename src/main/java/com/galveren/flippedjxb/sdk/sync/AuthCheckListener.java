/*
 * Relays login results to its AuthCheckTask's callback, dropping code 8002, so network and server
 * errors from a periodic check are not passed on.
 */
package com.galveren.flippedjxb.sdk.sync;

import com.galveren.flippedjxb.sdk.Listener.UserListener;

class AuthCheckListener extends UserListener{
    final AuthCheckTask task;

    AuthCheckListener(AuthCheckTask task) {
        this.task = task;
    }

    @Override
    public void onMessage(int code, String message) {
        if(code != 8002){
            task.callback.onResult(code,message);
        }
    }
}
