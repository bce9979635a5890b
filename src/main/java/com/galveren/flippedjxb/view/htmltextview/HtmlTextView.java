package com.galveren.flippedjxb.view.htmltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view of the reader's translation box (its text comes with the markup taken out). */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
