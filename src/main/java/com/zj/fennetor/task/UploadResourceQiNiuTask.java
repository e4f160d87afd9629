/*
 * Uploads local files to Qiniu cloud storage and returns Resource records that include each file's
 * extension. Paths starting with "http" are skipped, and one asynchronous put is started per file.
 * A shared counter set to the file count is decremented in each completion callback. When it
 * reaches zero, both the upload listener and the percent listener receive the list of successful
 * uploads. The progress dialog is optional, and the percent listener also gets per-file progress
 * reports tagged with the file path.
 */
package com.zj.fennetor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zj.fennetor.Constants;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.Auth;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 上传文件
 */

public class UploadResourceQiNiuTask {

    private OnUploadListener mListener;
    private int count = 0;
    /**
     * Null when built with show == false; every use is guarded by showDialog.
     */
    private ProgressDialog progressDialog;
    private boolean showDialog = true;
    private OnUploadPercentListener percentListener;

    public UploadResourceQiNiuTask(Context context) {
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Passing false skips both creating and showing the dialog.
     */
    public UploadResourceQiNiuTask(Context context, boolean show){
        showDialog = show;

        if(show){
            progressDialog = new ProgressDialog(context);
        }
    }

    public void doExecute(List<String> mPaths) {
        try {
            if (mPaths != null && mPaths.size() > 0) {
                if(showDialog){
                    progressDialog.show();
                }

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
                        if(showDialog){
                            progressDialog.dismiss();
                        }

                        mListener.uploadFinish(new ArrayList<Resource>());
                    }
                }
            } else {
                if (mListener != null) {
                    if(showDialog){
                        progressDialog.dismiss();
                    }

                    mListener.uploadFinish(new ArrayList<Resource>());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doUpLoad(List<String> mPaths) {
        final List<Resource> pics = new ArrayList<>();
        // Number of uploads still waiting for their completion callback.
        count = mPaths.size();
        UploadManager uploadManager = QiNiuUploadManagers.create();
        // path is final because the callback reads it to find the extension.
        for (final String path : mPaths) {
            final File file = new File(path);
            // The storage key is "file_" + epoch milliseconds + "_" + file name. A new upload
            // token is made per file.
            uploadManager.put(path,  "file_" + Calendar.getInstance().getTime().getTime() + "_" + file.getName(),
                    Auth.create(Constants.AccessKey, Constants.SecretKey).uploadToken("yjzao-oa"),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Decremented before the success check, so failures also count toward
                            // completion.
                            count--;
                            if (info.isOK()) {
                                //如果成功了
                                String picHttpUrl = "http://resource.example/" + key;
                                if (!TextUtils.isEmpty(picHttpUrl)) {
                                    Resource pic = new Resource();
                                    pic.setName(new File(picHttpUrl).getName());
                                    pic.setLength(file.length());
                                    pic.setQiniuUrl(picHttpUrl);

                                    // The extension is the text after the last dot of the whole
                                    // path, e.g. /sdcard/doc/report.v2.pdf gives pdf, and a path
                                    // with no dot leaves it unset. For /sdcard/my.dir/readme the
                                    // result is dir/readme, since directory names are split too.
                                    String[] pathParts = path.split("\\.");
                                    if(pathParts.length > 1){
                                        pic.setExtension(pathParts[pathParts.length-1]);
                                    }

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
                            // Both listeners get the same list once the last callback arrives.
                            if (count == 0) {
                                if (mListener != null) {
                                    mListener.uploadFinish(pics);
                                }

                                if(percentListener != null){
                                    percentListener.uploadFinish(pics);
                                }

                                if(showDialog){
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    }
                    , new UploadOptions(null, null, false,
                            new UpProgressHandler(){
                                @Override
                                public void progress(String key, double percent) {
                                    if(percentListener != null){
                                        // Progress is tagged with the file path so a caller can
                                        // track several concurrent uploads.
                                        percentListener.uploadPercent(percent, file.getPath());
                                    }
                                    Log.i("qiniu", key + ": " + percent);
                                }
                            }, null));
        }

    }

    public void setOnUploadListener(OnUploadListener mListener) {
        this.mListener = mListener;
    }

    public void setPercentListener(OnUploadPercentListener listener){
        percentListener = listener;
    }

    public interface OnUploadListener {

        void uploadFinish(List<Resource> list);
    }

    /**
     * Extends OnUploadListener so one object can take both progress and the final list. It is
     * registered separately and called in addition to mListener.
     */
    public interface OnUploadPercentListener extends  OnUploadListener{
        void uploadPercent(double percent, String path);
    }
}
