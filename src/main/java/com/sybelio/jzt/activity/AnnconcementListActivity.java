/*
 * Shows the paged list of announcements in a pull-to-refresh layout backed by AccountAdapter.
 * loadData builds an AnnouncementListRequest from a cursor id. RequestLoader replies through
 * onSuccess or onFailure, which cast the result and pass it to onLoadSuccess or onLoadError. The
 * first load is a type-1 refresh, the error button retries with type 2, and a type-2 refresh
 * starts a type-1 refresh. Any non-null EventBus event, such as the one the detail screen posts
 * when it closes, reloads the list from the start.
 */
package com.sybelio.jzt.activity;

import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import com.sybelio.activity.BaseActivity;
import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.AccountAdapter;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.AnnouncementListRequest;
import com.sybelio.jzt.api.AnnouncementListResponse;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.manager.RequestLoader;
import com.sybelio.jzt.manager.ResultListener;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.view.CustomFooterLoadMoreView.LoadMoreStatus;
import com.sybelio.jzt.view.LayoutChangeListener;
import com.sybelio.jzt.view.PullToRefrushFrameLayout;
import com.sybelio.jzt.view.ToastUtils;

/***
 * 
 * 公告列表
 * 
 * 
 */
public class AnnconcementListActivity extends BaseActivity implements EventBus.EventListener, ResultListener, LayoutChangeListener {


	/**
	 * Created once in the constructor and reused for each page request.
	 */
	private RequestLoader<AnnouncementListRequest, AnnouncementListResponse> presenter;

	private PullToRefrushFrameLayout refreshLayout;
	AccountAdapter adapter;
	private CommonHeaderView headerView;

	/**
	 * Cursor for the next request: "0" on a refresh or with an empty list, otherwise the id of the
	 * last item.
	 */
	private String lastId;
	
	/**
	 * Mode 1 means refresh; onLoadSuccess appends only when the mode is exactly 2.
	 */
	private int loadMode;

	/**
	 * Request type passed to the loader; type 2 on a refresh starts a type-1 refresh.
	 */
	private int requestMode;
	

	
	public AnnconcementListActivity() {
		this.presenter = new RequestLoader<AnnouncementListRequest, AnnouncementListResponse>();
		lastId="0";
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.annoncement_all_list_layout);
		initHeader();
		initRefresh();
		// 首次刷新
		loadData(1, 1);
	}

	
	private void initRefresh() {
		refreshLayout = (PullToRefrushFrameLayout) findViewById(R.id.normal_pull_to_refresh_layout_all);
		refreshLayout.enableLoadMore();
		refreshLayout.setPageLoadListener(this);
		// Retrying after an error uses a type-2 refresh, unlike the first load.
		refreshLayout.setOnErrorButtonClickListener(new PullToRefrushFrameLayout.OnErrorButtonClickListener() {
			@Override
			public void onErrorButtonClick() {
				loadData(1, 2);
			}
		});

		adapter = new AccountAdapter(this);
		refreshLayout.setAdapter(adapter);
	}

	public void initHeader() {
		headerView = (CommonHeaderView) this.findViewById(R.id.accouce_header_title_id);
		headerView.setButtonVisibility(0, 4);
		headerView.setCenterText("\u516c\u544a\u5217\u8868");
		headerView.setLeftText("\u8fd4\u56de");

		headerView.setHeaderListener(new CommonHeaderView.HeaderViewListener() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}

			@Override
			public void onRightButtonClick(View view) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	
	
	/**
	 * A null response is ignored entirely, so the refresh indicator is not completed for it.
	 */
	public void onLoadSuccess(AnnouncementListResponse response) {
		if(response!=null){
			refreshLayout.onRefreshComplete();
			
			// The loadData(1, 1) call resets loadMode to 1 before the next lines run, so this
			// response still replaces the list.
			if (requestMode == 2&&loadMode==1) {
					loadData(1, 1);
			}
			// Any mode other than 2 replaces the adapter contents; for example, a refresh after an
			// event discards pages appended earlier.
			if(loadMode==2){
				adapter.addData(response.getList());
			}else{
				adapter.setData(response.getList());
			}		
			adapter.notifyDataSetChanged();
			refreshLayout.setErrorState(ErrorViewState.SUCCESS);
			refreshLayout.setLoadMoreState(LoadMoreStatus.enLoadMoreStatusClick);
			adapter.notifyDataSetChanged();
		}		
	}

	

	/**
	 * The message is the server's text when present, else a string for code 1003, 1001 or
	 * ERROR_PARSE; other codes and a null response leave it null.
	 */
	public void onLoadError(AnnouncementListResponse response) {
		refreshLayout.onRefreshComplete();
		String toastString = null;
		if (response != null) {
			if (StringUtils.isEmpty(response.getErrorMessage())) {
				if (response.getErrorCode() == 1003) {
					toastString = getString(R.string.error_no_network);
				} else if (response.getErrorCode() == 1001) {
					toastString = getString(R.string.error_network_connect);
				} else if (response.getErrorCode() == BaseApiResponse.ERROR_PARSE) {
					toastString = getString(R.string.error_data_parse);
				}
			} else {
				toastString = response.getErrorMessage();
			}
		}
		// A missing or empty list shows the error in place of the list; otherwise the items stay
		// and the message appears as a toast.
		if (adapter.getData() == null || adapter.getData().size()==0) {
			refreshLayout.setErrorInfo(ErrorViewState.ERROR, toastString);
		} else {
			ToastUtils.makeText(toastString).show();
		}
	}

	/**
	 * mode 为 1 时从头刷新，否则按列表最后一条的ID加载更多
	 */
	@Override
	public void loadData(int mode, int type) {
		// Example: if the last loaded item has id "40", loadData(2, ...) sends "40" as the cursor,
		// and loadData(1, ...) sends "0" again.
		this.loadMode=mode;
		this.requestMode=type;
		if (this.loadMode == 1) {
			refreshLayout.setMode(com.sybelio.library.pulltorefresh.internal.PullMode.PULL_FROM_START);
			lastId = "0";
		}else{
			if(adapter!=null){
				if(adapter.getData()==null||adapter.getData().size()==0){
					lastId = "0";
				}else{
					lastId = ((AnnouncementListResponse.AnnouncementItem) adapter.getData().get(adapter.getCount() - 1)).getId();
				}
			}
		}
		presenter.load(new AnnouncementListRequest(lastId), this, type);
	}

	
	

	@Override
	public void onFailure(Object result) {
		onLoadError((AnnouncementListResponse) result);
	}

	@Override
	public void onSuccess(Object result) {
		onLoadSuccess((AnnouncementListResponse) result);
	}


	@Override
	public void onEvent(EventBus.Event event) {
		// Any non-null event starts a type-1 refresh, whatever its id.
		if(event!=null){
			loadData(1,1);
		}
		
	}

}
