/*
 * Drives the form for composing and submitting a reimbursement workflow: payment type with
 * optional bank details, a list of reimbursement items, notes, photos and file attachments.
 * initView binds the views, loads the confirmers and viewers from a template search, and, when a
 * workflow arrives in the Intent, prefills the form from its first document through setWorkFlow.
 * New items reach mList through EventBus events, and removals go through the adapter's delete
 * callback. Submitting is a chain: uploadImg turns photo paths into resources in resList,
 * uploadFile does the same for attachments in annexList, and commit serializes everything into a
 * new WorkFlow and posts it. The photo and attachment grids share index positions with resList and
 * annexList, which the deletion handlers depend on.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursementItem;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowReimbursement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.PaymentType;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.WorkFlowEditActivity;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.workflow.finance_other.adapter.ReimburseItemAdapter;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * Acts as the click listener for its own item adapter, so per-row delete buttons land in
 * onItemClick below.
 */
public class ReimbursementAddActivity extends BaseActivity implements ReimburseItemAdapter.OnRecyclerViewListener {
    private RecyclerView reimburse_list;
    private ProgressDialog mDialog;
    private ReimburseItemAdapter mAdapter;
    private AnnexSelectView annex_annex;
    private PicSelectView pic_annex;

    private RecyclerView list_authority_confirm, list_authority_view;

    private AuthorityAdapter mVerifierAdapter, mViewerAdapter;

    /**
     * JSON body of the most recent submit, overwritten on each commit call.
     */
    private String bodyStr;

    private AppPreferenceCenter mPCenter;
    private Gson gson;
    private TextView approval_approve, pay_type;
    private EditText payment_order_notes;
    private CommomDialog commomDialog;
    private String mWarehouseId;
    private EditText order_bank_head, order_bank, order_account, order_receive_person;

    /**
     * Photo resources created by the current upload round. uploadImg removes them from resList and
     * clears this list before uploading again, so a repeated submit does not send the same photos
     * twice.
     */
    private List<Resource> picList = new ArrayList<>();
    /**
     * Photo attachments sent as picAttachmentList. Prefilled entries come first and line up
     * index-for-index with the first pic_annexSize photo paths, and the long-click delete handler
     * relies on that.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * Non-photo attachments sent as otherAttachmentList. Prefilled entries are kept by index in
     * the same way as resList, and uploaded ones are appended after them.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Attachment resources added by the last upload round, removed from annexList before the next
     * round for the same reason as picList.
     */
    private List<Resource> uploadedAnnexList = new ArrayList<>();
    /**
     * Back the two horizontal authority lists. Both lists are held by their adapters, so they are
     * mutated in place and followed by notifyDataSetChanged rather than reassigned.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    /**
     * Backs mAdapter and is handed directly to the document as its item list, so every change made
     * here is what commit sends. It grows only through onEvent and setWorkFlow.
     */
    private List<DocReimbursementItem> mList = new ArrayList<>();

    /**
     * Stays null until the picker or a prefilled workflow sets it, and commit copies it into the
     * document unchanged.
     */
    private PaymentType payType;

    private OptionsPickerView<String> pvOptions;
    private TimePickerView pvCustomTime;
    private WorkFlowType type;
    private WorkFlow workflow;
    /**
     * Request code for the storage permission request made before opening the file chooser.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    private LinearLayout ll_pay_internet;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_work_flow_reimbursement_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The right-hand navigation text opens the reimbursement record list and hides the
        // keyboard first so it does not stay over the next screen.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                TextView view = (TextView) View.inflate(ReimbursementAddActivity.this.getActivity(), R.layout.textview_right_top, null);
                view.setText("报销记录");
                Calendar ca = Calendar.getInstance();
                mYear = ca.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so adding 1 gives the usual month number; January
                // yields 0 + 1 = 1.
                mMonth = ca.get(Calendar.MONTH) + 1;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtil.hideSoftKeyboard(ReimbursementAddActivity.this);
                        WorkFlowEditActivity.launchMe(ReimbursementAddActivity.this, 1, WorkFlowType.REIMBURSEMENT);
                    }
                });
                return view;
            }
        };
    }

    /**
     * The order of steps matters. The picker must exist before the pay-type row is tapped. The
     * views must be bound before setWorkFlow writes into them. initPicView must run after
     * setWorkFlow, because it records how many prefilled photos and attachments the grids hold.
     */
    @Override
    protected void initView() {
        initOptionPicker();
        // Registration makes onEvent receive posted events; doInDestroy unregisters it.
        EventBus.getDefault().register(this);

        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        // Both launchMe variants put the type extra, but only the first puts the warehouse ID, so
        // mWarehouseId is null when the form is opened with a workflow.
        mWarehouseId = getIntent().getStringExtra("mWarehouseId");
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        pay_type = (TextView) findViewById(R.id.pay_type);
        ll_pay_internet = (LinearLayout) findViewById(R.id.ll_pay_internet);

        order_bank_head = (EditText) findViewById(R.id.order_bank_head);
        order_bank = (EditText) findViewById(R.id.order_bank);
        order_account = (EditText) findViewById(R.id.order_account);
        order_receive_person = (EditText) findViewById(R.id.order_receive_person);

        reimburse_list = (RecyclerView) findViewById(R.id.reimburse_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        reimburse_list.setLayoutManager(layoutManager);
        mAdapter = new ReimburseItemAdapter(this, mList, 1);
        reimburse_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);

        payment_order_notes = (EditText) findViewById(R.id.payment_order_notes);

        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        approval_approve = (TextView) findViewById(R.id.approval_approve);
        // The applicant shown on the form is the logged-in user's name from stored preferences.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());

        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        // Reads type, so it must come after the Intent extras are read; a missing type extra would
        // fail on type.toString().
        getWorkFlowTemplateUser();
        // Prefill happens only when a workflow was passed in, which launchMe does only in its
        // second variant.
        if (workflow != null) {
            setWorkFlow(workflow);
        }
        initPicView();
    }

    /**
     * EventBus delivers events to this method by its name and parameter type. The method ignores
     * every event type except the one checked below, and it appends rather than replaces, so
     * repeated events add one row each.
     */
    public void onEvent(EventManager eventManager) {
        int eventType = eventManager.getType();
        // 57: a reimbursement item was created
        if (eventType == EventManager.TYPE_SAVE_CREATE_REIMBURSE) {
            DocReimbursementItem item = eventManager.getReimbursementItem();
            mList.add(item);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works on the first document of the workflow only. The field-to-document copies that open the
     * method only take effect if the EditTexts already hold text, because when called from
     * initView they have just been bound.
     */
    private void setWorkFlow(WorkFlow workflow) {
        if (workflow != null) {
            DocInfo docInfo = workflow.getDocInfoList().get(0).getDocInfo();
            DocWorkFlowReimbursement reimbursement = workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowReimbursement();
            if (!TextUtils.isEmpty(order_bank_head.getText().toString())) {
                String bankName = order_bank_head.getText().toString();
                reimbursement.setReceivingBankName(bankName);
            }
            if (!TextUtils.isEmpty(order_bank.getText().toString())) {
                String bankBranch = order_bank.getText().toString();
                reimbursement.setReceivingBankBranch(bankBranch);
            }
            if (!TextUtils.isEmpty(order_account.getText().toString())) {
                String bankCount = order_account.getText().toString();
                reimbursement.setReceivingAccount(bankCount);
            }
            if (!TextUtils.isEmpty(order_receive_person.getText().toString())) {
                String bankUnit = order_receive_person.getText().toString();
                reimbursement.setReceivingUnit(bankUnit);
            }
            // Only TRANSFER shows the bank section and the 转账 label; any other value, null
            // included, takes the cash branch, which hides the section.
            if (PaymentType.TRANSFER.equals(reimbursement.getType())) {
                payType = reimbursement.getType();
                ll_pay_internet.setVisibility(View.VISIBLE);
                pay_type.setText("转账");
                // Bank fields are overwritten only with non-empty stored values, so an empty
                // stored value leaves whatever the field already shows.
                if (!TextUtils.isEmpty(reimbursement.getReceivingBankName())) {
                    order_bank_head.setText(reimbursement.getReceivingBankName());
                }
                if (!TextUtils.isEmpty(reimbursement.getReceivingBankBranch())) {
                    order_bank.setText(reimbursement.getReceivingBankBranch());
                }
                if (!TextUtils.isEmpty(reimbursement.getReceivingAccount())) {
                    order_account.setText(reimbursement.getReceivingAccount());
                }
            } else {
                ll_pay_internet.setVisibility(View.GONE);
                payType = reimbursement.getType();
                pay_type.setText("现金");
            }
            if (!TextUtils.isEmpty(reimbursement.getReceivingUnit())) {
                order_receive_person.setText(reimbursement.getReceivingUnit());
            }
            // Items are replaced only when the stored list is non-empty; otherwise mList keeps its
            // current contents.
            if (reimbursement.getReimbursementItemList() != null
                    && reimbursement.getReimbursementItemList().size() > 0) {
                if (mList.size() > 0) {
                    mList.clear();
                }
                mList.addAll(reimbursement.getReimbursementItemList());
                mAdapter.notifyDataSetChanged();
            }

            if (!TextUtils.isEmpty(reimbursement.getNote())) {
                payment_order_notes.setText(reimbursement.getNote());
            }
            // Photo grid paths are the stored remote URLs. resList is refilled with the same
            // resources in the same order, which sets up the index match that the deletion handler
            // uses.
            List<String> picPaths = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null
                    && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                for (Resource res : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    picPaths.add(res.getQiniuUrl());
                }
                if (resList != null && resList.size() > 0) {
                    resList.clear();
                }
                resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }
            // Called even when there are no stored photos, in which case the grid receives an
            // empty path list.
            pic_annex.setPhotoPaths(picPaths);
            List<String> annexPaths = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null
                    && workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0) {
                for (Resource res : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    annexPaths.add(res.getQiniuUrl());
                }
                if (annexList != null && annexList.size() > 0) {
                    annexList.clear();
                }
                annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }
            // The grid receives the annexList object itself rather than a list of paths.
            annex_annex.setAnnexResource(annexList);
        }
    }

    /**
     * Builds a brand-new WorkFlow instead of reusing the one from the Intent, filling project and
     * company IDs on the workflow, the doc item, the doc info and the reimbursement. It must run
     * only after both upload steps, because it reads resList and annexList as they are at call
     * time.
     */
    private void commit() {

        // Same WorkFlow type as the import, written out in full.
        com.zj.fennetor.bean.ne.materiel.WorkFlow workFlow = new com.zj.fennetor.bean.ne.materiel.WorkFlow();
        WorkFlowDocItem item = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> newItemList = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        item.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());

        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        item.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        DocWorkFlowReimbursement docWorkFlowReimbursement = new DocWorkFlowReimbursement();
        WorkFlowType worktype = type;
        DocType docType = DocType.DOC_REIMBURSEMENT;
        docWorkFlowReimbursement.setProjectId(getCenter().getProjectId());
        docWorkFlowReimbursement.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docWorkFlowReimbursement.setType(payType);
        // Bank name, branch and account are sent only for TRANSFER, so text left in those fields
        // after switching to cash is dropped. The receiving unit below is sent for either type.
        if (PaymentType.TRANSFER.equals(payType)) {
            if (!TextUtils.isEmpty(order_bank_head.getText().toString())) {
                String bankName = order_bank_head.getText().toString();
                docWorkFlowReimbursement.setReceivingBankName(bankName);
            }
            if (!TextUtils.isEmpty(order_bank.getText().toString())) {
                String bankBranch = order_bank.getText().toString();
                docWorkFlowReimbursement.setReceivingBankBranch(bankBranch);
            }
            if (!TextUtils.isEmpty(order_account.getText().toString())) {
                String account = order_account.getText().toString();
                docWorkFlowReimbursement.setReceivingAccount(account);
            }
        }
        if (!TextUtils.isEmpty(order_receive_person.getText().toString())) {
            String bankUnit = order_receive_person.getText().toString();
            docWorkFlowReimbursement.setReceivingUnit(bankUnit);
        }
        // Hands over the live item list, so the JSON reflects mList exactly as it is when
        // serialization runs.
        docWorkFlowReimbursement.setReimbursementItemList(mList);
        if (!TextUtils.isEmpty(payment_order_notes.getText().toString())) {
            docWorkFlowReimbursement.setNote(payment_order_notes.getText().toString());
        }
        docInfo.setDocWorkFlowReimbursement(docWorkFlowReimbursement);
        docInfo.setPicAttachmentList(resList);
        docInfo.setOtherAttachmentList(annexList);
        workFlow.setType(worktype);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        item.setDocInfo(docInfo);
        // Inserting at index 0 of the empty list leaves a document list with exactly one entry.
        newItemList.add(0, item);
        workFlow.setDocInfoList(newItemList);
        gson = new Gson();
        // Serializing with WorkFlow.class as the declared type makes Gson use that class's fields
        // for the top-level object.
        bodyStr = gson.toJson(workFlow, WorkFlow.class);
        String url = "https://service.example/apiSvc/gwn/s/workFlow/submitDoc";
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // The token, type and project ID are formatted into the query string without URL encoding,
        // and type contributes its toString() value.
        sb.append(String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId()));

        OkHttpClientManager.postAsyn(sb.toString(), bodyStr, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {

            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                // Result code 1 closes the screen after a success toast, 0 and -101 show failure
                // toasts and keep the form, and any other code shows nothing.
                switch (dataResult.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        ReimbursementAddActivity.this.finish();
                        break;
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case -101:
                        T.showShort("金额超过限制");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The confirm dialog stored in onClick is dismissed here, whatever the outcome,
                // once the request completes.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches by view ID, so these cases apply only to views whose IDs match.
        switch (v.getId()) {
            case R.id.reimburse_create:
                KeyboardUtil.hideSoftKeyboard(getActivity());
                ReimburseCreateDetailActivity.launchMe(ReimbursementAddActivity.this);
                break;
            case R.id.pic_annex:
                List<String> picPaths = pic_annex.getPhotoPaths();
                // Compares against MAX_PIC_COUNT. With 3 photo paths already present, 3 >= 3 shows
                // the limit toast and no picker opens.
                if (picPaths != null && picPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传3张图片");
                } else {
                    selectPhoto();
                }
                break;
            case R.id.reimburse_commit:
                // Submit needs a pay-type label and at least one item. The label is set only by
                // the picker or setWorkFlow, so an untouched form with items is still rejected.
                if (TextUtils.isEmpty(pay_type.getText().toString()) || mList.size() == 0) {
                    T.showShort("请检查输入");
                    return;
                }
                // Kept in a field so commit's onAfter can dismiss it later. On confirm the upload
                // chain starts with uploadImg, and cancel leaves the dialog open.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            uploadImg();
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.annex_annex:
                List<String> filePaths = annex_annex.getAnnexPaths();
                // Same limit rule as photos, written as the literal 3.
                if (filePaths != null && filePaths.size() >= 3) {
                    T.showShort("最多上传3个附件");
                } else {
                    selectFile();
                }
                break;
            case R.id.rl_pay_type:
                // The label order must match the index switch in initOptionPicker: index 0 maps to
                // cash and index 1 to transfer.
                pickerList = Arrays.asList("现金", "转账");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        // Request code 1 is the one selectFile and the attachment grid's add button use for the
        // file chooser.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtil.getPath(this, uri);
                    File file = new File(path);
                    // Files that are missing, or of 0 or 1 byte, are ignored without a message.
                    // The upper limit 1024 * 1024 * 200 is 209,715,200 bytes, so a
                    // 300,000,000-byte file gets the too-large toast.
                    if (file.exists() && file.length() > 1) {
                        if (file.length() > 1024 * 1024 * 200) {
                            T.showShort("该文件过大，无法使用");
                        } else {
                            annex_annex.addAnnexPath(path);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the registration in initView so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * First step of submitting: photos upload, then attachments, then commit. The order matters
     * because commit reads resList and annexList as they stand when it runs. With no photo paths
     * the photo upload is skipped and attachments go next.
     */
    private void uploadImg() {
        // Undoes the previous upload round, leaving resList with only the prefilled resources
        // before the photos are uploaded again.
        resList.removeAll(picList);
        picList.clear();
        UploadPicQiNiuTask uploadTask = new UploadPicQiNiuTask(this);
        uploadTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> pics) {
                // Uploaded photos are prepended to both lists; resList is what commit sends. If
                // nothing came back and resList is empty, neither branch runs and the chain goes
                // no further.
                if (pics != null && pics.size() > 0) {
                    for (Pic pic : pics) {
                        Resource res = new Resource();
                        res.setQiniuUrl(pic.getQiniuUrl());
                        res.setUrl(pic.getNativeUrl());
                        // Each insert goes to index 0, so uploaded photos end up ahead of the
                        // prefilled ones and in reverse order: pics [a, b] give resList [b, a,
                        // ...prefilled].
                        resList.add(0, res);
                        picList.add(0, res);
                    }
                    uploadFile();
                } else if (resList != null && resList.size() > 0) {
                    uploadFile();
                }
            }
        });
        List<Pic> pics = new ArrayList<>();
        List<String> picPaths = pic_annex.getPhotoPaths();
        // With no photo paths the photo upload is skipped, and uploadFile runs directly on this
        // thread.
        if (picPaths == null || picPaths.size() == 0) {
            uploadFile();
        } else {
            uploadTask.doExecute(picPaths);
        }
    }

    private void uploadFile() {
        // Drops attachments added by an earlier round so a retried submit does not list them
        // twice. Prefilled ones stay.
        annexList.removeAll(uploadedAnnexList);
        uploadedAnnexList.clear();
        UploadResourceQiNiuTask uploadTask = new UploadResourceQiNiuTask(this);
        uploadTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                if (resources != null && resources.size() > 0) {
                    // Unlike photos, attachments are appended, so they follow the prefilled
                    // entries in upload order.
                    annexList.addAll(resources);
                    uploadedAnnexList.addAll(resources);
                    commit();
                } else if (annexList != null && annexList.size() > 0) {
                    commit();
                }
            }
        });
        List<Resource> annexResources = new ArrayList<>();
        List<String> annexPaths = annex_annex.getAnnexPaths();
        // With no attachment paths the upload is skipped and commit is called at once.
        if (annexPaths == null || annexPaths.size() == 0) {
            commit();
        } else {
            uploadTask.doExecute(annexPaths);
        }
    }

    /**
     * Receives a chosen photo's path and applies the same existence and 209,715,200-byte checks as
     * attachments before adding it to the grid.
     */
    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 1024 * 1024 * 200) {
                T.showShort("该文件过大，无法使用");
            } else {
                pic_annex.addPhotoPath(path);
            }
        }
    }

    private void selectPhoto() {
        // The runtime check happens only on Android 6.0 and later. When permission has to be
        // requested, this call does not open the picker dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    private void selectFile() {
        // Checks only the write permission but requests both the write and read permissions, using
        // REQUEST_READ_PHONE_STATE as the request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent;
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Accepts any MIME type; CATEGORY_OPENABLE limits the choices to content that can be
            // opened as a stream, and the result comes back in forResultOk with code 1.
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
    }


    /**
     * Request code for the camera permission used by both photo entry points.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Limit checked by the pic_annex click case in onClick.
     */
    protected static final int MAX_PIC_COUNT = 3;
    protected static final int NUM_COLUMNS = 4;

    /**
     * Sets up both grids and their click, long-click and add handlers. The size fields recorded
     * here count the entries present right after prefill, and they mark which grid positions are
     * backed by the prefilled resources at the same index in resList or annexList.
     */
    private void initPicView() {
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(true);
        pic_annexSize = pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Opens the photo viewer on the tapped path and passes every current path so the
                // viewer can page through them.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new CommomDialog(ReimbursementAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String pathTest = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);
                            // Positions below pic_annexSize are prefilled photos with a matching
                            // resList index. Example: with 2 prefilled and 1 new photo, deleting
                            // position 0 removes resList[0] and drops the count to 1, so the
                            // remaining prefilled photo, now at position 0, still matches.
                            // Deleting the new photo at position 1 leaves resList alone.
                            if (position < pic_annexSize) {
                                pic_annexSize--;
                                resList.remove(position);
                            }
                            // Remote paths also remove any remaining resList entry whose URL
                            // equals the deleted path, which catches matches that the index step
                            // did not.
                            if (pathTest.startsWith("http")) {
                                for (Iterator<Resource> iterator = resList.iterator(); iterator.hasNext(); ) {
                                    Resource res = iterator.next();
                                    if (!TextUtils.isEmpty(res.getQiniuUrl()) && res.getQiniuUrl().equals(pathTest)) {
                                        iterator.remove();
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }

            @Override
            public void onAddClick() {
                // Follows the same permission flow as selectPhoto, without the photo-count check
                // that the onClick path applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(ReimbursementAddActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ReimbursementAddActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                OPEN_CANMER);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }
        });

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(true);
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                String path = annex_annex.getAnnexPaths().get(position);
                // Taps open the file at that path through the preview helper.
                FilePreviewUtil.FileClickOpen(ReimbursementAddActivity.this, path);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(ReimbursementAddActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // Same index rule as photos: only prefilled positions, those below
                            // annex_annexSize, remove from annexList. There is no URL-based
                            // cleanup here.
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }

            @Override
            public void onAddClick() {
                // Follows the same permission flow and chooser request as selectFile.
                if (ContextCompat.checkSelfPermission(ReimbursementAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ReimbursementAddActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
                } else {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }
            }
        });
    }

    /**
     * Posts the project ID and workflow type to the template search, then fills the confirmer and
     * viewer lists from the first template's authority list. Network errors are ignored, and the
     * lists keep their earlier contents.
     */
    private void getWorkFlowTemplateUser() {
        JsonObject object = new JsonObject();
        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("type", type.toString());
        String url = "https://service.example/apiSvc/gwn/s/workFlowTemplate/search";
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append(String.format("?token=%s", getCenter().getUserTokenFromSharePre()));
        OkHttpClientManager.postAsyn(sb.toString(), object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                if (dataResult == null) {
                    return;
                }
                switch (dataResult.getCode()) {
                    case 1:
                        // On success both lists are emptied before refilling, so a repeated call
                        // does not duplicate people.
                        if (verifyerList.size() > 0) {
                            verifyerList.clear();
                        }
                        if (viewerList.size() > 0) {
                            viewerList.clear();
                        }
                        if (dataResult.getData() != null && dataResult.getData().getWorkFlowTemplateList() != null
                                && dataResult.getData().getWorkFlowTemplateList().size() > 0) {
                            if (dataResult.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                for (WorkFlowTemplateUserAuthority authority : dataResult.getData()
                                        .getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                    // Entries without a project role are skipped. VIEW entries are
                                    // inserted at the front, so the viewers end up in reverse
                                    // source order: source [A, B] gives [B, A].
                                    if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.VIEW)) {
                                        viewerList.add(0, authority);
                                    }
                                    if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.CONFIRM)) {
                                        verifyerList.add(0, authority);
                                    }
                                    // Runs on each loop pass, sorting confirmers ascending by
                                    // getSort(). After the last pass the order is fully sorted;
                                    // sorts 3 and 1 give [1, 3].
                                    Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                        @Override
                                        public int compare(WorkFlowTemplateUserAuthority o1, WorkFlowTemplateUserAuthority o2) {
                                            return o1.getSort() - o2.getSort();
                                        }
                                    });
                                }
                            }
                            // Refreshes both adapters only when at least one template came back.
                            mVerifierAdapter.notifyDataSetChanged();
                            mViewerAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 0:
                        T.showShort("信息获取失败,请重试");
                        break;
                    case -53:
                        // Code -53 means the token is rejected; the user is told to log in again.
                        T.showShort("Token失效,请重新登录");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public static void launchMe(Activity activity, WorkFlowType type, String mWarehouseId) {
        // Opens an empty form: no workflow extra is put, so setWorkFlow is skipped.
        Intent intent = new Intent(activity, ReimbursementAddActivity.class);
        intent.putExtra("mWarehouseId", mWarehouseId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens the form prefilled from workflow through setWorkFlow.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workflow) {
        // The workflow goes in as a Serializable extra, which initView reads back with
        // getSerializableExtra and a cast.
        Intent intent = new Intent(activity, ReimbursementAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workflow);
        activity.startActivity(intent);
    }

    /**
     * Current year and one-based month, captured when the right navigation view is created.
     */
    private int mYear, mMonth;

    /**
     * Builds a single-column picker whose labels come from pickerList at show time. Index 0 sets
     * CASH and hides the bank section, and index 1 sets TRANSFER and shows it. Each choice sets
     * both payType and the label that the submit check reads.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (options1) {
                    case 0:
                        payType = PaymentType.CASH;
                        pay_type.setText("现金");
                        ll_pay_internet.setVisibility(View.GONE);
                        break;
                    case 1:
                        payType = PaymentType.TRANSFER;
                        pay_type.setText("转账");
                        ll_pay_internet.setVisibility(View.VISIBLE);
                        break;
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(Color.TRANSPARENT)
                .build();
    }

    @Override
    public void onItemClick(final int postion, View v) {
        switch (v.getId()) {
            case R.id.reimbursement_del:
                new CommomDialog(this, R.style.dialog, "是否删除此条报销?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Removes from the list shared with the adapter and with commit, so
                            // the item is gone from any later submit.
                            mList.remove(postion);
                            mAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;

        }
    }

    @Override
    public boolean onItemLongClick(int positon, View v) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * Counts of prefilled photos and attachments. They are set in initPicView and decremented when
     * one of those entries is deleted.
     */
    private double pic_annexSize, annex_annexSize;
    private Date parse;
    /**
     * Picker labels, reassigned on each pay-type tap before the picker is shown.
     */
    private List<String> pickerList = new ArrayList<>();

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "添加费用报销";
    }
}
