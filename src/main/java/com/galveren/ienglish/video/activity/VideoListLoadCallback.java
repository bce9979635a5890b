package com.galveren.ienglish.video.activity;

import org.json.JSONObject;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.f_2;
import com.galveren.ienglish.video.util.VideoParser;

/**
 * Loads the video list, saves its XML, then locates the item and plays it.
 */
class VideoListLoadCallback extends d_2<String> {

    final WatchVideoActivity owner;

    VideoListLoadCallback(WatchVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(f_2<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a);
            String bookxml = jsonObject.getString("data");
            String urlPrefix = jsonObject.getString("url_prefix");
            owner.videoList = VideoParser.parse(bookxml);
            owner.url = urlPrefix;
            // Saved before locateAndPlay, so the file is written even if playback setup throws.
            owner.saveVideoXml(bookxml);
            owner.locateAndPlay();
        } catch (Exception e) {
            owner.showErrorDialog("服务器未知异常!");
        }
    }

    @Override
    public void onFailure(c_2 httpException, String s) {
        owner.showErrorDialog(s);
    }

}
