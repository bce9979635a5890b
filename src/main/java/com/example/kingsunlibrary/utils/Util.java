/*
 * Static helpers for lesson titles, course page folders, the private "SHReading" SharedPreferences
 * file, finding files by suffix, percent text, network and version checks, and the number of
 * seconds between two timestamps. getPageNum depends on the "currCoursePath" string that was saved
 * with sharePreSave.
 */
package com.example.kingsunlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	/**
	 * Splits on runs of spaces. If the second word is all digits, the first two words go to [0]
	 * and the rest go to [1], so "Unit 3 My Family" gives ["Unit 3", "My Family"]. Otherwise the
	 * whole title goes to [1], so "Hello World" gives ["", "Hello World"].
	 */
	public static String[] clipTitleString(String title) {
		String[] strArr = new String[] { "", "" };
		if (null == title || title.equals(""))
			return strArr;
		String[] tempArr = title.split(" +");
		for (int i = 0; i < tempArr.length; i++) {
			// The test does not depend on i, so either every word is sorted into the two parts or
			// the first pass copies the whole title and stops.
			if (tempArr.length > 1 && tempArr[1].matches("[0-9]+")) {
				if (i <= 1)
					strArr[0] += tempArr[i] + " ";
				else
					strArr[1] += tempArr[i] + " ";
			} else {
				strArr[1] = title;
				break;
			}
		}

		strArr[0] = strArr[0].trim();
		strArr[1] = strArr[1].trim();
		return strArr;
	}

	/**
	 * Equal titles come back unchanged. If the new title has a numbered prefix, the result joins
	 * the two prefixes, so "Unit 3 My Family" and "Lesson 2 Food" give "Unit 3 Lesson 2".
	 * Otherwise the result is the trimmed new title.
	 */
	public static String organizeTitle(String oldTitle, String newTitle) {
		String[] oldArr = clipTitleString(oldTitle);
		String[] newArr = clipTitleString(newTitle);
		String resultString = "";
		try {
			// A null oldTitle throws here; the exception is caught and printed, and the code goes
			// on to the merge with an empty old prefix.
			if (oldTitle.equals(newTitle))
				return newTitle;
		} catch (Exception e) {
			e.printStackTrace();
		}

		resultString = TextUtils.isEmpty(newArr[0]) ? newArr[1]
				: (oldArr[0] + " " + newArr[0]);
		return resultString;
	}

	/**
	 * Get the number of the cours page
	 */
	public static int getPageNum(Context context) {
		int count = 0;
		// Counts only the direct subfolders of the saved course path whose names contain "page",
		// and gives 0 when the path is unset or cannot be listed.
		String path = Util.sharePreGet(context, "currCoursePath");
		File[] files = path == null ? null : new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.exists() && file.isDirectory()
						&& file.getName().contains("page"))
					count++;
			}
		}

		return count;
	}

	/**
	 * 保存一些布尔型变量
	 */
	public static void sharePreSaveBoolean(Context context, String key,
			Boolean value) {
		// Every preference helper uses the "SHReading" file in MODE_PRIVATE; commit writes at once
		// and blocks until the write is done.
		SharedPreferences sp = context.getSharedPreferences("SHReading",
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();

	}

	public static boolean sdCardExists() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/** 根据后缀得到路径下文件的路径 */
	public static String getFilePathBySuffix(String path, String suffix) {
		String str = null;
		File dir = new File(path);
		// Gives null when external storage is not mounted. Any plain file whose name contains
		// suffix anywhere is a match, and the last match in listing order is the one returned.
		if (sdCardExists() && dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (null != files)
				for (int i = 0; i < files.length; i++) {
					if (!files[i].isDirectory()) { // 判断是文件还是文件夹
						if (files[i].getName().trim().indexOf(suffix) != -1) {
							str = files[i].getAbsolutePath();
						}
					}
				}
			else
				str = null;
		}
		return str;
	}

	/**
	 * 获取整型变量
	 */
	public static int sharePreGetInteger(Context context, String key) {
		// Unlike the boolean and string getters, a null context here gives 0.
		if (context != null) {
			int resString = 0;
			SharedPreferences sp = context.getSharedPreferences("SHReading",
					Context.MODE_PRIVATE);
			resString = sp.getInt(key, 0);
			return resString;
		} else {
			return 0;
		}

	}

	/**
	 * 保存整型变量
	 */
	public static void sharePreSaveInteger(Context context, String key,
			int value) {
		SharedPreferences sp = context.getSharedPreferences("SHReading",
				Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}
	
	/**
	 * 获取布尔型变量
	 */
	public static boolean sharePreGetBoolean(Context context, String key) {
		boolean resString = false;
		SharedPreferences sp = context.getSharedPreferences("SHReading",
				Context.MODE_PRIVATE);
		resString = sp.getBoolean(key, false);
		return resString;
	}

	/**
	 * 获取字符串变量
	 */
	public static String sharePreGet(Context context, String key) {
		String resString = null;
		SharedPreferences sp = context.getSharedPreferences("SHReading",
				Context.MODE_PRIVATE);
		// Gives null when the key has never been saved.
		resString = sp.getString(key, null);
		return resString;
	}

	/**
	 * 保存一些常用字符串的数据
	 */
	public static void sharePreSave(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("SHReading",
				Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();

	}

	/**
	 * 删除一些常用字符串的数据
	 */
	public static void sharePreRemo(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("SHReading",
				Context.MODE_PRIVATE);
		sp.edit().remove(key).commit();

	}

	/**
	 * 根据百分数（0-1）获取对应的百分数的字符串
	 * 
	 * @param number
	 * @return
	 */
	public static String getPercentString(double number) {
		// Uses the default locale with no decimals, so 0.256 gives 26% in an English locale; NaN
		// is replaced by a fixed placeholder.
		NumberFormat percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMinimumFractionDigits(0);
		String percentString = percentFormat.format(number);
		if (percentString.equalsIgnoreCase("NAN"))
			percentString = "???????...";
		return percentString;
	}

	/**
	 * 判断网络连接是否可用
	 * 
	 * @param context
	 * @return true -- 可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean ret = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
			// Any exception, such as a missing permission or a null manager, leaves the result
			// false.
			ret = activeNetInfo != null && activeNetInfo.isConnected();
		} catch (Exception e) {

		}

		return ret;
	}

	/*
	 * Gets the version name from the AndroidManifest.xml
	 */
	public static String getVersion(Context context) {
		// "1.0" is returned when the package lookup throws.
		String version = "1.0";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;

	}

	/**
	 * @param startDate
	 *            开始时间
	 * @param lastDate
	 *            结束时间
	 * @return 对于形如：yyyy-MM-dd HH:mm:ss 的两个时间的差值，单位为秒
	 */
	public static long getBetweenTime(String startDate, Date lastDate) {
		long second = 0;
		// lastDate is formatted and then parsed again, which drops its milliseconds, so a start of
		// 10:00:00 and a last of 10:01:30.700 on the same day give 90. The result is negative when
		// start is later, and 0 when startDate cannot be parsed.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String lastDateText = sdf.format(lastDate);
		Date last = null;
		Date start = null;
		try {
			start = sdf.parse(startDate);
			last = sdf.parse(lastDateText);
			second = (last.getTime() - start.getTime()) / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return second;
	}
}
