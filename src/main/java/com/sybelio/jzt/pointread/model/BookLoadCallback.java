/*
 * Reports a book-list load: onStart before the request, then success or failure.
 */
package com.sybelio.jzt.pointread.model;

public interface BookLoadCallback {
	void onStart();

	void onFail(int errorCode, String msg);

	void onSuccess();
}
