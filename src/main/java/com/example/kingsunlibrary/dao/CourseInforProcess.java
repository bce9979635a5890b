/*
 * Reads and writes CourseInfo rows through the shared DbUtils from DataBaseConfig. Each
 * DbException is printed and swallowed, so a failure shows up as a null result or a silent no-op.
 * An update deletes the row matching EditionID and ID, then saves the new one, and puts the old
 * row back if that save fails. Listing an edition's courses also resets transient download states
 * in the returned objects. deleteDownload can remove the unpacked folder under
 * Configure.folder_Res before dropping rows by zip path.
 */
package com.example.kingsunlibrary.dao;

import android.content.Context;

import com.example.kingsunlibrary.LibMain.bean.CourseInfo;
import com.example.kingsunlibrary.utils.Configure;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.List;

public class CourseInforProcess {
	private Context context;
	private DbUtils dbUtils;

	public CourseInforProcess(Context context) {
		super();
		this.context = context;
		this.dbUtils = DataBaseConfig.getDataBaseConfig(context).getdb();
	}
	
	public CourseInfo get(int editionID, String courseID){
		CourseInfo localItem = null;
		try {
			localItem = dbUtils.findFirst(Selector.from(CourseInfo.class).where("EditionID", "=", editionID).and("ID", "=", courseID));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return localItem;
	}
	
	public CourseInfo get(String courseID){
		CourseInfo localItem = null;
		try {
			localItem = dbUtils.findFirst(Selector.from(CourseInfo.class).where("ID", "=", courseID));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return localItem;
	}
	
	/**
	 * Only the returned objects change, not the database. Example: state 2 becomes 3 and 7 becomes
	 * 6; state 1 with currSize 500 becomes 3, and with currSize 0 becomes 0.
	 */
	public List<CourseInfo> get(int editionID){
		List<CourseInfo> localItem = null;
		try {
			localItem = dbUtils.findAll(Selector.from(CourseInfo.class).where("EditionID", "=", editionID));
			if(localItem != null && localItem.size() > 0){
				for(CourseInfo info : localItem){
					//下载状态为下载中，置为暂停
					if(info.getDownloadingState() == 2){
						info.setDownloadingState(3);
					}

					//解压中状态
					if(info.getDownloadingState() == 7){
						info.setDownloadingState(6);
					}

					//下载状态为排队中
					if(info.getDownloadingState() == 1){
						//当前下载尺寸大于0，视为暂停。
						if(info.getCurrSize() > 0){
							info.setDownloadingState(3);
						}else{//没有下载尺寸，视为排队中
							info.setDownloadingState(0);
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return localItem;
	}
	
	/**
	 * If the old row is restored after a failed save, the rethrown exception is only printed by
	 * the outer catch, so callers never see an error.
	 */
	public void update(CourseInfo courseInfor){
		try {
			CourseInfo localItem = get(courseInfor.getEditionID(), courseInfor.getID());
			if(localItem == null){
				dbUtils.save(courseInfor);
			}else{
				dbUtils.delete(localItem);
				try {
					dbUtils.save(courseInfor);
				} catch (DbException e) {
					dbUtils.save(localItem);
					throw e;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void update(List<CourseInfo> listCourse){
		for(int i = 0 ; i < listCourse.size() ; i++){
			update(listCourse.get(i));
		}
	}
	/**
	 * The folder to remove comes from the first row with this zipPath only, but the row delete
	 * covers every row with that zipPath.
	 */
	public void deleteDownload(String zipPath,boolean isDeleteFile){
		try {
			if(isDeleteFile){
				CourseInfo courseInfo = dbUtils.findFirst(Selector.from(CourseInfo.class).where("zipPath", "=", zipPath));
				if(courseInfo != null){
					File uncompressDir = new File(Configure.folder_Res, courseInfo.getUnzipFileName());
					if(uncompressDir != null)deleteFileOrDir(uncompressDir);
				}
			}
			
			dbUtils.delete(CourseInfo.class, WhereBuilder.b("zipPath", "=", zipPath));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Children go first because a directory delete succeeds only once the directory is empty.
	 */
	private void deleteFileOrDir(File root){
		if(root.isFile()){
			root.delete();
		}else if(root.isDirectory()){
			File[] files = root.listFiles();
			if(files == null || files.length == 0){
				root.delete();
			}else{
				for(File file : files){
					deleteFileOrDir(file);
				}
				root.delete();
			}
		}
	}
}
