/*
 * Connects ParentStudyProgressHeaderView's eleven bound view fields to views found by id in a
 * source view, and clears them again. The constructor looks up each required view with its
 * expected type. unbind sets every field back to null and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.jzt.view.ParentRewardView;
import com.sybelio.library.views.AutoDownloadImgView;

public class ParentStudyProgressHeaderView_ViewBinding<T extends ParentStudyProgressHeaderView> implements Unbinder {
    /**
     * Kept so unbind can clear the same instance's fields; null here means unbind already ran.
     */
    protected T target;

    @UiThread
    public ParentStudyProgressHeaderView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's findRequiredViewAsType, which fails when the id is
        // missing or the view has another type; the quoted text names the field in that failure
        // message.
        target.mtvCurrentChildName = Utils.findRequiredViewAsType(source, R.id.parent_current_child_name, "field 'mtvCurrentChildName'", TextView.class);
        target.mrlChildSelectLayout = Utils.findRequiredViewAsType(source, R.id.parent_select_child_layout, "field 'mrlChildSelectLayout'", RelativeLayout.class);
        target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.adiv_study_pro_title_head, "field 'mHeadIcon'", AutoDownloadImgView.class);
        // mtvChildSelect is bound here and cleared in unbind like the rest.
        target.mtvChildSelect = Utils.findRequiredViewAsType(source, R.id.parent_grow_change_child_btn, "field 'mtvChildSelect'", ImageView.class);
        target.mivChildRedPoint = Utils.findRequiredViewAsType(source, R.id.parent_select_red_hot_view, "field 'mivChildRedPoint'", ImageView.class);
        target.mtvReward = Utils.findRequiredViewAsType(source, R.id.parent_study_header_reward, "field 'mtvReward'", ParentRewardView.class);
        target.parent_study_pro_correct_hw = Utils.findRequiredViewAsType(source, R.id.parent_study_pro_correct_hw, "field 'parent_study_pro_correct_hw'", RelativeLayout.class);
        target.rl_parent_study_pro_head_btn_large = Utils.findRequiredViewAsType(source, R.id.rl_parent_study_pro_head_btn_large, "field 'rl_parent_study_pro_head_btn_large'", RelativeLayout.class);
        target.rl_parent_study_pro_head_btn_small = Utils.findRequiredViewAsType(source, R.id.rl_parent_study_pro_head_btn_small, "field 'rl_parent_study_pro_head_btn_small'", LinearLayout.class);
        target.mtvRewardSmall = Utils.findRequiredViewAsType(source, R.id.parent_study_header_reward_2, "field 'mtvRewardSmall'", ParentRewardView.class);
        target.parent_study_pro_correct_hw_small = Utils.findRequiredViewAsType(source, R.id.parent_study_pro_correct_hw_2, "field 'parent_study_pro_correct_hw_small'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because target was set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Every field set in the constructor is cleared here, so the view no longer references its
        // children.
        target.mtvCurrentChildName = null;
        target.mrlChildSelectLayout = null;
        target.mHeadIcon = null;
        target.mtvChildSelect = null;
        target.mivChildRedPoint = null;
        target.mtvReward = null;
        target.parent_study_pro_correct_hw = null;
        target.rl_parent_study_pro_head_btn_large = null;
        target.rl_parent_study_pro_head_btn_small = null;
        target.mtvRewardSmall = null;
        target.parent_study_pro_correct_hw_small = null;

        // Clearing target last is what makes a repeated unbind fail at the check above.
        this.target = null;
    }
}
