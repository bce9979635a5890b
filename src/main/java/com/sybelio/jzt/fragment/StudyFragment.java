/*
 * Hosts the learning page in a web view and keeps a loading/error overlay in step with it. The
 * page URL is built from the child and parent ids stored in preferences. Every load goes through
 * reloadPage, which resets the load flags and starts a 20-second timeout. Web-view callbacks and a
 * 3-second timer then decide through showPageState whether the page or the error view is shown.
 * App events and show/hide changes decide when the URL is rebuilt and reloaded.
 */
package com.sybelio.jzt.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.manager.DataEventCenter;
import com.sybelio.jzt.manager.EventCenter;
import com.sybelio.jzt.manager.StatisticsUtils;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonProductIsolateView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.OnReloadListener;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.jzt.webkit.fragment.WebViewFragmentHandler;

/**
 * 学习 fragment
 */
public class StudyFragment extends CommonWebViewFragment implements EventCenter.OnEventListener,
		DataEventCenter.OnDataEventListener, OnReloadListener {

	private com.sybelio.logger.Logger log = new com.sybelio.logger.Logger("BabyFragment");
	private CommonWebView webView;
	private CustomErrorInfoView errorView;
	/**
	 * Last built page URL. loadStudyUrl rebuilds it, while reloadPage and the retry button reuse
	 * it unchanged. onReloadRequested acts only when it is non-empty.
	 */
	private String webUrl = "";
	private WebViewFragmentHandler webViewFragment;
	private static final String INDEX_PATH = "parentMobile/learning/index.vpage";
	private String selectedChildId = "";

	/**
	 * 标记用户是否在看学习页面
	 */
	private boolean userVisible = true;

	/**
	 * 产品隔离view
	 */
	private CommonProductIsolateView productIsolateView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.study_fragment, container, false);
		return view;
	}

	/**
	 * Events are registered before the views are bound, and bindViews has already started the
	 * first load. The full-screen setting here overrides the non-full-screen one applied inside
	 * bindViews.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		registerEvents();
		bindViews(view);
		errorView.setFullScreen(true);
		errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPageLoaded(WebView view, String url) {
	}

	/**
	 * resumeTimers and pauseTimers act on every web view in the process, not only this one, so
	 * they follow this fragment's resume and pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.resumeTimers();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.pauseTimers();
		}
	}

	/**
	 * webView and errorView are null until this runs, so it must come before any load. It ends by
	 * building and loading the URL, so the first load starts as soon as the view exists.
	 */
	private void bindViews(View contentView) {
		webView = (CommonWebView) contentView.findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) contentView.findViewById(R.id.error_view);
		errorView.setFullScreen(false);
		webView.setOnPageStateListener((CommonWebView.OnPageStateListener) this);
		webView.setWebViewLoadListener((com.sybelio.jzt.webkit.WebViewLoadListener) this);
		productIsolateView = (CommonProductIsolateView) contentView.findViewById(R.id.parent_product_isolate_view);
		productIsolateView.checkIsolate(getActivity(), getString(R.string.activity_main_bottom_tab_study));
		webViewFragment = new WebViewFragmentHandler();
		setFragmentHandler(webViewFragment);

		loadStudyUrl();
	}

	/**
	 * 加载学习URL
	 */
	private void loadStudyUrl() {
			String loginUserId = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
			selectedChildId = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");
			webUrl = com.sybelio.jzt.AppConfig.WEB_BASE_URL + INDEX_PATH;
			// Each id is added only when it is non-empty and the user is logged in. With both set,
			// sid is appended and then pid; when logged out, the URL is just the base plus
			// INDEX_PATH.
			if (!StringUtils.isEmpty(selectedChildId)&&MyApplication.getInstance().isLoggedIn()) {
				webUrl = UrlUtils.addParam(webUrl, "sid", selectedChildId);
			}
			if (!StringUtils.isEmpty(loginUserId)&&MyApplication.getInstance().isLoggedIn()) {
				webUrl = UrlUtils.addParam(webUrl, "pid", loginUserId);
			}
			errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
			reloadPage();
	}

	/**
	 * 重新加载页面
	 */
	public void reloadPage() {
		// Both flags are cleared first so the new load's timeout and success handling start fresh.
		// History is cleared so the reloaded page is the only entry.
		timedOut = false;
		pageLoaded = false;
		webView.clearHistory();
		webView.loadUrl(UrlUtils.formatUrl(webUrl));
		startLoadTimeout();
		onStartLoading();
	}

	/**
	 * 启动页面加载倒计时
	 */
	private void startLoadTimeout() {
		// 20秒没加载完成则表明页面加载问题，显示错误页面
		timeoutHandler.removeMessages(100);
		// Removing pending 100 and 200 drops timers left from an earlier load, so a stale timeout
		// or delayed show cannot act on this one.
		timeoutHandler.removeMessages(200);
		timeoutHandler.sendEmptyMessageDelayed(200, 20 * 1000);
	}

	/**
	 * 页面加载成功
	 */
	@Override
	public void onLoadFinished() {
		onPageLoadedHelper();
		onPageLoadedFinish(webView);
		// 3秒后直接显示页面
		timeoutHandler.sendEmptyMessageDelayed(100, 3 * 1000);
	}

	@Override
	public void onUrlChecked(String url) {
		// Records whether the URL was intercepted. Only a non-intercepted URL shows the page right
		// away, through runOnUiThread so the views change on the UI thread.
		if(isInterceptUrl(url)){
			pageBlocked = true;
		}else{
			pageBlocked = false;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showPageState(true, "");
				}
			});
		}
	}

	@Override
	public void onLoadSuccess(String url) {
		// Skipped once the fragment is detached. On success the pending 20-second timeout is
		// removed so it cannot later replace the page with the error view.
		if(isAdded()){
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showPageState(true, "");
					timeoutHandler.removeMessages(200);
				}
			});
		}
	}

	/**
	 * 加载失败
	 */
	@Override
	public void onLoadFailed() {
		// Falls back to an empty message when detached, so the error view still switches state and
		// the failure is still reported.
		String message = getActivity() != null ? getActivity().getString(R.string.error_webview_data) : "";
		showPageState(false, message);
		reportLoadError(webUrl);
	}

	/**
	 * 页面加载状态
	 * 
	 * @param success
	 *            成功失败
	 * @param message
	 *            错误信息
	 */
	private void showPageState(boolean success, String message) {
		// pageLoaded is set only while the timeout has not fired. After timedOut is set, a late
		// success still shows the page but leaves pageLoaded false until reloadPage resets both
		// flags.
		if (success) {
			// 如果页面加载过成功，就不再显示请求错误
			if (!timedOut) {
				pageLoaded = true;
			}

			// 显示网页
			webView.setVisibility(View.VISIBLE);
			// 影藏错误页面
			errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			// 影藏网页
			webView.setVisibility(View.GONE);
			// 显示错误页面
			errorView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, message);
			// Retry reloads the last webUrl without rebuilding it, and only while the web view
			// exists.
			errorView.setOnRetryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
					if (webView != null) {
						reloadPage();
					}
				}
			});

			// Every error display sends this statistics event, timeouts included.
			StatisticsUtils.onEvent("index","web_index_wrong");
		}
	}

	/**
	 * 加载网页超时
	 */
	private Handler timeoutHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 100 is the delayed show from onLoadFinished. Unless the activity is
			// finishing or the URL was blocked, it shows the page and cancels the timeout. Message
			// 200 is the 20-second timeout from startLoadTimeout. If no success has set
			// pageLoaded, it marks timedOut and shows the timeout error.
			switch (msg.what) {
			// 超时后直接显示网页，不管还有没在加载
			case 100:
				// 页面被拦截时不显示
				if (getActivity() != null && !getActivity().isFinishing() && !pageBlocked) {
					showPageState(true, "");
					timeoutHandler.removeMessages(200);
				}
				break;
			// 加载超过一定时间后，显示网页请求错误
			case 200:
				if (!pageLoaded) {
					// 标记页面已经显示错误
					timedOut = true;
					if (getActivity() != null && !getActivity().isFinishing()) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 显示错误提示页面
								showPageState(false, "页面加载超时，请点击重新加载");
							}
						});
					}
				}

				break;
			
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onReloadRequested(int retryCount, int progress) {
		// Honoured only once the fragment is attached and has a web view and a built URL. The URL
		// is then rebuilt from current preferences rather than reused; retryCount and progress are
		// not read.
		if (isAdded() && webView != null && !StringUtils.isEmpty(webUrl)) {
			loadStudyUrl();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
		// Pairs with registerEvents in onViewCreated.
		unregisterEvents();
	}

	/**
	 * 注册接受消息类型
	 */
	public void registerEvents() {
		// Every type registered here must also be removed in unregisterEvents, and
		// onAppEventReceived handles these three.
		EventCenter.register(1018, this);
		EventCenter.register(5016, this);
		EventCenter.register(5015, this);
	}

	/**
	 * 反注册接受消息类型
	 */
	public void unregisterEvents() {
		EventCenter.unregister(1018, this);
		EventCenter.unregister(5016, this);
		EventCenter.unregister(5015, this);
	}

	/**
	 * app消息回调
	 */
	@Override
	public void onAppEventReceived(EventCenter.AppEvent appEvent) {
		if (appEvent != null) {
			// 1018 reloads only while the fragment is hidden, so a page the user is viewing is not
			// reset. 5016 always reloads and rechecks isolation, while 5015 only rechecks
			// isolation.
			if (appEvent.type == 1018) {
				if (!userVisible) {
					loadStudyUrl();
				}
			} else if (appEvent.type == 5016) {
				loadStudyUrl();
				productIsolateView.checkIsolate(getActivity(), getString(R.string.activity_main_bottom_tab_study));
			}else if(appEvent.type == 5015){
				productIsolateView.checkIsolate(getActivity(), getString(R.string.activity_main_bottom_tab_study));
			}
		}
	}

	@Override
	public void onDataEventReceived(DataEventCenter.DataEvent dataEvent) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// 设置是否获得焦点
		super.setUserVisibleHint(!hidden);
		// userVisible mirrors the hidden state for onAppEventReceived, and the visibility hint is
		// set to the opposite of hidden.
		if (hidden) {
			userVisible = false;
		} else {
			userVisible = true;
		}
	}

	@Override
	public void onBridgeMessage(String message) {
		super.onBridgeMessage(message);
	}
}
