/*
 * Plays one video from a book's list beside a clickable, highlighted subtitle list. onCreate
 * builds the views and reads the intent; with a network the list is fetched again and
 * VideoListLoadCallback finishes setup through locateAndPlay, otherwise the intent's list is used
 * directly. loadVideo then plays cached video and captions from disk or requests them through the
 * SDK service, and parsed captions feed a SubtitleAdapter whose highlighted row is set by
 * highlightItem. SDK codes and broadcasts route into shared dialog helpers whose confirm button
 * closes the screen. onPause saves the position from videoView.d() and onResume seeks back to it
 * unless the user paused.
 */
package com.galveren.ienglish.video.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.sdk.FlippedJxbRecord;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.video.PlayRecorder;
import com.galveren.ienglish.video.R;
import com.galveren.ienglish.video.adapter.SubtitleAdapter;
import com.galveren.ienglish.video.bean.Subtitle;
import com.galveren.ienglish.video.bean.SubtitleList;
import com.galveren.ienglish.video.bean.VideoItem;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动画界面
 */
public class WatchVideoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PhoneAuthListener, PhoneBingListener, SystemListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen, so a
     * newer screen started by previous/next keeps the reference when an older one is destroyed.
     */
    public static WatchVideoActivity instance = null;
    /**
     * Placeholder until onCreate reads the real screen width, which sizes both the video and seek
     * areas.
     */
    int screenWidth = 1080;

    private BroadcastReceiver messageReceiver = new SystemMessageReceiver(this);
    Handler handler = new ProgressHandler(this);
    /**
     * Filled in onPause; a positive value is passed to videoView.a(int) on resume or on the next
     * play press, then reset to 0 so it is applied once.
     */
    private int savedPosition = 0;
    /**
     * Reused by highlightItem, which clears and refills it with one flag per subtitle.
     */
    private List<Boolean> highlightFlags = new ArrayList<Boolean>();


    /**
     * Sizes the seek area to the 3:4 video height plus half the icon's height; e.g. width 1080 and
     * a 40-pixel icon give 810 + 20 = 830.
     */
    void setupSeekBar() {
        ViewGroup.LayoutParams seekLayoutParams = seekLayout.getLayoutParams();
        seekLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ienglish_icon_point);
        int h = bmp.getHeight();
        seekLayoutParams.height = screenWidth * 3 / 4 + h / 2;
        seekLayout.setLayoutParams(seekLayoutParams);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    private void setupVideoListener() {
        videoView.a(new VideoViewStateListener(this));
    }

    /**
     * Compares videoView.d() with every subtitle's start and end, scrolling to and highlighting
     * each match; with overlapping ranges the last match wins, and with none the highlight stays
     * as it was.
     */
    void highlightCurrentSubtitle() {
        for (int i = 0; i < subtitleList.getSubtitles().size(); i++) {
            Subtitle subtitle = subtitleList.getSubtitles().get(i);
            if (videoView.d() >= subtitle.getStart() && videoView.d() <= subtitle.getEnd()) {
                runOnUiThread(new ScrollToPositionRunnable(this, i));
                WatchVideoActivity.this.highlightItem(i);
            }
        }
    }

    /**
     * Drops the last two characters, e.g. "ABC12" becomes "ABC"; the shortened id is used for SDK
     * requests and cache paths, and an id under two characters throws.
     */
    private String stripBookSuffix(String bookId) {
        return bookId.substring(0, bookId.length()-2);
    }

    /**
     * 加载视频 1.本地缓存判断(包括视频文件和字幕等) 2.缓存没有，网络连接判断 3.无网络，提示用户 4.网络正常，取下载链接下载
     */
    @SuppressWarnings("unchecked")
    private void loadVideo() {
        // The download entry is hidden when the SDK reports this book and module version as
        // matching, shown otherwise; a complete cache below hides it again.
        downloadLayout
                .setVisibility(SDKClient.getService(SdkService.class).isVersionMatched(this, bookId, moduleName) ? View.GONE : View.VISIBLE);
        VideoItem item = videoList.get(position);

        // The video path uses the item's book id and an extra "/", while the caption path uses the
        // item's module and a .txt name; getCaptionDir already ends with a separator.
        String fileName = getCaptionDir(item.getModule()) + "/"
                + SDKClient.getService(SdkService.class).c32("data/" + item.getBookId() + "/mp4/" + item.getFileName());
        String captionsName = getCaptionDir(item.getModule())
                + SDKClient.getService(SdkService.class).c32("data/" + item.getModule() + "/mp4/captions/" + item.getFileName().replace(".mp4", ".txt"));
        File videoFile = new File(fileName);
        File captionsFile = new File(captionsName);
        // Only both files present counts as cached; if either is missing the network path is
        // taken.
        boolean isDownloaded = videoFile.exists() && captionsFile.exists();
        if (isDownloaded) {// 本地是否缓存
            downloadLayout.setVisibility(View.GONE);
            this.videoView.a(fileName);
            String capitonsStr = FileUtil.readFile(captionsName);
            parseCaptions(capitonsStr);
        } else {
            // A network type of 0 is treated as no connection.
            boolean isNetworkConnected = NetUtils.getNetWorkType(this) != 0;
            if (!isNetworkConnected) {
                showErrorDialog(getResources().getString(R.string.timeout));
            } else {
                // The request uses the shortened book id and the module's mp4 path;
                // SubtitleResponseCallback gets the caption file and its path.
                SDKClient.getService(SdkService.class)
                        .gou("mp4", stripBookSuffix(bookId),
                                "data/" + videoList.get(position).getModule() + "/mp4/" + videoList.get(position).getFileName(),new SubtitleResponseCallback(this, captionsFile, captionsName));
            }
        }
    }

    /**
     * Clears every pending handler message and runnable, calls videoView.b() with any exception
     * only logged, and then, unless onDestroy has set isStopped, replaces any showing alert with a
     * non-cancelable one whose only button finishes the activity.
     */
    void showErrorDialog(String msg) {// 弹出提示对话框
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            videoView.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isStopped) {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
            alertDialog = new AlertDialog(this).builder().setMsg(msg).setCancelable(false)
                    .setPositiveButton("确定", new FinishClickListener(this));
            alertDialog.show();
        }
    }


    ImageView playCircleButton, playNextButton, playButton, playBackButton, backButton;
    private TextView titleView;
    LinearLayout downloadLayout;
    ListView listView;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    SeekBar seekBar;
    RelativeLayout videoLayout, seekLayout;
    LinearLayout bottomLayout;
    TextView rightTimeView, totalTimeView;
    /**
     * Read by the back button: when true the press calls videoView.a(false) instead of finishing.
     */
    boolean isFullscreen;
    /**
     * alertDialog is the single replaceable modal for errors and messages; busyDialog is a
     * separate, cancelable one opened for code 8012.
     */
    AlertDialog alertDialog, busyDialog;
    /**
     * Replaced by the intent's list in loadIntentData and, when online, by the downloaded list;
     * position indexes into it.
     */
    ArrayList<VideoItem> videoList = new ArrayList<VideoItem>();
    private SubtitleList subtitleList = new SubtitleList();
    /**
     * Comes from the intent or from the reply's url_prefix; passed to SubtitleAdapter and to the
     * previous/next screens.
     */
    String url;
    Serializable serialExtra;
    private int position;
    private String bookId, moduleName, voiceName;
    /**
     * True only after onDestroy and false after each onResume, so showErrorDialog still shows
     * dialogs while paused.
     */
    private boolean isStopped;
    private ModuleListener moduleListener;
    private boolean isSessionValid;
    private SubtitleAdapter adapter;
    /**
     * True only after the play button pauses; it stops onResume from restarting and is cleared by
     * play and by subtitle taps.
     */
    private boolean isUserPaused = false;
    /**
     * Handed to the module listener on pause and resume.
     */
    private WeakReference<Activity> activityRef;
    private PlayRecorder recorder;

    /**
     * 弹出对话框
     *
     * @param message
     */
    private void showMessageDialog(String message) {
        // Unlike showErrorDialog, this leaves handler callbacks in place.
        if (!isFinishing()) {
            try {
                this.videoView.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any showing alert is dismissed so at most one alertDialog is visible.
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
            alertDialog = new AlertDialog(WatchVideoActivity.this).builder().setMsg(message).setCancelable(false)
                    .setPositiveButton("确定", new FinishClickListener(this));
            alertDialog.show();
        }
    }

    /**
     * The views must be looked up before loadIntentData, because its offline path calls loadVideo
     * and setupSeekBar on them at once; the receiver, recorder, book query and module listener are
     * set up afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        SDKAppManager.getManager().addActivity(this);
        screenWidth = FlippedjxbUtils.getScreenWidth(this);
        setContentView(R.layout.activity_ienglish_video);
        listView = (ListView) findViewById(R.id.lvContent);
        videoLayout = (RelativeLayout) findViewById(R.id.rlVideoLayout);
        seekLayout = (RelativeLayout) findViewById(R.id.rlSeekLayout);
        // 动态设置视频的宽高
        ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
        videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The video height keeps a 640:480 ratio, e.g. a 1080-pixel width gives 810.
        videoLayoutParams.height = screenWidth * 480 / 640;
        videoLayout.setLayoutParams(videoLayoutParams);
        playCircleButton = (ImageView) findViewById(R.id.ivPlayCircle);
        playNextButton = (ImageView) findViewById(R.id.ivPlayNext);
        playButton = (ImageView) findViewById(R.id.ivPlay);
        playBackButton = (ImageView) findViewById(R.id.ivPlayBack);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        rightTimeView = (TextView) findViewById(R.id.tvRightTime);
        totalTimeView = (TextView) findViewById(R.id.tvTotalTime);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        downloadLayout = (LinearLayout) findViewById(R.id.llDownload);
        videoView = (UniversalVideoView) findViewById(R.id.ivBanner);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.a(mediaController);
        seekBar = (SeekBar) findViewById(R.id.mSeekBar);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playBackButton.setOnClickListener(this);
        playCircleButton.setOnClickListener(this);
        playNextButton.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        loadIntentData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
        // Keyed by the current user's id; the record is written in onDestroy.
        recorder = new PlayRecorder(this, SDKClient.getService(SdkService.class).getUser(this).getUserID());
        recorder.setFormat("mov");
        SDKClient.getService(SdkService.class).queryBook(this, bookId, this);
        activityRef = new WeakReference<Activity>(this);
        // Null when no listener is registered for this book id; onPause and onResume check for
        // that.
        moduleListener = (ModuleListener) SDKClient.getService(SdkService.class).getModuleListeners().get(bookId);
    }

    /**
     * Dispatches SDK codes: 8004 and 8011 are ignored, 9003 calls pb, 8005 and 8007 clear the
     * handler and call videoView.b() before further SDK requests, 8009 toasts and finishes, and
     * unlisted codes go to showErrorDialog; obj must be non-null wherever toString is called.
     */
    @Override
    public void onMessage(int code, Object obj) {
        switch (code) {
            case 9001:
                showMessageDialog(obj.toString());
                break;

            case 9003:
                SDKClient.getService(SdkService.class).pb(this, this);
                break;
            case 8004:
            case 8011:
                break;
            case 8002:
                // An empty text or exactly 服务器繁忙 shows nothing.
                if (!TextUtils.isEmpty(obj.toString())) {
                    if (!obj.toString().equals("服务器繁忙")) {
                        showErrorDialog(obj.toString());
                    }
                }
                break;
            case 8012:
                if (!isFinishing()) {
                    // Cancelable, and its button runs DismissDialogClickListener rather than
                    // finishing the screen.
                    WatchVideoActivity.this.busyDialog = new AlertDialog(WatchVideoActivity.this).builder().setMsg(obj.toString()).setCancelable(true)
                            .setPositiveButton("确定", new DismissDialogClickListener(this));
                    WatchVideoActivity.this.busyDialog.show();
                }
                break;

            case 8005:
                // The payload must be a Boolean; any other type throws ClassCastException.
                boolean isOtherStopActivitys = (Boolean) obj;
                if (isOtherStopActivitys) {
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    try {
                        videoView.b();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SDKClient.getService(SdkService.class).queryState(this, this);
                }

                break;
            case 8006:
                // Stores the flag and tests it in one step; only false can lead to a dialog, and
                // only when al() returns text.
                if (!(isSessionValid = (Boolean) obj)) {
                    if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
                        showMessageDialog(SDKClient.getService(SdkService.class).al());
                    }

                }
                break;
            case 8007:
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                try {
                    videoView.b();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                SDKClient.getService(SdkService.class).sq(this, obj.toString(), this);
                break;
            case 8001:
                if (!isFinishing()) {
                    if (alertDialog != null) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                    // Same replace-then-show pattern as the helpers, but the button runs
                    // ShareExitClickListener.
                    alertDialog = new AlertDialog(WatchVideoActivity.this).builder().setMsg(obj.toString()).setCancelable(false)
                            .setPositiveButton("确定", new ShareExitClickListener(this));
                    alertDialog.show();
                }
                break;
            case 8009:
                FlippedjxbUtils.showToast(this, "安卓系统时间不准确!", Toast.LENGTH_SHORT);
                finish();
                break;
            default:
                showErrorDialog(obj.toString());
                break;
        }

    }


    /**
     * Success needs no action; error and cancel both finish the screen.
     */
    @Override
    public void onPhoneAuthSuccess(String authCode) {

    }

    @Override
    public void onPhoneAuthError(String msg) {
        finish();
    }

    @Override
    public void onPhoneAuthCancle() {
        finish();
    }

    @Override
    public void onSuccess(String msg) {
        FlippedjxbUtils.showToast(this, msg, Toast.LENGTH_SHORT);

    }

    @Override
    public void onError(String error) {
        FlippedjxbUtils.showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancle() {
        finish();
    }

    @Override
    public void onUseModuleString(HashMap<String, String> map, String className) {

    }


    /**
     * Reads the launch extras, then picks the list source: offline it plays from the intent's
     * list, or shows the timeout error if there is none; online it requests a fresh list and
     * VideoListLoadCallback continues through locateAndPlay. The offline path skips the voiceName
     * search, so the position extra alone picks the video.
     */
    private void loadIntentData() {
        bookId = getIntent().getStringExtra("bookID");
        url = getIntent().getStringExtra("url");
        position = getIntent().getIntExtra("position", 0);
        serialExtra = getIntent().getSerializableExtra("ser");
        // Unchecked cast; previous/next launches pass the list back under this key.
        videoList = (ArrayList<VideoItem>) getIntent().getSerializableExtra("mainList");
        moduleName = getIntent().getStringExtra("moduleName");
        voiceName = getIntent().getStringExtra("voiceName");
        boolean isNetworkConnected = NetUtils.getNetWorkType(this) != 0;
        if (!isNetworkConnected) {
            if (videoList == null || videoList.size() == 0) {
                showErrorDialog(getResources().getString(R.string.timeout));
            } else {
                moduleName = videoList.get(position).getModule();
                titleView.setText(videoList.get(position).getTitle());
                loadVideo();
                setupVideoListener();
                setupSeekBar();
            }
        } else {
            SDKClient.getService(SdkService.class)
                    .gom("mp4", stripBookSuffix(bookId), new VideoListLoadCallback(this));
        }
    }

    /**
     * 跳转加载视频
     */
    final void locateAndPlay() {
        // Takes the last item whose module equals moduleName and whose file name equals voiceName;
        // with no match position keeps its intent value, and voiceName must be non-null once a
        // module matches.
        for (int i = 0; i < this.videoList.size(); i++) {
            if (videoList.get(i).getModule().equals(moduleName)) {
                if (voiceName.equals(videoList.get(i).getFileName())) {
                    position = i;
                }
            }
        }
        // position must lie inside the list, or an out-of-range intent value throws here.
        moduleName = videoList.get(position).getModule();
        titleView.setText(videoList.get(position).getTitle());
        loadVideo();
        setupVideoListener();
        setupSeekBar();
    }

    /**
     * Deletes any existing copy first, so the cached list always holds the latest reply.
     */
    void saveVideoXml(String content) {
        String videoXmlPath = getVideoXmlPath();
        File videoXmlFile = new File(videoXmlPath);
        if (videoXmlFile.exists()) {
            FileUtil.removeFile(videoXmlPath);
        }
        FileUtil.saveStringTofile(content, videoXmlFile);
    }

    /**
     * Builds host + bookDown + shortened book id + videos.xml, each part passed through c32, under
     * the same book folder as getCaptionDir.
     */
    private String getVideoXmlPath() {
        return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator
                + SDKClient.getService(SdkService.class).c32(stripBookSuffix(bookId)) + File.separator
                + SDKClient.getService(SdkService.class).c32("videos.xml");
    }

    /**
     * Highlights the tapped row, moves the video and seek bar to the subtitle's start (narrowed
     * from long to int), and when e() is false clears isUserPaused and calls a() and h().
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        WatchVideoActivity.this.highlightItem(pos);
        long startTime = subtitleList.getSubtitles().get(pos).getStart();
        this.videoView.a((int) startTime);
        this.seekBar.setProgress((int) startTime);
        if (!this.videoView.e()) {
            this.isUserPaused = false;
            this.videoView.a();
            this.videoView.h();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivPlay) {
            if (this.videoView.e()) { // 暂停
                this.isUserPaused = true;
                playButton.setImageResource(R.drawable.ienglish_btn_tapeplay);
                this.videoView.b();
                this.videoView.i();
            } else { // 播放
                this.isUserPaused = false;
                playButton.setImageResource(R.drawable.ienglish_btn_tapepause);
                // A position saved by onPause is applied once, then cleared so later presses
                // continue from the current point.
                if (savedPosition > 0) {
                    this.videoView.a(savedPosition);
                    savedPosition = 0;
                }
                this.videoView.a();
                this.videoView.h();
            }
        } else if (view.getId() == R.id.ivPlayBack) {
            // Refused at index 0 or when the previous item is in another module, e.g. items [A, A,
            // B] at position 2. The new screen gets no moduleName or voiceName, so its
            // locateAndPlay finds no match and keeps position - 1; this screen is not finished.
            if (position == 0 || !videoList.get(position - 1).getModule().equals(videoList.get(position).getModule())) {
                FlippedjxbUtils.showToast(WatchVideoActivity.this, "已经是第一个了", Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(WatchVideoActivity.this, WatchVideoActivity.class);
            intent.putExtra("bookID", bookId);
            intent.putExtra("position", position - 1);
            intent.putExtra("mainList", videoList);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (view.getId() == R.id.ivPlayNext) {
            // Refused at the last index or when the next item is in another module, e.g. items [A,
            // B] at position 0.
            if (position == videoList.size() - 1 || !videoList.get(position + 1).getModule().equals(videoList.get(position).getModule())) {
                FlippedjxbUtils.showToast(WatchVideoActivity.this, "已经是最后一个了", Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(WatchVideoActivity.this, WatchVideoActivity.class);
            intent.putExtra("bookID", bookId);
            intent.putExtra("position", position + 1);
            intent.putExtra("mainList", videoList);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (view.getId() == R.id.ivBack) {
            if (isFullscreen) {
                this.videoView.a(false);
            } else {
                this.finish();
            }
        } else if (view.getId() == R.id.ivPlayCircle) {
            this.videoView.a(true);
        } else if (view.getId() == R.id.llDownload) {
            // The dialog title and module come from moduleName, which locateAndPlay or the offline
            // path set from the chosen item.
            DownloadDialog downloadDialog = new DownloadDialog(WatchVideoActivity.this, R.style.dialog);
            downloadDialog.setBookID(bookId);
            downloadDialog.setDialogTitle(moduleName + " 看动画");
            downloadDialog.setModuleName(moduleName);
            downloadDialog.setListener(new WatchDownloadListener(this));
            downloadDialog.show();
        }
    }

    /**
     * Saves the value from videoView.d() for onResume, ignoring failures, sends a pause record
     * only for users with a third-party id, and reports true to the module listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            savedPosition = this.videoView.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
            FlippedJxbRecord.onPause(this, SDKClient.getService(SdkService.class).getUser(this).getUserID(), FlippedJxbRecord.ACTION.VIDEO, bookId);
        }
        if (moduleListener != null) {
            moduleListener.onActivity(activityRef, true);
        }
    }

    /**
     * Clears the static instance only if it is still this screen and sets isStopped so no later
     * error dialog shows. The play record is then saved and the receiver unregistered; the field
     * is nulled in finally even if unregistering throws, so the null check skips a second attempt.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        isStopped = true;
        recorder.saveRecord(stripBookSuffix(bookId), moduleName);
        try {
            this.videoView.b();
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (null != this.messageReceiver) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
            } catch (Exception e) {
            } finally {
                this.messageReceiver = null;
            }
        }

    }

    /**
     * Restarts at the saved position only when one exists and the user had not paused; any
     * exception is swallowed, and the position is reset only after the calls succeed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
        if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
            FlippedJxbRecord.onResume(this, SDKClient.getService(SdkService.class).getUser(this).getUserID(), FlippedJxbRecord.ACTION.VIDEO, bookId);
        }
        try {
            if (savedPosition > 0 && !this.isUserPaused) {
                playButton.setImageResource(R.drawable.ienglish_btn_tapepause);
                this.videoView.a(savedPosition);
                this.videoView.a();
                this.videoView.h();
                savedPosition = 0;
            }
        } catch (Exception e) {
        }
        if (moduleListener != null) {
            moduleListener.onActivity(activityRef, false);
        }

    }

    /**
     * Ends with a separator. The module segment uses c16 while the other segments use c32.
     */
    private String getCaptionDir(String module) {
        // Uses the same host, bookDown and book-id prefix as getVideoXmlPath, so captions, videos
        // and the list share one book folder.
        return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator
                + SDKClient.getService(SdkService.class).c32(stripBookSuffix(bookId)) + File.separator
                + SDKClient.getService(SdkService.class).c16(module) + File.separator;
    }

    /**
     * Skips blank lines and lines without both brackets, reads a "[role:N]" line into the list's
     * role, and turns each "[start,end]text{translation}" line into a Subtitle. E.g.
     * "[00:00:01.5,00:00:03.25]Hello{你好}" gives 1500 to 3250 ms, text "Hello" and translation
     * "你好". The list is then replaced and handed to setupAdapter.
     */
    void parseCaptions(String content) {
        String result;
        // Encoding and decoding both use the platform default charset, so the bytes decode with
        // the charset that produced them.
        InputStream is = new ByteArrayInputStream(content.getBytes());
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        List<Subtitle> subtitles = new ArrayList<Subtitle>();
        try {
            while ((result = reader.readLine()) != null) {
                if (TextUtils.isEmpty(result))
                    continue;
                if (!result.contains("[") || !result.contains("]")) {
                    continue;
                }
                if (result.contains("role:")) {
                    // The role is the text between the last ':' and the last ']'; a non-numeric
                    // value throws NumberFormatException, which the IOException catch does not
                    // handle.
                    subtitleList.setRole(Integer.parseInt(result.substring(result.lastIndexOf(":") + 1, result.lastIndexOf("]"))));
                    continue;
                }
                Subtitle subtitle = new Subtitle();

                // Only the first two comma-separated parts are read; a line without a comma throws
                // ArrayIndexOutOfBoundsException, which is not caught here.
                String[] timeArr = result.substring(1, result.lastIndexOf("]")).split(",");
                subtitle.setStartText(timeArr[0]);
                subtitle.setStart(parseTimestamp(timeArr[0]));
                subtitle.setEndText(timeArr[1]);
                subtitle.setEnd(parseTimestamp(timeArr[1]));
                if (result.contains("{")) {
                    // Text runs from after the last ']' to the first '{'; the translation is
                    // everything after that '{' with every '}' removed.
                    subtitle.setText(result.substring(result.lastIndexOf("]") + 1, result.indexOf("{")));
                    subtitle.setTranslation(result.substring(result.indexOf("{") + 1, result.length()).replace("}", ""));
                    subtitles.add(subtitle);
                } else {
                    subtitle.setText(result.substring(result.lastIndexOf("]") + 1, result.length()));
                    // Without braces the translation starts after the first ']', so it equals the
                    // text when the line has a single ']'.
                    subtitle.setTranslation(result.substring(result.indexOf("]") + 1, result.length()));
                    subtitles.add(subtitle);
                }
            }
            subtitleList.setSubtitles(subtitles);
            setupAdapter(subtitleList);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private long parseTimestamp(String time) {
        // Pins the time to the epoch day and subtracts that day's midnight, parsed in the same
        // zone, so the time-zone offset cancels. The fraction is padded to three digits first:
        // "00:00:01.50" gives 1500. Unparseable input returns 0.
        if (time.lastIndexOf('.') >= 0) {
            // A time without '.' gets no padding and cannot match the pattern, so it returns 0.
            while (time.length() - time.lastIndexOf('.') - 1 < 3) {
                time = time + "0";
            }
        }
        String dateTime = "1970/01/01 " + time; // 开始转换的时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SS");
        long millis = 0;
        try {
            millis = format.parse(dateTime).getTime() - format.parse("1970/01/01 00:00:00.00").getTime();
        } catch (ParseException e) {
        }
        return millis;
    }

    /**
     * The adapter must be assigned before highlightItem(-1), which calls it; the row click
     * listener is then attached and a() and h() are called.
     */
    private void setupAdapter(SubtitleList subtitleList) {
        VideoItem item = videoList.get(position);
        String captionDir = getCaptionDir(item.getModule());
        String videoId = item.getFileName().replace(".mp4", "");
        // This local shadows the field, so the field keeps its value.
        String moduleName = item.getModule();
        adapter = new SubtitleAdapter(this, subtitleList, url, captionDir, videoId, moduleName);
        highlightItem(-1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(WatchVideoActivity.this);
        this.videoView.a();
        this.videoView.h();
    }

    /**
     * An index of -1 or any out-of-range index leaves every flag false; e.g. three subtitles and
     * index 1 give [false, true, false].
     */
    void highlightItem(int highlightItem) {
        highlightFlags.clear();
        for (int i = 0; i < subtitleList.getSubtitles().size(); i++) {
            highlightFlags.add(highlightItem == i);
        }
        adapter.setHighlights(highlightFlags);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadIntentData();
    }

}
