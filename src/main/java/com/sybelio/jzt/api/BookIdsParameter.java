/*
 * Sends a whole JSONArray of book ids as one book_ids parameter in its JSON text form, such as
 * [12,34].
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

import org.json.JSONArray;

public class BookIdsParameter implements NetworkRequest {
	
	private JSONArray bookIds;
	
	public BookIdsParameter(JSONArray bookIds) {
		super();
		this.bookIds = bookIds;
		// A null array is replaced by an empty one, so buildParameter sends "[]" instead of
		// failing on toString.
		if(bookIds == null){
			this.bookIds = new JSONArray();
		}
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap paramMap = new ParamMap();// 部分接口无需添加sid
		paramMap.put("book_ids", new ParamMap.ParamValue(bookIds.toString(), true));
		return paramMap;
	}
}
