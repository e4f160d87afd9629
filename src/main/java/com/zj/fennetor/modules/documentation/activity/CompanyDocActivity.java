/*
 * Shows a project's system document folders as a three-column grid, above a header that shows
 * either a pending-distribution count or a plain record label. initView registers with EventBus,
 * wires the grid and fires two independent asynchronous requests: getFolderData fills the grid,
 * and getWaitShareData sets the header and shareFlag. shareFlag is the state shared between that
 * response and onClick, which passes it on to DistributeRecordActivity. Events from other screens
 * either re-run getWaitShareData or close this screen, and doInDestroy undoes the registration.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.WrapInfoList;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.DocInfoList;
import com.zj.fennetor.modules.documentation.adapter.FolderAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CompanyDocActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView folderRecycler;
    private TextView distribute_title,distribute_count;
    private FolderAdapter folderAdapter;
    /**
     * Set to 0 while pending items exist and to 1 when there are none. It starts at 0, so a click
     * before the first response opens the record screen with 0.
     */
    int shareFlag=0;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_company_doc;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in doInDestroy. Without that, the default bus would keep
        // holding, and delivering to, a destroyed activity.
        EventBus.getDefault().register(this);
        folderRecycler = (RecyclerView) findViewById(R.id.rv_folder);
        distribute_title=(TextView) findViewById(R.id.distribute_title);
        distribute_count=(TextView) findViewById(R.id.distribute_count);
        folderAdapter = new FolderAdapter();
        folderAdapter.setOnItemClickListener(this);
        folderRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        folderAdapter.bindToRecyclerView(folderRecycler);
        getFolderData();
        getWaitShareData();
    }
    /**
     * greenrobot EventBus calls this by its method-name convention for every posted EventManager.
     * Event types other than the two checked are ignored.
     */
    public void onEvent(EventManager event){
        if(event.getType()==EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH){
            //刷新
            getWaitShareData();
        }else if(event.getType()==EventManager.TYPE_CLOSE_BATCH_CHOOSE_WORK_FLOW){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //分发
            case R.id.distribute_record:
                // The second argument is fixed at 0, while the third carries shareFlag from the
                // latest getWaitShareData response.
                DistributeRecordActivity.launchMe(this,0,shareFlag);
                break;
        }
    }

    /**
     * Queries pending items with shareFlag=0 fixed in the URL; the token, project and company come
     * from getCenter().
     */
    private void getWaitShareData() {
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/docFile/getWaitShareInfoByProjectId"
                + String.format("?token=%s&projectId=%s&companyId=%s&shareFlag=0"
                , getCenter().getUserTokenFromSharePre()
                , getCenter().getProjectId()
                , getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocFileShareHistory>>>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFileShareHistory>>> result) {
                WrapInfoList<List<DocFileShareHistory>> data = result.getData();
                if (result.getCode() == 1&&data!=null) {
                    List<DocFileShareHistory> infoList = data.getInfoList();
                    // Example: three pending items make the badge read "3", show it and set
                    // shareFlag to 0. An empty or null list hides the badge and sets shareFlag to
                    // 1.
                    if(infoList!=null&&infoList.size()>0){
                        distribute_count.setText(String.valueOf(infoList.size()));
                        distribute_count.setVisibility(View.VISIBLE);
                        distribute_title.setText("待分发");
                        shareFlag=0;
                    }else{
                        distribute_title.setText("分发记录");
                        distribute_count.setVisibility(View.GONE);
                        shareFlag=1;
                    }
                } else {
                    // Reached when the code is not 1 or the data is null; the header then keeps
                    // its previous state.
                    T.showShort("服务器出错");
                }

            }
        });
    }
    private void getFolderData() {
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/docFolder/searchAllSysFolder"
                + String.format("?token=%s&projectId=%s&companyId=%s"
                , getCenter().getUserTokenFromSharePre()
                , getCenter().getProjectId()
                , getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                // Each DocInfoList wraps one DocFolder. Entries without folder info are dropped,
                // so the grid can have fewer cells than the response has entries.
                if (result.getCode() == 1&&result.getData()!=null) {
                    List<DocInfoList> infoList = result.getData().getInfoList();
                    // An empty or null list leaves the grid showing whatever it held before.
                    if(infoList!=null&&infoList.size()>0){
                        List<DocFolder> list=new ArrayList<>();
                        for(DocInfoList info:infoList){
                            DocFolder folderInfo = info.getFolderInfo();
                            if(folderInfo!=null){
                                list.add(folderInfo);
                            }
                        }
                        folderAdapter.setNewData(list);
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }
    /**
     * Starts the screen for a result, so the caller's onActivityResult is called with this request
     * code when the screen closes.
     */
    @Authority(100011)
    public static void launchMe(Activity activity, int reqest) {
        activity.startActivityForResult(new Intent(activity, CompanyDocActivity.class),reqest);
    }

    @Override
    public String getDynTitle() {
        return "项目文档";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The folder is looked up through folderAdapter rather than the callback's adapter
        // parameter. A null item is ignored.
        DocFolder item = folderAdapter.getItem(i);
        if(item!=null){
            // Folders whose function type is "CMP_OUTER" open a flat file list under a fixed
            // title. Every other folder opens DocActivity with the folder itself.
            if("CMP_OUTER".equals(item.getFuncType())){
                OnlyFileActivity.launchMe(this,true,"外部文件（汇总）",item.getId(),false,true);
            }else{
                DocActivity.launchMe(this,item,false,true);
            }
        }

    }
}
