package com.sybelio.router;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Navigators by page type: the app registers one for each type that a module (the live SDK, the
 * photo-recognition pages) hands back to it, and the module finds it by that type.
 */
public class Router {
    private static final Map<String, Navigator> navigators = new ConcurrentHashMap<String, Navigator>();

    public static void register(String type, Navigator navigator) {
        navigators.put(type, navigator);
    }

    /** The navigator registered for a type, or null. */
    public static Navigator getNavigator(String type) {
        return type == null ? null : navigators.get(type);
    }

    public static Navigator find(String type) {
        return getNavigator(type);
    }
}
