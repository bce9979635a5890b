/*
 * loadSkin calls onStart first, then exactly one of onSuccess or onFailed.
 */
package com.sybelio.skinlib.listener;

public interface SkinLoadListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
