/*
 * Parses the parent point-read home response into a book list, a banner, text fields and optional
 * extra-entry links, all held in public fields. parseRawData reads the top level with org.json and
 * converts each book and the banner with Gson. Error code 0 is set only after every field is
 * filled; a JSONException sets 2002 and keeps whatever was assigned before it.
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

public class ParentPointReadListData extends BaseApiResponse {
	public String feedBackUrl;
	public String myRecordUrl = "";
	public String addBookUrl = "";
	public String piclistenReportUrl = "";
	public String rangeUrl = "";
	
	/**
	 * Starts as an empty list, so readers get no books rather than null when parsing is skipped or
	 * fails before setBooks.
	 */
	public List<ParentPointReadBook> books = new ArrayList<ParentPointReadBook>();
	public ParentBannerInfo banner = null;
	public String purchaseText = "";
	public String tip = "";
	public String headTitle = "";
	public String subTitle = "";
	public String footerText = "";
	public String footerLink = "";
	
	public ParentPointReadListData() {
	}

	public static ParentPointReadListData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		ParentPointReadListData data = new ParentPointReadListData();
		try {
			JSONObject object = new JSONObject(rawData);
			JSONArray bookJsonArray = object.optJSONArray("book_list");
			List<ParentPointReadBook> books = new ArrayList<ParentPointReadBook>();
			// A missing or non-array book_list leaves the list empty instead of failing the parse.
			if(null != bookJsonArray){
				for (int i = 0; i < bookJsonArray.length(); i++) {
					// optString turns each element back into JSON text for Gson; an object element
					// such as {"a":1} comes back as that same JSON string.
					ParentPointReadBook book = JsonUtils.getGson().fromJson(
							bookJsonArray.optString(i),
							ParentPointReadBook.class);
					books.add(book);
				}
			}
			// The whole response is handed to Gson, so the banner's fields come from the top-level
			// object, not from a nested key.
			data.setBanner(JsonUtils.getGson().fromJson(rawData, ParentBannerInfo.class));
			data.setBooks(books);
			data.setPurchaseText(object.optString("purchase_text"));
			// optString yields "" for a missing key, so these fields are empty rather than null
			// when absent.
			data.feedBackUrl = object.optString("feed_back_url"); 
			
			data.addBookUrl = object.optString("add_book_url");
			data.tip = object.optString("tip");
			data.headTitle = object.optString("head_title");
			data.subTitle = object.optString("sub_title");
			data.footerText = object.optString("footer_text");
			data.footerLink = object.optString("footer_link");
			
			// extra_entry holds a nested object whose JSON text optString returns and which is
			// parsed again here. If that text is not a JSON object, the JSONException skips the
			// error code 0 below, and the fields set above remain.
			if (!StringUtils.isEmpty(object.optString("extra_entry"))) {
				JSONObject extra = new JSONObject(object.optString("extra_entry"));
				data.myRecordUrl = extra.optString("my_record_url");
				data.piclistenReportUrl = extra.optString("piclisten_report_url");
				data.rangeUrl = extra.optString("range_url");
			} 
			
			data.setErrorCode(0);
		} catch (JSONException e) {
			data.setErrorCode(2002);
			e.printStackTrace();
		}

		return data;

	}
	
	public void setBooks(List<ParentPointReadBook> books) {
		this.books = books;
	}
	
	public List<ParentPointReadBook> getBooks() {
		return books;
	}
	
	public void setBanner(ParentBannerInfo banner) {
		this.banner = banner;
	}
	
	public ParentBannerInfo getBanner() {
		return banner;
	}

	public String getPurchaseText() {
		return purchaseText;
	}

	public void setPurchaseText(String purchaseText) {
		this.purchaseText = purchaseText;
	}
}
