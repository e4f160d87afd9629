/*
 * Lists the file transfer records of one document library: received files (mode 0) or sent files
 * (mode 6), newest first. The user can accept, open, delete or select files for an action.
 * initView reads the mode, starts getDocDataBase and builds the list. The getDocDataBase response
 * picks a library and owner id by user role, then calls initData, which searches only once
 * docDatabaseId is set. A popup menu moves the adapter into a rename, delete, move or send state,
 * and onItemClick reacts by clicked view and type. Receive and delete reload the list on success.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocFileStatus;
import com.zj.fennetor.bean.ne.materiel.DocFileTransaction;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.companybusiness.adapter.ResourceFileReceiveAdapter;
import com.zj.fennetor.modules.companybusiness.view.MenuPopwindow;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResourceReceiceListActivity extends BaseActivity implements ResourceFileReceiveAdapter.OnRecyclerViewListener{
    /**
     * initData filters by docDatabaseId and infoId. companyDocDatabaseId and ownDocDatabaseId are
     * the two candidates getDocDataBase chooses between.
     */
    private String docDatabaseId, infoId,companyDocDatabaseId,ownDocDatabaseId;

    private RecyclerView list_recent;
    private ResourceFileReceiveAdapter mDocsAdapter;
    /**
     * Shared by reference with the adapter, which is why each clear, refill or check change here
     * is followed by a notify call.
     */
    private List<DocFileTransaction> mDocsList = new ArrayList<>();//文件传输记录
    private AppPreferenceCenter mCenter;//SharedPreferences管理类
    private TextView tv_start_move;
    /**
     * Holds docFile ids, most recent pick first and without duplicates. onItemClick fills it in
     * move state; cancel and the handler empty it.
     */
    private List<String> moveDocFiles = new ArrayList<>();//移动的文件列表
    private List<String> moveDocFolders = new ArrayList<>();//移动的文件夹列表
    private List<String> docFoldersBack = new ArrayList<>();
    private TextView action_btn_cancel,tv_title,file_tv_no_data;
    private MenuPopwindow pw;//菜单栏
    private ImageView action_btn_menu;
    /**
     * Created in initView. Dismissed after a search that returns a list, or once every selected
     * move has been counted.
     */
    private ProgressDialog mDialog;

    /**
     * mode picks the list, or -1 if the extra is missing. state records the chosen menu action
     * (1 rename, 2 delete, 3 move, 5 send). moveCount counts finished move requests.
     */
    private int mode,moveCount=0, state=-1;

    /**
     * On message 1 it acts only when moveCount equals the number of selected files plus folders.
     * With 2 files and 1 folder, the third counted move clears both lists, resets moveCount to 0
     * and closes the dialog.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (moveCount == (moveDocFiles.size() + moveDocFolders.size())) {
                    if (moveDocFolders != null && moveDocFolders.size() > 0) {
                        moveDocFolders.clear();
                    }
                    if (moveDocFiles != null && moveDocFiles.size() > 0) {
                        moveDocFiles.clear();
                    }
                    moveCount = 0;
                    mDialog.dismiss();
                }
            }
        }
    };


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_resource_receive_list;
    }

    @Override
    protected void initView() {
        file_tv_no_data=(TextView)findViewById(R.id.file_tv_no_data);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Reads the "temp" extra that launchMe writes; -1 when it is absent.
        mode=getIntent().getIntExtra("temp",-1);
        // Its response calls initData, which uses mDialog, mDocsAdapter and file_tv_no_data, all
        // of which are assigned further down in this method.
        getDocDataBase();

        tv_title=(TextView)findViewById(R.id.tv_title);
        action_btn_menu=(ImageView)findViewById(R.id.action_btn_menu);
        action_btn_cancel=(TextView)findViewById(R.id.action_btn_cancel);
        // Any mode other than 0 or 6 keeps the title, empty-state text and menu button as the
        // layout defines them.
        if (mode==0){
            action_btn_menu.setVisibility(View.VISIBLE);
            tv_title.setText(getResources().getString(R.string.title_approval_resource_r_s));
            file_tv_no_data.setText("您还没有接收到文件");
        }

        if (mode==6){
            action_btn_menu.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.title_resource_file_send));
            file_tv_no_data.setText("您还没有下发文件");
        }

        //创建进度对话框 加载数据之前提示"请等待..."
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("请等待...");

        list_recent = (RecyclerView) findViewById(R.id.list_recent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list_recent.setLayoutManager(layoutManager);
        // The adapter receives mDocsList itself, plus the mode as its starting state.
        mDocsAdapter = new ResourceFileReceiveAdapter(getApplicationContext(), mDocsList,mode);
        list_recent.setAdapter(mDocsAdapter);
        mDocsAdapter.setOnRecyclerViewListener(this);
        tv_start_move = (TextView) findViewById(R.id.tv_start_move);
        // Does nothing while docDatabaseId is still unset; the list actually loads when the
        // getDocDataBase response calls initData.
        initData(mode);
        pw = new MenuPopwindow(this, 1);//菜单栏展示
        pw.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.showPopupWindow(findViewById(R.id.action_btn_menu));
                // Each action stores its code in state and puts the adapter into the same state.
                // These codes match the types onItemClick checks for rename (1), delete (2), move
                // (3) and send (5).
                switch (view.getId()) {
                    case R.id.menu_rename:
                        state = 1;
                        mDocsAdapter.changeState(1);
                        mDocsAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_del:
                        state = 2;
                        mDocsAdapter.changeState(2);
                        mDocsAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_move:
                        state = 3;
                        mDocsAdapter.changeState(3);
                        mDocsAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_send:
                        state = 5;
                        mDocsAdapter.changeState(5);
                        mDocsAdapter.notifyDataSetChanged();
                        break;
                }
                // Any of the four actions swaps the menu button for cancel, which is the way back
                // to the plain list.
                switch (view.getId()) {
                    case R.id.menu_rename:
                    case R.id.menu_send:
                    case R.id.menu_del:
                    case R.id.menu_move:
                        action_btn_menu.setVisibility(View.GONE);
                        action_btn_cancel.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * mode 0 opens received files and 6 opens sent files.
     */
    public static void launchMe(Activity activity, int mode) {
        // The mode travels under "temp", the key initView reads back.
        Intent intent = new Intent(activity, ResourceReceiceListActivity.class);
        intent.putExtra("temp",mode);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_iv_back:
                finish();
                break;
            case R.id.action_btn_menu:
                pw.showPopupWindow(findViewById(R.id.action_btn_menu));
                break;
            // Cancel reloads the list, puts the adapter back into the list mode and drops any
            // selected files.
            case R.id.action_btn_cancel:
                action_btn_menu.setVisibility(View.VISIBLE);
                action_btn_cancel.setVisibility(View.GONE);
                initData(mode);
                // Passing mode returns the adapter from an action state back to 0 or 6.
                mDocsAdapter.changeState(mode);
                mDocsAdapter.notifyDataSetChanged();
                if (moveDocFiles != null && moveDocFiles.size() > 0) {
                    moveDocFiles.clear();
                }
                tv_start_move.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    public void onItemClick(final int position, View view, int type, String id) {
        // Branches first on which view was clicked, then on the type value the adapter passes for
        // the item.
        switch (view.getId()) {
            case R.id.iv_res_action_del://点击删除图标
                // Type 2 calls delFile only when the dialog reports confirm.
                if (type == 2) {
                    new CommomDialog(this, R.style.dialog, "是否删除?\n", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                delFile(position);
                                dialog.dismiss();
                            }
                        }
                    }).show();
                } else if (type == 1) {
                    // Type 1 opens CreatFolderDialog with "3" and the id supplied by the adapter.
                    CreatFolderDialog.launchMe(this, "", "", "3", id);
                } else if (type == 5 && TypeUtil.isCompanyUser(mCenter.getUserRole())) {
                    // Type 5 starts a file workflow for this transaction record, and only for
                    // company users.
                    ResSendWorkFlowActivity.launchMe(this, WorkFlowType.WORKFLOW_FILE, mDocsList.get(position));
                }
                break;
            case R.id.list_ll_file_item:
                if (type == 0||type==6) {
                    DocFileTransaction docFileTransaction = mDocsList.get(position);
                    // Only a received record (type 0) still in WAIT status asks to be accepted.
                    // Sent records, and records in any other status, open directly.
                    if (type!=6&&docFileTransaction.getDocFileStatus().equals(DocFileStatus.WAIT)){
                        new CommomDialog(this, R.style.dialog, "确认接收文件?\n", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    docFileReceive(position);
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                    }else {
                        DocFile docFile=docFileTransaction.getDocFile();
                        // The file is added to the history list before it opens.
                        AppApplication.getInstance().getCenters().getPreferenceCenter().setFileHistoryList(docFile);
                        // The preview uses qiniuUrl when it is non-empty, otherwise url. It uses
                        // an empty string when the file has no resource.
                        FilePreviewUtil.FileClickOpen(ResourceReceiceListActivity.this,
                                docFile.getResource()!=null?(TextUtils.isEmpty(docFile.getResource().getQiniuUrl())?docFile.getResource().getUrl():docFile.getResource().getQiniuUrl()):"");
                    }

                } else if (type == 3) {
                    // Move state toggles the item's check mark and keeps moveDocFiles in step,
                    // keyed by the docFile id rather than the transaction id.
                    if (mDocsList.get(position).isIschecked()) {
                        mDocsList.get(position).setIschecked(false);
                        if (moveDocFiles.contains(mDocsList.get(position).getDocFile().getId())) {
                            moveDocFiles.remove(mDocsList.get(position).getDocFile().getId());
                        }
                    } else {
                        mDocsList.get(position).setIschecked(true);
                        if (!moveDocFiles.contains(mDocsList.get(position).getDocFile().getId()))
                            moveDocFiles.add(0, mDocsList.get(position).getDocFile().getId());
                    }
                    // Only ever shows the start-move button here; the cancel branch of onClick
                    // hides it again.
                    if (moveDocFiles.size() > 0 || moveDocFolders.size() > 0) {
                        tv_start_move.setVisibility(View.VISIBLE);
                    }
                    // Both notifications refresh just the toggled row, so the rest of the list
                    // keeps its scroll position.
                    mDocsAdapter.notifyItemChanged(position);
                    mDocsAdapter.notifyItemRangeChanged(position, 1);

                } else if (type == 5) {//开始审批
                    if(TypeUtil.isCompanyUser(mCenter.getUserRole())) {
                        ResSendWorkFlowActivity.launchMe(this, WorkFlowType.WORKFLOW_FILE, mDocsList.get(position));
                    }
                }
                break;
            default:
                break;
        }

    }

    //查询文件传输记录
    private void initData(final int mode) {
        String url="https://api.example/lwbaoproSvc/gwn/s/docFileTransaction/search";
        // No request is made without a library id, which is the case until getDocDataBase succeeds
        // with the chosen library present.
        if(!TextUtils.isEmpty(docDatabaseId)) {
            if (mode==0){
                url = String.format("{\"toUserId\":\"%s\",\"toDocDatabaseId\":\"%s\"}",infoId, docDatabaseId);
            }else if (mode==6){
                url = String.format("{\"fromUserId\":\"%s\",\"fromDocDatabaseId\":\"%s\"}", infoId,docDatabaseId);
            }

            // The token goes in the query string of the search endpoint.
            OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/docFileTransaction/search" + "?token=%s",
                    mCenter.getUserTokenFromSharePre()), url,
                    new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                        @Override
                        public void onResponse(DataResult<WarehouseResult> response) {
                            if (response.getCode() == 1) {
                                // Old records are cleared, and the adapter told, before new ones
                                // are added, so a reload replaces the list rather than appending
                                // to it.
                                if (mDocsList.size() > 0) {
                                    mDocsList.clear();
                                    mDocsAdapter.notifyDataSetChanged();
                                }
                                if (response.getData().getTransactionList() != null) {
                                    mDocsList.addAll(response.getData().getTransactionList());
                                    // Sorts newest first: a record with createTime 200 comes
                                    // before one with 100.
                                    Collections.sort(mDocsList, new Comparator<DocFileTransaction>() {
                                        @Override
                                        public int compare(DocFileTransaction lhs, DocFileTransaction rhs) {
                                            return Long.compare(rhs.getCreateTime(), lhs.getCreateTime());//按创建时间降序
                                        }
                                    });
                                    // Resets the adapter to the list mode so any action state from
                                    // the menu is dropped after a reload.
                                    mDocsAdapter.changeState(mode);
                                    mDocsAdapter.notifyDataSetChanged();
                                    // The dialog is dismissed only when the response carried a
                                    // transaction list.
                                    mDialog.dismiss();
                                }
                                // The empty text shows whenever the list ends up empty, including
                                // when the response had no list at all.
                                if (mDocsList!=null&&mDocsList.size()!=0){
                                    file_tv_no_data.setVisibility(View.GONE);
                                }else {
                                    file_tv_no_data.setVisibility(View.VISIBLE);

                                }


                            }
                        }
                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    });
        }
    }
    //获得文件库
    private void getDocDataBase() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docDatabase/get?token=%s&projectId=%s&userId=%s",
                mCenter.getUserTokenFromSharePre(),mCenter.getProjectId(), mCenter.getUserInfoFromSharePre().getId());

        OkHttpClientManager.postAsyn(url,
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // On code 1 both library ids are stored when present, one is picked by
                        // role, and the list is loaded. Other codes load nothing.
                        if (response.getCode()==1) {
                            if (response.getData().getPersonDocDatabase()!=null) {
                                ownDocDatabaseId=response.getData().getPersonDocDatabase().getId();
                            }
                            if (response.getData().getCompanyDocDatabase()!=null) {
                                companyDocDatabaseId=response.getData().getCompanyDocDatabase().getId();
                            }
                            // Company users search their company library under the company info
                            // id. Everyone else searches their personal library under their own
                            // user id.
                            if(TypeUtil.isCompanyUser(mCenter.getUserRole())) {
                                docDatabaseId = companyDocDatabaseId;
                                infoId = mCenter.getUserInfoFromSharePre().getCompanyInfoId();
                            }else {
                                docDatabaseId = ownDocDatabaseId;
                                infoId = mCenter.getUserRole().getUserId();
                            }
                                // If the chosen library was absent, docDatabaseId stays unset and
                                // this call sends nothing.
                                initData(mode);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });

    }

    //接收文件
    private void docFileReceive(final int position){
        // Accepts the record at position by its transaction id.
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFileTransaction/receive?token=%s&docFileTransactionId=%s",
                mCenter.getUserTokenFromSharePre(), mDocsList.get(position).getId());
        OkHttpClientManager.postAsyn(url,
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1){
                            T.showShort("接收成功");
                            // Reloads so the record's new status comes back from the server; the
                            // record then opens directly instead of asking again.
                            initData(mode);
                        }else {
                            // A failure code only shows a toast; the list is not reloaded.
                            T.showShort("接收失败");
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    //删除文件
    private void delFile(final int position){
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        // Deletes the underlying docFile by its id, not the transaction record. Only code 1 gives
        // a toast and a reload; other codes change nothing on screen.
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFile/del?token=%s&docFileId=%s",
                mCenter.getUserTokenFromSharePre(), mDocsList.get(position).getDocFile().getId());
        OkHttpClientManager.postAsyn(url,
                new BaseResultCallback<DataResult<WarehouseResult>>(ResourceReceiceListActivity.this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            T.showShort("成功删除文件");
                            initData(mode);
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

}
