/*
 * Answers local questions about a book from the SQLite database: whether its files are downloaded
 * and unzipped, whether a signed expiry record still grants access, and what pay state is stored.
 * It also starts server requests for permission, device binding and usable modules, whose results
 * come back through callback classes to the caller's listener. Record keys take the form
 * book%module#type, and every method reopens the shared static db handle from the context before
 * using it. Database errors are printed or swallowed, and the method then falls back to an empty
 * path, null, false or a default state.
 */
package com.galveren.flippedjxb.sdk.download;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.Listener.UseModuleListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.db.DownloadInfoByBook;
import com.galveren.flippedjxb.sdk.db.FileVersionInfo;
import com.galveren.flippedjxb.sdk.db.FlippedAuthInfo;
import com.galveren.flippedjxb.utils.DateUtils;
import com.galveren.flippedjxb.utils.NetUtils;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 描述：书本权限管理<br>
 * 你应该了解的是：<br>
 * 1.如果某个格式的文件查询到了对应的存储路径，说明该文件已经下载、解压成功、且存储路径有文件<br>
 */
public class BookAuthManager {
    /**
     * 数据库操作句柄
     */
    static DbUtils db;
    private static Logger logger = Logger.getLogger(BookAuthManager.class);
    /**
     * 参数为一个时代表bookID，或电子字典、语法的文件类型；
     * 参数为三个时代表bookID、模块名称、文件类型，获取单个文件
     *
     * @param context   上下文
     * @param parameter 参数数组
     * @return 返回路径，未下载时返回空字符串
     */
    private static String getDownloadedPath(Context context, String... parameter) {
        // The method works on a copy, so the caller's array is never touched.
        parameter = parameter.clone();
        String modulefilename;
        if (parameter.length == 1) {//电子字典、语法或整本书
            if (parameter[0].equals(FileType.DICT.value())) {
                modulefilename = FileType.DICT.value() + "%" + SdkConfig.getInstance().getAppKey() + "#" + FileType.DICT.value();
            } else if (parameter[0].equals(FileType.GRAMMERS.value())) {
                modulefilename = FileType.GRAMMERS.value() + "%" + SdkConfig.getInstance().getAppKey() + "#" + FileType.GRAMMERS.value();
            } else {
                // With one argument, the last two characters of the book ID are dropped and the
                // app key stands in for the module name. For example, "B100A1" gives "B100%" +
                // appKey + "#" + the BOOK type value.
                modulefilename = parameter[0].substring(0, parameter[0].length() - 2) + "%" + SdkConfig.getInstance().getAppKey() + "#" + FileType.BOOK.value();
            }
        } else if (parameter.length == 3) {//单次获取路径

            // This one module of an ID containing "A" is looked up as the whole-book record rather
            // than as a module file.
            if (parameter[1].equals("MODULE 1 - Unit 1") && parameter[0].contains("A")) {
                modulefilename = parameter[0].substring(0, parameter[0].length() - 2) + "%" + SdkConfig.getInstance().getAppKey() + "#" + FileType.BOOK.value();
            } else {
                // The general three-argument key is the trimmed ID, then "%", the module name, "#"
                // and the file type.
                modulefilename = parameter[0].substring(0, parameter[0].length() - 2) + "%" + parameter[1] + "#" + parameter[2];
            }
        } else {
            new RuntimeException("error parameter");
            modulefilename = "";
        }
        DownloadInfo downloadInfo = null;
        // Each call reassigns the shared static handle, so the last caller's context decides which
        // database it points to.
        db = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            downloadInfo = db
                    .findFirst(Selector.from(DownloadInfo.class).where("fileName", "=", modulefilename).and("value", "=", SdkConfig.getInstance().getAppId()));
            // A path is returned only when the record's state is UNZIPSUCCESS and the directory
            // still exists with at least one entry. A record whose files were removed from disk
            // therefore counts as not downloaded.
            if (downloadInfo != null && downloadInfo.getFileState() == FileState.UNZIPSUCCESS.value()) {
                File sta = new File(downloadInfo.getFileSavePath());
                if (sta.exists() && sta.isDirectory() && sta.listFiles().length > 0)
                    return downloadInfo.getFileSavePath();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 描述：是否已经下载
     *
     * @param context        上下文
     * @param bookId         书的id
     * @param moduleName     模块名称 没有模块名称可以填null
     * @param fileTypeArray  文件类型 可以传null
     * @return ture就是下载情况 如果填了fileTypeArray +bookId +moduleName 代表检测文件类型
     */
    public static boolean isDownloaded(Context context, String bookId, String moduleName, String[] fileTypeArray) {
        // The result starts as true. It stays true when a module name is given without file types,
        // and also when an empty type array is given, because neither case checks anything.
        boolean isDownload = true;
        logger.debug("[检查是否下载]参数:bookId-" + bookId + "  moduleName-" + moduleName + "  fileTypeArray-" + Arrays.toString(fileTypeArray));
        // With neither a module nor file types, the whole-book record decides the result.
        if (TextUtils.isEmpty(moduleName) && fileTypeArray == null) {
            isDownload = !TextUtils.isEmpty(getDownloadedPath(context, bookId));
        } else if (fileTypeArray != null) {
            // Every listed type must resolve to a path. A single missing one makes the result
            // false, and the loop still checks the rest.
            for (String aFileTypeArray : fileTypeArray) {
                if (TextUtils.isEmpty(getDownloadedPath(context, bookId, moduleName, aFileTypeArray))) {
                    isDownload = false;
                }
            }
        }
        logger.debug("[检查是否下载]结果-" + isDownload);
        return isDownload;
    }

    /**
     * 本地数据校验
     */
    public static boolean hasLocalBookPermission(Context context, String flippedId) {
        logger.debug("[本地书本权限]参数：bookID-" + flippedId);
        FlippedAuthInfo flippedAuthInfo = null;
        boolean isPay = false;
        db = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            // The record is matched on the book ID and the current user's ID, so permissions stay
            // separate for each user.
            flippedAuthInfo = db.findFirst(Selector.from(FlippedAuthInfo.class).where("flippedId", "=", flippedId).and("userID", "=", UserManager.getUser().getUserID())
            );
            if (flippedAuthInfo != null) {
                // The signature covers the expiry date, the book ID and the user's third-party ID.
                // An edited date or a record copied from another user fails here and leaves the
                // result false.
                if(SignUtils.verifySign(flippedAuthInfo.getLostDate(), flippedId, UserManager.getUser().getThirdID(), flippedAuthInfo.getSign())){
                    // The expiry date is compared with now minus 24 hours. If the parsed value is
                    // the start of that day, access lasts until the end of the expiry day. Any
                    // exception, such as an unparsable date, is swallowed and gives false.
                    isPay = DateUtils.stringToLong(flippedAuthInfo.getLostDate(),"yyyy-MM-dd") > System.currentTimeMillis() - (24 * 60 * 60 * 1000);
                }else new IllegalArgumentException(context.getString(R.string.system_toast));
            }
        } catch (Exception e) {
        }
        logger.debug("[本地书本权限]结果：" + isPay);
        return isPay;
    }

    /**
     * 将书本权限状态标记为等待验证，没有记录时新建
     *
     * @param flippedId 书代码
     */
    public static void markAuthPending(Context context,String flippedId) {
        db = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            FlippedAuthInfo flippedAuthInfo = db.findFirst(Selector.from(FlippedAuthInfo.class).where("flippedId", "=", flippedId).and("userID", "=", UserManager.getUser().getUserID())
            );
            // A new record gets the default date and a signature computed over the same three
            // values that hasLocalBookPermission verifies, so it passes that check. An existing
            // record keeps its date and signature.
            if (flippedAuthInfo == null){
                flippedAuthInfo = new FlippedAuthInfo();
                flippedAuthInfo.setFlippedId(flippedId);
                flippedAuthInfo.setLostDate(SdkConfig.getInstance().getDefaultBirthday());
                flippedAuthInfo.setUserID(UserManager.getUser().getUserID());
                flippedAuthInfo.setSign(SignUtils.computeSign(SdkConfig.getInstance().getDefaultBirthday(), flippedId, UserManager.getUser().getThirdID()));
            }
            // Only the pay state changes on an existing record, and saveOrUpdate writes either a
            // new or an existing row.
            flippedAuthInfo.setPayState(PayState.WAITEAUTH.value());
            db.saveOrUpdate(flippedAuthInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 联网检查书本权限
     *
     * @param context 上下文
     */

    public static void checkOnlineAuth(Context context,String bookId,SystemListener listener) {
        // A network type of 0 is treated as offline. The early return happens only when a listener
        // exists; with a null listener the request is still sent.
        if(NetUtils.getNetWorkType(context) == 0 && listener!=null){
            listener.onMessage(8008,"请检查您的网络连接");
            return;
        }
        logger.debug("[联网书本权限]参数：bookID-" + bookId);
        // The book ID is passed as the callback's tag, and AuthCheckCallback later reads it back
        // through getUserTag.
        ApiRequests.getBookAuth(bookId, new AuthCheckCallback(bookId, context, listener));
    }


    /**
     * 获取下载对象
     *
     * @param context    上下文
     * @param appKey     书本号
     * @param moduleName 模块名称
     * @param fileTpe    文件类型
     * @return 下载对象
     */
    public static DownloadInfo getDownloadInfo(Context context, String appKey, String moduleName, FileType fileTpe) {
        db = DbUtils.create(DBManager.getDaoConfig(context));
        DownloadInfo downloadInfo = null;
        try {
            // Unlike getDownloadedPath, the ID is used whole here, without trimming its last two
            // characters. The result is null when no row matches or when the query fails.
            downloadInfo = db.findFirst(Selector.from(DownloadInfo.class).where("fileName", "=", appKey + "%" + moduleName + "#" + fileTpe.value()).and("value", "=", SdkConfig.getInstance().getAppId())
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    /**
     * 获取所有文件的版本，和联网比较用
     *
     * @param context 上下文
     * @return 所有文件的版本
     */
    public static List<FileVersionInfo> getFileVersions(Context context, String bookId) {
        db = DbUtils.create(DBManager.getDaoConfig(context));
        List<FileVersionInfo> fileVersionInfo = null;
        try {
            // Returns null when the query fails, so callers must handle null as well as an empty
            // list.
            fileVersionInfo = db.findAll(Selector.from(FileVersionInfo.class).where("bookID", "=", bookId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return fileVersionInfo;
    }

    /**
     * 删除该条版本，只删数据库
     *
     * @param context 上下文
     * @param bookId 代码
     * @param moduleName 模块
     * @param fileType 文件类型
     */
    public static void deleteFileVersion(Context context,String bookId,String moduleName,String fileType){
        db = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            // A row is deleted only when the book, module and file type all match. The files on
            // disk are left in place.
            db.delete(FileVersionInfo.class, WhereBuilder.b("bookID", "=", bookId).
                    and("moduleName", "=", moduleName).
                    and("fileType", "=", fileType));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 联网查询设备绑定状态
     * */
    public static void bindDevice(Context context,final SystemListener systemListener){
        db = DbUtils.create(DBManager.getDaoConfig(context));
        logger.debug("[联网绑定设备]");
        // The listener is passed as the request tag, which BindStatusCallback reads back for both
        // success and failure.
        ApiRequests.getBindedDevices(UserManager.getUser().getUserID(), new BindStatusCallback(systemListener));
    }

    public static void unbindDevice(final SystemListener systemListener){
        // Asks the server to switch devices for the current user ID, with the listener carried by
        // DeviceBindCallback.
        ApiRequests.switchDevice(UserManager.getUser().getUserID(),new DeviceBindCallback(systemListener));
    }

    public static PayState getPayState(Context context,String flippedId){
        db = DbUtils.create(DBManager.getDaoConfig(context));
        // A missing record yields NOPAY.
        int payState= PayState.NOPAY.value();
        try{
            FlippedAuthInfo flippedAuthInfo = db.findFirst(Selector.from(FlippedAuthInfo.class).where("flippedId", "=", flippedId).and("userID", "=", UserManager.getUser().getUserID())
            );
            if(flippedAuthInfo == null){
                payState = PayState.NOPAY.value();
            }else payState = flippedAuthInfo.getPayState();
        } catch (DbException e){
            e.printStackTrace();
            // On a database error, the raw value 0 is passed to PayState.valueOf instead of a
            // named constant.
            payState = 0;
        }
        return PayState.valueOf(payState);
    }
    //获取可用模块
    public static void fetchUseModules(Context context,String bookID,UseModuleListener useModuleListener){
        db = DbUtils.create(DBManager.getDaoConfig(context));
        ApiRequests.getBookUsableModules(bookID,new UseModuleCallback(bookID,useModuleListener));
    }
    //加载可用模块
    public static void loadModuleStrings(Context context,String bookID,UseModuleListener useModuleListener){

        db = DbUtils.create(DBManager.getDaoConfig(context));
        try {
            List<DownloadInfoByBook> downloadInfoByBooks = db.findAll(Selector.from(DownloadInfoByBook.class).where("bookID", "=", bookID));
            if (downloadInfoByBooks != null && downloadInfoByBooks.size() > 0) {
                String usemodulestring = "";
                // Insertion order follows the database rows. A repeated module name keeps its
                // first position but takes the file types of its last row.
                LinkedHashMap<String, String> moduleFileTypeMap = new LinkedHashMap<>();
                for (DownloadInfoByBook downloadInfoByBook : downloadInfoByBooks) {
                    moduleFileTypeMap.put(downloadInfoByBook.getModuleName(), downloadInfoByBook.getFileType());
                    // Each type is added once; e.g. types "a","b","a" give "a,b," and the
                    // trailing comma is cut to "a,b".
                    for (String type : downloadInfoByBook.getFileType().split(","))
                        if (!TextUtils.isEmpty(type) && !("," + usemodulestring).contains("," + type + ","))
                            usemodulestring += type + ",";
                }
                // The listener receives the module-to-types map and the merged, comma-joined list
                // of distinct types.
                useModuleListener.onUseModuleString(moduleFileTypeMap,usemodulestring.substring(0, usemodulestring.length() - 1));
            } else {
                // Without cached rows, the module list is requested from the server, and
                // UseModuleCallback delivers it to the same listener.
                fetchUseModules(context,bookID,useModuleListener);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
