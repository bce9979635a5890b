/*
 * Shows system notifications in a pull-to-refresh list that is fetched page by page through a
 * RequestLoader, whose results come back to onSuccess or onFailure. loadData records the mode and
 * loading flag, then sends the request. showSuccess and showFailure read those same fields to
 * decide whether to replace or append rows, which footer and error view to show, and how far
 * pageIndex advances. A successful refresh also stores the newest item creation time in
 * preferences. Closing the screen through finish posts an event on the EventBus.
 */
package com.sybelio.jzt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.settings.SettingWebViewActivity;
import com.sybelio.jzt.adapter.SystemNotifyAdapter;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.SystemNotifyApiParameter;
import com.sybelio.jzt.api.BabyNotifyResponseData;
import com.sybelio.jzt.bean.BabyNotifyData;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.manager.RequestLoader;
import com.sybelio.jzt.manager.ResultListener;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomFooterLoadMoreView;
import com.sybelio.jzt.view.LayoutChangeListener;
import com.sybelio.jzt.view.PullToRefrushFrameLayout;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.pulltorefresh.internal.PullMode;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceUtils;

public class ParentSystemNotifyActivity extends MyBaseActivity implements ResultListener, LayoutChangeListener {

    private CommonHeaderView headerView;

    private PullToRefrushFrameLayout pullToRefreshLayout;

    private SystemNotifyAdapter messageAdapter;

    /**
     * Sends the paged requests. load takes the parameter, this activity as the ResultListener and
     * the loading flag, and the outcome arrives in onSuccess or onFailure.
     */
    private RequestLoader<SystemNotifyApiParameter, BabyNotifyResponseData> messageLoader = new RequestLoader<SystemNotifyApiParameter, BabyNotifyResponseData>();

    private String messageType = "REMINDER";

    /**
     * Loading flag from the last loadData call. A refresh result replaces the list only when this
     * is 1.
     */
    private int loadingFlag = 0;

    private int requestType = 1; // 1为下拉，2为上拉

    /**
     * Zero-based page to request next. A refresh requests page 0 and a non-empty result moves this
     * to 1. The next load-more then asks for page 1 and, if it returns rows, leaves this at 2.
     */
    private int pageIndex = 0;

    public static final int MODE_REFRESH = 1;

    public static final int MODE_LOAD_MORE = 2;

    @Override
    public void onFailure(Object result) {
        // The result is cast without a check, so it must be a BabyNotifyResponseData or null;
        // showFailure handles null.
        BabyNotifyResponseData response = (BabyNotifyResponseData) result;
        showFailure(response);
    }

    @Override
    public void onSuccess(Object result) {
        BabyNotifyResponseData response = (BabyNotifyResponseData) result;
        showSuccess(response);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_notify);

        initHeader();

        messageType = "REMINDER";

        StatisticsLogger.logEvent("notify", "message_pull_open");
        // Must run after initHeader, which through initList creates the layout and adapter that
        // loadData and the callbacks use. Flag 1 lets a non-empty first page replace the adapter
        // contents.
        this.loadData(MODE_REFRESH, 1);
    }

    private void initHeader() {
        headerView = (CommonHeaderView) findViewById(R.id.parent_status_header);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle("系统通知");

        headerView.setOnButtonClickListener(new CommonHeaderView.HeaderActionListener() {

            @Override
            public void onAction(int btn_code) {
                // Only button code 0 is handled. It closes the screen through finish, which also
                // posts the EventBus event.
                if (btn_code == 0) {
                    finish();
                }
            }
        });
        this.initList();
    }

    private void initList() {
        pullToRefreshLayout = (PullToRefrushFrameLayout) findViewById(R.id.baby_fragment_pull_to_refresh_layout);
        pullToRefreshLayout.setLoadDataListener(this);
        pullToRefreshLayout.init();
        pullToRefreshLayout.setErrorViewState(CustomErrorInfoView.ErrorViewState.LOADING);
        messageAdapter = new SystemNotifyAdapter(this);
        pullToRefreshLayout.setAdapter(messageAdapter);
        pullToRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the current items; for example, position 5 with 5
                // items does nothing.
                if (messageAdapter != null && messageAdapter.getItems() != null && messageAdapter.getItems().size() != 0
                        && messageAdapter.getItems().size() > position) {
                    BabyNotifyData.SystemNotifyItem item = messageAdapter.getItems().get(position);
                    Logger.error("popwindow", item.getAction()+ "url" + item.getLinkUrl());
                    if (item != null) {
                        StatisticsLogger.logEvent("notify", "message_pull_click", new String[] { item.getId(), item.getType() });
                        // An ORDER_VIEW action opens the settings web view with function 0 and
                        // takes precedence over any link. Otherwise a non-empty link URL opens a
                        // shareable web view, and an item with neither does nothing.
                        if (!StringUtils.isStringEmpty(item.getAction()) && item.getAction().equals("ORDER_VIEW")) {
                            Intent intent = new Intent(ParentSystemNotifyActivity.this, SettingWebViewActivity.class);
                            intent.putExtra("function", 0);
                            startActivity(intent);
                        }else if(!StringUtils.isStringEmpty(item.getLinkUrl())){
                            ParentNavigator.openWebViewWithShare(ParentSystemNotifyActivity.this, item.getShareContent(), item.getShareType(), item.getShareUrl(), item.getLinkUrl());
                        }
                    }
                }
            }
        });
    }

    public void showSuccess(BabyNotifyResponseData cMessage) {
        pullToRefreshLayout.onRefreshComplete();
        // Stays true unless a first refresh page has fewer than 10 rows; in that case the footer
        // is hidden and not set back to clickable below.
        boolean hasMore = true;

        if (requestType == MODE_REFRESH) {
            if (loadingFlag == 1) {
                // 刷新得到的第一页数据
                if (cMessage.getData() != null && cMessage.getData().getMessage_list() != null
                        && cMessage.getData().getMessage_list().size() != 0) {
                    messageAdapter.setItems(cMessage.getData().getMessage_list());
                    if (cMessage.getData().getMessage_list().size() < 10) {
                        pullToRefreshLayout.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                        hasMore = false;
                    }
                    pageIndex++;
                } else {
                    // An empty first page shows the empty-state view, turns pulling off and
                    // returns early, so neither the success event nor the stored time is written.
                    pullToRefreshLayout.setErrorInfo(CustomErrorInfoView.ErrorViewState.ERROR, "暂时没有新的消息哦",
                            R.drawable.notice_empty_icon);
                    pullToRefreshLayout.setPullEnabled(false);
                    return;
                }
            }
            StatisticsLogger.logEvent("notify", "message_pull_success");
            // Runs after the adapter holds the refreshed rows, because it scans them for the
            // newest time.
            this.saveRedHotTime();
        } else if (requestType == MODE_LOAD_MORE) {
            // An empty further page leaves the list and pageIndex unchanged, shows a toast and
            // hides the footer.
            if (cMessage.getData() == null || cMessage.getData().getMessage_list() == null || cMessage.getData().getMessage_list().size() == 0) {
                ToastUtils.makeToast("暂无更多数据").show();
                pullToRefreshLayout.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                return;
            } else {

                messageAdapter.addItems(cMessage.getData().getMessage_list());
                pageIndex++;
            }
        }
        pullToRefreshLayout.setErrorViewState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        // Load-more never clears hasMore, so after appending a page the footer is set back to
        // clickable even when that page is short.
        if (hasMore) {
            pullToRefreshLayout.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
        }
        messageAdapter.notifyDataSetChanged();
    }

    public void showFailure(BabyNotifyResponseData eMessage) {
        pullToRefreshLayout.onRefreshComplete();

        // Chosen in priority order: the server's own message, then a string resource for the
        // no-network code, for code 1001, or for the parse error. Any other code leaves this null.
        String errorMsg = null;
        if (eMessage != null) {
            if (!StringUtils.isStringEmpty(eMessage.getErrorMessage())) {
                errorMsg = eMessage.getErrorMessage();
            } else if (eMessage.getErrorCode() == RequestManager.ERROR_NO_NETWORK) {
                errorMsg = getString(R.string.error_no_network);
            } else if (eMessage.getErrorCode() == 1001) {
                errorMsg = getString(R.string.error_network_connect);
            } else if (eMessage.getErrorCode() == BaseApiResponse.ERROR_PARSE) {
                errorMsg = getString(R.string.error_data_parse);
            }
        }

        // With no rows on screen, the error view replaces the list. Otherwise the existing rows
        // stay, and a toast appears only if a message was found.
        if (messageAdapter.getItems().size() == 0) {
            pullToRefreshLayout.showErrorInfo(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg, R.drawable.custom_error_info_icon);
            pullToRefreshLayout.setBackgroundDrawable(null);
            
        } else if (!StringUtils.isStringEmpty(errorMsg)) {
            ToastUtils.makeToast(errorMsg).show();
        }
        // Re-enables pulling so the user can retry, including after an empty first page turned it
        // off.
        pullToRefreshLayout.setPullEnabled(true);
        StatisticsLogger.logEvent("notify", "message_pull_failed");
    }

    @Override
    public void loadData(int mode, int loading) {
        this.loadingFlag = loading;
        this.requestType = mode;
        switch (mode) {
        case MODE_REFRESH:

            // A refresh always restarts from page 0, whatever was loaded before.
            pageIndex = 0;

            pullToRefreshLayout.setMode(PullMode.PULL_FROM_START);

            messageLoader.load(new SystemNotifyApiParameter(messageType, pageIndex), this, loading);
            break;
        case MODE_LOAD_MORE:
            // With no rows loaded, a load-more requests page 0. Otherwise it uses the pageIndex
            // left by the last success.
            if (messageAdapter.getItems() == null) {
                pageIndex = 0;
            } else if (messageAdapter.getItems().size() == 0) {
                pageIndex = 0;
            }

            messageLoader.load(new SystemNotifyApiParameter(messageType, pageIndex), this, loading);
            break;
        }

    }

    @Override
    public void finish() {
        // Posted before super.finish on every close that goes through finish, including the header
        // back button.
        EventBus.sendEvent(new EventBus.Event(2000));
        super.finish();
    }
    
    public void saveRedHotTime(){
        if (messageAdapter != null && messageAdapter.getItems() != null
                && messageAdapter.getItems().size() != 0) {
            // Ends as the largest parsed creation time among the items, skipping null times. For
            // times 100, 300 and 200 it ends at 300. A non-numeric time makes Long.parseLong throw
            // NumberFormatException.
            long redTime = 0;
            for (BabyNotifyData.SystemNotifyItem item : messageAdapter.getItems()) {
                String system_notify_time = item.getCreateTime();
                if (redTime == 0 &&  system_notify_time != null) {
                    redTime = Long.parseLong(system_notify_time);
                } else if (system_notify_time != null && redTime < Long.parseLong(system_notify_time)) {
                    redTime = Long.parseLong(system_notify_time);
                }
            }
            // Written only when at least one item exists. If every time is null, 0 is stored.
            PreferenceUtils.setLong("shared_preferences_set", "shared_preferences_system_red_hot_time", redTime);
        }
    }
}
