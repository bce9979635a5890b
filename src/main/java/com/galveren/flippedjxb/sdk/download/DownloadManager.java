/*
 * Starts, watches and cancels single-file downloads described by a DownloadParameter, passing the
 * transfer itself to the shared download service. startDownload stores the caller's listener, then
 * either calls downloadFile at once or first asks SystemService to log in. downloadFile builds the
 * signed URL and target folder and hands the service a DownloadTaskCallback. Listeners live in a
 * map keyed "bookID%module#type" with the full book ID, while the service's tasks are keyed with
 * the trimmed ID from downloadBookID. activeKeys holds bookID+module+type strings that
 * attachListener adds and startDownload removes.
 */
package com.galveren.flippedjxb.sdk.download;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Help.FlippedConstans;
import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.sdk.service.DownloadService;
import com.galveren.flippedjxb.sdk.service.SystemService;
import com.galveren.flippedjxb.sdk.stats.UrlSigner;
import com.galveren.flippedjxb.utils.FileUtil;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * @description 下载进度读取管理器
 */
public class DownloadManager {
	/**
	 * Holds the context from the first getInstance call; later calls only refresh downloadService.
	 */
	static Context context;
	DecimalFormat decimalFormat = new DecimalFormat("###0.00");
	private static DownloadManager instance = null;
	static com.galveren.flippedjxb.sdk.login.DownloadManager downloadService;

	Vector<String> activeKeys = new Vector<String>();
	/**
	 * One listener per key; a later registration for the same key replaces the earlier one.
	 */
	ConcurrentHashMap<String, DownloadSingleFileListener> listeners = new ConcurrentHashMap<String, DownloadSingleFileListener>();

	private static Logger logger = Logger.getLogger(DownloadManager.class);

	public static DownloadManager getInstance(Context context) {
		downloadService = DownloadService.getDownloadManager(context);
		if (instance == null) {
			DownloadManager.context = context;
			synchronized (DownloadManager.class) {
				instance = new DownloadManager();
			}
		}
		return instance;
	}

	/**
	 * GRAMMERS and DICT share one folder each, and every other type goes in a per-book folder
	 * named by c32 of the trimmed book ID; each path ends with a separator so a file name can be
	 * appended.
	 */
	private String getDownloadDir(DownloadParameter param) {

		String downloadPath = "";
		switch (param.getFileType()) {
		case GRAMMERS:
			downloadPath = SdkConfig.getInstance().getConfig().getSavePath()
					+ SDKClient.getService(SdkService.class).c32("bookDown")+ File.separator
					+ SDKClient.getService(SdkService.class).c32("grammers")+ File.separator;
			break;
		case DICT:
			downloadPath = SdkConfig.getInstance().getConfig().getSavePath()
					+ SDKClient.getService(SdkService.class).c32("bookDown")+ File.separator
					+ SDKClient.getService(SdkService.class).c32("dict")+ File.separator;
			break;
		default:
			// 所有类型的文件都下载到同一路径下
			downloadPath = SdkConfig.getInstance().getConfig().getSavePath()
					+ SDKClient.getService(SdkService.class).c32("bookDown")+ File.separator
					+ SDKClient.getService(SdkService.class).c32(param
							.getBookID().substring(0, param.getBookID().length() - 2))
							+ File.separator;
			break;
		}

		return downloadPath;
	}

	final void downloadFile(DownloadParameter param) {
		logger.debug("[下载]用户信息：" + "用户ID-"+UserManager.getUser().getUserID()+"  "+"用户ID号："+UserManager.getUser().getThirdID());
		String bookid = param.getBookID();
		String module = param.getModuleName();
		String downloadUrl = UrlSigner.buildDownloadUrl(UserManager.getUser().getUserID(), param);
		String path = getDownloadDir(param);
		
		// Looked up with the untrimmed book ID, the same key that startDownload and attachListener
		// store under.
		DownloadSingleFileListener downloadListener=listeners.get(param.getBookID()+"%"+param.getModuleName()+"#"+param.getFileType().value());

		try {
			if(!bookid.equals(FileType.GRAMMERS.value())&&!bookid.equals(FileType.DICT.value())){
				bookid = bookid.substring(0, bookid.length() - 2);
			}
			
			File file = new File(path);
			if(!file.exists()){
				// Only a folder that had to be created is checked for access; an existing folder
				// skips these checks.
				if(!file.mkdirs()||!file.canWrite()||!file.canRead()){
					if(downloadListener!=null){
						downloadListener.onError(FlippedConstans.ERROR_CODE.FILE_CREATE_ERROR,"文件创建失败");
					}
					return;
				}
			}

			logger.debug("[下载]文件保存路径:" + path);
			// The download task that follows is keyed by the trimmed "book%module#type" and saved
			// under that same name in the folder; for example, book "AB1201" and module "U1" give
			// "AB12%U1#" followed by the type value.
			if(downloadListener!=null){
				downloadListener.onMessage("开始下载");
			}

			// URL,key,filePath
			downloadService.download(downloadUrl, bookid + "%"+ module + "#"+ param.getFileType().value(),
					path + bookid + "%"+ module + "#"+ param.getFileType().value(), param.isCompel(),new DownloadTaskCallback(this, param, param));
		} catch (DbException e) {
			if (downloadListener != null) {
				downloadListener.onError(205, e.getMessage());
			}
		}
	}

	/**
	 * 开始下载或处理已存在的下载事件
	 */
	public void startDownload(final DownloadParameter param, DownloadSingleFileListener downloadListener) {
		String bookid = param.getBookID();
		String unit = param.getModuleName();
		String type = param.getFileType().value();
		String key=bookid + "%"+ unit + "#"+ type;
		if(downloadListener!=null){
			// A null listener keeps whatever was registered for this key before.
			listeners.put(key, downloadListener);
		}

		if (activeKeys.contains(bookid + unit + type)) {
			activeKeys.remove(bookid + unit + type);
		}

		
		
		// FlippedConstans.AGENT_SOURCE.JXB is "jxb", so this test is false and the else branch
		// below is the one that runs.
		if("normal".equals(FlippedConstans.AGENT_SOURCE.JXB)){
			if(TextUtils.isEmpty(UserManager.getUser().getThirdID())
					&&param.getFileType()==FileType.BOOK)
				downloadFile(param);
			else{
				if (param.getFileType() == FileType.DICT
						|| param.getFileType() == FileType.GRAMMERS
						|| param.getModuleName().contains(
								FlippedConstans.FREE_MODULE.moduleName)) {
					downloadFile(param);
				} else {
					if (TextUtils.isEmpty(UserManager.getUser().getThirdID())) {
						if (downloadListener != null) {
							downloadListener.onError(
									FlippedConstans.ERROR_CODE.USERID_NULL,
									"请设置USERID");
						}
					} else {
						logger.debug("[下载]用户登陆");
						if(downloadListener!=null){
							downloadListener.onMessage("正在获取用户信息");
						}
						SystemService.getInstance(context).login("", new DownloadErrorListener(this, param));
					}
				}
			}
		}
		else{
			// Dictionary and grammar files, and modules whose name contains the free module name,
			// start without any user check.
			if (param.getFileType() == FileType.DICT
					|| param.getFileType() == FileType.GRAMMERS
					|| param.getModuleName().contains(
							FlippedConstans.FREE_MODULE.moduleName)) {
				downloadFile(param);
			} else {
				// Other modules need a third-party ID: without one the listener gets USERID_NULL,
				// and with one the method only logs in and leaves the rest to
				// DownloadErrorListener.
				if (TextUtils.isEmpty(UserManager.getUser().getThirdID())) {
					if (downloadListener != null) {
						downloadListener.onError(
								FlippedConstans.ERROR_CODE.USERID_NULL,
								"请设置USERID");
					}
				} else {
					logger.debug("[下载]用户登陆");
					if(downloadListener!=null){
						downloadListener.onMessage("正在获取用户信息");
					}
					SystemService.getInstance(context).login("", new DownloadErrorListener(this, param));
				}
			}
		}
	}

	/**
	 * 监听指定下载事件
	 */
	public void attachListener(DownloadParameter param,
			DownloadSingleFileListener downloadListener) {

		try {
			if (downloadListener != null) {
				listeners.put(param.getBookID()+"%"+param.getModuleName()+"#"+param.getFileType().value(), downloadListener);
			}
			// Recorded before the lookup, so the key is marked even when no task is found or the
			// lookup fails.
			activeKeys.add(param.getBookID() + param.getModuleName() + param.getFileType().value());
			// 当前没有下载任务时不做任何操作
			DownloadInfo downloadinfo = downloadService.findDownload(
					downloadBookID(param) + "%"
							+ param.getModuleName() + "#"+ param.getFileType().value());
			if (downloadinfo != null) {
				// A running task is paused, and if its callback is a StateSavingDownloadListener,
				// its delegate becomes a DownloadCancelCallback for this parameter.
				downloadService.pause(downloadinfo);
				HttpHandler<File> handler = downloadinfo.getHandler();
				if (handler != null) {
					RequestCallBack<File> callback = handler.getRequestCallBack();
					if (callback instanceof com.galveren.flippedjxb.sdk.login.DownloadManager.StateSavingDownloadListener) {
						((com.galveren.flippedjxb.sdk.login.DownloadManager.StateSavingDownloadListener) callback)
								.setDelegate(new DownloadCancelCallback(this, param));
					}
				}
			}
		}
		catch (DbException e) {
			// Reports to whatever listener the map now holds for this key, which is the passed one
			// when it was not null.
			DownloadSingleFileListener registeredListener=listeners.get(param.getBookID()+"%"+param.getModuleName()+"#"+param.getFileType().value());
			if (registeredListener != null) {
				registeredListener
						.onError(205, e.getMessage());
			}
		}
	}

	public void cancelDownload(DownloadParameter param) {
		try {
			DownloadInfo downloadinfo = downloadService.findDownload(
					downloadBookID(param) + "%"
					+ param.getModuleName() + "#"+ param.getFileType().value());
			if (downloadinfo != null) {
				// Pauses and cancels the task, then removes its saved file; a DbException is only
				// printed and no listener is told.
				downloadService.pause(downloadinfo);
				downloadService.cancel(downloadinfo);
				FileUtil.removeFile(downloadinfo.getFileSavePath());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Book ID as used in download keys: GRAMMERS and DICT IDs whole, others without the last two
	 * characters.
	 */
	String downloadBookID(DownloadParameter param) {
		String bookid = param.getBookID();
		if (!bookid.equals(FileType.GRAMMERS.value()) && !bookid.equals(FileType.DICT.value())) {
			bookid = bookid.substring(0, bookid.length() - 2);
		}
		return bookid;
	}

	final void fetchDownload(DownloadParameter param) {

		String module = param.getModuleName();
		// A module named like the app key is reported as "base", and the user is reported as
		// "preview" when no third-party ID is set.
		if (module.equals(SdkConfig.getInstance().getAppKey()))
			module = "base";
		String userID=TextUtils.isEmpty(UserManager.getUser().getThirdID())?"preview":
			UserManager.getUser().getUserID();
		// For a book, the service first adds its default units under the trimmed book ID.
		if (param.getFileType() == FileType.BOOK) {
           downloadService.addDefaultUnits(
                  param.getBookID().substring(0,
                          param.getBookID().length() - 2));
		}
		ApiRequests.reportDownload(userID,
				param.getBookID().substring(0, param.getBookID().length() - 2), module, param.getFileType(),
				new EmptyStringCallback(this));

	}

	final void runAsync(final DownloadParameter param) {
		// Calls BookAuthManager.unbindDevice with a SystemMessageListener carrying this parameter.
		BookAuthManager.unbindDevice(new SystemMessageListener(this,
				param));
	}
}
