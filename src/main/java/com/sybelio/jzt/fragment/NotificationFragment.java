/*
 * Shows a pull-to-refresh list of account items loaded page by page through NotifyRequest, with a
 * header view above it that lists notify items or shows an empty state. onActivityCreated wires
 * the header bar, the refresh layout and both adapters, then starts the first load. Results come
 * back through onSuccess or onFailure into handleResponse or handleError, which replace or append
 * list data depending on loadType. loadType, requestType and lastId are set by loadData and read
 * again when the response arrives. DataLoader and EventBus registrations made in onAttach trigger
 * reloads and a new-mark on the header.
 */
package com.sybelio.jzt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sybelio.event.DataLoader;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.AccountAdapter;
import com.sybelio.jzt.adapter.NotifyAdapter;
import com.sybelio.jzt.api.AnnouncementListResponse;
import com.sybelio.jzt.api.NotifyListResponse;
import com.sybelio.jzt.api.NotifyRequest;
import com.sybelio.jzt.manager.RequestLoader;
import com.sybelio.jzt.manager.ResultListener;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomFooterLoadMoreView;
import com.sybelio.jzt.view.ListViewForScrollView;
import com.sybelio.jzt.view.NotificationHeadItemView;
import com.sybelio.jzt.view.LayoutChangeListener;
import com.sybelio.jzt.view.PullToRefrushFrameLayout;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment implements EventBus.EventListener,
        DataLoader.DataListener, ResultListener, LayoutChangeListener {

    private Logger logger = new Logger("NotificationFragment");
    /**
     * Loader whose load(request, listener, eventType) reports results back to this fragment as its
     * ResultListener.
     */
    private RequestLoader<NotifyRequest, NotifyListResponse> requestManager = new RequestLoader<NotifyRequest, NotifyListResponse>();

    private Context context;

    private WebView webView;

    private CommonHeaderView headerView;

    /**
     * Message codes posted to handler: MSG_REFRESH_LIST on data event 2002, and MSG_LIST_UPDATED
     * after total or unreadCount change.
     */
    private static final int MSG_REFRESH_LIST = 0x1002;
    private static final int MSG_LIST_UPDATED = 0x1003;

    /**
     * 1 restarts from lastId "0" and replaces the list; 2 pages on from the last item's id and
     * appends to it.
     */
    private int loadType;

    /**
     * The eventType passed to the loader; the pair requestType 2 with loadType 1 makes a finished
     * or failed response chain into loadData(1, 1).
     */
    private int requestType = 2;

    private PullToRefrushFrameLayout refreshLayout = null;

    AccountAdapter accountAdapter;
    private NotifyAdapter notifyAdapter;

    private ListViewForScrollView listView;

    List<AnnouncementListResponse.AnnouncementItem> notifyItems = new ArrayList<AnnouncementListResponse.AnnouncementItem>();

    /**
     * Cursor sent with each NotifyRequest; "0" asks for the first page.
     */
    private String lastId = "0";

    NotificationHeadItemView headView;

    TextView pushNewInfo;

    /**
     * Filled from the latest response before MSG_LIST_UPDATED is sent.
     */
    int total;

    int unreadCount;

    private Handler handler = new NotifyHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_fragment_layout, container, false);
        context = container.getContext();
        if (savedInstanceState != null) {
            logger.d("onCreateView savedInstanceState != null");
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            logger.d("onActivityCreated savedInstanceState != null");
        }
        restoreState(savedInstanceState);
        initHeader();
        initRefreshLayout();
        // Must run after initRefreshLayout, because loadType 1 calls refreshLayout.setMode;
        // requestType 2 here makes the first response trigger a follow-up loadData(1, 1).
        loadData(1, 2);
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    private void initRefreshLayout() {
        refreshLayout = (PullToRefrushFrameLayout) getView().findViewById(R.id.normal_pull_to_refresh_layout);
        refreshLayout.setPageLoadListener(this);
        // The header view is added before init() and before the adapter is set.
        initHeadView();
        refreshLayout.init();
        refreshLayout.setOnRefreshListener(new NotifyRefreshListener(this));
        accountAdapter = new AccountAdapter(getActivity());
        notifyAdapter = new NotifyAdapter(getActivity());
        // Only accountAdapter feeds the refresh layout's own list; notifyAdapter is shown inside
        // headView by refreshNotifyList.
        refreshLayout.setAdapter(accountAdapter);
    }

    private void initHeadView() {
        // Inflated with a null parent, so the root's layout_* attributes are not applied;
        // addHeaderView places it in the list.
        headView = (NotificationHeadItemView) LayoutInflater.from(getActivity()).inflate(R.layout.notify_head_view_list,
                null);
        refreshLayout.addHeaderView(headView);
    }

    /**
     * Picks the header state. No notify items and no account data gives SHOW_NO_NOTIFY; no notify
     * items but some account data gives SHOW_NO_ACCOUNT. Otherwise it shows SHOW_MORE with the
     * items, sizes the inner list and sets the click listeners. The null check matters because
     * notifyItems is reassigned from the response.
     */
    public void refreshNotifyList() {
        if (notifyItems == null || notifyItems.size() == 0) {
            if (accountAdapter.getData() == null || accountAdapter.getData().size() == 0) {
                headView.setDisplayState(NotificationHeadItemView.DisplayState.SHOW_NO_NOTIFY);
            } else {
                headView.setDisplayState(NotificationHeadItemView.DisplayState.SHOW_NO_ACCOUNT);
            }
            headView.setBookAdapter(notifyAdapter);
            return;
        }
        headView.setDisplayState(NotificationHeadItemView.DisplayState.SHOW_MORE);
        notifyAdapter.setItems(notifyItems);
        headView.setBookAdapter(notifyAdapter);
        // listView has to be fetched here because adjustListHeight reads it.
        listView = headView.getBookList();
        adjustListHeight();
        listView.setOnItemClickListener(new NotifyItemClickListener(this));

        headView.setMoreClickListener(new NotifyMoreClickListener(this));
    }

    private void initHeader() {
        headerView = (CommonHeaderView) getView().findViewById(R.id.notify_fragment_header);
        headerView.setButtonVisibility(4, 0);
        headerView.setCenterText("通知");
        headerView.setRightText("家长圈");
        headerView.setRightVisibility(0);
        headerView.setOnButtonClickListener(new HeaderClickListener(this));
        pushNewInfo = (TextView) getView().findViewById(R.id.push_newInfo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Listens for data events 2001 and 2002 and bus event 1010. onDetach removes the same
        // three registrations.
        DataLoader.register(2002, this);
        DataLoader.register(2001, this);
        EventBus.register(1010, this);
    }

    @Override
    public void onDetach() {
        logger.e("onDetach");
        super.onDetach();
        DataLoader.unregister(2001, this);
        DataLoader.unregister(2002, this);
        EventBus.unregister(1010, this);
    }

    @Override
    public void loadData(int type, int eventType) {
        Log.i("XXX", "type=" + eventType);
        loadType = type;
        requestType = eventType;
        if (loadType == 1) {
            refreshLayout.setMode(com.sybelio.library.pulltorefresh.internal.PullMode.PULL_FROM_START);
            lastId = "0";
        } else if (accountAdapter != null) {
            if (accountAdapter.getData() != null && accountAdapter.getData().size() != 0) {
                lastId = ((AnnouncementListResponse.AnnouncementItem) accountAdapter.getData()
                        .get(accountAdapter.getCount() - 1)).getId();
            } else {
                lastId = "0";
            }
        }
        requestManager.load(new NotifyRequest(lastId), this, eventType);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (event == null) {
            return;
        }
        // Any non-null bus event reloads the first page with eventType 1.
        loadData(1, 1);
    }

    @Override
    public void onFailure(Object response) {
        // The result is cast to NotifyListResponse, so any other type throws ClassCastException.
        handleError((NotifyListResponse) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((NotifyListResponse) response);
    }

    public void handleResponse(NotifyListResponse accountList) {
        Log.i("XXX", "onDataGetCompleted");
        // Drops responses that arrive while the fragment is not attached, since the code below
        // uses views and resources.
        if (!isAdded()) {
            return;
        }
        if (accountList == null) {
            return;
        }

        refreshLayout.onRefreshComplete();
        // a full list refresh is followed by a reload of type 1
        if (requestType == 2 && loadType == 1) {
            // loadData sets requestType to 1, so the follow-up response does not chain again.
            loadData(1, 1);
        }
        total = accountList.getTotal();
        if (loadType == 2) {
            accountAdapter.addData(accountList.getList());
        } else {
            accountAdapter.setData(accountList.getList());
            // The adapter is refreshed with the previous notify list before notifyItems is
            // replaced; refreshNotifyList then shows the new one.
            if (notifyAdapter != null && notifyItems.size() > 0) {
                notifyAdapter.setItems(notifyItems);
                notifyAdapter.notifyDataSetChanged();
            }
            // May be null; refreshNotifyList treats null like an empty list.
            notifyItems = accountList.getNotifyList();
            refreshNotifyList();
        }
        unreadCount = accountList.getUnreadCount();
        handler.sendEmptyMessage(MSG_LIST_UPDATED);
        accountAdapter.notifyDataSetChanged();
        // A success clears any error view and returns the footer to its click state.
        refreshLayout.setErrorState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        refreshLayout.setLoadMoreState(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
    }

    public void handleError(NotifyListResponse listResponse) {
        Log.i("XXX", "onDataGetError");
        if (!isAdded()) {
            return;
        }
        refreshLayout.onRefreshComplete();
        // Same chain as on success, but it returns early, so this failure shows no error; the
        // follow-up request reports its own.
        if (requestType == 2 && loadType == 1) {
            loadData(1, 1);
            return;
        }

        String errorMessage = null;

        // A non-empty server message wins. Otherwise codes 1003, 1001 and 2002 map to string
        // resources. Any other code, or a null response, leaves errorMessage null.
        if (listResponse != null) {
            if (StringUtils.isEmpty(listResponse.getErrorMessage())) {
                if (listResponse.getErrorCode() == 1003) {
                    errorMessage = getString(R.string.error_no_network);
                } else if (listResponse.getErrorCode() == 1001) {
                    errorMessage = getString(R.string.error_network_connect);
                } else if (listResponse.getErrorCode() == 2002) {
                    errorMessage = getString(R.string.error_data_parse);
                }
            } else {
                errorMessage = listResponse.getErrorMessage();
            }
            total = listResponse.getTotal();
            handler.sendEmptyMessage(MSG_LIST_UPDATED);
            unreadCount = listResponse.getUnreadCount();
        }
        // With no items, the full error view is shown. With existing items, a toast keeps them
        // visible and the footer returns to its click state.
        if (accountAdapter.getData() == null || accountAdapter.getData().size() == 0) {
            Log.i("XXX", "onDataGetError1");
            refreshLayout.setErrorInfo(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
        } else {
            Log.i("XXX", "onDataGetError2");
            ToastUtils.makeText(errorMessage).show();
            refreshLayout.setLoadMoreState(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
        }
    }

    /**
     * Gives the inner list a fixed height equal to all its rows, so the whole list is laid out
     * inside the scrolling header. measure(0, 0) measures each row UNSPECIFIED in both directions.
     * Example: 3 rows of 60 px with a 1 px divider give 180 + 1 × 2 = 182. listView must already
     * be set, as refreshNotifyList does before calling this.
     */
    public void adjustListHeight() {

        if (notifyAdapter == null) { // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < notifyAdapter.getCount(); i++) {
            View listItem = notifyAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void onDataEvent(DataLoader.DataEvent event) {
        if (event == null) {
            return;
        }
        // For event 2001 the header mark shows only when messageType is New. Event 2002 posts
        // MSG_REFRESH_LIST to the handler instead of reloading directly. Other types are ignored.
        boolean isNew = event.messageType == DataLoader.MessageType.New;
        switch (event.type) {
        case 2001:
            headerView.showNewMark(isNew);
            break;
        case 2002:
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
            break;
        default:
            break;
        }
    }

}
