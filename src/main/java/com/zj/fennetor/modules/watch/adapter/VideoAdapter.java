/*
 * Lists cameras, each with a saved thumbnail, and plays live video from one camera at a time
 * through a single shared player. Tapping a row's play icon calls play, which snapshots and
 * releases the previous player, then builds a new one for that camera on the row's surface. The
 * row's widgets are then kept as the current play views. Player messages arrive on mHandler, and
 * surface teardown through the SurfaceHolder callback releases the player and restores the row.
 * Snapshots are saved under the same file name that convert looks up under mCache.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.zj.fennetor.R;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.T;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoAdapter extends BaseQuickAdapter<EZCameraInfo, BaseViewHolder>
        implements SurfaceHolder.Callback {

    private File mCache;
    /**
     * Views of the row now playing. They are replaced on every tap and reset to their idle look
     * when play fails or the surface goes away.
     */
    private ProgressBar mCurrentBar;
    private ImageView mCurrentPlayImage;
    private ImageView mPicImage;
    private SurfaceView mPlaySurface;
    private EZPlayer mEZPlayer;
    private SurfaceHolder mRealPlaySh;
    /**
     * Adapter position of the camera now playing. It names that camera's snapshot and picks the
     * row to refresh when another camera starts.
     */
    private int mPlayPosition;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 102 only hides the progress bar. Message 103 hides the surface and the
                // bar, shows the play icon, shows the thumbnail only if a snapshot for the playing
                // camera exists in mCache, and shows a toast.
                case 102:
                    if (mCurrentBar != null) {
                        mCurrentBar.setVisibility(View.GONE);
                    }
                    Log.d("tagg", "success");
                    break;
                case 103:
                    if (mCurrentBar != null) {
                        mCurrentBar.setVisibility(View.GONE);
                    }
                    mPlaySurface.setVisibility(View.GONE);
                    if(new File(mCache,getItem(mPlayPosition).getDeviceSerial()+getItem(mPlayPosition).getCameraNo()+".jpg").exists()){
                        mPicImage.setVisibility(View.VISIBLE);
                    }else {
                        mPicImage.setVisibility(View.GONE);
                    }
                    mCurrentPlayImage.setVisibility(View.VISIBLE);
                    T.showShort("加载失败！");
                    break;
            }
        }
    };

    public VideoAdapter(File cache) {
        super(R.layout.recyclerview_item_video_list);
        mCache = cache;
    }

    /**
     * Stops and releases the shared player, for the owner to call when playback must end.
     */
    public void cleanEzPlayer(){
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
    }

    private void play(EZCameraInfo item, SurfaceView surfaceView, int pos) {
        Log.d("tagg", "play");
        if (mEZPlayer != null) {
            // The frame is captured before onClick updates mPlayPosition, so the snapshot is saved
            // under the camera that was playing. That row is then refreshed so convert can reload
            // its thumbnail.
            saveImage(mEZPlayer.capturePicture());
            if (mPlayPosition != pos) {
                notifyItemChanged(mPlayPosition);
            }
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
        // Detaching this adapter from the old holder keeps surface events from the earlier row
        // from stopping the new player.
        if (mRealPlaySh != null) {
            // 先清理surface的callback
            mRealPlaySh.removeCallback(this);
        }

        mEZPlayer = EZOpenSDK.getInstance().createPlayer(
                item.getDeviceSerial(), item.getCameraNo());
        // With no player from the SDK nothing plays, though onClick still shows this row's
        // progress bar.
        if (mEZPlayer == null) {
            return;
        }

        mRealPlaySh = surfaceView.getHolder();
        mRealPlaySh.addCallback(VideoAdapter.this);
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        mEZPlayer.setHandler(mHandler);
        mEZPlayer.startRealPlay();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EZCameraInfo item) {
        helper.setText(R.id.tv_name, item.getCameraName());
        final ImageView bg = helper.getView(R.id.iv_bg);
        final ImageView play = helper.getView(R.id.iv_play);
        final SurfaceView surfaceView = helper.getView(R.id.surface_view);
        // Serial "D100" with camera number 1 gives "D1001.jpg"; when that file is absent the login
        // drawable is shown instead.
        File file = new File(mCache, item.getDeviceSerial() + item.getCameraNo() + ".jpg");
        if (file.exists()) {
            ImageLoader.loadNormal(mContext, file, bg);
        } else {
            ImageLoader.loadNormal(mContext, R.drawable.login, bg);
        }

        helper.addOnClickListener(R.id.iv_full_screen);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surfaceView.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
                play(item, surfaceView, helper.getLayoutPosition());

                if (mCurrentBar != null) {
                    mCurrentBar.setVisibility(View.GONE);
                }
                // Runs after play so the earlier row's views are reset. When the row already
                // playing is tapped again, its surface, icon and thumbnail stay as just set.
                if(mPlaySurface!=null&&mPlaySurface!=surfaceView){
                    mPlaySurface.setVisibility(View.GONE);
                }
                if (mCurrentPlayImage != null && play!=mCurrentPlayImage) {
                    mCurrentPlayImage.setVisibility(View.VISIBLE);
                }
                if (mPicImage != null && bg!=mPicImage) {
                    mPicImage.setVisibility(View.VISIBLE);
                }

                mCurrentBar = helper.getView(R.id.progress);
                mCurrentBar.setVisibility(View.VISIBLE);
                mCurrentPlayImage = play;
                mPicImage = bg;
                mPlaySurface = surfaceView;
                mPlayPosition = helper.getLayoutPosition();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("tagg", "surfaceCreated");
        if (null != mEZPlayer) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d("tagg", "des");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
        if (mRealPlaySh != null) {
            mRealPlaySh.removeCallback(this);
        }
        if (mCurrentPlayImage != null) {
            mCurrentPlayImage.setVisibility(View.VISIBLE);
        }
        if (mPicImage != null) {
            mPicImage.setVisibility(View.VISIBLE);
        }
        if (mPlaySurface != null) {
            mPlaySurface.setVisibility(View.GONE);
        }
        if(mCurrentBar!=null){
            mCurrentBar.setVisibility(View.GONE);
        }
    }

    /**
     * 保存图片
     *
     * @param bitmap bitmap对象
     */
    public void saveImage(Bitmap bitmap) {
        // A failed capture leaves nothing to save.
        if (bitmap == null) {
            return;
        }

        File path = Environment.getExternalStorageDirectory();
        File appDir = new File(path, "ez_cache");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named after the camera at mPlayPosition; write errors are only printed.
        String fileName = getData().get(mPlayPosition).getDeviceSerial()
                + getData().get(mPlayPosition).getCameraNo() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }
}
