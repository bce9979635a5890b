/*
 * Inflates a layout with three text views and exposes setters for the title and for the click
 * listeners on the left and right views. Only the right view's visibility can be changed from
 * outside.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;

/** The chat's title bar: back on the left, the title, the members button on the right. */
public class EaseTitleBar extends RelativeLayout {

    /**
     * All three are cast to TextView, so the layout must keep these ids as TextViews or the
     * constructor throws.
     */
    private final TextView leftLayout;
    private final TextView titleView;
    private final TextView rightLayout;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = (TextView) findViewById(R.id.left_layout);
        titleView = (TextView) findViewById(R.id.title);
        rightLayout = (TextView) findViewById(R.id.right_layout);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }
}
