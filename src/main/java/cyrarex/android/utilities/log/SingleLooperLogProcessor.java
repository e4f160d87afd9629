/*
 * Writes log entries to Android's logcat from one dedicated background thread, so callers don't
 * wait on preparing or formatting them. log filters by the configured level limit on the caller's
 * thread. It then posts a task that prepares, formats and writes the entry at a priority chosen
 * from its level. recycle stops the thread, and after that log drops entries.
 */
package cyrarex.android.utilities.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import cyrarex.android.FeatureSettings;

public class SingleLooperLogProcessor implements ILogProcessor {
    private static final String THREAD_NAME = "logger";

    public SingleLooperLogProcessor() {
        this.thread = new HandlerThread(THREAD_NAME);
        this.thread.start();
        // getLooper blocks until the started thread has its looper ready, so the handler is bound
        // to the logger thread.
        this.handler = new Handler(this.thread.getLooper());
    }

    @Override
    public void log(final LogEntry entry) {
        if (entry == null) {
            return;
        }

        // The limit is read at post time; entries below it never reach the queue, and once recycle
        // has cleared the handler nothing is posted.
        if (entry.level >= FeatureSettings.value().Log_LevelLimit && this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    entry.ensurePrepared();
                    final String content = entry.buildLogContent();
                    // Bands: 900 and up error, 700–899 warn, 500–699 info, 300–499 debug, 100–299
                    // verbose; for example 650 goes to Log.i, and a level under 100 writes nothing
                    // even if it passes the limit.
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
            });
        }
    }

    @Override
    public void recycle() {
        // Clearing the handler first makes later log calls drop their entries; quitting the looper
        // discards queued entries that have not run yet.
        this.handler = null;
        if (this.thread != null) {
            this.thread.quit();
            this.thread = null;
        }
    }

    private Handler handler;
    private HandlerThread thread;
}
