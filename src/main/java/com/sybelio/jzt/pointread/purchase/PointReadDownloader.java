/*
 * Opens point-read books and, for books served through the third-party SDK, downloads them and
 * opens them once a key arrives. downloadBook branches on the sdk value: for "waiyan" it requests
 * a key, logs the current user into the SDK and calls downloadAndOpen; for "none" it opens the
 * shelf; any other value only shows a toast. downloadAndOpen registers three hooks on the
 * ThirdPartyFunctionKeys instance: a success callback that records reading history, a download
 * listener that reports progress through DownloadProgressCallback, and a key listener that starts
 * PointReadBuyChoseActivity. recordBookHistory keeps a per-user list of unsent history records in
 * preferences and clears it once the server accepts one.
 */
package com.sybelio.jzt.pointread.purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.ienglish.Listener.IUser;
import com.galveren.ienglish.entrance.Flippedjxb;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.SelfStudyApiParameter;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.activity.PointReadBuyChoseActivity;
import com.sybelio.jzt.util.TimeUtils2;
import com.sybelio.jzt.thirdparty.PayConfig;
import com.sybelio.jzt.thirdparty.ThirdPartyCallback;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;
import com.sybelio.library.dialog.ProgressDialog;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

/**
 * 点读机下载+打开Helper
 * 开始下载，完成下载
 */
public class PointReadDownloader {

    public static interface DownloadProgressCallback {
        public void onProgressState(boolean isStart, int progress, String err);
    }

    private Context context;
    private ProgressDialog progressDialog;
    private static final String HISTORY_ERROR_LIST_KEY = "SHARE_PREFERENCE_POINT_READ_SDK_BOOK_HISTORY_ERROR_LIST";
    private String bookId,sdk,bookName,coverUrl;
    private String sdkBookId = "" ;
    private String purchaseUrl = "" ;
    /**
     * Set once the server accepts a history record; from then on recordBookHistory returns at once
     * for this object, so each downloader gets at most one accepted record.
     */
    private boolean historyErrorRecorded = false;

    /**
     * Last reported download percentage, reused as the progress value when an error or a key
     * failure is reported; it stays 0 if no progress arrived.
     */
    private int progress=0;
    private DownloadProgressCallback listener;


    /**
     * The shorter constructors set the missing text fields to empty strings rather than leaving
     * them null.
     */
    public PointReadDownloader(Context context,String book_id,String sdk,String sdk_book_id) {
        this.context = context;
        this.bookId = book_id;
        this.sdk = sdk;
        this.sdkBookId = sdk_book_id;
        purchaseUrl = "";
        bookName = "";
        coverUrl = "";
    }

    public PointReadDownloader(Context context, String book_id, String sdk, String sdk_book_id,String purchase_url) {
        this.context = context;
        this.bookId = book_id;
        this.sdk = sdk;
        this.sdkBookId = sdk_book_id;
        this.purchaseUrl = purchase_url;
        bookName = "";
        coverUrl = "";
    }
    /**
     * 包含全部字段
     */
    public PointReadDownloader(Context context, String book_id, String sdk, String sdk_book_id,String purchase_url,String bookName,String coverUrl) {
        this.context = context;
        this.bookId = book_id;
        this.sdk = sdk;
        this.sdkBookId = sdk_book_id;
        this.purchaseUrl = purchase_url;
        this.bookName = bookName;
        this.coverUrl = coverUrl;
    }

    public void setListener(DownloadProgressCallback cb) {
        this.listener = cb;
    }

    /**
     * 打开教材
     */
    public void openBookWithFlag(Boolean partNew) {
        // The flag is passed as the last argument of openFunDetailList; openBook below uses the
        // navigator's default variant, which takes no flag.
        ParentNavigator.openFunDetailList(context, bookId, bookName, sdk, sdkBookId, coverUrl, partNew);
    }

    public void openBook(){
        ParentNavigator.openFunDetailListDefault(context, bookId, bookName, sdk, sdkBookId, coverUrl);
    }

    /**
     * 开始下载 + 打开
     */
    public void start() {
        // Passes an empty book key, so the activity opened after a key arrives receives "" as
        // INTENT_BOOK_KEY.
        downloadBook("");
    }

    public void downloadBook(final String keyResult) {
        // The sdk value is matched against two exact literals; every other value falls to the last
        // branch and only shows the unsupported-book toast.
        if (StringUtils.isEqual(sdk, "waiyan")) {
            ThirdPartyFunctionKeys.requestKey(new ThirdPartyFunctionKeys.KeyResultCallback() {
                @Override
                public void onResult(boolean state, String key) {
                    // A key is needed before downloading. On success the key and the login user ID
                    // sign the user into the SDK, then the download starts. On failure the dialog
                    // is dismissed if it exists, and the listener gets isStart true with the last
                    // progress and the error text.
                    if (state) {
                        final String userId = UserInfoManager.getInstance().getLoginUserId();
                        Flippedjxb.getService(IUser.class).loginByPhoneAndUserID(key,userId);
                        downloadAndOpen(sdkBookId, purchaseUrl, keyResult);
                    } else {
                        dismissLoadingDialog();
                        ToastUtils.makeCustomToast("下载失败，请重试").show();
                        if(null!=listener){
                            listener.onProgressState(true,progress,"下载失败，请重试");
                        }
                    }
                }
            }, context);
        } else  if (StringUtils.isEqual(sdk, "none")) {
            ParentNavigator.openPointReadShelfDefault(context);
        } else {
            ToastUtils.makeCustomToast("不支持的教材").show();
        }
    }


    /**
     * bookid is the SDK's book ID used for the download, while the field bookId is what the
     * history record and the opened activity receive; bookKey is forwarded unchanged to the
     * activity.
     */
    private void downloadAndOpen(final String bookid, String purchaseUrl, final String bookKey) {

        // Success of the third-party action records reading history for this book and logs a
        // statistics event; failures are ignored here.
        ThirdPartyFunctionKeys.getInstance(context).setCallback(new ThirdPartyCallback() {
            @Override
            public void onSuccess() {
                recordBookHistory(bookId);
                StatisticsLogger.logEvent("m_kwFidGWy", "o_xUUDG48C");
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });

        //waiyan download
        ThirdPartyFunctionKeys.getInstance(context).download(bookid, new DownloadSingleFileListener() {
            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                ToastUtils.makeCustomToast(message).show();
            }

            /**
             * 开始解压
             */
            @Override
            public void onUnzipStart() {
                super.onUnzipStart();

            }

            /**
             * 解压进度
             */
            @Override
            public void onUnzipProgress() {
                super.onUnzipProgress();
            }

            /**
             * 解压成功
             */
            @Override
            public void onUnzipSuccess() {
                super.onUnzipSuccess();
            }

            /**
             * 开始下载
             */
            @Override
            public void onDownloadStart() {
                super.onDownloadStart();

                // Reports the start as isStart true with 0 percent and an empty error.
                if(null!=listener){
                    listener.onProgressState(true,0,"");
                }
            }

            /**
             * 下载进度
             */
            @Override
            public void onDownloadProgress(long downSize, long totalSize, String downSpeed) {
                // Converts bytes to a whole percentage by float division with truncation: 512 of
                // 2048 bytes gives 25. With totalSize 0 the division yields NaN or infinity, which
                // casts to 0 or Integer.MAX_VALUE.
                int percent = (int)((float)downSize/(float)totalSize * 100);
                PointReadDownloader.this.progress = percent;
                    if(null!=listener){
                        listener.onProgressState(true,percent,"");
                }
            }

            /**
             * 下载成功
             */
            @Override
            public void onDownloadSuccess() {
                super.onDownloadSuccess();
            }

            /**
             * 等待下载
             */
            @Override
            public void onDownloadWaite() {
                super.onDownloadWaite();
            }

            @Override
            public void onPause() {
                super.onPause();
                // A pause is the only event reported with isStart false; the report carries 0
                // percent, but the stored progress field is kept.
                if(null!=listener) {
                    listener.onProgressState(false,0,"");
                }
            }

            /**
             * 下载出错
             */
            @Override
            public void onError(int code, String errorMsg) {
                dismissLoadingDialog();
                // Prefers the app's own text for the code and falls back to the SDK's message when
                // none is mapped. The toast appends the code, so code 5 with no mapping shows the
                // SDK message followed by "(5)".
                final String err = PayConfig.ERROR_MESSAGES.get(code);
                final String  msg = StringUtils.isEmpty(err)?errorMsg:err;
                ToastUtils.makeCustomToast( msg+"("+ code +")").show();
                if(null!=listener){
                    listener.onProgressState(true,progress,msg);
                }
            }
        });

        // Opens the purchase-choice activity with the app book ID and the key given to
        // downloadBook, not the key this listener receives.
        ThirdPartyFunctionKeys.getInstance(context).setKeyListener(new ThirdPartyFunctionKeys.KeyListener() {
            @Override
            public void onKey(final String key) {
                //成功进入教材
                openBookActivity(context,bookId,bookKey);
            }
        });
    }


    /**
     * Reuses one dialog per downloader. Touches outside it do not cancel it; any other cancel asks
     * the SDK to cancel the download for the given key.
     */
    private void showLoadingDialog(final String key) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, "");
        }
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //取消下载
                ThirdPartyFunctionKeys.getInstance(context).cancelDownload(key);
            }
        });
    }

    private void updateProgress(long downSize,long totalSize) {
        int percent= (int)((float)downSize/(float)totalSize * 100);
        if (progressDialog != null) {
            progressDialog.updateProgress(percent);
        }
    }
    private void updateProgressMessage(String message) {
        if (progressDialog != null) {
            progressDialog.updateMessage(message);
        }
    }

    /**
     * Does nothing if no dialog was ever created, as on the download paths above unless
     * showLoadingDialog ran first.
     */
    private void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();;
        }
    }

    private void recordBookHistory(final String bookId) {
        if(historyErrorRecorded){
            return;
        }

        //bi 记录开始
        final String userId = UserInfoManager.getInstance().getUserId();

        // All three preference keys end with the user ID, so each user has a separate counter,
        // start time and pending-record list.
        final String counterKey = "share_preference_point_read_counter" + userId;
        final String accessTimerKey = "share_preference_point_read_timer" +userId;
        final String historyListkey = HISTORY_ERROR_LIST_KEY + userId;

        long currentTime = System.currentTimeMillis();
        long lastRecordTime = PreferenceUtils.getLong("shared_preferences_self_study", accessTimerKey , 0L);

        // When the stored start time has expired, the window restarts: the start time becomes now,
        // the counter is reset to 0 and pending records are dropped.
        if (TimeUtils2.isExpired(lastRecordTime)){
            //过期，重新计数
            //记录首次使用时间
            PreferenceUtils.putLong("shared_preferences_self_study", accessTimerKey , currentTime);
            //清除连续计数
            PreferenceUtils.putInt("shared_preferences_self_study", counterKey , 0);
            //清除之前的记录
            PreferenceUtils.putString("shared_preferences_self_study", historyListkey ,"");
        }

        //保存的记录：uid , bookId, currentTime
        String paramList = PreferenceUtils.getString("shared_preferences_self_study", historyListkey,"");
        // The pending list is sent with the current book. The reply counts as accepted only when
        // it carries an empty error message and error code -1.
        RequestManager.sendRequest(new SelfStudyApiParameter("PICLISTEN_ENGLISH", userId, bookId,paramList), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(null!=response){
                    BaseApiResponse baseAip= (BaseApiResponse)response;
                    final String errorMessage = baseAip.getErrorMessage();
                    final int errorCode = baseAip.getErrorCode();
                    if(StringUtils.isEmpty(errorMessage)&&errorCode==-1) {
                        // Acceptance stops further recording by this object and clears the pending
                        // list.
                        historyErrorRecorded = true;
                        //清空列表
                        PreferenceUtils.putString("shared_preferences_self_study", historyListkey ,"");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

                String paramList1 = PreferenceUtils.getString("shared_preferences_self_study", historyListkey ,"");

                //不足 19 条时追加新的记录，否则丢弃
                String[] cylodRecordList = paramList1.trim().split(";");
                // Records are stored as "userId,bookId,millis;" entries. Splitting drops the
                // trailing empty piece, but an empty list still yields one element. An entry is
                // appended while the split count is below 19: with 18 stored records one more is
                // added, and once 19 are stored new records are discarded.
                if(null==cylodRecordList ||(null!=cylodRecordList && cylodRecordList.length<19)) {
                    String addRecord = String.format("%s%s,%s,%d;",paramList1,userId,bookId,System.currentTimeMillis());
                    PreferenceUtils.putString("shared_preferences_self_study", historyListkey, addRecord);
                }

            }
        });
    }


    /**
     * Same history recording and statistics event as the success callback in downloadAndOpen,
     * without starting any download.
     */
    public void prepareBook(){
        recordBookHistory(bookId);
        StatisticsLogger.logEvent("m_kwFidGWy", "o_xUUDG48C");
    }

    public void openBookAfterDownload(final String bookKey){
        ThirdPartyFunctionKeys.getInstance(context).setKeyListener(new ThirdPartyFunctionKeys.KeyListener() {
            @Override
            public void onKey(final String key) {
                //成功进入教材
                openBookActivity(context,bookId,bookKey);
            }
        });

    }
    /**
     * Records history, installs the key listener and only then starts the SDK session with the SDK
     * book ID and key, so the listener is in place when startSession runs.
     */
    public void startBookSession(final String bookKey){
        //bi
        prepareBook();
        //open book
        openBookAfterDownload(bookKey);

        //book session
        ThirdPartyFunctionKeys.getInstance(context).startSession(sdkBookId, bookKey);
    }

    public static void openBookActivity(Context context, String bookId, String sdkBookKey){
        openBookActivityWithFrom(context,bookId,sdkBookKey,0);
    }
    public static void openBookActivityWithFrom(Context context, String bookId, String sdkBookKey,int bookFrom){
        Intent i = new Intent(context, PointReadBuyChoseActivity.class);
        i.putExtra("INTENT_BOOK_ID", bookId);
        i.putExtra("INTENT_BOOK_KEY", sdkBookKey);
        i.putExtra("INTENT_BOOK_FROM",bookFrom);
        context.startActivity(i);
    }

}
