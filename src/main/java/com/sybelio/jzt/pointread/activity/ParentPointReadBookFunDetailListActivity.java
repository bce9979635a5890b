/*
 * Shows one textbook's detail page: a header and intro filled in from a presenter, a featured
 * function "head" with a purchase or update badge and a download status row, a list of the book's
 * other functions, and a footer for opening or adding the book. The activity is the presenter's
 * BookDetailView, so the presenter reports back through showFunctions, showDetail, showState and
 * the progress and toast callbacks. Taps are routed by the sdk string that showFunctions stores:
 * "waiyan" goes to PointReadDownloader, "renjiao" to RenjiaoBookManager after a network check,
 * "hujiao" to ThirdPartyCacheClearer, and anything else to native screens or H5 pages. Download
 * progress comes in both through onProgressState and through EventBus DownloadEvent posts. Shared
 * state includes clickToggle, mobileDataAllowed and a JSON map of zip URLs kept in PointReadCache.
 * functionItem and downloader stay null until the first showFunctions call.
 */
package com.sybelio.jzt.pointread.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rjsz.booksdk.PreferenceUtil;
import com.rjsz.booksdk.bean.ClickReadInfo;
import com.rjsz.booksdk.downloader.DownloadInfo;
import com.rjsz.booksdk.event.DownloadEvent;
import com.rjsz.booksdk.event.SdkEvent;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.DataSidParams;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.booklisten.ParentListenBookListActivity;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.pointread.adapter.PointReadFunAdapter;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoDetail;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoItem;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfoSdkInfo;
import com.sybelio.jzt.pointread.down.ParentBookItemLinearLayout;
import com.sybelio.jzt.pointread.constant.PointReadType;
import com.sybelio.jzt.pointread.pay.PayTextHelper;
import com.sybelio.jzt.pointread.presenter.BookDetailPresenter;
import com.sybelio.jzt.pointread.presenter.BookDetailPresenterImpl;
import com.sybelio.jzt.pointread.presenter.BookDetailView;
import com.sybelio.jzt.pointread.purchase.PointReadDownloader;
import com.sybelio.jzt.pointread.purchase.PointReadReferer;
import com.sybelio.jzt.pointread.view.BookDetailFooter;
import com.sybelio.jzt.pointread.view.BookDetailHeaderView;
import com.sybelio.jzt.recite.activity.ParentReciteLessonInfoActivity;
import com.sybelio.jzt.recite.activity.ParentReciteWordListActivity;
import com.sybelio.jzt.thirdparty.RenjiaoBookManager;
import com.sybelio.jzt.thirdparty.ThirdPartyCacheClearer;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;
import com.sybelio.jzt.view.CenteredImageSpan;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ListViewForScrollView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍详情页，显示可用功能列表
 */
public class ParentPointReadBookFunDetailListActivity extends MyBaseActivity implements View.OnClickListener,
        PointReadDownloader.DownloadProgressCallback, BookDetailView {
    /**
     * Intent extra keys. Callers pass the book id, name, sdk book id and cover URL as strings, and
     * EXTRA_BOOK_FROM as a boolean that onCreate's statistics, showDetail and onBookAdded read.
     */
    public static String EXTRA_BOOK_ID = "key_book_id";
    public static String EXTRA_BOOK_NAME = "key_book_name";
    public static String EXTRA_BOOK_IMAGE_URL = "key_book_image_url";
    public static String EXTRA_BOOK_SDK = "key_book_sdk";
    public static String EXTRA_BOOK_SDK_BOOK_ID = "key_book_sdk_book_id";
    public static String EXTRA_BOOK_FROM = "key_book_from";
    /**
     * Status row for the featured function's download. Its isError flag, status text, icon,
     * progress view and downloader are driven from several methods here. It starts INVISIBLE and
     * becomes visible once progress or an error is reported.
     */
    private ParentBookItemLinearLayout headerLayout;

    private AutoDownloadImgView headImage;
    private CommonHeaderView headerView;
    private CustomErrorInfoView errorInfoView; // 错误提示view
    private ImageView buyHeadImage;
    private Dialog loadingDialog;

    /**
     * onCreate overwrites these defaults with getStringExtra, so a missing extra leaves the field
     * null rather than "".
     */
    private String bookId = "";
    private String bookName = "";
    private String sdkBookId = "";
    private String bookImageUrl = "";
    /**
     * Not reassigned anywhere in this class, so follow-read and point-read navigation always
     * receive an empty string as the unit id.
     */
    private String unitId = "";
    /**
     * Stays "" until showFunctions receives sdk info with a non-empty sdk. onHeadClick, the list
     * click handler and the adapter compare it with "waiyan", "renjiao", "hujiao" and "none".
     */
    private String sdk = "";
    /**
     * The featured function shown in the head area. It is null until showFunctions runs, and the
     * head-click, download and purchase paths read it.
     */
    private ParentBookDetailFunInfoItem functionItem;
    private List<ParentBookDetailFunInfoItem> functionItems = new ArrayList<>();

    private PointReadFunAdapter adapter;
    private PointReadDownloader downloader;
    private BookDetailPresenter presenter;
    private BookDetailHeaderView bookDetailHeaderView;
    private RelativeLayout funHead;
    private BookDetailFooter footer;
    private ParentBookDetailFunInfoDetail bookDetail;
    private TextView introTitle, introContent; // 教材介绍
    private AutoDownloadImgView introImage; // 教材介绍图片

    /**
     * Flipped by toggleClickFlag. The waiyan branch of onHeadClick and startDownload both flip it,
     * so a tap on either path changes what the next tap on the other path does.
     */
    private boolean clickToggle = false;
    /**
     * Once either button of a non-WiFi dialog sets this to true, later downloads in this activity
     * instance skip the prompt.
     */
    private boolean mobileDataAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_book_detail_fun_activity);
        if (getIntent() != null) {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
            bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
            sdkBookId = getIntent().getStringExtra(EXTRA_BOOK_SDK_BOOK_ID);
            bookImageUrl = getIntent().getStringExtra(EXTRA_BOOK_IMAGE_URL);
        }
        // The presenter keeps this activity as its view and delivers results through the
        // BookDetailView callbacks.
        presenter = new BookDetailPresenterImpl(this);
        presenter.loadBookDetail();
        initViews();
        loadBookData();
        StatisticsLogger.logPage("m_kwFidGWy", "912");
        // The last field is "0" when EXTRA_BOOK_FROM is true and "1" otherwise; a missing extra
        // counts as false.
        StatisticsLogger.logEvent("m_kwFidGWy", "o_3J6T0EzA", new String[]{bookId, getIntent().getBooleanExtra(EXTRA_BOOK_FROM, false) ? "0" : "1"});
        RenjiaoBookManager.getInstance(this).init(this);
    }

    private void initViews() {
        // 设置header
        headerView = (CommonHeaderView) findViewById(R.id.parent_book_common_header_view);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setLeftImage(R.drawable.parent_read_new_back_image);
        headerView.setBackgroundColorRes(R.color.parent_follow_read_head_bg);
        headerView.setTitle(bookName);
        headerView.setTitleColor(getResources().getColor(R.color.white));
        headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                // which 0 is the left (back) button and closes the page. which 1 opens a web page,
                // passing presenter.getTitle() as the load_url extra.
                switch (which) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        Intent intent = new Intent(ParentPointReadBookFunDetailListActivity.this, ParentCommonWebViewActivity.class);
                        intent.putExtra("load_url", (CharSequence) presenter.getTitle());
                        startActivity(intent);
                        break;
                }
            }
        });

        headerLayout = (ParentBookItemLinearLayout) findViewById(R.id.parent_book_detail_header_layout);
        // Hidden here; onProgressState or updateDownloadState shows it when a download reports
        // state.
        headerLayout.setVisibility(View.INVISIBLE);

        headImage = (AutoDownloadImgView) findViewById(R.id.parent_book_detail_head_image);
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.parent_choose_book_error_info_layout);

        // 功能列表
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.parent_book_fun_list);
        adapter = new PointReadFunAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is taken from the adapter's current items at the tapped
                // position, so this depends on the adapter holding the list that refreshView last
                // set.
                ParentBookDetailFunInfoItem item = (ParentBookDetailFunInfoItem) adapter.getItems().get(position);
                if (item != null) {
                    // For waiyan books a row tap starts an sdk session directly and skips the
                    // purchase dialog. Every other sdk value goes through the purchase check
                    // first.
                    if (!StringUtils.isEmpty(sdk) && StringUtils.equals(sdk, "waiyan")) {
                        startBookSession(item.function_key);
                    } else {
                        checkPurchaseAndOpen(item.function_type, item.function_key, item.status, item.purchase_url, item.purchase_text);
                    }
                }
            }
        });

        // All three views end up in onClick, which sends each of them to onHeadClick.
        headImage.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        headerLayout.downloadButton.setOnClickListener(this);

        buyHeadImage = (ImageView) findViewById(R.id.parent_book_detail_fun_status_buy_head);
        // Hidden until refreshStatusIcon chooses a badge.
        buyHeadImage.setVisibility(View.GONE);

        bookDetailHeaderView = (BookDetailHeaderView) findViewById(R.id.book_header_view);
        funHead = (RelativeLayout) findViewById(R.id.parent_book_detail_fun_head);

        footer = (BookDetailFooter) findViewById(R.id.detail_footer);
        footer.setOnActionListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                // Footer action 0 opens the book's PIC_LISTEN function. Action 1 asks the
                // presenter to add the book; onBookAdded is the view callback that then redraws
                // the footer as added.
                switch (integer) {
                    case 0:
                        StatisticsLogger.logEvent("m_kwFidGWy", "o_XI1GgR3Q", new String[]{bookId});
                        openBook(PointReadType.PIC_LISTEN.getKey());
                        break;

                    case 1:
                        StatisticsLogger.logEvent("m_kwFidGWy", "o_Hn31vh4k", new String[]{bookId});
                        presenter.addBook(bookId);
                        break;
                }
                return null;
            }
        });

        introTitle = (TextView) findViewById(R.id.tv_book_intro_title);
        introContent = (TextView) findViewById(R.id.tv_book_intro_content);
        introImage = (AutoDownloadImgView) findViewById(R.id.adiv_book_intro);
    }

    private void openBook(String key) {
        // Opens the book activity for this book with the given function key and a from value of 1.
        PointReadDownloader.openBookActivityWithFrom(this, bookId, key,1);
    }

    /**
     * Enum.valueOf matches constant names exactly and is case-sensitive: "PIC_LISTEN" returns that
     * constant's label, while "pic_listen" throws IllegalArgumentException and yields "". A null
     * key would throw NullPointerException, which is not caught here, so the caller guards against
     * empty keys.
     */
    private static CharSequence pointReadLabel(String key) {
        try {
            return PointReadType.valueOf(key).getLabel();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_book_detail_head_image:
            case R.id.parent_book_detail_header_layout:
            case R.id.parent_book_fun_down_layout:
                onHeadClick();
                break;
        }
    }

    public void onHeadClick() {
        // Does nothing until showFunctions has supplied a featured item.
        if (functionItem == null) {
            return;
        }
        // An empty sdk or "none" uses the native flow. Any sdk value other than waiyan, renjiao or
        // hujiao does nothing on a head tap.
        if (!StringUtils.isEmpty(sdk) && !StringUtils.equals(sdk,"none")) {
            if (StringUtils.equals(sdk, "waiyan")) {
                if (downloader != null) {
                    // The first tap flips clickToggle to true and downloads. The next tap flips it
                    // to false; on that tap a failed download is retried, a visible status row
                    // opens the book through ThirdPartyFunctionKeys, and a hidden row downloads
                    // again. After that the pattern repeats.
                    if (!toggleClickFlag()) {
                        if (headerLayout.isError) {
                            downloader.downloadBook(functionItem.function_key);
                        } else {
                            if (headerLayout.getVisibility() == View.VISIBLE) {
                                ThirdPartyFunctionKeys.getInstance(this).openBook(sdkBookId);
                                headerLayout.showIdle();
                            } else {
                                downloader.downloadBook(functionItem.function_key);
                            }
                        }
                    } else {
                        downloader.downloadBook(functionItem.function_key);
                    }
                    // Logged after every waiyan head tap once the downloader exists, whichever
                    // branch ran.
                    StatisticsLogger.logEvent("m_kwFidGWy", "o_oNGTfwBk", new String[]{
                            sdkBookId, functionItem.function_key,"",
                            "", PointReadReferer.getReferer()});
                }
            } else if (StringUtils.equals(sdk, "renjiao")) {
                checkWifiAndDownload(functionItem.function_key);
            } else if (StringUtils.equals(sdk, "hujiao")) {
                checkHujiaoPurchase(functionItem.function_key);
            }
        } else {
            handleFunctionClick();
        }
    }

    public void startBookSession(String functionKey) {
        if (StringUtils.isEmpty(functionKey)) {
            return;
        }
        // The downloader is created in refreshView, so this does nothing before the first
        // showFunctions call.
        if (downloader != null) {
            StatisticsLogger.logEvent("m_kwFidGWy", "o_oNGTfwBk", new String[]{
                    sdkBookId, functionKey,"",
                    "", PointReadReferer.getReferer()});
            downloader.startBookSession(functionKey);
        }
    }

    public void onFunctionClick(String function_type, String function_key) {
        if (StringUtils.isEmpty(function_type)) {
            return;
        }
        // NATIVE keys are mapped to app screens below. A NATIVE key that matches none of them is
        // still logged but opens nothing.
        if (StringUtils.equals(function_type, "NATIVE")) {
            StatisticsLogger.logEvent("m_kwFidGWy", "o_oNGTfwBk", new String[]{
                    bookId, function_key,"",
                    "", PointReadReferer.getReferer()});
            if (StringUtils.equals(function_key, "FOLLOW_READ")) {
                // Follow-read and text-read need a logged-in user. Without one, the user is sent
                // to ParentPointReadActivity.start instead.
                if (UserInfoManager.getInstance().isLogin()) {
                    String bookIdLocal = UserInfoManager.getInstance().getChildId();
                    // The second id passed is the logged-in child id held in bookIdLocal.
                    ParentNavigator.openFollowRead(this, bookId, bookIdLocal, unitId, 0, true);
                } else {
                    ParentPointReadActivity.start(this);
                }
            } else if (StringUtils.equals(function_key, "TEXT_READ")) {
                if (UserInfoManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(this, ParentReciteLessonInfoActivity.class);
                    intent.putExtra("key_subject_name", "CHINESE");
                    intent.putExtra("key_book_id", bookId);
                    startActivity(intent);
                } else {
                    ParentPointReadActivity.start(this);
                }
            } else if (StringUtils.equals(function_key, "WALK_MAN")) {
                Intent intent = new Intent();
                intent.setClass(this, ParentListenBookListActivity.class);
                intent.putExtra("key_subject_name", "ENGLISH");
                intent.putExtra("key_book_id", bookId);

                startActivity(intent);
            } else if (StringUtils.equals(function_key, "PIC_LISTEN")) {
                // The zip URL comes from the featured functionItem, not from the function whose
                // key was passed in.
                ParentNavigator.openPointRead(this, "key_type_normal", bookId, unitId, functionItem.zip_url);
            } else if (StringUtils.equals(function_key, "ENGLISH_WORD_LIST")) {
                ParentNavigator.openWordListByBook(this, bookId);
            } else if (StringUtils.equals(function_key, "CHINESE_WORD_LIST")) {
                Intent intent = new Intent();
                intent.setClass(this, ParentReciteWordListActivity.class);
                intent.putExtra("key_book_id", bookId);
                intent.putExtra("key_subject_name", "CHINESE");
                startActivity(intent);
            }
        } else if (StringUtils.equals(function_type, "H5")) {
            StatisticsLogger.logEvent("m_kwFidGWy", "o_oNGTfwBk", new String[]{
                    bookId, function_type,"",
                    "", PointReadReferer.getReferer()});
            ParentNavigator.openWebViewByUrl(this, function_key);
            PointReadReferer.saveReferer("330213");
        }
    }

    @Override
    public void onProgressState(boolean error, int progress, String url) {
        // error false resets the row to idle. error with a non-empty url is a failure, and the url
        // text is shown before "点击重试". error with an empty url carries progress: 42 shows
        // "正在下载:42%" on a visible row, while 100 logs completion and hides the row.
        if (error) {
            if (!StringUtils.isEmpty(url)) {
                headerLayout.isError = true;
                headerLayout.progressView.reset();
                headerLayout.statusText.setText(url + " 点击重试");
                headerLayout.statusIcon.setImageResource(R.drawable.parent_book_fun_down_error);
                headerLayout.setVisibility(View.VISIBLE);
                StatisticsLogger.logEvent("m_kwFidGWy", "o_Zj8KPKg9", new String[]{
                        bookId, functionItem.function_key, url});
            } else {
                if (progress != 100) {
                    headerLayout.setVisibility(View.VISIBLE);
                } else {
                    StatisticsLogger.logEvent("m_kwFidGWy", "o_pQvgPzfD", new String[]{
                            bookId, functionItem.function_key, url});
                    headerLayout.setVisibility(View.INVISIBLE);
                }
                headerLayout.isError = false;
                headerLayout.statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
                String s = "正在下载:" + progress + "%";
                headerLayout.statusText.setVisibility(View.VISIBLE);
                headerLayout.statusText.setText(s);
                headerLayout.progressView.setProgress(progress);
            }
        } else {
            headerLayout.showIdle();
        }
    }

    public void handleFunctionClick() {
        // Only PIC_LISTEN is gated on a downloaded zip; other keys open directly. The caller must
        // make sure functionItem is non-null.
        if (StringUtils.equals(functionItem.function_key, "PIC_LISTEN")) {
            // When the zip is ready, its URL is cached first so refreshStatusIcon can later detect
            // a newer zip. Then either the purchase dialog is shown or the function opens.
            if (ParentBookItemLinearLayout.isZipReady(functionItem.zip_url)) {
                saveZipUrl();
                if (StringUtils.equals(functionItem.status, "not_purchased")) {
                    buyFunction(functionItem.purchase_text, functionItem.function_key);
                    StatisticsLogger.logEvent("m_kwFidGWy", "o_oNGTfwBk", new String[]{
                            bookId, functionItem.function_key,"",
                            "", PointReadReferer.getReferer()});
                } else {
                    onFunctionClick(functionItem.function_type, functionItem.function_key);
                }
            } else {
                if (StringUtils.equals(functionItem.status, "not_purchased")) {
                    buyFunction(functionItem.purchase_text, functionItem.function_key);
                } else {
                    // A purchased or free item with no zip URL does nothing on tap.
                    if (!StringUtils.isEmpty(functionItem.zip_url)) {
                        checkNetworkAndDownload();
                    }
                }
            }
        } else {
            onFunctionClick(functionItem.function_type, functionItem.function_key);
        }
    }

    public void startDownload() {
        // The zip URL, MD5 and book info are handed to the status row before any start, because
        // its downloader works from those values.
        headerLayout.setZipUrl(functionItem.zip_url);
        headerLayout.setZipMd5(functionItem.zip_md5);
        headerLayout.setBookInfo(bookId, functionItem.function_key);
        // This shares clickToggle with onHeadClick. With clickToggle false, the first call flips
        // it to true and only shows the downloading state. The second call flips it back, then
        // starts the row's downloader and shows idle, unless the last attempt failed, in which
        // case it shows downloading again.
        if (toggleClickFlag()) {
            StatisticsLogger.logEvent("m_kwFidGWy", "o_QyqjlrcV", new String[]{
                    bookId, functionItem.function_key});
            headerLayout.showDownloading();
        } else {
            if (!headerLayout.isError) {
                headerLayout.downloader.start();
                headerLayout.showIdle();
            } else {
                StatisticsLogger.logEvent("m_kwFidGWy", "o_QyqjlrcV", new String[]{
                        bookId, functionItem.function_key});
                // 下载状态
                headerLayout.showDownloading();
            }
        }
    }

    public void checkNetworkAndDownload() {
        // The WiFi prompt appears only when connected through a network type other than "wifi" and
        // mobile data has not been accepted. With no connection at all, the download starts
        // without a prompt.
        if (NetworkUtils.isNetworkConnected()) {
            String netType = NetworkUtils.getNetworkType(this);
            if (!StringUtils.equals("wifi", netType) && !mobileDataAllowed) {
                showNonWifiDialog();
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }
    }

    public void showNonWifiDialog() {
        // The first listener starts the download and the second only sets the flag. Both set
        // mobileDataAllowed, so later taps skip this prompt whichever button was chosen.
        DialogFactory.createPointReadTopDialog(this, "", "正在使用非WiFi网络，下载教材将消耗移动流量", new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                startDownload();
                mobileDataAllowed = true;
            }
        }, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                mobileDataAllowed = true;
            }
        }, false, "确定", "取消").show();
    }

    /**
     * 切换点击标志并返回新值
     */
    public boolean toggleClickFlag() {
        // Starts from false, so the first call returns true and the calls alternate after that.
        if (clickToggle) {
            clickToggle = false;
        } else {
            clickToggle = true;
        }
        return clickToggle;
    }

    /**
     * 加载教材信息
     */
    private void loadBookData() {
        // A missing or empty child id is sent as "0", so the presenter always gets a non-empty id.
        String childId = UserInfoManager.getInstance().getChildId();
        if (StringUtils.isEmpty(childId)) {
            childId = "0";
        }
        presenter.loadBook(childId, bookId);
    }

    /**
     * 刷新教材详情数据展示
     */
    public void refreshView() {
        // A function_order of 99 hides the head area, the same as having no featured item.
        if (functionItem == null || 99 == functionItem.function_order) {
            funHead.setVisibility(View.GONE);
        } else {
            funHead.setVisibility(View.VISIBLE);
            refreshStatusIcon();
            headImage.setImageUrl(functionItem.img_url);
            TextView headTitle = (TextView) findViewById(R.id.tv_book_tag);
            // A key that isn't one of PointReadType's constant names, like an empty key, shows an
            // empty tag.
            headTitle.setText((TextUtils.isEmpty(functionItem.function_key)) ? "" : pointReadLabel(functionItem.function_key));
            TextView priceView = (TextView) findViewById(R.id.tv_copy_writing);
            priceView.setText("not_purchased".equals(functionItem.status) ? "免费章节试读" : "直接体验");
            // A zero price falls back to the original price. For example, price 0 with original
            // price 12.5 gives 12.5; if both are 0, the pay-info line is not set from the price
            // branch.
            double price = functionItem.getPrice() == 0 ? functionItem.getOriginalPrice() : functionItem.getPrice();
            // The price text is used only for unpurchased items that have a description and a
            // non-zero price. Otherwise an expiry date is shown if there is one. When neither
            // applies, the pay-info view keeps whatever visibility it already had.
            if (!StringUtils.isEmpty(functionItem.getDesc()) && price != 0 && "not_purchased".equals(functionItem.status)) {
                TextView payinfo = (TextView) findViewById(R.id.tv_pay_info);
                payinfo.setVisibility(View.VISIBLE);
                PayTextHelper.INSTANCE.setPayInfoText(payinfo, this, price, functionItem.getDesc());
            } else if (!StringUtils.isEmpty(functionItem.getExpire())) {
                TextView payinfo = (TextView) findViewById(R.id.tv_pay_info);
                payinfo.setVisibility(View.VISIBLE);
                payinfo.setText("有效期至" + functionItem.getExpire());
            }
        }
        // The adapter is refreshed with the latest list and sdk on every refresh.
        adapter.setItems(functionItems);
        adapter.setSdk(sdk);
        adapter.notifyDataSetChanged();

        // A new downloader is built on every refresh using the sdk and sdkBookId current at that
        // moment. This is why showFunctions assigns those fields before it calls refreshView.
        downloader = new PointReadDownloader(this, bookId, sdk, sdkBookId);
        downloader.setListener(this);
    }

    /**
     * 刷新状态角标
     */
    public void refreshStatusIcon() {
        if (functionItem == null) {
            return;
        }
        // An update badge takes priority over the purchase badge. For example, a cached "a.zip"
        // against a current "b.zip" shows the need-new icon even when the item is purchased. A
        // status other than not_purchased or purchased hides the badge.
        String cacheZip = getSavedZipUrl();
        buyHeadImage.setVisibility(View.VISIBLE);
        // 更新提示
        if (!StringUtils.isEmpty(cacheZip) && !StringUtils.isEmpty(functionItem.zip_url) && !StringUtils.equals(cacheZip, functionItem.zip_url)) {
            buyHeadImage.setImageResource(R.drawable.parent_book_fun_status_need_new);
        } else {
            if ("not_purchased".equals(functionItem.status)) {
                buyHeadImage.setImageResource(R.drawable.parent_book_fun_status_no_buy);
            } else if ("purchased".equals(functionItem.status)) {
                buyHeadImage.setImageResource(R.drawable.parent_book_fun_status_head_buy);
            } else {
                buyHeadImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 保存关联的点读教材缓存
     */
    public void saveZipUrl() {
        // Read-modify-write of one JSON object keyed by book id, so other books' saved zip URLs
        // are kept. Unparseable stored JSON throws, is caught, and nothing is written; a null
        // functionItem also writes nothing.
        String sZip = PointReadCache.getString("parent_type_book_zip_url");
        JSONObject zipJson = null;
        try {
            if (!StringUtils.isEmpty(sZip)) {
                zipJson = new JSONObject(sZip);
            } else {
                zipJson = new JSONObject();
            }
            if (functionItem != null) {
                zipJson.put(bookId, functionItem.zip_url);
                PointReadCache.putString("parent_type_book_zip_url", zipJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSavedZipUrl() {
        // Returns "" when nothing is stored, when the stored JSON cannot be parsed, or when this
        // book has no entry, because optString returns "" for a missing key.
        String zipJsonStr = PointReadCache.getString("parent_type_book_zip_url");
        String cacheZip = "";
        if (!StringUtils.isEmpty(zipJsonStr)) {
            JSONObject json = null;
            try {
                json = new JSONObject(zipJsonStr);
                cacheZip = json.optString(bookId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cacheZip;
    }

    /**
     * 读取点读进度
     */
    public static String[] getUnitProgress(String bookId) {
        // The stored value for the book is split on "#" and returned only when its first segment
        // equals bookId. For example, "b1#u3#7" for "b1" gives ["b1","u3","7"], and "b2#u3" gives
        // null. No entry also gives null.
        String s = PointReadCache.getString("parent_unit_progress");
        JSONObject json;
        String unitId = "";
        if (!StringUtils.isEmpty(s)) {
            try {
                json = new JSONObject(s);
                if (!StringUtils.isEmpty(json.optString(bookId))) {
                    unitId = json.optString(bookId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String[] temp = null;
        if (!StringUtils.isEmpty(unitId)) {
            temp = unitId.split("#");
            if (temp != null && temp.length != 0) {
                if (!StringUtils.equals(temp[0], bookId)) {
                    temp = null;
                }
            } else {
                temp = null;
            }
        }
        return temp;
    }

    private void updateErrorView(boolean isSuccess, String errorInfo) {
        // Success detaches the click listener. An error installs a retry listener that shows the
        // loading state and then reloads the book.
        if (isSuccess) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, errorInfo);
            errorInfoView.setOnRetryListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadBookData();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void buyFunction(String des, String key) {
        // Uses referer "330210". The free-trial confirm opens the featured item's own function,
        // not the key passed in.
        showPurchaseDialog(des, "330210", key, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                onFunctionClick(functionItem.function_type, functionItem.function_key);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showFunctions(ParentBookDetailFunInfoItem functionItem, List<ParentBookDetailFunInfoItem> functionItems, ParentBookDetailFunInfoSdkInfo sdkInfo) {
        // The sdk and sdk book id are replaced only when the sdk info has a non-empty sdk;
        // otherwise the earlier values are kept.
        if (sdkInfo != null && !StringUtils.isEmpty(sdkInfo.sdk)) {
            this.sdk = sdkInfo.sdk;
            this.sdkBookId = sdkInfo.sdk_book_id;
        }
        this.functionItem = functionItem;
        this.functionItems = functionItems;
        // The refresh runs before logging, so the logged sdk is the one just applied.
        refreshView();

        String refer = PointReadReferer.getReferer();
        StatisticsLogger.logEvent("m_kwFidGWy", "o_wEKzyz6n", new String[]{
                bookId,this.sdk,"","",refer});
    }

    @Override
    public void showState(CustomErrorInfoView.ErrorViewState state, String msg) {
        errorInfoView.setState(state, msg);
        // In the error state the whole error view becomes a tap-to-reload target. Every other
        // state removes that listener.
        if (state == CustomErrorInfoView.ErrorViewState.ERROR) {
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBookData();
                }
            });
        } else {
            errorInfoView.setOnClickListener(null);
        }
    }

    @Override
    public void showDetail(ParentBookDetailFunInfoDetail detail) {
        this.bookDetail = detail;
        bookDetailHeaderView.setDetail(detail);
        bookDetailHeaderView.setTitle(bookName);
        bookDetailHeaderView.setImageUrl(bookImageUrl);

        // A missing extra counts as false.
        boolean fromList = getIntent().getBooleanExtra(EXTRA_BOOK_FROM, false);
        footer.setData(fromList, detail);

        // 介绍部分
        if (detail.getProductDesc() != null && !detail.getProductDesc().isNull()) {
            introContent.setVisibility(View.VISIBLE);
            introTitle.setVisibility(View.VISIBLE);
            // The intro image is shown only for parent-authorized details and is loaded without
            // auto-download.
            if (detail.isParent_auth()) {
                introImage.setVisibility(View.VISIBLE);
                introImage.setAutoDownload(false);
                introImage.setImageUrl(detail.getProductDesc().getUrl());
            } else {
                introImage.setVisibility(View.GONE);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (String text : detail.getProductDesc().getTxt()) {
                // The leading "$" is a placeholder character that the span below replaces with the
                // oval drawable, giving a bullet. For example, ["A","B"] renders as two bulleted
                // lines with a trailing newline.
                SpannableString spannableString = new SpannableString("$ " + text + "\n");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_oval);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The span covers index 0 to 1, so only the placeholder character is replaced and
                // the text stays intact.
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, -1);
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            }
            introContent.setText(builder);
        }
    }

    @Override
    public void showProgress(String msg) {
        // Any dialog still showing is dismissed first, so only the newest loading dialog stays on
        // screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = DialogFactory.createLoadingDialog(this, msg);
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.makeCustomToast(msg).show();
    }

    @Override
    public void onBookAdded() {
        // Depends on showDetail having stored bookDetail first. The footer is rebuilt with the
        // same from-list flag as in showDetail.
        this.bookDetail.setAlready_added(true);
        footer.setData(getIntent().getBooleanExtra(EXTRA_BOOK_FROM, false), bookDetail);
    }

    /**
     * 检查网络状态
     */
    public void checkWifiAndDownload(final String functionKey) {
        // Same gating as checkNetworkAndDownload, but the final step opens the renjiao book and
        // the download goes through its sdk.
        if (NetworkUtils.isNetworkConnected()) {
            String netType = NetworkUtils.getNetworkType(this);
            if (!StringUtils.equals("wifi", netType) && !mobileDataAllowed) {
                showNonWifiDialogWithBook(functionKey);
            } else {
                openBookAfterCheck(functionKey);
            }
        } else {
            openBookAfterCheck(functionKey);
        }
    }

    public void showNonWifiDialogWithBook(final String key) {
        // Shares mobileDataAllowed with the other WiFi dialog, so accepting or declining either
        // one stops both from appearing again.
        DialogFactory.createPointReadTopDialog(this, "", "正在使用非WiFi网络，下载教材将消耗移动流量", new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                openBookAfterCheck(key);
                mobileDataAllowed = true;
            }
        }, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                mobileDataAllowed = true;
            }
        }, false, "确定", "取消").show();
    }

    private void openBookAfterCheck(String key) {
        // Uses referer "330210". A free trial opens the renjiao book with isPay false, and a
        // purchased item opens it with isPay true.
        if (StringUtils.equals(functionItem.status, "not_purchased")) {
            showPurchaseDialog(functionItem.purchase_text, "330210", key, new DialogCallbacks.ConfirmListener() {
                @Override
                public void onClick() {
                    openRenjiaoBook(false);
                }
            });
        } else {
            openRenjiaoBook(true);
        }
    }

    private void openRenjiaoBook(boolean isPay) {
        StatisticsLogger.logEvent("m_kwFidGWy", "o_4z3q26k6", new String[]{bookId});
        RenjiaoBookManager.getInstance(this).openBook(sdkBookId, isPay);
    }

    /**
     * EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSdkEvent(final SdkEvent event) {
        // Only event type 2 is handled. It opens PointReadBuyChoseActivity with this book id,
        // starting from the event's activity, once a featured item has been loaded. Any exception
        // is printed and dropped.
        switch (event.eventType) {
            case 2:
                try {
                    if (functionItem != null) {
                        Intent intent = new Intent(event.activity, PointReadBuyChoseActivity.class);
                        intent.putExtra("INTENT_BOOK_ID", bookId);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(DownloadEvent downloadEvent) {
        postDownloadInfo(downloadEvent.downloadInfo);
    }

    public void postDownloadInfo(final DownloadInfo info) {
        // Since downloadEvent already runs on the main thread, runOnUiThread executes this
        // immediately rather than posting it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateDownloadState(info);
            }
        });
    }

    public void updateDownloadState(DownloadInfo info) {
        // States 0, 4 and 5 also record BOOK_STATE as 2, 0 and 1 respectively. States 1 and 3 only
        // show their toasts, and state 2 draws the progress, as in onProgressState. Any other
        // state is ignored.
        switch (info.state) {
            case 0:
                PreferenceUtil.setSharePref(this, "BOOK_STATE", 2);
                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.showIdle();
                break;
            case 1:
                headerLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "等待中", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.isError = false;
                headerLayout.statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
                String s = "正在下载:" + info.progress + "%";
                headerLayout.statusText.setVisibility(View.VISIBLE);
                headerLayout.statusText.setText(s);
                headerLayout.progressView.setProgress(info.progress);
                break;
            case 3:
                Toast.makeText(this, "解压中", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                PreferenceUtil.setSharePref(this, "BOOK_STATE", 0);
                // State 4 hides the status row and logs completion with an empty message; state 5
                // logs the failure text.
                StatisticsLogger.logEvent("m_kwFidGWy", "o_pQvgPzfD", new String[]{bookId,this.functionItem.function_key,""});
                headerLayout.setVisibility(View.INVISIBLE);
                break;
            case 5:
                PreferenceUtil.setSharePref(this, "BOOK_STATE", 1);
                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.isError = true;
                headerLayout.progressView.reset();
                headerLayout.statusText.setText("下载失败, 点击重试");
                headerLayout.statusIcon.setImageResource(R.drawable.parent_book_fun_down_error);
                headerLayout.setVisibility(View.VISIBLE);
                StatisticsLogger.logEvent("m_kwFidGWy", "o_Zj8KPKg9", new String[]{bookId,this.functionItem.function_key,"下载失败"});
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportTrackDurations(ClickReadInfo clickReadInfo) {
        if (clickReadInfo != null) {
            String book_id = clickReadInfo.getBook_id();
            List<ClickReadInfo.TracksBean> tracks = clickReadInfo.getTracks();
            JSONArray jsonArray = new JSONArray();
            // Each duration of each track becomes its own record. A JSONException stops only the
            // rest of that track's durations.
            if (tracks != null && tracks.size() != 0) {
                for (int i = 0; i < tracks.size(); i++) {
                    final ClickReadInfo.TracksBean trackBean = tracks.get(i);
                    List<Float> durations = trackBean.getDurations();
                    if (durations != null) {
                        try {
                            if (durations.size() != 0) {
                                for (int j = 0; j < durations.size(); j++) {
                                    // 每个时长单独一条记录
                                    final JSONObject object = new JSONObject();
                                    object.put("sentenceId", "renjiao_" + trackBean.getWord_id());
                                    object.put("bookId", sdkBookId);
                                    object.put("renjiao_bookId", book_id);
                                    object.put("unitId", "");
                                    // Scaled by 1000 and truncated to long, so 1.25 becomes
                                    // "1250".
                                    object.put("time", "" + (long) (trackBean.getDurations().get(j) * 1000.0F));
                                    jsonArray.put(object);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            String studentId = UserInfoManager.getInstance().getChildId();
            // Sent even when no durations were collected, in which case the payload is "[]". Both
            // callbacks ignore the result.
            RequestManager.send(new DataSidParams(jsonArray.toString(), studentId), new ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {

                }

                @Override
                public void onFailure(int statusCode, String errorInfo) {

                }
            });
        }
    }

    private void checkHujiaoPurchase(final String functionKey) {
        if (StringUtils.equals(functionItem.status, "not_purchased")) {
            // Passes a null referer, so the dialog's detail button saves no referer. A free trial
            // opens the hujiao book with isPay false, and a purchased item opens it with isPay
            // true.
            showPurchaseDialog(functionItem.purchase_text, null, functionKey, new DialogCallbacks.ConfirmListener() {
                @Override
                public void onClick() {
                    openHujiaoBook(false);
                }
            });
        } else {
            openHujiaoBook(true);
        }
    }

    private void openHujiaoBook(boolean isPay) {
        StatisticsLogger.logEvent("m_kwFidGWy", "o_R7LnEg2w", new String[]{bookId});
        // Hands the sdk book id, this book id, the pay flag and the item's purchase URL to
        // ThirdPartyCacheClearer.clearCache.
        ThirdPartyCacheClearer.getInstance(this).clearCache(sdkBookId,bookId, isPay,functionItem.purchase_url);
    }

    private void checkPurchaseAndOpen(final String function_type, final String functionKey, String status, String url_handler, String purchase_text) {
        if (StringUtils.equals(status, "not_purchased")) {
            // Uses referer "330217". Unlike buyFunction, a free trial opens the clicked row's own
            // function type and key.
            showPurchaseDialog(purchase_text, "330217", functionKey, new DialogCallbacks.ConfirmListener() {
                @Override
                public void onClick() {
                    onFunctionClick(function_type, functionKey);
                }
            });

        } else {
            onFunctionClick(function_type, functionKey);
        }

    }

    private void showPurchaseDialog(String purchaseText, final String referer, final String key, final DialogCallbacks.ConfirmListener confirmListener) {
        String from = "";
        // An empty or null key becomes "", so the logs and openBook never receive null.
        if (TextUtils.isEmpty(key)) {
            from = "";
        } else {
            from = key;
        }
        final String fromText = from;
        // A built-in message is used when the item has no purchase text.
        String res = StringUtils.isEmpty(purchaseText) ? "该教材为收费教材，您还未购买。请尝试免费体验，或购买后使用。" : purchaseText;
        StatisticsLogger.logEvent("m_kwFidGWy", "o_2WKu1XNp", new String[]{bookId,"",from});
        // The first callback wraps the caller's action and the second opens the book under the
        // same key, saving the referer first when one was given. The dialog's button labels are
        // "免费体验" and "商品详情".
        CustomDialog dialog = DialogFactory.createPointReadTopDialog(this, "", res, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                confirmListener.onClick();
                StatisticsLogger.logEvent("m_kwFidGWy", "o_qdtEAoVr", new String[]{bookId,"",fromText});
            }
        }, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(referer)) {
                    PointReadReferer.saveReferer(referer);
                }
                openBook(fromText);
                StatisticsLogger.logEvent("m_kwFidGWy", "o_zhCt9tVe", new String[]{bookId,"",fromText});
            }
        }, true, "免费体验", "商品详情");
        dialog.show();
        // The cancel view is looked up after show(), once the dialog's content has been created,
        // and is made visible to dismiss the dialog.
        dialog.findViewById(R.id.parent_point_read_setting_cancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.parent_point_read_setting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what init registered in onCreate.
        RenjiaoBookManager.getInstance(this).release(this);
    }
}
