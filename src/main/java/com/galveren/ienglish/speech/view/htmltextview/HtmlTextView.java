package com.galveren.ienglish.speech.view.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView showing HTML text; with a LinkClickListener its links can be tapped. The reader's
 * translation box (BookInfoRelativeLayout) inflates it and sets its text with the markup taken out.
 */
public class HtmlTextView extends TextView {

    /** Opens the links of the text when tapped. */
    public static class LinkClickListener extends LinkMovementMethod {
    }

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, LinkClickListener listener) {
        setText(Html.fromHtml(html));
        if (listener != null) {
            setMovementMethod(listener);
        }
    }
}
