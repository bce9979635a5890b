/*
 * Holds the upload service's JSON reply, filled by Gson through the SerializedName keys. It
 * carries a result string, a message, an error code, and under files a map from a key to a list of
 * strings.
 */
package com.sybelio.jzt.upload.voice;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class UploadResult {

    @SerializedName("files")
    private Map<String, List<String>> files;

    @SerializedName("result")
    private String result;

    @SerializedName("message")
    private String message;

    /**
     * Stays 0 when the reply has no errorCode key, since Gson then leaves the primitive default in
     * place.
     */
    @SerializedName("errorCode")
    private int errorCode;

    public Map<String, List<String>> getFiles() {
        return files;
    }

    public void setFiles(Map<String, List<String>> files) {
        this.files = files;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
