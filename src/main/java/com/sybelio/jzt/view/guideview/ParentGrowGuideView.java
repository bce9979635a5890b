/*
 * Overlay that walks the user through a growth guide. showStep shows a fixed text card for a
 * numbered step, and setTips then queues a sequence of image tips for that step. Each click on the
 * overlay shows the first tip not yet dismissed, marks it dismissed and tells the listener which
 * tip follows; once none remain, the overlay drops its list and listener and hides itself. Shown
 * steps are recorded through FlagUtils in an int kept in shared preferences, and step cards appear
 * only while the stored last app version sorts below "2.3.0". setTips only takes effect for the
 * step last passed to showStep, so showStep has to be called first.
 */
package com.sybelio.jzt.view.guideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.utils.FlagUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.ScreenUtils;

import java.util.List;

/** 成长 引导浮层 */
public class ParentGrowGuideView extends RelativeLayout implements View.OnClickListener {


    @BindView(R.id.parent_guide_resource_layout)
    LinearLayout mllResourceLayout;

    @BindView(R.id.parent_guide_progress_layout)
    LinearLayout mllProgressLayout;

    @BindView(R.id.parent_guide_parent_circle_layout)
    LinearLayout mllParentCircleLayout;

    @BindView(R.id.parent_guide_personal_center_layout)
    LinearLayout mllPersonalCenterLayout;

    @BindView(R.id.parent_guide_content_icon)
    ImageView mivContentIcon;

    @BindView(R.id.parent_guide_content_title)
    TextView mtvContentTitle;

    @BindView(R.id.parent_guide_content_text)
    TextView mtvContentText;

    @BindView(R.id.rl_guide_tip_2)
    RelativeLayout mRLtip2;

    @BindView(R.id.parent_guide_content_layout)
    RelativeLayout mRlTextContent;

    @BindView(R.id.iv_tips_1)
    ImageView ivTips1;

    @BindView(R.id.iv_tips_2)
    ImageView ivTips2;

    private Context context;

    private List<GuideTip> guideTips;

    private OnGuideTipListener tipListener;

    /**
     * Zero-based step from the latest showStep call, or -1 before any call; setTips and reportStat
     * compare against it.
     */
    private int currentStep = -1;

    /**
     * Cached preference value holding the shown steps; -1 means it has not been loaded yet.
     */
    private int guideVersion = -1;

    private boolean contentShown = false;

    /**
     * While this is empty, isOldVersion reads it from preferences again on each call.
     */
    private String lastVersion = "";

    public ParentGrowGuideView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentGrowGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields from this view's own inflated children, which exist only once
        // inflation has finished.
        ButterKnife.bind(this, this);
        init();
    }

    public void onGuideHidden() {
    }

    private void init() {
        // The overlay starts hidden, and the whole view is clickable, so any tap advances or
        // closes the guide.
        setVisibility(View.GONE);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no tips queued, for example after a text-only step card, a click just closes the
        // overlay.
        if (guideTips == null || guideTips.size() == 0) {
            hideContent();
            setVisibility(View.GONE);
            reportStat();
            return;
        }
        int i = 0;
        // Tips are shown in list order, and the first one not yet dismissed is next; its position
        // is passed so showTip can look up the tip after it.
        for (final GuideTip tip : guideTips) {
            if (!tip.isDismissed()) {
                showTip(tip, i);
                return;
            }
            i++;
        }
        // Every tip is dismissed, so the list and listener are dropped and a later click takes the
        // empty-list path above.
        guideTips = null;
        tipListener = null;
        ivTips2.setVisibility(GONE);
        hideContent();
        setVisibility(GONE);
        reportStat();
    }


    private void reportStat() {
        // Only zero-based steps 0 and 2, which are showStep(1) and showStep(3), post the event
        // when the overlay closes.
        if (currentStep == 0 || currentStep == 2) {
            EventBus.post(new EventBus.Event(250001));
        }
    }

    /**
     * The centering rule last added to ivTips2's layout params, or -1 for none. The same params
     * object is reused from tip to tip, so the old rule is cleared with addRule(rule, 0) before a
     * new one is added. Without that, an HCENTER tip followed by a VCENTER tip would end up
     * centered both ways.
     */
    int anchorRule = -1;
    private void showTip(GuideTip guideTip, int index) {
        RelativeLayout.LayoutParams params;

        params = (RelativeLayout.LayoutParams) ivTips2.getLayoutParams();
        // FULL stretches the image to the parent's width; every other alignment keeps the image's
        // own width.
        if (guideTip.isFullScreen()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ivTips2.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (guideTip.getAlignment() == GuideTip.Alignment.HCENTER) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTips2.setScaleType(ImageView.ScaleType.MATRIX);
            if (anchorRule != -1) params.addRule(anchorRule, 0);
            anchorRule = RelativeLayout.CENTER_HORIZONTAL;
            params.addRule(anchorRule);
        } else if (guideTip.getAlignment() == GuideTip.Alignment.VCENTER) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTips2.setScaleType(ImageView.ScaleType.MATRIX);
            if (anchorRule != -1) params.addRule(anchorRule, 0);
            anchorRule = RelativeLayout.CENTER_VERTICAL;
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (guideTip.getAlignment() == GuideTip.Alignment.CENTER) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTips2.setScaleType(ImageView.ScaleType.MATRIX);
            if (anchorRule != -1) params.addRule(anchorRule, 0);
            anchorRule = RelativeLayout.CENTER_IN_PARENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTips2.setScaleType(ImageView.ScaleType.MATRIX);
            if (anchorRule != -1) {
                params.addRule(anchorRule, 0);
                anchorRule = -1;
            }
        }
        // The top margin subtracts the status bar height: a tip with margins {40, 300} and a 75 px
        // status bar gets a left margin of 40 and a top margin of 225.
        params.setMargins(guideTip.getMargins()[0], guideTip.getMargins()[1] - ScreenUtils.getStatusBarHeight(), 0, 0);
        ivTips2.setLayoutParams(params);
        setVisibility(View.VISIBLE);
        // Marked dismissed before the listener runs, so the next click moves past this tip.
        guideTip.setDismissed(true);
        GuideTip nextGuideTip = null;
        // nextGuideTip stays null when this is the last tip in the list.
        if (index + 1 < guideTips.size()) {
            nextGuideTip = guideTips.get(index + 1);
        }
        // tipListener is not checked for null here, so setTips has to be given a listener.
        tipListener.onShowTip(guideTip, nextGuideTip);
        ivTips2.setBackgroundResource(guideTip.getImageResId());
        ivTips2.setVisibility(View.VISIBLE);
        // Hides the step text card so that only the image tip stays on screen.
        hideContent();
    }

    private void hideAll() {
        hideContent();
        setVisibility(View.GONE);
        mRLtip2.setVisibility(GONE);
        ivTips2.setVisibility(GONE);
        contentShown = false;
    }

    /**
     * The four highlight layouts become INVISIBLE rather than GONE, so they keep their space in
     * the layout.
     */
    private void hideContent() {
        mRlTextContent.setVisibility(GONE);
        mllResourceLayout.setVisibility(INVISIBLE);
        mllProgressLayout.setVisibility(INVISIBLE);
        mllParentCircleLayout.setVisibility(INVISIBLE);
        mllPersonalCenterLayout.setVisibility(INVISIBLE);
    }

    public void showStep(int step) {
        // For example, showStep(3) stores currentStep 2 and shows the progress card.
        step -= 1; // 传入的步骤从 1 开始
        currentStep = step;
        // currentStep is set before this check, so setTips still accepts tips for this step even
        // when the card itself is skipped.
        if (!isOldVersion()) {
            return;
        }
        if (guideVersion == -1) {
            guideVersion = PreferenceUtils.getInt("shared_preferences_set", "sp_guide_grow_version_450", 0);
        }
        // A step already recorded is skipped, so each card appears at most once as long as the
        // preference is kept.
        if (FlagUtils.hasFlag(guideVersion, step)) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Zero-based step 1, negative steps and steps above 4 have no card, but they still make
        // the overlay visible and get recorded.
        switch (step) {
            case 0:
                mRlTextContent.setVisibility(VISIBLE);
                mllResourceLayout.setVisibility(VISIBLE);
                mivContentIcon.setImageResource(R.drawable.parent_guide_content_resource_icon);
                mtvContentTitle.setText(context.getString(R.string.parent_guide_resource_content_title));
                mtvContentText.setText(context.getString(R.string.parent_guide_resource_content_text));
                break;
            case 2:
                mRlTextContent.setVisibility(VISIBLE);
                mllProgressLayout.setVisibility(VISIBLE);
                mivContentIcon.setImageResource(R.drawable.parent_guide_content_progress_icon);
                mtvContentTitle.setText(context.getString(R.string.parent_guide_progress_content_title));
                mtvContentText.setText(context.getString(R.string.parent_guide_progress_content_text));
                break;
            case 3:
                mRlTextContent.setVisibility(VISIBLE);
                mllParentCircleLayout.setVisibility(VISIBLE);
                mivContentIcon.setImageResource(R.drawable.parent_guide_content_quan_icon);
                mtvContentTitle.setText(context.getString(R.string.parent_guide_parent_circle_content_title));
                mtvContentText.setText(context.getString(R.string.parent_guide_parent_circle_content_text));
                break;
            case 4:
                mRlTextContent.setVisibility(VISIBLE);
                mllPersonalCenterLayout.setVisibility(VISIBLE);
                mivContentIcon.setImageResource(R.drawable.parent_guide_content_personal_center_icon);
                mtvContentTitle.setText(context.getString(R.string.parent_guide_personal_center_content_title));
                mtvContentText.setText(context.getString(R.string.parent_guide_personal_center_content_text));
                break;
            default:
                break;
        }
        // The step is recorded as soon as its card is displayed, not when the card is dismissed.
        guideVersion = FlagUtils.addFlag(guideVersion, step);
        PreferenceUtils.putInt("shared_preferences_set", "sp_guide_grow_version_450", guideVersion);
    }

    public void setTips(List<GuideTip> guideTips, int step, OnGuideTipListener tipListener) {
        // Ignored unless step equals the zero-based currentStep: tips for showStep(3) need a step
        // argument of 2. Null or empty lists are ignored too.
        if (step != currentStep || guideTips == null || guideTips.size() == 0) {
            return;
        }
        this.tipListener = tipListener;
        this.guideTips = guideTips;
        // If a step card is already showing, the first tip waits for the next click; otherwise it
        // appears at once.
        if (getVisibility() == View.GONE) {
            showTip(guideTips.get(0), 0);
        }
    }

    private boolean isOldVersion() {
        if (lastVersion.equals("")) {
            lastVersion = PreferenceUtils.getString("shared_preferences_set", "sp_guide_app_last_version", "");
        }
        // compareTo orders the strings character by character, so "2.2.9" counts as old and
        // "2.3.1" does not.
        return lastVersion.compareTo("2.3.0") < 0;
    }
}
