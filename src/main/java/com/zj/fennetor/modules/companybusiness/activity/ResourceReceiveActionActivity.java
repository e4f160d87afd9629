/*
 * Shows the received-file list of a document database and lets the user accept waiting files, open
 * them, and run folder and file actions from a popup menu: create, rename, delete, move, send to a
 * workflow and upload. Startup reads the intent extras in initView, loads the root folder listing
 * through readDocFolder, and then loads the received files through initData. Every change request
 * ends by calling one of these loaders again to redraw. The state field and the adapters'
 * changeState modes decide what a row tap means, and the click listeners branch on the action the
 * adapter reports. Moves and uploads finish through the Handler: moves count finished requests in
 * moveCount, and uploads post the server reply from a worker thread.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocFileStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.datareturn.NomalReture;
import com.zj.fennetor.modules.companybusiness.adapter.ResourceFileAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.ResourceFolderAdapter;
import com.zj.fennetor.modules.companybusiness.view.MenuPopwindow;
import com.zj.fennetor.result.oa.BusinessPurchaseResult;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.util.UploadUtil;
import com.zj.fennetor.view.CommomDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceReceiveActionActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for the storage permission prompt opened from the upload menu item.
     * onRequestPermissionsResult matches on it to start the file picker once access is granted.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    private ImageView action_btn_menu;//文件夹选项menu菜单

    private RecyclerView list_folders;//文件夹列表
    private RecyclerView list_file;//文件列表

    /**
     * Both folder lists are filled from the same reply in readDocFolder. mFolderList is the list
     * handed to the folder adapter, so it is changed in place rather than reassigned.
     */
    private List<DocFolder> mAllFolderList = new ArrayList<>();//所有文件夹列表
    private List<DocFolder> mFolderList = new ArrayList<>();//文件夹列表
    /**
     * mFileList is the list the file adapter draws, and it is sorted newest first after each load.
     * mAllFileList receives the same entries in server order.
     */
    private List<DocFile> mAllFileList = new ArrayList<>();//所有文件列表
    private List<DocFile> mFileList = new ArrayList<>();//文件列表

    private ResourceFolderAdapter mFolderAdapter;//文件夹适配器
    private ResourceFileAdapter mFileAdapter;//文件适配器

    private AppPreferenceCenter mCenter;

    private MenuPopwindow pw;

    private ProgressDialog mDialog;

    private EditText et_search;

    private String docDatabaseId;
    /**
     * Id of the folder that the last successful readDocFolder call loaded, with null turned into
     * an empty string for the root. It is the parent for new folders, the upload target and the
     * move destination.
     */
    private String docFolderIdNow;//当前文件夹id
    /**
     * Parent id of the folder most recently opened from the folder list. Each value is also pushed
     * onto docFoldersBack.
     */
    private String docFolderIdback = "";//文件夹id
    /**
     * Set to the current folder when the move destination stage starts. btn_move_to only moves
     * into docFolderIdNow when both this and docFolderIdNow are non-null.
     */
    private String docFolderIdOld;//文件夹id
    private String mTitle;
    private TextView tv_title;
    private TextView action_btn_cancel;
    private TextView file_tv_no_data;
    private ProgressDialog m_dialog;
    /**
     * Loop flag for the upload worker thread started in onActivityResult. The thread keeps polling
     * for the picked file while this is true.
     */
    private boolean isUpLoad = true;

    /**
     * Ids ticked in move mode, newest first and without duplicates. Their combined size is the
     * number of move requests doMove sends and the count the Handler waits for.
     */
    private List<String> moveDocFiles = new ArrayList<>();
    private List<String> moveDocFolders = new ArrayList<>();

    /**
     * Bar shown while at least one folder or file is ticked for moving.
     */
    private LinearLayout ll_btn_move;//移动到

    private RelativeLayout rl_move_to;//开始移动
    private TextView tv_start_move;//开始移动


    /**
     * Back stack of parent folder ids. Index 0 is the top: an id is pushed when a folder is opened
     * and popped by the back button.
     */
    private List<String> docFoldersBack = new ArrayList<>();
    /**
     * Number of move requests that have answered, on success or failure. Case 1 of the Handler
     * compares it with the selection total and resets it to 0.
     */
    private int moveCount = 0;//移动次数计数

    private String docType;


    /**
     * Created with the Activity, so it handles messages on the main thread. Message 0 carries an
     * upload reply string, and message 1 is one tick per finished move request.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String uploadResult = (String) msg.obj;
                    // The reply is parsed as a NomalReture. Code 0 is reported as failure, and
                    // code 1 with data as success. Any other code, or a reply that does not parse,
                    // leaves only the raw text toast from the line above.
                    NomalReture mNomalReture = GsonUtil.fromJson((String) msg.obj, NomalReture.class);
                    T.showShort(uploadResult);
                    if (mNomalReture != null) {
                        if (mNomalReture.getCode() == 0) {
                            T.showShort(getString(R.string.file_result_upload_faild));
                        } else if (mNomalReture.getCode() == 1) {
                            if (mNomalReture != null && mNomalReture.getData() != null) {
                                T.showShort(getString(R.string.file_result_upload_success));
                                // A successful upload reloads the received list and puts the
                                // upload flag back to true.
                                initData();
                                isUpLoad = true;
                            }
                        }
                    }
                    break;
                case 1:
                    // Completion check. With 2 ticked folders and 3 ticked files, the first four
                    // ticks do nothing. The fifth, when moveCount reaches 5, clears both
                    // selections, resets the counter, reloads the received files and closes the
                    // progress dialog.
                    if (moveCount == (moveDocFiles.size() + moveDocFolders.size())) {
                        if (moveDocFolders != null && moveDocFolders.size() > 0) {
                            moveDocFolders.clear();
                        }
                        if (moveDocFiles != null && moveDocFiles.size() > 0) {
                            moveDocFiles.clear();
                        }
                        moveCount = 0;
                        initData();//刷新
                        mDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Current menu mode: -1 before any menu choice, 1 rename, 2 delete, 3 move, 5 send, and 6
     * after the cancel button. The back button checks it to choose between popping the folder
     * stack and finishing.
     */
    private int state = -1;// 文件夹操作状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_receive_action);
        // Bar tinting and the StatusBarUtil calls are only applied on API 23 (Android 6.0) and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /* 创建状态栏的管理实例 */
            SystemBarTintManager tintManager = new SystemBarTintManager(this);

            /* 激活状态栏设置 */
            tintManager.setStatusBarTintEnabled(true);
            // 激活导航栏设置
            tintManager.setNavigationBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }
        // The preference center supplies the token, project id and user info used in every request
        // URL. It must be set before initView, whose last step issues the first request.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        initView();
        // initView has already started the root folder load with an empty id. This second request
        // loads the received-file list.
        initData();
    }

    private void initView() {
        // Extras written by launchMe. A missing docDatabaseId makes initData skip its request.
        mTitle = getIntent().getStringExtra("title");
        docDatabaseId = getIntent().getStringExtra("docDatabaseId");
        docType = getIntent().getStringExtra("docType");
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("请等待...");
        action_btn_menu = (ImageView) findViewById(R.id.action_btn_menu);
        et_search = (EditText) findViewById(R.id.file_et_search);
        tv_title = (TextView) findViewById(R.id.tv_title);
        action_btn_cancel = (TextView) findViewById(R.id.action_btn_cancel);
        file_tv_no_data = (TextView) findViewById(R.id.file_tv_no_data);
        action_btn_menu.setVisibility(View.VISIBLE);
        ll_btn_move = (LinearLayout) findViewById(R.id.ll_btn_move);
        rl_move_to = (RelativeLayout) findViewById(R.id.rl_move_to);
        tv_start_move = (TextView) findViewById(R.id.tv_start_move);
        // The move bar stays hidden until something is ticked in move mode.
        ll_btn_move.setVisibility(View.GONE);
        // A null or empty title falls back to the personal default text. The send and receive
        // branches later compare the shown title with that same text.
        if (mTitle != null && !mTitle.equals("")) {
            tv_title.setText(mTitle);
        } else {
            tv_title.setText("我的文件");
        }

        pw = new MenuPopwindow(this, 1);
        pw.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item tap first calls showPopupWindow again with the menu button as anchor,
                // then acts on the item id.
                pw.showPopupWindow(findViewById(R.id.action_btn_menu));
                switch (v.getId()) {
                    case R.id.menu_new://新建文件夹
                        // Opens the folder dialog with type "1" for the current database and
                        // folder. onActivityResult reloads when a result carries an isCreate
                        // extra.
                        CreatFolderDialog.launchMe(ResourceReceiveActionActivity.this, docDatabaseId, docFolderIdNow, "1");
                        break;
                    case R.id.menu_del://删除
                        // Delete, move, rename and send only change the file adapter's mode and
                        // redraw. The row listeners below then branch on the action value the
                        // adapter passes back.
                        state = 2;
                        mFileAdapter.changeState(state);
                        mFileAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_move://移动
                        state = 3;
                        mFileAdapter.changeState(state);
                        mFileAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_rename://重命名
                        state = 1;
                        mFileAdapter.changeState(state);
                        mFileAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_send://下发
                        state = 5;
                        mFileAdapter.changeState(state);
                        mFileAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_upload://上传文件
                        int hasPermission = ContextCompat.checkSelfPermission(ResourceReceiveActionActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Without write access, both storage permissions are requested and the
                        // picker opens from onRequestPermissionsResult. With access already
                        // granted, the chooser opens at once.
                        if (hasPermission != PackageManager.PERMISSION_GRANTED) {    //未授予权限
                            ActivityCompat.requestPermissions(ResourceReceiveActionActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            // Any MIME type, openable items only, with request code 1.
                            // onActivityResult does not check that code.
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(
                                    Intent.createChooser(intent, "Select a File to Upload"),
                                    1);
                        }

                        break;
                }
                // Second pass over the same id. The four modes that change what a tap does swap
                // the menu button for the cancel button, while upload leaves the toolbar as it is.
                switch (v.getId()) {
                    case R.id.menu_del:
                    case R.id.menu_move:
                    case R.id.menu_rename:
                    case R.id.menu_send:
                        action_btn_menu.setVisibility(View.GONE);
                        action_btn_cancel.setVisibility(View.VISIBLE);
                        break;
                    case R.id.menu_upload:
                        break;
                }
            }
        });
        list_folders = (RecyclerView) findViewById(R.id.list_folders);
        list_file = (RecyclerView) findViewById(R.id.list_files);

        LinearLayoutManager folderLayoutManager = new LinearLayoutManager(this);
        list_folders.setLayoutManager(folderLayoutManager);
        // The folder adapter starts in mode 0. Its list is hidden here and shown only in the move
        // destination stage started by tv_start_move.
        mFolderAdapter = new ResourceFolderAdapter(this, mFolderList,docDatabaseId,0);

        list_folders.setAdapter(mFolderAdapter);
        list_folders.setVisibility(View.GONE);

        mFolderAdapter.setOnRecyclerViewListener(new ResourceFolderAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(final int positionTemp, View V, int action, String content) {
                switch (V.getId()) {
                    case R.id.list_ll_folder_item://文件夹点击打开
                        //切换文件夹
                        if (action == 0 || action == 4 || action == 5) {
                            if (mFolderList.get(positionTemp).getParentDocFolderId() != null) {
                                docFolderIdback = mFolderList.get(positionTemp).getParentDocFolderId();
                                docFoldersBack.add(0, docFolderIdback);
                            }
                            if (action == 5) {
                                initData(mFolderList.get(positionTemp).getId(), 5);
                            }else{
                                initData(mFolderList.get(positionTemp).getId());
                            }
                        } else if (action == 3) {//移动状态 更改选中按钮
                            // Move mode toggles the row's check mark and keeps moveDocFolders in
                            // step. The contains checks keep an id from being listed twice or
                            // removed when absent.
                            if (mFolderList.get(positionTemp).isIschecked()) {
                                mFolderList.get(positionTemp).setIschecked(false);
                                if (moveDocFolders.contains(mFolderList.get(positionTemp).getId())) {
                                    moveDocFolders.remove(mFolderList.get(positionTemp).getId());
                                }
                            } else {
                                mFolderList.get(positionTemp).setIschecked(true);
                                if (!moveDocFolders.contains(mFolderList.get(positionTemp).getId())) {
                                    moveDocFolders.add(0, mFolderList.get(positionTemp).getId());
                                }
                            }
                            // The move bar appears whenever either selection list is non-empty,
                            // showing the start button and hiding the destination controls.
                            if (moveDocFiles.size() > 0 || moveDocFolders.size() > 0) {
                                ll_btn_move.setVisibility(View.VISIBLE);
                                tv_start_move.setVisibility(View.VISIBLE);
                                rl_move_to.setVisibility(View.GONE);
                            } else {
                                ll_btn_move.setVisibility(View.GONE);
                            }
                            mFolderAdapter.notifyItemChanged(positionTemp);
                            mFolderAdapter.notifyItemRangeChanged(positionTemp, 1);
                        }
                        break;
                    case R.id.iv_res_action_del:// action:0-点击 1-重命名，2-删除文件操作
                        // Action 2 deletes the folder after confirmation. Action 1 renames it,
                        // passing type "2", the folder id and the current name the adapter
                        // supplied.
                        if (action == 2) {
                            new CommomDialog(ResourceReceiveActionActivity.this, R.style.dialog, "是否删除?\n", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        delFolder(positionTemp);
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                        } else if (action == 1) {
                            CreatFolderDialog.launchMe(ResourceReceiveActionActivity.this, "", mFolderList.get(positionTemp).getId(), "2", content);
                        }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });

        LinearLayoutManager fileLayoutManager = new LinearLayoutManager(this);
        list_file.setLayoutManager(fileLayoutManager);
        mFileAdapter = new ResourceFileAdapter(this, mFileList, 0);
        list_file.setAdapter(mFileAdapter);

        mFileAdapter.setOnRecyclerViewListener(new ResourceFileAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(final int position, View view, int action, String content) {
                // A file still in WAIT status must be received first. Any tap on it, whatever the
                // mode, only offers the receive dialog.
                final DocFile docFile = mFileList.get(position);
                if (docFile.getDocFileStatus().equals(DocFileStatus.WAIT)) {
                    new CommomDialog(ResourceReceiveActionActivity.this, R.style.dialog, "请接收文件?\n", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                docFileReceive(position);
                                dialog.dismiss();
                            }
                        }
                    }).show();
                } else {
                    switch (view.getId()) {
                        case R.id.list_ll_file_item://文件打开
                            // Mode 0 is the plain tap mode, and mode 6 is the mode the list is put
                            // in after each load or cancel. Both open the file.
                            if (action == 0 || action == 6) {
                                if (action != 6 && docFile.getDocFileStatus().equals(DocFileStatus.WAIT)) {
                                    new CommomDialog(ResourceReceiveActionActivity.this, R.style.dialog, "确认接收文件?\n", new CommomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                docFileReceive(position);
                                                dialog.dismiss();
                                            }
                                        }
                                    }).show();
                                } else {
                                    String qiniuUrl = "";
                                    // The opened file is saved to the preference center's history
                                    // before preview. The preview URL is the resource's
                                    // getQiniuUrl value when not empty, otherwise getUrl. A file
                                    // with no resource passes an empty string.
                                    AppApplication.getInstance().getCenters().getPreferenceCenter().setFileHistoryList(mFileList.get(position));
                                       if (mFileList.get(position).getResource()!=null){
                                           if (!TextUtils.isEmpty(mFileList.get(position).getResource().getQiniuUrl())){
                                               qiniuUrl = mFileList.get(position).getResource().getQiniuUrl();
                                           }else{
                                               qiniuUrl = mFileList.get(position).getResource().getUrl();
                                           }
                                       }
                                       FilePreviewUtil.FileClickOpen(ResourceReceiveActionActivity.this,qiniuUrl);
                                }
                            } else if (action == 3) {
                                // Same toggle as for folders, kept in moveDocFiles. The move bar
                                // below depends on both selection lists together.
                                if (mFileList.get(position).isIschecked()) {
                                    mFileList.get(position).setIschecked(false);
                                    if (moveDocFiles.contains(mFileList.get(position).getId())) {
                                        moveDocFiles.remove(mFileList.get(position).getId());
                                    }
                                } else {
                                    mFileList.get(position).setIschecked(true);
                                    if (!moveDocFiles.contains(mFileList.get(position).getId())) {
                                        moveDocFiles.add(0, mFileList.get(position).getId());
                                    }
                                }
                                if (moveDocFiles.size() > 0 || moveDocFolders.size() > 0) {
                                    ll_btn_move.setVisibility(View.VISIBLE);
                                    tv_start_move.setVisibility(View.VISIBLE);
                                    rl_move_to.setVisibility(View.GONE);
                                } else {
                                    ll_btn_move.setVisibility(View.GONE);
                                }
                                mFileAdapter.notifyItemChanged(position);
                                mFileAdapter.notifyItemRangeChanged(position, 1);
                            } else if (action == 5) {


                                // Sending needs a company database. A displayed title equal to the
                                // personal default marks the file PERSON and only shows a notice.
                                // Any other title marks it COMPANY and opens the workflow screen
                                // for that file.
                                if("我的文件".equals(tv_title.getText())){
                                    mFileList.get(position).setDocDatabaseType("PERSON");
                                    T.showShort("仅企业文件可以下发");
                                }else {
                                    mFileList.get(position).setDocDatabaseType("COMPANY");
                                    ResSendWorkFlowActivity.launchMe(ResourceReceiveActionActivity.this, WorkFlowType.WORKFLOW_FILE, mFileList.get(position));
                                }
                            }
                            break;
                        case R.id.iv_res_action_del:// action:0-点击 1-重命名，2-删除文件操作
                            if (action == 2) {
                                new CommomDialog(ResourceReceiveActionActivity.this, R.style.dialog, "是否删除?\n", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            delFile(position);
                                            dialog.dismiss();
                                        }
                                    }
                                }).show();
                            } else if (action == 1) {
                                // File rename reuses the folder dialog with type "3" and the
                                // file's id and current name.
                                CreatFolderDialog.launchMe(ResourceReceiveActionActivity.this, "", mFileList.get(position).getId(), "3", content);
                            } else if (action == 5) {//下发到领导审批


                                // Same company-only rule as the send branch of the row tap above.
                                if("我的文件".equals(tv_title.getText())){
                                    mFileList.get(position).setDocDatabaseType("PERSON");
                                    T.showShort("仅企业文件可以下发");
                                }else {
                                    mFileList.get(position).setDocDatabaseType("COMPANY");
                                    ResSendWorkFlowActivity.launchMe(ResourceReceiveActionActivity.this, WorkFlowType.WORKFLOW_FILE, mFileList.get(position));
                                }
                            }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        // Loads the root folder listing. readDocFolder stores the empty id as docFolderIdNow once
        // the reply succeeds.
        initData("");
        tv_start_move.setOnClickListener(this);
    }


    /**
     * Loads the given folder and puts the folder adapter back in mode 0.
     */
    private void initData(final String docFolderId) {
        readDocFolder(docFolderId, 0);
    }

    /**
     * Loads the given folder and puts the folder adapter into the given mode once the reply
     * arrives.
     */
    private void initData(String docFolderId, int mode) {
        readDocFolder(docFolderId, mode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the received-file list. The whole request is skipped when the activity was started
     * without a docDatabaseId.
     */
    private void initData() {
        if (!TextUtils.isEmpty(docDatabaseId)) {
            String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFolder/readReceive?token=%s&projectId=%s", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId());
            String jsonParam = "{}";
            // mDialog is handed to BaseResultCallback. On success with a file list, this method
            // also dismisses it itself.
            OkHttpClientManager.postAsyn(url, jsonParam,
                    new BaseResultCallback<DataResult<BusinessPurchaseResult>>(mDialog, this) {
                        @Override
                        public void onResponse(DataResult<BusinessPurchaseResult> dataResult) {
                            /*
                             * 请求该列表返回结果
                             */
                            if (dataResult.getCode() == 1) {
                                //加载成功，刷新页面
                                if (mAllFileList.size() > 0) {
                                    // Both lists are cleared before refilling, so repeated
                                    // refreshes do not duplicate rows. The adapter is notified
                                    // right after clearing.
                                    mAllFileList.clear();
                                }
                                if (mFileList.size() > 0) {
                                    mFileList.clear();
                                    mFileAdapter.notifyDataSetChanged();
                                }
                                // When the reply has no file list, both lists stay empty and the
                                // adapter mode is not changed.
                                if (dataResult.getData().getCompanyFileList() != null) {
                                    mAllFileList.addAll(dataResult.getData().getCompanyFileList());
                                    mFileList.addAll(dataResult.getData().getCompanyFileList());
                                    Collections.sort(mFileList, new Comparator<DocFile>() {
                                        @Override
                                        public int compare(DocFile lhs, DocFile rhs) {
                                            // Newest first: the result is positive when rhs was
                                            // created later, which puts rhs ahead.
                                            return Long.valueOf(rhs.getCreateTime()).compareTo(lhs.getCreateTime());
                                        }
                                    });
                                    // Mode 6 is the browse mode, so every successful reload also
                                    // ends any delete, rename, move or send mode on the file list.
                                    // The state field itself is left unchanged.
                                    mFileAdapter.changeState(6);
                                    mFileAdapter.notifyDataSetChanged();
                                    mDialog.dismiss();
                                }
                                // The empty-list message follows mFileList after every code 1
                                // reply, including one without a file list.
                                if (mFileList == null || mFileList.size() == 0) {
                                    file_tv_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    file_tv_no_data.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                        }
                    });
        }
    }

    //读取文件夹
    private void readDocFolder(final String docFolderId, final int mode) {
        // The preference center is fetched again before the request. A null folder id becomes an
        // empty parameter, which the rest of the class treats as the root.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFolder/read?token=%s&projectId=%s&docDatabaseId=%s&docFolderId=%s&userId=%s", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), docDatabaseId, docFolderId != null ? docFolderId : "",mCenter.getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                /*
                 * 请求该列表返回结果
                 */
                if (dataResult.getCode() == 1) {
                    //加载成功，刷新页面
                    if (mAllFolderList.size() > 0 || mFolderList.size() > 0) {
                        mAllFolderList.clear();
                        mFolderList.clear();
                    }
                    // Folder rows are replaced only when the reply holds both a folder list and a
                    // file list. The reply's file list is not drawn here, because the file rows
                    // come from initData.
                    if (dataResult.getData().getDocFolderList() != null && dataResult.getData().getDocFileList() != null) {
                        mAllFolderList.addAll(dataResult.getData().getDocFolderList());
                        mFolderList.addAll(dataResult.getData().getDocFolderList());
                        mFolderAdapter.changeState(mode);
                        mFolderAdapter.notifyDataSetChanged();
                    }
                    // docFolderIdNow changes on any code 1 reply, even when the lists were not
                    // refilled. On failure or error it keeps the previous folder.
                    docFolderIdNow = docFolderId != null ? docFolderId : "";
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void docFileReceive(int position) {
        // The row's id is sent as the transaction id. Success reloads the received list, so the
        // row shows its status as the server now returns it.
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFileTransaction/receive?token=%s&docFileTransactionId=%s", mCenter.getUserTokenFromSharePre(), mFileList.get(position).getId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                /*
                 * 请求该列表返回结果
                 */
                if (dataResult.getCode() == 1) {
                    //加载成功，刷新页面
                    T.showShort("接收成功");
                    initData();
                } else {
                    T.showShort("接收失败");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    //移动文件
    private void doMove(String moveTo) {
        // The file list is shown again because the destination stage hid it. A null destination
        // means the root and is sent as an empty parameter.
        list_file.setVisibility(View.VISIBLE);
        if (moveTo == null) {
            moveTo = "";
        }
        mDialog.setMessage("正在移动文件...");
        mDialog.show();
        // One move request per selected folder id and per selected file id, all to the same
        // destination folder.
        for (String da : moveDocFolders) {
            String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFolder/move?token=%s&docFolderId=%s&dstFolderId=%s",
                    mCenter.getUserTokenFromSharePre(), da, moveTo);
            OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(this) {
                @Override
                public void onError(Request request, Exception e) {
                    moveCount++;
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(HttpResult httpData) {
                    moveCount++;
                    handler.sendEmptyMessage(1);
                    // The counter advances before this check, so a folder reply with any code
                    // counts. Only a successful one hides the folder picker.
                    if (httpData.getCode() == 1) {
                        list_folders.setVisibility(View.GONE);
                    }
                }
            });
        }
        for (String da : moveDocFiles) {
            String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFile/move?token=%s&docFileId=%s&dstFolderId=%s",
                    mCenter.getUserTokenFromSharePre(), da, moveTo);
            OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(this) {
                @Override
                public void onError(Request request, Exception e) {
                    // A failed request still counts toward moveCount, so it can reach the
                    // completion check. On the response path every code counts as well.
                    moveCount++;
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(HttpResult httpData) {
                    if (httpData.getCode() == 1) {
                        moveCount++;
                        handler.sendEmptyMessage(1);
                        list_folders.setVisibility(View.GONE);
                    } else {
                        moveCount++;
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    //删除文件夹
    private void delFolder(final int position) {
        // Deletes the folder at the row position. On success it reloads the current folder, which
        // also resets the folder adapter to mode 0.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFolder/del?token=%s&docFolderId=%s",
                mCenter.getUserTokenFromSharePre(), mFolderList.get(position).getId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                /*
                 * 请求该列表返回结果
                 */
                if (dataResult.getCode() == 1) {
                    T.showShort("成功删除文件夹");
                    initData(docFolderIdNow);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    //上传文件
    private void doUpLoad(final String path) {
        // Runs on the worker thread started in onActivityResult. UploadUtil.formUpload returns the
        // reply string directly, and the Handler brings that reply back to the main thread.
        File file = new File(path);
        Map<String, Object> textMap = new HashMap<String, Object>();
        Map<String, Object> fileMap = new HashMap<String, Object>();
        // Built by plain concatenation, so a file named report.pdf gives
        // {title:report.pdf,introduction:}.
        String jsonObject = "{title:" + file.getName() + ",introduction:}";
        textMap.put("description", jsonObject);
        Map<String, Object> uploadFileMap = new HashMap<String, Object>();
        fileMap.clear();
        // The multipart part named file carries the absolute path to read and the name to send.
        fileMap.put("filepath", file.getAbsolutePath());
        fileMap.put("filename", file.getName());
        uploadFileMap.put("file", fileMap);
        // The target folder is docFolderIdNow at the moment of upload. Only the file name goes
        // through encodeParam; the token, project id and database id are inserted as they are.
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFile/add?token=%s&projectId=%s&docDatabaseId=%s&docFolderId=%s&name=%s",
                mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), docDatabaseId, docFolderIdNow, encodeParam(file.getName()));
        String result = UploadUtil.formUpload(url, textMap, uploadFileMap);
        Message message = new Message();
        message.what = 0;
        message.obj = result;
        handler.sendMessage(message);
    }

    /**
     * URL-encodes a query value as UTF-8, so my file.pdf becomes my+file.pdf. The catch returns
     * the raw value, though UTF-8 is a charset every Java platform must support.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    //删除文件
    private void delFile(final int position) {
        // Deletes the file at the row position. On success it reloads the received list rather
        // than the current folder.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        String url = String.format("https://api.example/lwbaoproSvc/gwn/s/docFile/del?token=%s&docFileId=%s",
                mCenter.getUserTokenFromSharePre(), mFileList.get(position).getId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                /*
                 * 请求该列表返回结果
                 */
                if (dataResult.getCode() == 1) {
                    T.showShort("成功删除文件");
                    initData();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_move:// 开始移动
                // Starting the move stage remembers the folder it began in and puts the file list
                // into mode 4. It then replaces the file list with the folder list so the user can
                // walk to a destination.
                docFolderIdOld = docFolderIdNow;
                mFileAdapter.changeState(4);
                mFileAdapter.notifyDataSetChanged();

                tv_start_move.setVisibility(View.GONE);
                rl_move_to.setVisibility(View.VISIBLE);
                list_folders.setVisibility(View.VISIBLE);
                list_file.setVisibility(View.GONE);
                break;
            case R.id.action_iv_back://后退文件夹或者关闭该页面

                // With the folder picker hidden and the root loaded, back closes the screen. If
                // items are still ticked for moving, it asks first.
                if (list_folders.getVisibility() == View.GONE && TextUtils.isEmpty(docFolderIdNow)) {//若为根目录询问是否放弃移动
                    if (!(moveDocFiles.size() > 0) && !(moveDocFolders.size() > 0)) {
                        finish();
                    } else {
                        new CommomDialog(ResourceReceiveActionActivity.this, R.style.dialog, "是否放弃文件移动?\n", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    finish();
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                    }
                } else if (state == -1) {
                    initData(docFoldersBack.get(0));
                    docFoldersBack.remove(0);
                } else {
                    if (docFoldersBack == null || docFoldersBack.size() == 0) {
                        finish();
                    } else {
                        initData(docFoldersBack.get(0), 0);
                        docFoldersBack.remove(0);
                    }
                }

                break;
            case R.id.action_btn_cancel://取消移动或操作
                // Leaves the current mode: hides the move bar, restores the menu button, reloads
                // the received files and sets both adapters back to their browse modes. Ticked ids
                // are kept here; btn_move_cancel is the branch that clears them.
                ll_btn_move.setVisibility(View.GONE);
                action_btn_menu.setVisibility(View.VISIBLE);
                action_btn_cancel.setVisibility(View.GONE);
                initData();
                mFolderAdapter.changeState(0);
                mFolderAdapter.notifyDataSetChanged();
                mFileAdapter.changeState(6);
                mFileAdapter.notifyDataSetChanged();
                list_file.setVisibility(View.VISIBLE);
                state = 6;
                break;
            case R.id.btn_move_cancel://取消移动
                // Same reset as the cancel button, and it also drops both selections and hides the
                // folder picker.
                action_btn_menu.setVisibility(View.VISIBLE);
                action_btn_cancel.setVisibility(View.GONE);
                initData();
                mFolderAdapter.changeState(0);
                mFolderAdapter.notifyDataSetChanged();
                mFileAdapter.changeState(6);
                mFileAdapter.notifyDataSetChanged();

                if (moveDocFolders != null && moveDocFolders.size() > 0) {
                    moveDocFolders.clear();
                }
                if (moveDocFiles != null && moveDocFiles.size() > 0) {
                    moveDocFiles.clear();
                }
                ll_btn_move.setVisibility(View.GONE);
                list_file.setVisibility(View.VISIBLE);
                list_folders.setVisibility(View.GONE);
                break;
            case R.id.btn_move_to://移动到
                // Moves into the current folder when both folder ids are set and something is
                // ticked. When either id is null, the move goes to the root with an empty
                // destination. The toolbar reset and reload below run in every case, while the
                // move requests may still be pending.
                if (docFolderIdNow != null && docFolderIdOld != null) {
                    if ((moveDocFiles != null && moveDocFiles.size() != 0) || (moveDocFolders != null && moveDocFolders.size() != 0)) {
                        doMove(docFolderIdNow);
                    } else {
                        T.showShort("没有需要移动的文件");
                    }
                } else {
                    doMove("");
                }
                action_btn_menu.setVisibility(View.VISIBLE);
                action_btn_cancel.setVisibility(View.GONE);
                initData();
                ll_btn_move.setVisibility(View.GONE);
                break;
            case R.id.action_btn_menu://操作选项
                pw.showPopupWindow(findViewById(R.id.action_btn_menu));
                break;
            case R.id.file_tv_search://搜索框
                // Trimmed search text. Empty input only shows a notice, and anything else opens
                // the search result list for this database.
                String content = et_search.getText().toString().trim();
                if (content == null || content.equals("")) {
                    T.showShort("输入不可为空");
                } else {
                    ResourceRecentListActivity.launchMe(this, R.string.title_resource_search,docDatabaseId,"SEARCH",content);
                }
                break;
            case R.id.rl_receive_file:
                // Opens the receive list in two cases: a user for whom TypeUtil.isCompanyUser
                // holds, on a screen whose title is not the personal default; or a user for whom
                // TypeUtil.isLaborLeader holds, on the personal screen. Otherwise the tap does
                // nothing.
                if ((TypeUtil.isCompanyUser(mCenter.getUserRole())&&!"我的文件".equals(tv_title.getText()))
                        ||(TypeUtil.isLaborLeader(mCenter.getUserInfoFromSharePre())&&"我的文件".equals(tv_title.getText()))){
                    ResourceReceiceListActivity.launchMe(ResourceReceiveActionActivity.this,0);
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // Only the first result, the write permission, is checked. When granted, it opens
                // the same chooser as the upload menu item.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"),
                            1);
                } else {//没有允许文件权限
                    T.showShort("请先允许文件权限");
                }
        }
    }


    /**
     * Starts this screen with the three extras initView reads. A null or empty title shows the
     * personal default.
     */
    public static void launchMe(Activity activity,String title,String docDatabaseId,String docType) {
        Intent mIntent = new Intent(activity, ResourceReceiveActionActivity.class);
        mIntent.putExtra("title",title);
        mIntent.putExtra("docDatabaseId",docDatabaseId);
        mIntent.putExtra("docType",docType);
        activity.startActivity(mIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled, whatever the request code. A result carrying an
        // isCreate string reloads the received list, and any other result is taken as a picked
        // file.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("isCreate") != null) {
                    initData();
                } else {
                    // FileUtil turns the picked content URI into a file path. The path is shown as
                    // a toast before the upload starts.
                    final String path = FileUtil.getPath(this, data.getData());
                    T.showShort(path);
                    // Polls on this worker thread until the picked path exists and holds more than
                    // one byte. It then makes exactly one attempt and sets isUpLoad to false to
                    // end the loop. Each new pick sets isUpLoad back to true before the thread
                    // starts, so an oversized file or a failed upload does not block the next one.
                    isUpLoad = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 等待所选文件可读后再上传
                            while (isUpLoad) {
                                File file = new File(path);
                                // A file counts as ready once it exists and is longer than 1 byte.
                                // The limit is 20 * 1024 * 1024 = 20,971,520 bytes, so a file of
                                // exactly that size is still uploaded.
                                if (file != null && file.exists() && file.length() > 1) {
                                    if (file.length() > 20 * 1024 * 1024) {
                                        T.showShort("请上传小于20M的文件");
                                    } else {
                                        doUpLoad(path);
                                    }
                                    isUpLoad = false;
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }


}
