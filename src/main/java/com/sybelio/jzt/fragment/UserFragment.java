/*
 * Builds the parent's personal page: a header whose content depends on login and selected-child
 * state, a horizontal child selector, an advertisement line, and a list of function rows that
 * route to screens by their function_type string. onViewCreated wires the views, seeds the
 * function list with one local settings row, sends the user-detail request and binds the locally
 * stored user info through the same bindUserInfoDetail path that the network reply later uses.
 * myInfo, functionItems and adItem are shared by these paths: refreshLoginState and
 * bindUserInfoDetail read myInfo, and bindUserInfoDetail rebuilds functionItems. Bus events and
 * year/month changes trigger a refetch, and the scroll listener fades the title header in and out.
 */
package com.sybelio.jzt.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.event.DataLoader;
import com.sybelio.jzt.BaseSkinSupportFragment;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ParentUserInfoDetailParameter;
import com.sybelio.jzt.api.ParentUserInfoDetailResponseData;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.settings.ParentSettingActivity;
import com.sybelio.jzt.activity.settings.ResetChildPwdActivity;
import com.sybelio.jzt.activity.settings.SettingChildActivity;
import com.sybelio.jzt.activity.settings.SettingWebViewActivity;
import com.sybelio.jzt.activity.user.ParentStatusActivity;
import com.sybelio.jzt.activity.user.ParentSystemNotifyActivity;
import com.sybelio.jzt.adapter.ParentFunctionAdapter;
import com.sybelio.jzt.adapter.user.ParentUserSelectChildAdapter;
import com.sybelio.jzt.arouter.ParentARouterManager;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ParentUserInfoDetail;
import com.sybelio.jzt.bean.ParentUserInfoFunctionItem;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.helper.ParentEnvManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.main.view.ParentDropZoomScrollView;
import com.sybelio.jzt.account.LocalStorage;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.NotificationRefresher;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.util.FormatUtils;
import com.sybelio.jzt.recite.activity.ParentReciteLocalVoiceListActivity;
import com.sybelio.jzt.view.CommonRecyclerView;
import com.sybelio.jzt.view.ListViewForScrollView;
import com.sybelio.jzt.view.OnYearMonthChangeListener;
import com.sybelio.jzt.view.user.ParentUserHeadChildDetailView;
import com.sybelio.utils.StringUtils;
import com.sybelio.network.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseSkinSupportFragment implements View.OnClickListener, EventBus.EventListener, DataLoader.DataListener,
        OnYearMonthChangeListener {
    private TextView userNameView;
    private LinearLayout levelLayout;

    private TextView levelNumView;
    private ProgressBar levelProgressBar;
    private TextView growCurrentNumView;
    private TextView growTotalNumView;
    private TextView starParentBtn;

    private LinearLayout headAddLayout;
    private TextView headTextView;

    /**
     * Function rows below the header, fed from functionItems and clicked through
     * handleFunctionClick.
     */
    private ListViewForScrollView functionListView = null;

    private ParentUserSelectChildAdapter childSelectAdapter;
    private ParentFunctionAdapter functionAdapter;
    /**
     * Backing list for functionAdapter; bindUserInfoDetail clears and refills it on every bind,
     * and addSettingFunction appends the settings row to it.
     */
    private List<ParentUserInfoFunctionItem> functionItems = new ArrayList<ParentUserInfoFunctionItem>();

    /**
     * Current user info; replaced by the stored copy in loadCachedUserInfo and by each successful
     * fetch that carries user info, and read by the header, level and child-selector code.
     */
    private MyInfoItem myInfo = new MyInfoItem();
    private ParentUserHeadChildDetailView childDetailView;
    private CommonRecyclerView selectTabView;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    private RelativeLayout selectChildView;
    private RelativeLayout adView;
    private TextView adTextView;
    private ImageView headTitleIcon;
    /**
     * First advertisement of the latest bind; the ad text click listener reads its URL and title.
     */
    public ParentUserInfoFunctionItem adItem;
    private RelativeLayout headerLayout;
    private LinearLayout headView;
    private TextView addStudentView;

    private TextView netStatusView;
    /**
     * Tab name taken from MainActivity, passed to the page-view statistics event.
     */
    private String fragmentTag;
    private ParentDropZoomScrollView dropZoomScrollView;

    /**
     * Child count at which the add-student button is hidden; with 3 children it is gone, with 2 it
     * shows.
     */
    public static final int MAX_CHILD_COUNT = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // The cast assumes the host is MainActivity; the tag is only used for the statistics event
        // at the end of this method.
        fragmentTag = ((MainActivity) getActivity()).getTabNameOfFragment(this);
        initNetStatusView(view);

        initFunctionList();

        // Only sends the request; onSuccess rebinds the page when a reply with data arrives while
        // the fragment is attached.
        fetchUserInfo();

        registerEvents();

        initScrollListener();

        // Binds the stored user info; if nothing is stored, myInfo becomes null and the views keep
        // their state from initViews.
        loadCachedUserInfo();
        StatisticsLogger.logEvent("m_1dib82tl", "o_NlMwmZHJ", fragmentTag);
    }

    private void initScrollListener() {
        // Scroll distance over which the header goes from transparent to opaque.
        final float headHeight = getResources().getDimension(R.dimen.user_head_height);
        dropZoomScrollView.setScrollListener(new ParentDropZoomScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, boolean upwardOrDownward) {

                // Branches on direction and position: below headHeight alpha tracks t, beyond it
                // on one direction the header is forced opaque (alpha 1/1), and beyond it on the
                // other direction nothing changes.
                if (!upwardOrDownward && t <= headHeight) {
                    updateHeaderAlpha(t, headHeight);
                } else if (!upwardOrDownward && t > headHeight) {
                    updateHeaderAlpha(1, 1f);
                } else if (upwardOrDownward && t > headHeight) {
                    //保持原来的状态
                } else if (upwardOrDownward && t <= headHeight) {
                    updateHeaderAlpha(t, headHeight);
                }


            }
        });
    }

    private void updateHeaderAlpha(int t, float headHeight) {
        // Alpha is the share of the header height scrolled; with headHeight 200, t 120 gives 0.6
        // and t 100 gives 0.5.
        float alpha = Math.abs(t) / Math.abs(headHeight);
        // Below 0.6 the mostly transparent header stops taking clicks, so at t 100 of 200 it is
        // not clickable and at t 120 it is.
        if (alpha < 0.6) {
            headerLayout.setClickable(false);
        } else {
            headerLayout.setClickable(true);
        }
        headerLayout.setAlpha(alpha);
    }

    public void loadCachedUserInfo() {
        myInfo = UserInfoManager.getInstance().getMyInfo();
        if (myInfo != null) {
            refreshLoginState();

            // The wrapper carries only the user info, so bindUserInfoDetail gets no operative
            // function list from it and the function list shows just the settings row.
            ParentUserInfoDetail detail = new ParentUserInfoDetail();
            detail.setUser_info(myInfo);
            bindUserInfoDetail(detail);
        }
    }

    public void initNetStatusView(View view) {
        netStatusView = (TextView) view.findViewById(R.id.android_test_net_status);
        // Hidden by default; showPushConfig decides whether it is shown, and any exception from it
        // is printed and swallowed so view setup continues.
        netStatusView.setVisibility(View.GONE);
        try {
            ParentEnvManager.INSTANCE.showPushConfig(netStatusView, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view) {

        headerLayout = (RelativeLayout) view.findViewById(R.id.parent_user_header_layout);

        dropZoomScrollView = (ParentDropZoomScrollView) view.findViewById(R.id.parent_user_scrollview);

        headTitleIcon = (ImageView) view.findViewById(R.id.parent_user_head_title_icon);
        functionListView = (ListViewForScrollView) view.findViewById(R.id.user_listview);

        headView = (LinearLayout) view.findViewById(R.id.parent_user_head_view);
        // Header widgets are looked up inside headView rather than the whole layout.
        userNameView = (TextView) headView.findViewById(R.id.user_name);
        userNameView.setOnClickListener(this);

        levelLayout = (LinearLayout) headView.findViewById(R.id.parent_level_layout);
        levelNumView = (TextView) headView.findViewById(R.id.parent_level_num);
        growCurrentNumView = (TextView) headView.findViewById(R.id.parent_level_grow_current_num);
        growTotalNumView = (TextView) headView.findViewById(R.id.parent_level_grow_total_num);
        starParentBtn = (TextView) headView.findViewById(R.id.parent_star_parent_btn);
        levelProgressBar = (ProgressBar) headView.findViewById(R.id.parent_level_progress_bar);


        headAddLayout = (LinearLayout) headView.findViewById(R.id.parent_user_head_add);
        View headLoginBtn = headView.findViewById(R.id.parent_user_head_no_login_btn);
        headLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged out: opens the login chooser with click type "1" and reports isLogin "0";
                // logged in: checks the child and navigates, reporting isLogin "1". Both report
                // object "0", which distinguishes this button from the add-student button.
                if (!LogoutHelper.isLoggedIn()) {
                    openPersonalPage("1");
                    reportEvent("0", "0");
                } else {
                    ParentNavigator.checkChildAndNavigate(getActivity(), "", "personal");
                    reportEvent("1", "0");
                }
            }
        });

        selectChildView = (RelativeLayout) view.findViewById(R.id.parent_user_select_child_view);
        selectChildView.setVisibility(View.GONE);
        // Horizontal, auto-measuring list of children; nested scrolling is off so it does not
        // fight the outer zoom scroll view.
        selectTabView = (CommonRecyclerView) view.findViewById(R.id.parent_user_select_tab);
        addStudentView = (TextView) view.findViewById(R.id.parent_user_select_add_std);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        selectTabView.setLayoutManager(layoutManager);
        selectTabView.setNestedScrollingEnabled(false);
        childSelectAdapter = new ParentUserSelectChildAdapter(getActivity());
        selectTabView.setAdapter(childSelectAdapter);

        adView = (RelativeLayout) view.findViewById(R.id.parent_user_head_ad_view);
        adView.setVisibility(View.GONE);
        adTextView = (TextView) view.findViewById(R.id.parent_user_head_ad_text);
        adTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a bind has set adItem with a non-empty URL.
                if (adItem != null && !StringUtils.isEmpty(adItem.getFunction_url())) {
                    ParentNavigator.openWebViewByUrl(getActivity(), adItem.getFunction_url());
                    StatisticsLogger.logEvent("m_1dib82tl", "o_EUqtRoDL", adItem.getFunction_title());
                }
            }
        });

        childDetailView = (ParentUserHeadChildDetailView) view.findViewById(R.id.parent_user_head_child_detail_view);
        childDetailView.getChildListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the child detail adapter's own items, which are then
                // handled like any function row.
                ParentUserInfoFunctionItem item = (ParentUserInfoFunctionItem) (childDetailView.getChildAdapter().getItems().get(position));
                handleFunctionClick(item);
            }
        });

        starParentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the level page only when myInfo carries a non-empty level URL.
                if (myInfo != null && !StringUtils.isEmpty(myInfo.getUser_level_url())) {
                    ParentNavigator.openWebViewByUrl(getActivity(), myInfo.getUser_level_url());
                    StatisticsLogger.logClick("m_1dib82tl", "o_835NI92A");
                }
            }
        });
        // Runs with the MyInfoItem created at field initialization, before any cached or fetched
        // info is bound.
        refreshLoginState();
    }

    /**
     * Picks one of three header states: when isSkinEnabled is false, the fixed login/register
     * label with no child views; with a selected student, the child detail and selector; otherwise
     * the masked mobile number.
     */
    private void refreshLoginState() {
        updateLevelView();
        if (!MyApplication.getInstance().isSkinEnabled()) {
            userNameView.setText("登录/注册");
            headAddLayout.setVisibility(View.VISIBLE);
            childDetailView.setVisibility(View.GONE);
            selectChildView.setVisibility(View.GONE);
        } else {
            if (UserInfoManager.getInstance().hasSelectedStudent()) {
                headAddLayout.setVisibility(View.GONE);
                childDetailView.setVisibility(View.VISIBLE);

                selectChildView.setVisibility(View.VISIBLE);
                // init runs on each refresh with a selected student, before the name and child
                // list are filled.
                childDetailView.init(getActivity());

                showStudentInfo();
                refreshChildList();
            } else {
                showMobileLoginState();
            }
        }
    }

    private void showStudentInfo() {
        Student student = UserInfoManager.getInstance().getCurrentStudent();

        if (student != null) {
            // The displayed name is the student's real name followed by the suffix UserInfoManager
            // derives from the call name.
            String callname = UserInfoManager.getInstance().getCallnameSuffix(student.getCallname());
            userNameView.setText(student.getReal_name() + callname);
            // Visibility is only ever set to visible here; when myInfo is null it is left as it
            // was.
            if (myInfo != null) {
                userNameView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMobileLoginState() {
        headAddLayout.setVisibility(View.VISIBLE);
        childDetailView.setVisibility(View.GONE);
        selectChildView.setVisibility(View.GONE);
        if (myInfo != null) {
            userNameView.setText(FormatUtils.maskMobile(myInfo.getUser_mobile()));
        }
    }

    public void refreshChildList() {
        if (myInfo != null && myInfo.getStudents() != null) {
            if (myInfo.getStudents().size() >= MAX_CHILD_COUNT) {
                addStudentView.setVisibility(View.GONE);
            } else {
                addStudentView.setVisibility(View.VISIBLE);
            }

            // Listeners are reattached on every refresh, and the selection listener looks up the
            // index in myInfo at click time, so it follows the latest bound list.
            addStudentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParentNavigator.checkChildAndNavigate(getActivity(), "", "personal");
                    reportEvent("1", "1");
                }
            });

            childSelectAdapter.setStudents(myInfo.getStudents());
            childSelectAdapter.setSelectedIndex(getSelectedChildIndex());
            selectChildView.setVisibility(View.VISIBLE);
            childSelectAdapter.notifyDataSetChanged();
            childSelectAdapter.setOnChildSelectListener(new ParentUserSelectChildAdapter.ChildSelectListener() {
                @Override
                public void onChildSelected(View childView, int index) {
                    Student student = myInfo.getStudents().get(index);
                    // Only a child with a call name can be selected; one without opens the status
                    // screen for that child and leaves the current selection unchanged.
                    if (!StringUtils.isEmpty(student.getCallname())) {
                        // Stores the choice before highlighting it; onChildChanged then updates
                        // the name and posts the change event.
                        UserInfoManager.getInstance().setSelectedStudent("" + student.getStudent_id(), student.getReal_name());
                        childSelectAdapter.setSelectedIndex(index);
                        childSelectAdapter.notifyDataSetChanged();
                        onChildChanged();
                    } else {
                        Intent intent = new Intent(getActivity(), ParentStatusActivity.class);
                        intent.putExtra("key_sutdent_id", "" + student.getStudent_id());
                        intent.putExtra("activity_open_type", "activity_type_child_switch");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * isLogin is "0" or "1" for the login state, objectId tells which button was pressed.
     */
    private void reportEvent(String isLogin, String objectId) {
        StatisticsLogger.logEvent("m_1dib82tl", "o_KSN6J2GU", isLogin, objectId);
    }

    /**
     * Returns the position of the selected student in myInfo, falling back to 0; with ids 5 and 7
     * and selected id "7" it returns 1, and an unmatched id highlights the first child.
     */
    public int getSelectedChildIndex() {
        int index = 0;
        String studentId = UserInfoManager.getInstance().getSelectedStudentId();

        if (myInfo != null) {
            List<Student> students = myInfo.getStudents();
            for (int i = 0; i < students.size(); i++) {
                String sId = "" + students.get(i).getStudent_id();
                // An empty id or "0" never matches, so such students are never picked by id.
                if (!StringUtils.isEmpty(sId) && !StringUtils.equals(sId, "0")
                        && StringUtils.equals(studentId, sId)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    private void initFunctionList() {
        functionAdapter = new ParentFunctionAdapter(getActivity());
        // Adds the settings row before binding so the list is not empty before the first bind.
        addSettingFunction();
        functionListView.setAdapter(functionAdapter);

        functionAdapter.setData(functionItems);
        functionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParentUserInfoFunctionItem item = (ParentUserInfoFunctionItem) functionAdapter.getData().get(position);
                handleFunctionClick(item);
            }
        });
    }

    public void handleFunctionClick(ParentUserInfoFunctionItem item) {
        if (item != null) {
            // When isSkinEnabled is false, rows that need login go to the login chooser with click
            // type "0" instead of their target.
            if (!MyApplication.getInstance().isSkinEnabled() && item.isFunction_need_login()) {
                StatisticsLogger.logClick("m_1dib82tl", "o_FroFDsWo");
                openPersonalPage("0");
            } else {
                String function_type = item.getFunction_type();
                boolean function_reminding_forever = item.isFunction_reminding_forever();
                String function_reminding_id = item.getFunction_reminding_id();
                // dotType reports the badge that was on the row: "0" for none, "dot" for a
                // one-time reminder, or the reminder count.
                String dotType = "0";
                if (!function_reminding_forever && !StringUtils.isEmpty(function_reminding_id)) {
                    dotType = "dot";
                    // A one-time reminder is recorded under "common_type_center" as a JSON object
                    // holding only this row's id, as both key and value.
                    JSONObject object = new JSONObject();
                    try {
                        object.put(function_reminding_id, function_reminding_id);
                        LocalStorage.save("common_type_center", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String function_reminding_number = item.getFunction_reminding_number();
                // A non-zero count overrides the dot; with count "3" the event reports "3", with
                // "0" it keeps the earlier value.
                if (!StringUtils.isEmpty(function_reminding_number) && !StringUtils.equals(function_reminding_number, "0")) {
                    dotType = function_reminding_number;
                }

                if (!StringUtils.isEmpty(function_type)) {
                    Intent intent = null;

                    if (StringUtils.equals(function_type, "RESET_CHILD_PASSWORD")) {
                        intent = new Intent(getActivity(), ResetChildPwdActivity.class);
                    } else if (StringUtils.equals(function_type, "CHILD_VOICE_RECORD")) {
                        intent = new Intent(getActivity(), ParentReciteLocalVoiceListActivity.class);
                    } else if (StringUtils.equals(function_type, "H5")) {
                        if (!StringUtils.isEmpty(item.getFunction_url())) {
                            ParentNavigator.openWebViewByUrl(getActivity(), item.getFunction_url());
                            return;
                        }
                    } else if (StringUtils.equals(function_type, "SETTING")) {
                        intent = new Intent(getActivity(), ParentSettingActivity.class);
                    } else if (StringUtils.equals(function_type, "PROBLEM")) {
                        intent = new Intent(getActivity(), SettingWebViewActivity.class);
                        // PROBLEM and ORDER_LIST open the same web activity, told apart by the
                        // "function" extra (2 and 0).
                        intent.putExtra("function", 2);
                    } else if (StringUtils.equals(function_type, "ORDER_LIST")) {
                        intent = new Intent(getActivity(), SettingWebViewActivity.class);
                        intent.putExtra("function", 0);
                    } else if (StringUtils.equals(function_type, "STUDENT_APP_CONFIG")) {
                        intent = new Intent(getActivity(), SettingChildActivity.class);
                    } else if (StringUtils.equals(function_type, "SYSTEM_NOTIFY")) {
                        intent = new Intent(getActivity(), ParentSystemNotifyActivity.class);
                        // The notification refresh is triggered as the system notification screen
                        // opens.
                        NotificationRefresher.refresh();
                    } else if (StringUtils.equals(function_type, "ROUTER")) {
                        // Router rows navigate through the router manager and leave intent null;
                        // unmatched types likewise only log.
                        Uri uri = Uri.parse(item.getFunction_url());
                        ParentARouterManager.INSTANCE.openARouterTrans(uri);
                    }
                    StatisticsLogger.logEvent("m_1dib82tl", "o_2cRMa53X", item.getFunction_title(), dotType);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }


                // Posts a redraw of the function list after the click is handled.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        functionAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * clickType is passed on to the login chooser; this file passes "0" for locked rows and "1"
     * for the name and login buttons.
     */
    private void openPersonalPage(String clickType) {
        ParentNavigator.openLoginChooseWithHint(getActivity(), "", "personal", clickType);
    }

    public void fetchUserInfo() {
        // The request is scoped to the currently selected student.
        String studentId = UserInfoManager.getInstance().getSelectedStudentId();

        RequestManager.sendRequest(new ParentUserInfoDetailParameter(studentId), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse httpResponseBase) {
                // Replies that arrive after the fragment is detached are dropped, so no views are
                // touched without a host.
                if (isAdded()) {
                    ParentUserInfoDetailResponseData responseData = (ParentUserInfoDetailResponseData) httpResponseBase;

                    if (null == responseData || null == responseData.getData()) {
                        return;
                    } else {
                        // myInfo is replaced and saved only when the reply has user info;
                        // otherwise the previous info stays and the rest of the reply is still
                        // bound.
                        if (responseData.getData().getUser_info() != null) {
                            myInfo = responseData.getData().getUser_info();
                            UserInfoManager.getInstance().saveUserInfo(myInfo);
                        }
                        if (myInfo != null) {
                            refreshLoginState();
                        }

                        bindUserInfoDetail(responseData.getData());
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String description) {
            }
        });
    }

    public void onChildChanged() {
        showStudentInfo();
        // This fragment is itself registered for type 1018, whose onEvent branch calls
        // fetchUserInfo for the newly selected child.
        EventBus.post(new EventBus.Event(1018));
        StatisticsLogger.logEvent("m_1dib82tl", "o_dtQXj6Zt");
    }

    private void updateLevelView() {
        if (!MyApplication.getInstance().isSkinEnabled()) {
            levelLayout.setVisibility(View.GONE);
        } else {
            // The level block shows only when myInfo enables levels and isSkinEnabled is true.
            if (myInfo != null && myInfo.isUser_level_enable()) {
                levelLayout.setVisibility(View.VISIBLE);
                levelNumView.setText("LV." + myInfo.getUser_level());
                starParentBtn.setText(myInfo.getUser_level_name());

                // Progress and range are measured from the level's minimum; activation 150 with
                // min 100 and max 300 shows 50 and "/200".
                int progress = myInfo.getActivation() - myInfo.getMin_activation();

                int max = myInfo.getMax_activation() - myInfo.getMin_activation();

                growCurrentNumView.setText(String.valueOf(progress));
                growTotalNumView.setText("/" + String.valueOf(max));

                levelProgressBar.setMax(max);
                levelProgressBar.setProgress(progress);
                StatisticsLogger.logEvent("m_1dib82tl", "o_v82UXdIb");

            } else {
                levelLayout.setVisibility(View.GONE);
            }
        }

    }

    private void bindUserInfoDetail(ParentUserInfoDetail data) {
        // Rebuilds the function list from scratch: operative rows first, then the settings row
        // last.
        functionItems.clear();

        if (data.getAdvertisement_function_list() != null && data.getAdvertisement_function_list().size() != 0) {
            // Only the first advertisement is used.
            adItem = data.getAdvertisement_function_list().get(0);
            adView.setVisibility(View.VISIBLE);
            adTextView.setText(adItem.getFunction_title());
            StatisticsLogger.logEvent("m_1dib82tl", "o_AJVjXXyB", adItem.getFunction_title());
        }

        if (data.getOperative_function_list() != null && data.getOperative_function_list().size() > 0) {
            functionItems.addAll(data.getOperative_function_list());
        }

        addSettingFunction();

        // The child detail view receives the whole detail, not just the function rows.
        childDetailView.bindDetail(getActivity(), data);
        if (functionAdapter != null) {
            functionAdapter.setData(functionItems);
            functionAdapter.setHeaderOffset(0, 0);
            functionAdapter.notifyDataSetChanged();
        }
        // The list is not focusable, and the scroll view is moved to offset 20 and relaid out
        // after the content changes.
        functionListView.setFocusable(false);
        dropZoomScrollView.smoothScrollTo(0, 20);
        dropZoomScrollView.requestLayout();
    }

    /**
     * Builds the local settings row; it needs no login, so the login check in handleFunctionClick
     * never blocks it.
     */
    private void addSettingFunction() {
        ParentUserInfoFunctionItem item = new ParentUserInfoFunctionItem();
        item.setFunction_type("SETTING");
        item.setFunction_need_login(false);
        item.setFunction_title(getResources().getString(R.string.user_set));
        functionItems.add(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }

    @Override
    public void onClick(View view) {
        if (null != view) {
            switch (view.getId()) {
                case R.id.user_name:
                    // When isSkinEnabled is false the name opens the login chooser; otherwise it
                    // opens the personal home page by its relative web path.
                    if (!MyApplication.getInstance().isSkinEnabled()) {
                        StatisticsLogger.logClick("m_1dib82tl", "o_FroFDsWo");
                        openPersonalPage("1");
                    } else {
                        ParentNavigator.openWebViewByUrl(getActivity(), "/view/mobile/parent/new_personal/home.vpage");
                        StatisticsLogger.logClick("m_1dib82tl", "o_f32TvrZN");
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    /**
     * The six types here must match unregisterEvents so that no registration outlives the
     * fragment; they are registered once views exist and removed in onDestroy.
     */
    public void registerEvents() {
        EventBus.register(1021, this);
        EventBus.register(5011, this);
        EventBus.register(1302, this);
        EventBus.register(1018, this);
        EventBus.register(5016, this);
        EventBus.register(5025, this);
    }

    public void unregisterEvents() {
        EventBus.unregister(1021, this);
        EventBus.unregister(5011, this);
        EventBus.unregister(1302, this);
        EventBus.unregister(1018, this);
        EventBus.unregister(5016, this);
        EventBus.unregister(5025, this);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (event != null) {
            // 1021 redraws the header from the current myInfo before refetching; 5011, 5016, 1018
            // and 5025 only refetch; 1302 only redraws without a request.
            if (1021 == event.type) {
                refreshLoginState();
                fetchUserInfo();
            } else if (5011 == event.type) {
                fetchUserInfo();
            } else if (5016 == event.type
                    || 1018 == event.type
                    || 5025 == event.type) {
                fetchUserInfo();
            } else if (1302 == event.type) {
                refreshLoginState();
            }
        }
    }

    @Override
    public void onDataEvent(DataLoader.DataEvent e) {
    }

    /**
     * A year or month change refetches the user detail for the selected student.
     */
    @Override
    public void onYearMonthChanged(int year, int month) {
        fetchUserInfo();
    }

    /**
     * Opens the status screen for the selected student with the same extras used for a child
     * without a call name.
     */
    public void openChildSwitch() {
        Intent intent = new Intent(getActivity(), ParentStatusActivity.class);
        intent.putExtra("key_sutdent_id", UserInfoManager.getInstance().getSelectedStudentId());
        intent.putExtra("activity_open_type", "activity_type_child_switch");
        startActivity(intent);
    }

}
