/*
 * Implements the native side of a web page's JavaScript bridge. Each page call arrives as a JSON
 * string and is turned into a native action: file choosing, photo, voice and video capture and
 * upload, sharing, payment, audio streaming, location, simple recording and the AI-scene video
 * upload. Results go back through callJsFunction, usually twice: once as a CustomEvent passed to
 * dispatchEvent, and once through a named callback function. Most bridge methods move to the UI
 * thread with runOnUiThread before they touch views or start activities. Fields hold the state
 * shared between calls, such as pending file-chooser callbacks, the current audio URL, the voice
 * record id, share data, the loading dialog and the AI upload state.
 */
package com.sybelio.jzt.webkit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sybelio.ai.api.VideoSubmitParams;
import com.sybelio.ai.bean.AiNewResult;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.view.AiUploadProgressDialog;
import com.sybelio.ai.view.UploadFailDialog;
import com.sybelio.device.MediaPickerHelper;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.dub.upload.AliyunUploader;
import com.sybelio.error.DownloadError;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonPlayerActivity;
import com.sybelio.jzt.activity.record.HomeworkRecordingActivity;
import com.sybelio.jzt.activity.takeimage.HomeWorkTakeImageActivity;
import com.sybelio.jzt.activity.takeimage.ImageActivity;
import com.sybelio.jzt.activity.takeimage.TakeImageEvent;
import com.sybelio.jzt.activity.takeimage.model.TakeImageParams;
import com.sybelio.jzt.activity.user.ParentChangePhoneGuideActivity;
import com.sybelio.jzt.activity.user.ParentHeadIconSettingActivity;
import com.sybelio.jzt.activity.user.addchild.ParentAddChildActivityManager;
import com.sybelio.jzt.activity.user.addchild.ParentChildCheckPhoneActivity;
import com.sybelio.jzt.api.AliOrderInfoApiParameter;
import com.sybelio.jzt.api.AliOrderInfoApiResponseData;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.GetWXOrderInfoApiParameter;
import com.sybelio.jzt.api.GetWXOrderInfoApiResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.audio.AudioHeaderHelper;
import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.WebAudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.bean.AMapLocationInfo;
import com.sybelio.jzt.bean.HomeworkUploadInfo;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ParentFromJSVoiceItem;
import com.sybelio.jzt.bean.PrimaryCallBackJSItem;
import com.sybelio.jzt.bean.PrimaryCallBackJSVoiceItem;
import com.sybelio.jzt.bean.PrimaryJSPicture;
import com.sybelio.jzt.bean.PrimaryJSVoice;
import com.sybelio.jzt.bean.PrimaryPreviewPicsFromJS;
import com.sybelio.jzt.bean.StorageH5Data;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.bean.UpLoadVideoCallBckJS;
import com.sybelio.jzt.bean.VedioPlayState;
import com.sybelio.jzt.bean.WXOrderResult;
import com.sybelio.jzt.fragment.ParentFragment;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.fragment.ParentStudySelfFragment;
import com.sybelio.jzt.fragment.StudyProgressFragment;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.fragment.news.ParentSearchKeyActivity;
import com.sybelio.jzt.helper.ActivityStack;
import com.sybelio.jzt.helper.DubbingHelper;
import com.sybelio.jzt.helper.JumpRouter;
import com.sybelio.jzt.helper.LocationHelper;
import com.sybelio.jzt.helper.ReadingLauncher;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.homework.ParentHomeworkActivity;
import com.sybelio.jzt.image.ImageDownloadHelper;
import com.sybelio.jzt.kotlin.activity.ParentRecordVideoActivityKT;
import com.sybelio.jzt.kotlin.liveurl.ParentCommonThirdLoginManager;
import com.sybelio.jzt.livestream.talkfun.activity.LiveNativeActivity;
import com.sybelio.jzt.livestream.talkfun.activity.PlaybackNativeActivity;
import com.sybelio.jzt.outclazz.ParentOutClazzActivity;
import com.sybelio.jzt.pay.PayCallback;
import com.sybelio.jzt.pay.PayOrderDispatcher;
import com.sybelio.jzt.pay.PayResultActivity;
import com.sybelio.jzt.proxy.ProxyRequest;
import com.sybelio.jzt.proxy.ProxyRequestHelper;
import com.sybelio.jzt.proxy.ProxyResponse;
import com.sybelio.jzt.router.PicRouter;
import com.sybelio.jzt.share.ShareManager;
import com.sybelio.jzt.storage.LocalStorageManager;
import com.sybelio.jzt.thirdparty.LiveRoomLauncher;
import com.sybelio.jzt.util.ReciteDataHelper;
import com.sybelio.jzt.util.ScreenOnHelper;
import com.sybelio.jzt.util.StudentAppNavigator;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonServerPlayView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.manager.ParentLevelDialogManager;
import com.sybelio.jzt.view.pay.ParentPayManager;
import com.sybelio.jzt.webkit.HydraWebView;
import com.sybelio.jzt.webkit.JsCallBackEventConstant;
import com.sybelio.jzt.webkit.JsCallbackNames;
import com.sybelio.jzt.webkit.cw.XWalkCommonWebView;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.library.framgent.event.CustomEvent;
import com.sybelio.library.framgent.event.EventRegistry;
import com.sybelio.library.recordengine.core.RecordEngine;
import com.sybelio.log.Logger;
import com.sybelio.network.HttpRequest;
import com.sybelio.network.api.ApiCallback;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.AppContextHolder;
import android.util.Base64;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.webview.FileCallback;
import com.sybelio.webkit.webview.WebViewWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jetbrains.annotations.Nullable;

/**
 * Listens to the app EventBus, the web audio player, location results and share results, and
 * forwards each to the page. Subclasses only add setupWebView, which createWebView calls, plus
 * whatever BaseWebViewFragment requires.
 */
public abstract class CommonAbstractBaseWebViewFragment extends BaseWebViewFragment implements EventBus.EventListener,
        AudioPlayListener, LocationHelper.LocationListener, ShareManager.ShareResultListener {

    /**
     * State names sent in the "state" field of the audio progress callbacks. onPlayStateChanged
     * maps the player states onto these strings.
     */
    private static final String PLAYING_STATE = "playing";
    private static final String PAUSED_STATE = "paused";
    private static final String ENDED_STATE = "ended";
    private static final String LOADING_STATE = "loading";

    private static final String SUCCESS_STATE = "SUCCESS";
    private static final String ERROR_STATUS = "error";

    /**
     * URL of the audio this page last started. While it is empty, onPlayStateChanged and
     * sendAudioProgressCallback send nothing. onDestroy uses it to pause or stop the player.
     */
    public String currentAudioUrl = "";
    public String currentAudioTitle = "";

    /**
     * Bundle key under which voiceRecordId survives recreation, so a voice result that arrives
     * after the fragment is rebuilt still matches its request in onEvent.
     */
    private static final String SAVE_VOICE_ID_KEY = "save_voice_id";
    /**
     * Becomes true once the page reads its init params through getInitParams.
     */
    protected boolean paramsInitialized;
    /**
     * 拍照
     */
    private String tempImagePath = "";
    /**
     * 语音录制
     */
    private String voiceRecordId = "";

    /**
     * Last value handed over by goHome; it is only stored.
     */
    protected String homeParam = "";
    /**
     * The "load_url" launch argument. onCreate compares it with the page that started the shared
     * player view, and onDestroy passes it along with the audio command.
     */
    public String startUrl = "";

    /**
     * Marker that isParentSourceUrl looks for inside the load URL.
     */
    public static final String PARENT_SOURCE_TAG = "17source=17parent";

    /**
     * Whether back should navigate inside the web view instead of leaving the page. setCanGoBack
     * and setWebViewGoBack set it, and handleBackPressed reads it through isCanGoBack.
     */
    protected boolean canGoBackFlag = false;
    protected String referUrl = "";

    /**
     * Set to true by the SHOW_NATIVE_BUTTON share message and back to false by
     * HIDDEN_NATIVE_BUTTON.
     */
    protected boolean nativeButtonVisible = false;

    /**
     * Last share payload. It is kept so sendShareCallback can put the module, title, URL and track
     * id into its statistics events after the share has finished.
     */
    protected String shareContent = "";
    protected String shareTitle = "";
    protected String shareUrl = "";
    protected String shareNewsId = "";
    protected String shareModule = "";
    protected String shareTrackId = "";

    List<Integer> channels = new ArrayList<>();
    /**
     * Copy of the channel list from the most recent share message. It is cleared and refilled on
     * every handleShareData call.
     */
    List<Integer> shareChannels = new ArrayList<>();
    protected boolean loadTimedOut = false;

    protected boolean isParentSource = false;
    /**
     * Comes from the "key_webview_homework" argument. When true, payOrder hands the JSON to
     * startPay, and fillBundle writes the flag back out.
     */
    protected boolean isHomework = false;

    /**
     * Longest video, in seconds, that the page allows. takeVideo sets it, and onActivityResult
     * compares it, times 1000, with the picked video's duration in milliseconds.
     */
    protected int videoMaxTime = 0;

    private static final String ERROR_STATE = "error";
    private static final String LOADED_STATE = "loaded";

    /**
     * 简单录音
     */
    protected String simpleRecordPath;
    /**
     * Simple-recording limits in milliseconds, set by startSimpleRecord. recordProgress holds the
     * latest progress value reported by the record engine and is compared against both limits.
     */
    protected int recordMaxMs = 0;
    protected int recordMinMs = 0;
    protected int recordProgress = 0;

    /**
     * One loading dialog reference shared by video upload, payment, reading launch and the page's
     * show and close loading calls. A newly created dialog replaces the reference, so later
     * dismiss calls act on the newest one.
     */
    private Dialog loadingDialog;

    /**
     * Fallback minimum recording length in seconds, used when the page sends no positive minTime.
     */
    public static final int DEFAULT_MIN_COUNT = 1;

    /**
     * Fallback maximum recording length in seconds, used when the page sends no positive maxTime.
     */
    public static final int DEFAULT_MAX_TIME_SECONDS = 60;

    /**
     * Progress dialog for the AI-scene upload. Its dismiss listener opens the cancel prompt while
     * an upload is still running.
     */
    private AiUploadProgressDialog aiUploadProgressDialog;
    /**
     * Prompt dialog reused for the start, cancel and failure steps of the AI upload. Its text,
     * retry label and callback are swapped at each step.
     */
    private UploadFailDialog aiUploadDialog;
    /**
     * Video list read from preferences. Entries start as local paths and are replaced one by one
     * by uploaded URLs, so an entry starting with "http" counts as done.
     */
    private LinkedList<String> aiVideoUrls;
    /**
     * Preference key built from the book, unit and lesson ids. Each lesson therefore keeps its own
     * list, and a retried upload resumes from what was saved.
     */
    private String aiVideoCacheKey;
    /**
     * Parsed page request. It supplies the ids for the cache key and for the submit request.
     */
    private AiNewResult aiResult;
    /**
     * Bound to the looper of the thread that constructs the fragment. The AI upload uses it to
     * move steps from uploader callbacks back onto that thread before touching dialogs.
     */
    private Handler mainHandler = new Handler();
    // -1未开始，0完成，1上传中，2取消上传，3失败
    private int aiUploadState = -1;

    /**
     * Reads the launch arguments, resumes shared audio if this page started it, restores the voice
     * record id and applies the screen-on flag. It then creates the share helper and registers for
     * three bus events. onDestroy removes the audio listener and the bus registrations again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebAudioPlayer.getInstance().addListener(this);
        Bundle args = getArguments();
        if (args != null) {
            startUrl = args.getString("load_url");
            isHomework = args.getBoolean("key_webview_homework", false);
            referUrl = args.getString("key_webview_refer", "");
        }

        // Audio is kept going when this page's startUrl is part of the URL that started the shared
        // player view, or when that view asked to keep playing. By operator precedence, the three
        // &&-joined tests form one branch and isKeepPlaying alone forms the other.
        String playUrl = CommonServerPlayView.getSourcePageUrl();
        if (!StringUtils.isEmpty(playUrl) && !StringUtils.isEmpty(startUrl) && playUrl.contains(startUrl)
                || CommonServerPlayView.isKeepPlaying()) {
            String currentPlayS = CommonServerPlayView.getPlayingUrl();
            // The playing URL becomes this page's audio only if it is actually playing now. play()
            // is then called on it again, and the title is copied from the player view.
            if (WebAudioPlayer.getInstance().isPlaying(currentPlayS)) {
                currentAudioUrl = currentPlayS;
                currentAudioTitle = CommonServerPlayView.getPlayingTitle();
                WebAudioPlayer.getInstance().play(currentPlayS);
            }
            // Clearing the flag here makes a keep-playing request apply to a single page creation.
            CommonServerPlayView.setKeepPlaying(false);
        }
        // Restores the id of a voice recording that was started before the fragment was recreated.
        // Without it, the voice result in onEvent would not match.
        if (savedInstanceState != null) {
            voiceRecordId = savedInstanceState.getString(SAVE_VOICE_ID_KEY, voiceRecordId);
        }

        applyScreenOnSetting();

        // Created here because onActivityResult passes every result to it. It must exist before
        // any activity result can arrive.
        shareHelper = new ShareManager(getActivity());
        shareHelper.setShareResultListener(this);

        // 5001: take-image/voice upload result, 1309: video play state, 110001: child added
        EventBus.register(5001, this);
        EventBus.register(1309, this);
        EventBus.register(110001, this);

        // Computed from the base class's loadUrl field.
        isParentSource = isParentSourceUrl(loadUrl);
    }

    /**
     * Reads "webview_screen_on" from initParams and applies it to the activity window. A missing
     * key means false, an empty initParams leaves the screen setting untouched, and malformed JSON
     * is only logged.
     */
    public void applyScreenOnSetting() {
        if (!StringUtils.isEmpty(initParams)) {
            try {
                JSONObject initPar = new JSONObject(initParams);
                boolean screenOn = initPar.optBoolean("webview_screen_on", false);
                ScreenOnHelper.setKeepScreenOn(getActivity(), screenOn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Saves voiceRecordId only when it is set. Otherwise restoring keeps the empty default.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!StringUtils.isEmpty(voiceRecordId)) {
            outState.putString(SAVE_VOICE_ID_KEY, voiceRecordId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Page file input, array form. The callback is held until a result or a cancel answers it. A
     * second request that arrives while one is pending is ignored.
     */
    @Override
    public void onOpenFileChooser(FileCallback<Uri[]> cb) {
        if (filePathsCallback == null) {
            filePathsCallback = cb;
            showMediaChooser();
        }
    }

    /**
     * Single-file form. The same pending rule applies, using filePathCallback.
     */
    @Override
    public void onOpenFileChooser(FileCallback<Uri> valueCallback, String acceptType) {
        if (filePathCallback == null) {
            filePathCallback = valueCallback;
            showMediaChooser();
        }
    }

    /**
     * Offers camera, gallery or video. It returns early if storage is not mounted or the activity
     * is gone or finishing. Picking an item launches that source; cancelling the list answers the
     * page with no file through cancelFileChooser.
     */
    protected final void showMediaChooser() {
        if (!isSdCardMounted() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        String[] items = new String[] { "拍照", "上传图片", "视频" };

        AlertDialog chooserDialog = new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Positions match the items array: 0 camera, 1 gallery, 2 video.
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openImageChooser();
                        break;
                    case 2:
                        openVideoPicker();
                        break;
                    default:
                        break;
                }
                // For the two image choices, prepares a temp directory on external storage and a
                // compress.jpg path inside it. mkdirs runs before the file name is appended, so
                // only the directory is created.
                if (which != 2) {
                    tempImagePath = Environment.getExternalStorageDirectory().getPath() + "/acmeapp/temp";
                    new File(tempImagePath).mkdirs();
                    tempImagePath += File.separator + "compress.jpg";
                }
            }
        }).create();

        // Without this, backing out of the list would leave the page's file input waiting for an
        // answer.
        chooserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelFileChooser();
            }
        });

        chooserDialog.show();
    }

    /**
     * Wraps a GET_CONTENT request for openable video in a system chooser. The request code decides
     * which onActivityResult branch handles the pick: REQUEST_PICK_VIDEO answers the file input,
     * and REQUEST_SELECT_VIDEO serves takeVideo.
     */
    private void startVideoChooser(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        startActivityForResult(chooserIntent, requestCode);
    }

    private void openVideoPicker() {
        startVideoChooser(CommonAbstractBaseWebViewFragment.REQUEST_PICK_VIDEO);
    }

    /**
     * Takes the photo at once when PermissionUtils reports the camera permission as held.
     * Otherwise the photo waits for onRequestPermissionsResult with request code 911.
     */
    private void openCamera() {
        String[] permission = { "android.permission.CAMERA" };
        if (PermissionUtils.checkPermissions(this, permission, 911)) {
            MediaPickerHelper.getInstance().takePhoto(this);
        }
    }

    /**
     * Handles only request code 911. A result of 0, which is PERMISSION_GRANTED, for the camera
     * starts the photo; anything else shows the camera-limits toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 911) {
            if (requestCode == 911
                    && StringUtils.equals(permissions[0], "android.permission.CAMERA")
                    && grantResults[0] == 0) {
                MediaPickerHelper.getInstance().takePhoto(this);
            } else {
                ToastUtils.makeText(getString(R.string.parent_common_camra_limits_info)).show();
            }
        }

    }

    private void openImageChooser() {
        MediaPickerHelper.getInstance().pickPhoto(this);
    }

    /**
     * The page asks for a video. Type RECORD opens the recorder with maxTime as its limit, SELECT
     * opens the system chooser, and any other type does nothing. Results return to the page
     * through sendVideoCallback from onActivityResult.
     */
    @Override
    public void takeVideo(final String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity().isFinishing() || StringUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject record = new JSONObject(json);
                        String type = record.optString("type");
                        String module = record.optString("module");
                        // optInt gives 0 when maxTime is missing. Any selected video longer than 0
                        // ms is then treated as too long in onActivityResult.
                        videoMaxTime = record.optInt("maxTime");
                        if (type.equals("RECORD")) {
                            Intent intent = new Intent(getActivity(), ParentRecordVideoActivityKT.class);
                            intent.putExtra("int_video_total_time", videoMaxTime);
                            startActivityForResult(intent, REQUEST_RECORD_VIDEO);
                        } else if (type.equals("SELECT")) {
                            startVideoChooser(REQUEST_SELECT_VIDEO);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Also shows a toast when storage is not mounted, so callers can simply return on false.
     */
    public boolean isSdCardMounted() {
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!mounted) {
            ToastUtils.makeTextRes(R.string.no_sd_card).show();
        }
        return mounted;
    }

    /**
     * Routes results by request code. On OK, a camera or gallery image goes to crop, and the crop
     * answers the file input. A REQUEST_PICK_VIDEO result answers the file input directly, while
     * takeVideo results are checked and uploaded. On CANCELED, takeVideo requests report status 3
     * and others cancel the file input. Whatever the code, every result is also passed to
     * shareHelper.onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MediaPickerHelper.REQUEST_TAKE_PHOTO) {
                // camera capture finished
                MediaPickerHelper.getInstance().startCrop(
                        this,
                        MediaPickerHelper.getInstance().getTakePhotoPath(), 0);
            } else if (requestCode == MediaPickerHelper.REQUEST_PICK_PHOTO) {
                // image picked from gallery
                if (intent != null) {
                    // The gallery URI is turned into a file path before cropping, because
                    // startCrop takes a path.
                    MediaPickerHelper.getInstance().startCrop(
                            this,
                            StringUtils.getImagePath(getActivity(), intent.getData()),
                            0);
                } else {
                    cancelFileChooser();
                }
            } else if (requestCode == MediaPickerHelper.REQUEST_CROP) {
                // processed image is ready for the web page
                String path = MediaPickerHelper.getInstance().getCropPath();
                // An empty crop path means there is no image, so the page's input is cancelled
                // instead of being answered with a bad URI.
                if (!StringUtils.isEmpty(path)) {
                    Uri uri = Uri.fromFile(new File(path));
                    // Answers whichever callback form is pending. Each callback is cleared after
                    // use, so onOpenFileChooser accepts the next request.
                    if (uri != null && filePathCallback != null) {
                        filePathCallback.onReceiveValue(uri);
                        filePathCallback = null;
                    }
                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(new Uri[]{uri});
                        filePathsCallback = null;
                    }
                } else {
                    cancelFileChooser();
                }

            } else if (requestCode == REQUEST_PICK_VIDEO) {
                // The single-file callback gets the URI or null. The array callback gets a
                // one-element array, or an empty array when no URI came back.
                Uri result = null;
                if (intent != null && Activity.RESULT_OK == resultCode)
                    result = intent.getData();

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                } else if (filePathsCallback != null) {
                    if (result != null) {
                        filePathsCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        filePathsCallback.onReceiveValue(new Uri[]{});
                    }
                    filePathsCallback = null;
                }
            } else if (requestCode == REQUEST_SELECT_VIDEO) {
                // Missing URI, unresolvable path or unreadable duration (-1) each report status 3
                // with the fetch-failed text. Example: with videoMaxTime 30, a 45000 ms clip gives
                // 45000 > 30000, so the page gets status 3 and the too-long toast; a 20000 ms clip
                // is uploaded.
                Uri uri = intent == null ? null : intent.getData();
                if (uri == null) {
                    sendVideoCallback(3, getString(R.string.get_video_fail), "");
                } else {
                    String videoPath = StringUtils.getVideoPath(getActivity(), uri);
                    long time = ReciteDataHelper.getVideoDuration(getActivity(), uri);
                    if (TextUtils.isEmpty(videoPath)) {
                        sendVideoCallback(3, getString(R.string.get_video_fail), "");
                    } else if (time == -1) {
                        sendVideoCallback(3, getString(R.string.get_video_fail), "");
                    } else if (time > videoMaxTime * 1000) {
                        ToastUtils.makeText(getString(R.string.video_time_too_long)).show();
                        sendVideoCallback(3, getString(R.string.video_time_too_long), "");
                    } else {
                        uploadVideo(videoPath);
                    }
                }
            } else if (requestCode == REQUEST_RECORD_VIDEO) {
                // The recorder must return its file path under "record_video_path". A missing
                // intent or an empty path reports status 3 with the record-failed text.
                if (intent == null || TextUtils.isEmpty(intent.getStringExtra("record_video_path"))) {
                    sendVideoCallback(3, getString(R.string.record_video_fail), "");
                } else {
                    uploadVideo(intent.getStringExtra("record_video_path"));
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_RECORD_VIDEO) {
                sendVideoCallback(3, getString(R.string.record_video_cancel), "");
            } else if (requestCode == REQUEST_SELECT_VIDEO) {
                sendVideoCallback(3, getString(R.string.select_video_cancel), "");
            } else {
                cancelFileChooser();
            }
        }
        shareHelper.onActivityResult(requestCode, resultCode, intent);
    }

    /** The page's file chooser gets no file. */
    private void cancelFileChooser() {
        // Answers both callback forms with null and clears them, whichever are pending, so the
        // next onOpenFileChooser call is accepted.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(null);
            filePathsCallback = null;
        }
    }

    /**
     * Measures a file's duration with a MediaPlayer and returns true only when it is strictly
     * below videoMaxTime seconds. An IOException from setDataSource or prepare gives false.
     */
    private boolean isVideoWithinLimit(String value) {
        boolean result = false;
        File videoFile = new File(value);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoFile.getPath());
            mediaPlayer.prepare();
            long time = mediaPlayer.getDuration();
            mediaPlayer.reset();
            mediaPlayer.release();
            if (time < videoMaxTime * 1000) {
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows a non-cancelable loading dialog and uploads through the shared AliyunUploader. The
     * video id is the MD5 of the path, so the same path maps to the same id. Success deletes the
     * local file and sends status 2 with the URL; an error sends status 3 with the uploader's
     * message and a null URL.
     */
    private void uploadVideo(final String path) {
        loadingDialog = DialogFactory.createLoadingDialog(getActivity(), getString(R.string.video_uploading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        AliyunUploader.getInstance().setVideoId(NativeUtil.md5(path));
        AliyunUploader.getInstance().setFilePath(path);
        // The uploader is a singleton, so this listener replaces any listener an earlier upload
        // set, including the AI video upload's.
        AliyunUploader.getInstance().setUploadListener(new AliyunUploader.UploadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String id, String url) {
                Logger.error("CommonAbstractBaseWebViewFragment", "ali video url=>" + url);
                ReciteDataHelper.deleteFile(path);
                loadingDialog.dismiss();
                sendVideoCallback(2, getString(R.string.video_upload_success), url);
            }

            @Override
            public void onError(int code, String msg) {
                sendVideoCallback(3, msg, null);
                loadingDialog.dismiss();
            }
        });
        AliyunUploader.getInstance().startUpload("homework");
    }

    /**
     * Serialises status, message and URL with the shared Gson and sends the same JSON twice: as a
     * takeVideoCallBack event through dispatchEvent, and through the direct takeVideoCallBack
     * function. In this class, status 2 means success and 3 means failure or cancel.
     */
    private void sendVideoCallback(int status, String msg, String url) {
        UpLoadVideoCallBckJS item = new UpLoadVideoCallBckJS(status, msg, url);
        Gson gson = JsonUtils.getGson();
        String callback = gson.toJson(item);
        CustomEvent event = JsCallBackEventConstant.createEvent("takeVideoCallBack", new Object[]{callback});
        callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
        callJsFunction(JsCallbackNames.takeVideoCallBack, new String[]{callback});
    }

    /**
     * Shares the JSON's content and url through a new ShareManager rather than showing a dialog.
     * Empty input does nothing, and any parse or share exception is swallowed.
     */
    @Override
    public void alertDialog(final String json) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String type = jsonObject.optString("type");
                    String content = jsonObject.optString("content");
                    String url = jsonObject.optString("url");

                    ShareManager shareManager = new ShareManager(getActivity());
                    shareManager.share("", content, "", url, null, null, "");
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Ignores its JSON and sends the user to login on the UI thread.
     */
    @Override
    public void redirectLogin(String json) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogoutHelper.redirectToLogin(getActivity());
            }
        });
    }

    /**
     * Delegates to CommonWebViewFragment.openSecondWebView, but only while the activity is alive.
     */
    @Override
    public void openSecondWebview(String json) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            CommonWebViewFragment.openSecondWebView(getActivity(), json);
        }
    }

    @Override
    public void goHome(String url) {
        homeParam = url;
    }

    /**
     * Releases the AudioPlayer entry for currentAudioUrl. Web audio that is still playing is
     * paused and passed to ParentNavigator.sendAudioCommand with its title, URL, startUrl and
     * command value 1; otherwise it is stopped. The listener, the JS callback registry and the
     * three bus registrations from onCreate are all cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().release(currentAudioUrl);
        if (WebAudioPlayer.getInstance().isPlaying(currentAudioUrl)) {
            WebAudioPlayer.getInstance().pause(currentAudioUrl);
            WebAudioPlayer.getInstance().removeListener(this);
            ParentNavigator.sendAudioCommand(getActivity(), currentAudioTitle, currentAudioUrl, startUrl, 1);
        } else {
            WebAudioPlayer.getInstance().stop(currentAudioUrl);
            WebAudioPlayer.getInstance().removeListener(this);
        }
        jsCallbackRegistry.clear();

        CommonServerPlayView.setKeepPlaying(false);

        EventBus.unregister(5001, this);
        EventBus.unregister(1309, this);
        EventBus.unregister(110001, this);
    }

    /**
     * Dismisses any visible loading dialog, so it does not stay on screen while the page is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Tells the page it is shown again, but only when the base class marks the fragment as visible
     * to the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            callJsFunction(JsCallbackNames.pageResumeShow, new String[]{""});
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A 5001 event can carry a voice or a picture result. A voice result is used only when its id
     * matches the pending voiceRecordId. Picture results are used regardless and are tagged with
     * the id their event carries.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        if (event == null) {
            return;
        }

        switch (event.type) {
            case 5001:
                if (event.data instanceof TakeImageEvent) {
                    TakeImageEvent takeImageEvent = (TakeImageEvent) event.data;
                    if (StringUtils.equals(takeImageEvent.getType(), TakeImageEvent.VOICE_TYPE)
                            && StringUtils.equals(voiceRecordId, takeImageEvent.getId())) {
                        uploadVoiceFiles(takeImageEvent.getContent(), takeImageEvent.getDuration());
                    }
                    if (StringUtils.equals(takeImageEvent.getType(), TakeImageEvent.PICTURE_TYPE)) {
                        uploadPictureFiles(takeImageEvent.getContent(), takeImageEvent.getId());
                    }
                }
                break;
            case 110001:
                notifyAddChildSuccess();
                break;
            case 1309:
                if (event.data != null && event.data instanceof VedioPlayState) {
                    sendVideoPlayState((VedioPlayState) event.data);
                }
                break;
        }
    }

    /**
     * Fires addChildSuccessCallback with empty arguments through callJsCallback.
     */
    private void notifyAddChildSuccess() {
        callJsCallback("addChildSuccessCallback", "", JsCallbackNames.addChildSuccessCallback, "");
    }

    /**
     * Turns the recorder's upload result into the page's voice callback. Empty content still
     * answers the page, with voiceRecordId and an empty list, so the page is not left waiting.
     * Otherwise each uploaded file under the voice key becomes one entry with the same duration,
     * and bus event 5000 follows. A missing file map or voice list sends nothing.
     */
    private void uploadVoiceFiles(String content, long time) {
        if (StringUtils.isEmpty(content)) {
            PrimaryCallBackJSVoiceItem errorItem = new PrimaryCallBackJSVoiceItem(voiceRecordId,
                    new ArrayList<PrimaryJSVoice>());
            Gson gson = JsonUtils.getGson();
            String callback = gson.toJson(errorItem);
            callVoiceUploadCallback(callback);
            return;
        }
        HomeworkUploadInfo info = JsonUtils.getGson().fromJson(content, HomeworkUploadInfo.class);
        Map<String, List<String>> files = info.getFiles();
        if (files != null) {
            List<String> list = files.get(TakeImageEvent.VOICE_TYPE);
            if (list != null) {
                List<PrimaryJSVoice> urls = new ArrayList<PrimaryJSVoice>();
                for (String item : list) {
                    // 成功的语音
                    PrimaryJSVoice successItem = new PrimaryJSVoice("", item, time);
                    urls.add(successItem);
                }
                PrimaryCallBackJSVoiceItem item = new PrimaryCallBackJSVoiceItem(voiceRecordId, urls);
                Gson gson = JsonUtils.getGson();
                String callback = gson.toJson(item);
                callVoiceUploadCallback(callback);
                EventBus.post(new EventBus.Event(5000));
            }
        }
    }

    /**
     * Same shape as the voice path, for pictures. Each URL is used as both the second and third
     * PrimaryJSPicture value, the result is tagged with the event's photo id, and bus event 5000
     * follows. A missing file map or picture list sends nothing.
     */
    private void uploadPictureFiles(String content, String jsPhotoId) {
        HomeworkUploadInfo info = JsonUtils.getGson().fromJson(content, HomeworkUploadInfo.class);
        Map<String, List<String>> files = info.getFiles();
        if (files != null) {
            List<String> list = files.get(TakeImageEvent.PICTURE_TYPE);
            if (list != null) {
                List<PrimaryJSPicture> urls = new ArrayList<PrimaryJSPicture>();
                for (String item : list) {
                    PrimaryJSPicture successItem = new PrimaryJSPicture("", item, item);
                    urls.add(successItem);
                }
                PrimaryCallBackJSItem item = new PrimaryCallBackJSItem(jsPhotoId, urls);
                Gson gson = JsonUtils.getGson();
                String callback = gson.toJson(item);
                uploadPhotoCallback(callback);
                EventBus.post(new EventBus.Event(5000));
            }
        }
    }

    /**
     * Sends the uploadVoiceCallback event through dispatchEvent, then calls the direct
     * uploadVoiceCallback function. Exceptions are only logged, so they do not reach the bus
     * listener that called this.
     */
    protected void callVoiceUploadCallback(String content) {
        try {
            CustomEvent event = JsCallBackEventConstant.createEvent("uploadVoiceCallback", new Object[]{content});
            callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
            callJsFunction(JsCallbackNames.uploadVoiceCallback, new String[]{content});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * General form of the two-way delivery. name becomes the event with eventrArgs as its single
     * argument, and nativeCallbackParam goes to the named function. In debug builds, a toast shows
     * both names to help trace which callback fired.
     */
    protected void callJsCallback(String name, String eventrArgs, NativeCallJsFunctionName nativeCallbackName, String nativeCallbackParam) {
        try {
            CustomEvent event = JsCallBackEventConstant.createEvent(name, new Object[]{eventrArgs});
            callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
            callJsFunction(nativeCallbackName, new String[]{nativeCallbackParam});
            if (AppConfig.isDebug()) {
                ToastUtils.makeText("js 回调方法:trigger:" + name + ",normal:" + nativeCallbackName).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends photo results both ways under the uploadPhotoCallback name.
     */
    protected void uploadPhotoCallback(String content) {
        try {
            CustomEvent event = JsCallBackEventConstant.createEvent("uploadPhotoCallback", new Object[]{content});
            callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
            callJsFunction(JsCallbackNames.uploadPhotoCallback, new String[]{content});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnlineService(String json) {

    }

    @Override
    public void showTakePhotoBtn(String json) {

    }

    @Override
    public void uploadSubjectPhoto(String json) {
    }

    /**
     * Opens the homework photo screen when the page's params say show. It passes the upload
     * endpoint path, the maximum image count and the photo id; when show is false, nothing opens.
     */
    @Override
    public void showTakePhoto(final String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TakeImageParams takeImageParamsResults = JsonUtils.getGson().fromJson(json, TakeImageParams.class);
                    if (takeImageParamsResults.isShow()) {
                        try {
                            Intent intent = new Intent(getActivity(), HomeWorkTakeImageActivity.class);
                            intent.putExtra("upload_request_url", "v1/user/file/upload.vpage");
                            intent.putExtra("image_max_count", takeImageParamsResults.getMaxCount());
                            intent.putExtra("photo_id", takeImageParamsResults.getPhotoId());
                            startActivity(intent);

                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the request id in voiceRecordId before opening the recorder, so onEvent can match the
     * later voice result against it. The size limits and the activity value are passed through as
     * extras.
     */
    @Override
    public void showVoicePanel(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ParentFromJSVoiceItem fromJSVoice = JsonUtils.getGson().fromJson(json,
                            ParentFromJSVoiceItem.class);
                    voiceRecordId = fromJSVoice.getId();
                    Intent intent = new Intent(getActivity(), HomeworkRecordingActivity.class);
                    intent.putExtra("audio_size_max", fromJSVoice.getMaxSize());
                    intent.putExtra("audio_size_min", fromJSVoice.getMinSize());
                    intent.putExtra("record_id", fromJSVoice.getId());
                    intent.putExtra("audio_activity", fromJSVoice.getActivity());
                    getActivity().startActivity(intent);
                }

            });
        }
    }

    @Override
    public void externalConfig(String json) {

    }

    @Override
    public void shareHomework(String json) {

    }

    @Override
    public void sendHintMessage(String json) {

    }

    /**
     * Runs handleCommonJs on the UI thread, but only while the fragment is attached.
     */
    @Override
    public void commonJs(final String args) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCommonJs(args);
                }
            });
        }
    }

    /**
     * Dispatches on the JSON's type, where params is itself a nested JSON string. Empty input or
     * an empty type does nothing, unknown types are ignored, and JSON errors are logged. Example:
     * {"type":"COPY_CONTENT","content":"a","params":"{\"content\":\"b\"}"} copies "b", because a
     * non-empty params content overrides the top-level one.
     */
    public void handleCommonJs(String commonJson) {
        boolean isEmpty = StringUtils.isEmpty(commonJson);
        try {
            if (!isEmpty) {
                JSONObject jsonObject = new JSONObject(commonJson);
                String type = jsonObject.optString("type");
                String params = jsonObject.optString("params");

                if (StringUtils.isEmpty(type)) {
                    return;
                } else if (type.equals("OPEN_STUDENT_APP_MAIN")) {
                    // The last argument picks the student app screen: 0 for the main type, 1 for
                    // the record type.
                    StudentAppNavigator.openStudentApp(getActivity(), false, 0);
                } else if (type.equals("OPEN_STUDENT_APP_RECORD")) {
                    StudentAppNavigator.openStudentApp(getActivity(), false, 1);
                } else if (type.equals("COPY_CONTENT")) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    String content = jsonObject.optString("content");
                    if (!StringUtils.isEmpty(params)) {
                        JSONObject jsonParams = new JSONObject(params);
                        String url = jsonParams.optString("content");
                        if (!StringUtils.isEmpty(url)) {
                            content = url;
                        }
                    }
                    ClipData mClipData = ClipData.newPlainText("text", content);
                    cm.setPrimaryClip(mClipData);
                } else if (type.equals("DOWNLOAD_IMAGE")) {
                    if (!StringUtils.isEmpty(params)) {
                        JSONObject jsonParams = new JSONObject(params);
                        String url = jsonParams.optString("url");
                        ImageDownloadHelper.downloadImage(getActivity(), url);
                    }
                } else if (type.equals("DOWNLOAD_VIDEO")) {
                    if (!StringUtils.isEmpty(params)) {
                        JSONObject jsonParams = new JSONObject(params);
                        String url = jsonParams.optString("url");
                        ImageDownloadHelper.downloadVideo(getActivity(), url);
                    }
                } else if (type.equals("REFRESH_USER_INFO")) {
                    refreshUserInfo();
                } else if (type.equals("REGISTER_C_STUDENT_FINISH")) {
                    // Finishes this activity first, then returns to the add-child flow and
                    // refreshes the user info.
                    getActivity().finish();
                    ParentAddChildActivityManager.INSTANCE.backAddChildActivity(getActivity());
                    refreshUserInfo();
                } else if (type.equals("GET_WECHAT_INFO")) {
                    fetchWeChatInfo();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a callback on the third-party login manager, then starts the WeChat flow. When the
     * callback fires, the manager's open id and union id are sent to the page as
     * getWeChatInfoCallback, both ways, whatever platform or code the callback carries.
     */
    public void fetchWeChatInfo() {
        ParentCommonThirdLoginManager.Companion.getInstance().setCallBackListener(new ParentCommonThirdLoginManager.OnLoginThreeLoginCallBackListener() {
            @Override
            public void onThreeLoginCallback(SHARE_MEDIA thirdPlatform, int code, Map<String, String> data) {
                try {
                    JSONObject object = new JSONObject();
                    String openId = ParentCommonThirdLoginManager.Companion.getInstance().getOpen_id();
                    String unionId = ParentCommonThirdLoginManager.Companion.getInstance().getUnionId();
                    object.put("openid", openId);
                    object.put("unionid", unionId);

                    CustomEvent event = JsCallBackEventConstant.createEvent("getWeChatInfoCallback", new Object[]{object.toString()});
                    callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
                    callJsFunction(JsCallbackNames.getWeChatInfoCallback, new String[]{object.toString()});

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        ParentCommonThirdLoginManager.Companion.getInstance().initWeixin(getActivity());

    }

    /**
     * Requests the user profile again and posts bus event 5016 on success. Failures are silent.
     */
    public void refreshUserInfo() {
        UserInfoManager.getInstance().requestMyInfo(getActivity(), new UserInfoManager.AccountCallback() {
            @Override
            public void onSuccess(MyInfoItem item) {
                EventBus.post(new EventBus.Event(5016));
            }

            @Override
            public void onFailed(int error, String msg) {

            }
        });
    }

    /**
     * Closes this page. With at most one entry on the fragment back stack, the whole activity
     * finishes; otherwise only the top entry is popped, synchronously.
     */
    @Override
    public void disMissView() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getFragmentManager() != null) {
                        if (getFragmentManager().getBackStackEntryCount() <= 1) {
                            getActivity().finish();
                        } else {
                            getFragmentManager().popBackStackImmediate();
                        }
                    }
                }
            });
        }
    }

    /**
     * Marks that the page has read its init params, then returns the base value.
     */
    @Override
    public String getInitParams() {
        paramsInitialized = true;
        return super.getInitParams();
    }

    @Override
    public void shareMethod(final String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleShareData(json);
                }
            });
        }
    }

    /**
     * Created in onCreate. The share paths use it, and onActivityResult forwards every result to
     * it.
     */
    protected ShareManager shareHelper;

    /**
     * Reports an SDK share result as a non-back share callback. The success flag is passed as
     * trackFlag, so only successful shares are logged to statistics.
     */
    @Override
    public void onShareResult(boolean success, boolean cancel, String callback, int channel) {
        sendShareCallback(false, success, shareResultJson(success, cancel, channel), channel);
    }

    /**
     * Builds the JSON with success, cancel and channel that the page receives after a share.
     */
    private static String shareResultJson(boolean success, boolean cancel, int channel) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("cancel", cancel);
            result.put("channel", channel);
        } catch (JSONException e) {
        }
        return result.toString();
    }

    /**
     * Parses one share message. It stores the text fields for later statistics and copies channels
     * into shareChannels, then acts on type. SHARE opens the share panel with channels and
     * extraChannels; the two button types set nativeButtonVisible and pass the type to
     * onPageUrlChanged. The share fields are updated even when type is empty or unknown.
     */
    private void handleShareData(String json) {
        if (getActivity() == null || StringUtils.isEmpty(json)) {
            return;
        }
        int channel = 0;

        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");
            channel = jsonObject.optInt("channel");
            String content = jsonObject.optString("content");
            String title = jsonObject.optString("title");
            String url = jsonObject.optString("url");
            String newsId = jsonObject.optString("newsId");
            // The module is read from the key spelled "moudle".
            String module = jsonObject.optString("moudle");
            String trackId = jsonObject.optString("trackId");
            String shareImage = jsonObject.optString("shareImage");
            shareContent = content;
            shareUrl = url;
            shareTitle = title;
            shareNewsId = newsId;
            shareModule = module;
            shareTrackId = trackId;
            List<Integer> extraChannels = new ArrayList<Integer>();

            JSONArray extraChannelsArray = jsonObject.optJSONArray("extraChannels");
            if (extraChannelsArray != null && extraChannelsArray.length() != 0) {
                for (int j = 0; j < extraChannelsArray.length(); j++) {
                    extraChannels.add(extraChannelsArray.getInt(j));
                }
            }

            // A local list with the same name as the channels field. Only its copy in
            // shareChannels outlives this call.
            List<Integer> channels = new ArrayList<Integer>();
            JSONArray channelArray = jsonObject.optJSONArray("channels");
            if (channelArray != null && channelArray.length() != 0) {
                for (int i = 0; i < channelArray.length(); i++) {
                    channels.add(channelArray.getInt(i));
                }
            }
            shareChannels.clear();
            shareChannels.addAll(channels);

            if (StringUtils.isEmpty(type)) {
                return;
            } else if (type.equals("SHARE")) {
                shareHelper.share(title, content, shareImage, url, channels, extraChannels, "");
            } else if (type.equals("SHOW_NATIVE_BUTTON")) {
                // For SHOW, the flag is set before onPageUrlChanged so the override sees true. For
                // HIDDEN, onPageUrlChanged runs while the flag is still true, and the flag is
                // cleared afterwards.
                nativeButtonVisible = true;
                onPageUrlChanged(type);
            } else if (type.equals("HIDDEN_NATIVE_BUTTON")) {
                onPageUrlChanged(type);
                nativeButtonVisible = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Has two shapes. With backFlag false, it sends the JSON as shareMethodCallBack and logs a
     * statistics event only when trackFlag is set. With backFlag true, it sends
     * shareMethodClickCallBack with an action derived from the channel and always logs. Both
     * shapes use the channel name from ShareManager.
     */
    public void sendShareCallback(boolean backFlag, boolean trackFlag, String json, int channel) {
        String channelName = ShareManager.getChannelName(channel);
        if (!backFlag) {
            if (trackFlag) {
                StatisticsLogger.logEvent("m_BjbyYc5c", "o_GEVfDTCQ", new String[] { shareModule, channelName, shareTitle, shareUrl });
            }
            try {
                CustomEvent event = JsCallBackEventConstant.createEvent("shareMethodCallBack", new Object[]{json});
                callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
                callJsFunction(JsCallbackNames.shareMethodCallBack, new String[]{json});
            } catch (Exception err) {
                err.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                // Channels 6, 8 and 9 become the actions favorite, help and cancelSubscibe; any
                // other channel is sent as its number. Example: channel 8 gives {"action":"help"},
                // and channel 3 gives {"action":3}.
                if (channel == 6) {
                    jsonObject.put("action", "favorite");
                } else if (channel == 8) {
                    jsonObject.put("action", "help");
                } else if (channel == 9) {
                    jsonObject.put("action", "cancelSubscibe");
                } else {
                    jsonObject.put("action", channel);
                }
                CustomEvent event = JsCallBackEventConstant.createEvent("shareMethodClickCallBack",
                        new Object[]{jsonObject.toString()});
                callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
                callJsFunction(JsCallbackNames.shareMethodClickCallBack, new String[]{jsonObject.toString()});
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsLogger.logEvent("m_BjbyYc5c", "o_63frVZBF", new String[] { shareModule, channelName, shareTitle, shareTrackId });
        }
    }

    @Override
    public void chatGroupMethod(String json) {

    }

    @Override
    public void commentMethod(String json) {

    }

    @Override
    public void innerJump(final String json) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleAppJump(json, getActivity());
            }
        });

    }

    /**
     * Routes a page jump by the JSON's name to a native screen, reading params as nested JSON in
     * each branch. Any exception is swallowed by the outer catch, including the one from an empty
     * params in the ai_* branches, so a bad message simply does nothing.
     */
    public void handleAppJump(String commonJson, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(commonJson);
            String loginSourceValue = jsonObject.optString("loginSource");
            String type = jsonObject.optString("name");
            String fenceModule = jsonObject.optString("func_model");
            String detailType = jsonObject.optString("func_model_detail_type");
            String params = jsonObject.optString("params");
            if (StringUtils.equals(type, "add_child")) {
                ParentNavigator.checkChildAndNavigate(context, "", detailType);
            } else if (StringUtils.equals(type, "go_login")) {
                String loginSource = loginSourceValue;
                // Login defaults: an empty detail type becomes "H5", and an empty loginSource
                // becomes "5".
                String source = StringUtils.isEmpty(detailType) ? "H5" : detailType;
                if (StringUtils.isEmpty(loginSource)) {
                    loginSource = "5";
                }
                ParentNavigator.openLoginChooseWithHint(context, "", source, loginSource);
            } else if (StringUtils.equals(type, "native_recorder")) {
                Intent intent = new Intent(context, HomeworkRecordingActivity.class);
                context.startActivity(intent);
            } else if (StringUtils.equals(type, "dubbing")) {
                // For dubbing, a params type of dubbing_history_info or dubbing_album starts with
                // those params. No type, or no params at all, starts the default entry, and any
                // other type does nothing.
                if (!StringUtils.isEmpty(params)) {
                    JSONObject jsonParams = new JSONObject(params);
                    String sid = jsonParams.optString("sid");
                    String dubbingId = jsonParams.optString("dubbing_id");
                    String albumId = jsonParams.optString("album_id");
                    String refer = jsonParams.optString("type");
                    if (!StringUtils.isEmpty(refer)) {
                        if (StringUtils.equals(refer, "dubbing_history_info")) {
                            DubbingHelper.getInstance().startDubbingWithParams(context, params, refer);
                        } else if (StringUtils.equals(refer, "dubbing_album")) {
                            DubbingHelper.getInstance().startDubbingWithParams(context, params, refer);
                        }
                    } else {
                        DubbingHelper.getInstance().startDubbing(context, "活动页");
                    }
                } else {
                    DubbingHelper.getInstance().startDubbing(context, "活动页");
                }
            } else if (StringUtils.equals(type, "dubbing_homework")) {
                // Here params is required, and a parse error is logged locally. The JSON values go
                // to startDubbingLesson in this exact order, with an empty string in the seventh
                // position.
                try {
                    JSONObject jsonParams = new JSONObject(params);
                    String dubbingId = jsonParams.optString("homeworkId");
                    String duplicateSubmit = jsonParams.optString("configType");
                    String viewResultType = jsonParams.optString("learningType");
                    String jumpCode = jsonParams.optString("resultCallbackUrl");
                    String viewResultUrl = jsonParams.optString("resultCallbackParams");
                    String fromPage = jsonParams.optString("sid");

                    DubbingHelper.getInstance().startDubbingLesson(getContext(), dubbingId, duplicateSubmit, viewResultType, jumpCode, viewResultUrl, "", fromPage);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (StringUtils.equals(type, "17xue_im")) {
                // no native handling for this name
            } else if (StringUtils.equals(type, "search_news")) {
                startActivity(new Intent(getActivity(), ParentSearchKeyActivity.class));
            } else if (StringUtils.equals(type, "homeworkDynamic")) {
                try {
                    JSONObject jsonParams = new JSONObject(params);
                    String studentId = jsonParams.optString("sid");
                    String studentName = jsonParams.optString("studentName");
                    String groupId = jsonParams.optString("groupId");
                    ParentNavigator.openHwThreeActivity(getActivity(), studentId, studentName, "h5");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (StringUtils.equals(type, "ai_task")) {
                JSONObject jsonParams = new JSONObject(params);
                String lessonId = jsonParams.optString("lesson_id");
                String lessonName = jsonParams.optString("role_name");
                String bookId = jsonParams.optString("book_id");
                String unitId = jsonParams.optString("unit_id");
                AiNavigator.openAiTask(getActivity(), lessonId, lessonName, bookId, unitId);
            } else if (StringUtils.equals(type, "ai_study")) {
                JSONObject jsonParams = new JSONObject(params);
                String unitId = jsonParams.optString("unit_id");
                String bookId = jsonParams.optString("book_id");
                AiNavigator.openAiStudy(getActivity(), unitId, bookId);
            } else if (StringUtils.equals(type, "picture_ident")) {
                if (!StringUtils.isEmpty(params)) {
                    JSONObject jsonParams = new JSONObject(params);
                    String reason = jsonParams.optString("type");
                    if (StringUtils.equals(reason, "picture_main")) {
                        PicRouter.getInstance().openPicActivity(getContext());
                    } else if (StringUtils.equals(reason, "picture_again")) {
                        PicRouter.getInstance().openPicAgain(getContext());
                    }
                }
            } else if (StringUtils.equals(type, "ai_lesson_list")) {
                JSONObject jsonParams = new JSONObject(params);
                String unitId = jsonParams.optString("unit_id");
                String bookId = jsonParams.optString("book_id");
                AiNavigator.openAiLessonList(getActivity(), unitId, bookId);
            } else if (StringUtils.equals(type, "ai_result")) {
                JSONObject jsonParams = new JSONObject(params);
                String reason = jsonParams.optString("lesson_type");
                AiNavigator.openAiResult(getActivity(), reason);
            } else if (StringUtils.equals(type, "friesenglish")) {
                AiNavigator.openFriesEnglish(getActivity(), "H5");
            } else if (StringUtils.equals(type, "book_listen") || StringUtils.equals(type, "point_read") || StringUtils.equals(type, "text_read")) {
                ReadingLauncher.launch(context, type, params, new ReadingLauncher.LoadingListener() {
                    @Override
                    public void onLoadStart() {
                        loadingDialog = DialogFactory.createLoadingDialog(getActivity(), getResources().getString(R.string.submit_loading_info_text));
                        loadingDialog.show();
                    }

                    @Override
                    public void onLoadFinish() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadError() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String getAppIsLogin() {
        return getLoginStatusJson();
    }

    /**
     * Returns one of three types: not logged in, logged in without a child, or logged in with a
     * child.
     */
    public static String getLoginStatusJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (MyApplication.getInstance().isLogin()) {
                if (UserInfoManager.getInstance().hasChild()) {
                    jsonObject.put("type", "type_login_and_has_child");
                } else {
                    jsonObject.put("type", "type_login_and_no_child");
                }
            } else {
                jsonObject.put("type", "type_no_login");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void jumpMainTab(final String commonJson) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openMainTab(getActivity(), commonJson);
            }
        });
    }

    /**
     * Opens MainActivity with the fragment class for tab_index 0 to 4. An index outside that range
     * still starts MainActivity, just without the extra, and an empty index does nothing.
     */
    public static void openMainTab(Context context, String commonJson) {
        boolean isEmpty = StringUtils.isEmpty(commonJson);
        try {
            if (!isEmpty) {
                JSONObject jsonObject = new JSONObject(commonJson);
                String tabIndex = jsonObject.optString("tab_index");
                if (StringUtils.isEmpty(tabIndex)) {
                    return;
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    if (StringUtils.equals(tabIndex, "0")) {
                        intent.putExtra("fragment_open_type", ParentFragment.class);
                    } else if (StringUtils.equals(tabIndex, "1")) {
                        intent.putExtra("fragment_open_type", ParentLiveFragment.class);
                    } else if (StringUtils.equals(tabIndex, "2")) {
                        intent.putExtra("fragment_open_type", StudyProgressFragment.class);
                    } else if (StringUtils.equals(tabIndex, "3")) {
                        intent.putExtra("fragment_open_type", ParentStudySelfFragment.class);
                    } else if (StringUtils.equals(tabIndex, "4")) {
                        intent.putExtra("fragment_open_type", UserFragment.class);
                    }
                    context.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectSchool() {

    }

    @Override
    public void selectDataWidget(String json) {

    }

    @Override
    public String newsCountMethod(String json) {
        return null;
    }

    /**
     * Forwards the page's JSON unchanged to the phone check screen.
     */
    @Override
    public void registerChannelCStudentInfo(String json) {
        Intent intent = new Intent(getActivity(), ParentChildCheckPhoneActivity.class);
        intent.putExtra(ParentChildCheckPhoneActivity.REGISTER_JSON_KEY, json);
        startActivity(intent);
    }

    @Override
    public void showTimerPicker(String json) {

    }

    @Override
    public void getNativeAD(String json) {

    }

    @Override
    public void clickNativeAD(String json) {

    }

    @Override
    public void webDidLoad(String json) {

    }

    /**
     * Needs both studentId and studentName, and returns quietly otherwise. On success, the user
     * manager switches the child and bus event 1018 is posted.
     */
    @Override
    public void switchChild(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            String studentId = object.optString("studentId");
            String studentName = object.optString("studentName");
            if (StringUtils.isEmpty(studentId) || StringUtils.isEmpty(studentName)) {
                return;
            }
            UserInfoManager.getInstance().switchChild(studentId, studentName);
            EventBus.post(new EventBus.Event(1018));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when not logged in or when there are no children. It returns "{}" when logged in
     * with children but no current student. The student id is sent as a string.
     */
    @Override
    public String getCurrentChild() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (MyApplication.getInstance().isLogin() && UserInfoManager.getInstance().hasChild()) {
                Student student = UserInfoManager.getInstance().getCurrentStudent();
                if (student != null) {
                    jsonObject.put("studentId", student.getStudent_id() + "");
                    jsonObject.put("studentName", student.getReal_name());
                    jsonObject.put("studentAvatar", student.getImg_url());
                }
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts location with this fragment as the listener. The answer comes back through
     * onLocationResult or onLocationError.
     */
    @Override
    public void getLocation() {
        LocationHelper.startLocation(getActivity(), this);
    }

    /**
     * Each picture's URL fills the thumb, origin and display URL alike. An empty list opens
     * nothing, and the page's index sets the start position. Any exception, including bad JSON, is
     * swallowed.
     */
    @Override
    public void showPhotoBrowser(final String json) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PrimaryPreviewPicsFromJS previewPics = JsonUtils.getGson().fromJson(json,
                            PrimaryPreviewPicsFromJS.class);
                    ArrayList<ImageActivity.ImagePagerItem> pics = new ArrayList<ImageActivity.ImagePagerItem>();
                    for (PrimaryPreviewPicsFromJS.PreviewPic previewPic : previewPics.getPics()) {
                        ImageActivity.ImagePagerItem imagePagerItem = new ImageActivity.ImagePagerItem();
                        imagePagerItem.thumbUrl = previewPic.getUrl();
                        imagePagerItem.originUrl = previewPic.getUrl();
                        imagePagerItem.url = previewPic.getUrl();
                        imagePagerItem.title = previewPic.getTitle();
                        imagePagerItem.description = previewPic.getDesc();
                        pics.add(imagePagerItem);
                    }
                    if (pics.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra("key_intent_data", pics);
                    intent.putExtra("smblog.extra.begin_postion", previewPics.getIndex());
                    startActivity(intent);
                } catch (Exception err) {

                }
            }
        });
    }

    /**
     * Homework pages hand the JSON to startPay. Other pages store the order in ParentPayManager
     * for the later status query. Then payType 1 goes to payWithWeChat and 2 to payWithAlipay,
     * each logging a click event first; other pay types only store the order.
     */
    @Override
    public void payOrder(final String commonJson) {
        if (isAdded()) {
            if (isHomework) {
                startPay(commonJson);
            } else {
                if (StringUtils.isEmpty(commonJson)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(commonJson);
                    String orderId = jsonObject.optString("orderId");
                    String orderType = jsonObject.optString("orderType");
                    int payType = jsonObject.optInt("payType");
                    String orderResultUrl = jsonObject.optString("orderResultUrl");

                    ParentPayManager.Companion.getInstance().setOrderInfo(orderId, orderType, orderResultUrl);

                    if (payType == 1) {
                        StatisticsLogger.logEvent("m_42d4ub4O", "pay_click", new String[] { orderId, "WeChat" });
                        payWithWeChat(orderId, orderType);
                    } else if (payType == 2) {
                        StatisticsLogger.logEvent("m_42d4ub4O", "pay_click", new String[] { orderId, "Alipay" });
                        payWithAlipay(orderId, orderType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void payOrder(String json, String exterJson) {
    }

    /**
     * Fetches the order's payment parameters from the server, dismisses the loading dialog, and
     * hands the result, as JSON, to PayOrderDispatcher with type 1. In its callback, isCallback
     * false shows msg as a toast; otherwise the order status is checked with the reported
     * payState.
     */
    private void payWithWeChat(String orderId, String orderType) {
        showWxPayLoading();

        GetWXOrderInfoApiParameter requestParameter = new GetWXOrderInfoApiParameter(orderId, orderType);
        RequestManager.request(requestParameter, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response instanceof GetWXOrderInfoApiResponseData) {
                    GetWXOrderInfoApiResponseData responseData = (GetWXOrderInfoApiResponseData) response;
                    if (responseData == null || responseData.getResult() == null) {
                        return;
                    }
                    PayOrderDispatcher.pay(getActivity(), 1, JsonUtils.getGson().toJson(responseData.getResult()), new PayCallback() {

                        @Override
                        public void onPayResult(boolean isCallback, int state, int payState, String msg) {
                            if (!isCallback) {
                                ToastUtils.makeText(msg).show();
                            } else {
                                checkPayResult(payState);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                String error = ErrorMessages.getErrorMessage(getActivity(), errorCode, errorMsg);
                ToastUtils.makeText(error).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as payWithWeChat with dispatcher type 2. It tests getData() for null but passes
     * getPayInfo() to the dispatcher.
     */
    private void payWithAlipay(String orderId, String orderType) {
        showWxPayLoading();

        AliOrderInfoApiParameter requestParameter = new AliOrderInfoApiParameter(orderId, orderType);
        RequestManager.request(requestParameter, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response instanceof AliOrderInfoApiResponseData) {
                    AliOrderInfoApiResponseData responseData = (AliOrderInfoApiResponseData) response;
                    if (responseData == null || responseData.getData() == null) {
                        return;
                    }

                    PayOrderDispatcher.pay(getActivity(), 2, responseData.getPayInfo(), new PayCallback() {
                        @Override
                        public void onPayResult(boolean isCallback, int state, int payState, String msg) {
                            if (!isCallback) {
                                ToastUtils.makeText(msg).show();
                            } else {
                                checkPayResult(payState);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                String error = ErrorMessages.getErrorMessage(getActivity(), errorCode, errorMsg);
                ToastUtils.makeText(error).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaces loadingDialog with a new dialog. Both payment paths dismiss it in onSuccess and
     * onFailure.
     */
    private void showWxPayLoading() {
        loadingDialog = DialogFactory.createLoadingDialog(getActivity(), getResources().getString(R.string.wx_pay_go_to_wx_pay));
        loadingDialog.show();
    }

    /**
     * Shows a loading dialog, then picks the status query. With no order request URL stored, it
     * queries by order id and type (queryWxPayOrder); otherwise it queries the stored URL
     * (queryPayOrderStatus).
     */
    public void checkPayResult(int payState) {
        if (isAdded()) {
            loadingDialog = DialogFactory.createLoadingDialog(getActivity(), getResources().getString(R.string.submit_loading_info_text));
            loadingDialog.show();
            if (StringUtils.isEmpty(ParentPayManager.Companion.getInstance().getOrderRequestUrl())) {
                queryWxPayOrder(payState);
            } else {
                queryPayOrderStatus(payState);
            }
        }
    }

    /**
     * A paid order with a redirect URL opens that URL and finishes this activity. An unpaid order,
     * or one without a URL, opens PayResultActivity with payState. A failed query also opens the
     * result screen and finishes.
     */
    public void queryWxPayOrder(final int payState) {
        String orderId = ParentPayManager.Companion.getInstance().getOrderId();
        String orderType = ParentPayManager.Companion.getInstance().getOrderType();
        ParentPayManager.Companion.getInstance().requestOldPayResult(orderId, orderType, new ParentPayManager.PayResultCallbackListener() {
            @Override
            public void payCallback(final boolean isSuccess, @Nullable final WXOrderResult resultData, @Nullable String message, @Nullable Integer code) {
                if (isSuccess) {
                    if (resultData == null) {
                        return;
                    }
                    boolean isPay = resultData.getIsPay();
                    String redirectUrl = resultData.getUrl();
                    if (getActivity() == null) {
                        return;
                    }
                    if (!isPay || StringUtils.isEmpty(redirectUrl)) {
                        Intent intent = new Intent(getActivity(), PayResultActivity.class);
                        intent.putExtra("key_pay_result", payState);
                        startActivity(intent);
                    } else {
                        ParentNavigator.openWebViewWithOpenType(getActivity(), redirectUrl, ParentFragment.class);
                        getActivity().finish();
                    }

                } else {
                    Intent intent = new Intent(getActivity(), PayResultActivity.class);
                    intent.putExtra("key_pay_result", payState);
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog first, and returns if the fragment has detached. Only a paid
     * order of type IMMEDIATELY_H5 opens the success URL and finishes. Every other successful
     * answer opens PayResultActivity, and a failed query opens it and finishes.
     */
    public void queryPayOrderStatus(final int payState) {
        String orderId = ParentPayManager.Companion.getInstance().getOrderId();
        String orderUrl = ParentPayManager.Companion.getInstance().getOrderRequestUrl();
        ParentPayManager.Companion.getInstance().requestPayResult(orderUrl, orderId, new ParentPayManager.PayResultCallbackListener() {
            @Override
            public void payCallback(final boolean isSuccess, @Nullable final WXOrderResult resultData, @Nullable String message, @Nullable Integer code) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                if (isSuccess) {
                    if (resultData == null) {
                        return;
                    }
                    boolean isPay = resultData.getIsPay();
                    String successUrl = resultData.getUrl();
                    String type = resultData.getType();
                    if (isPay && !StringUtils.isEmpty(type) && type.equals("IMMEDIATELY_H5")) {
                        ParentNavigator.openWebViewWithOpenType(getActivity(), successUrl, ParentFragment.class);
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), PayResultActivity.class);
                        intent.putExtra("key_pay_result", payState);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), PayResultActivity.class);
                    intent.putExtra("key_pay_result", payState);
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    public void setStar(String json, int wholeStar, int cutStar) {
    }

    /**
     * Stores the value under category_key in LocalStorageManager instance 1, so equal keys in
     * different categories do not collide. Example: category "hw" and key "draft" are stored as
     * "hw_draft". Failure returns error code 30400; a detached fragment returns "".
     */
    @Override
    public String localStorageSet(String json) {
        if (!isAdded()) {
            return "";
        }

        StorageH5Data storageData = JsonUtils.getGson().fromJson(json, StorageH5Data.class);
        boolean setSuccess = false;
        if (storageData != null) {
            String key = storageData.getCategory() + "_" + storageData.getKey();

            setSuccess = LocalStorageManager.getInstance(1).put(key, storageData.getValue());
        }
        String errorCode = "";
        String errorMessage = "";
        if (!setSuccess) {
            errorCode = "30400";
            errorMessage = "保存数据失败";
        }
        return UrlUtils.buildResult("", setSuccess, errorCode, errorMessage, "");
    }

    /**
     * A stored value equal to the string "null" counts as missing: success false, empty data and
     * code 30400. Any other value is returned as success, including the empty value left when the
     * JSON parses to null.
     */
    @Override
    public String localStorageGet(String json) {
        if (!isAdded()) {
            return "";
        }
        String dataVaule = "";
        StorageH5Data storageData = JsonUtils.getGson().fromJson(json, StorageH5Data.class);
        if (storageData != null) {
            String key = storageData.getCategory() + "_" + storageData.getKey();
            dataVaule = LocalStorageManager.getInstance(1).get(key);
        }
        boolean success = true;
        String errorCode = "";
        String errorMessage = "";
        if (StringUtils.equals(dataVaule, "null")) {
            success = false;
            dataVaule = "";
            errorCode = "30400";
            errorMessage = "读取数据失败";
        }
        return UrlUtils.buildResult("", success, errorCode, errorMessage, dataVaule);
    }

    /**
     * Removes the same category_key entry that localStorageSet wrote. If the remove reports false
     * or the JSON parses to null, code 30400 is returned.
     */
    @Override
    public String localStorageRemove(String json) {
        if (!isAdded()) {
            return "";
        }
        boolean success = false;
        StorageH5Data storageData = JsonUtils.getGson().fromJson(json, StorageH5Data.class);
        if (storageData != null) {
            String key = storageData.getCategory() + "_" + storageData.getKey();
            success = LocalStorageManager.getInstance(1).remove(key);
        }
        String errorCode = "";
        String errorMessage = "";
        if (!success) {
            errorCode = "30400";
            errorMessage = "删除数据失败";
        }
        return UrlUtils.buildResult("", success, errorCode, errorMessage, "");
    }

    /**
     * Clears a whole category at once. The key in the JSON is not used.
     */
    @Override
    public String localStorageClear(String json) {
        if (!isAdded()) {
            return "";
        }
        boolean success = false;
        StorageH5Data storageData = JsonUtils.getGson().fromJson(json, StorageH5Data.class);
        if (storageData != null) {
            String category = storageData.getCategory();
            success = LocalStorageManager.getInstance(1).clearCategory(category);
        }
        String errorCode = "";
        String errorMessage = "";
        if (!success) {
            errorCode = "30400";
            errorMessage = "清除数据失败";
        }
        return UrlUtils.buildResult("", success, errorCode, errorMessage, "");
    }

    /**
     * Sets the volume of one path on AudioPlayer. The web audio streams use setAudioVolumeStream
     * instead.
     */
    @Override
    public void setAudioVolume(final String path, final float volume) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioPlayer.getInstance().setVolume(path, volume);
                }
            });
        }
    }

    /**
     * Adds a page function to jsCallbackRegistry under an event type. sendAudioProgressCallback
     * dispatches the playcallBack type through this registry, and onDestroy clears it.
     */
    @Override
    public void registerCallBackFunction(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventRegistry.EventParam param = JsonUtils.getGson().fromJson(json, EventRegistry.EventParam.class);
                    jsCallbackRegistry.addListener(param.type, param.name);
                }
            });
        }
    }

    /**
     * Removes a listener that registerCallBackFunction added.
     */
    @Override
    public void unregisterCallBackFunction(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventRegistry.EventParam param = JsonUtils.getGson().fromJson(json, EventRegistry.EventParam.class);
                    jsCallbackRegistry.removeListener(param.type, param.name);
                }
            });
        }
    }

    /**
     * Opens a URL in ParentOutClazzActivity. A name starting with fairyland_app adds a close
     * button, landscape or fullScreen requests full screen, and this page's refer URL is passed
     * on. When page_viewable is false, this activity finishes with no transition. An empty url or
     * bad JSON does nothing.
     */
    @Override
    public void openFairylandPage(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String url = jsonObject.optString("url");
                        String webViewTag = jsonObject.optString("name");
                        String loadParams = jsonObject.optString("initParams");
                        String orientation = jsonObject.optString("orientation");
                        String cw = jsonObject.optString("useNewCore");
                        boolean fullScreen = jsonObject.optBoolean("fullScreen");
                        String headers = jsonObject.optString("headers");
                        boolean pageViewabele = true;
                        try {
                            if (jsonObject.has("page_viewable")) {
                                pageViewabele = jsonObject.optBoolean("page_viewable");
                            }
                        } catch (Exception e) {

                        }

                        if (!StringUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ParentOutClazzActivity.class);
                            if (!StringUtils.isEmpty(webViewTag) && webViewTag.startsWith("fairyland_app")) {
                                intent.putExtra("show_close_bt", true);
                            }

                            if (StringUtils.equals(orientation, "landscape") || fullScreen) {
                                intent.putExtra("full_screen", true);
                            }
                            intent.putExtra("webview_fun_name", webViewTag);
                            intent.putExtra("orientation", orientation);
                            intent.putExtra("load_params", loadParams);
                            intent.putExtra("load_url", url);
                            intent.putExtra("new_web_core", cw);
                            intent.putExtra("key_webview_refer", referUrl);
                            startActivity(intent);
                            if (!pageViewabele) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * The page's full-screen loading: shows a loading dialog with the page's "content" text, or
     * dismisses it.
     */
    protected void setFullScreenLoading(boolean show, String json) {
        // Any visible dialog is dismissed first so only one loading dialog is showing. A missing
        // content gives an empty message.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (show) {
            String content = "";
            try {
                content = new JSONObject(json).optString("content");
            } catch (Exception e) {
            }
            loadingDialog = DialogFactory.createLoadingDialog(getActivity(), content);
            loadingDialog.show();
        }
    }

    /**
     * Hides whichever loading dialog is showing. Exceptions are logged.
     */
    @Override
    public void closeLoading(final String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        setFullScreenLoading(false, json);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * With show true, any visible dialog is replaced by one showing content. With show false or
     * missing, the dialog is hidden. Empty JSON does nothing.
     */
    @Override
    public void showLoading(final String json) {
        if (getActivity() != null && !StringUtils.isEmpty(json)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optBoolean("show", false)) {
                            String content = jsonObject.optString("content");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = DialogFactory.createLoadingDialog(getActivity(), content);
                            loadingDialog.show();
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * With fullscreen true, this goes through setFullScreenLoading. Otherwise it does the same
     * replace-and-show as showLoading. There is no hide path here.
     */
    @Override
    public void showLoadingView(final String json) {
        if (getActivity() != null && !StringUtils.isEmpty(json)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optBoolean("fullscreen", false)) {
                            // 全屏
                            setFullScreenLoading(true, json);
                        } else {
                            String content = jsonObject.optString("content");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = DialogFactory.createLoadingDialog(getActivity(), content);
                            loadingDialog.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void getDocumentInfo(String params) {

    }

    /**
     * Serialises the location with a plain Gson instance and sends it as setLocation, both as an
     * event and through the direct function.
     */
    @Override
    public void onLocationResult(final AMapLocationInfo info) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(info);

                    CustomEvent event = JsCallBackEventConstant.createEvent("setLocation", new Object[]{jsonStr});
                    callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
                    callJsFunction(JsCallbackNames.setLocation, new String[]{jsonStr});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Location errors 12 and 6 are reported as errorCode 1 and also stop location. Any other code
     * is reported as 2 and leaves location running.
     */
    @Override
    public void onLocationError(final int errorCode) {
        try {
            final JSONObject result = new JSONObject();
            if (errorCode == 12 || errorCode == 6) {
                result.put("errorCode", 1);
                stopLocation();
            } else {
                result.put("errorCode", 2);
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String jsonStr = result.toString();
                    CustomEvent event = JsCallBackEventConstant.createEvent("setLocation", new Object[]{jsonStr});
                    callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
                    callJsFunction(JsCallbackNames.setLocation, new String[]{jsonStr});
                }
            });
        } catch (JSONException e) {
        }

    }

    private void stopLocation() {
        LocationHelper.stopLocation(getActivity());
    }

    /**
     * Hands the JSON to JumpRouter on the UI thread.
     */
    @Override
    public void openApp(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpRouter.jumpFromJson(getActivity(), json);
                }
            });
        }
    }

    @Override
    public void showToast(final String message) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(message).show();
                }
            });
        }
    }

    @Override
    public void officialAccountMethod(String json) {

    }

    @Override
    public void changeParentPhoneNum() {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), ParentChangePhoneGuideActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void selectRegion() {

    }

    @Override
    public void updateUserAvatar(String json) {

    }

    @Override
    public void openRemindList(String json) {

    }

    @Override
    public void updateNewsData(String json) {

    }

    @Override
    public void searchNewsMethod(String json) {

    }

    @Override
    public void bindChildPhoneNum() {

    }

    /**
     * Returns "true" or "false" as a string. The JSON argument is passed as-is to isAppInstalled.
     * Empty input, a missing activity or an exception gives "false".
     */
    @Override
    public String isExistApp(String json) {
        try {
            if (getActivity() != null && !StringUtils.isEmpty(json)) {
                return StringUtils.isAppInstalled(AppContextHolder.getContext(), json) + "";
            }
        } catch (Exception e) {

        }
        return "false";
    }

    /**
     * Only posts bus event 1310, on the UI thread.
     */
    @Override
    public void closeVideo(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventBus.post(new EventBus.Event(1310));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Plays with shareNewsId as the video id, so the id from the last share message goes along.
     */
    @Override
    public void playerVideo(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playVideoInActivity(getActivity(), json, shareNewsId);
                }
            });
        }
    }

    /**
     * Takes the first entry of urlList, a JSON array held in a string, as the URL. A missing
     * urlList makes the array parse fail, so nothing opens. Only title, URL, vid, header and
     * orientation are put on the intent.
     */
    public static void playVideoInActivity(Context context, String json, String vid) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject params = new JSONObject(json);
            JSONArray urlList = new JSONArray(params.optString("urlList"));
            String url = "";
            if (urlList != null && urlList.length() != 0) {
                Object oj = urlList.get(0);
                url = oj.toString();
            }
            String title = params.optString("title");
            String header = params.optString("header");
            int orientation = params.optInt("orientation");
            String coverUrl = params.optString("placeholderImageUrl");
            boolean isFullScreenHide = params.optBoolean("isFullScreen");
            int width = params.optInt("width");
            int height = params.optInt("height");
            int left = params.optInt("position_x");
            int top = params.optInt("position_y");

            Intent intent = new Intent(context, ParentCommonPlayerActivity.class);
            intent.putExtra(ParentCommonPlayerActivity.EXTRA_TITLE, title);
            intent.putExtra(ParentCommonPlayerActivity.EXTRA_URL, url);
            intent.putExtra(ParentCommonPlayerActivity.EXTRA_VID, vid);
            intent.putExtra(ParentCommonPlayerActivity.EXTRA_HEADER, header);
            intent.putExtra(ParentCommonPlayerActivity.EXTRA_ORIENTATION, orientation);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void urlConnectMethod(String s) {

    }

    /**
     * Performs an HTTP request on the page's behalf: GET when the method is GET, otherwise POST,
     * with form encoding only for application/x-www-form-urlencoded. Errors go to the request's
     * error callback and ProxyResponse data to its success callback. Both carry the request's
     * callbackId so the page can match them.
     */
    @Override
    public void requestProxy(String s) {
        final ProxyRequest request = ProxyRequestHelper.parse(s);
        final String callbackId = request.callbackId;

        ProxyRequestHelper.sendRequest(request.url, request.params, new ApiCallback() {
            @Override
            public void onApiError(int error) {
                sendProxyErrorCallback(request.errorCallback, callbackId, error + "", ProxyRequestHelper.getErrorMessage(error));
            }

            @Override
            public void onApiCompleted(BaseResponse data) {
                if (data instanceof ProxyResponse) {
                    sendProxyCallback(request.successCallback, callbackId, ((ProxyResponse) data).getData(), data.getErrorCode() + "");
                }
            }
        }, StringUtils.equals(request.method, "GET") ? HttpRequest.Method.HTTP_METHOD_GET : HttpRequest.Method.HTTP_METHOD_POST, StringUtils.equals(request.contentType,
                "application/x-www-form-urlencoded"));
    }

    /**
     * Forwards player progress from bus event 1309 as a playVideoProgress event. There is no
     * direct callback function for it.
     */
    protected void sendVideoPlayState(VedioPlayState videoState) {
        if (isAdded() && getActivity() != null) {

            CustomEvent event = JsCallBackEventConstant.createEvent("playVideoProgress", new Object[]{videoState.toJSONObject()});
            callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
        }
    }

    /**
     * The response body is UTF-8 encoded, then Base64 encoded with flags 0, so it reaches the page
     * as plain ASCII. status is the response's error code as text. Exceptions are swallowed.
     */
    private void sendProxyCallback(String callbackName, String callbackId, String data, String status) {
        try {
            NativeCallJsFunctionName name = new NativeCallJsFunctionName(callbackName, "");
            JSONObject obj = new JSONObject();
            obj.put("callbackId", callbackId);
            obj.put("data", Base64.encodeToString(data.getBytes("utf-8"), 0));
            obj.put("status", status);
            callJsFunction(name, new String[]{obj.toString()});
        } catch (Exception e) {
        }
    }

    /**
     * Error form of the proxy callback: status carries the numeric error as text, and errorMsg
     * carries the helper's message.
     */
    private void sendProxyErrorCallback(String callbackName, String callbackIdWithSuffix, String reason, String errorMsg) {
        try {

            NativeCallJsFunctionName name = new NativeCallJsFunctionName(callbackName, "");
            JSONObject obj = new JSONObject();
            obj.put("callbackId", callbackIdWithSuffix);
            obj.put("errorMsg", errorMsg);
            obj.put("status", reason);
            callJsFunction(name, new String[]{obj.toString()});
        } catch (Exception e) {
        }
    }

    /**
     * Uses current_src, or else the first url_list entry, as this page's audio, starts it on
     * WebAudioPlayer and posts bus event 7177. The title is taken only when url_list is non-empty,
     * and the header only when its array has entries. Progress then returns through the
     * AudioPlayListener methods.
     */
    @Override
    public void playAudioStream(final String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity().isFinishing() || StringUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject audioJson = new JSONObject(json);
                        String currentUrl = audioJson.optString("current_src");
                        audioJson.optString("href");
                        String title = audioJson.optString("title");
                        String header = audioJson.optString("header");
                        String urlList = audioJson.optString("url_list");
                        boolean isShowPlayBar = audioJson.optBoolean("isShowPlayerBar", false);
                        String firstUrl = "";
                        if (!StringUtils.isEmpty(urlList)) {
                            currentAudioTitle = title;
                            JSONArray urlListArray = new JSONArray(urlList);
                            if (urlListArray != null && urlListArray.length() != 0) {
                                firstUrl = urlListArray.get(0).toString();
                                AudioHeaderHelper.setHeader(header);
                            }
                        }
                        if (StringUtils.isEmpty(currentUrl)) {
                            currentUrl = firstUrl;
                        }
                        if (!StringUtils.isEmpty(currentUrl)) {
                            currentAudioUrl = currentUrl;
                            WebAudioPlayer.getInstance().play(currentAudioUrl);
                            EventBus.post(new EventBus.Event(7177));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Pauses the URL named in the JSON, which need not be currentAudioUrl.
     */
    @Override
    public void pauseAudioStream(final String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity().isFinishing() || StringUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject audioJson = new JSONObject(json);
                        String url = audioJson.optString("url");
                        WebAudioPlayer.getInstance().pause(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * time is in seconds and may be fractional; it is converted to milliseconds. Example: 12.5
     * becomes 12500. A missing time gives NaN, which the int cast turns into 0.
     */
    @Override
    public void seekAudioStream(final String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity().isFinishing() || StringUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject audioJson = new JSONObject(json);
                        String url = audioJson.optString("url");
                        double time = audioJson.optDouble("time");
                        WebAudioPlayer.getInstance().seekTo(url, (int) (time * 1000));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void stopAudioStream(final String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity().isFinishing() || StringUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject audioJson = new JSONObject(json);
                        String url = audioJson.optString("url");
                        WebAudioPlayer.getInstance().stop(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A missing volume defaults to 0.
     */
    @Override
    public void setAudioVolumeStream(final String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity().isFinishing() || StringUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject audioJson = new JSONObject(json);
                        String url = audioJson.optString("url");
                        double volume = audioJson.optDouble("volume", 0);
                        WebAudioPlayer.getInstance().setVolume(url, (float) volume);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * live_weiyi, and any type other than live_talkfun or live_yqzy, opens nothing. For
     * live_talkfun, play_mode 1 opens the live screen and 2 the playback screen; other modes do
     * nothing. live_yqzy passes the whole JSON object to LiveRoomLauncher.
     */
    @Override
    public void openLiveStream(final String json) {
        if (getActivity() == null || StringUtils.isEmpty(json)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject openLiveParamsObj = new JSONObject(json);
                    String courseType = openLiveParamsObj.optString("type");
                    int playMode = openLiveParamsObj.optInt("play_mode");
                    String protocol = openLiveParamsObj.optString("protocol");
                    String accessKey = openLiveParamsObj.optString("access_key");
                    String courseId = openLiveParamsObj.optString("course_id");
                    String clazzName = openLiveParamsObj.optString("class_name");
                    String clazzPayUrl = openLiveParamsObj.optString("class_pay_url");
                    if (StringUtils.isEmpty(courseType) || !courseType.equals("live_weiyi")) {
                        if (StringUtils.equals(courseType, "live_talkfun")) {
                            if (playMode == 1 || playMode == 2) {
                                Intent intent = new Intent(getActivity(), playMode == 1 ? LiveNativeActivity.class : PlaybackNativeActivity.class);
                                intent.putExtra("live_talkfun_access_key", accessKey);
                                intent.putExtra("live_talkfun_class_name", clazzName);
                                intent.putExtra("live_talkfun_class_pay_url", clazzPayUrl);
                                intent.putExtra("live_talkfun_course_id", courseId);
                                startActivity(intent);
                            }
                        } else if (StringUtils.equals(courseType, "live_yqzy")) {
                            LiveRoomLauncher.launch(getActivity(), openLiveParamsObj);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps player states to page state strings. Complete and Stop both report ended, with current
     * time and duration set to the full length. Both error states report error. Nothing is sent
     * while this page has no audio of its own.
     */
    @Override
    public void onPlayStateChanged(String url, final PlayState state) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(currentAudioUrl)) {
            return;
        }
        switch (state) {
            case Buffer:
                Logger.info("PlayState", "-----AUDIO_DOWN_ING");
                sendAudioProgressCallback(url, LOADING_STATE, 0, 0);
                break;
            case Play:
                Logger.info("PlayState", "-----AUDIO_PLAY_ING");
                sendAudioProgressCallback(url, PLAYING_STATE, 0, 0);
                break;
            case Pause:
                Logger.info("PlayState", "-----AUDIO_PLAY_PAUSE");
                sendAudioProgressCallback(url, PAUSED_STATE, 0, 0);
                break;
            case Complete:
            case Stop:
                int time = WebAudioPlayer.getInstance().getDuration(url);
                Logger.info("PlayState", "-----AUDIO_PLAY_ENDED");
                sendAudioProgressCallback(url, ENDED_STATE, time, time);
                break;
            case BufferError:
                sendAudioProgressCallback(url, ERROR_STATUS, 0, 0);
                break;
            case PlayError:
                sendAudioProgressCallback(url, ERROR_STATUS, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Progress reports the playing state together with the player's millisecond times.
     */
    @Override
    public void onPlayProgress(String url, int currentTime, int totalTime) {
        if (!StringUtils.isEmpty(url)) {
            sendAudioProgressCallback(url, PLAYING_STATE, currentTime, totalTime);
        }
    }

    @Override
    public void onTotalTime(String url, int total) {
        // no-op
    }

    /**
     * Buffer progress is also labelled with the playing state.
     */
    @Override
    public void onBufferProgress(String url, int bufferTime, int totalTime) {
        if (!StringUtils.isEmpty(url)) {
            sendAudioBufferCallback(url, PLAYING_STATE, bufferTime, totalTime);
        }
    }

    /**
     * Times arrive in milliseconds and go out in seconds. Example: 1500 and 60000 become
     * currentTime 1.5 and duration 60.0. The data is delivered as an event, through the direct
     * callback, and to any page functions registered for playcallBack.
     */
    private void sendAudioProgressCallback(final String url, final String state, final int currentTime, final int totalTime) {
        if (getActivity() != null && !getActivity().isFinishing() && !StringUtils.isEmpty(currentAudioUrl)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("url", url);
                        object.put("state", state);
                        object.put("currentTime", currentTime / 1000.0);
                        object.put("duration", totalTime / 1000.0);

                        String[] args = {object.toString()};
                        CustomEvent event = JsCallBackEventConstant.createEvent("playAudioProgressStream", args);
                        callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
                        callJsFunction(JsCallbackNames.playAudioProgressStream, args);
                        jsCallbackRegistry.dispatch("playcallBack", args, CommonAbstractBaseWebViewFragment.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * bufferingRatio is an integer percent, computed before conversion to double; a zero total is
     * treated as 1 to avoid dividing by zero. Example: 30000 buffered of 120000 gives 25.0, and
     * 999 of 1000 gives 99.0 because the division truncates.
     */
    private void sendAudioBufferCallback(final String url, final String state, final int bufferTime, final int totalTime) {
        if (getActivity() != null && !getActivity().isFinishing() && !StringUtils.isEmpty(currentAudioUrl)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("url", url);
                        object.put("state", state);
                        object.put("bufferingRatio", (double) (bufferTime * 100
                                / (totalTime == 0 ? 1 : totalTime)));
                        object.put("duration", totalTime / 1000.0);

                        String[] args = {object.toString()};
                        CustomEvent event = JsCallBackEventConstant.createEvent("bufferAudioProgressStream", args);
                        callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
                        callJsFunction(JsCallbackNames.bufferAudioProgressStream, args);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void playerVideoList(String s) {

    }

    @Override
    public void openVideoWebview(String json) {
        openWebPage(getActivity(), json);
    }

    @Override
    public void setTopBarInfo(String s) {

    }

    /**
     * Passes the upload URL, photo size, user id, data key and extra params to the avatar screen.
     * Empty JSON does nothing, and a parse error is logged.
     */
    @Override
    public void uploadImage(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(json);
                        String url = object.optString("url");
                        int imageSize = object.optInt("photoSize");
                        String userid = object.optString("userId");
                        String dataKey = object.optString("imgDataKey");
                        String params = object.optString("params");

                        Intent intent = new Intent(getActivity(), ParentHeadIconSettingActivity.class);
                        intent.putExtra("image_upload_request_url", url);
                        intent.putExtra("image_size", imageSize);
                        intent.putExtra("user_id", userid);
                        intent.putExtra("image_data_key", dataKey);
                        intent.putExtra("image_upload_request_params", params);
                        getActivity().startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Opens the JSON's url through ParentNavigator.openWebViewAndVideo. A null context, empty JSON
     * or empty url does nothing.
     */
    public static void openWebPage(Context context, String json) {
        if (StringUtils.isEmpty(json) || context == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            if (StringUtils.isEmpty(url)) {
                return;
            } else {
                ParentNavigator.openWebViewAndVideo(context, url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void htmlLoadStart(String json, int loadProgress) {

    }

    @Override
    public void htmlLoadError(String json, String error) {

    }

    /**
     * Opens ParentHomeworkActivity with the page's initParams and url; the headers value is sent
     * as the refer extra. When page_viewable is false, this activity finishes afterwards.
     */
    @Override
    public void doHomework(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(getActivity(), ParentHomeworkActivity.class);
                        JSONObject jsonObject = new JSONObject(json);
                        boolean pageViewabele = true;
                        if (jsonObject.has("page_viewable")) {
                            pageViewabele = jsonObject.optBoolean("page_viewable");
                        }
                        String loadParams = jsonObject.optString("initParams");
                        String url = jsonObject.optString("url");
                        String refer = jsonObject.optString("headers");
                        intent.putExtra("load_params", loadParams);
                        intent.putExtra("load_url", url);
                        intent.putExtra("key_webview_refer", refer);
                        startActivity(intent);
                        if (!pageViewabele) {
                            getActivity().finish();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void setCanGoBack() {
        super.setCanGoBack();
        canGoBackFlag = true;
    }

    public boolean isCanGoBack() {
        return canGoBackFlag;
    }

    /**
     * Copies the base class's canGoBack after it has processed the JSON, so canGoBackFlag mirrors
     * it.
     */
    @Override
    public void setWebViewGoBack(String json) {
        super.setWebViewGoBack(json);
        canGoBackFlag = canGoBack;
    }

    /**
     * Reapplies the full-screen system UI flags when the page is full screen. The exit dialog's
     * cancel button calls it.
     */
    protected void applyFullscreenUi() {
        if (fullScreen) {
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    protected void goBackWebView() {
        webView.goBack();
    }

    /**
     * Type "0" starts and "1" ends a timed statistics record for productId and pageId. Other types
     * are ignored.
     */
    @Override
    public void timeStatistics(String args) {
        try {
            JSONObject object = new JSONObject(args);
            String type = object.optString("type");
            String pageId = object.optString("pageId");
            String productId = object.optString("productId");
            String etc = object.optString("etc");

            if (StringUtils.equals(type, "0")) {
                StatisticsLogger.logStart(productId, pageId, etc);
            } else if (StringUtils.equals(type, "1")) {
                StatisticsLogger.logEnd(productId, pageId, etc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNativePopView(final String json) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ParentLevelDialogManager.getInstance().show(getActivity(), json);
                }
            });
        }
    }

    public boolean isParentSourceUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        } else {
            return url.contains(PARENT_SOURCE_TAG);
        }
    }

    @Override
    public void usePullRefresh(boolean isPull) {

    }

    /**
     * A missing or zero height is ignored. Other heights go to resizeWebView, in dp.
     */
    @Override
    public void resizeHeight(String json) {
        if (!isAdded() || StringUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(json);
            int height = object.optInt("height");
            if (height != 0) {
                resizeWebView(null, height, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the web view to the full screen width and the given height. Both branches convert dp to
     * pixels: one through StringUtils.dip2px, the other by multiplying with the display density.
     * Example: 200 dp at density 2.0 gives 400 px.
     */
    public void resizeWebView(Object object, final int webHeight, String percent) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        float webInst = 0;
                        ViewGroup.LayoutParams webViewParams = null;
                        if (webView instanceof WebView) {
                            webViewParams = ((WebView) webView).getLayoutParams();
                            webViewParams.width = getResources().getDisplayMetrics().widthPixels;
                            webViewParams.height = StringUtils.dip2px(webHeight);
                            ((WebView) webView).setLayoutParams(webViewParams);
                        } else if (webView instanceof XWalkCommonWebView) {
                            webViewParams = ((XWalkCommonWebView) webView).getLayoutParams();
                            webViewParams.width = getResources().getDisplayMetrics().widthPixels;
                            webInst = getResources().getDisplayMetrics().density;
                            webViewParams.height = (int) (webHeight * webInst);
                            ((XWalkCommonWebView) webView).setLayoutParams(webViewParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void homeworkHTMLLoaded() {

    }

    /**
     * Dispatches bus event 1400 on the UI thread.
     */
    @Override
    public void goToStudyProgressTrainingContent(String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.dispatch(new EventBus.Event(1400));
                }
            });
        }
    }

    @Override
    public void comment(String apparams) {

    }

    /**
     * Posts bus event 3100 carrying the tab index as a string.
     */
    @Override
    public void clearTabBarMessage(final String msg) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(msg);
                        String index = object.optString("index");
                        EventBus.post(new EventBus.Event(3100, index));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Finishes as many top activities as step says. A missing step gives 0.
     */
    @Override
    public void backToPage(final String msg) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(msg);
                        int step = object.optInt("step");
                        ActivityStack.getInstance().finishTopActivities(step);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void immediatelyShare(final String shareJson) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performImmediateShare(shareJson);
                }
            });
        }
    }

    /**
     * Shares straight to one channel, without the panel. It stores content, URL and title for the
     * statistics in sendShareCallback.
     */
    public void performImmediateShare(String shareJson) {
        try {
            JSONObject jsonObject = new JSONObject(shareJson);
            int channel = jsonObject.optInt("channel");
            String content = jsonObject.optString("content");
            String title = jsonObject.optString("title");
            String url = jsonObject.optString("url");
            String shareImage = jsonObject.optString("shareImage");
            shareContent = content;
            shareUrl = url;
            shareTitle = title;
            shareHelper.shareToChannel(channel, title, content, shareImage, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts maxTime and minTime from seconds to milliseconds, and replaces non-positive values
     * with 1 s and 60 s. Example: {"maxTime":30} gives recordMaxMs 30000 and recordMinMs 1000. Bad
     * JSON reports -106 and does not start recording.
     */
    @Override
    public void startSimpleRecord(String json) {
        try {
            JSONObject params = new JSONObject(json);
            recordMaxMs = params.optInt("maxTime") * 1000;
            recordMinMs = params.optInt("minTime") * 1000;
            if (recordMinMs <= 0) {
                recordMinMs = DEFAULT_MIN_COUNT * 1000;
            }
            if (recordMaxMs <= 0) {
                recordMaxMs = DEFAULT_MAX_TIME_SECONDS * 1000;
            }
        } catch (JSONException e) {
            sendSimpleRecordCallback(false, null, "-106", "解析参数出错");
            return;
        }
        beginSimpleRecord();
    }

    /**
     * Sends audio command 3 through ParentNavigator, then starts the record engine. An engine
     * error reports its mapped or own code and releases the engine. Completion reports success
     * with the file path, or -107 when the recording was too short.
     */
    private void beginSimpleRecord() {
        if (isAdded()) {
            ParentNavigator.sendAudioCommand(getActivity(), "", "", "", 3);
            RecordEngine.getInstance().startRecord(new GetResourcesObserver() {
                @Override
                public void onResourcesError(String productId, DownloadError e) {
                    // 14: no recording permission
                    if (e.getErrorCode() == 14) {
                        sendSimpleRecordCallback(false, null, "-105", "没有录音权限");
                    } else {
                        sendSimpleRecordCallback(false, null, String.valueOf(e.getErrorCode()), e.getErrorMessage());
                    }
                    RecordEngine.getInstance().release();
                }

                @Override
                public void onResourcesCompleted(String productId, CompletedResource c) {
                    if (isAdded()) {
                        // recordProgress holds the last onProgress value, compared as milliseconds
                        // against recordMinMs. Example: with a minimum of 1000, a recording that
                        // stops at 800 reports -107.
                        if (recordProgress < recordMinMs) {
                            sendSimpleRecordCallback(false, null, "-107", "录音时间过短");
                        } else {
                            sendSimpleRecordCallback(true, c.getCompleteFile().getAbsoluteFile().toString(), "", "");
                        }
                    }
                }

                @Override
                public void onProgress(int p, String productId) {
                    recordProgress = p;
                    // Stopping once progress reaches recordMaxMs caps each recording at that
                    // length.
                    if (recordProgress >= recordMaxMs) {
                        RecordEngine.getInstance().stopRecord();
                    }
                }
            });
        }
    }

    @Override
    public void stopSimpleRecord() {
        RecordEngine.getInstance().stopRecord();
    }

    /**
     * Treats the argument as a file path. Setting currentAudioUrl to it lets onDestroy release
     * that AudioPlayer entry.
     */
    @Override
    public void playSimpleRecordFile(String json) {
        simpleRecordPath = json;
        currentAudioUrl = json;
        AudioPlayer.getInstance().play(currentAudioUrl);
    }

    /**
     * Sent as a type_simple_record_callback event and through onSimpleRecordComplete. audioPath is
     * null on failure.
     */
    private void sendSimpleRecordCallback(final boolean success, final String audioPath, final String errCode, final String errMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("success", success);
                    object.put("audioPath", audioPath);
                    object.put("errCode", errCode);
                    object.put("errMsg", errMsg);

                    String[] args = {object.toString()};
                    CustomEvent event = JsCallBackEventConstant.createEvent("type_simple_record_callback", args);
                    callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
                    callJsFunction(JsCallbackNames.onSimpleRecordComplete, args);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Playback counterpart, sent as type_simple_play_callback and through
     * onSimplePlaybackComplete.
     */
    private void sendSimplePlayCallback(boolean success, final String errCode, final String errMsg) {
        try {
            JSONObject object = new JSONObject();
            object.put("success", success);
            object.put("errCode", errCode);
            object.put("errMsg", errMsg);
            String[] args = {object.toString()};
            CustomEvent event = JsCallBackEventConstant.createEvent("type_simple_play_callback", args);
            callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
            callJsFunction(JsCallbackNames.onSimplePlaybackComplete, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the HydraWebView with this fragment as its bridge and applies the
     * "webview_layer_status" layer type from initParams. setupWebView then lets the subclass
     * configure it, and the underlying web view is returned.
     */
    @Override
    protected WebViewWrapper createWebView(String kernel) {
        HydraWebView hydraWebView = new HydraWebView(getActivity());
        hydraWebView.initWebView(getActivity(), kernel, this);
        hydraWebView.setWrapContent(makeMeasureSpec);

        if (!StringUtils.isEmpty(initParams)) {
            try {
                JSONObject initPar = new JSONObject(initParams);
                String layerStatus = initPar.optString("webview_layer_status");
                hydraWebView.setLayerTypeByName(layerStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setupWebView(hydraWebView);

        return hydraWebView.getWebView();
    }

    @Override
    protected void fillBundle(Bundle bundle, JSONObject urlInitParamsSource) {
        if (bundle != null) {
            bundle.putBoolean("key_webview_homework", isHomework);
        }
    }

    /**
     * When needReload is set, it asks for confirmation first. Otherwise it goes back inside the
     * web view if it can, or pops the page. Confirming clears needReload and calls this method
     * again, which then takes the normal path.
     */
    public void handleBackPressed() {
        if (!needReload) {
            if (isCanGoBack()) {
                goBackWebView();
            } else {
                popPage();
            }
        } else {
            showExitConfirm();
        }
    }

    /**
     * Dismisses an earlier dialog so two do not stack. The second listener closes the dialog and
     * reapplies the full-screen flags.
     */
    protected void showExitConfirm() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = DialogFactory.createConfirmDialog(getActivity(), "确定退出？", "", new DialogCallbacks.ConfirmListener() {

            @Override
            public void onClick() {
                needReload = false;
                handleBackPressed();
            }
        }, new DialogCallbacks.ConfirmListener() {

            @Override
            public void onClick() {
                customDialog.dismiss();
                applyFullscreenUi();
            }
        }, true);
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }

    /**
     * Subclass hook that createWebView runs before returning the view.
     */
    protected abstract void setupWebView(HydraWebView hydraWebView);

    /**
     * Request codes that tell the three video results apart in onActivityResult.
     * REQUEST_PICK_VIDEO answers the page's file input; REQUEST_SELECT_VIDEO and
     * REQUEST_RECORD_VIDEO come from takeVideo.
     */
    public static final int REQUEST_PICK_VIDEO = 2055;

    public static final int REQUEST_SELECT_VIDEO = 2056;
    public static final int REQUEST_RECORD_VIDEO = 2057;

    /**
     * Returns whatever payload PicRouter currently holds.
     */
    @Override
    public String getIdentImageInfo(String json) {
        return PicRouter.getInstance().payload;
    }


    // ----------------------------------------------- ai
    @Override
    public void uploadAiVideos(String json) {
        // Starts the AI-scene upload flow. It requires lesson, unit and book ids, builds the
        // per-lesson cache key, and then, on the handler thread, replaces any old dialogs. A new
        // progress dialog is prepared and the prompt dialog is shown; its retry button starts the
        // upload.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        aiResult = JsonUtils.getGson().fromJson(json, AiNewResult.class);
        if (aiResult == null || TextUtils.isEmpty(aiResult.getLessonId()) || TextUtils.isEmpty(aiResult.getUnitId())
                || TextUtils.isEmpty(aiResult.getBookId())) {
            return;
        }
        aiVideoCacheKey = StringUtils.buildKey("AI_SCENE_VIDEO_URLS" + aiResult.getBookId() + aiResult.getUnitId() + aiResult.getLessonId());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (aiUploadDialog != null && aiUploadDialog.isShowing()) {
                    aiUploadDialog.dismiss();
                    aiUploadDialog = null;
                }
                if (aiUploadProgressDialog != null && aiUploadProgressDialog.isShowing()) {
                    aiUploadProgressDialog.dismiss();
                    aiUploadProgressDialog = null;
                }
                aiUploadProgressDialog = new AiUploadProgressDialog(getActivity());
                aiUploadProgressDialog.setMessage(getString(R.string.ai_upload_video_ing));
                aiUploadProgressDialog.setCancelable(false);
                // Dismissing the progress dialog while aiUploadState is 1, uploading, opens the
                // cancel prompt.
                aiUploadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (aiUploadState == 1) {
                            showAiCancelDialog();
                        }
                    }
                });
                aiUploadDialog = new UploadFailDialog(getActivity());
                aiUploadDialog.setCallback(new UploadFailDialog.Callback() {
                    @Override
                    public void onCancel() {
                        // nothing
                    }

                    @Override
                    public void onRetry() {
                        startAiVideoUpload();
                    }
                });
                aiUploadDialog.show();
            }
        });
    }

    /**
     * Reloads the list from preferences each time, so a retry skips entries already replaced by
     * URLs. An empty list only shows a toast. Otherwise progress resets to 0, the state becomes 1,
     * and the first pending file is uploaded.
     */
    private void startAiVideoUpload() {
        PreferenceUtils.init(getContext());
        aiVideoUrls = PreferenceUtils.getList(aiVideoCacheKey, new LinkedList<String>());
        if (AiUtils.safeSize(aiVideoUrls) == 0) {
            ToastUtils.makeText(getString(R.string.ai_upload_video_not_exist)).show();
        } else {
            aiUploadProgressDialog.setProgress(0);
            aiUploadProgressDialog.show();
            aiUploadState = 1;
            uploadNextAiVideo();
        }
    }

    /**
     * One step of the sequential upload. When no local path remains, the list is submitted. When
     * the next path exists, it is uploaded with its file name, without extension, as the video id.
     * A missing file reports failure to the page and sets state 3. Example: /x/abc.mp4 uploads
     * with id abc.
     */
    private void uploadNextAiVideo() {
        final String nextLocalVideo = findNextLocalVideo();
        if (nextLocalVideo == null) {
            submitAiVideos();
        } else if (!TextUtils.isEmpty(nextLocalVideo) && new File(nextLocalVideo).exists()) {
            String nextId = nextLocalVideo.substring(nextLocalVideo.lastIndexOf("/") + 1, nextLocalVideo.lastIndexOf("."));
            AliyunUploader.getInstance().setVideoId(nextId);
            AliyunUploader.getInstance().setFilePath(nextLocalVideo);
            AliyunUploader.getInstance().setUploadListener(new AliyunUploader.UploadListener() {
                @Override
                public void onProgress(int progress) {
                    // nothing
                }

                // Finds the local entry whose file name matches the uploaded URL's last segment up
                // to its final underscore, and swaps in the URL. Example: .../abc_123.mp4 matches
                // abc. Progress is the matched position over the list size, so index 1 of 4 gives
                // 50. The next file starts only while the state is still 1.
                @Override
                public void onSuccess(String id, String url) {
                    int count = aiVideoUrls.size();
                    for (int i = 0; i < count; ++i) {
                        String item = aiVideoUrls.get(i);
                        if (item.startsWith("http")) {
                            continue;
                        }
                        try {
                            String localName = item.substring(item.lastIndexOf("/") + 1, item.lastIndexOf("."));
                            String uploadedName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("_"));
                            if (uploadedName.equals(localName)) {
                                aiVideoUrls.set(i, url);
                                final int progress = ((i + 1) * 100) / count;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        aiUploadProgressDialog.setProgress(progress);
                                        saveAiVideoList();
                                        if (aiUploadState == 1) {
                                            uploadNextAiVideo();
                                        }
                                    }
                                });
                                // Stops at the first match, so one upload replaces exactly one
                                // entry.
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onAiUploadFailed();
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    onAiUploadFailed();
                }
            });
            AliyunUploader.getInstance().startUpload("homework");
        } else {
            ToastUtils.makeText(getString(R.string.ai_upload_video_not_exist)).show();
            sendAiUploadCallback(false, "", "");
            aiUploadState = 3;
            aiUploadProgressDialog.dismiss();
        }
    }

    /** 找到第一个非URL的地址 */
    private String findNextLocalVideo() {
        for (String item : aiVideoUrls) {
            if (!item.startsWith("http")) {
                return item;
            }
        }
        return null;
    }

    /**
     * Saved after every file, so an interrupted upload keeps the URLs it has already obtained.
     */
    private void saveAiVideoList() {
        PreferenceUtils.init(getContext());
        PreferenceUtils.putList(aiVideoCacheKey, aiVideoUrls);
    }

    /**
     * Called only after the server accepts the submission.
     */
    private void clearAiVideoCache() {
        PreferenceUtils.init(getContext());
        PreferenceUtils.remove(aiVideoCacheKey);
    }

    /** 构造参数并提交视频 */
    private void submitAiVideos() {
        // Sends qid, lesson, unit and book ids with the list, which at this point holds only URLs.
        // Success sets state 0, closes both dialogs, clears the cache and reports success to the
        // page. Failure goes to onAiUploadFailed.
        VideoSubmitParams params = new VideoSubmitParams(aiResult.getQid(), aiResult.getLessonId(), aiResult.getUnitId(), aiResult.getBookId(), aiVideoUrls);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                aiUploadState = 0;
                if (aiUploadProgressDialog != null && aiUploadProgressDialog.isShowing()) {
                    aiUploadProgressDialog.dismiss();
                }
                if (aiUploadDialog != null && aiUploadDialog.isShowing()) {
                    aiUploadDialog.dismiss();
                }
                clearAiVideoCache();
                ToastUtils.makeText("上传视频完成").show();
                sendAiUploadCallback(true, "", "");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                onAiUploadFailed();
            }
        };

        RequestManager.request(params, callback);
    }

    /**
     * Reuses the prompt dialog for the cancel question. Cancel sets state 2, so no further file
     * starts. Continue reshows the progress dialog with the state still 1.
     */
    private void showAiCancelDialog() {
        aiUploadDialog.setContentText(getString(R.string.ai_upload_video_cancel));
        aiUploadDialog.setRetryText(getString(R.string.ai_upload_video_continue));
        aiUploadDialog.setCallback(new UploadFailDialog.Callback() {
            @Override
            public void onCancel() {
                aiUploadState = 2;
            }

            @Override
            public void onRetry() {
                aiUploadProgressDialog.show();
            }
        });
        aiUploadDialog.show();
    }

    /**
     * Acts only while uploading, in state 1, so a failure reported after a cancel or a second
     * failure is ignored. It moves to state 3 and, on the handler thread, closes the dialogs,
     * tells the page, and reshows the prompt. The prompt's retry restarts from the saved list.
     */
    private void onAiUploadFailed() {
        if (aiUploadState == 1) {
            aiUploadState = 3;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (aiUploadProgressDialog != null && aiUploadProgressDialog.isShowing()) {
                        aiUploadProgressDialog.dismiss();
                    }
                    if (aiUploadDialog != null && aiUploadDialog.isShowing()) {
                        aiUploadDialog.dismiss();
                    }
                    sendAiUploadCallback(false, "", "");
                    aiUploadDialog.setContentText(getString(R.string.ai_upload_video_fail_twice));
                    aiUploadDialog.setRetryText(getString(R.string.ai_upload_video_fail_retry));
                    aiUploadDialog.setCallback(new UploadFailDialog.Callback() {
                        @Override
                        public void onCancel() {
                            // nothing
                        }

                        @Override
                        public void onRetry() {
                            startAiVideoUpload();
                        }
                    });
                    aiUploadDialog.show();
                }
            });
        }
    }

    /**
     * Builds its event with CustomEvent.create and sends uploadAiVideosCallback both as an event
     * and through the direct function.
     */
    private void sendAiUploadCallback(boolean success, String errCode, String errMsg) {
        try {
            JSONObject object = new JSONObject();
            object.put("success", success);
            object.put("errCode", errCode);
            object.put("errMsg", errMsg);
            String[] args = {object.toString()};
            CustomEvent event = CustomEvent.create("uploadAiVideosCallback", args);
            callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
            callJsFunction(JsCallbackNames.uploadAiVideosCallback, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
