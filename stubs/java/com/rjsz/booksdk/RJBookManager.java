/* Stand-in for the Renjiao textbook SDK (com.rjsz.booksdk, not served by any registry): called
 * members only. There is no book service here: init keeps the settings, and every call that would
 * reach the service answers 9001 (network connection error); nothing is opened. */
package com.rjsz.booksdk;

import android.content.Context;

import com.rjsz.booksdk.bean.BookList;
import com.rjsz.booksdk.callback.ReqCallBack;

public class RJBookManager {
    private static final RJBookManager instance = new RJBookManager();
    private String appId;
    private BookSdkConfig config;

    public static RJBookManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, BookSdkConfig config) {
        this.appId = appId;
        this.config = config;
    }

    public void syncOrder(Context context, String userToken, ReqCallBack callBack) {
        callBack.onReqFailed(9001, "网络连接链接错误");
    }

    public void getBookItemById(Context context, String bookId, ReqCallBack callBack) {
        callBack.onReqFailed(9001, "网络连接链接错误");
    }

    public void openBook(Context context, BookList.Item book, boolean preview, boolean showTips) {
    }

    public void logout(Context context) {
    }

    public void deleteCacheDir(Context context) {
    }

    public void deleteBook(BookList.Item book) {
    }
}
