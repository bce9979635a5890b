/*
 * Shows the long-press menu for one chat message, sets the chosen action as the result code and
 * finishes; the starting activity then reads RESULT_COPY or RESULT_DELETE from its activity
 * result.
 */
package com.sybelio.jzt.activity.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.sybelio.jzt.R;

/** The actions on a long-pressed message (extra "message"): copy a text (result 1), delete (result 2). */
public class ChatContextMenuActivity extends Activity {

    public static final int RESULT_COPY = 1;
    public static final int RESULT_DELETE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_context_menu);
        EMMessage message = (EMMessage) getIntent().getSerializableExtra("message");
        View copy = findViewById(R.id.chat_menu_copy);
        // Copy is hidden unless a message came with the intent and it is a text message; delete
        // stays visible even when the extra is missing.
        copy.setVisibility(message != null && message.getType() == EMMessage.Type.TXT ? View.VISIBLE : View.GONE);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_COPY);
                finish();
            }
        });
        findViewById(R.id.chat_menu_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_DELETE);
                finish();
            }
        });
    }
}
