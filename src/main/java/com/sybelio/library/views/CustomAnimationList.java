/*
 * Drives the frame animation of the drawable this image currently holds. Start runs it, stop halts
 * it and rewinds to the first frame, and the other methods are aliases of these two.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that plays its frame animation (an animation-list drawable) on start and shows the
 * first frame again on stop.
 */
public class CustomAnimationList extends ImageView {

    public CustomAnimationList(Context context) {
        this(context, null);
    }

    public CustomAnimationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        Drawable drawable = getDrawable();
        // A null drawable or any drawable that is not an AnimationDrawable makes start and stop do
        // nothing, so the drawable must be set before calling them.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void stop() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.stop();
            // Without this, stopping would leave the animation on whichever frame it had reached.
            animation.selectDrawable(0);
        }
    }

    /**
     * Both startAnim and play go through start, and stopAnim goes through stop.
     */
    public void startAnim() {
        start();
    }

    public void stopAnim() {
        stop();
    }

    public void play() {
        start();
    }
}
