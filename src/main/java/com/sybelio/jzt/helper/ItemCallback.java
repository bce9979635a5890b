package com.sybelio.jzt.helper;

/**
 * Two-way result callback; T carries the payload for either outcome.
 */
public interface ItemCallback<T> {

	/***
	 * 成功时回调onSuccess
	 * @param t
	 */
	public void onSuccess(T t);

	/***
	 * 失败时回调onFailure
	 * @param t
	 */
	public void onFailure(T t);
}
