/*
 * Binds AiQuestionSceneImportFragment's title tabs, listen and look lists, audio controls, check
 * panel, preload views and download progress widgets to its layout. Clicks on nine of these views
 * all go to the fragment's single onViewClicked, which tells them apart by view id. Every lookup
 * in the constructor is required, so a layout missing any id, or holding a view of the wrong type,
 * fails at construction. unbind() nulls the fragment's fields, then detaches the nine listeners
 * through the views held here.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.ai.view.AiDialogGoalView;
import com.sybelio.jzt.R;

public class AiQuestionSceneImportFragment_ViewBinding<T extends AiQuestionSceneImportFragment> implements Unbinder {
    protected T target;

    /**
     * Each private View field keeps a view that got a click listener, so unbind() can remove the
     * listener even after the matching fragment field has been set to null.
     */
    private View aiBackView;

    private View aiListenTitleView;

    private View aiLookTitleView;

    private View aiCheckTitleView;

    private View aiListenControlView;

    private View aiNextStepView;

    private View aiCheckAnswerFirstView;

    private View aiCheckAnswerSecondView;

    private View aiListenSlowView;

    /**
     * Runs on the UI thread; source is the root whose descendants carry these ids, and target
     * receives the views.
     */
    @UiThread
    public AiQuestionSceneImportFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable widget: it is looked up, cast into the fragment's
        // field, remembered here and given a listener, in that order.
        View view;
        // The description string goes into the exception message if the back view is missing.
        view = Utils.findRequiredView(source, R.id.ai_back, "field 'aiBack' and method 'onViewClicked'");
        target.aiBack = Utils.castView(view, R.id.ai_back, "field 'aiBack'", ImageView.class);
        aiBackView = view;
        // Like the other eight listeners, this one forwards to target.onViewClicked, and its
        // debouncing base ignores a click that follows another before the main thread has run
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The three title tabs share one handler, so onViewClicked distinguishes listen, look and
        // check only by id.
        view = Utils.findRequiredView(source, R.id.ai_scene_import_title_listen, "field 'aiSceneImportTitleListen' and method 'onViewClicked'");
        target.aiSceneImportTitleListen = Utils.castView(view, R.id.ai_scene_import_title_listen, "field 'aiSceneImportTitleListen'", TextView.class);
        aiListenTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ai_scene_import_title_look, "field 'aiSceneImportTitleLook' and method 'onViewClicked'");
        target.aiSceneImportTitleLook = Utils.castView(view, R.id.ai_scene_import_title_look, "field 'aiSceneImportTitleLook'", TextView.class);
        aiLookTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ai_scene_import_title_check, "field 'aiSceneImportTitleCheck' and method 'onViewClicked'");
        target.aiSceneImportTitleCheck = Utils.castView(view, R.id.ai_scene_import_title_check, "field 'aiSceneImportTitleCheck'", TextView.class);
        aiCheckTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These views get fields but no listeners and are not remembered here, since unbind() only
        // has to null their fields.
        target.aiTitleLayout = Utils.findRequiredViewAsType(source, R.id.ai_title_layout, "field 'aiTitleLayout'", LinearLayout.class);
        target.aiAudioPic = Utils.findRequiredViewAsType(source, R.id.ai_audio_pic, "field 'aiAudioPic'", ImageView.class);
        target.aiListenRecycler = Utils.findRequiredViewAsType(source, R.id.ai_listen_recycler, "field 'aiListenRecycler'", RecyclerView.class);
        target.aiLookRecycler = Utils.findRequiredViewAsType(source, R.id.ai_look_recycler, "field 'aiLookRecycler'", RecyclerView.class);
        target.aiListenAndLookLayout = Utils.findRequiredViewAsType(source, R.id.ai_listen_and_look_layout, "field 'aiListenAndLookLayout'", LinearLayout.class);
        // The listen control button is clickable, while its text, progress bar and layout below
        // are display-only.
        view = Utils.findRequiredView(source, R.id.ai_listen_control_btn, "field 'aiListenControlBtn' and method 'onViewClicked'");
        target.aiListenControlBtn = Utils.castView(view, R.id.ai_listen_control_btn, "field 'aiListenControlBtn'", ImageView.class);
        aiListenControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.aiListenControlText = Utils.findRequiredViewAsType(source, R.id.ai_listen_control_text, "field 'aiListenControlText'", TextView.class);
        target.aiListenControlProgress = Utils.findRequiredViewAsType(source, R.id.ai_listen_control_progress, "field 'aiListenControlProgress'", ProgressBar.class);
        target.aiListenControlLayout = Utils.findRequiredViewAsType(source, R.id.ai_listen_control_layout, "field 'aiListenControlLayout'", LinearLayout.class);
        // Next-step button, bound with the same look up, cast, remember and listen sequence.
        view = Utils.findRequiredView(source, R.id.ai_next_step_btn, "field 'aiNextStepBtn' and method 'onViewClicked'");
        target.aiNextStepBtn = Utils.castView(view, R.id.ai_next_step_btn, "field 'aiNextStepBtn'", TextView.class);
        aiNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.aiBottomLayout = Utils.findRequiredViewAsType(source, R.id.ai_bottom_layout, "field 'aiBottomLayout'", RelativeLayout.class);
        // The check panel: a ScrollView holding an icon, name, content, question and two answer
        // rows.
        target.aiCheckLayout = Utils.findRequiredViewAsType(source, R.id.ai_check_layout, "field 'aiCheckLayout'", ScrollView.class);
        target.aiCheckIcon = Utils.findRequiredViewAsType(source, R.id.ai_check_icon, "field 'aiCheckIcon'", ImageView.class);
        target.aiCheckName = Utils.findRequiredViewAsType(source, R.id.ai_check_name, "field 'aiCheckName'", TextView.class);
        target.aiCheckContent = Utils.findRequiredViewAsType(source, R.id.ai_check_content, "field 'aiCheckContent'", TextView.class);
        target.aiCheckQuestion = Utils.findRequiredViewAsType(source, R.id.ai_check_question, "field 'aiCheckQuestion'", TextView.class);
        target.aiCheckAnswerContentFirst = Utils.findRequiredViewAsType(source, R.id.ai_check_answer_content_first, "field 'aiCheckAnswerContentFirst'", TextView.class);
        target.aiCheckAnswerMarkFirst = Utils.findRequiredViewAsType(source, R.id.ai_check_answer_mark_first, "field 'aiCheckAnswerMarkFirst'", ImageView.class);
        // Only the whole first answer row takes clicks; its content text and mark image are plain
        // fields.
        view = Utils.findRequiredView(source, R.id.ai_check_answer_layout_first, "field 'aiCheckAnswerLayoutFirst' and method 'onViewClicked'");
        target.aiCheckAnswerLayoutFirst = Utils.castView(view, R.id.ai_check_answer_layout_first, "field 'aiCheckAnswerLayoutFirst'", RelativeLayout.class);
        aiCheckAnswerFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.aiCheckAnswerContentSecond = Utils.findRequiredViewAsType(source, R.id.ai_check_answer_content_second, "field 'aiCheckAnswerContentSecond'", TextView.class);
        target.aiCheckAnswerMarkSecond = Utils.findRequiredViewAsType(source, R.id.ai_check_answer_mark_second, "field 'aiCheckAnswerMarkSecond'", ImageView.class);
        // Second answer row, wired like the first, so a tap on either row reaches onViewClicked
        // with a different id.
        view = Utils.findRequiredView(source, R.id.ai_check_answer_layout_second, "field 'aiCheckAnswerLayoutSecond' and method 'onViewClicked'");
        target.aiCheckAnswerLayoutSecond = Utils.castView(view, R.id.ai_check_answer_layout_second, "field 'aiCheckAnswerLayoutSecond'", RelativeLayout.class);
        aiCheckAnswerSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Tip text and its layout belong to the check panel and have no listeners.
        target.aiCheckTipContent = Utils.findRequiredViewAsType(source, R.id.ai_check_tip_content, "field 'aiCheckTipContent'", TextView.class);
        target.aiCheckTipLayout = Utils.findRequiredViewAsType(source, R.id.ai_check_tip_layout, "field 'aiCheckTipLayout'", LinearLayout.class);
        // Preload views, including the custom AiDialogGoalView, are looked up and cast like the
        // rest; a view of another type in the layout fails here.
        target.aiPreloadLayout = Utils.findRequiredViewAsType(source, R.id.ai_preload_layout, "field 'aiPreloadLayout'", LinearLayout.class);
        target.aiPreloadBg = Utils.findRequiredViewAsType(source, R.id.ai_preload_bg, "field 'aiPreloadBg'", ImageView.class);
        target.aiPreloadGoalView = Utils.findRequiredViewAsType(source, R.id.ai_preload_goal_view, "field 'aiPreloadGoalView'", AiDialogGoalView.class);
        // Audio download progress is shown through a SeekBar and a text view inside their own
        // layout.
        target.aiDownloadAudioProgressBar = Utils.findRequiredViewAsType(source, R.id.ai_download_audio_progress_bar, "field 'aiDownloadAudioProgressBar'", SeekBar.class);
        target.aiDownloadAudioProgressText = Utils.findRequiredViewAsType(source, R.id.ai_download_audio_progress_text, "field 'aiDownloadAudioProgressText'", TextView.class);
        target.aiDownloadAudioProgressLayout = Utils.findRequiredViewAsType(source, R.id.ai_download_audio_progress_layout, "field 'aiDownloadAudioProgressLayout'", LinearLayout.class);
        // Last clickable view; after it the constructor returns with every fragment field set.
        view = Utils.findRequiredView(source, R.id.ai_listen_slow_btn, "field 'aiListenSlowBtn' and method 'onViewClicked'");
        target.aiListenSlowBtn = Utils.castView(view, R.id.ai_listen_slow_btn, "field 'aiListenSlowBtn'", ImageView.class);
        aiListenSlowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind(), so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fragment fields are cleared first so the fragment stops holding views once its view is
        // destroyed.
        target.aiBack = null;
        target.aiSceneImportTitleListen = null;
        target.aiSceneImportTitleLook = null;
        target.aiSceneImportTitleCheck = null;
        target.aiTitleLayout = null;
        target.aiAudioPic = null;
        target.aiListenRecycler = null;
        target.aiLookRecycler = null;
        target.aiListenAndLookLayout = null;
        target.aiListenControlBtn = null;
        target.aiListenControlText = null;
        target.aiListenControlProgress = null;
        target.aiListenControlLayout = null;
        target.aiNextStepBtn = null;
        target.aiBottomLayout = null;
        target.aiCheckLayout = null;
        target.aiCheckIcon = null;
        target.aiCheckName = null;
        target.aiCheckContent = null;
        target.aiCheckQuestion = null;
        target.aiCheckAnswerContentFirst = null;
        target.aiCheckAnswerMarkFirst = null;
        target.aiCheckAnswerLayoutFirst = null;
        target.aiCheckAnswerContentSecond = null;
        target.aiCheckAnswerMarkSecond = null;
        target.aiCheckAnswerLayoutSecond = null;
        target.aiCheckTipContent = null;
        target.aiCheckTipLayout = null;
        target.aiPreloadLayout = null;
        target.aiPreloadBg = null;
        target.aiPreloadGoalView = null;
        target.aiDownloadAudioProgressBar = null;
        target.aiDownloadAudioProgressText = null;
        target.aiDownloadAudioProgressLayout = null;
        target.aiListenSlowBtn = null;

        // Each listener is removed before its view reference is dropped; dropping the reference
        // alone would leave the view holding a listener that still captures target.
        aiBackView.setOnClickListener(null);
        aiBackView = null;
        aiListenTitleView.setOnClickListener(null);
        aiListenTitleView = null;
        aiLookTitleView.setOnClickListener(null);
        aiLookTitleView = null;
        aiCheckTitleView.setOnClickListener(null);
        aiCheckTitleView = null;
        aiListenControlView.setOnClickListener(null);
        aiListenControlView = null;
        aiNextStepView.setOnClickListener(null);
        aiNextStepView = null;
        aiCheckAnswerFirstView.setOnClickListener(null);
        aiCheckAnswerFirstView = null;
        aiCheckAnswerSecondView.setOnClickListener(null);
        aiCheckAnswerSecondView = null;
        aiListenSlowView.setOnClickListener(null);
        aiListenSlowView = null;

        // Clearing target last marks this binding as used, which the check at the top of unbind()
        // depends on.
        this.target = null;
    }
}
