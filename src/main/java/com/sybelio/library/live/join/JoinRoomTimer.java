package com.sybelio.library.live.join;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives joining an RTC room: {@link #startJoinRoom()} asks the subclass to check the current
 * room; message 1001 then joins, and message 2000 (sent by the subclass with its timeout) reports
 * a join that was not confirmed in time.
 */
public abstract class JoinRoomTimer {
    protected static final int MSG_JOIN = 1001;
    protected static final int MSG_JOIN_TIMEOUT = 2000;

    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_JOIN) {
                onUserJoinRoom();
            } else if (msg.what == MSG_JOIN_TIMEOUT) {
                onJoinRoomError();
            }
        }
    };

    public void startJoinRoom() {
        checkUserJoinRoom();
    }

    /** The join was confirmed: the timeout is dropped. */
    public void confirmJoinSuccess() {
        handler.removeMessages(MSG_JOIN_TIMEOUT);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Leaves a room still joined, then sends {@link #MSG_JOIN}. */
    public abstract void checkUserJoinRoom();

    public abstract void onUserJoinRoom();

    public abstract void onJoinStatusChanged();

    public abstract void onJoinRoomError();
}
