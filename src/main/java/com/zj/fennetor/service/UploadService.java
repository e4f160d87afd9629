/*
 * Uploads document files one at a time as a bound service. start enqueues a file into the shared
 * static queue; when the service is idle, next polls it into currentFile and uploadFile hands its
 * path to UploadResourceQiNiuTask. Progress and completion are posted as EventBus events carrying
 * currentFile. update then reports the returned URL to the server, and the queue advances when
 * that request finishes or when the upload returns no resource.
 */
package com.zj.fennetor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UploadService extends Service {
    /**
     * Static so observers can read the file in progress. The upload callbacks read it when they
     * fire, so it must not change until that upload's finish handling is done.
     */
    public static DocSrcFile currentFile;

    public static Queue<DocSrcFile> docSrcFileStack = new LinkedList<>();

    /**
     * Set true in uploadFile and false in next. start only kicks off the queue while this is
     * false, so it does not begin a second upload while one is in flight.
     */
    private boolean uploading = false;

    public UploadService() {
    }

    public class UploadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new UploadBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public synchronized void start(DocSrcFile file, String filePath) {
        file.setFilePath(filePath);
        file.setWait(true);
        docSrcFileStack.offer(file);
        if (!uploading) {
            next();
        }
    }

    /**
     * With an empty queue this leaves currentFile null and uploading false, so the next start call
     * begins uploading again.
     */
    private void next() {
        currentFile = null;
        uploading = false;
        DocSrcFile docSrcFile = docSrcFileStack.poll();
        if (docSrcFile != null) {
            currentFile = docSrcFile;
            uploadFile();
        }

    }

    private void uploadFile() {
        uploading = true;
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(this, false);
        task.setPercentListener(new UploadResourceQiNiuTask.OnUploadPercentListener() {
            @Override
            public void uploadPercent(double percent, String filePath) {
                EventManager eventManager = new EventManager(EventManager.TYPE_UPLOAD_FILE_PERCENT);
                // A fraction such as 0.456 becomes 45.6, which the int cast truncates to 45, shown
                // as 45%.
                currentFile.setPercent((int) (percent * 100) + "%");
                eventManager.setDocSrcFile(currentFile);
                EventBus.getDefault().post(eventManager);
            }

            @Override
            public void uploadFinish(List<Resource> resultList) {
                // Only the first result is used. A null or empty list, or a null first resource,
                // skips the server report and moves straight to the next file.
                if (resultList != null && resultList.size() > 0) {
                    Resource resource = resultList.get(0);
                    if (resource != null) {
                        Log.d("uploadFile", "uploadPercent: uploadFinish");
                        update(currentFile.getId(), resource.getQiniuUrl());
                    } else {
                        next();
                    }
                } else next();
            }
        });
        List<String> files = new ArrayList<>();
        files.add(currentFile.getFilePath());
        task.doExecute(files);
    }

    private void update(String id, String url) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", url);
        String finishUrl = "https://upload.example/lwbaoproSvc/gwn/s/uploadFile/finish" +
                String.format("?token=%s&fileId=%s", AppApplication.getInstance().getCenters()
                        .getPreferenceCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(finishUrl, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>() {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Code 1 is treated as success and announced with a finish event; other codes post
                // nothing.
                if (response.getCode() == 1) {
                    Log.d("uploadFile", "uploadPercent: success");
                    EventManager eventManager = new EventManager(EventManager.TYPE_UPLOAD_FILE_FINISH);
                    eventManager.setDocSrcFile(currentFile);
                    EventBus.getDefault().post(eventManager);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                next();
            }
        });
    }
}
