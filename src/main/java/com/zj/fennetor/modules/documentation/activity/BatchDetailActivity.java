/*
 * Shows a batch of selected documents and performs one of three actions on them: distribute, send
 * out or delete, chosen by the integer "flag" extra (0, 1 or 2). Launch values arrive as intent
 * extras. The distribute-mode choice, plus EventBus replies from the folder and receiver pickers,
 * fill fields that submit() reads later. submit() checks the inputs for the current flag, asks for
 * confirmation in a CommomDialog, then a request method posts JSON asynchronously. On response
 * code 1 it posts an EventBus event and finishes; the workflow-based actions (send out, delete
 * with reason) also open WorkFlowEditActivity.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileOutPush;
import com.zj.fennetor.modules.companybusiness.activity.WorkFlowEditActivity;
import com.zj.fennetor.modules.documentation.adapter.BatchFileAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for one batch action; flag, isCreateBySelf, isCompanyOuter and distributeNow together
 * decide which rows are shown, which checks run in submit() and which endpoint is called.
 */
public class BatchDetailActivity extends BaseActivity {
    /**
     * Title, header and destination arrays are indexed directly by flag or by the picker position,
     * so flag must stay within 0..2 and picker positions within 0..1.
     */
    private static final String[] TITLES = {"分发详情", "外发详情", "删除详情"};
    private static final String[] HEAD = {"分发文件", "外发文件", "删除文件"};
    private static final String[] SEND_TO = {"待分发文件夹", "项目文件夹"};
    /**
     * Held per instance and refilled on each setFlagViewVisible.
     */
    private final View[] FLAG_VIEW = new View[3];


    /**
     * View references bound in initView; they stay null if initView returns early because no files
     * were passed.
     */
    ImageView iv_arrow;
    TextView tv_head, tv_receiver, tv_del_reason, tv_note;
    TextView tv_distribute_location, tv_distribute_text;
    TextView tv_distribute;
    RecyclerView rv_file;
    View ll_distribute, ll_distribute_location;
    BatchFileAdapter adapter;
    CommomDialog commomDialog;
    /**
     * Action selector, assigned only in getDynTitle from the "flag" extra (default 0); every array
     * lookup and branch in submit() depends on it.
     */
    int flag;

    private OptionsPickerView<String> pvOptions;
    /**
     * Set only by a TYPE_SELECT_FOLDER event and sent as the single entry of dstFolderIdList; it
     * stays null until a folder is picked.
     */
    private String dstFolderId;// 分发目标位置
    /**
     * Receiver chosen through SelectReceiverActivity; it is the company cid, or the uid when cid
     * is empty, and is null until a selection event arrives.
     */
    private String receiverId;
    boolean isCreateBySelf, distributeNow;
    /**
     * The batch passed in the "files" extra; it is shared by the adapter, the id list builder and
     * the request bodies, and sendOut writes into its elements.
     */
    ArrayList<DocFile> files;
    /**
     * Chooses the docSrcFile endpoints (the methods ending in 2) over the docFile endpoints when
     * distributing.
     */
    boolean isCompanyOuter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initView() {
        // Registration happens before the null check below so that the unregister in doInDestroy
        // is always balanced, even when the screen shows nothing.
        EventBus.getDefault().register(this);
        files = (ArrayList<DocFile>) getIntent().getSerializableExtra("files");
        isCreateBySelf = getIntent().getBooleanExtra("isCreateBySelf", false);
        distributeNow = getIntent().getBooleanExtra("distributeNow", false);
        isCompanyOuter = getIntent().getBooleanExtra("isCompanyOuter", false);
        // Without files the picker and views are never set up, so click handlers that use them
        // must not be reached in that state.
        if (files == null) return;
        initOptionPicker();
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_distribute_location = (TextView) findViewById(R.id.tv_distribute_location);
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        // Header shows the action name and the batch size, with the count coloured through an HTML
        // font tag; for flag 1 with 3 files it reads the send-out header followed by (3).
        tv_head.setText(Html.fromHtml(String.format("%s(<font color= '#333333'>%d</font>):", HEAD[flag], files.size())));
        adapter = new BatchFileAdapter();
        rv_file = (RecyclerView) findViewById(R.id.rv_file);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_del_reason = (TextView) findViewById(R.id.tv_del_reason);
        tv_distribute_text = (TextView) findViewById(R.id.tv_distribute_text);
        // For self-created files the location label changes to the sync wording, matching the sync
        // title chosen in getDynTitle.
        if (isCreateBySelf) tv_distribute_text.setText("同步至");
        rv_file.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(rv_file);
        adapter.setNewData(files);
        tv_distribute = (TextView) findViewById(R.id.tv_distribute);

        ll_distribute_location = findViewById(R.id.ll_distribute_location);
        tv_note = (TextView) findViewById(R.id.tv_note);

        tv_distribute = (TextView) findViewById(R.id.tv_distribute);
        ll_distribute = findViewById(R.id.ll_distribute);
        ll_distribute_location = findViewById(R.id.ll_distribute_location);
        // Defaults the mode to the project folder (SEND_TO[1]) with the location row visible, so
        // submit() takes the folder branch unless the picker selects index 0.
        tv_distribute.setText(SEND_TO[1]);
        ll_distribute_location.setVisibility(View.VISIBLE);

        // Self-created files skip the mode choice entirely and always go through the folder path.
        if (isCreateBySelf) ll_distribute.setVisibility(View.GONE);

        // Must run after the layout is bound, because it looks up the three flag rows.
        setFlagViewVisible();
        if (isCreateBySelf) findViewById(R.id.ll_flag_2).setVisibility(View.GONE);

        // Immediate distribution hides the mode row but keeps the location row, so the user only
        // picks a target folder; submit() also skips the empty-mode check in this case.
        if (distributeNow) {
            ll_distribute.setVisibility(View.GONE);
            ll_distribute_location.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refills FLAG_VIEW from the layout and makes only the row for the current flag visible; flag
     * must already hold its final value, which getDynTitle provides.
     */
    private void setFlagViewVisible() {
        FLAG_VIEW[0] = findViewById(R.id.ll_flag_0);
        FLAG_VIEW[1] = findViewById(R.id.ll_flag_1);
        FLAG_VIEW[2] = findViewById(R.id.ll_flag_2);
        FLAG_VIEW[flag].setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_distribute:
                // The options are reset to the two destinations before each display, and the soft
                // keyboard is hidden so it does not cover the picker.
                pvOptions.setPicker(Arrays.asList(SEND_TO));
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) pvOptions.show();
                break;
            case R.id.tv_head:
                // The arrow is chosen from the state before the toggle: a visible list gets the up
                // arrow and is then hidden; a hidden list gets the down arrow and is then shown.
                if (rv_file.getVisibility() == View.VISIBLE) iv_arrow.setImageResource(R.drawable.wallet_arrow_up);
                else iv_arrow.setImageResource(R.drawable.wallet_arrow_down);
                rv_file.setVisibility(rv_file.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_distribute_location:
                // Mode 2 opens the folder chooser for syncing; mode 0 opens it for choosing the
                // distribution location. Both reply through a TYPE_SELECT_FOLDER event handled in
                // onEvent.
                if (isCreateBySelf)
                    SelectDocActivity.launchMe(getActivity(), "同步至", 2);
                else
                    SelectDocActivity.launchMe(getActivity(), "选择分发位置", 0);
                break;
            case R.id.tv_receiver:
                SelectReceiverActivity.launchMe(getActivity());
                break;
        }
    }

    /**
     * Checks the inputs needed by the current flag, then creates and shows a confirmation dialog
     * whose callback runs the matching request. The dialog is kept in commomDialog so its listener
     * can dismiss it, and it is dismissed whether or not the user confirmed.
     */
    private void submit() {
        if (flag == 0) {
            // tv_distribute is filled with a default in initView, so this message only shows if
            // that text has been cleared; distributeNow bypasses the check.
            if (TextUtils.isEmpty(tv_distribute.getText().toString()) && !distributeNow) {
                T.showShort("请选择分发至");
                return;
            }
            // Index 0 of SEND_TO means sending to the company's pending-distribution area, which
            // needs no target folder; any other text falls through to the folder branch, which
            // requires a picked location.
            if (tv_distribute.getText().toString().equals(SEND_TO[0])) {
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认分发?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (isCompanyOuter) sentToCompany2();
                            else sentToCompany();
                        }
                        commomDialog.dismiss();
                    }
                });
                commomDialog.show();
            } else {
                // The location text is set together with dstFolderId in onEvent, so a non-empty
                // text here means a folder id was captured.
                if (TextUtils.isEmpty(tv_distribute_location.getText().toString())) {
                    T.showShort("请选择分发位置");
                    return;
                }
                // The same confirmation is worded as sync or distribute according to isSyn().
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, isSyn() ? "确认同步?" : "确认分发?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (isCompanyOuter) sentToFolder2();
                            else sentToFolder();
                        }
                        commomDialog.dismiss();
                    }
                });
                commomDialog.show();
            }
        } else if (flag == 1) {
            // Sending out has no checks here; receiver and note are read as they stand when
            // sendOut builds the request.
            commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认外发?", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        sendOut();
                    }
                    commomDialog.dismiss();
                }
            });
            commomDialog.show();
        } else if (flag == 2) {
            // Owners of self-created files delete directly; everyone else must give a reason and
            // the deletion is submitted as a workflow.
            if (isCreateBySelf) {
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认删除?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            delete();
                        }
                        commomDialog.dismiss();
                    }
                });
            } else {
                if (TextUtils.isEmpty(tv_del_reason.getText().toString())) {
                    T.showShort("请填写删除原因");
                    return;
                }
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认删除?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            deleteByWorkFlow();
                        }
                        commomDialog.dismiss();
                    }
                });
            }

            // Shared show call for both delete branches, each of which has assigned a new
            // commomDialog just above.
            commomDialog.show();
        }
    }

    /**
     * Wraps the batch in a deletion workflow: a WorkFlow with one WorkFlowDocItem whose DocInfo
     * carries the files, the reason text, and the project and company ids. The same ids are set on
     * all three levels, and the type is given both in the body and in the query string.
     */
    private void deleteByWorkFlow() {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> list = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setNote(tv_del_reason.getText().toString());
        docInfo.setDocFileList(files);
        workFlow.setType(WorkFlowType.DEL_WORKFLOW_FILE);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(DocType.DOC_DEL_WORKFLOW_FILE);
        workFlowDocItem.setDocInfo(docInfo);
        list.add(0, workFlowDocItem);
        workFlow.setDocInfoList(list);
        OkHttpClientManager.postAsyn("https://www.builder.example/svc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                WorkFlowType.DEL_WORKFLOW_FILE.toString(), getCenter().getProjectId()), GsonUtil.toJson(workFlow),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> rstData) {
                        // Code 0 shows a retry message and code 1 finishes through the workflow
                        // path; any other code leaves the screen open without a message here.
                        switch (rstData.getCode()) {
                            case 0:
                                T.showShort("信息提交失败,请重试");
                                break;
                            case 1:
                                T.showShort("提交成功");
                                requestSuccessWorkFlow();
                                break;
                        }
                    }
                });
    }

    /**
     * Direct deletion: posts only the file ids, with the token in the query, and finishes on code
     * 1.
     */
    private void delete() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("fileIdList", getFileIdList());
        OkHttpClientManager.postAsyn("https://www.builder.example/svc/gwn/s/docFile/deleteByFileId" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> rstData) {
                        if (rstData.getCode() == 1) {
                            T.showShort("文件删除成功");
                            requestSuccess();
                        }
                    }
                });
    }

    /**
     * EventBus callback for the pickers launched from onClick; events of other types are ignored.
     * The values it stores are only read when the user submits.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_SELECT_FOLDER) {
            dstFolderId = event.getDocFolder().getId();
            tv_distribute_location.setText(event.getAllPath());
        } else if (event.getType() == EventManager.TYPE_SELECT_RESOURCE) {
            tv_receiver.setText(event.getPerson_company().getName());
            receiverId = event.getPerson_company().getCid();
            // Prefers the company cid and falls back to the person uid when cid is empty, so one
            // field covers both kinds of receiver.
            if (TextUtils.isEmpty(receiverId)) receiverId = event.getPerson_company().getUid();
        }
    }

    /**
     * Builds a send-out workflow like deleteByWorkFlow, but the DocInfo holds a DocFileOutPush
     * with the files, receiver id and name, receive type 1 and the note.
     */
    private void sendOut() {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> list = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocFileOutPush docFileOutPush = new DocFileOutPush();
        docFileOutPush.setProjectId(getCenter().getProjectId());
        // Stamps each file in the shared list with the sender's company name before it is
        // serialized, so the files themselves carry the source company.
        for (DocFile docFile : files)
            docFile.setOuterDocFileSourceName(getCenter().getUserInfoFromSharePre().getCompanyName());
        docFileOutPush.setDocFileList(files);
        docFileOutPush.setReceiveId(receiverId);
        docFileOutPush.setReceiveType(1);
        docFileOutPush.setReceiveName(tv_receiver.getText().toString());
        docFileOutPush.setRemark(tv_note.getText().toString());
        docInfo.setDocFileOutPush(docFileOutPush);
        workFlow.setType(WorkFlowType.FILE_OUTPUSH);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(DocType.DOC_FILE_OUTPUSH);
        workFlowDocItem.setDocInfo(docInfo);
        list.add(0, workFlowDocItem);
        workFlow.setDocInfoList(list);
        // Query string repeats the workflow type and project id that are also in the JSON body.
        OkHttpClientManager.postAsyn("https://www.builder.example/svc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                WorkFlowType.FILE_OUTPUSH.toString(), getCenter().getProjectId()), GsonUtil.toJson(workFlow),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> rstData) {
                        // Same handling as in deleteByWorkFlow: code 0 shows a retry message, code
                        // 1 goes on to the workflow editor.
                        switch (rstData.getCode()) {
                            case 0:
                                T.showShort("信息提交失败,请重试");
                                break;
                            case 1:
                                T.showShort("文件外发成功");
                                requestSuccessWorkFlow();
                                break;
                        }
                    }
                });
    }

    /**
     * Distributes to the company through the docSrcFile endpoint, used when isCompanyOuter is set;
     * the query carries token, project, company and user ids.
     */
    private void sentToCompany2() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("fileIdList", getFileIdList());
        OkHttpClientManager.postAsyn("https://www.builder.example/svc/gwn/s/docSrcFile/shareFileToCompany" + String.format("?token=%s&projectId=%s&companyId=%s&userId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getUserInfoFromSharePre().getId(),
                getIntent().getStringExtra("folderId")),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> rstData) {
                        if (rstData.getCode() == 1) {
                            T.showShort("文件分发成功");
                            requestSuccess();
                        }
                    }
                });
    }

    /**
     * Shares the files into the one picked folder through the docSrcFile endpoint; the body has
     * fileIdList plus a dstFolderIdList built from dstFolderId.
     */
    private void sentToFolder2() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("fileIdList", getFileIdList());
        jsonObject.add("dstFolderIdList", getDstFolderIdList());
        OkHttpClientManager.postAsyn("https://www.builder.example/svc/gwn/s/docSrcFile/shareFile" + String.format("?token=%s&projectId=%s&companyId=%s&userId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getUserInfoFromSharePre().getId()), jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> rstData) {
                        if (rstData.getCode() == 1) {
                            T.showShort(isSyn() ? "文件同步成功" : "文件分发成功");
                            requestSuccess();
                        }
                    }
                });
    }

    /**
     * Distributes to the company through the docFile endpoint, also passing the source folder from
     * the "folderId" extra as fromFolderId.
     */
    private void sentToCompany() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("fileIdList", getFileIdList());
        OkHttpClientManager.postAsyn("https://www.builder.example/svc/gwn/s/docFile/shareFileToCompany" + String.format("?token=%s&projectId=%s&companyId=%s&userId=%s&fromFolderId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getUserInfoFromSharePre().getId(),
                getIntent().getStringExtra("folderId")),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> rstData) {
                        if (rstData.getCode() == 1) {
                            T.showShort("文件分发成功");
                            requestSuccess();
                        }
                    }
                });
    }

    /**
     * Shares into the picked folder through the docFile endpoint; the body matches sentToFolder2,
     * and the success message follows isSyn().
     */
    private void sentToFolder() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("fileIdList", getFileIdList());
        jsonObject.add("dstFolderIdList", getDstFolderIdList());
        OkHttpClientManager.postAsyn("https://www.builder.example/svc/gwn/s/docFile/shareFile" + String.format("?token=%s&projectId=%s&companyId=%s&userId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getUserInfoFromSharePre().getId()), jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> rstData) {
                        if (rstData.getCode() == 1) {
                            T.showShort(isSyn() ? "文件同步成功" : "文件分发成功");
                            requestSuccess();
                        }
                    }
                });
    }


    /**
     * Success path for direct actions: tells listeners to close the batch selection and refresh,
     * then finishes this screen.
     */
    private void requestSuccess() {
        EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH));
        finish();
    }

    /**
     * Success path for workflow submissions: posts a different close event, opens
     * WorkFlowEditActivity with 1, then finishes.
     */
    private void requestSuccessWorkFlow() {
        EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_WORK_FLOW));
        WorkFlowEditActivity.launchMe(this, 1);
        finish();
    }

    /**
     * Always a one-element array; the screen supports only a single destination folder per submit.
     */
    private JsonArray getDstFolderIdList() {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(dstFolderId);
        return jsonArray;
    }

    /**
     * File ids in the order of the files list, e.g. three files with ids a, b, c give [a, b, c].
     */
    private JsonArray getFileIdList() {
        JsonArray jsonArray = new JsonArray();
        for (DocFile docFile : files) {
            jsonArray.add(docFile.getId());
        }
        return jsonArray;
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_batch_detail;
    }

    /**
     * Also sets flag, so the header, visible row and submit branch all depend on this having run;
     * if it had not, flag would keep its default of 0.
     */
    @Override
    public String getDynTitle() {
        flag = getIntent().getIntExtra("flag", 0);
        String title = TITLES[flag];
        // Distribution of self-created files is shown as a sync, so flag 0 with isCreateBySelf
        // true replaces the title.
        if (flag == 0 && getIntent().getBooleanExtra("isCreateBySelf", false)) title = "同步详情";
        return title;
    }

    /**
     * Same condition as the title override in getDynTitle, read again from the intent, so both
     * always agree.
     */
    private boolean isSyn() {
        return flag == 0 && getIntent().getBooleanExtra("isCreateBySelf", false);
    }

    /**
     * Entry for the regular actions; distributeNow is not set and reads as false.
     */
    public static void launchMe(Activity activityContext, int flag, ArrayList<DocFile> files, String folderId, boolean isCreateBySelf, boolean isCompanyOuter) {
        Intent intent = new Intent(activityContext, BatchDetailActivity.class);
        intent.putExtra("files", files);
        intent.putExtra("flag", flag);
        intent.putExtra("folderId", folderId);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        intent.putExtra("isCompanyOuter", isCompanyOuter);
        activityContext.startActivity(intent);
    }

    /**
     * Entry for immediate distribution; isCreateBySelf and isCompanyOuter are not set and read as
     * false, so the docFile endpoints are used.
     */
    public static void launchMe(Activity activityContext, int flag, ArrayList<DocFile> files, boolean distributeNow, String folderId) {
        Intent intent = new Intent(activityContext, BatchDetailActivity.class);
        intent.putExtra("files", files);
        intent.putExtra("flag", flag);
        intent.putExtra("folderId", folderId);
        intent.putExtra("distributeNow", distributeNow);
        activityContext.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Builds the destination picker once; its options are supplied in onClick before each display.
     */
    private void initOptionPicker() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Position 0 (pending-distribution folder) needs no location, so the location row
                // is hidden; position 1 (project folder) shows it again.
                tv_distribute.setText(SEND_TO[options1]);
                if (options1 == 0) {
                    ll_distribute_location.setVisibility(View.GONE);
                } else {
                    ll_distribute_location.setVisibility(View.VISIBLE);
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.gray_light))
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.gray_light))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.red))
                .setSubmitColor(getResources().getColor(R.color.blue))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x00000000)
                .build();
    }
}
