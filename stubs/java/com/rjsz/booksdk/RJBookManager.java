/* Stand-in for the Renjiao textbook SDK (com.rjsz.booksdk, not served by any registry): called
 * members only, a plain reader. There is no book service here: order sync has nothing to sync,
 * a book asked for by id is that book, and opening a book keeps it as the open book and reports
 * it done (a DownloadEvent with state 4 on the EventBus, as the SDK reports its books). Calls
 * before init answer 9001 (network connection error). */
package com.rjsz.booksdk;

import android.content.Context;

import com.rjsz.booksdk.bean.BookList;
import com.rjsz.booksdk.callback.ReqCallBack;
import com.rjsz.booksdk.downloader.DownloadInfo;
import com.rjsz.booksdk.event.DownloadEvent;

import org.greenrobot.eventbus.EventBus;

public class RJBookManager {
    private static final RJBookManager instance = new RJBookManager();
    private String appId;
    private BookSdkConfig config;
    private BookList.Item openBook;

    public static RJBookManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, BookSdkConfig config) {
        this.appId = appId;
        this.config = config;
    }

    public void syncOrder(Context context, String userToken, ReqCallBack callBack) {
        if (config == null) callBack.onReqFailed(9001, "网络连接链接错误");
        else callBack.onReqSuccess(userToken);
    }

    public void getBookItemById(Context context, String bookId, ReqCallBack callBack) {
        if (config == null) callBack.onReqFailed(9001, "网络连接链接错误");
        else callBack.onReqSuccess(new BookList.Item(bookId));
    }

    public void openBook(Context context, BookList.Item book, boolean preview, boolean showTips) {
        openBook = book;
        EventBus.getDefault().post(new DownloadEvent(new DownloadInfo(4, 100)));
    }

    public void logout(Context context) {
        openBook = null;
    }

    public void deleteCacheDir(Context context) {
    }

    public void deleteBook(BookList.Item book) {
    }
}
