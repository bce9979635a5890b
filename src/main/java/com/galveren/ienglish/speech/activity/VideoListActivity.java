/*
 * Shows one book's video modules in a sticky-header list and sends each tap to the role-talk
 * screen, a download prompt or an SDK check. onCreate reads the book id from the intent, then
 * loadModules either parses a stored videos.xml or asks the server through fetchModules, and
 * showModules builds the adapter or offers a download when the list is empty. Server results and
 * SDK notices come back through onMessage and the listener classes, which call back into
 * package-private methods here. Most alerts share the single dialog field, so each new alert
 * dismisses the one showing; exitPage handles leaving for the back key, the left bar button and
 * several failure callbacks.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveren.flippedjxb.activity.DownloadByModuleActivity;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.ACache;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.adapter.VideoListAdapter;
import com.galveren.ienglish.speech.model.VideoItem;
import com.galveren.ienglish.speech.util.PathHelper;
import com.galveren.ienglish.speech.util.VideoXmlParser;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Passes itself as the listener to several SDK calls, so their results reach onMessage, onSuccess,
 * onError and the phone-auth callbacks below.
 */
public class VideoListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PhoneAuthListener, PhoneBingListener, SystemListener{


    /**
     * Hidden until onMessage receives action 8004 with true.
     */
    private TextView updateView;

    ProgressDialog progressDialog;

    StickyListHeadersListView contentList;

    ArrayList<VideoItem> modules;

    String bookId;

    ACache cache;

    AlertDialog exitDialog;

    VideoListAdapter adapter;

    /**
     * Set to true by performAction just before the lx request is made.
     */
    boolean pendingAction;

    /**
     * Points at the most recently created instance; onDestroy clears it only while it still points
     * at this one, so an older screen's teardown never clears a newer one.
     */
    public static VideoListActivity current = null;


    /**
     * Looked up by book id at the end of onCreate; it may be null, and each use here checks for
     * that.
     */
    private ModuleListener moduleListener;

    /**
     * Optional module name from the intent; when set, showModules jumps to the first list entry
     * with exactly that name.
     */
    private String moduleName;

    private WeakReference<Activity> activityRef;

    /**
     * Replaced wholesale by onUseModuleString; the initial empty map remains if that callback
     * never fires.
     */
    private HashMap<String,String> moduleStrings = new HashMap<String,String>();

    /**
     * Each show method dismisses this alert if it is showing before building a new one, so at most
     * one alert held in this field is visible.
     */
    AlertDialog dialog;

    /**
     * Set in onDestroy and cleared in onResume; the dialog helpers check it so no alert is built
     * for a torn-down screen.
     */
    private boolean destroyed = false;

    /**
     * Registered in onCreate for the SYSTEM_MESSAGE action and unregistered in onDestroy.
     */
    private BroadcastReceiver systemReceiver = new VideoListMessageReceiver(this);

    // Accessors used by the listener classes of this screen.
    static void access$4300(VideoListActivity activity, int position) {
        activity.openRoleTalk(position);
    }

    static void access$4500(VideoListActivity activity, String action, String title) {
        activity.openDownloadModule(action, title);
    }

    static void access$4600(VideoListActivity activity, boolean forceFinish) {
        activity.exitPage(forceFinish);
    }

    static void access$4900(VideoListActivity activity, String module, int position) {
        activity.showRoleDownloadDialog(module, position);
    }

    /**
     * Passed through performAction to the listener that runs once lx completes.
     */
    public enum VideoAction{

        DOWNLOAD,OPEN_VIDEO,OPEN_DOWNLOAD,OPEN_UPDATE

    }

    /**
     * Guarded by isFinishing rather than destroyed, so it also stays silent once finish has been
     * called; the confirm button goes to VideoListCloseClickListener.
     */
    final void showDialog(String message) {
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new AlertDialog(this).builder().setMsg(message).setCancelable(false)
                    .setPositiveButton("确定", new VideoListCloseClickListener(this));
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ienglish_role_list);

        // Published before any loading, so other classes can reach this screen while modules load.
        VideoListActivity.current = this;

        SDKAppManager.getManager().addActivity(this);

        cache = ACache.get(this);

        contentList = (StickyListHeadersListView) findViewById(R.id.sgvContent);

        findViewById(R.id.llLeft).setOnClickListener(this);

        findViewById(R.id.tvDownload).setOnClickListener(this);

        updateView = (TextView) findViewById(R.id.tvUpdate);

        updateView.setOnClickListener(this);

        updateView.setVisibility(View.INVISIBLE);

        findViewById(R.id.llLeft).setOnClickListener(this);

        // Intent extras must be read before loadModules and queryBook, both of which use bookId.
        readIntentExtras();

        loadModules();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");

        // Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(systemReceiver, intentFilter);

        SDKClient.getService(SdkService.class).queryBook(this, bookId, this);

        this.activityRef = new WeakReference<Activity>(this);

        // Fetched after activityRef is set, because onResume hands activityRef to this listener.
        moduleListener = (ModuleListener) SDKClient.getService(SdkService.class).getModuleListeners().get(bookId);

    }

    /**
     * Starts a forced download of the book's "base" MP4 only when the SDK reports its version as
     * not matching; download errors go to VideoListDownloadErrorListener.
     */
    private void downloadBaseVideo(){

        if(!SDKClient.getService(SdkService.class).isVersionMatched(this,bookId,"base")) {

            new FlippedjxbFile(bookId, "base", FileType.MP4).downloadFile(this, true, new VideoListDownloadErrorListener(this));

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        this.destroyed = true;

        if(VideoListActivity.current == this) VideoListActivity.current = null;

        // serialData is the "ser" extra read at startup, handed back to the SDK with the book id
        // on teardown.
        SDKClient.getService(SdkService.class).af(this,bookId,serialData);

        if(systemReceiver != null){

            // The finally block nulls the receiver even when unregistering throws, so a second
            // unregister is never attempted.
            try{

                LocalBroadcastManager.getInstance(this).unregisterReceiver(systemReceiver);

            }catch (Exception e){

                return;

            }finally{

                systemReceiver = null;

            }

        }

    }

    private void readIntentExtras(){

        // bookId is null if the extra is absent, and trimLastTwo would then throw a
        // NullPointerException.
        bookId = getIntent().getStringExtra("bookID");

        moduleName = getIntent().getStringExtra("moduleName");

        serialData = getIntent().getSerializableExtra("ser");

    }


    /**
     * Same as showDialog but guarded by destroyed, and its button goes to
     * VideoListLoginClickListener; fetchModules uses it when there is no network.
     */
    final void showSafeDialog(String message) {
        if (!destroyed) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new AlertDialog(this).builder().setMsg(message).setCancelable(false)
                    .setPositiveButton("确定", new VideoListLoginClickListener(this));
            dialog.show();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        this.destroyed = false;

        // Rebinds the list on every return from another screen, such as RoleTalkChoicesActivity or
        // DownloadByModuleActivity.
        if(adapter != null) adapter.notifyDataSetChanged();

        // Reports the screen to the module listener with false here and true in onPause.
        if(moduleListener != null) moduleListener.onActivity(activityRef,false);

    }

    /**
     * Three paths: if the SDK reports "MODULE 1 - Unit 1" as version-matched, the stored
     * videos.xml is parsed even when no cached string exists; otherwise the stored file is used
     * only if it exists and the cache holds a non-empty string for bookId; failing both, the list
     * is fetched from the server. The spinner shown first is dismissed by showModules.
     */
    private void loadModules(){

        showProgress("资源加载中...");

        if(SDKClient.getService(SdkService.class).isVersionMatched(this,bookId,"MODULE 1 - Unit 1")){

            modules = VideoXmlParser.parse(FileUtil.readFile(getVideosXmlPath()));

            // cachedXml may be null on this path; the adapter receives it as is.
            cachedXml = cache.getAsString(bookId);

            showModules();

        }else if(new File(getVideosXmlPath()).exists() && !TextUtils.isEmpty(cache.getAsString(bookId))){

            cachedXml = cache.getAsString(bookId);

            modules = VideoXmlParser.parse(FileUtil.readFile(getVideosXmlPath()));

            showModules();


        }else{

            fetchModules();

        }

    }

    /**
     * Network type 0 shows the timeout alert and requests nothing; any other type asks for "mp4"
     * entries under the trimmed book id, with the reply handled by VideoListBookCallback.
     */
    final void fetchModules() {
        if(NetUtils.getNetWorkType(this) == 0){

            showSafeDialog(getResources().getString(R.string.timeout));

        }else{

            SDKClient.getService(SdkService.class).gom("mp4", trimLastTwo(bookId), new VideoListBookCallback(this));

        }

    }


    /**
     * Drops the final two characters, e.g. "abc123xy" becomes "abc123". An id shorter than two
     * characters makes substring throw StringIndexOutOfBoundsException.
     */
    final String trimLastTwo(String bookId){

        return bookId.substring(0,bookId.length() - 2);
    }

    /**
     * Cached string for bookId from ACache; passed to VideoListAdapter alongside the parsed
     * modules.
     */
    String cachedXml;

    /**
     * Set only by onMessage action 8006; until then it is false, so taps and downloads for modules
     * other than the first go through performAction.
     */
    boolean bookMode;

    /**
     * The path is host + c32("bookDown") / c32(trimmed id) / c32("videos.xml"). It is
     * built from the trimmed id, so books that trim to the same id read and write the same file.
     * preparePath runs on every call.
     */
    private String getVideosXmlPath(){

        // Each segment is passed through c32 before the parts are joined.
        String savePath = SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown")
                + File.separator + SDKClient.getService(SdkService.class).c32(trimLastTwo(bookId)) + File.separator + SDKClient.getService(SdkService.class).c32("videos.xml");

        PathHelper.preparePath(savePath);

        return savePath;
    }

    /**
     * Deletes any existing file first, then writes value; getVideosXmlPath runs three times here,
     * preparing the path on each call.
     */
    final void saveVideosXml(String value){

        if(new File(getVideosXmlPath()).exists()){

            FileUtil.removeFile(getVideosXmlPath());

        }

        FileUtil.saveStringTofile(value,new File(getVideosXmlPath()));

    }

    final void showModules() {
        // Relies on showProgress having run, since progressDialog is only assigned there.
        progressDialog.dismiss();
        // An empty parse offers an immediate download; the retry and cancel listeners decide what
        // follows.
        if(this.modules.size() == 0){
            if (!destroyed) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                dialog = new AlertDialog(this).builder().setMsg("当前目录资源未下载，需要立即下载").setCancelable(false)
                        .setPositiveButton("立即下载", new VideoListRetryRefreshClickListener(this))
                        .setNegativeButton("取消", new VideoListCancelClickListener(this));
                dialog.show();
            }
        }else{

            adapter = new VideoListAdapter(this,modules,cachedXml,bookId);

            contentList.setAdapter(adapter);

            contentList.setOnItemClickListener(this);

            if(!TextUtils.isEmpty(moduleName)){

                // Only the first matching index is used, and the method returns right after
                // posting it.
                for(int i=0;i<modules.size();i++){

                    if(modules.get(i).getModuleName().equals(moduleName)){
                        runOnUiThread(new VideoListPageRunnable(this, i));
                        return;
                    }

                }

            }

        }

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        final VideoItem module = modules.get(i);

        // Outside book mode every module except "MODULE 1 - Unit 1" goes through performAction;
        // the tapped index is kept in selectedPosition because OPEN_VIDEO carries null data.
        if(!bookMode && !module.getModuleName().equals("MODULE 1 - Unit 1")){

            this.selectedPosition = i;

            this.performAction(VideoAction.OPEN_VIDEO,null);

        }else{

            // In book mode, or for the first module, a matching version opens the role-talk screen
            // straight away; otherwise a download is offered.
            if(SDKClient.getService(SdkService.class).isVersionMatched(this,bookId,module.getModuleName())){

                openRoleTalk(i);

            }else{

                showRoleDownloadDialog(module.getModuleName(),i);

            }

        }

    }

    /**
     * The prompt text embeds the module name; the download button hands module and position to
     * VideoListModuleClickListener.
     */
    void showRoleDownloadDialog(String module, int position){
        if (!destroyed) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new AlertDialog(this).builder().setMsg("当前" + module + "扮角色资源未下载，需要立即下载").setCancelable(false)
                    .setPositiveButton("立即下载", new VideoListModuleClickListener(this,module,position))
                    .setNegativeButton("取消", new VideoListIgnoreClickListener(this));
            dialog.show();
        }
    }

    /**
     * Network type 2 asks for confirmation before downloading, type 0 shows the timeout alert, and
     * any other value opens DownloadDialog at once with VideoListRefreshListener holding the
     * position.
     */
    final void handleDownloadRequest(String moduleName,final int position){

        int netState = NetUtils.getNetWorkType(this);

        if(netState == 2){

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new AlertDialog(this).builder().setMsg(getString(R.string.dialog_download_toast_hint)).setCancelable(false)
                    .setPositiveButton(getString(R.string.continue_download), new VideoListDownloadClickListener(this,moduleName,position))
                    .setNegativeButton(getString(R.string.closed_download), new VideoListIgnoreClickListener(this));
            dialog.show();

        }else if(netState == 0){

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new AlertDialog(this).builder().setMsg(getResources().getString(R.string.timeout)).setCancelable(false)
                    .setPositiveButton("确定", new VideoListEmptyClickListener(this));
            dialog.show();

        }else {

            DownloadDialog downloadDialog = new DownloadDialog(this, R.style.dialog);

            downloadDialog.setBookID(bookId);

            downloadDialog.setModuleName(moduleName);

            downloadDialog.setDialogTitle(moduleName + "扮角色");

            downloadDialog.setListener(new VideoListRefreshListener(this,position));

            downloadDialog.show();

        }

    }

    /**
     * Passes only bookId and the list position to the role-talk screen.
     */
    void openRoleTalk(final int position){

        Intent intent = new Intent(VideoListActivity.this, RoleTalkChoicesActivity.class);

        intent.putExtra("bookID", bookId);

        intent.putExtra("position", position);

        startActivity(intent);

    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.llLeft){

            exitPage(false);

        }else if(view.getId() == R.id.tvDownload){

            // Both the download and update buttons check for network type 0 first, then open
            // DownloadByModuleActivity directly in book mode or go through performAction
            // otherwise.
            if(NetUtils.getNetWorkType(this) == 0){

                showErrorDialog(getResources().getString(R.string.timeout));

            }else{

                if(bookMode){

                    openDownloadModule("downloadByBook", "扮角色下载");

                }else{

                    performAction(VideoAction.OPEN_DOWNLOAD,null);

                }

            }

        }else if(view.getId() == R.id.tvUpdate){

            if(NetUtils.getNetWorkType(this) == 0){

                showErrorDialog(getResources().getString(R.string.timeout));

            }else{

                if(bookMode){

                    openDownloadModule("downloadByUpdate", "扮角色更新");

                }else{

                    performAction(VideoAction.OPEN_UPDATE,null);

                }

            }

        }


    }

    /**
     * Each code is handled on its own, and the payload type depends on it: 8004, 8005 and 8006
     * cast obj to Boolean, while most others call toString on it, so a null or mismatched payload
     * throws.
     */
    @Override
    public void onMessage(int action, Object obj){

        switch (action){

            case 8001:

                if (!isFinishing()) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    dialog = new AlertDialog(this).builder().setMsg(obj.toString()).setCancelable(false)
                            .setPositiveButton("确定", new VideoListPayConfirmClickListener(this));
                    dialog.show();
                }

                break;

            case 8002:

                // Empty messages and the fixed server-busy text are ignored; others show an alert
                // whose button goes to VideoListUnlockClickListener.
                if(!TextUtils.isEmpty(obj.toString()) && !obj.toString().equals("服务器繁忙")){

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    dialog = new AlertDialog(this).builder().setMsg(obj.toString()).setCancelable(false)
                            .setPositiveButton("确定", new VideoListUnlockClickListener(this));
                    dialog.show();

                }

                break;

            case 8004:

                updateView.setVisibility(((Boolean)obj) ? View.VISIBLE:View.INVISIBLE);

                break;

            case 8005:

                if((Boolean)obj){

                    SDKClient.getService(SdkService.class).queryState(this, this);

                }

                break;

            case 8006:

                this.bookMode = (Boolean)obj;

                // Outside book mode, a non-empty al() string is shown through showDialog.
                if(!bookMode && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())){

                    showDialog(SDKClient.getService(SdkService.class).al());

                }

                break;

            case 8007:

                SDKClient.getService(SdkService.class).sq(this,obj.toString(),this);

                break;

            case 8009:

                // Shows a toast about the system clock, then exits without the download warning.
                FlippedjxbUtils.showToast(this, "安卓系统时间不准确!", Toast.LENGTH_SHORT);

                exitPage(true);

                break;

            case 8011:

                // Action 8011 does nothing.
                break;

            case 8012:

                if (!isFinishing()) {
                    // Uses exitDialog, not the shared dialog, so it can show alongside another
                    // alert; it is cancelable and checked with isFinishing only.
                    exitDialog = new AlertDialog(this).builder()
                            .setMsg(obj.toString())
                            .setCancelable(true)
                            .setPositiveButton("确定", new VideoListDismissClickListener(this));
                    exitDialog.show();
                }
                break;

            case 9001:

                showDialog(obj.toString());

                break;

            case 9003:

                SDKClient.getService(SdkService.class).pb(this, this);

                break;

            default:

                // Any unlisted code shows its payload text with the close listener.
                if (!destroyed) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    dialog = new AlertDialog(this).builder().setMsg(obj.toString()).setCancelable(false)
                            .setPositiveButton("确定", new VideoListCloseClickListener(this));
                    dialog.show();
                }

                break;
        }

    }

    /**
     * Both onSuccess and onError only show msg as a short toast.
     */
    @Override
    public void onSuccess(String msg) {

        FlippedjxbUtils.showToast(this,msg,Toast.LENGTH_SHORT);

    }

    @Override
    public void onError(String msg) {

        FlippedjxbUtils.showToast(this,msg,Toast.LENGTH_SHORT);

    }

    @Override
    public void onCancle() {

        exitPage(true);

    }

    /**
     * The bid argument is ignored; the map is stored as given.
     */
    @Override
    public void onUseModuleString(HashMap<String, String> moduleStrings,String bid) {

        this.moduleStrings = moduleStrings;

    }

    /**
     * Shows either PayDialog or a purchase prompt whose button goes to VideoListBuyClickListener.
     */
    final void showPurchaseDialog(){

        if("normal".equals("jxb")){

            PayDialog payDialog = new PayDialog(this);

            payDialog.setBookID(bookId);

            payDialog.setPayListenter(new VideoListPayListener(this));

            payDialog.show();

        }else{

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new AlertDialog(this).builder().setMsg("请购买本书后再进行操作").setCancelable(false)
                    .setPositiveButton("前往购买", new VideoListBuyClickListener(this))
                    .setNegativeButton("取消", new VideoListNoopClickListener(this));
            dialog.show();

        }

    }

    @Override
    protected void onPause(){

        super.onPause();

        if(moduleListener != null) moduleListener.onActivity(activityRef,true);

    }

    /**
     * Success needs no action; error and cancel both leave the screen without the download
     * warning.
     */
    @Override
    public void onPhoneAuthSuccess(String msg) {

    }

    @Override
    public void onPhoneAuthError(String msg) {
        exitPage(true);
    }

    @Override
    public void onPhoneAuthCancle() {
        exitPage(true);
    }

    /**
     * Requires a non-empty third-party id on the user; otherwise the login prompt is shown and
     * nothing is loaded. pendingAction is set and the spinner is shown before lx. The
     * listener carries both action and data, since DOWNLOAD passes a module name and the other
     * actions pass null.
     */
    public void performAction(VideoAction action, String data) {

        if(!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())){

            showProgress(getString(R.string.module_toast));

            pendingAction = true;

            SDKClient.getService(SdkService.class).lx(this,bookId,new VideoListSystemListener(this,action,data));

        }else{

            if (!destroyed) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new AlertDialog(this).builder().setMsg("您还未登陆，请登陆再操作！").setCancelable(false)
                        .setPositiveButton("前往登陆", new VideoListCollectClickListener(this))
                        .setNegativeButton("取消", new VideoListNoopClickListener(this));
                dialog.show();
            }

        }

    }

    /**
     * Set by onItemClick before an OPEN_VIDEO request.
     */
    int selectedPosition;

    /**
     * Dismisses a previous spinner only when not destroyed, then always creates and shows a new
     * cancelable one, so the field refers to the newest spinner.
     */
    private void showProgress(String message){

        if(!destroyed &&progressDialog!= null && progressDialog.isShowing()) progressDialog.dismiss();

        progressDialog = new ProgressDialog(this,R.style.my_dialog);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setMessage(message);

        progressDialog.setCancelable(true);

        progressDialog.show();
    }

    /**
     * The "ser" extra; used here only when it is passed to af in onDestroy.
     */
    Serializable serialData;

    /**
     * This screen passes the actions "downloadByBook" and "downloadByUpdate" with matching titles.
     */
    void openDownloadModule(String action, String title){

        Intent intent = new Intent(this, DownloadByModuleActivity.class);

        intent.putExtra("action",action);

        intent.putExtra("title",title);

        intent.putExtra("bookID",bookId);

        startActivity(intent);

    }


    /**
     * Network type 0 shows the timeout alert; book mode or the first module opens the download
     * dialog at once; any other module goes through performAction with its name as data.
     */
    public void downloadModule(String moduleName){

        if(NetUtils.getNetWorkType(this) == 0){

            showErrorDialog(getResources().getString(R.string.timeout));

        }else{

            if(bookMode|| moduleName.equals("MODULE 1 - Unit 1")){

                showDownloadDialog(moduleName);

            }else{

                performAction(VideoAction.DOWNLOAD, moduleName);

            }

        }

    }

    /**
     * The button goes to VideoListHintClickListener; used for the network checks in onClick and
     * downloadModule.
     */
    final void showErrorDialog(String message){
        if (!destroyed) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new AlertDialog(this).builder().setMsg(message).setCancelable(false)
                    .setPositiveButton("确定", new VideoListHintClickListener(this));
            dialog.show();
        }
    }

    /**
     * The base MP4 download check runs right after the dialog is shown.
     */
    final void showDownloadDialog(String moduleName){
        DownloadDialog downloadDialog = new DownloadDialog(this, R.style.dialog);
        downloadDialog.setBookID(bookId);
        downloadDialog.setDialogTitle(moduleName + " 扮角色");
        downloadDialog.setModuleName(moduleName);
        downloadDialog.setListener(new VideoListAdapterRefreshListener(this));
        downloadDialog.show();

        downloadBaseVideo();
    }

    void exitPage(boolean forceFinish){

        // The result of isDebug is treated as whether any unit is downloading, and it decides
        // whether the warning appears.
        boolean isDownloading = SDKClient.getService(SdkService.class).isDebug();

        if(!destroyed){

            // An unforced exit during downloads asks first; the continue button goes to
            // VideoListExitClickListener.
            if(isDownloading && !forceFinish){

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                dialog = new AlertDialog(this).builder().setMsg("当前课本有单元正在下载，退出课本会暂停所有单元下载！").setCancelable(false)
                        .setPositiveButton("继续退出", new VideoListExitClickListener(this))
                        .setNegativeButton("返回课本", new VideoListTipClickListener(this));
                dialog.show();


            }else{

                if(isDownloading){

                    // startService is called before finish only when downloads are active.
                    SDKClient.getService(SdkService.class).startService(this);

                    finish();

                }else{

                    finish();

                }

            }

        }

    }

    /**
     * Back is routed through exitPage(false) and not passed to the superclass, so an active
     * download can keep the screen open behind the warning; other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitPage(false);
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
