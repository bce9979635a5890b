package com.sybelio.jzt.activity.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ShareHomeworkInfo;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.StringUtils;

/**
 * Shares a word about the child's study into the class group (extras key_student_id, key_group_id):
 * the share goes to the open chat as event 5002, which sends it as a share card.
 */
public class ChatPublishShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_publish_share);
        final EditText content = (EditText) findViewById(R.id.chat_share_content);
        findViewById(R.id.chat_share_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.makeText(getString(R.string.chat_share_empty)).show();
                    return;
                }
                String shareId = getIntent().getStringExtra("key_student_id") + "_" + System.currentTimeMillis();
                EventBus.post(new EventBus.Event(5002, new ShareHomeworkInfo(null, "", text, shareId, getString(R.string.chat_share_title))));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
