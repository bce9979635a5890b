/*
 * Each server answer ends in a listener call. onSuccess checks the success flag, builds one
 * DownloadInfoByBook row per module and the set of file types, replaces the book's stored rows in
 * BookAuthManager.db, then calls onUseModuleString. onFailure, and any parse or database error
 * caught in onSuccess, ends in onError instead. Rows are written only after the whole array has
 * parsed, so a malformed module leaves the previously stored rows untouched.
 */
package com.galveren.flippedjxb.sdk.download;

import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Listener.UseModuleListener;
import com.galveren.flippedjxb.sdk.db.DownloadInfoByBook;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 获取可用模块回调: the server's modules of a book (module name -> file types, comma separated)
 * are stored as the book's DownloadInfoByBook rows, so BookAuthManager.loadModuleStrings finds them
 * offline, and handed to the listener with the book's file types joined by ','.
 */
final class UseModuleCallback extends RequestCallBack<String> {
    final String bookID;
    final UseModuleListener listener;

    UseModuleCallback(String bookID, UseModuleListener listener) {
        this.bookID = bookID;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject object = new JSONObject(result.result);
            // When the flag is false, data holds the server's reason, which is passed on
            // unchanged.
            if (!object.getBoolean("success")) {
                listener.onError(8002, object.getString("data"));
                return;
            }
            JSONArray modules = new JSONArray(object.getString("data"));
            // A LinkedHashMap keeps the server's module order; if a module name repeats, it keeps
            // its first position but the later file types.
            LinkedHashMap<String, String> moduleFileTypeMap = new LinkedHashMap<>();
            List<DownloadInfoByBook> rows = new ArrayList<>();
            // Collects each distinct type followed by ','; it starts empty, so no types at all
            // yields "".
            String usemodulestring = "";
            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                DownloadInfoByBook row = new DownloadInfoByBook();
                row.setBookID(bookID);
                row.setModuleName(module.getString("moduleName"));
                row.setFileType(module.getString("fileType"));
                rows.add(row);
                moduleFileTypeMap.put(row.getModuleName(), row.getFileType());
                // Prepending ',' lets the first entry match too, so each type is added once and
                // empty pieces from ",," are skipped; e.g. "mp3,pdf" then "pdf,swf" gives
                // "mp3,pdf,swf,".
                for (String type : row.getFileType().split(","))
                    if (!TextUtils.isEmpty(type) && !("," + usemodulestring).contains("," + type + ","))
                        usemodulestring += type + ",";
            }
            // BookAuthManager.fetchUseModules opened db before the request.
            BookAuthManager.db.delete(DownloadInfoByBook.class, WhereBuilder.b("bookID", "=", bookID));
            // The delete just before this makes the stored rows exactly the latest list, so
            // modules the server dropped no longer appear offline.
            BookAuthManager.db.saveOrUpdateAll(rows);
            // Cuts the trailing ',' so the listener gets "mp3,pdf,swf".
            listener.onUseModuleString(moduleFileTypeMap, TextUtils.isEmpty(usemodulestring) ? ""
                    : usemodulestring.substring(0, usemodulestring.length() - 1));
        } catch (Exception e) {
            listener.onError(8002, "json解析异常:" + e.getMessage());
        }
    }

    /**
     * Any code other than 0 or 440 is reported as a busy server, with xUtils' message appended.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        // The same codes as the binding query: 0 no network, 440 a wrong device clock.
        if (error.getExceptionCode() == 0)
            listener.onError(8008, "请检查您的网络连接");
        else if (error.getExceptionCode() == 440)
            listener.onError(8009, "安卓系统时间不准确!");
        else
            listener.onError(8002, "服务器繁忙" + msg);
    }
}
