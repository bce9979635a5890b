/*
 * Handles the download screen's popup menu. Position 0 sends "download all" through the activity's
 * network check to ResumeAllClickListener. Any other position pauses each row that is connecting,
 * started, downloading or waiting. It marks the row PAUSEDOWNLOAD locally before asking the engine
 * to stop it.
 */
package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.pop.ChoicePopupWindow;
import com.galveren.flippedjxb.sdk.bean.FileDownload;
import com.galveren.flippedjxb.sdk.data.FileState;

class PopupMenuClickListener
        implements ChoicePopupWindow.PopOnItemClickListener
{
    final DownloadByModuleActivity activity;

    PopupMenuClickListener(DownloadByModuleActivity downloadActivity)
    {
        activity = downloadActivity;
    }

    public void onClick(int position)
    {
        if (position == 0){
            activity.showNetworkDialog(new ResumeAllClickListener(this));
        }else  {
            for(FileDownload download:activity.downloads){
                switch (download.getFileState()){//等待中和下载中的文件都暂停
                    case DOWNLOADLOADING:
                    case CONNETCTION:
                    case WAITINGDOWNLOAD:
                    case STARTEDDOWNLOAD:
                        download.setFileState(FileState.PAUSEDOWNLOAD);
                        activity.stopDownload(download);
                }

            }
        }
    }
}
