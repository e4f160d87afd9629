/*
 * Shows one image full screen in a zoomable PhotoView, loaded with Glide from the path in the
 * intent extras, and, when a list of urls is also passed, lets the user step backward and forward
 * through it with wraparound. mCurrentImage tracks the position in mImages, while current holds
 * the path last loaded, which the download button hands to the shared FileDownloadUtil instance.
 * One progress dialog is shown while an image loads or downloads; the Glide listener, or the
 * success and fail callbacks this activity receives as download listener, dismisses it.
 */
package com.zj.fennetor.modules.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zj.fennetor.R;
import com.zj.util.FileDownloadUtil;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

import cyrarex.android.utilities.ExceptionUtil;

public class PhotoActivity extends Activity implements View.OnClickListener, FileDownloadUtil.Listener {

    /**
     * 当前窗体的参数
     */
    private static final String PHOTO_PATH = "path";
    /**
     * Index of the shown image in mImages; stays -1 when no list is passed or the start path is
     * not in it.
     */
    private int mCurrentImage = -1;
    private PhotoView mPhotoView;
    /**
     * Replaced in onCreate by the urls extra, which is null when the single-image launcher is
     * used.
     */
    private String[] mImages = new String[0];
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    private LinearLayout phone_action;
    private ProgressDialog mDialog;
    private FileDownloadUtil instance;
    /**
     * Path given to the last loadImage call; the download button saves this one.
     */
    private String current = "";
    private RelativeLayout rl_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Bar tinting is applied only on Android 6.0 (API 23) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }
        // 获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 宽度
        final int screenWidth = dm.widthPixels;

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");

        mPhotoView = (PhotoView) findViewById(R.id.iv_photo);
        phone_action = (LinearLayout) findViewById(R.id.phone_action);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        Bundle arguments = getIntent().getExtras();
        // Reads the same key that PHOTO_PATH writes in both launchers.
        String path = arguments.getString("path");

        mImages = getIntent().getStringArrayExtra("urls");

        // With one url or fewer the arrow bar is hidden; the loop keeps the last index whose url
        // equals the start path, e.g. urls {a, b, a} with path a leave mCurrentImage at 2.
        if (mImages != null) {
            if (mImages.length > 1) {
                phone_action.setVisibility(View.VISIBLE);
            } else {
                phone_action.setVisibility(View.GONE);
            }
            for (int i = 0; i < mImages.length; i++) {
                if (path.equals(mImages[i])) {
                    mCurrentImage = i;
                }
            }
        }
        instance = FileDownloadUtil.getInstance();
        // Setting the listener routes the utility's success and fail callbacks to this activity.
        instance.setListener(this);
        // Shown before loading; the Glide listener dismisses it on either outcome.
        mDialog.show();
        loadImage(path);
    }

    private void loadImage(String path) {
        current = path;
        Glide.with(this).load(path).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                mDialog.dismiss();
                // Returning false leaves the failure to Glide's default handling.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                mDialog.dismiss();
                // Returning false lets Glide set the drawable into the view itself.
                return false;
            }
        }).into(mPhotoView);
    }


    /**
     * 提供单张图片浏览的静态启动
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String path) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, PhotoActivity.class);
        intent.putExtra(PHOTO_PATH, path);
        fromActivity.startActivityForResult(intent, requestCode != null ? requestCode : 33503);
    }

    /**
     * 提供多张图片点击左右箭头切换浏览的静态启动
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String path, String[] thumbImages) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, PhotoActivity.class);
        intent.putExtra(PHOTO_PATH, path);
        intent.putExtra("urls", thumbImages);
        fromActivity.startActivityForResult(intent, requestCode != null ? requestCode : 33503);
    }

    @Override
    public void onClick(final View v) {
        // Layout params for the replacement PhotoView, filling its parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (v.getId()) {
            //图片往前切换
            case R.id.phone_last:
                // Wraps from the first image to the last, e.g. with 3 images index 0 becomes 2.
                if (mCurrentImage == 0) {
                    mCurrentImage = mImages.length - 1;
                } else {
                    mCurrentImage--;
                }
                // A new PhotoView replaces the old one, so the zoom state of the previous image
                // does not carry over.
                rl_phone.removeView(mPhotoView);
                mPhotoView = new PhotoView(this);
                mPhotoView.setLayoutParams(params);
                rl_phone.addView(mPhotoView);
                loadImage(mImages[mCurrentImage]);
                break;

            //图片往后切换
            case R.id.phone_next:
                // Wraps from the last image back to index 0.
                if (mCurrentImage == mImages.length - 1) {
                    mCurrentImage = 0;
                } else {
                    mCurrentImage++;
                }
                rl_phone.removeView(mPhotoView);
                mPhotoView = new PhotoView(this);
                mPhotoView.setLayoutParams(params);
                rl_phone.addView(mPhotoView);
                loadImage(mImages[mCurrentImage]);
                break;

            case R.id.picview_iv_back:
                finish();
                break;

            case R.id.tv_download:
                // current is empty only before any load; the dialog stays up until success or fail
                // is called.
                if (!TextUtils.isEmpty(current)) {
                    mDialog.show();
                    instance.download(current);
                } else {
                    T.showShort("下载地址有误");
                }

                break;

        }
    }

    @Override
    public void success(File file) {
        mDialog.dismiss();
        // instance.getPath() supplies the folder name shown in the message.
        T.showShort("附件已保存至" + instance.getPath() + "文件夹");
    }

    @Override
    public void fail() {
        mDialog.dismiss();
        T.showShort("附件保存失败");
    }
}
