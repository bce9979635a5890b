/*
 * Builds the chat list in onViewCreated, then has the presenter start listening and clear the
 * chat. The presenter pushes whole message lists through showMessages, which replaces the
 * adapter's items and scrolls to the last one. The presenter is created in onCreate; in onDestroy
 * its listeners are removed and it is released.
 */
package com.sybelio.library.live_module.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sybelio.library.live.adapter.ChatAdapter;
import com.sybelio.library.live.adapter.ChatView;
import com.sybelio.library.live.presenter.ChatPresenter;
import com.sybelio.library.live_module.LiveActivity;
import com.sybelio.library.live_module.R;

import java.util.List;

/**
 * The room's chat page: the class's chat (history and new lines, through the room's
 * ChatPresenter) above the notice, online count and course link that the room fills in. The
 * room's input bar (LiveEditTextView) sends, and follows forbids itself.
 */
public class LiveChatFragment extends Fragment implements ChatView {
    private ChatPresenter presenter;
    private ChatAdapter adapter;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChatPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.live_chat_listview);
        adapter = new ChatAdapter(getActivity());
        listView.setAdapter(adapter);
        // The room gets the inflated root only when this fragment is hosted by LiveActivity; in
        // any other activity those parts stay as inflated.
        if (getActivity() instanceof LiveActivity) {
            ((LiveActivity) getActivity()).setExtendComponentsInChatView(view);
        }
        // Listening starts only after the adapter is set, so the first messages already have a
        // list to go to.
        presenter.addEventListeners();
        presenter.clearChat();
    }

    @Override
    public void showMessages(List messages) {
        // Messages that arrive before the view exists, or after the fragment is detached, are
        // dropped.
        if (adapter == null || !isAdded()) return;
        adapter.setItems(messages);
        adapter.setLevel(messages.size());
        adapter.notifyDataSetChanged();
        // Jumps to the newest line, which is the last row.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void setNoMoreData(boolean hasMore) {
    }

    @Override
    public void setInputDisabled(boolean disabled, String tip) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeEventListeners();
            presenter.release();
            presenter = null;
        }
    }
}
