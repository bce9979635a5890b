/*
 * Carries the download engine's per-file callbacks back into the activity: the Integer user tag is
 * the row's index in `downloads`, and each callback updates that row's state, speed, sizes or
 * message. After each update it refreshes the adapter only when the list is idle and the row lies
 * in the visible range. States advance as the callbacks arrive, from started through downloading
 * and unzipping to UNZIPSUCCESS, with waiting, paused and error states set by the other callbacks.
 */
package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.bean.FileDownload;
import com.galveren.flippedjxb.sdk.data.FileState;

/**
 * 功能:下载进度回调
 */

class DownloadStateListener extends DownloadSingleFileListener {
    /**
     * Gives access to the activity's rows, list view, adapter and scrolling flag.
     */
    final DownloadByModuleActivity activity;

    DownloadStateListener(DownloadByModuleActivity downloadActivity, Object obj) {
        // The tag must be an Integer row position, because every callback casts getUserTag() to
        // Integer.
        super(obj);
        activity = downloadActivity;
    }

    //开始下载
    public void onDownloadStart() {
        super.onDownloadStart();
        int position = (Integer) getUserTag();
        int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
        activity.downloads.get(position).setFileState(FileState.STARTEDDOWNLOAD);
        activity.downloads.get(position).setNetspeed("0k/s");
        // Refreshes only visible rows: with rows 3 to 9 on screen, position 12 is stored but not
        // redrawn until a later refresh.
        if (!activity.scrolling && position >= firstVisiblePosition
                && position <= activity.listView.getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }


    public void onDownloadProgress(long currentSize, long totalSize, String speedString) {
        super.onDownloadProgress(currentSize, totalSize, speedString);
        int position = (Integer) getUserTag();
        activity.downloads.get(position).setFileState(FileState.DOWNLOADLOADING);
        // Progress and total come straight from the engine; the speed string is stored for the row
        // to show as given.
        activity.downloads.get(position).setCurrent(currentSize);
        activity.downloads.get(position).setNetspeed(speedString);
        activity.downloads.get(position).setTotal(totalSize);
        if (!activity.scrolling && position >= activity.listView
                .getFirstVisiblePosition() &&
                position <= activity.listView
                        .getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }


    public void onDownloadSuccess() {
        super.onDownloadSuccess();
        int position = (Integer) getUserTag();
        // A finished download is not yet usable; unzip callbacks follow and move the row on to
        // UNZIPSUCCESS.
        activity.downloads.get(position).setFileState(FileState.DOWNLOADSUCCESS);
        if (!activity.scrolling && position >= activity.listView
                .getFirstVisiblePosition() &&
                position <= activity.listView
                        .getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }


    public void onUnzipStart() {
        super.onUnzipStart();
        int position = (Integer) getUserTag();
        activity.downloads.get(position).setFileState(FileState.WAITINGUNZIP);
        // Speed resets to "0k/s" so the row does not keep showing the last download speed while
        // unzipping.
        activity.downloads.get(position).setNetspeed("0k/s");
        if (!activity.scrolling && position >= activity.listView
                .getFirstVisiblePosition() &&
                position <= activity.listView
                        .getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void onUnzipProgress() {
        super.onUnzipProgress();
        int position = (Integer) getUserTag();
        activity.downloads.get(position).setFileState(FileState.UNZIPLOADING);
        if (!activity.scrolling && position >= activity.listView
                .getFirstVisiblePosition() &&
                position <= activity.listView
                        .getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void onUnzipSuccess() {
        super.onUnzipSuccess();
        int position = (Integer) getUserTag();
        activity.downloads.get(position).setFileState(FileState.UNZIPSUCCESS);
        if (!activity.scrolling && position >= activity.listView
                .getFirstVisiblePosition() &&
                position <= activity.listView
                        .getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    //等待下载
    public void onDownloadWaite() {
        super.onDownloadWaite();
        int position = (Integer) getUserTag();
        activity.downloads.get(position).setFileState(FileState.WAITINGDOWNLOAD);
        if (!activity.scrolling && position >= activity.listView
                .getFirstVisiblePosition() &&
                position <= activity.listView
                        .getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    //暂停下载
    public void onPause() {
        super.onPause();
        int position = (Integer) getUserTag();
        activity.downloads.get(position).setFileState(FileState.PAUSEDOWNLOAD);
        // Speed resets so a paused row does not show a stale rate.
        activity.downloads.get(position).setNetspeed("0k/s");
        if (!activity.scrolling && position >= activity.listView
                .getFirstVisiblePosition() &&
                position <= activity.listView
                        .getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    //用下载失败的错误码，来设置提示语句信息
    public void onError(int errorCode, String message) {
        int position = (Integer) getUserTag();
        // Every error, including the listed codes, leaves the row in DOWNLOADERROR, which
        // resume-all and a row tap both restart.
        activity.downloads.get(position).setFileState(FileState.DOWNLOADERROR);
        // Each listed code swaps in its string resource; 203 keeps the engine's message after the
        // resource text, and any other code keeps the message as given.
        switch (errorCode) {
            case 107:
                message = activity
                        .getString(R.string.wait_decompression);
                break;
            case 203:
                message = (activity
                        .getString(R.string.error_download) + message);
                break;
            case 204:
                message = activity
                        .getString(R.string.error_decompression);
                activity.downloads.get(position).setFileState(
                        FileState.DOWNLOADERROR);
                break;
            case 206:
                message = activity
                        .getString(R.string.service_busy);
                break;
            case 303:
                message = activity
                        .getString(R.string.device_limit);
                break;
            case 9001:
                message = activity
                        .getString(R.string.timeout);
                break;
            case 9004:
                message = activity
                        .getString(R.string.device_local_time);
                break;
            case 9005:
                message = activity
                        .getString(R.string.unauthorized);
                break;
                default:break;
        }

        activity.downloads.get(position).setMessage(message);
        if (!activity.scrolling && position >= activity.listView
                .getFirstVisiblePosition() &&
                position <= activity.listView
                        .getLastVisiblePosition()) {
            activity.adapter.notifyDataSetChanged();
        }
    }

}
