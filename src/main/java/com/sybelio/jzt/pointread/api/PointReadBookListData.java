/*
 * Parses a point-read book list response into a book list, a banner, purchase text and two links
 * from extra_entry. It follows the same steps as the parent list parser but keeps fewer fields.
 * books, banner and purchaseText stay null until parsing reaches them.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.ParentBannerInfo;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointReadBookListData extends BaseApiResponse {
	public String feedBackUrl;
	public String myRecordUrl = "";
	public String piclistenReportUrl = "";
	
	/**
	 * Unlike the public fields above, these stay null when parsing is skipped or stops early.
	 */
	private List<ParentPointReadBook> books;
	private ParentBannerInfo banner;
	private String purchaseText;
	
	public PointReadBookListData() {
	}

	public static PointReadBookListData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		PointReadBookListData data = new PointReadBookListData();
		try {
			JSONObject object = new JSONObject(rawData);
			// An absent or non-array book_list gives an empty list, not null.
			JSONArray bookJsonArray = object.optJSONArray("book_list");
			List<ParentPointReadBook> books = new ArrayList<ParentPointReadBook>();
			if(null != bookJsonArray){
				for (int i = 0; i < bookJsonArray.length(); i++) {
					// Each element is turned back into JSON text with optString and handed to
					// Gson, so object elements parse as books.
					ParentPointReadBook book = JsonUtils.getGson().fromJson(
							bookJsonArray.optString(i),
							ParentPointReadBook.class);
					books.add(book);
				}
			}
			data.setBooks(books);
			// Banner fields are taken from the top-level object, since the whole body is handed to
			// Gson.
			data.setBanner(JsonUtils.getGson().fromJson(rawData, ParentBannerInfo.class));
			data.setPurchaseText(object.optString("purchase_text"));
			data.feedBackUrl = object.optString("feed_back_url"); 
			// optString returns the nested object's JSON text, which is parsed again; if it is
			// malformed, the catch sets 2002 after books, banner, purchase text and feedBackUrl
			// are already set.
			if (!StringUtils.isEmpty(object.optString("extra_entry"))) {
				JSONObject extra = new JSONObject(object.optString("extra_entry"));
				data.myRecordUrl = extra.optString("my_record_url");
				data.piclistenReportUrl = extra.optString("piclisten_report_url");
			} 
			data.setErrorCode(0);
		} catch (JSONException e) {
			data.setErrorCode(2002);
			e.printStackTrace();
		}

		return data;

	}
	
	public List<ParentPointReadBook> getBooks() {
		return books;
	}

	public void setBooks(List<ParentPointReadBook> books) {
		this.books = books;
	}
	
	public void setBanner(ParentBannerInfo banner) {
		this.banner = banner;
	}
	
	public ParentBannerInfo getBanner() {
		return banner;
	}

	public void setPurchaseText(String purchaseText) {
		this.purchaseText = purchaseText;
	}

	public String getPurchaseText() {
		return purchaseText;
	}
}
