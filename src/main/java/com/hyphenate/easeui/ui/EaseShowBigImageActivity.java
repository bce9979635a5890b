/*
 * Reads its image source from the launching intent once, in onCreate, and keeps showing it until
 * the activity finishes.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sybelio.jzt.R;

/** A chat image full screen: the local file ("uri") or the sent one ("remotepath"); a tap closes it. */
public class EaseShowBigImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_show_big_image);
        ImageView image = (ImageView) findViewById(R.id.image);
        Uri uri = getIntent().getParcelableExtra("uri");
        // A present uri wins even when remotepath is also given. setImageURI decodes the file on
        // the main thread.
        if (uri != null) {
            image.setImageURI(uri);
        } else {
            // Glide shows the default image until the download finishes, and its loading is tied
            // to this activity's lifecycle.
            Glide.with(this).load(getIntent().getStringExtra("remotepath")).placeholder(R.drawable.ease_default_image).into(image);
        }
        // The listener covers the whole image view, so any tap on the picture closes the screen.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
