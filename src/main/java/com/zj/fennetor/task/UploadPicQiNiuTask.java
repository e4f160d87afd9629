/*
 * Uploads local image files to Qiniu cloud storage and returns a list of Pic records once every
 * upload has reported back. Paths starting with "http" count as already remote and are skipped.
 * One asynchronous put is started per file, and a progress dialog is shown meanwhile. The shared
 * counter count is set to the number of files and decremented in each completion callback; the
 * listener fires when it reaches zero. The list holds successful uploads only.
 */
package com.zj.fennetor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zj.fennetor.Constants;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.Auth;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 上传图片
 */

public class UploadPicQiNiuTask {

    private OnUploadListener mListener;
    /**
     * Number of uploads still waiting for their completion callback.
     */
    private int count = 0;
    private final ProgressDialog progressDialog;

    public UploadPicQiNiuTask(Context context) {
        progressDialog = new ProgressDialog(context);
    }

    public void doExecute(List<String> mPaths) {
        try {
            // Null or empty input, and input made only of remote paths, both end at once with an
            // empty list.
            if (mPaths != null && mPaths.size() > 0) {
                    progressDialog.show();
                List<String> upLoadPaths = new ArrayList<>();
                for (String path : mPaths) {
                    if (!path.startsWith("http")) {
                        upLoadPaths.add(path);
                    }
                }
                if (upLoadPaths.size() > 0) {
                    doUpLoad(upLoadPaths);
                } else {
                    if (mListener != null) {
                        progressDialog.dismiss();
                        mListener.uploadFinish(new ArrayList<Pic>());
                    }
                }
            } else {
                if (mListener != null) {
                    progressDialog.dismiss();
                    mListener.uploadFinish(new ArrayList<Pic>());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doUpLoad(List<String> mPaths) {
        final List<Pic> pics = new ArrayList<>();
        count = mPaths.size();
        UploadManager uploadManager = QiNiuUploadManagers.create();
        for (String path : mPaths) {
            final File file = new File(path);
            // The storage key is "file_" + current epoch milliseconds + "_" + file name, e.g.
            // file_<millis>_photo.jpg. A new upload token is created for each file.
            uploadManager.put(path,  "file_" + Calendar.getInstance().getTime().getTime() + "_" + file.getName(), Auth.create(Constants.AccessKey, Constants.SecretKey).uploadToken("yjzao-oa"),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Decremented before the success check, so failed uploads also count
                            // toward completion.
                            count--;
                            if (info.isOK()) {
                                //如果成功了
                                String picHttpUrl = "http://resource.example/" + key;
                                if (!TextUtils.isEmpty(picHttpUrl)) {
                                    Pic pic = new Pic();
                                    pic.setName(new File(picHttpUrl).getName());
                                    pic.setLength(file.length());
                                    pic.setQiniuUrl(picHttpUrl);

                                    pics.add(pic);
                                }
                            } else {
                                if (file.exists() && file.length() > 0) {
                                    try {
                                        // A Looper is prepared so the toast can be shown from the
                                        // callback's thread.
                                        Looper.prepare();
                                        T.showShort("网络不稳定，请切换4G网络尝试上传文件或稍后再试");
                                        Looper.loop();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The callback that brings count to zero delivers the collected list
                            // and closes the dialog.
                            if (count == 0) {
                                mListener.uploadFinish(pics);
                                progressDialog.dismiss();
                            }
                        }
                    }
                    , null);
        }

    }

    public void setOnUploadListener(OnUploadListener mListener) {
        this.mListener = mListener;
    }

    public interface OnUploadListener {

        void uploadFinish(List<Pic> list);
    }
}
