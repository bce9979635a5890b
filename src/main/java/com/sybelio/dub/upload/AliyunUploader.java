/*
 * Uploads one file through UploadResource to the app API's /oss/<bucket> endpoint, using the set
 * id as the key query parameter. It reports progress and the returned address to a listener. The
 * id, path and listener are held on one shared instance. startUpload reads all three when it is
 * called, so changing them later does not affect the upload that is already running.
 */
package com.sybelio.dub.upload;

import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResource;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.utils.JsonUtils;

/**
 * Uploads a recorded video to the object store (a bucket such as "homework") and reports its
 * address. One upload at a time: set the id and the file, then start.
 */
public final class AliyunUploader {

    /**
     * Told how the upload goes; the id is the one set before the upload.
     */
    public interface UploadListener {
        /**
         * Progress and error callbacks are optional, and only onSuccess must be implemented.
         */
        default void onProgress(int progress) {
        }

        void onSuccess(String id, String url);

        default void onError(int code, String message) {
        }
    }

    /**
     * The shape Gson parses the upload answer into. Only url is read.
     */
    private static class Answer {
        String url;
    }

    private static final AliyunUploader INSTANCE = new AliyunUploader();

    private String id;
    private String filePath;
    private UploadListener listener;

    private AliyunUploader() {
    }

    public static AliyunUploader getInstance() {
        return INSTANCE;
    }

    public void setVideoId(String id) {
        this.id = id;
    }

    public void setFileName(String name) {
        // The file name also serves as the id and overwrites any id set earlier.
        setVideoId(name);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public void startUpload(String bucket) {
        final String uploadId = id;
        final UploadListener target = listener;
        UploadResourceParams params = new UploadResourceParams();
        // For example, bucket "homework" and id "v1" produce apiBaseUrl + "/oss/homework" with
        // key=v1 added by UrlUtils.addParam.
        params.setmUrl(UrlUtils.addParam(AppConfig.apiBaseUrl + "/oss/" + bucket, "key", uploadId));
        params.addFilePair("file", filePath);
        UploadResource.getInstance().getUploadResource(new GetResourcesObserver() {
            @Override
            public void onProgress(int percent, String key) {
                if (target != null) {
                    target.onProgress(percent);
                }
            }

            @Override
            public void onResourcesCompleted(String key, CompletedResource completedResource) {
                // If Gson cannot parse the body, answer stays null. That case is reported as error
                // -1 below, just like an answer with no url.
                Answer answer = null;
                try {
                    answer = JsonUtils.getGson().fromJson(completedResource.getData(), Answer.class);
                } catch (Exception e) {
                    // not an answer
                }
                // Parsing still happens when no listener was set, but its result is then dropped.
                if (target == null) {
                    return;
                }
                if (answer != null && answer.url != null) {
                    target.onSuccess(uploadId, answer.url);
                } else {
                    target.onError(-1, "no address in the answer");
                }
            }

            @Override
            public void onResourcesError(String key, DownloadError error) {
                if (target != null) {
                    target.onError(error.getErrorCode(), error.getErrorMessage());
                }
            }
        }, params);
    }

    /**
     * Same as startUpload.
     */
    public void upload(String bucket) {
        startUpload(bucket);
    }
}
