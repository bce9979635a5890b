package com.sybelio.jzt;

import com.sybelio.jzt.account.LogoutHelper;

/**
 * The page asks the user to sign in: the login screen opens.
 */
class ShowLoginPageTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String data;

    ShowLoginPageTask(MyBaseWebViewActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        LogoutHelper.redirectToLogin(activity);
    }
}
