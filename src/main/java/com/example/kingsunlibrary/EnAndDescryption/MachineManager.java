/*
 * Supplies device information. getDeviceId returns the first non-empty value of the Android ID,
 * the telephony device id and the Wi-Fi MAC address, and getModel returns the build model. getIp
 * fetches text from a fixed HTTP URL on a new thread and cuts out the first {...} span. It reads
 * the span's cip field and reports it through an optional GetIpCallback, posted to the main
 * looper. Set the callback before calling getIp; when none is set, results and failures are
 * dropped.
 */
package com.example.kingsunlibrary.EnAndDescryption;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MachineManager {

    private final String url="http://pv.sohu.com/cityjson?ie=utf-8";
    private Context context;

    public MachineManager(Context context){
        // Keeps the application context, so an Activity passed in is not held by this object or by
        // the getIp thread.
        this.context=context.getApplicationContext();
    }

    private GetIpCallback getIpCallback;
    /**
     * Returns this so calls can be chained, e.g. new
     * MachineManager(ctx).setGetIpCallback(cb).getIp().
     */
    public MachineManager setGetIpCallback(GetIpCallback getIpCallback){
        this.getIpCallback=getIpCallback;
        return this;
    }
    public void getIp(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con=null;
                try {
                    URL url=new URL(MachineManager.this.url);
                    con= (HttpURLConnection) url.openConnection();
                    int code=con.getResponseCode();
                    if (code==HttpURLConnection.HTTP_OK){
                        InputStream inputStream=con.getInputStream();
                        BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream,"utf-8"));
                        StringBuilder sb=new StringBuilder();
                        String temp;
                        while (null!=(temp=reader.readLine())){
                            sb.append(temp+"\n");
                        }
                        inputStream.close();
                        // 响应中不含JSON对象时不截取
                        int start=sb.indexOf("{");
                        int end=sb.indexOf("}");
                        final String jsonStr=(start>=0&&end>start)?sb.substring(start,end+1):null;
                        String ip = null;
                        if (jsonStr!=null){
                            try {
                                JSONObject json=new JSONObject(jsonStr);
                                // optString returns an empty string when cip is absent, so
                                // onSuccess may get null (no span or a parse error) or an empty
                                // string (no cip).
                                ip = json.optString("cip");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Copied into a final local so the anonymous Runnable below can capture
                        // it.
                        final String jsonIp =ip;
                        if (getIpCallback!=null){
                            // Posting to the main looper makes the callbacks run on the UI thread
                            // instead of the worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    getIpCallback.onSuccess(jsonIp);
                                }
                            });
                        }
                    } else if (getIpCallback!=null){
                        // Any status other than 200 leads to onFailed without reading the body.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getIpCallback.onFailed();
                            }
                        });
                    }
                } catch (MalformedURLException e) {
                    if (getIpCallback!=null){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getIpCallback.onFailed();
                            }
                        });
                    }
                    e.printStackTrace();
                } catch (IOException e) {
                    if (getIpCallback!=null){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getIpCallback.onFailed();
                            }
                        });
                    }
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so the connection is released after success as well as
                    // after the caught failures.
                    if (con!=null){
                        con.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 得到设备唯一标示码
     */
    public String getDeviceId() {
        String deviceId="";
        // deviceId starts empty, so the Android ID is always tried first; each later source runs
        // only if every earlier one threw or returned null or empty.
        if(deviceId==null||"".equals(deviceId)){
            try {
                deviceId=getAndroidId();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(deviceId==null||"".equals(deviceId)){
            try {
                // TelephonyManager.getDeviceId throws SecurityException without the phone-state
                // permission; the catch lets the MAC fallback still run.
                deviceId=getIMIEStatus();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(deviceId==null||"".equals(deviceId)){
            try {
                deviceId=getLocalMac();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // May still be null or empty if all three sources fail.
        return deviceId;
    }

    public String getModel() {
        String model = android.os.Build.MODEL;
        if (model != null && "".equals(model)) {
        }
        return android.os.Build.MODEL;
    }

    /**
     * 得到手机的IMIE唯一标识
     */
    private String getIMIEStatus() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    /**
     * 得到WIFi连接的mac作为识别码
     */
    private String getLocalMac() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }


    /**
     * 得到设备的ANDROID_ID
     */
    private String getAndroidId() {
        // ANDROID_ID is read from secure settings and needs no runtime permission.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Both methods are called on the main thread; onSuccess may receive null or an empty string
     * when no cip value was found.
     */
    public interface GetIpCallback{
        void onSuccess(String ip);
        void onFailed();
    }

}
