/*
 * Seek bar drag callbacks that show and hide the progress preview.
 */
package com.sybelio.library.live.widget.state;

public interface PlaybackProgressListener {

    //展示进度
    void showPreview(long progress, long hoverTime);

    //隐藏进度
    void hidePreview();
}
