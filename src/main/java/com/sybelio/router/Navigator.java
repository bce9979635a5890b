package com.sybelio.router;

import android.content.Context;

/**
 * Opens the page a NavigationRequest asks for.
 */
public interface Navigator {
    void navigate(Context context, NavigationRequest request);

    void onResult(RouteResult routeResult);
}
