/*
 * Receives the result of deleting one downloaded file for a row of DownloadByModuleActivity. A
 * failure shows a toast chosen by error code. A success shows a toast, resets that row's
 * FileDownload to the not-downloaded state with zero progress, and redraws the list when the row
 * is visible.
 */
package com.galveren.flippedjxb.activity;

import android.widget.Toast;

import com.galveren.flippedjxb.sdk.Listener.DeleteSingleFileListener;
import com.galveren.flippedjxb.sdk.bean.FileDownload;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;

class DeleteFileCallback implements DeleteSingleFileListener {
    final DownloadByModuleActivity activity;
    /**
     * Index into activity.downloads, fixed when the callback is built and used unchanged when the
     * result arrives.
     */
    final int position;

    DeleteFileCallback(final DownloadByModuleActivity accountSettingActivity, int position) {
        this.activity = accountSettingActivity;
        this.position = position;
    }

    @Override
    public void onError(int code, String error) {
        // Codes 9002 and 9003 get fixed messages; any other code appends the error text.
        if (code == 9002) {
            FlippedjxbUtils.showToast(activity, "删除失败：文件不存在", Toast.LENGTH_SHORT);
        } else if (code == 9003) {
            FlippedjxbUtils.showToast(activity, "删除失败", Toast.LENGTH_SHORT);
        } else {
            FlippedjxbUtils.showToast(activity, "删除失败：" + error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess() {
        FlippedjxbUtils.showToast(activity, "删除成功", Toast.LENGTH_SHORT);
        ((FileDownload) activity.downloads.get(position)).setFileState(FileState.UNDOWNLOAD);
        ((FileDownload) activity.downloads.get(position)).setCurrent(0L);
        ((FileDownload) activity.downloads.get(position)).setTotal(0L);
        ((FileDownload) activity.downloads.get(position)).setMessage("");
        // Only refresh when the item is on screen and the list is not scrolling
        if (!activity.scrolling && position >= activity.listView.getFirstVisiblePosition() && position <= activity.listView.getLastVisiblePosition()) {
            // Skipped cases lose nothing: the reset state is already in activity.downloads and is
            // shown when the row is next drawn.
            activity.adapter.notifyDataSetChanged();
        }
    }

};
