/*
 * Handles the reply carrying a book's tape list: it takes the data payload and url_prefix from the
 * JSON, stores the prefix and the payload, parses the list into activity.tapeList and then
 * notifies the activity.
 */
package com.galveren.ienglish.recorde;

import org.json.JSONException;
import org.json.JSONObject;

import com.galveren.ienglish.recorde.parser.TapeParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TapeDataCallback extends RequestCallBack<String> {
    final ListenTapeActivity activity;


    TapeDataCallback(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject o = null;
        try {
            o = new JSONObject(responseInfo.result);
            String data = o.getString("data");
            activity.onlineUrl = o.getString("url_prefix");
            // The prefix is cached under bookId.
            activity.cache.put(activity.bookId, activity.onlineUrl);
            activity.saveTapesXml(data);
            activity.tapeList = TapeParser.parse(data);

            // Runs after tapeList is assigned, so it sees the new list.
            activity.onTapesLoaded();
        } catch (JSONException e) {
            // A missing data or url_prefix key lands here with nothing stored, since both reads
            // come before any write.
            activity.showError("服务器未知异常!");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showError(msg);
    }
}
