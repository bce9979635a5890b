/*
 * Holds one multipart upload for UploadResource: the URL, extra headers, text fields, and file
 * fields that map a field name to a path. LinkedHashMaps keep parts in insertion order, and
 * re-adding a name replaces its value.
 */
package com.sybelio.download;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A multipart upload: the URL, extra headers, text fields and files (field name to path).
 */
public class UploadResourceParams {

    private String mUrl;
    private Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> strings = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();

    public void setmUrl(String url) {
        mUrl = url;
    }

    String getmUrl() {
        return mUrl;
    }

    public void setHeaders(Map<String, String> headers) {
        // A null map becomes an empty one so upload can iterate over it. A non-null map is stored
        // by reference, so later puts such as a Cookie header go into the caller's map.
        this.headers = headers == null ? new LinkedHashMap<String, String>() : headers;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    public void addStringPair(String name, String value) {
        strings.put(name, value);
    }

    public void addFilePair(String name, String path) {
        files.put(name, path);
    }

    Map<String, String> getStrings() {
        return strings;
    }

    Map<String, String> getFiles() {
        return files;
    }
}
