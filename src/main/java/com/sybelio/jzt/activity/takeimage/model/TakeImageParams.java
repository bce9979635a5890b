package com.sybelio.jzt.activity.takeimage.model;

/**
 * The page's photo request (showTakePhoto): whether to show the panel, how many pictures at most
 * and the id the answer carries back.
 */
public class TakeImageParams {

    private boolean show;
    private int maxCount;
    private String photoId;

    public boolean isShow() {
        return show;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getPhotoId() {
        return photoId;
    }
}
