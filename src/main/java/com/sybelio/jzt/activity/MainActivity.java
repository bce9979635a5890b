/*
 * Hosts the app's five bottom tabs, each backed by a fragment kept in a SparseArray keyed by the
 * tab view's id, and switches among them by hiding and showing fragments in one container. On
 * creation it first builds the fragments and picks the starting tab from the intent, the saved
 * state or stored preferences. It then handles the launch intent (routing, browser deep links,
 * push clicks, update results, add-child returns), starts update and download work, registers for
 * EventBus events and requests tab info and popups. EventBus events, tab-info callbacks and popup
 * callbacks later drive tab switches, red dots, bubbles and dialogs, and onNewIntent reruns most
 * intent handling for a running instance. selectedTabId, currentFragment and selectedTabView are
 * the shared state that onClick, selectTab and switchFragment keep in step.
 */
package com.sybelio.jzt.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.download.AppGuide.manage.AutoDownLoadApkManager;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.event.DataLoader.DataEvent;
import com.sybelio.event.DataLoader.DataListener;
import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.Event;
import com.sybelio.event.EventBus.EventListener;
import com.sybelio.log.Logger;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.parenttab.ParentTabManager;
import com.sybelio.jzt.parenttab.ParentTabManager.ParentTabCallback;
import com.sybelio.jzt.parenttab.ParentTabPopupManager;
import com.sybelio.jzt.activity.user.StudentAppDownActivity;
import com.sybelio.jzt.bean.HomeworkPopupInfo;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ParentTabInfoList.ParentTabInfo;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.fragment.ParentFragment;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.fragment.ParentStudySelfFragment;
import com.sybelio.jzt.fragment.StudyProgressFragment;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.helper.ActivityStack;
import com.sybelio.jzt.helper.DubbingHelper;
import com.sybelio.jzt.helper.JumpRouter;
import com.sybelio.jzt.helper.ParentDialogManager;
import com.sybelio.jzt.helper.SettingsStore;
import com.sybelio.jzt.helper.SkinManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.helper.UserParams;
import com.sybelio.jzt.startup.AppStartupTracker;
import com.sybelio.jzt.account.NotificationRefresher;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.helper.DeepLinkRouter;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.account.UserInfoManager.AccountCallback;
import com.sybelio.jzt.audio.WebAudioPlayer;
import com.sybelio.jzt.kotlin.liveurl.ParentLoginRequestManager;
import com.sybelio.jzt.popup.PopupDataSource.PopupInfo;
import com.sybelio.jzt.popup.PopupDialogHelper;
import com.sybelio.jzt.popup.PopupManager;
import com.sybelio.jzt.popup.PopupManager.PopupListener;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.OnYearMonthChangeListener;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.anim.TabAnimHelper;
import com.sybelio.jzt.view.customview.MainTabItem;
import com.sybelio.jzt.view.guideview.GuideConfig;
import com.sybelio.jzt.view.guideview.ParentGrowGuideView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MyBaseFragmentActivity implements View.OnClickListener,
        EventListener, DataListener, ParentTabCallback, PopupListener{

    /**
     * Intent extra holding a Class object of one of the tab fragments; getTabIdFromIntent maps
     * that class to the matching tab view id.
     */
    public static final String OPEN_TYPE_KEY = "fragment_open_type";

    public static final String BACK_TO_MAIN_KEY = "fragment_back_main";

    /**
     * Boolean intent extra; when true, onCreate logs a notification-open statistic.
     */
    public static final String IS_NOTIFY_KEY = "key_is_notify";

    /**
     * Boolean intent extra read by handleAddChild; when true it opens the page shown after a child
     * is added.
     */
    public static final String IS_ADD_CHILD_KEY = "key_is_add_child";

    /**
     * String intent extra that is read only when OPEN_TYPE_KEY is also present; a non-empty value
     * replaces openFrom.
     */
    public static final String MAIN_OPEN_FROM_KEY = "key_main_open_from";

    /**
     * Starting value of openFrom, which getOpenFrom returns unless an intent supplied
     * MAIN_OPEN_FROM_KEY.
     */
    public static final String DEFAULT_OPEN_FROM = "自然来源";

    public static final String PUSH_OPEN_FROM = "点击push";

    /**
     * Bundle key under which onSaveInstanceState stores selectedTabId; restoreFragments reads it
     * back when the intent chose no tab.
     */
    private static final String LAST_SELECT_FRAGMENT_TAG_KEY = "last_select_fragment_tag";

    private Logger logger = new Logger("MainActivity");

    private RelativeLayout studyProgressTab;

    private StudyProgressFragment studyProgressFragment;

    private ParentFragment parentFragment;

    /**
     * Tab view currently marked selected; selectTab compares against it so that reselecting the
     * same view does not replay the selection or the guide.
     */
    private View selectedTabView = null;

    private MainTabItem mainTab;

    private MainTabItem liveTab;

    private MainTabItem studyTab;

    private MainTabItem userCenterTab;

    /**
     * View id of the selected tab, which is also the key into fragments and the tag the tab's
     * fragment is added under; 0 means no tab has been chosen yet.
     */
    private int selectedTabId = 0;

    /**
     * Time in milliseconds of the back press that showed the exit toast; onBackPressed exits only
     * if the next press comes within 2000 ms of it.
     */
    private long lastBackPressTime = 0;

    /**
     * These three update flags come from intent extras, and handleUpdateIntent picks its case from
     * their combination.
     */
    private boolean isUpdateDownloadOpen = false;

    private boolean isUpdateDownloadFail = false;

    private boolean isUpdateNotification = false;

    private boolean isNotify = false;

    private TextView studyProgressTitle;

    private ImageView studyProgressImage;

    private ImageView studyProgressImageSelected;

    /**
     * Package name and download URL from the launch intent, passed to UrlUtils.openThirdApp only
     * on a fresh creation with a non-empty package name.
     */
    private String thirdPackageName;

    private String thirdDownloadUrl;

    /**
     * Tab fragments keyed by tab view id; restoreFragments fills all five keys, either with a
     * fragment the FragmentManager restored by tag or with a new instance.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    private ParentGrowGuideView parentGrowGuideView;

    /**
     * Fragment now shown in the container; switchFragment hides it when another tab is chosen.
     */
    private Fragment currentFragment;

    private boolean unusedFlag = false;

    /**
     * Source label returned by getOpenFrom; only getTabIdFromIntent changes it.
     */
    private String openFrom = DEFAULT_OPEN_FROM;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the layout inflates
        // with the chosen style; the choice is then written back to UserInfoManager.
        if (UserInfoManager.getInstance().isStyleA(true)) {
            setTheme(R.style.ab_test_style_A);
            UserInfoManager.getInstance().setStyleA(true);
        } else {
            UserInfoManager.getInstance().setStyleA(false);
            setTheme(R.style.ab_test_style_B);
        }
        super.onCreate(savedInstanceState);
        logger.logInfo("init_time:onCreate" +System.currentTimeMillis());
        setContentView(R.layout.activity_main);
        // The update flags are read here because handleUpdateIntent, called further down, acts on
        // them.
        isUpdateDownloadOpen = getIntent().getBooleanExtra("is_update_download_open_activity", false);
        isUpdateDownloadFail = getIntent().getBooleanExtra("is_update_download_fail", false);
        isUpdateNotification = getIntent().getBooleanExtra("is_update_download_open_notification", false);
        thirdPackageName = getIntent().getStringExtra("parent_third_package_name");
        thirdDownloadUrl = getIntent().getStringExtra("parent_third_download_url");
        isNotify = getIntent().getBooleanExtra(IS_NOTIFY_KEY, false);
        // Tab views and both fragments must exist before the tab is chosen: getDefaultTabId calls
        // parentFragment.setNeedsRefresh in its saved-index case without a null check, and
        // restoreFragments ends in selectTab, which animates the study-progress views.
        initTabViews();
        parentFragment = new ParentFragment();
        studyProgressFragment = new StudyProgressFragment();
        // 获取默认初始展示界面
        selectedTabId = getTabIdFromIntent(getIntent(), savedInstanceState == null ? true : false);
        restoreFragments(savedInstanceState);

        // Routing and the third-app launch run only on a fresh creation, so recreating the
        // activity from saved state does not repeat them.
        if (getIntent() != null && savedInstanceState == null) {
            JumpRouter.jumpFromIntent(this, getIntent());
        }

        if (isNotify) {
            StatisticsLogger.logEvent("nobar", "notification_message_open");
        }

        if (getIntent() != null && savedInstanceState == null && !StringUtils.isEmpty(thirdPackageName)) {
            UrlUtils.openThirdApp(this, thirdPackageName, thirdDownloadUrl);
        }
        // The remaining setup runs in this order: user params, update intent, update service,
        // download params, student detail, account sync, push, browser link, add-child, shared
        // services, event registration, screen info and red dots from the saved tab list.
        UserParams.buildUserParams();
        handleUpdateIntent();
        startUpdateCheckService();
        initDownloadParams();
        openSelectedStudentDetail(getIntent());
        loadAccountInfo();
        handlePushClick(getIntent());
        handleBrowserIntent(getIntent());
        handleAddChild(getIntent());
        initCommonServices();
        // Registration happens once here and is undone in onDestroy; any event sent before this
        // line is not seen by this instance.
        registerEvents();
        DeviceInfo.refreshScreen(this);
        refreshTabRedDots();

        AppStartupTracker.record(this);
        NotificationRefresher.refresh();
        //加载tab信息
        openTabById("", 0);
        //检查弹窗
        showPopupIfNeeded();
    }

    /**
     * Loads the settings store that onClick reads flags from; onDestroy releases it.
     */
    private void initCommonServices() {
        SettingsStore.INSTANCE.load(null);
        SkinManager.getInstance().fetchSkin();
    }

    /**
     * Requests a popup only when the skin is enabled and the grow guide is not on screen; the
     * result comes back through the overridden popup callbacks further down.
     */
    private void showPopupIfNeeded() {
        if (MyApplication.getInstance().isSkinEnabled() && !parentGrowGuideView.isShown()) {
            PopupManager.getInstance().requestPopup(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * 处理从浏览器跳转过来的事件
     */
    private void handleBrowserIntent(Intent intent) {
        if (intent != null) {
            // Only an intent with a data URI is handled; all five query parameters are logged,
            // including null ones, before the type is dispatched.
            Uri dataUri = intent.getData();
            if (dataUri != null) {
                String from = dataUri.getQueryParameter("from");
                String type = dataUri.getQueryParameter("type");
                String url = dataUri.getQueryParameter("url");
                String val = dataUri.getQueryParameter("val");
                String params = dataUri.getQueryParameter("params");
                StatisticsLogger.logEvent("module_browser_open_app", "op_browser_open_app", new String[]{from, type, url, val, params});
                // Each branch checks its own required parameter before the type, so for example
                // type=news_detail with no url matches no branch and nothing opens.
                if (!StringUtils.isEmpty(type)) {
                    // type不为空
                    if (!StringUtils.isEmpty(url) && type.equals("news_detail")) {
                        //新闻详情
                        ParentNavigator.openWebViewByUrl(this, url);
                    } else if (type.equals("news_tab")) {
                        //资讯tab
                        onClick(findViewById(R.id.mti_study));
                    } else if (!StringUtils.isEmpty(val) && type.equals("videoAlbumWebview")) {
                        // 打开视频专辑
                        ParentNavigator.openWebViewAndVideo(this, val);
                    } else if (!StringUtils.isEmpty(val) && type.equals("tab")) {
                        //打开tab
                        if (!StringUtils.isEmpty(val)) {
                            // val 0, 1, 2 and 3 select the main, study, live and user-center tabs
                            // by calling onClick on the tab view, so the tap statistics and popup
                            // dismissal run as for a real tap; any other val does nothing.
                            // Example: ?type=tab&val=2 switches to the live tab.
                            if (StringUtils.isEqual(val, "0")) {
                                onClick(findViewById(R.id.mti_main));
                            } else if (StringUtils.isEqual(val, "1")) {
                                onClick(findViewById(R.id.mti_study));
                            } else if (StringUtils.isEqual(val, "2")) {
                                onClick(findViewById(R.id.mti_live));
                            } else if (StringUtils.isEqual(val, "3")) {
                                onClick(findViewById(R.id.mti_user_center));
                            }
                        }
                    } else if (!StringUtils.isEmpty(val) && type.equals("webview")) {
                        //打开H5的webview
                        ParentNavigator.openWebViewByUrl(this, val);
                    } else if (!StringUtils.isEmpty(val) && type.equals("nativePage")) {
                        //打开客户端页面
                        if (StringUtils.isEqual(val, "point_read") || StringUtils.isEqual(val, "book_listen") || StringUtils.isEqual(val, "text_read")) {
                            // These three native pages are forwarded to DeepLinkRouter with the
                            // raw params string.
                            DeepLinkRouter.dispatch(this, val, params, null);
                        } else if (StringUtils.isEqual(val, "dubbing")) {
                            // With params, albumId and albumName are read from JSON, and optString
                            // gives an empty string for a missing key; malformed JSON is only
                            // printed and no dubbing starts. Without params, dubbing starts with a
                            // fixed source label.
                            if (!StringUtils.isEmpty(params)) {
                                try {
                                    JSONObject paramObj = new JSONObject(params);
                                    String albumId = paramObj.optString("albumId");
                                    String albumName = paramObj.optString("albumName");
                                    DubbingHelper.getInstance().startDubbingWithParams(this, albumId, albumName);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DubbingHelper.getInstance().startDubbing(this, "活动页");
                            }
                        } else if (StringUtils.isEqual(val, "friesenglish")) {
                            // This native page value opens the AI index and passes the URI's from
                            // parameter along.
                            AiNavigator.openIndex(this, from);
                        }
                    }
                }
            }
        }
    }

    public void onIntentReceived(Intent intent) {

    }

    /**
     * 点击push
     */
    public void handlePushClick(Intent intent) {
        // Starts dubbing only when the boolean push extra is set; onCreate and onNewIntent both
        // call this.
        if (intent != null && intent.getBooleanExtra("key_jpush_click_dubing", false)) {
            DubbingHelper.getInstance().startDubbing(this, "push");
        }
    }

    /**
     * Sends an empty source, so a successful sync posts only event 5016.
     */
    private void loadAccountInfo() {
        syncAccount("");
    }

    /**
     * Event 5016 is sent on both success and failure, so its listeners continue either way. The
     * source string comes from event 5012's data; when it equals add_child, success also sends
     * event 110001.
     */
    private void syncAccount(final String from) {
        UserInfoManager.getInstance().requestMyInfo(this, new AccountCallback() {
            @Override
            public void onSuccess(MyInfoItem info) {
                EventBus.sendEvent(new Event(5016));
                if (!StringUtils.isEmpty(from) && StringUtils.isEqual(from, "add_child")) {
                    //添加孩子后再发送一次事件
                    EventBus.sendEvent(new Event(110001));
                }
                StatisticsLogger.logEvent("m_mJOVpgSN", "account_success");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                EventBus.sendEvent(new Event(5016));
                StatisticsLogger.logEvent("m_mJOVpgSN", "account_error");
            }

        });
    }

    private void openSelectedStudentDetail(Intent intent) {
        if (intent != null) {
            // Acts only for the choose-add-student open type; the selected child id is read from
            // preferences and defaults to an empty string.
            String type = intent.getStringExtra("activity_open_type");

            if (!StringUtils.isEmpty(type) && StringUtils.isEqual(type, "activity_new_parent_choose_add_student")) {
                MyInfoItem info = UserInfoManager.getInstance().getMyInfo();
                String studentId = PreferenceUtils.getString("shared_preferences_set",
                        "shared_preferences_select_child_user_id", "");
                if (info != null) {
                    // student_id is compared as text through string concatenation; each matching
                    // student with a non-empty call name starts one StudentAppDownActivity, and
                    // nothing happens when account info is null.
                    for (int i = 0; i < info.getStudents().size(); i++) {
                        Student student = (Student) info.getStudents().get(i);
                        if (student != null && StringUtils.isEqual(studentId, "" + student.getStudent_id())) {
                            String userName = student.getReal_name();
                            String className = student.getCallname();
                            if (!StringUtils.isEmpty(className)) {
                                Intent studentIntent = new Intent(this, StudentAppDownActivity.class);
                                studentIntent.putExtra("key_student_class", className);
                                studentIntent.putExtra("key_student_name", userName);
                                startActivity(studentIntent);
                            }
                        }
                    }
                }
            }
        }
    }

    private void initDownloadParams() {
        // The stored login session key is passed as the uid, so it is an empty string when nothing
        // is stored; the info URL is built from AppConfig.apiBaseUrl.
        String uid = PreferenceUtils.getString("shared_preferences_set", "login_session_key", "");
        ParamsConfig.initAppParams("com.example.mobile.homework", AppConfig.appName,
                "学生端", "", uid, "100",
                AppConfig.apiBaseUrl + "/v1/download/info.vpage");
        ParamsConfig.initAppDilaogInfo("");
        AutoDownLoadApkManager.getInstance().getDownLoadAppData("auto_down_stu");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // false makes an intent without a class extra return selectedTabId, so no switch happens;
        // a switch happens only for a non-zero id that differs from the current tab.
        int tabId = getTabIdFromIntent(intent, false);
        if (tabId != 0 && tabId != selectedTabId) {
            onClick(findViewById(tabId));
        }
        if (intent != null) {
            // Each flag is overwritten from the new intent, and an absent extra resets it to
            // false, so an earlier update state is not acted on again.
            isUpdateDownloadOpen = intent.getBooleanExtra("is_update_download_open_activity", false);
            isUpdateDownloadFail = intent.getBooleanExtra("is_update_download_fail", false);
            isUpdateNotification = intent
                    .getBooleanExtra("is_update_download_open_notification", false);
            // The handlers below are given the new intent directly rather than reading getIntent.
            UserParams.buildUserParams();
            handleUpdateIntent();
            // 处理有浏览器进入的url
            handleBrowserIntent(intent);
            // 处理推送跳转
            JumpRouter.jumpFromIntent(this, intent);
            // 处理推送配音点击到首页
            handlePushClick(intent);
            // 处理添加孩子
            handleAddChild(intent);
        }
    }

    /**
     * 添加孩子后回到首页时的跳转
     */
    public void handleAddChild(Intent intent) {
        if (intent != null) {
            // Any exception in the add-child step is printed and swallowed; checkStudentTag runs
            // in both branches.
            try {
                if (intent.getBooleanExtra(IS_ADD_CHILD_KEY, false)) {
                    ParentNavigator.openAfterAddChild(this, "", ParentLoginRequestManager.Companion.getLoginPageSource());
                }
                checkStudentTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            checkStudentTag();
        }
    }

    private void checkStudentTag() {
        boolean isCloseTag = PreferenceUtils.getBoolean("shared_preferences_set", "sp_is_close_student_tag", false);
        if (StringUtils.isEmpty(UserInfoManager.getInstance().getCurrentChild().getTag()) && !isCloseTag) {
        }
    }

    /**
     * 启动升级检查服务
     */
    private void startUpdateCheckService() {
        try {
            // Starts the update service with an explicit package and two integer extras; a failure
            // to start is printed and ignored.
            Intent updateIntent = new Intent(this, UpdateVersionService.class);
            updateIntent.setPackage(getPackageName());
            updateIntent.putExtra("open_servie_type", 2);
            updateIntent.putExtra("open_servie_log_time", 2);
            startService(updateIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从intent中获取tabid
     */
    private int getTabIdFromIntent(Intent intent, boolean defaultAvailable) {
        // Maps a fragment class to its tab view id, for example ParentLiveFragment to mti_live; a
        // class outside the five leaves 0, and openFrom is only read when a class is present.
        int tabId = 0;
        if (intent != null) {
            Class<?> toClass = (Class<?>) intent.getSerializableExtra(OPEN_TYPE_KEY);
            // 如果没有传进来类的话，则获取默认的类
            if (toClass != null) {
                if (toClass.equals(UserFragment.class)) {
                    tabId = R.id.mti_user_center;
                } else if (toClass.equals(ParentFragment.class)) {
                    tabId = R.id.mti_main;
                } else if (toClass.equals(ParentStudySelfFragment.class)) {
                    tabId = R.id.mti_study;
                } else if (toClass.equals(ParentLiveFragment.class)) {
                    tabId = R.id.mti_live;
                } else if (toClass.equals(StudyProgressFragment.class)) {
                    tabId = R.id.activity_main_bottom_tab_study_progress;
                }
                String openFrom = intent.getStringExtra(MAIN_OPEN_FROM_KEY);
                if (!StringUtils.isEmpty(openFrom)) {
                    this.openFrom = openFrom;
                }
            } else {
                // defaultAvailable decides between a computed default tab and keeping the current
                // one, with the same choice whether the intent lacks the class or is null.
                tabId = defaultAvailable ? getDefaultTabId() : selectedTabId;
            }
        } else {
            tabId = defaultAvailable ? getDefaultTabId() : selectedTabId;
        }

        return tabId;
    }

    /**
     * 从保存的tab信息计算默认的tabid
     */
    private int getDefaultTabId() {
        // Saved indexes here are 0 main, 1 live, 2 study progress, 3 study, 4 user center, which
        // differ from the tab show ids 1 to 5 used by showTabBubble and onClick.
        int defaultTabId = R.id.mti_main;

        boolean isCreateDialog = PreferenceUtils.getBoolean("shared_preferences_set",
                "sp_guide_app_create", false);
        boolean isUpdateDialog = PreferenceUtils.getBoolean("shared_preferences_set",
                "sp_guide_app_update", false);
        boolean isLogin = UserInfoManager.getInstance().isLogin();
        int savedIndex = ParentTabManager.getInstance().getSavedTabIndex();
        // When either guide flag is set and the user is logged in, both flags are cleared and
        // study progress is chosen, so this landing happens once per flag. Otherwise the saved
        // index decides. Example: saved index 3 gives mti_study, and -1 gives main with a refresh.
        if (!((isCreateDialog || isUpdateDialog) && isLogin)) {
            if (savedIndex != -1) {
                // 获取到了保存的tab
                switch (savedIndex) {
                    case 0:
                        // 首页
                        defaultTabId = R.id.mti_main;
                        // parentFragment is dereferenced without a check, which relies on onCreate
                        // creating it before this runs.
                        parentFragment.setNeedsRefresh(true);
                        break;
                    case 1:
                        // 直播
                        defaultTabId = R.id.mti_live;
                        break;
                    case 2:
                        // 学习进度
                        defaultTabId = R.id.activity_main_bottom_tab_study_progress;
                        break;
                    case 3:
                        // 自主学习
                        defaultTabId = R.id.mti_study;
                        break;
                    case 4:
                        // 用户中心
                        defaultTabId = R.id.mti_user_center;
                        break;
                    default:
                        // 其他
                        defaultTabId = R.id.mti_main;
                        break;
                }
            } else {
                if (parentFragment != null) {
                    parentFragment.setNeedsRefresh(true);
                }
            }
        } else {
            // 有创建或升级引导标记且已登录时，清除标记并进入学习进度页
            if (studyProgressFragment != null) {
                // Marks the study-progress fragment busy before it is shown, as restoreFragments
                // does for that tab.
                studyProgressFragment.setBusy(true);
            }
            PreferenceUtils.putBoolean("shared_preferences_set",
                    "sp_guide_app_create", false);
            PreferenceUtils.putBoolean("shared_preferences_set",
                    "sp_guide_app_update", false);
            defaultTabId = R.id.activity_main_bottom_tab_study_progress;
        }
        return defaultTabId;
    }

    private void initTabViews() {
        // The four MainTabItem tabs and the study-progress RelativeLayout all send clicks to
        // onClick; the study-progress tab's title and two images are kept separately because it is
        // not a MainTabItem.
        mainTab = (MainTabItem) findViewById(R.id.mti_main);
        liveTab = (MainTabItem) findViewById(R.id.mti_live);
        studyTab = (MainTabItem) findViewById(R.id.mti_study);
        userCenterTab = (MainTabItem) findViewById(R.id.mti_user_center);

        // 绑定Tab点击事件
        mainTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        studyTab.setOnClickListener(this);
        userCenterTab.setOnClickListener(this);

        studyProgressTab = (RelativeLayout) findViewById(R.id.activity_main_bottom_tab_study_progress);
        studyProgressTab.setOnClickListener(this);

        studyProgressTitle = (TextView) findViewById(R.id.activity_main_bottom_tab_study_progress_title);
        studyProgressImage = (ImageView) findViewById(R.id.activity_main_bottom_tab_study_progress_img);
        studyProgressImageSelected = (ImageView) findViewById(R.id.activity_main_bottom_tab_study_progress_img_select);

        // The grow guide view gates popups: showPopupIfNeeded and the popup callbacks skip their
        // work while it is shown.
        parentGrowGuideView = (ParentGrowGuideView) findViewById(R.id.parent_guide_grow_layout);
    }

    private void restoreFragments(Bundle savedInstanceState) {
        // 如果tag号为0的话，说明没有传值，则选取默认的fragment
        if (selectedTabId == 0) {
            // A 0 id means neither the intent nor the default chose a tab: after recreation the
            // saved id is used, on a fresh start the main tab.
            if (savedInstanceState != null) {
                // 非第一次进入时，展示保存的tabid
                selectedTabId = savedInstanceState.getInt(LAST_SELECT_FRAGMENT_TAG_KEY);
            } else {
                // 第一次进入Activity，则选择展示主界面
                selectedTabId = R.id.mti_main;
            }
        }
        // Only the starting tab's fragment is flagged here, either to refresh its data or to mark
        // itself busy.
        if (selectedTabId == R.id.mti_main) {
            // 加载首页数据
            parentFragment.setNeedsRefresh(true);
        } else if (selectedTabId == R.id.activity_main_bottom_tab_study_progress) {
            // 加载学习进度页面
            studyProgressFragment.setBusy(true);
        }
        // the tabs' fragments are added under their tab's id as tag (switchFragment, below)
        fragments.put(R.id.mti_main, getSupportFragmentManager().findFragmentByTag("" + R.id.mti_main));
        fragments.put(R.id.mti_study, getSupportFragmentManager().findFragmentByTag("" + R.id.mti_study));
        fragments.put(R.id.activity_main_bottom_tab_study_progress,
                getSupportFragmentManager().findFragmentByTag("" + R.id.activity_main_bottom_tab_study_progress));
        fragments.put(R.id.mti_live, getSupportFragmentManager().findFragmentByTag("" + R.id.mti_live));
        fragments.put(R.id.mti_user_center,
                getSupportFragmentManager().findFragmentByTag("" + R.id.mti_user_center));
        // Each tab whose fragment was not found by tag gets an instance; main and study progress
        // reuse the ones created in onCreate, which may already carry the refresh or busy flag,
        // and the other three are created here.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.valueAt(i) == null) {
                switch (fragments.keyAt(i)) {
                    case R.id.mti_main:
                        fragments.setValueAt(i, parentFragment);
                        break;
                    case R.id.mti_study:
                        fragments.setValueAt(i, new ParentStudySelfFragment());
                        break;
                    case R.id.activity_main_bottom_tab_study_progress:
                        fragments.setValueAt(i, studyProgressFragment);
                        break;
                    case R.id.mti_live:
                        fragments.setValueAt(i, new ParentLiveFragment());
                        break;
                    case R.id.mti_user_center:
                        fragments.setValueAt(i, new UserFragment());
                        break;
                }
            }
        }
        currentFragment = fragments.get(selectedTabId);
        // On a fresh start only the chosen fragment is added, tagged with its tab id, and the
        // others are added later by switchFragment. After recreation every fragment except the
        // selected one is hidden. commitAllowingStateLoss does not throw if state was already
        // saved.
        if (savedInstanceState == null) {
            currentFragment = fragments.get(selectedTabId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_main_fragment_container, currentFragment, selectedTabId + "").commitAllowingStateLoss();
        } else {
            // 非第一次显示
            // 隐藏其他fragment，只显示选中的fragment
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.keyAt(i) == selectedTabId) {
                    ft.show(fragments.valueAt(i));
                } else {
                    ft.hide(fragments.valueAt(i));
                }
            }
            ft.commitAllowingStateLoss();
        }
        // 保证界面显示与View选择状态一致
        selectTab(findViewById(selectedTabId));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selected tab is stored so restoreFragments can reopen it after recreation.
        super.onSaveInstanceState(outState);
        // 保存所选中的TAB为下次进来做准备
        outState.putInt(LAST_SELECT_FRAGMENT_TAG_KEY, selectedTabId);
    }

    @Override
    public void onClick(View v) {
        // Each tab branch logs a statistic and dismisses that tab's popup with its show id: 1
        // main, 2 live, 3 study progress, 4 study, 5 user center.
        if (v != null) {
            studyProgressTitle.setVisibility(View.VISIBLE);
            if (v.getId() == R.id.mti_live) {
                StatisticsLogger.logEvent("m_tPaX5lQp", "o_RV5qeI4t", new String[0]);
                // The live red dot is cancelled only when NotificationRefresher reports no pending
                // live notice.
                if (!NotificationRefresher.hasLiveNotice()) {
                    liveTab.cancelRedImg();
                }
                ParentTabPopupManager.getInstance().dismissTabPopup(2, true);
                ParentTabManager.getInstance().dispatchTabNotify(2, this);
            } else if (v.getId() == R.id.mti_main) {
                StatisticsLogger.logEvent("m_vmgHkNHi", "o_gHwYdk6J", new String[]{mainTab.getRedInfo()});
                ParentTabManager.getInstance().dispatchTabNotify(1, this);
                ParentTabPopupManager.getInstance().dismissTabPopup(1, true);
            } else if (v.getId() == R.id.mti_study) {
                StatisticsLogger.logEvent("m_sKPgJhZm", "o_IerFTnEr", new String[]{studyTab.getRedInfo()});
                //资讯
                ParentTabPopupManager.getInstance().dismissTabPopup(4, true);
                ParentTabManager.getInstance().dispatchTabNotify(4, this);
            } else if (v.getId() == R.id.mti_user_center) {
                StatisticsLogger.logEvent("m_1dib82tl", "o_NkMmd5q7", new String[]{userCenterTab.getRedInfo()});
                ParentTabPopupManager.getInstance().dismissTabPopup(5, true);
                ParentTabManager.getInstance().dispatchTabNotify(5, this);
            } else if (v.getId() == R.id.activity_main_bottom_tab_study_progress) {
                StatisticsLogger.logEvent("m_9XJv2o5u", "o_yBkvi2N6", new String[]{"0", MyApplication.getInstance().isSkinEnabled() ? "0" : "1"});
                // With the skin disabled and the settings flag off, the login chooser opens and
                // the method returns, so the selected tab does not change.
                if (!MyApplication.getInstance().isSkinEnabled() && !SettingsStore.INSTANCE.getFlag("IS_TAKE_PIC_HW_SHOW")) {
                    String tabDesc = "";
                    ParentNavigator.openLoginChooseWithHint(this, tabDesc, "studyprogress", "1");
                    return;
                }
                ParentTabPopupManager.getInstance().dismissTabPopup(3, true);
            }
            // selectTab runs before selectedTabId is updated, so playTabAnimation still sees the
            // previous tab as the current one and the tapped tab as the target.
            selectTab(v);
            selectedTabId = v.getId();
            switchFragment(fragments.get(selectedTabId));
        }
    }

    /**
     * Passes both the previous selectedTabId and the target id so TabAnimHelper can animate the
     * study-progress icons and title between the two tabs.
     */
    private void playTabAnimation(int tabId) {
        TabAnimHelper.animateTab(
                studyProgressImage,
                studyProgressImageSelected,
                studyProgressTitle,
                selectedTabId,
                tabId,
                this
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume hooks for the analytics and push libraries, paired with the calls in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);

        //判断是否超了刷新时间
        if (ParentTabManager.getInstance().isTabInfoExpired()) {
            openTabById("", 0);
        }

        //刷新红点和气泡数据
        refreshTabRedDots();
        parentGrowGuideView.onGuideHidden();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the settings store loaded in initCommonServices and unregisters every event
        // type, so the bus stops delivering to this finished instance.
        super.onDestroy();
        SettingsStore.INSTANCE.release();
        unregisterEvents();
    }

    /**
     * 切换fragment，将选中的fragment设置成当前fragment
     *
     * @param fragment 要显示的fragment
     */
    private void switchFragment(Fragment fragment) {
        logger.logDebug("switchFragment");
        // A null fragment is ignored. A fragment not yet added is added with selectedTabId as its
        // tag, so the caller must set that id first, as onClick does. An added one is only shown.
        // Tapping the current tab counts as a refresh.
        if (fragment != null) {
            boolean refresh = false;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != fragment) {
                if (!fragment.isAdded()) {
                    // 还没有添加时先添加再显示
                    transaction.hide(currentFragment).add(R.id.activity_main_fragment_container, fragment, "" + selectedTabId).show(fragment).commitAllowingStateLoss();
                    refresh = true;
                } else {
                    transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
                    onUserFragmentShown(fragment);
                }
                currentFragment = fragment;
            } else {
                refresh = true;
            }
            // Refresh means first addition or a reselect; a fragment that listens for year and
            // month changes is then told (1, 1). Example: the first tap on a tab adds its fragment
            // and, if it implements the listener, calls it.
            if (refresh && (currentFragment instanceof OnYearMonthChangeListener)) {
                ((OnYearMonthChangeListener) currentFragment).onYearMonthChanged(1, 1);
            }
            logger.logDebug("switchFragment---");
        }
    }

    // 切换到已添加的用户中心fragment时发送事件
    private void onUserFragmentShown(Fragment fragment) {
        // Event 5025 is sent only when an already added UserFragment is shown again, not on its
        // first addition.
        if (fragment != null && fragment instanceof UserFragment) {
            EventBus.sendEvent(new Event(5025));
        }
    }

    private void selectTab(View v) {
        logger.logDebug("switchTab");
        if (v != null) {

            // The animation runs even when the same view is selected again; only the selection
            // state and guide step are skipped then.
            playTabAnimation(v.getId());

            if (selectedTabView != null) {
                if (selectedTabView == v) {
                    return;
                }
                selectedTabView.setSelected(false);
            }
            v.setSelected(true);
            selectedTabView = v;
            showGuideForTab(v.getId());
        }
    }

    private void showGuideForTab(int tabId) {
        // Guide steps 1, 3, 4 and 5 belong to main, study progress, study and user center; the
        // live tab shows no step.
        if (tabId == R.id.mti_main) {
            parentGrowGuideView.showStep(1);
        } else if (tabId == R.id.activity_main_bottom_tab_study_progress) {
            parentGrowGuideView.showStep(3);
        } else if (tabId == R.id.mti_study) {
            parentGrowGuideView.showStep(4);
        } else if (tabId == R.id.mti_user_center) {
            parentGrowGuideView.showStep(5);
        }
    }

    @Override
    public void onEvent(Event event) {
        // Type 5013 is registered but returns here without any action.
        if (event == null || event.type == 5013) {
            return;
        }

        if (event.type == 5012) {
            try {
                // event.data must be a String or null for this cast; a failure is printed and no
                // sync starts.
                syncAccount(event.data != null ? (String) event.data : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.type == 1022) {
            if (selectedTabId == R.id.mti_main) {
            }
        } else if (event.type == 1015) {
            //显示tab气泡
            final ParentTabInfo tabInfo = (ParentTabInfo) event.data;
            if (tabInfo != null && mainTab != null) {
                // The bubble is posted to the main tab's message queue, so it runs on the UI
                // thread after pending layout, and it is skipped if the activity is finishing by
                // then.
                mainTab.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showTabBubble(tabInfo);
                        }
                    }
                });
            }
        } else if (event.type == 1401) {
            // 1401 and 1400 switch tabs as if tapped, then synchronously send 1403 and 1402
            // respectively.
            onClick(findViewById(R.id.mti_main));
            EventBus.sendEventNow(new Event(1403));
        } else if (event.type == 1400) {
            onClick(findViewById(R.id.activity_main_bottom_tab_study_progress));
            EventBus.sendEventNow(new Event(1402));
        } else if (event.type == 3100) {
            //按id加载tab信息
            if (event.data != null) {
                // The data's string form is used as the tab id, and type 1 asks loadTabInfo with
                // false.
                openTabById(event.data.toString(), 1);
            }
        } else if (event.type == 250001) {
            //检查弹窗
            showPopupIfNeeded();
        } else if (event.type == 255001) {
            //当前页面在栈顶时检查弹窗
            if (ActivityStack.getInstance().getTopActivity() == this) {
                showPopupIfNeeded();
            }
        } else if (event.type == PopupDialogHelper.EVENT_POPUP_CLOSED) {
            //弹窗关闭事件
            popupShowing = false;
            // Clearing popupShowing first lets showPendingPopup show the queued guide tip right
            // away instead of queuing it again.
            if (pendingPopup != null) {
                showPendingPopup(pendingPopup);
            }
        }
    }

    public void openTabById(String id, int type) {
        // An empty id fetches default tab info; otherwise the id must parse as an int or
        // Integer.valueOf throws NumberFormatException. Type 1 passes false, any other type passes
        // true.
        if (StringUtils.isEmpty(id)) {
            ParentTabManager.getInstance().fetchDefaultTabInfo(this);
        } else {
            int tabId = Integer.valueOf(id).intValue();
            if (type == 1) {
                ParentTabManager.getInstance().loadTabInfo(tabId, false, this);
            } else {
                ParentTabManager.getInstance().loadTabInfo(tabId, true, this);
            }
        }
    }

    private void showTabBubble(ParentTabInfo tabInfo) {
        // A show id of 1 to 5 picks the tab view and its displayed name; any other number shows no
        // bubble and logs nothing, and a non-numeric id makes parseInt throw.
        int tabId = Integer.parseInt(tabInfo.getTab_show_id());
        RelativeLayout view = null;
        String tabName = "";
        switch (tabId) {
            case 1:
                view = mainTab;
                tabName = mainTab.getTabName().getText().toString();
                break;
            case 2:
                view = liveTab;
                tabName = liveTab.getTabName().getText().toString();
                break;
            case 3:
                tabName = studyProgressTitle.getText().toString();
                view = studyProgressTab;
                break;
            case 4:
                view = studyTab;
                tabName = studyTab.getTabName().getText().toString();
                break;
            case 5:
                view = userCenterTab;
                tabName = userCenterTab.getTabName().getText().toString();
                break;
        }
        if (view != null) {
            ParentTabPopupManager.getInstance().showTabPopup(this, view, tabId, tabInfo);
            StatisticsLogger.logEvent("m_mJOVpgSN", "o_oJ7RjwId", new String[]{tabInfo.getTab_bubble_content(), tabName});
        }
    }

    /**
     * 处理升级意图
     */
    private void handleUpdateIntent() {
        // Three cases: opened, not failed and not from a notification shows the progress dialog;
        // opened from a notification shows the update dialog, cancels notification 7896 and logs
        // the click; opened after a failure cancels that notification and restarts the update
        // service. With all flags false nothing happens.
        if (isUpdateDownloadOpen && !isUpdateDownloadFail && !isUpdateNotification) {
            logger.logInfo("-------进度");
            AppBaseUpdateManager.getInstance().ShowProgressDialog(this, false);
        }
        if (isUpdateDownloadOpen && !isUpdateDownloadFail && isUpdateNotification) {
            AppBaseUpdateManager.getInstance().showUpdateDialog(this);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(7896);// 通知栏取消点击的更新提示
            AppBaseUpdateManager.getInstance().logUpdateEvent("update_notify_click");
        }
        if (isUpdateDownloadOpen && isUpdateDownloadFail && !isUpdateNotification) {
            // 升级失败，进行重试
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(7896);// 通知栏取消点击的更新提示
            AppBaseUpdateManager.getInstance().startUpdateService(this);
        }
    }

    @Override
    public void onBackPressed() {
        // 按第一次时弹出toast显示点击退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.makeCustomToast("再点一次退出程序！").show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Audio is stopped and every activity in ActivityStack finished before the default
            // back handling runs.
            WebAudioPlayer.getInstance().stop();
            ActivityStack.getInstance().finishAllActivities();
            super.onBackPressed();
        }
    }

    /**
     * Set whenever one of the popup callbacks shows a dialog and cleared by the popup-closed
     * event; showPendingPopup queues guide tips while it is true.
     */
    boolean popupShowing = false;

    @Override
    public void onPopupLoaded(PopupInfo popupInfo) {
        //首页弹窗
        if (!isFinishing() && !parentGrowGuideView.isShown()) {
            PopupManager.getInstance().onPopupShow();
            PopupDialogHelper.showDialog(this, popupInfo);
            popupShowing = true;
        }
    }

    @Override
    public void showHomeworkPopup(HomeworkPopupInfo popupInfo) {
        //拍作业弹窗
        if (!isFinishing() && !parentGrowGuideView.isShown()) {
            PopupDialogHelper.showHomeworkDialog(this, popupInfo);
            popupShowing = true;
        }
    }

    @Override
    public void showPopupDialog() {
        if (!isFinishing() && !parentGrowGuideView.isShown()) {
            ParentDialogManager.getInstance().showStartupDialog(this);
            popupShowing = true;
        }
    }

    /**
     * 注册事件
     */
    public void registerEvents() {
        // Each type registered here is unregistered in unregisterEvents; onEvent acts on most of
        // them.
        EventBus.register(5013, this);
        EventBus.register(PopupDialogHelper.EVENT_POPUP_CLOSED, this);
        EventBus.register(5012, this);
        EventBus.register(250001, this);
        EventBus.register(1022, this);
        EventBus.register(1024, this);
        EventBus.register(1015, this);
        EventBus.register(1400, this);
        EventBus.register(1401, this);
        EventBus.register(255001, this);
        EventBus.register(3100, this);
    }

    /**
     * 移除事件
     */
    public void unregisterEvents() {
        EventBus.unregister(5013, this);
        EventBus.unregister(PopupDialogHelper.EVENT_POPUP_CLOSED, this);
        EventBus.unregister(5012, this);
        EventBus.unregister(250001, this);
        EventBus.unregister(1022, this);
        EventBus.unregister(1024, this);
        EventBus.unregister(1015, this);
        EventBus.unregister(1400, this);
        EventBus.unregister(1401, this);
        EventBus.unregister(255001, this);
        EventBus.unregister(3100, this);
    }

    @Override
    public void onDataEvent(DataEvent event) {

    }

    @Override
    public void onTabInfoLoaded(ParentTabInfo mainInfo, ParentTabInfo studyInfo, ParentTabInfo liveInfo, ParentTabInfo account) {
        //首页tab
        updateRedDot(mainTab, mainInfo);
        //资讯
        updateRedDot(studyTab, studyInfo);
        //直播
        updateRedDot(liveTab, liveInfo);
        //我的
        updateRedDot(userCenterTab, account);
    }

    public void updateRedDot(MainTabItem item, ParentTabInfo info) {
        if (info != null) {
            // Number counts take priority over dot counts, each summing the first and second
            // values. Example: numbers 0 and 2 show the text 2; numbers 0 and 0 with one dot show
            // the red image; all zero or null info clears the badge.
            int dotCount = info.getTab_red_dot_count() + info.tab_second_red_dot_count;
            int redNum = info.getTab_number_count() + info.tab_second_number_count;
            if (redNum > 0) {
                item.setRedText(redNum + "");
            } else if (dotCount > 0) {
                item.showRedImg();
            } else {
                item.clearRedImg();
            }
        } else {
            item.clearRedImg();
        }
    }

    private void refreshTabRedDots() {
        // Existing tab popups are cleared first, then each saved tab with show id 1, 4, 2 or 5 is
        // rebound with its skinned icons and default name; show id 3 and unknown ids are skipped.
        List<ParentTabInfo> tabInfoList = ParentTabManager.getInstance().getSavedTabList();
        ParentTabPopupManager.getInstance().clearPopups();
        if (tabInfoList != null) {
            for (ParentTabInfo tabInfo : tabInfoList) {
                if (tabInfo != null && !StringUtils.isEmpty(tabInfo.getTab_show_id())) {
                    if (StringUtils.isEqual(String.valueOf(1), tabInfo.getTab_show_id())) {
                        bindTabBadge(mainTab.getTabName(), mainTab.getTabIcon(), tabInfo,
                                R.drawable.main_activity_bottom_bady_active,
                                R.drawable.main_activity_bottom_bady_normal,
                                getString(R.string.activity_main_bottom_tab_main), 1);
                    } else if (StringUtils.isEqual(String.valueOf(4), tabInfo.getTab_show_id())) {
                        bindTabBadge(studyTab.getTabName(), studyTab.getTabIcon(), tabInfo,
                                R.drawable.main_activity_bottom_news_active,
                                R.drawable.main_activity_bottom_news_normal,
                                getString(R.string.activity_main_bottom_tab_study_self), 4);
                    } else if (StringUtils.isEqual(String.valueOf(2), tabInfo.getTab_show_id())) {
                        bindTabBadge(liveTab.getTabName(), liveTab.getTabIcon(), tabInfo,
                                R.drawable.button_main_activity_bottom_tab_live_active,
                                R.drawable.button_main_activity_bottom_tab_live_normal,
                                getString(R.string.activity_main_bottom_tab_live), 2);
                    } else if (StringUtils.isEqual(String.valueOf(5), tabInfo.getTab_show_id())) {
                        bindTabBadge(userCenterTab.getTabName(), userCenterTab.getTabIcon(), tabInfo,
                                R.drawable.main_activity_bottom_study_active,
                                R.drawable.main_activity_bottom_study_normal,
                                getString(R.string.activity_main_bottom_tab_user), 5);
                    }
                }
            }
        }
    }

    private void bindTabBadge(TextView tabName, ImageView tabIcon, ParentTabInfo tabInfo,
                                 int activeIcon, int normalIcon, String tabDesc, int tabType) {

        // Nothing happens without an icon view; any exception while loading drawables or updating
        // is printed and leaves the tab as it was.
        if (tabIcon != null) {
            try {
                Drawable selectDrawable = getSkinDrawable(activeIcon);
                Drawable normalDrawable = getSkinDrawable(normalIcon);

                ParentTabManager.getInstance().updateTabView(this, tabName, tabIcon, tabInfo,
                        selectDrawable, normalDrawable, tabDesc, tabType);

                // Records the show id with the default description and the server-supplied tab
                // name in ParentTabManager.
                ParentTabManager.getInstance().putTabValue(String.valueOf(tabType), tabDesc, tabInfo.getTab_name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据Fragment获取对应的 Tab的名称
     */
    public String getTabNameOfFragment(Fragment fragment) {
        // The study-progress tab's name is read from its title view because it is not a
        // MainTabItem; an unmatched fragment gives an empty string.
        if (fragment instanceof UserFragment) {
            return userCenterTab.getTabNameStr();
        } else if (fragment instanceof ParentFragment) {
            return mainTab.getTabNameStr();
        } else if (fragment instanceof ParentStudySelfFragment) {
            return studyTab.getTabNameStr();
        } else if (fragment instanceof ParentLiveFragment) {
            return liveTab.getTabNameStr();
        } else if (fragment instanceof StudyProgressFragment) {
            return studyProgressTitle.getText().toString();
        }
        return "";
    }

    /**
     * Guide tip waiting for the current popup to close; a later call replaces an earlier waiting
     * one.
     */
    private GuideConfig pendingPopup;

    public void showPendingPopup(GuideConfig popup) {
        // While a popup is showing the tip is stored for the popup-closed event; otherwise any
        // stored tip is dropped and this one's tips, index and listener go straight to the guide
        // view.
        if (popupShowing) {
            pendingPopup = popup;
        } else {
            pendingPopup = null;
            parentGrowGuideView.setTips(popup.getTips(), popup.getIndex(), popup.getListener());
        }

    }

    /**
     * Returns DEFAULT_OPEN_FROM unless an intent carrying a fragment class also supplied a
     * non-empty MAIN_OPEN_FROM_KEY.
     */
    public String getOpenFrom() {
        return openFrom;
    }

}
