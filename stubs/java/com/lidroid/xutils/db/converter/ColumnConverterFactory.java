/* Stand-in for xUtils 2's ColumnConverterFactory (com.lidroid.xutils, not served by any registry;
 * the code names it com.c.a.c.b.f_2): called members only. The converters that DbUtils uses for
 * field types registered by the app. */
package com.lidroid.xutils.db.converter;

import java.util.concurrent.ConcurrentHashMap;

public final class ColumnConverterFactory {
    private static final ConcurrentHashMap<Class<?>, ColumnConverter<?>> converters = new ConcurrentHashMap<>();

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> converter) {
        converters.put(columnType, converter);
    }

    public static ColumnConverter<?> getColumnConverter(Class<?> columnType) {
        return converters.get(columnType);
    }
}
