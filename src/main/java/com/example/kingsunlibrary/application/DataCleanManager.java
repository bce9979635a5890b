/*
 * Deletes a directory tree depth-first, so each directory is emptied before its own delete is
 * tried; cleanCustomCache then shows a short toast whether or not every delete succeeded.
 */
package com.example.kingsunlibrary.application;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.kingsunlibrary.R;

import java.io.File;

/**
 * 清空资源管理类
 *
 */
public class DataCleanManager {
	
	
	public static final String TAG = "DataCleanManager";
	/**
	 * 清空缓存目录文件
	 * @param directory
	 * @param context
	 */
	public static void cleanCustomCache(String directory, Context context){
			deleteFilesByDirectory(new File(directory));
			Toast.makeText(context, R.string.delete_resource, Toast.LENGTH_SHORT).show();
	}
	

	
	/**
	 * A null, missing or non-directory argument skips the walk, but any non-null argument still
	 * gets a delete call at the end, so a plain file passed here is removed too.
	 */
	public static void deleteFilesByDirectory(File directory){
		if (directory != null && directory.exists() && directory.isDirectory()){
			Log.e(TAG, "directory: "+directory.getAbsolutePath());
			for (File item : directory.listFiles()){
				Log.e(TAG, "item: "+item.getAbsolutePath());
				if(item.isDirectory()){
					deleteFilesByDirectory(item);
				}else{
					if(item.delete()){
						Log.e("删除", "删除成功");
					}
				}
			}
		}
		if(directory != null)directory.delete();
	}
	
	
}
