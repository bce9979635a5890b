/*
 * Holds the reader's settings: a mode from the ReadManager MODE constants, speed, translate and
 * repeat flags, the ordered repeat range points, start and end icons, a red-box flag and a touch
 * flag. getFuDuRange returns the stored list itself, which ReadManager edits in place.
 * setFuDuRange copies its argument instead.
 */
package com.example.kingsunlibrary.Reading;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ReadModeConfig {
    /**
     * The range list starts empty, so getFuDuRange returns null only if a caller has stored null
     * some other way.
     */
    private List<ReadRepeatPoint> fuDuRange = new ArrayList<ReadRepeatPoint>();
    /**
     * 模式
     */
    private int mode;
    /**
     * 语速
     */
    private float speed;
    /**
     * 连读
     */
    private boolean translate;
    /**
     * 复读标识符
     */
    private boolean fuduFlag;
    /**
     * fudu起始图片
     */
    private Bitmap startIcon;
    /**
     * fudu终止图片
     */
    private Bitmap endIcon;
    private boolean isDrawRedBox;
    /**
     * 点击效果
     */
    private boolean isTouchButton;
    /**
     * Defaults are normal mode, normal speed, and all flags off.
     */
    public ReadModeConfig() {
        mode = ReadManager.MODE_NONE;
        speed = ReadManager.SPEED_NORMAL;
        translate = false;
        fuduFlag = false;
        fuDuRange = new ArrayList<ReadRepeatPoint>();
        isDrawRedBox = false;
        isTouchButton = false;
    }

    public boolean getIsTouchButton() {
        return isTouchButton;
    }

    public void setIsTouchButton(boolean isTouchButton) {
        this.isTouchButton = isTouchButton;
    }

    public boolean getDrawRedBox() {
        return isDrawRedBox;
    }

    public void setDrawRedBox(boolean drawRedBox) {
        isDrawRedBox = drawRedBox;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isTranslate() {
        return translate;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public List<ReadRepeatPoint> getFuDuRange() {
        return fuDuRange;
    }

    public void setFuDuRange(List<ReadRepeatPoint> fuDuRange) {
        // Stores a copy, so later changes to the argument do not reach this config. A null
        // argument throws NullPointerException.
        this.fuDuRange = new ArrayList<ReadRepeatPoint>(fuDuRange);
    }

    public void setStartIcon(Bitmap startIcon) {
        this.startIcon = startIcon;
    }

    public void setEndIcon(Bitmap endIcon) {
        this.endIcon = endIcon;
    }

    public boolean isFuduFlag() {
        return fuduFlag;
    }

    public void setFuduFlag(boolean fuduFlag) {
        this.fuduFlag = fuduFlag;
    }



    /**
     * The text leaves out isDrawRedBox and isTouchButton.
     */
    @Override
    public String toString() {
        return "DianDuModeConfig [mode=" + mode + ", speed=" + speed
                + ", translate=" + translate + ", fuDuRange=" + fuDuRange
                + ", fuduFlag=" + fuduFlag + ", startIcon=" + startIcon
                + ", endIcon=" + endIcon + "]";
    }


}
