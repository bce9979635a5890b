/*
 * Shows one web page by address, with a back button, an optional share button and a comment bar
 * the page can open. initView runs from the base onCreate. It reads the intent extras, builds
 * fullUrl and posts a LoadUrlTask. onPageFinished and onPageError then switch between the web view
 * and errorView, whose retry posts the load again. Calls from the page's JavaScript are posted to
 * the UI thread as static task classes that hold this activity and update its shared fields such
 * as shareContent, shareUrl, sourceId and shareVisible. progressDialog serves both comment
 * submission and group joining and is closed by dismissGroupLoading from their callbacks.
 */
package com.sybelio.jzt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.MyBaseWebViewActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.ChatGroupManager;
import com.sybelio.jzt.activity.chat.account.ChatAccountManager;
import com.sybelio.jzt.api.NewsCommentRequest;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.jzt.share.ShareManager;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.util.StudentAppNavigator;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.jzt.webkit.NativeCallJsUtils;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.webkit.PageListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MainWebviewDetailActivty extends MyBaseWebViewActivity implements View.OnClickListener,
    ShareManager.ShareResultListener, PageListener {

    /**
     * Invisible until the first page result; ShowTopBarTask can hide it again, and its measured
     * height offsets the error view.
     */
    private TextView backButton;

    TextView shareButton;

    // webview加载失败提示页面
    CustomErrorInfoView errorView;

    public static final String KEY_LOAD_URL = "load_url";
    public static final String KEY_IS_NOTIFY = "key_is_notify";

    public static final String KEY_SHARE_TYPE = "share_type";// 是否显示分享按钮的字段。传递内容 SHARE_VIEW
                                                             // 和“NO_SHARE_VIEW
    public static final String KEY_SHARE_CONTENT = "share_content";// 分享的文字内容
    public static final String KEY_SHARE_URL = "share_url";// 分享的地址

    /**
     * Screen class from the "fragment_open_type" extra; when set, finish starts GuideActivity or
     * MainActivity before closing.
     */
    private Class<?> openFragmentType;

    /**
     * Static, so one Handler serves every instance; LoadUrlTask is posted on it at start and on
     * retry.
     */
    protected static Handler mainHandler = new Handler();

    /**
     * Address actually loaded: loadUrl itself when it contains "http", otherwise WEB_BASE_URL +
     * loadUrl.
     */
    String fullUrl = "";

    private String loadUrl = "";

    private boolean isNotify = false;// 是否从通知打开

    /**
     * One dialog field for both comment submission and group joining; each show replaces the
     * reference.
     */
    private Dialog progressDialog;

    /**
     * Performs the native sharing and reports back through onShareResult.
     */
    ShareManager jsBridge;

    boolean isPageLoaded = false;// 页面是否已加载成功

    /**
     * Starts from the share_type extra; ShowShareTask turns it on when the page asks for sharing.
     */
    private boolean shareVisible = false;

    /**
     * The share button passes it as both title and text; ShowShareTask can replace it.
     */
    String shareContent = "";

    /**
     * Latest raw comment text, updated on each edit by CommentTextWatcher.
     */
    String cachedText = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Called from the base onCreate before the JS callback is attached, so initViews must
        // assign webView here.
        setContentView(R.layout.baby_second_webivew_layout);

        loadUrl = getIntent().getStringExtra(KEY_LOAD_URL);
        isNotify = getIntent().getBooleanExtra(KEY_IS_NOTIFY, false);
        String shareTypeFlag = getIntent().getStringExtra(KEY_SHARE_TYPE);//等于SHARE_VIEW表明需要显示分享
        shareContent = getIntent().getStringExtra(KEY_SHARE_CONTENT);
        shareUrl = getIntent().getStringExtra(KEY_SHARE_URL);//分享处理
        // Only "SHARE_VIEW" turns the button on; any other flag, including "NO_SHARE_VIEW", leaves
        // shareVisible false.
        if(!StringUtils.isEmpty(shareTypeFlag)){//不等于空的前提下  才来判断
            if(shareTypeFlag.equals("SHARE_VIEW")){//显示
                shareVisible = true;
            }else if(shareTypeFlag.equals("NO_SHARE_VIEW")){//不显示
                shareVisible= false;
            }
        }
        initViews();

        // errorView is assigned inside initViews, so its loading state can only be set after that
        // call.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // Kept for finish, which starts another screen when this is set.
        openFragmentType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
        if(isNotify){
            StatisticsLogger.onEvent("nobar", "notification_message_open");
        }
    }

    private void initViews() {
        webView = (CommonWebView) findViewById(R.id.webView);

        backButton = (TextView) findViewById(R.id.baby_back_button);
        shareButton = (TextView) findViewById(R.id.baby_share_button);
        // Kept invisible, still taking its space, until onPageFinished or onPageError shows it.
        backButton.setVisibility(View.INVISIBLE);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
        // 设置的链接
        if(!StringUtils.isEmpty(loadUrl) && loadUrl.toLowerCase().contains("http")){
            fullUrl = loadUrl;
        }else{
            fullUrl = AppConfig.WEB_BASE_URL+loadUrl;
        }
        // The load is posted rather than run inline; LoadUrlTask checks the web view and the
        // finishing state when it runs.
        mainHandler.post(new LoadUrlTask(this));
        webView.setVisibility(View.VISIBLE);
        // Page load results come back to onPageFinished and onPageError.
        webView.setEventListener((PageListener) this);// 页面加载监听
        backButton.setOnClickListener(new BackClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        // An UNSPECIFIED measure gives the back button a measured height before layout, which
        // showContentOrError uses to push the error content below it.
        final int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        backButton.measure(width, height);

        // The share helper reports each result to onShareResult through this listener.
        jsBridge = new ShareManager(this);
        jsBridge.setShareListener(this);

        commentCancelButton = (TextView) findViewById(R.id.parent_comment_cancel);
        commentCancelButton.setOnClickListener(this);
        commentSendButton = (TextView) findViewById(R.id.parent_comment_send);
        commentSendButton.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.parent_edit_comment);
        commentLayout = (LinearLayout) findViewById(R.id.parent_detail_comment_layout);
        // The watcher enables the send button only while the text is not blank.
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
    }

    private TextView commentCancelButton;

    private TextView commentSendButton;

    EditText commentInput;

    LinearLayout commentLayout;

    @Override
    public void onClick(View v) {
        // Cancel hides the comment bar, clears its text and hides the keyboard; send rejects an
        // empty comment with a toast and submits anything else.
        switch (v.getId()) {
            case R.id.parent_comment_cancel:
                commentLayout.setVisibility(View.GONE);
                commentInput.setText("");
                toggleKeyboard(false);
                break;
            case R.id.parent_comment_send:
                String comment = commentInput.getText().toString();
                if (StringUtils.isEmpty(comment)) {
                    ToastHelper.makeToast("评论不能为空").show();
                } else {
                    // 提交评论
                    submitComment(comment);
                }
                break;
        }
    }

    private void submitComment(String comment) {
        // The dialog goes into progressDialog, which CommentSubmitCallback closes through
        // dismissGroupLoading on success or failure.
        progressDialog = DialogFactory.createLoadingDialog(this,
            getResources().getString(R.string.submit_loading_text));
        // The comment is sent for sourceId, which ShowShareTask or a COMMENT function from the
        // page sets.
        progressDialog.show();

        // 提交评论
        RequestManager.request(new NewsCommentRequest(sourceId, comment),
            new CommentSubmitCallback(this));
    }

    /**
     * 显示或隐藏键盘
     * 
     * @param show
     */
    public void toggleKeyboard(boolean show) {
        // Showing targets commentInput, while hiding uses the focused view's window token. Any
        // exception, such as when no view has focus, is printed and the keyboard is left as it is.
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (show) {
                mInputMethodManager.showSoftInput(commentInput, 0);
            } else {
                if (getCurrentFocus().getWindowToken() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(String url) {
        // Success shows the top buttons and the web content; onPageError below shows the same
        // buttons with the error view instead.
        isPageLoaded = true;// 页面加载成功，显示正常页面
        showTopButtons();
        showContentOrError(true, "");

    }

    @Override
    public void onPageError(String url) {
        isPageLoaded = false;//没有加载进来
        showTopButtons();
        showContentOrError(false, getString(R.string.error_webview_data));
    }
    
    public void showTopButtons(){
        // Back becomes visible on each call; share follows shareVisible, and GONE lets the bar
        // close up its space.
        backButton.setVisibility(View.VISIBLE);
        if(shareVisible){
            shareButton.setVisibility(View.VISIBLE);
        }else{
            shareButton.setVisibility(View.GONE);
        }
    }

    private void showContentOrError(boolean is_content, String errorMsg) {
        // The content case removes the error view's click listener. The error case hides the web
        // view, offsets the error content by the back button's measured height, installs a retry
        // listener and logs a statistics event.
        if (is_content) {
            webView.setVisibility(View.VISIBLE);
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            webView.setVisibility(View.GONE);
            errorView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
            errorView.setContentOffset(0, backButton.getMeasuredHeight());
            errorView.setOnRetryClickListener(new RetryClickListener(this));
            StatisticsLogger.onEvent("index", "web_branch_wrong");// 埋点 web 页面的错误
        }
    }

    String shareUrl = "";

    String sourceId = "";

    @Override
    public void onJsShowTopBar(String showTopBarInfoString) {
        // Overrides the base no-op; ShowTopBarTask parses the page's JSON on the UI thread.
        runOnUiThread(new ShowTopBarTask(this, showTopBarInfoString));
    }

    @Override
    public void onJsShowShare(String showShareInfoString) {
        // Overrides the base no-op; ShowShareTask applies the page's share data on the UI thread.
        runOnUiThread(new ShowShareTask(this, showShareInfoString));
    }

    @Override
    public void handleStudentAppNav(String nativeTaskJson) {
        // "OPEN_STUDENT_APP_MAIN" opens the student app with 0 and "OPEN_STUDENT_APP_RECORD" with
        // 1. Other types do nothing, and malformed JSON only prints a trace.
        if (!StringUtils.isEmpty(nativeTaskJson)) {
            JSONObject nativeTaskInfoJson;
            try {
                nativeTaskInfoJson = new JSONObject(nativeTaskJson);

                String type = nativeTaskInfoJson.optString("type");
                if (!StringUtils.isEmpty(type)) {
                    if (type.equals("OPEN_STUDENT_APP_MAIN")) {
                        // 打开学生App主页
                        StudentAppNavigator.openStudentApp(this, false, 0);
                    } else if (type.equals("OPEN_STUDENT_APP_RECORD")) {
                        // 打开学生App记录页
                        StudentAppNavigator.openStudentApp(this, false, 1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is hidden each time the screen comes back to the front.
        toggleKeyboard(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // With a fragment type, GuideActivity is started on its own, and any other type opens
        // MainActivity carrying the same extra. The two bus events are posted on every call, and
        // super.finish() runs last. The base class's back handling with no web history calls its
        // own super.finish(), which does not pass through this method.
        if (openFragmentType != null) {
            Intent it;
            if (openFragmentType == GuideActivity.class) {
                it = new Intent(this, GuideActivity.class);
            } else {
                it = new Intent(this, MainActivity.class);
                it.putExtra("fragment_open_type", openFragmentType);
            }
            startActivity(it);
        }

        EventBus.post(new EventBus.Event(1019));
        EventBus.post(new EventBus.Event(2007));

        super.finish();
    }

    @Override
    public void requireLoginThenOpen(String buttonFunctionString) {
        // A parent who is not signed in gets the login chooser and the function is dropped;
        // otherwise OpenAfterLoginTask handles it on the UI thread.
        if (!MyApplication.getInstance().isLoggedIn()) {
            ParentNavigator.openLoginChooseWithHint(this, "", "", "");
        } else {
            runOnUiThread(new OpenAfterLoginTask(this, buttonFunctionString));
        }
    }

    @Override
    public void shareWeb(String json) {
        // The JSON is logged before the empty check, then ShareWebTask parses it on the UI thread.
        Log.e("shareMethod", json);
        if (!StringUtils.isEmpty(json)) {
            runOnUiThread(new ShareWebTask(this, json));
        }
    }

    /**
     * 拉起分享前判断是否登录，未登录时先登录
     */
    @Override
    public void shareWithLoginCheck(String json) {
        // Empty input is ignored. A signed-out parent is sent to login, and a signed-in one shares
        // exactly as shareWeb does.
        if (!StringUtils.isEmpty(json)) {
            if (!MyApplication.getInstance().isLoggedIn()) {
                ParentNavigator.openLoginChooseWithHint(this, "", "", "");
            } else {
                Log.e("json", json);
                runOnUiThread(new ShareWithLoginTask(this, json));
            }
        }
    }

    /**
     * 处理加入聊天群的请求，已登录聊天时直接加入群
     */
    public void joinChatGroup(String urlInfoString) {
        try {
            // Only type "GROUP_ADD" is acted on. With a chat login the loading dialog shows and
            // joinGroup runs with GroupAddCallback, which opens the group. Without a chat login,
            // groupId is tracked and the login chooser opens. Malformed JSON only dismisses any
            // loading dialog.
            JSONObject urlInfoJson = new JSONObject(urlInfoString);
            String groupId = urlInfoJson.optString("groupId");
            String groupName = urlInfoJson.optString("groupName");
            String type = urlInfoJson.optString("type");
            // 目前只有这一种处理，加入聊天群
            if (!StringUtils.isEmpty(type) && type.equals("GROUP_ADD")) {
                if (ChatAccountManager.getInstance().isLoggedIn()) {// 已登录聊天
                    showGroupLoading();
                    String senderUserId = ChatAccountManager.getInstance().getCurrentUserId();
                    // 直接加入到聊天群
                    ChatGroupManager.getInstance().joinGroup(this, senderUserId, groupId,
                        new GroupAddCallback(this, groupId, senderUserId, groupName));
                } else {
                    // 埋点
                    trackChatGroupEntry(groupId, "");
                    runOnUiThread(new OpenChatTask(this));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismissGroupLoading();
        }
    }

    /**
     * 埋点
     * 
     * @param jsOpenType
     * @param jsTabId
     */
    public void trackChatGroupEntry(final String jsOpenType, final String jsTabId) {
        // 消息列表，跳转聊天群入口---
        StatisticsLogger.onEvent("", "", jsOpenType, jsTabId, "", "", "");
    }

    /**
     * 打开群聊天
     * 
     * @param groupId
     * @param groupName
     * @param community
     */
    public void openChatGroup(final String groupId, final String groupName, final String community) {
        // JoinGroupCallback closes the loading dialog left open since joinChatGroup and shows a
        // toast only on failure.
        ChatGroupManager.getInstance().openGroupChat(this, groupId, groupName,
            new JoinGroupCallback(this, community, groupName));
    }

    /**
     * 分享结果回调
     */
    @Override
    public void onShareResult(boolean success, boolean needTracking, String callbackString, int platform) {
        // Nothing happens without a web view. The platform code becomes a channel name for
        // tracking. Success calls the page's shareMethodCallBack with callbackString and logs only
        // when needTracking is set, while failure is only logged.
        if (webView != null) {
            String platformString = ShareManager.getChannelName(platform);
            if (success) {
                if (needTracking) {
                    StatisticsLogger.onEvent("", "", sourceId, platformString, "", "",
                        "");
                }
                NativeCallJsUtils.invokeJsFunction(webView, NativeCallJsFunctionName.shareMethodCallBack, new String[] { callbackString });
            } else {
                StatisticsLogger.onEvent("", "", sourceId, platformString, "", "",
                    "");
            }
        }
    }

    private void showGroupLoading() {
        // Uses the same progressDialog field as submitComment.
        progressDialog = DialogFactory.createLoadingDialog(this,
            getResources().getString(R.string.submit_loading_request_organ_group));
        progressDialog.show();
    }

    final void dismissGroupLoading() {
        // Closes whichever dialog progressDialog holds, from either flow; a null or hidden dialog
        // is left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /** Loads the page's full address. */
    static final class LoadUrlTask implements Runnable {
        private final MainWebviewDetailActivty activity;

        LoadUrlTask(MainWebviewDetailActivty activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The check happens when the posted task executes, so a screen that finished in
            // between loads nothing.
            if (activity.webView != null && !activity.isFinishing()) {
                activity.webView.loadUrl(activity.fullUrl);
            }
        }
    }

    static final class BackClickListener implements View.OnClickListener {
        private final MainWebviewDetailActivty activity;

        BackClickListener(MainWebviewDetailActivty activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The keyboard is hidden before closing through this class's finish, so the relaunch
            // and bus events still happen.
            activity.toggleKeyboard(false);
            activity.finish();
        }
    }

    /** Shares the page's share text and address. */
    static final class ShareClickListener implements View.OnClickListener {
        private final MainWebviewDetailActivty activity;

        ShareClickListener(MainWebviewDetailActivty activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // An empty shareUrl falls back to the loaded address; shareContent is passed as both
            // title and text, with no picture.
            String url = StringUtils.isEmpty(activity.shareUrl) ? activity.fullUrl : activity.shareUrl;
            activity.jsBridge.share(activity.shareContent, activity.shareContent, "", url);
        }
    }

    /** The send button reads as enabled only with text in the comment field. */
    static final class CommentTextWatcher implements TextWatcher {
        private final MainWebviewDetailActivty activity;

        CommentTextWatcher(MainWebviewDetailActivty activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // cachedText keeps the raw text, while "  " trims to length 0 and disables send.
            activity.cachedText = s.toString();
            activity.commentSendButton.setEnabled(s.toString().trim().length() > 0);
        }
    }

    /** The comment's answer: on success the bar closes and the page hears of the new comment. */
    static final class CommentSubmitCallback implements ResponseCallback<BaseResponse> {
        private final MainWebviewDetailActivty activity;

        CommentSubmitCallback(MainWebviewDetailActivty activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // Closes the dialog from submitComment, resets and hides the bar, then calls the
            // page's commentMethodCallback with an empty argument.
            activity.dismissGroupLoading();
            activity.commentInput.setText("");
            activity.commentLayout.setVisibility(View.GONE);
            activity.toggleKeyboard(false);
            ToastHelper.makeToast("评论成功").show();
            NativeCallJsUtils.invokeJsFunction(activity.webView, NativeCallJsFunctionName.commentMethodCallback, new String[] { "" });
        }

        @Override
        public void onFailure(int errorCode, String message) {
            activity.dismissGroupLoading();
            // The toast text comes from ErrorMessages for the error code and server message.
            ToastHelper.makeToast(ErrorMessages.getErrorMessage(activity, errorCode, message)).show();
        }
    }

    static final class RetryClickListener implements View.OnClickListener {
        private final MainWebviewDetailActivty activity;

        RetryClickListener(MainWebviewDetailActivty activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The error path hid the web view, so it is made visible again before the load is
            // reposted.
            activity.errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            activity.webView.setVisibility(View.VISIBLE);
            mainHandler.post(new LoadUrlTask(activity));
        }
    }

    /** The page's top bar: {"show": false} hides the back button. */
    static final class ShowTopBarTask implements Runnable {
        private final MainWebviewDetailActivty activity;
        private final String info;

        ShowTopBarTask(MainWebviewDetailActivty activity, String info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public void run() {
            try {
                // A missing "show" defaults to true. false makes the button INVISIBLE, so the bar
                // keeps its layout, and malformed JSON changes nothing.
                boolean show = new JSONObject(info).optBoolean("show", true);
                activity.backButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The page's share: {"shareContent", "shareUrl", "sourceId"} shows the share button. */
    static final class ShowShareTask implements Runnable {
        private final MainWebviewDetailActivty activity;
        private final String info;

        ShowShareTask(MainWebviewDetailActivty activity, String info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public void run() {
            try {
                JSONObject json = new JSONObject(info);
                // Each key falls back to the current value when absent, yet the button is turned
                // on even for {}.
                activity.shareContent = json.optString("shareContent", activity.shareContent);
                activity.shareUrl = json.optString("shareUrl", activity.shareUrl);
                activity.sourceId = json.optString("sourceId", activity.sourceId);
                activity.shareVisible = true;
                activity.showTopButtons();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A function of the page for a signed-in parent: "COMMENT" opens the comment bar for the news
     * item (newsId, placeholder), "GROUP_ADD" joins the chat group, else its url opens.
     */
    static final class OpenAfterLoginTask implements Runnable {
        private final MainWebviewDetailActivty activity;
        private final String function;

        OpenAfterLoginTask(MainWebviewDetailActivty activity, String function) {
            this.activity = activity;
            this.function = function;
        }

        @Override
        public void run() {
            try {
                JSONObject json = new JSONObject(function);
                String type = json.optString("type");
                if ("COMMENT".equals(type)) {
                    // A missing newsId keeps the current sourceId, and the hint changes only for a
                    // non-empty placeholder. Focus is requested before the keyboard is shown,
                    // because showSoftInput targets commentInput.
                    activity.sourceId = json.optString("newsId", activity.sourceId);
                    if (!StringUtils.isEmpty(json.optString("placeholder"))) {
                        activity.commentInput.setHint(json.optString("placeholder"));
                    }
                    activity.commentLayout.setVisibility(View.VISIBLE);
                    activity.commentInput.requestFocus();
                    activity.toggleKeyboard(true);
                } else if ("GROUP_ADD".equals(type)) {
                    // The whole JSON string is passed on, and joinChatGroup parses it again for
                    // groupId and groupName.
                    activity.joinChatGroup(function);
                } else if (!StringUtils.isEmpty(json.optString("url"))) {
                    ParentNavigator.openUrl(activity, json.optString("url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Shares what the page gives: {"title", "content", "picUrl", "url"}. */
    static class ShareWebTask implements Runnable {
        final MainWebviewDetailActivty activity;
        private final String json;

        ShareWebTask(MainWebviewDetailActivty activity, String json) {
            this.activity = activity;
            this.json = json;
        }

        @Override
        public void run() {
            try {
                JSONObject share = new JSONObject(json);
                // A missing "url" falls back to the loaded address, and other missing keys give
                // empty strings.
                activity.jsBridge.share(share.optString("title"), share.optString("content"), share.optString("picUrl"),
                        share.optString("url", activity.fullUrl));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds no behaviour of its own; shareWithLoginCheck posts it after its login check.
     */
    static final class ShareWithLoginTask extends ShareWebTask {
        ShareWithLoginTask(MainWebviewDetailActivty activity, String json) {
            super(activity, json);
        }
    }

    /** The chat is not signed in: the parent signs in first. */
    static final class OpenChatTask implements Runnable {
        private final MainWebviewDetailActivty activity;

        OpenChatTask(MainWebviewDetailActivty activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the UI thread from joinChatGroup's branch for a parent without a chat login.
            ParentNavigator.openLoginChooseWithHint(activity, "", "", "");
        }
    }

    /** Joined the group: its chat opens. */
    static final class GroupAddCallback implements ChatGroupManager.GroupOperationCallback {
        private final MainWebviewDetailActivty activity;
        private final String groupId;
        private final String groupName;

        GroupAddCallback(MainWebviewDetailActivty activity, String groupId, String senderUserId, String groupName) {
            this.activity = activity;
            this.groupId = groupId;
            this.groupName = groupName;
        }

        @Override
        public void onResult(boolean result, String message) {
            // On success the loading dialog stays up through openChatGroup, whose
            // JoinGroupCallback closes it. On failure it closes here and the server message, or a
            // default text, is shown.
            if (result) {
                activity.trackChatGroupEntry(groupId, "");
                activity.openChatGroup(groupId, groupName, "");
            } else {
                activity.dismissGroupLoading();
                ToastHelper.makeToast(StringUtils.isEmpty(message) ? "加入群组失败" : message).show();
            }
        }
    }

    /** The group chat opened (or failed to). */
    static final class JoinGroupCallback implements ChatGroupManager.GroupOperationCallback {
        private final MainWebviewDetailActivty activity;

        JoinGroupCallback(MainWebviewDetailActivty activity, String community, String groupName) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean result, String message) {
            // The dialog closes whether or not the chat opened; only a failure shows a message.
            activity.dismissGroupLoading();
            if (!result) {
                ToastHelper.makeToast(StringUtils.isEmpty(message) ? "打开群聊失败" : message).show();
            }
        }
    }
}
