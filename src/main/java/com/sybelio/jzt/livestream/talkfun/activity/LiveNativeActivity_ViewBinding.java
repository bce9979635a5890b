/*
 * Looks up each view the live-stream activity needs inside a given root view, stores them in the
 * activity's fields, and wires twelve clickable views so that every tap goes to the activity's
 * single onClick(View) method. The constructor binds the parent's views first and then resolves
 * each id in turn. If a view is absent or has the wrong class, it fails with an exception that
 * names the field. The clickable views are also kept in private fields of this binding. This lets
 * unbind() detach their listeners after it clears the activity's fields, which breaks the link
 * from the views back to the activity.
 */
package com.sybelio.jzt.livestream.talkfun.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.jzt.livestream.talkfun.view.FullScreenChatListView;
import com.sybelio.jzt.livestream.talkfun.view.FullScreenInputBarView;
import com.sybelio.jzt.view.CommonHeaderView;

/**
 * view绑定
 *
 */
public class LiveNativeActivity_ViewBinding<T extends LiveNativeActivity> extends BasicHtActivity_ViewBinding<T> {

    /**
     * Must run on the main thread, as the annotation states. source is the root searched for every
     * id, and target receives the results.
     */
    @UiThread
    public LiveNativeActivity_ViewBinding(T target, View source) {
        // Binds the inherited fields first, so the parent's views are in place before this class
        // adds its own.
        super(target, source);
        // Each findRequiredViewAsType throws an IllegalStateException that quotes the description
        // string when the id is missing from source or the view is not of the given class. A
        // layout change that drops or retypes a view therefore fails here instead of leaving a
        // null field.
        target.chatTab = Utils.findRequiredViewAsType(source, R.id.chat_tab, "field 'chatTab'", TextView.class);

        target.questionTab = Utils.findRequiredViewAsType(source, R.id.question_tab, "field 'questionTab'", TextView.class);

        target.noticeTab = Utils.findRequiredViewAsType(source, R.id.notice_tab, "field 'noticeTab'", TextView.class);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Views that need both a field and a click handler are first found untyped. The same
        // instance can then be cast for the field and kept as a plain View for the listener. The
        // description mentions both uses, so an error names them.
        View chatTabLayout = Utils.findRequiredView(source, R.id.chat_tab_layout, "field 'chatTabLayout' and method 'onClick'");
        target.chatTabLayout = Utils.castView(chatTabLayout, R.id.chat_tab_layout, "field 'chatTabLayout'",
            RelativeLayout.class);
        // Kept in this binding as well as in the activity, because unbind() nulls the activity's
        // field before it removes the listener.
        chatTabLayoutView = chatTabLayout;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onClick once.
        chatTabLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener forwards to the same onClick, so the activity can tell the
                // sources apart only by the view passed in.
                target.onClick(view);
            }
        });
        View questionTabLayout = Utils.findRequiredView(source, R.id.question_tab_layout, "field 'questionTabLayout' and method 'onClick'");
        target.questionTabLayout = Utils.castView(questionTabLayout, R.id.question_tab_layout, "field 'questionTabLayout'",
            RelativeLayout.class);
        questionTabLayoutView = questionTabLayout;
        questionTabLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View noticeTabLayout = Utils.findRequiredView(source, R.id.notice_tab_layout, "field 'noticeTabLayout' and method 'onClick'");
        target.noticeTabLayout = Utils.castView(noticeTabLayout, R.id.notice_tab_layout, "field 'noticeTabLayout'",
            RelativeLayout.class);
        noticeTabLayoutView = noticeTabLayout;
        noticeTabLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.chatRedDot = Utils.findRequiredViewAsType(source, R.id.chat_red_dot, "field 'chatRedDot'", ImageView.class);

        target.questionRedDot = Utils.findRequiredViewAsType(source, R.id.question_red_dot, "field 'questionRedDot'", ImageView.class);

        target.noticeRedDot = Utils.findRequiredViewAsType(source, R.id.notice_red_dot, "field 'noticeRedDot'", ImageView.class);
        target.changeTip = Utils.findRequiredViewAsType(source, R.id.change_tip, "field 'changeTip'", TextView.class);

        // The field name and the id differ here. Only the id decides which view is found, and only
        // the field name appears in an error.
        target.operationContainer = Utils.findRequiredViewAsType(source, R.id.ht_bottom_layout, "field 'operationContainer'",
            LinearLayout.class);

        View videoVisibleIv = Utils.findRequiredView(source, R.id.video_visibility_iv, "field 'videoVisibleIv' and method 'onClick'");
        target.videoVisibleIv = Utils.castView(videoVisibleIv, R.id.video_visibility_iv, "field 'videoVisibleIv'", ImageView.class);
        videoVisibleIvView = videoVisibleIv;
        videoVisibleIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebarContainer'",
            RelativeLayout.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.ht_title_layout, "field 'mHeaderView'",
            CommonHeaderView.class);

        // The description names ivNetWorkChoice, the activity field, not the local variable, so a
        // failure points at the field.
        View networkChoiceIv = Utils.findRequiredView(source, R.id.network_choice_iv, "field 'ivNetWorkChoice' and method 'onClick'");
        target.ivNetWorkChoice = Utils.castView(networkChoiceIv, R.id.network_choice_iv, "field 'ivNetWorkChoice'", ImageView.class);
        networkChoiceIvView = networkChoiceIv;
        networkChoiceIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // First of two FullScreenInputBarView bindings. The other uses ll_input_fullScreen_open,
        // and only the ids keep the two apart.
        target.fullScreenInputBarViewClose = Utils.findRequiredViewAsType(source, R.id.ll_input_fullScreen,
            "field 'fullScreenInputBarViewClose'", FullScreenInputBarView.class);

        target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);

        target.mrlTotalNum = Utils.findRequiredViewAsType(source, R.id.ht_live_member, "field 'mrlTotalNum'", RelativeLayout.class);

        target.tvMemberTotal = Utils.findRequiredViewAsType(source, R.id.tv_memberTotal, "field 'tvMemberTotal'", TextView.class);

        target.mNoticesLayout = Utils.findRequiredViewAsType(source, R.id.ht_notices_layout, "field 'mNoticesLayout'",
            RelativeLayout.class);

        target.mNoticesHLayout = Utils.findRequiredViewAsType(source, R.id.ht_horizontal_notice_layout, "field 'mNoticesHLayout'",
            LinearLayout.class);

        target.mtvNotices = Utils.findRequiredViewAsType(source, R.id.ht_roll_inner_tv, "field 'mtvNotices'", TextView.class);

        target.mRollLayout = Utils.findRequiredViewAsType(source, R.id.ht_roll_layout, "field 'mRollLayout'", LinearLayout.class);
        // The portrait and full-screen purchase buttons are separate views. Each is bound, stored
        // and wired on its own, so a tap on either reaches onClick.
        View buyCourseBtn = Utils.findRequiredView(source, R.id.ht_buy_course_btn, "field 'mtvBuyCourse' and method 'onClick'");
        target.mtvBuyCourse = Utils.castView(buyCourseBtn, R.id.ht_buy_course_btn, "field 'mtvBuyCourse'", TextView.class);
        buyCourseBtnView = buyCourseBtn;
        buyCourseBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mllBuyCoursePortial = Utils.findRequiredViewAsType(source, R.id.ht_buy_course_layout, "field 'mllBuyCoursePortial'",
            LinearLayout.class);
        // The full-screen purchase button follows the same find, cast, store and listen order as
        // the portrait one. Skipping the store step would leave unbind() with no view to detach.
        View buyCourseBtnFullScreen = Utils.findRequiredView(source, R.id.ht_buy_course_btn_full_screen,
            "field 'mtvBuyCourseFullScreen' and method 'onClick'");
        target.mtvBuyCourseFullScreen = Utils.castView(buyCourseBtnFullScreen, R.id.ht_buy_course_btn_full_screen,
            "field 'mtvBuyCourseFullScreen'", TextView.class);
        buyCourseBtnFullScreenView = buyCourseBtnFullScreen;
        buyCourseBtnFullScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mllBuyCourseFullScreen = Utils.findRequiredViewAsType(source, R.id.ht_buy_course_layout_full_screen,
            "field 'mllBuyCourseFullScreen'", LinearLayout.class);
        target.mllNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_layout, "field 'mllNoLive'", LinearLayout.class);
        target.mtvNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_text, "field 'mtvNoLive'", TextView.class);
        target.mIvNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_img, "field 'mIvNoLive'", ImageView.class);

        target.mChatListView = Utils.findRequiredViewAsType(source, R.id.ht_fullscreen_chat_listview, "field 'mChatListView'",
            FullScreenChatListView.class);
        target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.ht_fullscreen_chat_layout, "field 'mChatLayout'",
            LinearLayout.class);

        target.fullScreenInputBarViewOpen = Utils.findRequiredViewAsType(source, R.id.ll_input_fullScreen_open,
            "field 'fullScreenInputBarViewOpen'", FullScreenInputBarView.class);

        target.fullOperationContainer = Utils.findRequiredViewAsType(source, R.id.fullScreen_openInput_container,
            "field 'fullOperationContainer'", RelativeLayout.class);
        // From here on the views get only a click handler. No activity field receives them, so
        // these private fields are the only references this binding holds for them.
        fullScreenIvView = Utils.findRequiredView(source, R.id.fullScreen_iv, "method 'onClick'");
        fullScreenIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        goBackIvView = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onClick'");
        goBackIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        exchangeView = Utils.findRequiredView(source, R.id.exchange, "method 'onClick'");
        exchangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        pptLayoutView = Utils.findRequiredView(source, R.id.ppt_Layout, "method 'onClick'");
        pptLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        refreshIvView = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
        refreshIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the fields below can still be
        // cleared whatever the parent does with its own reference.
        T target = this.target;

        // Parent bindings are cleared before this class's own, the reverse of the constructor's
        // order.
        super.unbind();
        // Each activity field that the constructor set is nulled, so the activity no longer holds
        // views from source after unbinding.
        target.chatTab = null;
        target.questionTab = null;
        target.noticeTab = null;
        target.viewPager = null;
        target.chatTabLayout = null;
        target.questionTabLayout = null;
        target.noticeTabLayout = null;
        target.chatRedDot = null;
        target.questionRedDot = null;
        target.noticeRedDot = null;
        target.changeTip = null;
        target.operationContainer = null;
        target.videoVisibleIv = null;
        target.titlebarContainer = null;
        target.mHeaderView = null;
        target.ivNetWorkChoice = null;
        target.fullScreenInputBarViewClose = null;
        target.llBottomMenu = null;
        target.mrlTotalNum = null;
        target.tvMemberTotal = null;
        target.mNoticesLayout = null;
        target.mNoticesHLayout = null;
        target.mtvNotices = null;
        target.mRollLayout = null;
        target.mtvBuyCourse = null;
        target.mllBuyCoursePortial = null;
        target.mtvBuyCourseFullScreen = null;
        target.mllBuyCourseFullScreen = null;
        target.mllNoLive = null;
        target.mtvNoLive = null;
        target.mIvNoLive = null;
        target.mChatListView = null;
        target.mChatLayout = null;
        target.fullScreenInputBarViewOpen = null;
        target.fullOperationContainer = null;

        // Each listener captures target, so removing it stops a view that outlives the activity
        // from keeping the activity reachable. The stored view is nulled afterwards. A second
        // unbind() would reach these null fields and throw a NullPointerException, so each binding
        // must be unbound only once.
        chatTabLayoutView.setOnClickListener(null);
        chatTabLayoutView = null;
        questionTabLayoutView.setOnClickListener(null);
        questionTabLayoutView = null;
        noticeTabLayoutView.setOnClickListener(null);
        noticeTabLayoutView = null;
        videoVisibleIvView.setOnClickListener(null);
        videoVisibleIvView = null;
        networkChoiceIvView.setOnClickListener(null);
        networkChoiceIvView = null;
        buyCourseBtnView.setOnClickListener(null);
        buyCourseBtnView = null;
        buyCourseBtnFullScreenView.setOnClickListener(null);
        buyCourseBtnFullScreenView = null;
        fullScreenIvView.setOnClickListener(null);
        fullScreenIvView = null;
        goBackIvView.setOnClickListener(null);
        goBackIvView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
        pptLayoutView.setOnClickListener(null);
        pptLayoutView = null;
        refreshIvView.setOnClickListener(null);
        refreshIvView = null;

    }

    /**
     * Clickable views held only so that unbind() can remove their listeners. Each is set in the
     * constructor and nulled in unbind().
     */
    private View chatTabLayoutView;
    private View questionTabLayoutView;
    private View noticeTabLayoutView;
    private View videoVisibleIvView;
    private View networkChoiceIvView;
    private View buyCourseBtnView;
    private View buyCourseBtnFullScreenView;
    private View fullScreenIvView;
    private View goBackIvView;
    private View exchangeView;
    private View pptLayoutView;
    private View refreshIvView;
}
