/*
 * Loads the parents of one class, named by the EXTRA_CLASS_ID extra, with a single
 * GroupUserListRequest and shows them in a grid. errorView holds the screen state: loading once
 * onCreate has issued the request, error with a message on failure or an empty result, and success
 * once the grid has data. Tapping errorView sends the request again, and there is no paging.
 */
package com.sybelio.jzt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import com.sybelio.activity.BaseActivity;
import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.ParentListAdapter;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.GroupUserListRequest;
import com.sybelio.jzt.api.GroupUserListResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;

/**
 * 班级家长联系人列表
* 
*/
public class ParentListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * 班级ID,字符串。
	 * */
	public static final String EXTRA_CLASS_ID = "class_id";
	
	GridView gridView;	
	ParentListAdapter adapter;
	CustomErrorInfoView errorView = null;
	private CommonHeaderView headerView;
	/**
	 * Sent with every request; getStringExtra gives null if the extra is absent.
	 */
	private String classId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_user_list_layout);
		classId=getIntent().getStringExtra(EXTRA_CLASS_ID);
		initHeader();
		initViews();
		// Runs after initViews has already sent the request, so the loading state shows until the
		// callback changes it.
		errorView.setErrorState(ErrorViewState.LOADING);
	}
	
	private void initHeader() {
		headerView = (CommonHeaderView) this.findViewById(R.id.parentt_user_header);
		headerView.setButtonVisibility(0, 4);
		headerView.setCenterText("\u8054\u7cfb\u4eba");
		headerView.setLeftText("\u8fd4\u56de");

		headerView.setHeaderListener(new CommonHeaderView.HeaderViewListener() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}

			@Override
			public void onRightButtonClick(View view) {
			}
		});
	}
	
	private void initViews(){
		gridView = (GridView) findViewById(R.id.parentt_user_layout);
		errorView=(CustomErrorInfoView) findViewById(R.id.parentt_user_error_view);		
		adapter = new ParentListAdapter(this);
		gridView.setOnItemClickListener(this);
		// Clicking the error view repeats the same request.
		errorView.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				loadParents();	
			}
		});
		
		loadParents();
	}

	/**
	 * Sends the request through RequestManager; the callback updates errorView and, on success,
	 * the grid.
	 */
	final void loadParents() {
		RequestManager.request(new GroupUserListRequest(classId), new ResponseCallback<GroupUserListResponse>() {
			@Override
			public void onFailure(int errorCode, String message) {
				// The server's text is used when present; otherwise codes 1003, 1001 and
				// ERROR_PARSE map to strings, and any other code leaves the message null.
				String toastString = null;
				if (StringUtils.isEmpty(message)) {
					if (errorCode == 1003) {
						toastString = getString(R.string.error_no_network);
					} else if (errorCode == 1001) {
						toastString = getString(R.string.error_network_connect);
					} else if (errorCode == BaseApiResponse.ERROR_PARSE) {
						toastString = getString(R.string.error_data_parse);
					}
				} else {
					toastString = message;
				}
				errorView.setErrorInfo(ErrorViewState.ERROR, toastString);
			}
			
			@Override
			public void onSuccess(GroupUserListResponse result) {
				// A null result, a null list and an empty list all lead to the same fixed message in
				// the error view.
				if(result!=null&&result.getUserList()!=null&&result.getUserList().getParent_list()!=null&&!result.getUserList().getParent_list().isEmpty()){
					adapter.addData(result.getUserList().getParent_list());
					// The grid gets its adapter only with a non-empty result, so it shows nothing
					// before that.
					gridView.setAdapter(adapter);
					errorView.setErrorState(ErrorViewState.SUCCESS);
				}else{
					errorView.setErrorInfo(ErrorViewState.ERROR, "暂无本班家长");
				}
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// These calls, paired with the ones in onPause, let the Umeng and JPush SDKs see when this
		// screen is in the foreground.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}



	/**
	 * Grid taps are received here but have no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	
}
