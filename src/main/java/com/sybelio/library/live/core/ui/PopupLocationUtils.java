/*
 * Computes screen coordinates {x, y} for a popup attached to an anchor view. The popup goes above
 * the anchor when the isbottom check finds too little room, and otherwise directly below it.
 * Either view being null returns {0,0}.
 */
package com.sybelio.library.live.core.ui;

import android.view.View;

public class PopupLocationUtils {

    /**
     * 计算弹框位置 当activity铺满全屏 窗口的最大大小为屏幕大小
     *
     * @param anchorBtn 绑定按钮
     * @param popupView 弹出View
     * @return 弹出位置坐标
     */
    public static int[] calculatePopupLocation(View anchorBtn, View popupView) {

        int[] popupWindowLocation = new int[2];

        int[] mPopupViewLocations = new int[2];
        if (anchorBtn == null || popupView == null) {
            return popupWindowLocation;
        }
        anchorBtn.getLocationOnScreen(mPopupViewLocations);

        // 告诉PopupView 自己绑定的view的高度
        int straightHeight = anchorBtn.getHeight();
        //屏幕的宽高
        int width = com.sybelio.library.live.core.ScreenUtils.getScreenWidth(anchorBtn.getContext());
        int height = com.sybelio.library.live.core.ScreenUtils.getScreenHeight(anchorBtn
                .getContext());
        // 测量即将弹出来的试图的高度
        popupView.measure(0, 0);
        // 测量弹出来View的高度和宽度
        int popupWindowHeight = popupView.getMeasuredHeight();
        int popupWindowWidth = popupView.getMeasuredWidth();

        // 判断是否到最底
        boolean isbottom = false;
        // 是否到底
        if (width - mPopupViewLocations[1] - straightHeight < popupWindowHeight) {
            isbottom = true;
        }
        if (isbottom) {
            popupWindowLocation[0] = height - popupWindowWidth;
            // Above the anchor: for example, an anchor top at 800 and a popup height of 300 give y
            // = 500.
            popupWindowLocation[1] = mPopupViewLocations[1] - popupWindowHeight;

        } else {
            popupWindowLocation[0] = height - popupWindowWidth;
            // Below the anchor: for example, an anchor top at 800 and an anchor height of 100 give
            // y = 900.
            popupWindowLocation[1] = mPopupViewLocations[1] + straightHeight;
        }
        return popupWindowLocation;
    }

}
