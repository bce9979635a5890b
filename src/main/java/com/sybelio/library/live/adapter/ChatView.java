package com.sybelio.library.live.adapter;

import java.util.List;

/**
 * The chat panel a chat presenter drives: the lines to show, whether older lines remain, whether
 * the input is closed (with the hint why) and the online count.
 */
public interface ChatView {

    void showMessages(List messages);

    void setNoMoreData(boolean hasMore);

    void setInputDisabled(boolean disabled, String tip);

    default void onItemCount(int count) {
    }
}
