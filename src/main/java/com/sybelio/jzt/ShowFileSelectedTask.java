package com.sybelio.jzt;

/**
 * The page asks for a picture from the album.
 */
class ShowFileSelectedTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String data;

    ShowFileSelectedTask(MyBaseWebViewActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        activity.openCustomerServiceGallery();
    }
}
