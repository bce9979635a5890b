/* Stand-in for xUtils 2's DbModel (com.lidroid.xutils, not served by any registry; the code names
 * it com.c.a.c.d.c_2): called members only. One row of a free query, by column name. */
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public final class DbModel {
    private final HashMap<String, String> values = new HashMap<>();

    public void add(String columnName, String value) {
        values.put(columnName, value);
    }

    public String getString(String columnName) {
        return values.get(columnName);
    }
}
