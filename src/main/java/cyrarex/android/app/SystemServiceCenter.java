/*
 * Gives typed access to Android system services. Each getter takes an optional context and falls
 * back to the application when that context is null, then casts the result of getSystemService to
 * the manager type. The no-argument overloads pass null and so use the application.
 */
package cyrarex.android.app;

import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SystemServiceCenter extends ApplicationCenterBase {
	public SystemServiceCenter(ApplicationCenterManager manager) {
		super(manager);
	}
	
	/**
	 * This null-context fallback is shared by the getters; a non-null context, such as an
	 * activity, is used as given.
	 */
	private Context ApplicationIfNull(Context context) {
		return context == null 
				? this.getApplication()
				: context;
	}
	
	public final NotificationManager getNotificationManager(Context context) {
		// getSystemService returns null for a service the device does not provide, and that null
		// is passed through the cast to the caller.
		return (NotificationManager) ApplicationIfNull(context).getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public final NotificationManager getNotificationManager() {
		return this.getNotificationManager(null);
	}
	
	public final ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) ApplicationIfNull(context).getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public final ConnectivityManager getConnectivityManager() {
		return this.getConnectivityManager(null);
	}
	
	public final WindowManager getWindowManager(Context context) {
		// ConfigurationCenter reads the default display through the no-argument form, so it
		// measures through the application context.
		return (WindowManager) ApplicationIfNull(context).getSystemService(Context.WINDOW_SERVICE);
	}
	
	public final WindowManager getWindowManager() {
		return this.getWindowManager(null);
	}
	
	public final LocationManager getLocationManager(Context context) {
		return (LocationManager) ApplicationIfNull(context).getSystemService(Context.LOCATION_SERVICE);
	}
	
	public final LocationManager getLocationManager() {
		return this.getLocationManager(null);
	}
	
	public final TelephonyManager getTelephonyManager(Context context) {
		// ConfigurationCenter.getDeviceId goes through the no-argument form of this getter.
		return (TelephonyManager) ApplicationIfNull(context).getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public final TelephonyManager getTelephonyManager() {
		return this.getTelephonyManager(null);
	}
	
	public final LayoutInflater getLayoutInflater(Context context) {
		// An inflater taken from an activity context applies that activity's theme, while the
		// no-argument form uses the application's.
		return (LayoutInflater) ApplicationIfNull(context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public final LayoutInflater getLayoutInflater() {
		return this.getLayoutInflater(null);
	}
	
	public final WifiManager getWifiManager(Context context) {
		return (WifiManager) this.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
	
	public final WifiManager getWifiManager() {
		return this.getWifiManager(null);
	}
	
	public final InputMethodManager getInputMethodManager(Context context){
		return (InputMethodManager) ApplicationIfNull(context).getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public final InputMethodManager getInputMethodManager(){
		return this.getInputMethodManager(null);
	}
}
