/*
 * Inflates a finish layout into this RelativeLayout and exposes its message and button: callers
 * fill both through setContent and react to the button through setOnButtonClickListener.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;

public class AiDialogFinishView extends RelativeLayout {
    private Button finishButton;
    private TextView contentText;

    /**
     * Only this constructor inflates the layout and binds the two child views, so
     * setOnButtonClickListener and setContent rely on the view having been built through it, as
     * happens when it is declared in XML.
     */
    public AiDialogFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ai_finish_suc_layout, this);
        finishButton = (Button)findViewById(R.id.ai_dialog_finish_btn);
        contentText = (TextView)findViewById(R.id.ai_finish_content);
    }
    public AiDialogFinishView(Context context) {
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
        finishButton.setOnClickListener(listener);
    }

    /**
     * A null or empty content clears the message rather than keeping the previous text, while a
     * null or empty btnText keeps the button's current label. For example, setContent(null, "OK")
     * shows a blank message and an OK button.
     */
    public void setContent(String content,String btnText) {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        } else {
            contentText.setText("");
        }
        if (!TextUtils.isEmpty(btnText)) {
            finishButton.setText(btnText);
        }
    }
}
