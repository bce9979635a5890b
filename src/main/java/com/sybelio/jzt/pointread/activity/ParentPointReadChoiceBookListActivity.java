/*
 * Lets a parent pick a class level, browse the textbook list for the subject passed in the intent,
 * and switch to one of those books. The list comes from a RequestLoader whose callbacks arrive at
 * onSuccess and onFailure. The first request uses type 2 and is followed by a type-1 request,
 * while level changes and retries go straight to type 1. requestType tells the callbacks which
 * kind answered. Tapping a book sends a change request that, on success, closes the screen and
 * posts an EventBus event. The header share button fetches share info and passes it to
 * ShareManager.
 */
package com.sybelio.jzt.pointread.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ShareInfo;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.manager.RequestLoader;
import com.sybelio.jzt.manager.ResultListener;
import com.sybelio.jzt.manager.ShareInfoManager;
import com.sybelio.jzt.pointread.adapter.ParentPointReadBookListAdapter;
import com.sybelio.jzt.pointread.api.BookListApiParameter;
import com.sybelio.jzt.pointread.api.BookListApiResponseData;
import com.sybelio.jzt.pointread.api.ChangeBookApiParameter;
import com.sybelio.jzt.pointread.api.ShareInfoApiParameter;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.jzt.share.ShareManager;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.DialogUtils;
import com.sybelio.jzt.view.ParentClazzLevelSelectView;
import com.sybelio.jzt.view.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class ParentPointReadChoiceBookListActivity extends MyBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultListener, ShareInfoManager.OnShareInfoListener,
		ShareManager.OnShareListener, ParentClazzLevelSelectView.LevelSelectListener {
	/**
	 * 列表
	 */
	private ListView bookListView;
	/**
	 * 书本标题栏
	 */
	private CommonHeaderView headerView;
	/**
	 * 错误显示图层
	 */
	private CustomErrorInfoView errorInfoView;
	/**
	 * 绘本课外书列表控制器
	 */
	private ParentPointReadBookListAdapter adapter;
	private RelativeLayout headerLayout;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private ImageView arrowImage;
	private TextView selectorTypeText;
	private TextView emptyView;
	/**
	 * 班级类型选择视图
	 */
	private ParentClazzLevelSelectView clazzLevelSelectView;
	/**
	 * 主要内容视图对象
	 */
	private View bodyContent;

	private String subjectName = "";
	/**
	 * 1-based class level sent in both the list request and the share request. CLAZZ_LEVEL_NAMES
	 * is indexed by clazzLevel - 1.
	 */
	private int clazzLevel = 1;
	/**
	 * Book id taken from the intent; here it only appears as a value in statistics reports.
	 */
	private String bookId;
	private ShareManager shareHelper;

	/**
	 * 是否显示班级选择页面
	 */
	private boolean dropdownShown = false;
	/**
	 * Issues list requests, whose results come back to this activity's onSuccess and onFailure and
	 * are cast to BookListApiResponseData.
	 */
	private RequestLoader<BookListApiParameter, BookListApiResponseData> requestManager = new RequestLoader<BookListApiParameter, BookListApiResponseData>();
	/**
	 * Type of the most recent list request, set by loadBookList. 2 marks the initial request,
	 * which the callbacks follow with a type-1 request.
	 */
	private int requestType = 2;

	@Override
	public void onFailure(Object result) {
		onBookListLoadFailed((BookListApiResponseData) result);
	}

	@Override
	public void onSuccess(Object result) {
		onBookListLoaded((BookListApiResponseData) result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_listen_book_list_activity);

		initIntentData();
		initViews();
		errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
		loadBookList(2);
		// shareHelper exists only after onCreate reaches this point, and onShareInfoLoaded and
		// onActivityResult both use it.
		shareHelper = new ShareManager(this);
		shareHelper.setOnShareListener(this);
	}

	/**
	 * 初始化意图传递过来的数据
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		subjectName = intent.getStringExtra("key_subject_name");
		// Defaults to level 1 when the intent carries no level.
		clazzLevel = intent.getIntExtra("key_clazz_level", 1);
		bookId = intent.getStringExtra("key_book_id");

		// The up animation turns the arrow from 0 to 180 degrees and the down animation from -180
		// back to 0, both around the image centre over 300 ms. fillAfter keeps the final angle, so
		// the arrow stays flipped while the dropdown is open.
		rotateUpAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(300L);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(300L);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * 初始化页面布局
	 */
	private void initViews() {

		// The header row is inflated without a parent. Its arrow, label and selector are looked up
		// in it before it is added to headerLayout.
		View headerItem = LayoutInflater.from(this).inflate(R.layout.parent_clazz_level_header_layout, null, false);

		headerLayout = (RelativeLayout) findViewById(R.id.parent_header_layout);
		clazzLevelSelectView = (ParentClazzLevelSelectView) headerItem.findViewById(R.id.parent_clazz_select_view);
		clazzLevelSelectView.setLevelSelectListener(this);
		clazzLevelSelectView.setItems(Arrays.asList(ParentClazzLevelSelectView.CLAZZ_LEVEL_NAMES));
		bodyContent = findViewById(R.id.parent_body_content);
		bodyContent.setOnClickListener(this);

		arrowImage = (ImageView) headerItem.findViewById(R.id.parent_selector_img);
		arrowImage.setImageResource(R.drawable.down_arrow);
		selectorTypeText = (TextView) headerItem.findViewById(R.id.parent_selector_type);
		selectorTypeText.setTextColor(getResources().getColor(R.color.black));
		// The label is set only when the index falls below the names array length, so level 3
		// shows CLAZZ_LEVEL_NAMES[2]. Otherwise the layout's own text stays.
		if (ParentClazzLevelSelectView.CLAZZ_LEVEL_NAMES.length > clazzLevel - 1) {
			String text = ParentClazzLevelSelectView.CLAZZ_LEVEL_NAMES[clazzLevel - 1];
			selectorTypeText.setText(text);
		}
		headerLayout.addView(headerItem);
		headerLayout.setOnClickListener(this);

		errorInfoView = (CustomErrorInfoView) findViewById(R.id.parent_error_info_layout);
		bookListView = (ListView) findViewById(R.id.parent_list_view);
		bookListView.setOnItemClickListener(this);

		headerView = (CommonHeaderView) findViewById(R.id.parent_common_header_view);
		headerView.setTitle("课本选择");
		headerView.setButtonVisibility(0, 0);
		headerView.setRightText("分享");
		headerView.setOnButtonClickListener(new CommonHeaderView.OnButtonClickListener() {
			@Override
			public void onButtonClick(int buttonId) {
				// Button 0 closes the screen. Button 1 logs the tap and requests share info for
				// the current clazzLevel, answered through onShareInfoLoaded or onShareInfoFailed.
				switch (buttonId) {
				case 0:
					finish();
					break;
				case 1:
					StatisticsLogger.report("m_kwFidGWy", "o_A1hjcpLN", new String[0]);
					ShareInfoManager.requestShareInfo(new ShareInfoApiParameter("PICLISTEN_ENGLISH", "BOOK_LIST", clazzLevel),
							ParentPointReadChoiceBookListActivity.this);
					break;
				}
			}
		});

		adapter = new ParentPointReadBookListAdapter(this, subjectName);
		bookListView.setAdapter(adapter);

		emptyView = (TextView) findViewById(R.id.parent_list_nothing);
	}

	/**
	 * 加载绘本课外书列表信息
	 */
	private void loadBookList(int type) {
		// The level is sent as a string, so clazzLevel 3 becomes "3". The type is recorded only
		// after load has been called.
		BookListApiParameter requestParam = new BookListApiParameter("" + clazzLevel, subjectName);
		requestManager.load(requestParam, this, type);
		requestType = type;
	}

	/**
	 * 数据错误显示图层
	 */
	private void showErrorState(boolean result, String errorInfo) {
		// On error, a tap anywhere on the error view retries with type 1, not the initial type 2.
		if (result) {
			errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		} else {
			errorInfoView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, errorInfo);
			errorInfoView.setFullScreen(false);
			errorInfoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
					loadBookList(1);
				}
			});
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}

	/**
	 * 更换绘本课外书教材，通知后台记录这次更换信息
	 */
	private void changeTextbook(String targetBookId, String subjectStyle) {
		// A loading dialog stays up until the request answers, and both callbacks dismiss it.
		final Dialog pd = DialogUtils.getLoadingDialog(this, "正在更换教材,请稍等...");
		pd.show();
		ChangeBookApiParameter changeBookReq = new ChangeBookApiParameter(targetBookId, subjectStyle);
		RequestManager.send(changeBookReq, new ResponseCallback<BaseApiResponse>() {

			@Override
			public void onFailure(int errorCode, String message) {
				ToastUtils.makeText(message).show();
				pd.dismiss();
			}

			@Override
			public void onSuccess(BaseApiResponse status) {

				ToastUtils.makeText("更换教材成功").show();
				pd.dismiss();
				// The activity finishes first, and the EventBus event is posted after that.
				finish();
				EventBus.post(new EventBus.Event(1100));
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A tap on the header toggles the dropdown, while a tap on the body only closes it when it
		// is open.
		switch (id) {
		case R.id.parent_header_layout:
			if (dropdownShown) {
				collapseClazzSelector();
			} else {
				expandClazzSelector();
			}
			break;

		case R.id.parent_body_content:
			if (dropdownShown) {
				collapseClazzSelector();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLevelSelected(int type) {
		collapseClazzSelector();
		// type is the 0-based row index, so row 2 gives clazzLevel 3. The label, the report and
		// the type-1 reload all use the new level.
		String clazzText = ParentClazzLevelSelectView.CLAZZ_LEVEL_NAMES[type];
		selectorTypeText.setText(clazzText);
		clazzLevel = type + 1;

		StatisticsLogger.report("m_kwFidGWy", "o_956jP1ua", new String[]{bookId, clazzText});
		loadBookList(1);
	}

	/**
	 * 展开班级选择列表
	 */
	private void expandClazzSelector() {
		arrowImage.startAnimation(rotateUpAnimation);
		clazzLevelSelectView.expand();
		// The selector marks the row of the 1-based clazzLevel used for the request.
		clazzLevelSelectView.setSelectedIndex(clazzLevel - 1);
		dropdownShown = true;
	}

	/**
	 * 收起班级选择列表
	 */
	private void collapseClazzSelector() {
		arrowImage.startAnimation(rotateDownAnimation);
		clazzLevelSelectView.collapse();
		// Collapsing also makes the list view visible again.
		bookListView.setVisibility(View.VISIBLE);
		dropdownShown = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ParentPointReadBook bookInfo = adapter.getItemInfo(position);
		// Null items are ignored. Otherwise the tapped book becomes the new textbook for
		// subjectName.
		if (bookInfo != null) {
			StatisticsLogger.report("m_kwFidGWy", "o_PAPjXKol", new String[]{bookId, bookInfo.getBook_id()});
			changeTextbook(bookInfo.getBook_id(), subjectName);

		}
	}

	/**
	 * 绘本课教材列表加载成功
	 */
	public void onBookListLoaded(BookListApiResponseData result) {
		// Results that arrive after the activity has started finishing are dropped.
		if (!isFinishing()) {

			StatisticsLogger.report("m_kwFidGWy", "o_dcveuaOQ", new String[]{bookId});

			errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
			List<ParentPointReadBook> pointReadBookInfo = result.getBookList();

			// 类型2的首次拉取之后再以类型1拉取一次教材列表
			if (requestType == 2) {
				// An empty type-2 result shows the loading state and waits for the type-1 request,
				// leaving the list untouched. A non-empty one is shown now and still followed by a
				// type-1 request. For example, 5 books appear and are then replaced by the type-1
				// list.
				if (pointReadBookInfo == null || pointReadBookInfo.size() == 0) {
					errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
					loadBookList(1);
					return;
				}
				loadBookList(1);
			}

			adapter.setData(pointReadBookInfo);
			adapter.notifyDataSetChanged();
			headerLayout.setVisibility(View.VISIBLE);

			// A null or empty list hides the list view and shows the empty text, and the header is
			// shown either way.
			if (pointReadBookInfo == null || pointReadBookInfo.size() == 0) {
				bookListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				bookListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 绘本课教材列表加载失败
	 */
	public void onBookListLoadFailed(BookListApiResponseData result) {
		// A null result is ignored entirely, so no error appears for it.
		if (!isFinishing() && result != null) {

			// A type-2 failure with nothing on screen falls back to a type-1 request without
			// showing an error.
			if (requestType == 2 && (adapter.getData() == null || adapter.getCount() == 0)) {
				errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
				loadBookList(1);
			} else {
				String errorMsg = "";
				if (result != null) {
					errorMsg = result.getErrorMessage();
					int errorCode = result.getErrorCode();
					// The server message is used when present. If it is empty, codes 30000, 1001
					// and 2002 map to the no-network, connect-error and parse-error strings. Any
					// other code leaves the message empty, so nothing is shown.
					if (StringUtils.isEmpty(errorMsg)) {
						if (errorCode == 30000) {
							errorMsg = getString(R.string.error_no_network);
						} else if (errorCode == 1001) {
							errorMsg = getString(R.string.error_network_connect);
						} else if (errorCode == 2002) {
							errorMsg = getString(R.string.error_data_parse);
						}
					}
				} else {
					errorMsg = getString(R.string.error_network_connect);
				}

				// With books already listed, the error is only a toast. With none listed, it fills
				// the error view, which offers a retry.
				if (adapter.getData() != null && adapter.getData().size() > 0) {

					if (!StringUtils.isEmpty(errorMsg)) {
						ToastUtils.makeText(errorMsg).show();
					}

				} else {
					if (!StringUtils.isEmpty(errorMsg)) {
						showErrorState(false, errorMsg);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards resume and pause to the analytics and push SDKs.
		com.umeng.analytics.MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * 分享回调
	 * 
	 * @param errorMsg
	 *            错误信息
	 */
	@Override
	public void onShareResult(boolean shareSuccess, boolean hasRegistedShareHandler, String errorMsg, int shareType) {
		String shareWayString;
		// shareType picks a name from SHARE_TYPE_NAMES when it is in range, and otherwise its
		// number is used as text, so -1 logs "-1". Success and a registered handler are reported
		// independently, so one result can log both.
		if (shareType >= 0 && shareType < ShareManager.SHARE_TYPE_NAMES.length) {
			shareWayString = ShareManager.SHARE_TYPE_NAMES[shareType];
		} else {
			shareWayString = String.valueOf(shareType);
		}
		if (shareSuccess) {
			StatisticsLogger.report("m_kwFidGWy", "o_g8pZ6lwr", new String[]{shareWayString});
		}
		if (hasRegistedShareHandler) {
			StatisticsLogger.report("m_kwFidGWy", "o_0nZdJeML", new String[]{shareWayString});
		}
	}

	@Override
	public void onShareInfoLoaded(ShareInfo shareInfo) {
		// A null share info does nothing. Otherwise the title, content and URL are passed to
		// shareHelper.share.
		if (shareInfo != null) {
			shareHelper.share(shareInfo.getShare_title(), shareInfo.getShare_content(), "", shareInfo.getShare_url());
		}
	}

	@Override
	public void onShareInfoFailed(int errorCode, String message) {
		ToastUtils.makeText(message).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is also handed to shareHelper.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}
}
