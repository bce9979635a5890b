/*
 * Restarts every row that is not started, paused, failed or waiting, reaching the rows through the
 * popup listener's activity field. It runs from the activity's network check, which may pass a
 * null view; the view is never read.
 */
package com.galveren.flippedjxb.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.bean.FileDownload;

class ResumeAllClickListener
        implements View.OnClickListener
{
    final PopupMenuClickListener owner;

    ResumeAllClickListener(PopupMenuClickListener listener)
    {
        owner = listener;
    }

    public void onClick(View v)
    {
        for (int i = 0; i < owner.activity.downloads.size(); i++) {//下载列表里的一些部分可能下载失败
            switch (owner.activity.downloads.get(i).getFileState()) {
                case UNDOWNLOAD:
                case PAUSEDOWNLOAD:
                case DOWNLOADERROR:
                case UNZIPERROR:
                case WAITINGDOWNLOAD:
                    owner.activity.startDownload(i, false);//点击下载的话，不强制更新
                    break;
            }
        }
    }
}
