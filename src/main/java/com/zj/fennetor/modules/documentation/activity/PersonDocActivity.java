/*
 * Shows the user's document home screen as a three-column grid of folders, with a title header and
 * a footer holding two vertical menus, one for upload folders and one for circulation folders.
 * initView builds the grid, header and footer, registers for EventBus events and then calls
 * getFolderData. getFolderData posts one request and sorts the returned entries: the UPLOAD-typed
 * entry fills the upload menu and records its UPLOAD_CREATE child on the shared center object, the
 * CIRCULATION-func entry fills the inner menu, and every other entry becomes a grid folder. Taps
 * on either menu arrive at the one onItemClick, which picks the next screen by folder type, and
 * the activity closes itself when a batch-choose close event is posted.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.DocInfoList;
import com.zj.fennetor.modules.documentation.adapter.FolderAdapter;
import com.zj.fennetor.modules.documentation.adapter.MenuAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public  class PersonDocActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Label and list for the circulation menu; both live in the footer view and are filled from
     * the CIRCULATION entry of the response.
     */
    TextView tv_inner;
    RecyclerView rv_inner;

    /**
     * Label and list for the upload menu, also inside the footer view and filled from the UPLOAD
     * entry of the response.
     */
    TextView tv_upload;
    RecyclerView rv_upload;

    RecyclerView rv_folder;
    FolderAdapter folderAdapter;

    /**
     * Both menus use this activity as their click listener, so onItemClick tells them apart by
     * comparing the adapter reference against uploadAdapter.
     */
    MenuAdapter innerAdapter;
    MenuAdapter uploadAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call at the start of initView; without it EventBus would keep a
        // reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted EventManager objects here by method name; only the batch-choose
     * close type finishes the activity, and every other type is ignored.
     */
    public void onEvent(EventManager event)
    {
        if(event.getType()==EventManager.TYPE_CLOSE_BATCH_CHOOSE_WORK_FLOW) finish();

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        rv_folder = findViewById(R.id.rv_folder);
        folderAdapter = new FolderAdapter();
        rv_folder.setLayoutManager(new GridLayoutManager(this,3));
        folderAdapter.bindToRecyclerView(rv_folder);
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter subtracts the header count before calling the listener, so the
                // position indexes the folder list directly; getItem returns null for an
                // out-of-range index, hence the guard.
                DocFolder folderInfo = folderAdapter.getItem(position);
                if(folderInfo==null)return;
                DocActivity.launchMe(getActivity(),folderInfo,false,false);
            }
        });

        // The header carries only a fixed title; it is added once and stays above whatever folder
        // list setNewData installs later.
        View headView = View.inflate(getActivity(), R.layout.person_doc_head, null);
        TextView tvTitleName = headView.findViewById(R.id.tv_title_name);
        tvTitleName.setText("项目文档");
        folderAdapter.addHeaderView(headView);

        // The footer holds both menu lists, so they scroll with the grid below the last folder
        // rather than in a separate area.
        View menuFooterView = View.inflate(getActivity(), R.layout.person_doc_menu_footer, null);
        tv_inner = menuFooterView.findViewById(R.id.tv_inner);
        rv_inner = menuFooterView.findViewById(R.id.rv_inner);

        tv_upload = menuFooterView.findViewById(R.id.tv_upload);
        rv_upload = menuFooterView.findViewById(R.id.rv_upload);

        rv_inner.setLayoutManager(new LinearLayoutManager(this));
        innerAdapter = new MenuAdapter();
        rv_inner.setAdapter(innerAdapter);
        innerAdapter.setOnItemClickListener(this);

        rv_upload.setLayoutManager(new LinearLayoutManager(this));
        uploadAdapter = new MenuAdapter();
        uploadAdapter.setOnItemClickListener(this);
        rv_upload.setAdapter(uploadAdapter);
        // Added after both menus are wired, so the footer is complete when attached; the menus
        // stay empty until getFolderData fills them.
        folderAdapter.addFooterView(menuFooterView);


        // Runs after every view and adapter exists, because the response handler writes into
        // tv_inner, tv_upload and all three adapters.
        getFolderData();



    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_upload:
                DocUploadActivity.launchMe(getActivity());
                break;
        }
    }

    private void getFolderData()
    {
        // Every query value comes from the shared center object (token, user id, project id,
        // company id); the POST body is just an empty JSON object.
        String url = "https://app.example/appSvc/gwn/s/folder/getByUserId"+String.format("?token=%s&userId=%s&projectId=%s&companyId=%s",getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getId(),getCenter().getProjectId(),getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {


            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Code 1 with non-null data counts as success; any other code, or null data, shows
                // the error toast. A null or empty info list returns silently, leaving the grid,
                // menus and labels as they were.
                if(response.getCode()==1&&response.getData()!=null)
                {
                    List<DocInfoList> menuInfoList = response.getData().getInfoList();
                    if(menuInfoList==null||menuInfoList.size()<=0)return;

                    List<DocFolder> folderList = new ArrayList<>();
                    for(DocInfoList info:menuInfoList)
                    {
                        DocFolder folder = info.getFolderInfo();
                        // Entries without folder info are dropped. Each remaining entry goes to
                        // one place only: UPLOAD is tested first, so an entry that also has the
                        // CIRCULATION funcType lands in the upload menu; if several entries match,
                        // the last one's name and children win.
                        if(folder==null)continue;
                        //上传的汇总
                        if("UPLOAD".equals(folder.getType()))
                        {
                            tv_upload.setText(folder.getName());
                            // The menu holds the child entries themselves, not their folder info;
                            // onItemClick unwraps them with getFolderInfo.
                            uploadAdapter.setNewData(info.subFolderList);

                            if(info.subFolderList!=null)
                            for(DocInfoList subFolder:info.subFolderList)
                            {
                                DocFolder subFolderInfo = subFolder.getFolderInfo();
                                if(subFolderInfo!=null&&"UPLOAD_CREATE".equals(subFolderInfo.getType()))
                                {
                                    // Records the UPLOAD_CREATE child on the shared center object;
                                    // with several such children, the last one stored wins.
                                    getCenter().setCreateFolder(subFolderInfo);
                                }
                            }
                            continue;
                        }
                        //流转的汇总
                        if("CIRCULATION".equals(folder.getFuncType()))
                        {
                            tv_inner.setText(folder.getName());
                            innerAdapter.setNewData(info.subFolderList);
                           continue;
                        }
                        folderList.add(folder);

                    }
                    // Replaces the grid's data with only the plain folders; this runs even when
                    // the list is empty, clearing earlier folders.
                    folderAdapter.setNewData(folderList);
                }
                else
                    T.showShort("服务器出错");
            }
        });

    }

    @Authority(100021)
    public static void launchMe(Activity activity)
    {
        Intent intent = new Intent(activity,PersonDocActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Identity comparison: any adapter other than uploadAdapter is handled as the circulation
        // menu, which here can only be innerAdapter, since folderAdapter has its own listener.
        if (adapter==uploadAdapter) {
            DocInfoList docInfoList = uploadAdapter.getItem(position);
            if(docInfoList==null)return;
            DocFolder folder = docInfoList.getFolderInfo();
            // Upload children are chosen by type. UPLOAD_CREATE opens the folder browser, while
            // UPLOAD_OUTER and UPLOAD_SHARE open the flat file list for that folder id and differ
            // only in the first boolean; other types do nothing.
            if("UPLOAD_CREATE".equals(folder.getType()))
            {
                DocActivity.launchMe(this, folder, true, false,  "我上传的-我自建的");
            }else if("UPLOAD_OUTER".equals(folder.getType()))
            {
                OnlyFileActivity.launchMe(getActivity(),true,"我上传的-外部给到我的",folder.getId(),true,false);

            }else if("UPLOAD_SHARE".equals(folder.getType()))
            {
                OnlyFileActivity.launchMe(getActivity(),false,"我上传的-公共文档",folder.getId(),true,false);

            }
        } else {
            DocInfoList docInfoList = innerAdapter.getItem(position);
            if(docInfoList==null)return;
            DocFolder folder = docInfoList.getFolderInfo();
            // Circulation children are matched on funcType rather than type, and open the file
            // list with the fifth argument false, where the upload menu passes true.
            if("CIRCULATION_OUTER".equals(folder.getFuncType()))
            {
                OnlyFileActivity.launchMe(getActivity(),true,"内部流转的-外部文件",folder.getId(),false,false);

            }else if("CIRCULATION_INNER".equals(folder.getFuncType()))
            {
                OnlyFileActivity.launchMe(getActivity(),false,"内部流转的-内部文件",folder.getId(),false,false);

            }
        }
    }

    @Override
    public String getDynTitle() {
        return "工作文档";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_doc;
    }
}
