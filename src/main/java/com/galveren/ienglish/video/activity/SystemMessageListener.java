/*
 * Receives SDK results for a purchase check started from the video list screen. The listener is
 * built with the action the user asked for and a module name. On code 8006, when the book is
 * bought and a request is pending, it performs that action; otherwise it shows a wait message or
 * the pay dialog. Any other code closes the progress dialog and shows info as a network error. The
 * only activity fields it assigns are isPurchased and authPending.
 */
package com.galveren.ienglish.video.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.impl.SdkService;

import java.io.Serializable;
import java.util.HashMap;

class SystemMessageListener implements SystemListener {

    final VideoListActivity activity;
    /**
     * These are fixed at construction, so each listener instance always replays the same action
     * and module.
     */
    final VideoListActivity.ActionType action;
    final String moduleName;

    SystemMessageListener(VideoListActivity activity, VideoListActivity.ActionType action, String moduleName) {

        this.activity = activity;
        this.action = action;
        this.moduleName = moduleName;
    }

    @Override
    public void onUseModuleString(HashMap<String, String> module_list, String imgUrl) {

    }

    @Override
    public void onMessage(int code, Object info) {

        switch (code) {
            case 8006:
                // info must be a Boolean here: null throws on unboxing, and any other type throws
                // ClassCastException.
                this.activity.isPurchased = (Boolean) info;
                // For an unbought book with a non-empty al() text, it only shows that text and
                // stops, leaving authPending and the progress dialog unchanged.
                if (!this.activity.isPurchased && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
                    this.activity.showAlert(SDKClient.getService(SdkService.class).al());
                    break;
                }
                // Without a pending request, the result only updates isPurchased. Clearing the
                // flag first makes each request act once, so a repeated 8006 does nothing more.
                if (this.activity.authPending) {
                    this.activity.authPending = false;
                    this.activity.progressDialog.dismiss();
                    if (this.activity.isPurchased) {
                        switch (this.action) {
                            case DOWNLOAD:
                                this.activity.showDownloadDialog(this.moduleName);
                                break;
                            case OPEN_VIDEO:
                                // Starts the player with the book, selected position, module,
                                // video list, url prefix and serialData as extras. serialData is
                                // cast to Serializable, so it must implement it.
                                Intent watchIntent = new Intent(this.activity, WatchVideoActivity.class);
                                watchIntent.putExtra("bookID", this.activity.bookId);
                                watchIntent.putExtra("position", this.activity.selectedPosition);
                                watchIntent.putExtra("moduleName", this.moduleName);
                                watchIntent.putExtra("mainList", this.activity.videos);
                                watchIntent.putExtra("url", this.activity.url);
                                watchIntent.putExtra("ser", (Serializable) this.activity.serialData);
                                this.activity.startActivity(watchIntent);
                                break;
                            case OPEN_DOWNLOAD:
                                // Both download paths open the same screen and differ only in the
                                // key and title strings they pass.
                                this.activity.openDownloadActivity("downloadByBook", "看动画下载");
                                break;
                            case OPEN_UPDATE:
                                this.activity.openDownloadActivity("downloadByUpdate", "看动画更新");
                                break;
                        }
                    } else {
                        // An unbought book whose pay state is WAITEAUTH gets a wait-for-sync
                        // message instead of the pay dialog.
                        if (SDKClient.getService(SdkService.class).getPayState(this.activity, this.activity.bookId) == PayState.WAITEAUTH) {
                            this.activity.showNetworkError("请等待书本购买信息同步，若30分钟后还出现该信息，请联系我们。");
                            break;
                        } else {
                            this.activity.showPayDialog();
                        }
                    }
                }
                break;
            default:
                // info must be non-null, since its toString() supplies the text shown.
                this.activity.progressDialog.dismiss();
                this.activity.showNetworkError(info.toString());
                break;
        }
    }
}
