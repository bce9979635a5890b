/*
 * Shows one book's word lists as pages in a view pager, one page per unit or per group depending
 * on the book's group flag. The activity fetches the word list through a RequestPresenter, then
 * builds the unit selector titles and the pager adapter. It picks the starting page from saved
 * progress or the unit id passed in the intent, and downloads that page's resource URLs one at a
 * time through CacheResource. Play, pause and stop post EventBus events, and events registered in
 * onCreate update the controls. The shared state that ties these steps together is currentIndex,
 * resourceUrls, resources_download_index and loadDataStep.
 */
package com.sybelio.jzt.pointread.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.helper.ItemCallback;
import com.sybelio.jzt.helper.RequestPresenter;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.api.WordListData;
import com.sybelio.jzt.pointread.api.WordListRequest;
import com.sybelio.jzt.pointread.adapter.ParentWordListAdapter;
import com.sybelio.jzt.pointread.bean.ParentTipInfo;
import com.sybelio.jzt.pointread.bean.ParentWordListBook;
import com.sybelio.jzt.pointread.bean.ParentWordListGroupInfo;
import com.sybelio.jzt.pointread.bean.ParentWordListUnitInfo;
import com.sybelio.jzt.pointread.purchase.PointReadReferer;
import com.sybelio.jzt.pointread.view.ParentPointReadViewPager;
import com.sybelio.jzt.recite.view.ParentReciteDownloadAnimView;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ExtendView;
import com.sybelio.jzt.view.ParentClazzLevelSelectView;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.utils.MathUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长端点读机单词表详情页面
 */
public class ParentWordListActivity extends MyBaseFragmentActivity implements View.OnClickListener,
		GetResourcesObserver, EventBus.EventListener, ItemCallback, ExtendView.TipClickListener,
		ParentClazzLevelSelectView.LevelSelectListener {
	private CommonHeaderView headerView;
	private ParentPointReadViewPager wordListViewPager;
	private ParentClazzLevelSelectView selectUnitLevelView;
	private TextView selectUnitTypeText;
	private ImageView selectUnitTypeImg;
	private CustomErrorInfoView errorView;
	private TextView playBtn;
	private TextView pauseBtn;
	private TextView stopBtn;
	private TextView settingBtn;
	private RelativeLayout selectUnitContainer;
	private View selectUnitMask;
	ParentReciteDownloadAnimView downView;
	private ExtendView tipView;
	/**
	 * Index of the page shown in the pager and selected in the selector; the same index addresses
	 * both, so their item order must match.
	 */
	private int currentIndex = 0;
	private String bookId;
	private String unitId = "";
	/**
	 * Taken from the loaded book's group flag; decides whether pages, titles and unit lookup use
	 * the group list or the unit list.
	 */
	private boolean isGroupsMode = false;
	private ParentWordListAdapter wordListAdapter;
	private boolean isShowUnitSelectView = false;
	/**
	 * URLs to download for the current page; resources_download_index counts how many of them have
	 * completed, so it also points at the one being fetched.
	 */
	private List<String> resourceUrls;
	private ParentWordListBook mWordListBook;
	private int resources_download_index = 0;
	private ParentTipInfo mParentBookTipInfo;
	private int defalutTotalPage = 1;
	private int itemNumber = 13;
	private int rowNumber = 11;
	private DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Tracks which icon the pause button shows; updateStopState flips it, and pressing play resets
	 * it to false.
	 */
	private boolean playImageButtonCurrentState = false;
	private float dmDensity;
	private int dmWidth;
	/**
	 * Delivers results to onSuccess/onFailure on this activity, which is passed as the callback in
	 * requestDataWithStep.
	 */
	private RequestPresenter<WordListRequest, WordListData> wordListRequestPresenter = new RequestPresenter<>();
	private int loadDataStep = 1; // 加载数据的步骤，为2且无结果时改用1重新请求
	private CustomDialog mNoSpaceErrorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		enableStatistics("点读机单元词汇表页面");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_word_list);
		// Intent args and views must be ready before the request, because requestDataWithStep
		// immediately touches errorView and uses bookId.
		readIntentArgs();
		initView();
		requestDataWithStep(1);

		// These three registrations are removed in onDestroy; onEvent handles exactly these types.
		EventBus.register(1031, this);
		EventBus.register(1036, this);
		EventBus.register(1038, this);

		StatisticsLogger.logEvent("m_kwFidGWy", "o_ebZTdBZy",
				new String[] { "" + bookId, "", "", "", PointReadReferer.getReferer() });
	}

	private void readIntentArgs() {
		Intent intent = getIntent();
		bookId = intent.getStringExtra("key_book_id");
		// If the extra is absent this replaces the "" default with null, so later checks on unitId
		// go through StringUtils.isEmpty.
		unitId = intent.getStringExtra("key_unit_id");
	}

	/**
	 * Puts the error view into its loading state, then sends the request with the step; the step
	 * is stored so the success and failure handlers can tell whether a fallback to step 1 is due.
	 */
	private void requestDataWithStep(int step) {
		errorView.setVisibility(View.VISIBLE);
		errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
		WordListRequest request = new WordListRequest(bookId);
		wordListRequestPresenter.request(request, ParentWordListActivity.this, step);
		loadDataStep = step;
	}

	private void initView() {
		// Display metrics are read first because density is needed below to size the selector
		// text.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		dmDensity = dm.density;
		dmWidth = dm.widthPixels;

		headerView = (CommonHeaderView) findViewById(R.id.parent_word_list_title);
		headerView.setButtonVisibility(View.VISIBLE, View.GONE);
		headerView.setLeftIcon(R.drawable.parent_read_new_back_image);
		headerView.setBackgroundRes(R.color.parent_follow_read_head_bg);
		headerView.setTitleType(4);
		headerView.setTitle(getString(R.string.work_list_title));
		headerView.setTitleColor(getResources().getColor(R.color.white));
		// Only button id 0 is handled; the header was set to show just its left button.
		headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
			@Override
			public void onHeaderClick(int buttonId) {
				if (0 == buttonId) {
					finish();
				}
			}
		});

		// Inflated without a parent, then added to the container by hand so the selector sits
		// inside the clickable container.
		selectUnitLevelView = (ParentClazzLevelSelectView) LayoutInflater.from(this).inflate(
				R.layout.parent_clazz_level_header_layout_align_left, null, false);
		selectUnitLevelView.setLevelSelectListener(this);
		selectUnitTypeImg = ((ImageView) selectUnitLevelView.findViewById(R.id.parent_selector_img));
		selectUnitTypeImg.setImageResource(R.drawable.parent_word_list_new_arrow);
		selectUnitTypeText = (TextView) selectUnitLevelView.findViewById(R.id.parent_selector_type);
		selectUnitTypeText.setTextColor(getResources().getColor(R.color.black));
		selectUnitMask = findViewById(R.id.parent_word_list_select_unit_mask);
		selectUnitMask.setOnClickListener(this);
		selectUnitContainer = (RelativeLayout) findViewById(R.id.parent_word_list_select_unit_container);
		selectUnitContainer.addView(selectUnitLevelView);
		// A click on the container toggles the selector open or closed; see onClick.
		selectUnitContainer.setOnClickListener(this);

		wordListViewPager = (ParentPointReadViewPager) findViewById(R.id.parent_word_list_viewpager);
		errorView = (CustomErrorInfoView) findViewById(R.id.parent_word_list_error_view);
		pauseBtn = (TextView) findViewById(R.id.parent_word_list_pause_btn);
		playBtn = (TextView) findViewById(R.id.parent_word_list_play_btn);
		stopBtn = (TextView) findViewById(R.id.parent_word_list_stop_btn);
		settingBtn = (TextView) findViewById(R.id.parent_word_list_set_btn);
		downView = (ParentReciteDownloadAnimView) findViewById(R.id.parent_listen_down_view);
		errorView.setOnClickListener(this);
		downView.setOnClickListener(this);
		pauseBtn.setOnClickListener(this);
		playBtn.setOnClickListener(this);
		stopBtn.setOnClickListener(this);
		settingBtn.setOnClickListener(this);

		tipView = (ExtendView) findViewById(R.id.parent_word_list_tip);
		tipView.setTipClickListener(this);

		// Below API 19 the selector title gets a fixed maximum width of 250 dp converted to
		// pixels, e.g. density 2.0 gives 500 px.
		if (Build.VERSION.SDK_INT < 19) {
			selectUnitTypeText.setMaxWidth((int) (dmDensity * 250.0F));
		}
	}

	/**
	 * Builds selector titles in the same order as the adapter's pages, so title i names page i. It
	 * reads mWordListBook, so it runs only after onWordListLoaded has stored a book.
	 */
	private void updateSelectLessonView() {
		if (isFinishing()) {
			return;
		}

		List<String> titles = new ArrayList<String>();
		int searchSize = isGroupsMode ? mWordListBook.getGroup_list().size() : mWordListBook.getUnit_list().size();
		for (int i = 0; i < searchSize; i++) {
			String title = "";
			if (isGroupsMode) {
				title = mWordListBook.getGroup_list().get(i).getTitle();
			} else {
				title = mWordListBook.getUnit_list().get(i).getTitle();
			}
			titles.add(title);
		}
		selectUnitLevelView.setItems(titles);
	}

	/**
	 * Creates a fresh adapter for the current mode and chooses the start page. A saved index is
	 * used only when it is inside the list size; otherwise currentIndex keeps its earlier value. A
	 * unit id from the intent then overrides it. Example: saved index 3 with 5 units gives 3, and
	 * if unitId matches unit 1 the page becomes 1.
	 */
	private void initViewPager() {
		wordListAdapter = new ParentWordListAdapter(getSupportFragmentManager(), this, isGroupsMode, bookId);
		wordListViewPager.setAdapter(wordListAdapter);

		if (mWordListBook != null) {
			wordListAdapter.setGroupList(mWordListBook.getGroup_list());
			wordListAdapter.setUnitList(mWordListBook.getUnit_list());
			wordListAdapter.notifyDataSetChanged();
			int savedUnitIndex = getSavedUnitIndex();
			if (isGroupsMode) {
				ArrayList<ParentWordListGroupInfo> groups = mWordListBook.getGroup_list();
				if (groups == null) {
					currentIndex = 0;
				} else {
					if (groups.size() > savedUnitIndex) {
						currentIndex = savedUnitIndex;
					}
					// In group mode the break leaves only the inner loop, so if several groups
					// contain the unit id, the last such group is chosen.
					if (!StringUtils.isEmpty(unitId)) {
						int searchSize = groups.size();
						for (int i = 0; i < searchSize; i++) {
							ParentWordListGroupInfo group = groups.get(i);
							if (group.getGroup_info_list() != null && group.getGroup_info_list().size() != 0) {
								int childSize = group.getGroup_info_list().size();
								for (int j = 0; j < childSize; j++) {
									ParentWordListUnitInfo unitInfo = group.getGroup_info_list().get(j);
									if (unitInfo != null && StringUtils.isEqual(unitInfo.getUnit_id(), unitId)) {
										currentIndex = i;
										break;
									}
								}
							}
						}
					}
				}
			} else {
				ArrayList<ParentWordListUnitInfo> units = mWordListBook.getUnit_list();
				if (units == null) {
					currentIndex = 0;
				} else {
					if (units.size() > savedUnitIndex) {
						currentIndex = savedUnitIndex;
					}
					if (!StringUtils.isEmpty(unitId)) {
						int searchSize = units.size();
						for (int i = 0; i < searchSize; i++) {
							ParentWordListUnitInfo unitInfo = units.get(i);
							if (StringUtils.isEqual(unitInfo.getUnit_id(), unitId)) {
								currentIndex = i;
								break;
							}
						}
					}

				}
			}
		}

		// Swiping is disabled, so pages change only through the selector in onLevelSelected.
		wordListViewPager.setCurrentItem(currentIndex, false);
		wordListViewPager.setSwipeEnabled(false);
		// The title comes from the selector, so updateSelectLessonView must have filled it before
		// this call.
		selectUnitTypeText.setText(selectUnitLevelView.getItemTitle(currentIndex));
		selectUnitLevelView.setSelectedIndex(currentIndex);
		// An empty adapter leaves the user on a "no lessons" error with retry turned off.
		if (wordListAdapter.getCount() == 0) {
			errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, getString(R.string.no_lessons));
			errorView.setRetryEnabled(false);
		}
	}

	@Override
	public void onFailure(Object errorObj) {
		onWordListFailed((WordListData) errorObj);
	}

	@Override
	public void onSuccess(Object responseObj) {
		onWordListLoaded((WordListData) responseObj);
	}

	/**
	 * Stores the book and tip info, then sets up the page. Empty data on step 2 falls back to a
	 * step 1 request. On step 1 it shows an error only if no book was loaded before; otherwise it
	 * rebuilds the page from the previous book and tip.
	 */
	public void onWordListLoaded(WordListData data) {
		if (isFinishing()) {
			return;
		}
		if (data != null && data.getWordListBook() != null) {
			mWordListBook = data.getWordListBook();
			mParentBookTipInfo = data.tipInfo;
		} else {
			if (loadDataStep == 2) {
				requestDataWithStep(1);
				return;
			} else if (mWordListBook == null) {
				errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, getString(R.string.no_lessons));
				errorView.setRetryEnabled(false);
				return;
			}
		}

		errorView.setVisibility(View.GONE);
		downView.setVisibility(View.VISIBLE);
		// Must be set before updateSelectLessonView and initViewPager, since both branch on it.
		isGroupsMode = mWordListBook.isGroup_flag();

		if (mParentBookTipInfo != null) { // 有tip信息才初始化、显示
			tipView.setTipInfo(mParentBookTipInfo.img_url, R.drawable.parent_avatar_default, mParentBookTipInfo.content);
			tipView.setVisibility(View.VISIBLE);
			StatisticsLogger.logEvent("m_kwFidGWy", "o_QbwHOaCK", new String[] { mWordListBook.getBook_id() });
		} else {
			tipView.setVisibility(View.GONE);
		}

		// Order matters: titles first (initViewPager reads a title), then the adapter and
		// currentIndex, then the downloads for that index.
		updateSelectLessonView();
		initViewPager();
		loadUnitResources(currentIndex);
	}

	/**
	 * Step 2 failures are retried once with step 1; a step 1 failure shows the error state with
	 * retry disabled and hides the download view.
	 */
	public void onWordListFailed(WordListData data) {
		if (isFinishing()) {
			return;
		}
		if (loadDataStep == 2) {
			requestDataWithStep(1);
		} else {
			errorView.setVisibility(View.VISIBLE);
			downView.setVisibility(View.GONE);
			errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
			errorView.setRetryEnabled(false);
		}
	}

	/**
	 * Starts a sequential download: only the first URL is requested here, and each later one is
	 * requested from onResourcesCompleted. Resetting the index means completions from a previously
	 * selected page no longer match the expected URL. A page with no URLs leaves play unclickable.
	 */
	private void loadUnitResources(int index) {
		resourceUrls = wordListAdapter.getResourceUrls(index);
		resources_download_index = 0;
		if (resourceUrls != null && resourceUrls.size() > 0) {
			updateProgress(resources_download_index);
			errorView.setVisibility(View.GONE);
			downView.setVisibility(View.VISIBLE);
			downView.start();
			CacheResource.getInstance().getCacheResource(this, resourceUrls.get(resources_download_index));
			EventBus.post(new EventBus.Event(1034));
		} else {
			playBtn.setClickable(false);
			downView.setVisibility(View.GONE);
		}
	}

	/**
	 * The progress value comes from the number of finished files and the total; for example, 2 of
	 * 4 after two completions.
	 */
	private void updateProgress(int index) {
		int progress = MathUtils.calcProgress(index, resourceUrls.size());
		downView.setProgress(progress);
	}

	@Override
	public void onLevelSelected(int index) {
		// The selector closes on every pick; picking the page already shown does nothing more.
		collapseSelectLesson();
		if (currentIndex != index) {
			StatisticsLogger.logEvent("m_kwFidGWy", "o_TSwKOotM", new String[] { bookId });
			currentIndex = index;
			wordListViewPager.setCurrentItem(currentIndex, false);
			selectUnitTypeText.setText(selectUnitLevelView.getItemTitle(currentIndex));
			selectUnitLevelView.setSelectedIndex(currentIndex);
			// Progress is saved before the downloads start, so the chosen page is remembered even
			// if they fail.
			saveUnitProgress();
			loadUnitResources(index);
		}
	}

	/**
	 * Keeps one JSON object in PointReadCache mapping each book id to its last page index, e.g.
	 * {"b1":2}. Entries for other books are read back and kept. A parse error is logged and
	 * nothing is written.
	 */
	public void saveUnitProgress() {
		String unitProgressJson = PointReadCache.getString("parent_unit_word_progress");
		try {
			JSONObject unitProgressObject;
			if (!StringUtils.isEmpty(unitProgressJson)) {
				unitProgressObject = new JSONObject(unitProgressJson);
			} else {
				unitProgressObject = new JSONObject();
			}
			unitProgressObject.put(bookId, currentIndex);
			PointReadCache.putString("parent_unit_word_progress", unitProgressObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * optInt gives 0 when the book has no entry, so a new book starts at page 0; an empty cache or
	 * a parse error also gives 0.
	 */
	public int getSavedUnitIndex() {
		int unitIndex = 0;
		String unitProgressJson = PointReadCache.getString("parent_unit_word_progress");
		if (!StringUtils.isEmpty(unitProgressJson)) {
			JSONObject unitProgressObject;
			try {
				unitProgressObject = new JSONObject(unitProgressJson);
				unitIndex = unitProgressObject.optInt(bookId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return unitIndex;
	}

	/**
	 * Advances the download chain. A callback is ignored unless its URL is the one expected at the
	 * current index, which filters out stale completions. Example with 3 URLs: the third
	 * completion makes the index 3, so the download view hides and play becomes clickable; before
	 * that, the next URL is requested.
	 */
	@Override
	public void onResourcesCompleted(String url, CompletedResource resource) {
		if (isFinishing()) {
			return;
		}
		if (resourceUrls == null || resources_download_index >= resourceUrls.size()
				|| !StringUtils.isEqual(url, resourceUrls.get(resources_download_index))) {
			return;
		}
		resources_download_index++;
		updateProgress(resources_download_index);
		if (resources_download_index >= resourceUrls.size()) {
			if (!isFinishing()) {
				downView.setVisibility(View.GONE);
			}
			playBtn.setClickable(true);
		} else {
			CacheResource.getInstance().getCacheResource(this, resourceUrls.get(resources_download_index));
		}

	}

	/**
	 * Two error codes also show the no-space dialog. Any error ends the chain because no next URL
	 * is requested; it hides the download view, posts event 1035 and disables play.
	 */
	@Override
	public void onResourcesError(String url, DownloadError err) {
		switch (err.getCode()) {
		case 2002:
		case 3006:
			showNoSpaceDialog();
			break;
		default:
			break;
		}
		downView.setVisibility(View.GONE);
		EventBus.post(new EventBus.Event(1035));

		playBtn.setClickable(false);
	}

	/**
	 * Per-file progress is not shown; the bar moves only when a whole file completes.
	 */
	@Override
	public void onProgress(int progress, String url) {
	}

	@Override
	public void onEvent(EventBus.Event event) {
		if (event != null) {
			if (event.type == 1031) {
				isPause = false;
				pauseBtn.setVisibility(View.GONE);
				pauseBtn.setBackgroundResource(R.drawable.parent_book_pause_new_btn);
				stopBtn.setVisibility(View.GONE);
				settingBtn.setVisibility(View.VISIBLE);
				playBtn.setVisibility(View.VISIBLE);
			} else if (event.type == 1036) {
				downView.setVisibility(View.VISIBLE);
				loadUnitResources(currentIndex);
			} else if (event.type == 1038) {
				if (event.data != null) {
					// The data is cast without a type check, so senders of 1038 must attach a
					// Boolean.
					boolean downLessonState = (Boolean) event.data;
					if (downLessonState) {
						pauseBtn.setBackgroundResource(R.drawable.parent_book_pause_new_btn);
					} else {
						pauseBtn.setBackgroundResource(R.drawable.parent_book_play_new_btn);
					}
				}
			}
		}
	}

	/**
	 * Type 1 opens the tip's jump URL in the common web view only when it is non-empty; type 3
	 * only logs.
	 */
	@Override
	public void onTipClick(int type) {
		if (type == 1) {
			if (mParentBookTipInfo != null && mParentBookTipInfo.jump_url != null
					&& !mParentBookTipInfo.jump_url.equals("")) {
				Intent intent = new Intent(ParentWordListActivity.this, ParentCommonWebViewActivity.class);
				intent.putExtra("load_url", mParentBookTipInfo.jump_url);
				startActivity(intent);
				StatisticsLogger.logEvent("m_kwFidGWy", "o_ImboBbZD", new String[] { mWordListBook.getBook_id() });
			}
		} else if (type == 3) {
			StatisticsLogger.logEvent("m_kwFidGWy", "o_AL5aDIsF", new String[] { mWordListBook.getBook_id() });
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.parent_word_list_error_view) {
			requestDataWithStep(1);
		} else if (viewId == R.id.parent_word_list_play_btn) {
			StatisticsLogger.logEvent("m_kwFidGWy", "o_qOFdnZQP", new String[] { bookId });
			playBtn.setVisibility(View.INVISIBLE);
			pauseBtn.setVisibility(View.VISIBLE);
			stopBtn.setVisibility(View.VISIBLE);
			settingBtn.setVisibility(View.GONE);
			playImageButtonCurrentState = false;
			pauseBtn.setBackgroundResource(R.drawable.parent_book_pause_new_btn);
			EventBus.Event event = new EventBus.Event(1030);
			event.data = true;
			EventBus.post(event);

		} else if (viewId == R.id.parent_word_list_pause_btn) {
			StatisticsLogger.logEvent("m_kwFidGWy", "o_EYvstbdN", new String[0]);
			playBtn.setVisibility(View.INVISIBLE);
			EventBus.post(new EventBus.Event(1032));
			updateStopState();
		} else if (viewId == R.id.parent_word_list_stop_btn) {
			StatisticsLogger.logEvent("m_kwFidGWy", "o_Bf8XSFps", new String[0]);
			playBtn.setVisibility(View.VISIBLE);
			pauseBtn.setVisibility(View.GONE);
			stopBtn.setVisibility(View.GONE);
			settingBtn.setVisibility(View.VISIBLE);
			EventBus.Event stopEvent = new EventBus.Event(1030);
			stopEvent.data = false;
			EventBus.post(stopEvent);
		} else if (viewId == R.id.parent_word_list_set_btn) {
			StatisticsLogger.logEvent("m_kwFidGWy", "o_Lx6kIp3g", new String[0]);
			startActivity(new Intent(this, ParentWordListSettingActivity.class));
		} else if (viewId == R.id.parent_word_list_select_unit_container) {
			if (isShowUnitSelectView) {
				collapseSelectLesson();
			} else {
				expandSelectLesson();
			}
		} else if (viewId == R.id.parent_word_list_select_unit_mask) {
			if (isShowUnitSelectView) {
				collapseSelectLesson();
			}
		}
	}

	/**
	 * Flips the icon and the flag together. Trace: play sets false; the first pause shows the play
	 * icon and sets true; a second pause shows the pause icon and sets false.
	 */
	public void updateStopState() {
		if (playImageButtonCurrentState) {
			pauseBtn.setBackgroundResource(R.drawable.parent_book_pause_new_btn);
			playImageButtonCurrentState = false;
		} else {
			pauseBtn.setBackgroundResource(R.drawable.parent_book_play_new_btn);
			playImageButtonCurrentState = true;
		}
	}

	private boolean isPause = false;

	/**
	 * fillAfter keeps the arrow turned 180 degrees after the animation, and collapse turns it from
	 * -180 back to 0. isShowUnitSelectView records which state the selector is in for the click
	 * toggles.
	 */
	private void expandSelectLesson() {
		Animation arrowAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		arrowAnim.setDuration(300);
		arrowAnim.setFillAfter(true);
		selectUnitTypeImg.startAnimation(arrowAnim);
		selectUnitLevelView.expand();
		selectUnitMask.setVisibility(View.VISIBLE);
		isShowUnitSelectView = true;
	}

	private void collapseSelectLesson() {
		Animation arrowAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		arrowAnim.setDuration(300);
		arrowAnim.setFillAfter(true);
		selectUnitTypeImg.startAnimation(arrowAnim);
		selectUnitLevelView.collapse();
		selectUnitMask.setVisibility(View.GONE);
		isShowUnitSelectView = false;
	}

	/**
	 * Builds a new dialog on each call. The first listener closes the whole activity and the
	 * second only dismisses the dialog.
	 */
	private void showNoSpaceDialog() {
		mNoSpaceErrorDialog = DialogFactory.createSingleAlertDialog(this,
				getString(R.string.down_no_space_error), new DialogCallbacks.ConfirmListener() {
					@Override
					public void onClick() {
						ParentWordListActivity.this.finish();
					}
				}, new DialogCallbacks.ConfirmListener() {
					@Override
					public void onClick() {
						mNoSpaceErrorDialog.dismiss();
					}
				}, false);
		mNoSpaceErrorDialog.setDismissible(true);
		if (!mNoSpaceErrorDialog.isShowing()) {
			mNoSpaceErrorDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes this activity as a CacheResource observer and unregisters the same three event
		// types registered in onCreate.
		super.onDestroy();
		CacheResource.getInstance().clearResourcesObserver(this);
		EventBus.unregister(1031, this);
		EventBus.unregister(1036, this);
		EventBus.unregister(1038, this);
	}
}
