/*
 * Contract for a controller that is initialised with a Context, shown, reset and released.
 */
package com.sybelio.library.live.widget;

import android.content.Context;

public interface ViewController {

    void init(Context context);

    void show();

    void release2();

    void reset();

}
