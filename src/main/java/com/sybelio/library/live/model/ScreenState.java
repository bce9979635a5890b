/*
 * Keeps the display state of the live video view: orientation (portrait by default), fullscreen
 * and mirror flags, and two sizes set together through configure. Layout getters derive from them:
 * the top-area getters return the first size only in portrait, and the side-width getters return
 * the second size only when not fullscreen. Several getters are aliases of those two.
 */
package com.sybelio.library.live.model;

import java.io.Serializable;

import com.sybelio.library.live.model2.Orientation;

/**
 * 屏幕状态
 */
public class ScreenState implements Serializable {
    /**
     * 视频方向
     */
    private Orientation orientation = Orientation.PORTRAIT;

    /**
     * 是否全屏模式
     */
    private boolean fullscreen;

    /**
     * 是否水平镜像
     */
    private boolean mirrored;

    /**
     * First size given to configure; the layout getters read it as the top area's height.
     */
    private int videoWidth;
    /**
     * Second size given to configure; the layout getters read it as the side panel's width.
     */
    private int videoHeight;

    public ScreenState() {

    }

    /**
     * Sets orientation and both sizes at once; fullscreen and mirrored keep their values.
     */
    public void configure(Orientation orientation, int width, int height) {
        this.orientation = orientation;
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * Changes only the orientation, like setOrientation, so the top offset switches between the
     * first size and 0 without reconfiguring.
     */
    public void applyOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /** Height of the video area at the top in portrait (configured as the first size). */
    public int getPortraitHeight() {
        return videoWidth;
    }

    /**
     * After configure(PORTRAIT, 600, 300) this returns 600, and 0 once orientation is LANDSCAPE.
     */
    public int getTopOffset() {
        return orientation == Orientation.PORTRAIT ? videoWidth : 0;
    }

    public int getTopHeight() {
        return getTopOffset();
    }

    public int getTopBarHeight() {
        return getTopOffset();
    }

    public int getTopMargin() {
        return getTopOffset();
    }

    /** Width of the side info panel in landscape (configured as the second size). */
    public int getLandscapeWidth() {
        return videoHeight;
    }

    /**
     * With the same 600/300 setup this returns 300, and 0 after setFullscreen(true); orientation
     * is not consulted.
     */
    public int getSideWidth() {
        return fullscreen ? 0 : videoHeight;
    }

    public int getLeftBarWidth() {
        return getSideWidth();
    }

    public int getRightMargin() {
        return getSideWidth();
    }

    public boolean isLandscape() {
        return orientation == Orientation.LANDSCAPE;
    }

    /** Landscape with the side panel collapsed: tips are centred on the screen. */
    public boolean isCenterLayout() {
        return isLandscape() && fullscreen;
    }

    /**
     * Reads the same fullscreen flag as isFullscreen and isFullScreen.
     */
    public boolean isCollapsed() {
        return fullscreen;
    }

    public boolean isFullScreen() {
        return fullscreen;
    }
}
