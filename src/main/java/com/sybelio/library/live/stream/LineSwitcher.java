/*
 * Chooses which stream line to play. It matches the line type last saved in shared preferences,
 * under a live or playback key, against the auto-switchable items in the current stream list.
 * setStreamItems must run before selectLine, switchNext and getStreamName, which read the list,
 * and selectLine also sets which key later switches use. switchNext counts attempts, and
 * hasSizeChanged compares that count with the number of items.
 */
package com.sybelio.library.live.stream;

import android.content.Context;

import com.sybelio.library.live.core.SharedPreferencesUtils;
import com.sybelio.library.live.socket.kodec.StreamItem;

import java.util.List;

/**
 * 自动线路切换
 */
public class LineSwitcher {

    private Context context;


    /**
     * Chooses the preference key for lookups; saveLine takes its own flag instead.
     */
    private boolean isLive;

    private List<StreamItem> streamItems;


    private static final String LIVE_KEY2 = "live";

    private static final String PLAYBACK_KEY = "playback";

    /**
     * Index returned by switchNext, kept across calls.
     */
    private int switchIndex;

    private int attemptCount;


    public LineSwitcher(Context context, boolean isLive) {
        this.context = context;
        this.isLive = isLive;
    }


    public void saveLine(boolean isLive, String streamLine) {
        if (isLive)
            SharedPreferencesUtils.getInstance(context).putString(LIVE_KEY2, streamLine);
        else
            SharedPreferencesUtils.getInstance(context).putString(PLAYBACK_KEY, streamLine);
    }


    public void setStreamItems(List<StreamItem> items) {
        streamItems = items;
    }

    /**
     * True until attemptCount equals the item count; with 3 items it turns false after the third
     * switchNext. It is false when no list is set.
     */
    public boolean hasSizeChanged() {
        if (streamItems != null) {
            return attemptCount != streamItems.size();
        }
        return false;
    }

    // 查找与上次保存的线路类型相同且允许自动切换的线路
    private StreamItem findAutoSwitchItem() {
        // Holds the first item whose line_type equals the saved string and that allows auto
        // switching. It stays null when nothing matches or no list is set.
        StreamItem targetItem = null;
        if (streamItems != null) {
            String lastLineType = SharedPreferencesUtils.getInstance(context).getString(isLive ? LIVE_KEY2 : PLAYBACK_KEY);
            for (StreamItem item : streamItems) {
                if (lastLineType.equals(item.line_type) && item.is_auto_switch_enabled) {
                    targetItem = item;
                    break;
                }
            }
        }
        return targetItem;
    }

    /**
     * When stream is in the list, the index cycles through every position regardless of where
     * stream sits: with 3 items it goes 0, 1, 2, then back to 0. A null or unlisted stream resets
     * the index to 0.
     */
    private int advanceIndex(StreamItem stream) {
        if (stream != null) {
            int idx = streamItems.indexOf(stream);
            if (idx != -1) {
                if (switchIndex < (streamItems.size() - 1)) {
                    switchIndex++;
                } else {
                    switchIndex = 0;
                }
            } else {
                switchIndex = 0;
            }
        } else {
            switchIndex = 0;
        }
        return switchIndex;
    }


    public int switchNext() {
        this.attemptCount++;
        return advanceIndex(findAutoSwitchItem());
    }

    public String getStreamName(int idx) {
        return streamItems.get(idx).name;
    }

    /**
     * Returns the matched item's position, or 0 when no item matches.
     */
    public int selectLine(boolean isLive) {
        this.isLive = isLive;
        StreamItem item = findAutoSwitchItem();
        int index = streamItems.indexOf(item);
        if (index == -1)
            return 0;
        return index;
    }

}
