/*
 * Lists files received by the current user and opens them on tap. initView wires a vertical
 * RecyclerView to a ResourceFileAdapter over the data list, then getFile posts the session token
 * and project ID. A success code of 1 replaces the list with the result's personal file list and
 * refreshes the adapter. Tapping a file row records it in the stored file history before its URL
 * is handed to FilePreviewUtil.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.companybusiness.adapter.ResourceFileAdapter;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonReceiveActivity extends BaseActivity{

    private ResourceFileAdapter adapter;
    /**
     * Rows given to the adapter. getFile rewrites this list in place rather than assigning a new
     * one, and click positions index into it.
     */
    private List<DocFile> data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_receive;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        data = new ArrayList<DocFile>();
        adapter = new ResourceFileAdapter(this,data,0);
        RecyclerView file_recycler = (RecyclerView) findViewById(R.id.file_recycler);
        file_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        file_recycler.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new ResourceFileAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position, View view, int data_source,String dir) {
                switch (view.getId()){
                    case R.id.iv_res_action_del://删除图标
                        break;
                    case R.id.list_ll_file_item:
                        // Only data_source 0 is treated as a file, and other sources do nothing on
                        // a row click.
                        if(data_source==0 ){//文件数据源
                            DocFile docFile =data.get(position);
                            // History is written before the URL is resolved, so a file with no
                            // resource is still recorded.
                            AppApplication.getInstance().getCenters().getPreferenceCenter().setFileHistoryList(docFile);
                            String url = "";
                            // Prefers the Qiniu URL and falls back to the plain URL. With no
                            // resource at all, the preview gets an empty string.
                            if(docFile.getResource() != null) {
                                if (!TextUtils.isEmpty(docFile.getResource().getQiniuUrl())){
                                    url = docFile.getResource().getQiniuUrl();
                                }else {
                                    url = docFile.getResource().getUrl();
                                }
                            }
                            FilePreviewUtil.FileClickOpen(PersonReceiveActivity.this, url);
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        // The fetch runs once per initView, and calling getFile again replaces the list contents.
        getFile();
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "接收的文件";
    }

    /**
     * Token and project ID travel in the query string, and this postAsyn overload is given no JSON
     * body, unlike the request on the detail screen.
     */
    public void getFile(){
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/docFolder/readUserReceive" + String.format("?token=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(),getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                if(dataResult.getCode() == 1){
                    WarehouseResult result = dataResult.getData();
                    if(result != null){
                        List<DocFile> docFiles =result.getPersonFileList();
                        // A null list keeps the previous rows, but the adapter is notified either
                        // way.
                        if(docFiles != null) {
                            data.clear();
                            data.addAll(docFiles);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    public static void launchMe(Activity act, int requestCode) {
        Intent intent = new Intent(act,PersonReceiveActivity.class);
        act.startActivityForResult(intent,requestCode);
    }
}
