/*
 * A panel for an open-class live session with three tabs, chat, star rank and answer rank, each
 * backed by a fragment in one shared container. onPermissionsReady inflates the layout, reuses
 * fragments already registered under the three tags or adds new ones, and starts with only chat
 * shown; onClick restyles the tab row and switchTab changes which fragment is visible. onStart and
 * onEnd size the panel from layoutData: it fills the parent below a top margin in portrait, and in
 * landscape it becomes a right-aligned column of fixed width with the tab row hidden and chat
 * forced. Chat fragment events reach the host through the InfoCallback passed to setCallback.
 */
package com.sybelio.library.live.widget.info;

import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveOpenClassActivity;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.fragment.OpenClassChatFragment;
import com.sybelio.library.live.fragment.OpenClassRankFragment;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.base.BaseEventObserverRelativeLayout;
import com.sybelio.library.live.widget.base.BasePermissionActivity;
import com.sybelio.library.live.widget.info.presenter.InfoPresenter;

public class OpenClassLiveInfoView extends BaseEventObserverRelativeLayout
        implements View.OnClickListener,
                   OpenClassChatFragment.ChatListener {

    /**
     * Found by CHAT_FRAGMENT_TAG or created in onPermissionsReady; null before that and after
     * release2, while the chat accessors at the end dereference it without a check.
     */
    private OpenClassChatFragment chatFragment;

    /**
     * Same fragment class as answerFragment; the two differ only in the rank type argument set
     * when they are created.
     */
    private OpenClassRankFragment starFragment;

    private OpenClassRankFragment answerFragment;

    /**
     * Holds all three fragments; its id is the container id passed to every transaction.add.
     */
    private RelativeLayout fragmentContainer;

    /**
     * VISIBLE in portrait and GONE in landscape, so in landscape only chat can be reached.
     */
    public RelativeLayout tabLayout;

    public RelativeLayout chatLayout;

    private TextView chatTab;

    private TextView starTab;

    private TextView answerTab;

    private ImageView chatTabBg;

    private ImageView starTabBg;

    private ImageView answerTabBg;

    private View chatLine;

    private View starLine;

    private View answerLine;

    /**
     * Divider shown only in landscape, where the panel is a right-aligned column.
     */
    private View leftLine;

    private RelativeLayout starLayout;

    private RelativeLayout answerLayout;

    /**
     * May stay null; every chat handler checks it before forwarding.
     */
    private InfoCallback callback;
    /** The tab row at the top of the panel. */
    public View headerView;

    @Override
    public void onStart() {
        // Visibility is restored first because onEnd sets the panel GONE when a landscape panel is
        // collapsed.
        setVisibility(VISIBLE);
        refreshOnOrientation();
        // Portrait: the panel is anchored to the parent bottom and fills the parent below
        // layoutData's top margin, with the tab row shown.
        if (layoutData.getOrientation() == Orientation.PORTRAIT) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tabLayout.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.setMargins(0, layoutData.getTopMargin(), 0, 0);
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
            leftLine.setVisibility(INVISIBLE);
        } else {
            // Landscape: the panel is pinned bottom-right at getLandscapeWidth with margins reset
            // to zero, so a portrait top margin does not carry over.
            leftLine.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT);
            tabLayout.setVisibility(GONE);
            RelativeLayout.LayoutParams rangeLayoutParams =
                    (RelativeLayout.LayoutParams) getLayoutParams();
            rangeLayoutParams.setMargins(0, 0, 0, 0);
            rangeLayoutParams.width = layoutData.getLandscapeWidth();
            rangeLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            setLayoutParams(rangeLayoutParams);
            // With the tab row GONE there is no way to leave a rank tab, so chat is selected and
            // shown here.
            showChatTabOnly();
        }
        // Null until onPermissionsReady runs, in which case only the panel itself is resized.
        if (chatFragment != null) {
            chatFragment.onOrientationChanged(layoutData);
        }
    }

    @Override
    public void onEnd() {
        // Only landscape has a finishing step. A collapsed panel is hidden and the activity shows
        // its open arrow, while an expanded one keeps the landscape width and shows the close
        // arrow. The cast requires the host activity to be a LiveOpenClassActivity.
        if (layoutData.getOrientation() != Orientation.PORTRAIT) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) getLayoutParams();
            if (layoutData.isCollapsed()) {
                ((LiveOpenClassActivity) activity).removeCloseArrow();
                ((LiveOpenClassActivity) activity).showOpenArrow();
                setVisibility(GONE);
            } else {
                params.setMargins(0, 0, 0, 0);
                params.width = layoutData.getLandscapeWidth();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                ((LiveOpenClassActivity) activity).removeOpenArrow();
                ((LiveOpenClassActivity) activity).showCloseArrow();
                setVisibility(VISIBLE);
            }
            setLayoutParams(params);
        }
    }


    public void setCallback(InfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Hooks toward the host: onStreamItem relays onLineChanged, onChatMessage relays
     * onSendMessage, and onReset relays onInputClick from the chat fragment.
     */
    public interface InfoCallback {
        void onStreamItem(int index, StreamItem item);

        void onChatMessage(String msg);

        void onReset();
    }

    public OpenClassLiveInfoView(Context context) {
        super(context);
    }

    public OpenClassLiveInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassLiveInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public Presenter getPresenter() {
        return new InfoPresenter();
    }

    @Override
    public void onPermissionsReady(BasePermissionActivity activity) {
        super.onPermissionsReady(activity);
        View inflateView = View.inflate(activity, R.layout.open_class_info_view, null);
        inflateView.setVisibility(VISIBLE);
        tabLayout = (RelativeLayout) inflateView.findViewById(R.id.tab_layout);
        chatLayout = (RelativeLayout) inflateView.findViewById(R.id.chat_layout);
        chatTabBg = (ImageView) inflateView.findViewById(R.id.iv_chat_tab_bg);
        chatTab = (TextView) inflateView.findViewById(R.id.tv_chat_tab);
        // The header is the chat tab's parent view rather than a view looked up by id.
        headerView = (View) chatTab.getParent();
        chatLine = inflateView.findViewById(R.id.chat_line);
        leftLine = inflateView.findViewById(R.id.info_container_layout_left_line);

        starLayout = (RelativeLayout) inflateView.findViewById(R.id.star_layout);
        starTabBg = (ImageView) inflateView.findViewById(R.id.iv_star_tab_bg);
        starTab = (TextView) inflateView.findViewById(R.id.tv_star_tab);
        starLine = inflateView.findViewById(R.id.star_line);

        answerLayout = (RelativeLayout) inflateView.findViewById(R.id.answer_layout);
        answerTabBg = (ImageView) inflateView.findViewById(R.id.iv_answer_tab_bg);
        answerTab = (TextView) inflateView.findViewById(R.id.tv_answer_tab);
        answerLine = inflateView.findViewById(R.id.answer_line);

        fragmentContainer =
                (RelativeLayout) inflateView.findViewById(R.id.tab_fragment_container_layout);
        addView(inflateView);

        // One transaction collects every add together with the initial hide and show, so they are
        // applied together on commit.
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();

        // Looking up by tag first reuses fragments the FragmentManager already holds, such as ones
        // restored after the activity is recreated, instead of adding duplicates to the container.
        chatFragment = (OpenClassChatFragment) activity.getFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG);
        starFragment = (OpenClassRankFragment) activity.getFragmentManager().findFragmentByTag(STAR_FRAGMENT_TAG);
        answerFragment = (OpenClassRankFragment) activity.getFragmentManager().findFragmentByTag(ANSWER_FRAGMENT_TAG);

        if (chatFragment == null) {
            chatFragment = new OpenClassChatFragment();
            transaction.add(fragmentContainer.getId(), chatFragment, CHAT_FRAGMENT_TAG);
        }
        // Set on reused fragments too, because a restored fragment has no reference to this view.
        chatFragment.setListener(this);
        if (starFragment == null) {
            starFragment = new OpenClassRankFragment();
            Bundle bundle = new Bundle();
            // The rank type argument is what distinguishes the star fragment from the answer
            // fragment.
            bundle.putInt(OpenClassRankFragment.KEY_RANK_TYPE, OpenClassRankFragment.TYPE_STAR_RANK);
            starFragment.setArguments(bundle);
            transaction.add(fragmentContainer.getId(), starFragment, STAR_FRAGMENT_TAG);
        }

        if (answerFragment == null) {
            answerFragment = new OpenClassRankFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(OpenClassRankFragment.KEY_RANK_TYPE, OpenClassRankFragment.TYPE_ANSWER_RANK);
            answerFragment.setArguments(bundle);
            transaction.add(fragmentContainer.getId(), answerFragment, ANSWER_FRAGMENT_TAG);
        }
        transaction.hide(starFragment);
        transaction.hide(answerFragment);
        // commitAllowingStateLoss lets the commit run after the activity has saved its state, at
        // the cost of this transaction not being kept if that state is restored.
        transaction.show(chatFragment).commitAllowingStateLoss();
        // The tab styling starts on chat to match the fragment just shown.
        resetTabStyles();
        setTabClickListeners();
    }

    /**
     * Each chat fragment callback is forwarded to InfoCallback or dropped when no callback is set.
     */
    @Override
    public void onLineChanged(int index, StreamItem item) {
        if (callback != null) {
            callback.onStreamItem(index, item);
        }
    }

    @Override
    public void onInputClick() {
        if (callback != null) {
            callback.onReset();
        }
    }

    @Override
    public void onSendMessage(String msg) {
        if (callback != null) {
            callback.onChatMessage(msg);
        }
    }

    @Override
    public void release2() {
        super.release2();
        if (chatFragment != null) {
            chatFragment.setListener(null);
            chatFragment = null;
        }
        if (starFragment != null){
            starFragment = null;
        }

        if (answerFragment != null) {
            answerFragment =null;
        }
    }

    /**
     * Landscape hides the chat notice; any other orientation asks the fragment to update it.
     */
    public void refreshOnOrientation () {
        if (layoutData.getOrientation() == Orientation.LANDSCAPE) {
            notifyChatLandscape();
        } else {
            if (chatFragment != null) {
                chatFragment.updateNotice();
            }
        }
    }

    public void notifyChatLandscape() {
        if (chatFragment != null) {
            chatFragment.hideNotice();
        }
    }

    /**
     * Tab ids compared only by onClick and switchTab; onClick leaves the index at 0 for a view
     * that is none of the three tab layouts.
     */
    public static final int CHAT_TAB = 100;

    public static final int STAR_TAB = 101;

    public static final int ANSWER_TAB = 102;

    /**
     * Every lookup in this class goes through these tags, so they must match the tags used in
     * onPermissionsReady; OpenClassPlaybackInfoView uses the same chat tag string.
     */
    public static final String CHAT_FRAGMENT_TAG = "chat_fragment";
    public static final String STAR_FRAGMENT_TAG = "star_fragment";
    public static final String ANSWER_FRAGMENT_TAG = "answer_fragment";


    private void setTabClickListeners() {
        chatLayout.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
    }

    /**
     * Selects chat like switchTab does for CHAT_TAB but logs no click event; onStart calls it when
     * landscape hides the tab row.
     */
    public void showChatTabOnly () {
        resetTabStyles();
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.hide(activity.getFragmentManager().findFragmentByTag(ANSWER_FRAGMENT_TAG));
        transaction.hide(activity.getFragmentManager().findFragmentByTag(STAR_FRAGMENT_TAG));
        transaction
                .show(activity.getFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG))
                .commitAllowingStateLoss();
    }

    /**
     * Applies the chat-selected look: bold text, visible line and background on chat, and normal
     * text, hidden line and no background on both rank tabs.
     */
    public void resetTabStyles() {
        chatTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        starTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        answerTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        chatLine.setVisibility(View.VISIBLE);
        starLine.setVisibility(View.INVISIBLE);
        answerLine.setVisibility(View.INVISIBLE);

        chatTabBg.setVisibility(View.VISIBLE);
        starTabBg.setVisibility(View.GONE);
        answerTabBg.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Stays 0 when the clicked view is none of the three tab layouts, and switchTab then
        // matches no branch and changes no fragment.
        int tabIndex = 0;
        String flag = "";
        // Each branch sets bold text, a visible line and a background on the clicked tab, and the
        // plain look on the other two.
        if (view == chatLayout) {
            tabIndex = CHAT_TAB;
            flag = "";
            chatTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            starTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            answerTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            chatLine.setVisibility(View.VISIBLE);
            starLine.setVisibility(View.INVISIBLE);
            answerLine.setVisibility(View.INVISIBLE);

            chatTabBg.setVisibility(View.VISIBLE);
            starTabBg.setVisibility(View.GONE);
            answerTabBg.setVisibility(View.GONE);
        } else if (view == starLayout) {
            tabIndex = STAR_TAB;
            flag = "";
            chatTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            starTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            answerTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            chatLine.setVisibility(View.INVISIBLE);
            starLine.setVisibility(View.VISIBLE);
            answerLine.setVisibility(View.INVISIBLE);

            chatTabBg.setVisibility(View.GONE);
            starTabBg.setVisibility(View.VISIBLE);
            answerTabBg.setVisibility(View.GONE);

        } else if (view == answerLayout) {
            tabIndex = ANSWER_TAB;
            flag = "";
            chatTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            starTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            answerTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            chatLine.setVisibility(View.INVISIBLE);
            starLine.setVisibility(View.INVISIBLE);
            answerLine.setVisibility(View.VISIBLE);

            chatTabBg.setVisibility(View.GONE);
            starTabBg.setVisibility(View.GONE);
            answerTabBg.setVisibility(View.VISIBLE);
        }
        StatisticsLogger.logEvent("", "", LiveSdk.liveSettings.liveId, flag);
        // The fragment swap and its tracking event happen in switchTab, after the row has been
        // restyled.
        switchTab(tabIndex, fragmentContainer.getId());
    }

    /**
     * Hides the other two fragments, shows the chosen one and logs that tab's tracking event. An
     * index other than the three tab ids changes nothing.
     */
    public void switchTab(int tabIndex, int containerId) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        if (tabIndex == CHAT_TAB) {
            transaction.hide(activity.getFragmentManager().findFragmentByTag(STAR_FRAGMENT_TAG));
            transaction.hide(activity.getFragmentManager().findFragmentByTag(ANSWER_FRAGMENT_TAG));
            transaction
                    .show(activity.getFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG))
                    .commitAllowingStateLoss();
            LiveLogReporter.logEvent(TrackEvent.CHAT_TAB_CLICK);
        } else if (tabIndex == STAR_TAB) {
            transaction.hide(activity.getFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG));
            transaction.hide(activity.getFragmentManager().findFragmentByTag(ANSWER_FRAGMENT_TAG));
            transaction
                    .show(activity.getFragmentManager().findFragmentByTag(STAR_FRAGMENT_TAG))
                    .commitAllowingStateLoss();
            LiveLogReporter.logEvent(TrackEvent.STAR_RANK_CLICK);
        } else if (tabIndex == ANSWER_TAB){
            transaction.hide(activity.getFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG));
            transaction.hide(activity.getFragmentManager().findFragmentByTag(STAR_FRAGMENT_TAG));
            transaction
                    .show(activity.getFragmentManager().findFragmentByTag(ANSWER_FRAGMENT_TAG))
                    .commitAllowingStateLoss();
            LiveLogReporter.logEvent(TrackEvent.QUES_RANK_CLICK);
        }
    }

    /**
     * Needs chatFragment, which exists only from onPermissionsReady until release2.
     */
    public String getChatInput() {
        return chatFragment.getInputText();
    }

    public void setChatInput(String text) {
        chatFragment.setInputContent(text);
    }

    /**
     * refreshChat runs only when isVisible reports the chat fragment as visible after the show
     * request.
     */
    public void showChatTabAndRefresh() {
        showChatTabOnly();
        if (chatFragment.isVisible()) {
            chatFragment.refreshChat();
        }
    }

    public void setChatEnabled(boolean enabled) {
        this.chatFragment.setControlsEnabled(enabled);
    }
}
