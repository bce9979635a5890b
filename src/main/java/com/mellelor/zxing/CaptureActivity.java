/*
 * Runs a portrait scanning screen that keeps the screen on, opens the camera on the preview
 * surface and lets a DecodeHandler decode its frames. When a code is read, the result is turned
 * into a login request. The camera opens only once a surface exists. onResume opens it at once if
 * surfaceCreated has already set cameraReady; otherwise it registers itself as the surface
 * callback, and surfaceCreated opens the camera later. onPause and stopScanning both tear down the
 * decode handler and the camera driver, and restartScanning reopens them. handleDecode checks the
 * decoded text against accepted link prefixes, takes its secret parameter and sends it through
 * RequestManager.
 */
package com.mellelor.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelor.zxing.camera.CameraManager;
import com.mellelor.zxing.decoding.DecodeHandler;
import com.mellelor.zxing.decoding.FinishListener;
import com.mellelor.zxing.decoding.InactivityTimer;
import com.mellelor.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sybelio.jzt.Config;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.QrLoginApiParameter;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.DialogUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.utils.StringUtils;
import com.sybelio.library.views.AlwaysMarqueeTextView;

import java.io.IOException;
import java.util.Vector;

// Barcode scanner screen: shows the camera preview and the scanning frame,
// and hands the preview frames to the DecodeHandler for decoding.
public class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to decide whether
	 * to open the camera now or wait for the surface callback.
	 */
	private boolean cameraReady;
	private boolean resumed;
	private ViewfinderView viewfinderView;
	/**
	 * Recomputed on every resume: it is true only while the ringer mode is normal.
	 */
	private boolean playBeep;
	@SuppressWarnings("unused")
	private View resultView;

	private static final float beepVolume = 0.10f;
	private static final long vibrateDuration = 200L;

	private String characterSet; // 二维码带得字符集

	private CommonHeaderView headerView;
	private TextView leftButton;
	/**
	 * Non-null only while the camera is open. openCamera creates it, and onPause and stopScanning
	 * quit and drop it.
	 */
	private DecodeHandler handler;
	private Vector<BarcodeFormat> formats;
	private TextView statusView;
	private InactivityTimer inactivityTimer;
	private SurfaceView previewView;

	CustomDialog linkDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
		setContentView(R.layout.activity_capture);
		initViews();
		// CameraManager is initialised here, before onResume, onPause and openCamera call
		// CameraManager.get().
		initCamera();

	}

	private void setupWindow() {
		// 保持Activity处于唤醒状态
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 必须写在setContentView之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 屏幕取向固定为竖直方向
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	private void initCamera() {
		cameraReady = false;
		CameraManager.init(this);
		inactivityTimer = new InactivityTimer(this);
	}
	

	private void initViews() {

		headerView = (CommonHeaderView) findViewById(R.id.qrcode_login_header);
		final AlwaysMarqueeTextView centerTitle = (AlwaysMarqueeTextView) headerView
				.findViewById(R.id.common_header_center_title);
		centerTitle.setText(R.string.login_scanner_message_title);

		leftButton = (TextView) headerView
				.findViewById(R.id.common_header_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("");
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		previewView = (SurfaceView) findViewById(R.id.preview_view);
		resultView = findViewById(R.id.result_view);
		statusView = (TextView) findViewById(R.id.status_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// With a live surface the camera opens immediately; otherwise surfaceCreated opens it once
		// the surface is ready.
		if (cameraReady) {
			openCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// Reset on every resume and passed unchanged to the DecodeHandler that openCamera builds.
		formats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		resumed = true;
		inactivityTimer.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode handler is quit and nulled before the driver closes, so the next openCamera
		// builds a fresh one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The timer is only paused in onPause and is shut down once, here.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	private void showCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		// Both confirming and cancelling the dialog are routed to a FinishListener bound to this
		// activity.
		builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	/**
	 * A valid barcode has been found: check the scanned link and log in with
	 * its secret.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            The decoded bitmap
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// A successful decode counts as activity for the inactivity timer.
		inactivityTimer.onActivity();

		// 扫描结果处理
		resetResult();
		String url = rawResult.getText();
		// Empty text or a missing network shows a toast and closes the screen.
		if(StringUtils.isEmpty(url)){
			Toast.makeText(CaptureActivity.this, "扫描失败!", Toast.LENGTH_SHORT).show();
			finish();
		}else if (!com.sybelio.network.NetworkUtils.isNetworkAvailable()) {
			Toast.makeText(CaptureActivity.this, "网络异常，请检查设置后重试！", Toast.LENGTH_SHORT).show();
			finish();
		}else if(StringUtils.isEmpty(url)){
			Toast.makeText(CaptureActivity.this, "扫描失败!", Toast.LENGTH_SHORT).show();
			finish();
		}else if (!com.sybelio.network.NetworkUtils.isNetworkAvailable()) {
			Toast.makeText(CaptureActivity.this, "网络异常，请检查设置后重试！", Toast.LENGTH_SHORT).show();
			finish();
		}else if(url.startsWith("http://dwz.cn") || url.startsWith("http://url.cn") || url.startsWith("http://t.cn") || url.startsWith("http://163.am") || url.startsWith(Config.SCAN_LOGIN_URL_PRIMARY) || url.startsWith(Config.SCAN_LOGIN_URL_SECONDARY)){
			// Splitting on '?' and '&' gives the base followed by each parameter. For example,
			// "X?a=1&secret=abc" becomes [X, a=1, secret=abc], and login receives "abc". With no
			// separator the array has one element and no login starts.
			String[] param = url.split("[?&]");
			if(param != null && param.length > 1){
			for(int i = 0; i < param.length; i++){
				String part = param[i];
				// Every parameter starting with secret= triggers its own login call.
				if(part.startsWith("secret=")){
					login(part.substring("secret=".length(), part.length()));
				}
			}
			}
		}else{
			// Scanning stops before the toast and finish, so the camera is released at once.
			stopScanning();
			ToastUtils.makeText("不是家长通登录的二维码,请选择正确的二维码!", 1).show();
			finish();
		}
	}
	/**
	 * The loading dialog is handed to LoginResponseListener together with this activity; nothing
	 * in this method dismisses it.
	 */
	public void login(String secret) {
		final Dialog dialog = DialogUtils.createLoadingDialog(this,
				getResources().getString(R.string.login_loading_text));
		dialog.show();
		RequestManager.send(new QrLoginApiParameter(secret), new LoginResponseListener(this, dialog));
	}
	/**
	 * A non-empty message is shown as given. Otherwise 30000 maps to the no-network string, 1001
	 * to the connect-error string, and any other code to a generic failure text.
	 */
	void showLoginError(int errorCode, String errorMsg) {
		if (StringUtils.isEmpty(errorMsg)) {
			if (errorCode == 30000) {
				errorMsg = getString(R.string.error_no_network);
			} else if (errorCode == 1001) {
				errorMsg = getString(R.string.error_network_connect);
			} else {
				errorMsg = "二维码登录失败";
			}
		}
		ToastUtils.makeText(errorMsg).show();
	}
	private void showLinkDialog(final String url) {
		// Scanning stops before the dialog appears. The message is the not-related string, a
		// newline, then the url.
		stopScanning();
		String message = getString(R.string.sacnn_url_no_relate) + "\n" + url;
		linkDialog = DialogUtils
				.getAlertDialog(CaptureActivity.this, "", message,
						new OpenLinkListener(this, url),
						new CancelLinkListener(this),
						false, "打开链接", null);
		linkDialog.show();
	}

	// 暂停扫描
	public void stopScanning() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		CameraManager.get().closeDriver();
	}
	
	// 重新开始扫描
	void restartScanning() {
		// Reopens the camera on the current preview surface. openCamera then creates a new
		// DecodeHandler, because stopScanning nulled the old one.
		viewfinderView.setVisibility(View.VISIBLE);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		openCamera(surfaceHolder);
		inactivityTimer.onResume();
	}

	// 初始化照相机，并且绑定到holder
	private void openCamera(SurfaceHolder surfaceHolder) {
		try {
			// An IOException returns silently, and a RuntimeException shows the camera-permission
			// toast. In both cases no handler is created, so no decoding starts.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			ToastUtils.makeCustomToast(R.string.please_open_camera_permission, 1000, true)
					.show();
			return;
		}
		// 创建解码用的handler
		if (handler == null) {
			handler = new DecodeHandler(this, formats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Marks the surface ready and opens the camera; later resumes open it directly while the
		// flag stays set.
		if (!cameraReady) {
			cameraReady = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for surfaceCreated instead of opening on a destroyed
		// surface.
		cameraReady = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while scanning is stopped or before the camera has opened.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void clearViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	private void resetResult() {
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

}
