package com.galveren.flippedjxb.sdk.converter;

import android.database.Cursor;

import com.galveren.flippedjxb.sdk.data.FileState;
import com.lidroid.xutils.db.converter.ColumnConverter;

/**
 * Stores a FileState in the SDK's database as its number (FileState.value()) and reads it back.
 */
public class FileStateConverter implements ColumnConverter<FileState> {
    @Override
    public FileState getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : FileState.valueOf(cursor.getInt(index));
    }

    @Override
    public Object fieldValue2ColumnValue(FileState state) {
        return state == null ? null : state.value();
    }

    @Override
    public String getColumnDbType() {
        return "INTEGER";
    }
}
