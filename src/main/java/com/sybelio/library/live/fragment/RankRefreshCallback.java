/*
 * Declares three parameterless void callbacks for an implementing class to supply.
 */
package com.sybelio.library.live.fragment;

@Deprecated
public interface RankRefreshCallback {
    void start();
    void release();
    void refresh();
}
