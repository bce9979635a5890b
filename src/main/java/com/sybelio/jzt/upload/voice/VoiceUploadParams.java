/*
 * Builds the form fields and the file part for one voice upload from the file info and path given
 * at construction.
 */
package com.sybelio.jzt.upload.voice;

import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.upload.UploadParamsProvider;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceUtils;

import com.sybelio.jzt.AppConfig;

public class VoiceUploadParams implements UploadParamsProvider {

    private String fileInfo;
    private String filePath;

    public VoiceUploadParams(String fileInfo, String filePath) {
        this.fileInfo = fileInfo;
        this.filePath = filePath;
    }

    @Override
    public UploadResourceParams getUploadParams() {
        UploadResourceParams uploadParams = new UploadResourceParams();
        uploadParams.addStringPair("file_info", fileInfo);
        uploadParams.addStringPair("app_key", AppConfig.APP_KEY);

        // The session key is read from preferences each time the params are built, so the key
        // stored at that moment is used. An empty value leaves session_key out of the request
        // entirely.
        String sessionKey = PreferenceUtils.getString(
                "shared_preferences_set", "login_session_key", "");
        if (!StringUtils.isEmpty(sessionKey)) {
            uploadParams.addStringPair("session_key", sessionKey);
        }

        // The file part is added last, after all the string fields.
        uploadParams.addFilePair("file", filePath);
        return uploadParams;
    }
}
