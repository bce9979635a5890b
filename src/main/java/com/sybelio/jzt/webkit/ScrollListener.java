/*
 * Receives scroll deltas in pixels, new minus old, from CommonWebView.onScrollChanged.
 */
package com.sybelio.jzt.webkit;

public interface ScrollListener {
	public void onScrolled(int deltaX, int deltaY);
}
