/*
 * Lists a student's homework activity in a pull-to-refresh list and pages further back on load
 * more. onCreate reads the student id, name and rotation flag from the intent, builds the header
 * and the list, then calls loadData for page 1. loadData passes a TrendsRequest to
 * RequestPresenter with this activity as the callback, and onSuccess and onFailure route the reply
 * to onTrendsLoaded and onTrendsLoadFailed. requestMode and pageIndex, set by each loadData call,
 * tell those handlers whether to replace or append the items. Closing the page posts EventBus
 * event 1020 and, when a fragment type was passed in, reopens MainActivity with it.
 */
package com.sybelio.jzt.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sybelio.log.Logger;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.adapter.TrendsAdapter;
import com.sybelio.jzt.api.TrendsRequest;
import com.sybelio.jzt.api.TrendsResponse;
import com.sybelio.jzt.bean.HomeworkTrendsInfo;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.helper.ItemCallback;
import com.sybelio.jzt.helper.RequestPresenter;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomFooterLoadMoreView;
import com.sybelio.jzt.view.LayoutChangeListener;
import com.sybelio.jzt.view.PullToRefrushFrameLayout;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.pulltorefresh.internal.PullMode;
import com.sybelio.utils.StringUtils;

/**
 * 练习动态页
 */
public class HomeWorkTrendsActivity extends MyBaseActivity implements ItemCallback,
        LayoutChangeListener {

    /**
     * Required; when it is empty onCreate sends the user to MainActivity.
     */
    public String studentId;
    public String studentName = "";

    public static final String EXTRA_STUDENT_ID = "studentId";
    public static final String EXTRA_STUDENT_NAME = "studentName";
    /**
     * Int extra: 0 or absent locks portrait, and any other value lets the sensor pick the
     * orientation.
     */
    public static final String EXTRA_CAN_ROTATE = "key_can_rotate";
    private CommonHeaderView headerView;
    private PullToRefrushFrameLayout refreshLayout;
    private TrendsAdapter trendsAdapter;
    private RequestPresenter<TrendsRequest, TrendsResponse> requestPresenter = new RequestPresenter<TrendsRequest, TrendsResponse>();

    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;

    /**
     * Page number of the latest request; only page 1 of a refresh replaces the list contents.
     */
    private int pageIndex = 0;

    private int requestMode = MODE_REFRESH;
    /**
     * Makes the statistics event fire once per activity instance, on the first load that reaches
     * the success state.
     */
    private boolean statsReported = false;

    private TextView titleText;

    /**
     * Create time of the last listed item, sent as the paging cursor; it stays empty for a
     * refresh.
     */
    private String lastCreateTime;

    /**
     * Fragment type read from the fragment_open_type extra and forwarded to MainActivity in
     * finish.
     */
    private Class<?> openFragmentType;

    @Override
    public void onSuccess(Object object) {
        // Both casts assume the presenter always hands back a TrendsResponse.
        onTrendsLoaded((TrendsResponse) object);
    }

    @Override
    public void onFailure(Object object) {
        onTrendsLoadFailed((TrendsResponse) object);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableStatistics("练习动态页");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_trends_layout);
        studentId = getIntent().getStringExtra(EXTRA_STUDENT_ID);
        // finish() does not end onCreate, so the rest still runs with the empty id. The overridden
        // finish below also posts its event and may start MainActivity again.
        if(StringUtils.isEmpty(studentId)){
            //错误，回到首页
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }

        studentName = getIntent().getStringExtra(EXTRA_STUDENT_NAME);
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_CAN_ROTATE, 0) == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        initHeader();
        initRefreshLayout();
        openFragmentType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
        loadData(MODE_REFRESH, 1);
    }

    private void initHeader() {
        headerView = (CommonHeaderView) findViewById(R.id.personal_center_header);

        // A passed name gets the possessive suffix. Otherwise the name is looked up by id, and it
        // stays empty for an unknown student, which leaves the bare title.
        if (!StringUtils.isEmpty(studentName)) {
            studentName += "的";
        } else {
            studentName = "";
            Student student = UserInfoManager.getInstance().getStudent(studentId);
            if(student != null){
                studentName = student.getReal_name() + "的";
            }
        }

        headerView.setCenterText(studentName + getString(R.string.parent_hw_dynamic_title));
        headerView.setLeftVisibility(0);

        headerView.setRightText("");

        headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {

            @Override
            public void onHeaderClick(int clickType) {
                // Click type 0 is the left header button, which closes the page.
                if (clickType == 0) {
                    finish();
                }

            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (PullToRefrushFrameLayout) findViewById(R.id.homework_trends_layout_refrush);
        refreshLayout.setLoadDataListener(this);
        // The loading state stays until the first reply arrives.
        refreshLayout.setErrorState(CustomErrorInfoView.ErrorViewState.LOADING);
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

            }
        });
        trendsAdapter = new TrendsAdapter(this);
        refreshLayout.setAdapter(trendsAdapter);
    }

    @Override
    public void loadData(int mode, int pageIndex) {
        requestMode = mode;
        this.pageIndex = pageIndex;
        // The cursor is cleared on every call, so only the load-more branch can fill it.
        lastCreateTime = "";
        switch (mode) {
            case MODE_REFRESH:
                refreshLayout.setMode(PullMode.PULL_FROM_START);
                requestPresenter.request(new TrendsRequest(studentId, lastCreateTime), this, pageIndex);
                break;
            case MODE_LOAD_MORE:
                // For load more, the cursor is the create time of the last adapter item. With an
                // empty list or no create time it stays empty, and the request is the same as a
                // refresh.
                if (trendsAdapter.getItems() != null && trendsAdapter.getItems().size() != 0)
                {
                    HomeworkTrendsInfo.HomeworkItemList item = (HomeworkTrendsInfo.HomeworkItemList) trendsAdapter.getItems().get(
                            trendsAdapter.getItems().size() - 1);
                    if (item != null && item.getInfo() != null
                            && !StringUtils.isEmpty(item.getInfo().getCreateTime()))
                    {
                        lastCreateTime = item.getInfo().getCreateTime();
                    }
                }
                // This trace is written at error level on every load more.
                Logger.error("HomeWorkTrendsActivity","sid:" + studentId +"time:" +  lastCreateTime);
                requestPresenter.request(new TrendsRequest(studentId, lastCreateTime), this, pageIndex);
                break;

            default:
                break;
        }
    }

    public void onTrendsLoaded(TrendsResponse response) {
        refreshLayout.onRefreshComplete();
        if (requestMode == MODE_REFRESH) {
            // A refresh with any pageIndex other than 1 changes no items, but still reaches the
            // success state below.
            if (pageIndex == 1) {
                // An empty first page shows the no-homework message and returns before the success
                // state is set.
                if (response.getTrendsInfo() == null || response.getTrendsInfo().getList() == null || response.getTrendsInfo().getList().size() == 0) {
                    refreshLayout.showErrorInfo(CustomErrorInfoView.ErrorViewState.ERROR, getString(R.string.parent_hw_no_hw), R.drawable.custom_error_homework_empty_icon);
                    refreshLayout.setRefreshing(false);
                    return;
                }
                trendsAdapter.setItems(response.getTrendsInfo().getList());
                trendsAdapter.setStudentId(studentId);
            }
        } else if (requestMode == MODE_LOAD_MORE) {
            // An empty load-more reply shows a toast, hides the footer, and returns, so the list
            // is left unchanged.
            if (response.getTrendsInfo() == null || response.getTrendsInfo().getList() == null || response.getTrendsInfo().getList().size() == 0) {
                ToastUtils.makeCustomToast("暂无更多数据").show();
                refreshLayout.setLoadMoreState(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                return;
            }
            trendsAdapter.addItems(response.getTrendsInfo().getList());
        }

        refreshLayout.setErrorState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        refreshLayout.setLoadMoreState(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
        trendsAdapter.notifyDataSetChanged();
        if (!statsReported) {
            statsReported = true;
            StatisticsLogger.logEvent("m_nu7YXLYI", "o_BDvo8slI");
        }
    }

    public void onTrendsLoadFailed(TrendsResponse response) {
        refreshLayout.onRefreshComplete();
        // The server text is used when present; otherwise the message comes from the error code
        // (30000 no network, 1001 connection error, 2002 parse error). Any other code, or a null
        // response, leaves it null.
        String errorMsg = null;
        if (response != null) {
            if (!StringUtils.isEmpty(response.getErrorMessage())) {
                errorMsg = response.getErrorMessage();
            } else {
                if (response.getErrorCode() == 30000) {
                    errorMsg = getString(R.string.error_no_network);
                } else if (response.getErrorCode() == 1001) {
                    errorMsg = getString(R.string.error_network_connect);
                } else if (response.getErrorCode() == 2002) {
                    errorMsg = getString(R.string.error_data_parse);
                }
            }
        }

        // With no items yet, the full-screen retry view shows the request-data icon when the
        // server sent text, and the network icon otherwise. With items already listed, a toast
        // shows instead, using a generic text when errorMsg is empty, and the footer goes back to
        // click-to-load.
        if (trendsAdapter.getItems().size() == 0) {
            if (response != null && !StringUtils.isEmpty(response.getErrorMessage())) {
                refreshLayout.showRetryErrorInfo(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg, R.drawable.custom_error_request_data);
            } else {
                refreshLayout.showRetryErrorInfo(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg, R.drawable.custom_error_info_net_icon);
            }
            refreshLayout.setBackgroundDrawable(null);
        } else {
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.makeCustomToast(errorMsg).show();
            } else {
                ToastUtils.makeCustomToast("内容加载失败").show();
            }
            refreshLayout.setLoadMoreState(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // Runs for every close, including the back button in the header and the missing-id path in
        // onCreate.
        super.finish();
        EventBus.sendEvent(new EventBus.Event(1020));
        if(openFragmentType != null){
            Intent i = new Intent(this,MainActivity.class);
            i.putExtra("fragment_open_type",openFragmentType);
            startActivity(i);
        }
    }
}
