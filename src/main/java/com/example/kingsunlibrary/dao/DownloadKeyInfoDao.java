/*
 * Stores Catalogue records through the shared DbUtils, looked up by course id alone or by course
 * id and user id. save replaces any row with the same course id and re-saves the old row if the
 * new save fails. cover drops the whole table and saves the given list, but does nothing for a
 * null or empty list.
 */
package com.example.kingsunlibrary.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DownloadKeyInfoDao {
	
	private Context context;
	private DbUtils dbUtils;
	public DownloadKeyInfoDao(Context context) {
		super();
		this.context = context;
		this.dbUtils = DataBaseConfig.getDataBaseConfig(context).getdb();
	}
	
	/**
	 * 获取全部
	 * @return
	 */
	public List<Catalogue> getList(){
		List<Catalogue> listDownloadKey = null;
		try {
			listDownloadKey = dbUtils.findAll(Selector.from(Catalogue.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listDownloadKey;
	}
	
	public Catalogue getByCourse(String courseID){
		Catalogue localItem = null;
		try {
			localItem = dbUtils.findFirst(Selector.from(Catalogue.class).where("CourseID", "=", courseID));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return localItem;
	}
	
	
	
	public Catalogue getByCourseAndUser(String courseId, String userId){
		Catalogue localItem = null;
		try {
			localItem = dbUtils.findFirst(Selector.from(Catalogue.class).where("CourseID", "=", courseId).and("UserID", "=", userId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return localItem;
	}
	
	/**
	 * Removes only the first row with the course id, whatever its user id.
	 */
	public void deleteDownloadKeyInfo(Catalogue catalogue){
		Catalogue localItem = getByCourse(catalogue.courseId);
		try {
			if(localItem != null)dbUtils.delete(localItem);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The old row is read before the delete so it can be restored. Within one cover call, entries
	 * sharing a course id collapse to the last one saved.
	 */
	public void save(Catalogue downloadKeyInfo){
		Catalogue localItem = getByCourse(downloadKeyInfo.courseId);
		deleteDownloadKeyInfo(downloadKeyInfo);
		try {
			dbUtils.save(downloadKeyInfo);
		} catch (DbException e) {
			e.printStackTrace();
			try {
				if(localItem != null)dbUtils.save(localItem);
			} catch (DbException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public void cover(List<Catalogue> list){
		if(list != null && list.size() != 0){
			deleteAll();
			for(Catalogue catalogue : list){
				save(catalogue);
			}
		}
	}
	
	public void deleteAll(){
		try {
			dbUtils.dropTable(Catalogue.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
