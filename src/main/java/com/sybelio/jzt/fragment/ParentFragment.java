/*
 * Drives a parent home tab that shows a pull-to-refresh scroll view holding a native header and
 * ad/common-data view above an embedded web fragment. A refresh round starts in loadAllData, which
 * counts the requests it sends; each completion reaches onLoadStepDone either through onDataLoaded
 * or through statusCallback. When every counted request has answered, the round ends: it shows a
 * full error view or a toast, applies any pending scroll and, after the first round, refreshes the
 * web fragment. Event bus events can scroll to the top and reload, refresh the header, start or
 * stop the audio play view, or update the red-dot header badge. Raw responses are cached in
 * preferences as a JSON object stored under a type key plus the current sid. bindViews must run
 * before any refresh, events are registered in onActivityCreated and unregistered in onDestroy,
 * and the server error listener is removed in onDestroyView.
 */
package com.sybelio.jzt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sybelio.event.DataLoader;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.BaseSkinSupportFragment;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ChildSelectHelper;
import com.sybelio.jzt.account.NotificationRefresher;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.CacheSupportApiListener;
import com.sybelio.jzt.api.CommonDataRequest;
import com.sybelio.jzt.api.CommonDataResponse;
import com.sybelio.jzt.api.CurrentSidParameter;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.ParentMainAdDataResponseData;
import com.sybelio.jzt.api.QuestionInfoRequest;
import com.sybelio.jzt.api.QuestionInfoResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ParentGrowQuestionInfo;
import com.sybelio.jzt.bean.ParentMySelectedInfo;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.bean.ParentWebViewConfigBean;
import com.sybelio.jzt.bean.main.ParentMainAdData;
import com.sybelio.jzt.bean.main.ParentMainCommonData;
import com.sybelio.jzt.helper.ServerErrorNotifier;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.kotlin.liveurl.WebViewConfigs;
import com.sybelio.jzt.main.view.ObservableNestedScrollView;
import com.sybelio.jzt.main.view.ParentMainNativeView;
import com.sybelio.jzt.util.TimeUtils2;
import com.sybelio.jzt.view.CommonServerErrorView;
import com.sybelio.jzt.view.CommonServerPlayView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.OnYearMonthChangeListener;
import com.sybelio.jzt.view.ParentGrowNoticeView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.childselect.ChildSelectPopup;
import com.sybelio.jzt.view.manager.ParentFlags;
import com.sybelio.jzt.webkit.cw.CommonHomeworkWebViewFragment;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.log.Logger;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parent Fragment
 */
public class ParentFragment extends BaseSkinSupportFragment implements View.OnClickListener, OnRefreshListener, EventBus.EventListener, DataLoader.DataListener, ChildSelectHelper.ChildSelectListener, OnYearMonthChangeListener {

    private Logger logger = new Logger("ParentFragment");

    /**
     * Property names inside the cached JSON objects: the study entry is stored under the
     * "grow_study_resource" key, and the question entry under the "grow_question_clazz_info_" key.
     */
    public static final String MAIN_TYPE_STUDY = "main_type_study";
    public static final String MAIN_TYPE_QUESTION_INFO = "main_type_question_info";

    /**
     * Stamped at view creation and at every loadAllData; refreshIfStale and refreshWebFragment
     * measure the five-second threshold from this value.
     */
    private long lastRefreshTime = 0;
    /**
     * Stays true until the first round finishes, so that round skips refreshWebFragment, since
     * attachWebFragment has just loaded the page.
     */
    private boolean first = true;


    /**
     * Filled by the request callbacks or by the cache, then pushed into nativeView by
     * onDataLoaded.
     */
    private ParentMainAdData adData;
    private ParentMainCommonData commonData;
    private ParentGrowQuestionInfo growQuestionInfo;
    ParentMainNativeView nativeView;
    protected CustomErrorInfoView errorView;
    protected ObservableNestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private ParentGrowNoticeView noticeView;
    private CommonServerErrorView headErrorView;
    private CommonServerPlayView playView;
    private ChildSelectPopup tipView;
    private ChildSelectHelper studentSwitcher;
    private RelativeLayout headerLayout;
    private TextView titleText;
    /**
     * Holds either a CommonHomeworkWebViewFragment or a CommonWebViewFragment, chosen in
     * attachWebFragment; crosswalkMode records which one, so that refreshWebFragment uses the
     * matching cast.
     */
    private Fragment webFragment;
    /**
     * If this is set to true before onViewCreated, the initial autoRefresh is skipped.
     */
    private boolean needsRefresh;


    /**
     * Keys of items still marked with a red dot. setRedData replaces the list and event 1307
     * removes one key at a time; the header badge shows while the list is non-empty.
     */
    List<String> pendingKeys = new ArrayList<String>();

    /**
     * Tab name that MainActivity gives this fragment; it serves as the popup key and as the
     * fallback title.
     */
    private String pageKey;


    /**
     * Round state: requestCounter is the number of steps expected this round and responseCounter
     * counts the ones that have finished. hasLoadedData records whether any data, from the network
     * or the cache, is on screen, which decides between the full error view and a toast.
     */
    private boolean loading = false;
    private int responseCounter = 0;
    private int requestCounter = 0;
    private boolean allStepsFailed = true, allStepsSucceeded = true;
    private String errorMessage = "";
    private boolean hasLoadedData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.e("onCreateView");
        // Inflated with attachToRoot set to false because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.parent_fragment, container, false);
        if (savedInstanceState != null) {
            logger.d("onCreateView savedInstanceState != null");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be a MainActivity.
        pageKey = ((MainActivity) getActivity()).getTabNameOfFragment(ParentFragment.this);
        bindViews(view);//绑定控件
        bindServerErrorListener();
        // Stamping the time here stops the onResume that follows from starting a second refresh
        // within five seconds.
        lastRefreshTime = System.currentTimeMillis();
        // The base URL has to be prefixed before attachWebFragment reads webUrl.
        webUrl = AppConfig.WEB_BASE_URL + webUrl;
        attachWebFragment();//加载内嵌网页
        // autoRefresh plays the pull animation and calls onRefresh, which starts loadAllData.
        if (!needsRefresh) refreshLayout.autoRefresh();
    }

    /**
     * Re-renders the native header and creates the child selection popup lazily, only while the
     * header is showing. The title is the user's name, or pageKey when the name is empty.
     */
    private void refreshHeader() {
        nativeView.refreshHeader();
        if (nativeView.isHeaderShowing()) {
            if (tipView == null) {
                tipView = new ChildSelectPopup(getActivity(), pageKey);
            }
        }
        checkLogin();
        String title = UserInfoManager.getInstance().getName();
        if (!StringUtils.isEmpty(title))
            titleText.setText(title);
        else
            titleText.setText(pageKey);
    }

    /**
     * Looks up every view field and must run before anything that uses them. The error view starts
     * in the LOADING state, and the status header starts fully transparent and fades in as the
     * content scrolls.
     */
    public void bindViews(View view) {
        errorView = (CustomErrorInfoView) view.findViewById(R.id.parent_error_view);
        errorView.setBackgroundColor(getResources().getColor(R.color.white));
        errorView.setOnClickListener(this);
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);

        scrollView = (ObservableNestedScrollView)view.findViewById(R.id.scrollView);
        titleText = (TextView)view.findViewById(R.id.parent_grow_title_text);
        headerLayout = (RelativeLayout)view.findViewById(R.id.parent_status_header_layout);
        headerLayout.setAlpha(0f);
        nativeView = (ParentMainNativeView)view.findViewById(R.id.parent_main_native_layout);
        headErrorView = (CommonServerErrorView)view.findViewById(R.id.common_server_head_error_view);
        playView = (CommonServerPlayView)view.findViewById(R.id.common_server_play_audio_layout);
        noticeView = (ParentGrowNoticeView)view.findViewById(R.id.parent_grow_notice_layout);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        checkLogin();
        studentSwitcher = new ChildSelectHelper();
        // 200dp converted to pixels; header alpha reaches 1 at this scroll offset.
        final float threshold = StringUtils.dp2px(200f);
        scrollView.setScrollListener(new ObservableNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int left, int top, boolean byUser) {
                // Alpha is top divided by threshold, so with top 100px and threshold 400px the
                // alpha is 0.25. A programmatic scroll past the threshold pins alpha to 1, while a
                // user scroll past it leaves the last value unchanged.
                if (!byUser && top <= threshold) {
                    updateHeaderAlpha(top, threshold);
                } else if (!byUser && top > threshold) {
                    updateHeaderAlpha(1, 1);
                } else if (byUser && top <= threshold) {
                    updateHeaderAlpha(top, threshold);
                }
                // Every scroll change resumes the ads.
                nativeView.pauseOrResumeAds(false);
            }

            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
            }
        });
    }

    /**
     * Sets the alpha to the ratio of top to the second argument, so a call with (1, 1) makes the
     * header fully opaque.
     */
    private void updateHeaderAlpha(int top, float alpha){
        float ratio = Math.abs(top) / Math.abs(alpha);
        int alphaInt = (int)(255 * ratio);
        headerLayout.setAlpha(ratio);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Guards against refresh callbacks that arrive after the fragment is detached.
        if (isAdded()) loadAllData();
    }

    @Override
    public void onYearMonthChanged(int year, int month) {
        if (isAdded()) {
            // A change of year or month scrolls to the top and reloads through the refresh layout.
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            logger.d("onActivityCreated savedInstanceState != null");
        }
        StatisticsLogger.logEvent("m_vmgHkNHi", "o_G1Ca0vfm");
        // Placeholder entries fill the view before any data arrives, and the events are registered
        // afterwards so that their handlers find the views already bound.
        showPlaceholderData();
        registerEvents();

    }

    /**
     * The outcome flags are reset and the time stamped on every call, but a new round starts only
     * when none is in progress. requestCounter starts at 1 for the common data and grows by one
     * for the banner ads, whose result comes back through statusCallback. With the skin enabled,
     * for example, requestCounter is 2, so the round ends only after both answers arrive. The
     * notice and ad list loads are not counted and do not affect when the round ends.
     */
    private synchronized void loadAllData() {
        hasLoadedData = false;
        allStepsFailed = true;
        allStepsSucceeded = true;
        errorMessage = "";
        refreshHeader();
        lastRefreshTime = System.currentTimeMillis();
        if (!isLoading()) {
            setLoading(true);
            responseCounter = 0;
            requestCounter = 1;
            requestCommonData();
            if (MyApplication.getInstance().isSkinEnabled()) {
                requestCounter++;
                nativeView.loadBannerAds(statusCallback);
                if (UserInfoManager.getInstance().hasStudentInfo()) {//设置孩子选择器，如果孩子数目大于1就可以切换
                    final MyInfoItem item = UserInfoManager.getInstance().getItem();
                    if (item.getStudents() != null) {
                        if (item.getStudents().size() > 1) {
                            // The switch listener is set only when the user has more than one
                            // student.
                            studentSwitcher.setListener(ParentFragment.this);
                        }
                    }
                }
                // Only the banner ads, the student switcher and the badge depend on the skin
                // setting.
                updateRedHotBadge();
            }
            noticeView.loadNotice();
            nativeView.refreshAdList();
        }
    }

    /**
     * Adapts the Kotlin callback from loadBannerAds to onLoadStepDone; it returns null because
     * Function2 requires an Object result.
     */
    Function2<Boolean, String, Object> statusCallback = new Function2<Boolean, String, Object>() {
        @Override
        public Object invoke(Boolean isSuccess, String message) {
            onLoadStepDone(isSuccess, message);
            return null;
        }
    };

    public void checkLogin() {
        if (MyApplication.getInstance().isSkinEnabled()) {
        }
    }

    /**
     * Pushes the data of the given type into nativeView and then counts the step; if the fragment
     * is detached, nothing happens. For TYPE_COMMON with the skin disabled, the ad data is cleared
     * first, so no ads are shown.
     */
    public void onDataLoaded(boolean isSuccess, String message, int type) {
        if (isAdded()) {
            switch (type) {
                case TYPE_AD:
                    nativeView.setAdData(adData, false);
                    break;
                case TYPE_COMMON:
                    if (!MyApplication.getInstance().isSkinEnabled()) {
                        adData = null;
                        nativeView.setAdData(adData, false);
                    }
                    nativeView.setCommonData(commonData, false);
                    break;
            }
            onLoadStepDone(isSuccess, message);
        }
    }

    /**
     * Called once per finished request. allStepsFailed stays true only if no step succeeded, and
     * allStepsSucceeded stays true only if no step failed. errorMessage keeps the last non-empty message
     * of the round.
     */
    private void onLoadStepDone(boolean isSuccess, String message) {
        responseCounter++;
        if (!StringUtils.isEmpty(message)) {
            errorMessage = message;
        }
        if (isSuccess) {
            allStepsFailed = false;
        } else {
            allStepsSucceeded = false;
        }
        // The round ends when the last expected response arrives. For example, with requestCounter
        // 2, a common-data failure with message "x" and a banner success leave allStepsFailed
        // false and allStepsSucceeded false, so the toast shows "x" and hasLoadedData becomes
        // true.
        if (responseCounter == requestCounter) {
            responseCounter = 0;
            refreshLayout.finishRefresh();
            errorView.setVisibility(View.GONE);
            setLoading(false);
            if (allStepsFailed) {
                StatisticsLogger.logEvent("m_gl9JQuDz", "message_main_request_error");
                // With nothing on screen, the full error view is shown, with a network icon if the
                // message contains the no-network text and a request-error icon otherwise.
                if (!hasLoadedData) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
                    if (errorMessage.contains(getString(R.string.error_no_network))) {
                        errorView.setIcon(R.drawable.custom_error_info_net_icon);
                    } else {
                        errorView.setIcon(R.drawable.custom_error_request_data);
                    }
                } else {
                    ToastUtils.makeCustomToast(errorMessage).show();
                }
            } else {
                if (!allStepsSucceeded) {
                    ToastUtils.makeCustomToast(errorMessage).show();
                }
                hasLoadedData = true;
            }
            // A scroll requested by event 1403 during the round is applied once its data is laid
            // out.
            if (needScrollTop) {
                scrollToSavedPosition();
            }
            if (first) {
                first = false;
            } else {
                refreshWebFragment();
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Only has an effect if called before onViewCreated, where it suppresses the initial
     * autoRefresh.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    //数据缓存处理
    private void loadCachedQuestionInfo() {
        // Fallback for a failed question request: the cached raw response is parsed, and on
        // success the data is marked as loaded and the prompt flag is reset. Parse errors are
        // printed, and growQuestionInfo is left as it was.
        try {
            String questionsValue = loadCachedValue(MAIN_TYPE_QUESTION_INFO, "grow_question_clazz_info_");
            if (!StringUtils.isEmpty(questionsValue)) {
                QuestionInfoResponse questionInfoResponse = QuestionInfoResponse.parseRawData(questionsValue);
                if (questionInfoResponse != null) {
                    growQuestionInfo = questionInfoResponse.getData();
                    hasLoadedData = true;
                    ParentFlags.getInstance().setPromptShown(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cache fallback for the study common data, read from the "grow_study_resource" key.
     */
    private void loadCachedStudyData() {
        try {
            String studyValue = loadCachedValue(MAIN_TYPE_STUDY, "grow_study_resource");
            if (!StringUtils.isEmpty(studyValue)) {
                CommonDataResponse commonDataResponse = CommonDataResponse.parseRawData(studyValue);
                if (commonDataResponse != null) {
                    commonData = commonDataResponse.getData();
                    hasLoadedData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces commonData with four entries of type "type_loading" with empty icon URLs and passes
     * true as the second argument to setCommonData, unlike the false used for real data.
     */
    private void showPlaceholderData() {
        clearNativeView();
        commonData = new ParentMainCommonData();
        ParentMySelectedInfo parentMySelectedInfo = new ParentMySelectedInfo();
        List<ParentMyStudyEntryInfo> entryList = new ArrayList<ParentMyStudyEntryInfo>();
        for (int i = 0; i < 4; i++) {
            ParentMyStudyEntryInfo parentMyStudyEntryInfo = new ParentMyStudyEntryInfo();
            parentMyStudyEntryInfo.setData_type("type_loading");
            parentMyStudyEntryInfo.setIcon_url("");
            entryList.add(parentMyStudyEntryInfo);
        }
        parentMySelectedInfo.setEntry_list(entryList);
        commonData.setCommon_app(parentMySelectedInfo);
        nativeView.setCommonData(commonData, true);
    }

    private void clearNativeView() {
        nativeView.refreshHeader();
    }

    private void onQuestionsLoaded(boolean success, String message) {
    }

    //请求答题信息
    private void requestGrowQuestions() {
        // On success the raw response is cached for a later failure; on failure the cache is read
        // instead. Both outcomes are reported to onQuestionsLoaded.
        QuestionInfoRequest questionInfoRequest = new QuestionInfoRequest();
        RequestManager.send(questionInfoRequest, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ParentGrowQuestionInfo parentGrowQuestionInfo = ((QuestionInfoResponse) response).getData();
                if (parentGrowQuestionInfo != null) {
                    growQuestionInfo = parentGrowQuestionInfo;
                    saveCachedValue(MAIN_TYPE_QUESTION_INFO, "grow_question_clazz_info_", ((QuestionInfoResponse) response).getRawData());
                }
                onQuestionsLoaded(true, "");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                loadCachedQuestionInfo();
                String errorInfo = ErrorMessages.getErrorMessage(getActivity(), errorCode, message);
                onQuestionsLoaded(false, errorInfo);
            }
        });
    }

    //请求首页广告数据
    public void requestAdData() {
        // A step is reported only when the response is a ParentMainAdDataResponseData. On failure,
        // placeholder ad data of type "type_loading" is dropped so it is not shown as if it were
        // real.
        CurrentSidParameter request = new CurrentSidParameter();
        RequestManager.send(request, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response instanceof ParentMainAdDataResponseData) {
                    adData = ((ParentMainAdDataResponseData) response).getData();
                    onDataLoaded(true, "", TYPE_AD);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                String errorInfo = ErrorMessages.getErrorMessage(getActivity(), errorCode, message);
                if (adData != null && StringUtils.isEqual("type_loading", adData.getData_type())) {
                    adData = null;
                }
                onDataLoaded(false, errorInfo, TYPE_AD);
            }
        });
    }

    //请求首页数据
    private void requestCommonData() {
        // The cache key is the common-data path followed by the current sid, so each student has a
        // separate cache entry.
        CommonDataRequest request = new CommonDataRequest();
        CacheSupportApiListener listener = new CacheSupportApiListener(StringUtils.buildUrl("/v2/parent/study/common.vpage" + UserInfoManager.getInstance().getSid()), CommonDataResponse.class) {
            @Override
            public void onSuccess(BaseApiResponse response) {
                handleSuccess((CommonDataResponse) response);
            }

            @Override
            public void onCacheResult(BaseApiResponse response, int errorCode, String errorInfo) {
                // Takes the failure path of the cache-supporting listener; the response passed in
                // may be a cached copy.
                handleError((CommonDataResponse) response, errorCode, errorInfo);
            }

            public void handleSuccess(CommonDataResponse response) {
                ParentMainCommonData parentMainCommonData = response.getData();
                commonData = parentMainCommonData;
                onDataLoaded(true, "", TYPE_COMMON);
            }

            // Any cached copy is shown and marks hasLoadedData, so the round ends with a toast
            // instead of the full error view, but the step is still counted as a failure. The
            // local errorMessage shadows the field, which onLoadStepDone sets.
            public void handleError(CommonDataResponse response, int errorCode, String errorInfo) {
                String errorMessage = ErrorMessages.getErrorMessage(getActivity(), errorCode, errorInfo);
                if (response != null) {
                    final ParentMainCommonData common = response.getData();
                    commonData = common;
                    hasLoadedData = true;
                }
                onDataLoaded(false, errorMessage, TYPE_COMMON);
            }
        };
        RequestManager.send(request, listener);
    }

    //刷新数据
    private void scrollToTopAndRefresh() {
        // Scrolls to the top so that the pull-to-refresh animation is visible, then starts a
        // refresh round.
        if (isAdded() && scrollView != null) {
            scrollView.scrollTo(0, 0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Shows the stored unread count, which defaults to 0, and starts NotificationRefresher; later
     * counts come back through onDataEvent.
     */
    public void updateRedHotBadge() {
        onUnreadChanged(PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_system_red_hot_num", 0));
        NotificationRefresher.start();
    }

    public void onUnreadChanged(int count) {
    }

    /**
     * Merges the value into a JSON object stored under typeKey plus sid, keeping the other types
     * already stored there. For example, type "main_type_study", typeKey "grow_study_resource" and
     * sid "42" give the key "grow_study_resource42" holding {"main_type_study": value}. An empty
     * value is ignored, and JSON errors are printed.
     */
    public void saveCachedValue(String type, String typeKey, String value) {
        try {
            if (!StringUtils.isEmpty(value)) {
                String sid = UserInfoManager.getInstance().getSid();
                String json = PreferenceUtils.getString("shared_preferences_set", typeKey + sid, "");
                JSONObject jsonObj;
                if (!StringUtils.isEmpty(json)) {
                    jsonObj = new JSONObject(json);
                    jsonObj.put(type, value);
                } else {
                    jsonObj = new JSONObject();
                    jsonObj.put(type, value);
                }
                PreferenceUtils.putString("shared_preferences_set", typeKey + sid, jsonObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //只有缓存
    public String loadCachedValue(String type, String typeKey) {
        // Returns "" when nothing is stored, when the JSON fails to parse, or when the type is
        // absent, because optString returns "" for a missing name.
        try {
            String sid = UserInfoManager.getInstance().getSid();
            String json = PreferenceUtils.getString("shared_preferences_set", typeKey + sid, "");
            return !StringUtils.isEmpty(json) ? new JSONObject(json).optString(type) : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment reloads only if more than five seconds have passed since the
        // last refresh.
        refreshIfStale();//显示时刷新数据
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is tied to headErrorView, which belongs to the destroyed view, so it is
        // removed here rather than in onDestroy.
        ServerErrorNotifier.getInstance().removeListener(serverErrorListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy to match the registration in onActivityCreated.
        unregisterEvents();
    }

    //事件注册
    public void registerEvents() {
        // unregisterEvents must remove this same set of types, or the bus would keep calling a
        // destroyed fragment.
        EventBus.register(5010, this);
        EventBus.register(1306, this);
        EventBus.register(7177, this);
        DataLoader.register(NotificationRefresher.EVENT_UNREAD, this);
        EventBus.register(5016, this);
        EventBus.register(1018, this);
        EventBus.register(1300, this);
        EventBus.register(1017, this);
        EventBus.register(1307, this);
        EventBus.register(1403, this);
    }

    public void unregisterEvents() {
        EventBus.unregister(1018, this);
        EventBus.unregister(7177, this);
        EventBus.unregister(5010, this);
        EventBus.unregister(1306, this);
        EventBus.unregister(5016, this);
        EventBus.unregister(1300, this);
        EventBus.unregister(1017, this);
        EventBus.unregister(1403, this);
        DataLoader.unregister(NotificationRefresher.EVENT_UNREAD, this);
        EventBus.unregister(1307, this);
    }

    /**
     * Set by event 1403 and cleared inside scrollToSavedPosition, which runs after a round ends or
     * when the fragment is shown while not loading.
     */
    private boolean needScrollTop;

    /**
     * Event 1017 carries a view id to anchor the popup, falling back to nativeView when the lookup
     * fails. Event 1018 clears hasLoadedData, so a failure shows the full error view. Event 7177
     * carries JSON with the page URL, play name and play path; null data stops playback and hides
     * the view. Event 1307 carries a key to remove from pendingKeys.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        if (isAdded()) {
            if (event != null) {
                if (event.type == 5010) {
                    scrollToTopAndRefresh();
                } else if (event.type == 1017) {
                    if (tipView != null) {
                        View target = null;
                        try{
                            target = getView().findViewById((Integer) event.data);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        if (target == null) {
                            target = nativeView;
                        }
                        tipView.showAt(target, 0);
                    }
                } else if (event.type == 5016) {
                    if (!UserInfoManager.getInstance().hasStudentInfo()) {
                        showPlaceholderData();
                    }
                    scrollToTopAndRefresh();
                    refreshHeader();
                } else if (event.type == 1300) {
                    refreshHeader();
                } else if (event.type == 1018) {
                    hasLoadedData = false;
                    showPlaceholderData();
                    scrollToTopAndRefresh();
                } else if (event.type == 1306) {
                    scrollToTopAndRefresh();
                } else if (event.type == 7177) {
                    if (event.data != null) {
                        playView.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(event.data.toString());
                            String h5Url = jsonObject.optString("intent_current_h5_url");
                            String playName = jsonObject.optString("intent_current_play_name");
                            String playUrl = jsonObject.optString("intent_current_play_path");
                            playView.play(h5Url, playName, playUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonServerPlayView.stop();
                        playView.setVisibility(View.GONE);
                    }
                } else if (event.type == 1307) {
                    String key = event.data.toString();
                    if (pendingKeys != null && pendingKeys.size() > 0) {
                        pendingKeys.remove(key);
                    }
                    if (pendingKeys != null && pendingKeys.size() > 0) {
                        nativeView.updateHeader(true);
                    } else {
                        nativeView.updateHeader(false);
                    }
                } else if (event.type == 1403) {
                    needScrollTop = true;
                }
            }
        }
    }

    /**
     * A Null message stops the refresher, and a New message with Integer data updates the unread
     * count.
     */
    @Override
    public void onDataEvent(DataLoader.DataEvent event) {
        if (isAdded()) {
            if (event != null) {
                if (NotificationRefresher.EVENT_UNREAD == event.type) {
                    if (event.messageType == DataLoader.MessageType.Null) {
                        NotificationRefresher.stop();
                    } else if (event.messageType == DataLoader.MessageType.New) {
                        if (event.data != null) {
                            onUnreadChanged((Integer) event.data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tapping the error view retries: it restores the placeholders and starts a new refresh round.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent_error_view:
                errorView.setVisibility(View.GONE);
                showPlaceholderData();
                refreshLayout.autoRefresh();
                break;
        }
    }

    private ServerErrorNotifier.ServerErrorListener serverErrorListener;

    /**
     * The error may be reported off the main thread, so the view update is posted to the UI
     * thread. The activity check skips it when the fragment is no longer attached.
     */
    private void bindServerErrorListener() {
        if (isAdded()) {
            ServerErrorNotifier.getInstance().addListener(serverErrorListener = new ServerErrorNotifier.ServerErrorListener() {
                @Override
                public void onError(final boolean visible, final String titleStr, final String textStr) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                headErrorView.showError(getActivity(), visible, titleStr, textStr);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Called when the tab is switched with hide and show. It mirrors the state into the user
     * visible hint, refreshes when shown and stale, applies a pending scroll when no round is
     * running, and pauses the ads when hidden. Exceptions are printed and not rethrown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        super.setUserVisibleHint(!hidden);
        try{
            if(!hidden){
                refreshIfStale();
            }
            if (!isLoading() && needScrollTop) {
                scrollToSavedPosition();
            }
            if(nativeView != null){
                nativeView.pauseOrResumeAds(hidden);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posted so that it runs after layout. It scrolls by the native content height, down to where
     * the web fragment starts, and clears needScrollTop after the scroll starts.
     */
    private void scrollToSavedPosition(){
        if(scrollView!=null){
            scrollView.post(new Runnable(){
                @Override
                public void run() {
                    int height = nativeView.getContentHeight();
                    scrollView.smoothScrollTo(0, height);
                    needScrollTop = false;
                }
            });
        }
    }

    /**
     * The null check covers calls made before bindViews has assigned refreshLayout.
     */
    public void refreshIfStale() {
        if (TimeUtils2.secondsSince(lastRefreshTime) > 5 && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Replaces pendingKeys, turns the header badge on only for a non-empty list, and forwards the
     * data to the popup if it exists.
     */
    @Override
    public void setRedData(Map<String, String> redContentItems, List<String> showKeys) {
        pendingKeys = showKeys;
        if (pendingKeys == null || pendingKeys.size() == 0) {
            nativeView.updateHeader(false);
        } else {
            nativeView.updateHeader(true);
        }
        if (tipView != null) {
            tipView.setRedData(redContentItems, showKeys);
        }
    }

    /**
     * Step types passed to onDataLoaded to select which data to push into nativeView.
     */
    private static final int TYPE_AD = 1;
    private static final int TYPE_COMMON = 2;
    private String webUrl = "/parentMobile/redirector/tab/studyresource/training.vpage";

    /**
     * Produces {"webview_layer_status": "webview_hardware"} or {"webview_layer_status":
     * "webview_layer_type_none"}, or "" if JSON building fails.
     */
    public String buildLoadParams(boolean hard){
        String loadParams = "";
        try {
            JSONObject jsonObj = new JSONObject();
            if(hard){
                jsonObj.put("webview_layer_status","webview_hardware");
            }else{
                jsonObj.put("webview_layer_status","webview_layer_type_none");
            }
            loadParams = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loadParams;
    }

    /**
     * Set by attachWebFragment and read by refreshWebFragment to pick the cast.
     */
    public boolean crosswalkMode = false;

    /**
     * The implementation is chosen by a config type of "CROSSWALK". Hardware layering is requested
     * only when the config's open_hard_phone string contains the device model as a substring; for
     * example, "A,B" with model "B" yields true. commitAllowingStateLoss keeps the commit from
     * throwing if the state has already been saved.
     */
    public void attachWebFragment(){
        if(isAdded()){
            ParentWebViewConfigBean config = WebViewConfigs.INSTANCE.getConfig();
            Bundle bundle = new Bundle();
            if(config!=null && config.getType().equals("CROSSWALK")){
                crosswalkMode = true;
                webFragment = new CommonHomeworkWebViewFragment();
            }else{
                webFragment = new CommonWebViewFragment();
            }
            bundle.putString("load_url", webUrl);
            bundle.putInt("key_head_view_visible", View.GONE);
            bundle.putBoolean("hide_header_view", true);
            bundle.putBoolean("show_close_bt", true);
            bundle.putBoolean("key_is_make_measure_spec", true);
            if(config == null){
                bundle.putString("load_params",buildLoadParams(false));
            }else{
                if (StringUtils.isEmpty(config.getOpen_hard_phone())) {
                    bundle.putString("load_params",buildLoadParams(false));
                } else if (config.getOpen_hard_phone().contains(DeviceInfo.getInstance().getModel())) {
                    bundle.putString("load_params",buildLoadParams(true));
                } else {
                    bundle.putString("load_params",buildLoadParams(false));
                }
            }
            webFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.parent_fragment_container, webFragment).show(webFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Because lastRefreshTime is stamped when a round starts, the flag passed to refresh is true
     * only when more than five seconds passed between that start and this call.
     */
    public void refreshWebFragment(){
        if(isAdded()){
            if(crosswalkMode){
                ((CommonHomeworkWebViewFragment)webFragment).refresh(TimeUtils2.secondsSince(lastRefreshTime) > 5);
            }else{
                ((CommonWebViewFragment)webFragment).refresh(TimeUtils2.secondsSince(lastRefreshTime) > 5);
            }
        }
    }

}
