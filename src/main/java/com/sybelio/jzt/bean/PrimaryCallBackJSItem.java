package com.sybelio.jzt.bean;

import java.util.List;

/**
 * The page's uploadPhotoCallback: the id the page gave the photo request and the pictures.
 */
public class PrimaryCallBackJSItem {

    private String id;
    private List<PrimaryJSPicture> pictures;

    public PrimaryCallBackJSItem(String id, List<PrimaryJSPicture> pictures) {
        this.id = id;
        this.pictures = pictures;
    }
}
