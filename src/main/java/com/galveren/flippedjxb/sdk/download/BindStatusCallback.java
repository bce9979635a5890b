/*
 * Reads the server's list of bound device codes, stores a binding flag on the current user and
 * reports it to the SystemListener that travels as the request tag. A failed request is mapped to
 * a listener message: code 440 means a wrong system clock (8009), 0 means no network (8008), and
 * anything else is 8002.
 */
package com.galveren.flippedjxb.sdk.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;

import org.json.JSONArray;

/**获取绑定状态回调*/
final class BindStatusCallback extends RequestCallBack<String>{
    BindStatusCallback(Object o) {
        super(o);
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {

        try {
            JSONArray jsonArray = new JSONArray(result.result);
            // The flag starts true and is cleared only when this device's code appears in the
            // array. An empty array therefore stores true.
            boolean binding = true;
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getString(i).equals(SdkConfig.getInstance().getDeviceCode())) {
                    binding = false;
                }
            }
            // The flag is saved on the user record before the listener is told, so code reacting
            // to 8005 already sees the updated user.
            FlippedjxbUser user = UserManager.getUser();
            user.setBing(binding);
            UserManager.saveUser(user);
            ((SystemListener)getUserTag()).onMessage(8005,binding);
        } catch (Exception e) {
            ((SystemListener)getUserTag()).onMessage(8002, e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException throwable, String isOnCallback) {
        if (getUserTag() != null) {
            // The null check on the tag covers only this failure path; onSuccess casts the tag
            // without checking it.
            if (throwable.getExceptionCode() == 440)
                ((SystemListener)getUserTag()).onMessage(8009,"安卓系统时间不准确!");
            else if (throwable.getExceptionCode() == 0)
                ((SystemListener)getUserTag()).onMessage(8008,"请联网!");
            else {
                ((SystemListener)getUserTag()).onMessage(8002,"绑定服务器繁忙" + isOnCallback);
            }
        }
    }
}
