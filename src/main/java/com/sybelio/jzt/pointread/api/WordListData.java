/*
 * Parses a word list response into tip information from be_info and a ParentWordListBook from
 * user_books, converting each nested value with Gson.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.ParentTipInfo;
import com.sybelio.jzt.pointread.bean.ParentWordListBook;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WordListData extends BaseApiResponse {
	public ParentTipInfo tipInfo;
	private ParentWordListBook wordListBook;

	public WordListData() {
	}

	public static WordListData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		WordListData data = new WordListData();
		// The raw text is stored before parsing, so it stays available on the object even when
		// parsing ends with error code 2002.
		data.setRawData(rawData);
		
		try {
			JSONObject object = new JSONObject(rawData);
			data.tipInfo = JsonUtils.getGson().fromJson(object.optString("be_info"), ParentTipInfo.class);
			
			// A missing user_books becomes "" from optString and then null from Gson, while the
			// error code still becomes 0.
			data.setWordListBook(JsonUtils.getGson().fromJson(object.optString("user_books"), ParentWordListBook.class));
			data.setErrorCode(0);
		} catch (JSONException e) {
			data.setErrorCode(2002);
			e.printStackTrace();
		}

		return data;

	}
	
	public ParentWordListBook getWordListBook() {
		return wordListBook;
	}
	
	public void setWordListBook(ParentWordListBook wordListBook) {
		this.wordListBook = wordListBook;
	}
}
