/*
 * Runs the file-manager screen for one document library: it lists the folders and files of the
 * current folder, lets the user move between folders and pick an action mode from a menu, and
 * sends each change to the server. Every change ends by reloading the current folder through
 * initData and readDocFolder. The same two list objects are held by the adapters and refilled in
 * place on each successful read. The fields state and tempState hold the chosen action mode, and
 * the two adapters always receive the same mode. docFolderIdNow, docFoldersBack and the two move
 * selection lists carry navigation and multi-step move state between clicks, callbacks and the
 * Handler.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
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

import com.google.gson.JsonObject;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowFile;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.datareturn.NomalReture;
import com.zj.fennetor.modules.companybusiness.adapter.ResourceFileAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.ResourceFolderAdapter;
import com.zj.fennetor.modules.companybusiness.view.MenuPopwindow;
import com.zj.fennetor.modules.watch.activity.PersonActivity;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 资源管理对应的文件操作界面
 */

public class ResourceActionActivity extends Activity implements View.OnClickListener {

    private AppPreferenceCenter mCenter;
    private EditText et_search;
    private MenuPopwindow pw;
    private ImageView action_btn_menu;
    private String mTitle;
    private RecyclerView list_folders;
    private ResourceFolderAdapter mFolderAdapter;
    /**
     * Both folder lists are filled from the same response; only mFolderList is sorted and passed
     * to the folder adapter, so it must be cleared and refilled in place rather than reassigned.
     */
    private List<DocFolder> mAllFolderList = new ArrayList<>();
    private List<DocFolder> mFolderList = new ArrayList<>();
    private ResourceFileAdapter mFileAdapter;
    /**
     * Same arrangement as the folder lists: mFileList is the list object given to the file
     * adapter, and mAllFileList holds an unsorted copy of the same response.
     */
    private List<DocWorkFlowFile> mAllFileList = new ArrayList<>();
    private List<DocWorkFlowFile> mFileList = new ArrayList<>();
    /**
     * docFolderIdNow is the folder last read with code 1 ("" for the root, null before the first
     * success); docFolderIdOld is the folder where picking a move destination began.
     */
    private String docDatabaseId, docType, docFolderIdNow, docFolderIdOld;
    private TextView tv_title;
    private TextView action_btn_cancel;
    private RecyclerView list_file;
    /**
     * Parent id of the folder most recently opened; the back stack in docFoldersBack is what
     * navigation actually uses.
     */
    private String docFolderIdback = "";
    private RelativeLayout rl_receive_file;
    private boolean isUpLoad = true;
    private LinearLayout ll_btn_move;
    private RelativeLayout rl_move_to;
    private TextView tv_start_move;
    /**
     * Ids checked for moving while in mode 3; new ids go to index 0, and contains() checks keep
     * each id in the list at most once.
     */
    private List<String> moveDocFiles = new ArrayList<>();
    private List<String> moveDocFolders = new ArrayList<>();
    /**
     * Back stack of parent folder ids, newest at index 0: opening a folder pushes its parent, and
     * pressing back reads and removes index 0.
     */
    private List<String> docFoldersBack = new ArrayList<>();
    /**
     * Counts move requests that have answered, on success or error; the Handler compares it with
     * the total number of selected ids.
     */
    private int moveCount = 0;
    /**
     * File chosen for distribution before the person picker opens; onEvent reads it when the
     * picked receiver arrives.
     */
    private DocWorkFlowFile fileToDistribute = null;

    /**
     * Created with the no-argument constructor on the UI thread, so its messages run on the main
     * looper, where list and dialog updates are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Expects a JSON string in msg.obj: code 0 reports an upload failure, and code 1
                // with data reports success, reloads the current folder and sets isUpLoad back to
                // true.
                case 0:
                    NomalReture reture = GsonUtil.fromJson((String) msg.obj, NomalReture.class);
                    if (null != reture) {
                        if (reture.getCode() == 0) {
                            T.showShort(getString(R.string.file_result_upload_faild));
                        } else if (reture.getCode() == 1) {
                            if (null != reture && null != reture.getData()) {
                                T.showShort(getString(R.string.file_result_upload_success));
                                initData(docFolderIdNow);
                                isUpLoad = true;
                            } else {
                                return;
                            }

                        }
                    }
                    break;
                // Sent once per finished move request. Example: 2 folders and 3 files selected
                // give 5 requests; only the fifth message finds moveCount equal to 5, clears both
                // selections, resets the count, reloads the root and closes the progress dialog.
                case 1:
                    //判断移动是否结束
                    if (moveCount == (moveDocFiles.size() + moveDocFolders.size())) {
                        if (moveDocFolders != null && moveDocFolders.size() > 0) {
                            moveDocFolders.clear();
                        }
                        if (moveDocFiles != null && moveDocFiles.size() > 0) {
                            moveDocFiles.clear();
                        }
                        moveCount = 0;
                        initData(null);
                        mDialog.dismiss();
                    }

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult
     * before the file chooser opens.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * Action mode chosen from the menu, and the value passed to both adapters: rename sets 1,
     * delete 2, move 3, send 5, distribute 7; -1 means no menu choice yet and 0 is the normal
     * mode.
     */
    private int state = -1;
    /**
     * Set to 4 while the user picks a destination folder for a move; readDocFolder leaves the file
     * list hidden during that phase, and the back button keeps mode 4 while it lasts.
     */
    private int tempState = -1;
    private String TAG = "com.zj.fennetor.ResourceActionActivity";
    private ProgressDialog m_dialog;
    private Pic upLoadPic;
    /**
     * Progress dialog handed to the read and distribute callbacks and shown by doMove; the Handler
     * dismisses it once every move request has answered.
     */
    private ProgressDialog mDialog;

    /**
     * On Android M and later the status and navigation bars get a white tint with dark status-bar
     * content. initView must run before initData(null), because the first read of the root folder
     * uses the views and adapters it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_action);
        // Newer releases only; on older ones the bars keep their default look.
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        initView();
        initData(null);
    }

    /**
     * Reads the launch extras, binds the views and wires the menu and both list adapters. It also
     * registers with EventBus, so onEvent can receive the person chosen for distribution;
     * onDestroy undoes that registration.
     */
    private void initView() {
        // 注册eventbus
        EventBus.getDefault().register(this);
        // These keys match the extras written by launchMe; a missing or empty title falls back to
        // the personal "我的文件" title, which later click handlers compare against.
        mTitle = getIntent().getStringExtra("title");
        docDatabaseId = getIntent().getStringExtra("docDatabaseId");
        docType = getIntent().getStringExtra("docType");
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("请等待...");

        action_btn_menu = (ImageView) findViewById(R.id.action_btn_menu);
        et_search = (EditText) findViewById(R.id.file_et_search);
        tv_title = (TextView) findViewById(R.id.tv_title);
        action_btn_cancel = (TextView) findViewById(R.id.action_btn_cancel);
        rl_receive_file = (RelativeLayout) findViewById(R.id.rl_receive_file);
        action_btn_menu.setVisibility(View.VISIBLE);
        ll_btn_move = (LinearLayout) findViewById(R.id.ll_btn_move);
        rl_move_to = (RelativeLayout) findViewById(R.id.rl_move_to);
        tv_start_move = (TextView) findViewById(R.id.tv_start_move);
        ll_btn_move.setVisibility(View.GONE);
        if (mTitle != null && !mTitle.equals("")) {
            tv_title.setText(mTitle);
        } else {
            tv_title.setText("我的文件");
        }
        pw = new MenuPopwindow(this, 0);
        pw.setOnItemClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.showPopupWindow(findViewById(R.id.action_btn_menu));
                // Creating a folder opens a dialog at once. The other menu entries only set the
                // mode in state and push it to both adapters, so the next row click is read in
                // that mode.
                switch (v.getId()) {
                    case R.id.menu_new:
                        CreatFolderDialog.launchMe(ResourceActionActivity.this, docDatabaseId, docFolderIdNow, "1");
                        break;
                    case R.id.menu_del:

                        state = 2;
                        mFolderAdapter.changeState(2);
                        mFolderAdapter.notifyDataSetChanged();
                        mFileAdapter.changeState(2);
                        mFileAdapter.notifyDataSetChanged();
                        break;

                    // The chooser result comes back in onActivityResult; if storage access is
                    // missing, onRequestPermissionsResult opens the same chooser once access is
                    // granted.
                    case R.id.menu_upload:
                        if (ContextCompat.checkSelfPermission(ResourceActionActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ResourceActionActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_READ_PHONE_STATE);
                        } else {
                            Intent intent = new Intent();
                            intent.setType("*/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(
                                    Intent.createChooser(intent, "Select a File to Upload"),
                                    1);
                        }

                        break;
                    case R.id.menu_rename:
                        state = 1;
                        mFolderAdapter.changeState(1);
                        mFolderAdapter.notifyDataSetChanged();
                        mFileAdapter.changeState(1);
                        mFileAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_move:
                        state = 3;
                        mFolderAdapter.changeState(3);
                        mFolderAdapter.notifyDataSetChanged();
                        mFileAdapter.changeState(3);
                        mFileAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_distribute:

                        state = 7;
                        mFolderAdapter.changeState(7);
                        mFolderAdapter.notifyDataSetChanged();
                        mFileAdapter.changeState(7);
                        mFileAdapter.notifyDataSetChanged();
                        break;
                    case R.id.menu_send:
                        state = 5;
                        mFolderAdapter.changeState(5);
                        mFolderAdapter.notifyDataSetChanged();
                        mFileAdapter.changeState(5);
                        mFileAdapter.notifyDataSetChanged();

                        break;

                    default:
                        break;
                }

                // For the modes that need an exit, the menu button is swapped for the cancel
                // button, whose click handler returns to mode 0.
                switch (v.getId()) {
                    case R.id.menu_del:
                    case R.id.menu_move:
                    case R.id.menu_rename:
                    case R.id.menu_distribute:
                    case R.id.menu_send:
                        action_btn_menu.setVisibility(View.GONE);
                        action_btn_cancel.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        list_folders = (RecyclerView) findViewById(R.id.list_folders);
        list_file = (RecyclerView) findViewById(R.id.list_files);
        LinearLayoutManager folderLayoutManager = new LinearLayoutManager(ResourceActionActivity.this);
        list_folders.setLayoutManager(folderLayoutManager);
        // The folder adapter receives mFolderList itself and starts in mode 0; each click reports
        // the row position, the view clicked and the adapter's current mode as viewId.
        mFolderAdapter = new ResourceFolderAdapter(ResourceActionActivity.this, mFolderList, docDatabaseId,0);
        list_folders.setAdapter(mFolderAdapter);
        mFolderAdapter.setOnRecyclerViewListener(new ResourceFolderAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(final int position, View v, int viewId,String actionId) {
                // The action icon means delete in mode 2 (after a confirm dialog) and rename in
                // mode 1; a row tap either opens the folder or toggles it for a move.
                switch (v.getId()) {
                    case R.id.iv_res_action_del:
                        if (viewId == 2) {
                            new CommomDialog(ResourceActionActivity.this, R.style.dialog, "是否删除?\n", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        delFolder(position);
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                        } else if(viewId == 1){
                            CreatFolderDialog.launchMe(ResourceActionActivity.this,"",mFolderList.get(position).getId(),"2",actionId);
                        }

                        break;
                    case R.id.list_ll_folder_item:
                        // Opening a folder pushes its parent id (if any) onto the back stack.
                        // Modes 5 and 7 are passed on unchanged so the adapters stay in send or
                        // distribute mode inside the folder; modes 0 and 4 use the one-argument
                        // initData, whose mode comes from state.
                        if (viewId == 0 || viewId == 4 || viewId == 5 || viewId == 7) {
                            if (mFolderList.get(position).getParentDocFolderId() != null) {
                                docFolderIdback = mFolderList.get(position).getParentDocFolderId();
                                // 把返回地址存到数组中
                                docFoldersBack.add(0, docFolderIdback);
                            }
                            if (viewId == 5 ||  viewId == 7) {
                                initData(mFolderList.get(position).getId(), viewId);
                            } else {
                                initData(mFolderList.get(position).getId());
                            }

                        } else if (viewId == 3) { // 移动文件夹
                            // In move mode a tap toggles both the row's checked flag and its id in
                            // moveDocFolders, so the two stay in step.
                            if (mFolderList.get(position).isIschecked()) {
                                mFolderList.get(position).setIschecked(false);
                                if (moveDocFolders.contains(mFolderList.get(position).getId())) {
                                    moveDocFolders.remove(mFolderList.get(position).getId());
                                }
                            } else {
                                mFolderList.get(position).setIschecked(true);
                                if (!moveDocFolders.contains(mFolderList.get(position).getId())) {
                                    moveDocFolders.add(0, mFolderList.get(position).getId());
                                }
                            }
                            // The move bar appears when anything is selected, but a folder tap
                            // shows it only if that folder's type is not "SYSTEM"; the bar hides
                            // once both selections are empty.
                            if (moveDocFiles.size() <= 0 && moveDocFolders.size() <= 0) {
                                ll_btn_move.setVisibility(View.GONE);
                            } else {
                                if ( !mFolderList.get(position).getType().equals("SYSTEM")) {
                                    ll_btn_move.setVisibility(View.VISIBLE);
                                    tv_start_move.setVisibility(View.VISIBLE);
                                    rl_move_to.setVisibility(View.GONE);
                                }
                            }
                            // Only the tapped row is redrawn, which is enough because only its
                            // checked flag changed.
                            mFolderAdapter.notifyItemChanged(position);
                            mFolderAdapter.notifyItemRangeChanged(position, 1);
                        }

                        break;
                    default:
                        break;
                }

            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        LinearLayoutManager fileLayoutManager = new LinearLayoutManager(ResourceActionActivity.this);
        list_file.setLayoutManager(fileLayoutManager);
        // File rows follow the folder scheme: delete in mode 2, rename in mode 1, and in addition
        // send in mode 5 and distribute in mode 7; a row tap opens the file in mode 0 and toggles
        // it for a move in mode 3.
        mFileAdapter = new ResourceFileAdapter(ResourceActionActivity.this, mFileList, 0);
        list_file.setAdapter(mFileAdapter);
        mFileAdapter.setOnRecyclerViewListener(new ResourceFileAdapter.OnRecyclerViewListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            @Override
            public void onItemClick(final int position, View v, int viewId,String folderId) {
                switch (v.getId()) {
                    case R.id.iv_res_action_del:
                        if (viewId == 2) {
                            new CommomDialog(ResourceActionActivity.this, R.style.dialog, "是否删除?\n", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        delFile(position);
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                        } else if(viewId == 1){
                            // Rename uses the same dialog as folders, with a different type string
                            // and the folder id reported by the adapter.
                            CreatFolderDialog.launchMe(ResourceActionActivity.this,"",mFileList.get(position).getId(),"3",folderId);
                        } else if (viewId == 5) {
                            // The library type is chosen by comparing the screen title with the
                            // personal default title: personal files are marked PERSON and only
                            // get a message, while company files are marked COMPANY and go to the
                            // send screen.
                            if ("我的文件".equals(tv_title.getText())) {
                                mFileList.get(position).setDocDatabaseType("PERSON");
                                T.showShort("仅企业文件可以下发");
                            } else {
                                mFileList.get(position).setDocDatabaseType("COMPANY");
                                ResSendWorkFlowActivity.launchMe(ResourceActionActivity.this, WorkFlowType.WORKFLOW_FILE, mFileList.get(position));
                            }
                        } else if (viewId == 7) {
                            if ("我的文件".equals(tv_title.getText())) {
                                T.showShort("仅企业文件可以分发");
                            } else {
                                // The file is kept in fileToDistribute before the person picker
                                // opens, because the chosen person arrives later through onEvent.
                                fileToDistribute = mFileList.get(position);
                                PersonActivity.launchMe(ResourceActionActivity.this, 1, false);
                            }
                        }
                        break;
                    case R.id.list_ll_file_item:
                        // Opening a file records it in the file history, then prefers its Qiniu
                        // URL and falls back to the plain URL; a file with no resource passes an
                        // empty URL to the previewer.
                        if (viewId == 0) {
                            DocFile file = mFileList.get(position);
                            AppApplication.getInstance().getCenters().getPreferenceCenter().setFileHistoryList(file);
                            String url = "";
                            if (mFileList.get(position).getResource() != null) {
                                if (!TextUtils.isEmpty(mFileList.get(position).getResource().getQiniuUrl())) {
                                    url = file.getResource().getQiniuUrl();
                                } else {
                                    url = file.getResource().getUrl();
                                }
                            }
                            FilePreviewUtil.FileClickOpen(ResourceActionActivity.this, url);
                        } else if (viewId == 3) { // 移动文件夹
                            // Same toggle as for folders, but without the SYSTEM check: any file
                            // selection shows the move bar.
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
                            if (moveDocFiles.size() <= 0 && moveDocFolders.size() <= 0) {
                                ll_btn_move.setVisibility(View.GONE);
                            } else {
                                ll_btn_move.setVisibility(View.VISIBLE);
                                tv_start_move.setVisibility(View.VISIBLE);
                                rl_move_to.setVisibility(View.GONE);
                            }
                            mFileAdapter.notifyItemChanged(position);
                            mFileAdapter.notifyItemRangeChanged(position, 1);
                        } else if (viewId == 5) {
                            if ("我的文件".equals(tv_title.getText())) {
                                mFileList.get(position).setDocDatabaseType("PERSON");
                                T.showShort("仅企业文件可以下发");
                            } else {
                                mFileList.get(position).setDocDatabaseType("COMPANY");
                                ResSendWorkFlowActivity.launchMe(ResourceActionActivity.this, WorkFlowType.WORKFLOW_FILE, mFileList.get(position));
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        tv_start_move.setOnClickListener(this);
    }

    /**
     * EventBus calls this for every posted EventManager; only TYPE_LABOR_CHOOSE is handled, and
     * distribute runs only when both a receiver role and a pending file exist.
     */
    public void onEvent(EventManager eventManager) {

        if (eventManager.getType() == EventManager.TYPE_LABOR_CHOOSE) {
            UserProjectRole receiverRole = eventManager.getRole();
            eventManager.getOrganization();
            if (receiverRole != null && fileToDistribute != null) {
                distribute(fileToDistribute.getId(), receiverRole.getUserId());
            }
        }
    }

    // 分发
    private void distribute(String docFileId, String userId) {
        // Sends the file to one user through the send2user endpoint with the token, project,
        // receiver and file id; mDialog goes to the callback, and errors are ignored.
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/docFolder/send2user?token=%s&projectId=%s&toUserId=%s&docFileId=%s",
                mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), userId, docFileId),
                new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            T.showShort("分发成功");

                            // state and tempState go back to 0 so later reloads use normal mode
                            // and show the file list again. fileToDistribute keeps the last
                            // distributed file.
                            state = 0;
                            initData(docFolderIdNow);
                            mFolderAdapter.changeState(0);
                            mFolderAdapter.notifyDataSetChanged();
                            mFileAdapter.changeState(0);
                            mFileAdapter.notifyDataSetChanged();
                            tempState = 0;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 返回所有数据
    private void initData(String docFolderId) {
        // Resets the toolbar to the menu button and shows the received-files row only at the root
        // (null or empty id). Delete mode survives the reload because state 2 is passed on; every
        // other state reloads in mode 0, so callers set state to 0 first when they want to leave
        // delete mode.
        action_btn_menu.setVisibility(View.VISIBLE);
        action_btn_cancel.setVisibility(View.GONE);
        if (TextUtils.isEmpty(docFolderId)) {
            rl_receive_file.setVisibility(View.VISIBLE);
        } else {
            rl_receive_file.setVisibility(View.GONE);
        }
        if (state == 2) {
            readDocFolder(docFolderId, 2); // 删除状态
        } else {
            readDocFolder(docFolderId,0); //普通状态
        }
    }

    // 返回所有数据
    private void initData(String docFolderId, int actionState) {
        // Reloads with an explicit adapter mode and skips the toolbar and received-files-row
        // changes made by the one-argument version.
        readDocFolder(docFolderId, actionState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 读取文件夹列表信息
    private void readDocFolder(String docFolderId, final int actionState) {

        // While a move destination is being picked (tempState 4), the file list stays hidden;
        // reads in other phases show it again.
        if (tempState != 4) {
            list_file.setVisibility(View.VISIBLE);
        }
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // A null folder id is sent as an empty string, which reads the library root.
        final String finalDocFolderId = docFolderId == null ? "" : docFolderId;
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/docFolder/read?token=%s&projectId=%s&docDatabaseId=%s&docFolderId=%s&userId=%s",
                mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), docDatabaseId, finalDocFolderId, mCenter.getUserInfoFromSharePre().getId()),
                new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, ResourceActionActivity.this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            // The lists are cleared only on code 1, so a failed read leaves the
                            // previous folder on screen.
                            if (mAllFolderList.size() > 0 || mFolderList.size() > 0) {
                                mAllFolderList.clear();
                                mFolderList.clear();
                            }
                            if (mAllFileList.size() > 0 || mFileList.size() > 0) {
                                mAllFileList.clear();
                                mFileList.clear();
                            }
                            // New data is added only when both the folder and file lists are
                            // present; if either is null, both lists stay empty after the clear.
                            if (response.getData().getDocFolderList() != null && response.getData().getDocFileList() != null) {
                                mAllFolderList.addAll(response.getData().getDocFolderList());
                                mFolderList.addAll(response.getData().getDocFolderList());
                                // Descending by sort value: folders with sort 3 and 7 show as 7
                                // then 3.
                                Collections.sort(mFolderList, new Comparator<DocFolder>() {
                                    @Override
                                    public int compare(DocFolder docFolder, DocFolder t1) {
                                        return t1.getSort() - docFolder.getSort();
                                    }
                                });
                                mFolderAdapter.changeState(actionState);
                                mFolderAdapter.notifyDataSetChanged();
                                mAllFileList.addAll(response.getData().getDocFileList());
                                mFileList.addAll(response.getData().getDocFileList());
                                mFileAdapter.changeState(actionState);
                                mFileAdapter.notifyDataSetChanged();
                            }
                            // The current folder changes only after a successful read, so back,
                            // upload and move keep using the last folder that actually loaded.
                            docFolderIdNow = finalDocFolderId;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    // 移动文件夹
    private void doMove(String targetId) {
        // A null destination is sent as an empty string, the same convention readDocFolder uses
        // for the root.
        if (targetId == null) {
            targetId = "";
        }
        mDialog.setMessage("正在移动文件...");
        mDialog.show();
        // Every selected folder and file gets its own request, fired without waiting for the
        // others; completion is tracked by moveCount and the Handler.
        for (String folder : moveDocFolders) {
            OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/docFolder/move?token=%s&docFolderId=%s&dstFolderId=%s",
                    mCenter.getUserTokenFromSharePre(), folder, targetId),
                    new BaseResultCallback<HttpResult>(mDialog, ResourceActionActivity.this) {
                        @Override
                        public void onResponse(HttpResult response) {
                            // Errors are counted like successes, so the count reaches the total
                            // and the dialog closes even when some moves fail.
                            moveCount++;
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            moveCount++;
                            handler.sendEmptyMessage(1);
                        }
                    });
        }
        for (String file : moveDocFiles) {
            OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/docFile/move?token=%s&docFileId=%s&dstFolderId=%s",
                    mCenter.getUserTokenFromSharePre(), file, targetId),
                    new BaseResultCallback<HttpResult>(mDialog, ResourceActionActivity.this) {
                        @Override
                        public void onResponse(HttpResult response) {
                            moveCount++;
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            moveCount++;
                            handler.sendEmptyMessage(1);
                        }
                    });
        }

    }

    // 删除文件夹
    private void delFolder(int position) {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // The position indexes mFolderList as it is at confirm time. On success the folder is
        // reloaded, and because state is still 2 the list stays in delete mode.
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/docFolder/del?token=%s&docFolderId=%s",
                mCenter.getUserTokenFromSharePre(), mFolderList.get(position).getId()),
                new BaseResultCallback<DataResult<WarehouseResult>>(ResourceActionActivity.this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            T.showShort("成功删除文件夹");
                            initData(docFolderIdNow);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    // 上传文件
    private void uploadImg2QiNiu(String path) {
        // Uploads the chosen file through UploadPicQiNiuTask; when it finishes, the first returned
        // Pic is kept in upLoadPic and registered with the server by upLoadPic().
        UploadPicQiNiuTask task = new UploadPicQiNiuTask(ResourceActionActivity.this);
        task.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Pic> list) {
                // A null or empty result means the upload failed, and nothing is registered.
                if (list == null || list.size() <= 0) {
                    T.showShort("上传失败");
                } else {
                    upLoadPic = list.get(0);
                    upLoadPic();
                }
            }
        });
        List<String> paths = new ArrayList<>();
        paths.add(path);
        if (paths.size() == 0) {
            T.showShort("请先选择文件");
        } else {
            task.doExecute(paths);
        }
    }

    // 上传
    private void upLoadPic() {
        // Registers the uploaded file under docFolderIdNow; the storage URL goes in the JSON body,
        // while name and length go in the query.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("qiniuUrl", upLoadPic.getQiniuUrl());
        // Uri.encode keeps spaces and non-ASCII characters in the file name from breaking the
        // query string.
        OkHttpClientManager.postAsyn(
                String.format("https://api.example/lwbaoproSvc/gwn/s/docFile/addFile?token=%s&projectId=%s&docDatabaseId=%s&docFolderId=%s&name=%s&fileLength=%s",
                        mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), docDatabaseId, docFolderIdNow,
                        Uri.encode(upLoadPic.getName()),
                        upLoadPic.getLength()),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(ResourceActionActivity.this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            T.showShort("成功上传文件");
                            initData(docFolderIdNow);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    // 删除文件
    private void delFile(int position) {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Deletes the file at this position of mFileList; unlike folder delete, success also
        // leaves delete mode.
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/docFile/del?token=%s&docFileId=%s",
                mCenter.getUserTokenFromSharePre(), mFileList.get(position).getId()),
                new BaseResultCallback<DataResult<WarehouseResult>>(ResourceActionActivity.this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            T.showShort("成功删除文件");


                            // state must be 0 before initData, otherwise initData would see state
                            // 2 and reload in delete mode.
                            state = 0;
                            initData(docFolderIdNow);
                            mFolderAdapter.changeState(0);
                            mFolderAdapter.notifyDataSetChanged();
                            mFileAdapter.changeState(0);
                            mFileAdapter.notifyDataSetChanged();
                            tempState = 0;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }


    /**
     * Handles the toolbar, search, received-files row and move-bar buttons; tv_start_move is the
     * only one of these wired up in initView.
     */
    @Override
    public void onClick(View view) {
        String keyword = "";
        switch (view.getId()) {
            case R.id.action_iv_back:
                // Inside a folder, back loads the newest back-stack entry, or the root ("") when
                // the stack is empty. At the root it closes the screen, but asks first if a move
                // selection is pending.
                if (docFolderIdNow != null && !docFolderIdNow.equals("")) {
                    String docFolderIdBacks = "";
                    if (docFoldersBack != null && docFoldersBack.size() > 0) {
                        docFolderIdBacks = docFoldersBack.get(0);
                    }
                    // With no menu choice yet, the plain reload is used; while a move destination
                    // is being picked, mode 4 is kept; otherwise the current state is passed on as
                    // the mode.
                    if (state == -1) {
                        initData(docFolderIdBacks);
                    } else if (tempState == 4 && state == 3) { // 当前状态移动状态
                        initData(docFolderIdBacks, 4);
                    } else {
                        initData(docFolderIdBacks, state);
                    }
                    // The entry just used is popped. With an empty stack the target is the root,
                    // so the received-files row is shown again.
                    if (docFoldersBack != null && docFoldersBack.size() > 0) {
                        docFoldersBack.remove(0);
                    } else {
                        rl_receive_file.setVisibility(View.VISIBLE);
                    }
                } else if (moveDocFiles.size() <= 0 && moveDocFolders.size() <= 0) {
                    finish();
                } else {
                    new CommomDialog(ResourceActionActivity.this, R.style.dialog, "是否放弃文件移动?\n", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                finish();
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
                break;
            case R.id.file_tv_search:
                // 点击搜索
                keyword = et_search.getText().toString().trim();
                // A non-empty trimmed keyword opens the search results for this library; otherwise
                // only a message is shown.
                if (keyword != null && !keyword.equals("")) {
                    ResourceRecentListActivity.launchMe(this, R.string.title_resource_search, docDatabaseId, "SEARCH", keyword);
                    break;
                }
                T.showShort("输入不可为空");
                break;
            case R.id.action_btn_menu:
                pw.showPopupWindow(findViewById(R.id.action_btn_menu));
                break;
            // Leaves any action mode and returns to the root, not the current folder, with mode 0
            // in both adapters.
            case R.id.action_btn_cancel:
                ll_btn_move.setVisibility(View.GONE);
                action_btn_menu.setVisibility(View.VISIBLE);
                action_btn_cancel.setVisibility(View.GONE);
                // Set to 0 before initData(null) so the reload does not keep delete mode.
                state = 0;
                initData(null);
                mFolderAdapter.changeState(0);
                mFolderAdapter.notifyDataSetChanged();
                mFileAdapter.changeState(0);
                mFileAdapter.notifyDataSetChanged();
                tempState = 0;
                break;
            case R.id.rl_receive_file:
                // Company users opening a company library go to the company's received files;
                // everyone else goes to the personal received-files screen.
                if (TypeUtil.isCompanyUser(mCenter.getUserRole()) && ! "我的文件".equals(tv_title.getText())) { // 企业进入企业文件库
                    ResourceReceiveActionActivity.launchMe(this, "接收的文件", mCenter.getCompanyDocBaseId(), "");
                    break;
                } else {
                    PersonReceiveActivity.launchMe(this, 0);
                    break;
                }


            // Cancels a move but stays in the current folder: both modes go back to 0 and both
            // selection lists are emptied.
            case R.id.btn_move_cancel:
                state = 0;
                tempState = 0;
                action_btn_menu.setVisibility(View.VISIBLE);
                action_btn_cancel.setVisibility(View.GONE);
                initData(docFolderIdNow);
                mFolderAdapter.changeState(0);
                mFolderAdapter.notifyDataSetChanged();
                mFileAdapter.changeState(0);
                mFileAdapter.notifyDataSetChanged();

                if (moveDocFolders != null && moveDocFolders.size() > 0) {
                    moveDocFolders.clear();
                }
                if (moveDocFiles != null && moveDocFiles.size() > 0) {
                    moveDocFiles.clear();
                }
                ll_btn_move.setVisibility(View.GONE);

                break;
            // Starts picking a destination: the start folder is saved so btn_move_to can reject a
            // move into the same folder, and both adapters switch to mode 4.
            case R.id.tv_start_move:
                tempState = 4;
                docFolderIdOld = docFolderIdNow;
                mFolderAdapter.changeState(4);
                mFolderAdapter.notifyDataSetChanged();
                mFileAdapter.changeState(4);
                mFileAdapter.notifyDataSetChanged();
                tv_start_move.setVisibility(View.GONE);
                rl_move_to.setVisibility(View.VISIBLE);
                // Only folders stay visible, because only folders can be destinations.
                list_file.setVisibility(View.GONE);
                break;
            case R.id.btn_move_to:
                tempState = 0;
                // The current folder is the destination; if it is still the folder where picking
                // began, no requests are sent.
                if (docFolderIdNow.equals(docFolderIdOld)) {
                    T.showShort("无效的移动");
                } else {
                    if ((moveDocFiles != null && moveDocFiles.size() != 0) || (moveDocFolders != null && moveDocFolders.size() != 0)) {
                        doMove(docFolderIdNow);
                    } else {
                        T.showShort("没有需要移动的文件");
                    }
                }
                // The toolbar and adapters are reset right away, while doMove's requests may still
                // be running; the Handler reloads the root when the last one answers.
                action_btn_menu.setVisibility(View.VISIBLE);
                action_btn_cancel.setVisibility(View.GONE);
                initData(docFolderIdNow);
                mFolderAdapter.changeState(0);
                mFolderAdapter.notifyDataSetChanged();
                mFileAdapter.changeState(0);
                mFileAdapter.notifyDataSetChanged();
                ll_btn_move.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // Only the first result is checked. It is WRITE_EXTERNAL_STORAGE, the first permission
            // requested by the upload menu entry.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(
                        Intent.createChooser(intent, "Select a File to Upload"),
                        1);
            } else {
                // Permission Denied
                T.showShort("请先允许文件权限");
            }
        }
    }

    /**
     * Starts this screen; the three extras are read back in initView.
     */
    public static void launchMe(Activity activity, String title, String docDatabaseId, String docType) {
        Intent intent = new Intent(activity, ResourceActionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("docDatabaseId", docDatabaseId);
        intent.putExtra("docType", docType);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any successful result with data goes through this path,
        // and the chooser started with code 1 is handled here.
        if (resultCode == RESULT_OK) {

            // Get the URI of the selected file
            if (null != data) {
                // A result carrying the "isCreate" extra only reloads the current folder; no file
                // upload follows.
                if (data.getStringExtra("isCreate") != null) {
                    initData(docFolderIdNow); // 修改文件夹刷新数据
                    return;
                }
                // The content URI is turned into a file path, and a file that is missing or at
                // most 1 byte long is dropped without a message.
                final Uri uri = data.getData();
                String path = FileUtil.getPath(this, uri);
                File file = new File(path);
                if (!file.exists() || file.length() <= 1) {
                    return;
                }
                // The upload goes to docFolderIdNow, the folder shown when the upload result
                // arrives.
                uploadImg2QiNiu(path);
            } else {
                return;
            }
        }

    }
}
