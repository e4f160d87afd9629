/*
 * Shows the history records of one document file in a vertical list. launchMe passes the file id
 * as the "fileId" extra, and initView reads it back. initView then wires the adapter to the
 * RecyclerView and calls getData, whose asynchronous response replaces the adapter's rows.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.WrapInfoList;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.modules.documentation.adapter.ChangeRecordAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class ChangeRecordActivity extends BaseActivity {

    RecyclerView rv_record;
    ChangeRecordAdapter adapter;
    /**
     * File id from the launching intent. If the extra is absent it stays null, and String.format
     * writes the text "null" into the query.
     */
    String fileId;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        fileId=getIntent().getStringExtra("fileId");
        rv_record = (RecyclerView) findViewById(R.id.rv_record);
        adapter = new ChangeRecordAdapter();
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(rv_record);
        // Placed after binding because the layout-id form of setEmptyView inflates against the
        // bound RecyclerView. The layout is shown while the list has no rows.
        adapter.setEmptyView(R.layout.empty_view_spray);
        getData();
    }

    private void getData() {
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/docFileHistory/getByFileId"
                + String.format("?token=%s&fileId=%s"
                , getCenter().getUserTokenFromSharePre()
                ,fileId);
        // All parameters travel in the query string, and the request body is an empty JSON object.
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocFileShareHistory>>>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFileShareHistory>>> result) {
                // Only a code of 1 updates the list; any other code leaves the current rows,
                // initially none, untouched.
                if (result.getCode() == 1) {
                    adapter.setNewData(result.getData().getInfoList());
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_change_record;
    }

    @Override
    public String getDynTitle() {
        return "流转记录";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
    public static void launchMe(Activity activity,String fileId) {
        Intent i = new Intent();
        i.putExtra("fileId",fileId);
        i.setClass(activity, ChangeRecordActivity.class);
        activity.startActivity(i);
    }
}
