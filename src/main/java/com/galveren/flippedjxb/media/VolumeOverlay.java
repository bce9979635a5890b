package com.galveren.flippedjxb.media;

import android.content.Context;
import android.widget.Toast;

/** The volume hint over the video while a swipe changes it: "音量 n%". */
public class VolumeOverlay {
    private final Toast toast;

    public VolumeOverlay(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public void show(int percent) {
        toast.setText("音量 " + percent + "%");
        toast.show();
    }
}
