/*
 * Generated ButterKnife binder that links ParentStudyProgressTrainCampItemView's fields to views
 * under a source view and clears them again. The constructor resolves each id as a required view
 * of the stated type. unbind nulls every bound field and then the target, so it may run only once:
 * a second call finds target null and throws IllegalStateException.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.library.views.AutoDownloadImgView;

public class ParentStudyProgressTrainCampItemView_ViewBinding<T extends ParentStudyProgressTrainCampItemView> implements Unbinder {
  protected T target;

  @UiThread
  public ParentStudyProgressTrainCampItemView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.mrlItemImg = Utils.findRequiredViewAsType(source, R.id.parent_train_camp_img_layout, "field 'mrlItemImg'", RelativeLayout.class);
    target.mrlItemContent = Utils.findRequiredViewAsType(source, R.id.parent_study_progress_train_camp_content_layout, "field 'mrlItemContent'", RelativeLayout.class);
    target.mivImg = Utils.findRequiredViewAsType(source, R.id.parent_train_camp_img, "field 'mivImg'", AutoDownloadImgView.class);
    target.mtvItemTitle = Utils.findRequiredViewAsType(source, R.id.parent_study_train_camp_item_title, "field 'mtvItemTitle'", TextView.class);
    target.mtvItemAdd = Utils.findRequiredViewAsType(source, R.id.parent_study_train_camp_item_add, "field 'mtvItemAdd'", TextView.class);
    target.mtvItemText = Utils.findRequiredViewAsType(source, R.id.parent_study_train_camp_item_text, "field 'mtvItemText'", TextView.class);
    target.mrbStars = Utils.findRequiredViewAsType(source, R.id.parent_study_train_camp_item_stars, "field 'mrbStars'", RatingBar.class);
    target.mtvBottomText = Utils.findRequiredViewAsType(source, R.id.parent_study_train_camp_item_bottom_text, "field 'mtvBottomText'", TextView.class);
    target.mpbProgress = Utils.findRequiredViewAsType(source, R.id.parent_train_camp_item_progress_bar, "field 'mpbProgress'", ProgressBar.class);
    target.mtvPersent = Utils.findRequiredViewAsType(source, R.id.parent_study_train_camp_item_persent_text, "field 'mtvPersent'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.parent_study_pro_train_tag_layout, "field 'mTagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the view's fields are null, so any bindData call made after unbind would fail on
    // them.
    target.mrlItemImg = null;
    target.mrlItemContent = null;
    target.mivImg = null;
    target.mtvItemTitle = null;
    target.mtvItemAdd = null;
    target.mtvItemText = null;
    target.mrbStars = null;
    target.mtvBottomText = null;
    target.mpbProgress = null;
    target.mtvPersent = null;
    target.mTagLayout = null;

    // Dropping the target releases the view and arms the double-unbind check above.
    this.target = null;
  }
}
