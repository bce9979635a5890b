/*
 * Static entry point of the SDK. `initialize` sets up the shared AppSession with the app ID and
 * book type and creates the singleton; after that, `setUserID` and `setPhoneNum` fill in the
 * session. `openBook` checks the book ID, the permissions, storage and the user ID, and records
 * the first storage directory as the "path" parameter. It then launches BookContentActivity only
 * if BookDownloader reports the book as downloaded. `getBookState` and `syncBookInfo` first map a
 * book ID to its serial number through BookIdIndex. `initialize` must run before `getInstance`,
 * `setUserID`, `setPhoneNum` or `openBook`, which otherwise throw.
 */
package com.galveren.flippedjxb.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.galveren.flippedjxb.activity.BookContentActivity;
import com.galveren.flippedjxb.sdk.Listener.OpenBookListener;
import com.galveren.flippedjxb.sdk.b.BookDownloader;
import com.galveren.flippedjxb.sdk.b.AppSession;
import com.galveren.flippedjxb.sdk.b.BookIdIndex;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.f.ScreenMetrics;
import com.galveren.flippedjxb.sdk.f.StorageDirectories;

public final class Flippedjxb {
	public static boolean isDebug = true;//表明是否测试版本
	private FlippedjxbConfig configuration;//外部给的可配置参数
	private static  AppSession sdkMap;
	/**
	 * Set only inside `initialize`; it is volatile so the unlocked null checks in `getInstance`
	 * and `initialize` see the published instance.
	 */
	private static volatile Flippedjxb flippedjxb = null;

	public static Flippedjxb getInstance() {
		if (flippedjxb == null) {
			throw new IllegalArgumentException("You should invoke Flippedjxb.initialize() on Activity#onCreate() first and register your Activity in manifest.");
		}
		return flippedjxb;
	}

	/**
	 * 初始化
	 * @param context
	 * @param appID
	 * @param bookType
	 */
	public static void initialize(Context context, String appID, String bookType) {
		// Once the instance exists, later calls return at once, so the arguments are validated and
		// the session is set up only on the first successful call.
		if (flippedjxb == null) {
			synchronized (Flippedjxb.class) {
				if (context == null) {
					throw new IllegalArgumentException("Context can not be initialized with null");
				}
				if(appID == null){
					throw new IllegalArgumentException("appID can not be initialized with null");
				}
				// The session is initialized before the instance is assigned, so `setUserID` and
				// `setPhoneNum` can be called as soon as `initialize` returns.
				sdkMap = AppSession.getInstance();
				sdkMap.init(appID,"META",bookType);
				flippedjxb= new Flippedjxb();

			}
		}
	}

	/**
	 * 打开book
	 * @param context
	 * @param bookID
	 * @param listener
	 */
	public static void openBook(Context context,String bookID,OpenBookListener listener){
		// Error codes sent to the listener are 101 for a null book ID, 102 and 103 for missing
		// permissions, 105 for an empty user ID, and 9002 when the book is not downloaded.
		if(bookID == null&&null!=listener){
			listener.onError(101,"bookID is null");
			return;
		}
		if(context==null){
			throw new IllegalArgumentException("Context is null");
		}
		if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
			if(null!=listener) listener.onError(102,"you must have WRITE_EXTERNAL_STORAGE permissions to open book");
			return;
		}
		if(ContextCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){
			if(null!=listener) listener.onError(103,"you must have READ_PHONE_STATE permissions to open book");
			return;
		}
		// With no storage directory only a toast is shown, and the listener receives no callback.
		if(StorageDirectories.getDirectories().isEmpty()){
			ScreenMetrics.showToast(context,context.getString(R.string.sdcard_toast), Toast.LENGTH_SHORT);
			return;
		}
		if(sdkMap!=null&&TextUtils.isEmpty(sdkMap.getUserID())){
			listener.onError(105,"userID is null");
			return;
		}
		if(sdkMap==null){
			throw new IllegalArgumentException("You should invoke Flippedjxb.initialize() on Activity#onCreate() first and register your Activity in manifest.");
		}
		if (TextUtils.isEmpty(sdkMap.getUserID())) {
			throw new IllegalArgumentException("You should invoke Flippedjxb.setUserID() on Activity#onCreate() first");
		}
		// The first storage directory is stored as the session's "path" parameter before the
		// download check reads it.
		AppSession.getInstance().getParams().put("path", StorageDirectories.getDirectories().get(0));

		// The download key joins the book ID and the user's phone with "%"; for example, book "B1"
		// and phone "138" give "B1%138".
		if(!BookDownloader.isBookDownloaded(context,bookID+"%"+sdkMap.getUserPhone())){
			if(null!=listener){
				listener.onError(9002, "The file not found");
			}
		}else{
			if(null!=listener){
				// The listener is told of success before the reading activity is started.
				listener.onSuccess();//监听
			}
			Intent intent=new Intent(context,BookContentActivity.class);
			// Both extras carry the same raw book ID.
			intent.putExtra("bookID",bookID);
			intent.putExtra("bookSN",bookID);
			context.startActivity(intent);
		}


	}

	/**
	 * 设置userid
	 * @param userID
	 */
	public static void setUserID(String userID) {
		if (sdkMap == null) {
			throw new IllegalArgumentException("You should invoke Flippedjxb.initialize() on Application#onCreate() first and register your Application in manifest.");
		}
		sdkMap.setUserID(userID);
	}

	/**
	 * 设置电话号码
	 * @param phoneNum
	 */
	public static void setPhoneNum(String phoneNum) {
		if (sdkMap == null) {
			throw new IllegalArgumentException("You should invoke Flippedjxb.initialize() on Application#onCreate() first and register your Application in manifest.");
		}
		sdkMap.setPhoneNum(phoneNum);
	}

	/**
	 * 获取book下载状态
	 * @param context
	 * @param bookID
	 * @return
	 */
	public static FileState getBookState(Context context, String bookID) {
		if(bookID == null)
			throw new IllegalArgumentException("bookID is null");
		if(context == null)
			throw new IllegalArgumentException("Context is null");
		// Missing storage only shows a toast here, and the serial number lookup still goes ahead.
		if(StorageDirectories.getDirectories().isEmpty())
			ScreenMetrics.showToast(context,context.getString(R.string.sdcard_toast), Toast.LENGTH_SHORT);


		String sn = BookIdIndex.getInstance().getBookSN(bookID);
		// A book ID with no known serial number is reported as not downloaded, without asking
		// BookDownloader.
		if(sn == null) return FileState.UNDOWNLOAD;
		return BookDownloader.getFileState(context, sn);

	}

	/**
	 * 同步
	 * @param context
	 * @param bookID
	 */
	public static void syncBookInfo(Context context,String bookID) {
		if(bookID == null)
			throw new IllegalArgumentException("bookID is null");
		if(context == null)
			throw new IllegalArgumentException("Context is null");
		BookDownloader.syncInfo(context, BookIdIndex.getInstance().getBookSN(bookID));
	}

	/**
	 * 初始化配置
	 * @param configuration
	 */
	public synchronized void initConfig(FlippedjxbConfig configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException("FlippedjxbConfig can not be initialized with null");
		}else{
			this.configuration=configuration;

		}
	}

	/**
	 * 获得配置
	 * @return
	 */
	public FlippedjxbConfig getIEnglishConfig() {

		return configuration;
	}
}
