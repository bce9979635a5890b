/*
 * Reports whether a class loads by name; loading also runs its static initializer.
 */
package com.sybelio.library.live.core.util;

@Deprecated
public class ClassUtils {

    public static boolean isClassPresent(String name) {
        try {
            return Class.forName(name) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

}
