/*
 * Keeps small app settings in the application's default shared preferences, at present only the
 * last recorded version number, and can wipe that store.
 */
package cyrarex.android.app.extend;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cyrarex.android.app.ApplicationCenterBase;
import cyrarex.android.app.ApplicationCenterManager;

public class PreferenceCenter extends ApplicationCenterBase {

	private static final String KEY_LATEST_VERSION = "latest_version";

	private SharedPreferences preferences;

	public PreferenceCenter(ApplicationCenterManager manager) {
		super(manager);
	}

	/**
	 * Loads the default preferences on first use and caches them; it is synchronized so concurrent
	 * first calls store a single reference.
	 */
	protected final synchronized SharedPreferences getPreferences() {
		if (this.preferences == null) {
			this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplication());
		}

		return this.preferences;
	}

	protected final boolean isDebuggable() {
		return this.getManager().getConfigurationCenter().isDebuggable();
	}

	/**
	 * Returns 0 when the key has never been written.
	 */
	public synchronized int getLatestVersion() {
		return this.getPreferences().getInt(KEY_LATEST_VERSION, 0);
	}

	public synchronized void setLatestVersion(int latestVersion) {
		// commit writes synchronously and blocks the caller until the write finishes.
		this.getPreferences().edit().putInt(KEY_LATEST_VERSION, latestVersion).commit();
	}

	public synchronized void clearAllPreferences() {
		// Removes every key in the default preferences file, not only the version key.
		this.getPreferences().edit().clear().commit();
	}
}
