/*
 * Shows one class announcement, with its detail as a list header, its entries as a paged list
 * below it, and an input box for posting a new entry. loadData builds an AnnouncementDetailRequest
 * from a cursor id and the announcement id. RequestLoader answers through onSuccess or onFailure,
 * which cast the result and pass it to onLoadSuccess or onLoadError. A refresh of request type 2
 * is followed by a type-1 refresh of the same announcement, which either result handler can start.
 * A successful post reloads from the start, and finish() posts event 1010 on EventBus.
 */
package com.sybelio.jzt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import com.sybelio.activity.BaseActivity;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.AnnouncementDetailAdapter;
import com.sybelio.jzt.api.AnnouncementDetailRequest;
import com.sybelio.jzt.api.AnnouncementDetailResponse;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.PublishRequest;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.event.DataLoader;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.manager.RequestLoader;
import com.sybelio.jzt.manager.ResultListener;
import com.sybelio.jzt.view.AnnoucementDetailHeadView;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CommonPublishSorceView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.view.CustomFooterLoadMoreView.LoadMoreStatus;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.LayoutChangeListener;
import com.sybelio.jzt.view.PullToRefrushFrameLayout;
import com.sybelio.jzt.view.ToastUtils;

/***
 * 班级公告详情
 * 
 * 
 */
public class AnnconcementDetailActivity extends BaseActivity implements EventBus.EventListener, DataLoader.DataListener,
		ResultListener, LayoutChangeListener {
	
	/**
	 * 公告ID
	 * */
	public static final String EXTRA_ANNOUNCEMENT_ID = "announcement_id";

	private Logger logger = new Logger("NotificationFragment");

	/**
	 * Created once in the constructor and reused for every page; it reports back to this activity
	 * as its ResultListener.
	 */
	private RequestLoader<AnnouncementDetailRequest, AnnouncementDetailResponse> presenter;

	PullToRefrushFrameLayout refreshLayout;
	AnnouncementDetailAdapter adapter;
	private CommonHeaderView headerView;

	/**
	 * Cursor sent with each request: "0" for a refresh or an empty list, otherwise the id of the
	 * last entry in the adapter.
	 */
	private String lastId;

	private Context context;

	private String announcementId;
	
	/**
	 * Read from the "fragment_open_type" extra; when it is present, finish() reopens MainActivity
	 * with it.
	 */
	private Class<?> openType;

	/**
	 * Mode of the latest loadData call: 1 means refresh from the start, and any other value means
	 * load more.
	 */
	private int loadMode;

	/**
	 * Type of the latest loadData call, passed to the loader; both result handlers read it to
	 * decide whether to start a type-1 refresh.
	 */
	private int requestMode;
	
	AnnoucementDetailHeadView headView;

	/**
	 * Turns true the first time addHeadView runs, whether or not a detail was available, so later
	 * refreshes never rebuild the header.
	 */
	private boolean headAdded;

	private AnnouncementDetailResponse.AnnouncementDetail headInfo;

	CommonPublishSorceView publishView;

	Dialog progressDialog;
	
	/**
	 * Sent with every post and reset to empty after a successful one.
	 */
	String extraText="";

	boolean hasPublished = false;
	

	/**
	 * Starts with cursor "0" and no header, so the first refresh requests from the beginning.
	 */
	public AnnconcementDetailActivity() {
		this.presenter = new RequestLoader<AnnouncementDetailRequest, AnnouncementDetailResponse>();
		lastId = "0";
		headAdded = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_annoncement_list_view);
		announcementId = getIntent().getStringExtra(EXTRA_ANNOUNCEMENT_ID);
		openType=(Class<?>) getIntent().getSerializableExtra("fragment_open_type");
		// The views must be bound before the first loadData, which calls refreshLayout.setMode and
		// reads the adapter.
		initHeader();
		initListView();
		initPublishView();
		// 首次刷新
		loadData(1, 2);
	}
	
	private void initPublishView(){
		publishView = (CommonPublishSorceView) findViewById(R.id.community_publish_view_id);
		// Pressing send posts whatever text is in the input box.
		publishView.setSendClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishAnnouncement(publishView.getInputText());
			}
		});
	}

	private void initListView() {
		refreshLayout = (PullToRefrushFrameLayout) findViewById(R.id.normal_pull_to_refresh_layout1);
		refreshLayout.enableLoadMore();
		refreshLayout.setPageLoadListener(this);
		refreshLayout.setOnErrorButtonClickListener(new PullToRefrushFrameLayout.OnErrorButtonClickListener() {
			@Override
			public void onErrorButtonClick() {
				// Retrying after an error repeats the initial type-2 refresh.
				loadData(1, 2);
			}
		});

		adapter = new AnnouncementDetailAdapter(this);
		refreshLayout.setAdapter(adapter);
		
		
		
	}

	public void initHeader() {
		headerView = (CommonHeaderView) this.findViewById(R.id.accouce_header_title_id);
		headerView.setButtonVisibility(0, 4);
		headerView.setCenterText("\u73ed\u7ea7\u516c\u544a");
		headerView.setLeftText("\u8fd4\u56de");

		headerView.setHeaderListener(new CommonHeaderView.HeaderViewListener() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}

			// The right button has no action on this screen.
			@Override
			public void onRightButtonClick(View view) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These calls, paired with the ones in onPause, let the Umeng and JPush SDKs track when
		// this screen is in the foreground.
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
	 * For a refresh, it replaces the list and builds the header on the first response. For load
	 * more, it appends only when the type is 2, and an empty page hides the footer and shows a
	 * toast. Every path that reaches the end marks the layout successful and re-enables
	 * click-to-load-more.
	 */
	public void onLoadSuccess(AnnouncementDetailResponse response) {
		refreshLayout.onRefreshComplete();
		if (loadMode == 1) {
			if (requestMode == 2) {
				// A type-2 refresh with no detail keeps the loading state visible while the type-1
				// refresh runs.
				if (response.getDetail() == null) {
					refreshLayout.setErrorState(ErrorViewState.LOADING);
				}
				// This call overwrites loadMode and requestMode with 1 before the rest of the
				// method runs; the remaining steps read only loadMode, which stays 1.
				loadData(1, 1);
				// With neither entries nor detail there is nothing to show, so the method returns
				// before touching the adapter and leaves the loading state for the type-1 result.
				if ((response.getList() == null || response.getList().size() == 0)&& response.getDetail()==null) {
					return;
				}
			}
			adapter.setData(response.getList());
			// The detail is captured only while no header exists; for example, the reload after a
			// post keeps the original header.
			if (!headAdded) {
					headInfo=response.getDetail();
				addHeadView();
			}
		} else {
			// 加载更多时不刷新头部信息
			if (requestMode == 2) {
				// An empty page ends paging: the footer is hidden and the success state is not
				// set.
				if (response.getList() == null || response.getList().size() == 0) {
					ToastUtils.makeText("\u6682\u65e0\u66f4\u591a\u6570\u636e").show();
					refreshLayout.setLoadMoreState(LoadMoreStatus.enLoadMoreStatusHide);
					return;
				}
				adapter.addData(response.getList());
			}

		}
		refreshLayout.setErrorState(ErrorViewState.SUCCESS);
		refreshLayout.setLoadMoreState(LoadMoreStatus.enLoadMoreStatusClick);
		adapter.notifyDataSetChanged();
	}

	/**
	 * headAdded turns true before the null check, so if the first detail is null, no header is
	 * ever added.
	 */
	private void addHeadView() {
		if (!headAdded) {
			headAdded = true;
			headView = (AnnoucementDetailHeadView) LayoutInflater.from(this).inflate(
					R.layout.class_anncouncment_head_view_top, null);
			if(headInfo!=null){
				headView.setData(headInfo.getAvatar(), headInfo.getAuthor(), headInfo.getTime(), headInfo.getContent(), headInfo.getImages());
				refreshLayout.addHeaderView(headView);
				// Tapping the header's teacher-all control closes the screen through finish().
				headView.setTeacherAllClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
					
		}
	}

	/**
	 * For a type-2 request, the error is not shown. It starts the type-1 refresh and shows the
	 * loading state unless a detail and entries are already on screen. Otherwise, the message is
	 * the server's text when present, else a string for code 1003, 1001 or ERROR_PARSE, else null.
	 */
	public void onLoadError(AnnouncementDetailResponse response) {
		refreshLayout.onRefreshComplete();
		if (requestMode == 2) {
			if (response != null && response.getDetail() != null && adapter.getData().size() != 0) {
			} else {
				refreshLayout.setErrorState(ErrorViewState.LOADING);
			}
			loadData(1, 1);
		} else {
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
			// With an empty list, the message fills the error view; otherwise the entries stay and
			// the message appears as a toast.
			if (adapter.getData().size() == 0) {
				refreshLayout.setErrorInfo(ErrorViewState.ERROR, toastString);
			} else {
				ToastUtils.makeText(toastString).show();
			}
		}
	}

	@Override
	public void onDataEvent(DataLoader.DataEvent message) {
	}

	/**
	 * mode 为 1 时从头刷新，否则按列表最后一条的ID加载更多
	 */
	@Override
	public void loadData(int mode, int type) {
		// A call with mode 1 always sends "0" and pulls from the start again; any other mode pages
		// from the last loaded entry.
		this.loadMode = mode;
		this.requestMode = type;
		if (this.loadMode == 1) {
			refreshLayout.setMode(com.sybelio.library.pulltorefresh.internal.PullMode.PULL_FROM_START);
			lastId = "0";
		} else {
			if (adapter != null) {
				if (adapter.getData() == null || adapter.getData().size() == 0) {
					lastId = "0";
				} else {
					// For example, entries with ids 15, 12 and 9 give lastId "9" for the next
					// page.
					lastId = ((AnnouncementDetailResponse.DetailItem) adapter.getData().get(adapter.getCount() - 1)).getId();
				}
			}
		}
		presenter.load(new AnnouncementDetailRequest(lastId, announcementId), this, type);
	}

	@Override
	public void onSuccess(Object result) {
		// The loader hands back an untyped result, which is cast to the detail response here.
		onLoadSuccess((AnnouncementDetailResponse) result);
	}

	@Override
	public void onFailure(Object result) {
		onLoadError((AnnouncementDetailResponse) result);
	}

	@Override
	public void onEvent(EventBus.Event event) {

	}
	
	/**
	 * Shows a progress dialog, then sends the text and extraText for this announcement. On
	 * failure, the dialog closes and a toast appears, using a generic retry message when no code
	 * matches. On success, the input is cleared and the detail is reloaded from the start with a
	 * type-2 request.
	 */
	private void publishAnnouncement(String text) {
		progressDialog = DialogFactory.createLoadingDialog(AnnconcementDetailActivity.this, "\u6b63\u5728\u53d1\u8868\u4e2d...,\u8bf7\u7a0d\u7b49");
		progressDialog.show();
		PublishRequest publishRequest = new PublishRequest(announcementId, text,extraText);
		RequestManager.request(publishRequest, new ResponseCallback<BaseApiResponse>() {
			@Override
			public void onFailure(int errorCode, String message) {
				progressDialog.dismiss();
				String toastString = "发表失败，请重试";
				if (StringUtils.isEmpty(message)) {
					if (errorCode == 1003) {
						toastString = getString(R.string.error_no_network);
					} else if (errorCode == 1001) {
						toastString = getString(R.string.error_network_connect);
					} else if (errorCode == BaseApiResponse.ERROR_PARSE) {
						toastString = getString(R.string.error_data_parse);
					}
				} else {
					toastString = message;
				}
				ToastUtils.makeText(toastString).show();
			}

			@Override
			public void onSuccess(BaseApiResponse result) {
				progressDialog.dismiss();
				ToastUtils.makeText("发表成功").show();
				publishView.clearInput();
				// Reloading from the start picks up the new entry, while the header stays as built
				// because headAdded is already true.
				loadData(1, 2);
				extraText="";
			}
		});
	}
	

	@Override
	public void finish() {
		// When an open type was passed in, MainActivity is started again with the same extra
		// before this screen closes.
		if(openType!=null){
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("fragment_open_type", openType);
			startActivity(intent);
		}
		// AnnconcementListActivity.onEvent reloads its list on any non-null event, so this post
		// can refresh that list.
		EventBus.post(new EventBus.Event(1010));
		super.finish();
	}

}
