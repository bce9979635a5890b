/*
 * Handles the reply to one book's download request. On success it passes the response body, the
 * book ID, the request's user tag and the owner's unzipped value to a FileVersionChecker that
 * reports to this book's listener from the owner's map. On failure it looks in the local database
 * for a stored version record of the requested file types.
 */
package com.galveren.flippedjxb.sdk.login;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.os.AsyncTask;

import com.galveren.flippedjxb.sdk.db.FileVersionInfo;
import com.galveren.flippedjxb.sdk.sync.FileVersionChecker;

/**
* 下载请求的回调：成功后检查文件版本，失败时查询本地是否已有对应文件类型的版本记录
*/
class BookDownloadCallback extends RequestCallBack<String> {
	
	final String bookId;

	BookDownloadCallback(SyncManager mgr, Object obj, String bookId) {
		super(obj);
		this.owner = mgr;
		this.bookId = bookId;
	}

	final SyncManager owner;


	@Override
	public void onSuccess(ResponseInfo<String> result) {
		FileVersionChecker checker = new FileVersionChecker(owner.context);
		checker.setListener(owner.listeners.get(bookId));
		// SERIAL_EXECUTOR runs the checkers one after another in submission order, so checks for
		// different books never overlap.
		checker.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, result.result, bookId, getUserTag(),
								  owner.unzipped);
	}

	@Override
	public void onFailure(HttpException t, String message) {
		try {
			// The user tag holds file types separated by commas. The first type with a stored
			// record for this book sends 8004 with true and ends the loop. If no type matches,
			// nothing is sent. Any exception, such as from a null tag or a missing listener, is
			// only printed.
			String[] typeArrays = getUserTag().toString().split(",");

			for (String type : typeArrays) {
				FileVersionInfo info = (FileVersionInfo) owner.db.findFirst(Selector.from(FileVersionInfo.class).where("bookID", "=", bookId).and("fileType", "=", type)
				);

				if (info != null) {
					owner.listeners.get(bookId).onMessage(8004, true);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
