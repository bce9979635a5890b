package com.sybelio.jzt;

/**
 * The page asks for a photo from the camera.
 */
class ShowCameraPhotoTask implements Runnable {

    private final MyBaseWebViewActivity activity;

    ShowCameraPhotoTask(MyBaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCustomerService();
    }
}
