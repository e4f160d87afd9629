/*
 * Lists the current project's cameras, each row played through VideoAdapter. initEventAndData
 * finds the views, builds the adapter and list, hooks the full-screen button, then fetches the
 * cameras; the response is turned into EZCameraInfo objects that replace the adapter's data.
 * cleanEzPlayer is called before leaving for VideoActivity and again in onDestroy.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.videogo.openapi.bean.EZCameraInfo;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.work.ProjectCamera;
import com.zj.fennetor.modules.watch.adapter.VideoAdapter;
import com.zj.fennetor.util.OkHttpClientManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频监控: the project's cameras, each playing in its row; the full-screen button opens the camera
 * in VideoActivity.
 */
public class VideoListActivity extends SimpleActivity {

    TitleView mTitleView;
    RecyclerView mRvVideo;
    /**
     * Created in initEventAndData; the fetch callback and onDestroy both use it.
     */
    VideoAdapter mAdapter;

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, VideoListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initEventAndData() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mRvVideo = (RecyclerView) findViewById(R.id.rv_video);
        mTitleView.setText("视频监控");
        // The snapshots the adapter saves go to ez_cache; the rows show them before playing.
        mAdapter = new VideoAdapter(new File(Environment.getExternalStorageDirectory(), "ez_cache"));
        // The adapter and list are set up before getCameras, so the callback always has mAdapter
        // to fill.
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mRvVideo.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the full-screen child acts; other child clicks are ignored.
                if (view.getId() == R.id.iv_full_screen) {
                    // The adapter's player is cleaned first, before VideoActivity opens the same
                    // camera.
                    mAdapter.cleanEzPlayer();
                    VideoActivity.launchMe(getActivity(), mAdapter.getItem(position));
                }
            }
        });
        getCameras();
    }

    private void getCameras() {
        // The token and project id come from stored state and go in the query; the body is an
        // empty JSON object.
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/projectCamera/search"
                + String.format("?token=%s&projectId=%s", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // A failed code or a null list leaves the current rows in place.
                if (response.getCode() == 1 && response.getProjectCameraList() != null) {
                    List<EZCameraInfo> cameras = new ArrayList<>();
                    for (ProjectCamera camera : response.getProjectCameraList()) {
                        // Only the serial, camera number and name are copied from each
                        // ProjectCamera.
                        EZCameraInfo info = new EZCameraInfo();
                        info.setDeviceSerial(camera.getDeviceSerial());
                        info.setCameraNo(camera.getCameraNo());
                        info.setCameraName(camera.getCameraName());
                        cameras.add(info);
                    }
                    mAdapter.setNewData(cameras);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleaned before super.onDestroy, while the activity is still intact.
        mAdapter.cleanEzPlayer();
        super.onDestroy();
    }
}
