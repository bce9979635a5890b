/*
 * Fetches one book's details for the point-read feature, without downloading anything, and reports
 * them to a single listener. loadBook sends a book-detail request. The anonymous callback either
 * reads the book, the upgrade flag and the purchase text from the reply, or turns a failure into
 * error text. It forwards the result through BookLoadListener.onResult. Only the listener set at
 * the time a reply arrives is notified, and nothing is reported if none is set.
 */
package com.sybelio.jzt.pointread.purchase;

import android.content.Context;

import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.pointread.api.BookDetailRequestParams;
import com.sybelio.jzt.pointread.api.PointReadBannerData;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.network.api.BaseResponse;

/**
 * 书籍加载Helper
 * 不包含下载
 */
public class PointReadBookLoader {

    public static interface BookLoadListener {
        void onResult(boolean state, ParentPointReadBook book, boolean needUpgrade, String purchaseText, String errMsg);
    }

    private static PointReadBookLoader instance;
    public Context context;
    public String tag;
    private BookLoadListener listener;

    public PointReadBookLoader(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the shared instance with its context; later calls return that
     * instance and ignore the context they pass.
     */
    public static synchronized PointReadBookLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PointReadBookLoader(context);
        }
        return instance;
    }

    public void setListener(BookLoadListener listener) {
        this.listener = listener;
    }

    public void loadBook(String bookId) {
        RequestManager.sendRequest(new BookDetailRequestParams(bookId), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse apiResponse) {
                // Casts without a check, so the reply is expected to be a PointReadBannerData; on
                // success the error text passed on is empty.
                PointReadBannerData data = (PointReadBannerData) apiResponse;
                ParentPointReadBook book = data.getBooks();
                boolean upgrade = data.needUpgrade;
                String purchaseText = data.purchaseText;
                if (listener != null) {
                    listener.onResult(true, book, upgrade, purchaseText, "");
                }
            }

            @Override
            public void onFailure(final int errorCode, final String errorMsg) {
                String err = ErrorMessages.getErrorMessage(context, errorCode, errorMsg);
                if (listener != null) {
                    listener.onResult(false, null, false, "", err);
                }
            }
        });
    }
}
