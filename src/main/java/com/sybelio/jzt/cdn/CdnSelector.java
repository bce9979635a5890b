/*
 * Chooses an image CDN host and stores it under cdn_best_path in the shared_preferences_set store.
 * fetchImgDomain requests the image domain and runs pickBestCdn whether the request succeeds or
 * fails. pickBestCdn checks the stored path against the environment, img_domain_path and the
 * cdn_list_path JSON array, then probes it with CdnChecker. If that probe fails, probeCdnList
 * checks each listed URL and keeps the first one to report success, using the static bestCdnFound
 * flag shared across the callbacks.
 */
package com.sybelio.jzt.cdn;

import com.sybelio.jzt.activity.checknewwork.CdnChecker;
import com.sybelio.jzt.activity.checknewwork.CdnChecker.CdnCheckCallback;
import com.sybelio.config.EnvConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ErrorResult;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.api.SuccessResult;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceUtils;

import org.json.JSONArray;

public class CdnSelector {
	public static boolean bestCdnFound = false;

	public static void fetchImgDomain() {
		final RequestListener listener = new RequestListener() {
			@Override
			public void onSuccess(SuccessResult result) {
				pickBestCdn();
			}

			@Override
			public void onFailure(ErrorResult result) {
				pickBestCdn();
			}
		};
		ImgDomainRequest<NetworkRequest, CdnResponse> request = new ImgDomainRequest<>(listener);
		request.request(new ImgDomainCallback());
	}

	public static void pickBestCdn() {
		// Any exception, such as a JSONException from a malformed cdn_list_path string, is caught
		// and dropped, leaving stored values as they were at that point.
		try {
			if (!NetworkUtils.isNetworkAvailable()) {
				return;
			}
			String imgDomain = PreferenceUtils.getString("shared_preferences_set", "img_domain_path", "");
			String cdnStr = PreferenceUtils.getString("shared_preferences_set", "cdn_list_path", "");
			final JSONArray cdnArray = StringUtils.isEmpty(cdnStr) ? new JSONArray() : new JSONArray(cdnStr);
			String bestCdn = PreferenceUtils.getString("shared_preferences_set", "cdn_best_path", "");
			// Falls back to the image domain when the stored path is empty, fails the environment
			// check (which also clears the stored value), or is neither the domain nor a list
			// member. Because of short-circuiting, isCdnPathValid runs only for a non-empty path.
			if (StringUtils.isEmpty(bestCdn) || !isCdnPathValid(bestCdn) || !isDomainInCdnList(bestCdn, imgDomain, cdnArray)) {
				bestCdn = imgDomain;
			}
			CdnChecker.check(bestCdn, new CdnCheckCallback() {
				@Override
				public void onResult(boolean isSuccess, String result) {
					if (isSuccess) {
						PreferenceUtils.putString("shared_preferences_set", "cdn_best_path", result);
					} else {
						probeCdnList(cdnArray);
					}
				}
			});
			// Runs once check returns, whether or not its callback has fired yet. If nothing is
			// stored at that point the candidate is saved, and a later success callback can still
			// overwrite it.
			if (StringUtils.isEmpty(PreferenceUtils.getString("shared_preferences_set",
					"cdn_best_path", ""))) {
				PreferenceUtils.putString("shared_preferences_set",
						"cdn_best_path", bestCdn);
			}
		} catch (Exception e) {
		}

	}

	public static void probeCdnList(JSONArray cdnArray) {
		if (null == cdnArray) {
			return;
		}
		// Reset before probing so a success from an earlier round does not block this one. For
		// example, with a list of a, b and c where b reports success first, b is stored and later
		// successes from a or c are ignored.
		bestCdnFound = false;
		for (int i = 0; i < cdnArray.length(); i++) {
			String url = cdnArray.optString(i);
			CdnChecker.check(url, new CdnCheckCallback() {
				@Override
				public void onResult(boolean isSuccess, String result) {
					if (!bestCdnFound && isSuccess) {
						bestCdnFound = isSuccess;
						PreferenceUtils.putString("shared_preferences_set", "cdn_best_path", result);
					}
				}
			});
		}
	}

	public static void fetchImgDomainIfUnset() {
		String imgDomain = PreferenceUtils.getString("shared_preferences_set", "img_domain_path", "");
		if (StringUtils.isEmpty(imgDomain)) {
			fetchImgDomain();
		}
	}

	// 不接受与当前环境不符的test或者staging域名
	private static boolean isCdnPathValid(String path) {
		boolean isValid = false;
		String env = EnvConfig.getEnvironment();
		// For example, under "online" a path containing "test", "staging" or "dragon" is rejected.
		// Any other environment value rejects every path.
		if ((StringUtils.isEqual(env, "test") && path.contains("test"))
				|| (StringUtils.isEqual(env, "staging") && path.contains("staging"))
				|| (StringUtils.isEqual(env, "online") && !path.contains("staging") && !path.contains("test")
						&& !path.contains("dragon"))) {
			isValid = true;
		} else {
			PreferenceUtils.putString("shared_preferences_set", "cdn_best_path", "");
		}
		return isValid;
	}

	// 现有域名 bestCdn 是否在列表里
	private static boolean isDomainInCdnList(String path, String domain, JSONArray cdnList) {
		boolean isInList = false;
		if (StringUtils.isEqual(path, domain)) {
			return true;
		}
		for (int i = 0; i < cdnList.length(); i++) {
			if (StringUtils.isEqual(cdnList.optString(i), path)) {
				isInList = true;
				break;
			}
		}
		return isInList;
	}
}
