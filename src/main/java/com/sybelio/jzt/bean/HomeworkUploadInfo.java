package com.sybelio.jzt.bean;

import java.util.List;
import java.util.Map;

/**
 * The uploaded files of a photo or voice panel, by type (TakeImageEvent.PICTURE_TYPE /
 * VOICE_TYPE) to their urls.
 */
public class HomeworkUploadInfo {

    private Map<String, List<String>> files;

    public HomeworkUploadInfo(Map<String, List<String>> files) {
        this.files = files;
    }

    public Map<String, List<String>> getFiles() {
        return files;
    }
}
