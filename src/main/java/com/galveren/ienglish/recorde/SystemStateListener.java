/*
 * Handles the SDK's answer to a purchase check for one pending tape action. Code 8006 carries
 * whether the book is bought; when the activity is still loading, a bought book runs the action,
 * while an unbought one gets the wait message or the pay dialog. Any other code closes the
 * progress dialog and shows data as an error.
 */
package com.galveren.ienglish.recorde;

import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.impl.SdkService;

import java.util.HashMap;

class SystemStateListener implements SystemListener {
    final ListenTapeActivity activity;
    /**
     * Chosen when the listener is created; read only on code 8006 when isLoading is true and the
     * book is bought.
     */
    final ListenTapeActivity.TapeAction action;
    /**
     * Passed to showDownloadDialog and used only for the DOWNLOAD action.
     */
    final String tag;


    SystemStateListener(ListenTapeActivity activity, ListenTapeActivity.TapeAction action, String tag) {
        this.activity = activity;
        this.action = action;
        this.tag = tag;
    }

    @Override
    public void onMessage(int code, Object data) {
        switch (code) {
            case 8006:
                activity.isPurchased = (Boolean) data;
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // When unbought and al() returns text, that text is shown and the method returns
                // with isLoading left unchanged.
                if (!activity.isPurchased && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
                    activity.showMessageDialog(SDKClient.getService(SdkService.class).al());
                    return;
                }
                // If isLoading is false, only isPurchased is updated and the action does not run.
                if (activity.isLoading) {
                    activity.isLoading = false;
                    if (activity.isPurchased) {
                        switch (action) {
                            case OPEN_TAPE:
                                activity.playSelected();
                                break;
                            case DOWNLOAD:
                                activity.showDownloadDialog(tag);
                                break;
                            case OPEN_UPDATE:
                                // The two downloader actions differ only in the key and title they
                                // pass to openDownloader.
                                activity.openDownloader("downloadByUpdate", "听课文更新");
                                break;
                            case OPEN_DOWNLOAD:
                                activity.openDownloader("downloadByBook", "听课文下载");
                                break;
                            default:
                                break;
                        }

                    } else if (SDKClient.getService(SdkService.class).getPayState(activity, activity.bookId) == PayState.WAITEAUTH) {
                        activity.showError("请等待书本购买信息同步，若30分钟后还出现该信息，请联系我们。");
                    } else {
                        activity.showPayDialog();
                    }
                }
                break;
            default:
                activity.progressDialog.dismiss();
                activity.showError(data.toString());
                break;
        }
    }

    @Override
    public void onUseModuleString(HashMap<String, String> mapUseModuleInfo, String str) {

    }
}
