/*
 * Builds the request parameters for one book: the book id given at construction plus the selected
 * child's sid, read from preferences each time parameters are built.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

public class BookDetailRequestParams implements NetworkRequest {
	private String bookId = "";

	public BookDetailRequestParams(String bookId) {
		this.bookId = bookId;
	}

	public String getBookId() {
		return bookId;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();

		params.put("book_id", new ParamValue(bookId, true));
		String sid = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");
		// An empty stored sid is sent as "0", so a child that was never selected still produces a
		// sid value.
		if(StringUtils.isEmpty(sid)){
			sid = "0";
		}
		params.put("sid", new ParamValue(sid, true));

		return params;
	}
}
