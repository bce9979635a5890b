package com.sybelio.library.live_module.model;

/** The margins a video window had before the screen turned, to put it back. */
public class VideoMargins {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public VideoMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public boolean hasMargins() {
        return left != 0 || top != 0 || right != 0 || bottom != 0;
    }
}
