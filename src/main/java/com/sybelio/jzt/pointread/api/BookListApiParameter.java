/*
 * Builds the book list request from a grade and a subject, sent as clazz_level and subject. Both
 * values are passed on as given, and the request holds nothing else.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/** The textbooks of a grade and subject (the older textbook chooser's list). */
public class BookListApiParameter implements NetworkRequest {
	private final String clazzLevel;
	private final String subject;

	public BookListApiParameter(String clazzLevel, String subject) {
		this.clazzLevel = clazzLevel;
		this.subject = subject;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("clazz_level", new ParamValue(clazzLevel, true));
		params.put("subject", new ParamValue(subject, true));
		return params;
	}
}
