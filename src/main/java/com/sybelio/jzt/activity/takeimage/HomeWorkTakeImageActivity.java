package com.sybelio.jzt.activity.takeimage;

import android.app.Activity;

/**
 * The photo panel a page opens (showTakePhoto) with the extras upload_request_url,
 * image_max_count and photo_id. Written as the smallest class the page's call needs: the panel
 * itself (taking, uploading and posting a TakeImageEvent) is not in the first commit.
 */
public class HomeWorkTakeImageActivity extends Activity {
}
