/* Stand-in for the Renjiao textbook SDK's screen event (com.rjsz.booksdk, not served), posted on
 * the greenrobot EventBus; eventType 2 asks the app to show its buy page over activity. */
package com.rjsz.booksdk.event;

import android.app.Activity;

public class SdkEvent {
    public int eventType;
    public Activity activity;

    public SdkEvent(int eventType, Activity activity) {
        this.eventType = eventType;
        this.activity = activity;
    }
}
