/*
 * Computes the largest box with a given width-to-height ratio that fits inside a given area, and
 * reads the screen's pixel size from a context's display metrics.
 */
package com.sybelio.library.live.core;

import android.content.Context;

public class ScreenUtils {

    /**
     * 获取适配特定尺寸的视频大小
     *
     * @param width  可容纳的宽度
     * @param height 可容纳的高度
     * @param ratio  要适配的宽高比例
     * @return int[] {width,height}
     */
    public static int[] fitSize(int width, int height, float ratio) {
        int[] fitSize = new int[2];
        // A ratio of exactly 1 gives a square whose side is the smaller of the two sides; other
        // sizes are truncated to int by the casts.
        if (ratio == 1f) {
            fitSize[1] = fitSize[0] = Math.min(width, height);
            return fitSize;
        }
        // For a wide ratio, try using the full height first. For example, a 1920x1080 area with
        // ratio 4/3 gives 1080*1.333 = 1440 ≤ 1920, so the result is {1440,1080}; otherwise the
        // width is full and the height shrinks.
        if (ratio > 1) {
            int fitWidth = (int) (height * ratio);
            if (fitWidth <= width) {
                fitSize[0] = fitWidth;
                fitSize[1] = height;
                return fitSize;
            }
            fitSize[0] = width;
            fitSize[1] = (int) (width / ratio);
            return fitSize;
        }
        // For a tall ratio, try using the full width first. For example, a 1080x1920 area with
        // ratio 0.5 gives 2160 > 1920, so the result is {960,1920}.
        int fitHeight = (int) (width / ratio);
        if (fitHeight <= height) {
            fitSize[0] = width;
            fitSize[1] = fitHeight;
            return fitSize;
        }
        fitSize[0] = (int) (height * ratio);
        fitSize[1] = height;
        return fitSize;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

}
