/*
 * Full-size overlay built from the transfer_page_view layout, with an icon and an optional tip
 * line. init inflates it and must run before showTip or setIconResource, which use the views it
 * finds. It has no presenter, and its lifecycle hooks do nothing.
 */
package com.sybelio.library.live.widget.preview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.base.BaseEventObserverRelativeLayout;
import com.sybelio.library.live.widget.base.BasePermissionActivity;
import com.sybelio.utils.StringUtils;

public class TransferPageView extends BaseEventObserverRelativeLayout {

    private ImageView transferIcon;
    private TextView transferTip;
    private RelativeLayout tipContainer;

    public TransferPageView(Context context) {
        super(context);
    }

    public TransferPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TransferPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void init(Context activity) {
        super.init(activity);
        LayoutParams layoutParams;
        // Inflating with a null root gives the content no parent layout params, so the
        // MATCH_PARENT params built below are the ones used.
        View transferPageContent = View.inflate(activity, R.layout.transfer_page_view, null);
        transferIcon = (ImageView) transferPageContent.findViewById(R.id.iv_transfer);
        transferTip = (TextView) transferPageContent.findViewById(R.id.tv_transfer_tip);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(transferPageContent,layoutParams);
    }

    /**
     * When StringUtils.isEmpty reports the tip empty, the text view is hidden instead of showing
     * blank text. A later non-empty tip makes it visible again.
     */
    public void showTip(String tip){
        if(!StringUtils.isEmpty(tip)){
            transferTip.setVisibility(VISIBLE);
            transferTip.setText(tip);
        }else{
            transferTip.setVisibility(GONE);
        }
    }

    /**
     * The resource is set as the icon's background, not as its image content.
     */
    public void setIconResource(int resId){
        transferIcon.setBackgroundResource(resId);
    }

}
