/*
 * Reads a book list answer into ParentPointReadBook objects, one per array element, each parsed by
 * Gson from that element's text. Empty input returns null instead of a response.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The body's book_list; error code 0 when read, 2002 when the body is no JSON object. */
public class BookListApiResponseData extends BaseApiResponse {
	private List<ParentPointReadBook> bookList;

	public static BookListApiResponseData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}
		BookListApiResponseData response = new BookListApiResponseData();
		try {
			JSONArray books = new JSONObject(rawData).optJSONArray("book_list");
			response.bookList = new ArrayList<ParentPointReadBook>();
			// A missing book_list leaves an empty list with code 0. If one element fails, the
			// whole response gets the parse code, and the list keeps the books read before it.
			for (int i = 0; books != null && i < books.length(); i++) {
				response.bookList.add(JsonUtils.getGson().fromJson(books.optString(i), ParentPointReadBook.class));
			}
			response.setErrorCode(0);
		} catch (Exception e) {
			response.setErrorCode(ERROR_PARSE);
		}
		return response;
	}

	public List<ParentPointReadBook> getBookList() {
		return bookList;
	}
}
