/*
 * Shows one class's parent-circle feed as a pull-to-refresh list and lets the user post to it.
 * onCreate reads the class id, sets up the header, refresh layout and publish bar, then sends a
 * first list request tagged 2. The shared listLoader reports back through onSuccess and onFailure,
 * which hand off to handleListResult and handleListError. Those handlers read loadType,
 * loadDirection and lastItemId, which loadData sets before every later request, and a tag-2 result
 * or error chains straight into loadData(3, 1). New posts are put at the top locally, and event
 * 2001 both reloads this list and is posted on destroy once a type-1 append has succeeded.
 */
package com.sybelio.jzt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.AddChildResponse;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.ParentCirclePublishRequest;
import com.sybelio.jzt.api.ParentCircleListRequest;
import com.sybelio.jzt.api.ParentCircleListResponse;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.activity.chat.GroupListActivity;
import com.sybelio.jzt.adapter.ParentCircleAdapter;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.manager.ResultListener;
import com.sybelio.jzt.manager.RequestLoader;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CommonPublishSorceView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.PullToRefrushFrameLayout;
import com.sybelio.jzt.view.ResizeLayout;
import com.sybelio.jzt.view.LayoutChangeListener;
import com.sybelio.jzt.view.DialogUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.PullMode;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

public class ParentCircleActivity extends BaseActivity implements EventBus.EventListener, ResultListener, ResizeLayout.ResizeListener, LayoutChangeListener {

    private TextView titleView;
    private CommonPublishSorceView publishView;

    /**
     * Filled from the fragment_open_type extra; when non-null, finish() reopens MainActivity with
     * it.
     */
    private Class<?> targetClass;
    private ResizeLayout resizeLayout;

    /**
     * Progress dialog of the latest publish, kept so the publish callbacks and onDestroy can
     * dismiss it.
     */
    private Dialog loadingDialog;

    private PullToRefrushFrameLayout refreshLayout = null;
    private CommonHeaderView headerView = null;

    public static final String CLASS_ID_EXTRA = "classId";

    private ParentCircleAdapter adapter;

    // 班级id
    private String classId = "";

    // 分享列表网络loader
    private RequestLoader<ParentCircleListRequest, ParentCircleListResponse> listLoader = new RequestLoader<ParentCircleListRequest, ParentCircleListResponse>();

    // 列表加载请求参数
    private ParentCircleListRequest listRequest = null;
    // 加载类型
    private int loadType = 0;
    // 加载方向：1 以第一条id为基准，结果插到列表前面；3 以最后一条id为基准，结果追加到列表后面
    private int loadDirection = 3;
    // 当前列表的最后一条id,默认为0
    private String lastItemId = "0";
    /**
     * Set when a result arrives for direction 3 with loadType 1; onDestroy then posts event 2001.
     */
    private boolean needsRefreshNotify = false;

    @Override
    public void onSuccess(Object result) {
        // Callbacks from listLoader, which is typed to ParentCircleListResponse, so both paths
        // cast to that type.
        handleListResult((ParentCircleListResponse) result);
    }

    @Override
    public void onFailure(Object result) {
        handleListError((ParentCircleListResponse) result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_circle_view);

        if (getIntent() != null) {
            // If the extras are absent, classId and targetClass both become null; a null
            // targetClass makes finish() skip the MainActivity hand-off.
            classId = getIntent().getStringExtra(CLASS_ID_EXTRA);
            targetClass = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
        }

        // Listens for event 2001 until onDestroy unregisters it.
        registerEvent();

        // 初始化头部
        initHeader();

        // 初始化刷新控件
        initRefresh();

        // The first request starts from id "0" with direction -1 and is tagged 2. Every result or
        // error for tag 2 moves on to loadData(3, 1).
        listRequest = new ParentCircleListRequest(-1, "0", classId);
        needsRefreshNotify = false;
        refreshLayout.showState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadType = 2;
        listLoader.load(listRequest, this, 2);
    }

    private void initHeader() {
        // The adapter is created here, so initHeader must run before initRefresh, which hands it
        // to the refresh layout.
        adapter = new ParentCircleAdapter(this);

        headerView = (CommonHeaderView) findViewById(R.id.parent_circle_layout);
        headerView.setTitle("家长圈");
        headerView.setHeaderButtonVisibility(View.VISIBLE, View.INVISIBLE);

        headerView.setRightText("联系人");
        headerView.setRightVisibility(View.VISIBLE);

        headerView.setLeftText("返回");
        headerView
                .setActionListener(new CommonHeaderView.HeaderActionListener() {
                    @Override
                    public void onAction(int type) {
                        // Action 0 hides the soft keyboard of the focused view, if there is one,
                        // before finishing.
                        if (type == 0) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            View focusView = getCurrentFocus();
                            if (focusView != null) {
                                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            finish();
                        }
                        // Action 1 opens GroupListActivity with this class id under the gourp_id
                        // key.
                        if (1 == type) {
                            Intent intent = new Intent(ParentCircleActivity.this, GroupListActivity.class);
                            intent.putExtra("gourp_id", classId);
                            startActivity(intent);
                        }
                    }
                });
        titleView = (TextView) findViewById(R.id.common_header_center_title);
        // Clears any compound drawables from the header title.
        titleView.setCompoundDrawables(null, null, null, null);

        // 监听resize
        this.resizeLayout = (ResizeLayout) findViewById(R.id.resizeLayout);
        this.resizeLayout.setResizeListener(this);

        // 初始化发表
        initPublish();
    }

    private void initRefresh() {
        // 初始化刷新控制
        refreshLayout = (PullToRefrushFrameLayout) ParentCircleActivity.this.findViewById(R.id.normal_pull_to_refresh_layout);

        // 初始化列表
        PullToRefreshListView listview = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        listview.setPullLabel("下拉可以加载更多!");
        listview.setRefreshingLabel("正在加载...");
        listview.setReleaseLabel("松开可以加载更多!");
        listview.setLastUpdatedLabel("");

        // 初始化刷新控制
        refreshLayout.init();
        // Pull gestures on the refresh layout call back into loadData.
        refreshLayout.setLoadDataListener(this);
        refreshLayout.showContent();

        // 设置adapter
        refreshLayout.setAdapter(adapter);
    }

    private void initPublish() {
        publishView = (CommonPublishSorceView) findViewById(R.id.publish_bottom);
        View publishButton = findViewById(R.id.common_publish_send);
        EditText editText = (EditText) findViewById(R.id.common_publish_info_editText);

        publishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = publishView.getInputText();
                // Empty input sends nothing.
                if (!StringUtils.isEmpty(content)) {
                    publishContent(content);
                }
            }
        });
    }

    private void registerEvent() {
        EventBus.register(2001, ParentCircleActivity.this);
    }

    private void unregisterEvent() {
        EventBus.unregister(2001, ParentCircleActivity.this);
    }

    /**
     * Sets loadType and loadDirection first, since the result handlers read them, then re-anchors
     * the shared listRequest. Direction 1 with items loaded anchors on the first item's id with
     * server direction -1 and tag 3. Direction 3 anchors on lastItemId with server direction 1 and
     * the caller's type. Either direction with nothing to anchor on restarts from id "0",
     * direction -1, tag 1. Example: if the first page ends in id 57, loadData(3, 1) sends lastId
     * 57, direction 1, tag 1.
     */
    @Override
    public void loadData(int direction, int type) {
        loadType = type;
        loadDirection = direction;
        if (direction == 1) {
            // 取第一条id
            if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                refreshLayout.setPullMode(PullMode.PULL_FROM_START);
                listRequest.setLastId(adapter.getItem(0).getId());
                listRequest.setDirection(-1);
                // loadType is set to 3 so it matches the tag rather than the type passed in.
                loadType = 3;
                listLoader.load(listRequest, this, 3);
            } else {
                listRequest.setLastId("0");
                listRequest.setDirection(-1);
                listLoader.load(listRequest, this, 1);
            }
        } else if (direction == 3) {
            if (lastItemId.equals("0")) {
                listRequest.setLastId("0");
                listRequest.setDirection(-1);
                listLoader.load(listRequest, this, 1);
            } else {
                listRequest.setLastId(lastItemId);
                listRequest.setDirection(1);
                listLoader.load(listRequest, this, type);
            }
        }
    }

    /**
     * Ignores results once the activity is finishing. Otherwise it records the new tail id, picks
     * the loading, hint or success state, and merges the page into the adapter according to
     * loadDirection.
     */
    public void handleListResult(ParentCircleListResponse response) {
        if (isFinishing()) {
            return;
        }

        refreshLayout.stopRefresh();
        int count = 0;
        if (response.getItems() != null) {
            count = response.getItems().size();
            // lastItemId only moves on appends or before any page has been recorded, so a prepend
            // leaves the tail anchor alone.
            if (count > 0 && (loadDirection == 3 || lastItemId.equals("0"))) {

                ParentCircleListResponse.ParentCircleItem item = response.getItems().get(count - 1);
                // Takes the last item of this response for direction 3, or when no page has arrived yet.
                lastItemId = item.getId();
            }
        }

        if (loadDirection == 3 && loadType == 1) {
            needsRefreshNotify = true;
        }

        // The first load always chains into loadData(3, 1), which resets loadType to 1 and
        // loadDirection to 3 before the rendering below, so a non-empty first page is appended.
        // After an empty first page lastItemId is still "0", so the chained call restarts from id
        // "0".
        if (loadType == 2) {
            if (count == 0) {
                refreshLayout.showState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadData(3, 1);
                return;
            } else {
                loadData(3, 1);
            }
        } else {
            // Past the first load, an empty list plus an empty page shows the hint instead of the
            // list.
            if (adapter.getItems().size() == 0 && count == 0) {
                refreshLayout.showState(CustomErrorInfoView.ErrorViewState.ONLY_HINT, "还没有家长留言，你来成为第一个");
                return;
            }
        }

        refreshLayout.showState(CustomErrorInfoView.ErrorViewState.SUCCESS);

        // Keyed by id in arrival order, so a repeated id within one page keeps its first position
        // but holds the later item.
        Map<String, ParentCircleListResponse.ParentCircleItem> items = new LinkedHashMap<String, ParentCircleListResponse.ParentCircleItem>();
        if (loadDirection == 3) {

            for (int index = 0; index < count; index++) {
                ParentCircleListResponse.ParentCircleItem item = response.getItems().get(index);
                items.put(item.getId(), item);
            }

            adapter.addItems(items);
            refreshLayout.showContent();
            adapter.notifyDataSetChanged();

        } else if (loadDirection == 1) {

            for (int index = 0; index < count; index++) {
                ParentCircleListResponse.ParentCircleItem item = response.getItems().get(index);
                items.put(item.getId(), item);
            }

            // Existing items follow the new page; an id already present keeps its slot from the
            // new page but takes the adapter's item, because putAll replaces values without
            // reordering. Example: new [9, 8] over existing [8, 7] gives 9, 8 (the adapter's old
            // object), 7.
            items.putAll(adapter.getItems());

            adapter.setItems(items);
            if (count == 0) {
                ToastUtils.makeText("没有更多数据!").show();
            }
            adapter.notifyDataSetChanged();
            // Passes the page size and 40 run through dp2px for this activity.
            refreshLayout.updatePagination(count, StringUtils.dp2px(ParentCircleActivity.this, 40.0F));
        }
    }

    /**
     * Like handleListResult, it ignores errors once the activity is finishing and ends the refresh
     * animation first.
     */
    public void handleListError(ParentCircleListResponse response) {
        if (isFinishing()) {
            return;
        }
        refreshLayout.stopRefresh();

        // A failed first load still moves on to loadData(3, 1). The loading state is kept only
        // while the list is empty.
        if (loadType == 2) {
            if (adapter.getItems().size() == 0) {
                refreshLayout.showState(CustomErrorInfoView.ErrorViewState.LOADING);
            }
            loadData(3, 1);
        } else {
            // hint stays null when there is no response, or when there is no message and the error
            // code is not one of the three mapped below.
            String hint = null;
            if (response != null) {
                if (StringUtils.isEmpty(response.getErrorMessage())) {

                    if (response.getErrorCode() == RequestManager.ERROR_NO_NETWORK) {
                        hint = getString(R.string.error_no_network);
                    } else if (response.getErrorCode() == 1001) {
                        hint = getString(R.string.error_network_connect);
                    } else if (response.getErrorCode() == BaseApiResponse.ERROR_PARSE) {
                        hint = getString(R.string.error_data_parse);
                    }

                } else {
                    hint = response.getErrorMessage();
                }
            }

            // An empty list shows the error view with the hint; otherwise the list stays and only
            // a non-null hint is toasted.
            if (adapter.getItems().size() == 0) {
                refreshLayout.showState(CustomErrorInfoView.ErrorViewState.ERROR, hint);
            } else {
                if (hint != null) {
                    ToastUtils.makeText(hint).show();
                }
            }
        }
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Any non-null 2001 event appends after lastItemId, or restarts from id "0" if nothing has
        // been recorded yet.
        if (event != null) {
            loadData(3, 1);
        }
    }

    @Override
    public void finish() {
        // With a target from the launching intent, MainActivity is started with that target before
        // this activity closes.
        if (null != targetClass) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", targetClass);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Posted before unregisterEvent runs, while this activity is still registered for 2001.
        if (needsRefreshNotify) {
            EventBus.post(new EventBus.Event(2001));
        }
        unregisterEvent();
        // Closes a publish dialog that is still showing when the activity goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void publishContent(String content) {

        // Each publish builds a new dialog and replaces the reference in loadingDialog.
        loadingDialog = DialogUtils.createProgressDialog(this, "正在发表中...");
        loadingDialog.show();

        RequestManager.request(new ParentCirclePublishRequest(content, classId), new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Callbacks that arrive after finishing change no views.
                if (isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                ToastUtils.makeText(StringUtils.isEmpty(errorMessage) ? "发送失败!" : errorMessage)
                        .show();
            }

            @Override
            public void onSuccess(BaseResponse result) {
                if (isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                publishView.clearInput();
                // Only an AddChildResponse result is parsed into a feed item. The item goes to the
                // top, ahead of the current items, with the same id merging as in
                // handleListResult. A JSON parse failure leaves the list unchanged.
                if (result instanceof AddChildResponse) {
                    try {
                        ParentCircleListResponse.ParentCircleItem item = ParentCircleListResponse.ParentCircleItem
                                .parseRawData(((AddChildResponse) result).getRawData());
                        if (item != null) {
                            Map<String, ParentCircleListResponse.ParentCircleItem> items = new LinkedHashMap<String, ParentCircleListResponse.ParentCircleItem>();
                            items.put(item.getId(), item);
                            items.putAll(adapter.getItems());
                            adapter.setItems(items);
                            refreshLayout.showState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                            refreshLayout.showContent();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics and JPush session calls, paired with the ones in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onLayoutChange(int left, int top, int right, int bottom) {
        // Shows the list content again whenever the layout reports a positive height.
        if (bottom - top > 0) {
            refreshLayout.showContent();
        }

    }
}
