/*
 * Handles the HTTP response that lists a book's video modules. The JSON body must have data and
 * url_prefix; the prefix is cached and handed to PathHelper, and the data is parsed into modules,
 * saved and shown. Any exception in that chain, or any HTTP failure, ends in a dialog instead.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.ienglish.speech.util.PathHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galveren.ienglish.speech.util.VideoXmlParser;

import org.json.JSONObject;

class VideoListBookCallback extends RequestCallBack<String> {
    final VideoListActivity activity;

    VideoListBookCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            JSONObject object = new JSONObject(response.result);
            String data = object.getString("data");
            String urlPrefix = object.getString("url_prefix");
            activity.cache.put(activity.bookId, urlPrefix);
            // The same prefix is also cached under trimLastTwo(bookId) followed by "_C", so two
            // keys map to one value.
            activity.cache.put(activity.trimLastTwo(activity.bookId) + "_C", urlPrefix);
            // Read back from the cache, so PathHelper gets the value just stored under bookId.
            PathHelper.setUrlPrefix(activity.cache.getAsString(activity.bookId));
            activity.modules = VideoXmlParser.parse(data);
            activity.cachedXml = urlPrefix;
            activity.saveVideosXml(data);
            activity.showModules();
        } catch (Exception e) {
            // Bad JSON, a missing key or a parser error all land here, after any cache writes that
            // already ran.
            activity.showSafeDialog("服务器未知异常!");
        }
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        activity.showSafeDialog(msg);
    }
}
