/*
 * Deletes downloaded book content from disk and cancels the matching downloads: a whole book, one
 * module of a book, one named download, or a user's per-book data cache. getInstance builds one
 * shared instance holding the download service and an xUtils database made from DBManager's
 * config. Results go to the listener set by setListener, when one is set. Book IDs are trimmed of
 * their last two characters before matching, and downloads are found by names of the form
 * "book%module#type".
 */
package com.galveren.flippedjxb.sdk.download;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Help.FlippedConstans;
import com.galveren.flippedjxb.sdk.Listener.DeleteSingleFileListener;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.service.DownloadService;
import com.galveren.flippedjxb.sdk.stats.CryptoUtils;
import com.galveren.flippedjxb.utils.FileUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;

/**
 * @description 针对书本的删除, 模块删除，上课使用的缓存文件的删除,
 */
public class BookFileDeleter {
	/**
	 * The single shared instance holds one listener, so setListener replaces the listener for
	 * every caller of getInstance.
	 */
	private DeleteSingleFileListener deleteListener;

	private static DbUtils database = null;
	private static com.galveren.flippedjxb.sdk.login.DownloadManager downloadService;
	private static BookFileDeleter instance = null;

	public static BookFileDeleter getInstance(Context context) {
		if(instance==null){
			synchronized (DownloadManager.class) {
				
				instance=new BookFileDeleter();
				downloadService=DownloadService.getDownloadManager(context);
				database = DbUtils.create(DBManager
						.getDaoConfig(context));
			}
		}
		return instance;
	}

	public void setListener(DeleteSingleFileListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void deleteBook(String bookid) {
		try {
			String deleteFile = "";
			if(bookid==null){
				if (deleteListener != null) {
					deleteListener.onError(FlippedConstans.ERROR_CODE.BOOK_NULL, "书本ID为空");
				}
				return;
			}
			// Drops the last two characters, e.g. "ABC1234501" becomes "ABC12345"; an ID under two
			// characters throws StringIndexOutOfBoundsException, which the DbException catch does
			// not take.
			String book = bookid.substring(0, bookid.length() - 2);

			int count=downloadService.getCount();
			boolean bookExists=false;
			ArrayList<DownloadInfo> downloadList=new ArrayList<>();
			for(int i=0;i<count;i++){
				DownloadInfo info=downloadService.getDownload(i);
				// A substring match collects every download of the book, of any module or type, so
				// all of them get cancelled.
				if(info.getFileName().contains(book)){
					
					// Only the whole-book entry named book%appKey#BOOK supplies the folder to
					// delete and counts as proof that the book was downloaded.
					if(info.getFileName().equals(book+"%"+SdkConfig.getInstance().getAppKey()+"#"+FileType.BOOK.value())){
						deleteFile = info.getFileSavePath();
						bookExists=true;
					}
					downloadList.add(info);
				}
			}
			for(DownloadInfo info:downloadList){
				downloadService.cancel(info);
			}
			// Without that entry, the book folder path is rebuilt from the save path and the
			// digests of "bookDown" and the book ID.
			if(TextUtils.isEmpty(deleteFile)){
				deleteFile = SdkConfig.getInstance().getConfig()
						.getSavePath()
						+ CryptoUtils.digestHex("bookDown")+ File.separator
						+ CryptoUtils.digestHex(book);
			}
			
			// Deletion runs before the existence check, so the rebuilt folder is removed even when
			// the listener then gets FILE_NULL.
			boolean deleteSuccess = FileUtil.deleteAllfile(new File(deleteFile));

			if (!bookExists&&deleteListener != null) {
				deleteListener.onError(
						FlippedConstans.ERROR_CODE.FILE_NULL,
						"文件不存在");
				return;
			}
			if (deleteListener != null) {
				if (deleteSuccess)
					deleteListener.onSuccess();
				else
					deleteListener.onError(
							FlippedConstans.ERROR_CODE.FILE_DELETE_ERROR,
							"文件删除失败");
			}
		} catch (DbException e) {
			if (deleteListener != null) {
				deleteListener.onError(
						FlippedConstans.ERROR_CODE.FILE_DELETE_ERROR,
						"文件删除失败：" + e.getMessage());
			}
		}
	}

	public void deleteModule(String bookid, String module) {
		// Every exception here is caught and dropped, so a failure before the listener calls, such
		// as a short book ID, produces no callback.
		try {
			String book = bookid.substring(0, bookid.length() - 2);
			
			int count=downloadService.getCount();
			boolean moduleExists=false;
			String deleteFile="";
			ArrayList<DownloadInfo> downloadList=new ArrayList<>();
			for(int i=0;i<count;i++){
				DownloadInfo info=downloadService.getDownload(i);
				// Matches the module's downloads of every type; when several match, the last one's
				// save path decides deleteFile.
				if(info.getFileName().contains(book+"%"+module+"#")){
					
					deleteFile = info.getFileSavePath() + CryptoUtils.digestHex16(module);
					moduleExists=true;
					
					downloadList.add(info);
				}
			}
			for(DownloadInfo info:downloadList){
				downloadService.cancel(info);
			}
			if(TextUtils.isEmpty(deleteFile)){
				deleteFile = SdkConfig.getInstance().getConfig()
						.getSavePath()
						+ CryptoUtils.digestHex("bookDown")+ File.separator
						+ CryptoUtils.digestHex(book)+ File.separator
						+ CryptoUtils.digestHex16(module);
			}
			boolean deleteSuccess = FileUtil.deleteAllfile(new File(deleteFile));
			
			if (!moduleExists&&deleteListener != null) {
				deleteListener.onError(
						FlippedConstans.ERROR_CODE.FILE_NULL,
						"文件不存在");
				return;
			}
			if (deleteListener != null) {
				if (deleteSuccess)
					deleteListener.onSuccess();
				else
					deleteListener.onError(
							FlippedConstans.ERROR_CODE.FILE_DELETE_ERROR,
							"文件删除失败");
			}
			
		} catch (Exception e) {
		}
	}

	public void deleteUserBookCache(String bookid) {

		try {
			String testUserId=UserManager.getUser().getUserID();
			if (TextUtils.isEmpty(testUserId)) {
				if (deleteListener != null) {
					deleteListener.onError(
							FlippedConstans.ERROR_CODE.FILE_DELETE_ERROR,
							"文件删除失败：" + "未登录");
				}
				return;
			}
			String book = bookid.substring(0, bookid.length() - 2);
			// Only a record for this book, the current user and this app ID gives a path; with no
			// such record the method returns without any callback.
			DownloadInfo downloadInfo = (DownloadInfo) database.findFirst(Selector
					.from(DownloadInfo.class)
					.where("bookId", "=", book)
					.and("userId", "=", testUserId)
					.and("value", "=", SdkConfig.getInstance().getAppId()));
			if (downloadInfo != null) {
				// Goes two levels up from the saved file: for example, /s/bookDown/b1/f gives
				// /s/bookDown/, so the cache removed is /s/bookDown/data_cache/<userId>/<book>.
				String path = new File(downloadInfo.getFileSavePath())
						.getParentFile().getParentFile().toString()+ File.separator;
				String deletePath = path + "data_cache"
						+ File.separator + testUserId+ File.separator + book;
				FileUtil.removeAllFile(deletePath);

				if (deleteListener != null) {
                    deleteListener.onSuccess();
                }
			}
		} catch (Exception e) {
			if (deleteListener != null) {
				deleteListener.onError(
						FlippedConstans.ERROR_CODE.FILE_DELETE_ERROR,
						"文件删除失败：" + e.getMessage());
			}
		}
	}

	
	/**
	 * Looks up a single download by "book%fileName" (fileName = module#type). The ID is trimmed
	 * outside the try, so a short ID throws to the caller.
	 */
	public void deleteDownloadFile(String bookid, String fileName){
		String book = bookid.substring(0, bookid.length() - 2);
		DownloadInfo downloadInfo=downloadService.findDownload(book + "%"
				+ fileName);
		try{
			if (downloadInfo != null) {
				String deletePath = downloadInfo.getFileSavePath();
				
				// The delete result is not checked: onSuccess follows whenever the record was
				// found.
				FileUtil.deleteAllfile(new File(deletePath));
				
				downloadService.cancel(downloadInfo);
				if (deleteListener != null) {
					deleteListener.onSuccess();
				}
			}
			else{
				if (deleteListener != null) {
					deleteListener.onError(	FlippedConstans.ERROR_CODE.FILE_NULL,"文件不存在");
				}
			}
		}
		catch(DbException e){
			if (deleteListener != null) {
				deleteListener.onError(FlippedConstans.ERROR_CODE.FILE_DELETE_ERROR, "文件删除失败："+e.getMessage());
			}
		}
	}
}
