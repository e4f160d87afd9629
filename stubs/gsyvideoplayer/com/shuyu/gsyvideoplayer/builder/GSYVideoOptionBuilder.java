// Stand-in for GSYVideoPlayer's option builder: keeps the options and hands URL, title, cover and callbacks to the player.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private boolean isTouchWiget;
    private boolean rotateViewAuto;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean showFullAnimation;
    private boolean needLockFull;
    private String url;
    private boolean cacheWithPlay;
    private String videoTitle;
    private GSYSampleCallBack videoAllCallBack;
    private LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        videoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
        return this;
    }

    /**
     * Applies only the cover, both callbacks and the URL, cache flag and title; the touch,
     * rotation, lock and fullscreen flags are kept but never reach the player, unlike
     * GSYVideoPlayer's builder, which sets them all.
     */
    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setVideoAllCallBack(videoAllCallBack);
        player.setLockClickListener(lockClickListener);
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
