/*
 * Fetches a book's detail and keeps the last successful result, and adds a book as a textbook by
 * checking the raw JSON reply. Both paths send a request through RequestManager and turn its
 * callback into RequestCallback calls or Observer events. getBookDetail returns null until a
 * loadBookDetail call has reported onSuccess.
 */
package com.sybelio.jzt.pointread.model;

import com.sybelio.jzt.api.BookDetailRequest;
import com.sybelio.jzt.api.BookIdSessionParameter;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.ParentBookDetailFunResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfo;
import com.sybelio.utils.StringUtils;
import com.sybelio.event.EventBus;
import com.sybelio.network.api.BaseResponse;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailModelImpl implements BookDetailModel {

	/**
	 * Written only by a successful detail load, so a failed load leaves the earlier value in
	 * place.
	 */
	private ParentBookDetailFunInfo bookDetail;

	@Override
	public void loadBookDetail(final String sid, final String bookId,
			final RequestCallback callback) {
		RequestManager.send(new BookDetailRequest(sid, bookId),
				new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						ParentBookDetailFunResponse bookDetailFunResponse = (ParentBookDetailFunResponse) response;
						// A null response is reported as a failure with code 0 and an empty
						// message.
						if (bookDetailFunResponse != null) {
							bookDetail = bookDetailFunResponse.getDetail();
							if(callback != null){
								callback.onSuccess();
							}
						}else {
							if(callback != null){
								callback.onFail(0, "");
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg) {
						if(callback != null){
							callback.onFail(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void addTextbook(final String bookId,
			final Observer<BaseResponse> observer) {

		// The request starts when the observer subscribes below, and events go to that observer
		// directly rather than to the subscriber argument.
		Observable.create(new Observable.OnSubscribe<BaseResponse>() {
			@Override
			public void call(Subscriber<? super BaseResponse> subscriber) {
				RequestManager.send(new BookIdSessionParameter(bookId),
						new ResponseCallback<BaseApiResponse>() {

							@Override
							public void onFailure(int errorCode,
									String errorMsg) {
								observer.onError(new ApiThrowable(errorCode,
										errorMsg));
							}

							@Override
							public void onSuccess(BaseApiResponse response) {
								try {
									JSONObject object = new JSONObject(
											response.getRawData());
									// A reply counts as success only when its JSON result equals
									// success. A missing result key throws and is handled in the
									// catch.
									if (StringUtils.equals(
											object.getString("result"),
											"success")) {
										StatisticsLogger.log("m_kwFidGWy",
												"o_tXSiTpWV", new String[] { bookId });
										// Tells listeners to refresh the book shelf before the
										// observer learns of the success.
										EventBus.post(new EventBus.Event(
												1100,
												"refresh book shelf"));
										observer.onNext(response);
									}else{
										// A parse error and any other result value both produce
										// the same -99 error.
										observer.onError(new ApiThrowable(-99, "添加教材失败"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									observer.onError(new ApiThrowable(-99, "添加教材失败"));
								}
							}
						});
			};
		}).subscribe(observer);
	}

	@Override
	public ParentBookDetailFunInfo getBookDetail() {
		return bookDetail;
	}
}
