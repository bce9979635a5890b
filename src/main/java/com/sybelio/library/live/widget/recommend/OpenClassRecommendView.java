/*
 * Shows a closable advert banner for an open class, filled from LiveSdk.openClassInfo.
 * onPermissionsReady inflates and wires the layout. refreshAdvert then shows or hides the banner
 * based on the current advert link and text. release2 detaches the listeners and drops the view
 * references. The visibility helpers let callers hide the banner for a while without undoing a
 * user's close.
 */
package com.sybelio.library.live.widget.recommend;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.widget.ObserverRelativeLayout;
import com.sybelio.library.live.widget.base.BasePermissionActivity;

public class OpenClassRecommendView extends ObserverRelativeLayout {
    /**
     * All three views are null until onPermissionsReady runs, and null again after release2.
     */
    private RelativeLayout advertLayout;
    private ImageButton closeButton;
    private TextView advertContent;

    public OpenClassRecommendView(Context context) {
        super(context);
    }

    public OpenClassRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onPermissionsReady(final BasePermissionActivity activity) {
        super.onPermissionsReady(activity);

        // The layout is inflated with the activity given here, and that activity is also what the
        // click handler opens the web view from.
        View view = View.inflate(activity, R.layout.open_class_recommend_view, null);
        closeButton = (ImageButton) view.findViewById(R.id.btn_close);
        advertLayout = (RelativeLayout) view.findViewById(R.id.commercial_advert_bg);
        advertContent = (TextView) view.findViewById(R.id.tv_advert_content);
        advertContent.getPaint().setFakeBoldText(true);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideView();
            }
        });

        advertLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports "1" as the second argument in playback mode and "0" otherwise, with the
                // advert URL. The page then opens with that URL and the advert content as its
                // title argument.
                if (LiveSdk.currentMode.equals(LiveType.OPEN_CLASS_PLAYBACK)) {
                    LiveLogReporter.logEventWithIds(TrackEvent.AD_CLICK, "1", LiveSdk.openClassInfo.getAdvertUrl());
                } else {
                    LiveLogReporter.logEventWithIds(TrackEvent.AD_CLICK, "0", LiveSdk.openClassInfo.getAdvertUrl());
                }
                com.sybelio.library.live.core.util.DeviceUtils.openWebView(activity, LiveSdk.openClassInfo.getAdvertUrl(), LiveSdk.openClassInfo.getAdvertContent());
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.addView(view, params);
    }

    /**
     * 刷新广告内容
     */
    public void refreshAdvert() {
        // The banner is shown only when both advertLink and advertText are non-blank.
        // advertContent is assigned only in onPermissionsReady, so this must be called after it
        // and before release2. The text shown comes from getAdvertContent.
        if (com.sybelio.library.live.core.util.StringUtils.isNotBlank(LiveSdk.openClassInfo.advertLink) && com.sybelio.library.live.core.util.StringUtils.isNotBlank(LiveSdk.openClassInfo.advertText)) {
            this.setVisibility(View.VISIBLE);
            advertContent.setText(LiveSdk.openClassInfo.getAdvertContent());
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * GONE marks the banner as closed or empty. Both helpers below leave GONE untouched.
     */
    private void hideView() {
        this.setVisibility(View.GONE);
    }

    /**
     * VISIBLE becomes INVISIBLE and keeps its layout space. A banner that is GONE after a close or
     * an empty refresh stays GONE.
     */
    public void setInvisibleIfShown() {
        if (getVisibility() != View.GONE) {
            this.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * INVISIBLE returns to VISIBLE, while GONE stays, so a closed banner is not brought back.
     */
    public void restoreVisibilityIfShown() {
        if (getVisibility() != View.GONE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void release2() {
        super.release2();
        if (this.advertLayout != null) {
            this.advertLayout.setOnClickListener(null);
            this.advertLayout = null;
        }
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(null);
            this.closeButton = null;
        }
        if (this.advertContent != null) {
            advertContent = null;
        }
    }
}
