/*
 * Parses the splash-screen reply into a ParentFlashInfo and an alliance-ad flag, then writes the
 * raw "imgInfo" text and the flag to shared preferences.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentFlashInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashInfoResponse extends BaseApiResponse {

	private boolean showAllianceAd = false;
	private ParentFlashInfo flashInfo;

	public static FlashInfoResponse parseRawData(String response) {
		// Empty input returns null, and nothing is written to preferences.
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		FlashInfoResponse flashInfoResponse = new FlashInfoResponse();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			ParentFlashInfo flashInfo = JsonUtils.getGson().fromJson(jsonObject.optString("imgInfo"), ParentFlashInfo.class);
			// optBoolean gives false when the key is missing.
			boolean allianceAd = jsonObject.optBoolean("showAllianceAd");
			flashInfoResponse.setFlashInfo(flashInfo);
			flashInfoResponse.setShowAllianceAd(allianceAd);
			flashInfoResponse.setErrorCode(0);
			// Preferences are written only after both fields are set, so a JSONException from
			// parsing the reply leaves the stored values untouched.
			PreferenceUtils.putString("shared_preferences_set", "flash_link_info", jsonObject
					.optString("imgInfo"));
			PreferenceUtils.putBoolean("shared_preferences_set", "show_alliance_ad", allianceAd);
		} catch (JSONException e) {
			e.printStackTrace();
			// The catch handles only JSONException, raised here when the reply is not a JSON
			// object.
			flashInfoResponse.setErrorCode(ERROR_PARSE);
			return flashInfoResponse;
		}
		return flashInfoResponse;
	}

	public boolean getShowAllianceAd() {
		return showAllianceAd;
	}

	public void setShowAllianceAd(boolean showAllianceAd) {
		this.showAllianceAd = showAllianceAd;
	}

	public ParentFlashInfo getFlashInfo() {
		return flashInfo;
	}

	public void setFlashInfo(ParentFlashInfo flashInfo) {
		this.flashInfo = flashInfo;
	}

}
