/* Stand-in for the Crosswalk web engine (org.xwalk, not served by any registry): only the members
 * the app calls. The engine is never loaded here (XWalkHelper finds no native library), so the app
 * falls back to the system WebView; these classes only let the Crosswalk code paths compile. */
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
    public static final String ANIMATABLE_XWALK_VIEW = "animatable-xwalk-view";
    public static final String REMOTE_DEBUGGING = "remote-debugging";

    private static final Map<String, Boolean> VALUES = new HashMap<String, Boolean>();

    public static void setValue(String key, boolean enabled) {
        VALUES.put(key, enabled);
    }

    public static boolean getValue(String key) {
        return Boolean.TRUE.equals(VALUES.get(key));
    }
}
