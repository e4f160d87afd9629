/*
 * Base activity for screens that play one video. In onCreate it sets the subclass layout, tints
 * the status and navigation bars white on newer devices, then calls initView. A subclass hands
 * over the player with setVideoPlayer and the source with setPath, then calls initMedia, which
 * sets up the cover image, the rotation helper and the player options. Rotation and fullscreen
 * stay disabled until the player reports it is prepared. The isPlay and isPause flags, set by that
 * callback and by the lifecycle methods, decide whether configuration changes reach the player and
 * whether it is released on destroy.
 */
package com.zj.fennetor;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;

public abstract class BaseMediaActivity extends AppCompatActivity {
    /**
     * Created in initMedia and null until then, which is why the back, lock, quit-fullscreen and
     * destroy paths check it before use.
     */
    private OrientationUtils orientationUtils;

    protected abstract int getLayoutRes();

    /**
     * Called at the end of onCreate, after the layout is set, so subclasses can look up views and
     * call setVideoPlayer and setPath here.
     */
    protected abstract void initView();

    private String path;
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * Set true once playback is prepared; it gates configuration forwarding and the release in
     * onDestroy.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so a rotation is not forwarded to a paused player.
     */
    private boolean isPause;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Bar tinting runs only on API 23 and above; lower versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 激活导航栏
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }


        initView();
    }

    /**
     * Needs setVideoPlayer first, otherwise it only shows a toast and configures nothing. setPath
     * must also come first, because the path is read here when the options are built, so a later
     * setPath does not reach an already built player. img is an optional cover image address.
     */
    public void initMedia(String img) {
        if (videoPlayer == null) {
            T.showShort("请先初始化播放器");
            return;
        }
        // 视频标题不可见
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        // 视频左上方返回按钮不可见
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getStartButton().setVisibility(View.GONE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        //增加封面
        ImageView imageView = getThumbImageView(img);
        // An empty img yields no cover view, so the thumbnail option is left unset.
        if(imageView != null)
            gsyVideoOption.setThumbImageView(imageView);
        gsyVideoOption
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(path)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            // Locking the screen turns off orientation following and unlocking turns it back on.
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(videoPlayer);

        // Replaces the player's own fullscreen handling: the rotation helper switches orientation
        // first, then the player opens its window fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(BaseMediaActivity.this, false, false);
            }
        });
    }

    /**
     * Builds a center-cropped ImageView and starts loading img into it through ImageLoader;
     * returns null for a null or empty address.
     */
    private ImageView getThumbImageView(String img) {

        if (TextUtils.isEmpty(img))
            return null;
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadIcon(this, img, imageView);
        return imageView;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setVideoPlayer(StandardGSYVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // If the player was in window fullscreen, this leaves it and consumes the back press; only
        // otherwise does the activity handle back normally.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // videoPlayer must already be set, since onPause and onResume use it without a null check.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only after playback was prepared; a player that never started is left alone.
        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Forwarded only while playing and not paused, with the action bar and status bar left
            // visible, as for the fullscreen button.
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, false, false);
        }
        // Regardless of the player, the window goes fullscreen in landscape and back to normal in
        // portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {//横屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
