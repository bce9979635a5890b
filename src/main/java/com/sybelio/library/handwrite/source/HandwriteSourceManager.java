/*
 * Keeps the locally stored handwriting resource in step with the server's configuration.
 * requestSource asks the server for the current zip URL and md5. A non-empty URL is handed to
 * updateSourceFiles; an empty one clears the stored state. updateSourceFiles compares the new md5
 * and the stored unpacked path with what it finds on disk. It then downloads over Wi-Fi, verifies
 * the zip's md5, copies it and starts unzipSource. The three preference values (md5, url and
 * unpacked path) under "shared_preferences_set" are the state these methods share across runs.
 */
package com.sybelio.library.handwrite.source;

import android.os.AsyncTask;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.log.report.Analytics;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ErrorResult;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.api.SuccessResult;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HandwriteSourceManager {

    /* 手写资源存在文件家路径 */
    private final static String SERVER_DIR_NAME = "server";

    /**
     * Entry point: sends the config request and reacts to the reply asynchronously through the
     * listener below.
     */
    public static void requestSource(){
        // The listener's result data is the SourceResponse built by SourceResponseParser.
        RequestListener callback = new RequestListener() {
            @Override
            public void onSuccess(SuccessResult result) {
                SourceResponse response = (SourceResponse) result.getData();
                String cdnUrl = response.getCdnUrl();
                String md5 = response.getMd5();
                // A reply without a CDN URL means no resource is configured, so all three stored
                // values are reset to empty; a later reply with a URL then sees a different md5
                // and downloads afresh.
                if(!StringUtils.isEmpty(cdnUrl)) {
                    updateSourceFiles(cdnUrl, md5);
                } else {
                    PreferenceUtils.putString(
                            "shared_preferences_set",
                            "handwrite_source_md5_value", "");
                    PreferenceUtils.putString(
                            "shared_preferences_set",
                            "handwrite_source_url_value", "");
                    PreferenceUtils.putString(
                            "shared_preferences_set",
                            "handwrite_source_path_value", "");
                }

            }

            // Failures are ignored, which leaves the previously stored md5, url and path as they
            // were.
            @Override
            public void onFailure(ErrorResult error) {
            }
        };

        // Parameters come from DefaultParamBuilder, so only the common client fields are sent.
        SourceConfigRequest<DefaultParamBuilder, SourceResponse>
                request = new SourceConfigRequest<>(callback);
        request.request(new DefaultParamBuilder());
    }

    /**
     * Picks one of three paths. If the md5 matches the stored one but no unpacked path is stored
     * or the md5 copy is missing, it downloads again. If the md5 matches and both exist, it only
     * re-unpacks when the saved directory is gone. If the md5 differs, it downloads the new
     * package.
     */
    public static void updateSourceFiles(String cdnUrl, String md5) {
        // Read once up front; the download decision below only proceeds when this equals "wifi".
        String networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext());
        // The old url and md5 are captured before any download starts. The completion callbacks
        // compare against these values from the start of the call, not against whatever is stored
        // by then.
        String oldUrl = PreferenceUtils.getString(
                "shared_preferences_set",
                "handwrite_source_url_value", "");
        String oldMd5 = PreferenceUtils.getString(
                "shared_preferences_set",
                "handwrite_source_md5_value", "");
        try {
            // Resolves to the files folder beside the cache directory. For example, with md5 "abc"
            // and a cache directory ending in /cache, this gives /cache/../files/server/abc, which
            // is the sibling files/server/abc.
            String targetPath = CacheManager.getInstance().getCacheDirectory().getAbsolutePath()
                    + File.separator + ".." + File.separator + "files"
                    + File.separator + SERVER_DIR_NAME
                    + File.separator + md5;

            // Written only by unzipSource's observer after a successful unpack, so an empty value
            // means no unpack has ever completed.
            String savedPath = PreferenceUtils.getString(
                    "shared_preferences_set",
                    "handwrite_source_path_value", "");

            // Whether this path exists shows whether the zip for the current md5 was copied
            // before.
            File targetDir = new File(targetPath);

            // 如果md5值一致
            if(StringUtils.isEqual(md5, oldMd5)) {
                // 如果资源文件夹是否存在，如果存在文件夹不为空，则直接返回; 不存在走下载流程
                if(StringUtils.isEmpty(savedPath) || !targetDir.exists()){
                    // Without a URL or off Wi-Fi nothing happens now; stored values stay
                    // unchanged, so a later call will try again.
                    if(!StringUtils.isEmpty(cdnUrl)
                            && StringUtils.isEqual(networkType, "wifi")) {
                        // The downloader calls back with the URL it fetched and the completed
                        // file; only completion does any work here.
                        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                            @Override
                            public void onResourcesCompleted(String url, CompletedResource completedResource) {
                                // url is the one reported by the downloader. It is what gets stored
                                // as the url value and passed to unzipSource.
                                String zipFileSavePath = completedResource.getCompleteFile().getAbsolutePath();
                                // The zip must match the md5 from the config reply before anything
                                // on disk or in preferences changes.
                                if(StringUtils.checkFileMd5(zipFileSavePath, md5)) {
                                    // Copy and unpack run before the preferences are written, so
                                    // an exception here leaves md5 and url at their previous
                                    // values.
                                    try {
                                        // 删除旧的下载文件和资源文件
                                        if(!StringUtils.isEqual(md5, oldMd5)
                                                && !StringUtils.isEmpty(oldUrl)) {
                                            File oldCacheFile = CacheResource
                                                    .getInstance().getCacheFile(oldUrl);
                                            if (oldCacheFile != null && oldCacheFile.exists()) {
                                                oldCacheFile.delete();
                                            }
                                            File oldZipFile = CacheManager
                                                    .getInstance().getCacheFile(oldUrl, true);
                                            if(oldZipFile != null && oldZipFile.exists()) {
                                                oldZipFile.delete();
                                            }
                                        }
                                        // 拷贝zip文件
                                        FileUtils.copyFile(completedResource.getCompleteFile(), targetDir);
                                        // 解压zip文件
                                        unzipSource(url, zipFileSavePath);

                                        // The md5 and url are stored as soon as the asynchronous
                                        // unpack has been started. The unpacked path is stored
                                        // separately, only when the unpack task reports
                                        // completion.
                                        PreferenceUtils.putString(
                                                "shared_preferences_set",
                                                "handwrite_source_md5_value", md5);
                                        PreferenceUtils.putString(
                                                "shared_preferences_set",
                                                "handwrite_source_url_value", url);
                                    } catch (Exception ex) {
                                        // Failures from deletion, copying or starting the unpack
                                        // are only printed.
                                        ex.printStackTrace();
                                    }
                                }else {
                                    // A corrupt or mismatched zip is reported and nothing is
                                    // stored, so the next call downloads again.
                                    Analytics.onEvent("global", "handwrite_resource_zip_md5_error");
                                }
                            }

                            // Download errors and progress are ignored; the stored state stays
                            // untouched.
                            @Override
                            public void onResourcesError(String url, DownloadError downloadError) {
                            }

                            @Override
                            public void onProgress(int percent, String key) {

                            }
                        }, cdnUrl);
                    }
                } else {
                    // The md5 and its zip copy are both present, so no download is needed. The
                    // copy at targetPath is unpacked again only if the recorded unpacked directory
                    // no longer exists as a directory.
                    File savedDir = new File(savedPath);
                    if(!savedDir.exists() || !savedDir.isDirectory()) {
                        unzipSource(cdnUrl, targetPath);
                    }
                }
            }else {
                // A different md5 means a new package: it is downloaded under the same URL and
                // network conditions as above.
                if(!StringUtils.isEmpty(cdnUrl)
                        && StringUtils.isEqual(networkType, "wifi")) {
                    CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                        @Override
                        public void onResourcesCompleted(String url, CompletedResource completedResource) {
                            String zipFileSavePath = completedResource.getCompleteFile().getAbsolutePath();
                            if(StringUtils.checkFileMd5(zipFileSavePath, md5)) {
                                // Old files are deleted only when the md5 changed, an old URL was
                                // stored and that URL differs from the one just downloaded. This
                                // branch adds the URL comparison, which the matching-md5 branch
                                // does not make.
                                try {
                                    // 删除旧的下载文件和资源文件
                                    if(!StringUtils.isEqual(md5, oldMd5)
                                            && !StringUtils.isEmpty(oldUrl)
                                            && !StringUtils.isEqual(oldUrl, url)) {
                                        // Both the downloader's cached file and the CacheManager
                                        // file recorded for the old URL are removed, each only if
                                        // present.
                                        File oldCacheFile = CacheResource
                                                .getInstance().getCacheFile(oldUrl);
                                        if (oldCacheFile != null && oldCacheFile.exists()) {
                                            oldCacheFile.delete();
                                        }
                                        File oldZipFile = CacheManager
                                                .getInstance().getCacheFile(oldUrl, true);
                                        if(oldZipFile != null && oldZipFile.exists()) {
                                            oldZipFile.delete();
                                        }
                                    }
                                    // 拷贝zip文件
                                    FileUtils.copyFile(completedResource.getCompleteFile(), targetDir);
                                    // 解压zip文件
                                    unzipSource(url, zipFileSavePath);
                                    // As in the other branch, md5 and url are written once
                                    // unpacking has been started, and the path comes later from
                                    // unzipSource.
                                    PreferenceUtils.putString(
                                            "shared_preferences_set",
                                            "handwrite_source_md5_value", md5);
                                    PreferenceUtils.putString(
                                            "shared_preferences_set",
                                            "handwrite_source_url_value", url);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }else {
                                Analytics.onEvent("global", "handwrite_resource_zip_md5_error");
                            }
                        }

                        @Override
                        public void onResourcesError(String url, DownloadError downloadError) {
                        }

                        @Override
                        public void onProgress(int percent, String key) {

                        }
                    }, cdnUrl);
                }
            }
        } catch (Exception ex) {
            // Errors while building paths or reading preferences are printed, and nothing is
            // downloaded or stored.
            ex.printStackTrace();
        }
    }

    /**
     * Starts a SourceUnZipTask in the background and returns at once. Its observer records the
     * unpacked directory on success, or sends an analytics event on failure.
     */
    public static void unzipSource(String url, String zipFilePath) {
        GetResourcesObserver observer = new GetResourcesObserver() {

            @Override
            public void onResourcesCompleted(String url, CompletedResource completedResource) {
                // The stored path is the directory returned by SourceUnZipTask. updateSourceFiles
                // checks it on later calls to decide whether to unpack again.
                PreferenceUtils.putString("shared_preferences_set",
                        "handwrite_source_path_value", completedResource.getCompleteFile().getAbsolutePath());
            }

            @Override
            public void onResourcesError(String url, DownloadError downloadError) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Joins status code and message with an underscore; for example code 3006 with
                    // message "SpaceNotEnough" gives "3006_SpaceNotEnough".
                    jsonObject.put("s0", downloadError.getStatusCode() + "_" + downloadError.getStatusMessage());
                    Map<String, Object> updateMap = new HashMap<>();
                    updateMap.put("etc", jsonObject);
                    Analytics.onEvent("global", "handwrite_resource_unzip_error", updateMap);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onProgress(int percent, String key) {
            }

        };
        SourceUnZipTask task = new SourceUnZipTask(observer);
        // THREAD_POOL_EXECUTOR lets the unpack run in parallel, instead of waiting behind other
        // AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[] { url, zipFilePath });
    }
}
