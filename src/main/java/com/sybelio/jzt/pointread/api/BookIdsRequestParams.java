/*
 * Builds parameters carrying a JSON array of book ids plus the selected child's sid; a null array
 * passed to the constructor keeps the empty default, so book_ids is then sent as "[]".
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;

public class BookIdsRequestParams implements NetworkRequest{
	private JSONArray bookIds =  new JSONArray();
	
	public BookIdsRequestParams(JSONArray bookIds) {
		if(bookIds!=null) {
			this.bookIds = bookIds;
		}
		
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		
			// Read on each build, so a child switched after construction is reflected; an empty
			// value becomes "0".
			String sid = PreferenceUtils.getString("shared_preferences_set",
					"shared_preferences_select_child_user_id", "");
			if (StringUtils.isEmpty(sid)) {
				sid = "0";
			}
			params.put("sid", new ParamValue(sid, true));
		
		params.put("book_ids", new ParamValue(bookIds.toString(), true));
		return params;
	}

}
