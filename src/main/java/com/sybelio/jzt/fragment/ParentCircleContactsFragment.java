/*
 * Shows a pull-to-refresh contacts list. onViewCreated sets the inner list's pull, refreshing and
 * release labels and blanks the last-updated label. It then makes this fragment the layout's
 * page-load listener and attaches a new ContactsAdapter. onEvent and loadData have empty bodies,
 * so nothing here fetches data.
 */
package com.sybelio.jzt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.ContactsAdapter;
import com.sybelio.jzt.view.LayoutChangeListener;
import com.sybelio.jzt.view.PullToRefrushFrameLayout;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;

public class ParentCircleContactsFragment extends Fragment implements EventBus.EventListener, LayoutChangeListener {

	private PullToRefrushFrameLayout refreshLayout;
	private ContactsAdapter contactsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.parent_circle_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	private void initViews(View view) {
		refreshLayout = (PullToRefrushFrameLayout) view.findViewById(R.id.normal_pull_to_refresh_layout);

		// The labels are set on the inner PullToRefreshListView before the surrounding layout is
		// initialised.
		PullToRefreshListView refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
		refreshListView.setPullLabel("下拉可以加载更多!");
		refreshListView.setRefreshingLabel("正在加载...");
		refreshListView.setReleaseLabel("松开可以加载更多!");
		refreshListView.setLastUpdatedLabel("");
		refreshLayout.init();
		refreshLayout.setPageLoadListener(this);
		refreshLayout.init();
		contactsAdapter = new ContactsAdapter();
		// The adapter is attached only after the layout has been initialised and given its
		// listener.
		refreshLayout.setAdapter(contactsAdapter);
	}

	@Override
	public void onEvent(EventBus.Event event) {
	}

	@Override
	public void loadData(int type, int requestType) {
	}
}
