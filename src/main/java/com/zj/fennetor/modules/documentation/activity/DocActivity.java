/*
 * Shows the subfolders and files of one document folder in a paged grid, with a horizontal trail
 * of the folders opened so far. selectFolders is the shared state: the trail adapter shows it, and
 * its last entry is the folder that refresh, load-more, batch handling and folder creation act on.
 * Paging is kept in from, which getSubFolderDataFrom0 resets and each full page advances by
 * PAGE_SIZE. Filter events arrive through EventBus between initView and doInDestroy and switch
 * load-more from folder listing to search. On start, initView puts the top folder in the trail and
 * calls autoRefresh, which triggers the first load.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SubPermission;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderNewDialog;
import com.zj.fennetor.modules.documentation.adapter.FileAdapter;
import com.zj.fennetor.modules.documentation.adapter.FileStructureAdapter;
import com.zj.fennetor.modules.documentation.adapter.FolderAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class DocActivity extends BaseActivity {
    private static final String TITLE = "工作文档";
    /**
     * Offset of the next page to request. It is reset to 0 for a fresh listing or a new filter,
     * and it grows only after a full page.
     */
    private int from = 0;
    /**
     * Sent as howmany. A reply with fewer files than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 20;
    RecyclerView rv_structure;
    RecyclerView rv_file;
    RecyclerView rv_folder;
    FolderAdapter folderAdapter;
    FileAdapter fileAdapter;
    FileStructureAdapter structureAdapter;
    /**
     * Folder from the "folder" extra. Its type decides the UPLOAD_CREATE flag passed to the batch
     * screens, and it stands in for any trail entry whose id is null.
     */
    DocFolder topDocFolder;
    /**
     * Header shown only when the last reply's totalCnt is nonzero.
     */
    View head;
    View btn_create_folder;
    View line0;
    View line1;
    CommomDialog commomDialog;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightNavigationContainer) {
                // The filter button passes a label, a hint and a last argument chosen by mode: 1
                // in self-created mode, otherwise 0 with the project title or the default title.
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("筛选");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isCreateBySelf){//我自建的
                            DocFilterActivity.launchMe(getActivity(), 0, "我上传的-我自建的","请输入摘要内容搜索",1);
                        }else{
                            if(getIntent().getBooleanExtra("isFromCompany", false)){
                                DocFilterActivity.launchMe(getActivity(), 0, "项目文档","请输入摘要内容搜索", 0);
                            }else{
                                DocFilterActivity.launchMe(getActivity(), 0, TITLE,"请输入摘要内容搜索", 0);
                            }
                        }
                    }
                });
                return textView;
            }

            @Override
            public View createLeftNavigation(FrameLayout leftNavigationContainer) {
                ImageView backView = (ImageView) getInflater().inflate(R.layout.part_pattern_header_nav, leftNavigationContainer, false);
                // The listener is set on the whole left container rather than the image, so a tap
                // anywhere there goes up one trail level through back(), the same as the Back key.
                leftNavigationContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
                return backView;
            }
        };
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // The title follows this order: isFromCompany first, then the "title" extra, then TITLE.
        if(getIntent().getBooleanExtra("isFromCompany", false)){
            return "项目文档";
        }else{
            String title = getIntent().getStringExtra("title");
            if (title != null) {
                return title;
            } else {
                return TITLE;
            }
        }
    }

    SmartRefreshLayout refresh_layout;
    @Override
    protected void initView() {
        // The subscription lasts until doInDestroy unregisters it, so onEvent runs only while this
        // screen exists.
        EventBus.getDefault().register(this);
        topDocFolder = (DocFolder) getIntent().getSerializableExtra("folder");
        // This is read before the button setup below, which depends on it.
        isCreateBySelf = getIntent().getBooleanExtra("isCreateBySelf", false);

        btn_create_folder = findViewById(R.id.btn_create_folder);
        line0 = findViewById(R.id.line0);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        btn_batch = (TextView) findViewById(R.id.btn_batch);
        btn_upload = findViewById(R.id.btn_upload);
        // Lists opened from the company side hide upload and its divider.
        if(getIntent().getBooleanExtra("isFromCompany", false)){
            line0.setVisibility(View.GONE);
            btn_upload.setVisibility(View.GONE);
        }
        line1 = findViewById(R.id.line1);
        // Outside self-created mode, folder creation is always hidden, and batch is shown only
        // with the doc-operate sub-permission. The button bar is removed only when all three
        // buttons end up hidden.
        if(!isCreateBySelf){
            btn_create_folder.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            if(!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)){
                line0.setVisibility(View.GONE);
                btn_batch.setVisibility(View.GONE);
            }
            if(btn_batch.getVisibility() == View.GONE && btn_upload.getVisibility() == View.GONE && btn_create_folder.getVisibility() == View.GONE){
                findViewById(R.id.ll_btns).setVisibility(View.GONE);
            }
        }

        //文件列表
        rv_file = (RecyclerView) findViewById(R.id.rv_file);
        fileAdapter = new FileAdapter();
        rv_file.setLayoutManager(new GridLayoutManager(this, 3));
        fileAdapter.bindToRecyclerView(rv_file);

        //长按
        fileAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                DocFile docFile = fileAdapter.getItem(position);
                if(docFile == null){
                    return false;
                }else{
                    // A long press opens batch choose for this single file, but only in
                    // self-created mode or with permission. The flag is true unless the top
                    // folder's type is UPLOAD_CREATE. Returning false leaves the press unconsumed.
                    if(isCreateBySelf || PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)){
                        BatchChooseActivity.launchMe(getActivity(), docFile, !"UPLOAD_CREATE".equals(topDocFolder.getType()), isCreateBySelf, false);
                        return true;
                    }else{
                        return false;
                    }
                }
            }
        });
        //大量数据加载
        fileAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Load-more continues the active filter search, or else the folder listing of the
            // current, last breadcrumb entry.
            @Override
            public void onLoadMoreRequested() {
                if (searchEvent != null) {
                    search(searchEvent);
                    return;
                }
                getSubFolderData(selectFolders.get(selectFolders.size() - 1));
            }
        }, rv_file);
        //刷新监听
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads the current trail folder from offset 0 and drops
                // any active filter search.
                getSubFolderDataFrom0(selectFolders.get(selectFolders.size() - 1));
            }
        });


        //顶部导航栏
        rv_structure = (RecyclerView) findViewById(R.id.rv_structure);
        rv_structure.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        structureAdapter = new FileStructureAdapter();
        rv_structure.setAdapter(structureAdapter);
        structureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a trail entry reloads that folder, then trims every later entry from the
                // end. For example, with 4 entries and position 1, indices 3 and then 2 are
                // removed, leaving 2.
                getSubFolderDataFrom0(selectFolders.get(position));
                for (int i = selectFolders.size() - 1; i > position; i--){
                    selectFolders.remove(i);
                }
                structureAdapter.notifyDataSetChanged();
                rv_structure.scrollToPosition(structureAdapter.getItemCount() - 1);
            }
        });
        structureAdapter.setNewData(selectFolders);


        //文件夹列表
        footerFile = View.inflate(getActivity(),R.layout.person_doc_current_file_footer,null);
        footerFile.setVisibility(View.GONE);
        rv_folder = (RecyclerView) footerFile.findViewById(R.id.rv_folder);
        folderAdapter = new FolderAdapter();
        rv_folder.setLayoutManager(new GridLayoutManager(this, 3));
        folderAdapter.bindToRecyclerView(rv_folder);
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DocFolder docFolder = folderAdapter.getItem(position);
                if(docFolder != null){
                    // Opening a folder pushes it onto the trail, scrolls the trail to it and lists
                    // it from offset 0.
                    selectFolders.add(docFolder);
                    structureAdapter.notifyDataSetChanged();
                    rv_structure.scrollToPosition(selectFolders.size() - 1);
                    getSubFolderDataFrom0(docFolder);
                }
            }
        });
        folderAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Folder long press does something only in self-created mode.
                if(isCreateBySelf && folderAdapter.getItem(position) != null){
                    FolderChooseActivity.launchMe(getActivity(), folderAdapter.getItem(position));
                    return true;
                }
                return false;
            }
        });

        // The folder grid header is added before head, so it appears above it. Both start hidden.
        fileAdapter.addHeaderView(footerFile);
        head = View.inflate(getActivity(),R.layout.person_doc_head,null);
        head.setVisibility(View.GONE);
        fileAdapter.addHeaderView(head);
        if (topDocFolder != null) {
            // The trail adapter was given selectFolders itself, so this entry becomes
            // selectFolders.get(0), the folder that autoRefresh loads.
            structureAdapter.addData(topDocFolder);
        }
        refresh_layout.autoRefresh();
    }

    List<DocFolder> selectFolders = new ArrayList<>();
    boolean isCreateBySelf;
    EventManager searchEvent;
    TextView btn_batch;
    int totalCnt;
    /**
     * Starts a fresh listing. Clearing searchEvent makes later load-more requests page the folder
     * listing instead of the last filter search.
     */
    private void getSubFolderDataFrom0(DocFolder docFolder) {
        from = 0;
        searchEvent = null;
        getSubFolderData(docFolder);
    }

    View footerFile;
    /**
     * Requests one page of the folder's subfolders and files. Token, folder id, mode 0, from and
     * howmany go in the query string, and the body is an empty JSON object.
     */
    private void getSubFolderData(DocFolder docFolder) {
        String url = "https://docs-service.example/lwbaoproSvc/gwn/s/docFile/getByFolderIdExt";
        StringBuilder parmes = new StringBuilder(String.format("?token=%s&folderId=%s&mode=0&from=%d&howmany=%d",
                getCenter().getUserTokenFromSharePre(), docFolder.getId(), from, PAGE_SIZE));
        OkHttpClientManager.postAsyn(url + parmes, "{}", new BaseResultCallback<DataResult<WarehouseResult>>
                (getProgressDialog(), from, this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null && result.getCode() == 1 && result.getData() != null) {
                    if(from == 0){
                        // The file list is cleared only for the first page, so later pages append
                        // to it.
                        fileAdapter.setNewData(new ArrayList<>());
                    }
                    List<DocFolder> folders = result.getData().getFolderList();
                    List<DocFile> docFiles = result.getData().getInfoList();
                    // The folder grid is replaced on every reply, load-more pages included.
                    folderAdapter.setNewData(folders);
                    totalCnt = result.getData().getTotalCnt();
                    if(result.getData().getTotalCnt()==0){
                        head.setVisibility(View.GONE);
                    }else{
                        head.setVisibility(View.VISIBLE);
                    }
                    if(folders.size() == 0){
                        footerFile.setVisibility(View.GONE);
                    }else{
                        footerFile.setVisibility(View.VISIBLE);
                    }
                    // For example, a folder with 45 files gives pages of 20 and 20 (from goes 0 to
                    // 20 to 40), then 5, which ends loading. With exactly 40 files, a third
                    // request returns 0 files and ends it.
                    if (docFiles.size() < PAGE_SIZE) {
                        fileAdapter.addData(docFiles);
                        fileAdapter.loadMoreEnd(true);
                    } else {
                        fileAdapter.addData(docFiles);
                        from += PAGE_SIZE;
                        fileAdapter.loadMoreComplete();
                    }
                } else {
                    // A null reply, a code other than 1 or missing data marks load-more failed.
                    // from is unchanged, so a retry asks for the same page.
                    fileAdapter.loadMoreFail();
                    T.showShort("服务器出错");
                }
                // The refresh spinner is stopped on both branches and again in onError.
                refresh_layout.finishRefresh(true);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                refresh_layout.finishRefresh(true);
            }
        });

    }

    @Override
    protected void forResultOk(IActivityExtender ext, int requestCode, int resultCode, Intent data) {
        super.forResultOk(ext, requestCode, resultCode, data);
        // isCreate "1" (folder created) and "2" (folder renamed) both reload the current folder
        // from offset 0. Any other value is ignored.
        if(data != null){
            String isCreate = data.getStringExtra("isCreate");
            if("1".equals(isCreate)){//创建文件夹
                if(selectFolders != null && selectFolders.size() > 0){
                    getSubFolderDataFrom0(selectFolders.get(selectFolders.size() - 1));
                }
            }else if("2".equals(isCreate)){//修改文件夹
                if(selectFolders != null && selectFolders.size() > 0){
                    getSubFolderDataFrom0(selectFolders.get(selectFolders.size() - 1));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With only the top entry left, back closes the screen. Otherwise it pops the last entry
        // and reloads the new last one, using topDocFolder when that entry's id is null.
        if(selectFolders.size() == 1){
            finish();
        }else{
            //去掉已经有的
            selectFolders.remove(selectFolders.size() - 1);
            structureAdapter.notifyDataSetChanged();
            rv_structure.scrollToPosition(structureAdapter.getItemCount() - 1);
            if(selectFolders.get(selectFolders.size() - 1).getId() == null){
                getSubFolderDataFrom0(topDocFolder);
            }else{
                getSubFolderDataFrom0(selectFolders.get(selectFolders.size() - 1));
            }
        }
    }

    View btn_upload;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Batch needs at least one loaded file and passes the current folder's id together
            // with the same UPLOAD_CREATE flag as the long press.
            case R.id.btn_batch://批量处理
                if(selectFolders != null && selectFolders.size() > 0){
                    if(fileAdapter.getData().size() == 0){
                        T.showShort("暂无文件");
                        return;
                    }
                    BatchChooseActivity.launchMe(getActivity(), selectFolders.get(selectFolders.size() - 1).getId(), !"UPLOAD_CREATE".equals(topDocFolder.getType()), isCreateBySelf);
                }
                break;
            //文件上传
            case R.id.btn_upload:
                DocUploadActivity.launchMe(getActivity());
                break;
            //创建文件夹
            case R.id.btn_create_folder:
                if(selectFolders != null && selectFolders.size() > 0){
                    // Mode "1" matches the isCreate value that forResultOk handles as creation.
                    CreatFolderNewDialog.launchMe(this, "1", selectFolders.get(selectFolders.size() - 1).getId());
                }
                break;
        }
    }

    /**
     * Handles EventBus events by type: reload after batch work, open the rename dialog in mode
     * "2", run a filter search, or close the screen.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH) {//刷新当前文件夹
            getSubFolderDataFrom0(selectFolders.get(selectFolders.size() - 1));
        }else if (event.getType() == EventManager.TYPE_EDIT_FOLDER) {//修改文件夹名字
            CreatFolderNewDialog.launchMe(this, "2", event.getFolderId(), event.getName());
        }else if (event.getType() == EventManager.TYPE_REPORT_FILTER) {//筛选搜索
            // Paging restarts, and the stored event lets load-more continue this search.
            from = 0;
            searchEvent = event;
            search(event);
        }else if (event.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_WORK_FLOW) {//关闭页面
            finish();
        }
    }

    /**
     * Filter fields go in the JSON body, while token, folder, paging, newest-first sorting and the
     * optional date range go in the query string. The search targets the current trail folder, or
     * topDocFolder when that folder's id is null.
     */
    private void search(EventManager event) {
        String url = "https://docs-service.example/lwbaoproSvc/gwn/s/docFileGetByFolderIdExt/search";
        DocFolder docFolder;
        if(selectFolders.get(selectFolders.size() - 1).getId() == null){
            docFolder = topDocFolder;
        }else{
            docFolder = selectFolders.get(selectFolders.size() - 1);
        }
        JsonObject parma = new JsonObject();
        if("UPLOAD_CREATE".equals(event.getDocFolderType())){
            //自建的在顶级，传原类型；自建的在子级，传NORMAL
            if(docFolder.equals(topDocFolder)){
                parma.addProperty("docFolderType", event.getDocFolderType());
            }else{
                parma.addProperty("docFolderType", "NORMAL");
            }
        }else{
            parma.addProperty("docFolderType", event.getDocFolderType());
        }
        // Optional fields are sent only when set: name and name type when non-empty, category when
        // positive, and shareFlag when zero or more (so 0 is sent). Dates are sent only when
        // positive.
        if(!TextUtils.isEmpty(event.getName())){
            parma.addProperty("name", event.getName());
        }
        if(event.getDocFileCategory() > 0){
            parma.addProperty("docFileCategory", event.getDocFileCategory());
        }
        if(!TextUtils.isEmpty(event.getDocFileNameType())){
            parma.addProperty("docFileNameType", event.getDocFileNameType());
        }
        if(event.getShareFlag() >= 0){
            parma.addProperty("shareFlag", event.getShareFlag());
        }
        StringBuilder builder = new StringBuilder(String.format("?token=%s&folderId=%s&sort=createTime-&from=%d&howmany=%d",
                getCenter().getUserTokenFromSharePre(), docFolder.getId(), from, PAGE_SIZE));
        //日期
        if(event.getBeginDate() > 0){
            builder.append("&beginTime=");
            builder.append(event.getBeginDate());
        }
        if(event.getEndDate() > 0){
            builder.append("&endTime=");
            builder.append(event.getEndDate());
        }
        // Replies are handled as in getSubFolderData: the first page clears the files, a full page
        // advances from, and a short page ends loading.
        OkHttpClientManager.postAsyn(url + builder, parma.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null && result.getCode() == 1 && result.getData() != null) {
                    if(from == 0){
                        fileAdapter.setNewData(new ArrayList<>());
                    }
                    List<DocFolder> folders = result.getData().getFolderList();
                    List<DocFile> docFiles = result.getData().getInfoList();
                    folderAdapter.setNewData(folders);
                    totalCnt = result.getData().getTotalCnt();
                    if(result.getData().getTotalCnt()==0){
                        head.setVisibility(View.GONE);
                    }else{
                        head.setVisibility(View.VISIBLE);
                    }
                    if(folders.size() == 0){
                        footerFile.setVisibility(View.GONE);
                    }else{
                        footerFile.setVisibility(View.VISIBLE);
                    }
                    if (docFiles.size() < PAGE_SIZE) {
                        fileAdapter.addData(docFiles);
                        fileAdapter.loadMoreEnd(true);
                    } else {
                        fileAdapter.addData(docFiles);
                        from += PAGE_SIZE;
                        fileAdapter.loadMoreComplete();
                    }
                } else {
                    fileAdapter.loadMoreFail();
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the three extras that initView and getDynTitle read.
     */
    public static void launchMe(Activity activity, DocFolder folder, boolean isCreateBySelf, boolean isFromCompany) {
        Intent intent = new Intent(activity, DocActivity.class);
        intent.putExtra("folder", folder);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        intent.putExtra("isFromCompany", isFromCompany);
        activity.startActivity(intent);
    }

    /**
     * Also passes "title", which getDynTitle uses only when isFromCompany is false.
     */
    public static void launchMe(Activity activity, DocFolder folder, boolean isCreateBySelf, boolean isFromCompany, String title) {
        Intent intent = new Intent(activity, DocActivity.class);
        intent.putExtra("folder", folder);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        intent.putExtra("isFromCompany", isFromCompany);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_doc;
    }
}
