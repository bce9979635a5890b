/*
 * setFrames builds a looping AnimationDrawable from an array resource and shows it, and play posts
 * a start after a delay. Whether frames exist is checked only when the delayed task runs, so play
 * followed by setFrames within the delay still animates.
 */
package com.sybelio.jzt.view.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays a frame animation: the drawables of an array resource, each shown for the given time,
 * looping, started after a delay.
 */
public class ParentGifAnimationView extends ImageView {
    private AnimationDrawable frames;

    public ParentGifAnimationView(Context context) {
        super(context);
    }

    public ParentGifAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrames(int arrayRes, int frameMillis) {
        // Each array item has to be a drawable, and every frame gets the same duration.
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        frames = new AnimationDrawable();
        for (int i = 0; i < array.length(); i++) {
            frames.addFrame(array.getDrawable(i), frameMillis);
        }
        // The TypedArray is recycled once the drawables are read and is not touched afterwards.
        array.recycle();
        frames.setOneShot(false);
        setImageDrawable(frames);
    }

    public void play(int delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frames != null) {
                    frames.start();
                }
            }
        }, delayMillis);
    }
}
