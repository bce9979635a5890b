/*
 * Handles the reply to a request for a tape's audio URL. On success it reads url from the JSON
 * and, by network type, either asks before playing on mobile data, shows the timeout error with no
 * network, or plays at once and reports index as started. The prompt is kept in
 * activity.alertDialog, where SystemMessageReceiver can dismiss it, and its buttons go to
 * ContinuePlayClickListener and CancelClickListener.
 */
package com.galveren.ienglish.recorde;

import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.utils.NetUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PlayUrlCallback extends RequestCallBack<String> {
    final ListenTapeActivity activity;
    /**
     * Position of the tape in the activity's list, passed to onTapeStarted once playback begins.
     */
    final int index;

    PlayUrlCallback(ListenTapeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject o = new JSONObject(responseInfo.result);
            String url = o.getString("url");
            // network type 2: mobile data, 0: no network
            if (NetUtils.getNetWorkType(activity) == 2 && !ListenTapeActivity.isDebug) {
                activity.alertDialog = new AlertDialog(activity)
                        .builder()
                        .setMsg("当前正在使用流量播放，是否继续学习？")
                        .setCancelable(false)
                        .setPositiveButton("继续", new ContinuePlayClickListener(this, url))
                        .setNegativeButton("取消", new CancelClickListener(this));
                activity.alertDialog.show();
            } else if (NetUtils.getNetWorkType(activity) == 0) {
                activity.showError(activity.getResources().getString(R.string.timeout));
            } else {
                activity.playAudio(url);
                activity.onTapeStarted(index);
            }
        } catch (JSONException e) {
            // A missing url key or unparsable body ends here, with no playback.
            activity.showError("服务器未知异常!");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Request failures are only logged; the user sees no error.
        LogUtils.e(msg + "===" + error.getExceptionCode(), error);
    }
}
