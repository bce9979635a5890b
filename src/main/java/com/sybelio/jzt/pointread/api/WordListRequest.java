/*
 * Builds the word list request from a book id and the current child id, sent as book_id and sid.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.StringUtils;

/** The word list of a book, for the current child ("0" without one). */
public class WordListRequest implements NetworkRequest {
	private final String bookId;

	public WordListRequest(String bookId) {
		this.bookId = bookId;
	}

	@Override
	public ParamMap buildParameter() {
		// The child id is read when the parameters are built, not in the constructor, so it
		// follows whichever child is current at send time.
		String sid = UserInfoManager.getInstance().getChildId();
		ParamMap params = new ParamMap();
		params.put("book_id", new ParamValue(bookId, true));
		params.put("sid", new ParamValue(StringUtils.isEmpty(sid) ? "0" : sid, true));
		return params;
	}
}
