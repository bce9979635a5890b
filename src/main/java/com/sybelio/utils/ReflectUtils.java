package com.sybelio.utils;

import java.lang.reflect.Method;

/**
 * Finding and calling methods by name.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The first public method of that name (inherited ones included), or null.
     */
    public static Method findMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Calls the public method of that name that takes as many arguments as given.
     */
    public static Object invokeMethod(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }
}
