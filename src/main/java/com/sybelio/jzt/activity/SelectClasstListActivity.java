/*
 * Fetches a class list and opens ParentCircleActivity for the tapped class. initViews sends the
 * class-list request through RequestManager. On success the response items fill the adapter; on
 * failure the error view shows an error, and a tap on it retries the request. Each item click
 * passes only the class id, so the opened feed gets no fragment_open_type and its finish() does
 * not start MainActivity.
 */
package com.sybelio.jzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ClassListRequest;
import com.sybelio.jzt.api.ClassListResponse;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.adapter.ClassListAdapter;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;

public class SelectClasstListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ClassListAdapter adapter;
    private ListView listView;
    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_class_list_layout);

        initHeader();
        initViews();
        // The loading state is set after initViews has already sent the first request.
        errorView.showState(CustomErrorInfoView.ErrorViewState.LOADING);
    }

    private void initHeader() {
        headerView = (CommonHeaderView) findViewById(R.id.class_header);
        headerView.setHeaderButtonVisibility(View.VISIBLE, View.INVISIBLE);
        headerView.setTitle("选择班级");
        headerView.setLeftText("返回");
        headerView.setActionListener(new CommonHeaderView.HeaderActionListener() {

            @Override
            public void onAction(int type) {
                if (type == 0) {
                    finish();
                }
            }
        });
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.select_class_list);
        errorView = (CustomErrorInfoView) findViewById(R.id.learn_member_error_view);
        adapter = new ClassListAdapter(this);

        listView.setOnItemClickListener(this);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.showState(CustomErrorInfoView.ErrorViewState.LOADING);
                // A tap on the error view shows loading again and repeats the same request.
                loadClassList();
            }
        });
        loadClassList();
    }

    private void loadClassList() {
        RequestManager.request(new ClassListRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Rebuilds a ClassListResponse from the raw data of the result, which is cast to
                // ClassListResponse. The adapter is attached to the list on every success, not
                // once in initViews.
                ClassListResponse response = ClassListResponse.parseRawData(((ClassListResponse) result).getRawData());
                adapter.setItems(response.getItems());
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                errorView.showState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // errorMessage is joined to the fixed prefix as it stands, with no empty check.
                ToastUtils.makeText("请求失败" + errorMessage).show();
                errorView.showState(CustomErrorInfoView.ErrorViewState.ERROR);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into the adapter's items.
        String classId = adapter.getItems().get(position).getClassId();
        Intent intent = new Intent(this, ParentCircleActivity.class);
        intent.putExtra(ParentCircleActivity.CLASS_ID_EXTRA, classId);
        startActivity(intent);
    }

}
