package com.sybelio.jzt.livestream.talkfun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The chat over the full-screen live video: the newest line stays in sight. */
public class FullScreenChatListView extends ListView {
    public FullScreenChatListView(Context context) {
        super(context);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setStackFromBottom(true);
    }

    public FullScreenChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setStackFromBottom(true);
    }
}
