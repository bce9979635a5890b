/*
 * Builds parameters for a book id and a subject, together with the selected child's sid read from
 * preferences.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.PreferenceUtils;

public class BookSubjectRequestParams implements NetworkRequest {
	private String bookId = "";
	private String subject = "";
	
	public BookSubjectRequestParams(String bookId, String subject) {
		this.bookId = bookId;
		this.subject = subject;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		
		params.put("book_id", new ParamValue(bookId, true));
		params.put("subject", new ParamValue(subject, true));
		
		// Unlike the book-detail and book-ids requests, no "0" fallback is applied here, so an
		// unset selection is sent as the empty default.
		String sid = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");
		params.put("sid", new ParamValue(sid, true));
		
		return params;
	}
}
