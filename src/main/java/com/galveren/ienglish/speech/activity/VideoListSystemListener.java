/*
 * Reacts to SDK system messages for the video list after a user action. Code 8006 carries a
 * Boolean stored as bookMode. When that is false and the SDK's al string is non-empty, the string
 * is shown in a dialog; otherwise a pending action is completed once. In book mode the action
 * chosen at construction runs, and outside it either a wait message or the purchase dialog
 * appears. Any other code dismisses the progress dialog and shows the message object's text.
 */
package com.galveren.ienglish.speech.activity;

import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.speech.model.VideoItem;

import java.util.HashMap;

class VideoListSystemListener implements SystemListener {

    final VideoListActivity.VideoAction action;
    final String moduleName;
    final VideoListActivity activity;

    VideoListSystemListener(VideoListActivity activity, VideoListActivity.VideoAction action, String module) {
        this.activity = activity;
        this.action = action;
        this.moduleName = module;
    }

    @Override
    public void onMessage(int id, Object object) {
        switch (id) {
            case 8006:
                // Stored before any branch, so bookMode is updated even when no action runs.
                activity.bookMode = (Boolean) object;
                if (!activity.bookMode && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
                    activity.showSafeDialog(SDKClient.getService(SdkService.class).al());
                } else {
                    // pendingAction limits the work to one run: it is cleared before the progress
                    // dialog closes, so a repeated 8006 message with no new request skips all of
                    // this.
                    if (activity.pendingAction) {
                        activity.pendingAction = false;
                        activity.progressDialog.dismiss();
                        if (activity.bookMode) {
                            switch (action) {
                                case OPEN_VIDEO:
                                    // Uses selectedPosition, not the constructor's moduleName. For
                                    // example, selectedPosition 2 reads modules.get(2): if its
                                    // version matches locally, role talk opens at 2, otherwise its
                                    // download dialog is offered.
                                    VideoItem item = activity.modules.get(activity.selectedPosition);
                                    boolean hasLocal = SDKClient.getService(SdkService.class).isVersionMatched(activity, activity.bookId, item.getModuleName());
                                    if (hasLocal) {
                                        activity.openRoleTalk(activity.selectedPosition);
                                    } else {
                                        String mudleName = item.getModuleName();
                                        activity.showRoleDownloadDialog(mudleName, activity.selectedPosition);
                                    }
                                    break;
                                case DOWNLOAD:
                                    // Only DOWNLOAD uses the moduleName given at construction.
                                    activity.showDownloadDialog(moduleName);
                                    break;
                                case OPEN_UPDATE:
                                    // Update and download open the same module screen and differ
                                    // only in the mode string and title passed.
                                    activity.openDownloadModule("downloadByUpdate", "扮角色更新");
                                    break;
                                case OPEN_DOWNLOAD:
                                    activity.openDownloadModule("downloadByBook", "扮角色下载");
                                    break;
                            }
                        } else {
                            PayState payState = SDKClient.getService(SdkService.class).getPayState(activity, activity.bookId);
                            // Outside book mode, WAITEAUTH gets an error dialog with a fixed
                            // waiting message; any other pay state opens the purchase dialog.
                            if(payState == PayState.WAITEAUTH){
                                activity.showErrorDialog("请等待书本购买信息同步，若30分钟后还出现该信息，请联系我们。");
                            }else {
                                activity.showPurchaseDialog();
                            }
                        }
                    }

                }
                break;
            default:
                // Unlike 8006, other codes dismiss the progress dialog without checking
                // pendingAction.
                activity.progressDialog.dismiss();
                activity.showErrorDialog(object.toString());
                break;
        }
    }

    @Override
    public void onUseModuleString(HashMap<String, String> map, String id) {

    }

}
