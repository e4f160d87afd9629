/*
 * Uploads local images one at a time as multipart form posts to the app's resource endpoint and
 * builds a Pic from each successful response. doExecute(List) stores the paths and calls
 * execute(). The no-argument doExecute() reads those stored paths and drops any that start with
 * "http". onExecuteOk passes the result to the listener, if one is set.
 */
package com.zj.fennetor.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.ResourceResult;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.UploadUtil;
import com.zj.fennetor.cyrarex.AppTaskBase;
import com.zj.fennetor.cyrarex.TaskProgressViewerByMask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传图片
 */

public class UploadPicTask extends AppTaskBase<Void, List<Pic>> {

    private OnUploadListener mListener;
    /**
     * Must be set before execute(); doExecute() iterates it without a null check.
     */
    private List<String> mPaths;

    public UploadPicTask(Context context) {
        super(context, new TaskProgressViewerByMask("正在上传图片..."));
    }

    @Override
    protected List<Pic> doExecute() throws Exception {
        List<String> upLoadPaths = new ArrayList<>();
        for (String path : mPaths) {
            // Paths starting with "http" count as already uploaded and are not sent.
            if (!path.startsWith("http")) {
                upLoadPaths.add(path);
            }
        }
        return doUpLoad(upLoadPaths);
    }

    public void doExecute(List<String> mPaths) {
        this.mPaths = mPaths;
        execute();
    }

    @Override
    protected void onExecuteOk(List<Pic> result) {
        if (mListener != null) {
            mListener.uploadFinish(result);
        }
    }

    private List<Pic> doUpLoad(List<String> mPaths) throws Exception {
        final List<Pic> pics = new ArrayList<>();
        for (String path : mPaths) {
            File file = new File(path);
            Map<String, String> params = new HashMap<>();
            Map<String, String> fileParams = new HashMap<>();
            // The description field carries a title built from the file name, e.g.
            // {title:a.jpg,introduction:}.
            params.put("description", "{title:" + file.getName() + ",introduction:}");
            Map<String, Map<String, String>> files = new HashMap<>();
            fileParams.clear();
            fileParams.put("filepath", file.getAbsolutePath());
            fileParams.put("filename", file.getName());
            files.put("file", fileParams);
            // The stored user token is appended to the query string. Uploads run one after
            // another, so total time grows with the number of files.
            String result = UploadUtil.formUpload("https://www.example/lwbaoproSvc/gwn/s/resource?token=" +
                            AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() + "&mode=1",
                    params,
                    files);
            ResourceResult resourceResult = GsonUtil.fromJson(result, ResourceResult.class);
            // Only responses with code 1 produce a Pic; others are dropped, so the result can be
            // shorter than the input.
            if (resourceResult != null && resourceResult.getCode() == 1) {
                Pic pic = new Pic();
                pic.setResourceId(resourceResult.getResource().getId());
                pic.setNativeUrl(resourceResult.getResource().getUrl());
                pic.setQiniuUrl(resourceResult.getResource().getQiniuUrl());
                // Width and height come from decoding the full local image file.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                pic.setWidth(bitmap.getWidth());
                pic.setHeigth(bitmap.getHeight());
                pics.add(pic);
            }
        }

        return pics;
    }

    public void setOnUploadListener(OnUploadListener mListener) {
        this.mListener = mListener;
    }

    public interface OnUploadListener {

        void uploadFinish(List<Pic> list);
    }
}
