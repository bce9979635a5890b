/* Stand-in for xUtils 2's SqlInfo (com.lidroid.xutils, not served by any registry; the code names
 * it com.c.a.c.c.g_2): called members only. One SQL text for DbUtils.findDbModelAll. */
package com.lidroid.xutils.db.sqlite;

public final class SqlInfo {
    private final String sql;

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
