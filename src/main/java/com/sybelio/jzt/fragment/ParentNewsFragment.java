package com.sybelio.jzt.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.common.AppEventCenter;
import com.sybelio.jzt.common.AppEventCenter.AppEvent;
import com.sybelio.jzt.common.AppEventCenter.AppEventListener;
import com.sybelio.jzt.common.NativeEventCenter;
import com.sybelio.jzt.common.NativeEventCenter.NativeEvent;
import com.sybelio.jzt.common.NativeEventCenter.NativeEventListener;
import com.sybelio.jzt.common.StatisticsUtils;
import com.sybelio.jzt.manager.NewsUnreadManager;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CommonProductIsolateView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.view.ReloadListener;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.jzt.webkit.CommonWebView.PageListener;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.jzt.webkit.NativeCallJsUtils;
import com.sybelio.jzt.webkit.WebBridgeListener;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.jzt.webkit.fragment.WebViewFragmentHelper;
import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯页
 *
 */
public class ParentNewsFragment extends CommonWebViewFragment implements
		AppEventListener, NativeEventListener, ReloadListener {

	private Logger logger = new Logger("ParentNewsFragment");

	// 资讯列表页，地址后缀
	private static final String NEWS_LIST_PATH = "/view/mobile/parent/information/list";

	private WebViewFragmentHelper webViewFragment;

	private CustomErrorInfoView errorView;
	private CommonProductIsolateView productIsolateView;

	private String pageUrl = "";
	private String childUserId = "";

	/**
	 * Same scheme as the other fragment: 100 shows the page after loading finishes unless a JS
	 * confirmation is pending, and 200 is the 20 s load timeout.
	 */
	private Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 100:
				// Skipped while waiting for JS confirmation. The page then stays in loading until
				// onLoadSuccess or message 200.
				if (getActivity() != null && !getActivity().isFinishing()
						&& !waitingJsConfirm) {
					showContent(true, "");
					ParentNewsFragment.this.timeoutHandler.removeMessages(200);
				}
				break;
			case 200:
				// A success after the timeout still shows the page but leaves pageShown false.
				if (!pageShown) {
					loadTimedOut = true;
					if (getActivity() != null
							&& !getActivity().isFinishing()) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showContent(false, "页面加载超时，请点击重新加载");
							}
						});
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(message);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.parent_news_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		registerListeners();
		initViews(view);
		errorView.setForceLoading(true);
		errorView.setState(ViewState.LOADING);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initViews(View view) {
		CommonHeaderView commonHeaderView = (CommonHeaderView) view
				.findViewById(R.id.parent_new_head_view);
		// 4 is View.INVISIBLE. Both header buttons keep their space but are not drawn.
		commonHeaderView.setButtonsVisibility(4, 4);
		commonHeaderView.setCenterText("教育资讯");
		webViewContainer = (RelativeLayout) view
				.findViewById(R.id.parent_webview_container);
		commonWebView = (CommonWebView) view.findViewById(R.id.webView);

		productIsolateView = (CommonProductIsolateView) view
				.findViewById(R.id.parent_product_isolate_view);
		productIsolateView.refresh(getActivity(),
				getString(R.string.activity_main_bottom_tab_news));

		errorView = (CustomErrorInfoView) view.findViewById(R.id.error_view);
		errorView.setForceLoading(false);

		commonWebView.setPageListener((PageListener) this);
		commonWebView.setBridgeListener((WebBridgeListener) this);
		webViewFragment = new WebViewFragmentHelper();
		setFragmentHelper(webViewFragment);

		loadPage();
	}

	private void loadPage() {
		// Ids are read again on every load. An empty id is left out of the URL.
		String userId = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
		childUserId = PreferenceUtils.getString("shared_preferences_set",
				"shared_preferences_select_child_user_id", "");
		pageUrl = AppConfig.baseUrl + NEWS_LIST_PATH;
		if (!StringUtils.isEmpty(childUserId)) {
			pageUrl = UrlUtils.addParam(pageUrl, "sid", childUserId);
		}
		if (!StringUtils.isEmpty(userId)) {
			pageUrl = UrlUtils.addParam(pageUrl, "pid", userId);
		}

		errorView.setState(ViewState.LOADING);
		reload();
	}

	public void reload() {
		// Cleared before loading so the new load starts with no timeout or shown state.
		loadTimedOut = false;
		pageShown = false;
		commonWebView.clearHistory();
		commonWebView.loadUrl(UrlUtils.formatUrl(pageUrl));
		startTimeout();
		markLoadStart();
	}

	private void startTimeout() {
		// Cancels timers left from an earlier load. The new load gets 20000 ms (20 s).
		timeoutHandler.removeMessages(100);
		timeoutHandler.removeMessages(200);
		timeoutHandler.sendEmptyMessageDelayed(200, 20000);
	}

	@Override
	public void onLoadFinished() {
		markLoadEnd();
		// Each finished load queues a 100 after 3000 ms. Only startTimeout clears those still
		// pending.
		handleLoadedPage(commonWebView);

		// 如果3秒后还没有收取到js验证成功的回调，就展示content
		timeoutHandler.sendEmptyMessageDelayed(100, 3000);
	}

	@Override
	public void onUrlChecked(String url) {
		// A confirm URL waits for the JS callback. Otherwise the page is shown on the UI thread.
		if (isConfirmUrl(url)) {
			waitingJsConfirm = true;
		} else {
			waitingJsConfirm = false;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showContent(true, "");
				}
			});
		}
	}

	@Override
	public void onLoadSuccess(String url) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showContent(true, "");
				// Confirmation cancels the overall timeout.
				timeoutHandler.removeMessages(200);
			}
		});
	}

	@Override
	public void onLoadFailed() {
		String msg = getActivity() != null ? getActivity().getString(
				R.string.error_webview_data) : "";
		// The failure is reported before the error view replaces the page.
		reportLoadError(pageUrl);
		showContent(false, msg);
	}

	@Override
	public void onPageLoaded(WebView view, String url) {

	}

	private void showContent(boolean success, String errMsgStr) {
		if (success) {
			// 立马显示
			if (!loadTimedOut) {
				pageShown = true;
			}
			commonWebView.setVisibility(View.VISIBLE);
			errorView.setState(ViewState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			commonWebView.setVisibility(View.GONE);
			errorView.setStateWithMessage(ViewState.ERROR, errMsgStr);
			errorView.setRetryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 报错页面重新请求数据
					errorView.setState(ViewState.LOADING);
					if (commonWebView != null) {
						reload();
						markLoadStart();
					}
				}
			});
			StatisticsUtils.onEvent("index", "web_index_wrong");
		}
	}

	@Override
	public void onReloadRequested(int increaseBy, int totalUnfinished) {
		// The unread count is refreshed whenever attached, even when no URL exists yet and the
		// page is not reloaded.
		if (isAdded()) {
			if (commonWebView != null && !StringUtils.isEmpty(pageUrl)) {

				loadPage();
			}

			NewsUnreadManager.getInstance().refreshUnread();
		}
	}

	@Override
	public void onBridgeMessage(String message) {
		handleBridgeMessage(message);
	}

	@Override
	public void onBridgeEvent(String message) {

	}

	@Override
	public void onBridgeAction(String message) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (commonWebView != null) {
			commonWebView.destroy();
		}
		unregisterListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (commonWebView != null) {
			commonWebView.resumeTimers();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (commonWebView != null) {
			commonWebView.pauseTimers();
		}
	}

	@Override
	public void onNativeEventReceived(NativeEvent event) {
		if (event == null) {
			return;
		}
		switch (event.type) {
		case 2005:
			if (getActivity() != null) {

			}
			break;
		default:
			break;
		}
	}

	public void registerListeners() {
		AppEventCenter.registerListener(1020, this);
		NativeEventCenter.registerListener(2005, this);
		AppEventCenter.registerListener(5016, this);
		AppEventCenter.registerListener(5015, this);
	}

	public void unregisterListeners() {
		AppEventCenter.unregisterListener(5016, this);
		AppEventCenter.unregisterListener(1020, this);
		AppEventCenter.unregisterListener(5015, this);
		NativeEventCenter.unregisterListener(2005, this);
	}

	@Override
	public void onAppEventReceived(AppEvent event) {
		if (event == null) {
			return;
		}
		// 1020 calls the page's homework refresh on the UI thread. 5016 reloads the page and the
		// isolate view. 5015 refreshes only the isolate view.
		if (event.type == 1020) {
			refreshHomework();
		} else if (event.type == 5016) {
			loadPage();

			productIsolateView.refresh(getActivity(),
					getString(R.string.activity_main_bottom_tab_news));
		} else if (event.type == 5015) {
			productIsolateView.refresh(getActivity(),
					getString(R.string.activity_main_bottom_tab_news));
		}
	}

	public void refreshHomework() {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Null until initViews has run.
				if (commonWebView != null) {
					NativeCallJsUtils.invokeJsFunction(commonWebView,
							NativeCallJsFunctionName.stateHomeworkRefresh, new String[0]);
				}
			}
		});
	}

	@Override
	public String onNativeCall(String json) {

		String jsonResult = "";
		// Empty input returns an empty string, not JSON.
		if (StringUtils.isEmpty(json)) {
			return jsonResult;
		}

		JSONObject obj = new JSONObject();
		try {
			JSONObject parentObj = new JSONObject(json);
			// optString gives "" when type is missing, so anything but "0" takes the mark-read
			// branch.
			String typeValue = parentObj.optString("type");
			// Type "0" returns the unread count, for example {"count":3}. It returns {} when there
			// is no unread info.
			if (typeValue.equals("0")) {
				NewsUnreadManager.UnreadInfo info = NewsUnreadManager.getInstance()
						.getUnreadInfo();
				if (info != null) {
					obj.put("count", info.getCount());
				}
			} else {

				// Marks everything read, sends 5013 and returns {}.
				NewsUnreadManager.getInstance().markAllRead();

				AppEventCenter.sendEvent(new AppEvent(5013));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonResult = obj.toString();
		return jsonResult;
	}
}
