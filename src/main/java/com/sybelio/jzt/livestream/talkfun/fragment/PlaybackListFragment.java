package com.sybelio.jzt.livestream.talkfun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.livestream.talkfun.adapter.PlaybackItemAdapter;
import com.talkfun.sdk.data.PlaybackDataManage;

/**
 * A playback tab whose list grows with the video: while shown, the SDK's auto-scroll tells it the
 * last item the video has reached, and the list shows up to it.
 */
abstract class PlaybackListFragment extends PlaybackBasicFragment implements PlaybackDataManage.AutoScrollListener {
    ListView listView;
    PlaybackItemAdapter<?> adapter;

    static <F extends PlaybackListFragment> F withTag(F fragment, String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /** The SDK's auto-scroll type of this tab. */
    abstract String scrollType();

    abstract PlaybackItemAdapter<?> createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ht_playback_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.playback_list);
        adapter = createAdapter();
        adapter.setShownCount(0);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(touchListener);
        return view;
    }

    @Override
    void onLoadMore() {
        // the whole recording's list is loaded at once
        loadingMore = false;
    }

    @Override
    void onFragmentShown() {
        PlaybackDataManage.getInstance().startAutoScroll(this, scrollType());
    }

    @Override
    void onFragmentResumed() {
        refreshAdapter();
    }

    @Override
    public void scrollToItem(int position) {
        if (adapter == null) return;
        adapter.setShownCount(position + 1);
        if (position >= 0) listView.setSelection(position);
    }

    @Override
    void refreshAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
