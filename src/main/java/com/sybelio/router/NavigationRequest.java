package com.sybelio.router;

import android.os.Bundle;

/**
 * A page type and its arguments.
 */
public class NavigationRequest {
    public final String type;
    public final Bundle data;

    public NavigationRequest(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
