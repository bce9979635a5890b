/*
 * Handles the HTTP reply for the video list. On success it reads the JSON fields "data" and
 * "url_prefix", gives the parsed list and prefix to the owning screen, caches the raw list text,
 * then starts playback through locateAndPlay.
 */
package com.galveren.ienglish.video.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import org.json.JSONObject;

import com.galveren.ienglish.video.util.VideoParser;

class VideoListLoadCallback extends RequestCallBack<String> {

    final WatchVideoActivity owner;

    VideoListLoadCallback(WatchVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String bookxml = jsonObject.getString("data");
            String urlPrefix = jsonObject.getString("url_prefix");
            owner.videoList = VideoParser.parse(bookxml);
            owner.url = urlPrefix;
            owner.saveVideoXml(bookxml);
            owner.locateAndPlay();
        } catch (Exception e) {
            owner.showErrorDialog("服务器未知异常!");
        }
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        owner.showErrorDialog(s);
    }

}
