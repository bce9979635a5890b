package com.sybelio.jzt.livestream.talkfun.listener;

/** The input bar's keyboard opened or closed. */
public interface KeyboardStateListener {
    void onKeyboardShown();

    void onKeyboardHidden();
}
