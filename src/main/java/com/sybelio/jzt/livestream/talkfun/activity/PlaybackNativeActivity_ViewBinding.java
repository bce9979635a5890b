/*
 * Binds the views of a playback screen layout to fields of a PlaybackNativeActivity and sends
 * clicks from sixteen of those views to the activity's single onClick(View) method. The
 * constructor first lets the superclass bind its own views, then finds each view by resource id in
 * source, casts it to the field's type and assigns it. For each clickable view it also installs a
 * DebouncingOnClickListener and keeps the view in a private field of this binding. unbind()
 * reverses this: it clears the activity's view fields, then detaches each stored listener and
 * drops the stored view.
 */
package com.sybelio.jzt.livestream.talkfun.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.jzt.view.CommonHeaderView;

/**
 * T is bounded by PlaybackNativeActivity, so the same binding also serves subclasses of that
 * activity; target comes from BasicHtActivity_ViewBinding, as unbind's use of this.target shows.
 */
public class PlaybackNativeActivity_ViewBinding<T extends PlaybackNativeActivity> extends BasicHtActivity_ViewBinding<T> {
    @UiThread
    public PlaybackNativeActivity_ViewBinding(final T target, View source) {
        // Runs first, so the base class's views are bound before any lookup here; a missing base
        // view fails before this class touches the layout.
        super(target, source);

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class. The quoted field name only shapes that error message, so a layout
        // change fails fast at bind time instead of causing a later NullPointerException.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.operationContainer = Utils.findRequiredViewAsType(source, R.id.operation_btn_container, "field 'operationContainer'", LinearLayout.class);
        target.sectionTv = Utils.findRequiredViewAsType(source, R.id.notice_tab, "field 'sectionTv'", TextView.class);
        // Finding and casting are split into two steps because the same View is needed both for
        // the field and for the listener. The description names both the field and the method, so
        // a failure message points at both bindings.
        View view = Utils.findRequiredView(source, R.id.video_visibility_iv, "field 'videoVisibleIv' and method 'onClick'");
        target.videoVisibleIv = Utils.castView(view, R.id.video_visibility_iv, "field 'videoVisibleIv'", ImageView.class);
        // Kept on this binding only so unbind() can later remove the listener it adds below.
        videoVisibleView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable post has run. Two quick taps, even on two different bound views, therefore
        // produce a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view reports to the same target.onClick, so the activity must tell
                // the sources apart by v.getId(). A view added here without a matching case in
                // onClick is silently ignored.
                target.onClick(v);
            }
        });
        // Bound as a plain ViewGroup, so the layout may use any container type for tab_layout
        // without breaking the cast.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.chat_tab_layout, "field 'chatTabLayout' and method 'onClick'");
        target.chatTabLayout = Utils.castView(view, R.id.chat_tab_layout, "field 'chatTabLayout'", RelativeLayout.class);
        chatTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_tab_layout, "field 'questionTabLayout' and method 'onClick'");
        target.questionTabLayout = Utils.castView(view, R.id.question_tab_layout, "field 'questionTabLayout'", RelativeLayout.class);
        questionTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.notice_tab_layout, "field 'noticeTabLayout' and method 'onClick'");
        target.noticeTabLayout = Utils.castView(view, R.id.notice_tab_layout, "field 'noticeTabLayout'", RelativeLayout.class);
        noticeTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The red-dot and tab-label views are looked up only; they get no listener, and clicks on
        // them reach onClick only through their clickable parent layouts, if they are nested in
        // them.
        target.chatRedDot = Utils.findRequiredViewAsType(source, R.id.chat_red_dot, "field 'chatRedDot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.album_tab_layout, "field 'albumLayout' and method 'onClick'");
        target.albumLayout = Utils.castView(view, R.id.album_tab_layout, "field 'albumLayout'", RelativeLayout.class);
        albumTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.questionRedDot = Utils.findRequiredViewAsType(source, R.id.question_red_dot, "field 'questionRedDot'", ImageView.class);
        target.noticeRedDot = Utils.findRequiredViewAsType(source, R.id.notice_red_dot, "field 'noticeRedDot'", ImageView.class);
        target.chatTab = Utils.findRequiredViewAsType(source, R.id.chat_tab, "field 'chatTab'", TextView.class);
        target.questionTab = Utils.findRequiredViewAsType(source, R.id.question_tab, "field 'questionTab'", TextView.class);
        target.albumTab = Utils.findRequiredViewAsType(source, R.id.album_tab, "field 'albumTab'", TextView.class);
        target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seek_bar_layout, "field 'seekbarLayout'", LinearLayout.class);
        // Only the SeekBar view is bound here; any seek listener must be attached by the activity
        // itself.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.controller_iv, "field 'controlIv' and method 'onClick'");
        target.controlIv = Utils.castView(view, R.id.controller_iv, "field 'controlIv'", ImageView.class);
        controlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.totalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'totalDuration'", TextView.class);
        target.currentDuration = Utils.findRequiredViewAsType(source, R.id.current_duration, "field 'currentDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'goBack' and method 'onClick'");
        target.goBack = Utils.castView(view, R.id.iv_go_back, "field 'goBack'", ImageView.class);
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Requires the layout to declare a CommonHeaderView at ht_title_layout; a plain view there
        // fails the type check.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.ht_title_layout, "field 'mHeaderView'", CommonHeaderView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.ll_tablayout = Utils.findRequiredViewAsType(source, R.id.ll_tablayout, "field 'll_tablayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_start_download, "field 'ivStartDownload' and method 'onClick'");
        target.ivStartDownload = Utils.castView(view, R.id.iv_start_download, "field 'ivStartDownload'", ImageView.class);
        startDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'onClick'");
        target.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        speedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The portrait and full-screen buy-course buttons are separate views with separate stored
        // references, though both call the same onClick.
        view = Utils.findRequiredView(source, R.id.ht_buy_course_btn, "field 'mtvBuyCourse' and method 'onClick'");
        target.mtvBuyCourse = Utils.castView(view, R.id.ht_buy_course_btn, "field 'mtvBuyCourse'", TextView.class);
        buyCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name mllBuyCoursePortial is used exactly as declared on the activity; renaming
        // it there requires the same change here.
        target.mllBuyCoursePortial = Utils.findRequiredViewAsType(source, R.id.ht_buy_course_layout, "field 'mllBuyCoursePortial'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ht_buy_course_btn_full_screen, "field 'mtvBuyCourseFullScreen' and method 'onClick'");
        target.mtvBuyCourseFullScreen = Utils.castView(view, R.id.ht_buy_course_btn_full_screen, "field 'mtvBuyCourseFullScreen'", TextView.class);
        buyCourseFullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mllBuyCourseFullScreen = Utils.findRequiredViewAsType(source, R.id.ht_buy_course_layout_full_screen, "field 'mllBuyCourseFullScreen'", LinearLayout.class);
        // The no-live group (layout, text and image) is bound without listeners; it is only a
        // display target.
        target.mllNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_layout, "field 'mllNoLive'", LinearLayout.class);
        target.mtvNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_text, "field 'mtvNoLive'", TextView.class);
        target.mIvNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_img, "field 'mIvNoLive'", ImageView.class);
        // From here on, views carry only a method binding: nothing is assigned on the activity,
        // and the stored View is the only reference to them.
        view = Utils.findRequiredView(source, R.id.fullScreen_iv, "method 'onClick'");
        fullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ppt_Layout, "method 'onClick'");
        pptLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange, "method 'onClick'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.network_choice_iv, "method 'onClick'");
        networkChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind() relies on the constructor having set every stored view, so it is meant to run once
     * per successful binding.
     */
    @Override
    public void unbind() {
        // Reads target before super.unbind(), so the field clearing below still reaches the
        // activity even if the base unbind resets its own reference. The local is typed as
        // PlaybackNativeActivity, which covers every field assigned on T.
        PlaybackNativeActivity target = this.target;
        // The base views are released before this class's own views.
        super.unbind();

        // Nulling these fields releases the activity's references to the view tree, so nothing
        // keeps the destroyed views alive through the activity.
        target.viewPager = null;
        target.operationContainer = null;
        target.sectionTv = null;
        target.videoVisibleIv = null;
        target.tabLayout = null;
        target.chatTabLayout = null;
        target.questionTabLayout = null;
        target.noticeTabLayout = null;
        target.chatRedDot = null;
        target.albumLayout = null;
        target.questionRedDot = null;
        target.noticeRedDot = null;
        target.chatTab = null;
        target.questionTab = null;
        target.albumTab = null;
        target.seekbarLayout = null;
        target.seekBar = null;
        target.controlIv = null;
        target.totalDuration = null;
        target.currentDuration = null;
        target.goBack = null;
        target.mHeaderView = null;
        target.titleBar = null;
        target.ll_tablayout = null;
        target.ivStartDownload = null;
        target.tvSpeed = null;
        target.mtvBuyCourse = null;
        target.mllBuyCoursePortial = null;
        target.mtvBuyCourseFullScreen = null;
        target.mllBuyCourseFullScreen = null;
        target.mllNoLive = null;
        target.mtvNoLive = null;
        target.mIvNoLive = null;

        // Each anonymous listener captures target. Clearing it first means a view that outlives
        // this binding can no longer call back into the activity. Only then is the stored
        // reference dropped.
        videoVisibleView.setOnClickListener(null);
        videoVisibleView = null;
        chatTabView.setOnClickListener(null);
        chatTabView = null;
        questionTabView.setOnClickListener(null);
        questionTabView = null;
        noticeTabView.setOnClickListener(null);
        noticeTabView = null;
        albumTabView.setOnClickListener(null);
        albumTabView = null;
        controlView.setOnClickListener(null);
        controlView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
        startDownloadView.setOnClickListener(null);
        startDownloadView = null;
        speedView.setOnClickListener(null);
        speedView = null;
        buyCourseView.setOnClickListener(null);
        buyCourseView = null;
        buyCourseFullScreenView.setOnClickListener(null);
        buyCourseFullScreenView = null;
        // The method-only views are detached the same way, even though the activity never held
        // fields for them.
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        pptLayoutView.setOnClickListener(null);
        pptLayoutView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
        networkChoiceView.setOnClickListener(null);
        networkChoiceView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }

    /**
     * One stored reference for each view that received a listener, sixteen in all, and each is
     * written once in the constructor and cleared in unbind(). The views bound only as fields need
     * no entry, since nothing has to be detached from them.
     */
    private View videoVisibleView;
    private View chatTabView;
    private View questionTabView;
    private View noticeTabView;
    private View albumTabView;
    private View controlView;
    private View goBackView;
    private View startDownloadView;
    private View speedView;
    private View buyCourseView;
    private View buyCourseFullScreenView;
    private View fullScreenView;
    private View pptLayoutView;
    private View exchangeView;
    private View networkChoiceView;
    private View refreshView;
}
