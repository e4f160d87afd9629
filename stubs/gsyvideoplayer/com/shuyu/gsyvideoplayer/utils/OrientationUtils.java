// Stand-in for GSYVideoPlayer's rotation helper: turns the activity between portrait and landscape on request (no sensor).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer videoPlayer;
    private boolean enable = true;
    private boolean land;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void resolveByClick() {
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        if (land) {
            land = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** No sensor listener is registered, so there is nothing to release. */
    public void releaseListener() {
    }
}
