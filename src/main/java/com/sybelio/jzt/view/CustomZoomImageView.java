/*
 * A remote-loading thumbnail that stores a second, full-size url and on a tap opens it in a
 * full-screen black dialog built on the fly. setImageUrls gives both urls; until then, or with an
 * empty full url, a tap does nothing.
 */
package com.sybelio.jzt.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sybelio.library.views.AutoDownloadImgView;

/**
 * A picture's thumbnail that opens the full picture, on a black screen, when tapped; a tap there
 * closes it.
 */
public class CustomZoomImageView extends AutoDownloadImgView {

    private String fullUrl;

    public CustomZoomImageView(Context context) {
        this(context, null);
    }

    public CustomZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoom();
            }
        });
    }

    /**
     * The thumbnail to show and the picture to open.
     */
    public void setImageUrls(String thumbUrl, String fullUrl) {
        this.fullUrl = fullUrl;
        loadImage(thumbUrl);
    }

    private void zoom() {
        if (fullUrl == null || fullUrl.length() == 0) {
            return;
        }
        // A new dialog and image view are built on every tap, so nothing is kept between openings.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        AutoDownloadImgView full = new AutoDownloadImgView(getContext());
        full.setScaleType(ImageView.ScaleType.FIT_CENTER);
        full.setBackground(new ColorDrawable(Color.BLACK));
        full.loadImage(fullUrl);
        // The picture fills the dialog, so any tap on it closes the dialog.
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // -1 is MATCH_PARENT for width and height.
        dialog.setContentView(full, new ViewGroup.LayoutParams(-1, -1));
        dialog.show();
    }
}
