/*
 * Posts each local file as a multipart form to the app's resource endpoint and collects the
 * Resource objects returned in successful responses. doExecute(List) stores the paths and calls
 * execute(). The no-argument doExecute() reads the stored paths, drops any that start with "http"
 * and uploads the rest one after another. onExecuteOk hands the list to the listener if one is
 * set.
 */
package com.zj.fennetor.task;

import android.content.Context;

import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.resource.Resource;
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
 * 上传文件
 */

public class UploadResourceTask extends AppTaskBase<Void, List<Resource>> {

    private OnUploadListener mListener;
    /**
     * Must be set before execute(); doExecute() iterates it without a null check.
     */
    private List<String> mPaths;

    public UploadResourceTask(Context context) {
        super(context, new TaskProgressViewerByMask("正在上传文件..."));
    }

    @Override
    protected List<Resource> doExecute() throws Exception {
        List<String> upLoadPaths = new ArrayList<>();
        for (String path : mPaths) {
            // Remote paths starting with "http" are not uploaded again.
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
    protected void onExecuteOk(List<Resource> result) {
        if (mListener != null) {
            mListener.uploadFinish(result);
        }
    }

    private List<Resource> doUpLoad(List<String> mPaths) throws Exception {
        final List<Resource> pics = new ArrayList<>();
        for (String path : mPaths) {
            File file = new File(path);
            Map<String, String> params = new HashMap<>();
            Map<String, String> fileParams = new HashMap<>();
            // The description field carries a title built from the file name, e.g.
            // {title:report.pdf,introduction:}.
            params.put("description", "{title:" + file.getName() + ",introduction:}");
            Map<String, Map<String, String>> files = new HashMap<>();
            fileParams.clear();
            fileParams.put("filepath", file.getAbsolutePath());
            fileParams.put("filename", file.getName());
            files.put("file", fileParams);
            // The stored user token is appended to the query string; each upload completes before
            // the next starts.
            String result = UploadUtil.formUpload("https://www.example/lwbaoproSvc/gwn/s/resource?token=" +
                            AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() + "&mode=1",
                    params,
                    files);
            ResourceResult resourceResult = GsonUtil.fromJson(result, ResourceResult.class);
            // Only responses with code 1 add their Resource; other files are dropped from the
            // result.
            if (resourceResult != null && resourceResult.getCode() == 1) {
                pics.add(resourceResult.getResource());
            }
        }

        return pics;
    }

    public void setOnUploadListener(OnUploadListener mListener) {
        this.mListener = mListener;
    }

    public interface OnUploadListener {

        void uploadFinish(List<Resource> list);
    }
}
