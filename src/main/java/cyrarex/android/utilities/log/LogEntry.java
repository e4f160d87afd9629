/*
 * Holds one log record (level, owner, category, the time and thread of creation, and either a
 * format string with arguments or a prepare callback) and renders it as one line of text. The
 * constructors run on the caller's thread, so the timestamp and thread reflect where the entry was
 * made. A processor later calls ensurePrepared so a deferred callback can fill in fields, and then
 * calls buildLogContent to get the final text.
 */
package cyrarex.android.utilities.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import cyrarex.android.FeatureSettings;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.misc.Action1;

public class LogEntry {
    private static final DateFormat LOG_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S",
            StringUtil.LOCALE_SYSTEM_STRING_FORMAT);

    /**
     * Fields in order: timestamp, thread id, thread name, owner's toString, owner's hash code in
     * hex, then the message; for example "...(1:main)Foo@1a2b: done".
     */
    private static final String LOG_FORMAT_DEFAULT = "%s(%d:%s)%s@%x: %s";

    /**
     * Every other constructor chains here, so each entry gets the creation time and creating
     * thread, and category starts from the configured default.
     */
    public LogEntry() {
        this.timestamp = new Date();
        this.runner = Thread.currentThread();
        this.category = FeatureSettings.value().Log_DefaultCaterogy;
    }

    public LogEntry(int level, Object owner) {
        this();
        this.level = level;
        this.owner = owner;
    }

    public LogEntry(int level, Object owner, String content, Object... formatArgs) {
        this(level, owner);
        this.content = content;
        this.formatArgs = formatArgs;
    }

    public LogEntry(int level, Object owner, Action1<LogEntry> prepare, Object state) {
        this(level, owner);
        this.prepare = prepare;
        this.state = state;
    }

    /**
     * Double-checked locking on the volatile flag runs the prepare callback at most once even when
     * several threads call this. The flag is set only after the callback returns, so a callback
     * that throws leaves it false and runs again on the next call.
     */
    void ensurePrepared() {
        if (!this.prepared) {
            synchronized (this) {
                if (!this.prepared) {
                    Action1<LogEntry> prepare = this.prepare;
                    if (prepare != null) {
                        prepare.run(this);
                    }

                    this.prepared = true;
                }
            }
        }
    }

    public String category;
    public int level;
    public Object owner;
    public Thread runner;
    public Date timestamp;
    public String content;
    public Object[] formatArgs;
    public Action1<LogEntry> prepare;
    public Object state;
    /**
     * Volatile so the unsynchronized first check sees the write made inside the lock.
     */
    private volatile boolean prepared;

    public String buildLogContent() {
        String realContent = content;
        // Without arguments, content is used verbatim, so a literal '%' in it is not read as a
        // format specifier.
        if (formatArgs != null && formatArgs.length > 0) {
            realContent = String.format(content, this.formatArgs);
        }

        // A missing runner or owner renders as 0 and empty text instead of failing.
        return StringUtil.formatInvariant(LOG_FORMAT_DEFAULT,
                LOG_TIMESTAMP_FORMAT.format(timestamp),
                runner == null ? 0L : runner.getId(),
                runner == null ? "" : runner.getName(),
                owner == null ? "" : owner.toString(),
                owner == null ? 0 : owner.hashCode(),
                realContent);
    }
}
