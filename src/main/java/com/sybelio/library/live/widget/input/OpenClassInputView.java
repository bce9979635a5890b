/*
 * Builds its field and button in code rather than from a layout, and forwards non-blank text to
 * the hosting LiveOpenClassActivity. Sending does not clear the field; that is left to clearText
 * or reset.
 */
package com.sybelio.library.live.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sybelio.library.live.activity.LiveOpenClassActivity;

/**
 * The chat input bar of the public class (full-screen mode): a text field and a send button
 * that hands the text to the room page.
 */
public class OpenClassInputView extends LinearLayout {
    private final EditText editText;
    private final Button sendButton;

    public OpenClassInputView(Context context) {
        this(context, null);
    }

    public OpenClassInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        sendButton = new Button(context);
        sendButton.setText("发送");
        // Zero width with weight 1 lets the field take all the width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text is not sent, but non-blank text goes out untrimmed. Hosted
                // by any other context, a click does nothing.
                if (getContext() instanceof LiveOpenClassActivity && getText().trim().length() > 0) {
                    ((LiveOpenClassActivity) getContext()).sendChatMessage(getText());
                }
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setInputText(String text) {
        editText.setText(text);
    }

    public void clearText() {
        editText.setText("");
    }

    /** Back to the closed state: empty and hidden. */
    public void reset() {
        clearText();
        setVisibility(GONE);
    }

    public void release2() {
        // Drops the click listener, after which the button no longer sends.
        sendButton.setOnClickListener(null);
    }
}
