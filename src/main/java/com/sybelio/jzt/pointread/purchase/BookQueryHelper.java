/*
 * Looks up a single book by ID and opens it. queryBook wraps the ID in a one-element JSON array
 * for a book-IDs request, and BookOpenCallback receives the reply. On success the callback builds
 * a PointReadDownloader from the returned book's fields and opens its detail list; on failure it
 * shows an error toast. The callback keeps only a weak reference to the context, so neither path
 * shows anything once that context has been collected.
 */
package com.sybelio.jzt.pointread.purchase;

import android.content.Context;

import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.pointread.api.BookIdsRequestParams;
import com.sybelio.jzt.pointread.api.ParentPointReadListData;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;

import java.lang.ref.WeakReference;

import org.json.JSONArray;

public class BookQueryHelper {
	public static final void queryBook(
			final String bookId, final BookOpenCallback bookOpenCallback) {
		final JSONArray items = new JSONArray();
		items.put(bookId);
		RequestManager.sendRequest(new BookIdsRequestParams(items),
				bookOpenCallback);
	}

	public static class BookOpenCallback implements ResponseCallback {

		protected final WeakReference<Context> contextRef;

		public BookOpenCallback(final Context context) {
			super();
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void onSuccess(BaseResponse apiResponse) {
			handleResult(apiResponse, false);
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			Context ctx = contextRef.get();
			if (null != ctx) {
				final String errMsg = ErrorMessages.getErrorMessage(ctx,
						errorCode, errorMsg);
				ToastUtils.makeCustomToast(errMsg).show();
			}
		}

		/**
		 * Acts only when the reply is a ParentPointReadListData holding exactly one book; an empty
		 * list or a list of two or more books is ignored without any message. The boolean goes
		 * unchanged to openBookWithFlag, and onSuccess always passes false.
		 */
		protected void handleResult(final BaseResponse response,
				boolean userCachedData) {
			if (null != response && response instanceof ParentPointReadListData) {
				final ParentPointReadListData listData = (ParentPointReadListData) response;
				if (null != listData.books && listData.books.size() == 1) {
					ParentPointReadBook book = listData.books.get(0);
					Context ctx = contextRef.get();
					if (null != ctx) {
						PointReadDownloader r = new PointReadDownloader(ctx, book.getBook_id(), book.getSdk(),
								book.getSdk_book_id(), book.getPurchase_url(), book.getBook_cname(), book.getCover_url());
						r.openBookWithFlag(userCachedData);
					}
				}
			}
		}
	}

}
