/*
 * Process-wide holder for the current paper's id, name and path, plus a callback with start and
 * finish hooks that receive a Context. All values are plain mutable fields with no checks, so
 * readers see whatever the last setter stored, including null before any set.
 */
package com.sybelio.library.papercalculaterecognition.request;

import android.content.Context;

public class PaperConfigManager {

    private String paperId;
    private String paperName;
    private String paperPath;
    /**
     * The callback stays held by the singleton until it is replaced. Holding a Context-bound
     * listener here keeps it alive for as long as the process runs.
     */
    private PaperConfigManager.ConfigCallback callback;
    private static PaperConfigManager instance;

    public static PaperConfigManager getInstance() {

        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (PaperConfigManager.class) {
                if (instance == null) {
                    instance = new PaperConfigManager();
                }
            }
        }
        return instance;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperPath() {
        return paperPath;
    }

    public void setPaperPath(String paperPath) {
        this.paperPath = paperPath;
    }

    public ConfigCallback getCallback() {
        return callback;
    }

    public void setCallback(ConfigCallback callback) {
        this.callback = callback;
    }

    public interface ConfigCallback {

        public void onStart(Context context);

        public void onFinish(Context context);
    }

}
