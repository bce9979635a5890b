/*
 * Hosts a chat panel: a pull-to-refresh list of messages fed by a ChatPresenter, plus an input box
 * whose Send action posts the typed text on the EventBus as event 60000. The presenter is created
 * in onCreate, wired to listeners in onViewCreated and released in onDestroy, so the view
 * callbacks assume it exists between those points. showMessages, reached through the ChatView
 * interface, replaces the adapter's items and then restores the scroll position, using the
 * refreshMode set by onRefresh to tell a pull from the top apart from an ordinary update. Event
 * 60001 only redraws the list and scrolls to the end.
 */
package com.sybelio.library.live.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.adapter.ChatAdapter;
import com.sybelio.library.live.adapter.ChatView;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.presenter.ChatPresenter;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.PullMode;
import com.sybelio.utils.StringUtils;
import com.sybelio.j.toast.ToastHelper;

import java.util.List;

@Deprecated
public class ChatFragment extends Fragment implements TextView.OnEditorActionListener, EventBus.EventListener, ChatView, PullToRefreshListView.OnRefreshListener {
    private PullToRefreshListView refreshListView;
    private TextView titleView;
    private EditText inputView;
    private ChatPresenter presenter;
    private ChatAdapter adapter;
    /**
     * Direction of the most recent pull; onRefresh sets it, and the delayed scroll in showMessages
     * reads it and then resets it to BOTH, so only one update is treated as a pull from the top.
     */
    private PullMode refreshMode = PullMode.BOTH;
    //是否没有更多数据
    private boolean noMoreData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists because onViewCreated calls into it at once through
        // registerListeners and resetSocket.
        presenter = new ChatPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.live_pull_to_refresh_listview);
        titleView = (TextView) view.findViewById(R.id.live_chat_title);
        titleView.setVisibility(View.GONE);
        inputView = (EditText) view.findViewById(R.id.chat_input);
        inputView.setOnEditorActionListener(this);
        adapter = new ChatAdapter(getActivity());
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        // Needs the presenter from onCreate; the matching removal happens in onDestroy, not when
        // the view is destroyed.
        registerListeners();
        // Only pulling from the top is enabled, and onRefresh handles nothing else.
        refreshListView.setMode(PullMode.PULL_FROM_START);
        presenter.resetSocket();
        presenter.clearChat();
    }

    @Override
    public void showMessages(final List messages) {
        // Updates can arrive after the fragment is detached, or before onViewCreated has built the
        // adapter; both are dropped.
        if (adapter != null && isAdded()) {
            refreshListView.onRefreshComplete();
            // The adapter's level holds the list size from the previous update, so offset is how
            // many items were added: with 20 shown and 35 now delivered, offset is 15.
            final int offset = messages.size() - adapter.getLevel();
            adapter.setItems(messages);
            adapter.setLevel(messages.size());
            adapter.notifyDataSetChanged();
            // Delayed so the ListView has laid out the new items before the selection is set;
            // isAdded is checked again because the fragment may detach during the 400 ms.
            refreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    // After a pull from the top, row offset (15 in the example) is the first
                    // previously shown message, so placing it near the top keeps the reader's
                    // place; any other update, or a pull that added nothing, jumps to the last
                    // message.
                    if (refreshMode == PullMode.PULL_FROM_START && offset != 0) {
                        ((ListView) refreshListView.getRefreshableView()).setSelectionFromTop(offset, getResources().getDimensionPixelSize(R.dimen.live_list_view_postion_y));
                    } else {
                        ((ListView) refreshListView.getRefreshableView()).setSelection(adapter.getCount() - 1);
                    }
                    refreshMode = PullMode.BOTH;
                }
            }, 400);
        }
    }

    @Override
    public void onItemCount(int count) {

    }

    @Override
    public void onRefresh(ListView listView, PullMode refreshType) {
        // Recording the mode here lets the next showMessages keep the reader's position instead of
        // jumping to the end.
        if (refreshType == PullMode.PULL_FROM_START && presenter != null) {
            refreshMode = refreshType;
            // While the flag is true the spinner is just stopped and the presenter is not called.
            if(noMoreData){
                refreshListView.onRefreshComplete();
            }else{
                presenter.clearChat();
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onEvent(EventBus.Event e) {
        // Only this type is registered in registerListeners; the adapter's items are not replaced,
        // only redrawn, and the list then scrolls to the bottom after the same 400 ms layout
        // delay.
        if (e.type == 60001) {
            adapter.notifyDataSetChanged();
            refreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ListView) refreshListView.getRefreshableView()).setSelection(adapter.getCount() - 1);
                }
            }, 400);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        // The stored flag is the negation of the argument, and onRefresh skips loading while it is
        // true; all three pull labels are switched to the no-more text for either argument.
        this.noMoreData = !noMoreData;
        refreshListView.setPullLabel(getString(R.string.live_pull_to_no_anymore));
        refreshListView.setRefreshingLabel(getString(R.string.live_pull_to_no_anymore));
        refreshListView.setReleaseLabel(getString(R.string.live_pull_to_no_anymore));
    }


    @Override
    public void onDestroy() {
        // Must run before the presenter is nulled below, because unregisterListeners calls
        // presenter.removeEventListeners.
        unregisterListeners();
        super.onDestroy();
        if(presenter!=null ) {
            presenter.release();
            presenter = null;
        }
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    private void registerListeners() {
        if (LiveSdk.Debug.isEnabled())
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
        presenter.addEventListeners();
        // Paired with the unregister in unregisterListeners under the same type.
        EventBus.register(60001, this);
    }

    private void unregisterListeners() {
        if (LiveSdk.Debug.isEnabled())
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
        presenter.removeEventListeners();
        EventBus.unregister(60001, this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the Send IME action is handled; returning false in every case leaves the action
        // unconsumed, so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String text = textView.getText().toString();
            if(StringUtils.isEmpty(text)) {

                ToastHelper.makeToast(getActivity().getString(R.string.live_send_empty)).show();
            } else {
                // Logged only for non-empty messages, just before sending.
                StatisticsLogger.logEvent("m_tPaX5lQp", "o_vPD4xdEO", new String[] {LiveSdk.liveSettings.STUDENT_APP});
                sendChatMessage(text);
            }

        }
        return false;
    }

    private void sendChatMessage(String text) {
        // The text goes to whatever listener handles event type 60000 rather than to the presenter
        // directly; the field is then cleared and the keyboard hidden.
        EventBus.post(new EventBus.Event(60000, text));
        inputView.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    @Override
    public void setInputDisabled(boolean enabled, String message) {
        // A true flag locks the field: it stops being focusable so the keyboard cannot open, shows
        // the given message as its hint and uses the closed icon and disabled colour; false
        // restores focusability, the default placeholder and normal colours.
        if (enabled) {
            Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.chat_close);
            // Drawables passed to setCompoundDrawables are not drawn unless their bounds are set
            // first.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getMinimumHeight());
            inputView.setCompoundDrawables(leftDrawable,null,null,null);
            int color = ContextCompat.getColor(getContext(),R.color.live_input_font_disabled);
            inputView.setTextColor(color);
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
            inputView.setHint(message);
            inputView.setHintTextColor(color);
        }else {
            Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.chat_dark);
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getMinimumHeight());
            inputView.setCompoundDrawables(leftDrawable,null,null,null);
            int color = ContextCompat.getColor(getContext(),R.color.live_input_font);
            inputView.setTextColor(color);
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.setHint(R.string.live_chat_placeholder);
            inputView.setHintTextColor(color);
        }

    }
}
