/*
 * Moves records of finished downloads from an older database into the current download manager in
 * the background, reporting start, progress and outcome to a SynDownloadListener. migrateData
 * picks the old database's location and query, then reads the matching rows and deletes them. Each
 * row whose path lies under the current save path becomes one or more DownloadInfo records marked
 * complete. New records are collected in a list and saved in one batch. Progress is published as
 * (current, total) pairs, and the Boolean result selects onSuccess or onError.
 */
package com.galveren.flippedjxb.sdk.sync;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Listener.SynDownloadListener;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.login.DownloadManager;
import com.galveren.flippedjxb.sdk.service.DownloadService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.task.PriorityAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DataMigrationTask extends PriorityAsyncTask<String, Integer, Boolean> {

    private SynDownloadListener listener;
    private Context context;
    private DownloadManager downloadService;
    private DbUtils database;
    private Logger logger = Logger.getLogger(DataMigrationTask.class);

    @Override
    protected Boolean doInBackground(String... params) {
        return migrateData(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    public DataMigrationTask(Context context){
        this.context = context;
        // The download manager both answers the existence checks by file name and performs the
        // final save.
        downloadService = DownloadService.getDownloadManager(context);
    }

    public void setListener(SynDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener!=null){
            listener.onStart();
        }
    }

    /**
     * Any exception inside the try ends the run with false, whether it comes from the read, the
     * path check or the final save. A run that finds no rows still returns true.
     */
    protected Boolean migrateData(String... strings) {
        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
        boolean migrateResult = false;
        try{
            // productMode records which database layout was opened. It later selects both the SQL
            // pair and how each row's fields are read.
            boolean productMode = false;

            if ("normal".equals("jxb")) {
                logger.debug("[数据迁移]自营产品");
                    daoConfig.setDbName("xutils_ienglish_db");
                    daoConfig.setDbDir(Environment
                            .getExternalStorageDirectory()
                            .getAbsolutePath() + File.separator + "flippednse" + File.separator + "db");
                    productMode = true;

                daoConfig.setDbUpgradeListener(new OwnProductDbListener(this));
            } else {
                daoConfig.setDbDir(Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + ".flippedjxb");
                daoConfig.setDbName("flipped.db");

                logger.debug("[数据迁移]代理商产品-"+daoConfig.getDbName());
                daoConfig.setDbUpgradeListener(new AgentProductDbListener(this));
            }

            // Opens the database at the configured directory and name, with the upgrade listener
            // chosen above attached.
            database = DbUtils.create(daoConfig);
            List<DbModel> result = null;
            // Each select and its delete share one condition, so the rows read are exactly the
            // rows removed and a later run finds none of them. The finally closes the database
            // even if either statement throws.
            try {
            if (productMode) {
                result = database.findDbModelAll(new SqlInfo(SELECT_OLD_DATA1));
                database.execNonQuery(DELETE_OLD_DATA1);
            }else{
                result = database.findDbModelAll(new SqlInfo(SELECT_OLD_DATA));
                database.execNonQuery(DELETE_OLD_DATA);
            }

            } finally {
                database.close();
            }

            String bookId,bookType,targetPath,downloadFileName;
            ArrayList<DownloadInfo> downloadInfos = new ArrayList<>();
            if(result!=null && result.size()>0){
                // The first (0, total) call lets the listener size its progress before any row is
                // handled. Each row then reports its 1-based index, for example 1/3, 2/3, 3/3.
                publishProgress(0, result.size());

                for (int i = 0; i < result.size(); i++) {
                    // The three fields are reset for each row so that a value from the previous
                    // record cannot carry over.
                    bookType = null;
                    bookId = null;
                    targetPath = null;
                    DbModel record = result.get(i);

                    publishProgress(i + 1, result.size());
                    if (productMode) {
                        // Own-product rows keep type, bookId and targetPath in separate columns.
                        bookType = record.getString("type");
                        bookId = record.getString("bookId");
                        targetPath = record.getString("targetPath");
                    }else{
                        // Old file names have the form "bookId%bookType", e.g. "123%all" gives
                        // bookId "123" and bookType "all". A name without "%" gets no bookType.
                        String[] nameParts = record.getString("fileName").split("%");
                        bookId = nameParts[0];
                        bookType = nameParts.length > 1 ? nameParts[1] : null;
                        targetPath = record.getString("fileSavePath");
                    }

                    //判断父路径是不是和现在的产品的要吻合
                    if(targetPath.contains(SdkConfig.getInstance().getConfig().getSavePath())){

                        //没有bookType或者bookId的记录，只处理语法库和离线词典
                        if(TextUtils.isEmpty(bookType) || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(targetPath)){
                            downloadFileName = record.getString("fileName");

                            if(downloadFileName.equals("语法库")){
                                // The new name follows the "<id>%<key>#<fileType>" pattern, with
                                // the file type value in both the id and type positions and the
                                // app key between them.
                                downloadFileName = FileType.GRAMMERS.value()+"%"+SdkConfig.getInstance().getAppKey()+
                                        "#"+FileType.GRAMMERS.value();

                                //如果数据库不存在才添加
                                if (downloadService.findDownload(downloadFileName) == null) {
                                    DownloadInfo downloadInfo = new DownloadInfo();
                                    downloadInfo.setFileName(downloadFileName);

                                    // Each created record stores the app ID as its value, the old
                                    // path, 100 for both progress and length, and the
                                    // unzip-success state, so it appears already complete.
                                    downloadInfo.setValue(SdkConfig.getInstance().getAppId());

                                    downloadInfo.setFileSavePath(targetPath);

                                    downloadInfo.setProgress(100);
                                    downloadInfo.setFileLength(100);
                                    downloadInfo.setFileState(FileState.UNZIPSUCCESS.value());
                                    downloadInfos.add(downloadInfo);
                                }
                            }else if(downloadFileName.equals("离线词典")){
                                downloadFileName = FileType.DICT.value()+"%"+SdkConfig.getInstance().getAppKey()+
                                        "#"+FileType.DICT.value();

                                //如果数据库不存在才添加
                                if (downloadService.findDownload(downloadFileName) == null) {
                                    DownloadInfo downloadInfo = new DownloadInfo();
                                    downloadInfo.setFileName(downloadFileName);

                                    downloadInfo.setValue(SdkConfig.getInstance().getAppId());

                                    downloadInfo.setFileSavePath(targetPath);

                                    downloadInfo.setProgress(100);
                                    downloadInfo.setFileLength(100);
                                    downloadInfo.setFileState(FileState.UNZIPSUCCESS.value());
                                    downloadInfos.add(downloadInfo);
                                }
                            }

                            continue;
                        }


                        // A book stored for "all" or for this app's key becomes a single BOOK
                        // record named with the app key.
                        if(bookType.equals("all") || bookType.equals(SdkConfig.getInstance().getAppKey())){
                            //生成新的数据插入  首先判断书是否存在
                            if(downloadService.findDownload(bookId+"%"+bookType+"#"
                                    + FileType.BOOK.value()) == null){
                                DownloadInfo downloadInfo = new DownloadInfo();
                                downloadInfo.setFileName(bookId+"%"+ SdkConfig.getInstance().getAppKey()+"#"+
                                        FileType.BOOK.value());

                                downloadInfo.setValue(SdkConfig.getInstance().getAppId());

                                downloadInfo.setFileSavePath(targetPath);

                                downloadInfo.setProgress(100);
                                downloadInfo.setFileLength(100);
                                downloadInfo.setFileState(FileState.UNZIPSUCCESS.value());
                                downloadInfos.add(downloadInfo);
                            }
                        }else{
                            //如果存在的话就不生成了
                            String[] fileTypeArrays = {"text", "audio", "mp4","voice", "pdf", "word"};

                            for(String fileType:fileTypeArrays){
                                String data = bookId+"%"+bookType+"#"+fileType;

                                //如果下载服务未存储同步课本数据，则填充
                                DownloadInfo downloadInfo = downloadService.findDownload(data);
                                if(downloadInfo == null){
                                    downloadInfo = new DownloadInfo();
                                    downloadInfo.setFileName(data);

                                    downloadInfo.setValue(SdkConfig.getInstance().getAppId());

                                    downloadInfo.setFileSavePath(targetPath);

                                    downloadInfo.setProgress(100);
                                    downloadInfo.setFileLength(100);
                                    downloadInfo.setFileState(FileState.UNZIPSUCCESS.value());

                                    downloadInfos.add(downloadInfo);
                                }
                            }
                        }
                    }


                }

                // Saving is skipped when every candidate already existed or no row qualified.
                if(!downloadInfos.isEmpty()){
                    //保存生成的新数据
                    downloadService.saveDownloads(downloadInfos);
                }

                logger.debug("[数据迁移]迁移成功-"+result.size()+"条记录");
            }else{
                // (0, 0) tells the listener there was nothing to migrate.
                publishProgress(0, 0);
            }

            migrateResult = true;

        }catch (Exception e){
            migrateResult = false;
            logger.debug("[数据迁移]异常信息："+e.getMessage());
        }


        return migrateResult;
    }

    /**
     * Expects the two values that migrateData publishes: current, then total.
     */
    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);

        if(listener!=null){
            listener.onProgress(progress[0], progress[1]);
        }
    }

    /**
     * Runs on the UI thread after migrateData; with no listener set, the result is dropped.
     */
    protected void notifyResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        if(listener!=null){
            if(aBoolean){
                listener.onSuccess();
            }else{
                listener.onError("非常抱歉，数据迁移异常，部分资源可能需要重新下载");
            }
        }
    }

    //自营产品的查询sql
    private static final String SELECT_OLD_DATA1 = "SELECT * FROM downloadInfo WHERE unZipState = 'success'";
    private static final String DELETE_OLD_DATA1 = "DELETE FROM downloadInfo WHERE unZipState = 'success'";

    /**
     * Agent-product rows are selected by a fileState value held as text, not by unzip state.
     */
    private static final String SELECT_OLD_DATA = "SELECT * FROM downloadInfo WHERE fileState = '8'";

    private static final String DELETE_OLD_DATA = "DELETE FROM downloadInfo WHERE fileState = '8'";
}
