package com.sybelio.jzt.pointread.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.jzt.database.DatabaseHelper;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of the shelf kept on the device (table POINT_READ_SHELF_BOOK_TABLE, one JSON book a
 * row), read before the shelf is synced with the server.
 */
public class PointReadBookSource {
    private static PointReadBookSource instance;
    private final SQLiteDatabase database;

    private PointReadBookSource(int userId) {
        database = DatabaseHelper.getInstance(userId).getWritableDatabase();
    }

    public static synchronized PointReadBookSource getInstance(int userId) {
        if (instance == null) {
            instance = new PointReadBookSource(userId);
        }
        return instance;
    }

    /** The cached books, oldest first; empty when there are none or the table can't be read. */
    public List<ParentPointReadBook> getCachedBooks() {
        List<ParentPointReadBook> books = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(DatabaseHelper.POINT_READ_SHELF_BOOK_TABLE, new String[]{"data_json"},
                    null, null, null, null, "date_creatime");
            while (cursor.moveToNext()) {
                ParentPointReadBook book = JsonUtils.getGson().fromJson(cursor.getString(0), ParentPointReadBook.class);
                if (book != null) {
                    books.add(book);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return books;
    }
}
