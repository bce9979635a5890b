package com.galveren.flippedjxb.sdk.download;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 切换绑定设备回调: the server binds this device to the user; on success the user is saved as
 * bound and the listener gets 8011 with the number of device switches left, else 8002 (or 8008
 * without network, 8009 for a wrong device clock) with the reason.
 */
final class DeviceBindCallback extends RequestCallBack<String> {
    final SystemListener listener;

    DeviceBindCallback(SystemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject object = new JSONObject(result.result);
            if (object.getBoolean("success")) {
                FlippedjxbUser user = UserManager.getUser();
                user.setBing(true);
                UserManager.saveUser(user);
                listener.onMessage(8011, new JSONObject(object.getString("data")).getInt("remain"));
            } else {
                listener.onMessage(8002, object.getString("data"));
            }
        } catch (Exception e) {
            listener.onMessage(8002, "json解析异常:" + e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (error.getExceptionCode() == 440)
            listener.onMessage(8009, "安卓系统时间不准确!");
        else if (error.getExceptionCode() == 0)
            listener.onMessage(8008, "请联网!");
        else
            listener.onMessage(8002, "绑定服务器繁忙" + msg);
    }
}
