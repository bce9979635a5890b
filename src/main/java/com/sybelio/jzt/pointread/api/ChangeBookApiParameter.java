/*
 * Builds the change-book request: the chosen book's id as book_id and the subject as subject, both
 * as the caller gave them, with no other parameters.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/** Tells the server which textbook the child now studies in a subject. */
public class ChangeBookApiParameter implements NetworkRequest {
	private final String bookId;
	private final String subject;

	public ChangeBookApiParameter(String bookId, String subject) {
		this.bookId = bookId;
		this.subject = subject;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("book_id", new ParamValue(bookId, true));
		params.put("subject", new ParamValue(subject, true));
		return params;
	}
}
