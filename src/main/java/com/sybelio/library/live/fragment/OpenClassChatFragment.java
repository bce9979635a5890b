/*
 * Runs the chat panel of an open-class live screen: a pull-to-refresh message list, an input bar
 * with a send button, a toggle that hides other students' messages, a popup for choosing a stream
 * line, and a notice banner. OpenClassChatPresenter, built once the view exists, pushes full
 * message lists back through showMessages, and the pull callback in onRefresh asks it for more.
 * EventBus codes 60001 and 60084 trigger a scroll to the bottom or a stream-config update, and
 * StreamNotifier calls onStreamChanged to move to the next line on its own. Popup choices,
 * automatic switches and config updates all share lineIndex and linePopup, and LiveSdk.dataManager
 * supplies live status, connection state, config and notice. A refreshChat call made before the
 * fragment is added and visible is stored in pendingRefresh and run later from onViewCreated or
 * onHiddenChanged.
 */
package com.sybelio.library.live.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.adapter.ChatView;
import com.sybelio.library.live.adapter.OpenClassChatAdapter;
import com.sybelio.library.live.activity.LiveOpenClassActivity;
import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.model.ValueHolder;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.fragment.chat.OpenClassChatEventHandler;
import com.sybelio.library.live.presenter.OpenClassChatPresenter;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.stream.LineSwitcher;
import com.sybelio.library.live.stream.StreamNotifier;
import com.sybelio.library.live.stream.StreamObserver;
import com.sybelio.library.live.socket.kodec.LiveConfig;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.Notice;
import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live.widget.MarqueeTextView;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.base.BaseFragment;
import com.sybelio.library.live.widget.common.ChoosePopupWindow;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.PullMode;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * Several methods cast getActivity() to LiveOpenClassActivity, so this fragment must be hosted by
 * that activity; the host reacts to input taps, sends and line changes through ChatListener.
 */
public class OpenClassChatFragment extends BaseFragment implements View.OnClickListener, EventBus.EventListener, ChatView, StreamObserver,
        PullToRefreshListView.OnRefreshListener {

    private TextView inputText;
    private RelativeLayout sendLayout;
    private TextView sendText;
    private LinearLayout shieldLayout;//屏蔽
    private ImageView shieldIcon;
    private TextView shieldText;
    private LinearLayout switchLineLayout;//切换线路
    private ImageView switchLineIcon;
    private TextView switchLineText;
    private ImageView noticeArrow;
    private MarqueeTextView noticeText;
    private View noticeView;
    private PullToRefreshListView listView;
    private RelativeLayout rootLayout;
    private LinearLayout inputLayout;

    /**
     * Drives only the send button's look and enabled state via updateSendButton; it is written
     * only by setInputContent, separately from what inputText displays.
     */
    private String inputContent = "";
    /**
     * Written by setInputDisabled and read by refreshChat, which leaves the input tap listener off
     * while this is true.
     */
    private boolean inputDisabled = false;

    /**
     * Set when refreshChat runs while the fragment is not both added and visible; cleared and
     * replayed from onViewCreated or onHiddenChanged.
     */
    private boolean pendingRefresh = false;

    /**
     * Inverse of the presenter's hasMore flag; when true, a pull from the top just stops the
     * spinner instead of asking the presenter.
     */
    private boolean noMoreData = false;
    private boolean shieldOn = false; // 是否处于屏蔽状态
    /**
     * Index into LiveSdk.dataManager.liveConfig.stream_items, starting at 0; shared by the popup
     * choice, switchLine, onStreamChanged and the popup highlight.
     */
    private int lineIndex; // 当前选中的线路索引

    private OpenClassChatPresenter chatPresenter;
    private OpenClassChatAdapter chatAdapter;
    private ChoosePopupWindow linePopup; // 线路选择小窗口
    private LineSwitcher streamSwitcher;
    /**
     * May be null at any time (onDestroy clears it), so every call site checks it first.
     */
    private ChatListener listener;

    /**
     * Holds PULL_FROM_START after a top pull so the next showMessages keeps the reading position;
     * the delayed scroll in showMessages puts it back to BOTH.
     */
    private PullMode refreshMode = PullMode.BOTH;

    private static final String TAG = "OpenClassChatFragment";


    public ChatListener getListener() {
        return listener;
    }

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    /**
     * The line switcher exists only when the feature flag is on; onEvent and switchLine check the
     * same flag before using it, and onStreamChanged checks it for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LiveSdk.featureFlags.isEnabled()) {
            streamSwitcher = new LineSwitcher(getActivity(), true);
        }

        // Stays registered across view recreation until onDestroy removes it.
        StreamNotifier.getInstance().addObserver(this);
    }

    /**
     * The presenter handed to BaseFragment; the chat data presenter is a separate object built in
     * onViewCreated.
     */
    @Override
    public Presenter createPresenter() {
        return new OpenClassChatEventHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.open_class_chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before registerEventListeners at the end of this method, which calls
        // chatPresenter.registerListeners and would fail on a null presenter.
        chatPresenter = new OpenClassChatPresenter(this);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        noticeView = view.findViewById(R.id.view_notice);
        noticeArrow = (ImageView) view.findViewById(R.id.iv2);
        noticeText = (MarqueeTextView) view.findViewById(R.id.live_tv_notice);
        noticeText.setMaxLines(2);
        listView = (PullToRefreshListView) view.findViewById(R.id.live_pull_to_refresh_listview);
        inputLayout = (LinearLayout) view.findViewById(R.id.ll_input);
        inputText = (TextView) view.findViewById(R.id.chat_input_text);
        inputLayout.setOnClickListener(this);
        sendLayout = (RelativeLayout) view.findViewById(R.id.rl_send);
        sendLayout.setOnClickListener(this);
        sendText = (TextView) view.findViewById(R.id.tv_send);
        shieldLayout = (LinearLayout) view.findViewById(R.id.ll_pingbi);
        shieldLayout.setOnClickListener(this);
        shieldIcon = (ImageView) view.findViewById(R.id.iv_pingbi);
        shieldText = (TextView) view.findViewById(R.id.tv_pingbi);
        switchLineLayout = (LinearLayout) view.findViewById(R.id.ll_switch_line);
        switchLineLayout.setOnClickListener(this);
        switchLineIcon = (ImageView) view.findViewById(R.id.iv_switch_line);
        switchLineText = (TextView) view.findViewById(R.id.tv_switch_line);
        // The adapter's level starts as its last known list size, which showMessages compares with
        // each new list.
        chatAdapter = new OpenClassChatAdapter(getActivity());
        listView.setAdapter(chatAdapter);
        listView.setOnRefreshListener(this);
        // Listeners are registered only after the list and adapter exist, because the 60001
        // handler uses both right away.
        registerEventListeners();

        // refreshChat checks visibility again, so if the fragment is still hidden the flag is
        // simply set again.
        if (pendingRefresh) { // 处理还未完成初始化时的刷新请求
            pendingRefresh = false;
            refreshChat();
        }

        // Brings the line button's alpha and the notice banner up to date with LiveSdk.dataManager
        // as soon as the views exist.
        updateSwitchLineState();
        updateNotice();
    }

    /**
     * Outside playback mode it resets the presenter, switches the list to top-only pulling, calls
     * clearChats, shows the input and attaches or removes its tap listener according to
     * inputDisabled. In playback mode it hides the input bar and turns pulling off. Calls made
     * while not added or not visible are deferred through pendingRefresh.
     */
    public void refreshChat() {
        if (isAdded() && isVisible()) { // 只处理真正可见的聊天
            updateSwitchLineState();
            if (!LiveType.OPEN_CLASS_PLAYBACK.equals(LiveSdk.currentMode)) {
                if (chatPresenter != null) {
                    // reset runs before clearChats; clearChats is also the call onRefresh makes
                    // when the user pulls from the top.
                    chatPresenter.reset();
                    listView.setCurrentMode(PullMode.PULL_FROM_START);
                    chatPresenter.clearChats();
                }

                inputText.setVisibility(View.VISIBLE);
                // Matches setInputDisabled: while input is disabled a tap on the text does
                // nothing.
                if (inputDisabled) {
                    inputText.setOnClickListener(null);
                } else {
                    inputText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { // 输入界面
                            dismissLinePopup();
                            if (null != listener) {
                                listener.onInputClick();
                            }
                        }
                    });
                }
            } else {
                // Playback has no chat input and no paging, so the whole input bar is hidden and
                // pulling is turned off.
                inputLayout.setVisibility(View.GONE);
                listView.setMode(PullMode.DISABLED);
            }
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * The list replaces the adapter's items as a whole and must not be null. The adapter level
     * holds the previous size, so offset counts the new rows: with level 20 and a new list of 35,
     * offset is 15. After a pull from the top the list then selects row 15, keeping the message
     * that was on top in view. In every other case it scrolls to the last row. The 400 ms delay
     * gives the list time to lay out the new rows.
     */
    @Override
    public void showMessages(final List list) {
        if (chatAdapter != null && isAdded()) {
            // 通知chatAdapter更新
            listView.onRefreshComplete();
            final int size = list.size();
            // Worked out before setLevel overwrites the old size.
            final int offset = size - chatAdapter.getLevel();
            chatAdapter.setItems(list);
            chatAdapter.setLevel(size);
            chatAdapter.notifyDataSetChanged();
            // 延迟去更新listView
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy can clear chatAdapter during the 400 ms delay, so it is checked
                    // again inside the runnable.
                    if (chatAdapter != null) {
                        // When offset is 0 nothing new arrived, so even after a top pull the list
                        // scrolls to the bottom.
                        if (refreshMode == PullMode.PULL_FROM_START && offset != 0) { // 下拉列表刷新完成，使用当前位置作为当前展示界面
                            ((ListView) listView.getRefreshableView()).setSelectionFromTop(offset, getResources().getDimensionPixelSize(R.dimen.live_list_view_postion_y));
                        } else {
                            ((ListView) listView.getRefreshableView()).setSelection(chatAdapter.getCount() - 1); // 滚动到最底部
                        }
                    }
                    // Reset in every case, so only the first showMessages after a pull keeps the
                    // reading position.
                    refreshMode = PullMode.BOTH;
                }
            }, 400L);
        }
    }

    @Override
    public void onRefresh(ListView view, PullMode mode) { // 顶部下拉刷新
        // Only pulls from the top outside playback mode are handled; other pulls are ignored here.
        if (!LiveType.OPEN_CLASS_PLAYBACK.equals(LiveSdk.currentMode) && mode == PullMode.PULL_FROM_START) {
            if (chatPresenter != null) {
                // Saved before the presenter is called so the showMessages it triggers can see
                // that this was a top pull.
                refreshMode = mode;
                if (noMoreData) {
                    listView.onRefreshComplete();
                } else {
                    chatPresenter.clearChats();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on show/hide transactions, so this picks up refreshes
        // deferred while the fragment was hidden.
        if (!hidden && pendingRefresh) { // 可见后处理之前保存的刷新请求
            pendingRefresh = false;
            refreshChat();
        }
    }

    /**
     * Only acts in OPEN_CLASS_LIVE mode. The button is fully opaque when the live has started and
     * the live connection is ONLINE, or when it has not started or has stopped and the offline
     * connection is ONLINE; otherwise it is dimmed to 0.6 and any open popup is closed. Alpha
     * changes only the look: onClick checks the same condition before opening the popup.
     */
    public void updateSwitchLineState() {
        if (LiveType.OPEN_CLASS_LIVE.equals(LiveSdk.currentMode)) { // 直播界面有线路切换
            LiveStatus status = LiveSdk.dataManager.liveStatus;
            // With no status yet the button is only dimmed; an open popup is left as it is.
            if (status == null) {
                // 默认不可切换线路
                switchLineLayout.setAlpha(0.6f);
            } else {
                if (LiveSdk.featureFlags.isStatusLogEnabled()) {
                    LiveLog.logInfo("status :" + status.name());
                }
                // 允许切换线路
                if ((status.LIVE_STATUS_START.equals(status) && ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.liveConnectionStatus)) ||
                        ((status.LIVE_STATUS_NOT_START.equals(status) || status.LIVE_STATUS_STOP.equals(status)) && ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.offlineConnectionStatus))) {
                    switchLineLayout.setAlpha(1f);
                } else { // 不允许切换线路
                    switchLineLayout.setAlpha(0.6f);
                    dismissLinePopup();
                }
            }
        }
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Any exception thrown while handling an event is printed and swallowed, so one bad event
        // does not reach the EventBus caller.
        try {
            if (event.type == 60001) {
                // Chat update: redraw the rows, then scroll to the last one after the same 400 ms
                // delay that showMessages uses.
                chatAdapter.notifyDataSetChanged();
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) listView.getRefreshableView()).setSelection(chatAdapter.getCount() - 1); // 滚动到最底部
                    }
                }, 400L);
            } else if (event.type == 60084) { // 直播配置更新
                if (LiveSdk.featureFlags.isEnabled()) {
                    // The event payload is cast straight to LiveConfig; the switcher gets the new
                    // stream_items and selectLine(true) runs before the popup is re-highlighted.
                    LiveConfig cfg = (LiveConfig) event.data;
                    streamSwitcher.setStreamItems(cfg.stream_items);
                    streamSwitcher.selectLine(true);
                }
                // Runs whether or not the flag is on; it only re-highlights lineIndex in an open
                // popup and never changes the index.
                updateLinePopup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateNotice() {
        Notice notice = LiveSdk.dataManager.notice;
        // Both a missing notice and empty content hide the banner.
        if (notice == null) {
            hideNotice();
        } else if (TextUtils.isEmpty(notice.notice_content)) {
            hideNotice();
        } else {
            noticeView.setVisibility(View.VISIBLE);
            noticeText.setText(notice.notice_content);
            // The banner becomes clickable and shows the arrow only when a link exists.
            if (!TextUtils.isEmpty(notice.notice_link)) {
                noticeArrow.setVisibility(View.VISIBLE);
                noticeView.setOnClickListener(this);
                // onClick reads this tag back as the URL passed to openWebView.
                noticeView.setTag(notice.notice_link);
            } else {
                noticeArrow.setVisibility(View.GONE);
                noticeView.setOnClickListener(null);
            }
        }
    }

    public void hideNotice() {
        noticeView.setVisibility(View.GONE);
    }


    @Override
    public void setNoMoreData(boolean hasMore) {
        noMoreData = !hasMore;
        listView.setPullLabel(getString(R.string.live_pull_to_no_anymore));
        listView.setRefreshingLabel(getString(R.string.live_pull_to_no_anymore));
        listView.setReleaseLabel(getString(R.string.live_pull_to_no_anymore));
    }

    @Override
    public void onDestroy() {
        // Runs before chatPresenter is released and cleared, because unregisterEventListeners
        // calls chatPresenter.unregisterListeners.
        unregisterEventListeners();
        super.onDestroy();
        if (chatPresenter != null) {
            chatPresenter.release();
            chatPresenter = null;
        }
        if (chatAdapter != null) {
            chatAdapter.release();
            chatAdapter = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (inputText != null) {
            inputText.setOnClickListener(null);
        }
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
        // Pairs with the addObserver call in onCreate.
        StreamNotifier.getInstance().removeObserver(this);
        if (streamSwitcher != null) {
            streamSwitcher = null;
        }
    }

    /**
     * Each registration here is undone in unregisterEventListeners; the two EventBus codes must
     * match on both sides.
     */
    private void registerEventListeners() {
        if (LiveSdk.featureFlags.isTraceEnabled()) {
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
        }
        chatPresenter.registerListeners();
        EventBus.addListener(60001, this); // 更新聊天信息
        EventBus.addListener(60084, this); // 直播配置更新
    }

    private void unregisterEventListeners() {
        if (LiveSdk.featureFlags.isTraceEnabled()) {
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
        }
        chatPresenter.unregisterListeners();
        EventBus.removeListener(60001, this);
        EventBus.removeListener(60084, this);
    }

    @Override
    public void setInputDisabled(boolean disabled, String tip) {
        inputDisabled = disabled;
        if (disabled) {
            int color = ContextCompat.getColor(getActivity(), R.color.live_input_font_disabled);
            inputText.setText("");
            inputText.setHint(tip);
            inputText.setTextColor(color);
            inputText.setHintTextColor(color);
            inputText.setOnClickListener(null);

            ((LiveOpenClassActivity) getActivity()).clearInputText();
            ((LiveOpenClassActivity) getActivity()).onTipsEvent();
        } else {
            int color = ContextCompat.getColor(getActivity(), R.color.live_input_font);
            inputText.setText("");
            inputText.setHint("输入内容");
            inputText.setTextColor(color);
            inputText.setHintTextColor(color);
            inputText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLinePopup();
                    if (null != listener) {
                        listener.onInputClick();
                    }
                }
            }); // 输入内容
        }
    }

    public void setLineIndex(int line) {
    }

    /**
     * Picks the action by view identity: send, shield toggle, line popup toggle or notice link.
     */
    @Override
    public void onClick(View v) {
        if (v == sendLayout) { // 发送聊天
            // Sends what inputText shows, not inputContent, and only when it is non-empty and a
            // listener exists.
            if (!TextUtils.isEmpty(inputText.getText()) && null != listener) {
                listener.onSendMessage(inputText.getText().toString());
            }
        } else if (v == shieldLayout) {
            // Each tap flips the state, and the presenter is told through setStageMode before the
            // icon, label, colour, report and toast are changed to match.
            shieldOn = !shieldOn;
            chatPresenter.setStageMode(shieldOn);
            if (shieldOn) {
                shieldIcon.setBackgroundResource(R.drawable.yi_ping_bi);
                shieldText.setText("已屏蔽");
                shieldText.setTextColor(Color.parseColor("#828D9D"));
                LiveLogReporter.logEvent(TrackEvent.CHAT_SHIELD_ON);
                ((LiveOpenClassActivity) getActivity()).tipsView.toastController.showMessage("已屏蔽其他同学的聊天");
            } else {
                shieldIcon.setBackgroundResource(R.drawable.ping_bi);
                shieldText.setText("屏蔽");
                shieldText.setTextColor(Color.parseColor("#ffff9933"));
                LiveLogReporter.logEvent(TrackEvent.CHAT_SHIELD_OFF);
                ((LiveOpenClassActivity) getActivity()).tipsView.toastController.showMessage("已显示其他同学的聊天");
            }
            // Any open line popup is closed after a shield toggle.
            dismissLinePopup();
        } else if (v == switchLineLayout) { // 切换线路
            LiveStatus status = LiveSdk.dataManager.liveStatus;
            // Same condition that updateSwitchLineState uses for full opacity; when it fails, the
            // tap does nothing.
            if (((status.LIVE_STATUS_START.equals(status)) && (ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.liveConnectionStatus))) ||
                    (((status.LIVE_STATUS_NOT_START.equals(status)) || (status.LIVE_STATUS_STOP.equals(status))) && (ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.offlineConnectionStatus)))) {
                // A second tap on an open popup closes it instead of opening another.
                if (linePopup != null && linePopup.isShowing()) {
                    dismissLinePopup();
                } else {
                    showLinePopup();
                }
            }
        } else if (v == noticeView) {
            LiveLogReporter.logEvent(TrackEvent.NOTICE_CLICK);
            DeviceUtils.openWebView(getActivity(), (String) noticeView.getTag(), "");
        }
    }

    /**
     * Returns early when the stream is not available, when there is no config or the line list is
     * empty, or when the anchor is missing or the activity is destroyed. Otherwise it builds a new
     * popup each time, anchors it to the line button and highlights the current lineIndex.
     */
    private void showLinePopup() {
        if (!isStreamAvailable()) {
            return;
        }

        LiveConfig cfg = LiveSdk.dataManager.liveConfig;
        if (cfg == null || cfg.stream_items == null || cfg.stream_items.size() == 0) {
            return; // 全无线路可切换
        }

        if (switchLineLayout == null || DeviceUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        linePopup = ChoosePopupWindow.createVideoSourcePopup(switchLineLayout,
                cfg.stream_items);
        linePopup.setSelectListener(new ChoosePopupWindow.ItemSelectListener<ValueHolder<StreamItem>>() {
            @Override
            public void onItemSelected(int index, ValueHolder<StreamItem> item) {
                // Checked again at selection time because the live status can change while the
                // popup is open.
                if (!isStreamAvailable()) {
                    return; // 不可切换
                }

                // Choosing the line already in use changes nothing.
                if (lineIndex != index) {
                    lineIndex = index;
                    switchLine();
                }
            }
        });

        linePopup.showAtView(switchLineLayout);
        updateLinePopup();
    }

    /**
     * Acts only when lineIndex is inside stream_items: with 3 items, index 2 notifies the listener
     * and index 3 is skipped. It passes the chosen item to the listener, saves its line_type
     * through the switcher when the flag is on, and re-highlights the popup.
     */
    private void switchLine() { // 通知线路切换
        LiveConfig cfg = LiveSdk.dataManager.liveConfig;
        if (cfg.stream_items.size() > lineIndex) {
            if (getListener() != null) {
                getListener().onLineChanged(lineIndex, cfg.stream_items.get(lineIndex));
            }

            if (LiveSdk.featureFlags.isEnabled()) {
                streamSwitcher.saveLine(true, cfg.stream_items.get(lineIndex).line_type);
            }
            updateLinePopup();
        }
    }

    /**
     * True when status is START, whatever the connection state, or when status is STOP and the
     * offline connection is ONLINE; NOT_START always gives false.
     */
    public boolean isStreamAvailable() {
        return LiveStatus.LIVE_STATUS_START.equals(LiveSdk.dataManager.liveStatus) || (LiveStatus.LIVE_STATUS_STOP.equals(LiveSdk.dataManager.liveStatus) && ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.offlineConnectionStatus)) || (LiveStatus.LIVE_STATUS_START.equals(LiveSdk.dataManager.liveStatus) && ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.liveConnectionStatus));
    }

    /**
     * Does nothing when no popup is open.
     */
    private void updateLinePopup() {
        if (linePopup != null) {
            linePopup.setSelectedIndex(lineIndex);
        }
    }

    private void dismissLinePopup() {
        if (linePopup != null) {
            linePopup.dismiss();
            // Cleared so that the isShowing check in onClick and the next showLinePopup start from
            // nothing.
            linePopup = null;
        }
    }

    /**
     * Portrait uses 26dp icons, 11sp text and 10dp left margins and shows the send button;
     * landscape uses 18dp icons, 10sp text and 6dp margins and hides it.
     */
    public void onOrientationChanged(ScreenState screenState) { // 屏幕方向切换
        int landscapeImageSize = com.sybelio.utils.StringUtils.dpToPx(getActivity(), 18);
        // The sp value is turned into pixels here and later applied with COMPLEX_UNIT_PX, so it is
        // scaled only once.
        int landscapeTextSize = (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());

        int portraitImageSize = com.sybelio.utils.StringUtils.dpToPx(getActivity(), 26);
        int portraitTextSize = (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        if (screenState.getOrientation() == Orientation.PORTRAIT) { // 竖屏
            LinearLayout.LayoutParams shieldParams = (LinearLayout.LayoutParams) shieldLayout.getLayoutParams();
            Paint p = new Paint();
            p.setTextSize(StringUtils.toTextSize(11f));
            // Sets the shield button's width to the measured width of its longer label at the
            // portrait text size, so the label fits in either state.
            shieldParams.width = (int) p.measureText("已屏蔽");
            shieldParams.leftMargin = com.sybelio.utils.StringUtils.dpToPx(getActivity(), 10);
            shieldLayout.setLayoutParams(shieldParams);
            LinearLayout.LayoutParams shieldIconParams = (LinearLayout.LayoutParams) shieldIcon.getLayoutParams();
            shieldIconParams.width = portraitImageSize;
            shieldIconParams.height = portraitImageSize;
            shieldIcon.setLayoutParams(shieldIconParams);
            shieldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, portraitTextSize);
            LinearLayout.LayoutParams switchLineParams = (LinearLayout.LayoutParams) switchLineLayout.getLayoutParams();
            switchLineParams.leftMargin = com.sybelio.utils.StringUtils.dpToPx(getActivity(), 10);
            switchLineLayout.setLayoutParams(switchLineParams);
            LinearLayout.LayoutParams switchLineIconParams = (LinearLayout.LayoutParams) switchLineIcon.getLayoutParams();
            switchLineIconParams.width = portraitImageSize;
            switchLineIconParams.height = portraitImageSize;
            switchLineIcon.setLayoutParams(switchLineIconParams);
            switchLineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, portraitTextSize);

            sendLayout.setVisibility(View.VISIBLE);
        } else { // 横屏
            LinearLayout.LayoutParams shieldParams = (LinearLayout.LayoutParams) shieldLayout.getLayoutParams();
            shieldParams.leftMargin = com.sybelio.utils.StringUtils.dpToPx(getActivity(), 6);
            shieldLayout.setLayoutParams(shieldParams);
            LinearLayout.LayoutParams shieldIconParams = (LinearLayout.LayoutParams) shieldIcon.getLayoutParams();
            shieldIconParams.width = landscapeImageSize;
            shieldIconParams.height = landscapeImageSize;
            shieldIcon.setLayoutParams(shieldIconParams);
            shieldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, landscapeTextSize);
            LinearLayout.LayoutParams switchLineParams = (LinearLayout.LayoutParams) switchLineLayout.getLayoutParams();
            switchLineParams.leftMargin = com.sybelio.utils.StringUtils.dpToPx(getActivity(), 6);
            switchLineLayout.setLayoutParams(switchLineParams);
            LinearLayout.LayoutParams switchLineIconParams = (LinearLayout.LayoutParams) switchLineIcon.getLayoutParams();
            switchLineIconParams.width = landscapeImageSize;
            switchLineIconParams.height = landscapeImageSize;
            switchLineIcon.setLayoutParams(switchLineIconParams);
            switchLineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, landscapeTextSize);

            sendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles sendText rather than sendLayout; the send layout's enabled state comes from
     * updateSendButton.
     */
    public void setControlsEnabled(boolean isEnable) {
        shieldLayout.setEnabled(isEnable);
        switchLineLayout.setEnabled(isEnable);
        sendText.setEnabled(isEnable);
    }

    /**
     * Returns what the text view shows, which setInputDisabled and setInputContent both overwrite.
     */
    public String getInputText() {
        return inputText.getText().toString();
    }

    /**
     * The same content goes to the display and to inputContent, which then decides the send button
     * state.
     */
    public void setInputContent(String content) {
        inputContent = content;
        inputText.setText(content);
        updateSendButton();
    }

    private void updateSendButton() {
        // TextUtils.isEmpty is true for null as well as for "", so both leave the button disabled.
        if (TextUtils.isEmpty(inputContent)) { // 按钮不可点击
            sendLayout.setBackgroundResource(R.drawable.open_class_chat_send_disenable_bg);
            sendText.setTextColor(Color.parseColor("#CCCCCC"));
            sendLayout.setEnabled(false);
        } else { // 按钮可点击
            sendLayout.setBackgroundResource(R.drawable.open_class_chat_send_enable_bg);
            sendText.setTextColor(Color.parseColor("#FFFFFF"));
            sendLayout.setEnabled(true); // 按钮触发事件
        }
    }

    @Override
    public void onStreamChanged() {
        if (streamSwitcher != null && streamSwitcher.hasSizeChanged()) {
            lineIndex = streamSwitcher.switchNext();
            switchLine();
            Toast.makeText(
                    getActivity(),
                    getResources().getString(R.string.line_tip)
                            + streamSwitcher.getStreamName(lineIndex),
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Host callbacks: onInputClick when the input text is tapped, onSendMessage with the non-empty
     * text when send is tapped, and onLineChanged with the index and item of a newly chosen line.
     */
    public interface ChatListener {
        void onInputClick();

        void onSendMessage(String content);

        void onLineChanged(int index, StreamItem item);
    }

}
