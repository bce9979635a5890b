/*
 * Parses a banner response into a banner, one user book, an upgrade flag and purchase text. The
 * banner comes from the whole body via Gson and the book from the user_books value. A
 * JSONException from the top-level parse sets error code 2002.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.ParentBannerInfo;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PointReadBannerData extends BaseApiResponse {
	private ParentPointReadBook books;
	public boolean needUpgrade = false;
	public String purchaseText = "";
	public ParentBannerInfo banner;
	
	public PointReadBannerData() {
	}

	public static PointReadBannerData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		PointReadBannerData data = new PointReadBannerData();
		try {
			data.banner = JsonUtils.getGson().fromJson(rawData, ParentBannerInfo.class);
			
			JSONObject obj = new JSONObject(rawData);
			// user_books is read as a single ParentPointReadBook, not as a list.
			data.setBooks(JsonUtils.getGson().fromJson(obj.optString("user_books"), ParentPointReadBook.class));
			// need_upgrade is optional, and a failure reading it is swallowed here, so a bad value
			// keeps false without failing the whole parse.
			if (obj.has("need_upgrade")) {
				try {
					data.needUpgrade = obj.getBoolean("need_upgrade");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			data.purchaseText = obj.optString("purchase_text"); 
			data.setErrorCode(0);
		} catch (JSONException e) {
			data.setErrorCode(2002);
			e.printStackTrace();
		}

		return data;

	}

	public ParentPointReadBook getBooks() {
		return books;
	}
	
	public void setBooks(ParentPointReadBook books) {
		this.books = books;
	}
}
