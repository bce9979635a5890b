/*
 * Builds a parent's study-progress screen. Each load starts several module requests and finishes
 * the page only after every expected result has come back. loadData resets the round's flags, sets
 * mExpectedCount from the login and child state, and starts the requests. Each callback stores its
 * data in a field and calls onModuleResult, which counts arrivals, rebinds the matching view, and
 * on the last one picks between the full error view, a toast and the empty-state prompts, then
 * posts the guide message. Reloads come from pull-to-refresh, EventBus events, the error view and
 * onResume. refreshOnResume reloads everything only when enough time has passed since the last
 * load, and otherwise re-fetches just the modules the user clicked into.
 */
package com.sybelio.jzt.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.BaseSkinSupportFragment;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ChildSelectHelper;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.MyAppRequest;
import com.sybelio.jzt.api.MyAppResponse;
import com.sybelio.jzt.api.HeaderInfoRequest;
import com.sybelio.jzt.api.HeaderInfoResponse;
import com.sybelio.jzt.api.SessionSidApiParameter;
import com.sybelio.jzt.api.ParentStudyProHWReportResponse;
import com.sybelio.jzt.api.SessionIdParameter;
import com.sybelio.jzt.api.ParentStudyProgressMyTrainResponseData;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.CacheSupportApiListener;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ParentRewardQueryInfo;
import com.sybelio.jzt.bean.ParentStudyProHWReportBean;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.bean.main.ParentMainMyAppData;
import com.sybelio.jzt.bean.main.ParentStudyProgressMyTrainData;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.main.view.ObservableNestedScrollView;
import com.sybelio.jzt.main.view.ParentMainHWNotifyView;
import com.sybelio.jzt.main.view.ParentStudyPlanView;
import com.sybelio.jzt.main.view.ParentStudyProgressHeaderView;
import com.sybelio.jzt.main.view.ParentStudyProgressStudySelfView;
import com.sybelio.jzt.main.view.ParentStudyProgressTrainCampView;
import com.sybelio.jzt.main.view.ParentWeeklyStudyScoreView;
import com.sybelio.jzt.util.TimeUtils2;
import com.sybelio.jzt.router.PicRouter;
import com.sybelio.jzt.view.CommonServerPlayView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ParentGrowAdView;
import com.sybelio.jzt.view.ParentGrowNoticeView;
import com.sybelio.jzt.view.OnYearMonthChangeListener;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.childselect.ChildSelectPopup;
import com.sybelio.jzt.view.guideview.GuideConfig;
import com.sybelio.jzt.view.guideview.GuideTip;
import com.sybelio.jzt.view.guideview.OnGuideTipListener;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.PreferenceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长首页：学情进展Fragment
 */
public class StudyProgressFragment extends BaseSkinSupportFragment implements OnRefreshListener,
        EventBus.EventListener, ChildSelectHelper.ChildSelectListener, ChildSelectPopup.ViewCallback,
        OnYearMonthChangeListener {

    public static final String TYPE_STUDY_KEY = "main_type_study";
    public static final String TYPE_MY_TRAIN_KEY = "main_type_my_train";
    public static final String TYPE_CLAZZ_LIST_KEY = "main_type_clazz_list";

    // 各模块请求结果回调的类型
    private static final int STATUS_NONE = 0;
    /**
     * STATUS_HW, STATUS_TRAIN and STATUS_STUDY_SELF are passed to onModuleResult as moduleType to
     * pick which view is rebound. STATUS_TRAIN and STATUS_STUDY_SELF are also stored in
     * mStudyStage, which loadData also sets to the raw values 4 and 6.
     */
    private static final int STATUS_HW = 1;     // 作业报告
    private static final int STATUS_TRAIN = 2;     // 训练营
    private static final int STATUS_STUDY_SELF = 3;     // 我的应用
    @BindView(R.id.parent_grow_ad_layout)
    protected ParentGrowAdView mAdView;
    @BindView(R.id.parent_grow_notice_layout)
    protected ParentGrowNoticeView mGrowNoticeView;
    @BindView(R.id.parent_study_banner_layout)
    protected ParentStudyProgressHeaderView mHeadView;
    @BindView(R.id.parent_study_self_layout)
    protected ParentStudyProgressStudySelfView mStudySelfView;
    @BindView(R.id.parent_study_train_camp_layout)
    protected ParentStudyProgressTrainCampView mTrainCampView;
    @BindView(R.id.parent_study_hw_notify_layout)
    protected ParentMainHWNotifyView mhwNotifyView;
    @BindView(R.id.parent_study_plan_view)
    protected ParentStudyPlanView mStudyPlanView;
    @BindView(R.id.parent_main_weekly_study_score)
    protected ParentWeeklyStudyScoreView mStudyScoreView;
    @BindView(R.id.parent_status_header_layout)
    protected RelativeLayout mrlTitleLayout;
    @BindView(R.id.scrollView)
    protected ObservableNestedScrollView mScrollView;
    @BindView(R.id.parent_study_progress_empty_layout)
    protected RelativeLayout mllEmpty;
    @BindView(R.id.parent_study_progress_empty_text)
    protected TextView mtvEmpty;
    @BindView(R.id.parent_study_progress_add_btn)
    protected TextView mtvaddBtn;
    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.error_view)
    protected CustomErrorInfoView mErrorInfoView;
    /**
     * 请求各个模块计数
     */
    private int mLoadedCount = 0;
    /**
     * mLoadedCount counts the onModuleResult calls in the current round, and mExpectedCount is how
     * many the round waits for. When the two are equal the round is finished and mLoadedCount goes
     * back to 0.
     */
    private int mExpectedCount = 1;
    /**
     * 请求结果
     */
    private boolean mAllFailed = true;
    /**
     * mAllFailed and mAllSucceeded start each round as true; any success clears the first and any
     * failure clears the second. A round with one success and one failure therefore ends with both
     * false, which is the partial case that shows a toast.
     */
    private boolean mAllSucceeded = true;
    /**
     * Keeps the last non-empty error message reported during the round, so a later success with an
     * empty message does not erase it.
     */
    private String mErrorMessage = "";
    /**
     * Reset to false by loadData. When every module fails, false shows the full error view and
     * true only shows a toast. Cache callbacks that carried cached data set it to true, as does
     * any round with at least one success.
     */
    private boolean mErrorShown = false;
    /**
     * Stamped only when a logged-in load starts. refreshOnResume measures the time since this
     * value to decide between a full reload and a partial refresh.
     */
    private long mLastRefreshTime = 0;
    /**
     * 单个数据model
     */
    private List<ParentStudyProHWReportBean> mHwReportList;
    /**
     * These module results are written by the request callbacks before they call onModuleResult,
     * which reads them to bind the views. mRewardInfo is filled by loadHeaderInfo outside the
     * round count.
     */
    private ParentStudyProgressMyTrainData mTrainCampData;
    private ParentMainMyAppData mMyAppData;
    private ParentRewardQueryInfo mRewardInfo;
    /**
     * Stops loadData from starting a second round while one is still waiting for results. loadData
     * sets it, onModuleResult clears it when the counts match, and scrollTopAndRefresh and
     * onHiddenChanged check it.
     */
    private boolean mRefreshing = false;
    /**
     * Created lazily by updateHeader, and only when the header reports the child is switchable.
     * While it is null, onViewClick and setRedData skip the popup.
     */
    private ChildSelectPopup mTipWindow;

    private ChildSelectHelper mChildSelectHelper;
    /**
     * Holds the child list handed over by setRedData. Event 1307 removes one key from it, and the
     * header red point stays visible while the list is not empty.
     */
    List<String> mDismissedTips = new ArrayList<>();

    private StudyProgressHandler mHandler;


    /**
     * Starts as STATUS_TRAIN and is reassigned by loadData. onViewCreated logs it after the first
     * load has been started.
     */
    private int mStudyStage = STATUS_TRAIN;
    /**
     * Set by event 1402. It is consumed by scrollToLatestSection, either when a round completes or
     * when the fragment becomes visible with no round running.
     */
    private boolean mPendingScroll = false;

    //ButterKnife
    Unbinder mUnbinder;
    @BindView(com.sybelio.jzt.R.id.tv_study_pro_take_pic_nologin)
    protected TextView mtvTakePicNologin;
    @BindView(com.sybelio.jzt.R.id.common_server_play_audio_layout)
    protected CommonServerPlayView mCommonServerPlayView;
    @BindView(R.id.parent_grow_title_text)
    protected TextView mtvCenterTitle;

    /**
     * mBusy is set from outside through setBusy. While it is true, onViewCreated skips the first
     * load and refreshOnResume does nothing, and onModuleResult clears it at the end of a round.
     */
    private boolean mBusy = false;
    /**
     * Stays true until the first loadData from onViewCreated or from event 5016. Until then
     * refreshOnResume will not reload.
     */
    private boolean mFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.parent_study_progress_fragment, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before any round can finish, because onModuleResult posts
        // MSG_SHOW_GUIDE to it.
        mHandler = new StudyProgressHandler(this);
        initViews();
        mErrorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // When busy, the first load is deferred. Event 5016 then runs it, since mFirstLoad is
        // still true.
        if (!mBusy) {
            loadData();
            mFirstLoad = false;
        }
        StatisticsLogger.logEvent("m_9XJv2o5u", "o_76fxSeZu", new String[]{String.valueOf(mStudyStage)});

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is undone by unregisterEvents in onDestroyView, so the fragment
        // receives events only while it has a view.
        registerEvents();//EventBus
    }

    /**
     * Lets outside code hold back the first load and resume refreshes. onModuleResult sets the
     * flag back to false when a round completes.
     */
    public void setBusy(boolean busy) {
        mBusy = busy;
    }

    /**
     * Wires pull-to-refresh, the child-selection callback and the title fade. The title bar starts
     * fully transparent and becomes opaque as the page scrolls past a height computed from the
     * screen width.
     */
    private void initViews() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mChildSelectHelper = new ChildSelectHelper();
        mHeadView.setChildSelectListener(this);
        mErrorInfoView.setBackgroundColor(getResources().getColor(R.color.white));
        mErrorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        mrlTitleLayout.setAlpha(0);
        // 标题栏渐变的滑动范围
        final int scrollHeight = (DeviceInfo.getScreenWidth() - StringUtils.dip2px(22.5f)) * 280 / 690
                + StringUtils.dip2px(3)
                + StringUtils.dip2px(66 + 12);
        final float scrollOffSet = StringUtils.dip2px(45);
        mScrollView.setScrollListener(new ObservableNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, boolean isScrollData) {
                float offScreenHeight = scrollHeight - scrollOffSet;
                if (!isScrollData && y <= offScreenHeight) {
                    updateTitleAlpha(y, offScreenHeight);
                } else if (!isScrollData && y > offScreenHeight) {
                    updateTitleAlpha(1, 1);
                } else if (isScrollData && y <= offScreenHeight) {
                    updateTitleAlpha(y, offScreenHeight);
                }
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
     * Alpha is the ratio of the two absolute values, so a call with (1, 1) makes the title fully
     * opaque. A negative y still yields a positive alpha.
     */
    private void updateTitleAlpha(int offsetScreen, float display) {
        float alpha = Math.abs(offsetScreen) / Math.abs(display);
        mrlTitleLayout.setAlpha(alpha);
    }

    // 清除作业报告
    private void clearHwReports() {
        mHwReportList = null;
        mhwNotifyView.showHwNotifications(null);
    }


    /**
     * The header is shown only when isSkinEnabled() is true and a child exists. The child-select
     * popup is built once and reused, and the centered title shows the family name from
     * UserInfoManager.
     */
    private void updateHeader() {
        // 更新孩子列表信息
        mHeadView.refreshChildInfo();
        if (MyApplication.getInstance().isSkinEnabled() && UserInfoManager.getInstance().hasChild()) {
            mHeadView.setVisibility(View.VISIBLE);
            if (mHeadView.isChildSwitchable()) {
                if (mTipWindow == null) {
                    mTipWindow = new ChildSelectPopup(getActivity(), "孩子学情");
                }
            }
            // 更新居中title
            String showFamilyName = UserInfoManager.getInstance().getShowName();
            mtvCenterTitle.setText(showFamilyName);
        } else {
            mHeadView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts one load round. Only requests whose callbacks call onModuleResult with counting
     * enabled are added to mExpectedCount. The header info, red-point data, ad and notice loads
     * are not counted, so the round can finish before they return.
     */
    private synchronized void loadData() {
        // The per-round result flags are reset before any request starts, so results from the
        // previous round cannot leak into this round's decision.
        mErrorShown = false;
        mAllFailed = true;
        mAllSucceeded = true;
        mErrorMessage = "";
        updateHeader();
        // In the logged-out branch nothing is requested and the counters are left alone. The
        // refresh spinner is stopped at once, and the module views are hidden in favour of the
        // login prompt.
        if (!MyApplication.getInstance().isSkinEnabled()) {
            // 没登录
            mErrorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            showLoggedOutState();
            mSmartRefreshLayout.finishRefresh();
        } else {
            mLastRefreshTime = System.currentTimeMillis();// 更新时间戳
            // While a round is still in flight, a second call only updates the timestamp and
            // header and starts no requests.
            if (!isRefreshing()) {
                setRefreshing(true);
                mExpectedCount = 0;
                mLoadedCount = 0;
                // With no child, only the training-card list is counted here. The expected total
                // then becomes 1 + 2 = 3 once the study plan and weekly score are added below.
                if (!UserInfoManager.getInstance().hasChild()) {
                    mExpectedCount = mExpectedCount + 1;
                    loadTrainCards(false);
                    mStudyStage = STATUS_TRAIN;
                } else {
                    // 有孩子，登录的情况
                    loadHeaderInfo();
                    MyInfoItem info = UserInfoManager.getInstance().getMyInfo();
                    // Red-point data for other children is only fetched when the account has more
                    // than one student.
                    if (info.getStudents() != null && info.getStudents().size() > 1) {
                        mChildSelectHelper.loadRedData(this);
                    }
                    Student student = UserInfoManager.getInstance().getCurrentStudent();

                    if (student.isGraduate()) {
                        mStudyStage = 6;
                    }


                    // 有班级且不是小学和婴幼儿
                    if (hideClassOnlyViews()) {
                        mStudyStage = 6;
                        mExpectedCount = 1;
                        onModuleResult(true, "", -1);
                        return;
                    }

                    if (student.isGraduate()) {
                        mStudyStage = 6;
                    } else if (!student.isStudent_had_clazz()) {
                        mStudyStage = STATUS_STUDY_SELF;
                    } else { // 有班级
                        mStudyStage = 4;
                    }
                    // Homework reports, training cards and my-apps each report once, so a child
                    // who is not class-only ends up expecting 3 + 2 = 5 results.
                    mExpectedCount = mExpectedCount + 3;
                    loadHwReports(false);
                    loadTrainCards(false);
                    loadMyApps();
                }

                mAdView.loadAd();
                mGrowNoticeView.loadNotice();
                // The two counted modules below are added to mExpectedCount before they are
                // started.
                mExpectedCount += 2;
                // 学习规划
                loadStudyPlan();
                // 周学情
                mStudyScoreView.getStudyScoreData(new Function2<Boolean, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean success, String errorMessage) {
                        onModuleResult(success, errorMessage, -1);
                        return null;
                    }
                });
            }
        }
    }

    // 未登录时，隐藏各模块，显示登录提示
    private void showLoggedOutState() {
        mAdView.setVisibility(View.GONE);
        mStudyPlanView.setVisibility(View.GONE);
        mhwNotifyView.setVisibility(View.GONE);
        mTrainCampView.setVisibility(View.GONE);
        mStudySelfView.setVisibility(View.GONE);
        mStudyScoreView.setVisibility(View.GONE);
        mllEmpty.setVisibility(View.VISIBLE);
        mtvEmpty.setText(R.string.parent_study_pro_nologin);
        mtvaddBtn.setText(R.string.parent_login_now);
    }

    private void loadStudyPlan() {
        // The activity is cast to MainActivity, so this fragment must be hosted by that activity.
        mStudyPlanView.setOpenFrom(((MainActivity) getActivity()).getOpenFrom());
        mStudyPlanView.loadPlanData(new Function2<Boolean, String, Unit>() {
            @Override
            public Unit invoke(Boolean success, String errorMessage) {
                onModuleResult(success, errorMessage, -1);
                return null;
            }
        });
    }

    /**
     * 请求结果回调
     *
     * @param success
     * @param errorMessage
     * @param moduleType     刷新的模块类型
     */
    public void onModuleResult(boolean success, String errorMessage, int moduleType) {
        if (!isAdded()) {
            return;
        }
        // Every counted request reports exactly once per round, which makes equality with
        // mExpectedCount the completion test.
        mLoadedCount = mLoadedCount + 1;
        boolean needGuide = false;
        if (!StringUtils.isEmpty(errorMessage)) {
            mErrorMessage = errorMessage;
        }
        if (success) {
            mAllFailed = false;
        } else {
            mAllSucceeded = false;
        }
        // 刷新对应模块
        switch (moduleType) {
            // A moduleType of -1 updates no module view and only counts the result.
            case STATUS_HW:
                mhwNotifyView.showHwNotifications(mHwReportList);
                break;
            case STATUS_TRAIN:
                mTrainCampView.bindData(mTrainCampData);
                break;
            case STATUS_STUDY_SELF:
                mStudySelfView.setEntries(mMyAppData);
                break;
        }

        // Only the result that makes the counts equal runs this block, which hides the loading
        // state and decides what the finished page shows.
        if (mLoadedCount == mExpectedCount) {
            mllEmpty.setVisibility(View.GONE);

            mLoadedCount = 0;
            mBusy = false;
            mSmartRefreshLayout.finishRefresh();
            mErrorInfoView.setVisibility(View.GONE);
            setRefreshing(false);
            // The error view gets the message of this final call, while the toast branch uses
            // mErrorMessage, the last non-empty message of the whole round.
            if (mAllFailed) {
                if (!mErrorShown) {
                    mErrorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
                    needGuide = true;
                } else {
                    ToastUtils.makeCustomToast(mErrorMessage).show();
                }
            } else {
                // A partial failure with a known message shows that message as a toast and leaves
                // the module views in place.
                if (!mAllSucceeded && !StringUtils.isEmpty(mErrorMessage)) {
                    ToastUtils.makeCustomToast(mErrorMessage).show();
                }
                mErrorShown = true;
                // Without a child, the training-card prompt, when present, is placed in front of
                // the add-child text. Both module cards and the homework view are hidden.
                if (!UserInfoManager.getInstance().hasChild()) {
                    // 没有孩子
                    mllEmpty.setVisibility(View.VISIBLE);
                    setTrainAndSelfVisibility(View.GONE);
                    mtvaddBtn.setText("添加孩子");
                    mhwNotifyView.setVisibility(View.GONE);
                    String text;
                    if (mTrainCampData == null) {
                        text = getString(R.string.parent_progress_add_child_text);
                    } else {
                        text = mTrainCampData.getPrompt() + getString(R.string.parent_progress_add_child_text);
                    }
                    mtvEmpty.setText(text);
                } else {
                    // 有孩子
                    Student student = UserInfoManager.getInstance().getCurrentStudent();
                    // For JUNIOR_SCHOOL the study plan is always hidden. If the student is also
                    // class-only, the empty text is filled with the child's real name and the add
                    // button is hidden.
                    if (StringUtils.isEquals("JUNIOR_SCHOOL", student.getStudent_ktwelve())) {
                        // 初中没有学习规划
                        mStudyPlanView.setVisibility(View.GONE);
                        if (hideClassOnlyViews()) {
                            mllEmpty.setVisibility(View.VISIBLE);
                            mtvaddBtn.setVisibility(View.GONE);
                            setTrainAndSelfVisibility(View.GONE);
                            String emptyMessage = getResources().getString(R.string.parent_study_progress_train_camp_empty, student.getReal_name());
                            mtvEmpty.setText(emptyMessage);
                        }
                    } else {
                        if (hideClassOnlyViews()) {
                            setTrainAndSelfVisibility(View.GONE);
                        }
                    }
                }
            }
            // A scroll requested by event 1402 during the round waits until now, when all module
            // heights are final.
            if (mPendingScroll) {
                scrollToLatestSection();
            }
            if (mhwNotifyView.getVisibility() == View.VISIBLE) {
                StatisticsLogger.logEvent("m_9XJv2o5u", "o_lXA9U1Yt", new String[]{});
            }

            // After a full error view, the reward-guide flag is stored as done and no guides are
            // shown. Otherwise guides are posted 500 ms later through the handler.
            if (needGuide) {
                // 存储状态
                PreferenceUtils.putValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_450", true);
            } else {
                mHandler.sendEmptyMessageDelayed(StudyProgressHandler.MSG_SHOW_GUIDE, 500);
            }
        }
    }

    // 弹出还未显示过的引导
    private void showGuides() {
        List<GuideTip> guidePopups = new ArrayList<>();
        if (!PreferenceUtils.getValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_450", false)) {
            // The third element of the returned position is passed where the other tips pass a
            // drawable resource. A null position skips the tip and leaves its flag unset, so it is
            // tried again next time.
            int[] rewardButtonLocation = mHeadView.getRewardGuidePosition();
            if (rewardButtonLocation != null) {
                // 存储状态
                PreferenceUtils.putValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_450", true);
                GuideTip rewardTip = new GuideTip(rewardButtonLocation[2], rewardButtonLocation);
                guidePopups.add(rewardTip);
            }
        }

        if (!PreferenceUtils.getValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_HW_502", false)) {
            int[] takeButtonLocation = mHeadView.getTakePicGuidePosition();
            if (takeButtonLocation != null) {
                // 存储状态
                PreferenceUtils.putValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_HW_502", true);
                GuideTip takeTip = new GuideTip(takeButtonLocation[2], takeButtonLocation);
                guidePopups.add(takeTip);
            }
        }

        if (!PreferenceUtils.getValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_HW_501", false) &&
                mhwNotifyView.getVisibility() == View.VISIBLE) {
            // 存储状态
            PreferenceUtils.putValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_HW_501", true);
            int[] hwGuideLocation = new int[2];
            mhwNotifyView.getLocationOnScreen(hwGuideLocation);
            // The homework tip is anchored 20 dp below the top of the homework view on screen.
            hwGuideLocation[1] += StringUtils.dip2px(20);
            GuideTip hwTip = new GuideTip(R.drawable.img_guide_study_pro_hw_report, hwGuideLocation, true);
            guidePopups.add(hwTip);
        }
        if (mStudyScoreView.getVisibility() == View.VISIBLE && !PreferenceUtils.getValue(
                "shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_SCORE_GUIDE", false)) {
            // 存储状态
            PreferenceUtils.putValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_SCORE_GUIDE", true);
            GuideTip studyScoreTip = new GuideTip(R.drawable.img_guide_study_pro_score, mStudyScoreView.getLocation(),
                    GuideTip.Alignment.HCENTER);
            guidePopups.add(studyScoreTip);
        }
        // When the homework view is visible and the plan view sits too close to the bottom, the
        // tip is marked for scrolling. Example at density 3 on a 1920 px screen with the plan at y
        // 1500 and 400 px high: distanceToBottom = 1920 − 1500 − 165 = 255, downHeight = 400 − 255
        // + 100 = 245, and y becomes 1500 − 312 − 245 = 943.
        if (!PreferenceUtils.getValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_501", false)) {
            if (mStudyPlanView.getVisibility() == View.VISIBLE) {
                // 存储状态
                PreferenceUtils.putValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_501", true);
                int[] location = new int[2];
                mStudyPlanView.getLocationOnScreen(location);
                if (mhwNotifyView.getVisibility() == View.VISIBLE) {
                    int tipRes;
                    if (UserInfoManager.getInstance().isStyleA()) {
                        tipRes = R.drawable.img_guide_study_pro_study_plan_a;
                    } else {
                        tipRes = R.drawable.img_guide_study_pro_study_plan_b;
                    }
                    GuideTip studyPlanTip = new GuideTip(tipRes, location, true);
                    int distanceToBottom = DeviceInfo.getScreenHeight() - location[1] - StringUtils.dip2px(55);
                    // 当屏幕距离底部距离小于学习规划view高度时
                    if (distanceToBottom < mStudyPlanView.getHeight()) {
                        int downHeight = mStudyPlanView.getHeight() - distanceToBottom + 100;
                        studyPlanTip.setShown(true);
                        // The stored click count is the scroll distance: the listener below
                        // scrolls to it when this tip is shown, and the edit tip subtracts it.
                        studyPlanTip.setClickCount(downHeight);
                        location[1] = location[1] - StringUtils.dip2px(104) - downHeight;
                    } else {
                        location[1] = location[1] - StringUtils.dip2px(104);
                    }
                    guidePopups.add(studyPlanTip);
                } else {
                    int tipRes;
                    if (UserInfoManager.getInstance().isStyleA()) {
                        tipRes = R.drawable.img_guide_study_pro_study_plan_blow_a;
                    } else {
                        tipRes = R.drawable.img_guide_study_pro_study_plan_blow_b;
                    }
                    GuideTip studyPlanTip = new GuideTip(tipRes, location, true);
                    guidePopups.add(studyPlanTip);
                }
            }

        }
        // The edit tip's y is moved up by the previous tip's click count, so it lines up after the
        // scroll made for the study-plan tip. The previous tip's click count is only set by the
        // study-plan tip above.
        if (!PreferenceUtils.getValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_EDIT_521", false)) {
            if (mStudyPlanView.getVisibility() == View.VISIBLE) {
                // 存储状态
                PreferenceUtils.putValue("shared_preferences_set", "SP_GUIDE_GROW_STUDY_PRO_EDIT_521", true);
                int[] location = mStudyPlanView.getEditGuidePosition();
                if (guidePopups.size() != 0) {
                    location[1] = location[1] - guidePopups.get(guidePopups.size() - 1).getClickCount();
                }
                GuideTip studyPlanTip = new GuideTip(R.drawable.img_guide_study_pro_study_plan_edit, location, false);
                guidePopups.add(studyPlanTip);
            }

        }

        ((MainActivity) getActivity()).showPendingPopup(new GuideConfig(guidePopups, 2,
                new OnGuideTipListener() {
                    @Override
                    public void onShowTip(GuideTip currentTip, GuideTip nextTip) {
                        if (currentTip.isShown()) {
                            mScrollView.smoothScrollTo(0, currentTip.getClickCount());
                        }
                    }
                }));
    }

    private void setTrainAndSelfVisibility(int visibility) {
        mTrainCampView.setVisibility(visibility);
        mStudySelfView.setVisibility(visibility);
    }

    /**
     * 学生有班级，并且不是小学和婴幼儿时，隐藏作业通知、周学情
     */
    private boolean hideClassOnlyViews() {
        Student student = UserInfoManager.getInstance().getCurrentStudent();
        if (!student.isStudent_had_clazz()
                || (StringUtils.isEquals("PRIMARY_SCHOOL", student.getStudent_ktwelve()) || StringUtils.isEquals(student.getStudent_ktwelve(), "INFANT"))//小学和婴幼儿
                ) {
            return false;
        }
        mhwNotifyView.setVisibility(View.GONE);
        mStudyScoreView.setVisibility(View.GONE);

        return true;
    }

    /**
     * Not part of the round count. A failure is ignored, and a response of another type leaves the
     * previous reward info on the header.
     */
    public void loadHeaderInfo() {
        RequestManager.request(new HeaderInfoRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (!isAdded()) {
                    return;
                }
                if (response != null && response instanceof HeaderInfoResponse) {
                    mRewardInfo = ((HeaderInfoResponse) response).getRewardInfo();
                    mHeadView.setRewardInfo(mRewardInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
    }

    /**
     * 我的应用
     */
    private void loadMyApps() {
        // The cache key includes the session id, so each login keeps its own cached copy.
        final String sessionId = UserInfoManager.getInstance().getSessionId();
        RequestManager.request(new MyAppRequest(),
                new CacheSupportApiListener(StringUtils.buildCacheKey("/v2/parent/study/my_app.vpage" + sessionId), MyAppResponse.class) {

                    @Override
                    public void onCacheResult(BaseApiResponse baseResponse, int errorCode, String message) {
                        // A cached result is routed through handleError. The module counts as
                        // failed, but any cached data is still bound and mErrorShown becomes true,
                        // so a round in which every module fails shows a toast instead of the full
                        // error view.
                        MyAppResponse response = (MyAppResponse) baseResponse;
                        handleError(response, errorCode, message);
                    }

                    @Override
                    public void onSuccess(BaseApiResponse baseResponse) {
                        MyAppResponse response = (MyAppResponse) baseResponse;
                        handleSuccess(response);
                    }

                    public void handleSuccess(MyAppResponse response) {
                        if (!isAdded()) {
                            return;
                        }
                        ParentMainMyAppData myAppData = response.getData();
                        mMyAppData = myAppData;
                        onModuleResult(true, "", STATUS_STUDY_SELF);
                    }

                    public void handleError(MyAppResponse response, int errorCode, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        String errorMessage = ErrorMessages.getErrorMessage(getActivity(), errorCode, message);
                        if (response != null) {
                            ParentMainMyAppData myAppData = response.getData();
                            mMyAppData = myAppData;
                            setErrorShown(true);
                        }
                        onModuleResult(false, errorMessage, STATUS_STUDY_SELF);
                    }
                });
    }

    /**
     * 训练营卡片列表
     *
     * @param updateView 只刷新训练营view，不计入模块请求结果
     */
    private void loadTrainCards(final boolean updateView) {
        // With updateView true, as used by refreshOnResume, the result is bound straight to the
        // view and the round counters are left alone. With false it reports to onModuleResult like
        // the other modules.
        final String sessionId = UserInfoManager.getInstance().getSessionId();
        RequestManager.request(new SessionIdParameter(),
                new CacheSupportApiListener(StringUtils.buildCacheKey("/v2/parent/studyprogress/training_card_list.vpage" + sessionId),
                        ParentStudyProgressMyTrainResponseData.class) {

                    @Override
                    public void onCacheResult(BaseApiResponse baseResponse, int errorCode, String message) {
                        ParentStudyProgressMyTrainResponseData trainCampData = (ParentStudyProgressMyTrainResponseData) baseResponse;
                        handleError(trainCampData, errorCode, message);
                    }

                    @Override
                    public void onSuccess(BaseApiResponse baseResponse) {
                        ParentStudyProgressMyTrainResponseData trainCampData = (ParentStudyProgressMyTrainResponseData) baseResponse;
                        handleSuccess(trainCampData);

                    }

                    public void handleSuccess(ParentStudyProgressMyTrainResponseData response) {
                        if (!isAdded()) {
                            return;
                        }
                        ParentStudyProgressMyTrainData trainCampData = response.getData();
                        mTrainCampData = trainCampData;
                        if (updateView) {
                            mTrainCampView.bindData(mTrainCampData);
                        } else {
                            onModuleResult(true, "", STATUS_TRAIN);
                        }
                    }

                    public void handleError(ParentStudyProgressMyTrainResponseData response, int errorCode, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        String errorMessage = ErrorMessages.getErrorMessage(getActivity(), errorCode, message);
                        if (response != null) {
                            ParentStudyProgressMyTrainData trainCampData = response.getData();
                            mTrainCampData = trainCampData;
                            setErrorShown(true);
                        }
                        if (updateView) {
                            mTrainCampView.bindData(mTrainCampData);
                        } else {
                            onModuleResult(false, errorMessage, STATUS_TRAIN);
                        }

                    }
                });
    }

    /**
     * 作业概况
     */
    private void loadHwReports(final boolean updateView) {
        // Follows the same pattern as loadTrainCards: cached data is treated as a failure carrying
        // data, and updateView true refreshes only the homework view.
        final String sessionId = UserInfoManager.getInstance().getSessionId();
        RequestManager.request(new SessionSidApiParameter(),
                new CacheSupportApiListener(StringUtils.buildCacheKey("/v2/parent/group_message/report.vpage" + sessionId),
                        ParentStudyProHWReportResponse.class) {
                    @Override
                    public void onCacheResult(BaseApiResponse baseResponse, int errorCode, String message) {
                        ParentStudyProHWReportResponse response = (ParentStudyProHWReportResponse) baseResponse;
                        handleError(response, errorCode, message);
                    }

                    @Override
                    public void onSuccess(BaseApiResponse baseResponse) {
                        ParentStudyProHWReportResponse response = (ParentStudyProHWReportResponse) baseResponse;
                        handleSuccess(response);
                    }

                    public void handleSuccess(ParentStudyProHWReportResponse response) {
                        if (!isAdded()) {
                            return;
                        }
                        List<ParentStudyProHWReportBean> hwReportList = response.getReportList();
                        mHwReportList = hwReportList;
                        if (updateView) {
                            mhwNotifyView.showHwNotifications(mHwReportList);
                        } else {
                            onModuleResult(true, "", STATUS_HW);
                        }
                    }

                    public void handleError(ParentStudyProHWReportResponse response, int errorCode, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        String errorMessage = ErrorMessages.getErrorMessage(getActivity(), errorCode, message);
                        if (response != null) {
                            List<ParentStudyProHWReportBean> hwReportList = response.getReportList();
                            mHwReportList = hwReportList;
                            setErrorShown(true);
                        }
                        if (updateView) {
                            mhwNotifyView.showHwNotifications(mHwReportList);
                        } else {
                            onModuleResult(false, errorMessage, STATUS_HW);
                        }
                    }

                });
    }


    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (!isAdded()) {
            return;
        }
        loadData();
    }


    @Override
    public void onYearMonthChanged(int year, int month) {
        if (!isAdded()) {
            return;
        }
        scrollTopAndRefresh();
    }

    @OnClick(R.id.error_view)
    public void onErrorViewClick(View view) {
        // The loading state is shown first so the error view does not stay visible while the new
        // round runs.
        mErrorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadData();
    }

    @OnClick(R.id.parent_grow_ad_layout)
    public void onAdViewClick(View view) {
        mAdView.onAdClick();
    }

    @OnClick(R.id.parent_study_progress_add_btn)
    public void addBtnClick(View view) {

        // Logged out, the button opens login. Logged in, it logs the current empty-state text and
        // runs the child check, which matches the add-child prompt set in onModuleResult.
        if (!MyApplication.getInstance().isSkinEnabled()) {
            ParentNavigator.openLoginChooseWithHint(getActivity(), "", "studyprogress", "1");
        } else {
            StatisticsLogger.logEvent("m_9XJv2o5u", "o_3x3jR214", new String[]{mtvEmpty.getText().toString()});
            ParentNavigator.checkChildAndNavigate(getActivity(), "", "studyprogress");
        }

    }

    @OnClick(R.id.parent_study_progress_take_pic_btn)
    public void onTikePicClick(View view) {
        //登录和未登录的学情进展拍照入口
        if (MyApplication.getInstance().isSkinEnabled()) {
            StatisticsLogger.logEvent("m_9XJv2o5u", "o_Ed09mgFczF", new String[]{"", "2"});
        } else {
            StatisticsLogger.logEvent("m_9XJv2o5u", "o_PaFI2NzASo", new String[0]);
        }
        PicRouter.getInstance().openPicActivity(getContext());

    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Skipped while a round is running. autoRefresh shows the refresh header and fires onRefresh,
     * which calls loadData.
     */
    private void scrollTopAndRefresh() {
        if (!isRefreshing()) {
            mScrollView.scrollTo(0, 0);
            mSmartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 保存Key,Value到本地json
     *
     * @param key     json的key
     * @param jsonKey 本地保存key的前缀
     * @param value   json的value
     */
    public void saveJsonField(String key, String jsonKey, String value) {
        try {
            if (!StringUtils.isEmpty(value)) {
                String sessionId = UserInfoManager.getInstance().getSessionId();
                String local = PreferenceUtils.getValue("shared_preferences_set", jsonKey + sessionId, "");
                JSONObject keyJson = null;
                if (StringUtils.isEmpty(local)) {
                    keyJson = new JSONObject();
                    keyJson.put(key, value);
                } else {
                    keyJson = new JSONObject(local);
                    keyJson.put(key, value);
                }
                PreferenceUtils.putValue("shared_preferences_set", jsonKey + sessionId, keyJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.setUserVisibleHint(!hidden);
        if (!hidden) {
            try {
                refreshOnResume();
                if (!isRefreshing() && mPendingScroll) {
                    scrollToLatestSection();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted to the scroll view so the heights are read after layout. The target is the sum of the
     * header, homework and study-plan heights, and the flag is cleared only after the scroll has
     * started.
     */
    private void scrollToLatestSection() {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int scrollDistance = mHeadView.getHeaderHeight() + mhwNotifyView.calculateHeight()
                        + mStudyPlanView.getContentHeight();
                mScrollView.smoothScrollTo(0, scrollDistance);
                mPendingScroll = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground goes through refreshOnResume, which decides between a
        // full reload, a partial refresh and nothing.
        refreshOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取json指定key
     *
     * @param keyJson       json的key
     * @param jsonRetrieval 本地保存key的前缀
     * @return
     */
    public String getJsonField(String keyJson, String jsonRetrieval) {
        String local = "";
        try {
            String sessionId = UserInfoManager.getInstance().getSessionId();
            local = PreferenceUtils.getValue("shared_preferences_set", jsonRetrieval + sessionId, "");
            if (!StringUtils.isEmpty(local)) {
                JSONObject savedJson = new JSONObject(local);
                local = savedJson.optString(keyJson);
            } else {
                local = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            local = "";
        }
        return local;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound first, and then events are unregistered, so no later event can
        // reach the released views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        unregisterEvents();
    }

    /**
     * These six types must match unregisterEvents exactly, or a destroyed view would keep
     * receiving events.
     */
    public void registerEvents() {
        EventBus.register(1018, this);
        EventBus.register(251001, this);
        EventBus.register(5016, this);
        EventBus.register(1307, this);
        EventBus.register(1402, this);
        //音频播放回调
        EventBus.register(7177, this);
    }

    public void unregisterEvents() {
        EventBus.unregister(1018, this);
        EventBus.unregister(251001, this);
        EventBus.unregister(5016, this);
        EventBus.unregister(1307, this);
        EventBus.unregister(1402, this);
        //音频播放回调
        EventBus.unregister(7177, this);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (!isAdded() || event == null) {
            return;
        }

        if (event.type == 5016) {
            if (!UserInfoManager.getInstance().hasChild()) {
                clearHwReports();
            }
            //第一次数据加载
            if (mFirstLoad) {
                loadData();
                mFirstLoad = false;
            } else {
                scrollTopAndRefresh();
            }
            updateHeader();
        } else if (event.type == 1300) {
            // 刷新头部孩子信息
            updateHeader();
        } else if (event.type == 1018) {
            // Resetting mErrorShown and the homework list first means the new round can show the
            // full error view and no stale reports remain.
            mErrorShown = false;
            clearHwReports();
            mErrorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            loadData();
        } else if (event.type == 1307) {
            // The event carries the key of the child whose red point was dismissed. The header dot
            // stays visible while any key remains in the list.
            String redPointKey = event.data.toString();
            if (mDismissedTips != null && mDismissedTips.size() > 0) {
                mDismissedTips.remove(redPointKey);
            }
            if (mDismissedTips != null && mDismissedTips.size() > 0) {
                // 还有红点，继续显示
                mHeadView.setChildRedPointVisible(true);
            } else { // 隐藏小红点
                mHeadView.setChildRedPointVisible(false);
            }
        } else if (event.type == 1402) {
            mPendingScroll = true;
        } else if (event.type == 7177) {
            // A non-null payload is read as JSON holding the page URL, track name and track path
            // and starts playback. A null payload stops playback and hides the bar.
            if (event.data != null) {
                mCommonServerPlayView.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonobject = new JSONObject(event.data.toString());
                    String h5Url = jsonobject.optString("intent_current_h5_url");
                    String playName = jsonobject.optString("intent_current_play_name");
                    String playUrl = jsonobject.optString("intent_current_play_path");
                    mCommonServerPlayView.play(h5Url, playName, playUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                CommonServerPlayView.stopPlay();
                mCommonServerPlayView.setVisibility(View.GONE);
            }
        } else if (event.type == 251001) {
            mtvTakePicNologin.setVisibility(View.VISIBLE);
            if (!MyApplication.getInstance().isSkinEnabled()) {
                StatisticsLogger.logEvent("m_9XJv2o5u", "o_8VOke5Qmkf", new String[0]);
            } else {
                StatisticsLogger.logEvent("m_9XJv2o5u", "o_03lYl69B2a", new String[]{"", "2"});
            }
        }
    }

    /**
     * Logged in, past the first load and not busy: if the time since mLastRefreshTime, as measured
     * by TimeUtils2, is more than 5, the whole page reloads. Otherwise only modules whose views
     * report a click are re-fetched, plus the study plan and weekly score with null callbacks,
     * which stay out of any round count.
     */
    public void refreshOnResume() {
        if (MyApplication.getInstance().isSkinEnabled() && !mFirstLoad && !mBusy) {
            long timeDifference = TimeUtils2.getTimeDiff(mLastRefreshTime);
            if (timeDifference > 5) {
                // 离上次刷新时间超过5，重新加载整个界面
                loadData();
            } else {
                // 只刷新 header 奖励信息
                if (mHeadView != null && mHeadView.isRewardClicked()) {
                    loadHeaderInfo();
                    mHeadView.setRewardClicked(false);
                }
                // 只刷新作业报告
                if (mhwNotifyView != null && mhwNotifyView.isRedirectPending()) {
                    loadHwReports(true);
                    mhwNotifyView.setRedirectPending(false);
                }
                // 只刷新训练营，并重置状态
                if (mTrainCampView != null && mTrainCampView.getItemClicked()) {
                    loadTrainCards(true);
                    mTrainCampView.setItemClicked(false);
                }
                if (mStudyPlanView != null) {
                    mStudyPlanView.loadPlanData(null);
                }
                if (mStudyScoreView != null) {
                    mStudyScoreView.getStudyScoreData(null);
                }
            }
        }
    }

    // 孩子红点数据回调
    @Override
    public void setRedData(Map<String, String> data, List<String> children) {
        if (!isAdded()) {
            return;
        }
        mDismissedTips = children;
        if (mDismissedTips == null || mDismissedTips.size() == 0) {
            mHeadView.setChildRedPointVisible(false);
        } else {
            mHeadView.setChildRedPointVisible(true);
        }

        if (mTipWindow != null) {
            mTipWindow.setRedData(data, children);
        }
    }

    // 选择孩子列表弹窗
    @Override
    public void onViewClick(View anchorView) {
        if (mTipWindow != null) {
            mTipWindow.showAt(anchorView, 0);

        }
    }

    /**
     * Called by the cache callbacks once cached data has been bound, so an all-failed round only
     * shows a toast over that data.
     */
    public void setErrorShown(boolean errorShown) {
        mErrorShown = errorShown;
    }

    /**
     * Holds the fragment through a WeakReference so a pending guide message does not keep it
     * alive. MSG_SHOW_GUIDE is the only message handled, and it is skipped once the fragment has
     * been released or is no longer added.
     */
    static class StudyProgressHandler extends Handler {
        private WeakReference<StudyProgressFragment> mFragmentRef;

        public static final int MSG_SHOW_GUIDE = 1001;

        public StudyProgressHandler(StudyProgressFragment fragment) {
            mFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StudyProgressFragment fragment = mFragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_GUIDE:
                    if (fragment.isAdded()) {
                        fragment.showGuides();
                    }
                    break;
            }
        }
    }
}
