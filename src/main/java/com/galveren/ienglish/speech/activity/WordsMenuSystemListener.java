/*
 * Receives platform messages after the word menu asks for a purchase check on behalf of a pending
 * download action. State 8006 carries a Boolean purchase flag. While the activity is still
 * loading, that flag closes the progress dialog and then runs the chosen download path or shows a
 * wait-for-sync or buy-book dialog. Any other state shows its message in a timeout dialog.
 */
package com.galveren.ienglish.speech.activity;

import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.impl.SdkService;

import java.util.HashMap;

// 平台信息监听
class WordsMenuSystemListener implements SystemListener {
    final WordsMenuActivity activity;
    final WordsMenuActivity.DownloadAction action;
    final String text;

    WordsMenuSystemListener(WordsMenuActivity activity, WordsMenuActivity.DownloadAction action, String text) {
        this.activity = activity;
        this.action = action;
        this.text = text;
    }

    @Override
    public void onUseModuleString(final HashMap<String, String> masks, final String name) {
        // nothing to do
    }

    @Override
    public void onMessage(final int state, final Object message) {
        switch (state) {
            case 8006:
                // The cast requires a Boolean payload for state 8006; any other type throws
                // ClassCastException.
                activity.purchased = (Boolean) message;
                // Stops here when loading is already false, or when the book is unpaid and al()
                // returns a non-empty string; with purchased false and al() empty it still goes on
                // to the dialogs below.
                if ((!activity.purchased && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) || !activity.loading) {
                    break;
                }
                // Clearing loading first sends any later 8006 message for the same request into
                // the early break above.
                activity.loading = false;
                activity.progressDialog.dismiss();
                if (activity.purchased) {
                    switch (action) {
                        case DOWNLOAD:
                            activity.showVideoDownloadDialog(text);
                            break;
                        case OPEN_UPDATE:
                            activity.startDownloadByModule("downloadByUpdate", "记单词更新");
                            break;
                        case OPEN_DOWNLOAD:
                            activity.startDownloadByModule("downloadByBook", "记单词下载");
                            break;
                    }
                } else {
                    if (SDKClient.getService(SdkService.class).getPayState(activity, activity.bookId) == PayState.WAITEAUTH) {
                        activity.showTimeoutDialog("请等待书本购买信息同步，若30分钟后还出现该信息，请联系我们。");
                    } else {
                        activity.showBuyBookDialog();
                    }
                }
                break;
            default:
                activity.showTimeoutDialog(message.toString());
        }
    }
}
