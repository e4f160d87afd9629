/*
 * Static helpers used across the app. They pick an error message to show, check network
 * connectivity, format millisecond times as text, convert between local milliseconds and the
 * server's tick scale, and read the last known device location. Calendar and SimpleDateFormat here
 * use the device's default time zone.
 */
package com.zj.fennetor;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zj.fennetor.data.CodedResult;
import com.zj.fennetor.cyrarex.AppApiException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cyrarex.android.utilities.EmptyUtil;

/**
 * 提供整个应用程序使用的公用辅助方法。
 */
public final class MiscHelpers {
    /**
     * 服务器UTC时间基准。
     */
    private static final long SERVER_DATATICK_FROM1970_UTC = 621355968000000000L;
    /**
     * 时间单位转换比例。
     */
    private static final long DATE_TIME_SCALE = 10000;


    /**
     * 获取要显示的错误消息。
     */
    public static String translateErrorMessage(Context context, Throwable ex, String defaultMessage, Integer defaultMessageResId) {
        // The server's display message from an AppApiException comes first, then defaultMessage,
        // then the text of defaultMessageResId or the app's default error text. With no context
        // and no defaultMessage, an empty server message or null is returned.
        String message = null;

        // 尝试获取服务器端提供的强类型错误消息。
        if (ex instanceof AppApiException) {
            CodedResult result = ((AppApiException) ex).getResult();
            if (result != null) {
                message = result.getDisplayMessage();
            }
        }

        if (EmptyUtil.isEmpty(message)) {
            if (defaultMessage != null) {
                message = defaultMessage;
            } else if (context != null) {
                message = context.getString(defaultMessageResId != null ? defaultMessageResId : R.string.text_default_error_message);
            }
        }
        return message;
    }

    public static  boolean NETWORK_CONNECT = false;

    /**
     * Returns true as soon as any network reports CONNECTED; a missing service or a null network
     * list gives false.
     */
    public static boolean IsNetWorkConnect(Context context) {

        ConnectivityManager cManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cManager == null)
        {
            return false;
        }

        boolean isconnect = false;
        NetworkInfo networkInfos[] = cManager.getAllNetworkInfo();

        if(networkInfos == null)
        {
            return false;
        }
        for(NetworkInfo info : networkInfos)
        {
            if(info.getState() == NetworkInfo.State.CONNECTED)
            {
                isconnect = true;
                break;
            }
        }
        return isconnect;
    }

    public static String TickConvertTime(long tick)
    {
        // Treats tick as milliseconds since 1970, not as server ticks; zero or a negative value
        // gives an empty string.
        if (tick <= 0) {
            return "";
        }
        Date dt = new Date(tick);

        //格式化输出日期时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(dt);
    }

    public static String TickConvertTime(long tick, String format)
    {
        if (tick <= 0) {
            return "";
        }
        Date dt = new Date(tick);

        //格式化输出日期时间格式
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // format is a SimpleDateFormat pattern, and an invalid pattern throws
        // IllegalArgumentException.
        return sdf.format(dt);
    }

    // 获取当前时间
    public static long getCurrentTime(){

        Calendar ca = Calendar.getInstance();
        return ca.getTimeInMillis();

    }

    // 获取指定日期当天零点的时间
    public static long getDateStartTick(Calendar ca){

        // Subtracts the hours, minutes and seconds elapsed that day. For example, at 10:30:15 it
        // removes (36000 + 1800 + 15) × 1000 = 37,815,000 ms.
        long startTick = ca.getTimeInMillis() -
                (((ca.get(Calendar.HOUR_OF_DAY) * 60 * 60) +
                        (ca.get(Calendar.MINUTE) * 60) +
                        ca.get(Calendar.SECOND)) * 1000);

        return startTick;
    }

    /**
     * 获取当前的服务器时间。
     */
    public static long getCurrentServerTime(){
        // Scales local milliseconds up to server ticks through convertLocalTickToServerTick.
        return convertLocalTickToServerTick(getCurrentTime());
    }

    // 通过毫秒数得到日期，格式为 yyyy-MM-dd
    public static String FormatDate(long milseconds) {
        if (milseconds <= 0) {
            return "";
        }
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(milseconds);
        // Calendar months start at 0; the three-argument FormatDate adds 1.
        return FormatDate(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
    }

    // 通过年月日合成日期
    public static String FormatDate(int year, int month, int day) {
        // Example: month 11 and day 3 print as 12-03. %4d pads a short year with spaces, not
        // zeros.
        return String.format("%4d-%02d-%02d", year, month + 1, day);
    }

    // 通过毫秒数得到时间，格式为09:00
    public static String FormatTime(long milseconds) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(milseconds);
        return FormatTime(ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE));
    }

    // 通过时分合成时间
    public static String FormatTime(int hours, int minutes) {
        // Example: hours 9 and minutes 5 give 09:05.
        return String.format("%02d:%02d", hours, minutes);
    }

    // 通过毫秒数得到日期时间，格式为 yyyy-MM-dd HH:mm
    public static String FormatDateTime(long milseconds) {
        return String.format("%s %s", FormatDate(milseconds), FormatTime(milseconds));
    }

    // 通过毫秒数得到日期时间，格式为 yyyy-MM-dd HH:mm:ss
    public static String FormatDateTimeSec(long milseconds) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(milseconds);
        // Reads every field from one Calendar and adds 1 to the zero-based month.
        return String.format("%4d-%02d-%02d %02d:%02d:%02d", ca.get(Calendar.YEAR),
                ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH),
                ca.get(Calendar.HOUR_OF_DAY),ca.get(Calendar.MINUTE),ca.get(Calendar.SECOND));
    }

    /**
     * 将服务器时间转换为本地时间。
     */
    public static long convertServerTickToLocalTick(long serverTick) {
        // There are DATE_TIME_SCALE server ticks per local millisecond, offset by
        // SERVER_DATATICK_FROM1970_UTC. A server tick equal to that base maps to 0, and base +
        // 10000 maps to 1 ms. Integer division drops any remainder below a millisecond.
        return ((serverTick - SERVER_DATATICK_FROM1970_UTC) / DATE_TIME_SCALE);
    }

    /**
     * 将本地时间转换为服务器时间。
     */
    public static long convertLocalTickToServerTick(long localTick) {
        // Inverse of convertServerTickToLocalTick: local 0 maps to the base, and local 1 maps to
        // base + 10000.
        return (localTick * DATE_TIME_SCALE + SERVER_DATATICK_FROM1970_UTC);
    }

    /**
     * 获取GPS定位信息
     * @param context   application context
     * @return  当前位置，可能为null; 无权限也会返回null
     */
    public static Location getGPSLocationInfo(Context context) {
        // Tries the last GPS fix first and the network provider only when GPS has none. Any
        // exception, such as a missing location permission, is printed and null is returned. If
        // the GPS call throws, the network provider is not tried.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (locationManager != null) {
            try {
                location = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return location;
    }
}
