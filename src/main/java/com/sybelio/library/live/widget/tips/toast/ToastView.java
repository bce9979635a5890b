/*
 * A single-line toast view: initViews reads a panel width from dimens and inflates the message
 * TextView into this layout. setMessage fills the text, and applyLayout positions the toast by
 * orientation. ToastController calls setMessage, adds the view and then calls applyLayout.
 */
package com.sybelio.library.live.widget.tips.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.core.ScreenUtils;
import com.sybelio.library.live.widget.tips.BaseObserverView;

/**
 * Toast 提示UI
 */
public class ToastView extends BaseObserverView {

    private int width;
    private TextView messageView;

    public ToastView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        width = (int) getResources().getDimension(R.dimen.live_open_class_infoview_landscape_width);
        // With attachToRoot false, inflate returns the TextView itself, which is kept for
        // setMessage and then added explicitly.
        messageView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.open_class_toast, this, false);
        addView(messageView);
    }

    public void onDismiss() {
        release();
    }

    /**
     * 按屏幕方向更新布局
     */
    @Override
    public void applyLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The toast is centred in portrait and in full-screen landscape; other landscape layouts
        // get a vertical centre plus a computed left margin.
        if (layoutData.getOrientation() == Orientation.PORTRAIT) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            if(layoutData.isFullScreen()){
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }else{
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                // Measuring with unspecified specs gives the text's natural width before the view
                // has been laid out.
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // This centres the toast within the screen width minus width; for a 1920 px
                // screen, width 600 and a measured 200, the margin is (1920 - 600 - 200) / 2 =
                // 560.
                int margin = (ScreenUtils.getScreenWidth(getContext()) - width - getMeasuredWidth()) / 2;
                params.leftMargin = margin;
            }
        }
        setLayoutParams(params);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
