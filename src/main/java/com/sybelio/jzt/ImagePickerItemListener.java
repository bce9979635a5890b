package com.sybelio.jzt;

import android.content.DialogInterface;

/**
 * The picture source dialog: the first item takes a photo, the second picks one from the album.
 */
class ImagePickerItemListener implements DialogInterface.OnClickListener {

    private final MyBaseWebViewActivity activity;

    ImagePickerItemListener(MyBaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.startCustomerService();
        } else {
            activity.openCustomerServiceGallery();
        }
    }
}
