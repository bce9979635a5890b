/*
 * Builds the subject and textbook request. The subject and book id come from the constructor, and
 * the child id is read from shared preferences each time the map is built.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.PreferenceUtils;

/**
 * 学科和课本信息参数
 */
public class SubjectBookApiParameter implements NetworkRequest {

	/**
	 * The empty defaults are always replaced by the constructor, which may store null.
	 */
	private String subject = "";
	private String bookId = "";

	public SubjectBookApiParameter(String subject, String bookId) {
		this.subject = subject;
		this.bookId = bookId;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public ParamMap buildParameter() {

		ParamMap params = new ParamMap();
		params.put("subject",
				new ParamMap.ParamValue(subject, true));
		// If no child has been stored under this key, the default "" is sent as "sid".
		String sid = PreferenceUtils.getString(
				"shared_preferences_set",
				"shared_preferences_select_child_user_id",
				"");
		params.put("sid", new ParamMap.ParamValue(sid, true));
		// Sent as given; no check is made for an empty book id.
		params.put("book_id", new ParamMap.ParamValue(bookId, true));
		return params;
	}
}
