/*
 * A horizontal row built in code whose title comes from the layout's android:text and whose value
 * is set later through setValueText. Only the XML constructor exists, so the row is made by
 * inflation.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of a settings list: a title (android:text of the layout) and a value on the right. */
public class CommonUserInfoItemView extends LinearLayout {
    private final TextView valueText;

    public CommonUserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView titleText = new TextView(context);
        // Reads android:text at index 0 of the requested array; the TypedArray is recycled right
        // after, as the framework requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
        valueText = new TextView(context);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueText);
        setClickable(true);
    }

    public void setValueText(String value) {
        valueText.setText(value);
    }
}
