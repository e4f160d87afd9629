/*
 * Builds and submits a monthly wage-payment document: a year and month, rows of payee name and
 * amount with a running total, a note, photos and file attachments. initView reads the intent
 * extras (a warehouse id, an optional existing workflow and the workflow type), wires the lists
 * and adapters, and fetches the template's confirmers and viewers; when a workflow is passed, it
 * also prefills the form from it. Submission runs from the confirm dialog through uploadImg,
 * uploadFile and commit, each step calling the next once its upload listener returns, and commit
 * posts a serialized WorkFlow with status SUBMIT. resList and annexList hold the Resources sent as
 * picture and other attachments and are shared by the prefill, the delete handlers and the upload
 * steps, while picList and uploadedAnnexList remember what the last upload added so that a retry
 * removes those entries first.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowWagePay;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplate;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.workflow.finance_other.adapter.WagePayListAdapter;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 工资支出
 */
public class WagePayAddActivity extends BaseActivity implements WagePayListAdapter.OnRecyclerViewListener {


    /**
     * The pic_annex click handler in onClick checks this cap and refuses a fourth pick with a
     * toast.
     */
    protected static final int MAX_PIC_COUNT = 3;
    protected static final int NUM_COLUMNS = 4;
    /**
     * Request code for the camera permission request made by both selectPhoto and the photo view's
     * add button.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Read from the "mWarehouseId" extra, which only the first launchMe overload writes.
     */
    private String mWarehouseId;
    /**
     * Number of photo paths in pic_annex when initPicView ran. initView calls that after
     * setWorkFlow, so this counts the photos loaded from an existing workflow. Positions below it
     * are treated as prefilled entries that are mirrored by index in resList. Example: with 2
     * loaded photos and one added, a long-press delete at position 1 also removes resList[1] and
     * drops this to 1, while a delete at position 2 leaves resList alone.
     */
    private double pic_annexSize;
    /**
     * Same baseline as pic_annexSize, but for annex_annex and annexList, used by the attachment
     * long-press delete.
     */
    private double annex_annexSize;
    private CommomDialog commomDialog;
    private WagePayListAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter and, in commit, to the wage document, so rows
     * are changed in place and then announced with notifyDataSetChanged.
     */
    private List<DocWagePay> mList = new ArrayList<>();
    /**
     * Resources created by the most recent photo upload. They are also inserted into resList, and
     * uploadImg removes them from it before uploading again.
     */
    private List<Resource> picList = new ArrayList<>();
    /**
     * Picture attachments sent in commit: the photos loaded from an existing workflow plus those
     * created by uploadImg.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * Other attachments sent in commit: the ones loaded from an existing workflow plus those
     * returned by uploadFile.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Resources added to annexList by the last uploadFile run, removed from it again at the start
     * of the next run so a retry does not send duplicates.
     */
    private List<Resource> uploadedAnnexList = new ArrayList<>();
    /**
     * Filled by getWorkFlowTemplateUser from the template's authority list; verifyerList gets
     * CONFIRM entries and viewerList gets VIEW entries.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private WorkFlow workflow;
    private WorkFlowType type;
    private TextView approval_approve;
    private AuthorityAdapter mVerifierAdapter, mViewerAdapter;
    private EditText wage_add_price, wage_add_name, payment_order_notes;
    private RecyclerView wage_list;
    private LinearLayout ll_wage_add;
    private RecyclerView list_authority_confirm, list_authority_view;
    /**
     * JSON body of the last WorkFlow built by commit.
     */
    private String bodyStr;
    private Gson gson;
    private AppPreferenceCenter mPCenter;
    private ProgressDialog mDialog;
    private TimePickerView pvCustomTime;
    private Date parse;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private TextView payment_order;
    private int mYear, mMonth;
    private TextView wage_total;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_work_flow_wage_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // This runs before the extras are read, so the picker is built while mYear and mMonth are
        // still 0. Its initial date comes from the current calendar instead.
        initCustomTimePicker();
        mPCenter = mPCenter;
        // Preferences supply the user name shown below, the token and the project id used in
        // commit's URL.
        mPCenter  = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        // With cancel disabled, the back key cannot close this progress dialog while the submit
        // request runs.
        mDialog.setCancelable(false);
        mWarehouseId = getIntent().getStringExtra("mWarehouseId");
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        payment_order = findViewById(R.id.payment_order);
        wage_total = findViewById(R.id.wage_total);
        ll_wage_add = findViewById(R.id.ll_wage_add);
        wage_add_name = findViewById(R.id.wage_add_name);
        wage_add_price = findViewById(R.id.wage_add_price);
        payment_order_notes = findViewById(R.id.payment_order_notes);
        wage_list = findViewById(R.id.wage_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        wage_list.setLayoutManager(linearLayoutManager);
        // The adapter receives mList itself, so every later change to mList needs a
        // notifyDataSetChanged to be redrawn.
        mAdapter = new WagePayListAdapter(this, mList, 1);
        wage_list.setAdapter(mAdapter);
        // Row clicks come back to onItemClick, where the delete button of a row is handled.
        mAdapter.setOnRecyclerViewListener(this);
        pic_annex = findViewById(R.id.pic_annex);
        annex_annex = findViewById(R.id.annex_annex);
        approval_approve = findViewById(R.id.approval_approve);
        // Shows the logged-in user's name as stored in preferences.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());
        list_authority_confirm = findViewById(R.id.list_authority_confirm);
        list_authority_view = findViewById(R.id.list_authority_view);
        // The confirmer and viewer avatars scroll horizontally, each list with its own layout
        // manager.
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        // The search request uses type, and both launchMe overloads put the "type" extra.
        getWorkFlowTemplateUser();
        // Only the launchMe overload that passes a workflow leads to a prefilled form.
        if (workflow != null) {
            setWorkFlow(workflow);
        }

        // Runs after setWorkFlow so that the size baselines in initPicView count the loaded
        // attachments.
        initPicView();
    }

    private void setWorkFlow(WorkFlow workflow) {
        if (workflow != null) {
            // Expects the workflow to hold at least one doc item; only the first one is read.
            DocInfo docInfo = workflow.getDocInfoList().get(0).getDocInfo();
            DocWorkFlowWagePay docWorkFlowWagePay = new DocWorkFlowWagePay();
            docWorkFlowWagePay = workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowWagePay();
            // The month label is set only when both year and month are nonzero. It uses the
            // unpadded month, so month 5 reads "5月", while the picker writes "05月".
            if (docWorkFlowWagePay.getDocTimeYear() != 0 && docWorkFlowWagePay.getDocTimeMonth() != 0) {
                payment_order.setText(docWorkFlowWagePay.getDocTimeYear() + "年" + docWorkFlowWagePay.getDocTimeMonth() + "月");
                mYear = docWorkFlowWagePay.getDocTimeYear();
                mMonth = docWorkFlowWagePay.getDocTimeMonth();
            }

            // The rows replace the contents of mList instead of assigning a new list, because the
            // adapter holds the same instance.
            if (docWorkFlowWagePay.getWageList() != null && docWorkFlowWagePay.getWageList().size() > 0) {
                if (mList.size() > 0) {
                    mList.clear();
                }
                mList.addAll(docWorkFlowWagePay.getWageList());
                mAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(docWorkFlowWagePay.getNote())) {
                payment_order_notes.setText(docWorkFlowWagePay.getNote());
            }

            // Photo URLs are shown as paths in pic_annex. resList receives the same Resources in
            // the same order, which the index-based delete in initPicView relies on.
            List<String> list = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                for (Resource r : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    list.add(r.getQiniuUrl());
                }
                if (resList != null && resList.size() > 0) {
                    resList.clear();
                }
                resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }
            // Called even when the list is empty, which leaves the view with no photos.
            pic_annex.setPhotoPaths(list);

            // Attachments follow the same pattern as photos, except that annex_annex receives the
            // Resource list rather than URL strings.
            List<String> annexUrls = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0) {
                for (Resource r : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    annexUrls.add(r.getQiniuUrl());
                }

                if (annexList != null && annexList.size() > 0) {
                    annexList.clear();
                }
                annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }
            annex_annex.setAnnexResource(annexList);
        }

    }


    //编辑新建工作流
    private void commit() {
        // Builds the nesting WorkFlow → one WorkFlowDocItem → DocInfo → DocWorkFlowWagePay and
        // stamps the project and company ids on every level.
        WorkFlow w = new WorkFlow();
        WorkFlowDocItem docItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItems = new ArrayList<>();
        w.setProjectId(getCenter().getProjectId());
        docItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        w.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocWorkFlowWagePay docWorkFlowWagePay = new DocWorkFlowWagePay();
        WorkFlowType workFlowType = this.type;

        DocType docType = DocType.DOC_WAGE_PAY;
        docWorkFlowWagePay.setProjectId(getCenter().getProjectId());
        docWorkFlowWagePay.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // The month picker or a loaded workflow sets mYear and mMonth. mMonth ranges from 1 to 12,
        // and both stay 0 until a month is set.
        docWorkFlowWagePay.setDocTimeYear(mYear);
        docWorkFlowWagePay.setDocTimeMonth(mMonth);
        // Passes the live mList, so the rows are serialized exactly as they stand when commit
        // runs.
        docWorkFlowWagePay.setWageList(mList);
        // The note is set only when text was entered; otherwise the field is left unset in the
        // JSON.
        if (!TextUtils.isEmpty(payment_order_notes.getText().toString())) {
            docWorkFlowWagePay.setNote(payment_order_notes.getText().toString());
        }
        docInfo.setDocWorkFlowWagePay(docWorkFlowWagePay);
        // resList holds the loaded photos that were kept and those uploadImg added.
        docInfo.setPicAttachmentList(resList);
        // By this point uploadFile has appended the newly uploaded attachments to annexList.
        docInfo.setOtherAttachmentList(annexList);
        w.setType(workFlowType);
        w.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        docItem.setDocInfo(docInfo);
        // The document always carries exactly one doc item.
        workFlowDocItems.add(0, docItem);
        w.setDocInfoList(workFlowDocItems);

        gson = new Gson();
        bodyStr = gson.toJson(w, WorkFlow.class);
        // The query string carries the user token, the workflow type and the project id, while the
        // WorkFlow itself goes in the request body.
        final String url = "https://www.app.example/service/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), workFlowType, mPCenter.getProjectId());
        OkHttpClientManager.postAsyn(url, bodyStr, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                // Code 1 closes the activity; codes 0 and -101 show a toast and keep the form so
                // it can be submitted again. Any other code shows nothing.
                switch (dataResult.getCode()) {
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        finish();
                        break;
                    case -101:
                        T.showShort("金额超过限制");
                        break;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the "确认提交?" dialog if it is still showing, whatever the result was.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The attachment count comes from the view's paths; three or more paths block a new
            // pick.
            case R.id.annex_annex:
                List<String> annexPaths = annex_annex.getAnnexPaths();
                if (annexPaths == null || annexPaths.size() < 3) {
                    selectFile();
                } else {
                    T.showShort("最多上传3个附件");
                }
                break;
            case R.id.invoice_create:
                // The first tap only reveals the entry row. Each later tap validates the two
                // fields and appends them as a new row.
                if (ll_wage_add.getVisibility() == View.GONE) {
                    ll_wage_add.setVisibility(View.VISIBLE);
                } else {
                    if (!(TextUtils.isEmpty(wage_add_name.getText().toString()) || TextUtils.isEmpty(wage_add_price.getText().toString()))) {
                        DocWagePay wagePay = new DocWagePay();
                        wagePay.setUserName(wage_add_name.getText().toString());
                        try {
                            // A trailing or embedded "元" is stripped before parsing, so "1500元"
                            // gives 1500.0. Text that still fails to parse shows a toast, and the
                            // break leaves the fields as typed without adding a row.
                            wagePay.setPrice(Double.valueOf(wage_add_price.getText().toString().replace("元", "")));
                        } catch (NumberFormatException e) {
                            T.showShort("请检查输入");
                            break;
                        }
                        mList.add(wagePay);
                        mAdapter.notifyDataSetChanged();
                        // The total is recomputed from every row rather than adjusted. Rows of
                        // 1500 and 2000.5 give "共计:" plus NumUtil.formatNum(3500.5) plus "元".
                        Double totalPrice = 0.0;
                        for (DocWagePay d1 : mList) {
                            totalPrice += d1.getPrice();
                        }
                        wage_total.setText("共计:" + NumUtil.formatNum(totalPrice) + "元");
                        wage_add_name.setText("");
                        wage_add_price.setText("");
                    } else {
                        T.showShort("请先完成上一条");
                    }
                }
                break;
            case R.id.wage_add_del:
                // Only hides the entry row; any text already typed stays in the fields.
                ll_wage_add.setVisibility(View.GONE);
                break;
            case R.id.rl_payment_order:
                // Hides the keyboard first so it does not cover the picker.
                KeyboardUtil.hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.payment_commit:
                // Submitting needs a chosen month and at least one wage row; the note and
                // attachments are optional.
                if (!TextUtils.isEmpty(payment_order.getText().toString()) && mList.size() != 0) {
                    commomDialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Confirming starts the chain uploadImg → uploadFile → commit.
                                uploadImg();
                                dialog.dismiss();
                            }
                        }
                    });

                    commomDialog.show();
                } else {
                    T.showShort("请检查输入");
                }
                break;
            case R.id.pic_annex:
                List<String> photoPaths = pic_annex.getPhotoPaths();
                if (photoPaths == null || photoPaths.size() < MAX_PIC_COUNT) {
                    selectPhoto();
                } else {
                    T.showShort("最多上传3张图片");
                }
                break;
        }
    }

    /**
     * Step one of the submit chain. Pictures are uploaded first, then uploadFile runs, and
     * uploadFile ends in commit, so commit sees the uploaded Resources in resList and annexList.
     * With no photo paths the upload is skipped and the chain goes straight to uploadFile.
     */
    private void uploadImg() {
        // Removes the Resources added by a previous attempt, so a repeated submit does not list
        // the same photos twice.
        resList.removeAll(picList);
        picList.clear();
        UploadPicQiNiuTask uploadTask = new UploadPicQiNiuTask(this);
        uploadTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> upLoadedPics) {

                // Each uploaded Pic becomes a Resource with its remote and local URL and is
                // inserted at index 0 of both lists. Uploads A then B therefore end up as [B, A,
                // ...older entries].
                if (upLoadedPics != null && upLoadedPics.size() > 0) {
                    for (Pic p : upLoadedPics) {
                        Resource r = new Resource();
                        r.setQiniuUrl(p.getQiniuUrl());
                        r.setUrl(p.getNativeUrl());
                        resList.add(0, r);
                        picList.add(0, r);
                    }
                    uploadFile();
                } else {
                    // When the upload returns nothing, the chain goes on only if resList already
                    // holds attachments.
                    if (resList != null && resList.size() > 0) {
                        uploadFile();
                    }
                }
            }
        });
        List<String> picPaths = new ArrayList<>();
        picPaths = pic_annex.getPhotoPaths();
        if (picPaths == null || picPaths.size() == 0) {
            uploadFile();
        } else {
            uploadTask.doExecute(picPaths);
        }
    }

    private void uploadFile() {
        // Undoes the previous run's additions to annexList before uploading again, mirroring the
        // photo step.
        annexList.removeAll(uploadedAnnexList);
        uploadedAnnexList.clear();
        // Step two of the submit chain: the selected attachment paths are uploaded and the
        // returned Resources are appended to annexList before commit.
        UploadResourceQiNiuTask uploadTask = new UploadResourceQiNiuTask(this);
        uploadTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> uploadedResources) {
                if (uploadedResources != null && uploadedResources.size() > 0) {
                    // Unlike photos, uploaded attachments are appended at the end of annexList.
                    annexList.addAll(uploadedResources);
                    uploadedAnnexList.addAll(uploadedResources);
                    commit();
                } else {
                    // When the upload returns nothing, commit is reached only if annexList already
                    // holds attachments.
                    if (annexList != null && annexList.size() > 0) {
                        commit();
                    }
                }
            }
        });
        List<String> filePaths = new ArrayList<>();
        filePaths = annex_annex.getAnnexPaths();

        if (filePaths == null || filePaths.size() == 0) {
            commit();
        } else {
            uploadTask.doExecute(filePaths);
        }
    }


    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "添加工资支出";
    }

    @Override
    public void getPhoto(String file) {
        File f = new File(file);
        if (f.exists() && f.length() > 1) {
            if (f.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                pic_annex.addPhotoPath(file);
            }
        }
    }


    private void selectPhoto() {
        // The runtime camera permission is checked only on API 23 and above; older versions open
        // the picture dialog directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing, this call only requests it, and the picture
                // dialog is not shown in the same pass.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }

    }

    /**
     * Request code used for the storage permission requests in selectFile and the attachment add
     * button.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    private void selectFile() {
        // Storage permission is checked on every API level. Once it is granted, a system chooser
        // for any openable file is started with request code 1, which forResultOk matches.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);

        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        // Handles only request code 1 with data, which is the file chooser started by selectFile
        // or the attachment add button.
        if (requestCode == 1 && data != null) {
            Uri uri = data.getData();
            // FileUtil turns the returned content Uri into a file path. The size rules are the
            // same as in getPhoto.
            String path = FileUtil.getPath(this, uri);

            File f = new File(path);
            if (f.exists() && f.length() > 1) {
                if (f.length() > 200 * 1024 * 1024) {
                    T.showShort("该文件过大，无法使用");
                } else {
                    annex_annex.addAnnexPath(path);
                }
            }
        }
    }

    private void initPicView() {
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        // The view itself allows five photos in five columns, while the cap checked in onClick is
        // MAX_PIC_COUNT.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(true);
        // Taken after setWorkFlow has filled the view, so it equals the number of loaded photos.
        pic_annexSize = pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {

            @Override
            public void onAddClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(WagePayAddActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                WagePayAddActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                OPEN_CANMER);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }

            @Override
            public void onPhotoClick(int position) {
                List<String> photoPaths = pic_annex.getPhotoPaths();
                String currentPhotoPath = photoPaths.get(position);
                // Opens PhotoActivity at the tapped path, with every current path so the viewer
                // can page through them.
                PhotoActivity.launchMe(getActivity(), null, currentPhotoPath, pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int position) {
                CommomDialog commomDialog = new CommomDialog(WagePayAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            List<String> photoPaths = pic_annex.getPhotoPaths();
                            String currentPhotoPath = photoPaths.get(position);
                            // The path is removed from the view first. currentPhotoPath was
                            // captured beforehand for the URL match below.
                            pic_annex.removePhotoPath(position);

                            // Only a position below the prefilled count maps by index into
                            // resList, so only then is the entry removed there and the baseline
                            // decremented.
                            if (position < pic_annexSize) {
                                pic_annexSize--;
                                resList.remove(position);
                            }

                            // For a remote path, every resList entry with the same qiniu URL is
                            // also dropped. An iterator is used so entries can be removed while
                            // looping.
                            if (currentPhotoPath.startsWith("http")) {
                                Iterator<Resource> it = resList.iterator();
                                while (it.hasNext()) {
                                    Resource s = it.next();
                                    if (!TextUtils.isEmpty(s.getQiniuUrl()) && s.getQiniuUrl().equals(currentPhotoPath))
                                        it.remove();
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                });

                commomDialog.show();

            }
        });

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(true);
        // Taken after setWorkFlow, so it equals the number of loaded attachments.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {

            @Override
            public void onAddClick() {
                // Same permission check and chooser as selectFile.
                if (ContextCompat.checkSelfPermission(WagePayAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(WagePayAddActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);

                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }

            }

            @Override
            public void onAnnexClick(int position) {
                List<String> annexPaths = annex_annex.getAnnexPaths();
                String currentAnnexPath = annexPaths.get(position);
                // Opens the tapped attachment path with FilePreviewUtil.
                FilePreviewUtil.FileClickOpen(WagePayAddActivity.this, currentAnnexPath);
            }

            @Override
            public void onAnnexLongClick(int position) {
                CommomDialog commomDialog = new CommomDialog(WagePayAddActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Attachment deletion is matched only by position against the
                            // prefilled baseline; there is no URL match as there is for photos.
                            annex_annex.removeAnnexPath(position);

                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);
                            }

                            dialog.dismiss();
                        }
                    }
                });

                commomDialog.show();

            }
        });
    }

    private void getWorkFlowTemplateUser() {
        JsonObject json = new JsonObject();
        json.addProperty("projectId", getCenter().getProjectId());
        // The search body carries the project id and the workflow type name.
        json.addProperty("type", type.toString());
        OkHttpClientManager.postAsyn("https://www.app.example/service/gwn/s/workFlowTemplate/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                json.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override

                    public void onResponse(DataResult<WarehouseResult> dataResult) {
                        if (dataResult != null) {
                            switch (dataResult.getCode()) {
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case 1:
                                    // On success both lists are emptied before refilling, so a
                                    // repeated response does not duplicate entries.
                                    if (verifyerList.size() > 0) {
                                        verifyerList.clear();
                                    }
                                    if (viewerList.size() > 0) {
                                        viewerList.clear();
                                    }
                                    if (dataResult.getData() != null && dataResult.getData().getWorkFlowTemplateList() != null && dataResult.getData().getWorkFlowTemplateList().size() > 0) {
                                        if (dataResult.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                            for (WorkFlowTemplateUserAuthority u : dataResult.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                // Only entries with a project role are kept. VIEW
                                                // entries go to viewerList and CONFIRM entries go to
                                                // verifyerList, each inserted at the front.
                                                if (u.getUserProjectRole() != null && u.getAuthority().equals(UserAuthority.VIEW)) {
                                                    viewerList.add(0, u);
                                                }
                                                if (u.getUserProjectRole() != null && u.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                    verifyerList.add(0, u);
                                                }

                                                // Confirmers are sorted ascending by their sort
                                                // value using subtraction, so sort values 3, 1, 2
                                                // end as 1, 2, 3. The sort runs inside the loop, so
                                                // the list is already ordered after each entry is
                                                // processed.
                                                Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                    @Override
                                                    public int compare(WorkFlowTemplateUserAuthority left, WorkFlowTemplateUserAuthority right) {
                                                        return left.getSort() - right.getSort();
                                                    }
                                                });
                                            }
                                        }
                                        mVerifierAdapter.notifyDataSetChanged();
                                        mViewerAdapter.notifyDataSetChanged();
                                    }


                                    break;
                                // Code -53 means the token is no longer accepted, and the user is
                                // told to log in again.
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                            }
                        }
                    }

                });
    }

    /**
     * Starts a new, empty form. Besides the workflow type it passes only the warehouse id.
     */
    public static void launchMe(Activity activity, WorkFlowType type, String mWarehouseId) {
        Intent intent = new Intent(activity, WagePayAddActivity.class);
        intent.putExtra("mWarehouseId", mWarehouseId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens the form prefilled from an existing workflow, which initView hands to setWorkFlow.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workflow) {
        Intent intent = new Intent(activity, WagePayAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workflow);
        activity.startActivity(intent);
    }

    private void initCustomTimePicker() {
        Calendar lastDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(mYear, mMonth, 1);
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from the same month and day four years back up to the current
        // moment, and the picker opens on today.
        startDate.set(lastDate.get(Calendar.YEAR) - 4, lastDate.get(Calendar.MONTH), lastDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is shown as "yyyy年MM月". Calendar months start at 0, so picking
                // the fifth month gives MONTH 4 and mMonth 5.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                String paymentTime = sdf.format(date);
                payment_order.setText(paymentTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
            }
        })
                .setDate(lastDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData,
                        // which fires onTimeSelect, and then dismisses; cancel only dismisses.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    @Override
    public void onItemClick(int position, View v) {
        // Only the delete button inside a row removes that row. The total is then recomputed from
        // the remaining rows, the same way as when a row is added.
        if (v.getId() == R.id.wage_add_del) {
            DocWagePay item = new DocWagePay();
            item = mList.get(position);
            mList.remove(item);
            mAdapter.notifyDataSetChanged();
            Double totalPrice = 0.0;
            for (DocWagePay d : mList) {
                totalPrice += d.getPrice();
            }
            wage_total.setText("共计:" + NumUtil.formatNum(totalPrice) + "元");
        }
    }

    @Override
    public boolean onItemLongClick(int position, View v) {
        // Long presses are not consumed, so the adapter's default handling applies.
        return false;
    }
}
