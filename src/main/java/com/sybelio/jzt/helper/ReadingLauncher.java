package com.sybelio.jzt.helper;

import android.content.Context;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.pointread.activity.PointReadCache;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * Opens the reading modules a page asks for (book_listen, point_read, text_read): the book the
 * params name ({"book_id", "unit_id"}, with the zip its book page saved), else the point-read shelf. The listener hears the start
 * and end of the opening.
 */
public class ReadingLauncher {

    public interface LoadingListener {
        void onLoadStart();

        void onLoadFinish();

        void onLoadError();
    }

    public static void launch(Context context, String type, String params, LoadingListener listener) {
        if (context == null) {
            return;
        }
        if (listener != null) {
            listener.onLoadStart();
        }
        try {
            String bookId = "";
            String unitId = "";
            if (!StringUtils.isEmpty(params)) {
                JSONObject object = new JSONObject(params);
                bookId = object.optString("book_id");
                unitId = object.optString("unit_id");
            }
            if (StringUtils.isEmpty(bookId)) {
                ParentNavigator.openPointReadShelfDefault(context);
            } else {
                // the book's zip as its page saved it (PointReadCache "parent_type_book_zip_url": book id -> zip)
                String zips = PointReadCache.getString("parent_type_book_zip_url");
                ParentNavigator.openPointRead(context, type, bookId, unitId,
                        StringUtils.isEmpty(zips) ? "" : new JSONObject(zips).optString(bookId));
            }
            if (listener != null) {
                listener.onLoadFinish();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onLoadError();
            }
        }
    }
}
