/*
 * Shows the role-choice screen for one video of a book. It reads the book's video list from a
 * cached XML file or requests it, picks the current entry by position or by module and video name,
 * and then either loads that entry's caption file on a background thread or runs a login and
 * purchase check first. Caption text is parsed into a RoleState, and handler message 1 is sent
 * when parsing ends. SDK results arrive in onMessage as numeric codes; code 8006 finishes the
 * check started by checkLogin. Most dialog paths share the alertDialog field and dismiss the one
 * showing before replacing it.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.dialog.LoadingDialog;
import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.sdk.Help.BitmapHelp;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.CaptionLine;
import com.galveren.ienglish.speech.model.RoleState;
import com.galveren.ienglish.speech.model.VideoItem;
import com.galveren.ienglish.speech.util.VideoXmlParser;
import com.galveren.ienglish.speech.view.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 对话列表界面
 */
public class RoleTalkChoicesActivity extends Activity implements View.OnClickListener, PhoneAuthListener, PhoneBingListener, SystemListener {

    /**
     * Static pointer to the most recently created instance; onDestroy clears it only while it
     * still points to that instance, so an older copy being destroyed does not wipe a newer one.
     */
    public static RoleTalkChoicesActivity instance = null;
    HorizontalScrollView roleChoicesScroll;
    private LinearLayout leftLayout;
    private TextView moduleNameView;
    private LinearLayout backLayout;
    private LinearLayout nextLayout;
    private LinearLayout rightLayout;
    private ImageView menuImage;
    private ImageView settingImage;
    LinearLayout choicesLayout;
    public BitmapUtils bitmapUtils;
    String bookId;
    String moduleName;
    String voiceName;
    /**
     * Index into videoList of the current entry. A value of -1 means the intent gave none, and
     * onVideoListLoaded then searches by moduleName and voiceName.
     */
    int position;
    TextView roleNameView;
    CircleImageView roleImageView;
    FrameLayout roleEnterView;
    Serializable serData;
    LoadingDialog loadingDialog;
    AlertDialog alertDialog;
    AlertDialog popupDialog;
    ArrayList<VideoItem> videoList;
    /**
     * -1 selects all roles; addAllRolesItem resets it to -1, and the enter button passes it to
     * RoleTalkActivity as "rolePosition".
     */
    int rolePosition = -1;
    List<String> roleNames = new ArrayList<String>();
    private ProgressDialog progressDialog;
    /**
     * True from the moment checkLogin calls lx until a code 8006 message consumes it, so
     * progressDialog is dismissed only for a check that is actually pending.
     */
    private boolean loginPending;
    /**
     * Cleared by loadBook and set by onDestroy; dialog code checks it so no dialog is built for a
     * destroyed activity.
     */
    private boolean destroyed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ienglish_role_talk_choices);
        SDKAppManager.getManager().addActivity(this);
        instance = this;

        roleChoicesScroll = (HorizontalScrollView) findViewById(R.id.role_choices);
        nextLayout = (LinearLayout)findViewById(R.id.llNext);
        moduleNameView = (TextView)findViewById(R.id.tvModuleName);
        backLayout = (LinearLayout)findViewById(R.id.llBack);
        rightLayout = (LinearLayout)findViewById(R.id.llRight);
        settingImage = (ImageView)findViewById(R.id.ivSetting);
        menuImage = (ImageView)findViewById(R.id.ivMenu);
        leftLayout = (LinearLayout)findViewById(R.id.llLeft);
        roleNameView = (TextView)findViewById(R.id.role_name);
        roleImageView = (CircleImageView)findViewById(R.id.role_img);
        roleEnterView = (FrameLayout)findViewById(R.id.role_enter);

        findViewById(R.id.role_enter).setOnClickListener(this);
        menuImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(this);

        loadBook();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");
        // Unregistered in onDestroy, which also nulls the receiver field.
        LocalBroadcastManager.getInstance(this).registerReceiver(systemReceiver, intentFilter);

        activityRef = new WeakReference<Activity>(this);
        // The lookup by bookId may yield null; onPause and onResume call the listener only when it
        // is non-null.
        moduleListener = (ModuleListener)SDKClient.getService(SdkService.class).getModuleListeners().get(bookId);

    }


    /**
     * 显示
     * @param message
     */
    private void showMessage(final String message) {
        // isFinishing is checked here rather than the destroyed flag, so no dialog appears once
        // finish has been called.
        if (!isFinishing()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog(this).builder().setMsg(message).setCancelable(false).setPositiveButton("确定", new RoleTalkChoicesCloseListener(this));
            alertDialog.show();
        }
    }

    /**
     * 加载书籍资源
     */
    private void loadBook() {
        // Reset here because onNewIntent reruns this method on the same instance after an earlier
        // destroy-free lifetime.
        destroyed = false;
        bitmapUtils = BitmapHelp.getBitmapUtils(this);
        // A fresh row is made on every load, so roles appended by addAllRolesItem do not pile up
        // across reloads.
        choicesLayout = new LinearLayout(this);
        choicesLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        choicesLayout.setLayoutParams(layoutParam);
        // The spinner is dismissed in onVideoListLoaded before checkLogin, in startRoleTalk before
        // the download prompt, and in onDestroy.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        bookId = this.getIntent().getStringExtra("bookID");

        // Defaults to -1 when the extra is missing, which makes onVideoListLoaded resolve the
        // entry by name.
        position = this.getIntent().getIntExtra("position",-1);
        moduleName = this.getIntent().getStringExtra("moduleName");
        voiceName = this.getIntent().getStringExtra("voiceName");
        serData = this.getIntent().getSerializableExtra("ser");

        // This activity is passed as the listener, so the query's outcome comes back through
        // onMessage.
        SDKClient.getService(SdkService.class).queryBook(this, bookId, this);
        loadVideoList();

    }

    private void loadVideoList() {
        // get bookdown/bookid/videos.xml
        File videoXmlFile = new File(getVideosXmlPath());
        // A cached XML file is parsed at once; without it the list is requested from the service
        // instead.
        if (videoXmlFile.exists()) {
            String videoListString = FileUtil.readFile(
                    getVideosXmlPath());
            videoList = VideoXmlParser.parse(videoListString);
            onVideoListLoaded();
        } else {
            downloadVideoList();
        }
    }
    
    /**
     * 下载视频列表
     */
    final void downloadVideoList() {
        int net = NetUtils.getNetWorkType(RoleTalkChoicesActivity.this);
        // A network type of 0 shows the timeout string and sends no request.
        if (net == 0) {
            showErrorDialog(getResources().getString(R.string.timeout));
        } else {
            // The request uses the base id, the same bookId minus its last two characters that
            // getVideosXmlPath uses.
            SDKClient.getService(SdkService.class).gom("mp4", getBaseBookId(bookId),
                    new RoleTalkChoicesDataCallback(this));
        }
    }
    /**
     * 网络错误对话框
     */
    final void showErrorDialog(String message) {
        if (!destroyed) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog(RoleTalkChoicesActivity.this).builder().setMsg(message).setCancelable(false).setPositiveButton("确定", new RoleTalkChoicesDismissBackListener(this));
            alertDialog.show();
        }
    }
    /**
     * 保存视频xml
     * @param xml
     */
    final void saveVideosXml(String xml) {
        // Deletes the old copy first, so the file read by loadVideoList holds only the latest XML.
        if (new File(getVideosXmlPath()).exists()) {
            FileUtil.removeFile(getVideosXmlPath());
        }
        FileUtil.saveStringTofile(xml, new File(getVideosXmlPath()));
    }
    /**
     * 加载视频列表
     */
    final void onVideoListLoaded() {
        // An empty list is treated as undownloaded resources: the user can start a download or
        // cancel.
        if (videoList.size() == 0) {
            if (!destroyed) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                alertDialog = new AlertDialog(RoleTalkChoicesActivity.this).builder().setMsg("当前目录资源未下载，需要立即下载").setCancelable(false).setPositiveButton("立即下载", new RoleTalkActionListener(this)).setNegativeButton("取消", new RoleTalkFinishListener(this));
                alertDialog.show();
            }
        } else {
            // Name matching runs only when no position came in the intent and both names are
            // present.
            if (position == -1 && !TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(voiceName)) {

                // A bare name such as "Lesson1" becomes "Lesson1.mp4" before it is compared with
                // getVideoName.
                if (!voiceName.contains(".mp4")) {
                    voiceName += ".mp4";
                }
                // The loop does not break, so when several entries match, the last one wins; no
                // match leaves position at -1.
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getModuleName().equals(moduleName) && videoList.get(i).getVideoName().equals(voiceName)) {
                        position = i;
                    }
                }
            }
            // An unresolved or out-of-range position finishes the activity; with 5 entries,
            // position 5 or -1 both end here.
            if (position < videoList.size() && position != -1) {
                // The names are refreshed from the chosen entry so later path building uses the
                // list's spelling.
                moduleName = videoList.get(position).getModuleName();
                voiceName = videoList.get(position).getVideoName();
                moduleNameView.setText(videoList.get(position).getTitle());


                // The mute flag or the module "MODULE 1 - Unit 1" skips the login check and loads
                // captions at once; any other module closes the spinner and goes through
                // checkLogin.
                if (SpeechActivity.mute || moduleName.equals("MODULE 1 - Unit 1")) {
                    startRoleTalk();
                } else {
                    loadingDialog.dismiss();
                    checkLogin();
                }
            } else {
                finish();
            }
        }
    }

    /**
     *获得视频列表xml
     * @return
     */
    private String getVideosXmlPath() {
        // Joins host and the c32 results for "bookDown", the base book id and "videos.xml" with
        // File.separator; getModulePath uses the same first two segments.
        return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown")
                + File.separator + SDKClient.getService(SdkService.class).c32(getBaseBookId(bookId))
                + File.separator + SDKClient.getService(SdkService.class).c32("videos.xml");
    }
    /**
     * 加载角色对话字幕
     */
    private void startRoleTalk() {
        VideoItem video = videoList.get(position);
        // For video "A.mp4" in module "M", the module folder path is followed by c32 of
        // "data/M/mp4/captions/A.txt".
        String path = getModulePath(video.getModuleName())
                + SDKClient.getService(SdkService.class).c32("data/" + video.getModuleName() + "/mp4/captions/"
                + video.getVideoName().replace(".mp4", ".txt"));

        // Both a matching version and an existing caption file are required; the file is then
        // handed to RoleTalkFileLoader on a new thread, keeping the read off the UI thread.
        if (SDKClient.getService(SdkService.class).isVersionMatched(RoleTalkChoicesActivity.this, bookId, videoList.get(position).getModuleName()) && new File(path).exists()) {
            RoleTalkFileLoader mFileLoader = new RoleTalkFileLoader(this, path);
            Thread mFileLoaderThread = new Thread(mFileLoader);
            mFileLoaderThread.start();

        } else {
            loadingDialog.dismiss();
            // The spinner is closed before the prompt so both are not on screen together.
            showRoleDownloadPrompt(videoList.get(position).getModuleName(), position);
        }
    }
    /**
     * 显示提示下载
     *
     * @param m
     * @param type
     */
    private void showRoleDownloadPrompt(final String m, final int type) {
        // The module name appears in the message, and type carries the video position through to
        // RoleTalkChoicesItemListener.
        alertDialog = new AlertDialog(this).builder().setMsg("当前" + m + "扮角色资源未下载，需要立即下载").setCancelable(false).setPositiveButton("立即下载",new RoleTalkChoicesItemListener(this, m, type)).setNegativeButton("取消", new RoleTalkChoicesCancelListener(this));
        alertDialog.show();
    }

    /**
     * 获得模块路径
     * @param module
     * @return
     */
    final String getModulePath(String module) {
        // The module folder name uses c16, while the other segments use c32. The returned
        // path ends with a separator, so a hashed file name can be appended directly.
        return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown")
                + File.separator + SDKClient.getService(SdkService.class).c32(getBaseBookId(bookId))
                + File.separator + SDKClient.getService(SdkService.class).c16(module) + File.separator;
    }

    /**
     * 获得基本书籍id
     * @param id
     * @return
     */
    private String getBaseBookId(String id) {
        // Drops the last two characters, so "12345ab" becomes "12345"; an id shorter than two
        // characters makes substring throw.
        return id.substring(0, id.length() - 2);
    }

    /**
     * 解析字幕
     * @param content
     */
    final void parseCaptions(String content){
        // A new RoleState per call, so a second parse replaces the earlier roles and captions.
        roleState = new RoleState();
        // getBytes and InputStreamReader both use the platform default charset, so the text is
        // read back with the same encoding it was written with.
        byte[] array = content.getBytes();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        InputStreamReader in = new InputStreamReader(byteArrayInputStream);
        BufferedReader buffReader = new BufferedReader(in);
        String line;
        List<CaptionLine> captionArray = new ArrayList<CaptionLine>();
        try {
            while ((line = buffReader.readLine()) != null) {
                // Only lines holding both '[' and ']' are used; blank and other lines are skipped.
                if (!TextUtils.isEmpty(line)){
                    if (line.contains("[") && line.contains("]")){
                        if (line.contains("role:")){
                            // A header such as "[role:1]" sets the role type to the number between
                            // the last ':' and the last ']'; a non-number throws
                            // NumberFormatException, which the IOException catch does not handle.
                            roleState.setRoleType(Integer.parseInt(line.substring(line.lastIndexOf(":")+1,line.lastIndexOf("]"))));
                        }else{
                            CaptionLine captionLine = new CaptionLine();
                            // "[00:00:01.2,00:00:03.5]Tom:Hi{x}" splits into start "00:00:01.2"
                            // and end "00:00:03.5"; a bracket without a comma leaves time[1] out
                            // of bounds.
                            String[] time = line.substring(1, line.lastIndexOf("]")).split(",");
                            captionLine.setStartText(time[0]);
                            captionLine.setStartMillis(parseTimestamp(time[0]));
                            captionLine.setEndText(time[1]);
                            captionLine.setEndMillis(parseTimestamp(time[1]));
                            if (line.contains("{")){
                                // The text between the last ']' and the first '{' is the spoken
                                // part; with role type 1 and a ':' in it, "Tom:Hi" gives role
                                // "Tom" and content "Hi".
                                String enmsg = line.substring(line.lastIndexOf("]") +1, line.indexOf("{"));
                                if (enmsg.contains(":") && roleState.getRoleType() == 1){
                                    captionLine.setRole(enmsg.split(":")[0]);
                                    captionLine.setContent(enmsg.substring(enmsg.indexOf(":") + 1, enmsg.length()));
                                }else{
                                    captionLine.setContent(enmsg);
                                }
                                // Details are everything after the first '{' with every '}'
                                // removed, so "{x}" gives "x".
                                captionLine.setDetails(line.substring(line.indexOf("{") +1, line.length()).replace("}", ""));
                                captionArray.add(captionLine);
                            }else{
                                // Without a brace, content starts after the last ']' and details
                                // after the first ']'; the two differ only when the line holds
                                // more than one ']'.
                                captionLine.setContent(line.substring(line.lastIndexOf("]")+1, line.length()));
                                captionLine.setDetails(line.substring(line.indexOf("]")+1, line.length()));
                                captionArray.add(captionLine);
                            }
                        }
                    }
                }
            }
            roleState.setCaptions(captionArray);
            // Sent only after the whole text is read; an IOException skips the message and leaves
            // the captions unset.
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private long parseTimestamp(String timeStampString) {
        // Pads the fraction to three digits: for "00:00:01.5" the dot is at index 8, the length is
        // 10, so i starts at 1 and two zeros are added, giving "01.500".
        int dot = timeStampString.lastIndexOf('.');
        // With no dot, dot is -1 and nothing is added; the pattern then needs a '.', so the parse
        // fails and 0 is returned.
        for (int i = timeStampString.length() - dot - 1; dot >= 0 && i < 3; i++) {
            timeStampString += "0";
        }
        timeStampString = "1970/01/01 " + timeStampString;
        // Both strings are parsed in the same default time zone, so subtracting the parsed epoch
        // midnight cancels the zone offset.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SS");
        long ss = 0;
        try {
            // The digits after the dot are padded to three and read as milliseconds, so
            // "00:01:02.50" gives 62000 + 500 = 62500. Text that fails to parse leaves the result at 0.
            ss = (dateFormat.parse(timeStampString).getTime() - dateFormat.parse("1970/01/01 00:00:00.00").getTime());
        } catch (ParseException e) {

        }
        return ss;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llLeft) {
            finish();
        } else if (id == R.id.llBack) {
            // Back is refused at index 0 or when the previous entry belongs to another module,
            // which keeps navigation inside one module.
            if (position == 0 || !videoList.get(position-1).getModuleName().equals(videoList.get(position).getModuleName())){
                FlippedjxbUtils.showToast(this, "已经是第一个了", Toast.LENGTH_SHORT);
            }else {
                restartWithPosition(position-1);
            }
        } else if (id == R.id.llNext) {
            // Next is refused at the last index or when the following entry belongs to another
            // module.
            if (position == videoList.size()-1||!videoList.get(position+1).getModuleName().equals(videoList.get(position).getModuleName())){
                FlippedjxbUtils.showToast(this, "已经是最后一个了", Toast.LENGTH_SHORT);
            }else {
                restartWithPosition(position+1);
            }
        } else if (id == R.id.ivMenu) {
            Intent intent =new Intent(RoleTalkChoicesActivity.this, VideoListActivity.class);
            intent.putExtra("bookID", bookId);
            startActivity(intent);
        } else if (id == R.id.role_enter) {
            // The version check guards entry; the full list and the selected role go to
            // RoleTalkActivity.
            if (SDKClient.getService(SdkService.class).isVersionMatched(this, bookId, videoList.get(position).getModuleName())) {
                Intent intent = new Intent(this, RoleTalkActivity.class);
                intent.putExtra("bookID", bookId);
                intent.putExtra("position", position);
                intent.putExtra("mainList",videoList);
                intent.putExtra("rolePosition", rolePosition);
                startActivity(intent);
            } else {
                showRoleDownloadPrompt(videoList.get(position).getModuleName(), position);
            }
        }
    }
    
    void restartWithPosition(int post){
        // No module or voice name is passed, so the relaunched screen resolves its entry by
        // position alone.
        Intent intent =new Intent(RoleTalkChoicesActivity.this,RoleTalkChoicesActivity.class);
        intent.putExtra("bookID", bookId);
        intent.putExtra("position", post);
        intent.putExtra("mainList",videoList);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced before loadBook so that loadBook reads the new extras, not the
        // ones from the first launch.
        setIntent(intent);
        loadBook();
    }

    public void checkLogin(){
        // An empty third id is treated as not logged in and leads to the login prompt instead of
        // the check.
        String thirdid = SDKClient.getService(SdkService.class).getUser(this).getThirdID();
        if (!TextUtils.isEmpty(thirdid)) {
            progressDialog = new ProgressDialog(this, R.style.my_dialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.module_toast));
            progressDialog.setCancelable(true);
            // The spinner can be cancelled by the user, but loginPending stays set until a code
            // 8006 arrives.
            progressDialog.show();

            // Set before lx. Message 8006 acts only while this flag is true, so an 8006
            // that arrives without a pending check does not touch progressDialog.
            loginPending = true;
            SDKClient.getService(SdkService.class).lx(this, bookId, this);
        } else {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog =  new AlertDialog(this).builder().setMsg("您还未登陆，请登陆再操作！").setCancelable(false)
                    .setPositiveButton("前往登陆", new RoleTalkChoicesConfirmListener(this))
                    .setNegativeButton("取消", new RoleTalkChoicesEmptyClickListener(this));
            alertDialog.show();
        }
    }
    @Override
    public void onMessage(int type, Object data) {
        switch (type) {
            case 8001:
                if (!isFinishing()) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    // Code 8001 shows the message text with an exit listener, unless the activity
                    // is finishing.
                    alertDialog =  new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(false)
                            .setPositiveButton("确定",new RoleTalkChoicesExitListener(this));
                    alertDialog.show();
                }
                break;
            case 8002:
                // Code 8002 is ignored when the text is empty or equals the server-busy string.
                if (!TextUtils.isEmpty(data.toString()) && !data.toString().equals("服务器繁忙")) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    alertDialog =  new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(false)
                            .setPositiveButton("确定",new RoleTalkChoicesCloseListener(this));
                    alertDialog.show();
                }
                break;
            case 8012://弹窗提示
                if (!isFinishing()) {
                    // Code 8012 uses popupDialog, so it does not replace or dismiss the dialog
                    // held in alertDialog.
                    popupDialog =  new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(true).setPositiveButton("确定",new RoleTalkChoicesDismissListener(this));
                    popupDialog.show();
                }
                break;
            case 8009://设置系统时间
                FlippedjxbUtils.showToast(this, "安卓系统时间不准确!", Toast.LENGTH_SHORT);
                finish();
                break;
            case 9001:
                // Set before the message is shown, so a later showPayDialog call shows nothing.
                errorShown = true;
                showMessage(data.toString());
                break;
            case 9003: //绑定手机
                SDKClient.getService(SdkService.class).pb(this, this);
                break;
            case 8007://发送验证码
                SDKClient.getService(SdkService.class).sq(this, data.toString(), this);
                break;
            case 8005:
                // Only a true Boolean starts queryState, again with this activity as listener.
                if ((Boolean) data) {
                    SDKClient.getService(SdkService.class).queryState(this, this);
                }
                break;
            case 8006:
                 //查询是否购买了书籍
                SpeechActivity.mute = (Boolean) data;
                // The check continues when mute is true or al() is empty; otherwise the al() text
                // is shown.
                if (SpeechActivity.mute || TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
                    if (loginPending) {
                        loginPending = false;
                        progressDialog.dismiss();
                        if (SpeechActivity.mute) {
                            VideoItem video = videoList.get(position);
                            String path = getModulePath(video.getModuleName())
                                    + SDKClient.getService(SdkService.class).c32("data/" + video.getModuleName() + "/mp4/captions/"
                                    + video.getVideoName().replace(".mp4", ".txt"));

                            // With the caption file present the screen relaunches at the same
                            // position; since mute is now true, that load goes straight to
                            // startRoleTalk.
                            if (new File(path).exists()) {
                                restartWithPosition(position);
                            } else {
                                showRoleDownloadPrompt(video.getModuleName(), position);
                            }
                        } else {
                            // A WAITEAUTH pay state shows a wait notice; any other state leads to
                            // the pay dialog.
                            if (!SpeechActivity.mute && SDKClient.getService(SdkService.class).getPayState(this, bookId) == PayState.WAITEAUTH) {
                                if (!destroyed) {
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }

                                    alertDialog =new AlertDialog(this).builder().setMsg("请等待书本购买信息同步，若30分钟后还出现该信息，请联系我们。").setCancelable(false).setPositiveButton("确定",new RoleTalkChoicesEmptyClickListener(this));
                                    alertDialog.show();
                                }
                            } else {
                                showPayDialog();
                            }
                        }
                    }
                } else {
                    showMessage(SDKClient.getService(SdkService.class).al());
                }
                break;
            case 8004:
            // Codes 8004 and 8011 are ignored on purpose, so they do not reach the default error
            // dialog.
            case 8011:
                break;
            default:
                // Any code not listed shows its data text with a back listener.
                if (!destroyed) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    alertDialog =  new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(false).setPositiveButton("确定",new RoleTalkChoicesBackListener(this));
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String message) {
        FlippedjxbUtils.showToast(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(String message) {
        FlippedjxbUtils.showToast(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancle() {
        // Cancelling the SDK flow closes this screen.
        finish();
    }

    @Override
    public void onUseModuleString(HashMap<String, String> params, String moduleId) {

    }

    final void showDownloadDialog(final String m, final int type) {
        int net = NetUtils.getNetWorkType(RoleTalkChoicesActivity.this);
        // A network type of 2 asks for confirmation before downloading, 0 shows the timeout
        // string, and any other value opens DownloadDialog at once.
        if (net == 2) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog(RoleTalkChoicesActivity.this).builder().setMsg(getString(R.string.dialog_download_toast_hint)).setCancelable(false).setPositiveButton(getString(R.string.continue_download), new RoleTalkChoicesDownloadListener(this, m, type)).setNegativeButton(getString(R.string.closed_download), new RoleTalkChoicesEmptyClickListener(this));
            alertDialog.show();
        } else if (net == 0) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog(RoleTalkChoicesActivity.this).builder().setMsg(getResources().getString(R.string.timeout)).setCancelable(false).setPositiveButton("确定", new RoleTalkChoicesEmptyClickListener(this));
            alertDialog.show();
        } else {
            final DownloadDialog down = new DownloadDialog(RoleTalkChoicesActivity.this, R.style.dialog);
            down.setBookID(bookId);
            down.setModuleName(m);
            down.setDialogTitle(m + "扮角色");
            // type, the video position, is carried into the download callback.
            down.setListener(new RoleTalkChoicesModuleDownloadCallback(this, type));
            down.show();
        }
    }

    /**
     * Replaced by parseCaptions on every parse; this initial value covers the time before any
     * caption is read.
     */
    RoleState roleState = new RoleState();
    /**
     * ChoicesHandler receives message 1 from parseCaptions, which runs on the loader thread.
     */
    private Handler handler = new ChoicesHandler(this);

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first so that callbacks arriving after destruction skip their dialogs.
        destroyed = true;
        if (instance == this) {
            instance = null;
        }
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (systemReceiver != null) {
            try {
                // Wrapped in try and followed by nulling the field, so a second pass skips
                // unregistering.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(systemReceiver);
            } catch (Exception ignored) {
            } finally {
                systemReceiver = null;
            }
        }
    }


    
    /**
     * Only code 9001 sets it and no shown path resets it, so once it is set, pay prompts stay off
     * for this instance.
     */
    private boolean errorShown = false;
    /**
     * 显示支付对话框
     */
    private void showPayDialog() {
        if (!errorShown) {
            if ("normal".equals("jxb")) {
                PayDialog mPayDialog = new PayDialog(this);
                mPayDialog.setBookID(bookId);
                mPayDialog.setPayListenter(new RoleTalkChoicesPayListener(this));
                mPayDialog.show();
            } else {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                // Offers a purchase route, or a cancel that goes to
                // RoleTalkChoicesCloseClearListener.
                alertDialog = new AlertDialog(this).builder().setMsg("请购买本书后再进行操作").setCancelable(false).setPositiveButton("前往购买",new RoleTalkChoicesPurchaseListener(this)).setNegativeButton("取消", new RoleTalkChoicesCloseClearListener(this));
                alertDialog.show();
            }
        }
    }

    @Override
    public void onPhoneAuthSuccess(String thirdId) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause reports true and resume reports false; passing a WeakReference keeps the listener
        // from holding the activity in memory.
        if (moduleListener != null) {
            moduleListener.onActivity(activityRef, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (moduleListener != null) {
            moduleListener.onActivity(activityRef, false);
        }
    }

    @Override
    public void onPhoneAuthError(String message) {
        // Phone authorisation errors and cancels both close the screen.
        finish();
    }

    @Override
    public void onPhoneAuthCancle() {
        finish();
    }
    
    /**
     * Created in onCreate and shared by onPause and onResume.
     */
    private WeakReference<Activity> activityRef;
    private ModuleListener moduleListener;
    /**
     * 系统消息接收器
     */
    private BroadcastReceiver systemReceiver = new RoleTalkChoicesMessageReceiver(this);
    
    /**
     * 添加所有角色
     */
    final void addAllRolesItem() {
        // Each item is a vertical column holding a round image over a title, with 10dp margins on
        // each side converted by dip2px.
        LinearLayout item = new LinearLayout(RoleTalkChoicesActivity.this);
        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParam.rightMargin = FlippedjxbUtils.dip2px(RoleTalkChoicesActivity.this, 10);
        itemParam.leftMargin = FlippedjxbUtils.dip2px(RoleTalkChoicesActivity.this, 10);
        itemParam.gravity = Gravity.CENTER;
        item.setLayoutParams(itemParam);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);

        // Adding this item also resets the selection to all roles and updates the header name and
        // image to match.
        rolePosition = -1;
        roleNameView.setText("全部角色");
        roleImageView.setImageResource(R.drawable.ienglish_pic_all_role);

        CircleImageView allRoleImage = new CircleImageView(this);
        // The image is a fixed 70dp square with a 1dp grey border.
        allRoleImage.setLayoutParams(new ViewGroup.LayoutParams(FlippedjxbUtils.dip2px(RoleTalkChoicesActivity.this, 70), FlippedjxbUtils.dip2px(RoleTalkChoicesActivity.this, 70)));
        allRoleImage.setImageResource(R.drawable.ienglish_pic_all_role);
        allRoleImage.setBorderColor(Color.parseColor("#c3c3c3"));
        allRoleImage.setBorderWidth(FlippedjxbUtils.dip2px(RoleTalkChoicesActivity.this, 1));
        TextView allRoleTitle = new TextView(this);
        allRoleTitle.setText("全部角色");
        allRoleTitle.setSingleLine(false);
        allRoleTitle.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        allRoleTitle.setGravity(Gravity.CENTER);

        // Clicks on the whole column, not only the image, go to RoleTalkChoicesAllRolesListener.
        item.setOnClickListener(new RoleTalkChoicesAllRolesListener(this));
        item.addView(allRoleImage);
        item.addView(allRoleTitle);
        choicesLayout.addView(item);
    }
}
