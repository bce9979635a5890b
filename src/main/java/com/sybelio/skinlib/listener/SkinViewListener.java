package com.sybelio.skinlib.listener;

import android.view.View;

import com.sybelio.skinlib.model.SkinViewItem;

import java.util.List;

/**
 * A screen that skins views it creates in code.
 */
public interface SkinViewListener {

    void applySkinViewList(View rootView, List<SkinViewItem> skinViewList);
}
