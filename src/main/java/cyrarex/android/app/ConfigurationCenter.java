/*
 * Reports facts about the app and the device: the debug flag, package name and version, device
 * model, platform version, locale, screen size and device id. Package data comes from the
 * application's ApplicationInfo and PackageManager. Display and telephony data are read through
 * the manager's SystemServiceCenter, so that center must be registered for those getters to work.
 */
package cyrarex.android.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import cyrarex.android.utilities.StringUtil;

public class ConfigurationCenter extends ApplicationCenterBase {
	////////////////////////////////////////////
	/******************* const *******************/
	////////////////////////////////////////////
	private static final String SCREEN_RESOLUTION_FORMAT = "%dx%d";
	
	/**
	 * Created once in the static block and shared by every user of the class: a date-only pattern
	 * and a date-time pattern that includes milliseconds.
	 */
	public final static DateFormat DEFAULT_DATE_FORMAT;
	public final static DateFormat DEFAULT_DATE_TIME_FORMAT;
	
	static {
		DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", StringUtil.LOCALE_SYSTEM_STRING_FORMAT);
		DEFAULT_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", StringUtil.LOCALE_SYSTEM_STRING_FORMAT);
	}
	
	///////////////////////////////////////////////////////////////
	/******************* ctor *******************/
	///////////////////////////////////////////////////////////////
	public ConfigurationCenter(ApplicationCenterManager manager) {
		super(manager);
	}
	
	///////////////////////////////////////////////////////////////
	/******************* system environment *******************/
	///////////////////////////////////////////////////////////////
	public boolean isDebuggable() {
		// FLAG_DEBUGGABLE is a single bit in flags, so a nonzero result of the AND means the app
		// is marked debuggable.
		return (0 != (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}
	
	///////////////////////////////////////////////////////////////
	/******************* device-describing *******************/
	///////////////////////////////////////////////////////////////	
	public String getPackageName() {
		return getApplication().getApplicationInfo().packageName;
	}
	
	public String getVersionName() {		
		try {
			// Passing 0 as flags asks for no extra package data; if the lookup throws
			// NameNotFoundException, this returns null and getVersionCode returns 0.
			return getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) { return null; }
	}
	
	public int getVersionCode() {
			try {
				return getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) { return 0; }
	}
	
	/**
	 * 获取设备型号
	 */
	public String getMachineName() {
		return Build.MODEL;
	}
	
	/**
	 * 获取SDK版本
	 */
	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 获取Android系统发布版本号
	 */
	public String getFrameworkVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取系统的语言及地区信息
	 */
	public Locale getSystemLocale() {
		return Locale.getDefault();
	}
	
	/**
	 * 获取屏幕分辨率字符串（宽x高）
	 */
	public String getScreenResolutionAsString() {
		// Width and height come from two separate display lookups; for example, 1080 and 1920 give
		// "1080x1920".
		return StringUtil.formatInvariant(
				 SCREEN_RESOLUTION_FORMAT, 
				 this.getScreenResolutionWidth(),
				 this.getScreenResolutionHeight());
	}
	
	/**
	 * 获取屏幕宽度，如果失败返回null
	 */
	@SuppressWarnings("deprecation")
	public Integer getScreenResolutionWidth() {
		Display display = this.getDefaultDisplay();
		// The conditional mixes int and null, so the width is boxed, and null comes back when no
		// window manager is available.
		return display != null ? display.getWidth() : null;
	}

	/**
	 * 获取屏幕高度，如果失败返回null
	 */
	@SuppressWarnings("deprecation")
	public Integer getScreenResolutionHeight() {
		Display display = this.getDefaultDisplay();
		return display != null ? display.getHeight() : null;
	}
		
	/**
	 * 获取默认的显示实例
	 */
	public Display getDefaultDisplay() {
		// The no-argument getter passes null, so the window manager is taken from the application
		// context.
		WindowManager manager = this.getManager().getSystemServiceCenter().getWindowManager();
		return manager != null ? manager.getDefaultDisplay() : null;
	}

	/**
	 * 获取当前设备的标识符
	 */
	public String getDeviceId() {
		// Reaches the telephony service through SystemServiceCenter, using the application
		// context.
		return this.getManager().getSystemServiceCenter().getTelephonyManager().getDeviceId();
	}
}
