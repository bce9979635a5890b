/*
 * Handles the video list request for the list screen. A successful body must hold data and
 * url_prefix strings. The prefix is cached and kept as url, data is parsed into videos and passed
 * to saveVideosXml, and then the list is shown. Any exception in onSuccess, and any request
 * failure, ends in showInfoDialog instead.
 */
package com.galveren.ienglish.video.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import org.json.JSONObject;

class VideoInfoCallback extends RequestCallBack<String> {

    final VideoListActivity activity;

    VideoInfoCallback(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {

        try {
            JSONObject json = new JSONObject(response.result);
            String data = json.getString("data");
            String urlPrefix = json.getString("url_prefix");

            // The same prefix is stored under bookId and under removeLastTwoChars(bookId) plus _F,
            // so a lookup by either key finds it.
            this.activity.cache.put(this.activity.bookId, urlPrefix);
            this.activity.cache.put(this.activity.removeLastTwoChars(this.activity.bookId) + "_F", urlPrefix);
            // videos and url are assigned before saveVideosXml, so a failed save still leaves them
            // updated even though the list is not shown.
            this.activity.videos = com.galveren.ienglish.video.util.VideoParser.parse(data);
            this.activity.url = urlPrefix;

            this.activity.saveVideosXml(data);

            // Any exception skips the remaining steps and shows a dialog, so the list is shown only
            // after parsing and saving succeed.
            this.activity.showVideoList();
        } catch (Exception e) {
            this.activity.showInfoDialog("服务器未知异常!");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

        this.activity.showInfoDialog(msg);
    }
}
