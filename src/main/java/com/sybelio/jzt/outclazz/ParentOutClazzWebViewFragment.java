/*
 * Shows a web page in the system-WebView-based CommonWebView with the same header, overlay and
 * navigation flow as the Crosswalk fragment. onViewCreated wires the JavaScript bridge and the
 * listeners, then loadPageLater posts the first load of currentUrl to the handler. onLoadError,
 * onLoadStateChanged and applyOrientation move the error view between LOADING, ERROR and SUCCESS
 * and update loadFinished and loading. Unlike the Crosswalk variant, this fragment forwards
 * onResume and onPause to the web view. openFragment stacks the next page, choosing its engine
 * through createPageFragment.
 */
package com.sybelio.jzt.outclazz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.crosswalk.CrossWalkSupport;
import com.sybelio.jzt.h.UrlReportHelper;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.jzt.webkit.NativeCallJsUtils;
import com.sybelio.jzt.webkit.ParentCommonJsCallNativeInterface;
import com.sybelio.jzt.webkit.WebViewPageListener;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

public class ParentOutClazzWebViewFragment extends
		ParentOutClazzBaseWebViewFragment implements CommonHeaderView.HeaderActionListener,
		CommonWebView.CommonWebViewListener {
	// 错误容器
	private CustomErrorInfoView errorView;

	// 网页视图
	private CommonWebView webView;

	// WebView容器
	private RelativeLayout webContainer;

	// 通用头部
	private CommonHeaderView headerView;

	// 加载状态
	private boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.parent_outclazz_common_webivew_layout,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerView = (CommonHeaderView) view
				.findViewById(R.id.parent_common_webivew_header);
		errorView = (CustomErrorInfoView) view
				.findViewById(R.id.parent_outclazz_error_view);
		webView = (CommonWebView) view
				.findViewById(R.id.parent_outclazz_webView);
		webContainer = (RelativeLayout) view
				.findViewById(R.id.parent_webview_container);
		// showCloseButton decides the chrome: false keeps the header visible; true hides it and
		// sets exitConfirmPending.
		if (!showCloseButton) {
			headerView.setVisibility(View.VISIBLE);
		} else {
			exitConfirmPending = true;
			headerView.setVisibility(View.GONE);
		}
		UrlReportHelper.reportWebViewUrl(getActivity(), currentUrl);
		webView.addJsInterface(new ParentCommonJsCallNativeInterface(this));
		webView.setCommonWebViewListener((CommonWebView.CommonWebViewListener) this);
		webView.setPageListener((WebViewPageListener) this);
		webView.setExtraHeaders(params);
		if (!StringUtils.isEmpty(title)) {
			headerView.setTitle(title);
		}
		headerView.setHeaderActionListener(this);
		loadPageLater();
		// Warns only when a connection exists and its type is not "wifi"; with no network at all,
		// no toast appears.
		if (!StringUtils.isEqual(NetworkUtils.getNetworkType(getActivity()), "wifi")
				&& NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.makeText("正处于移动网络").show();
		}
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reapplies the fullscreen flags on every touch while fullScreen is set; returning
				// false lets the web view still handle the event.
				if (fullScreen) {
					webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
				}
				return false;
			}
		});
		if (AppConfig.isDebugMode()) {
			ToastUtils.makeText("系统内核").show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (fullScreen){
			webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		// Resumes the WebView along with the fragment, pairing with the onPause call below.
		webView.onResume();
	}

	@Override
	public void onPause() {
		// Pauses the WebView's extra processing before the fragment itself pauses.
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Detaches, pauses and destroys the view, then nulls the field so loadPage and
		// onExitCancelled, which check for null, do nothing afterwards.
		if (webView != null) {
			webContainer.removeView(webView);
			webView.onPause();
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onHeaderButtonClick(int which) {
		// Only button 0 is handled, and it routes to handleBack; other indices are ignored.
		switch (which) {
		case 0:
			handleBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callJsFunction(Object args, Object[] params) {
		if (isAdded()) {
			NativeCallJsUtils.invokeJsFunction(webView, args, params);
		}
	}

	@Override
	protected void openFragment(Bundle args, String tag, String value) {
		// The tag chooses the next page's engine, and value serves as both its fragment tag and
		// its back-stack name, so popping that entry shows this page again.
		Fragment next = createPageFragment(tag);
		next.setArguments(args);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.parent_fragment_group, next, value).show(next);
		ft.hide(this);
		ft.addToBackStack(value);
		// Commits even after the activity saved its state, but the change can be lost if that
		// state is restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void loadPage(String url) {
		if (isAdded() && webView != null) {
			currentUrl = url;
			// Relative paths get the WebView base prefix: "news/1.html" becomes BASE_URL_WEBVIEW +
			// "news/1.html", while any URL whose lowercase form starts with "http" is kept as
			// typed.
			if (!(currentUrl.toLowerCase().startsWith("https") || currentUrl
					.toLowerCase().startsWith("http"))) {
				currentUrl = AppConfig.BASE_URL_WEBVIEW + currentUrl;
			}
			errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
			loadFinished = false;
			// Clears history before loading so back navigation cannot reach earlier pages.
			webView.clearHistory();
			webView.loadUrl(UrlUtils.buildUrl(currentUrl));
		}
	}

	@Override
	public void updateHeader(final String title, final int mode,
			final int backgroundColor) {
		if (isAdded()) {
			// The header changes run on the UI thread; an empty title keeps the current one, while
			// mode and color are always applied.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!StringUtils.isEmpty(title)) {
						headerView.setTitle(title);
					}
					headerView.setHeaderMode(mode);
					headerView.setBackgroundColor(backgroundColor);
				}
			});
		}
	}

	@Override
	public void applyOrientation() {
		// Reveals the page unless showLoading has set loading; in that case only
		// onLoadStateChanged with false reveals it.
		if (isAdded() && !loading) {
			showContent("");
		}
	}

	@Override
	protected void onLoadStateChanged(boolean transparent, String backgroundColor) {
		// transparent true keeps the loading overlay; false reveals the page.
		if (transparent) {
			showLoading(backgroundColor);
		} else {
			showContent(backgroundColor);
		}
	}

	@Override
	protected void onUrlChanged(String url) {
	}

	@Override
	protected void updateWebViewState(boolean canGoBack, boolean canGoForward,
			String currentUrl, int controlSize, String statusBarColor) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Forwards to the base overload with this fragment's web view, on the UI
					// thread.
					updateWebViewState(webView, canGoBack, canGoForward,
							currentUrl, controlSize);
				}
			});
		}
	}

	public void showContent(final String params) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Marks the load finished, shows the web view and hides the overlay through
					// the SUCCESS state.
					loadFinished = true;
					webView.setVisibility(View.VISIBLE);
					errorView
							.setState(com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState.SUCCESS);
				}
			});
		}
	}

	public void showLoading(String params) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Setting loading makes later applyOrientation calls leave the overlay in
					// place.
					loading = true;
					errorView
							.setState(com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState.LOADING);
				}
			});
		}
	}

	@Override
	public void onLoadError() {
		if (isAdded()) {
			// Shows the timeout text and turns the error view into a retry target that reloads
			// currentUrl, which already carries its prefix.
			errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR,
					getString(R.string.error_webview_timeout_data));
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadPage(currentUrl);
				}
			});
		}
	}

	@Override
	protected void onExitCancelled() {
		// Restores fullscreen after an exit prompt is cancelled; these flags omit LAYOUT_STABLE.
		if (fullScreen && webView != null) {
			webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	// 通过handler异步加载当前页面
	protected void loadPageLater() {
		// The load runs from a posted handler message instead of inside onViewCreated.
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadPage(currentUrl);
			}
		});
	}

	// 根据内核类型创建下一个页面
	protected Fragment createPageFragment(String cacheMode) {
		// Returns a Crosswalk fragment only when Crosswalk is available and the mode equals
		// "crossWalk"; any other mode gives this system WebView fragment.
		return CrossWalkSupport.isAvailable(getActivity())
				&& StringUtils.isEqual(cacheMode, "crossWalk") ? new ParentOutClazzCrossWalkFragment()
				: new ParentOutClazzWebViewFragment();
	}

	@Override
	public void onStatusChanged(String shareContent, int shareUrl) {
		super.onStatusChanged(shareContent, shareUrl);
	}

	@Override
	public void onStatusMessage(String shareContent, String shareUrl) {
		super.onStatusMessage(shareContent, shareUrl);
	}
}
