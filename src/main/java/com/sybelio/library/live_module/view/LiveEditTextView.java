/*
 * Chat input that decides between sending and refusing. The send click checks the two closed
 * states, refresh mirrors them onto the field's enabled state and hint, and a main-looper handler
 * lifts a timed forbid. Setters can run before inflation: refresh skips until the views exist, and
 * onFinishInflate calls it once so state set earlier still shows.
 */
package com.sybelio.library.live_module.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.live.socket.kodec.ForbidChat;
import com.sybelio.library.live_module.R;

/**
 * The room's chat input: the text goes to the class's chat (event 60000, which the chat
 * presenter sends) unless the user is forbidden to chat or the teacher closed the chat; then the
 * field shows why. A timed forbid ends by itself (message 2 of the forbid handler).
 */
public class LiveEditTextView extends RelativeLayout {
    private static final int MSG_UNFORBID = 2;

    private EditText input;
    private TextView send;
    private View inputRow;
    private boolean forbidden;
    private boolean chatDisabled;
    private String forbidText;

    /**
     * Bound to the main looper, so the delayed unforbid runs on the UI thread, where setForbidden
     * touches the views.
     */
    private final Handler forbidHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UNFORBID) setForbidden(false);
        }
    };

    public LiveEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputRow = findViewById(R.id.live_chat_input_row);
        input = (EditText) findViewById(R.id.live_chat_edit);
        send = (TextView) findViewById(R.id.live_chat_send);
        forbidText = getResources().getString(R.string.live_chat_forbid);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so input of only spaces counts as empty; when both flags
                // are set, the forbid text wins over the closed-chat text.
                String text = input.getText().toString().trim();
                if (forbidden || chatDisabled) {
                    ToastUtils.showToast(forbidden ? forbidText : "聊天已关闭");
                } else if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast("请输入内容");
                } else {
                    EventBus.post(new EventBus.Event(60000, text));
                    input.setText("");
                }
            }
        });
        refresh();
    }

    private void refresh() {
        if (input == null) return;
        boolean closed = forbidden || chatDisabled;
        input.setEnabled(!closed);
        input.setHint(forbidden ? forbidText : chatDisabled ? "聊天已关闭" : "说点什么吧");
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
        // Allowing chat also cancels any pending timed unforbid, so no stale message stays queued.
        if (!forbidden) forbidHandler.removeMessages(MSG_UNFORBID);
        refresh();
    }

    public void setChatDisabled(boolean disabled) {
        chatDisabled = disabled;
        refresh();
    }

    public void setForbidText(String text) {
        forbidText = text;
        refresh();
    }

    /** The teacher forbade (operation 1, for timeout ms if given) or allowed the user to chat. */
    public void applyForbid(ForbidChat chat) {
        // Any earlier timer is removed first, so a new message replaces it. For example, operation
        // 1 with timeout 60000 queues message 2 for 60 s later. An allow (operation null or not 1)
        // leaves no timer at all. A forbid without a positive timeout lasts until the next
        // message.
        forbidHandler.removeMessages(MSG_UNFORBID);
        boolean on = chat.operation != null && chat.operation == 1;
        if (on && chat.timeout != null && chat.timeout > 0) {
            forbidHandler.sendEmptyMessageDelayed(MSG_UNFORBID, chat.timeout);
        }
        setForbidden(on);
    }

    public Handler getForbidHandler() {
        return forbidHandler;
    }

    public void setInputVisibility(int visibility) {
        inputRow.setVisibility(visibility);
    }
}
