package com.galveren.ienglish.speech.activity;

import org.json.JSONObject;

import com.galveren.ienglish.speech.util.VideoXmlParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RoleTalkChoicesDataCallback extends RequestCallBack<String> {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesDataCallback(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        try {
            // The response's data field holds video XML, which is parsed, saved, then reported.
            // Any parse or JSON error skips onVideoListLoaded and shows the error dialog.
            JSONObject jsonObject = new JSONObject(response.result);
            String data = jsonObject.getString("data");
            activity.videoList = VideoXmlParser.parse(data);
            activity.saveVideosXml(data);
            activity.onVideoListLoaded();
        } catch (Exception e) {
            activity.showErrorDialog("服务器未知异常!");
        }
    }

    @Override
    public final void onFailure(HttpException e, String strMsg) {
        // Network failures show strMsg in the error dialog.
        activity.showErrorDialog(strMsg);
    }
}
