/*
 * Contract for fetching a book's detail through a callback, adding a book as a textbook through an
 * rx Observer, and reading back the stored detail.
 */
package com.sybelio.jzt.pointread.model;

import com.sybelio.jzt.mvp.base.RequestModel;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfo;

import rx.Observer;

import com.sybelio.network.api.BaseResponse;

public interface BookDetailModel extends RequestModel {
	void loadBookDetail(String sid, String bookId, RequestCallback callback);

	void addTextbook(String bookId, Observer<BaseResponse> observer);

	ParentBookDetailFunInfo getBookDetail();
}
