/*
 * Watches LoginActivityOld's password field and, after every edit, shows that activity's
 * clearPwdButton while the field has text.
 */
package com.sybelio.jzt.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The password login's password field: its clear button shows while the field holds text. */
class LoginPwdTextWatcher implements TextWatcher {
    private final LoginActivityOld activity;

    LoginPwdTextWatcher(LoginActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the field's layout doesn't shift
        // as text comes and goes.
        activity.clearPwdButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
