/*
 * Keeps one process-wide ReadModeConfig for the reader, built lazily. getConfig creates it on
 * first use with mode MODE_ZC, normal speed, translate on, red box on and touch button off, and
 * decodes the start and end icons from drawables. Each setter calls getConfig first, so it still
 * works after clearConfig has dropped the config and defaults are rebuilt. setFuDuPositon collects
 * up to two ordered points that form a repeat range.
 */
package com.example.kingsunlibrary.Reading;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.example.kingsunlibrary.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ReadManager {
    public static final int MODE_NONE = 0;//普通模式
    public static final int MODE_DJ = 1;//点读模式
    public static final int MODE_DY = 2;//点语模式
    public static final int MODE_FD = 3;//复读模式
    public static final int MODE_ZC=4;//组词模式
    public static final float SPEED_NORMAL = 1.0f;

    private static ReadManager instance;

    private Context context;
    private ReadModeConfig dianDuModeConfig;

    private ReadManager(Context context) {
        // Keeps only the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls ignore
     * their context argument.
     */
    public static synchronized ReadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReadManager(context.getApplicationContext());
        }
        return instance;
    }

    public ReadModeConfig getConfig() {
        if (dianDuModeConfig == null) {
            dianDuModeConfig =new ReadModeConfig();
            // These defaults differ from the ReadModeConfig constructor, which uses MODE_NONE,
            // translate off and no red box.
            dianDuModeConfig.setMode(MODE_ZC);
            dianDuModeConfig.setSpeed(SPEED_NORMAL);
            dianDuModeConfig.setTranslate(true);
            dianDuModeConfig.setDrawRedBox(true);
            dianDuModeConfig.setIsTouchButton(false);
            setStartBitmap(R.drawable.read_icon_fudu_start_position,dianDuModeConfig);
            setEndBitmap(R.drawable.read_icon_fudu_end_position,dianDuModeConfig);

        }
        return dianDuModeConfig;
    }

    public void clearConfig() {
        dianDuModeConfig = null;
    }

    /**
     * Decodes the raw drawable stream into the start icon, and decodeStream may store null. An
     * IOException from closing the stream is only printed.
     */
    private void setStartBitmap(int resId,ReadModeConfig config) {
        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            config.setStartIcon(BitmapFactory.decodeStream(inputStream, null, null));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setEndBitmap(int resId,ReadModeConfig config) {
        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            config.setEndIcon(BitmapFactory.decodeStream(inputStream, null, null));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setMode(int mode) {

        getConfig();
        dianDuModeConfig.setMode(mode);
    }



    public void setDrawRedBox(boolean isDrawRedBox) {

        getConfig();
        dianDuModeConfig.setDrawRedBox(isDrawRedBox);
    }

    public void setISTouchButton(boolean isTouchButton) {

        getConfig();
        dianDuModeConfig.setIsTouchButton(isTouchButton);
    }

    public void setTranslate(boolean isTranslate) {
        getConfig();
        dianDuModeConfig.setTranslate(isTranslate);
    }

    /**
     * Clears the repeat flag on every call. Example: with an empty range, tapping (3,5) gives
     * [(3,5)]. Tapping (2,9) next is on an earlier page, so it goes first: [(2,9),(3,5)]. On the
     * same page, a lower index goes first and a higher one last, while an identical point is
     * ignored. With two points, a point that equals one of them removes it, and any other point is
     * ignored.
     */
    public void setFuDuPositon(int page, int index) {
        getConfig();
        dianDuModeConfig.setFuduFlag(false);
        if (dianDuModeConfig.getFuDuRange() == null) {
            // setFuDuRange stores a copy, so the point is added through getFuDuRange after the
            // list is set.
            dianDuModeConfig.setFuDuRange(new ArrayList<ReadRepeatPoint>());
            dianDuModeConfig.getFuDuRange().add(new ReadRepeatPoint(page, index));
        } else if (dianDuModeConfig.getFuDuRange().size() == 0) {
            dianDuModeConfig.getFuDuRange().add(new ReadRepeatPoint(page, index));
        } else if (dianDuModeConfig.getFuDuRange().size() == 1) {
            ReadRepeatPoint hrp = dianDuModeConfig.getFuDuRange().get(0);
            if (page < hrp.getPage()) {
                dianDuModeConfig.getFuDuRange().add(0, new ReadRepeatPoint(page, index));
            } else if (page == hrp.getPage()) {
                if (index < hrp.getIndex()) {
                    dianDuModeConfig.getFuDuRange().add(0, new ReadRepeatPoint(page, index));
                } else if (index > hrp.getIndex()) {
                    dianDuModeConfig.getFuDuRange().add(new ReadRepeatPoint(page, index));
                }
            } else {
                dianDuModeConfig.getFuDuRange().add(new ReadRepeatPoint(page, index));
            }
        } else if (dianDuModeConfig.getFuDuRange().size() == 2) {

            int pos = dianDuModeConfig.getFuDuRange().indexOf(
                    new ReadRepeatPoint(page, index));
            if (pos >= 0) {
                dianDuModeConfig.getFuDuRange().remove(pos);
            }
        }
    }

    /**
     * 清除复读范围数据
     */
    public void clearFuDuPosition() {
        // Empties the stored list in place rather than replacing it.
        getConfig();
        if (dianDuModeConfig.getFuDuRange() != null) {
            dianDuModeConfig.getFuDuRange().clear();
        }
    }

}
