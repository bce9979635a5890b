/*
 * Inflates a goal dialog layout and exposes its title, message and action text: setTexts fills
 * them, getTitle reads the title back, and setOnButtonClickListener wires clicks on the action
 * text.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;

public class AiDialogGoalView extends RelativeLayout {
    private TextView actionText;
    private TextView contentText;
    private TextView titleText;

    /**
     * The action is looked up as a TextView under the finish button's id. The layout is inflated
     * and bound only on this constructor path.
     */
    public AiDialogGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ai_dialog_goal_layout, this);
        actionText = (TextView)findViewById(R.id.ai_dialog_finish_btn);
        titleText = (TextView) findViewById(R.id.ai_finish_title);
        contentText = (TextView)findViewById(R.id.ai_finish_content);
    }
    public AiDialogGoalView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        actionText.setOnClickListener(listener);
    }

    /**
     * Each null or empty argument leaves its view's current text in place, unlike
     * AiDialogFinishView.setContent, which clears its message. So setTexts("Goal", null, null)
     * changes only the title.
     */
    public void setTexts(String title, String content, String btnText) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        if (!TextUtils.isEmpty(btnText)) {
            actionText.setText(btnText);
        }
    }

    /**
     * Returns whatever the title view currently shows, which is the text left by the layout or by
     * an earlier setTexts call when no title was supplied since.
     */
    public String getTitle() {
        return titleText.getText().toString();
    }
}
