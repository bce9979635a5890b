/*
 * Lets the keyboard submit the password login by calling LoginActivityOld.attemptLogin.
 */
package com.sybelio.jzt.activity.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The password login's password field: the keyboard's done (or enter) key logs in. */
class LoginPwdEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivityOld activity;

    LoginPwdEditorActionListener(LoginActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An IME action brings no KeyEvent, so event is null-checked. Only the Enter key's down
        // event counts, so its up event does not log in a second time. Returning true consumes the
        // action.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.attemptLogin();
            return true;
        }
        return false;
    }
}
