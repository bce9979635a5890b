/*
 * SkinManager calls onSkinChanged after each skin package it unpacks successfully.
 */
package com.sybelio.skinlib.listener;

public interface SkinObserver {

    void onSkinChanged();
}
