/*
 * Hosts a web page inside a JavaScript bridge and answers the page's calls with native screens,
 * pickers, a comment bar, a top bar and a video player. onCreate reads launch arguments and
 * registers EventBus listeners, onViewCreated builds the header, content and video views and posts
 * the first loadPage, and onDestroy unregisters. Load state is shared through hasLoaded,
 * loadTimedOut and isParentSource and shown on the error view. loadPage, the handler's finished
 * and timeout messages and the page's own ready calls all read or set these flags. Most replies go
 * back to the page twice through callJsFunction: once as a CustomEvent via dispatchEvent and once
 * through a named callback.
 */
package com.sybelio.jzt.webkit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerCallback;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.VideoProgressStore;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.NewsCommentRequest;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.activity.OfficialAccountListActivity;
import com.sybelio.jzt.activity.takeimage.ImageActivity;
import com.sybelio.jzt.activity.user.ParentBindChildPhoneActivity;
import com.sybelio.jzt.activity.user.school.ParentChooseSchoolActivity;
import com.sybelio.jzt.arouter.ParentARouterManager;
import com.sybelio.jzt.bean.PrimaryPreviewPicsFromJS;
import com.sybelio.jzt.customerservice.CustomerServiceActiivty;
import com.sybelio.jzt.fragment.news.ParentSearchKeyActivity;
import com.sybelio.jzt.helper.HostIpResolver;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.util.TimeUtils2;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.video.ParentWebViewAndVideoPlayView;
import com.sybelio.jzt.video.VideoPlaylist;
import com.sybelio.jzt.video.model.VideoFolder;
import com.sybelio.jzt.video.model.VideoItem;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.view.DatePickerHelper;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.commonwheel.WheelPickerHelper;
import com.sybelio.jzt.view.webviewcommentview.CommomCommentView;
import com.sybelio.jzt.webkit.HydraWebView;
import com.sybelio.jzt.webkit.JsCallBackEventConstant;
import com.sybelio.jzt.webkit.JsCallbackNames;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.framgent.event.CustomEvent;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.log.Logger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.PageListener;
import com.sybelio.webkit.webview.FileCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用webview
 * 
 */
public class CommonWebViewFragment extends CommonAbstractBaseWebViewFragment implements View.OnClickListener,
		EventBus.EventListener, ChromeClientListener, PageListener {
	/**
	 * Top bar. initHeaderView sets its visibility from headerVisibility, hideHeaderView and
	 * showCloseButton; setTopBarInfo and onFullscreenChanged change it later.
	 */
	protected CommonHeaderView headerView;
	/** 界面定义的view */
	protected LinearLayout defineLayout;

	protected RelativeLayout webViewContainer;

	/** 错误view **/
	protected CustomErrorInfoView errorView;

	/**
	 * Set by the page through goHome. When it equals "0" and the page can go back, goBack tears
	 * down the WebView and finishes the activity instead of stepping back in history.
	 */
	protected String goHomeParams = "";

	/**
	 * Titles in the order the page reports them. popTitle shows the previous one after a history
	 * step back, and reload drops the top entry because the reloaded page reports its title again.
	 */
	protected Stack<String> titleStack = new Stack<String>();

	private boolean pageLoadFlag = false;

	protected String webViewTitle = "";

	/**
	 * Read from key_head_view_visible; the default 0 equals View.VISIBLE.
	 */
	protected int headerVisibility = 0;

	protected TextView commentCancelButton;

	protected TextView commentSendButton;

	protected EditText commentEdit;

	protected LinearLayout commentLayout;

	protected Dialog loadingDialog;

	protected TextView singleBackButton;

	/**
	 * Static, so it holds the last title received by any instance of this fragment. The share
	 * action falls back to it when no share title or content was supplied.
	 */
	protected static String pageTitle;

	/** The title the last page received; MyBaseWebViewActivity reports it as its page title. */
	public static String getCurrentTitle() {
		return pageTitle;
	}

	/** 页面加载完成的消息 */
	public static final int MSG_LOAD_FINISHED = 100;
	/** 页面加载超时的消息 */
	public static final int MSG_LOAD_TIMEOUT = 200;
	/**
	 * Default wait of 20,000 ms before MSG_LOAD_TIMEOUT shows the error page; htmlLoadStart can
	 * replace it with a period the page supplies.
	 */
	public static final long LOAD_TIMEOUT_MILLIS = 20 * 1000;
	public static int REQUEST_CODE_DATA_WIDGET = 200;

	protected PageLoadTimer pageLoadTimer;

	protected ParentWebViewAndVideoPlayView videoPlayView;

	/**
	 * URL that the top bar right button opens through ParentNavigator when no page callback is
	 * requested; setTopBarInfo sets it.
	 */
	protected String topBarNextAction = "";

	/**
	 * When true, the right button reports to the page through setTopBarInfoCallBack instead of
	 * opening topBarNextAction.
	 */
	private boolean needTopBarCallback = false;

	/**
	 * Non-empty only while setTopBarInfo shows a text button; header clickType 1 then goes to
	 * onTopBarRightClick instead of sharing.
	 */
	private String topBarRightText = "";

	protected CommomCommentView commentView;

	/**
	 * Id from the last comment request, echoed back in every commentCallback reply.
	 */
	private String commentId;

	protected WebChromeClient.CustomViewCallback customViewCallback = null;

	protected boolean hideHeaderView = false;

	/** Set when the page runs inside a page stack; the back action then leaves through handleBackPressed. */
	protected boolean inFragmentStack = false;

	/**
	 * Mirrors inFragmentStack when initHeaderView hides the header.
	 */
	protected boolean useFragmentBack = false;

	protected boolean userPullToRefresh = false;

	/**
	 * Id from commentMethod. Native comment submissions target it, and their success statistic
	 * logs it.
	 */
	private String newsId;

	/**
	 * Created with the no-argument constructor, so its messages run on the looper of the thread
	 * that constructs the fragment. MSG_LOAD_TIMEOUT is the single pending timer for the current
	 * load.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_FINISHED:
				// A plain page-finished signal only counts as success when the page does not
				// report its own load state. When isParentSource is set, the error view stays
				// in LOADING until showHtmlLoaded or closeLoading clears it.
				if (getActivity() != null && !getActivity().isFinishing() && !isParentSource) {
					showLoadResult(true, "");
					handler.removeMessages(MSG_LOAD_TIMEOUT);
				}
				break;
			case MSG_LOAD_TIMEOUT:
				// 超时仍未加载成功则显示错误页
				if (!hasLoaded) {
					loadTimedOut = true;
					if (getActivity() != null && !getActivity().isFinishing()) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showLoadResult(false, getString(R.string.error_webview_timeout_data));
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

	/**
	 * Set by commentMethod. When true, the send button hands the text to the page through
	 * commentMethodCallback instead of posting it with NewsCommentRequest.
	 */
	private boolean sendByH5 = false;

	/**
	 * Start time in milliseconds as text, set once in initVideoView; every video statistic sends
	 * it as its first value.
	 */
	private String videoSessionId = "";

	/**
	 * Set in initVideoView and again in each resumeVideo. reportVideoExit and player event 108
	 * measure whole seconds from this time.
	 */
	private long videoEnterTime = 0;

	/**
	 * Holds the last list parsed by playerVideoList: its type, host, folder and items. The player
	 * callbacks read it, and event 1102 changes its type.
	 */
	private VideoPlaylist videoPlaylist = new VideoPlaylist();

	/**
	 * Reads launch arguments and builds the load timer. Registers for EventBus events 1301, 1302
	 * and 5011 here, and 5017 through registerLoginEvent; onDestroy unregisters the same four.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null != getArguments()) {
			Bundle bundle = getArguments();
			String mShareType = bundle.getString("share_type");
			shareContent = bundle.getString("share_content");
			shareUrl = bundle.getString("share_url");
			webViewTitle = bundle.getString("key_webview_title");
			hideHeaderView = bundle.getBoolean("hide_header_view", false);
			// 是否是用户释放刷新--默认不是
			userPullToRefresh = bundle.getBoolean("key_is_user_pull_to_refresh", false);

			headerVisibility = bundle.getInt("key_head_view_visible", 0);
			// Only the exact values "SHARE_VIEW" and "NO_SHARE_VIEW" change nativeButtonVisible. Any
			// other value keeps the inherited default.
			if (!StringUtils.isEmpty(mShareType)) {
				if (mShareType.equals("SHARE_VIEW"))
					nativeButtonVisible = true;
				else if (mShareType.equals("NO_SHARE_VIEW"))
					nativeButtonVisible = false;
			}

			if (!StringUtils.isEmpty(loadUrl) && !loadUrl.toLowerCase().startsWith("http")) {
				loadUrl = AppConfig.webBaseUrl + loadUrl;
			}
		}
		pageLoadTimer = new PageLoadTimer();
		registerLoginEvent();
		EventBus.registerListener(1302, this);
		EventBus.registerListener(5011, this);
		EventBus.registerListener(1301, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.parent_common_webivew_layout, container, false);
	}

	/**
	 * initContentView only posts loadPage to the handler. The first load therefore runs after this
	 * method returns, when initVideoView has already set videoPlayView.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initHeaderView(view);
		initContentView(view);
		initVideoView(view);
	}

	private void initHeaderView(View view) {
		defineLayout = (LinearLayout) view.findViewById(R.id.parent_common_define_view);
		headerView = (CommonHeaderView) view.findViewById(R.id.parent_common_webivew_header);
		if (!StringUtils.isEmpty(webViewTitle)) {
			headerView.setCenterText(webViewTitle);
		}
		// The values 0 and 4 are View.VISIBLE and View.INVISIBLE.
		headerView.setButtonsVisibility(0, 4);
		headerView.setRightImageVisibility(0);
		headerView.setRightImageResource(R.drawable.parent_recite_share_img);

		if (!hideHeaderView) {
			headerView.setVisibility(headerVisibility);
		} else {
			headerView.setVisibility(View.GONE);
		}
		singleBackButton = (TextView) view.findViewById(R.id.common_singl_back_button);
		// The standalone back button appears when the arguments asked for a non-visible header but
		// hideHeaderView is off.
		if (headerVisibility != View.VISIBLE && !hideHeaderView)
			singleBackButton.setVisibility(View.VISIBLE);

		updateShareButton();
		// This branch sets the header's final visibility and overrides the choice made above. The
		// header is hidden whenever the close button is requested or hideHeaderView is set, and
		// visible otherwise.
		if (showCloseButton || hideHeaderView) {
			if (inFragmentStack) {
				useFragmentBack = true;
			} else {
				useFragmentBack = false;
			}
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isEmpty(loadTitle)) {
			headerView.setCenterText(loadTitle);
		}
		singleBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackAction();
			}
		});
		// clickType 0 runs the back action, and 1 either the top bar action or a share. 3 finishes
		// the activity, and 5 goes to onTopBarRightClick; other values are ignored.
		headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
			@Override
			public void onHeaderClick(int clickType) {
				if (0 == clickType) {
					onBackAction();
				} else if (1 == clickType) {
					// A text button set by setTopBarInfo takes precedence over sharing.
					if (getActivity() != null && !StringUtils.isEmpty(topBarRightText)) {
						onTopBarRightClick();
						return;
					}
					// Missing share fields fall back to the current page: the url to loadUrl, and
					// the content and title to the last received page title.
					if (StringUtils.isEmpty(shareUrl)) {
						shareUrl = loadUrl;
					}
					Logger.error("mCurrentShareContent", shareContent);
					if (StringUtils.isEmpty(shareContent)) {
						shareContent = pageTitle;
					}
					StatisticsLogger.logEvent("m_BjbyYc5c", "o_fHaOaKxz", new String[] { shareModule });
					if (StringUtils.isEmpty(shareTitle)) {
						shareTitle = pageTitle;
					}
					shareHelper.share(shareTitle, shareContent, "", shareUrl, shareChannels, null, "");
				} else if (3 == clickType) {
					if (getActivity() != null) {
						getActivity().finish();
					}
				} else if (5 == clickType) {
					// Because && binds tighter than ||, needTopBarCallback alone is enough to call
					// onTopBarRightClick, even with no activity attached.
					if (getActivity() != null && !StringUtils.isEmpty(topBarNextAction) || needTopBarCallback) {
						onTopBarRightClick();
					}
				}
			}
		});
	}

	public void initContentView(View view) {
		webViewContainer = (RelativeLayout) view.findViewById(R.id.parent_webview_container);
		initTouchListener();
		// The headers reach the WebView here, before the posted loadPage issues the first request.
		webView.setHeadersJson(loadUrlHeader);
		errorView = (CustomErrorInfoView) view.findViewById(R.id.error_view);

		commentView = (CommomCommentView) view.findViewById(R.id.parent_new_comment_view);
		commentView.setCommentCallbackListener(new CommomCommentView.OnCommentListener() {

			@Override
			public void commentCallback(int type, String str) {
				sendComment(type, str);
			}
		});

		commentCancelButton = (TextView) view.findViewById(R.id.parent_comment_cancel);
		commentCancelButton.setOnClickListener(this);
		commentSendButton = (TextView) view.findViewById(R.id.parent_comment_send);
		commentSendButton.setOnClickListener(this);

		commentEdit = (EditText) view.findViewById(R.id.parent_edit_comment);
		commentLayout = (LinearLayout) view.findViewById(R.id.parent_detail_comment_layout);
		commentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Caps the comment at 200 characters: when an edit pushes the length past 200, the
			// text from one before the cursor to the selection end is deleted. Typing a 201st
			// character at the end leaves the cursor at 201, so range 200..201 is deleted and 200
			// characters remain. setText runs this watcher again, but the length is then no longer
			// over the limit.
			@Override
			public void afterTextChanged(Editable editable) {
				int selectionStart = commentEdit.getSelectionStart();
				int selectionEnd = commentEdit.getSelectionEnd();
				// 判断是否大于200
				if (editable.length() > 200) {
					editable.delete(selectionStart - 1, selectionEnd);
					commentEdit.setText(editable);
					commentEdit.requestFocus();
				}
			}
		});
		// Handwriting view; this fragment receives its timeout callback.
		linePathView = (LinePathView) view.findViewById(R.id.common_hand_write_view);
		linePathView.setTimeoutListener(this);
		linePathView.setColor(-9710081);
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadPage(loadUrl);
			}
		});
	}

	/**
	 * Decides for each gesture who scrolls. On touch down the parent is told not to intercept, and
	 * on each move the drift from the down point decides. A move of 30 px across and 10 px down
	 * keeps the WebView in control; 10 across and 30 down hands interception back to the parent.
	 * Returning false lets the WebView still handle every event.
	 */
	private void initTouchListener() {
		// 用于左右拉动webview的时候不会切换tab而是左右滑动webview
		webView.setOnTouchListener(new View.OnTouchListener() {
			private float mDownX;
			private float mDownY;
			private float mCurrentX;
			private float mCurrentY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// 手指按下时记下当前的位置
					v.getParent().requestDisallowInterceptTouchEvent(true);
					mDownX = event.getX();
					mDownY = event.getY();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					mCurrentX = Math.abs(event.getX() - mDownX);
					mCurrentY = Math.abs(event.getY() - mDownY);

					// ----横向手势----
					if (mCurrentX > mCurrentY) {
						// 让父控件不干扰
						v.getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				default:
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Resets the per-load flags first, so the finished and timeout messages judge this load and
	 * not the previous one. History is cleared, so back navigation starts at this URL.
	 * isParentSource is derived from the URL here and read later by MSG_LOAD_FINISHED. Any
	 * exception is printed and the load is dropped.
	 */
	@Override
	public void loadPage(String url) {
		if (null != webView) {
			try {
				loadUrl = url;
				paramsInitialized = false;
				hasLoaded = false;
				loadTimedOut = false;
				if (null != webView) {
					webView.clearHistory();
					startTimeout();
					isParentSource = isParentSourceUrl(loadUrl);
					webView.loadUrl(UrlUtils.buildUrl(loadUrl));
					errorView.setState(ErrorViewState.LOADING);
					startLoadTimer();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Cancels any finished or timeout message left from an earlier load, then arms a fresh
	 * 20-second timeout.
	 */
	private void startTimeout() {
		handler.removeMessages(MSG_LOAD_FINISHED);
		handler.removeMessages(MSG_LOAD_TIMEOUT);
		handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MILLIS);
	}

	/**
	 * true switches to waiting for the page's own ready call through startWaitHtmlLoad. false
	 * shows the page through showHtmlLoaded, unless the load has already timed out.
	 */
	@Override
	protected void onLoadResult(boolean isLoadFinish, String url) {
		if (isLoadFinish)
			startWaitHtmlLoad(url);
		else
			showHtmlLoaded(url);
	}

	/**
	 * Only the two marker strings have an effect: they toggle nativeButtonVisible and the header's
	 * right button. Any other value, including a real URL, is ignored.
	 */
	@Override
	protected void onPageUrlChanged(final String url) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtils.isEmpty(url)) {
					if (url.equals("SHOW_NATIVE_BUTTON")) {
						nativeButtonVisible = true;
						headerView.setRightButtonVisibility(0);
					} else if (url.equals("HIDDEN_NATIVE_BUTTON")) {
						nativeButtonVisible = false;
						headerView.setRightButtonVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Runs sendShareCallback on the UI thread with the success, share, title and type values
	 * unchanged.
	 */
	@Override
	protected void onLoadResultDetail(final boolean isSucc, final boolean isHtml5Share, final String title,
			final int einkType, final String json) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sendShareCallback(isSucc, isHtml5Share, title, einkType);
				}
			});
		}
	}

	/**
	 * Shared by the standalone back button and header clickType 0.
	 */
	public void onBackAction() {
		if (inFragmentStack) {
			handleBackPressed();
		} else {
			goBack();
		}
	}

	/**
	 * Hides the keyboard, then steps back inside the WebView when it has history, or leaves
	 * through popPage when it does not. With goHomeParams "0", a page with history instead tears
	 * down the WebView and finishes the activity. Any exception on this path finishes the
	 * activity.
	 */
	public void goBack() {
		try {
			toggleKeyboard(false);
			if (canPageGoBack()) {
				if (goHomeParams.equals("0")) {
					if (null != webView) {
						webView.removeView((ViewGroup) null);
						webView.stopLoading();
						webView.removeAllViews();
						webView.clearHistory();
						webView.destroy();
					}
					getActivity().finish();
				} else {
					// The native comment bar is hidden before going back. popTitle then restores
					// the previous page's title.
					commentLayout.setVisibility(View.GONE);
					goBackWebView();
					headerView.setCloseButtonVisibility(0);
					popTitle();
				}
			} else {
				popPage();
			}
		} catch (Exception e) {
			if (getActivity() != null) {
				getActivity().finish();
			}
		}

	}

	/**
	 * Cancel clears and hides the native comment bar. Send rejects empty text with a toast, then
	 * either hands the text to the page or submits it natively, depending on sendByH5.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent_comment_cancel:
			commentLayout.setVisibility(View.GONE);
			commentEdit.setText("");
			toggleKeyboard(false);
			break;
		case R.id.parent_comment_send:
			String commentText = commentEdit.getText().toString();
			if (StringUtils.isEmpty(commentText)) {
				ToastUtils.makeCustomToast("内容不能为空").show();
				return;
			}
			if (sendByH5) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("news_comment", commentText);
					CustomEvent customEvent = JsCallBackEventConstant.createEvent("commentMethodCallback",
							new Object[] { jsonObject.toString() });
					// The text goes back as {"news_comment": text}, both through dispatchEvent and
					// through the named callback, before the bar is cleared and hidden.
					callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
					callJsFunction(JsCallbackNames.commentMethodCallback, new String[] { jsonObject.toString() });
					toggleKeyboard(false);
					commentEdit.setText("");
					commentLayout.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return;
			}
			submitComment(commentText);
			break;

		default:
			break;
		}
	}

	/**
	 * Stops the load timer and posts MSG_LOAD_FINISHED instead of showing the page directly. The
	 * handler then skips this signal for pages that report their own state.
	 */
	@Override
	public void onPageFinished(String url) {
		stopLoadTimer();
		handler.sendEmptyMessage(MSG_LOAD_FINISHED);
	}

	@Override
	public void getDocumentInfo(String params) {

	}

	/**
	 * Logs the failure against loadUrl rather than the url argument, and shows the error view. The
	 * pending timeout stays armed. When it fires, hasLoaded is still false, so the error view is
	 * set again with the timeout message.
	 */
	@Override
	public void onPageError(String url) {
		pageLoadFlag = false;
		reportPageLoadFailed(loadUrl);
		showLoadResult(false, getActivity().getString(R.string.error_webview_data));
	}

	/**
	 * Mirrors nativeButtonVisible onto the header's right button; 0 is View.VISIBLE.
	 */
	public void updateShareButton() {
		if (nativeButtonVisible) {
			headerView.setRightButtonVisibility(0);
		} else {
			headerView.setRightButtonVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Success reveals the WebView and clears the error view's click handler. Failure hides the
	 * WebView and sets a retry that calls reload. With a network connection the generic
	 * parse-error string is shown; errorMsg is used only when NetworkUtils reports no network.
	 */
	private void showLoadResult(boolean isSucc, String errorMsg) {
		if (isSucc) {
			// A success that arrives after the timeout shows the page but leaves hasLoaded
			// false.
			if (!loadTimedOut) {
				hasLoaded = true;
			}
			webView.setVisibility(View.VISIBLE);
			errorView.setState(ErrorViewState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			webView.setVisibility(View.GONE);
			if (NetworkUtils.isNetworkAvailable()) {
				String errorInfo = getString(R.string.error_data_parse);
				errorView.setStateWithMessage(ErrorViewState.ERROR, errorInfo);
				errorView.setErrorImage(R.drawable.custom_error_request_data);
			} else {
				errorView.setStateWithMessage(ErrorViewState.ERROR, errorMsg);
				errorView.setErrorImage(R.drawable.custom_error_info_net_icon);
			}
			errorView.setOnRetryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reload();
				}
			});
			errorView.setRetryEnabled(true);
			StatisticsLogger.onEvent("index", "web_branch_wrong");
		}
	}

	/**
	 * Returns to the loading state and loads loadUrl from scratch. The top title is popped because
	 * the reloaded page reports its title again and pushes a new one.
	 */
	private void reload() {
		if(!isAdded()){
			return;
		}
		errorView.setState(ErrorViewState.LOADING);
		if (!titleStack.empty()) {
			titleStack.pop();
		}
		startLoadTimer();
		// An empty loadUrl closes the host activity.
		if (StringUtils.isEmpty(loadUrl) && getActivity() != null) {
			getActivity().finish();
		}
		// Pending messages from the earlier attempt are dropped before loadPage arms a new
		// timeout.
		handler.removeMessages(MSG_LOAD_FINISHED);
		handler.removeMessages(MSG_LOAD_TIMEOUT);
		loadPage(loadUrl);
	}

	/**
	 * Configures the native comment bar from the page's JSON: newsId, whether the bar is shown,
	 * and whether sends go back to the page. The placeholder is applied only when sendByH5 is
	 * true. Showing the bar makes the field focusable and opens the keyboard, and hiding it makes
	 * the field unfocusable. Empty JSON does nothing.
	 */
	@Override
	public void commentMethod(final String json) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!StringUtils.isEmpty(json)) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							newsId = jsonObject.optString("newsId");
							boolean isHidden = jsonObject.optBoolean("isHidden", false);
							sendByH5 = jsonObject.optBoolean("sendByH5", false);
							String hint = jsonObject.optString("placeholder");
							if (!StringUtils.isEmpty(hint) && sendByH5) {
								commentEdit.setHint(hint);
							}
							if (isHidden) {
								toggleKeyboard(false);
								commentLayout.setVisibility(View.GONE);
								commentEdit.setFocusable(false);
								commentEdit.setFocusableInTouchMode(false);
							} else {
								commentLayout.setVisibility(View.VISIBLE);
								commentEdit.setFocusable(true);
								commentEdit.setFocusableInTouchMode(true);
								commentEdit.requestFocus();
								toggleKeyboard(true);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});
		}
	}

	/**
	 * Posts the comment for newsId behind a loading dialog. On success the UI thread hides and
	 * clears the bar and tells the page with an empty commentMethodCallback. Both outcomes dismiss
	 * the dialog.
	 */
	private void submitComment(String str) {
		if(!isAdded()){
			return;
		}
		if(null == getActivity()){
			return;
		}
		loadingDialog = DialogFactory.createLoadingDialog(getActivity(),
				getResources().getString(R.string.submit_loading_text));
		loadingDialog.show();
		RequestManager
				.request(new NewsCommentRequest(newsId, str),
						new ResponseCallback() {

							@Override
							public void onFailure(int id, String errorMessage) {
								ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(getActivity(), id, errorMessage))
										.show();
								if (loadingDialog != null) {
									loadingDialog.dismiss();
								}
							}

							@Override
							public void onSuccess(BaseResponse result) {
								StatisticsLogger.logEvent("m_bir5xfA9", "o_yGB2vg6n", new String[] { newsId });
								getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										commentLayout.setVisibility(View.GONE);
										commentEdit.setText("");
										ToastUtils.makeCustomToast("评论成功").show();
										toggleKeyboard(false);
										CustomEvent customEvent = JsCallBackEventConstant.createEvent(
												"commentMethodCallback", new Object[] { "" });
										callJsFunction(JsCallbackNames.dispatchEvent,
												new Object[] { customEvent });
										callJsFunction(JsCallbackNames.commentMethodCallback, new String[] { "" });
									}
								});

								if (loadingDialog != null) {
									loadingDialog.dismiss();
								}

							}
						});
	}

	/**
	 * Opening targets commentEdit. Closing uses whichever view has focus, and does nothing when no
	 * view is focused or the focused view has no window token. Exceptions are printed, not thrown.
	 */
	public void toggleKeyboard(boolean open) {
		try {
			if (getActivity() != null) {
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
						Activity.INPUT_METHOD_SERVICE);
				if (open) {
					inputManager.showSoftInput(commentEdit, 0);
				} else if (getActivity().getCurrentFocus() != null
						&& getActivity().getCurrentFocus().getWindowToken() != null) {
					inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void commonJs(final String json) {
		if(!isAdded()){
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handleCommonJs(json);
			}
		});
	}

	/**
	 * Replaces the running timeout with the page's own period, in milliseconds counted from this
	 * call. The load flags and the load timer are left unchanged.
	 */
	@Override
	public void htmlLoadStart(String url, final int timeoutPeriod) {
		if(!isAdded()){
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler.removeMessages(MSG_LOAD_TIMEOUT);
				handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, timeoutPeriod);
			}
		});
	}

	/**
	 * Cancels the timeout and shows the page's error text on the error view. Unlike
	 * showLoadResult(false), it leaves the WebView visible and sets no retry.
	 */
	@Override
	public void htmlLoadError(String url, final String errorMsg) {
		if(!isAdded()){
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler.removeMessages(MSG_LOAD_TIMEOUT);
				errorView.setStateWithMessage(ErrorViewState.ERROR, errorMsg);
			}
		});
	}

	@Override
	public void sendHintMessage(String messageType) {

	}

	@Override
	public void chatGroupMethod(String json) {

	}

	public void onReceiveMessage(String message) {

	}

	/**
	 * The reason is not used; the user is logged out on the UI thread.
	 */
	@Override
	public void redirectLogin(String reason) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogoutHelper.logout(getActivity());
			}
		});
	}

	/**
	 * Only stores the value; it takes effect on the next goBack that finds history.
	 */
	@Override
	public void goHome(String params) {
		goHomeParams = params;
	}

	@Override
	public void openSecondWebview(final String json) {
		if (!getActivity().isFinishing())
			openSecondWebView(getActivity(), json);
	}

	/**
	 * Opens a new common web view only when the JSON has no "type" and a non-empty "url".
	 * navBarIsShow, default true, becomes View.VISIBLE or View.GONE for the new header. page_close
	 * finishes the calling activity whether or not a page was opened. The context is cast to
	 * Activity for runOnUiThread and finish.
	 */
	public static void openSecondWebView(final Context context, final String json) {
		if (null != context) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					boolean isEmpty = StringUtils.isEmpty(json);
					try {
						if (!isEmpty) {
							JSONObject jsonObject = new JSONObject(json);
							String type = jsonObject.optString("type");
							String mShareType = jsonObject.optString("shareType");
							String mShareContent = jsonObject.optString("shareContent");
							String mShareUrl = jsonObject.optString("shareUrl");
							String url = jsonObject.optString("url");
							boolean navBarIsShow = jsonObject.optBoolean("navBarIsShow", true);
							boolean pageClose = jsonObject.optBoolean("page_close", false);
							int canRotes = jsonObject.optInt("can_rotate", 0);
							String headerParams = jsonObject.optString("headers");
							String paramsParams = jsonObject.optString("params");
							if (StringUtils.isEmpty(type)) {
								int headerVisible = navBarIsShow ? View.VISIBLE : View.GONE;
								if (!StringUtils.isEmpty(url))
									ParentNavigator.startCommonWebView(context, mShareContent, mShareType, mShareUrl,
											url, "", headerVisible, canRotes, null, paramsParams, headerParams);
							}
							if (pageClose) {
								((Activity) context).finish();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Pushes every title, including an empty one, then on the UI thread shows it and records it as
	 * pageTitle.
	 */
	public void onTitleReceived(WebView view, final String title) {
		if(!isAdded()){
			return;
		}
		titleStack.add(title);
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.error("onReceivedTitle 1", title);
				pageTitle = title;
				headerView.setCenterText(title);
			}
		});

	}

	@Override
	public void onOpenFileChooser(FileCallback<Uri> uploadFile, String acceptType) {

	}

	@Override
	public void onOpenFileChooser(FileCallback<Uri[]> uploadFile) {

	}

	/**
	 * Pushes every title onto titleStack, even an empty one, but only a non-empty title changes
	 * the header text and pageTitle. Unlike onTitleReceived, it updates the header on the calling
	 * thread.
	 */
	@Override
	public void onReceivedTitle(String title) {
		if(!isAdded()){
			return;
		}
		titleStack.add(title);
		if (!StringUtils.isEmpty(title)) {
			pageTitle = title;
			headerView.setCenterText(title);
		}
	}

	/**
	 * Entering hides the header and its buttons and paints the header black. Leaving shows both
	 * again without changing the background.
	 */
	@Override
	public void onFullscreenChanged(boolean isFullscreen) {
		if (isFullscreen) {
			headerView.setButtonsVisibility(View.GONE, View.GONE);
			headerView.setVisibility(View.GONE);
			headerView.setBackgroundColor(Color.BLACK);
		} else {
			headerView.setButtonsVisibility(0, 0);
			headerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Drops the current page's title and shows the one below it. With titles [A, B], a step back
	 * leaves [A] and shows A. With only [A], the stack empties and the header keeps A. An empty
	 * title below the top is kept on the stack but not shown.
	 */
	protected void popTitle() {
		if (!titleStack.empty()) {
			titleStack.pop();
			// 判断title栈中是否为空，不空，则是有多个title，显示最后一个，
			if (!titleStack.empty()) {
				String temp = titleStack.peek();
				if (!StringUtils.isEmpty(temp)) {
					headerView.setCenterText(temp);
				}
				return;
			}
		}
	}

	/**
	 * The reply comes back through onActivityResult, matched on the result code.
	 */
	@Override
	public void selectSchool() {
		startActivityForResult(new Intent(getActivity(), ParentChooseSchoolActivity.class),
				ParentChooseSchoolActivity.CODE_SELECT_SCHOOL);
	}

	/**
	 * Closes the keyboard and shows a wheel built from the page's JSON. Each chosen value is sent
	 * to selectDataWidgetCallback.
	 */
	@Override
	public void selectDataWidget(final String data) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					toggleKeyboard(false);
					WheelPickerHelper.showJsonWheel(getActivity(), data, 0, new WheelPickerHelper.WheelValueListener() {
						@Override
						public void onValueChanged(String val) {
							try {
								CustomEvent customEvent = JsCallBackEventConstant.createEvent(
										"selectDataWidgeCallback", new Object[] { val });
								callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
								callJsFunction(JsCallbackNames.selectDataWidgetCallback, new String[] { val });
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Missing or unparsable fields fall back to empty timestamps and dateModel 1. dateModel
	 * chooses the wheel type. Each selection is converted by TimeUtils2.parseTime with the
	 * "yyyy-MM-dd HH:mm" pattern before it goes to datetimeCallback.
	 */
	@Override
	public void showTimerPicker(final String data) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String timestamp = "";
					String max_timestamp = "";
					String min_timestamp = "";
					int dateModel = 1;
					if (!StringUtils.isEmpty(data)) {
						try {
							JSONObject jsonObject = new JSONObject(data);
							timestamp = jsonObject.optString("timestamp");
							min_timestamp = jsonObject.optString("min_timestamp");
							max_timestamp = jsonObject.optString("max_timestamp");
							dateModel = jsonObject.optInt("dateModel", 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					toggleKeyboard(false);
					DatePickerHelper.DatePattern.getPattern(dateModel);
					DatePickerHelper.showDatePickerFromTimestamps(getActivity(), min_timestamp, max_timestamp,
							timestamp, DatePickerHelper.DatePattern.getWheelType(dateModel),
							DatePickerHelper.DatePattern.getPattern(2),
							new DatePickerHelper.OnDateSelectListener() {
								@Override
								public void onDateSelected(String dateValue) {
									try {
										String backString = "";
										backString += TimeUtils2.parseTime(dateValue, "yyyy-MM-dd HH:mm");
										CustomEvent customEvent = JsCallBackEventConstant.createEvent(
												"datetimeCallback", new Object[] { backString });
										callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
										callJsFunction(JsCallbackNames.datetimeCallback,
												new String[] { backString });
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				}
			});
		}
	}

	@Override
	public void getNativeAD(final String data) {
		if(!isAdded()){
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(data);
					jsonObject.getString("pageName");
					jsonObject.getString("aid");
				} catch (JSONException e) {
				}
			}
		});
	}

	/**
	 * handleAppJump chooses the target; this method only moves the call onto the UI thread.
	 */
	@Override
	public void innerJump(final String json) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handleAppJump(json, getActivity());
			}
		});
	}

	/**
	 * School and region replies are matched on resultCode, and the data widget on requestCode.
	 * Each forwards its string extra to the page and ignores a null Intent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ParentChooseSchoolActivity.CODE_SELECT_SCHOOL) {
			if (data != null) {
				String callbackString = data.getStringExtra(ParentChooseSchoolActivity.EXTRA_SCHOOL_INFO);
				try {
					CustomEvent customEvent = JsCallBackEventConstant.createEvent("selectSchoolCallback",
							new Object[] { callbackString });
					callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
					callJsFunction(JsCallbackNames.selectSchoolCallback, new String[] { callbackString });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == REQUEST_CODE_DATA_WIDGET) {
			if (data != null) {
				String callbackString = data.getStringExtra("key_result_back_json_info");
				try {
					CustomEvent customEvent = JsCallBackEventConstant.createEvent("selectDataWidgeCallback",
							new Object[] { callbackString });
					callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
					callJsFunction(JsCallbackNames.selectDataWidgetCallback, new String[] { callbackString });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (resultCode == ParentChooseSchoolActivity.CODE_SELECT_REGION) {
			if (data != null) {
				String callbackString = data.getStringExtra(ParentChooseSchoolActivity.EXTRA_REGION_INFO);
				try {
					CustomEvent customEvent = JsCallBackEventConstant.createEvent("selectRegionCallback",
							new Object[] { callbackString });
					callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
					callJsFunction(JsCallbackNames.selectRegionCallback, new String[] { callbackString });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Logs the video stay through reportVideoExit and removes all four EventBus registrations made
	 * in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.unregisterListener(1302, this);
		EventBus.unregisterListener(5011, this);
		EventBus.unregisterListener(1301, this);
		reportVideoExit();
		toggleKeyboard(false);
		unregisterLoginEvent();
	}

	@Override
	public void OnlineService(final String json) {
		if (null != getActivity()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					StatisticsLogger.onEvent("m_1dib82tl", "online_svr_click");
					Intent it = new Intent(getActivity(), CustomerServiceActiivty.class);
					it.putExtra("key_post_params", json);
					CommonWebViewFragment.this.startActivity(it);

				}
			});
		}
	}

	@Override
	public void clickNativeAD(String url) {
	}

	/**
	 * The WebView's onResume is called twice, once by reflection and once directly. An exception
	 * skips the rest of the block, but resumeVideo still runs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
			webView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
		resumeVideo();
	}

	/**
	 * Besides pausing the WebView, it tells the page through pageUnload, then pauses the video
	 * through pauseVideo.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
			webView.onPause();
			callJsFunction(JsCallbackNames.pageUnload, new String[] { "" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		pauseVideo();
	}

	/**
	 * The page's own load report drives the load-time statistic.
	 */
	@Override
	public void webDidLoad(String json) {
		reportPageLoadTime(json);
	}

	public void startLoadTimer() {
		if (null != pageLoadTimer)
			pageLoadTimer.startTiming();
	}

	public void stopLoadTimer() {
		if (null != pageLoadTimer)
			pageLoadTimer.onPageFinished();
	}

	public static void reportPageLoadFailed(String url) {
		StatisticsLogger.logEvent("m_mJOVpgSN", "page_load_failed", new String[] { url });
	}

	/**
	 * Marks the page-supplied "time" name on the timer, then logs the page's url with the show and
	 * flag durations as text. Nothing is logged when json is empty or the timer is null.
	 */
	public void reportPageLoadTime(String json) {
		if (!StringUtils.isEmpty(json) && null != pageLoadTimer) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String timerName = jsonObject.optString("time");
				String locationUrl = jsonObject.optString("url");
				pageLoadTimer.setFlagTime(timerName);
				double showMilliseconds = pageLoadTimer.getShowDuration();
				double flagMilliseconds = pageLoadTimer.getFlagDuration();
				StatisticsLogger.logEvent("m_mJOVpgSN", "page_load_time",
						new String[] { locationUrl, showMilliseconds + "", flagMilliseconds + "" });
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Replaces the timer built in onCreate. Passing null turns off start, stop and the timing
	 * report, since each of them checks for null.
	 */
	public void setPageLoadTimer(PageLoadTimer timer) {
		pageLoadTimer = timer;
	}

	/**
	 * Each picture's single url fills the origin, thumbnail and display urls. An empty list opens
	 * nothing, "index" sets the starting picture, and any parse failure is swallowed.
	 */
	@Override
	public void showPhotoBrowser(final String json) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					PrimaryPreviewPicsFromJS primaryPreviewPicsFromJS = JsonUtils.getGson().fromJson(json,
							PrimaryPreviewPicsFromJS.class);
					ArrayList<ImageActivity.ImagePagerItem> imagePagerItems = new ArrayList<ImageActivity.ImagePagerItem>();
					for (PrimaryPreviewPicsFromJS.PreviewPic previewPic : primaryPreviewPicsFromJS.getPics()) {
						ImageActivity.ImagePagerItem item = new ImageActivity.ImagePagerItem();
						item.originUrl = previewPic.getUrl();
						item.thumbUrl = previewPic.getUrl();
						item.url = previewPic.getUrl();
						item.title = previewPic.getTitle();
						item.description = previewPic.getDesc();
						imagePagerItems.add(item);
					}
					if (imagePagerItems.size() == 0) {
						return;
					}
					Intent intent = new Intent(getActivity(), ImageActivity.class);
					intent.putExtra("key_intent_data", imagePagerItems);
					intent.putExtra("smblog.extra.begin_postion", primaryPreviewPicsFromJS.getIndex());
					startActivity(intent);
				} catch (Exception e) {
				}

			}
		});

	}

	@Override
	public void showVoicePanel(String json) {
		super.showVoicePanel(json);
	}

	@Override
	public void showTakePhoto(String json) {
		super.showTakePhoto(json);
	}

	/**
	 * 1301 and 1302 both ask the page to refresh. 5011 forwards the event data as text to
	 * uploadImageCallBack, and 5017 reports login success on the UI thread. Other types get only
	 * the parent's handling.
	 */
	@Override
	public void onEvent(EventBus.Event event) {
		super.onEvent(event);
		if (event == null) {
			return;
		}
		switch (event.type) {
		case 1301:
		case 1302:
			try {
				CustomEvent customEvent = JsCallBackEventConstant.createEvent("refreshPage", null);
				callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
				callJsFunction(JsCallbackNames.refreshPage, new String[] {});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5011:
			try {
				String picList = event.data.toString();
				CustomEvent customEvent = JsCallBackEventConstant.createEvent("uploadImageCallBack",
						new String[] { picList });
				callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
				callJsFunction(JsCallbackNames.uploadImageCallBack, new String[] { picList });
			} catch (Exception e) {
			}
			break;
		case 5017:
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					notifyLoginSuccess();
				}

			});
			break;
		default:
			break;
		}

	}

	/**
	 * Sends {"result":"success"} to loginSuccessCallback.
	 */
	public void notifyLoginSuccess() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("result", "success");
			CustomEvent customEvent = JsCallBackEventConstant.createEvent("loginSuccessCallback",
					new Object[] { jsonObject.toString() });
			callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
			callJsFunction(JsCallbackNames.loginSuccessCallback, new String[] { jsonObject.toString() });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each part changes only when it is set: an empty title, a color of 0 or a background of 0
	 * leaves that part as it is. Titles set here are not pushed onto titleStack.
	 */
	@Override
	public void setTitle(final String title, final int color, final int bg) {
		if(!isAdded()){
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.error(" onReceivedTitle updateTitle", title);
				if (headerView != null) {
					if (!StringUtils.isEmpty(title)) {
						headerView.setCenterText(title);
					}
					if (color != 0) {
						headerView.setTitleColor(color);
					}
					if (bg != 0) {
						headerView.setBackgroundColor(bg);
					}
				}
			}
		});
	}

	/**
	 * Opens the account list with the account's id and name. Empty input or bad JSON opens
	 * nothing.
	 */
	@Override
	public void officialAccountMethod(String accountJson) {
		if(!isAdded()){
			return;
		}
		if (StringUtils.isEmpty(accountJson)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(accountJson);
			String accountId = jsonObject.optString("officialAccountId");
			String accountName = jsonObject.optString("officialAccountName");
			Intent intent = new Intent(getActivity(), OfficialAccountListActivity.class);
			intent.putExtra("parent_account_id", accountId);
			intent.putExtra("parent_message_title", accountName);
			getActivity().startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the school picker in area mode; the reply arrives with result code CODE_SELECT_REGION.
	 */
	@Override
	public void selectRegion() {
		if(!isAdded()){
			return;
		}
		Intent intent = new Intent(getActivity(), ParentChooseSchoolActivity.class);
		intent.putExtra("key_is_sele_area", true);
		startActivityForResult(intent, ParentChooseSchoolActivity.CODE_SELECT_REGION);
	}

	@Override
	public void updateUserAvatar(String data) {
	}

	@Override
	public void openRemindList(final String json) {
		if(!isAdded()){
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				openRemind(json);
			}
		});

	}

	/**
	 * Maps openType to an index: "all" 0, "group_task" 1, "book_listen" 2, "point_read" 3,
	 * "text_read" 4. Any other value, or bad JSON, opens nothing.
	 */
	private void openRemind(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String openType = jsonObject.optString("openType");
			int indext = -1;
			if (StringUtils.equals(openType, "book_listen")) {
				indext = 2;
			} else if (StringUtils.equals(openType, "point_read")) {
				indext = 3;
			} else if (StringUtils.equals(openType, "text_read")) {
				indext = 4;
			} else if (StringUtils.equals(openType, "group_task")) {
				indext = 1;
			} else if (StringUtils.equals(openType, "all")) {
				indext = 0;
			}
			if (indext != -1) {
				com.sybelio.jzt.helper.ShareManager.openRemindSettingsActivity(getActivity(), indext);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Rebroadcasts non-empty news JSON as EventBus event 6176.
	 */
	@Override
	public void updateNewsData(String newsJson) {
		if (!StringUtils.isEmpty(newsJson)) {
			EventBus.postEvent(new EventBus.Event(6176, newsJson));
		}
	}

	/**
	 * Saves a non-empty tag as a search key and opens the results. searchSource 2 passes "6"; any
	 * other value passes "5", including a missing field, which optInt reads as 0.
	 */
	@Override
	public void searchNewsMethod(String tagJson) {
		if (StringUtils.isEmpty(tagJson)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(tagJson);
			String tag = jsonObject.optString("tagName");
			int searchFrom = jsonObject.optInt("searchSource");
			if (!StringUtils.isEmpty(tag)) {
				ParentSearchKeyActivity.saveSearchKey(tag);
				if (searchFrom == 2) {
					ParentNavigator.openNewsSearchResult(getActivity(), tag, "6", searchFrom, tagJson);
				} else {
					ParentNavigator.openNewsSearchResult(getActivity(), tag, "5", searchFrom, tagJson);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void bindChildPhoneNum() {
		Intent intent = new Intent(getActivity(), ParentBindChildPhoneActivity.class);
		getActivity().startActivity(intent);
	}

	/**
	 * Replies without any network request: the page gets its own url back, with a fixed host
	 * object under "result".
	 */
	@Override
	public void urlConnectMethod(String json) {
		if (StringUtils.isEmpty(json)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			final String url = jsonObject.optString("url");
			jsonObject.optString("method");
			jsonObject.optString("data");
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject result = new JSONObject();
							result.put("url", url);
							JSONObject hostJsonObject = new JSONObject();
							hostJsonObject.put("host", "v.example");
							result.put("result", hostJsonObject);
							CustomEvent customEvent = JsCallBackEventConstant.createEvent("urlConnectMethodCallBack",
									new Object[] { result.toString() });
							callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
							callJsFunction(JsCallbackNames.urlConnectMethodCallBack,
									new String[] { result.toString() });
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * videoPlayView is found only on API 16 and up; below that it stays null and the video session
	 * fields are not set.
	 */
	private void initVideoView(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			videoPlayView = (ParentWebViewAndVideoPlayView) view.findViewById(R.id.parent_webview_top_videoplayer);
			videoPlayView.setVisibility(View.GONE);
			videoPlayView.setPlayerCallback(new VideoEventListener());

			videoSessionId = System.currentTimeMillis() + "";
			videoEnterTime = System.currentTimeMillis();

		}

	}

	/**
	 * The page drives the player with typed messages. "init" resolves videoHost to an IP, sets a
	 * host header and shows the list with autoplay. "sort" reorders the player's list and replies
	 * with the current video id. "choose" plays the item named by chooseVideoId if the list
	 * contains it.
	 */
	@Override
	public void playerVideoList(String videoListJson) {
		videoPlaylist.parse(videoListJson);
		String type = videoPlaylist.type;
		if (videoPlayView != null) {
			videoPlayView.setVisibility(View.VISIBLE);
		}
		if (type.equals("init")) {
			// The host header carries hostName in both outcomes; only on success are the item and
			// folder urls rewritten with the IP.
			HostIpResolver.resolve(getActivity(), videoPlaylist.videoHost, new HostIpResolver.HostIpCallback() {
				@Override
				public void onResult(boolean isSuccess, String hostName, String
						ip, String tag) {
					HashMap<String, String> header = new HashMap<String, String>();
					header.put("host", hostName);
					if(isSuccess){
						videoPlaylist.refresh(ip);
						videoPlaylist.refreshFolder(ip);
						PlayerManager.setHeaders("", header);
					}else{
						PlayerManager.setHeaders("", header);
					}
					showVideoList(true);
				}
			});
		} else if (type.equals("sort")) {
			String videoId = videoPlaylist.getSortKey();
			videoPlayView.updateVideoList(videoPlaylist.getSortedList());
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("type", "sort");
							jsonObject.put("videoId", videoPlayView.getVideoId());
							callJsCallback("videoListCallBack", jsonObject.toString(),
									JsCallbackNames.videoListCallBack, jsonObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} else if (type.equals("choose")) {
			String chooseId = videoPlaylist.chooseVideoId;
			final VideoItem videoItem = videoPlaylist.findVideo(chooseId);
			if (videoItem != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						videoPlayView.setVideoId(videoItem.videoId);
						videoPlayView.setVideoInfo(videoItem.videoType, videoItem.title);
						videoPlayView.playUrl(videoItem.videoUrl);
					}
				});
			}
		}
	}

	/******************
	 * 
	 * 
	 * 播放器相关
	 **************/

	public void showVideoList(boolean autoPlay) {
		// Hands the list to the player even when it is null or empty, then stops if there is
		// nothing to play. Playback starts from the first item, or from the folder's last saved
		// video if the list still contains it. With autoPlay the start is logged and playback
		// begins; without it the item is only prepared.
		List<VideoItem> videoList = videoPlaylist.videoList;
		VideoFolder libraryFolder = videoPlaylist.folder;
		boolean isFullScreen = videoPlaylist.fullScreen;
		videoPlayView.setVideoList(videoList, isFullScreen);
		if (videoList == null || videoList.size() == 0) {
			return;
		}

		String savedVideoId = "";
		if (libraryFolder != null) {
			savedVideoId = VideoProgressStore.getLastVideoId(libraryFolder.folderId, "common_type_video");
			videoPlayView.setFolderTitle(libraryFolder.folderName);
		}

		VideoItem videoItem = videoList.get(0);
		if (!StringUtils.isEmpty(savedVideoId)) {
			VideoItem savedItem = videoPlaylist.findVideo(savedVideoId);
			if (savedItem != null) {
				videoItem = savedItem;
			}
		}

		videoPlayView.setUp(videoItem.videoUrl, 0, new Object[] { videoItem.title });
		videoPlayView.setVideoId(videoItem.videoId);
		videoPlayView.setVideoInfo(videoItem.videoType, videoItem.title);
		if (autoPlay) {
			// 原生播放统计
			StatisticsLogger.logEvent("m_65zlpO9I", "o_CiZY5CRH",
					new String[] { videoSessionId, videoItem.videoId, "", "", videoItem.videoType });
			videoPlayView.startPlay();
		}

	}

	/**
	 * Logs the playback position and the time since videoEnterTime, both in whole seconds. With
	 * videoEnterTime 10,000 ms, exit at 75,500 ms and position 42,300 ms, it logs 42 and 65.
	 * Nothing is logged before a playlist with a host has been parsed, or when no video id is set.
	 */
	public void reportVideoExit() {
		if (videoPlayView != null && videoPlaylist != null && videoPlaylist.videoHost != null) {
			String videoId = videoPlayView.getVideoId();
			if (!StringUtils.isEmpty(videoId)) {
				String type = videoPlayView.getVideoType();
				long now = System.currentTimeMillis();
				int currentposition = videoPlayView != null ? videoPlayView.getCurrentPosition() / 1000
						: 0;
				long inVideoTime = (now - videoEnterTime) / 1000;
				StatisticsLogger
						.logEvent("m_65zlpO9I", "o_MvbWhg0h",
								new String[] {videoSessionId, videoId,
										currentposition + "", inVideoTime + "", type });

			}
		}
	}

	/**
	 * Restarts the stay clock and attaches a fresh callback once a playlist with a host exists. It
	 * then prepares the list again without autoplay, unless
	 * ParentWebViewAndVideoPlayView.currentState is 2.
	 */
	private void resumeVideo() {
		videoEnterTime = System.currentTimeMillis();
		if (videoPlayView != null) {

			if (videoPlaylist != null && videoPlaylist.videoHost != null) {
				videoPlayView.setPlayerCallback(new VideoEventListener());

			}
			Log.e("initOnResumVideoInf",""+videoPlayView.playState);
			if (videoPlaylist.videoList != null && ParentWebViewAndVideoPlayView.currentState != 2) {
				showVideoList(false);
			}
		}

	}

	/**
	 * Items of type "AUDIO" keep playing when the fragment pauses; other types are paused once a
	 * playlist with a host exists.
	 */
	private void pauseVideo() {
		if (getActivity() != null) {
			if (videoPlayView != null && videoPlaylist != null && videoPlaylist.videoHost != null
					&& !StringUtils.equals(videoPlayView.getVideoType(), "AUDIO")) {
				videoPlayView.pausePlay();
			}
		}

	}

	/**
	 * Parses on the calling thread and applies the result on the UI thread; needTopBarCallback is
	 * stored at once. "show" defaults to true when absent, and false hides the header and stops,
	 * leaving the button and nextAction unchanged. A right image wins over text and clears it.
	 * Otherwise non-empty text becomes the button, and empty text clears it.
	 */
	@Override
	public void setTopBarInfo(String data) {
		if (!isAdded()||StringUtils.isEmpty(data)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);
			boolean show = true;// 默认显示
			if (jsonObject.has("show")) {
				show = jsonObject.optBoolean("show");
			}
			final String rightText = jsonObject.optString("rightText");
			final String rightTextColor = jsonObject.optString("rightTextColor");
			final String nextAction = jsonObject.optString("nextAction");
			final String rightImage = jsonObject.optString("rightImage");
			needTopBarCallback = jsonObject.optBoolean("needCallBack");
			final boolean finalsShow = show;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (headerView != null && !hideHeaderView) {
						headerView.setVisibility(finalsShow ? View.VISIBLE : View.GONE);
					}
					if (!finalsShow) {
						return;
					}
					// 1.设置图标 如果有图标时候将文字设置为空
					if (!StringUtils.isEmpty(rightImage)) {
						headerView.setRightImageUrl(rightImage);
						// 如果有图片按钮，优先显示这个
						headerView.setRightImageResource(0);
						headerView.setRightText("");
					} else {
						// 2.设置文字
						if (!StringUtils.isEmpty(rightText)) {
							topBarRightText = rightText;
							headerView.setRightText(rightText);
							headerView.setRightImageResource(0);
							// The color may start with "#", and the alpha byte is always forced
							// opaque: "#FF8800" gives 0xFFFF8800, and "80FF8800" also gives
							// 0xFFFF8800. The literal "undefine" counts as no color.
							if (!StringUtils.isEmpty(rightTextColor) && !StringUtils.equals(rightTextColor, "undefine")) {
								String colorHex = rightTextColor.startsWith("#") ? rightTextColor.substring(1) : rightTextColor;
								int fontColor = 0xff000000 | (int) Long.parseLong(colorHex, 16);
								headerView.setRightTextColor(fontColor);
							}
							// 文字存在的时候显示文字按钮
							headerView.setRightButtonVisibility(0);
						} else {
							topBarRightText = "";
							headerView.setRightText("");
						}
						headerView.setRightImageUrl("");
					}
					topBarNextAction = nextAction;
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * At most one action runs: the page callback when needTopBarCallback is set, otherwise the
	 * nextAction URL when there is one.
	 */
	public void onTopBarRightClick() {
		if (needTopBarCallback) {
			try {
				CustomEvent customEvent = JsCallBackEventConstant.createEvent("setTopBarInfoCallBack",
						new Object[] { "" });
				callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
				callJsFunction(JsCallbackNames.setTopBarInfoCallBack, new String[] { "" });
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (!needTopBarCallback && !StringUtils.isEmpty(topBarNextAction)) {
			ParentNavigator.openWebViewByUrl(getActivity(), topBarNextAction);
		}

	}

	/**
	 * Marks the page as reporting its own readiness, so MSG_LOAD_FINISHED no longer ends the
	 * loading state. loadTimedOut is cleared, so a later showHtmlLoaded can still show the page.
	 */
	public void startWaitHtmlLoad(String url) {
		isParentSource = true;
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadTimedOut = false;
					errorView.setState(ErrorViewState.LOADING);
				}
			});
		}
	}

	@Override
	public void homeworkHTMLLoaded() {
		if (isAdded()) {
			showHtmlLoaded("");
		}
	}

	/**
	 * Ignored after a timeout. Otherwise it shows the page and cancels the timeout on the UI
	 * thread.
	 */
	public void showHtmlLoaded(String url) {
		if (!loadTimedOut) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showLoadResult(true, "");
						handler.removeMessages(MSG_LOAD_TIMEOUT);
					}
				});
			}
		}
	}

	/**
	 * While fullScreen is set, lays the WebView out under the status bar and hides the bar.
	 * Nothing is undone when fullScreen is off.
	 */
	@Override
	protected void applyFullscreenUi() {
		if (fullScreen) {
			if (webView != null) {
				webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		}
	}

	@Override
	public void usePullRefresh(boolean state) {
		if (!isAdded()) {
		}
	}

	/**
	 * Forwards to the app as EventBus event 1400; url is not used.
	 */
	@Override
	public void goToStudyProgressTrainingContent(String url) {
		if(isAdded()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					EventBus.sendEvent(new EventBus.Event(1400));
				}
			});
		}
	}

	@Override
	public void comment(final String json) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showCommentBox(json);
			}
		});

	}

	/**
	 * Drives the custom comment view, which is separate from the native comment bar. Showing it
	 * resets and focuses it, then applies the placeholder, prefilled content, send button text and
	 * background flag. commentId is kept for the replies.
	 */
	public void showCommentBox(final String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			commentId = jsonObject.optString("commentId");
			boolean isHidden = jsonObject.optBoolean("isHidden", false);
			String hint = jsonObject.optString("placeholder");
			String buttonStr = jsonObject.optString("buttonTitle");
			String commentString = jsonObject.optString("content");
			boolean bgMatter = jsonObject.optBoolean("isHiddenMatter", false);
			if (isHidden) {
				commentView.setVisibility(View.GONE);
				toggleKeyboard(false);
			} else {
				commentView.setVisibility(View.VISIBLE);
				commentView.resetText();
				commentView.requestEditFocus(true);
				commentView.setHintText(hint);
				commentView.setEditText(commentString);
				commentView.setSendBtnText(buttonStr);
				commentView.setBgMatter(bgMatter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * clickType 2 needs non-empty content and stops with a toast otherwise; other types pass
	 * straight through. The reply carries the view's current text from getExitInfo, not the
	 * content argument.
	 */
	private void sendComment(final int clickType, final String content) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (clickType == 2) {
						if (StringUtils.isEmpty(content)) {
							ToastUtils.makeCustomToast("内容不能为空").show();
							return;
						}
					} else if (clickType == 1) {
					}
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("commentId", commentId);
					jsonObject.put("content", commentView.getExitInfo());
					jsonObject.put("clickType", clickType);
					CustomEvent customEvent = JsCallBackEventConstant.createEvent("commentCallback",
							new String[] { jsonObject.toString() });
					callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
					callJsFunction(JsCallbackNames.commentCallback, new String[] { jsonObject.toString() });
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Reloads the URL when asked, when the error view shows ERROR, or when the page's params were
	 * never initialized. Otherwise the page is asked to refresh its data in place through
	 * refreshData.
	 */
	public void refresh(boolean isReloadPageUrl) {
		if (isAdded()) {
			if (isReloadPageUrl) {
				reload();
				return;
			}
			if (errorView.getState() == ErrorViewState.ERROR) {
				reload();
				return;
			}

			if (!paramsInitialized) {
				reload();
			} else {
				CustomEvent customEvent = JsCallBackEventConstant.createEvent("refreshData",
						new Object[] { "" });
				callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
				callJsFunction(JsCallbackNames.refreshData, new String[] { "" });
			}
		}
	}

	public void reloadUrl(String url) {
		// loadUrl is updated even when the fragment is not attached, so a later load uses it.
		loadUrl = url;
		if (isAdded()) {
			errorView.setState(ErrorViewState.LOADING);
			loadPage(loadUrl);
		}
	}

	/**
	 * Unlike showHtmlLoaded, it shows the page even after a timeout. In that case hasLoaded stays
	 * false, because showLoadResult checks loadTimedOut.
	 */
	@Override
	public void closeLoading(String json) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadResult(true, "");
				handler.removeMessages(MSG_LOAD_TIMEOUT);
			}
		});
	}

	@Override
	protected AbstractJsBridgeWebViewFragment createFragment(String useNewCore) {
		// useNewCore is not passed to the new fragment.
		return new CommonWebViewFragment();
	}

	@Override
	protected int getContainerId() {
		return R.id.parent_common_webview_fragment;
	}

	@Override
	protected int getRootViewId() {
		return R.id.parent_webview_group;
	}

	/**
	 * Called from onCreate; onEvent handles 5017 by telling the page that login succeeded.
	 */
	public void registerLoginEvent() {
		EventBus.registerListener(5017, this);
	}

	public void unregisterLoginEvent() {
		EventBus.unregisterListener(5017, this);
	}

	@Override
	public void setupWebView(HydraWebView view) {
	}

	@Override
	public void openRoute(final String json) {
		if (!StringUtils.isEmpty(json)) {
			try {

				JSONObject jsonObject = new JSONObject(json);
				String uri = jsonObject.optString("uri");
				Uri arouteUri = Uri.parse(uri);
				ParentARouterManager.INSTANCE.openARouterTrans(arouteUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns the activity's inflater instead of a fragment-specific one.
	 */
	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return getActivity().getLayoutInflater();
	}

	/**
	 * Reads the current video's id and type from videoPlayView, then maps player event codes to
	 * statistics and page calls. Code 103 logs the stay, releases every player and finishes the
	 * activity. 20001 and 20003 notify the page, and 20003 also saves the video as the folder's
	 * last. 1102 switches the playlist type to "choose", the other listed codes only log, and
	 * unlisted codes do nothing.
	 */
	private class VideoEventListener implements PlayerCallback {

		@Override
		public void onPlayerEvent(int what, String url, int percent, Object... extra) {
			long stopTime = System.currentTimeMillis();
			String videoId;
			String type;
			if (videoPlayView != null) {
				videoId = videoPlayView.getVideoId();
				type = videoPlayView.getVideoType();
			} else {
				videoId = "";
				type = "";
			}
			if (what == 103) {
				reportVideoExit();
				if (videoPlayView != null) {
					JCVideoPlayer.releaseAll();
					videoPlayView.release();
				}
				Log.e("MyUserActionStandard", "" + getActivity());
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else if (what == 20001) {
				if (videoPlayView != null) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("videoId", videoPlayView.getVideoId());
						CustomEvent customEvent = JsCallBackEventConstant.createEvent("videoHeaderBtnCallBack",
								new String[] { jsonObject.toString() });
						callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
						callJsFunction(JsCallbackNames.videoHeaderBtnCallBack,
								new String[] { jsonObject.toString() });
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} else if (what == 105) {
				// Logs the first extra as text when present, else an empty value.
				String flagTime = extra != null && extra.length != 0 ? (String) extra[0] : "";
				StatisticsLogger.logEvent("m_65zlpO9I", "o_GQZL97lb",
						new String[] { videoSessionId, videoId, flagTime, "", type });
			} else if (what == 3) {
				StatisticsLogger.logEvent("m_65zlpO9I", "o_yn5mGSW0",
						new String[] { videoSessionId, videoId, "pause", "", type });
			} else if (what == 4) {
				StatisticsLogger.logEvent("m_65zlpO9I", "o_yn5mGSW0",
						new String[] { videoSessionId, videoId, "play", "", type });
			} else if (what == 106) {
				StatisticsLogger.logEvent("m_65zlpO9I", "o_M6vnkkzQ",
						new String[] { videoSessionId, videoId, "", "", type });
			} else if (what == 107) {
				StatisticsLogger.logEvent("m_65zlpO9I", "o_7mUZV06s",
						new String[] { videoSessionId, videoId, "", "", type });
			} else if (what == 20003) {
				// 切换视频后通知H5并记录当前播放的视频
				String currentVideoId = videoPlayView.getVideoId();
				VideoItem videoItem = videoPlaylist.findVideo(currentVideoId);
				VideoFolder folder = videoPlaylist.folder;
				if (videoItem != null) {
					String listType = videoPlaylist.type;
					String itemId = videoItem.videoId;
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("type", listType);
						jsonObject.put("videoId", itemId);
						CustomEvent customEvent = JsCallBackEventConstant.createEvent("videoListCallBack",
								new String[] { jsonObject.toString() });
						callJsFunction(JsCallbackNames.dispatchEvent, new Object[] { customEvent });
						callJsFunction(JsCallbackNames.videoListCallBack, new String[] { jsonObject.toString() });
						if (folder != null) {
							VideoProgressStore.saveLastVideoId(folder.folderId, videoItem.videoId, "common_type_video");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (what == 108) {
				// Logs whole seconds since videoEnterTime together with the video's duration in
				// seconds.
				long dura = (stopTime - videoEnterTime) / 1000;
				StatisticsLogger.logEvent("m_65zlpO9I", "o_2nWdzFiT",
						new String[] { videoSessionId, videoId, dura + "", videoPlayView.getDuration() / 1000 + "", type });
			} else if (what == 1101) {
				StatisticsLogger.logEvent("m_65zlpO9I", "o_lYmf7t0E",
						new String[] { videoSessionId, videoId, "", "", type });
			} else if (what == 1102) {
				videoPlaylist.type = "choose";
				StatisticsLogger.logEvent("m_65zlpO9I", "o_nL6jcBof",
						new String[] { videoSessionId, videoId, "", "", type });
			} else if (what == 1100) {
				StatisticsLogger.logEvent("m_65zlpO9I", "o_rjkSttfR",
						new String[] { videoSessionId, videoId, "", "", type });
			} else if (what == 1103) {
				StatisticsLogger.logEvent("m_65zlpO9I", "o_GqxvAGr5",
						new String[] { videoSessionId, videoId, "", "", type });
			}

		}

	}
}
