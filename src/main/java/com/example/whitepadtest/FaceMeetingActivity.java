/*
 * Runs a landscape, full-screen meeting screen that hosts a shared whiteboard fragment and two
 * video views, and reacts to meeting events posted through the message center. onStart registers
 * this activity as a listener and joins the meeting; onStop unregisters it and posts a leave
 * message, so the two calls always come in pairs. Incoming events drive the tool bar, a sliding
 * message bar, the reconnect overlay and refreshVideoState, which keeps the static seat and slot
 * fields in line with the chair and sync ids. Taking a photo goes through the camera, then
 * getPathFromUri, compressImage and uploadFile.
 */
package com.example.whitepadtest;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weiyicloud.whitepad.Face_Share_Fragment;
import com.weiyicloud.whitepad.MessageCenter;
import com.weiyicloud.whitepad.PadMode;
import com.weiyicloud.whitepad.WhitePadManager;

import info.emm.meeting.MeetingClient;
import info.emm.meeting.MeetingUser;
import info.emm.sdk.VideoView;
import info.emm.util.UiThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements click handling for its own views, the whiteboard pen callback and the message center
 * listener; all three are wired to this instance in onCreate and onStart.
 */
public class FaceMeetingActivity extends FragmentActivity implements
		View.OnClickListener, Face_Share_Fragment.PenClickListener, MessageCenter.MessageListener {

	private TextView uploadText;
	private TextView docListText;
	private TextView controlText;
	private LinearLayout toolBar;
	private TextView padNameText;
	private LinearLayout messageBar;
	private TextView msgTypeText;
	private TextView msgText;
	private ImageView backImage;
	private LinearLayout noManBar;
	private TextView noManText;
	private RelativeLayout reconnectLayout;
	private TextView reflashText;
	
	private VideoView teacherVideo;
	private VideoView studentVideo;
	private LinearLayout videoLayout;
	private RelativeLayout teacherLayout;
	private RelativeLayout studentLayout;
	private TextView teacherNameText;
	private TextView studentNameText;
	private String meetingId;
	private String nickname;
	
	/**
	 * Static, so a single progress dialog is shared by every caller of showLoading and
	 * dismissLoading, whichever activity created it.
	 */
	public static ProgressDialog loadingDialog;
	Face_Share_Fragment shareFragment;

	/**
	 * Handed to the whiteboard fragment so that taps on the board toggle the tool bar.
	 */
	public View.OnClickListener chairClickListener;
	/**
	 * Posted in onStop so other listeners learn this screen has left.
	 */
	public static final int MSG_LEAVE = 505;
	/**
	 * Posted in onStart when the client is already in a meeting.
	 */
	public static final int MSG_REJOIN = 506;
	/**
	 * Posted from the handler itself after a disconnect, and also registered for in onStart.
	 */
	public static final int MSG_RESET_VIEWS = 513;
	
	PowerManager.WakeLock mWakeLock;  
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Process-wide whiteboard singleton; the same instance is given to the meeting client in
	 * onCreate and used to read the server address on upload.
	 */
	WhitePadManager manager = WhitePadManager.getInstance();
	
	/**
	 * Static, and also saved to shared preferences in onClick, so the capture target can be found
	 * again in onActivityResult even if the process was recreated meanwhile.
	 */
	static Uri photoUri;
	/**
	 * Request code that onActivityResult matches to recognise the camera result.
	 */
	static int REQUEST_UPLOAD_IMAGE = 21;
    
	/**
	 * These three static fields record what refreshVideoState last applied; -1 means no slot is
	 * bound. They are reset on events 502 and 512 so the next refresh rebinds everything.
	 */
	public static boolean teacherSeated = false;	// 老师是否入座
	public static int teacherSlot = -1;				// 老师占用几号视频
	public static int studentSlot = -1;				// 学生占用几号视频

	public static int pendingState = 0;

	
	@SuppressLint("NewApi") 
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of the saved state means the fragment manager restores no
		// fragments, so the share fragment added below is not added twice after recreation.
		super.onCreate(null);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_face_meeting);
		
		// Starts in watch mode; the control button in onClick switches between watch and full
		// control.
		manager.setMode(PadMode.watch);
		meetingId = "" + MeetingState.meetingId;
		nickname = MeetingState.nickName;
		uploadText = (TextView) findViewById(R.id.txt_upload);
        uploadText.setOnClickListener(this);
        docListText = (TextView) findViewById(R.id.txt_doc_list);
        docListText.setOnClickListener(this);
        controlText = (TextView) findViewById(R.id.txt_control);
        controlText.setOnClickListener(this);
        toolBar = (LinearLayout) findViewById(R.id.tool_bar);
        padNameText = (TextView) findViewById(R.id.txt_pad_name);
        messageBar = (LinearLayout) findViewById(R.id.message_bar);
        msgTypeText = (TextView) findViewById(R.id.txt_msg_type);
        msgText = (TextView) findViewById(R.id.txt_msg);
        
        backImage = (ImageView) findViewById(R.id.img_back);
        
        noManBar = (LinearLayout) findViewById(R.id.lin_no_man);
        noManText = (TextView) findViewById(R.id.txt_no_man);
        reconnectLayout = (RelativeLayout) findViewById(R.id.rel_reconnect);
        reflashText = (TextView) findViewById(R.id.txt_reflash);
        
        teacherVideo = (VideoView) findViewById(R.id.viv_teacher);
        studentVideo = (VideoView) findViewById(R.id.viv_student);
        videoLayout = (LinearLayout) findViewById(R.id.lin_video);
        
        teacherLayout = (RelativeLayout) findViewById(R.id.rel_teacher);
        studentLayout = (RelativeLayout) findViewById(R.id.rel_student);
        teacherNameText = (TextView) findViewById(R.id.txt_teacher_name);
        studentNameText = (TextView) findViewById(R.id.txt_student_name);
        
        reflashText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        chairClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bar is hidden by a tap only when a chair id is set; with chair id 0 a tap
                // while it is visible does nothing, so it stays on screen.
                if (toolBarVisible) {
                    if (MeetingState.getInstance().getChairId() != 0) {
                        hideToolBar();
                    }
                } else {
                    // Showing from a tap schedules the five-second auto hide.
                    showToolBar(true);
                }
            }
        };
        // The fragment receives the tap listener, the meeting client and this activity as pen
        // listener; the client is then given the same manager so both share one whiteboard state.
        shareFragment = (Face_Share_Fragment) manager.createShareFragment(chairClickListener, MeetingClient.getInstance(), this, false, false, 2);
        MeetingClient.getInstance().setWhitePadManager(manager);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fram_conter, shareFragment);
        fragmentTransaction.commit();
        
        // If the client is not yet in a meeting, the loading dialog stays up until event 501 or
        // 502 dismisses it.
        if(!MeetingClient.getInstance().isInMeeting())showLoading(FaceMeetingActivity.this, getString(R.string.loading));
	}

	// 显示工具栏和白板名称，autoHide 为 true 时5秒后自动隐藏
	private void showToolBar(boolean autoHide) {
		// The flag must be set before the timer is scheduled, because HideToolBarTask checks it
		// before hiding.
		toolBarVisible = true;
		padNameText.setText(MeetingState.padName);
		toolBar.setVisibility(View.VISIBLE);

		if (autoHide) {
			// A cancelled java.util.Timer cannot schedule again, so the old timer is cancelled and
			// a fresh one is created each time, which also drops any pending hide.
			if (hideTimer != null) {
				hideTimer.cancel();
				hideTimer = null;
			}
			hideTimer = new Timer();
			hideTimer.schedule(new HideToolBarTask(), 5000);
		}
	}

	/**
	 * Hides the bar and cancels any pending auto hide; the cancelled timer is left in the field
	 * and replaced on the next showToolBar.
	 */
	private void hideToolBar() {
		toolBarVisible = false;
		toolBar.setVisibility(View.INVISIBLE);

		if (hideTimer != null) {
			hideTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		// 获取电源锁，保持屏幕常亮
		acquireWakeLock();
		
		// The keep-screen-on flag is added as well as the wake lock, so the screen stays on
		// through either mechanism.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Forces landscape on every resume, which the video size math in adjustVideoLayout relies
		// on for a wide screen width.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 释放电源锁
		if (mWakeLock != null) {
			// A new lock is acquired on every resume, so releasing and clearing it here keeps
			// acquire and release balanced one to one.
			mWakeLock.release();
			mWakeLock = null;
		}
		
		super.onPause();
	}

	@Override
	protected void onStart() {

		if (MeetingClient.getInstance().isInMeeting()) {
			// Posted before this activity adds itself as a listener, and it does not listen for
			// this id, so it never handles its own message.
			MessageCenter.getInstance().postMessage(MSG_REJOIN, new Object[0]);
		}
		MessageCenter.getInstance().addListener(this, 502);
        MessageCenter.getInstance().addListener(this, 501);
        MessageCenter.getInstance().addListener(this, 507);
        MessageCenter.getInstance().addListener(this, 509);
        MessageCenter.getInstance().addListener(this, 510);
        MessageCenter.getInstance().addListener(this, 511);
        MessageCenter.getInstance().addListener(this, 512);
        MessageCenter.getInstance().addListener(this, 503);
        MessageCenter.getInstance().addListener(this, 504);
        MessageCenter.getInstance().addListener(this, MSG_RESET_VIEWS);
        MessageCenter.getInstance().addListener(this, 515);
        MessageCenter.getInstance().addListener(this, 514);
        MessageCenter.getInstance().addListener(this, 520);
        MessageCenter.getInstance().addListener(this, 530);
		// If the connected flag is false when the screen starts, the reconnect overlay and its
		// retry button are shown until event 502 hides them.
		if(!MeetingState.connected){
            reconnectLayout.setVisibility(View.VISIBLE);
            reflashText.setVisibility(View.VISIBLE);
		}
		super.onStart();

        // Joins after super.onStart, once the listeners above are registered, so connection events
        // that follow reach handleMessage.
        MeetingClient.getInstance().joinMeeting(MeetingState.meetingId, MeetingState.nickName, MeetingState.password, false, MeetingState.userRole, MeetingState.getJoinOptions());
	}

	// Timer for hiding tool bar after 5 seconds
	Timer hideTimer = new Timer();
	/**
	 * Starts true because the tool bar is visible when the layout first appears.
	 */
	boolean toolBarVisible = true;
	TimerTask hideTask = null;

    /**
     * Sizes the teacher and student frames and the empty-seat bar to three sixteenths of the
     * screen width at a 4:3 ratio. Integer division runs left to right: for width 1920, 1920/16 =
     * 120, times 3 = 360 wide, then 360/4 = 90, times 3 = 270 high. For 1280 the result is 240 by
     * 180.
     */
    private void adjustVideoLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) teacherLayout.getLayoutParams();
        params.width = width / 16 * 3;
        params.height = width / 16 * 3 / 4 * 3;
        teacherLayout.setLayoutParams(params);
        // The same params object is given to both frames, so they always share one size.
        studentLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) noManBar.getLayoutParams();
        params2.width = width / 16 * 3;
        params2.height = width / 16 * 3 / 4 * 3;
        noManBar.setLayoutParams(params2);
    }   
	
	@Override
	protected void onStop() {
		// Dismisses the loading dialog before leaving so it is not left attached to a stopped
		// window.
		FaceMeetingActivity.dismissLoading(FaceMeetingActivity.this);
		MessageCenter.getInstance().removeListener(this);
		// Posted after removeListener, so this activity does not receive its own leave message.
		MessageCenter.getInstance().postMessage(MSG_LEAVE, new Object[0]);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so no hide task runs after the views are gone.
		if (hideTimer != null) {
			hideTimer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_UPLOAD_IMAGE){
			// A cancelled or failed capture ends here with no upload.
			if(resultCode != Activity.RESULT_OK){ 
				Log.e("emm", "test2");
				 return; 
			}
			else if(resultCode == Activity.RESULT_OK){
				Uri uri = null;
				// Some camera apps return the image URI in the result intent; when they do not,
				// the URI given as EXTRA_OUTPUT is used instead.
				if(data != null&&data.getData() != null){
					uri = data.getData();
				}
				String path = "";
				if(uri != null){
					path = getPathFromUri(uri);
				}else{
					// photoUri is null when the process was recreated while the camera was open,
					// so it is read back from the preferences saved in onClick.
					if(photoUri == null){
						String strphoto = getSharedPreferences("upload", MODE_PRIVATE).getString("photouri", "");
						Log.d("emm", "strphoto=="+strphoto);
						photoUri = Uri.parse(strphoto);
						Log.d("emm", "photoUri_01=="+photoUri);
					}
					Log.d("emm", "photoUri=="+photoUri);
					path = getPathFromUri(photoUri);
				}
				// A null or empty path means the URI could not be resolved to a file, so nothing
				// is uploaded.
				if(path != null && !path.isEmpty())uploadFile(path);
			}
		}
	}

	public void acquireWakeLock()  
	{  
	    // Screen-bright lock keeps the display lit while the meeting is open; it is released in
	    // onPause.
	    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);  
	    mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyTag");  
	    mWakeLock.acquire();  
	}
	
	@Override
	public void onPenClick(boolean isPressDown) {
		Log.d("emm", "OnPenClick");
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.txt_upload) {
			try {
				// Creates a new media store row titled with the current time in the pattern
				// yyyy_MM_dd_HH_mm_ss and asks the camera to write into it. The URI is committed
				// to preferences before the camera starts so onActivityResult can find it after a
				// process restart. Any failure, such as a null insert result, is caught and
				// printed, and no camera is launched.
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String photoStr = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
				ContentValues values = new ContentValues();
			    values.put(Media.TITLE, photoStr);
				photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				SharedPreferences sp = getSharedPreferences("upload", MODE_PRIVATE);
				sp.edit().putString("photouri", photoUri.toString()).commit();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(takePictureIntent, REQUEST_UPLOAD_IMAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.txt_doc_list) {
			// Opens the document list with the meeting id and nickname as the bundle keys mid and
			// nickname.
			Intent listIntent = new Intent(this, DocFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("mid", meetingId);
			bundle.putString("nickname", nickname);
			listIntent.putExtras(bundle);
			startActivity(listIntent);
		} else if (id == R.id.txt_control) {
			// Toggles the shared whiteboard between full control and watch mode.
			if(manager.getMode() == PadMode.fullcontrol){
				WhitePadManager.getInstance().setMode(PadMode.watch);
			}else{
				WhitePadManager.getInstance().setMode(PadMode.fullcontrol);
			}
		} else if (id == R.id.img_back) {
			showLogoutDialog();
		} else if (id == R.id.txt_reflash) {
			// Hides the retry button during the new join attempt; event 512 shows it again if the
			// connection drops.
			reflashText.setVisibility(View.INVISIBLE);
            MeetingClient.getInstance().joinMeeting(MeetingState.meetingId, MeetingState.nickName, MeetingState.password, false, MeetingState.userRole, MeetingState.getJoinOptions());
		}
	}

	public void uploadFile(String strPath){
		
		float width = 800;
		float height = 800;
		int iQualitry = 87;
		boolean bScale = false;

		String strPathZxc = compressImage(strPath, width, height,
				iQualitry, bScale);
		
		if (strPathZxc == null) {
			Toast.makeText(this, "\ufffd\u03f4\ufffd\u02a7\ufffd\ufffd", Toast.LENGTH_SHORT).show();
		} else {
			String strurl = "";
			if(manager.getServerAddress().startsWith("http://")){
				strurl = manager.getServerAddress()+"/ClientAPI/uploaddocument";
			}else{
				strurl = "http://"+manager.getServerAddress()+"/ClientAPI/uploaddocument";
			}
			
			Log.e("emm", "strurl="+strurl);
			// Sends the compressed file path, the meeting id as text, 0 and the nickname to the
			// shared manager.
			WhitePadManager.getInstance().uploadDocument(strurl,
					strPathZxc,""+meetingId, 0, nickname);
		}
	}
	
	/**
	 * Returns the path to upload, or null. Images with extension bmp, jpeg, png or jpg are
	 * decoded, scaled down to fit the target box and saved next to the source with a "_1_2"
	 * prefix. Office, PDF and text extensions return the original path untouched, and any other
	 * extension returns null. The extension is matched case-insensitively after the last dot.
	 */
	public String compressImage(String filePath, float fdes_width,
			float fdes_height, int iQualitry, boolean bScale) {
		String pathname = null;

		Bitmap bitmap = null;

		String strFileName = filePath.substring(filePath.lastIndexOf(".") + 1);
		strFileName = strFileName.toLowerCase();

		if (strFileName.equals("bmp") || strFileName.equals("jpeg")
				|| strFileName.equals("png") || strFileName.equals("jpg")) {
			try {
				InputStream is = new FileInputStream(filePath);
				// available() on a file stream gives the remaining byte count, used here as the
				// file size.
				int iStreainsize = is.available(); // 文件大小
				BitmapFactory.Options options = new BitmapFactory.Options();

				// Files over 1 MiB are decoded at half width and half height, a quarter of the
				// pixels, to reduce the risk of running out of memory.
				if (iStreainsize > 1024 * 1024)
					options.inSampleSize = 2;

				try {
					// A decode failure returns null from decodeStream, and running out of memory
					// returns null here; the stream is closed in both cases.
					bitmap = BitmapFactory.decodeStream(is, null, options);
				} catch (OutOfMemoryError e) {
					return null;
				} finally {
					is.close();
				}

				if (bitmap == null) {
					return null;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

			float src_width = bitmap.getWidth();
			float src_height = bitmap.getHeight();

			if (src_width == 0 || src_height == 0)
				return null;

			// The scale factor is the larger of the two ratios, so both sides fit the box with the
			// aspect kept. For 1600 by 1200 into 800 by 800: max(2.0, 1.5) = 2.0, giving 800 by
			// 600. Images already inside the box give a factor of 1 or less and are not scaled.
			float be = Math.max(src_width / fdes_width, src_height
					/ fdes_height);

			// 超出目标尺寸时等比缩小
			if (be > 1.0f) {
				Bitmap b = Bitmap.createScaledBitmap(bitmap, (int) (src_width / be),
						(int) (src_height / be), true);
				// The source bitmap is recycled once the scaled copy exists, so only one full
				// bitmap stays in memory.
				bitmap.recycle();
				bitmap = b;
			}

			String strDir = filePath.substring(0,
					filePath.lastIndexOf("/"));
			// The name keeps the source file name behind a "_1_2" prefix, so /dir/a.jpg is written
			// to /dir/_1_2a.jpg in the same folder.
			String strTempName = "/_1_2" + filePath.substring(filePath.lastIndexOf("/") + 1);

			File tempfile = new File(strDir, strTempName);
			// Deletes an earlier output of the same name so the new compression replaces it.
			if (tempfile.exists()) {
				tempfile.delete();
			}

			try {
				FileOutputStream out = new FileOutputStream(tempfile);
				// The output keeps the input family: jpg and jpeg are written as JPEG, png and bmp
				// as PNG, both at quality 90.
				if (strFileName.equalsIgnoreCase("jpg")
						|| strFileName.equalsIgnoreCase("jpeg")) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} else if (strFileName.equalsIgnoreCase("png")
						|| strFileName.equalsIgnoreCase("bmp")) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				}
				out.flush();
				out.close();
				pathname = tempfile.getAbsolutePath();
				return pathname;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached only when opening or writing the output failed; the caller then reports
			// failure.
			pathname = null;

		} else if (strFileName.equals("doc") || strFileName.equals("docx")
				|| strFileName.equals("xls") || strFileName.equals("xlsx")
				|| strFileName.equals("xlt") || strFileName.equals("xlsm")
				|| strFileName.equals("ppt") || strFileName.equals("pptx")
				|| strFileName.equals("pps") || strFileName.equals("pos")
				|| strFileName.equals("pdf") || strFileName.equals("txt")) {

			pathname = filePath;
		} else {
			pathname = null;
		}
		return pathname;
	}
	
	@SuppressLint("NewApi")
	public String getPathFromUri(Uri uri) {
		String path = null;
		if (Build.VERSION.SDK_INT < 19) {
			if ("content".equalsIgnoreCase(uri.getScheme())) {
				path = getDataColumn(this.getApplicationContext(), uri, null, null);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				path = uri.getPath();
			}
		} else if (DocumentsContract.isDocumentUri(this.getApplicationContext(), uri)) {
			if (isExternalStorageDocument(uri)) {

				String docId = DocumentsContract.getDocumentId(uri);
				// External storage document ids look like "primary:DCIM/a.jpg"; only the primary
				// volume is mapped, giving the external storage directory plus "/DCIM/a.jpg".
				String[] split = docId.split(":");
				String type = split[0];

				if ("primary".equalsIgnoreCase(type)) {
					path = Environment.getExternalStorageDirectory() + "/" + split[1];
				}

			} else if (isDownloadsDocument(uri)) {
				final String id = DocumentsContract.getDocumentId(uri);
				// The downloads document id is parsed as a number and appended to the public
				// downloads URI before its _data column is read; a non-numeric id throws
				// NumberFormatException.
				final Uri contentUri = ContentUris.withAppendedId( Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
				path = getDataColumn(this.getApplicationContext(), contentUri, null, null);
			} 

			else if (isMediaDocument(uri)) {

				// Media document ids look like "image:42"; the prefix picks the image, video or
				// audio table and the number becomes the _id selection.
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				String type = split[0];
				Uri contentUri = null;
				if ("image".equals(type)) {
					contentUri = Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				String selection = "_id=?";
				String[] selectionArgs = new String[] { split[1] };

				path = getDataColumn(this.getApplicationContext(), contentUri, selection, selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			path = getDataColumn(this.getApplicationContext(), uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			path = uri.getPath();
		}		
		return path;
	}
	
	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * Reads the _data column of the first matching row, or returns null when no row matches or the
	 * query throws; the exception is printed and the cursor is always closed in finally.
	 */
	public static String getDataColumn(Context context, Uri uri,String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}
	
	/**
	 * Single shared instance reused by createMarqueeAnimation and cancelled on event 509.
	 */
	Animation marqueeAnimation;

	public void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FaceMeetingActivity.this);
		builder.setTitle(R.string.remind);
		builder.setMessage(R.string.logouts);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Leaves the meeting state and deactivates the client; the activity finishes here
				// only if the client is already out of the meeting, otherwise the screen is closed
				// later by event 501.
				MeetingState.getInstance().leave();
				MeetingClient.getInstance().setActive(false);

				if(!MeetingClient.getInstance().isInMeeting())finish();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alertDialog = builder.create();
		// Tapping outside or pressing cancel only closes the dialog and keeps the meeting running.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();

	}

	@Override
	public void onBackPressed() {
		// Back is intercepted so leaving always goes through the confirmation dialog.
		showLogoutDialog();
	}

	public static void showLoading(Activity activity, String strMessage) {
		// Skipped for a finishing activity, since showing a dialog on a window that is going away
		// can fail.
		if (!activity.isFinishing()) {
			loadingDialog = new ProgressDialog(activity,android.R.style.Theme_Holo_Light_Dialog);
			if (strMessage != null) {
				loadingDialog.setMessage(strMessage);
			}
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
			// The transparent background leaves only the spinner and message visible over the
			// meeting screen.
			loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			loadingDialog.show();
		}
	}

	/**
	 * Dismisses whichever dialog the static field holds, whatever activity is passed in.
	 */
	public static void dismissLoading(Activity activity) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public static void simulateBackKey(){
		// Instrumentation's synchronous key methods may not run on the main thread, so the back
		// key is sent from a new thread.
		new Thread() {
			@Override
			public void run() {
				try { // 模拟返回键
					Log.e("xiao", "util_back");
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void handleMessage(int iMsg, Object... objects) {
		// Only events 501, 502 and 507 post their work to the UI thread; the other cases change
		// views directly on the thread that delivered the message.
		switch (iMsg) {
		case 501:
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    // Event 501 dismisses the loading dialog and closes the screen.
                    FaceMeetingActivity.dismissLoading(FaceMeetingActivity.this);
                    finish();
                }
            });
            break;
        case 502:
        	UiThread.post(new Runnable() {
                @Override
                public void run() {
                    // Event 502 shows the tool bar without auto hide when no chair id is set,
                    // hides the reconnect overlay, and clears the seat fields so the next
                    // refreshVideoState starts from nothing.
                    if (MeetingState.getInstance().getChairId() == 0) {
                        showToolBar(false);
                    }
                    
                    reconnectLayout.setVisibility(View.GONE);                   
                    
                    teacherSlot = -1;
                	studentSlot = -1;
                	teacherSeated = false;
					
                	shareFragment.changeLayout(false);
                    FaceMeetingActivity.dismissLoading(FaceMeetingActivity.this);
                }
            });
            
            break;
        case 503:
        	adjustVideoLayout();
        	break;
        case 504:
        	break;
       case 507:
           // The first two arguments are unboxed to int, so they must be Integer objects or a
           // ClassCastException is thrown.
           final int m_iId = (int) objects[0];
           final int m_iMode = (int) objects[1];
           UiThread.post(new Runnable() {
               @Override
               public void run() {
                   // Mode 1 announces a speaker: it only acts when the user exists, marks the
                   // client active, and when the user is speaking and is not the chair, shows a
                   // system message that reads differently for the local user than for others.
                   if (m_iMode == 1) {
                       MeetingClient.getInstance().setActive(true);
                       MeetingUser m_user = MeetingClient.getInstance().getUserManager().getUser(m_iId);
                       if (m_user != null) {
                           String m_sName = m_user.getName();
                           if (m_user.getStatus() == MeetingClient.SPEAKING) {
                           	   if(FaceMeetingActivity.this.getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, "com.example.eddemo") == PackageManager.PERMISSION_GRANTED)
                           	   {
                           		   
                           	   }
                               if (m_iId != MeetingState.getInstance().getChairId()) {
                                   msgTypeText.setText(getString(R.string.system));
                                   msgTypeText.setBackgroundResource(R.drawable.chatto_b);

                                   if (m_iId == MeetingClient.getInstance().getMyUserId()) {
                                       msgText.setText(getString(R.string.you_turn));
                                       msgText.setTextColor(Color.RED);
                                   }else{
                                       msgText.setText(getString(R.string.now) + m_sName + getString(R.string.speak));
                                       msgText.setTextColor(Color.BLACK);
                                   }

                                   // The bar slides in once, with no loop, only for a named
                                   // speaker who is not the current user id; after the pass it is
                                   // hidden by the animation listener.
                                   if (m_sName != null && !m_sName.isEmpty() && m_iId != MeetingState.getInstance().getUserId()) {
                                       messageBar.startAnimation(createMarqueeAnimation(false));
                                       messageBar.setVisibility(View.VISIBLE);
                                   }
                               }
                           } else {
                           	// A non-speaking user hides the message bar.
                           	messageBar.setVisibility(View.GONE);
                           }
                       }
                   } else if (m_iMode == 0) {
                       // Mode 0 takes message text from the third argument and shows it under the
                       // teacher label, with no animation.
                       final String m_sContent = (String) objects[2];

                       msgTypeText.setText(getString(R.string.teacher));
                       msgTypeText.setBackgroundResource(R.drawable.chatto_y);
                       msgText.setText(m_sContent);
                       msgText.setTextColor(Color.BLACK);
                       messageBar.setVisibility(View.VISIBLE);
                   }
               }
           });
           break;
        case 509:
        	// Event 509 hides the empty-seat bar, tool bar and message bar and stops the marquee.
        	noManBar.setVisibility(View.GONE);
        	toolBar.setVisibility(View.GONE);
        	messageBar.setVisibility(View.GONE);
        	if(marqueeAnimation != null)
        	marqueeAnimation.cancel();
            break;
        case 510:
        	// Event 510 shows the empty-seat bar and starts the looping message that the teacher
        	// has not arrived.
        	noManBar.setVisibility(View.VISIBLE);
        	adjustVideoLayout();
        	msgTypeText.setText(getString(R.string.system));
            msgTypeText.setBackgroundResource(R.drawable.chatto_b);
            msgText.setText(getString(R.string.teacher_not_arravel));
            msgText.setTextColor(Color.BLACK);
            messageBar.startAnimation(createMarqueeAnimation(true));

            messageBar.setVisibility(View.VISIBLE);
            break;
            
        case 511:
        	// Event 511 updates the board name and, when no chair id is set yet, shows the same
        	// empty-seat notice as event 510; in every case it then starts rendering slot 0 into
        	// the student view.
        	padNameText.setText(MeetingState.padName);
        	// 如果进来时没有老师,显示"老师没有到,请稍候"
           	if(MeetingState.getInstance().getChairId() == 0)
           	{
           		noManBar.setVisibility(View.VISIBLE);
           		adjustVideoLayout();
                msgTypeText.setText(getString(R.string.system));
                msgTypeText.setBackgroundResource(R.drawable.chatto_b);
                msgText.setText(getString(R.string.teacher_not_arravel));
                msgText.setTextColor(Color.BLACK);
                messageBar.startAnimation(createMarqueeAnimation(true));

                messageBar.setVisibility(View.VISIBLE);
           	}
            MeetingClient.getInstance().startVideoRender(0, true, studentVideo, 0, 0, 0, 0, 0, false, 1, 0);
            
            break;
        case 512:

		   	// Event 512 shows the reconnect overlay with its retry button and clears the seat
		   	// fields so all video bindings are rebuilt after rejoining.
		   	reflashText.setVisibility(View.VISIBLE);
		   	reconnectLayout.setVisibility(View.VISIBLE);
		   	
		   	// 重置视频占用状态
		   	teacherSlot = -1;
        	studentSlot = -1;
        	teacherSeated = false;
        	
			MessageCenter.getInstance().postMessage(MSG_RESET_VIEWS, new Object[0]);
           break;
	    case 515:
	    	// Event 515 deactivates the client, leaves the meeting state and closes the screen
	    	// without asking.
	    	MeetingClient.getInstance().setActive(false);
    	   MeetingState.getInstance().leave();
    	   finish();
	    	break;
	    case 520:
	    	refreshVideoState();
		    break;
        default:
            break;
		}
	}
	
	/**
	 * Returns the shared horizontal slide for the message bar, creating it on first use and
	 * resetting it afterwards. It moves from the right screen edge to minus the bar distance over
	 * 8 seconds at a fixed y of 50. The distance is the screen width before the bar is laid out,
	 * else twice the bar width: screen 1920 and bar 600 slide from 1920 to -1200. Since the
	 * instance is reused, the first call fixes these distances.
	 */
	private Animation createMarqueeAnimation(boolean bLoop) {
		Animation animation;
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int barWidth;
        if(messageBar.getWidth() == 0){
        	barWidth = width;
        }else{
        	barWidth = messageBar.getWidth()*2;
        }
       
		if (marqueeAnimation == null) {
			animation = new TranslateAnimation(width, -barWidth, 50, 50);
			marqueeAnimation = animation;
		} else {
			animation = marqueeAnimation;
			animation.reset();
		}
		
		animation.setDuration(8000);
		animation.setRepeatMode(Animation.RESTART);
		// Looping versions run until cancelled; single ones end and then hide the bar through the
		// listener set below, which replaces the previous call's listener.
		if (bLoop)
			animation.setRepeatCount(Animation.INFINITE);
		else
			animation.setRepeatCount(0);

		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding after the last pass means a single-run message disappears on its own.
				messageBar.setVisibility(View.INVISIBLE);
			}
		});
		return animation;
	}
	
	/**
	 * Builds a new slide from -270 to 270 pixels along x that takes 5 seconds and repeats from the
	 * start forever.
	 */
	private Animation createScrollAnimation() {
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
		
		Animation animation = new TranslateAnimation(-270, 270,
				0, 0);
		animation.setDuration(5000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		return animation;
	}
	
	/**
	 * Derives the wanted state from the chair id, the sync id and the local user id, and applies
	 * only the parts that differ from the static fields. For chair 7, sync 12 and local id 12:
	 * seated is true, teacher slot 7 and student slot 0. With sync 0 the student slot is -1, and
	 * with chair 0 both slots are -1 and seated is false. While the local user id is 0, nothing is
	 * applied.
	 */
	public void refreshVideoState() {
		int chairID = MeetingState.getInstance().getChairId();
		int curSyncID = MeetingState.getInstance().getSyncId();
		boolean teacherGotSeat = chairID > 0 && curSyncID == MeetingClient.getInstance().getMyUserId() && MeetingClient.getInstance().getMyUserId() > 0 ? true : false;
		
		int newTeacherSlot = chairID == 0 ? -1 : chairID;
		int newStudentSlot = chairID == 0 || curSyncID == 0
				? -1 : (curSyncID == MeetingClient.getInstance().getMyUserId() ? 0 : curSyncID);
				
		boolean somethingChanged = false;
		if (MeetingClient.getInstance().getMyUserId() != 0)
		{
			somethingChanged = teacherGotSeat != teacherSeated ||
					newTeacherSlot != teacherSlot || newStudentSlot != studentSlot;
		}

		if (somethingChanged) 
		{
			Log.d("emm", "somethingChanged chair = " + chairID + " sync = " + curSyncID);
			Log.d("emm", "somethingChanged cur " + teacherSeated + ", " + teacherSlot + ", " + studentSlot);
			Log.d("emm", "somethingChanged new " + teacherGotSeat + ", " + newTeacherSlot + ", " + newStudentSlot);
			// Publishing starts when the local user becomes the synced user and stops when that
			// ends; it runs before the render changes below.
			if (teacherGotSeat != teacherSeated)
			{
				if (teacherGotSeat)
				{
					MeetingClient.getInstance().startPublishing();
					MeetingClient.getInstance().publishVideo(MeetingClient.getInstance().getMyUserId());
				}
				else
				{
					MeetingClient.getInstance().stopPublishing();
					MeetingClient.getInstance().unpublishVideo(MeetingClient.getInstance().getMyUserId());
				}
				
				teacherSeated = teacherGotSeat;
			}
			
			// The old teacher slot is stopped before the new one starts, so the teacher view is
			// bound to one slot at a time; with no chair the old slot is only stopped.
			if (newTeacherSlot != teacherSlot)
			{
				// 先停掉老师占用的视频
				if (newTeacherSlot == -1)
				{
					MeetingClient.getInstance().stopVideoRender(teacherSlot, 0);
				}
				else 
				{
					if (teacherSlot >= 0)
					{
						MeetingClient.getInstance().stopVideoRender(teacherSlot, 0);
					}
					MeetingClient.getInstance().startVideoRender(newTeacherSlot, true, teacherVideo, 0, 0, 1, 1, 0, false, 1, 0);
					
					// The name label falls back to an empty string when the chair user is not
					// known to the user manager.
					MeetingUser m_user = MeetingClient.getInstance().getUserManager().getUser(chairID); 
					String name = "";
					if (m_user != null)
					{
						name = m_user.getName();
					}
					teacherNameText.setText(name);
				}
				
				teacherSlot = newTeacherSlot;
			}
			
			// The same stop-then-start order is kept for the student view, and the slot is 0 when
			// the synced user is the local user.
			if (newStudentSlot != studentSlot)
			{
				// 先停掉学生占用的视频
				if (newStudentSlot == -1)
				{
					MeetingClient.getInstance().stopVideoRender(studentSlot, 0);
				}
				else 
				{
					// Any previous slot, including 0, is stopped before rebinding.
					if (studentSlot >= 0)
					{
						MeetingClient.getInstance().stopVideoRender(studentSlot, 0);
					}
					
					MeetingClient.getInstance().startVideoRender(newStudentSlot, true, studentVideo, 0, 0, 1, 1, 0, false, 1, 0);
					
					MeetingUser m_user = MeetingClient.getInstance().getUserManager().getUser(curSyncID);
					String name = "";
					if (m_user != null)
					{
						name = m_user.getName();
					}
					studentNameText.setText(name);
				}
				
				studentSlot = newStudentSlot;
			}

			// Each frame is shown only while its slot is bound, and INVISIBLE keeps its space in
			// the layout.
			teacherLayout.setVisibility((teacherSlot >= 0) ? View.VISIBLE : View.INVISIBLE);
			studentLayout.setVisibility((studentSlot >= 0) ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Runs on the timer thread after the five-second delay and posts the hide to the UI thread;
	 * the flag is checked again there because the bar may already have been hidden by a tap.
	 */
	class HideToolBarTask extends TimerTask {
		@Override
		public void run() {
			UiThread.post(new Runnable() {
				@Override
				public void run() {
					if (toolBarVisible) {
						hideToolBar();
					}
				}
			});
		}
	}
}
