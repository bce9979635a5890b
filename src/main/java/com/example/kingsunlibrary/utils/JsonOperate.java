/*
 * Reads a catalogue JSON file through FileOperate.ReadFile and maps its top-level array into a
 * list with Gson. The two methods follow the same steps and differ only in element type, Stair or
 * EStair.
 */
package com.example.kingsunlibrary.utils;

import com.example.kingsunlibrary.LibMain.bean.EStair;
import com.example.kingsunlibrary.LibMain.bean.Stair;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonOperate {

	/** 解析课列表的Json文件，
	 * 大的章节、每个大章节的下一章节、小章节列表，
	 * 书本对应的页码、
	 * 目录对应的页码
	 * */
	public static List<Stair> getCourseCatalogueList(String filePath)
			throws JSONException {
		// Returned as is when the file text is null or empty, so callers get an empty list rather
		// than null.
		List<Stair> list = new ArrayList<Stair>();
		String result = FileOperate.ReadFile(filePath);
		if (result != null && !result.equals("")) {
			// Parsing with JSONArray first makes a non-array or malformed file throw JSONException
			// to the caller before Gson runs.
			JSONArray jsonArray = new JSONArray(result);
			Gson gson = new Gson();
			list = gson.fromJson(jsonArray.toString(),
					new TypeToken<List<Stair>>() {
					}.getType());
		}
		return list;
	}

	/** 解析习题章节的Json文件，
	 * 大的章节、每个大章节的下一章节、小章节列表，
	 * 书本对应的页码、
	 * 目录对应的页码
	 * */
	public static List<EStair> getExerciseCatalogueList(String filePath)
			throws JSONException {
		// Same flow as the course catalogue above: empty or missing text gives an empty list, and
		// a non-array throws JSONException.
		List<EStair> list = new ArrayList<EStair>();
		String result = FileOperate.ReadFile(filePath);
		if (result != null && !result.equals("")) {
			JSONArray jsonArray = new JSONArray(result);
			Gson gson = new Gson();
			list = gson.fromJson(jsonArray.toString(),
					new TypeToken<List<EStair>>() {
					}.getType());
		}
		return list;
	}
}
