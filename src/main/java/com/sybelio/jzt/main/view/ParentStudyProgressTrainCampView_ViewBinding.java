/*
 * Generated ButterKnife binder for ParentStudyProgressTrainCampView. It binds six fields, and
 * three of those views also get debounced click listeners that call recommendClick or
 * moreCampClick. Those three views are kept in private fields so that unbind can detach their
 * listeners, null the target's fields and drop the target. A second unbind throws
 * IllegalStateException.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.jzt.view.ListViewForListView;

public class ParentStudyProgressTrainCampView_ViewBinding<T extends ParentStudyProgressTrainCampView> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set in the constructor.
   */
  private View recommendLayoutView;

  private View moreImageView;

  private View moreTextView;

  @UiThread
  public ParentStudyProgressTrainCampView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mlvTrainCamp = Utils.findRequiredViewAsType(source, R.id.parent_study_progress_train_camp_listview, "field 'mlvTrainCamp'", ListViewForListView.class);
    target.mrlTitle = Utils.findRequiredViewAsType(source, R.id.parent_study_train_camp_title, "field 'mrlTitle'", RelativeLayout.class);
    // The view is found once and then cast, because it supplies both a field and a click method;
    // the description names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.parent_study_progress_recommend_layout, "field 'mllRecommend' and method 'recommendClick'");
    target.mllRecommend = Utils.castView(view, R.id.parent_study_progress_recommend_layout, "field 'mllRecommend'", RelativeLayout.class);
    recommendLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so a quick double tap triggers one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recommendClick(v);
      }
    });
    target.mtvRecommend = Utils.findRequiredViewAsType(source, R.id.parent_study_progress_recommend_text, "field 'mtvRecommend'", TextView.class);
    // The arrow image and the total text below both route to the same moreCampClick handler.
    view = Utils.findRequiredView(source, R.id.parent_main_train_camp_title_more, "field 'mivMore' and method 'moreCampClick'");
    target.mivMore = Utils.castView(view, R.id.parent_main_train_camp_title_more, "field 'mivMore'", ImageView.class);
    moreImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreCampClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_main_train_camp_total_text, "field 'mtvMore' and method 'moreCampClick'");
    target.mtvMore = Utils.castView(view, R.id.parent_main_train_camp_total_text, "field 'mtvMore'", TextView.class);
    moreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreCampClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlvTrainCamp = null;
    target.mrlTitle = null;
    target.mllRecommend = null;
    target.mtvRecommend = null;
    target.mivMore = null;
    target.mtvMore = null;

    // The anonymous listeners capture target, so they are removed before the references are
    // cleared.
    recommendLayoutView.setOnClickListener(null);
    recommendLayoutView = null;
    moreImageView.setOnClickListener(null);
    moreImageView = null;
    moreTextView.setOnClickListener(null);
    moreTextView = null;

    this.target = null;
  }
}
