/*
 * Stateless static helpers for the live module: byte-order conversion for framing and IPv4
 * addresses, gzip compression, status-bar styling, null-to-default unboxing, a volume-to-color
 * mapping and time formatting. Address helpers share readBigEndianInt, so getLocalIpAddress and
 * ipStringToInteger both place the first octet in the high byte. None of the methods keeps state
 * between calls.
 */
package com.sybelio.library.live.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.PreferenceUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@SuppressWarnings("deprecation")
public class LiveUtils
{
    /** The 4-byte big-endian length prefix of a socket frame. */
    public static byte[] emptyBytes(int length)
    {
        // Example: 300 gives the bytes 0, 0, 1, 44.
        return new byte[] {(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length};
    }

    /**
     * Byte 3 supplies the high byte, then bytes 0, 1 and 2; for bytes 01 02 03 04 (hex) the result
     * is 0x04010203.
     */
    public static int bytesToIntOrder3012(byte[] bRefArr)
    {
        int iOutcome = 0;

        iOutcome = (bRefArr[3] & 0xFF) << 24;
        iOutcome += (bRefArr[0] & 0xFF) << 16;
        iOutcome += (bRefArr[1] & 0xFF) << 8;
        iOutcome += (bRefArr[2] & 0xFF) << 0;

        return iOutcome;
    }

    /** 读大端int */
    public static int readBigEndianInt(byte[] bRefArr, int start)
    {
        int r = 0;
        // Example: bytes C0 A8 01 0A (hex) from start give 0xC0A8010A, which is negative as an
        // int.
        r += (bRefArr[start + 0] & 0xFF) << 24;
        r += (bRefArr[start + 1] & 0xFF) << 16;
        r += (bRefArr[start + 2] & 0xFF) << 8;
        r += (bRefArr[start + 3] & 0xFF) << 0;
        return r;
    }

    /** 读小端int */
    public static int readLittleEndianInt(byte[] bRefArr, int start)
    {
        int r = 0;
        // The same four bytes read in reverse order, e.g. 0A 01 A8 C0 (hex) also give 0xC0A8010A.
        r += (bRefArr[start + 0] & 0xFF) << 0;
        r += (bRefArr[start + 1] & 0xFF) << 8;
        r += (bRefArr[start + 2] & 0xFF) << 16;
        r += (bRefArr[start + 3] & 0xFF) << 24;
        return r;
    }

    /**
     * 判断当前应用是否具有某一权限
     */
    public static boolean hasPermission(Context context, String permission)
    {
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // Asks PackageManager about this app's own package, so the answer covers only permissions
        // granted to the caller.
        return pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 设置状态栏的背景色，仅对21以上版本支持
     */
    public static void setStatusBarColor(Activity activity, int colorId)
    {
        try
        {
            // Window.setStatusBarColor exists only from API 21; on older devices the call is a
            // no-op.
            if (Build.VERSION.SDK_INT >= 21)
            {
                Window window = activity.getWindow();
                // The window must draw the system bar backgrounds itself, or the color set next is
                // not painted.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // colorId is a color resource id; the deprecated single-argument getColor is why
                // the class suppresses deprecation warnings.
                window.setStatusBarColor(activity.getResources().getColor(colorId));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清除状态栏背景绘制标志
     */
    public static void clearStatusBarFlag(Activity activity)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= 21)
            {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Gzip压缩
    public static byte[] gzipCompress(byte[] content) throws IOException
    {
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteOutputStream);
        gzipOutputStream.write(content);
        // Closing the gzip stream writes the trailer, so it must precede toByteArray or the output
        // is truncated.
        gzipOutputStream.close();
        byte[] compressBytes = byteOutputStream.toByteArray();
        byteOutputStream.close();
        return compressBytes;

    }

    // Gzip解压缩
    public static byte[] gzipDecompress(byte[] content) throws IOException
    {
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(content);
        GZIPInputStream gzipInputStream = new GZIPInputStream(byteInputStream);
        byte[] buff = new byte[512];
        int len = 0;
        // read returns -1 only at the end of the gzip data; malformed input surfaces as an
        // IOException to the caller.
        while ((len = gzipInputStream.read(buff)) >= 0)
        {
            byteOutputStream.write(buff, 0, len);
        }
        byteOutputStream.flush();
        byteInputStream.close();
        gzipInputStream.close();
        return byteOutputStream.toByteArray();
    }

    public static boolean isHardwareAccelerationClosed()
    {
        boolean isClosed = false;
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        // Without a DeviceInfo instance the result is false.
        if (deviceInfo != null)
        {
            String deviceName = deviceInfo.getDeviceName();
            String osVersion = deviceInfo.getOsVersion();
            // The stored list is one preference string, matched against device name and OS version
            // by substring.
            String mHardAccelerationList = PreferenceUtils.getString("shared_preferences_set", "closeHardwareAccelerationList", "");
            if (mHardAccelerationList.contains(deviceName) || deviceName.contains("") || mHardAccelerationList.contains(osVersion))
            {
                isClosed = true;
            }
        }
        return isClosed;
    }

    /**
     * Each byte becomes one char, so only ASCII text works, e.g. the bytes of "3.5" give 3.5;
     * other text throws NumberFormatException.
     */
    public static double bytesToDouble(byte[] c)
    {
        StringBuilder sb = new StringBuilder();
        for (byte bb : c)
        {
            sb.append((char) bb);
        }
        return Double.valueOf(sb.toString());
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order as a big-endian
     * int, or null if there is none or anything throws.
     */
    public static Integer getLocalIpAddress()
    {
        try
        {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                    {
                        return readBigEndianInt(inetAddress.getAddress(), 0);
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }
        return null;
    }

    // 获取公网IP
    public static Integer getPublicIpAddress()
    {
        String result = "";

        URL infoUrl = null;
        InputStream inStream = null;
        HttpURLConnection httpConnection = null;
        try
        {
            infoUrl = new URL("https://www.baidu.com/");
            httpConnection = (HttpURLConnection) infoUrl.openConnection();
            // The body is read only on HTTP 200; the finally block closes the stream and
            // disconnects in every case.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");

                Pattern pattern = Pattern.compile("");
                Matcher matcher = pattern.matcher(strber.toString());
                if (matcher.find())
                {
                    result = matcher.group();
                }
            }
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (inStream != null)
                {
                    inStream.close();
                }
                if (httpConnection != null)
                {
                    httpConnection.disconnect();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return ipToInt(result);
    }

    public static int ipToInt(String ipAddr)
    {
        int result = 0;

        String[] ipAddrArray = ipAddr.split("\\.");
        if (ipAddrArray.length == 4)
        {
            try
            {
                int a = Integer.parseInt(ipAddrArray[0]);
                int b = Integer.parseInt(ipAddrArray[1]);
                int c = Integer.parseInt(ipAddrArray[2]);
                int d = Integer.parseInt(ipAddrArray[3]);
                result = (a << 24) + (b << 16) + (c << 8) + d;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static Integer ipStringToInteger(String ip)
    {
        // Matches ipToInt for valid input, but throws on bad input instead of returning 0.
        return readBigEndianInt(ipStringToBytes(ip), 0);
    }

    public static byte[] ipStringToBytes(String ip)
    {
        // The mask keeps the low 8 bits, so 256 becomes 0; fewer than four parts or a non-number
        // becomes IllegalArgumentException.
        byte[] addr = new byte[4];
        try
        {
            String[] ipArr = ip.split("\\.");
            addr[0] = (byte) (Integer.parseInt(ipArr[0]) & 0xff);
            addr[1] = (byte) (Integer.parseInt(ipArr[1]) & 0xff);
            addr[2] = (byte) (Integer.parseInt(ipArr[2]) & 0xff);
            addr[3] = (byte) (Integer.parseInt(ipArr[3]) & 0xff);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(ip + " is invalid IP");
        }
        return addr;
    }


    public static long millisToCeilMinutes(long millis)
    {
        // Rounds up to whole minutes, e.g. 60000 gives 1, 60001 gives 2 and 0 gives 0.
        return (millis % (60 * 1000) == 0 ? millis / (60 * 1000) : millis / (60 * 1000) + 1);
    }

    /**
     * These unbox helpers map null to 0 or false so callers can use nullable boxed fields without
     * checks.
     */
    public static int unboxIntOrZero(Integer intValue)
    {
        return (intValue == null ? 0 : intValue);
    }

    public static long unboxLongOrZero(Long longValue)
    {
        return (longValue == null ? 0 : longValue);
    }

    public static float unboxFloatOrZero(Float floatValue)
    {
        return (floatValue == null ? 0 : floatValue);
    }

    public static double unboxDoubleOrZero(Double doubleValue)
    {
        return (doubleValue == null ? 0 : doubleValue);
    }

    public static boolean unboxBooleanOrFalse(Boolean booleanValue)
    {
        return (booleanValue == null ? false : booleanValue);
    }

    /**
     * 根据音量大小取颜色
     */
    public static int colorForLevel(int level)
    {
        // The level is clamped to 10–80. For 40 the ratio is 0.5, giving argb(90, 105, 95, 30); at
        // 80 it becomes argb(180, 10, 10, 0), so higher levels turn more opaque and darker.
        if (level < 10)
        {
            level = 10;
        }
        else if (level > 80)
        {
            level = 80;
        }
        float volumeRatio = 1.0f * level / 80;
        int a = (int) (180 * volumeRatio);
        int r = (int) (200 - 190 * volumeRatio);
        int g = (int) (180 - 170 * volumeRatio);
        int b = (int) (60 - 60 * volumeRatio);
        return Color.argb(a, r, g, b);
    }

    /** A time span in milliseconds as "mm:ss" (minutes and seconds, rounded up to the second). */
    public static String formatTime(long millis)
    {
        // Adding 999 rounds up, e.g. 61001 ms becomes 62 s and "01:02". Minutes are not capped at
        // 59, so 3,600,000 ms gives "60:00".
        long seconds = (millis + 999) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
