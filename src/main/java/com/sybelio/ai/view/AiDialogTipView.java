package com.sybelio.ai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Hint line of a dialogue turn (what the child may say); the fragments read it back to know
 * whether a hint was given.
 */
public class AiDialogTipView extends TextView {

    private String tip;

    public AiDialogTipView(Context context) {
        super(context);
    }

    public AiDialogTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the hint, with its translation on a second line when there is one. */
    public void setTip(String tip, String translation) {
        this.tip = tip;
        setText(TextUtils.isEmpty(translation) ? tip : tip + "\n" + translation);
    }

    public String getTip() {
        return tip;
    }
}
