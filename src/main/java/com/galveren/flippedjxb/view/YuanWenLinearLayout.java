/*
 * Lays out one row of passage text as two TextViews side by side: a right-aligned label on the
 * left and the body on the right, each filled from an HTML string. Both are added in the
 * constructor, so the row always holds exactly these two children.
 */
package com.galveren.flippedjxb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class YuanWenLinearLayout extends LinearLayout {
    private TextView leftTextView;
    private TextView rightTextView;

    public YuanWenLinearLayout(Context context) {
        super(context);
        leftTextView = new TextView(context);
        // -2 is WRAP_CONTENT, so each part is sized by its text; with right gravity, short labels
        // sit against the body text.
        leftTextView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        leftTextView.setGravity(Gravity.RIGHT);
        rightTextView = new TextView(context);
        rightTextView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        addView(leftTextView);
        addView(rightTextView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setLeftText(String text) {
        // The text is parsed as HTML, so markup such as <B> and entities such as &nbsp; render
        // rather than showing literally.
        leftTextView.setText(Html.fromHtml(text));
    }

    public void setRightText(String text) {
        rightTextView.setText(Html.fromHtml(text));
    }

    /**
     * Exposed so callers can hide the label when a row has no label, letting the body start at the
     * left edge.
     */
    public TextView getLeftTextView() {
        return leftTextView;
    }
}
