/*
 * Two no-argument callbacks that mark the start and the end of a load.
 */
package com.sybelio.library.live.widget.preview;

public interface PreviewListener {

    public void onLoadStart();

    public void onLoadEnd();
}
