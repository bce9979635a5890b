/*
 * Groups one page's zoomable background image with its button overlay view.
 */
package com.example.kingsunlibrary.Reading;

import com.example.kingsunlibrary.Widget.ZoomImageView;

public class ReadPageHolder {
    public ZoomImageView bg;
    public ReadPageViewGroup page;
}
