/*
 * A Runnable that reads a file's full text and hands it to RoleTalkChoicesActivity for caption
 * parsing, on whichever thread runs it.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.utils.FileUtil;

// Reads a file from disk and hands its contents to activity.parseCaptions().
class RoleTalkFileLoader implements Runnable {
    final RoleTalkChoicesActivity activity;
    final String filePath;

    RoleTalkFileLoader(RoleTalkChoicesActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Exceptions from both the read and parseCaptions are only printed, so the activity gets
        // no signal when either step fails.
        try {
            String content = FileUtil.readFile(filePath);
            activity.parseCaptions(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
