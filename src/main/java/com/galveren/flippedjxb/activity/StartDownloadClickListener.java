/*
 * Starts one row's download once the activity's network check allows it, either from the
 * mobile-data confirm button or directly with a null view. A duration of 0 is Toast.LENGTH_SHORT,
 * and starting with false means no forced update.
 */
package com.galveren.flippedjxb.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.bean.FileDownload;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;

//    用户选择开始下载之后，才下载文件
class StartDownloadClickListener
        implements View.OnClickListener
{
    final DownloadByModuleActivity activity;
    final FileDownload download;
    final int position;

    StartDownloadClickListener(DownloadByModuleActivity downloadActivity, FileDownload fileDownload, int i)
    {
        activity = downloadActivity;
        download = fileDownload;
        position = i;
    }

    public void onClick(View v)
    {
        FlippedjxbUtils.showToast(activity,"开始" + download.getModuleName() + "单元" + download
                .getFileType().value() + "下载", 0);
        activity.startDownload(position, false);//点击下载的话，不强制更新
    }
}
