/*
 * Holds the activation server settings, the request URLs built from them, and folder paths under
 * external storage. The URL getters are instance methods that call server(). server() reads the
 * system property "jzt.server" on every call, so setting it later changes the URLs built
 * afterwards.
 */
package com.example.kingsunlibrary.utils;

import android.os.Environment;

import java.io.File;

public class Configure {
	public static String ipAddress="http://203.0.113.10:8074/CourseActivateAPI/";
	public static String ipAddress2="http://activation.example/CourseActivateAPI/";
	public static String CourseActivate="CourseActivateSDK";
	public static String channal="3";
	/**
	 * Selects ipAddress2 when true and ipAddress when false, but only while "jzt.server" is unset
	 * or empty.
	 */
	public static boolean isOffical=true;
	/** The activation server: the setting "jzt.server" (the host's server) when given, else the module's own. */
	private static String server() {
		String setting = System.getProperty("jzt.server", "");
		if (setting.length() > 0) {
			// A setting "S" and a setting "S/" both become "S/CourseActivateAPI/".
			return (setting.endsWith("/") ? setting : setting + "/") + "CourseActivateAPI/";
		}
		return isOffical ? ipAddress2 : ipAddress;
	}
	public String getUrlPay(){
		return server()+"Api/"+CourseActivate+"/PayVerifyCourseActivateKey";
	}
	public String getUrlDownloadSource() {
		return server()+"Api/"+CourseActivate+"/UseVerifyCourseActivateKey";
	}

	/** 阅读版是否开启最新的翻页模式 */
	public static boolean turnPageModeNew = true;
	public static final int editionId = 25;
	/**
	 * Evaluated once, when the class loads. Each folder_ path below is built from it and ends with
	 * a separator, so file names can be appended directly.
	 */
	public final static String ROOT_DIRECTORY = Environment.getExternalStorageDirectory()+ File.separator;
	/** 定义crash时，日志文件的开头名字 */
	public static final String CRASH_BUG_LOG = "SHReading_Bug_Logs";
	public static final int learnTimeOut = 15;
	/* Folders Directory */
	public static final String folder_Root = ROOT_DIRECTORY + "SHReading" + File.separator;
	public static final String folder_Res = folder_Root + "Res" + File.separator;
	/** 经过解压的原始资源文件 （如课程列表的Json文件,重点中学章节的Json文件） */
	public static final String folder_Temp = folder_Root + "Temp" + File.separator;
	/** 课列表文件的名称 */
	public final static String COURSE_CATALOGUE_JSON_NAME = "catalogue.json";
	/** 习题章节列表文件名称 */
	public final static String EXERCISE_CATALOGUE_JSON_NAME = "eCatalogue.json";
	/** 学段 */
	public final static int stageIds[]= {2,3,4};
}
