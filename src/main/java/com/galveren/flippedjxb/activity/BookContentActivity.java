/*
 * Runs the reading screen for one downloaded book. It finds the book's files through the download
 * database, parses the book and unit XML into a ViewPager adapter, and switches the page overlay
 * among follow-reading (CONCATEREADE), translation, word and language modes from a bottom bar.
 * onCreate calls loadBook at once when a module list and download state exist; otherwise a loading
 * dialog waits until onTokenResult or onTokenCheckFailed calls it, and downloadStarted stops a
 * second load. Mode and loading flags are public static fields, and speech settings are one
 * SpeechConfig kept in the session cache map and saved to storage on exit. Callbacks from the
 * speech bar, music view, pager fragments and token or bind checks all come back here, and most
 * prompts share the currentDialog slot.
 */
package com.galveren.flippedjxb.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.adapter.BookPagerAdapter;
import com.galveren.flippedjxb.dialog.LoginExpiredDialog;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.LoadingDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.listener.BookUpdateListener;
import com.galveren.flippedjxb.listener.MusicListener;
import com.galveren.flippedjxb.listener.PageEventListener;
import com.galveren.flippedjxb.listener.ReadDataListener;
import com.galveren.flippedjxb.listener.SpeechControlListener;
import com.galveren.flippedjxb.popup.PicSearchCatalog;
import com.galveren.flippedjxb.sdk.Help.FlippedConstans;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.bean.bookinfo.ReadHistoryInfo;
import com.galveren.flippedjxb.sdk.bean.bookxml.BookInfo;
import com.galveren.flippedjxb.sdk.bean.bookxml.ModuleEntity;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.data.BookInfoState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.flippedjxb.sdk.data.SpeechReadMode;
import com.galveren.flippedjxb.sdk.manager.AppConfig;
import com.galveren.flippedjxb.sdk.manager.AppSession;
import com.galveren.flippedjxb.sdk.manager.BookDownloadState;
import com.galveren.flippedjxb.sdk.manager.BookDownloader;
import com.galveren.flippedjxb.sdk.manager.DownloadTimerTask;
import com.galveren.flippedjxb.sdk.media.MusicPlayer;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.model.SpeechConfig;
import com.galveren.flippedjxb.sdk.model.UpdateUnit;
import com.galveren.flippedjxb.sdk.util.AppStorage;
import com.galveren.flippedjxb.sdk.util.BookXmlParser;
import com.galveren.flippedjxb.sdk.util.CatalogLoader;
import com.galveren.flippedjxb.utils.DateUtils;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.sdk.util.ReadTimer;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.flippedjxb.verify.SignChecker;
import com.galveren.flippedjxb.view.HackyViewPager;
import com.galveren.flippedjxb.view.MoveRelative;
import com.galveren.flippedjxb.view.MusicRelaitive;
import com.galveren.flippedjxb.view.SpeechChooseRelative;
import com.galveren.flippedjxb.view.SpeechRelative;
import com.galveren.flippedjxb.view.YuanWenRelaitive;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Serves as the listener for its own pager, clicks and context menu, and for the speech, music,
 * data and page-event callbacks. Child views and fragments therefore report events to this one
 * object, which holds the reading state they act on.
 */
public class BookContentActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, BookUpdateListener,
        MusicListener, ReadDataListener, PageEventListener,
        SpeechControlListener, SpeechRelative.SpeechReadListener, OnMenuItemClickListener, Runnable {

    /**
     * Only decides whether the debug logo view is visible in bindViews. This class does not change
     * it after declaration.
     */
    private boolean debugMode = false;
    /**
     * 是否退出了
     */
    private boolean finished = false;
    /**
     * 当前课本课本状态
     */

    public static BookInfoState bookState;

    /**
     * 缓存数据库操作句柄
     */
    private DbUtils dbManager;
    /**
     * 电话号
     */
    String phoneNum;
    /**
     * 目录弹出界面
     */
    PicSearchCatalog picSearchCatalog;
    /**
     * 目录名字
     */
    private ArrayList<String> catalogNames;
    /**
     * 目录页码
     */
    ArrayList<String> catalogPages;
    /**
     * Third list CatalogLoader returns for this book (type 3). showPicSearch reloads it together
     * with the names and pages each time the catalog opens, and passes it to the popup.
     */
    private ArrayList<String> catalogExtras;
    /**
     * Adapter of the catalog popup opened most recently. Its selected row is set from
     * catalogPageIndex when the popup opens.
     */
    PicSearchCatalog.CatalogAdapter catalogSelected;
    /**
     * 目录选中位置
     */
    int catalogPageIndex = 0;
    /**
     * 最新更新的单元
     */
    private UpdateUnit updateUnit;
    /**
     * 资源路径
     */
    private String unitDir;
    /**
     * 课本资源目录
     */
    private String bookDir;
    private Handler handler = new BookContentHandler(this);
    private Thread downloadThread;

    /**
     * 当前页
     */
    private int currentPage;

    /**
     * Set as the first step of loadBook. Both token callbacks check it, so a book that onCreate
     * already loaded is not loaded a second time when the token answer arrives.
     */
    private boolean downloadStarted = false;
    /**
     * Built once in initContextMenu. onClick shows it only when no fragment with its tag is
     * already attached.
     */
    private ContextMenuDialogFragment contextMenu;
    /**
     * 缓存验证
     */
    private SignChecker signChecker;
    /**
     * Key-value store for the saved SpeechConfig under "speech" and for the guide flags
     * "guide_first" and "guide_sun".
     */
    AppStorage storage;
    /** 首次引导浮动层 */
    FrameLayout rootLayout;
    /** 首次引导标签 */
    String guideSun;
    Timer timer;
    DownloadTimerTask downloadTimerTask;
    /** 原文翻译控件 */
    private YuanWenRelaitive yuanWenView;
    /** 跟读读控件 */
    SpeechRelative speechView;
    private RelativeLayout picLayout;
    /**
     * Floating translation box that bindViews adds to picLayout at runtime. TRANSLATE speech
     * events fill its text, and onTranslateToggled decides whether it is visible.
     */
    private MoveRelative moveView;
    /** 复读起止点选择控件 */
    SpeechChooseRelative speechChooseView;
    /** 各模式图标 */
    private ImageView speechIcon, translateIcon, wordIcon, languageIcon;
    /** 各模式标签 */
    private TextView speechText, translateText, wordText, languageText;
    public static boolean exitPending = false;
    /**
     * Comma-separated module list for this book. It comes from BookDownloader at start and is
     * replaced by a successful token result; while it is empty the book is not loaded.
     * stopAllDownloads skips its first entry.
     */
    String useModule;
    /** 单元名称 */
    String unitName;
    /**
     * Description that arrives with an update notice. onUnitResourceChecked clears it, and
     * onResumeRead sets it to "-1" when it is empty before offering the download.
     */
    String resourceDesc;
    /** 加载提示 */
    LoadingDialog loadingDialog;
    /** 提示进度 */
    ProgressDialog progressDialog;
    /**
     * Single slot for the modal prompt. Each site that builds a new prompt first dismisses the one
     * still showing here, so a new alert replaces an older one rather than stacking on it.
     */
    AlertDialog currentDialog;
    /**
     * Login-expired dialog for code 5 in onTokenCheckFailed. It is created and shown only while
     * this field is null, so later code-5 results show nothing new.
     */
    LoginExpiredDialog alertDialog;
    /**
     * Set when the user starts dragging the pager and cleared before the page changes that FLIPP
     * and REPEAT events make themselves. Flips driven by speech events therefore do not stop
     * playback in onPageScrolled.
     */
    private boolean scrolled;
    /**
     * Speech-read settings. The same object is put into the session cache map under "speech", so
     * changes made through either reference are seen by both, and saveAndFinish writes that map
     * entry back to storage.
     */
    SpeechConfig speechConfig;
    HackyViewPager viewPager;
    /**
     * bookId comes from the "bookID" extra and keys the database rows. bookSn, from "bookSN", is
     * what the adapter, the download calls and the spend-time broadcast receive.
     */
    String bookId;
    String bookSn;
    /**
     * Both XML paths are built in loadBook from the DownloadInfo save path and read in
     * loadReadHistory.
     */
    private String bookXmlPath;
    private String unitsXmlPath;
    private List<ModuleEntity> moduleList;
    BookInfo bookInfo;
    BookPagerAdapter pagerAdapter;
    /** 简单页码显示区域 */
    LinearLayout pageJumpPanel, pageJumpButton;
    private TextView pageText;
    EditText pageEdit;
    private Button trueButton, falseButton;
    Button updateButton;
    /**
     * History row for this phone, book and app ID. Its end page gives the page the pager opens on.
     */
    private ReadHistoryInfo readHistory;
    /**
     * Assigned in initContextMenu. bindViews runs that before loadReadHistory builds the adapter
     * with this manager; in the other order the adapter would receive null.
     */
    private FragmentManager fragmentManager;
    /**
     * 音乐播放控件
     */
    private MusicRelaitive musicView;
    private RelativeLayout headTop;
    /**
     * Process-wide static flags. onCreate resets dataLoaded, moduleDownloaded and
     * speechDownloading on every new screen.
     */
    public static boolean dataLoaded;
    public static boolean moduleDownloaded; //1m版是否下载
    /**
     * exitWithConfirm reads it to decide whether to warn about unit downloads or to stop them.
     * This class only resets it.
     */
    public static boolean speechDownloading;

    /**
     * Reads the book extras, resets the shared flags and then takes one of three start paths. With
     * no module list or download state and no network, it shows a blocking no-network alert. If
     * those are missing but a network exists, a loading dialog waits for a token callback to call
     * loadBook. Otherwise the book loads at once. After that choice, every path registers the
     * connectivity receiver and restores the speech settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ienglish_bookcontent);
        // 记录开始阅读时间
        ReadTimer.start();

        bookId = getIntent().getStringExtra("bookID");
        bookSn = getIntent().getStringExtra("bookSN");

        phoneNum = AppSession.getInstance().getPhoneNum();
        dbManager = DbUtils.create(DBManager.getDaoConfig(this));
        storage = AppStorage.getInstance(this);
        // Follow-reading is the starting mode; bindViews selects its icon and label to match.
        bookState = BookInfoState.CONCATEREADE;
        dataLoaded = false;
        moduleDownloaded = false;
        speechDownloading = false;
        AppSession.getInstance().setScreenInfo(ScreenMetrics.getScreenInfo(this));
        // 已下载的课本来源
        useModule = BookDownloader.getUseModule(this, bookId);
        // 课包为空，并且未网络活动，提示无网
        if ((TextUtils.isEmpty(useModule) || BookDownloadState.getDownloads(phoneNum) == null)
                && NetUtils.getNetWorkType(this) == 0) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new AlertDialog(this).builder()
                    .setMsg(getResources().getString(R.string.app_net))
                    .setCancelable(false)
                    .setPositiveButton("确定",
                            new NoNetworkOkListener(this));
            currentDialog.show();
        } else {
            // 已下载课包不为空直接加载，否则等待加载
            if (TextUtils.isEmpty(useModule)
                    || BookDownloadState.getDownloads(phoneNum) == null) {
                // Dismissed by onTokenCheckFailed or onTokenResult once the module list has
                // arrived.
                loadingDialog = new LoadingDialog(BookContentActivity.this);
                loadingDialog.show();
            } else {
                loadBook();
            }
        }

        // Registered here and unregistered in saveAndFinish or onDestroy. The field is set to null
        // after the first unregister, so the second call is skipped.
        IntentFilter intentFilter = new IntentFilter();
        // 监听网络变化状态
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);
        finished = false;
        // 加载语音读设置
        speechConfig = (SpeechConfig) storage.readObject("speech");
        // With no saved settings, repeats default to one pass with no interval between passes.
        if (speechConfig == null) {
            speechConfig = new SpeechConfig();
            speechConfig.setRepeatInterval(0);
            speechConfig.setRepeatCount(1);
        }
        // Read mode and the reading flag are reset on every start, so a repeat mode saved in
        // storage is not resumed.
        speechConfig.setReadMode(SpeechReadMode.UNNORMAL.value());
        speechConfig.setReading(false);
        // Shares the settings through the session cache. saveAndFinish reads this entry back under
        // the same key.
        AppSession.getInstance().getCacheMap().put("speech", speechConfig);
    }

    /**
     * 加载阅读信息
     */
    private void loadBook() {
        // Loading is marked as started before any work. A token callback that arrives later will
        // not start a second load, even when this one fails partway.
        downloadStarted = true;
        try {
            // Looks up the book's DownloadInfo row as the download engine records it:
            // bookId less its last two characters + "%" + the app version (the base module and
            // its type). bookDir, unitDir and both XML paths all come from its save path.
            DownloadInfo downloadInfo = (DownloadInfo) dbManager
                    .findFirst(Selector.from(DownloadInfo.class).where("fileName",
                            "=", bookId.substring(0, bookId.length() - 2) + "%" + AppSession.getInstance().getVersion()));
            // book.xml and units.xml are read from directly under the save path, after their names
            // pass through ScreenMetrics.getFileName. No separator is added between the save path
            // and the file name.
            bookXmlPath = downloadInfo.getFileSavePath()
                    + ScreenMetrics.getFileName("book.xml");
            bookDir = downloadInfo.getFileSavePath();
            unitsXmlPath = downloadInfo.getFileSavePath()
                    + ScreenMetrics.getFileName("units.xml");
            // unitDir is two directory levels above the save path, with a trailing separator. For
            // example, a save path /x/books/b1/base gives /x/books/.
            unitDir = new File(downloadInfo.getFileSavePath()).getParentFile()
                    .getParentFile().toString()
                    + File.separator;
            // Views must be bound first because loadReadHistory sets the adapter on the pager and
            // fills the page label.
            bindViews();
            loadReadHistory();
            // pagerAdapter stays null when the XML could not be read, because loadReadHistory
            // returns early. The cache check therefore runs only for a book that parsed.
            if (pagerAdapter != null) {
                prepareCache(unitDir);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Offline, the stored app deadline decides access. A missing deadline blocks with the
        // no-network alert, and a deadline more than a day past also blocks; otherwise only the
        // follow-read resource flag is recorded. Online, the flag depends on whether
        // sr/page002.xml exists, and a refresh prompt appears when it is absent.
        String appDeadLine = AppConfig.getInstance().getValue("appDeadLine");
        // 时间验证
        try {
            if (appDeadLine == null && NetUtils.getNetWorkType(this) == 0) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(this).builder()
                        .setMsg(getResources().getString(R.string.app_net))
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DeadlineMissingOkListener(this));
                currentDialog.show();
            } else if (appDeadLine != null && NetUtils.getNetWorkType(this) == 0) {
                long dateValue = DateUtils.parseTime(appDeadLine,
                        "yyyy-MM-dd");
                // The deadline counts as expired once it is at least 86,400,000 ms (24 hours)
                // older than now. For example, a deadline that parses to midnight of one day stays
                // valid until midnight of the next day.
                if (dateValue <= (System.currentTimeMillis() - 24 * 3600000)) {
                    if (currentDialog != null && currentDialog.isShowing()) {
                        currentDialog.dismiss();
                    }
                    currentDialog = new AlertDialog(this)
                            .builder()
                            .setMsg(getResources().getString(
                                    R.string.app_net))
                            .setCancelable(false)
                            .setPositiveButton("确定",
                                    new DeadlineExpiredOkListener(this));
                    currentDialog.show();
                } else {
                    // Still offline, so no refresh is offered; the flag only records whether
                    // sr/page002.xml exists.
                    AppSession.getInstance().getCacheMap().put("speechResourceIsDownload",
                            new File(bookDir + ScreenMetrics.getFileName("sr/page002.xml")).exists());
                }
            } else {
                // 验证连读资源包
                if (!new File(bookDir + ScreenMetrics.getFileName("sr/page002.xml"))
                        .exists()) {
                    AppSession.getInstance().getCacheMap()
                            .put("speechResourceIsDownload", false); // 是否关联连读资源包
                    // 显示连读资料包不全的提示
                    if (currentDialog != null && currentDialog.isShowing()) {
                        currentDialog.dismiss();
                    }
                    // The positive and negative choices are handled by RefreshResourceListener and
                    // RefreshLaterListener. While the flag stays false, onResumeRead offers the
                    // resource download again.
                    currentDialog = new AlertDialog(this)
                            .builder()
                            .setMsg("新推出连读功能，请刷新资源包后使用！")
                            .setCancelable(false)
                            .setPositiveButton("立即刷新",
                                    new RefreshResourceListener(this))
                            .setNegativeButton("稍后再说",
                                    new RefreshLaterListener(this));
                    currentDialog.show();
                } else {
                    AppSession.getInstance().getCacheMap()
                            .put("speechResourceIsDownload", true); // 是否关联连读资源包
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /***
     * 扫描书籍资源信息
     */
    private void prepareCache(String unitDir) {
        // Passes this activity as the callback argument, so the check's results come back through
        // this activity's listener methods.
        signChecker.checkCache(BookContentActivity.this, unitDir, bookId, this);
    }

    /***
     * 解析课本数据并读取阅读记录
     */
    private void loadReadHistory() {
        // The checker is created before parsing, so it exists even if parsing fails. prepareCache
        // relies on it, and loadBook calls this method first.
        signChecker = new SignChecker();
        try {
            // A missing or unreadable XML file ends the method with a toast before the adapter is
            // built, which leaves pagerAdapter null.
            bookInfo = BookXmlParser
                    .parseBookInfo(FileUtil.toText(FileUtil.readFile(bookXmlPath)));
            moduleList = BookXmlParser
                    .parseModules(FileUtil.toText(FileUtil
                            .readFile(unitsXmlPath)));
        } catch (Exception e) {
            ScreenMetrics.showToast(BookContentActivity.this,
                    "文件不存在，需要重新下载", 0);
            return;
        }
        try {
            // 已读信息
            readHistory = (ReadHistoryInfo) dbManager
                    .findFirst(Selector.from(ReadHistoryInfo.class)
                            .where("phoneNum", "=", phoneNum)
                            .and("bookId", "=", bookId)
                            .and("appID", "=",
                                    AppSession.getInstance().getAppId()));
            // An existing row must carry a valid signature over its lost date, book ID and phone
            // number. A row that fails the check closes the screen with a toast.
            if (readHistory != null) {
                if (signChecker.verifySign(readHistory.getLostDate(),
                        readHistory.getBookId(), phoneNum,
                        readHistory.getSign())) {
                    // 验证1m版是否可下载
                    long dateValue = DateUtils
                            .parseTime(readHistory.getLostDate(),
                                    "yyyy-MM-dd");
                    // Uses the same one-day grace as the offline deadline. The 1m flag is set
                    // while the stored lost date lies in the future or less than 24 hours in the
                    // past.
                    if (dateValue > (System
                            .currentTimeMillis() - 24 * 3600000))
                        moduleDownloaded = true;
                    // 当前页数据
                    currentPage = readHistory.getEndReadNum();
                    // A row marked as bound shows a blocking device notice when there is no
                    // network. The reading position has already been restored above.
                    if (readHistory.isBind()
                            && NetUtils
                            .getNetWorkType(BookContentActivity.this) == 0) {
                        if (currentDialog != null
                                && currentDialog.isShowing()) {
                            currentDialog.dismiss();
                        }
                        currentDialog = new AlertDialog(
                                this)
                                .builder()
                                .setMsg(getResources()
                                        .getString(
                                                R.string.device_bing_message))
                                .setCancelable(false)
                                .setPositiveButton("确定",
                                        new DeviceBindOkListener(this));
                        currentDialog.show();
                    }

                } else {
                    ScreenMetrics.showToast(BookContentActivity.this,
                            "数据被篡改，终止使用！", 0);
                    // finish() does not return from this method, so the adapter below is still
                    // built and set before the screen closes.
                    finish();
                    // 数据被篡改
                }
            } else {
                // First open for this phone, book and app. A new row is signed with the session's
                // lost date and saved with bind off; currentPage stays 0, so reading starts at the
                // first pager item.
                readHistory = new ReadHistoryInfo();
                readHistory.setBookId(bookId);
                readHistory.setLostDate(AppSession.getInstance()
                        .getLostDate());
                readHistory.setPhoneNum(phoneNum);
                readHistory.setAppID(AppSession.getInstance().getAppId());
                readHistory.setBind(false);
                readHistory.setSign(signChecker.createSign(
                        AppSession.getInstance().getLostDate(), bookId,
                        phoneNum));
                dbManager.save(readHistory);
            }
        } catch (DbException e1) {
            e1.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Database and date errors above are only logged. The adapter is still built and opens at
        // currentPage, which is 0 unless a history row supplied a page.
        pagerAdapter = new BookPagerAdapter(
                fragmentManager, moduleList, bookInfo,
                bookId, bookSn, useModule);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(this);
        // Called only after the adapter is set, because the page label needs bookInfo and the jump
        // controls act on the pager.
        setupPageControls();
    }

    /**
     * Looks up the views and wires the mode bar, more-menu, catalog and update buttons to onClick.
     * Follow-reading is selected as the current mode. It also builds the context menu, which
     * assigns fragmentManager, and may show the first-run guide over the content frame.
     */
    private void bindViews() {
        rootLayout = (FrameLayout) getWindow().getDecorView()
                .findViewById(android.R.id.content);
        viewPager = (HackyViewPager) findViewById(R.id.id_viewpager);
        pageJumpPanel = (LinearLayout) findViewById(R.id.ll_tiaozhuan_1);
        pageJumpButton = (LinearLayout) findViewById(R.id.ll_tiaozhuan_0);
        pageText = (TextView) findViewById(R.id.tv_page);
        pageEdit = (EditText) findViewById(R.id.et_page);
        trueButton = (Button) findViewById(R.id.btn_true);
        falseButton = (Button) findViewById(R.id.btn_false);
        updateButton = (Button) findViewById(R.id.update_bn);
        musicView = (MusicRelaitive) findViewById(R.id.listen_music);
        headTop = (RelativeLayout) findViewById(R.id.head_top);
        speechView = (SpeechRelative) findViewById(R.id.speech_read);
        speechChooseView = (SpeechChooseRelative) findViewById(R.id.speech_choose);
        speechChooseView.setListener(new SpeechChooseListener(this));
        if (debugMode) {
            findViewById(R.id.debug_logo).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.debug_logo).setVisibility(View.GONE);
        }
        findViewById(R.id.fy_layout).setOnClickListener(this);
        findViewById(R.id.ch_layout).setOnClickListener(this);
        findViewById(R.id.speech_layout).setOnClickListener(this);
        LinearLayout lnYYZS = (LinearLayout) findViewById(R.id.yyzs_layout);
        lnYYZS.setOnClickListener(this);
        speechView.setListener(this);
        speechView.setUpdateListener(this);
        findViewById(R.id.fyyl_img).setOnClickListener(this);
        findViewById(R.id.back_shelf).setOnClickListener(this);
        findViewById(R.id.activity_bookcontent_more).setOnClickListener(this);
        updateButton.setOnClickListener(this);
        speechIcon = (ImageView) findViewById(R.id.speech_img);
        translateIcon = (ImageView) findViewById(R.id.fy_img);
        wordIcon = (ImageView) findViewById(R.id.ch_img);
        languageIcon = (ImageView) findViewById(R.id.yyzs_img);
        speechText = (TextView) findViewById(R.id.speech_text);
        translateText = (TextView) findViewById(R.id.fy_text);
        wordText = (TextView) findViewById(R.id.ch_text);
        languageText = (TextView) findViewById(R.id.yyzs_text);
        // 默认选中跟读读
        speechIcon.setSelected(true);
        speechText.setSelected(true);
        headTop.setVisibility(View.INVISIBLE);
        // Books whose ID contains "1l" or "3l" hide the language mode button.
        if (bookId.contains("1l") || bookId.contains("3l")) {
            lnYYZS.setVisibility(View.GONE);
        }
        // Read once here. onPageScrollStateChanged checks it, and while it is null the page-flip
        // guide can be added.
        guideSun = storage.getString("guide_sun");
        // The first-run guide is shown whenever nothing is stored under "guide_first".
        if (storage.getString("guide_first") == null)
            showGuideOverlay();
        yuanWenView = (YuanWenRelaitive) findViewById(R.id.activity_ienglish_bookcontent_yuanwen);
        picLayout = (RelativeLayout) findViewById(R.id.pic_ll);
        initContextMenu();
        moveView = new MoveRelative(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        moveView.setLayoutParams(layoutParams);
        // The translation box is added at runtime over the picture area. It starts hidden and is
        // shown only by TRANSLATE events or onTranslateToggled.
        picLayout.addView(moveView);
        moveView.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the menu once per screen. The menu cannot be closed by tapping outside it, and each
     * item's position reaches onMenuItemClick.
     */
    private void initContextMenu() {
        fragmentManager = getSupportFragmentManager();
        MenuParams menuParams = new MenuParams();
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.ienglish_tool_bar_height));
        menuParams.setMenuObjects(buildMenuItems());
        menuParams.setClosableOutside(false);
        contextMenu = ContextMenuDialogFragment.newInstance(menuParams);
        contextMenu.setItemClickListener(this);
    }

    /**
     * Builds four items in a fixed order: close (0), whole-book download (1), common questions (2)
     * and about (3). onMenuItemClick switches on these positions, so reordering here changes which
     * action runs.
     */
    private List<MenuObject> buildMenuItems() {
        List<MenuObject> menuItems = new ArrayList<MenuObject>();
        // 菜单关闭按钮
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ienglish_icn_close);
        close.setBgColor(Color.parseColor("#30324b"));
        close.setDividerColor(R.color.ienglish_black);
        // 课本下载
        MenuObject moduleDownload = new MenuObject("整书下载");
        moduleDownload.setResource(R.drawable.ienglish_download);
        moduleDownload.setBgColor(Color.parseColor("#30324b"));
        moduleDownload.setDividerColor(R.color.ienglish_black);
        // 常见问题
        MenuObject question = new MenuObject("常见问题");
        question.setResource(R.drawable.ienglish_activity_bookcontent_question);
        question.setBgColor(Color.parseColor("#30324b"));
        question.setDividerColor(R.color.ienglish_black);
        // 关于数字教材
        MenuObject aboutUs = new MenuObject("关于数字教材");
        aboutUs.setResource(R.drawable.ienglish_activity_bookcontent_about_us);
        aboutUs.setBgColor(Color.parseColor("#30324b"));
        aboutUs.setDividerColor(R.color.ienglish_black);
        menuItems.add(close);
        menuItems.add(moduleDownload);
        menuItems.add(question);
        menuItems.add(aboutUs);
        return menuItems;
    }

    /**
     * 显示首次引导图
     */
    private void showGuideOverlay() {
        // Adds a full-screen image on top of the root content frame. FIT_XY stretches it to the
        // frame whatever its aspect ratio, and the click listener receives this activity.
        final ImageView guide = new ImageView(this);
        FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        guide.setLayoutParams(lp);
        // 设置ImageView的属性
        guide.setScaleType(ImageView.ScaleType.FIT_XY);
        guide.setImageResource(R.drawable.ienglish_img_navigate1);
        guide.setTag("1");
        guide.setOnClickListener(new FirstGuideClickListener(this));
        rootLayout.addView(guide);
    }

    /***
     * 翻页过程中，停止连读和音频
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stops audio, resets the speech bar and hides the translation box while the user scrolls
        // during follow-reading. The repeat, will-repeat and idle UNNORMAL modes are excluded, as
        // are times when the music view is visible and any scroll before the first drag.
        if (scrolled) {
            if (bookState == BookInfoState.CONCATEREADE
                    && (speechConfig.getReadMode() != SpeechReadMode.REPEAT
                    .value()
                    && speechConfig.getReadMode() != SpeechReadMode.WILLREPEAT
                    .value() && speechConfig.getReadMode() != SpeechReadMode.UNNORMAL
                    .value()) && musicView.getVisibility() != View.VISIBLE) {
                MusicPlayer.stop();
                speechView.resetReadState();
                moveView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs for every page change, including ones made in code. It closes the jump editor, shows
     * the jump button, records the page and refreshes the label.
     */
    @Override
    public void onPageSelected(int arg) {
        // 切换页码后显示页码跳转按钮
        pageJumpButton.setVisibility(View.VISIBLE);
        pageJumpPanel.setVisibility(View.GONE);
        currentPage = arg;
        updatePageText();
    }

    /**
     * On every state change the current fragment releases its overlay first. When the pager
     * settles with guideSun unset and at least two pages past the cover pages, the page-flip guide
     * is added. For example, with 2 cover pages it first appears at currentPage 4.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        pagerAdapter.getCurrentFragment().releaseOverlay();
        if (state == ViewPager.SCROLL_STATE_SETTLING && guideSun == null
                && currentPage - bookInfo.getCoverPageTotal() >= 2) {
            final ImageView guide = new ImageView(this);
            FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            guide.setLayoutParams(lp);
            // 设置ImageView的属性
            guide.setScaleType(ImageView.ScaleType.FIT_XY);
            guide.setImageResource(R.drawable.ienglish_img_navigate5);
            guide.setTag("1");
            guide.setOnClickListener(new PageGuideClickListener(this));
            rootLayout.addView(guide);
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            scrolled = true;
        }
    }

    /**
     * Hides the repeat chooser on any click, then dispatches on the view ID. An ID without a
     * branch, such as the back_shelf view registered in bindViews, goes to the exit path.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        speechChooseView.setVisibility(View.GONE);
        if (vid == R.id.speech_layout) {
            // 避免当前正是跟读读时，再次点击跟读读
            if (bookState != BookInfoState.CONCATEREADE) {
                // Leaving another mode for follow-reading closes the music view and releases its
                // player, shows the speech bar, hides the header and redraws the current page's
                // overlay for the new state.
                if (musicView.getVisibility() == View.VISIBLE) {
                    musicView.setVisibility(View.GONE);
                    musicView.release();
                }
                speechView.setVisibility(View.VISIBLE);
                speechView.resetReadState();
                headTop.setVisibility(View.INVISIBLE);
                clearSpeechSelection();
                speechIcon.setSelected(true);
                speechText.setSelected(true);
                bookState = BookInfoState.CONCATEREADE;
                if (pagerAdapter != null) {
                    pagerAdapter.getCurrentFragment().refreshOverlay();
                }
            }
        } else if (vid == R.id.fy_layout) {
            // The translation, word and language modes follow the same steps. They show the
            // header, hide the speech bar and stop audio unless music is showing. They also set
            // bookState, select the mode's icon and label, redraw the overlay and hide the
            // translation box. These branches run even when the mode is already selected.
            headTop.setVisibility(View.VISIBLE);
            speechView.setVisibility(View.GONE);
            clearSpeechSelection();
            if (musicView.getVisibility() != View.VISIBLE) {
                MusicPlayer.stop();
            }
            bookState = BookInfoState.TRANSLATE;
            translateIcon.setSelected(true);
            translateText.setSelected(true);
            if (pagerAdapter != null) {
                pagerAdapter.getCurrentFragment().refreshOverlay();
            }
            moveView.setVisibility(View.INVISIBLE);
        } else if (vid == R.id.ch_layout) {
            headTop.setVisibility(View.VISIBLE);
            speechView.setVisibility(View.GONE);
            clearSpeechSelection();
            if (musicView.getVisibility() != View.VISIBLE) {
                MusicPlayer.stop();
            }
            bookState = BookInfoState.WORD;
            wordIcon.setSelected(true);
            wordText.setSelected(true);
            if (pagerAdapter != null) {
                pagerAdapter.getCurrentFragment().refreshOverlay();
            }
            moveView.setVisibility(View.INVISIBLE);
        } else if (vid == R.id.yyzs_layout) {
            headTop.setVisibility(View.VISIBLE);
            speechView.setVisibility(View.GONE);
            clearSpeechSelection();
            if (musicView.getVisibility() != View.VISIBLE) {
                MusicPlayer.stop();
            }
            bookState = BookInfoState.LANGUAGE;
            languageIcon.setSelected(true);
            languageText.setSelected(true);
            if (pagerAdapter != null) {
                pagerAdapter.getCurrentFragment().refreshOverlay();
            }
            moveView.setVisibility(View.INVISIBLE);
        } else if (vid == R.id.fyyl_img) {
            showPicSearch();
        } else if (vid == R.id.update_bn) {
            // updateUnit is set by onUpdateStateChanged, which is also what makes this button
            // visible.
            unitName = updateUnit.getUnitName();
            showDownloadDialog("检测到该单元有最新数据包,是否更新?");
        } else if (vid == R.id.activity_bookcontent_more) {
            // The tag lookup and the fast-click check keep repeated taps from showing the menu
            // fragment twice.
            if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                if (ScreenMetrics.isFastClick())
                    return;
                contextMenu.show(fragmentManager, ContextMenuDialogFragment.TAG);
            }
        } else {
            // Exits with readerLost false, so a running unit download is confirmed before leaving.
            exitWithConfirm(false);
        }
    }

    /**
     * Opens the catalog popup fresh each time. Any popup already open is dismissed, the three
     * catalog lists are reloaded for this book from unitDir, and the row at catalogPageIndex is
     * preselected. A failure while loading or showing is only logged, and then no new popup
     * appears.
     */
    private void showPicSearch() {
        if (picSearchCatalog != null)
            picSearchCatalog.dismiss();
        try {
            catalogNames = CatalogLoader.load(
                    1, bookId,
                    unitDir);
            catalogPages = CatalogLoader.load(
                    2,
                    bookId, unitDir);
            catalogExtras = CatalogLoader.load(
                    3,
                    bookId, unitDir);
            picSearchCatalog = new PicSearchCatalog(this,
                    R.layout.ienglish_picsearch_catalog, R.id.pic_ll,
                    catalogNames, catalogPageIndex, "目录",
                    catalogExtras);
            picSearchCatalog.show();
            catalogSelected = picSearchCatalog.getAdapter();
            catalogSelected.setSelectedPosition(catalogPageIndex);
            picSearchCatalog.getListView().setOnItemClickListener(
                    new CatalogItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载整本书提示
     *
     * @param message 更新提示
     */
    private void showDownloadDialog(String message) {
        // 验证1m课本是否要下载
        moduleDownloaded = BookDownloader.isModuleDownloaded(this, bookId);
        // 已经1m下载了
        if (moduleDownloaded || unitName.contains("MODULE 1")) {
            // With the 1m package present, or a unit name containing "MODULE 1", the user confirms
            // the update. Otherwise a cancellable spinner shows while downloadModule first
            // requests the module. unitName must be set before this call; onClick and onResumeRead
            // both set it.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new AlertDialog(this)
                    .builder()
                    .setMsg(message)
                    .setCancelable(false)
                    .setPositiveButton("立即下载",
                            new UpdateDownloadListener(this)).setNegativeButton("取消", new UpdateCancelListener(this));
            currentDialog.show();
        } else {
            progressDialog = new ProgressDialog(this,
                    R.style.my_dialog);
            progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.module_toast));
            progressDialog.setCancelable(true);
            progressDialog.show();
            downloadModule();
        }
    }

    /**
     * 切换模式回到跟读读
     */
    private void resetPlayback() {
        // Returns to idle follow-reading. It unlocks paging, hides the translation box and the
        // repeat chooser, stops audio, sets read mode UNNORMAL with reading off and redraws the
        // page overlay. It calls into pagerAdapter, so it must run only after loadReadHistory has
        // built the adapter.
        viewPager.setScrollble(true);
        moveView.setVisibility(View.INVISIBLE);
        speechView.resetReadState();
        speechChooseView.setVisibility(View.INVISIBLE);
        MusicPlayer.stop();
        speechConfig.setReadMode(SpeechReadMode.UNNORMAL.value());
        speechConfig.setReading(false);
        pagerAdapter.getCurrentFragment().refreshOverlay();
    }

    /**
     * 退出提示
     *
     * @param readerLost 为 true 时不弹退出确认框
     */
    private void exitWithConfirm(boolean readerLost) {
        // Does nothing once finished is set. It resets the speech bar and clears the resource
        // flag, then takes one of three paths. If the device bind is fine, a unit download is
        // running and readerLost is false, it asks before leaving. If a download is running
        // otherwise, it stops the downloads and leaves; in all other cases it just leaves.
        try {
            if (!finished) {
                if (speechView != null) {
                    speechView.resetReadState();
                }
                AppSession.getInstance().getCacheMap().put("speechResourceIsDownload", false); // 是否关联连读资源包
                if (deviceBindOk && speechDownloading && !readerLost) {
                    if (currentDialog != null && currentDialog.isShowing()) {
                        currentDialog.dismiss();
                    }
                    currentDialog = new AlertDialog(this)
                            .builder()
                            .setMsg("当前课本有单元正在下载，退出课本会暂停所有单元下载！")
                            .setCancelable(false)
                            .setPositiveButton("继续退出",
                                    new ExitContinueListener(this))
                            .setNegativeButton("返回课本",
                                    new ExitCancelListener(this));
                    currentDialog.show();
                } else if (speechDownloading) {
                    stopAllDownloads();
                    saveAndFinish();
                } else {
                    saveAndFinish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存退出前信息
     */
    final void saveAndFinish() {
        // Writes currentPage to the history row, then cancels the download thread, timer and timer
        // task. It also unregisters the network receiver, sets finished and saves the shared
        // speech settings before finishing. A missing row or an unregistered receiver ends in an
        // empty catch, so the exit still completes.
        try {
            ReadHistoryInfo request = (ReadHistoryInfo) dbManager.findFirst(Selector
                    .from(ReadHistoryInfo.class)
                    .where("phoneNum", "=", phoneNum)
                    .and("bookId", "=", bookId)
                    .and("appID", "=", AppSession.getInstance().getAppId()));
            request.setEndReadNum(currentPage);
            dbManager.update(request, new String[0]);
        } catch (Exception e) {
        }
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (downloadTimerTask != null) {
            downloadTimerTask.cancel();
            downloadTimerTask = null;
        }

        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            } catch (Exception e) {
            }
        }
        finished = true;
        // Saves the map entry put there in onCreate, which is the same object as speechConfig.
        storage.saveObject("speech", (SpeechConfig) AppSession
                .getInstance().getCacheMap().get("speech"));
        finish();
    }

    /**
     * 停止该课本下所有单元的下载
     */
    final void stopAllDownloads() {
        // Entries are split on commas and the first one is skipped. For example, useModule "a,b,c"
        // stops the audio downloads for b and c only. useModule must be non-null here.
        String[] moduleArr = useModule.split(",");
        for (int i = 1; i < moduleArr.length; i++) {
            FlippedjxbFile file = new FlippedjxbFile(bookSn,
                    moduleArr[i], FileType.AUDIO);
            file.stopDownload(this);
        }
    }


    /**
     * 监听网络变化状态
     */
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    /**
     * Clears finished on each resume, so the guarded callbacks are handled again once the screen
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        finished = false;
    }

    /**
     * Sets finished so late callbacks are ignored, stops the read timer and broadcasts the time
     * spent locally. The broadcast carries bookSn under the "bookID" key, so receivers get the
     * serial rather than bookId. It then stops audio and unregisters the receiver unless
     * saveAndFinish already did.
     */
    @Override
    protected void onDestroy() {
        // 记录结束阅读时间并发送广播
        finished = true;
        ReadTimer.stop();
        Intent intent = new Intent();
        intent.setAction("com.galveren.flippedjxb.SPEND_TIME");
        intent.putExtra("spendTime", ReadTimer.getSpendTime());
        intent.putExtra("bookID", bookSn);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        MusicPlayer.stop();
        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Back goes through exitWithConfirm and returns false without calling the default handler;
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean pass = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm(false);
        } else {
            pass = super.onKeyDown(keyCode, event);
        }
        return pass;
    }

    /**
     * 初始化所有模式选项效果
     */
    private void clearSpeechSelection() {
        // Deselects all four mode icons and labels and unlocks paging. Each caller then selects
        // the one mode it switches to.
        speechIcon.setSelected(false);
        speechText.setSelected(false);
        translateIcon.setSelected(false);
        translateText.setSelected(false);
        wordIcon.setSelected(false);
        wordText.setSelected(false);
        languageIcon.setSelected(false);
        languageText.setSelected(false);
        viewPager.setScrollble(true);
    }

    /**
     * 页面展示逻辑
     */
    private void updatePageText() {
        // Cover pages show as page 0, and later pages count from the first page after them. For
        // example, with 2 cover pages and currentPage 5, the label reads "3/" followed by the
        // shown page total.
        if (currentPage <= bookInfo.getCoverPageTotal()) {
            pageText.setText("0/" + bookInfo.getShowPagerToal());
            pageEdit.setText("0");
        } else {
            pageText.setText((currentPage - bookInfo.getCoverPageTotal())
                    + "/" + bookInfo.getShowPagerToal());
            pageEdit.setText("" + (currentPage - bookInfo.getCoverPageTotal()));
        }
    }

    /**
     * 页码跳转配置
     */
    public void setupPageControls() {
        // Only items before the cover total show 0 here. At the cover total itself the difference
        // is 0, so both rules give the same label as updatePageText. The jump controls are then
        // wired, each listener receiving this activity.
        if ((currentPage - bookInfo.getCoverPageTotal()) < 0) {
            pageText.setText("0/" + bookInfo.getShowPagerToal());
            pageEdit.setText("0");
        } else {
            pageText.setText((currentPage - bookInfo.getCoverPageTotal())
                    + "/" + bookInfo.getShowPagerToal());
            pageEdit.setText("" + (currentPage - bookInfo.getCoverPageTotal()));
        }

        // 显示跳转页码界面
        pageJumpButton.setOnClickListener(new ShowPageJumpListener(this));
        // 跳转页码
        trueButton.setOnClickListener(new PageJumpConfirmListener(this));
        // 隐藏跳转页码界面
        falseButton.setOnClickListener(new PageJumpCancelListener(this));

        pageEdit.setOnEditorActionListener(new PageEditActionListener(this));
    }

    @Override
    public void onUpdateStateChanged(boolean appear, UpdateUnit unit, String desc) {
        // The latest unit and description are kept only when the button appears. Hiding the button
        // leaves the previous updateUnit in place.
        if (appear) {
            updateUnit = unit;
            resourceDesc = desc;
            updateButton.setVisibility(View.VISIBLE);
        } else {
            updateButton.setVisibility(View.GONE);
        }
    }

    /***
     * 显示或隐藏音乐播放控件
     */
    @Override
    public void onMusicStateChanged(boolean show, String musicPath) {
        // Showing sets the path and starts playback with this activity as the callback. Hiding
        // releases the player only if the view was visible, so repeated hide calls do nothing.
        if (show) {
            musicView.setVisibility(View.VISIBLE);
            musicView.setMusicpath(musicPath);
            musicView.startPlayback(this);
        } else {
            if (musicView.getVisibility() == View.VISIBLE) {
                musicView.setVisibility(View.GONE);
                musicView.release();
            }
        }
    }

    /**
     * 原文翻译
     *
     * @param content 翻译文本
     */
    @Override
    public void showOriginalText(String content) {
        // Non-null text is shown, sized to the picture area at call time; null hides the view. A
        // picture area that has not been laid out yet reports a size of 0.
        if (content != null) {
            yuanWenView.setText(content);
            yuanWenView.setListener(this);
            yuanWenView.setVisibility(View.VISIBLE);
            yuanWenView.setScreenHeight(picLayout.getHeight());
            yuanWenView.setScreenWidth(picLayout.getWidth());
            yuanWenView.showText();
        } else if (yuanWenView != null) {
            yuanWenView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onUnitResourceChecked(String unitNm, boolean notFound) {
        // Records the unit and clears the description. A missing resource asks whether to download
        // the unit again; otherwise checkNetworkThenStart(1) opens that unit's download dialog
        // after the network check.
        unitName = unitNm;
        resourceDesc = null;
        if (notFound) {
            if (currentDialog != null && currentDialog.isShowing())
                currentDialog.dismiss();
            currentDialog = new AlertDialog(this).builder()
                    .setMsg("未找到资源文件，可能是第三方软件误删造成，需要重新下载。确定重新下载该单元吗？")
                    .setCancelable(false)
                    .setPositiveButton("重新下载", new RedownloadListener(this))
                    .setNegativeButton("取消", new RedownloadCancelListener(this));
            currentDialog.show();
        } else {
            checkNetworkThenStart(1);
        }
    }

    @Override
    public void onPageDataLoaded(Map<String, String> map) {
        // Hands the loaded page data to the adapter and refreshes the pager so its pages are
        // redrawn with it.
        pagerAdapter.setPageData(map);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void run() {
    }

    /**
     * Token校验结果
     */
    @Override
    public void onTokenCheckFailed(int code, String msg) {
        // Codes 2, 1, 6, 5 and 4 each show a blocking prompt while the activity is not finishing;
        // code 5 uses the separate login-expired dialog. Any other code, or one of those codes
        // while finishing, reaches the last branch. That branch loads the book if loading has not
        // started and the module list and download state are now present.
        if (!finished) {
            if (code == 2 && !isFinishing()) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(this)
                        .builder()
                        .setMsg(getResources()
                                .getString(R.string.app_lost))
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new AppLostOkListener(this));
                currentDialog.show();
            } else if (code == 1 && !isFinishing()) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(this)
                        .builder()
                        .setMsg("你的账号已在别的设备登录，如不是你本人操作，请更改密码！")
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new LoginElsewhereOkListener(this));
                currentDialog.show();
            } else if (code == 6 && !isFinishing()) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                // Shows the message text exactly as received and offers to continue or give up.
                currentDialog = new AlertDialog(this)
                        .builder()
                        .setMsg(msg)
                        .setCancelable(false)
                        .setPositiveButton("继续使用",
                                new ContinueUseListener(this))
                        .setNegativeButton("放弃",
                                new GiveUpListener(this));
                currentDialog.show();
            } else if (code == 5 && !isFinishing()) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                if (alertDialog == null) {
                    alertDialog = new LoginExpiredDialog(
                            BookContentActivity.this,
                            R.style.AlertDialogStyle);
                    alertDialog
                            .setListener(new TokenAlertListener(this));
                    alertDialog.show();
                }
            } else if (code == 4 && !isFinishing()) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(this)
                        .builder()
                        .setMsg("服务器繁忙，请返回重试").setCancelable(false)
                        .setPositiveButton("确定",
                                new ServerBusyOkListener(this));
                currentDialog.show();
            } else if (!downloadStarted && !TextUtils.isEmpty(useModule)
                    && BookDownloadState.getDownloads(AppSession.getInstance().getPhoneNum()) != null) {
                // 其余情况，有已下载课本时直接加载
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    // The loading dialog shown by onCreate is closed before the book loads.
                    loadingDialog.dismiss();
                }
                loadBook();
            }
        }
    }

    /**
     * Starts true and is cleared by each of the three handled bind failure codes. exitWithConfirm
     * warns about running downloads only while it is still true.
     */
    private boolean deviceBindOk = true;

    /**
     * 绑定设备结果
     */
    @Override
    public void onDeviceBindResult(int code, String msg) {
        // Codes 303 and 9004 show blocking notices, and code 1000 clears the bind flag on the
        // stored history row without a prompt. All three clear deviceBindOk; other codes are
        // ignored.
        if (!finished) {
            if (code == 303) {
                deviceBindOk = false;
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(this)
                        .builder()
                        .setMsg(getResources()
                                .getString(R.string.device_bing_error))
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DeviceBindErrorOkListener(this));
                currentDialog.show();
            } else if (code == 1000) {
                deviceBindOk = false;
                try {
                    // The stored row is reloaded by phone, book and app ID and saved with bind
                    // off. On the next start loadReadHistory therefore skips the offline
                    // bound-device notice.
                    ReadHistoryInfo request = (ReadHistoryInfo) dbManager.findFirst(Selector
                            .from(ReadHistoryInfo.class)
                            .where("phoneNum", "=", phoneNum)
                            .and("bookId", "=", bookId)
                            .and("appID", "=", AppSession.getInstance().getAppId()));
                    request.setBind(false);
                    dbManager.update(request, new String[0]);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else if (code == 9004) { // time验证失败
                deviceBindOk = false;
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(this)
                        .builder()
                        .setMsg(getResources()
                                .getString(R.string.device_local_time))
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new LocalTimeErrorOkListener(this));
                currentDialog.show();
            }
        }
    }

    /**
     * token返回并处理
     */
    @Override
    public void onTokenResult(int code, String useModule) {
        // Code 1000 with an empty module list shows a server-busy prompt. With a list, it stores
        // the list and loads the book if loading has not started and download state exists. Code
        // 9001 shows the second argument as a toast, and any other code shows it in a blocking
        // prompt. For codes other than 1000 that argument is message text, not a module list.
        if (!finished) {
            if (code == 1000) {
                if (TextUtils.isEmpty(useModule)) { // token返回null
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (currentDialog != null && currentDialog.isShowing()) {
                        currentDialog.dismiss();
                    }
                    currentDialog = new AlertDialog(
                            this)
                            .builder()
                            .setMsg("服务器繁忙，请重进书本！").setCancelable(false)
                            .setPositiveButton("确定",
                                    new TokenEmptyOkListener(this));
                    currentDialog.show();
                } else { // token返回正常
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The parameter has the same name as the field, so this. is needed to store it
                    // in the field.
                    this.useModule = useModule;
                    if (!downloadStarted && BookDownloadState.getDownloads(AppSession
                            .getInstance().getPhoneNum()) != null) {
                        loadBook();
                    }
                }
            } else if (code == 9001) {
                ScreenMetrics.showToast(this, useModule, 0);
            } else {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(this).builder()
                        .setMsg(useModule)
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new TokenErrorOkListener(this));
                currentDialog.show();
            }
        }
    }

    /**
     * 菜单项点击
     */
    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Position 1 opens the whole-book download after the network check when the 1m package is
        // present; otherwise it first requests the module behind a cancellable spinner. Positions
        // 2 and 3 open web pages with the question and about links. Position 0, the close item,
        // has no case.
        switch (position) {
            case 1:
                moduleDownloaded = BookDownloader.isModuleDownloaded(this, bookId);
                if (moduleDownloaded) {
                    checkNetworkThenStart(0);
                } else {
                    progressDialog = new ProgressDialog(BookContentActivity.this, R.style.my_dialog);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.module_toast));
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    downloadModule();
                }
                break;
            case 2:
                Intent intentQuestion = new Intent(this, WebViewActivity.class);
                intentQuestion.putExtra("url", AppSession.getInstance().getQuestionUrl());
                intentQuestion.putExtra("title", "常见问题");
                startActivity(intentQuestion);

                break;
            case 3:
                Intent intentAboutUs = new Intent(this, WebViewActivity.class);
                intentAboutUs.putExtra("url", AppSession.getInstance().getAboutUrl());
                intentAboutUs.putExtra("title", "关于蓝桥版数字教材");
                startActivity(intentAboutUs);
                break;
        }
    }

    /***
     * 模块下载
     */
    public void downloadModule() {
        // Resets playback before requesting the module, so it needs the adapter built. Nothing
        // happens once finished is set.
        if (!finished) {
            resetPlayback();
            BookDownloader.requestModule(BookContentActivity.this, bookId,
                    new ModuleDownloadCallback(this));
        }
    }


    @Override
    public void onNeedBuy() {
        // Shows the purchase prompt unless the screen has already finished.
        showBuyDialog("阅读");
    }

    @Override
    public void onOpenDownload() {
        // Type 0 leads to the whole-book download page once the network check passes.
        checkNetworkThenStart(0);
    }


    /***
     * 跟读读逻辑实现 整个跟读读逻辑控制在Activity中完成，跟读读view作为子控件，只提供回调接口。
     */
    @Override
    public void onSpeechReadEvent(SpeechReadMode mode, String result) {
        // Hides the music view on any speech event but does not release its player.
        if (musicView.getVisibility() == View.VISIBLE) {
            musicView.setVisibility(View.GONE);
        }
        switch (mode) {
            case TRANSLATE:
                // The translation box shows only for non-blank text while translation display is
                // on. The text is always stored so onTranslateToggled can show it later.
                if (!TextUtils.isEmpty(result.trim()) && speechConfig.isTranslateShown()) {
                    moveView.setVisibility(View.VISIBLE);
                } else {
                    moveView.setVisibility(View.INVISIBLE);
                }
                moveView.setTranlate(result);
                moveView.refreshText();
                speechView.showPauseState();
                break;
            case FLIPP:
                // A flip turns off translation display. An empty result moves to the next page, or
                // ends reading at the last pager item. A non-empty result jumps back to the repeat
                // start page, and "false" turns auto-read off. Each flip that does not end reading
                // is followed by a runnable posted one second later.
                scrolled = false;
                speechConfig.setTranslateShown(false);
                if (TextUtils.isEmpty(result)) {
                    // The last item is viewPagerTotal - 1. For example, with 40 items, being at
                    // index 39 ends reading with a toast.
                    if (currentPage == (bookInfo.getViewPagerTotal() - 1)) {
                        ScreenMetrics.showToast(this, "已到最后一页，连读模式已结束",
                                0);
                        resetPlayback();
                        break;
                    } else {
                        // The pre-increment both advances currentPage and selects the next item;
                        // onPageSelected then stores the same value again.
                        viewPager.setCurrentItem(++currentPage);
                        if (speechConfig.getReadMode() == SpeechReadMode
                                .REPEAT.value()) {
                            speechConfig.setAutoRead(true);
                        }
                    }
                } else {
                    // The repeat start page counts after the cover pages. For example, a start of
                    // "3" with 2 cover pages selects item 5. The start page is parsed with
                    // Integer.parseInt, so it must hold digits.
                    viewPager.setCurrentItem(bookInfo.getCoverPageTotal()
                            + Integer.parseInt(speechConfig.getRepeatStartPage()));
                    if (result.equals("false")) {
                        speechConfig.setAutoRead(false);
                    } else {
                        speechConfig.setAutoRead(true);
                    }
                }
                viewPager.postDelayed(new FlipPageRunnable(this), 1000);
                break;
            // Both events clear the translation text, return to idle follow-reading and toast any
            // message they carry.
            case ERROR:
            case DISMISS:
                moveView.setTranlate("");
                moveView.refreshText();
                resetPlayback();
                if (!TextUtils.isEmpty(result)) {
                    ScreenMetrics.showToast(this, result, 0);
                }
                break;
            case REPEAT:
                // Any result other than "start" is text for the repeat chooser. "start" jumps to
                // the start page, switches to repeat mode with auto-read off, starts reading on
                // the current fragment and locks paging.
                if (!result.equals("start")) {
                    speechChooseView.setContentTv(result);
                } else {
                    scrolled = false;
                    viewPager.setCurrentItem(bookInfo.getCoverPageTotal()
                            + Integer.parseInt(speechConfig.getRepeatStartPage()));
                    speechChooseView.setVisibility(View.GONE);
                    speechConfig.setAutoRead(false);
                    speechConfig.setReadMode(SpeechReadMode.REPEAT.value());
                    // Play mode 2 marks repeat playback. onTranslateToggled shows the
                    // translation box only in this mode.
                    MusicPlayer.setPlayMode(2);
                    pagerAdapter.getCurrentFragment().startSpeechRead();
                    ScreenMetrics.showToast(this, "开始复读，复读时无法翻页", 0);
                    speechView.setReadPlayEnable(true);
                    viewPager.setScrollble(false);
                }
                break;
            case REPEATSWITCHSINGLE:
                speechView.resetRepeatIcon();
                ScreenMetrics.showToast(this, "即将切换为单句模式", 0);
                break;
            case TRANSLATEDIMSS:
                moveView.setVisibility(View.INVISIBLE);
                break;
            case MEDIAPLAYSTATE: // 控制播放开始暂停
                // Only "Dismiss" hides the play button; other results are ignored.
                if (result.equals("Dismiss")) {
                    speechView.hidePlayButton();
                }
                break;
        }
    }

    /**
     * 提示购买本书
     *
     * @param modelType 弹出该框时的模式
     */
    final void showBuyDialog(String modelType) {
        // Shows the purchase prompt unless the screen has finished. onNeedBuy is the caller in
        // this class.
        if (!finished) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new AlertDialog(this)
                    .builder()
                    .setMsg("请购买本书后再进行操作")
                    .setCancelable(false)
                    .setPositiveButton("前往购买",
                            new BuyListener(this))
                    .setNegativeButton("取消",
                            new BuyCancelListener(this));
            currentDialog.show();
        }
    }


    /**
     * 检查网络后打开整书下载（type 为 0）或单元下载
     */
    void checkNetworkThenStart(int type) {
        // A network type of 2 asks before downloading and passes the request type on to
        // ContinueDownloadListener. A network type of 0 shows the timeout notice, and any other
        // network type starts at once. Request type 0 opens the whole-book download page; any
        // other value opens the download dialog for unitName.
        if (!finished) {
            int netWorkType = NetUtils.getNetWorkType(this);
            if (netWorkType == 2) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(BookContentActivity.this)
                        .builder()
                        .setMsg(getString(R.string.dialog_download_toast_hint))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.continue_download),
                                new ContinueDownloadListener(this, type))
                        .setNegativeButton(getString(R.string.closed_download),
                                new CloseDownloadListener(this));
                currentDialog.show();
            } else if (netWorkType == 0) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new AlertDialog(BookContentActivity.this)
                        .builder()
                        .setMsg(getResources().getString(R.string.timeout))
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new TimeoutOkListener(this));
                currentDialog.show();
            } else {
                if (type == 0) {
                    openDownloadPage();
                } else {
                    // The dialog receives bookSn and the unit name recorded by the caller, and
                    // reports back through SpeechDownloadListener.
                    DownloadDialog dialog = new DownloadDialog(
                            BookContentActivity.this, R.style.dialog);
                    dialog.setBookID(bookSn);
                    dialog.setModuleName(unitName);
                    dialog.setListener(new SpeechDownloadListener(this));
                    dialog.show();
                }
            }
        }
    }

    final void openDownloadPage() {
        // Sends the module list and both book keys to the download page, with bookSn under
        // "bookSn" and bookId under "bookID".
        Intent download = new Intent(this,
                DownloadByModuleActivity.class);
        // The download page lists the whole book's modules ("downloadByBook"); it needs that action.
        download.putExtra("action", FlippedConstans.DOWNLOAD_ACTION.DOWNLOAD_BOOK);
        download.putExtra("useModule", useModule);
        download.putExtra("bookSn", bookSn);
        download.putExtra("bookID", bookId);
        startActivity(download);
    }


    /**
     * 连读资源包下载
     */
    @Override
    public void onResumeRead() {
        // The resource flag must already be in the cache map; loadBook or exitWithConfirm puts it
        // there, and unboxing a missing entry would fail. Without the follow-read pack, the first
        // unit of module 1 is offered for download. With it, paging is unlocked unless repeating,
        // and the current fragment starts reading.
        if (!(Boolean) AppSession.getInstance().getCacheMap()
                .get("speechResourceIsDownload")) {
            // This name contains "MODULE 1", so showDownloadDialog takes its confirm branch here
            // rather than requesting the module first.
            unitName = "MODULE 1 - Unit 1";
            if (TextUtils.isEmpty(resourceDesc)) {
                resourceDesc = "-1";
            }
            showDownloadDialog("新推出连读功能，请刷新资源包后使用！");
        } else {
            if (speechConfig.getReadMode() != SpeechReadMode.REPEAT.value()) {
                viewPager.setScrollble(true);
            }
            pagerAdapter.getCurrentFragment().startSpeechRead();
            yuanWenView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 是否复读模式
     *
     * @param enable true 显示复读起点选择 false 隐藏
     */
    @Override
    public void onRepeatToggled(boolean enable) {
        // Paging is unlocked in both branches; the REPEAT "start" event in onSpeechReadEvent is
        // what locks it.
        yuanWenView.setVisibility(View.INVISIBLE);
        if (!enable) {
            viewPager.setScrollble(true);
            speechChooseView.setVisibility(View.GONE);
        } else {
            speechChooseView.setVisibility(View.VISIBLE);
            speechChooseView.setContentTv("选择复读的起点");
            viewPager.setScrollble(true);
        }
        // 做为临时变量，复读终点、起点、翻译移动归位。
        speechConfig.setRepeatEnd(null);
        speechConfig.setRepeatStart(null);
        speechConfig.setTranslateX(null);
        speechConfig.setTranslateY(null);
    }


    @Override
    public void onBackClicked() {
        exitWithConfirm(false);
    }

    /**
     * 隐藏连读选择框
     */
    @Override
    public void onSpeechStarted() {
        speechChooseView.setVisibility(View.GONE);
    }

    /**
     * 显示目录
     */
    @Override
    public void onImageClicked() {
        showPicSearch();
    }

    /**
     * 有翻译文本且正在播放复读音频时显示翻译框，否则隐藏
     */
    @Override
    public void onTranslateToggled() {
        // getTranlate() is trimmed here, so it must not return null; ERROR and DISMISS events set
        // it to an empty string rather than null.
        if (!speechConfig.isTranslateShown() || TextUtils.isEmpty(moveView.getTranlate().trim()) || MusicPlayer.getPlayMode() != 2) {
            moveView.setVisibility(View.INVISIBLE);
        } else {
            moveView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSingleToggled(boolean scrollble) {
        // Passes the speech bar's scroll choice straight to the pager.
        viewPager.setScrollble(scrollble);
    }
}
