package com.sybelio.jzt.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The notification tab's messages: 0x1002 reloads the list from the top, 0x1003 (the list was
 * answered) shows the unread count above the list, or hides it when there is none.
 */
class NotifyHandler extends Handler {

    private static final int MSG_REFRESH_LIST = 0x1002;
    private static final int MSG_LIST_UPDATED = 0x1003;

    private final NotificationFragment fragment;

    NotifyHandler(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case MSG_REFRESH_LIST:
                fragment.loadData(1, 1);
                break;
            case MSG_LIST_UPDATED:
                if (fragment.unreadCount > 0) {
                    fragment.pushNewInfo.setText(fragment.getString(com.sybelio.jzt.R.string.versions_notify_unread, fragment.unreadCount));
                    fragment.pushNewInfo.setVisibility(View.VISIBLE);
                } else {
                    fragment.pushNewInfo.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
