/*
 * Describes one guide overlay image: a drawable resource id, a margins array and how the image is
 * aligned, plus flags for whether it was shown or dismissed and how often it was clicked.
 * ParentGrowGuideView reads the alignment, image and margins to place the image. It sets the
 * dismissed flag once a tip is shown, and that flag is how it finds the next tip to show.
 */
package com.sybelio.jzt.view.guideview;

public class GuideTip {

    public enum Alignment {
        // 全屏遮罩
        FULL,

        // 水平居中
        HCENTER,

        // 垂直居中
        VCENTER,

        // 常规
        NORMAL,

        // 居中
        CENTER
    }

    private boolean shown = false;

    private int clickCount = 0;

    private boolean dismissed = false;

    private int imageResId;

    /**
     * ParentGrowGuideView reads index 0 as the left margin and index 1 as the top position, so the
     * array needs at least two entries.
     */
    private int[] margins;

    /**
     * The two-argument constructor leaves this null; a null alignment is not full screen and gets
     * laid out the same way as NORMAL.
     */
    private Alignment alignment;

    public GuideTip(int imageResId, int[] margins) {
        this.imageResId = imageResId;
        this.margins = margins;
    }

    public GuideTip(int imageResId, int[] margins, boolean fullScreen) {
        this.imageResId = imageResId;
        this.margins = margins;
        // true maps to FULL and false to NORMAL; no centered alignment can come from this
        // constructor.
        this.alignment = fullScreen ? Alignment.FULL : Alignment.NORMAL;
    }

    public GuideTip(int imageResId, int[] margins, Alignment alignment) {
        this.imageResId = imageResId;
        this.margins = margins;
        this.alignment = alignment;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public boolean isFullScreen() {
        return alignment == Alignment.FULL;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
