/*
 * Checks the network before a download in SpeechActivity. NetUtils.getNetWorkType chooses between
 * a blocking error dialog, a continue/cancel dialog, or starting the download directly. The dialog
 * buttons are child listeners that read activity and forceRefresh back from this object.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.ienglish.speech.R;

// Click: checks the network type; no network → timeout dialog, network type 2 →
// confirmation dialog, otherwise showDownloadDialog(forceRefresh).
class SpeechNetworkClickListener implements View.OnClickListener {
    final SpeechActivity activity;
    /**
     * Passed unchanged to showDownloadDialog, both on the direct path and through
     * SpeechContinueDownloadListener.
     */
    final boolean forceRefresh;

    SpeechNetworkClickListener(SpeechActivity activity, boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onClick(View v) {
        if (NetUtils.getNetWorkType(activity) == 0) {
            // Neither dialog can be cancelled, so the user must press a button. 确定 (OK) and 取消
            // (cancel) exit SpeechActivity; only 继续 (continue) goes on to the download.
            new AlertDialog(activity).builder().setMsg(activity.getString(R.string.timeout)).setCancelable(false).setPositiveButton("确定", new SpeechTimeoutDismissListener(this)).show();
        } else if (NetUtils.getNetWorkType(activity) == 2) {
            new AlertDialog(activity).builder().setMsg(activity.getString(R.string.dialog_download_toast_hint)).setCancelable(false).setPositiveButton("继续", new SpeechContinueDownloadListener(this)).setNegativeButton("取消", new SpeechCancelDownloadListener(this)).show();
        } else {
            activity.showDownloadDialog(forceRefresh);
        }
    }
}
