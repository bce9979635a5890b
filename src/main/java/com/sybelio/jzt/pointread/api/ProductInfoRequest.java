/*
 * Builds the product info request, whose only parameter is the book id, sent as book_id.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/** The point-read products of a book. */
public class ProductInfoRequest implements NetworkRequest {
	private final String bookId;

	public ProductInfoRequest(String bookId) {
		this.bookId = bookId;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("book_id", new ParamValue(bookId, true));
		return params;
	}
}
