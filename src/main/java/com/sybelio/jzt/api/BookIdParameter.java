/*
 * Builds request parameters holding only the book_id passed to the constructor, with no session id
 * added.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class BookIdParameter implements NetworkRequest {
	
	private String bookId;
	
	public BookIdParameter(String bookId) {
		super();
		this.bookId = bookId;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap paramMap = new ParamMap();// 部分接口无需添加sid
		paramMap.put("book_id", new ParamMap.ParamValue(bookId, true));
		return paramMap;
	}
}
