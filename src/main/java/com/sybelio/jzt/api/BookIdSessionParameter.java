/*
 * Builds book_id and sid parameters. The session id is read from UserInfoManager each time
 * buildParameter runs, not when the object is created.
 */
package com.sybelio.jzt.api;

import android.text.TextUtils;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class BookIdSessionParameter implements NetworkRequest {

	private String bookId;

	public BookIdSessionParameter(String bookId) {
		super();
		this.bookId = bookId;
	}

	@Override
	public ParamMap buildParameter() {
		String sid = UserInfoManager.getInstance().getSessionId();
		// A null or empty session id is sent as "0", so the sid field is never blank.
		if(TextUtils.isEmpty(sid)){
			sid = "0";
		}
		ParamMap paramMap = new ParamMap();
		paramMap.put("book_id", new ParamMap.ParamValue(bookId, true));
		paramMap.put("sid", new ParamMap.ParamValue(sid, true));
		return paramMap;
	}
}
