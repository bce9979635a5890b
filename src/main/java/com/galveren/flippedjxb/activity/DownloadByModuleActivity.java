/*
 * Shows one list row per book module and file type, and drives each row's download, pause,
 * re-download and delete. With action "downloadByBook", a login runs first and LoginRetryListener
 * asks for the module map, which arrives in onUseModuleString. Any other action starts
 * LoadModuleListTask directly; "downloadByUpdate" builds rows from stored file versions. The task
 * fills `downloads` in the background, then on the UI thread auto-starts unfinished rows and binds
 * the adapter. DownloadStateListener and the click listeners reach rows in `downloads` by adapter
 * position and skip refreshes while `scrolling` is set.
 */
package com.galveren.flippedjxb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadByModuleDialog;
import com.galveren.flippedjxb.dialog.LoadingDialog;
import com.galveren.flippedjxb.pop.ChoicePopupWindow;
import com.galveren.flippedjxb.sdk.Listener.UseModuleListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.bean.FileDownload;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.db.FileVersionInfo;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.BookFileDeleter;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.service.SystemService;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.widget.FileListAdapter;
import com.lidroid.xutils.task.PriorityAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//分单元下载的activity
public class DownloadByModuleActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DownloadByModuleDialog.DownloadByModuleDialogListener, UseModuleListener {


    private TextView titleView;
    /**
     * Package-private, like the other fields below without a modifier, because
     * DownloadStateListener reads the visible range from it.
     */
    ListView listView;
    String bookId;
    private String action;
    /**
     * Backed by `downloads`, so a row's list position is also its index in that list.
     */
    FileListAdapter adapter;
    /**
     * Rows shared with the listener classes, which change them in place by index and then refresh
     * the adapter.
     */
    ArrayList<FileDownload> downloads;
    /**
     * Popup menu rows in order: index 0 is download all and index 1 is pause all, matching the
     * position check in PopupMenuClickListener.
     */
    private ArrayList<Map<String, Object>> menuItems = new ArrayList<>();
    private String title;
    LoadingDialog loadingDialog;
    private LoadModuleListTask loadTask;
    private ResumeAllTask resumeTask;
    /**
     * True while the list is touched or flung, and false when idle; refreshes are skipped while it
     * is true so the list is not redrawn mid-scroll.
     */
    boolean scrolling = false;
    private boolean loaded = true;
    /**
     * Being a LinkedHashMap, its iteration order is insertion order, so the rows follow the module
     * order in which the map was filled.
     */
    private LinkedHashMap<String,String> moduleMap;//单元名 -> 逗号分隔的文件类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ienglish_downloadbymodule);
        titleView = (TextView) findViewById(R.id.activity_download_title);
        listView = (ListView) findViewById(R.id.activity_download_lv);
        downloads = new ArrayList<>();
        title = this.getIntent().getStringExtra("title");
        bookId = this.getIntent().getStringExtra("bookID");
        action = this.getIntent().getStringExtra("action");
        titleView.setText(title);
        findViewById(R.id.head_back_ll).setOnClickListener(this);
        findViewById(R.id.activity_download_menu).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // Stays up until showList, onError or LoginRetryListener dismisses it.
        loadingDialog.show();
        loaded = true;
        adapter = new FileListAdapter(this);
        Map<String, Object> item = new HashMap<>();
        item.put("header", R.drawable.ienglish_activity_download_by_module_download);
        item.put("name", "全部下载");
        menuItems.add(item);

        item = new HashMap<>();
        item.put("header", R.drawable.ienglish_activity_download_by_module_pause);
        item.put("name", "全部暂停");
        menuItems.add(item);

        // The book path cannot load yet because moduleMap is still null; it is filled only after
        // login succeeds and the module fetch calls back.
        if(action.equals("downloadByBook")){
            SystemService mSystemService = SystemService.getInstance(this);
            mSystemService.login(UserManager.getUser().getToken(),new LoginRetryListener(this));

        }else{
            loadTask = new LoadModuleListTask();
            loadTask.execute();
        }

    }

    @Override
    public void onClick(View v) {
        // The menu button opens the popup; any other view wired to this handler (the back header)
        // returns RESULT_OK with no data and closes.
        if(v.getId()==R.id.activity_download_menu){
            ChoicePopupWindow choicePopupWindow = new ChoicePopupWindow(
                    this, menuItems, -1);
            choicePopupWindow
                    .setPopOnItemClickListener(new PopupMenuClickListener(this));
            choicePopupWindow.showPopupWindow(v, 4);

        }else{
            setResult(RESULT_OK, null);
            finish();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancels any running list or resume task when the screen goes away.
        if(loadTask!=null){
            loadTask.cancel();
        }

        if(resumeTask!=null){
            resumeTask.cancel();
            resumeTask = null;
        }

    }

    /*use task load file list in local*/
    class LoadModuleListTask extends PriorityAsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return loadFileList(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showList((String) result);
        }

        /**
         * Builds the rows without touching views; the loop after the branches then sets each row's
         * starting state.
         */
        protected String loadFileList(Object... params) {
            if(action.equals("downloadByBook")){
                // Each module entry gives one row per comma-separated type, so an entry mapping a
                // module to "X,Y" yields two rows for that module.
                Iterator it = moduleMap.entrySet().iterator();
                // Replaces the list in book mode; update mode instead appends to the empty list
                // created in onCreate.
                downloads = new ArrayList<>();
                while(it.hasNext()){
                    Map.Entry entry = (Map.Entry)it.next();
                    String[] formats = ((String) entry.getValue()).split(",");
                    for(String str:formats) {
                        FileDownload fileDownload = new FileDownload();
                        fileDownload.setBookSN(bookId);
                        fileDownload.setFileType(FileType.stringToFileType(str));
                        fileDownload.setModuleName((String)entry.getKey());
                        downloads.add(fileDownload);
                    }
                }
            }else if(action.equals("downloadByUpdate")){
                List<FileVersionInfo> moduleNames = BookAuthManager.getFileVersions(DownloadByModuleActivity.this,bookId);
                for(int i = 0;i< moduleNames.size();i++){
                        FileDownload fileDownload = new FileDownload();
                        fileDownload.setBookSN(moduleNames.get(i).getBookID());
                        fileDownload.setModuleName(moduleNames.get(i).getModuleName());
                        fileDownload.setFileType(FileType.stringToFileType(moduleNames.get(i).getFileType()));
                        fileDownload.setCurrentVersion(moduleNames.get(i).getVersion());
                        downloads.add(fileDownload);
                }
            }

            for (int i = 0; i < downloads.size(); i++) {
                FileDownload fileDownload = downloads.get(i);
                // The lookup key drops the last two characters of the row's book id, so "ABCD12"
                // is looked up as "ABCD".
                DownloadInfo downloadInfo = BookAuthManager.getDownloadInfo(DownloadByModuleActivity.this, fileDownload.getBookSN().substring(0,fileDownload.getBookSN().length()-2),
                        fileDownload.getModuleName(), fileDownload.getFileType());
                // In update mode any saved record is ignored and every row starts as UNDOWNLOAD.
                if (downloadInfo != null && !action.equals("downloadByUpdate")) {
                    fileDownload.setTotal(downloadInfo.getFileLength());
                    fileDownload.setCurrent(downloadInfo.getProgress());
                    // Unzipping, unzipped or downloaded records all count as finished; any other
                    // recorded state becomes WAITINGDOWNLOAD, which showList restarts.
                    switch (FileState.valueOf(downloadInfo.getFileState())){
                        case UNZIPLOADING:
                        case UNZIPSUCCESS:
                        case DOWNLOADSUCCESS:
                            fileDownload.setFileState(FileState.UNZIPSUCCESS);
                            break;
                            default:
                                fileDownload.setFileState(FileState.WAITINGDOWNLOAD);
                    }

                } else {
                    fileDownload.setFileState(FileState.UNDOWNLOAD);
                }


            }
            return "finish";
        }

        protected void showList(String result) {
            super.onPostExecute(result);
            //首次进入时 自动开始下载尚未下载的文件
            for(int i = 0;i<downloads.size();i++){
                    // Every row not finished is started, so a new visit resumes interrupted or
                    // never-started files with no user action.
                    if(downloads.get(i).getFileState() != FileState.UNZIPSUCCESS) {
                        startDownload(i, false);
                    }
                }

            // Click listeners are attached only after the rows exist, since the handlers index
            // into `downloads` by position.
            adapter.setData(downloads);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(DownloadByModuleActivity.this);
            listView.setOnItemLongClickListener(DownloadByModuleActivity.this);
            listView.setOnScrollListener(DownloadByModuleActivity.this);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

    }

    /*use task resume all failed download files*/
    class ResumeAllTask extends PriorityAsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return resumeFailedDownloads(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            String message = (String) result;
            refreshList(message);
        }

        /**
         * Restarts rows that are not started, paused, failed or waiting; rows already connecting,
         * downloading, unzipping or finished are left alone.
         */
        protected String resumeFailedDownloads(Object... params) {
            for (int i = 0; i < downloads.size(); i++) {
                switch (downloads.get(i).getFileState()) {
                    case UNDOWNLOAD:
                    case PAUSEDOWNLOAD:
                    case DOWNLOADERROR:
                    case UNZIPERROR:
                    case WAITINGDOWNLOAD:
                        startDownload(i, false);
                        break;
                }
            }
            return "finish";
        }

        protected void refreshList(String result) {
            // Skipped while scrolling; the changed rows are drawn on the next refresh.
            if (!scrolling) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /*adapter onItemClick*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        final FileDownload download = downloads.get(position);
        // Finished rows only show a hint, unzipping rows ask the user to wait, active or queued
        // rows pause, and every other state goes through the network check before starting.
        switch (download.getFileState()) {
            case UNZIPSUCCESS:
                FlippedjxbUtils.showToast(this,"提示：长按可以重新下载该文件", Toast.LENGTH_SHORT);
                break;
            case WAITINGUNZIP:
            case UNZIPLOADING:
                FlippedjxbUtils.showToast(this,"请等待解压完成！", Toast.LENGTH_SHORT);
                break;
            case DOWNLOADLOADING:
            case WAITINGDOWNLOAD:
            case CONNETCTION:
                FlippedjxbUtils.showToast(this,"暂停" + download.getModuleName() + "单元" + download
                        .getFileType().value() + "下载", Toast.LENGTH_SHORT);
                stopDownload(download);
                break;
            default:
                showNetworkDialog(new StartDownloadClickListener(this, download,
                                position));
                break;
        }
    }

    /**
     * In update mode the file is built with the row's current version and isupdate is forced to
     * true, whatever the caller passed.
     */
    final void startDownload(int position, Boolean isupdate){
        FlippedjxbFile flippedjxbFile;
        if(action.equals("downloadByUpdate")){
            flippedjxbFile = new FlippedjxbFile(downloads.get(position).getBookSN(),
                     downloads.get(position).getModuleName(), downloads.get(position).getFileType(),
                    downloads.get(position).getCurrentVersion());
            isupdate = true;
        }else{
            flippedjxbFile = new FlippedjxbFile(downloads.get(position).getBookSN(),
                    downloads.get(position).getModuleName(), downloads.get(position).getFileType());
        }
        // Marked as connecting before the request, so a tap on this row now pauses it instead of
        // starting it again.
        downloads.get(position).setFileState(FileState.CONNETCTION);
        // The listener is tagged with the position, so all later callbacks update this same row.
        flippedjxbFile.downloadFile(this, isupdate, new DownloadStateListener(this, position));

    }

    /*stop single file download*/
    void stopDownload(FileDownload download) {
        // Built from the row's book, module and type only, without a version, and then asked to
        // stop.
        FlippedjxbFile fileObject = new FlippedjxbFile(download.getBookSN(),
                download.getModuleName(), download.getFileType());
        fileObject.stopDownload(this);
    }

    /*adapter onItemLongClick*/
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadByModuleDialog dialog = new DownloadByModuleDialog(this, R.style.dialog);
        dialog.setListener(this);
        dialog.setPosition(position);
        dialog.show();
        // Returning true consumes the long press, so onItemClick does not also run for it.
        return true;
    }

    @Override
    public void onUserType(int type, int position) {
        // Re-download is allowed only for a finished row and is forced through isupdate true;
        // unfinished rows only get a toast.
        if(type==0) {//下载文件
                //强制下载
                if(downloads.get(position).getFileState() == FileState.UNZIPSUCCESS){
                    startDownload(position,true);
                }else {
                    FlippedjxbUtils.showToast(this,"文件只有下载成功，才能重新下载！", Toast.LENGTH_SHORT);
                }
        }else {//删除文件
                BookFileDeleter deleter = BookFileDeleter.getInstance(this);
                deleter.setListener(new DeleteFileCallback(this, position));
                // Deletion uses the activity's bookId and the row's file key (module#type), as the
                // download engine records it.
                deleter.deleteDownloadFile(bookId, downloads.get(position).getModuleName() + "#"
                        + downloads.get(position).getFileType().value());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, such as touch scrolling or fling, counts as scrolling.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                scrolling = false;
                break;
            default:
                scrolling = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onUseModuleString(LinkedHashMap<String,String> moduleMap,String errorCode){
        this.moduleMap = moduleMap;
        loadTask = new LoadModuleListTask();
        loadTask.execute();
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Shows the message with its code appended and closes the loading dialog so the screen is
        // not left blocked.
        FlippedjxbUtils.showToast(this,msg+"错误码："+errorCode, Toast.LENGTH_SHORT);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /*judge network type and show dialog*/
    void showNetworkDialog(View.OnClickListener clickListener) {
        // Type 0 is treated as no network and only shows an alert, so clickListener never runs in
        // that case.
        if (NetUtils.getNetWorkType(this) == 0) {
            new AlertDialog(DownloadByModuleActivity.this)
                    .builder()
                    .setMsg("当前无网络，请检查网络连接！")
                    .setCancelable(false)
                    .setPositiveButton("确定", new EmptyClickListener(
                            DownloadByModuleActivity.this)).show();
        } else if (NetUtils.getNetWorkType(this) == 2) {
            // Type 2 is treated as mobile data: the download starts only if the user confirms, and
            // cancel does nothing further.
            new AlertDialog(DownloadByModuleActivity.this)
                    .builder()
                    .setMsg("当前为手机流量下载，下载消耗流量，确定要继续下载吗？")
                    .setCancelable(false)
                    .setPositiveButton("继续下载", clickListener)
                    .setNegativeButton("取消", new IgnoreClickListener(
                            DownloadByModuleActivity.this)).show();
        } else {
            // Any other type runs the action at once with a null view, so each listener passed
            // here must not use its View argument.
            clickListener.onClick(null);
        }
    }

}
