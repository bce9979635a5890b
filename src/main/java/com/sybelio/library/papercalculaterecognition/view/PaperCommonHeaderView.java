package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sybelio.jzt.view.CommonHeaderView;

/**
 * The picture pages' title bar: the app's header (left 0, right 1) under the names these pages use.
 */
public class PaperCommonHeaderView extends CommonHeaderView {

    public interface HeaderClickListener extends CommonHeaderView.HeaderClickListener {
    }

    public PaperCommonHeaderView(Context context) {
        super(context);
    }

    public PaperCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightTitle(CharSequence text) {
        setRightText(text);
    }

    public void setRightTitleColor(int color) {
        setRightTextColor(color);
    }

    /** The right button (confirm) takes clicks only while enabled. */
    public void setRightEnabled(boolean enabled) {
        findViewById(com.sybelio.jzt.R.id.common_header_right_button).setEnabled(enabled);
    }
}
