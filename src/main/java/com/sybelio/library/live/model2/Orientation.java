package com.sybelio.library.live.model2;

import java.io.Serializable;

/**
 * 屏幕方向:<br/>
 * <ul>
 * <li>PORTRAIT 竖屏:</li>
 * <li>LANDSCAPE 横屏:</li>
 * </ul>
 */
public enum Orientation implements Serializable {
    /** 竖屏 */
    PORTRAIT,
    /** 横屏 */
    LANDSCAPE
}
