/*
 * Timer job that runs only when the stored user has a third-party ID. It calls the system
 * service's login with the stored token and routes the result through AuthCheckListener to the
 * callback.
 */
package com.galveren.flippedjxb.sdk.sync;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.download.ResultCallback;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.service.SystemService;

import java.util.TimerTask;

/**
* 定时任务：已有第三方ID时，用当前token向系统服务发起检查
*/
public class AuthCheckTask extends TimerTask {
	/**
	 * Package-private so that AuthCheckListener can reach it. The no-argument constructor leaves
	 * it and the context null.
	 */
	ResultCallback callback;
	private Context context;

	public AuthCheckTask() {
	}
	

	public AuthCheckTask(Context context, ResultCallback callback) {
		this.callback = callback;
		this.context = context;
	}


	@Override
	public void run() {
		if (!TextUtils.isEmpty(UserManager.getUser().getThirdID())) {
			SystemService service = SystemService.getInstance(context);
			service.login(UserManager.getUser().getToken(), new AuthCheckListener(this));
		}
	}
}
