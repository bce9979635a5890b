/*
 * Hosts a CommonWebView for page JavaScript. The page drives native audio, image picking, link
 * opening and payment through it. Subclasses build the screen in initView. onCreate calls initView
 * and only then registers this activity as the web view's JS callback and as an AudioPlayer
 * listener, so initView must assign webView first. Player state and progress events are filtered
 * by playingAudioUrl and posted to the UI thread as small task objects. Picked images come back
 * through onActivityResult into the pending uploadCallback, and onPause and onDestroy release the
 * dialog, audio and web view.
 */
package com.sybelio.jzt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.AliOrderInfoApiParameter;
import com.sybelio.jzt.api.GetWXOrderInfoApiParameter;
import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.customerservice.ImagePicker;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.database.KeyValueDatabase;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.jzt.webkit.WebViewJsCallback;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyBaseWebViewActivity extends MyBaseActivity implements GetResourcesObserver, AudioPlayListener,
    WebViewJsCallback {

    public static final String JPUSH_KEY = "jpush_key";

    private static final String STATE_ERROR = "error";

    private static final String STATE_LOADING = "loading";

    private static final String STATE_LOADED = "loaded";

    private static final String STATE_PLAYING = "playing";

    private static final String STATE_PAUSED = "paused";

    private static final String STATE_ENDED = "ended";

    private static final String STATE_ERROR_CODE = "error";

    private static final String STATUS_SUCCESS = "SUCCESS";

    /**
     * 当前播放音频的资源Url
     */
    public String playingAudioUrl = "";

    public CommonWebView webView;

    /**
     * File-chooser callback the page is waiting on; onActivityResult answers it with an image Uri
     * or with null and then clears it, so each request is answered at most once.
     */
    ValueCallback<Uri> uploadCallback;

    /**
     * Payment waiting dialog created by showPayWaitingDialog; onPause dismisses it if it is still
     * showing.
     */
    Dialog loadingDialog;

    String extraData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.error("CommomWebView", "onCreate");
        initView(savedInstanceState);
        // A launch carrying JPUSH_KEY as true logs a statistics event; without the extra the flag
        // defaults to false.
        if (getIntent() != null && getIntent().getBooleanExtra(JPUSH_KEY, false)) {
            StatisticsLogger.onEvent("", "");
        }
        // Runs after initView, so a subclass that assigned webView there gets the page's calls
        // routed to this activity; a null webView is only logged.
        if (webView != null) {
            webView.setJsCallback(this);
        } else {
            Logger.error("CommomWebView", "WebView not init");
        }
        // Pairs with removeListener in onDestroy; until then every player event reaches this
        // activity.
        AudioPlayer.getInstance().addListener(this);
    }

    /**
     * 音频状态处理 开始 -----------------------------------------------------------------------------
     */
    @Override
    public void onPlayStateChanged(String audioName, PlayState state) {
        // Only events for the audio held in playingAudioUrl go on; an empty name or any other
        // audio is dropped. Play and Pause send zero positions. Complete and Stop report the full
        // duration as both position and total, so a 180000 duration gives 180000 of 180000.
        // Buffer, PlayError and BufferError go through sendAudioErrorToJs with the loading or
        // error state.
        if (!StringUtils.isEmpty(audioName)) {
            if (StringUtils.isEquals(audioName, playingAudioUrl)) {
                switch (state) {
                    case Play:
                        Logger.debug("PlayState", "-----AUDIO_PLAY_ING");
                        sendAudioStateToJs(audioName, STATE_PLAYING, 0, 0);
                        break;
                    case Complete:
                    case Stop:
                        int duration = AudioPlayer.getInstance().getDuration(audioName);
                        Logger.debug("PlayState", "-----AUDIO_PLAY_ENDED");
                        sendAudioStateToJs(audioName, STATE_ENDED, duration, duration);
                        break;
                    case Pause:
                        Logger.debug("PlayState", "-----AUDIO_PLAY_PAUSE");
                        sendAudioStateToJs(audioName, STATE_PAUSED, 0, 0);
                        break;
                    case PlayError:
                        sendAudioErrorToJs(audioName, STATE_ERROR, 0, 0);
                        break;
                    case Buffer:
                        Logger.debug("PlayState", "-----AUDIO_DOWN_ING");
                        sendAudioErrorToJs(audioName, STATE_LOADING, 0, 0);
                        break;
                    case BufferError:
                        sendAudioErrorToJs(audioName, STATE_ERROR, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onPlayProgress(String audioName, int currentPosition, int totalTime) {
        // Progress passes the same name filter and is sent as the playing state with the player's
        // current and total times.
        if (!StringUtils.isEmpty(audioName)) {
            if (StringUtils.isEquals(audioName, playingAudioUrl)) {
                sendAudioStateToJs(audioName, STATE_PLAYING, currentPosition, totalTime);
            }
        }
    }

    public void onAudioBufferProgress(String audioName, int percent) {

    }

    @Override
    public void onResourcesCompleted(String filePath, CompletedResource resourceItem) {
        // The downloaded file path is passed as the audio name and reported as loaded, with no
        // playingAudioUrl check here.
        sendAudioErrorToJs(filePath, STATE_LOADED, 0, 0);
    }

    @Override
    public void onResourcesError(String filePath, DownloadError error) {
        // A failed download is reported as the error state for its file path, again without the
        // name filter.
        sendAudioErrorToJs(filePath, STATE_ERROR, 0, 0);
    }

    @Override
    public void onProgress(final int percent, String key) {
    }

    @Override
    public void showLoadingState(String url) {
        // Each show callback is posted to the UI thread as a task holding this activity and the
        // url.
        runOnUiThread(new ShowLoadingStateTask(this, url));
    }

    @Override
    public void showPlayingState(String url) {
        runOnUiThread(new ShowPlayingStateTask(this, url));
    }

    @Override
    public void showPausedState(String url) {
        runOnUiThread(new ShowPausedStateTask(this, url));
    }

    @Override
    public void showAudioProgress(String url, int progress) {
        runOnUiThread(new ShowAudioProgressTask(this, url, progress));
    }

    @Override
    public void showEndedState(String url) {
        runOnUiThread(new ShowEndedStateTask(this, url));
    }

    private void sendAudioStateToJs(String filePath, String state, int currentPosition, int totalTime) {
        // Skipped once the activity is finishing; otherwise posted to the UI thread, where WebView
        // calls must run.
        if (!isFinishing()) {
            runOnUiThread(new SendAudioStateTask(this, state, currentPosition, totalTime, filePath));
        }
    }

    final void sendAudioErrorToJs(String filePath, String state, int currentPosition, int totalTime) {
        // Same finishing check and UI-thread posting as sendAudioStateToJs, through the error
        // task.
        if (!isFinishing()) {
            runOnUiThread(new SendAudioErrorTask(this, currentPosition, totalTime, filePath, state));
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        // The chooser callback is handed to a task on the UI thread; onActivityResult later
        // answers it.
        runOnUiThread(new OpenFileChooserTask(this, uploadFile));
    }

    // ****************** 上传图片的界面
    protected final void showImagePickerDialog() {
        // Without mounted external storage the toast from checkSdCardMounted is shown and no
        // dialog opens.
        if (!checkSdCardMounted()) {
            return;
        }

        // The dialog is built only while the activity is live; item taps go to
        // ImagePickerItemListener and cancelling goes to DialogCancelListener.
        if (!isFinishing()) {
            String[] item = new String[] { "", "" };
            final AlertDialog dlg = new AlertDialog.Builder(this).setItems(item, new ImagePickerItemListener(this))
                .create();
            dlg.setOnCancelListener(new DialogCancelListener(this));
            dlg.show();
        }
    }

    // ********** 开启客服
    void startCustomerService() {
        // Delegates to the ImagePicker singleton with this activity, whose onActivityResult
        // receives the result.
        ImagePicker.getInstance().takePhoto(this);
    }

    void openCustomerServiceGallery() {
        ImagePicker.getInstance().pickFromAlbum(this);
    }

    // ********** 开启客服

    // ****************** 检查sd卡
    public boolean checkSdCardMounted() {
        // Only the exact MEDIA_MOUNTED state counts; read-only or any other state shows the
        // no_sd_card toast and returns false.
        boolean ret = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!ret) {
            ToastUtils.makeText(R.string.no_sd_card).show();
        }

        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code leaves
        // uploadCallback pending. super is called last in each case.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Request 100 compresses the image at ImagePicker's camera path.
                ImagePicker.getInstance().compressImage(this,
                    ImagePicker.getInstance().getCameraImagePath(), 0);
            } else if (requestCode == 101) {
                // Request 101 compresses the file behind the returned Uri; with no data the page's
                // callback gets null so it stops waiting.
                if (data != null) {
                    ImagePicker.getInstance().compressImage(this, StringUtils.getPathFromUri(this, data.getData()), 0);
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                    }
                    uploadCallback = null;
                }
            } else if (requestCode == 102) {
                // Request 102 hands the compressed image's file Uri to the page; an empty path
                // leaves uploadCallback untouched.
                String path = ImagePicker.getInstance().getCompressedImagePath();
                if (!StringUtils.isEmpty(path)) {
                    Uri uri = Uri.fromFile(new File(path));
                    if (uri != null) {
                        if (uploadCallback != null) {
                            uploadCallback.onReceiveValue(uri);
                            uploadCallback = null;
                        }
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled pick answers null and clears the field, so the pending chooser is
            // released.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallback = null;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showFileSelected(String data) {
        runOnUiThread(new ShowFileSelectedTask(this, data));
    }

    @Override
    public void showCameraPhoto(String data) {
        runOnUiThread(new ShowCameraPhotoTask(this));
    }

    @Override
    public void onJsShowShare(String url) {
    }

    @Override
    public void openUrlIfNotFinishing(String url) {
        // The load is skipped once the activity is finishing and otherwise runs on the UI thread.
        if (!isFinishing()) {
            openUrlInWebView(url);
        }
    }

    private void openUrlInWebView(String url) {
        runOnUiThread(new OpenUrlTask(this, url));
    }

    @Override
    public void openUrlInBrowser(String url) {
        // The url is taken as relative: "news/1" opens WEB_BASE_URL + "news/1" in an ACTION_VIEW
        // activity, and an empty url does nothing.
        if (!StringUtils.isEmpty(url)) {
            Uri mUri = Uri.parse(AppConfig.WEB_BASE_URL + url);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            startActivity(mIntent);
        }
    }

    @Override
    public void onJsLoadUrl(String url) {
    }

    public String backBehavior = "";

    @Override
    public void setBackBehavior(String backBehavior) {
        // Read by onBackPressed: "0" closes the page, and any other value steps back in the web
        // history.
        this.backBehavior = backBehavior;
    }

    @Override
    public void handlePayResult(String orderJson) {
        // The click event is logged before the argument is checked, even when it is empty.
        StatisticsLogger.onEvent("payment", "pay_click_success");
        if (!StringUtils.isEmpty(orderJson)) {
            JSONObject orderData;
            try {
                // A malformed string throws before anything is stored and is only printed.
                // Otherwise orderId and orderType are saved to preferences. payType 1 then goes to
                // Alipay and 2 to WeChat. A missing or other payType (optInt gives 0) saves the
                // ids but starts no payment.
                orderData = new JSONObject(orderJson);
                String orderId = orderData.optString("orderId");
                String orderType = orderData.optString("orderType");
                int payType = orderData.optInt("payType");

                PreferenceUtils.putString("shared_preferences_set", "order_id", orderId);
                PreferenceUtils.putString("shared_preferences_set", "order_type", orderType);
                if (payType == 1) {
                    payByAlipay(orderId, orderType);
                } else if (payType == 2) {
                    payByWechat(orderId, orderType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onJsData(String jsonString) {
    }

    private void payByAlipay(final String orderId, final String orderType) {
        // The waiting dialog goes up before the order-info request; AlipayPayCallback receives
        // this activity to act on the response.
        showPayWaitingDialog();
        RequestManager.request(new AliOrderInfoApiParameter(orderId, orderType), new AlipayPayCallback(
            this));
    }

    private void payByWechat(final String orderId, final String orderType) {
        // Same flow as payByAlipay, with the WeChat order request and callback.
        showPayWaitingDialog();
        RequestManager.request(new GetWXOrderInfoApiParameter(orderId, orderType), new WechatPayCallback(
            this));
    }

    @Override
    public void onPayResult(String paySuccess, String jsiCallBack) {
    }

    private void showPayWaitingDialog() {
        if (!isFinishing()) {
            // Each call creates a new dialog in loadingDialog; nothing is shown while finishing.
            loadingDialog = DialogFactory.createLoadingDialog(this,
                getResources().getString(R.string.wx_pay_go_to_wx_pay));
            loadingDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is stopped, emptied and destroyed with any exception ignored, so the audio
        // cleanup below still runs.
        super.onDestroy();
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
            }
        }

        // Stops the current audio and removes the listener added in onCreate.
        AudioPlayer.getInstance().stop(playingAudioUrl);
        AudioPlayer.getInstance().removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen dismisses the payment dialog and pauses, not stops, the current
        // audio.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AudioPlayer.getInstance().pause(playingAudioUrl);
    }

    @Override
    public void onBackPressed() {
        // With no web history the page closes through super.finish(), and onDestroy later stops
        // the audio; a subclass's finish override is not called on this path.
        if (webView.canGoBack() == false) {
            super.finish();
            return ;
        }
        
        // The current audio stops and playingAudioUrl is cleared before going back, so its later
        // events no longer reach the page.
        if(!StringUtils.isEmpty(playingAudioUrl)){
            AudioPlayer.getInstance().stop(playingAudioUrl);
            playingAudioUrl = "";
        }

        // "0" 表示直接关闭页面，否则网页内后退
        if(backBehavior.equals("0")){
            finish();
        }else{
            webView.goBack();
        }
    }

    /**
     * Must set the content view and assign webView; onCreate calls it before attaching the JS
     * callback.
     */
    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public void showLoginPage(String data) {
        runOnUiThread(new ShowLoginPageTask(this, data));
    }

    @Override
    public void onJsOpenUrl(String url) {

    }

    @Override
    public void handleStudentAppNav(String functionName) {
    }

    @Override
    public void onJsFunctionCalled(String functionName) {

    }

    @Override
    public void onJsFunctionRemoved(String functionName) {

    }

    @Override
    public void onJsFunctionRegistered(String functionName) {

    }

    @Override
    public void closePage() {
        // Goes through finish(), so a subclass override of finish runs here.
        finish();
    }

    @Override
    public String getCurrentUrl() {
        return KeyValueDatabase.getInstance(1).getValue("");
    }

    @Override
    public void onJsShowTopBar(String functionName) {

    }

    @Override
    public void shareWeb(String functionName) {

    }

    @Override
    public void requireLoginThenOpen(String functionName) {

    }

    @Override
    public void shareWithLoginCheck(String functionName) {

    }

    @Override
    public String getPageTitle() {
        // The title comes from CommonWebViewFragment's static state, not from this activity's web
        // view.
        return CommonWebViewFragment.getCurrentTitle();
    }

    @Override
    public void showNativeMessage(String message) {
        // Posted to the UI thread as a task holding the message.
        runOnUiThread(new ShowNativeMessageTask(this, message));
    }

    @Override
    public void showNativeToast(String message) {
        runOnUiThread(new ShowNativeToastTask(this, message));
    }

	@Override
	public void onJsReady() {
		
	}

	@Override
	public void onJsEventA(String json) {
		
	}

	@Override
	public String getJsDataB(String json) {
		return null;
	}

	@Override
	public void onJsEventC(String info) {
		
	}

	@Override
	public void onPageFinishedHook(WebView view, String url) {}

	@Override
	public void onJsEventD(String json) {
		
	}
}
