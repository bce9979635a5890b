/* TalkFun SDK stand-in (com.talkfun.sdk, not served): the video picture's changes. */
package com.talkfun.sdk.event;

public interface OnVideoChangeListener {
    void onVideoStart(int cameraNum);

    void onVideoStop(int cameraNum);

    void onVideoModeChanging(int fromMode, int toMode);

    void onVideoModeChanged();

    void onCameraShow();

    void onCameraHide();
}
