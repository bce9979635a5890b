/*
 * Builds the parent's personal-center screen: a ListView whose inflated header shows the avatar,
 * the name or formatted mobile number and a grid of children, followed by a list of function
 * entries. onCreate must run initHeader before initFunctionList, because initHeader assigns
 * listView and adds the header view, and initFunctionList then sets the adapter on it. The screen
 * starts from the cached UserInfoManager record. It is then refreshed by the ParentUserInfoDetail
 * request in loadUserInfo, whose success path rebuilds the students and function items and redraws
 * the header. The selected child id in preferences drives both that request and the grid
 * selection, and EventBus events 1021, 5011 and 5012 trigger reloads.
 */
package com.sybelio.jzt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.log.Logger;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.ParentChildGridAdapter;
import com.sybelio.jzt.adapter.ParentUserInfoFunctionAdapter;
import com.sybelio.jzt.activity.settings.ResetChildPwdActivity;
import com.sybelio.jzt.activity.settings.ParentSettingActivity;
import com.sybelio.jzt.activity.settings.SettingWebViewActivity;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ParentUserInfoDetailParameter;
import com.sybelio.jzt.api.ParentUserInfoDetailResponseData;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ParentUserInfoDetail;
import com.sybelio.jzt.bean.ParentUserInfoFunctionItem;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.manager.MessageCenterManager;
import com.sybelio.jzt.helper.XiaoMiManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.utils.PhoneUtil;
import com.sybelio.jzt.recite.activity.ParentReciteLocalVoiceListActivity;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.MyGridView;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentCenterInfoActivity extends MyBaseActivity implements OnClickListener, EventBus.EventListener, MessageCenterManager.OnMessageListener {

    /**
     * Maximum number of real children before the add-child cell stops appearing. Below this count,
     * setStudents appends one empty Student as that cell.
     */
    public static final int CHILD_LIMIT = 3;
    private Logger logger = new Logger("StudyFragment");
    private CommonHeaderView headerView;
    private LinearLayout headerLayout;

    private AutoDownloadImgView headIconView;// 头像控件
    private TextView nameText;// 用户名
    private TextView userNumberText;
    private MyGridView childGrid;
    private ParentChildGridAdapter childAdapter;
    private ParentUserInfoFunctionAdapter functionAdapter;
    private TextView netStatusText;
    private MyInfoItem userInfo = new MyInfoItem();
    private ListView listView = null;
    private List<ParentUserInfoFunctionItem> functionItems = new ArrayList<ParentUserInfoFunctionItem>();
    private List<Student> students = new ArrayList<Student>();
    /**
     * Recorded when a touch scroll starts.
     */
    public int lastVisiblePosition = 0;
    /**
     * Set by onScroll and read when scrolling goes idle at the bottom.
     */
    public boolean isScrollingDown = false;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.user_fragment);
        initHeader();
        initFunctionList();
        loadUserInfo();
        registerListeners();
        refreshNetStatusText();
    }

    public void refreshNetStatusText() {
        // The status view is looked up here rather than in initHeader, so this method needs
        // setContentView to have run already.
        netStatusText = (TextView) findViewById(R.id.android_test_net_status);
        String jpushkey = StringUtils.getMetaData(com.sybelio.utils.AppContextHolder.getContext(), "JPUSH_APPKEY");
        boolean jpushsuccess = PreferenceUtils.getBoolean("shared_preferences_set", "jpush_success", false);

        // Hidden by default. Only a non-empty serverUrl can make it visible, and a URL that
        // matches none of the branches hides it again.
        netStatusText.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(AppConfig.serverUrl)) {
            netStatusText.setVisibility(View.VISIBLE);
            boolean pushKey = XiaoMiManager.getInstance().isPushRegistered();
            // Substrings are tested in order, so a URL containing both "test" and "10" gets the
            // test text. On devices where XiaoMiManager.isXiaomiDevice is true, the text is set
            // only when the extra environment check also passes; otherwise the view stays visible
            // with whatever text it already holds.
            if (AppConfig.serverUrl.contains("test")) {
                if (XiaoMiManager.isXiaomiDevice()) {
                    if (AppConfig.isTestEnvironment()) {
                        netStatusText.setText("测试环境:\n米pushkey:MIPUSH_APP_ID:" + pushKey);
                    }
                } else {
                    netStatusText.setText("测试环境:\njpushkey:" + jpushsuccess + ":" + jpushkey);
                }
            } else if (AppConfig.serverUrl.contains("staging")) {
                if (XiaoMiManager.isXiaomiDevice()) {
                    if (StringUtils.isEqual(AppConfig.pushEnvironment, "staging")) {
                        netStatusText.setText("staging环境:\n米pushkey:MIPUSH_APP_ID:" + pushKey);
                    }
                } else {
                    netStatusText.setText("staging环境:\njpushkey:" + jpushsuccess + ":" + jpushkey);
                }
            } else if (AppConfig.serverUrl.contains("10")) {
                // Any URL containing "10", for example an address with that digit pair, shows the
                // full serverUrl in the text.
                netStatusText.setText("个人环境:" + AppConfig.serverUrl + "\njpushkey:" + jpushsuccess + ":" + jpushkey);
            } else {
                netStatusText.setVisibility(View.GONE);
            }
        }
    }

    private void initHeader() {
        headerView = (CommonHeaderView) findViewById(R.id.parent_user_info);
        // user_fragment is shared with the me tab, which keeps this header hidden.
        headerView.setVisibility(View.VISIBLE);
        headerView.setButtonVisibility(0, 4);
        headerView.setCenterText("");
        headerView.setHeaderBackground(R.color.transparent);
        headerView.setRightVisibility(View.INVISIBLE);
        headerView.setLeftImage(R.drawable.parent_login_back_white_image);
        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int id) {
                // Header click id 0 closes the screen; all other ids are ignored.
                if (id == 0) {
                    finish();
                }
            }
        });
        listView = (ListView) findViewById(R.id.user_listview);
        // The inflated header becomes list position 0. That is why the item click handler skips
        // position 0 and reads function data at position - 1.
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.user_header, null);
        // addHeaderView runs before setAdapter in initFunctionList, because older Android versions
        // reject a header added after the adapter is set.
        listView.addHeaderView(headerLayout);
        headIconView = (AutoDownloadImgView) headerLayout.findViewById(R.id.head_icon);
        nameText = (TextView) headerLayout.findViewById(R.id.user_name);
        nameText.setOnClickListener(this);
        userNumberText = (TextView) headerLayout.findViewById(R.id.user_number);
        childGrid = (MyGridView) headerLayout.findViewById(R.id.child_gird);
        headIconView.setOnClickListener(this);
        // When logged in with a stored login name, the students come from the cached user info.
        // When logged out, only the placeholder cell is set. When logged in without a login name,
        // the field keeps its initial empty list.
        if (MyApplication.getInstance().isLogin()) {// 用户登陆了
            String loginUserName = PreferenceUtils.getString("shared_preferences_set", "login_name", "");
            if (!StringUtils.isEmpty(loginUserName)) {
                userInfo = UserInfoManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    setStudents(userInfo.getStudents());
                }
            }
        } else {
            setStudents(null);
        }
        // The adapter is created after the students are prepared; refreshUserInfo then pushes the
        // list and the selection into it.
        childAdapter = new ParentChildGridAdapter(this);
        childGrid.setAdapter(childAdapter);
        childGrid.setOnItemClickListener(new StudentItemClickListener());
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // The selected child id saved in preferences, which the grid uses to mark the current
        // child.
        String id = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");
        if (!MyApplication.getInstance().isLogin()) {
            nameText.setText("登录/注册");
            userNumberText.setVisibility(View.GONE);
        } else {
            // userInfo can be null when UserInfoManager has no record, and then the avatar falls
            // back to the default drawable.
            String imgUrl = userInfo != null ? userInfo.getImg_url() : "";
            headIconView.loadImage(imgUrl, R.drawable.parent_avatar_default);
        }
        if (students != null) {
            childAdapter.setStudents(students);
            childAdapter.setSelectedStudentId(id);
            childAdapter.notifyDataSetChanged();
            // The child and parent name lines are filled only for logged-in users; logged-out
            // users keep the "登录/注册" prompt.
            if (MyApplication.getInstance().isLogin()) {
                refreshStudentInfo();
            }
        }
    }

    public void refreshStudentInfo() {
        // The header shows the selected child's name when UserInfoManager has a selection, and the
        // parent's mobile number otherwise.
        if (UserInfoManager.getInstance().hasSelectedStudent()) {
            showChildInfo();
        } else {
            showParentInfo();
        }
    }

    public void showChildInfo() {
        Student student = UserInfoManager.getInstance().getSelectedChild();
        if (student != null) {
            // The displayed name is the child's real name followed by the suffix UserInfoManager
            // derives from the callname. The number line shows the parent's mobile, formatted by
            // PhoneUtil.
            String callName = UserInfoManager.getInstance().getCallnameSuffix(student.getCallname());
            nameText.setText(student.getReal_name() + callName);
            userNumberText.setText(PhoneUtil.formatMobile(userInfo.getUser_mobile()));
            userNumberText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
        }
    }

    public void showParentInfo() {
        if (!UserInfoManager.getInstance().hasSelectedStudent() && userInfo != null) {
            // In parent mode the formatted mobile becomes the main name text, and the separate
            // number line is hidden.
            nameText.setText(PhoneUtil.formatMobile(userInfo.getUser_mobile()));
            userNumberText.setVisibility(View.GONE);
        }
    }

    private void initFunctionList() {
        // Only the two default entries are added here, so logged-out users still see them before
        // any request returns. bindFunctionList later clears and refills the same list.
        functionAdapter = new ParentUserInfoFunctionAdapter(this);
        addDefaultFunctions();
        listView.setAdapter(functionAdapter);
        functionAdapter.setData(functionItems);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the inflated header, not a function item.
                if (position == 0)
                    return;
                ParentUserInfoFunctionItem item = (ParentUserInfoFunctionItem) functionAdapter.getData().get(position - 1);
                if (item != null) {
                    // A login-only item tapped while logged out opens the login chooser with
                    // source "3" and runs none of the item's action.
                    if (!MyApplication.getInstance().isLogin() && item.isFunction_need_login()) {
                        StatisticsLogger.onEvent("m_1dib82tl", "o_FroFDsWo");
                        gotoPersonalCenter("3");
                    } else {
                        String jumpType = item.getFunction_type();
                        boolean isRedDotForeverShow = item.isFunction_reminding_forever();
                        String field = item.getFunction_reminding_id();
                        // For an item whose red dot is not permanent, its reminding id is saved as
                        // a one-key JSON object such as {"abc":"abc"} under common_type_center.
                        // Each save overwrites the previous value, so only the last clicked id is
                        // kept.
                        if (!isRedDotForeverShow) {
                            if (!StringUtils.isEmpty(field)) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put(field, field);
                                    PreferenceUtils.putString("shared_preferences_set", "common_type_center", jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        StatisticsLogger.logEvent("m_1dib82tl", "o_li8M9ZyR", new String[]{item.getFunction_title()});
                        // Redraws the list rows after the click. On the UI thread, runOnUiThread
                        // runs the task immediately.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                functionAdapter.notifyDataSetChanged();
                            }
                        });
                        if (!StringUtils.isEmpty(jumpType)) {
                            Intent intent = null;
                            // Maps the item type to a screen. H5 opens a web view only when the
                            // item has a URL, and returns before the intent step. PROBLEM and
                            // ORDER_LIST share SettingWebViewActivity, told apart by the
                            // "function" extra (2 and 0). Unknown types start nothing.
                            if (StringUtils.isEqual(jumpType, "RESET_CHILD_PASSWORD")) {
                                intent = new Intent(ParentCenterInfoActivity.this, ResetChildPwdActivity.class);
                            } else if (StringUtils.isEqual(jumpType, "CHILD_VOICE_RECORD")) {
                                intent = new Intent(ParentCenterInfoActivity.this, ParentReciteLocalVoiceListActivity.class);
                            } else if (StringUtils.isEqual(jumpType, "H5")) {
                                if (!StringUtils.isEmpty(item.getFunction_url())) {
                                    ParentNavigator.openWebViewByUrl(ParentCenterInfoActivity.this, item.getFunction_url());
                                }
                                return;
                            } else if (StringUtils.isEqual(jumpType, "SETTING")) {
                                intent = new Intent(ParentCenterInfoActivity.this, ParentSettingActivity.class);
                            } else if (StringUtils.isEqual(jumpType, "PROBLEM")) {// 问题与反馈
                                intent = new Intent(ParentCenterInfoActivity.this, SettingWebViewActivity.class);
                                intent.putExtra("function", 2);
                            } else if (StringUtils.isEqual(jumpType, "ORDER_LIST")) {// 订单列表
                                intent = new Intent(ParentCenterInfoActivity.this, SettingWebViewActivity.class);
                                intent.putExtra("function", 0);
                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    // When scrolling stops at the top, the header goes back to a transparent
                    // background.
                    if (listView.getFirstVisiblePosition() == 0) {
                        headerView.setHeaderBackground(R.color.transparent);
                    }
                    // When scrolling stops with the last item visible and isScrollingDown set, the
                    // header gets the green gradient at 0.8 alpha.
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        // 滚动到底部
                        if (isScrollingDown) {
                            headerView.getHeaderLayout().setBackgroundResource(R.drawable.parent_shape_gradient_green);
                            headerView.getHeaderLayout().setAlpha(0.8f);
                        }
                    }
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    lastVisiblePosition = view.getLastVisiblePosition();
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The flag depends only on whether the list has more items than fit on screen, not
                // on scroll direction. For example, 8 items with 6 visible sets it to true, and 5
                // items with 5 visible sets it to false.
                if (totalItemCount > visibleItemCount) {
                    isScrollingDown = true;
                } else {
                    isScrollingDown = false;
                }
            }
        });
    }

    private void gotoPersonalCenter(String fromType) {
        // fromType names the entry point: "1" for the avatar or name, "2" for the child grid and
        // "3" for a login-only function item.
        ParentNavigator.openLoginChooseWithHint(this, "", "personal", fromType);
    }

    public void loadUserInfo() {
        String sid = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");
        // A missing selection is sent as student id "0".
        String studentId = StringUtils.isEmpty(sid) ? "0" : sid;
        RequestManager.request(new ParentUserInfoDetailParameter(studentId), new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                ParentUserInfoDetailResponseData userInfoResponse = (ParentUserInfoDetailResponseData) response;
                if (userInfoResponse != null) {
                    if (userInfoResponse.getData() != null) {
                        // The cached user info is replaced only when the response contains one.
                        // Otherwise the students are rebuilt from the previous userInfo.
                        if (userInfoResponse.getData().getUser_info() != null) {
                            userInfo = userInfoResponse.getData().getUser_info();
                            UserInfoManager.getInstance().saveUserInfo(userInfo);
                        }
                        if (userInfo != null) {
                            setStudents(userInfo.getStudents());
                        }
                        // The function list is rebuilt whenever data is present, even if the
                        // response had no user info.
                        bindFunctionList(userInfoResponse.getData());
                        refreshUserInfo();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    public void setStudents(List<Student> sourceStudents) {
        // This local list hides the field until it is assigned at the end.
        List<Student> students = null;
        if (sourceStudents != null && sourceStudents.size() > 0) {
            // Each student is rebuilt from nine copied properties into a new Student, so only
            // those properties reach the grid.
            students = new ArrayList<Student>();
            for (int j = 0; j < sourceStudents.size(); j++) {
                Student student = new Student();
                student.setStudent_id(sourceStudents.get(j).getStudent_id());
                student.setStudent_name(sourceStudents.get(j).getStudent_name());
                student.setImg_url(sourceStudents.get(j).getImg_url());
                student.setReal_name(sourceStudents.get(j).getReal_name());
                student.setCallname(sourceStudents.get(j).getCallname());
                student.setStudent_had_clazz(sourceStudents.get(j).isStudent_had_clazz());
                student.setSubject_list(sourceStudents.get(j).getSubject_list());
                student.setJie(sourceStudents.get(j).getJie());
                student.setGraduate(sourceStudents.get(j).isGraduate());
                students.add(student);
            }
        }
        // Padding rule: fewer than CHILD_LIMIT real children get one empty Student appended, so 2
        // children become 3 cells. Three or more children stay as they are, with no add cell. Null
        // or empty input becomes a single placeholder cell.
        if (students != null && students.size() < CHILD_LIMIT) {
            students.add(new Student());
        } else if (students == null || students.equals("")) {
            students = new ArrayList<Student>();
            students.add(new Student());
        } else if (students.size() == 0) {
            students = new ArrayList<Student>();
            students.add(new Student());
        }
        this.students = students;
    }

    private void bindFunctionList(ParentUserInfoDetail userInfoDetail) {
        // Items are ordered as student functions, then operative functions, then the two defaults.
        // The section sizes passed to the adapter leave the defaults out. For example, 2 student
        // and 3 operative entries give 7 items and setSectionSizes(2, 3).
        int childFunctionSize = 0;
        functionItems.clear();
        if (userInfoDetail.getStudent_function_list() != null && userInfoDetail.getStudent_function_list().size() > 0) {
            childFunctionSize = userInfoDetail.getStudent_function_list().size();
            functionItems.addAll(userInfoDetail.getStudent_function_list());
        }
        int lastFunctionSize = 0;
        if (userInfoDetail.getOperative_function_list() != null && userInfoDetail.getOperative_function_list().size() > 0) {
            lastFunctionSize = userInfoDetail.getOperative_function_list().size();
            functionItems.addAll(userInfoDetail.getOperative_function_list());
        }

        addDefaultFunctions();

        if (functionAdapter != null) {
            functionAdapter.setData(functionItems);
            functionAdapter.setSectionSizes(childFunctionSize, lastFunctionSize);
            functionAdapter.notifyDataSetChanged();
        }
    }

    private void addDefaultFunctions() {
        // "PROBLEM" requires login, while "SETTING" stays reachable when logged out.
        ParentUserInfoFunctionItem item = new ParentUserInfoFunctionItem();
        item.setFunction_type("PROBLEM");
        item.setFunction_need_login(true);
        item.setFunction_title(getResources().getString(R.string.user_normal_problem));
        functionItems.add(item);
        item = new ParentUserInfoFunctionItem();
        item.setFunction_type("SETTING");
        item.setFunction_need_login(false);
        item.setFunction_title(getResources().getString(R.string.user_set));
        functionItems.add(item);
    }

    /**
     * The empty body with no super call writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            Intent intent = null;
            switch (view.getId()) {
            // The avatar opens login with source "1" when logged out, and the head-icon settings
            // screen when logged in. The name only reacts when logged out.
            case R.id.head_icon:
                StatisticsLogger.onEvent("m_1dib82tl", "o_ylXqajyw");
                if (!MyApplication.getInstance().isLogin()) {
                    gotoPersonalCenter("1");
                    break;
                }
                intent = new Intent(this, ParentHeadIconSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.user_name:
                if (!MyApplication.getInstance().isLogin()) {
                    StatisticsLogger.onEvent("m_1dib82tl", "o_FroFDsWo");
                    gotoPersonalCenter("1");
                }
                break;
            }
        }
    }

    private class StudentItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (!MyApplication.getInstance().isLogin()) {
                gotoPersonalCenter("2");
            } else {
                // The last cell with student id 0 is treated as the add-child placeholder from
                // setStudents, so tapping it starts the add-child flow.
                if (position == students.size() - 1 && students.get(position).getStudent_id() == 0) {
                    StatisticsLogger.onEvent("m_1dib82tl", "o_KSN6J2GU");
                    ParentNavigator.checkChildAndNavigate(ParentCenterInfoActivity.this, "", "personal");
                } else {
                    // A child with a callname is switched in place: the grid selection and header
                    // are updated, event 1018 is sent and user info is reloaded. A child without a
                    // callname opens ParentStatusActivity with its id, its position and the
                    // child-switch open type.
                    if (!StringUtils.isEmpty(students.get(position).getCallname())) {
                        childAdapter.setSelectedPosition(position);
                        showChildInfo();
                        EventBus.sendEvent(new EventBus.Event(1018));
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                loadUserInfo();
                            }
                        });
                    } else {
                        Intent intent = new Intent(ParentCenterInfoActivity.this, ParentStatusActivity.class);
                        intent.putExtra("key_sutdent_id", students.get(position).getStudent_id() + "");
                        intent.putExtra("key_select_child_postion", position);
                        intent.putExtra("activity_open_type", "activity_type_child_switch");
                        startActivity(intent);
                    }
                    // Logged for every real child cell, whichever of the two branches ran.
                    StatisticsLogger.logEvent("m_1dib82tl", "o_Bng7vBKy", new String[]{students.get(position).getStudent_id() + ""});
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners added in registerListeners so the bus stops calling into a
        // destroyed activity.
        unregisterListeners();
    }

    public void registerListeners() {
        EventBus.addEventListener(1021, this);
        EventBus.addEventListener(5011, this);
        EventBus.addEventListener(5012, this);

    }

    public void unregisterListeners() {
        EventBus.removeEventListener(1019, this);
        EventBus.removeEventListener(1021, this);
        EventBus.removeEventListener(5011, this);
        EventBus.removeEventListener(5012, this);
    }

    @Override
    public void onEvent(EventBus.Event msg) {
        if (msg != null) {
            if (1021 == msg.type) {
                // Event 1021 carries an Integer grid position. A position beyond the grid falls
                // back to 0, so 5 with 3 cells selects cell 0. After that the header is redrawn,
                // data is reloaded and event 1018 is sent.
                int position = (Integer) msg.data;
                if (position >= childAdapter.getCount()) {
                    position = 0;
                }
                childAdapter.setSelectedPosition(position);
                refreshUserInfo();
                loadUserInfo();
                EventBus.sendEvent(new EventBus.Event(1018));
            } else if (5011 == msg.type) {
                // Event 5011 reloads the data and then sends event 5012; a received 5012 only
                // reloads.
                loadUserInfo();
                EventBus.sendEvent(new EventBus.Event(5012));
            } else if (5012 == msg.type) {
                loadUserInfo();
            }
        }
    }

    @Override
    public void onMessage(MessageCenterManager.MessageItem msg) {
    }

}
