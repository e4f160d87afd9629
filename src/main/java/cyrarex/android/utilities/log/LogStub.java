package cyrarex.android.utilities.log;

import android.util.Log;

import cyrarex.android.FeatureSettings;

/**
 * The framework's single logging entry: writes an entry through android.util.Log on the calling
 * thread, at a priority chosen by its level (900 error, 700 warn, 500 info, 300 debug, 100 verbose).
 * Entries below FeatureSettings' Log_LevelLimit are dropped before their text is built.
 */
public final class LogStub {

	public static void log(LogEntry entry) {
		if (entry == null || entry.level < FeatureSettings.value().Log_LevelLimit) {
			return;
		}

		entry.ensurePrepared();
		String content = entry.buildLogContent();
		if (entry.level >= 900) {
			Log.e(entry.category, content);
		} else if (entry.level >= 700) {
			Log.w(entry.category, content);
		} else if (entry.level >= 500) {
			Log.i(entry.category, content);
		} else if (entry.level >= 300) {
			Log.d(entry.category, content);
		} else if (entry.level >= 100) {
			Log.v(entry.category, content);
		}
	}

	private LogStub() {
	}
}
