/*
 * Plays a camera's live stream from EZOpenSDK on a SurfaceView, with an overlay of title and
 * pan/tilt/zoom buttons that hides itself after a few seconds. onCreate binds the views, registers
 * for surface callbacks, starts an asynchronous probe of PTZ support, arms the hide timer and
 * starts playback. The player's Handler closes the loading dialog when playback succeeds or fails.
 * A tap on the surface toggles the overlay and re-arms the timer. Holding a PTZ button sends
 * START, and releasing it sends STOP, each on a background task. When the screen is destroyed, the
 * current frame is saved as a JPEG and the player is released.
 */
package com.zj.fennetor.modules.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class VideoActivity extends Activity implements SurfaceHolder.Callback {
    
    private static final String   INTENT_INFO       = "info";
    private static final String   INTENT_IS_SUPPORT = "is_support";
    @BindView(R.id.surface_view)
    SurfaceView        mRealPlaySv;
    @BindView(R.id.ll_title)
    LinearLayout       mLlTitle;
    @BindView(R.id.tv_title)
    TextView           mTvTitle;
    @BindView(R.id.rl_btns)
    RelativeLayout     mRlBtns;
    @BindView(R.id.ll_btns)
    LinearLayout       ll_btns;
    /**
     * Created in play and released in onDestroy; null until play runs, and stays null if the SDK
     * returns no player.
     */
    private EZPlayer       mEZPlayer;
    /**
     * Replaced by surfaceCreated and cleared by surfaceDestroyed, so it always refers to the live
     * surface or is null.
     */
    private SurfaceHolder  mRealPlaySh;
    private EZCameraInfo   mInfo;
    /**
     * True while the title bar is visible; surfaceClick and the hide timer keep it in step with
     * the views.
     */
    private boolean        isViewShowing = true;
    /**
     * Stays false until the probe in getIsSupport completes, so the PTZ buttons stay hidden until
     * then.
     */
    private boolean        isSupport;
    /**
     * Delay before the overlay hides itself, used by setViewGone.
     */
    private static final int  SHOW_SECONDS  = 5;
    private ProgressDialog mProgressDialog;
    /**
     * The current hide timer, kept so that surfaceClick and a button press can cancel it before it
     * fires.
     */
    private Disposable     mDisposable;
    /**
     * Created during construction on the main thread, so the player's messages are handled there
     * and the dialog can be touched safely; message codes other than the two below are ignored.
     */
    private Handler        mHandler       = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 播放成功
                case 102:
                    mProgressDialog.dismiss();
                    break;
                // 播放失败
                case 103:
                    mProgressDialog.dismiss();
                    T.showShort("设备不在线");
                    break;
                default:
                    break;
            }
        }
    };
    
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before mRealPlaySv and mTvTitle are used below, or they are
        // still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#FFFFFF"));
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setStatusBarMode(this,true,R.color.white);
        ButterKnife.bind(this);
        // Keeps the display awake while the stream is being watched.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("加载中...");
        mRealPlaySh = mRealPlaySv.getHolder();
        // The callback is registered before play so that surface creation and destruction reach
        // the player.
        mRealPlaySh.addCallback(this);
        // Requires the EZCameraInfo extra put in by launchMe; without it the next line fails on a
        // null reference.
        mInfo = getIntent().getParcelableExtra(INTENT_INFO);
        mTvTitle.setText(mInfo.getCameraName());
        getIsSupport();
        setViewGone();
        play();
    }
    
    
    @SuppressLint("StaticFieldLeak")
    private void getIsSupport() {
        // Sends a STOP on the left direction as a probe: if the call succeeds, the camera accepts
        // PTZ commands, and any SDK exception counts as unsupported.
        new AsyncTask<Void, Void, Boolean>() {
            
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    return EZOpenSDK.getInstance().controlPTZ(mInfo.getDeviceSerial(), mInfo.getCameraNo(), EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Runs on the main thread; the buttons show only if the camera answered true and
                // the user's role allows monitor control.
                isSupport = aBoolean && AuthUtil.isMonitorControlEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
                if (isSupport) {
                    mRlBtns.setVisibility(View.VISIBLE);
                    ll_btns.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }
    
    @SuppressLint("CheckResult")
    private void setViewGone() {
        // A single emission after SHOW_SECONDS, waited for on the io scheduler and delivered on
        // the main thread so the views can be hidden; callers that re-arm it must dispose the
        // previous timer first.
        mDisposable = Observable.timer(SHOW_SECONDS, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        mLlTitle.setVisibility(View.GONE);
                                        mRlBtns.setVisibility(View.GONE);
                                        ll_btns.setVisibility(View.GONE);
                                        isViewShowing = false;
                                    }
                                });
    }
    
    private void play() {
        //显示加载进度框
        mProgressDialog.show();
        // A previous player is stopped and released before a new one replaces it, so two streams
        // never hold the surface.
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
        mEZPlayer = EZOpenSDK.getInstance().createPlayer(mInfo.getDeviceSerial(), mInfo.getCameraNo());
        if (mEZPlayer == null) {
            return;
        }
        mEZPlayer.stopRealPlay();
        //设置视频显示view
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        //设置播放回调
        mEZPlayer.setHandler(mHandler);
        // Results come back as messages to mHandler rather than as a return value.
        mEZPlayer.startRealPlay();
    }
    
    public static void launchMe(Activity activity, EZCameraInfo info) {
        Intent starter = new Intent(activity, VideoActivity.class);
        // The info is read back with getParcelableExtra in onCreate.
        starter.putExtra(INTENT_INFO, info);
        activity.startActivity(starter);
    }
    
    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    void returnClick() {
        finish();
    }
    
    /**
     * 点击界面全屏或取消
     */
    @OnClick(R.id.surface_view)
    void surfaceClick() {
        // Hiding takes effect at once; showing re-arms the timer so the overlay disappears again
        // after SHOW_SECONDS.
        if (isViewShowing) {
            mLlTitle.setVisibility(View.GONE);
            mRlBtns.setVisibility(View.GONE);
            ll_btns.setVisibility(View.GONE);
            isViewShowing = false;
        } else {
            isViewShowing = true;
            mLlTitle.setVisibility(View.VISIBLE);
            // The buttons come back only if the PTZ probe succeeded.
            if (isSupport) {
                mRlBtns.setVisibility(View.VISIBLE);
                ll_btns.setVisibility(View.VISIBLE);
            }
            // The old timer is cancelled first so that two timers never run at once.
            dispose();
            setViewGone();
        }
    }
    
    private void dispose() {
        // Skips when no timer was ever armed or when it has already fired or been cancelled.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
    
    @SuppressLint("StaticFieldLeak")
    @OnTouch({R.id.iv_up, R.id.iv_down, R.id.iv_right, R.id.iv_left, R.id.iv_bigger, R.id.iv_smaller})
    boolean btnsTouch(final View view, MotionEvent event) {
        // While a button is held the auto-hide timer is cancelled, and on release it is restarted.
        // PTZ calls block on the network, so they run in AsyncTasks. Touch actions other than down,
        // up and cancel do nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dispose();
            new AsyncTask<Void, Void, Void>() {
                
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // Uses speed 1; getEzptzCommand only reads the view id, so calling it off
                        // the main thread is harmless.
                        EZOpenSDK.getInstance().controlPTZ(mInfo.getDeviceSerial(), mInfo.getCameraNo(), getEzptzCommand(view), EZConstants.EZPTZAction.EZPTZActionSTART, 1);
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }.execute();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // No dispose is needed here, since ACTION_DOWN already cancelled the timer.
            setViewGone();
            new AsyncTask<Void, Void, Void>() {
                
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        EZOpenSDK.getInstance().controlPTZ(mInfo.getDeviceSerial(), mInfo.getCameraNo(), getEzptzCommand(view), EZConstants.EZPTZAction.EZPTZActionSTOP, 1);
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }.execute();
        }
        // Returning true claims the gesture, so the view goes on to receive the release event that
        // sends STOP.
        return true;
    }
    
    @Nullable
    private EZConstants.EZPTZCommand getEzptzCommand(View view) {
        // Stays null for any id other than the six PTZ buttons.
        EZConstants.EZPTZCommand direction = null;
        switch (view.getId()) {
            case R.id.iv_bigger:
                direction = EZConstants.EZPTZCommand.EZPTZCommandZoomIn;
                break;
            case R.id.iv_down:
                direction = EZConstants.EZPTZCommand.EZPTZCommandDown;
                break;
            case R.id.iv_left:
                direction = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                break;
            case R.id.iv_right:
                direction = EZConstants.EZPTZCommand.EZPTZCommandRight;
                break;
            case R.id.iv_smaller:
                direction = EZConstants.EZPTZCommand.EZPTZCommandZoomOut;
                break;
            case R.id.iv_up:
                direction = EZConstants.EZPTZCommand.EZPTZCommandUp;
                break;
            default:
                break;
        }
        return direction;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEZPlayer != null) {
            // The frame is captured before stopRealPlay, while the player still holds a picture.
            Bitmap bitmap = mEZPlayer.capturePicture();
            saveImage(bitmap);
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
    }
    
    /**
     * 保存截图到外部存储的ez_cache目录
     */
    public void saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // mkdir creates only this one level below external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "ez_cache");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Serial and camera number are joined with no separator, so serial ABC with camera 1 gives
        // ABC1.jpg; each new snapshot overwrites the last one for that camera.
        String fileName = this.mInfo.getDeviceSerial() + this.mInfo.getCameraNo() + ".jpg";
        File file = new File(dir, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            // A newly created surface is handed to the existing player so that playback draws on
            // it again.
            this.mEZPlayer.setSurfaceHold(holder);
        }
        this.mRealPlaySh = holder;
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            // The player is detached so it stops drawing to a surface that is gone.
            this.mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }
}
