/*
 * Declares the operations that SDK code looks up at runtime with
 * SDKClient.getService(SdkService.class), as the version checker in this package tree does to
 * build its file paths. Each method that takes a listener or a RequestCallBack parameter returns
 * void, so its outcome can only reach the caller through that parameter.
 */
package com.galveren.flippedjxb.sdk.impl;

import android.content.Context;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.FlippedjxbConfig;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.RequestListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;
import com.galveren.flippedjxb.sdk.db.SpeechTj;

import java.io.Serializable;
import java.util.HashMap;

public interface SdkService {

    String gau();

    String gqu();

    void setDebug(boolean debug);

    boolean isDebug();

    /**
     * Returns a map keyed by String whose values are ModuleListener instances; callers receive the
     * map itself, so the interface does not say whether changes to it are shared.
     */
    HashMap<String,ModuleListener> getModuleListeners();

    String getHost();

    String al();

    void queryBook(Context context, String bookCode, SystemListener listener);

    String c16(String text);

    String c32(String text);

    String d16(String key);

    String d32(String key);

    void dl(Context context, Serializable bean);
    void bt(Context context, Serializable bean);

    /**
     * Takes a time value in the currTime parameter plus a Context and returns a SpeechTj, which
     * the yytj method below accepts as its first argument.
     */
    SpeechTj cxyytj(final long currTime, final Context context);

    void yytj(SpeechTj speechTj, Context context);

    void bc(Context context, int code, String message);

    void queryState(Context context, SystemListener listener);

    void lx(Context context, String uuid, SystemListener listener);

    int hq(Context context, String bookId);

    void pb(Context context, PhoneBingListener listener);

    void uu(String uuid);

    void su(String id, String token);

    void pa(String accessKey, String secrectKey, String appId);

    void ic(FlippedjxbConfig config);

    /**
     * Answers with a plain boolean for a book code and module code pair, so no listener or
     * callback is involved.
     */
    boolean isVersionMatched(Context context, String bookCode, String moduleCode);

    void hyjl(String uuid, RequestListener listener);

    boolean isDownloaded(Context context, String bookId);

    boolean bx(Context context, String phone);

    void ui(Context context);

    FlippedjxbUser getUser(Context context);

    void wbd(Context context, SystemListener listener);

    void xxjl(String uuid, RequestListener listener);

    PayState getPayState(Context context, String bookCode);

    void zf(Context context, PayInfo info);

    void sq(Context context, String phone, PhoneAuthListener listener);

    void startService(Context context);

    void stopDownloads(Context context);

    void zf(Context context, String order, Serializable obj, String type);

    void zf(Context context, String order, Serializable pay);

    boolean lbd(Context context);

    void af(Context context, String key, Serializable bean);
    /**
     * These three order methods use the xUtils RequestCallBack typed to String, so the response
     * arrives through that callback as text rather than as a return value.
     */
    void gou(String appAuth, String appSecert, String orderId, RequestCallBack<String> callback);

    void god(String appAuth, String appSecert, String orderId, RequestCallBack<String> callback);

    void gom(String appAuth, String appSecert, RequestCallBack<String> callback);

    /**
     * Declared to throw the general Exception, so every caller must catch or propagate it.
     */
    String encodeJson(String jsonString) throws Exception;
}
