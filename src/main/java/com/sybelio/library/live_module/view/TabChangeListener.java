package com.sybelio.library.live_module.view;

/** The room's lower tabs changed: index 0 is the chat, 1 the rank list. */
public interface TabChangeListener {
    void removeRemoteVideo(int index);
}
