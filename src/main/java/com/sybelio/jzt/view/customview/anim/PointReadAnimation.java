/*
 * Plays a 250 ms entrance on a view: it scales up from 80% about its own centre and fades in from
 * transparent.
 */
package com.sybelio.jzt.view.customview.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The point-read dialogs' entrance: the content grows and fades in.
 */
public class PointReadAnimation {

    public void start(View view) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        // The duration set on the set covers both the scale and the fade.
        set.setDuration(250);
        view.startAnimation(set);
    }
}
