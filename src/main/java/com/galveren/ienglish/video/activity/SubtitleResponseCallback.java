/*
 * Handles a subtitle request for the watch screen. On success, the JSON body's url goes to
 * videoView.a, and its subtitle text is parsed into captions and written to filePath, replacing
 * any existing file.
 */
package com.galveren.ienglish.video.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.util.Log;

import com.galveren.flippedjxb.utils.FileUtil;

import java.io.File;

import org.json.JSONObject;

class SubtitleResponseCallback extends RequestCallBack<String> {

    final WatchVideoActivity activity;
    final File file;
    final String filePath;

    SubtitleResponseCallback(WatchVideoActivity activity, File file, String filePath) {

        this.activity = activity;
        this.file = file;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {

        // A missing key throws before anything is applied. Any failure is only logged under the
        // tag wk, and the steps after it are skipped.
        try {
            JSONObject json = new JSONObject(response.result);
            String url = json.getString("url");
            String subtitle = json.getString("subtitle");
            this.activity.videoView.a(url);
            this.activity.parseCaptions(subtitle);

            // exists() is checked on the File field but removal uses filePath, so both must name
            // the same file.
            if (this.file.exists()) {
                FileUtil.removeFile(this.filePath);
            }
            FileUtil.saveStringTofile(subtitle, new File(this.filePath));
        } catch (Exception e) {
            Log.e("wk", e.toString());
        }
    }

    /**
     * Failures show the error dialog, as when there is no network.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

        this.activity.showErrorDialog(msg);
    }
}
