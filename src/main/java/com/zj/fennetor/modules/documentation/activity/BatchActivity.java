/*
 * Shows document files in a three-column grid, where the user ticks files for a batch action and
 * then passes them to BatchDetailActivity. The launch intent decides where the files come from.
 * With no folderId, the files are fetched by the passed id list. With a folderId, the folder's
 * files are loaded, or, when isCompanyOuter is set, the company's outer documents, flattened from
 * their sections. flag picks the title from TITLES and is forwarded as the action type. The screen
 * registers with EventBus in initView, unregisters in doInDestroy, and finishes itself when either
 * of two close-batch events arrives.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.WrapInfoList;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocSectionData;
import com.zj.fennetor.modules.documentation.adapter.BatchAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BatchActivity extends BaseActivity {
    /**
     * Indexed by flag, so flag must be 0, 1 or 2.
     */
    private static final String[] TITLES = {"批量分发", "批量外发", "批量删除"};
    /**
     * Only getDynTitle assigns this, from the "flag" extra. goToBatchDetail forwards whatever
     * value that left, and the field is 0 before it runs.
     */
    int flag;
    RecyclerView rv_batch;
    BatchAdapter adapter;
    ArrayList<String> fileIds;
    String folderId;
    boolean isCreateBySelf;
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_batch;
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in doInDestroy. While registered,
        // onEvent receives posted EventManager events.
        EventBus.getDefault().register(this);
        fileIds = getIntent().getStringArrayListExtra("fileIds");
        isCreateBySelf = getIntent().getBooleanExtra("isCreateBySelf", false);
        folderId = getIntent().getStringExtra("folderId");
        rv_batch = findViewById(R.id.rv_batch);
        rv_batch.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BatchAdapter();
        adapter.bindToRecyclerView(rv_batch);
        // The tick state is stored on the DocFile itself, not in the adapter. goToBatchDetail
        // later reads isChecked from the same objects.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DocFile docFile = BatchActivity.this.adapter.getItem(position);
                if (docFile != null) {
                    boolean checked = docFile.isChecked();
                    BatchActivity.this.adapter.getItem(position).setChecked(!checked);
                    BatchActivity.this.adapter.notifyItemChanged(position);
                }
            }
        });
        // folderId is null when the screen was opened by the id-list launchMe, which sets fileIds
        // instead.
        if (folderId == null) {
            getDocFileByIds();
        } else {
            getData();
        }

    }

    private void getData() {
        // For company outer documents, the folder id is ignored and the query uses the project and
        // company ids.
        if (getIntent().getBooleanExtra("isCompanyOuter",false)){
            getCompanySectionData();
            return;
        }
        // The token and folderId go in the query string, and the POST body is an empty JSON
        // object.
        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/docFile/getByFolderId" + String.format(
                "?token=%s&folderId=%s", getCenter().getUserTokenFromSharePre(), folderId
        );
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                // Only a code of 1 with non-null data counts as success and replaces the grid.
                // Anything else leaves the grid as it was and shows a toast.
                if (dataResult.getCode() == 1 && dataResult.getData() != null) {
                    adapter.setNewData(dataResult.getData().getInfoList());
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }
    /**
     * Flattens each section's file list into one list, in section order. For example, sections
     * holding 2 and 3 files give a 5-cell grid. A failed or empty response shows no toast and
     * leaves the grid unchanged.
     */
    private void getCompanySectionData() {
        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/docSrcFile/getCompanyOuterDocExt" + String.format(
                "?token=%s&projectId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocSectionData>>>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocSectionData>>> dataResult) {
                if (dataResult.getCode() == 1 && dataResult.getData() != null) {
                    if (dataResult.getData().getInfoList() != null){
                        List<DocFile> docFiles = new ArrayList<>();
                        for (DocSectionData docSectionData : dataResult.getData().getInfoList()){
                            for (DocFile docFile : docSectionData.getFileList()){
                                docFiles.add(docFile);
                            }
                        }
                        adapter.setNewData(docFiles);
                    }
                }
            }
        });
    }
    private void getDocFileByIds() {
        // With no ids, no request is sent and the grid stays empty.
        if (fileIds == null) {
            return;
        }
        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/docFile/getDocFileByIdList" + String.format(
                "?token=%s",
                getCenter().getUserTokenFromSharePre()
        );
        JsonObject jsonObject = new JsonObject();

        // The body is {"docFileIdList":[...]}, holding the ids in their intent order.
        jsonObject.add("docFileIdList", getFileIdList());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> dataResult) {
                if (dataResult.getCode() == 1 && dataResult.getData() != null) {
                    if (dataResult.getData().getDocFileList() != null) {
                        adapter.setNewData(dataResult.getData().getDocFileList());
                    }
                }
            }
        });
    }

    /**
     * Relies on getDocFileByIds having already returned early when fileIds is null.
     */
    private JsonArray getFileIdList() {
        JsonArray jsonArray = new JsonArray();
        for (String string : fileIds) {
            jsonArray.add(string);
        }
        return jsonArray;
    }

    /**
     * EventBus delivers events to this method by its onEvent name. Either close type ends this
     * screen, and any other type is ignored.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH || eventManager.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_WORK_FLOW) {
            finish();
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // Reads flag as the title is built. When flag is 0 and the files were created by the user,
        // "批量同步" replaces TITLES[0].
        flag = getIntent().getIntExtra("flag", 0);
        String text = TITLES[flag];
        if (flag == 0 && getIntent().getBooleanExtra("isCreateBySelf", false)) {
            text = "批量同步";
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                goToBatchDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Collects only the ticked files, in grid order. If none are ticked, a toast is shown and the
     * screen stays open.
     */
    private void goToBatchDetail() {
        ArrayList<DocFile> docFiles = new ArrayList<>();
        for (DocFile docFile : adapter.getData()) {
            if (docFile.isChecked()) {
                docFiles.add(docFile);
            }
        }
        if (docFiles.size() == 0) {
            T.showShort("请选择至少一个文件");
            return;
        }
        // folderId is null for id-list launches, and the two booleans are read again from the
        // launch intent.
        BatchDetailActivity.launchMe(getActivity(), flag, docFiles, folderId, getIntent().getBooleanExtra("isCreateBySelf", false), getIntent().getBooleanExtra("isCompanyOuter",false));

    }

    /**
     * Entry point for folder or company-outer listings. No fileIds are set, so initView loads data
     * by folderId.
     */
    public static void launchMe(Activity activity, int flag, String folderId, boolean isCreateBySelf,boolean isCompanyOuter) {
        Intent intent = new Intent(activity, BatchActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("folderId", folderId);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        intent.putExtra("isCompanyOuter", isCompanyOuter);
        activity.startActivity(intent);
    }    public static void launchMe(Activity activity, int flag, int innerOrOuter, ArrayList<String> fileIds) {
        Intent intent = new Intent(activity, BatchActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("innerOrOuter", innerOrOuter);
        intent.putExtra("fileIds", fileIds);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }
}
