package com.galveren.flippedjxb.sdk.download;

import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.stats.UrlSigner;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * The SDK's requests to its server (SdkConfig.getBaseUrl()). Every request carries the app id, the
 * device code and a timestamp, plus its own parameters, and is signed by UrlSigner.signRequest
 * (sorted parameters and the app's secret). The answer goes to the callback as a String.
 */
public class ApiRequests {

    private static void send(HttpRequest.HttpMethod method, String path, RequestCallBack<String> callback, String... nameValues) {
        RequestParams params = new RequestParams();
        boolean get = method == HttpRequest.HttpMethod.GET;
        add(params, get, "app_id", SdkConfig.getInstance().getAppId());
        add(params, get, "device", SdkConfig.getInstance().getDeviceCode());
        add(params, get, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            add(params, get, nameValues[i], nameValues[i + 1]);
        }
        add(params, get, "sign", UrlSigner.signRequest(params));
        new HttpUtils().send(method, SdkConfig.getInstance().getBaseUrl() + path, params, callback);
    }

    private static void add(RequestParams params, boolean query, String name, String value) {
        if (query)
            params.addQueryStringParameter(name, value == null ? "" : value);
        else
            params.addBodyParameter(name, value == null ? "" : value);
    }

    private static String userId() {
        return UserManager.getUser().getUserID();
    }

    /** Logs the SDK user in: answers token, userId, appDeadLine, needBindMobile, needAuth... */
    public static void checkSdkPermission(String token, String code, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/sdk/login", callback, "third_id", UserManager.getUser().getThirdID(),
                "phone", UserManager.getUser().getPhoneNum(), "token", token, "code", code);
    }

    /** The user's books and their dead lines (bookAuthList). */
    public static void getBookAuth(String bookId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/sdk/book/auth", callback, "user", userId(), "token",
                UserManager.getUser().getToken(), "book", bookId);
    }

    /** The modules of a book and the file types of each. */
    public static void getBookUsableModules(String bookId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/sdk/book/modules", callback, "book", bookId);
    }

    /** The device codes the user's account is bound to (a JSON array). */
    public static void getBindedDevices(String userId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/sdk/devices", callback, "user", userId);
    }

    /** Binds this device to the user in place of another one. */
    public static void switchDevice(String userId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/sdk/devices/switch", callback, "user", userId);
    }

    /** The server's version of each module of a book, by file type. */
    public static void getOfflineVersion(String userId, String bookId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/offline/version", callback, "user", userId, "book", bookId);
    }

    public static void getUnreadNotice(RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/sdk/notice/unread", callback, "user", userId());
    }

    /** Sends an SMS code to the phone. */
    public static void getRandCode(String phone, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/sdk/phone/code", callback, "phone", phone);
    }

    /** Binds the phone to the user with the SMS code sent to it; answers the user's id. */
    public static void bindPhone(String phone, String code, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/sdk/phone/bind", callback, "user", userId(),
                "third_id", UserManager.getUser().getThirdID(), "phone", phone, "code", code);
    }

    /** Asks for the user's real-name authorisation. */
    public static void addAuth(RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/sdk/auth", callback, "user", userId());
    }

    /** The book's prices (bookPriceList). */
    public static void getBookMessage(String bookId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/sdk/book/price", callback, "book", bookId);
    }

    /** The online modules of one file type of a book (data) and the address they lie under (url_prefix). */
    public static void getOrderMessage(String type, String bookId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/online/modules", callback, "type", type, "book", bookId);
    }

    /** The address of one online file of a book. */
    public static void getOrderUpdate(String type, String bookId, String path, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/online/file", callback, "type", type, "book", bookId, "path", path);
    }

    /** The detail of one online file of a book. */
    public static void getOrderDetail(String type, String bookId, String path, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/online/detail", callback, "type", type, "book", bookId, "path", path);
    }

    public static void reportDownload(String userId, String bookId, String module, FileType type, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/stats/download", callback, "user", userId, "book", bookId,
                "module", module, "type", type.value());
    }

    /** The active users of the day (a JSON array of user ids). */
    public static void uploadActive(String userIds, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/stats/active", callback, "users", userIds);
    }

    /** The speech scoring counts (a JSON array). */
    public static void uploadXunfei(String records, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/stats/speech", callback, "records", records);
    }

    /** The time records of the module screens (a JSON array). */
    public static void uploadRecords(String records, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.POST, "api/v1/stats/record", callback, "records", records);
    }

    /** The user's learning history. */
    public static void loadHistory(String userId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/sdk/history", callback, "user", userId);
    }

    /** The user's learning records. */
    public static void loadRecords(String userId, RequestCallBack<String> callback) {
        send(HttpRequest.HttpMethod.GET, "api/v1/sdk/records", callback, "user", userId);
    }
}
