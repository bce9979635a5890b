/* Stand-in for xUtils 2's ColumnConverter (com.lidroid.xutils, not served by any registry):
 * called members only. Turns a field type that is not a plain number or text into a column value
 * and back. */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

public interface ColumnConverter<T> {
    T getFieldValue(Cursor cursor, int index);

    Object fieldValue2ColumnValue(T fieldValue);

    /** "INTEGER", "REAL", "TEXT" or "BLOB". */
    String getColumnDbType();
}
