/*
 * Keeps an insertion-ordered map of track entries and a single current track, chooses a
 * mode-dependent value through PreferenceUtils, and adjusts counters on the current track.
 * selectPreferenceName stores its result in sharedPrefName. resetAllFlags works on every map
 * entry. The three bump methods act only on currentTrack and do nothing while it is null.
 */
package com.sybelio.library.live.message;

import android.app.Activity;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.utils.PreferenceUtils;

import java.util.LinkedHashMap;

@Deprecated
public class LiveTrackManager<T> {

    private static final String PREF_SET_KEY = "SHARED_LIVE_PREFERENCES_SET";
    private static final String PREF_LINE_KEY = "SHARED_LIVE_PREFERENCESVIDEO_LINE";
    private static final String PREF_LIVE_KEY = "SHARED_LIVE_PREFERENCESVIDEO_LIVE";
    private static final String PREF_PLAYBACK_KEY = "SHARED_LIVE_PREFERENCESVIDEO_PLAYBACK";
    /**
     * LinkedHashMap keeps insertion order, so resetAllFlags visits the entries in the order they
     * were added.
     */
    private LinkedHashMap<String, ValueHolder<T>> entries = new LinkedHashMap<>();
    private String sharedPrefName = null;
    private ValueHolder currentTrack = null;

    /**
     * 根据回放/直播场景读取视频线路设置
     */
    public void selectPreferenceName(Activity activity) {
        // Only OPEN_CLASS_PLAYBACK takes the playback argument, and every other mode value takes
        // the live one. equals is called on currentMode, so it must not be null here.
        if(LiveSdk.currentMode.equals(LiveType.OPEN_CLASS_PLAYBACK)) {
            // 回放
            sharedPrefName = PreferenceUtils.getString(PREF_SET_KEY, PREF_LINE_KEY, PREF_PLAYBACK_KEY);
        } else {
            // 直播
            sharedPrefName = PreferenceUtils.getString(PREF_SET_KEY, PREF_LINE_KEY, PREF_LIVE_KEY);
        }
    }

    /**
     * 清除所有条目的标记
     */
    public void resetAllFlags() {
        for (final ValueHolder<T> mapItem : entries.values()) {
            mapItem.flag = false;
        }
    }

    public T getCurrentItem() { return null; }

    /**
     * Until currentTrack is assigned, this method and the two below are no-ops. Each one raises a
     * different counter on the same holder.
     */
    public void bumpPriorCount() {
        if(currentTrack != null) {
            currentTrack.count++;
        }
    }

    public void bumpPreviousCount() {
        if(currentTrack != null) {
            currentTrack.index++;
        }
    }

    public void bumpCurrentCount() {
        if(currentTrack != null) {
            currentTrack.total++;
        }
    }

    public void onRelease() { }
}
