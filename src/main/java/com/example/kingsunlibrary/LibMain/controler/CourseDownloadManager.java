/*
 * Downloads a catalogue's resource zip through an xUtils HttpUtils limited to one request thread,
 * and reports progress and outcome as messages to a caller-supplied Handler. download names the
 * zip after the source MD5 in the temp folder and records download timing in shared preferences.
 * It sends DOWNLOAD_START_UNZIP on success or on HTTP 416. A separate observer list is notified
 * under a lock, and each notification then saves the CourseInfo through CourseInforProcess.
 * setHandler must be called before download, because every callback sends through that field.
 */
package com.example.kingsunlibrary.LibMain.controler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.kingsunlibrary.LibMain.bean.CourseInfo;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.dao.Catalogue;
import com.example.kingsunlibrary.dao.CourseInforProcess;
import com.example.kingsunlibrary.utils.Configure;
import com.example.kingsunlibrary.utils.FileOperate;
import com.example.kingsunlibrary.utils.HandlerStrings;
import com.example.kingsunlibrary.utils.Util;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程下载控制器（单例）
 * 
 */
public class CourseDownloadManager {

	//下载队列最大线程数
	private static final int MAXNUM_THREAD = 1;
	/**
	 * One shared instance, created with the first context passed to getInstance; contexts passed
	 * in later calls are ignored.
	 */
	private static CourseDownloadManager instance = null;
	private Context context;
	private HttpUtils httpUtils;

	/**
	 * Last catalogue passed to download.
	 */
	private Catalogue info;
    private CourseInforProcess courseInforProcess;

    //下载状态
    public static final int STATE_NONE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_DOWNLOADED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_START_UNZIP = 6;
    public static final int STATE_UNZIPING  = 7;
    public static final int STATE_UNZIPED = 8;
	//下载观察者列表
	private List<CourseDownloadObserver> observers = new ArrayList<>();

	public static interface CourseDownloadObserver {
		public void onDownloadStateChanged(CourseInfo info);

		public void onDownloadProgressed(CourseInfo info);
	}

	private CourseDownloadManager(Context context) {
		this.context = context;
		httpUtils = new HttpUtils();
		// A pool size of MAXNUM_THREAD (1) makes queued requests run one at a time.
		httpUtils.configRequestThreadPoolSize(MAXNUM_THREAD);

		courseInforProcess = new CourseInforProcess(context);
	}

	private boolean permissionNotWifi = false;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized CourseDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new CourseDownloadManager(context);
		}
		return instance;
	}
	
	/**
	 * Receives every download callback message; it stays null until setHandler is called.
	 */
	private Handler handler;
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}


	/**
	 * 注册下载观察者
	 * 
	 * @param downloadObserver
	 */
	public void registerObserver(CourseDownloadObserver downloadObserver) {
		synchronized (observers) {
			// The contains check keeps each observer registered at most once.
			if (!observers.contains(downloadObserver)) {
				observers.add(downloadObserver);
			}
		}
	}

	/**
	 * 注销下载观察者
	 * 
	 * @param downloadObserver
	 */
	public void unRegisterObserver(CourseDownloadObserver downloadObserver) {
		synchronized (observers) {
			if (observers.contains(downloadObserver)) {
				observers.remove(downloadObserver);
			}
		}
	}

	
	/**
	 * 通知观察者下载状态改变，并保存课程信息
	 * 
	 * @param info
	 */
	public void notifyDownloadStateChanged(CourseInfo info) {
	    // Observers are called while the lock is held, so register and unregister calls from other
	    // threads wait until the loop ends; the save below runs after the lock is released, even
	    // when there are no observers.
	    synchronized (observers) {
	    	for (CourseDownloadObserver observer : observers) {
				observer.onDownloadStateChanged(info);
			}
	    }
	    courseInforProcess.update(info);
	}
	
	/**
	 * 通知观察者下载进度改变，并保存课程信息
	 * 
	 * @param info
	 */
	public void notifyDownloadProgressed(CourseInfo info) {
	    synchronized (observers) {
	    	for (CourseDownloadObserver observer : observers) {
				observer.onDownloadProgressed(info);
			}
	    }
	    courseInforProcess.update(info);
	}

	/**
	 * 下载课程资源压缩包，结果通过 handler 发送
	 * 
	 * @param info
	 */
	public synchronized void download(final Catalogue info) {
		this.info = info;
		FileOperate.createFileDirectory(Configure.folder_Temp);
		// E.g. source MD5 "abc" gives the temp folder plus "abc.zip"; the path is stored on the
		// catalogue, which travels with the DOWNLOAD_START_UNZIP message.
		String targetName = Configure.folder_Temp + info.getSourceMD5() + ".zip";
		info.setZipPath(targetName);
		Log.d("download", "targetName: "+targetName);
		Log.d("download", "URL: "+info.getSourceURL());
		httpUtils.download(info.getSourceURL(), targetName, true, false, new RequestCallBack<File>(200) {

			@Override
			public void onCancelled() {
				// 累计已下载时长
				if (Util.sharePreGet(context, "CountMills") != null) {
					// Adds the time since StartDowntimeTwo to the stored total; e.g. a stored 3000
					// plus 2000 since the last start saves 5000.
					long timeCount = Long.parseLong(Util.sharePreGet(context, "CountMills"))
							+ (Util.getBetweenTime(Util.sharePreGet(context, "StartDowntimeTwo"),new Date()));
					Util.sharePreSave(context, "CountMills", timeCount + "");
				} else {
					long timeCount = Util.getBetweenTime(Util.sharePreGet(context, "StartDowntimeTwo"),new Date());
					Util.sharePreSave(context, "CountMills", timeCount + "");
				}
                 handler.sendEmptyMessage(HandlerStrings.CLOSE_DOWNLOAD_TIPS);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// The progress ratio is current divided by total; e.g. 512 of 2048 gives 0.25,
				// which getPercentString formats before it is stored on the catalogue and sent to
				// the handler.
				Log.d("download", "????????" + Util.getPercentString((double)(current) / total));
				info.setCurrSize(Util.getPercentString((double) (current) / total));
				Message msg = new Message();
				msg.what = HandlerStrings.SHOW_DOWNLOAD_TIPS;
				msg.obj = info;
				handler.sendMessage(msg);
			}

			@Override
			public void onStart() {
				Log.d("download", "???????...");
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				formatter.format(date);
				// StartDowntime is written only when it is absent, while StartDowntimeTwo is
				// overwritten on every start; onCancelled measures elapsed time from
				// StartDowntimeTwo.
				if (Util.sharePreGet(context, "StartDowntime") == null) {
					Util.sharePreSave(context, "StartDowntime", formatter.format(new Date()));
				}
				Util.sharePreSave(context, "StartDowntimeTwo", formatter.format(new Date()));
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				Log.d("download", "????????????");
				Message msg = new Message();
                msg.what = HandlerStrings.DOWNLOAD_START_UNZIP;
                msg.obj = info;
                handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Every failure sends exactly one message: 416 takes the same unzip path as
				// success, and any other code sends what -1 with the network error string.
				Message msgFailed = new Message();
				// 416：文件已完整下载
				if (error.getExceptionCode() == 416) {
					msgFailed.what = HandlerStrings.DOWNLOAD_START_UNZIP;
					msgFailed.obj = info;
				}else{
					msgFailed.what = -1;
					msgFailed.obj = context.getResources().getString(R.string.str_network);
				}
				handler.sendMessage(msgFailed);
			}
		});
		
	}
	

	public void setPermissionNotWifi(boolean state) {
		this.permissionNotWifi = state;
	}
	
	/**
	 * 取消下载
	 * 
	 * @param info
	 */
	public synchronized void cancelDownload(CourseInfo info) {
		// Returns quietly when there is no info, no download handler, or it is already cancelled;
		// otherwise it cancels and clears the handler, so repeated calls do nothing.
		if (info == null)
			return;
		if(info.getDownloadHandler() == null||info.getDownloadHandler().isCancelled())
			return;
		info.getDownloadHandler().cancel();
		info.setDownloadHandler(null);
	}

	/**
	 * Returns the ConnectivityManager type of the active network, or -2 when there is no active
	 * network.
	 */
	private int getNetworType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.getType();
		} else {
			return -2;
		}

	}

}
