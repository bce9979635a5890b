/*
 * Ranking list for one rank type read from its arguments, backed by a RewardVotePresenter and a
 * RankListAdapter. The presenter is created in onCreate. Once the list view and adapter exist, its
 * listeners are registered and resetData is called, and results come back through onList, which
 * fills the adapter or shows a no-data text. Data is reset again each time the fragment is shown,
 * and the listeners are unregistered on destroy.
 */
package com.sybelio.library.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.adapter.RankListAdapter;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.presenter.RewardVotePresenter;
import com.sybelio.library.live.widget.ListCallback;

import java.util.List;

@Deprecated
public class RankFragment extends Fragment implements ListCallback {

    private int rankType = 0;
    private ListView listView;
    private RewardVotePresenter presenter;
    private RankListAdapter adapter;
    private TextView noDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key is the one RankMainFragment writes; without arguments the type stays 0, the
            // same value as RankMainFragment.TAB_STAR.
            rankType = getArguments().getInt(RankMainFragment.KEY_RANK_TYPE);
        }
        presenter = new RewardVotePresenter(this, rankType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rank_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataText = (TextView) view.findViewById(R.id.live_rank_no_data);
        listView = (ListView) view.findViewById(R.id.live_rank_list_view);
        adapter = new RankListAdapter(getActivity(), rankType);
        // The adapter is attached before the listeners are registered and data is reset, since
        // onList drops results while adapter is null.
        listView.setAdapter(adapter);
        presenter.registerListeners();
        presenter.resetData();
    }

    @Override
    public void onList(List data) {
        // Results are dropped before the adapter exists or while the fragment is not added.
        if (adapter == null || !isAdded()) {
            return;
        }
        if (data.size() > 0) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFlag(boolean after) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hide and show keep the view, so the data is reset on every reveal instead.
            presenter.resetData();
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before the superclass teardown and the log line.
        presenter.unregisterListeners();
        super.onDestroy();
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");

    }

}
