/*
 * Binds the views of a study progress fragment by resource id and wires four of them to its click
 * handlers, all in the constructor. Each lookup writes straight into a field of the target, so
 * those fields cannot be private. The four clickable views are also kept here so unbind can remove
 * their listeners. unbind nulls every bound field and listener view and may be called only once.
 */
package com.sybelio.jzt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sybelio.jzt.R;
import com.sybelio.jzt.main.view.ObservableNestedScrollView;
import com.sybelio.jzt.main.view.ParentMainHWNotifyView;
import com.sybelio.jzt.main.view.ParentStudyPlanView;
import com.sybelio.jzt.main.view.ParentStudyProgressHeaderView;
import com.sybelio.jzt.main.view.ParentStudyProgressStudySelfView;
import com.sybelio.jzt.main.view.ParentStudyProgressTrainCampView;
import com.sybelio.jzt.main.view.ParentWeeklyStudyScoreView;
import com.sybelio.jzt.view.CommonServerPlayView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ParentGrowAdView;
import com.sybelio.jzt.view.ParentGrowNoticeView;

public class StudyProgressFragment_ViewBinding<T extends StudyProgressFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this view; the three fields below serve the
   * same purpose.
   */
  private View errorInfoClickView;

  private View adClickView;

  private View addBtnClickView;

  private View takePicClickView;

  @UiThread
  public StudyProgressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mrlTitleLayout = Utils.findRequiredViewAsType(source, R.id.parent_status_header_layout, "field 'mrlTitleLayout'", RelativeLayout.class);
    target.mtvCenterTitle = Utils.findRequiredViewAsType(source, R.id.parent_grow_title_text, "field 'mtvCenterTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.parent_study_banner_layout, "field 'mHeadView'", ParentStudyProgressHeaderView.class);

    target.mhwNotifyView = Utils.findRequiredViewAsType(source, R.id.parent_study_hw_notify_layout, "field 'mhwNotifyView'", ParentMainHWNotifyView.class);
    target.mStudyScoreView = Utils.findRequiredViewAsType(source, R.id.parent_main_weekly_study_score, "field 'mStudyScoreView'", ParentWeeklyStudyScoreView.class);
    target.mTrainCampView = Utils.findRequiredViewAsType(source, R.id.parent_study_train_camp_layout, "field 'mTrainCampView'", ParentStudyProgressTrainCampView.class);

    target.mStudySelfView = Utils.findRequiredViewAsType(source, R.id.parent_study_self_layout, "field 'mStudySelfView'", ParentStudyProgressStudySelfView.class);
    // Clickable views are found as plain Views first, so the same reference can be cast into the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
    target.mErrorInfoView = Utils.castView(view, R.id.error_view, "field 'mErrorInfoView'", CustomErrorInfoView.class);
    errorInfoClickView = view;
    // The debouncing listener drops a click that follows too closely on another, then forwards to
    // the target's handler. The anonymous class holds the target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorViewClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.parent_grow_ad_layout, "field 'mAdView' and method 'onAdViewClick'");
    target.mAdView = Utils.castView(view, R.id.parent_grow_ad_layout, "field 'mAdView'", ParentGrowAdView.class);
    adClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdViewClick(p0);
      }
    });

    target.mStudyPlanView = Utils.findRequiredViewAsType(source, R.id.parent_study_plan_view, "field 'mStudyPlanView'", ParentStudyPlanView.class);
    target.mllEmpty = Utils.findRequiredViewAsType(source, R.id.parent_study_progress_empty_layout, "field 'mllEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.parent_study_progress_add_btn, "field 'mtvaddBtn' and method 'addBtnClick'");
    target.mtvaddBtn = Utils.castView(view, R.id.parent_study_progress_add_btn, "field 'mtvaddBtn'", TextView.class);
    addBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBtnClick(p0);
      }
    });
    target.mtvEmpty = Utils.findRequiredViewAsType(source, R.id.parent_study_progress_empty_text, "field 'mtvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_study_pro_take_pic_nologin, "field 'mtvTakePicNologin' and method 'onTikePicClick'");
    target.mtvTakePicNologin = Utils.castView(view, R.id.tv_study_pro_take_pic_nologin, "field 'mtvTakePicNologin'", TextView.class);
    takePicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTikePicClick(p0);
      }
    });
    target.mGrowNoticeView = Utils.findRequiredViewAsType(source, R.id.parent_grow_notice_layout, "field 'mGrowNoticeView'", ParentGrowNoticeView.class);
    target.mCommonServerPlayView = Utils.findRequiredViewAsType(source, R.id.common_server_play_audio_layout, "field 'mCommonServerPlayView'", CommonServerPlayView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field once lets the null check detect a second call, which throws instead of
    // clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor, eighteen in all, is cleared here, so the fragment
    // no longer holds its views after unbind.
    target.mrlTitleLayout = null;
    target.mtvCenterTitle = null;
    target.mSmartRefreshLayout = null;
    target.mHeadView = null;
    target.mhwNotifyView = null;
    target.mStudyScoreView = null;
    target.mTrainCampView = null;
    target.mStudySelfView = null;
    target.mErrorInfoView = null;
    target.mScrollView = null;
    target.mAdView = null;
    target.mStudyPlanView = null;
    target.mllEmpty = null;
    target.mtvaddBtn = null;
    target.mtvEmpty = null;
    target.mtvTakePicNologin = null;
    target.mGrowNoticeView = null;
    target.mCommonServerPlayView = null;

    // Removing the listeners breaks the references these views hold back to the target through the
    // anonymous classes.
    errorInfoClickView.setOnClickListener(null);
    errorInfoClickView = null;
    adClickView.setOnClickListener(null);
    adClickView = null;
    addBtnClickView.setOnClickListener(null);
    addBtnClickView = null;
    takePicClickView.setOnClickListener(null);
    takePicClickView = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
