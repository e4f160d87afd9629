/*
 * Shows the current user's uploading files for the project and lets the user retry or delete them.
 * The transfer itself runs elsewhere and is reached only through EventBus. getUploadingByUid
 * fetches the list from the server and swaps in the in-memory copies held by UploadService and the
 * file passed at launch, so rows carry live progress and waiting state. On the first load after a
 * launch or new intent that carries a file, it posts TYPE_UPLOAD_FILE to start that upload.
 * Finish, progress and float-bar events then come back through onEvent. Swipe-to-delete asks for
 * confirmation, calls the server and reloads.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.modules.documentation.adapter.UploadRecordAdapter;
import com.zj.fennetor.service.UploadService;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class UploadRecordActivity extends BaseActivity implements
        SwipeMenuItemClickListener,
        BaseQuickAdapter.OnItemClickListener {

    private SwipeMenuRecyclerView upload_record;
    private UploadRecordAdapter adapter;
    /**
     * File handed over by launchMe. It is marked waiting when merged into the list and posted for
     * upload after the first load; it is null when the screen was opened without extras.
     */
    private DocSrcFile docSrcFile;
    /**
     * Local path sent with the upload event for docSrcFile.
     */
    private String path;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_upload_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Registers with EventBus before the first load, so progress and finish events for an upload
     * started here reach onEvent; doInDestroy undoes the registration. It reads the launch extras
     * and wires the list with the swipe menu and both click handlers. It then loads with finishing
     * false, so a passed file gets started.
     */
    @Override
    protected void initView() {
        //注册监听
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        docSrcFile = (DocSrcFile) intent.getSerializableExtra("docSrcFile");
        path = intent.getStringExtra("path");
        //上传列表
        upload_record = (SwipeMenuRecyclerView) findViewById(R.id.upload_record);
        upload_record.setLayoutManager(new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false));
        adapter = new UploadRecordAdapter();
        adapter.setOnItemClickListener(this);
        upload_record.setSwipeMenuCreator(swipeMenuCreator);
        upload_record.setSwipeMenuItemClickListener(this);
        upload_record.setAdapter(adapter);
        getUploadingByUid(false);
    }

    /**
     * Replaces the stored extras with those of the new intent. A missing extra reads as null, so
     * an intent without a file reloads the list but starts no upload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            docSrcFile = (DocSrcFile) intent.getSerializableExtra("docSrcFile");
            path = intent.getStringExtra("path");
            getUploadingByUid(false);
        }
    }

    /**
     * finishing is true for reloads after a finished upload or a delete. It stops TYPE_UPLOAD_FILE
     * from being posted again for docSrcFile, which stays set after the first load and would
     * otherwise be started a second time.
     */
    private void getUploadingByUid(final boolean finishing) {
        // The server is asked to sort by createTime, but the list is sorted again locally, using
        // DocSrcFile's own ordering, after the merge below.
        String url = "https://www.server.example/lwbaoproSvc/gwn/s/uploadingFile/getByUserId" +
                String.format("?token=%s&userId=%s&projectId=%s&companyId=%s&sort=createTime-",
                        getCenter().getUserTokenFromSharePre(),
                        getCenter().getUserRole().getUserId(),
                        getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<HttpResult>>
                (getProgressDialog(), this) {

            @Override
            public void onResponse(DataResult<HttpResult> response) {
                // Only code 1 with non-null data counts as success; anything else shows the
                // server-error toast.
                if (response.getCode() == 1 && response.getData() != null) {
                    HttpResult result = response.getData();
                    if (null != result) {
                        List<DocSrcFile> infoList = result.getInfoList();
                        if (null != infoList) {
                            // Each server row is replaced by a local object with the same id, in
                            // this order: UploadService.currentFile, then the launched docSrcFile
                            // (flagged waiting), then the first match in docSrcFileStack.
                            // Unmatched rows keep the server copy. Example: server ids A, B, C,
                            // with currentFile B, docSrcFile C and A in the stack, give the
                            // stack's A, then currentFile, then docSrcFile with wait true.
                            for (int i = 0; i < infoList.size(); i++) {
                                if (null != UploadService.currentFile &&
                                        UploadService.currentFile.getId().equals(infoList.get(i).getId())) {
                                    infoList.set(i, UploadService.currentFile);
                                } else if (null != docSrcFile && docSrcFile.getId().equals(infoList.get(i).getId())) {
                                    docSrcFile.setWait(true);
                                    infoList.set(i, docSrcFile);
                                } else {
                                    for (DocSrcFile srcFile : UploadService.docSrcFileStack) {
                                        if (srcFile.getId().equals(infoList.get(i).getId())) {
                                            infoList.set(i, srcFile);
                                            break;
                                        }
                                    }
                                }
                            }
                            Collections.sort(infoList);
                            adapter.setNewData(infoList);
                        }
                    }
                    // The upload event goes out only after the list has been set, and only when a
                    // file was passed in. It carries both the file and its local path.
                    if (!finishing && null != docSrcFile) {
                        EventManager event = new EventManager(EventManager.TYPE_UPLOAD_FILE);
                        event.setDocSrcFile(docSrcFile);
                        event.setFilePath(path);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * EventBus delivery method, matched to EventManager by its parameter type. A finish event
     * reloads with finishing true. A percent event replaces the matching row with the event's
     * file, so its progress redraws. A float-bar click relaunches this screen without extras.
     * Other types are ignored.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_UPLOAD_FILE_FINISH:
                getUploadingByUid(true);
                break;
            case EventManager.TYPE_UPLOAD_FILE_PERCENT:
                if (null != adapter) {
                    int postion = adapter.getPostion(event.getDocSrcFile());
                    adapter.setData(postion, event.getDocSrcFile());
                }
                break;
            case EventManager.TYPE_FLOAT_BAR_CLICK:
                launchMe(this);
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        // Unregisters before the base teardown to balance the register in initView, so the bus
        // stops delivering to this destroyed instance.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Entry point that starts an upload: the file and path become the extras read in initView or
     * onNewIntent.
     */
    public static void launchMe(Activity activity, DocSrcFile docSrcFile, String path) {
        Intent intent = new Intent(activity, UploadRecordActivity.class);
        intent.putExtra("docSrcFile", docSrcFile);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    /**
     * Opens the list with no file, so it only shows and refreshes records.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, UploadRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the swipe menu for each row: a delete item on the right side, 80dp wide and full
     * height. It is added only for the row at position 0; other positions get an empty menu.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = DensityUtils.dp2px(UploadRecordActivity.this, 80);
            SwipeMenuItem text = new SwipeMenuItem(UploadRecordActivity.this);
            text.setTextSize(13);
            text.setWidth(width);
            text.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            if (position == 0) {
                text.setBackground(R.color.color_ff706c);
                text.setText(R.string.item_delete);
                text.setTextColor(getResources().getColor(R.color.color_ffffff));
                rightMenu.addMenuItem(text);
            }
        }
    };

    /**
     * Handles the swipe menu's single item, delete. The menu is closed first, then confirmation is
     * asked for using the row's id; a null item does nothing.
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();
        int position = menuBridge.getAdapterPosition(); // 点击的Item的position。
        DocSrcFile item = adapter.getItem(position);
        if (null != item) {
            showHint("确认删除该条上传信息吗？", item.getId());
        }
    }

    /**
     * Deletion runs only when the dialog reports confirm; the dialog is dismissed here once the
     * request has been started.
     */
    private void showHint(String msg, final String id) {
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, msg, new CommomDialog.OnCloseListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    delete(id);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * On code 1 the float bar is told to refresh through TYPE_UPDATE_FLOATBAR, and the list
     * reloads with finishing true so no upload is posted again. Other codes show the server-error
     * toast.
     */
    private void delete(final String id) {
        String url = "https://www.server.example/lwbaoproSvc/gwn/s/docSrcFile/deleteById" +
                String.format("?token=%s&id=%s",
                        getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<HttpResult>>
                (getProgressDialog(), this) {

            @Override
            public void onResponse(DataResult<HttpResult> response) {
                if (response.getCode() == 1) {
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_UPDATE_FLOATBAR));
                    getUploadingByUid(true);
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DocSrcFile file = this.adapter.getItem(position);
        if (null == file) return;
        File localFile = new File(file.getClientFilePath());
        if (TextUtils.isEmpty(file.getPercent()) && !file.isWait() && file.getUploadFlag() != 1) {
            if (!localFile.exists()) {
                DocUploadActivity.launchMe(this, file);
            } else {
                EventManager event = new EventManager(EventManager.TYPE_UPLOAD_FILE);
                event.setDocSrcFile(file);
                event.setFilePath(localFile.getAbsolutePath());
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public String getDynTitle() {
        return "上传列表";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
