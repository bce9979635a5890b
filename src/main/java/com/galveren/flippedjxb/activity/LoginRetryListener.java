package com.galveren.flippedjxb.activity;

import android.widget.Toast;

import com.galveren.flippedjxb.sdk.Listener.UserListener;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;

class LoginRetryListener extends UserListener
{
    final DownloadByModuleActivity activity;

    LoginRetryListener(DownloadByModuleActivity downloadActivity)
    {
        activity = downloadActivity;
    }

    public void onMessage(int errorCode, String msg)
    {
        // Only code 8003 goes on to fetch modules; the result reaches onUseModuleString. Any other
        // code shows the message and closes the loading dialog.
        if(errorCode ==8003) {
            BookAuthManager.fetchUseModules(activity, activity.bookId, activity);
        }else{
            FlippedjxbUtils.showToast(activity,msg,Toast.LENGTH_SHORT);
            activity.loadingDialog.dismiss();
        }
    }
}
