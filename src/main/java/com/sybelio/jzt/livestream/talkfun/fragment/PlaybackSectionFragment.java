/*
 * Lists every chapter of the recording at once instead of growing the list with the video. The
 * attached activity receives seeks when it implements PlaybackSeekListener, and a tap on a row
 * passes that chapter's time to it. Showing the tab only redraws the list. Loading more just
 * clears the loading flag, as the whole chapter list comes from the SDK at once.
 */
package com.sybelio.jzt.livestream.talkfun.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.livestream.talkfun.adapter.PlaybackItemAdapter;
import com.sybelio.jzt.livestream.talkfun.util.TimeFormatter;
import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.module.ChapterEntity;

/** The chapters of the recording; a tap on one seeks the video to its start. */
public class PlaybackSectionFragment extends PlaybackBasicFragment {

    /** The page that plays the video. */
    public interface PlaybackSeekListener {
        void seekTo(long seconds);
    }

    private PlaybackItemAdapter<ChapterEntity> adapter;
    private PlaybackSeekListener seekListener;

    public static PlaybackSectionFragment newInstance(String tag) {
        PlaybackSectionFragment fragment = new PlaybackSectionFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves seekListener null, and taps then do
        // nothing.
        if (context instanceof PlaybackSeekListener) seekListener = (PlaybackSeekListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ht_playback_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.playback_list);
        // The shown count stays at -1, so all chapters are listed; the content line is the
        // chapter's start time as TimeFormatter writes it.
        adapter = new PlaybackItemAdapter<ChapterEntity>(getActivity(), PlaybackDataManage.getInstance().getChapterList()) {
            @Override
            protected String titleOf(ChapterEntity item) {
                return item.getTitle();
            }

            @Override
            protected String contentOf(ChapterEntity item) {
                return TimeFormatter.format(item.getTime());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the SDK's chapter list directly, because every row is
                // shown.
                if (seekListener != null) seekListener.seekTo(adapter.getItem(position).getTime());
            }
        });
        return view;
    }

    @Override
    void onLoadMore() {
        // There is no paging here, so the load-more flag is only cleared.
        loadingMore = false;
    }

    @Override
    void onFragmentShown() {
        // Redraws from the SDK's chapter list each time the tab is shown.
        refreshAdapter();
    }

    @Override
    void onFragmentResumed() {
    }

    @Override
    void refreshAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
