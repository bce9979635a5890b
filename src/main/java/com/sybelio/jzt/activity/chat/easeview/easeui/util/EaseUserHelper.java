package com.sybelio.jzt.activity.chat.easeview.easeui.util;

import com.sybelio.jzt.activity.chat.account.ChatAccountManager;
import com.sybelio.jzt.activity.chat.easeview.easeui.domain.EaseUser;

/** The chat user of a user name: the one the account knows, else one named by its user name. */
public final class EaseUserHelper {

    public static EaseUser getUserInfo(String username) {
        EaseUser user = ChatAccountManager.getInstance().getUser(username);
        return user != null ? user : new EaseUser(username);
    }

    private EaseUserHelper() {
    }
}
