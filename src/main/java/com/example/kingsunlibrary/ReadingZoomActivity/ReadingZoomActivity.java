/*
 * Shows a book's pages in a swipeable pager and plays their recorded sentences, with four play
 * modes, a speed choice, per-sentence translations, a catalogue popup and a limit on how far
 * non-VIP readers may go. Nothing is built in onCreate: the layout, adapter and handler are set up
 * only when a sticky FirstEventMsg reaches onMessageEvent, which runs getData, createHandler and
 * initialize in that order. The Handler is the hub: the pager adapter receives it, and its
 * branches turn pages, start reading on the shown PageLayoutZoom and record the repeat range.
 * Repeat-range state is held in static fields here, in ReadingPagerAdapterZoom and in
 * PageLayoutZoom, so onDestroy and the mode switches clear all of them together.
 */
package com.example.kingsunlibrary.ReadingZoomActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kingsunlibrary.Base.BaseActivity;
import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.LibMain.bean.DialogButtonConfig;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.ReadingZoomActivity.adapter.CourseCatalogueAdapterZoom;
import com.example.kingsunlibrary.ReadingZoomActivity.adapter.ReadingPagerAdapterZoom;
import com.example.kingsunlibrary.ReadingZoomActivity.adapter.ReadingViewPager;
import com.example.kingsunlibrary.ReadingZoomActivity.adapter.SpeedRateAdapter;
import com.example.kingsunlibrary.Widget.PageLayoutZoom;
import com.example.kingsunlibrary.Widget.PopWindowSpeedRateList;
import com.example.kingsunlibrary.application.Kingsun;
import com.example.kingsunlibrary.dao.Catalogue;
import com.example.kingsunlibrary.dao.PointreadPageTranslate;
import com.example.kingsunlibrary.dao.PointreadReciteTranslate;
import com.example.kingsunlibrary.eventbus.FirstEventMsg;
import com.example.kingsunlibrary.percent.PerRelativeLayout;
import com.example.kingsunlibrary.utils.Configure;
import com.example.kingsunlibrary.utils.DialogUtil;
import com.example.kingsunlibrary.utils.HandlerStrings;
import com.example.kingsunlibrary.utils.JsonOperate;
import com.example.kingsunlibrary.utils.MediaPlayerUtil;
import com.example.kingsunlibrary.utils.PayUtils;
import com.example.kingsunlibrary.utils.PointreadJsonOperate;
import com.example.kingsunlibrary.utils.ResolutionUtil;
import com.example.kingsunlibrary.utils.StatusBarUtils;
import com.example.kingsunlibrary.utils.Toast_Util;
import com.example.kingsunlibrary.utils.Util;
import com.peldevia.paypkg.cipher.AppCipher;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

@SuppressLint("NewApi")
public class ReadingZoomActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener,ReadingPagerAdapterZoom.OnTurnPageChangeListener{
	RelativeLayout show_layout;
	PopupWindow popupWindowfourMode;
	PerRelativeLayout rl_catalog_layout;
	PerRelativeLayout rl_reading_bottomBar;
	private PerRelativeLayout rl_reading_bottom_mode;
	private PerRelativeLayout rl_reading_topBar;
	private final String TAG = "ReadingActivity";
	private long startMills;
	private TextView switchMode;
	private TextView space;
	private ReadingViewPager readingPage;
	private ReadingPagerAdapterZoom adapter;
	private ImageButton back, playAll, ib_show_redFrame, ib_four_mode;
	private TextView title, four_mode_title;
	private PageLayoutZoom currentPage;
	private Handler handler;
	private List<Catalogue.CatalogBean> stairs;// 章节信息
	private Catalogue.CatalogBean stair;
	private Catalogue.CatalogBean.ConfiglistBean secondary;// 节次信息
	/**
	 * Book page numbers that pager item 0 and the range end stand for; throughout, a pager index
	 * is a book page minus startPage, so with startPage 10 book page 14 is item 4.
	 */
	int startPage,endPage;
	/**
	 * Read from the "readingMode" preference in initialize; only the page-advance handler branch
	 * tests it, where 0 loops within the current unit or section and anything else moves on page
	 * by page.
	 */
	private int mode = 1;// 0为单页循环，1为连续播放
	/**
	 * Static so it survives page changes: 0 means each newly shown page gets choose_red_show true,
	 * 1 means false; the frame button toggles it.
	 */
	public static int red_mode = 0;//红框模式
	/**
	 * Cycled by fourModeClick in the order 0, 1, 2, 3, 0; play clicks and the page handlers branch
	 * on it, and value 3 keeps the page-change reset from wiping a repeat range.
	 */
	public static int four_mode = 0;//表示四种模式；0:连续 1:单元循环 2:单句循环 3:复读
	private TimerTask task;
	private Timer timer;
	/**
	 * Set to the shown item when unit-loop mode is chosen; nothing else here reads it.
	 */
	private int repeat_currentNum = -1;
	/**
	 * Pager index last handed to fuduReading by the AUTO_READING_FUDU_AREA branch.
	 */
	private int currentFuDuPage = -1;//当前复读页码
	/**
	 * Set with currentFDOncePosition by the ONCE_PAGE_FUDU branch so the next repeat start can
	 * resume on that page and sentence; -1 means nothing to resume.
	 */
	private int currentFDOnecePage = -1;//当前复读第一句位于的页码
	private int currentFDOncePosition = -1;//当前复读第一句位于的position
	/**
	 * True makes the next repeat start at firstFuDuPage; ONCE_PAGE_FUDU sets it false and the
	 * resume path sets it back to true after use.
	 */
	public boolean FirstOrCurrentPage = true;
	/**
	 * popupWindow holds whichever repeat hint is showing; each show method overwrites it, so only
	 * the latest hint can be dismissed through it.
	 */
	private PopupWindow popupWindow,popupWindow1;
	private PopupWindow mPopWindow;
	/**
	 * Static repeat range: pager index and sentence index of the chosen first and last sentences,
	 * all -1 until picked; they are passed to fuduReading together on every repeat step.
	 */
	public static int firstPosition = -1;
	public static int endPosition = -1;
	public static int firstFuDuPage = -1;
	public static int endFuDuPage = -1;
	
	public static int position = -1;
	public static String PchKey = "YOUR_PCH_KEY";
	float downX,downY;
	public static DialogButtonConfig firstdialogConfig;
	public static DialogButtonConfig endDialogButtonConfig;
	
	/**
	 * Last pager index a non-VIP reader may view, computed in getData from the free unit count; it
	 * stays 0 when the count is 0.
	 */
	int freePageEnd=0;
	/**
	 * Loaded from reciteTranslate.json in initialize; it may be null, which showTranslate checks.
	 */
	private List<PointreadPageTranslate> pageTranslates;
	TextView tv_translate;
	
	//倍数
	private PopWindowSpeedRateList mPopWindowSpeedRateList;
	private PerRelativeLayout mRl_speedRate;
	private TextView mTv_speedRate;
	
	/**
	 * Set by initialize when the opening page lies past the free range; onCreate then skips the
	 * guide page so it does not stack on the pay dialog.
	 */
	boolean isFirstGoPay=false;
	
	/**
	 * Static, so the 500 ms double-tap guard in onDoubClick is shared by every instance.
	 */
	public static long lastTime;

	private List<String> modeStrs;
	
	Activity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reading);
		StatusBarUtils.with(this).setColor(getResources().getColor(R.color.color_dialog_cyan))
		.init();
		mActivity=this;
		// The activity is registered with the application's list before any content exists;
		// initialize registers it again each time it runs.
		Kingsun.addActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// EventBus delivers an already posted sticky FirstEventMsg during register, so by the next
		// line initialize may already have run and set isFirstGoPay.
		EventBus.getDefault().register(this);
		
		Boolean lingdao=Util.sharePreGetBoolean(this, "lingdao");
		// The guide page is shown only when no pay dialog came up and the "lingdao" preference is
		// not true; a missing preference (null) counts as not true.
		if(isFirstGoPay
				||(lingdao!=null&&lingdao))
		{
		}else
		{
			DialogUtil.createLingDaoYe(this);
		}
	
	}

	/**
	 * Sticky delivery means a message posted before this activity registered still arrives.
	 * afterClick posts a new sticky message from the main thread, so this runs again at once and
	 * rebuilds handler, adapter and listeners for the chosen section.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEvent(FirstEventMsg event) {
		// Order matters: initialize builds the adapter with the handler field and reads stair,
		// secondary and startPage, so getData and createHandler must come first.
		getData(event);
		createHandler();
		initialize();	

	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Clears the decrypted path kept under the "diandu" key before the rest of teardown.
		AppCipher.clearDecryptedPath("diandu");
		super.onDestroy();
		// These fields are static and outlive the activity, so they are put back to their start
		// values here; otherwise the next opened book would begin in the old mode and repeat
		// range.
		red_mode = 0;
		four_mode = 0;
		position = -1;
		repeat_currentNum = -1;
		endFuDuPage = -1;
		firstFuDuPage = -1;
		
		endPosition = -1;
		firstPosition = -1;
		firstdialogConfig=null;
		endDialogButtonConfig=null;
		currentFuDuPage = -1;
		ReadingPagerAdapterZoom.firstFuDuPage = -1 ;
		ReadingPagerAdapterZoom.firstPosition = -1 ;
		ReadingPagerAdapterZoom.endFuDuPage = -1 ;
		ReadingPagerAdapterZoom.endPosition = -1 ;
		// The page view's per-page repeat flags are reset too, in case the same view is reached
		// again through the shared statics.
		if(currentPage != null){
			currentPage.choose_red_show = true;
			currentPage.showEndPopupWindow = true;
			currentPage.firstdialogConfig = null;//前面找到的声明的第一句
			currentPage.endDialogButtonConfig = null;
			currentPage.tag_FUdu =false;
			currentPage.removeAll = false;
			currentPage.currentFUDUpage = -1;
			currentPage.firstFuDuPage = -1;
			currentPage.endFuDuPage = -1;
			currentPage.red_state = true;
			currentPage.showEndPopupWindow = true;
			currentPage.fuduState = false;
			currentPage.FirstOrCurrentPage = true;
			currentPage.redOrblue = true;
		}
		// Puts the stored play mode back to 1 (page by page) for the next opening.
		Util.sharePreSaveInteger(this,"readingMode", 1);
		EventBus.getDefault().unregister(this);
		// Runs after unregister; it stops audio and, if playing, clears the queued reading
		// messages.
		resetAutoPlay();
	}
	
	private void initialize() {
		modeStrs = Arrays.asList(getResources().getStringArray(R.array.reading_module));
		// Mode comes from preferences, not from the mode buttons; onDestroy always writes 1 back.
		mode = Util.sharePreGetInteger(ReadingZoomActivity.this, "readingMode");
		
		rl_reading_topBar = (PerRelativeLayout) findViewById(R.id.rl_reading_topBar);
		back = (ImageButton) findViewById(R.id.ib_reading_back);
		title = (TextView) findViewById(R.id.tv_reading_title);
		readingPage = (ReadingViewPager) findViewById(R.id.rvp_reading_page);
		tv_translate = (TextView) findViewById(R.id.tv_translate);
		
		// num becomes the book page to open: the section's starting page when a section was
		// chosen, else the unit's.
		int num = 0;
		Catalogue catalogue = LibMainActivity.catalogue;
		if (secondary == null) {
			//判断vip
			Boolean IsVip = catalogue.IsVip;
			
			num = stair.getStartingPage();
			
			// Non-VIP readers get the pay dialog when the opening page lies past freePageEnd; with
			// startPage 10, freePageEnd 29 and a unit starting on page 45, 35 > 29 shows it. The
			// page still opens; onPageSelected enforces the limit on later moves.
			if(!IsVip){
				if((freePageEnd)<(stair.getStartingPage()-startPage)){
					DialogUtil.createGoPayDialog(ReadingZoomActivity.this);
					isFirstGoPay = true;
				}
			}
		} else {//拿到二级标题
			num = secondary.getStartingPage();
			
			if(!catalogue.IsVip){
				 if(freePageEnd<(secondary.getStartingPage()-startPage)){
					 DialogUtil.createGoPayDialog(ReadingZoomActivity.this);
					 isFirstGoPay=true;
				}
			}
		}
		

		
		Kingsun.addActivity(this);

		// The adapter gets the handler so its pages can send messages back to the branches in
		// createHandler.
		adapter = new ReadingPagerAdapterZoom(mActivity, readingPage, startPage, endPage,handler);
		
		readingPage.setAdapter(adapter);

		// Converts the book page to a pager index, e.g. page 14 with startPage 10 gives item 4;
		// false skips the scroll animation.
		readingPage.setCurrentItem(num - startPage, false);// 默认显示的页码
		
		playAll = (ImageButton) findViewById(R.id.ib_reading_play1);
		ib_show_redFrame = (ImageButton) findViewById(R.id.ib_show_redFrame);
		ib_four_mode = (ImageButton) findViewById(R.id.ib_four_mode);
		four_mode_title = (TextView) findViewById(R.id.four_mode_title);
		rl_reading_bottom_mode = (PerRelativeLayout) findViewById(R.id.rl_reading_bottom_mode);
		
		//倍数		
		mRl_speedRate = (PerRelativeLayout) findViewById(R.id.rl_speedRate);
		mTv_speedRate = (TextView) findViewById(R.id.tv_speedRate);
		
		readingPage.getCurrentItem();
		ResolutionUtil resolutionUtil = new ResolutionUtil(ReadingZoomActivity.this);
		  
		boolean ifWidthScaleMIn = resolutionUtil.ifWidthScaleMIn();
		// When the width scale is not the smaller one, the pager is narrowed to a width derived
		// from the height scale, centred and pushed down by the page top margin, so the page keeps
		// its proportions.
		if (ifWidthScaleMIn) {
		} else {
			int pageWidthByHeightScale = resolutionUtil.getPageWidthByHeightScale();
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					pageWidthByHeightScale, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.topMargin = resolutionUtil.getPageTopMargin();
			readingPage.setLayoutParams(layoutParams);
		}
		
		back.setOnClickListener(this);
		// The Boolean tag is the play flag read by every branch that casts playAll.getTag(); it
		// must be set before the first such cast or unboxing a null tag would throw.
		playAll.setTag(false);
		playAll.setOnClickListener(this);
		ib_show_redFrame.setOnClickListener(this);
		readingPage.setOnPageChangeListener(this);

		// The title shows the unit's title alone, or the unit and section titles joined by
		// Util.organizeTitle.
		if (secondary == null) {//暂无二级标题的时候逻辑处理
			title.setText(stair.getFirstTitle());
			
		} else {
			//存在二级标题
			title.setText(Util.organizeTitle(stair.getFirstTitle(), secondary.getSecondTitle()));
			
		}
		title.setOnClickListener(this);
		
		readingPage.setOnTouchListener(this);
		
		ib_four_mode.setOnClickListener(this);
		four_mode_title.setOnClickListener(this);
		adapter.setOnTurnPageChangeListener(this);
		//倍数
		mRl_speedRate.setOnClickListener(this);
		
		rl_reading_bottomBar = (PerRelativeLayout) findViewById(R.id.rl_reading_bottomBar);
		// When the bottom bar's layout changes, a showing repeat hint is dismissed and shown again
		// so it stays anchored above the mode title.
		rl_reading_bottomBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
		        if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();//关闭      
					popupWindow.showAsDropDown(four_mode_title, 0, (int) (-1.8*four_mode_title.getHeight()));//重新显示
				}
			}});
		
		//读取语音对应的翻译
		String currCoursePath = Util.sharePreGet(mActivity,"currCoursePath");
		pageTranslates = PointreadJsonOperate.getPageTranslates(currCoursePath+File.separator+"reciteTranslate.json");
	}
	
	private void createHandler() {
		// A new Handler is built on each FirstEventMsg; messages queued on an earlier one are not
		// moved over.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// First repeat sentence picked: arg1 is its sentence index on the shown page. The
				// hint is closed, the range start is stored here and in the adapter so pages built
				// after a turn get it, and the next hint is shown only if the page still allows
				// it.
				case HandlerStrings.REMENBER_FIRST_POSITION:
					if (popupWindow!=null&&popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					if (currentPage!=null) {
						currentPage.choose_red_show = true;
						currentPage.invalidate();//重画
					}
					
					firstFuDuPage = readingPage.getCurrentItem();
					firstPosition = msg.arg1;
					
					adapter.setStartConfig(firstFuDuPage,firstPosition);//翻页后调用下面进行重设
					
					if (currentPage.showEndPopupWindow) {
						showPopupWindowEnd();
					}
					
					position = readingPage.getCurrentItem();
					break;
					
				// Last repeat sentence picked: the shown page and arg1 close the range, play is
				// enabled again (fourModeClick disabled it) and the range end is given to the
				// adapter.
				case HandlerStrings.REMENBER_SECOND_POSITION:
					//第二句
					
					endFuDuPage = readingPage.getCurrentItem();
					endPosition = msg.arg1;
					DialogButtonConfig endConfig = (DialogButtonConfig) msg.obj;
					
					playAll.setEnabled(true);
					
					adapter.setEndConfig(endFuDuPage,endPosition);//翻页后调用下面进行重设
					
					//删除相应的PopupWindow
					if (popupWindow!=null&&popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					break;
					
				// Records the shown page and its current sentence index so the next repeat start
				// resumes there instead of at the range start.
				case HandlerStrings.ONCE_PAGE_FUDU:
					View view_FDOnce = readingPage.findViewById(readingPage.getCurrentItem());
					if(view_FDOnce != null){
						currentPage = (PageLayoutZoom) view_FDOnce.getTag();// 获取当前显示内容
					}
					currentFDOncePosition = currentPage.index;
					FirstOrCurrentPage = false;
					currentFDOnecePage = readingPage.getCurrentItem();
					break;
					
				// Queued by onPageSelected one second after a page turn; the shown page is looked
				// up again because the view may differ from when the message was queued.
				case HandlerStrings.AUTO_READING_ALL_PAGE:
						View view = readingPage.findViewById(readingPage.getCurrentItem());
						if(view != null){
							currentPage = (PageLayoutZoom) view.getTag();// 获取当前显示内容
						}
						if(currentPage != null){
							currentPage.removeFrame2();
							currentPage.autoReading();
							showTranslate();
						}
					break;
					
				// Moves to the next page for continuous reading, only while the shown item is
				// below freePageEnd or the reader is VIP; otherwise playback stops and the pay
				// dialog opens.
				case 1048580:
					//多页换页自动播放
					if (readingPage.getCurrentItem()<freePageEnd
							||LibMainActivity.catalogue.IsVip) {
						// Loop mode without a section wraps inside the unit: with startPage 10 and
						// a unit on pages 14-16, item 6 (page 16) fails 16 < 16, so it jumps back
						// to item 4 (page 14). On the last pager item no turn is made and the same
						// page is read again.
						if (mode == 0) {//单页循环
							if (secondary == null) {//只有一级标题
								if (readingPage.getCurrentItem() < adapter
										.getCount() - 1) {
									if (readingPage.getCurrentItem() + startPage < stair.getEndingPage())// 是否越本一级目录
										readingPage.setCurrentItem(readingPage.getCurrentItem() + 1, true);
									else
										readingPage.setCurrentItem(stair.getStartingPage()-startPage, true);
								}
								// Reading restarts one second later, leaving the page-turn
								// animation time to finish.
								final Handler delayHandler = new Handler();
								delayHandler.postDelayed(new Runnable(){

									@Override
									public void run() {
										playAll.setBackgroundResource(R.drawable.bg_button_play);
										currentPage.autoReading();
									}}, 1000);
								
							} else if(secondary!=null){
								// With a section, the section's ending page bounds the loop,
								// counted from the first unit's starting page.
								int num = readingPage.getCurrentItem();
								
								if (stairs.get(0).getStartingPage() + num < secondary.getEndingPage()) // 页码加一
									readingPage.setCurrentItem(readingPage.getCurrentItem() + 1, true);
								else
									readingPage.setCurrentItem(secondary.getStartingPage()-startPage, true);

								
								final Handler delayHandler = new Handler();
								delayHandler.postDelayed(new Runnable(){

									@Override
									public void run() {
										playAll.setBackgroundResource(R.drawable.bg_button_play);
										currentPage.autoReading();
									}}, 1000);
							}
						} else {//连续播放
							// Page-by-page mode stops on the last pager item instead of wrapping.
							if (readingPage.getCurrentItem() < adapter
									.getCount() - 1) {
								readingPage.setCurrentItem(
										readingPage.getCurrentItem() + 1, true);

								final Handler delayHandler = new Handler();
								delayHandler.postDelayed(new Runnable(){

									@Override
									public void run() {
										playAll.setBackgroundResource(R.drawable.bg_button_play);
										currentPage.autoReading();
									}}, 1000);
							} else{
								resetAutoPlay();
							}
						} 
					}else{
						resetAutoPlay();
						DialogUtil.createGoPayDialog(mActivity);
					}
					break;
				case 1048646:
					// Shows a simple dialog with the message text and passes the handler so the
					// dialog can send messages back.
					DialogUtil.createSimpleDialog(ReadingZoomActivity.this, (String)msg.obj,handler);
					break;
					
				// Repeat range spans pages: before endFuDuPage it moves one page on and continues
				// there; at or past it, it goes back to firstFuDuPage and restarts after one
				// second. With range pages 3 to 5, item 5 jumps back to item 3.
				case HandlerStrings.FUDU_TURN_PAGE://复读换页
					PageLayoutZoom.fuduState = true;
					//currentFuDuPage记录当前复读的页码
					if (readingPage.getCurrentItem()<endFuDuPage) {
						int i = readingPage.getCurrentItem() + 1;
						readingPage.setCurrentItem(i, true);
						currentPage.fuduReading(firstPosition, endPosition, firstFuDuPage,endFuDuPage, i);
					}else {
						readingPage.setCurrentItem(firstFuDuPage, true);
						Handler handlerJump = new Handler();
						handlerJump.postDelayed(new Runnable(){
							@Override
							public void run() {
								currentPage.fuduReading(firstPosition, endPosition, firstFuDuPage, endFuDuPage, firstFuDuPage);
							}}, 1000);
						
					}		
					break;
				// Starts or continues repeat reading on the page now shown, and records that page
				// as currentFuDuPage.
				case HandlerStrings.AUTO_READING_FUDU_AREA:
					View viewFuDu = readingPage.findViewById(readingPage.getCurrentItem());
					if(viewFuDu != null){
						currentPage = (PageLayoutZoom) viewFuDu.getTag();// 获取当前显示内容
					}
					if (currentPage != null) {
						//currentFuDuPage记录当前复读的页码
						currentFuDuPage = readingPage.getCurrentItem();
						currentPage.fuduReading(firstPosition, endPosition, firstFuDuPage,
								endFuDuPage, currentFuDuPage);
						showTranslate();
					}
					break;
				// Single-sentence mode moved past the page's last sentence: the next page is shown
				// and starts from sentence 0; on the last pager item playback stops instead.
				case HandlerStrings.NEXT_PAGE_FUDU://单句翻页后自动播放;
					if (readingPage.getCurrentItem() < adapter
							.getCount() - 1) {
						readingPage.setCurrentItem(
									readingPage.getCurrentItem() + 1, true);

						//获取新的当前页
						View pageView = readingPage.findViewById(readingPage.getCurrentItem());
						if(pageView != null){
							currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
						}
						if(currentPage != null){
							currentPage.index = 0;
							currentPage.danju();
							showTranslate();
						}
					}else{
						
						resetAutoPlay();
					}
					break;
				// Only switches the play button to its paused image; the play flag and queued
				// messages are left untouched.
				case HandlerStrings.TO_MAKE_IMAGEBUTTON_PAUSE:
					playAll.setBackgroundResource(R.drawable.bg_button_pause); 
					break;
				// Both branches show the button as paused; this one also clears the play flag.
				case HandlerStrings.INTERRUPT_READING_ALL_PAGE:
					playAll.setBackgroundResource(R.drawable.bg_button_pause); 
					// This clears the playing flag and drops queued page and repeat playback.
					// TO_START_DUJUFUDU below cancels the same messages but leaves the flag set.
					if ((boolean)playAll.getTag()) {
						playAll.setTag(false);
						handler.removeMessages(HandlerStrings.AUTO_READING_ALL_PAGE);
						handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
						handler.removeMessages(HandlerStrings.AUTO_READING_FUDU_AREA);
					}
					break;
				// Opens payment and stops playback.
				case 1048864://付费
					PayUtils.goPay();
					resetAutoPlay();
					break;
				// Cancels queued page reading and repeat messages while the play flag is set,
				// without changing the flag or the button.
				case HandlerStrings.TO_START_DUJUFUDU:
					if ((boolean)playAll.getTag()) {
						handler.removeMessages(HandlerStrings.AUTO_READING_ALL_PAGE);
						handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
						handler.removeMessages(HandlerStrings.AUTO_READING_FUDU_AREA);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Registers a callback on the shown page so each sentence played writes its Chinese
	 * translation into tv_translate.
	 */
	public void showTranslate(){
		if(currentPage!=null){
			currentPage.setTranslateText(new PageLayoutZoom.TranslateText() {
								@Override
				public void doShowPosition(int position) {
									// Book page = pager index + startPage; the matching entry is
									// found with indexOf, so it relies on PointreadPageTranslate
									// equality for an instance built from the page number alone.
									int pageIndex = readingPage.getCurrentItem()+startPage;
									if(pageTranslates!=null){
										int indexOf = pageTranslates.indexOf(new PointreadPageTranslate(pageIndex));
										if(indexOf!=-1){
											List<PointreadReciteTranslate> reciteTranslates = pageTranslates.get(indexOf).getReciteTranslates();
											// A sentence index with no translation leaves the
											// previous text showing.
											if(reciteTranslates!=null&&position<reciteTranslates.size()){
												PointreadReciteTranslate pointreadReciteTranslate = pageTranslates.get(indexOf).getReciteTranslates().get(position);
												String chineseText = pointreadReciteTranslate.getChineseText();
								tv_translate.setText(chineseText);
												tv_translate.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			});
		}
	}
	/** 获取传递过来的数据 */
	private void getData(FirstEventMsg msg) {
		stairs = msg.getStairs();
		stair = msg.getStair();
		secondary = msg.getSecondary();
		startPage = msg.getsPage();
		endPage = msg.getePage();
		//vip：根据免费单元数计算最后一个免费页
		int vipLimit = LibMainActivity.catalogue.MaxUserUinitNum;
		if(vipLimit==0){
			freePageEnd = 0;
		}else{
			Catalogue catalogue = LibMainActivity.catalogue;
			int sumConfiglist = 0;
			for(int i=0;i<catalogue.getCatalog().size();i++){
				Catalogue.CatalogBean catalogBean = catalogue.getCatalog().get(i);
				int size = catalogBean.getConfiglist().size();
				sumConfiglist+=size;
				if(sumConfiglist>vipLimit){
					int i2 = sumConfiglist-vipLimit;
					int size4 = size;
					Catalogue.CatalogBean.ConfiglistBean configlistBean = catalogBean.getConfiglist().get(size4-i2);
					freePageEnd = configlistBean.getStartingPage()-catalogue.getCatalog().get(0).getStartingPage()-1;
					break;
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every click enables play before the branch runs, whatever mode is active.
		playAll.setEnabled(true);
		int id = v.getId();
		if(id==R.id.rl_speedRate){
			setRate();
		}else if (id == R.id.ib_reading_back) {
			MediaPlayerUtil.stop();
			finish();
		} else if (id == R.id.tv_reading_title){  
			touch();
			showMuLuCeHua();
		}else if (id == R.id.ib_reading_play1) {
			// onDoubClick drops taps within 500 ms of the last one; the tap still counts and
			// restarts the window.
			if (onDoubClick()) {
				Log.e("four_mode", "four_mode "+four_mode);
				boolean isFlag = (boolean) v.getTag();
				// Flag false means starting: hints are closed, the flag is set, and the branch
				// below is picked by four_mode.
				if (!isFlag) {
					if (popupWindow!=null&&popupWindow.isShowing()) {
						popupWindow.dismiss();
						
					}
					if (popupWindow1!=null&&popupWindow1.isShowing()) {
						popupWindow1.dismiss();
						
					}
					v.setTag(true);
					v.setBackgroundResource(R.drawable.bg_button_play); 
					// Repeat start: audio stops, frames are cleared and the frame colour follows
					// red_mode; the page is moved first and reading begins half a second later,
					// once the pager has settled.
					if (3==four_mode) {//系统复读
						View pageView = readingPage.findViewById(readingPage.getCurrentItem());
						if(pageView != null){
							currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
						}
						MediaPlayerUtil.stop();
						if(currentPage!=null){
							showTranslate();
							currentPage.removeFrame();
							if (red_mode==0) {
								currentPage.choose_red_show = true;
								currentPage.invalidate();
							}else {
								currentPage.choose_red_show = false;
								currentPage.invalidate();
							}
							currentPage.removeAll = true;
							currentPage.tag_FUdu = false;
							currentPage.choose_again_kaishi = false;
							showPopupWindowBeginFUDU();//提示开始复读
							currentPage.showEndPopupWindow = false;
							// FirstOrCurrentPage true means repeat starts from the chosen first
							// page. Otherwise it resumes at the page and sentence recorded by the
							// ONCE_PAGE_FUDU branch. Those are cleared after use so the next start goes
							// back to the first page.
							if (FirstOrCurrentPage) {
								readingPage.setCurrentItem(firstFuDuPage,true);
								final Handler handlerFuDu_ = new Handler();
								handlerFuDu_.postDelayed(new Runnable(){

									@Override
									public void run() {
										currentPage.fuduReading(firstPosition, endPosition,
												firstFuDuPage, endFuDuPage, firstFuDuPage);
									}}, 500);
							}else if (currentFDOnecePage!=-1) {
								readingPage.setCurrentItem(currentFDOnecePage,true);
								final Handler handlerFuDu_ = new Handler();
								handlerFuDu_.postDelayed(new Runnable(){

									@Override
									public void run() {
										currentPage.index = currentFDOncePosition;
										currentPage.fuduReading(firstPosition, endPosition,
												firstFuDuPage, endFuDuPage, currentFDOnecePage);
										currentFDOncePosition = -1;
										currentFDOnecePage = -1;
										FirstOrCurrentPage = true;
									}}, 500);
							}
							// Set at once, before the delayed start has run.
							currentPage.forSingle = true;
							currentPage.fuduState = true;
						}
						
					}else if (2==four_mode) {//单句循环
						View pageView = readingPage.findViewById(readingPage.getCurrentItem());
						if(pageView != null){
							currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
						}
						if(currentPage!=null){
							showTranslate();
							if (red_mode==0) {
								currentPage.choose_red_show = true;
								currentPage.invalidate();
							}else {
								currentPage.choose_red_show = false;
								currentPage.invalidate();
							}
                            currentPage.index=0;
							currentPage.danju();
						}
					}else {//连续播放和单元循环
						View pageView = readingPage.findViewById(readingPage.getCurrentItem());
						if(pageView != null){
							currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
						}
						if(currentPage!=null){
							showTranslate();
							if (red_mode==0) {
								currentPage.choose_red_show = true;
								currentPage.invalidate();
							}else {
								currentPage.choose_red_show = false;
								currentPage.invalidate();
								
							}
							currentPage.reset();
							currentPage.autoReading();
						}
					}
					
				} else {
					// Stopping: the toast is shown except in single-sentence mode; the flag is
					// cleared, audio stops and queued reading and repeat messages are dropped.
					if (2!=four_mode) {
						
						Toast_Util.ToastString(mActivity, "停止",160);
					}
					v.setTag(false);
					v.setBackgroundResource(R.drawable.bg_button_pause); 
					handler.removeMessages(HandlerStrings.AUTO_READING_ALL_PAGE);
					handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
					
					MediaPlayerUtil.stop();
					// Assumes a page was already looked up, since currentPage is not checked here.
					currentPage.removeFrame();
					
					handler.removeMessages(HandlerStrings.AUTO_READING_FUDU_AREA);
					
				}
			}
		}else if (id == R.id.tv_show_redFrame||id == R.id.ib_show_redFrame) {
			View pageView = readingPage.findViewById(readingPage.getCurrentItem());
			if(pageView != null){
				currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
			}
			
			// Toggles red_mode and the button image; redOrblue on the page goes to false when
			// switching to mode 1 and back to true for 0.
			if (red_mode==0) {
				if (currentPage!=null) {
					currentPage.redOrblue = false;
					currentPage.removeFrame2();
					currentPage.invalidate();
				}
				red_mode = 1 ;
				ib_show_redFrame.setBackgroundResource(R.drawable.choose_false);
			}else {
				if (currentPage!=null) {
					currentPage.redOrblue = true;
					currentPage.removeFrame2();
					currentPage.invalidate();
				}
				
				red_mode = 0 ;
				ib_show_redFrame.setBackgroundResource(R.drawable.choose_true);
			}
		}else if (id ==  R.id.four_mode_title || id == R.id.ib_four_mode) {
			fourModeClick(four_mode);
			

		}
	
	}

	/**
	 * Advances the mode from currentMode to the next: continuous to unit loop to single-sentence
	 * loop to repeat and back to continuous, changing icon and title each time.
	 */
	private void fourModeClick(int currentMode) {
		switch (currentMode) {
		case 0://单页循环
			four_mode = 1;
			repeat_currentNum  = readingPage.getCurrentItem();
			// Unit loop is the only mode that sets mode to 0, so the page-advance branch wraps
			// within the unit.
			mode = 0;
			ib_four_mode.setImageResource(R.drawable.danyuanxunhuan);
			four_mode_title.setText(R.string.danyuanxunhuan);
			
			
			break;

		case 1://单句循环 
			four_mode = 2;
			mode = 1;
			ib_four_mode.setImageResource(R.drawable.danjuxunhuan);
			
			// If playback is on, the shown page switches straight into single-sentence reading.
			if ((boolean)playAll.getTag()) {
				View pageView = readingPage.findViewById(readingPage.getCurrentItem());
				if(pageView != null){
					currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
					currentPage.danju();
				}
			}
			four_mode_title.setText(R.string.danjuxunhuan);
			break;

		// Entering repeat clears the old range except firstFuDuPage, stops audio and queued page
		// reading, and clears frames on the shown page.
		case 2://系统复读
			four_mode = 3;
			MediaPlayerUtil.stop();
			firstPosition = -1;//开始数字
			endPosition = -1;//结束数字
			endFuDuPage = -1;//末页
			currentFuDuPage = -1;//当前页
			playAll.setBackgroundResource(R.drawable.bg_button_pause); 
			
			handler.removeMessages(HandlerStrings.AUTO_READING_ALL_PAGE);
			handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
			View pageView = readingPage.findViewById(readingPage.getCurrentItem());
			currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
			
			if (currentPage != null) {
				currentPage.showEndPopupWindow = true;
				currentPage.removeFrame();
			}
			// In repeat mode, play stays disabled until the end sentence is picked. The REMENBER_SECOND_POSITION
			// handler branch re-enables it.
			playAll.setEnabled(false);
			four_mode_title.setText(R.string.fudu);
			ib_four_mode.setImageResource(R.drawable.fudu);
			//显示提示
			showPopupWindowStart();
			break;

		// Leaving repeat clears the range in this class, the adapter and the page statics.
		case 3://点击返回连续模式
			if (popupWindow!=null&&popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			four_mode = 0;
			firstdialogConfig=null;
			endDialogButtonConfig=null;
			handler.removeMessages(HandlerStrings.AUTO_READING_FUDU_AREA);
			handler.removeMessages(HandlerStrings.FUDU_TURN_PAGE);
			// The flag is set true so resetAutoPlay below takes its full branch and clears the
			// flag, the button and the queued messages; that call happens only when a page is
			// known.
			playAll.setTag(true);
			//之前的参数进行重置
			firstFuDuPage = -1;
			endFuDuPage = -1;
			adapter.firstFuDuPage = -1;
			adapter.firstPosition = -1;
			
			PageLayoutZoom.firPos = -1;
			PageLayoutZoom.endPos = -1;
			
			if (currentPage!=null) {
				currentPage.endPosition = -1;
				currentPage.firstPosition = -1;
				
				currentPage.showEndPopupWindow = true;
				currentPage.firstdialogConfig = null;//前面找到的声明的第一句
				currentPage.endDialogButtonConfig = null;
				currentPage.tag_FUdu =false;
				currentPage.removeAll = false;
				currentPage.currentFUDUpage = -1;
				currentPage.firstFuDuPage = -1;
				currentPage.endFuDuPage = -1;
				currentPage.red_state = true;
				currentPage.showEndPopupWindow = true;
				currentPage.fuduState = false;
				currentPage.FirstOrCurrentPage = true;
				
				resetAutoPlay();
			}
			
			playAll.setEnabled(true);
			mode = 1;
			
			
			ib_four_mode.setImageResource(R.drawable.lianxu);
			four_mode_title.setText(R.string.lianxu);
			break;

		default:
			break;
		}
	}

	/**播放倍数popupwindow*/
	private void setRate() {
		// A new speed popup is built each time; its list clicks arrive at onItemClick.
		mPopWindowSpeedRateList = new PopWindowSpeedRateList(this);
		ListView listView=(ListView) mPopWindowSpeedRateList.getPopWindowView().findViewById(R.id.list_speed_rate);
		listView.setAdapter(new SpeedRateAdapter(this));
		listView.setOnItemClickListener(this);
		
		mPopWindowSpeedRateList.showAsDropDown(mRl_speedRate, 0, 3);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		//拖动翻页时禁用播放按钮
		if (four_mode!=3) {
			if (state==ViewPager.SCROLL_STATE_DRAGGING) {
				playAll.setEnabled(false);
			}else {
				playAll.setEnabled(true);
			}
		}
		if (state==ViewPager.SCROLL_STATE_DRAGGING) {
			// A drag clears frames on the page being left; findViewById finds the page whose view
			// id equals its pager index.
			currentPage = (PageLayoutZoom) readingPage.findViewById(readingPage.getCurrentItem()).getTag();
			if (currentPage!=null) {
				currentPage.removeFrame();
			}
		}
	}

	@Override
	public void onPageScrolled(int pageIndex, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Dismisses and drops the mode popup if showing.
	 */
	public void touchFourMode() {
		if (popupWindowfourMode!=null&&popupWindowfourMode.isShowing()) {
			popupWindowfourMode.dismiss();
			popupWindowfourMode = null;
			
		} 
	}
	/**
	 * Closes a showing repeat hint and stops playback, e.g. before the catalogue opens.
	 */
	public void touch() {
		if (popupWindow!=null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} 
		
		playAll.setBackgroundResource(R.drawable.bg_button_pause); 
		resetAutoPlay();

	}

	@Override
	public void onPageSelected(int pageIndex) {
		
		// Non-VIP readers cannot stay past freePageEnd: with freePageEnd 29, selecting 30 opens
		// the pay dialog and moves back to 29, and that move calls this method again.
		if (pageIndex>freePageEnd
				&&!LibMainActivity.catalogue.IsVip) {
			DialogUtil.createGoPayDialog(ReadingZoomActivity.this);
			readingPage.setCurrentItem(freePageEnd);
			resetAutoPlay();
		}else{
			// Updates the title and the current section for the new page.
			getTitle(readingPage.getCurrentItem());
			View pageView = readingPage.findViewById(readingPage.getCurrentItem());
			if(pageView != null){
				currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
			}
			if(currentPage!=null){
				currentPage.reset();
				currentPage.invalidate();
				currentPage.removeFrame();
			}
			// Outside repeat mode each page turn drops any half-picked repeat state on the new
			// page and stops the current audio.
			if (four_mode!=3) {
				if (currentPage!=null) {
					currentPage.showEndPopupWindow = true;
					currentPage.firstdialogConfig = null;
					currentPage.endDialogButtonConfig = null;
					currentPage.removeAll = false;
					currentPage.currentFUDUpage = -1;
					currentPage.firstFuDuPage = -1;
					currentPage.endFuDuPage = -1;
					currentPage.red_state = true;
					currentPage.showEndPopupWindow = true;
					currentPage.fuduState = false;
				
					MediaPlayerUtil.stop();
					if ((boolean)(playAll.getTag())) {// 点击的是暂停
						
						playAll.setBackgroundResource(R.drawable.bg_button_pause); 
						handler.removeMessages(HandlerStrings.AUTO_READING_ALL_PAGE);
						handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
						if (currentPage!=null) {
							currentPage.removeFrame();
						}
					}
				}
				
				// If playback was on, reading of the new page is queued for one second later. The
				// AUTO_READING_ALL_PAGE branch then looks up the shown page again.
				if ((boolean)(playAll.getTag())) {
					handler.sendEmptyMessageDelayed(HandlerStrings.AUTO_READING_ALL_PAGE, 1000);
					playAll.setBackgroundResource(R.drawable.bg_button_play); 
				}
			}
			// Stores the shown item in the static position field.
			position  = readingPage.getCurrentItem();
			
			if (currentPage!=null) {
				if (red_mode==0) {
					currentPage.choose_red_show = true;
					currentPage.invalidate();
				}else {
					currentPage.choose_red_show = false;
					currentPage.invalidate();
				}
			}
		}
	}
	
	/**
	 * 提示开始复读popupwindow显示
	 */
	private void showPopupWindowStart() {
		View popupView = LayoutInflater.from(ReadingZoomActivity.this).inflate(R.layout.dialog_load11,null);
		popupWindow = new PopupWindow(popupView);
		
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.update();
		
		popupWindow.showAsDropDown(four_mode_title, 0, (int) (-1.8*four_mode_title.getHeight()));
	}
	
	/**
	 *第一句选择，是否开始复读popupwindow显示
	 */
	private void showPopupWindowEnd() {
		View popupView = LayoutInflater.from(ReadingZoomActivity.this).inflate(R.layout.dialog_load22,null);
		popupWindow = new PopupWindow(popupView);
		
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAsDropDown(four_mode_title, 0, (int) (-1.8*four_mode_title.getHeight()));
	}

	/**
	 *第一句选择和第二句选择后，开始复读popupwindow显示
	 */
	private void showPopupWindowBeginFUDU() {
		View popupView = LayoutInflater.from(ReadingZoomActivity.this).inflate(R.layout.dialog_load23,null);
		popupWindow = new PopupWindow(popupView);
		
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAsDropDown(four_mode_title, 0, (int) (-1.8*four_mode_title.getHeight()));
		
		Handler handler_Pop = new Handler();
		handler_Pop.postDelayed(new Runnable(){
			public void run() {
				if (popupWindow!=null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}}}, 1000);
	}
	
	/**
	 * Opens the catalogue popup with every unit expanded; picking a unit or section goes through
	 * afterClick.
	 */
	private void showMuLuCeHua() {
		final View catalogueView = LayoutInflater.from(ReadingZoomActivity.this).inflate(R.layout.mulichehua,null);
		
		String currCoursePath = Util.sharePreGet(ReadingZoomActivity.this, "currCoursePath");
		// Parses catalogue.json under the resource folder and course path; the list below is built
		// from stairs, not from what this call returns, and a parse failure is only printed.
		try {
			// 读取目录
			JsonOperate.getCourseCatalogueList(Configure.folder_Res + currCoursePath + "catalogue.json");
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		ExpandableListView catalogue_explistview = (ExpandableListView) catalogueView.findViewById(R.id.muli_expandlistview);
		catalogue_explistview.setGroupIndicator(null);
		final CourseCatalogueAdapterZoom courseCatalogueAdapter = new CourseCatalogueAdapterZoom(ReadingZoomActivity.this, stairs);
		catalogue_explistview.setAdapter(courseCatalogueAdapter);
		
		int groupCount = courseCatalogueAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			catalogue_explistview.expandGroup(i);// 展开每项的子选项
		}
		
		// Sizes of -2 mean wrap content; with a background set, a touch outside closes the popup.
		final PopupWindow popupWindow1 = new PopupWindow(catalogueView, -2, -2);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setBackgroundDrawable(new ColorDrawable(0));// 消除黑色区域
		popupWindow1.showAsDropDown(rl_reading_topBar, 0, -250);
		popupWindow1.update();
		
		catalogue_explistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
				// A unit counts as a target only when it has no sections; returning false lets the
				// list expand or collapse as usual.
				int size = stairs.get(groupPosition).getConfiglist().size();
				if(size==0){
					afterClick(groupPosition,0,true,popupWindow1);
				}
				return false;
			}});
		catalogue_explistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
				afterClick(groupPosition,childPosition,false,popupWindow1);
				return false;
			}
		});
	}
	/**
	 * Same rule as in getData, returned instead of stored: 0 when there are no free units or when
	 * the running total never passes the free count.
	 */
	public int getFreePageEnd() {
		int vipLimit = LibMainActivity.catalogue.MaxUserUinitNum;
		if(vipLimit==0){
			return 0;
		}else{
			Catalogue catalogue = LibMainActivity.catalogue;
			int sumConfiglist = 0;
			for(int i=0;i<catalogue.getCatalog().size();i++){
				Catalogue.CatalogBean catalogBean = catalogue.getCatalog().get(i);
				int size = catalogBean.getConfiglist().size();
				sumConfiglist+=size;
				if(sumConfiglist>vipLimit){
						int i2 = sumConfiglist-vipLimit;
						int size4 = size-i2;
						Catalogue.CatalogBean.ConfiglistBean configlistBean = catalogBean.getConfiglist().get(size4);
						int freePageEnd1 =  configlistBean.getStartingPage()-catalogue.getCatalog().get(0).getStartingPage()-1;
						return freePageEnd1;
					}
				}
			return 0;
		}	
	}

	/**
	 * Jumps to a catalogue entry: non-VIP readers get the pay dialog instead when the target lies
	 * past the free range. Otherwise a new sticky message is posted, which reruns onMessageEvent
	 * at once and rebuilds the pager around the target.
	 */
	private void afterClick(int groupPosition,int childPosition,boolean groupClick,
			PopupWindow popupWindow1) {
		
		boolean IsVip=LibMainActivity.catalogue.IsVip;
		
		if(!IsVip){
			if(groupClick){
				int freePageEnd = getFreePageEnd();
				// A unit is tested against the first unit's starting page, a section against
				// startPage.
				if((freePageEnd)<(stairs.get(groupPosition).getStartingPage()-stairs.get(0).getStartingPage())){
					DialogUtil.createGoPayDialog(mActivity);
					return;
				}
			}else{
				if(getFreePageEnd()<(stairs.get(groupPosition).getConfiglist().get(childPosition).getStartingPage()-startPage)){
					DialogUtil.createGoPayDialog(mActivity);
					return;
				}
			}
		}
		
		FirstEventMsg msg2=new FirstEventMsg();
		// The new range starts at the first unit, so pager indices keep the same meaning as
		// before.
		msg2.setsPage(stairs.get(0).getStartingPage());
		msg2.setePage(endPage);
		msg2.setStair(stairs.get(groupPosition));
		if(groupClick){
			msg2.setSecondary(null);
		}else{
			msg2.setSecondary(stairs.get(groupPosition).getConfiglist().get(childPosition));
		}
		msg2.setStairs(stairs);
		EventBus.getDefault().postSticky(msg2);
		
		// In repeat mode the start hint returns and play stays off until a new range is picked.
		if (four_mode  ==  3) {
			showPopupWindowStart();
			playAll.setEnabled(false);
			
		}
		
		// currentPage is looked up in the pager after the rebuild.
		View pageView = readingPage.findViewById(readingPage.getCurrentItem());
		if(pageView != null){
			currentPage = (PageLayoutZoom) pageView.getTag();// 获取当前显示内容
		}
		if(currentPage!=null){
			currentPage.reset();
			currentPage.invalidate();
			currentPage.removeFrame();
			if (four_mode!=3) {
				if (currentPage!=null) {
					currentPage.showEndPopupWindow = true;
					currentPage.firstdialogConfig = null;
					currentPage.endDialogButtonConfig = null;
					currentPage.removeAll = false;
					currentPage.currentFUDUpage = -1;
					currentPage.firstFuDuPage = -1;
					currentPage.endFuDuPage = -1;
					currentPage.red_state = true;
					currentPage.showEndPopupWindow = true;
					currentPage.fuduState = false;
					currentPage.FirstOrCurrentPage = true;
				}
			}else {
				// In repeat mode the old range is cleared half a second later, after the rebuild
				// has settled, together with any queued reading messages.
				Handler handlerFU = new Handler();
				handlerFU.postDelayed(new Runnable(){

					@Override
					public void run() {
						handler.removeMessages(HandlerStrings.AUTO_READING_ALL_PAGE);
						handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
						handler.removeMessages(HandlerStrings.AUTO_READING_FUDU_AREA);
						handler.removeMessages(HandlerStrings.FUDU_TURN_PAGE);
						
						firstPosition = -1;
						endPosition = -1;
						endFuDuPage = -1;
						currentFuDuPage = -1;
						PageLayoutZoom.firPos = -1;
						PageLayoutZoom.endPos = -1;
						
						
						if (currentPage!=null) {
							currentPage.fuduState = false;
							currentPage.endPosition=-1;
							currentPage.firstPosition=-1;
							//重置复读的相关内容，并将页面参数恢复
							
							currentPage.showEndPopupWindow = true;
							currentPage.firstdialogConfig = null;
							currentPage.endDialogButtonConfig = null;
							currentPage.tag_FUdu =false;
							currentPage.removeAll = false;
							currentPage.currentFUDUpage = -1;
							currentPage.firstFuDuPage = -1;
							currentPage.endFuDuPage = -1;
							currentPage.red_state = true;
							currentPage.showEndPopupWindow = true;
							currentPage.fuduState = false;
							currentPage.FirstOrCurrentPage = true;
							
							
							
							resetAutoPlay();
						}
					}
				}, 500);
			}
		}
		
		// The adapter's repeat range statics are cleared in every mode.
		if (adapter!=null) {
			adapter.firstFuDuPage = -1 ;
			adapter.firstPosition = -1 ;
			adapter.endFuDuPage = -1 ;
			adapter.endPosition = -1 ;
		}
		
		popupWindow1.dismiss();
	}

	/**
	 * Finds the section whose page range holds the shown page (pager index + first unit's starting
	 * page) and sets it as secondary. The break leaves only the inner loop, so a later unit with a
	 * matching section replaces the result; a unit without sections is matched by its own range
	 * and ends the search.
	 */
	private void getTitle(int currentItem) {
		String str = "";
		for (int i = 0; i < stairs.size(); i++) {
			for (int j = 0; j < stairs.get(i).getConfiglist().size(); j++) {
				if (currentItem + stairs.get(0).getStartingPage() >= stairs
						.get(i).getConfiglist().get(j).getStartingPage()
						&& currentItem + stairs.get(0).getStartingPage() <= stairs
								.get(i).getConfiglist().get(j).getEndingPage()) {

					secondary = stairs.get(i).getConfiglist().get(j);
					str = Util.organizeTitle(stairs.get(i).getFirstTitle(), stairs
							.get(i).getConfiglist().get(j).getSecondTitle());
					break;
				}
			}
			if (stairs.get(i).getConfiglist().size() == 0) {
				if (currentItem + 2 >= stairs.get(i).getStartingPage() && currentItem + 2 <=  stairs
						.get(i).getEndingPage()) {

					secondary = null;
					str = stairs.get(i).getFirstTitle();
					break;
				}
			}
		}
		// No match hides the title and clears secondary.
		if (str.equals("")) {
			secondary = null;
			title.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.VISIBLE);
		}
		title.setText(str);
	}

	/**
	 * Always stops audio; the button, the flag and the queued page-reading messages change only
	 * while the play flag is set.
	 */
	private void resetAutoPlay() {
		MediaPlayerUtil.stop();
		if ((boolean)playAll.getTag()) {
			playAll.setTag(false);
			playAll.setBackgroundResource(R.drawable.bg_button_pause);
			handler.removeMessages(HandlerStrings.AUTO_READING_ALL_PAGE);
			handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
			if (currentPage!=null) {
				currentPage.removeFrame();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyDown = false;
		// Back is always consumed: a showing repeat hint is closed first, otherwise the back
		// button's click stops audio and finishes the activity. The shown page is reset one second
		// later in either case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyDown = true;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (readingPage != null) {
						View view = readingPage.findViewById(readingPage.getCurrentItem());
						currentPage = (PageLayoutZoom) view.getTag();// 获取当前显示内容
						if (currentPage != null) {
							currentPage.reset();
							currentPage.removeFrame();
						} 
					}
				}
			}, 1000);
			
			if (popupWindow!=null&&popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}else {
				if (back != null) {
					back.performClick();

				}
			}
		} 
		return keyDown;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
			Log.d(TAG, "downX:" + downX);
            break;
			
		// A horizontal move over 10 px between down and up counts as a swipe: playback stops and
		// the page statics firPos and endPos go back to -1.
		case MotionEvent.ACTION_UP:

			Log.d(TAG, "event.getX():" + event.getX());
			Log.d(TAG, "event.getX()-downX=" + (event.getX()-downX));
			
            if(Math.abs(event.getX()-downX)>10){
            	resetAutoPlay();
            	playAll.setBackgroundResource(R.drawable.bg_button_pause); 
            	PageLayoutZoom.firPos = -1;
        		PageLayoutZoom.endPos = -1;
        		MediaPlayerUtil.stop();
            }
			break;

		}
		// Returns false so the pager still gets the touch and can turn the page.
		return false;
	}
	public boolean onDoubClick() {
		boolean flag = false;
		// Example: with lastTime at 1000, a tap at 1300 (300 ms) returns false and one at 1900
		// (600 ms) returns true; each call moves lastTime on.
		if(System.currentTimeMillis() - lastTime > 500){
			flag = true;
		}
		lastTime = System.currentTimeMillis();
		return flag;

	}

	/**
	 * Called by the adapter's turn listener; it moves one page back and stops playback, or shows a
	 * tip on the first page.
	 */
	@Override
	public void turnLeft() {
		if (readingPage.getCurrentItem() > 0) {
			readingPage.setCurrentItem(readingPage.getCurrentItem() - 1, true);
			resetAutoPlay();
		} else {
			Toast.makeText(ReadingZoomActivity.this, R.string.turn_left_tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void turnRight() {
		// Moves forward unless already on the adapter's last item.
		if (readingPage.getCurrentItem() < adapter.getCount() - 1) {
			readingPage.setCurrentItem(readingPage.getCurrentItem() + 1, true);
			resetAutoPlay();
		} else {
			Toast.makeText(ReadingZoomActivity.this, R.string.turn_right_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mPopWindowSpeedRateList!=null){
			mPopWindowSpeedRateList.dismiss();
		}
		// The speed list's rows 0 to 2 set the static playback speed to 0.7, 1.0 and 1.3 and show
		// it; any other row only closes the popup.
		switch (position) {
		case 0:
			PageLayoutZoom.mSpeed = 0.7F;
			mTv_speedRate.setText("0.7");
			break;
		case 1:
			PageLayoutZoom.mSpeed = 1.0F;
			mTv_speedRate.setText("1.0");
			break;
		case 2:
			PageLayoutZoom.mSpeed = 1.3F;
			mTv_speedRate.setText("1.3");
			break;
		}
	}
}
