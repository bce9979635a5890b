/*
 * Implements SdkService mostly as a thin facade: most methods hand off to BookAuthManager,
 * UserManager, SdkConfig, ApiRequests, CryptoUtils or SystemService, and the rest query the local
 * xUtils database or send local broadcasts. Each database method builds a fresh DbUtils from
 * DBManager's config and keeps it in the shared dbUtils field, so no call depends on an earlier
 * one having opened it. Phone binding runs through dialogs: pb opens a confirmation or code dialog
 * whose listener is built with this instance. The package-private helpers getRandCode,
 * showChangePhoneDialog and bingPhoneOnPostive carry the later steps, and the bind request answers
 * to BindPhoneCallback.
 */
package com.galveren.flippedjxb.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.support.lib.FlippedCode;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.BingPhoneDialog;
import com.galveren.flippedjxb.dialog.CodeDialog;
import com.galveren.flippedjxb.dialog.LoadingDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.FlippedjxbConfig;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.RequestListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.ApiRequests;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.db.DownloadInfoByBook;
import com.galveren.flippedjxb.sdk.db.FlippedAuthInfo;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;
import com.galveren.flippedjxb.sdk.db.SpeechTj;
import com.galveren.flippedjxb.sdk.stats.CryptoUtils;
import com.galveren.flippedjxb.sdk.service.DownloadService;
import com.galveren.flippedjxb.sdk.service.SystemService;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class FlippedjxbSdkImpl implements SdkService {
    /**
     * Each dialog field holds the most recent dialog of its kind, so a later call can dismiss or
     * replace it; these fields are package-private, like the listener classes that receive this
     * instance.
     */
    AlertDialog alertDialog;
    BingPhoneDialog bingPhoneDialog;
    CodeDialog codeDialog;
    /**
     * Overwritten by every database method with a new DbUtils for the caller's context, so it only
     * ever refers to the handle of the latest call.
     */
    private DbUtils dbUtils;
    LoadingDialog loadingDialog;
    private Logger log = Logger.getLogger(FlippedjxbSdkImpl.class);

    @Override
    public boolean isDownloaded(Context context, String bookId) {
        // Passing null for module type and file types asks BookAuthManager about the book as a
        // whole rather than one module.
        return BookAuthManager.isDownloaded(context, bookId, null, null);
    }

    @Override
    public boolean isVersionMatched(Context context, String bookId, String type) {
        // For a module other than "base", its expected file types come from the stored
        // DownloadInfoByBook row for this book and module name.
        this.dbUtils = DbUtils.create(DBManager.getDaoConfig(context));
        if (!type.equals("base")) {
            try {
                DownloadInfoByBook downloadInfo = (DownloadInfoByBook) this.dbUtils.findFirst(Selector.from(DownloadInfoByBook.class).where("bookID", "=", bookId).and("moduleName", "=", type));
                // No download record for the module means it cannot match, so false is returned
                // without touching the file check.
                if (downloadInfo == null) {
                    return false;
                }
                // The stored file type is comma separated, so "audio,mp4" becomes {"audio", "mp4"}
                // and each entry is passed on to the check.
                return BookAuthManager.isDownloaded(context, bookId, type, downloadInfo.getFileType().split(","));
            } catch (DbException e) {
                e.printStackTrace();
                // A database failure is printed and reported as not matched rather than thrown to
                // the caller.
                return false;
            }
        } else if (bookId.endsWith("A")) {
            // The base module's file type is derived from the book ID suffix
            return BookAuthManager.isDownloaded(context, bookId, type, new String[]{""});
        } else {
            // Suffixes are tested in order, so for a base check on book "123C" the path reaches
            // this point and passes {"mp4"}.
            if (bookId.endsWith("B")) {
                return BookAuthManager.isDownloaded(context, bookId, type, new String[]{"audio"});
            }
            if (bookId.endsWith("C")) {
                return BookAuthManager.isDownloaded(context, bookId, type, new String[]{"mp4"});
            }
            if (bookId.endsWith("D")) {
                return BookAuthManager.isDownloaded(context, bookId, type, new String[]{"voice"});
            }
            if (bookId.endsWith("E")) {
                return BookAuthManager.isDownloaded(context, bookId, type, new String[]{"voice"});
            }
            if (bookId.endsWith("F")) {
                return BookAuthManager.isDownloaded(context, bookId, type, new String[]{"mp4"});
            }
            if (bookId.endsWith("G")) {
                return BookAuthManager.isDownloaded(context, bookId, type, new String[]{""});
            }
            // No known suffix: the array holds one null element, not an empty string.
            return BookAuthManager.isDownloaded(context, bookId, type, new String[1]);
        }
    }

    @Override
    public String c32(String in) {
        // Returns whatever hex string CryptoUtils.digestHex produces; c16, d32 and d16 below
        // delegate in the same way to their CryptoUtils counterparts.
        return CryptoUtils.digestHex(in);
    }

    @Override
    public String c16(String in) {
        return CryptoUtils.digestHex16(in);
    }

    @Override
    public String d32(String in) {
        return CryptoUtils.hashHex(in);
    }

    @Override
    public String d16(String in) {
        return CryptoUtils.hashHex16(in);
    }

    @Override
    public String encodeJson(String in) throws Exception {
        // Delegates to CryptoUtils.decryptWithChecksum and lets any exception it raises reach the
        // caller.
        return CryptoUtils.decryptWithChecksum(in);
    }

    @Override
    public void queryBook(Context context, String book_id, SystemListener systemlistener) {
        SystemService.getInstance(context).query(book_id, systemlistener);
    }

    @Override
    public String getHost() {
        // The host reported to callers is the save path held in the SDK config.
        return SdkConfig.getInstance().getConfig().getSavePath();
    }

    @Override
    public void queryState(Context context, final SystemListener systemlistener) {
        String uid = UserManager.getUser().getUserID();
        // With no user ID, the user logs in first, and unbinding waits for the login (8003).
        if (TextUtils.isEmpty(uid)) {
            SystemService.getInstance(context).login(UserManager.getUser().getToken(), new DeviceUnbindUserListener(this, systemlistener));
        } else {
            // A user ID is already known, so the unbind request goes out directly and its result
            // reaches the listener.
            BookAuthManager.unbindDevice(systemlistener);
        }
    }

    @Override
    public PayState getPayState(Context context, String bookId) {
        return BookAuthManager.getPayState(context, bookId);
    }

    @Override
    public FlippedjxbUser getUser(Context context) {
        // The context is not used; the user comes from UserManager.
        return UserManager.getUser();
    }

    @Override
    public void startService(Context context) {
        // The download service is started only while FlippedCode reports downloads running.
        if (new FlippedCode().isEnabled()) {
            DownloadService.startService(context);
        }
    }

    /** Pauses every download of the engine (a screen that closes while downloading). */
    @Override
    public void stopDownloads(Context context) {
        try {
            // pauseAll can fail with a DbException, which is printed and ignored, so the caller is
            // never told whether pausing worked.
            DownloadService.getDownloadManager(context).pauseAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether a download is under way (FlippedCode), which the module screens warn about before
     * they close; not the flag stored through setDebug.
     */
    @Override
    public boolean isDebug() {
        return new FlippedCode().isEnabled();
    }

    @Override
    public void bc(Context context, int endNum, String flip_id) {
        try {
            this.dbUtils = DbUtils.create(DBManager.getDaoConfig(context));
            // Reading progress is stored per user, so nothing is written when no user ID is known.
            if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(context).getUserID())) {
                // The row is keyed by the current user ID and the flipped book ID; any exception
                // on the way, including from the update, is printed and swallowed.
                FlippedAuthInfo flippedAuthInfo = (FlippedAuthInfo) this.dbUtils.findFirst(Selector.from(FlippedAuthInfo.class).where("userID", "=", SDKClient.getService(SdkService.class).getUser(context).getUserID()).and("flippedId", "=", flip_id));
                flippedAuthInfo.setEndReadNum(endNum);
                this.dbUtils.update(flippedAuthInfo, new String[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last read position stored by bc for the current user and book.
     */
    @Override
    public int hq(Context context, String flip_id) {
        this.dbUtils = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            FlippedAuthInfo flippedAuthInfo = (FlippedAuthInfo) this.dbUtils.findFirst(Selector.from(FlippedAuthInfo.class).where("userID", "=", SDKClient.getService(SdkService.class).getUser(context).getUserID()).and("flippedId", "=", flip_id));
            if (flippedAuthInfo != null) {
                return flippedAuthInfo.getEndReadNum();
            }
            // A missing row gives 0, which callers cannot tell apart from a stored position of 0.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Database or lookup failures also fall back to 0.
            return 0;
        }
    }

    @Override
    public boolean bx(Context context, String bookId) {
        // Answers from local data only; lx asks the server and replies through the listener.
        return BookAuthManager.hasLocalBookPermission(context, bookId);
    }

    @Override
    public void lx(Context context, String bookId, SystemListener listener) {
        BookAuthManager.checkOnlineAuth(context, bookId, listener);
    }

    @Override
    public void dl(Context context, Serializable ser) {
        // Login, logout, payment and finish requests are sent as local broadcasts, so only
        // receivers registered with LocalBroadcastManager in this process receive them.
        Intent intent = new Intent();
        intent.setAction("com.galveren.flippedjxb.SYSTEM_LOGIN");
        intent.putExtra("ser", ser);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void bt(Context context, Serializable ser) {
        Intent intent = new Intent();
        intent.setAction("com.galveren.flippedjxb.SYSTEM_LOGIN_OUT");
        intent.putExtra("ser", ser);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void zf(Context context, String bookID, Serializable ser, String course) {
        Intent intent = new Intent();
        // All three zf overloads share this action but carry different extras (bookID, ser and
        // bookType here), so receivers must handle each shape.
        intent.setAction("com.galveren.flippedjxb.ORDER_PAY");
        intent.putExtra("bookID", bookID);
        intent.putExtra("ser", ser);
        intent.putExtra("bookType", course);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void zf(Context context, PayInfo payInfo) {
        Intent intent = new Intent();
        intent.setAction("com.galveren.flippedjxb.ORDER_PAY");
        // This overload sends only the payInfo extra, with no bookID or ser.
        intent.putExtra("payInfo", payInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void zf(Context context, String bookID, Serializable ser) {
        this.log.debug((Object) ("发送支付广播：bookID" + bookID));
        Intent intent = new Intent();
        intent.setAction("com.galveren.flippedjxb.ORDER_PAY");
        intent.putExtra("bookID", bookID);
        intent.putExtra("ser", ser);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void af(Context context, String bookID, Serializable ser) {
        Intent intent = new Intent();
        intent.setAction("com.galveren.flippedjxb.ACTIVITY_FINISH");
        intent.putExtra("bookID", bookID);
        intent.putExtra("ser", ser);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void gom(final String out_trade_no, final String userID, final RequestCallBack<String> callback) {
        // Order queries pass the xUtils callback straight through to ApiRequests; gou and god
        // differ only in the process argument they add.
        ApiRequests.getOrderMessage(out_trade_no, userID, callback);
    }

    @Override
    public void gou(String out_trade_no, String userID, String process, RequestCallBack<String> callback) {
        ApiRequests.getOrderUpdate(out_trade_no, userID, process, callback);
    }

    @Override
    public void god(String out_trade_no, String userID, String process, RequestCallBack<String> callback) {
        ApiRequests.getOrderDetail(out_trade_no, userID, process, callback);
    }

    @Override
    public String gau() {
        return SdkConfig.getInstance().getAboutUsUrl();
    }

    @Override
    public String gqu() {
        return SdkConfig.getInstance().getQuestionUrl();
    }

    @Override
    public void uu(String devicecode) {
        // Stores the device code that ui fills from the Android id when none is set.
        SdkConfig.getInstance().setDeviceCode(devicecode);
    }

    @Override
    public void setDebug(boolean isDebug) {
        SdkConfig.getInstance().setDebug(isDebug);
    }

    @Override
    public void pa(String userID, String thirdID, String outTradeNo) {
        // Records the authorisation triple in SdkConfig.
        SdkConfig.getInstance().putAuth(userID, thirdID, outTradeNo);
    }

    @Override
    public void ic(FlippedjxbConfig config) {
        // Hands the caller's config to SdkConfig.
        SdkConfig.getInstance().init(config);
    }

    @Override
    public void su(String phone, String thirdId) {
        // Logs in through UserManager with the phone and third-party ID.
        UserManager.login(phone, thirdId);
    }

    @Override
    public void wbd(Context context, SystemListener systemlistener) {
        BookAuthManager.bindDevice(context, systemlistener);
    }

    @Override
    public boolean lbd(Context context) {
        // Logs the third-party ID and the local binding flag before returning the flag, with no
        // server call.
        Logger.getLogger("调用方").debug((Object) ("[本地是否绑定]UserID号：" + UserManager.getUser().getThirdID() + "绑定" + UserManager.getUser().isBing()));
        return UserManager.getUser().isBing();
    }

    /**
     * With no phone number on record the confirmation step is skipped and the code dialog opens
     * directly.
     */
    @Override
    public void pb(final Context context, final PhoneBingListener phoneBingListener) {
        String phoneNumber = UserManager.getUser().getPhoneNum();
        if (TextUtils.isEmpty(phoneNumber)) {
            showChangePhoneDialog(context, phoneBingListener);
            return;
        }
        // A phone number exists, so the confirmation dialog is shown first; its listener gets this
        // instance and the context for the later steps.
        this.bingPhoneDialog = new BingPhoneDialog(context, R.style.AlertDialogStyle);
        this.bingPhoneDialog.setListener(new BingPhoneDialogListener(this, phoneBingListener, context));
        this.bingPhoneDialog.show();
    }

    final void getRandCode(String phoneNumber, final PhoneBingListener phoneBingListener) {
        // Requests a verification code for the number; SendCodeCallback receives this instance and
        // the caller's listener.
        ApiRequests.getRandCode(phoneNumber, new SendCodeCallback(this, phoneBingListener));
    }

    /**
     * Each call replaces codeDialog; a successful binding dismisses whatever dialog the field
     * holds.
     */
    final void showChangePhoneDialog(final Context context, final PhoneBingListener phoneBingListener) {
        // The new dialog's listener gets the context so later steps can open dialogs on the same
        // screen.
        this.codeDialog = new CodeDialog(context, R.style.AlertDialogStyle);
        this.codeDialog.setListener(new CodeDialogListener(this, phoneBingListener, context));
        this.codeDialog.show();
    }

    final void bingPhoneOnPostive(String phoneNumber, String code, Context context, final PhoneBingListener phoneBingListener) {
        // Without a code no request is sent and the listener gets an error at once.
        if (TextUtils.isEmpty(code)) {
            phoneBingListener.onError("请获取验证码!");
            return;
        }
        // A loading dialog still showing from an earlier attempt is dismissed before the field is
        // replaced, so it is not left on screen.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = new LoadingDialog(context);
        this.loadingDialog.show();
        // BindPhoneCallback receives this instance, so the loading dialog kept in the field stays
        // within its reach.
        ApiRequests.bindPhone(phoneNumber, code, new BindPhoneCallback(this, phoneBingListener));
    }

    /**
     * The dialog shows the server's auth message and cannot be cancelled by back press: OK asks
     * the server for the authorisation, cancel reports an auth error.
     */
    @Override
    public void sq(final Context context, String message, final PhoneAuthListener phoneAuthListener) {
        // An open auth dialog is dismissed before a new one takes the field, so at most one stays
        // on screen from this instance.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        this.alertDialog = new AlertDialog(context).builder().setMsg(message).setCancelable(false)
                .setPositiveButton("确定", new AuthClickListener(this, context, phoneAuthListener))
                .setNegativeButton("取消", new PhoneAuthCancelListener(this, phoneAuthListener));
        this.alertDialog.show();
    }

    @Override
    public void ui(Context context) {
        // The user record is refreshed before the device code check, and the two steps are
        // independent.
        UserManager.updateUser(context);
        // Download addresses and the device binding name this device by its Android id.
        if (TextUtils.isEmpty(SdkConfig.getInstance().getDeviceCode())) {
            // The Android id is written only when no device code is set, so a code given earlier
            // through uu is kept.
            uu(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }

    @Override
    public HashMap<String, ModuleListener> getModuleListeners() {
        // Returns the module listener map held by SdkConfig.
        return SdkConfig.getInstance().getModuleListeners();
    }

    @Override
    public void yytj(SpeechTj speechTj, Context context) {
        this.dbUtils = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            // Save failures are printed and swallowed, so the caller cannot tell whether the
            // record was stored.
            this.dbUtils.save(speechTj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpeechTj cxyytj(long timestamp, Context context) {
        SpeechTj speechTj = null;
        this.dbUtils = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            // A record matches only on the timestamp together with the current app ID and current
            // user ID, so records of another user or app are never returned.
            return (SpeechTj) this.dbUtils.findFirst(Selector.from(SpeechTj.class).where("xunfeiTimestamp", "=", Long.valueOf(timestamp)).and("appId", "=", SdkConfig.getInstance().getAppId()).and("userId", "=", UserManager.getUser().getUserID()));
        } catch (DbException e) {
            e.printStackTrace();
            // On a database error this is still null, the same result as no matching record.
            return speechTj;
        }
    }

    @Override
    public void hyjl(String userID, final RequestListener requestListener) {
        // Both history calls wrap the listener in an adapter built with this instance,
        // RequestCallback here and RequestCallbackWithDetail in xxjl.
        ApiRequests.loadHistory(userID, new RequestCallback(this, requestListener));
    }

    @Override
    public void xxjl(String userID, final RequestListener requestListener) {
        ApiRequests.loadRecords(userID, new RequestCallbackWithDetail(this, requestListener));
    }

    @Override
    public String al() {
        // Returns the account ID held by SdkConfig.
        return SdkConfig.getInstance().getAccountId();
    }
}
