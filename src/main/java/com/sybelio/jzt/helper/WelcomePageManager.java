/*
 * Fetches splash-screen info, downloads its image through CacheResource, and saves the local path
 * and ad id in preferences. Both values are cleared when the server sends no info or no image URL.
 * reportWelcomeAd later reads the saved ad id and reports it. The two methods share the keys
 * "welcome_page_path" and "welcome_page_ad_id" in the "shared_preferences_set" store.
 */
package com.sybelio.jzt.helper;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.api.AdReportRequest;
import com.sybelio.jzt.api.FlashInfoResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.SystemInfoParams;
import com.sybelio.jzt.bean.ParentFlashInfo;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

/**
 * 启动页（闪屏页）管理，包括拉取数据和上报
 *
 */
public class WelcomePageManager {

    /**
     * A failed request, or a success carrying some other response type, leaves the saved values
     * unchanged.
     */
    public void loadWelcomePage() {
        RequestManager.execute(new SystemInfoParams(), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response instanceof FlashInfoResponse) {
                    // final so that the download observer can read the ad id when the download
                    // finishes.
                    final ParentFlashInfo flashInfo = ((FlashInfoResponse) response).getFlashInfo();
                    if (flashInfo != null) {
                        final String flashImgUrl = flashInfo.getImgUrl();
                        if (StringUtils.isEmpty(flashImgUrl)) {
                            clearWelcomeCache();
                        } else {
                            // The download is asynchronous and preferences change only on
                            // completion, so the previous path and id stay in place until then,
                            // and permanently if the download fails.
                            CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                                @Override
                                public void onResourcesCompleted(String url, CompletedResource completedResource) {
                                    // The path is written before the id, each as a separate put.
                                    PreferenceUtils.put("shared_preferences_set",
                                            "welcome_page_path",
                                            completedResource.getCompleteFile().getAbsolutePath());
                                    PreferenceUtils.put("shared_preferences_set",
                                            "welcome_page_ad_id", flashInfo.getId());
                                }

                                @Override
                                public void onProgress(int percent, String url) {
                                }

                                @Override
                                public void onResourcesError(String url, DownloadError error) {
                                }
                            }, flashImgUrl);
                        }
                    } else {
                        clearWelcomeCache();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void clearWelcomeCache() {
        PreferenceUtils.put("shared_preferences_set", "welcome_page_path", "");
        // An id of 0 means no ad, and reportWelcomeAd skips reporting for it.
        PreferenceUtils.put("shared_preferences_set", "welcome_page_ad_id", 0);
    }

    /**
     * 上报闪屏页广告数据
     */
    public static void reportWelcomeAd() {
        // Defaults to 0 when no id has ever been stored.
        int adId = PreferenceUtils.getInt("shared_preferences_set",
                "welcome_page_ad_id", 0);
        if (adId != 0) {
            // Fire-and-forget: both outcomes are ignored, and the saved id is not cleared, so
            // every later call reports it again.
            RequestManager.execute(new AdReportRequest(adId, 1), new ResponseCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }
}
