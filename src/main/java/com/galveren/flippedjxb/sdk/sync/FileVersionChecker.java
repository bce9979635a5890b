/*
 * Compares module versions reported by a server against version files stored under the SDK save
 * path and records each module whose local copy is older. It runs as a PriorityAsyncTask:
 * doInBackground hands its params to checkVersions, and onPostExecute passes the resulting list to
 * saveUpdates, which upserts FileVersionInfo rows and tells the listener through message 8004
 * whether anything needs updating. The bookId field is written in the background phase and read in
 * the result phase. setListener must be called before the task runs, because saveUpdates calls the
 * listener without a null check.
 */
package com.galveren.flippedjxb.sdk.sync;

import android.content.Context;
import android.util.Log;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.db.FileVersionInfo;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.task.PriorityAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class FileVersionChecker extends PriorityAsyncTask {

    private DbUtils dao;
    private SystemListener listener;

    private static Logger logger = Logger.getLogger("[更新]");
    /**
     * Holds the full book key from params[1]; saveUpdates reads it for the database count when no
     * update was found.
     */
    private String bookId;

    public FileVersionChecker(Context context) {
        dao = DbUtils.create(DBManager.getDaoConfig(context));
    }

    public void setListener(SystemListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return checkVersions(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // checkVersions always returns a list, possibly empty, so saveUpdates never receives null
        // here.
        saveUpdates((ArrayList<FileVersionInfo>) result);
    }

    /**
     * Expects params as: server version JSON text, book key, comma-separated file types, and a
     * HashMap of match flags.
     */
    protected ArrayList<FileVersionInfo> checkVersions(Object... params) {
        ArrayList<FileVersionInfo> updateList = new ArrayList<>();
        // With no server JSON the method returns an empty list, which sends saveUpdates to its
        // database count branch.
        if (params[0] != null) {
            // Map keys have the form bookRealId%module#type; a true value asks for that module to
            // be compared, and the map is changed in place below.
            HashMap<String, Boolean> match = (HashMap<String, Boolean>) params[3];
            JSONObject serverVersions = null;
            try {
                bookId = params[1].toString();
                // The book ID is the key minus its last two characters, e.g. "1234501" gives
                // "12345".
                String bookKey = params[1].toString();
                //去掉末尾两位得到书本ID
                String bookRealId = bookKey.substring(0, bookKey.length() - 2);


                serverVersions = new JSONObject(params[0].toString());//服务器的模块版本信息
                // Each type must be a top-level object in the server JSON, or getJSONObject throws
                // and the catch below ends the whole scan, returning only the entries collected so
                // far.
                String[] fileTypes = params[2].toString().split(",");
                for (String type : fileTypes) {
                    JSONObject json = serverVersions.getJSONObject(type);
                    int serverVersion;

                    // The book directory is the configured save path followed by the c32 results
                    // for "bookDown" and for the book ID.
                    String savePath = SdkConfig.getInstance().getConfig().getSavePath() +
                            SDKClient.getService(SdkService.class).c32("bookDown") + File.separator +
                            SDKClient.getService(SdkService.class).c32(bookRealId) + File.separator;


                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String moduleName = keys.next();
                        serverVersion = json.getInt(moduleName);
                        int currentVersion = 0;
                        //判断是否需要匹配
                        String key = bookRealId + "%" + moduleName + '#' + type;
                        logger.debug("[moduleName：]" + moduleName);
                        // Because && binds tighter than ||, a module named "base" is compared
                        // whatever the map says, and any other module only when its flag is true.
                        if (match.get(key) != null && match.get(key) || moduleName.equals("base")) {//是否需要匹配
                            BufferedReader reader = null;
                            try {
                                // The base module reads a type-level version file in the book
                                // directory; other modules read one inside their own subdirectory.
                                if (moduleName.equals("base")) {
                                    reader = new BufferedReader(new FileReader(savePath + SDKClient.getService(SdkService.class).c32(type + ".version")));
                                } else {
                                    reader = new BufferedReader(new FileReader(savePath + SDKClient.getService(SdkService.class).c16(moduleName) + "/" + SDKClient.getService(SdkService.class).c32("data/" + moduleName + "/" + type + ".version")));
                                }
                                Log.i("path", savePath + SDKClient.getService(SdkService.class).c32(type + ".version"));
                                // A missing, empty or non-numeric file lands in the catch and
                                // counts as version 1, so a server version of 2 adds an update
                                // entry while 1 does not.
                                String version = reader.readLine().trim();
                                currentVersion = Integer.parseInt(version);
                            } catch (Exception e) {
                                logger.debug("[读取本地文件发生异常：]" + e.getMessage());
                                currentVersion = 1;
                            } finally {
                                try {
                                    if (reader != null) {
                                        reader.close();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            logger.debug("moduleName:" + moduleName + "fileType:" + type + "本地：" + currentVersion + "服务器：" + serverVersion);
                            // Only strictly older local copies are listed, and the entry stores
                            // the local version, not the server one.
                            if (currentVersion < serverVersion) {
                                FileVersionInfo fileInfo = new FileVersionInfo();
                                fileInfo.setBookID(params[1] + "");
                                fileInfo.setFileType(type + "");
                                fileInfo.setModuleName(moduleName);
                                fileInfo.setVersion(currentVersion + "");

                                updateList.add(fileInfo);
                            }
                            // Clearing the flag means a later run with the same map skips this
                            // module unless the flag is set again; "base" is still compared.
                            match.put(bookRealId + "%" + moduleName + '#' + type, false);
                        } else {
                            logger.debug("[不需要匹配]");
                        }
                        logger.debug("[匹配结束]");
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return updateList;
    }

    protected void saveUpdates(ArrayList<FileVersionInfo> updatelist) {
        // Each listed entry is matched on book, module and type, and a new row is made when none
        // exists before its version is overwritten.
        if (!updatelist.isEmpty()) {
            try {
                for (FileVersionInfo info : updatelist) {
                    FileVersionInfo fileInfo = (FileVersionInfo) dao.findFirst(Selector.from(FileVersionInfo.class).where("bookID", "=", info.getBookID()).and("moduleName", "=", info.getModuleName()).and("fileType", "=", info.getFileType()));
                    if (fileInfo == null) {
                        fileInfo = new FileVersionInfo();
                        fileInfo.setBookID(info.getBookID());
                        fileInfo.setModuleName(info.getModuleName());
                        fileInfo.setFileType(info.getFileType());
                    }
                    fileInfo.setVersion(info.getVersion());
                    dao.saveOrUpdate(fileInfo);

                }
            } catch (Exception e) {
            }

            // Reports true even when saving the rows above threw, since that exception is
            // discarded.
            listener.onMessage(8004, true);
            logger.debug("[更新内容]需要更新");
        } else {
            try {
                // When this run found nothing, true is still reported if the table already holds
                // any row for this book key.
                if (dao.count(Selector.from(FileVersionInfo.class).where("bookID", "=", bookId)) > 0) {
                    listener.onMessage(8004, true);
                    logger.debug("[更新内容]本地数据库需要更新");
                } else {
                    listener.onMessage(8004, false);
                }
            } catch (DbException e) {
                logger.debug("moduleName:" + e.getMessage());
                // A database failure during the count is reported as no update.
                listener.onMessage(8004, false);
            }
        }
    }
}
