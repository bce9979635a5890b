/*
 * Backs a ListView with FileDownload items, one row each, inflated from
 * ienglish_item_download_file and reused through convertView. setData swaps in a new list and
 * refreshes the rows. getView sets every text and the bar on each call, so a recycled row never
 * shows an earlier item's values. stateText turns each file state into the row's status text.
 */
package com.galveren.flippedjxb.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.bean.FileDownload;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the download-by-module list: the module and file type, the state (or the last error
 * message), the progress bar and bytes, and the speed while downloading.
 */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private List<FileDownload> data = new ArrayList<>();

    public FileListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held, not copied, and must not be null, since getCount calls size() on it.
     */
    public void setData(List<FileDownload> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ienglish_item_download_file, parent, false);
        }
        FileDownload download = data.get(position);
        ((TextView) convertView.findViewById(R.id.item_download_name)).setText(
                download.getModuleName() + " " + (download.getFileType() == null ? "" : download.getFileType().value()));
        ((TextView) convertView.findViewById(R.id.item_download_state)).setText(stateText(download));
        ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.item_download_progress);
        bar.setMax(100);
        // Percent from bytes: 512000 of 2048000 gives 25. A total of 0 or less shows an empty bar
        // instead of dividing by zero.
        bar.setProgress(download.getTotal() > 0 ? (int) (download.getCurrent() * 100 / download.getTotal()) : 0);
        ((TextView) convertView.findViewById(R.id.item_download_speed)).setText(
                download.getNetspeed() == null ? "" : download.getNetspeed());
        return convertView;
    }

    private String stateText(FileDownload download) {
        switch (download.getFileState()) {
            case UNZIPSUCCESS:
                return "已下载";
            case CONNETCTION:
            case STARTEDDOWNLOAD:
            case DOWNLOADLOADING:
                // Bytes are shown in whole kilobytes by integer division: 1536000 of 2048000 reads
                // "1500K/2000K".
                return "下载中 " + download.getCurrent() / 1024 + "K/" + download.getTotal() / 1024 + "K";
            case WAITINGDOWNLOAD:
                return "等待下载";
            case PAUSEDOWNLOAD:
                return "已暂停";
            // A finished download and a queued or running unpack all show the unpacking text.
            case DOWNLOADSUCCESS:
            case WAITINGUNZIP:
            case UNZIPLOADING:
                return "解压中";
            case DOWNLOADERROR:
            case UNZIPERROR:
                // The stored error message is shown when there is one; an empty or null message
                // falls back to the generic failure text.
                return TextUtils.isEmpty(download.getMessage()) ? "下载失败" : download.getMessage();
            default:
                // Any state not listed above shows the not-downloaded text.
                return "未下载";
        }
    }
}
