/*
 * Snapshots device, SIM, network and app identifiers into one object and exposes them through
 * getters, toJson and toString. The constructors run collectInfo once, so the per-instance fields
 * keep the values read at construction. getInstance keeps one such snapshot, built from
 * AppContextHolder's context. Screen size and density are static and shared by every instance.
 * readScreenMetrics fills them, reached through the Activity constructor or refreshScreen, and
 * setResolution sets the size directly.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	/**
	 * 当前屏幕尺寸,pix
	 */
	private static int screenHeight = 0;
	/**
	 * Zero means not yet read; readScreenMetrics reads the display only while either dimension is
	 * zero.
	 */
	private static int screenWidth = 0;

	/**
	 * 屏播密度(不同密度下屏幕像素为确保大小一致的一个"密度无关像素") ,实际像素 = 该 dpi x 屏播密度
	 */
	private static float screenDensity = 0;

	private String imei; // IMEI
	private String deviceName; // 设备名
	private String osVersion; // 当前android系统版本号
	private String operator; // 运营商
	private String network; // 网络类型
	private String macAddress; // 设备MAC地址
	private String imsi; // 国际移动用户识别码
	private String phoneNumber; // 手机号码
	private String manufacturer; // 厂商
	private String sdkVersion; // sdk版本

	private String ip; // 当前ip
	private String appUid;// app_uid

	/**
	 * Built through the Context constructor, so creating it never fills the static screen fields.
	 */
	private static DeviceInfo instance;

	/**
	 * One snapshot for the whole app, taken from AppContextHolder's context.
	 */
	public static synchronized DeviceInfo getInstance() {
		// The class lock makes concurrent first calls build a single snapshot.
		if (instance == null) {
			instance = new DeviceInfo(AppContextHolder.getContext());
		}
		return instance;
	}

	/**
	 * Service lookups use the application context while screen metrics need the Activity's window;
	 * a null activity leaves every field null.
	 */
	public DeviceInfo(Activity activity) {
		if (activity != null) {
			collectInfo(activity.getApplicationContext());
			readScreenMetrics(activity);
		}
	}

	public DeviceInfo(Context context) {
		if (context != null) {
			collectInfo(context.getApplicationContext());
		}
	}

	/**
	 * Sets both dimensions and leaves density alone; passing a zero lets the next
	 * readScreenMetrics call read the display again.
	 */
	public static void setResolution(final int width, final int height) {
		screenHeight = height;
		screenWidth = width;
	}

	/**
	 * Has no effect once both dimensions are non-zero, e.g. after a rotation a stored width 1080
	 * and height 1920 stay as they were.
	 */
	public static void refreshScreen(Activity activity) {
		readScreenMetrics(activity);
	}

	public String getOperator() {
		return operator;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getNetwork() {
		return network;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static float getScreenDensity() {
		return screenDensity;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getAppUid() {
		return appUid;
	}

	public String getIp() {
		return ip;
	}

	/**
	 * getIpAddress, getUuid, getDeviceId, getModel and getSystemVersion return the same fields as
	 * getIp, getAppUid, getImei, getDeviceName and getOsVersion.
	 */
	public String getIpAddress() {
		return ip;
	}

	public String getUuid() {
		return appUid;
	}

	public String getDeviceId() {
		return imei;
	}

	public String getModel() {
		return deviceName;
	}

	public String getSystemVersion() {
		return osVersion;
	}

	/**
	 * Reads Build.BRAND at call time rather than from the snapshot.
	 */
	public String getBrand() {
		return android.os.Build.BRAND;
	}

	public String getBrandName() {
		return android.os.Build.BRAND;
	}

	/**
	 * org.json drops a key when put receives null, so unset fields are left out; a JSONException
	 * returns null instead of a partial object.
	 */
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("a", imei);
			object.put("b", operator);
			object.put("c", network);
			object.put("d", osVersion);
			object.put("e", deviceName);
			object.put("f", macAddress);
			object.put("g", imsi);
			if (screenHeight > 0 && screenWidth > 0) {
				// A 1080 by 1920 screen gives "1080X1920", width first.
				object.put("h", String.valueOf(screenWidth) + "X" + String.valueOf(screenHeight));
			}
			object.put("j", ip);
			object.put("k", appUid);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

	private static String getIpAddress(Context context) {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return "127.0.0.1";
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Android Version=").append(osVersion).append('\n').append("operator=").append(operator).append('\n')
				.append("network=").append(network).append('\n').append("device name=").append(deviceName).append('\n')
				.append("MAC Address=").append(macAddress).append('\n').append("IMSI=").append(imsi).append('\n')
				.append("IMEI=").append(imei);
		if (screenHeight > 0 && screenWidth > 0) {
			b.append("\nresolution = " + screenHeight + "X" + screenWidth);
		}
		b.append("\nip=" + ip);
		b.append("\nappuid=" + appUid);

		return b.toString();
	}

	/**
	 * Build values are read outside the try, so they are set even when the telephony or
	 * connectivity lookups fail.
	 */
	private void collectInfo(Context context) {
		osVersion = android.os.Build.VERSION.RELEASE;
		imei = DeviceUtils.getImei(); // 获取IMEI作为设备唯一ID

		deviceName = android.os.Build.MODEL;
		manufacturer = android.os.Build.MANUFACTURER;
		sdkVersion = android.os.Build.VERSION.SDK;

		try {
			TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			operator = tmgr.getNetworkOperatorName();
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// With no active network getActiveNetworkInfo gives null, and the resulting exception
			// lands in the catch below.
			network = activeNetInfo.getTypeName();
			// Wi-Fi keeps the type name; any other type is replaced by its lower-cased extra info,
			// and a null extra info also ends in the catch.
			if (!network.equalsIgnoreCase("wifi")) {
				network = activeNetInfo.getExtraInfo().toLowerCase();
			}

			imsi = tmgr.getSubscriberId();
			phoneNumber = tmgr.getLine1Number();
		} catch (Exception e) {
			// A failure at any step skips the rest of the block, so operator may be set while imsi
			// and phoneNumber stay null.
			network = "";
		}

		// These run after the try, so they are filled whatever the telephony block did.
		macAddress = DeviceUtils.getMacAddress();
		ip = getIpAddress(context);
		appUid = DeviceUtils.getAppUid();
	}

	private static void readScreenMetrics(Activity activity) {
		if (screenWidth == 0 || screenHeight == 0) {
			WindowManager wm = activity.getWindowManager();
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			Display dis = activity.getWindowManager().getDefaultDisplay();
			dis.getMetrics(dm);
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			screenDensity = dm.density;
		}
	}
}
