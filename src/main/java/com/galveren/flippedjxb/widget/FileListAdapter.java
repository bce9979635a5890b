package com.galveren.flippedjxb.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.bean.FileDownload;
import com.galveren.flippedjxb.sdk.data.FileState;

import java.util.ArrayList;

/**
 * The rows of the download-by-module list: module and file type, then how far its download is
 * (waiting, the percentage and speed, unzipping, done, paused or the error message).
 */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<FileDownload> data = new ArrayList<FileDownload>();

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<FileDownload> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(32, 24, 32, 24);
        FileDownload file = data.get(position);
        row.setText(file.getModuleName() + " " + (file.getFileType() == null ? "" : file.getFileType().value())
                + "  " + state(file));
        return row;
    }

    static String state(FileDownload file) {
        FileState state = file.getFileState();
        switch (state) {
            case WAITINGDOWNLOAD:
            case CONNETCTION:
                return "等待下载";
            case STARTEDDOWNLOAD:
            case DOWNLOADLOADING:
                int percent = file.getTotal() > 0 ? (int) (file.getCurrent() * 100 / file.getTotal()) : 0;
                return percent + "% " + (file.getNetspeed() == null ? "" : file.getNetspeed());
            case DOWNLOADSUCCESS:
            case WAITINGUNZIP:
            case UNZIPLOADING:
                return "正在解压";
            case UNZIPSUCCESS:
                return "已下载";
            case PAUSEDOWNLOAD:
                return "已暂停";
            case DOWNLOADERROR:
            case UNZIPERROR:
                return file.getMessage() == null ? "下载失败" : file.getMessage();
            default:
                return "未下载";
        }
    }
}
