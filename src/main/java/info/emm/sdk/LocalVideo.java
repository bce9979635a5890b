/*
 * Captures frames from a device camera, passes each preview frame to native code for local
 * rendering and optional encoding and publishing, and takes still photos on request. Public calls
 * such as startWatchMyself, publishVideo, setVideoParam and the camera-switch methods set the
 * _bWatching and _bSending flags and the wanted size. OpenCamera then sets preview size and focus,
 * and ResumeCamera starts preview into an offscreen texture with one reused callback buffer.
 * onPreviewFrame throttles frames, works out rotation, calls PutData and re-queues the buffer.
 * CheckIfNeedToStop closes the camera and rendering only when neither flag is set, and a screen-on
 * broadcast makes checkCamera reopen a lost camera.
 */
package info.emm.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Registers itself with setPreviewCallbackWithBuffer, so onPreviewFrame receives each buffer the
 * camera fills.
 */
public class LocalVideo extends VideoTask implements
		PreviewCallback {

	/**
	 * Static, so it is shared by every instance; it is passed to StartSend.
	 */
	public static Boolean useMiniRtmp = false;

	/**
	 * Capture size asked of the camera; ResumeCamera overwrites both with the preview size the
	 * camera kept, so after a resume they match the frame buffers.
	 */
	private int VIDEOWIDTH = 640;
	private int VIDEOHEIGHT = 480;
	/**
	 * Output size and frame rate given to native compression, which can differ from the capture
	 * size, e.g. 320x240 output from 640x480 capture.
	 */
	private int _wantedVW = 320;
	private int _wantedVH = 240;
	private int _wantedFPS = 10;
	/**
	 * Set by setVideoParam as 1000 / fps - 1, e.g. 10 fps gives 99.
	 */
	private int _fpsInt = 100;
	/**
	 * Preview pixel format read back in ResumeCamera; onPreviewFrame maps it to the type code for
	 * PutData.
	 */
	private int _fmt = 0;
	/**
	 * Set for one device model; NV21 frames are then sent as type 3 instead of 0.
	 */
	private boolean _nv12 = false;

	/**
	 * Time of the last frame given to PutData; frames arriving within 20 ms after it are skipped.
	 */
	private long _lastRenderFrameTS = 0;

	/**
	 * Rotation in degrees (0, 90, 180 or 270) from setVideoRotaion, sent with every frame and to
	 * the encoder.
	 */
	public volatile int _rotate = 0;
	public int _cameraCount = 0;

	private float _density = 1.0f;

	/**
	 * SDK level read in the constructor; it picks the camera open path and whether ResumeCamera
	 * can use a SurfaceTexture.
	 */
	private int _apiVersion = 0;

	/**
	 * Created once in ResumeCamera and reused; preview needs a target even though frames are read
	 * through the callback.
	 */
	private Object dummySurfaceTexture = null;

	/**
	 * Null while no camera is open; CloseCamera and checkCamera clear it.
	 */
	private volatile Camera mCamera = null;
	/**
	 * Becomes true only at the end of a successful ResumeCamera; CloseCamera and PauseCamera clear
	 * it.
	 */
	private volatile boolean isCameraOK = false;
	private volatile Boolean _bWatching = false;

	/**
	 * True while publishing is requested; together with _bWatching it decides whether the camera
	 * stays open.
	 */
	private Boolean _bSending = false;
	/**
	 * Requested facing, used by OpenCamera when choosing a camera index.
	 */
	private Boolean _bUseFront = true;

	private Boolean _bPause = false;

	/**
	 * Facing and index of the camera actually opened (-1 when none); the facing drives the mirror
	 * flag and the rotation choice.
	 */
	private boolean _bUsingFront = true;
	private int _usingCameraIndex = -1;
	/**
	 * Kept so setVideoParam can restart sending with the same latency setting given to
	 * publishVideo.
	 */
	private boolean _bAllowLatency = false;

	private Date mLastRawDate = null;

	/**
	 * The only buffer handed to the camera; 3 bytes per pixel, e.g. 640x480 gives 921600 bytes.
	 */
	private byte[] mPreviewBuffer = null;
	/**
	 * Two bytes per pixel, filled with 0xFF bytes when allocated.
	 */
	private byte[] mBmpBuffer = null;

	/**
	 * Whether native sending or compression is running; StartSending and StopSending act only when
	 * it changes, so repeated calls do nothing.
	 */
	private volatile Boolean bNeed2Record = false;

	/**
	 * Photo state: 0 idle, 1 setting size, 2 waiting for focus, 3 picture requested. takePhoto
	 * refuses while it is nonzero and time2TakePicture runs only from 2, so a late focus callback
	 * cannot shoot twice.
	 */
	private int takingPicture = 0;

	/**
	 * True on one device model; setVideoRotaion then gives the front camera the back camera's
	 * rotations.
	 */
	private Boolean funnyModel = false;

	/**
	 * Sorts sizes ascending by width, then height, e.g. 320x240, 640x360, 640x480.
	 */
	public class ComparatorSize implements Comparator<Object> {
		public int compare(Object lhs, Object rhs) {
			Camera.Size lSize = (Camera.Size) lhs;
			Camera.Size rSize = (Camera.Size) rhs;
			if (lSize.width != rSize.width)
				return lSize.width - rSize.width;
			else
				return lSize.height - rSize.height;
		}
	}

	/**
	 * Registered in the constructor and removed by unregisterListener or cleanup.
	 */
	private ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();
	private Context _context;
	private LocalVideoCbk _cbk;

	/**
	 * On screen-on, asks checkCamera to probe the camera and reopen it if it was lost.
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				Log.i(TAG, "Device activited");
				checkCamera();
			}
		}

	}

	/**
	 * takePicture stops preview, so this restores continuous video focus and restarts preview, but
	 * only when the camera is still the current one and ready. takingPicture is reset before the
	 * callback, so the callback may start another photo.
	 */
	private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken( byte[] data, Camera camera ) {
			EmmLog.d(TAG,
					"Photo taken "
							+ (data != null ? data.length : ""));

			if( camera != null )
				camera.cancelAutoFocus();

			if( camera == mCamera && isCameraOK ) {
				try {
					Camera.Parameters params = mCamera.getParameters();
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					EmmLog.d(TAG, "Focus Mode = " + params.getFocusMode());
					mCamera.setParameters(params);
				} catch (Exception ex) {
					EmmLog.d(TAG, "Error focus mode: " + ex.getMessage());
				}
				mCamera.startPreview();
			}
			takingPicture = 0;
			_cbk.onPhotoTaken( true, data );
		}
	};

	/**
	 * Failures are only printed, e.g. when the receiver was already removed.
	 */
	public void unregisterListener() {
		try {
			_context.unregisterReceiver(mScreenReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A failure here leaves the object working, only without screen-on recovery.
	 */
	private void registerListener() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			_context.registerReceiver(mScreenReceiver, filter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Clears both flags so CheckIfNeedToStop stops sending, closes the camera and stops rendering,
	 * then removes the screen receiver.
	 */
	protected void cleanup() {
		EmmLog.d(TAG, "finalize");
		try {
			_bWatching = false;
			_bSending = false;
			CheckIfNeedToStop();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		unregisterListener();
	}

	/**
	 * Registers the screen receiver at once, so unregisterListener or cleanup must be called later
	 * to remove it.
	 */
	public LocalVideo(Context ac, LocalVideoCbk cbk) {
        EmmLog.d(TAG, "init localvideo " + Build.MODEL);
		funnyModel = Build.MODEL.equalsIgnoreCase("Nexus 6");
		_nv12 = Build.MODEL.equalsIgnoreCase("DS-6102HL-T");

		try {
			_apiVersion = Build.VERSION.SDK_INT;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		_context = ac;
		_cbk = cbk;
		registerListener();
	}

	/**
	 * Rendering starts on every call, but the camera opens only when not already watching; the
	 * return value is null whatever is passed in.
	 */
	public SurfaceView startWatchMyself( SurfaceView sv, float x, float y, float w, float h, int viewTag, boolean scaleFill, int bgColor ) {
		EmmLog.d(TAG, "func_startwatchmyself");
		startRender(sv,x, y, w, h, viewTag, scaleFill, bgColor);

		if (!_bWatching) {
			try {
				_bWatching = true;
				OpenCamera();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * The camera stays open while publishing, because CheckIfNeedToStop closes it only when
	 * _bSending is false as well.
	 */
	public void stopWatchMyself() {
		EmmLog.d(TAG, "func_stopwatchmyself");
		try {
			_bWatching = false;
			stopRender();
			CheckIfNeedToStop();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null address returns 0 and changes nothing. Otherwise the camera opens before sending
	 * starts, and the bitrate for the wanted width is returned even if an exception was caught,
	 * e.g. 320 wide gives 131072.
	 */
	public int publishVideo(String addr,boolean bLowLatency) {
		EmmLog.d(TAG, "publishVideo " + useMiniRtmp);
		if( addr == null )
			return 0;
		try {
			EmmLog.d(TAG, "address = " + addr);
			_bSending = true;
			OpenCamera();
			_bAllowLatency = bLowLatency;
			StartSending(addr,true,bLowLatency);
		}
		catch( Exception ex ) {
			ex.printStackTrace();
		}
		return CalculateBitRate( _wantedVW, _wantedFPS );
	}

	/**
	 * Camera and rendering stay up if local watching continues.
	 */
	public void unpublishVideo() {
		EmmLog.d( TAG, "unpublishVideo" );
		try {
			_bSending = false;
			CheckIfNeedToStop();
		}
		catch( Exception ex ) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns still-picture sizes, not preview sizes, sorted ascending; null when no camera is
	 * open or the query fails.
	 */
	public List<Size> getCurrentCameraResolutions() {
		List<Camera.Size> lst = null;
		EmmLog.d(TAG, "func_getresolutions");
		if( mCamera != null ) {
			try {
				lst = mCamera.getParameters()
						.getSupportedPictureSizes();
			} catch (Exception ex) {
				EmmLog.d(TAG, "Error getresolutions: " + ex.getMessage());
				return lst;
			}
			Collections.sort(lst, new ComparatorSize());
		}
		return lst;
	}

	/**
	 * param has the form "W*H". For "1280*720" at 15 fps, capture becomes 1280x720, the camera
	 * reopens and _fpsInt becomes 65; "320*240" captures at 640x480 instead. The same size and
	 * rate return at once, and a rate outside 1 to 30 keeps the old rate while the size still
	 * applies.
	 */
	public int setVideoParam( String param, int fps ) {
		try {
			EmmLog.d(TAG, "func_setvideoparam " + param + " , " + fps);
			String[] vs = param.split("\\*");
			int w = Integer.parseInt(vs[0]);
			int h = Integer.parseInt(vs[1]);
			if( w == _wantedVW && h == _wantedVH && fps == _wantedFPS) {
				return CalculateBitRate( _wantedVW, _wantedFPS );
			}
			// Passing false clears the flag without stopping the native stream; StartSending below
			// then runs with a null address, so it only resets compression parameters.
			if( _bSending )
				StopSending( false );
			if( fps > 0 && fps <=  30 ) {
				_wantedFPS = fps;
				_fpsInt = 1000 / fps - 1;
			}
			_wantedVW = w;
			_wantedVH = h;
			int vw = VIDEOWIDTH;
			int vh = VIDEOHEIGHT;
			// capture at the wanted size above 640 wide, otherwise at 640x480
			int cw = _wantedVW > 640 ? _wantedVW : 640;
			int ch = _wantedVW > 640 ? _wantedVH : 480;
			// The camera reopens only if the capture size changed and one is open; otherwise the
			// size applies at the next OpenCamera.
			if( cw!=vw || ch!=vh ) {
				VIDEOWIDTH = cw;
				VIDEOHEIGHT = ch;
				if( mCamera != null ) {
					CloseCamera();
					OpenCamera();
				}
			}
			if( _bSending ) {
				StartSending( null, false, _bAllowLatency );
			}
		}
		catch( Exception ex ) {
			Log.e( TAG, ex.getLocalizedMessage() );
			ex.printStackTrace();
		}
		return CalculateBitRate( _wantedVW, _wantedFPS );
	}

	/**
	 * Releases the camera fully; the flags are untouched so resumeCamera can reopen it.
	 */
	public void pauseCamera() {
		CloseCamera();
	}

	public void resumeCamera() {
		if( _bWatching || _bSending )
			OpenCamera();
	}

	/**
	 * A call while a photo is in progress returns with no callback; every other failure reports
	 * onPhotoTaken(false, empty array).
	 */
	public void takePhoto( int width, int height ) {
		if( mCamera == null ) {
			_cbk.onPhotoTaken( false, new byte[0] );
			return;
		}

		if( takingPicture > 0 )
			 return;

		takingPicture = 1;

		Camera.Parameters params = mCamera.getParameters();
		List<Camera.Size> szList = params.getSupportedPictureSizes();
		Camera.Size size = params.getPictureSize();
		// Size.equals compares width and height, so the Size object is changed only to test the
		// requested size against the supported list.
		if( size.width != width || size.height != height ) {
			size.width = width;
			size.height = height;
			if( !szList.contains(size) ) {
				takingPicture = 0;
				_cbk.onPhotoTaken( false, new byte[0] );
				return;
			}

			params.setPictureSize( width, height );
			try {
				mCamera.setParameters(params);
				EmmLog.d(TAG,
						"Picture size = "
								+ params.getPictureSize().width
								+ " "
								+ params.getPictureSize().height);
			} catch (Exception ex) {
				EmmLog.d(TAG,
						"Error setSize: " + ex.getMessage());
				takingPicture = 0;
				_cbk.onPhotoTaken(false, new byte[0]);
				return;
			}
		}

		// Parameters are read again so the focus change starts from the size the camera accepted.
		params = mCamera.getParameters();
		try {
			if (_apiVersion >= 14 && !android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			else
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			mCamera.setParameters(params);
		} catch (Exception ex) {
			EmmLog.d(TAG, "Error focus mode: " + ex.getMessage());
		}

		takingPicture = 2;
		params = mCamera.getParameters();
		EmmLog.d(TAG,
				"Focus Mode = " + params.getFocusMode());
		// Shoots at once for the front camera on one manufacturer, or when the camera kept neither
		// focus mode; otherwise waits for autofocus and shoots whether or not focus succeeded.
		if( (android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi") && _bUsingFront)
				|| ( !params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO) &&
				!params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ) ) {
			time2TakePicture();
		}
		else {
			mCamera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					EmmLog.d(TAG, "onAutoFocus " + success);
					time2TakePicture();
				}
			});
		}
	}

	/**
	 * On success the result arrives through pictureCallback; on failure focus goes back to
	 * continuous video and failure is reported.
	 */
	public void time2TakePicture() {
		if( takingPicture != 2 )
			return;

		takingPicture = 3;

		boolean fail = false;
		if( mCamera != null && isCameraOK ) {
			try {
				mCamera.takePicture(null, null, pictureCallback);
			} catch( Exception ex ) {
				fail = true;
				EmmLog.d(TAG, "Error takePicture: " + ex.getMessage());
			}
		}
		else
			fail = true;
		if( fail ) {
			if( mCamera != null ) {
				mCamera.cancelAutoFocus();

				try {
					Camera.Parameters params = mCamera.getParameters();
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					EmmLog.d(TAG, "Focus Mode = " + params.getFocusMode());
					mCamera.setParameters(params);
				} catch (Exception ex) {
					EmmLog.d(TAG, "Error focus mode: " + ex.getMessage());
				}
			}
			takingPicture = 0;
			_cbk.onPhotoTaken(false, new byte[0]);
		}
	}

	/**
	 * With an address and bSetMroleAsSend2 it starts a native stream at the wanted size, bitrate
	 * and rotation; otherwise it only updates compression for the running stream.
	 */
	public void StartSending(String addr,boolean bSetMroleAsSend2,boolean bLowLatency) {
		if (!bNeed2Record) {
			bNeed2Record = true;
			if( addr != null && bSetMroleAsSend2 )
				StartSend(addr.toCharArray(), _wantedVW, _wantedVH,
						_wantedFPS, CalculateBitRate( _wantedVW, _wantedFPS ), _rotate
						,LocalVideo.useMiniRtmp,bLowLatency,false );
			else
				SetCompressParam( _wantedVW, _wantedVH, _wantedFPS,
						CalculateBitRate( _wantedVW, _wantedFPS ), _rotate );
		}
	}

	/**
	 * With bSetMrole false only the flag is cleared and the native stream keeps running, as
	 * setVideoParam needs while changing size.
	 */
	public void StopSending( boolean bSetMrole ) {
		if (bNeed2Record) {
			bNeed2Record = false;
			if( bSetMrole )
				StopSend();
		}
	}

	/**
	 * Closes the camera and rendering only when neither publishing nor watching remains.
	 */
	public void CheckIfNeedToStop() {
		if (!_bSending) {
			StopSending( true );
			if (!_bWatching) {
				CloseCamera();
				stopRender();
			}
		}
	}

	/**
	 * The wanted facing is stored even when nothing switches, so the next OpenCamera uses it. A
	 * switch needs an open camera, a different facing and more than one camera.
	 */
	public void ChangeCamera(boolean bUseFront) {
		_bUseFront = bUseFront;
		if( mCamera != null && _bUsingFront != bUseFront && Camera.getNumberOfCameras() > 1 ) {
			CloseCamera();
			OpenCamera();
		}
		else
			EmmLog.d(TAG, "ChangeCamera Camera do nothing");
	}

	/**
	 * Ignores an out-of-range or current index, or a closed camera; _bUseFront is left unchanged.
	 */
	public void ChangeCameraByIndex( int index ) {
		if( index != _usingCameraIndex && index >= 0 && index < Camera.getNumberOfCameras() && mCamera != null ) {
			CloseCamera();
			OpenCamera( index );
		}
	}

	/**
	 * Picks the first camera whose facing matches _bUseFront, or index 0 when none matches or the
	 * API level is below 9.
	 */
	private void OpenCamera() {
		int cameraIndex = 0;
		if( _apiVersion >= 9 ) {
			for (int n = 0; n < Camera.getNumberOfCameras(); n++) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(n, info);
				EmmLog.d(TAG, "Camera " + n
						+ ", Facing = " + info.facing);
				if ((_bUseFront && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
						|| (!_bUseFront && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)) {
					cameraIndex = n;
					break;
				}
			}
		}
		OpenCamera( cameraIndex );
	}

	/**
	 * With a camera already open this only resumes it and ignores the index, so callers that
	 * switch cameras close first.
	 */
	private void OpenCamera( int cameraIndex ) {
		EmmLog.d(TAG, "OpenCamera " + cameraIndex);
		if( mCamera != null )
			ResumeCamera();
		else {
			if (_apiVersion >= 9) {
				try {
					mCamera = Camera.open(cameraIndex);

					Camera.CameraInfo info = new Camera.CameraInfo();
					Camera.getCameraInfo( cameraIndex, info );
					_bUsingFront = ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT );
					_usingCameraIndex = cameraIndex;
				}
				catch( RuntimeException e ) {
					Log.e( TAG, "Failed to open camera " + cameraIndex );
				}
			}
			else {
				try {
					mCamera = Camera.open();
					_bUsingFront = false;
					_usingCameraIndex = 0;
				}
				catch( RuntimeException e ) {
					Log.e( TAG, "Failed to open camera" );
				}
			}

			// Each open failure ends here and reports onCameraDidOpen(null, false, -1).
			if( mCamera == null ) {
				_usingCameraIndex = -1;
				EmmLog.d(TAG, "Cannot open camera");
				_cbk.onCameraDidOpen( null, false, -1 );
				return;
			}

			Parameters params = mCamera.getParameters();
			List<Size> szList = params.getSupportedPreviewSizes();
			Size size = params.getPreviewSize();
			// E.g. 640x480 wanted, supported 320x240, 640x360, 800x600: after sorting, the scan
			// from the largest skips 800x600 and picks 640x360.
			if( size.width != VIDEOWIDTH || size.height != VIDEOHEIGHT ) {
				size.width = VIDEOWIDTH;
				size.height = VIDEOHEIGHT;
				if( !szList.contains(size) ) {
					// pick the largest supported size that fits in the wanted one
					Collections.sort(szList, new ComparatorSize());
					Boolean bFound = false;
					for (int idx = szList.size() - 1; idx >= 0; --idx) {
						size = szList.get(idx);
						if (size.width <= VIDEOWIDTH && size.height <= VIDEOHEIGHT) {
							bFound = true;
							params.setPreviewSize(size.width, size.height);
							break;
						}
					}
					// With nothing small enough, the wanted size is asked anyway; setParameters
					// may throw below, and ResumeCamera reads back the size the camera kept.
					if (!bFound) {
						params.setPreviewSize(VIDEOWIDTH, VIDEOHEIGHT);
					}
				}
				else
					params.setPreviewSize(VIDEOWIDTH, VIDEOHEIGHT);
			}

			try {
				mCamera.setParameters(params);
			} catch (Exception ex) {
				EmmLog.d(TAG, "Error setSize: " + ex.getMessage());
			}

			// Focus is set in a separate call so that a camera rejecting this mode keeps the size
			// already applied.
			try {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				EmmLog.d(TAG, "Focus Mode = "
						+ params.getFocusMode());
				mCamera.setParameters(params);
			} catch (Exception ex) {
				EmmLog.d(TAG, "Error focus mode: " + ex.getMessage());
			}

			// Runs before resume so _rotate is set for the first frames and the compression
			// settings.
			onOrientationChanged();

			// StartCapturing gets the size as corrected by ResumeCamera.
			if( ResumeCamera() ) {
				StartCapturing(VIDEOWIDTH, VIDEOHEIGHT);
			}

			// Publishing that began before the camera reopened needs the encoder settings applied
			// again with the current rotation.
			if( _bSending ) {
				SetCompressParam( _wantedVW, _wantedVH, _wantedFPS,
						CalculateBitRate( _wantedVW, _wantedFPS ), _rotate );
			}
		}
	}

	/**
	 * Native capture stops first, and the preview callback is removed before stopPreview and
	 * release; errors are logged and mCamera is cleared anyway.
	 */
	private void CloseCamera() {
		StopCapturing();
		isCameraOK = false;
		if (mCamera != null) {
			try {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
			} catch (Exception ex) {
				EmmLog.d(TAG,
						"Error CloseCamera: " + ex.getMessage());
			}
			mCamera = null;
		}
	}

	/**
	 * Stops preview but keeps the camera open, unlike CloseCamera.
	 */
	private void PauseCamera() {
		isCameraOK = false;
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
		}
	}

	/**
	 * Does nothing and returns isCameraOK when there is no camera or it already runs. Below API 11
	 * no SurfaceTexture exists, so the camera is released and failure reported.
	 */
	private boolean ResumeCamera() {
		if (mCamera != null && !isCameraOK) {
			try {
				mCamera.setPreviewCallbackWithBuffer(this);

				if ( _apiVersion < 11 ) {
					try {
						mCamera.setPreviewCallback(null);
						mCamera.stopPreview();
						mCamera.release();
					} catch (Exception ex) {
						EmmLog.d(TAG,
								"Error CloseCamera: "
										+ ex.getMessage());
					}
					mCamera = null;
					EmmLog.d(TAG,
							"ResumeCamera: to low api version");
					_cbk.onCameraDidOpen( null, false, -1 );
					return false;
				}
				if (dummySurfaceTexture == null) {
					dummySurfaceTexture = new SurfaceTexture(42);
				}
				mCamera.setPreviewTexture((SurfaceTexture) dummySurfaceTexture);
				mCamera.startPreview();
				Parameters params = mCamera.getParameters();
				_fmt = params.getPreviewFormat();
				Size size = params.getPreviewSize();
				// The camera may keep a size other than the one asked; it is adopted and both
				// buffers dropped so they are sized again.
				if( size.width != VIDEOWIDTH || size.height != VIDEOHEIGHT )
				{
					VIDEOWIDTH = size.width;
					VIDEOHEIGHT = size.height;
					mPreviewBuffer = null;
					mBmpBuffer = null;
				}
				// Existing buffers are reused when large enough, so reopening at the same or a
				// smaller size allocates nothing.
				if (mPreviewBuffer != null
						&& mPreviewBuffer.length < VIDEOWIDTH
								* VIDEOHEIGHT * 3) {
					mPreviewBuffer = null;
				}
				if (mPreviewBuffer == null) {
					mPreviewBuffer = new byte[VIDEOWIDTH * VIDEOHEIGHT * 3];
				}
				if (mBmpBuffer != null
						&& mBmpBuffer.length < VIDEOWIDTH * VIDEOHEIGHT * 2) {
					mBmpBuffer = null;
				}
				if (mBmpBuffer == null) {
					mBmpBuffer = new byte[VIDEOWIDTH * VIDEOHEIGHT * 2];
					for (int n = 0; n < mBmpBuffer.length; n++)
						mBmpBuffer[n] = -1;
				}
				// With a single buffer the camera drops frames until onPreviewFrame hands it back.
				mCamera.addCallbackBuffer(mPreviewBuffer);
				EmmLog.d(TAG,"ResumeCamera: "
								+ VIDEOWIDTH
								+ " " 
								+ VIDEOHEIGHT
								+ " " 
								+ _fmt );
				// The callback runs before isCameraOK is set, so it sees the camera as not ready
				// yet.
				_cbk.onCameraDidOpen( mCamera, _bUsingFront, _usingCameraIndex );
				isCameraOK = true;
			} catch (Exception ex) {
				EmmLog.d(TAG, "Error ResumeCamera: " + ex.getMessage());
				_cbk.onCameraDidOpen( null, false, -1 );
				return false;
			}
		}
		return isCameraOK;
	}

	/**
	 * Implemented in native code; PutData returns a bit mask that onPreviewFrame reads.
	 */
	private native int GetUpBandWidth();

	private native void SetCompressParam(int w, int h, int fps, int rate,
                                         int rotation);

	private native int PutData(byte[] data, int length, int type, int rotation,
                               int muted, int mirror);

	private native void StartCapturing(int width, int height);

	private native void StopCapturing();

	private native void StartSend(char[] addr, int width, int height,
                                 int framerate, int bitrate, int rotation, boolean bUseMiniRtmp,
                                 boolean bLowLatency,boolean bDropSPS);

	private native void StopSend();


	/**
	 * Logs the first len bytes as two-digit hex, e.g. {1, -1} with len 2 gives "01 FF "; len
	 * beyond the array length throws.
	 */
	public static void DumpData(byte[] a, int len) {
		String str = new String();
		for (int n = 0; n < len; ++n) {
			str += String.format("%02X ", a[n]);
		}
		EmmLog.d(TAG, str);
	}

	/**
	 * E.g. with the last frame at 1000 ms, a frame at 1015 is skipped and one at 1025 is sent.
	 * muted is 1 when not publishing and mirror is 1 for the front camera.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data != null && data.length != 0) {
			long nowTS = System.currentTimeMillis();
			if( _lastRenderFrameTS <= 0 || nowTS - _lastRenderFrameTS > 20 ) {
				_lastRenderFrameTS = nowTS;
				// Formats other than these three keep type 0, the same as NV21.
				int type = 0;
				if( _fmt == ImageFormat.NV21 ) {
					type = _nv12 ? 3 : 0;
				}
				else if( _fmt == ImageFormat.YV12 ) {
					type = 1;
				}
				else if (_fmt == ImageFormat.YUY2) {
					type = 2;
				}
				// Recomputes rotation from the display only when the manager reports no
				// orientation.
				reSetRotation();
				int ret = PutData(data, data.length, type,_rotate,
						_bSending ? 0 : 1,_bUsingFront ? 1 : 0 );
				// Bits 1 and 2 are separate warnings; one frame can raise both.
				if( ret > 0 ) {
					if( (ret & 1) != 0 ) {
						RtmpClientMgr.getInstance().onWarning( 1 );
					}
					if( (ret & 2) != 0 ) {
						RtmpClientMgr.getInstance().onWarning( 2 );
					}
				}
			}
			// The buffer is handed back even for skipped frames, otherwise the single buffer would
			// stay with the callback and no more frames would arrive.
			mCamera.addCallbackBuffer(mPreviewBuffer);
		}
	}

	/**
	 * With a null lst, filters the camera's preview sizes in place to sizes no taller than wide,
	 * 176 to 640 wide, with height 144, 240, 288 or 480, walking backwards so removals skip
	 * nothing. Otherwise it appends sizes matching the height rule, with no width limit, that lst
	 * does not hold yet, and returns the caller's changed list.
	 */
	public List<Size> CheckResolution(List<Size> lst, Camera cam) {
		Parameters pm = cam.getParameters();
		List<Size> lstResolution = pm.getSupportedPreviewSizes();
		EmmLog.d(TAG, "getSupportedPreviewSizes "
				+ lstResolution.size());
		if (lst == null) {
			for (int n = lstResolution.size() - 1; n >= 0; --n) {
				Size sz = lstResolution.get(n);
				if (sz.width >= sz.height && sz.width >= 176 && sz.width <= 640
						&& (sz.height == 144 || sz.height == 240
                        || sz.height == 288 || sz.height == 480)) {
					EmmLog.d(TAG, "size " + sz.width + " " + sz.height);
				} else
					lstResolution.remove(n);
			}
			return lstResolution;
		} else {
			for (int n = 0; n < lstResolution.size(); ++n) {
				Size sz = lstResolution.get(n);
				if (sz.width >= sz.height && (sz.height == 144 || sz.height == 240
                        || sz.height == 288 || sz.height == 480)) {
					Boolean bFound = false;
					for (int i = 0; i < lst.size(); i++) {
						if (sz.equals(lst.get(i))) {
							bFound = true;
							break;
						}
					}
					if (!bFound) {
						EmmLog.d(TAG, "size " + sz.width + " " + sz.height);
						lst.add(sz);
					}
				}
			}
			return lst;
		}
	}

	/**
	 * Chosen by width bands: 320 gives 131072, 480 gives 262144, 640 gives 524288 and 1280 gives
	 * 786432.
	 */
	private int CalculateBitRate( int width, int fps ) {
		int rate = 0;
		if( width <= 320 )
			rate = 131072;
		else if( width < 640 )
			rate = 262144;
		else if( width < 960 )
			rate = 524288;
		else
			rate = 786432;
		return rate;
	}

	/**
	 * Codes 1 to 4 come from the manager; 0 or less leaves _rotate for reSetRotation to work out
	 * on each frame.
	 */
	public void onOrientationChanged() {
		int rotation = RtmpClientMgr.getInstance().getOrientation();
		if (rotation > 0 ) {
			setVideoRotaion( rotation );
		}
	}

	/**
	 * E.g. code 1 with the front camera gives 270, and 90 with the back camera or on the flagged
	 * model. An unknown code keeps _rotate but still resends compression settings while
	 * publishing.
	 */
	private void setVideoRotaion(int rotation){
		switch (rotation) {
			case 1: // portrait
				_rotate = _bUsingFront && !funnyModel ? 270: 90;
				break;
			case 2: // upside-down portrait
				_rotate =  _bUsingFront && !funnyModel ? 90: 270;
				break;
			case 3: // reverse landscape
				_rotate =  180;
				break;
			case 4: // landscape
				_rotate = 0;
				break;
			default:
				break;
		}
		if( _bSending ) {
			SetCompressParam( _wantedVW, _wantedVH, _wantedFPS,
					CalculateBitRate( _wantedVW, _wantedFPS ), _rotate );
		}
	}

	/**
	 * Decides whether the device is naturally portrait from the rotation and screen aspect, maps
	 * it to a screen orientation, then to codes 1 to 4. E.g. rotation 0 on a 1080x1920 screen
	 * gives PORTRAIT and code 1; rotation 90 on a 1920x1080 screen gives LANDSCAPE and code 4.
	 */
	private void reSetRotation() {
		if (RtmpClientMgr.getInstance().getOrientation() <= 0) {
			WindowManager mWindowManager = (WindowManager) _context
					.getSystemService(Context.WINDOW_SERVICE);
			if (mWindowManager != null) {
				int rotation = mWindowManager.getDefaultDisplay().getRotation();

				DisplayMetrics dm = new DisplayMetrics();
				mWindowManager.getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels;

				int orientation;
				// taller than wide at rotation 0/180, or wider than tall at 90/270:
				// natural portrait device
				if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
						|| ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
					switch (rotation) {
					case Surface.ROTATION_0:
						orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						break;
					case Surface.ROTATION_90:
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						break;
					case Surface.ROTATION_180:
						orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
						break;
					case Surface.ROTATION_270:
						orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
						break;
					default:
						Log.e(TAG,
								"Unknown screen orientation. Defaulting to portrait.");
						orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						break;
					}
				}
				// natural landscape device
				else {
					switch (rotation) {
					case Surface.ROTATION_0:
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						break;
					case Surface.ROTATION_90:
						orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						break;
					case Surface.ROTATION_180:
						orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
						break;
					case Surface.ROTATION_270:
						orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
						break;
					default:
						Log.e("",
								"Unknown screen orientation. Defaulting to landscape.");
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						break;
					}
				}

				// PORTRAIT at rotation 90 or REVERSE_PORTRAIT at rotation 0 arise only on
				// naturally landscape devices, so they get code 2 and 1 respectively.
				int degrees = 0;
				switch (orientation) {
				case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
					degrees = 4;
					break;
				case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
					degrees = rotation == Surface.ROTATION_90 ? 2 : 1;
					break;
				case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
					degrees = 3;
					break;
				case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
					degrees = rotation == Surface.ROTATION_270 ? 1 : 2;
					break;
				}

				setVideoRotaion( degrees );
			}
		}
	}

	/**
	 * getParameters serves as a probe, and a camera that answers is left alone.
	 */
	public void checkCamera() {
		if( mCamera != null ) {
			try {
				mCamera.getParameters();
			}
			catch (Exception ex) {
				// getParameters throws once the camera is lost. The old camera is released and
				// mCamera cleared first so CloseCamera does not touch it again, then the camera is
				// reopened if it is still watched or published.
				try {
					mCamera.release();
				} catch (Exception e) {
					EmmLog.d(TAG, "Error checkCamera: " + e.getMessage());
				}
				mCamera = null;
				pauseCamera();
				resumeCamera();
			}
		}
	}

}
