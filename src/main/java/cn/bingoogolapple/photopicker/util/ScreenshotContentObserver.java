/*
 * Counts content changes whose URI string contains "images" and notifies the registered listener
 * on each one. Every other change is ignored, and onChange(boolean) does no more than the base
 * class. setOnChangeCount overwrites the running count, for example resetting it to 0.
 */
package cn.bingoogolapple.photopicker.util;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 *@describe 截屏监听
 */
public class ScreenshotContentObserver extends ContentObserver {
    public static final int DATA_CHANGE = 0x110;
    public static final String TAG = "ScreenshotContentObserver";
    private int mCount = 0;
    private onChangeListener mOnChangeListener;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public ScreenshotContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // A plain substring test, so any URI with "images" anywhere in it counts.
        if (uri.toString().contains("images")) {
            mCount++;
            // The count is raised even when no listener is set.
            if (mOnChangeListener != null) {
                mOnChangeListener.onChange();
            }
        }
    }

    public void setOnChangeCount(int count) {
        mCount = count;
    }

    public void setOnChangeListener(onChangeListener listener) {
        this.mOnChangeListener = listener;
    }

    public interface onChangeListener {
        void onChange();
    }
}
