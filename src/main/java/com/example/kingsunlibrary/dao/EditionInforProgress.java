/*
 * Persists EditionInfo rows and hands their course lists to CourseInforProcess. Reads attach each
 * edition's courses, with download states already reset by that class, and updates cascade to
 * those courses. Replacing an edition uses the same delete-then-save with restore as the course
 * store.
 */
package com.example.kingsunlibrary.dao;

import android.content.Context;

import com.example.kingsunlibrary.LibMain.bean.CourseInfo;
import com.example.kingsunlibrary.LibMain.bean.EditionInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class EditionInforProgress {
	private Context context;
	private DbUtils dbUtils;
	

	public EditionInforProgress(Context context) {
		super();
		this.context = context;
		this.dbUtils = DataBaseConfig.getDataBaseConfig(context).getdb();
	}
	
	public EditionInfo get(int editionID){
		EditionInfo localItem = null;
		try {
			localItem = dbUtils.findFirst(Selector.from(EditionInfo.class).where("EditionID", "=", editionID));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return localItem;
	}
	
	/**
	 * An edition whose course query returns null keeps the course list it was loaded with.
	 */
	public List<EditionInfo> get(){
		CourseInforProcess c = new CourseInforProcess(context);
		List<EditionInfo> iesLocal = null;
		try {
			iesLocal = dbUtils.findAll(Selector.from(EditionInfo.class));
			if(iesLocal == null )return iesLocal;
			for(EditionInfo item : iesLocal){
				List<CourseInfo> iLocal = c.get(item.getEditionID());
				if(iLocal == null)continue;
				item.setCourseList(iLocal);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return iesLocal;
	}
	
	/**
	 * Returns an empty list when no editions are found, but null if the edition query throws.
	 */
	public List<CourseInfo> getAllCourseInfo(){
		CourseInforProcess c = new CourseInforProcess(context);
		List<CourseInfo> listCourseInfo = new ArrayList<CourseInfo>();
		try {
			List<EditionInfo> iesLocal = dbUtils.findAll(Selector.from(EditionInfo.class));
			if(iesLocal == null)return listCourseInfo;
			for(EditionInfo item : iesLocal){
				List<CourseInfo> list = c.get(item.getEditionID());
				if(list != null)listCourseInfo.addAll(list);
			}
		} catch (DbException e) {
			listCourseInfo = null;
			e.printStackTrace();
		}
		return listCourseInfo;
	}
	
	/**
	 * Courses are updated only after the edition save succeeds; a rethrown save failure skips
	 * them.
	 */
	public void update(EditionInfo edition){
		CourseInforProcess c = new CourseInforProcess(context); 
		try {
			EditionInfo localItem = get(edition.getEditionID());
			if(localItem == null){
				dbUtils.save(edition);
			}else{
				dbUtils.delete(localItem);
				try {
					dbUtils.save(edition);
				} catch (DbException e) {
					dbUtils.save(localItem);
					throw e;
				}
			}
			if(edition.getCourseList() != null)c.update(edition.getCourseList());
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void update(List<EditionInfo> editions){
		for(int i = 0 ; i < editions.size() ; i++){
			update(editions.get(i));
		}
	}
}
