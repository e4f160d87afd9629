/*
 * Drives the screen where a user confirms a material programme: picks a supplier, assembles a list
 * of inquiry models, writes a note and a reason, and attaches photos and files. initView fills the
 * form either from launch extras (a new programme) or from the first document of an existing
 * WorkFlow, and also fetches the approver and copy-to users for the MATERIAL_PROGRAM workflow
 * template. Supplier and model choices come back from other screens through forResultOk and
 * EventBus events. Submitting runs in a fixed order: a confirm dialog, then the photo upload, then
 * the attachment upload, then one POST of a WorkFlow that nests the programme document. A
 * successful POST broadcasts a success event and finishes the activity.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialProgram;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.warehouse.InquiryType;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.adapter.ProgrammeConfirmInquiryListAdapter;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 方案确定页面
 */
public class ProgrammeConfirmActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {
    /**
     * Request code for the storage permission request in selectFile. Only that request uses it.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * Supplier that gets submitted. It can come from the launch extras, an existing workflow, the
     * supplier list result or a supplier-update event. showHint and submit both stop while it is
     * null.
     */
    private InquirySupplier inquirySupplier;
    private TextView material_name, requirement_name, supplier_name, fill_person_name, contract_note_value;
    private LinearLayout container;
    //审核人
    private RecyclerView list_authority_confirm;
    /**
     * Horizontal list of copy-to users; list_authority_confirm above holds the approvers.
     */
    private RecyclerView list_authority_view;
    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;
    /**
     * Backing lists handed to the two AuthorityAdapters. getWorkFlowTemplateUser clears and
     * refills them in place and then notifies the adapters, so they must stay the same list
     * objects.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private WorkFlow workFlow;
    private AuthorityAdapter mAdapter;
    private AnnexSelectView annex_annex;
    private PicSelectView picSelectView;
    /**
     * Number of attachment entries loaded from the existing workflow, read once at the end of
     * initView; it is 0 for a new programme. onAnnexLongClick treats grid positions below it as
     * entries of annexList at the same index and decrements it on each such delete.
     */
    private int annex_annexSize;
    private RecyclerView rv_model_list;
    private ProgrammeConfirmInquiryListAdapter inquiryListAdapter;
    /**
     * Request code for the camera permission request in selectPhoto.
     */
    protected static final int OPEN_CANMER = 0x03;
    /**
     * Column count and item cap shared by the photo grid and the attachment grid; onClick refuses
     * to add a sixth photo or attachment.
     */
    protected static final int NUM_COLUMNS = 5;
    protected static final int MAX_PIC_COUNT = 5;
    private String category;
    private String reason;
    private TextView reason_text;
    /**
     * Inquiry from the launch extras; submit attaches it to requirement before sending.
     */
    private MaterialInquiry materialInquiry;
    private MaterialRequirement requirement;
    /**
     * Unit enum plus free-text unit. Extras set them from inquiryType, an existing programme
     * overrides them, and they are forwarded to the model selection screens and into the submitted
     * document.
     */
    private MaterialUnit unitType;
    private String materialUnit;
    /**
     * Programme loaded from an existing workflow; submit builds and sends its own local programme
     * instead of this one.
     */
    private DocMaterialProgram docMaterialProgram;
    private UploadResourceQiNiuTask mFileTask;
    /**
     * Resources already stored with an existing workflow. Delete handlers keep them in step with
     * the grids, and the upload callbacks merge them with newly uploaded resources.
     */
    private List<Resource> annexList = new ArrayList<>();
    private List<Resource> picList = new ArrayList<>();
    /**
     * Merged photo and attachment lists built by the two upload callbacks; submit reads them, so
     * they are only valid after both uploads have reported.
     */
    private List<Resource> submitPicList;
    private List<Resource> submitAnnexList;
    private UploadResourceQiNiuTask mPicTask;
    private double amount;

    @Override
    public Integer getLayoutResId() {
        // Layout that the base activity inflates for this screen.
        return R.layout.activity_programme_confirm;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a right-hand "提交" (submit) button to the navigation bar; tapping it only opens the
        // confirmation dialog, and the upload chain starts from there.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationbar) {
                TextView right = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                right.setText("提交");
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHint();
                    }
                });
                return right;
            }
        };
    }

    /**
     * 弹出提示框
     */
    private void showHint() {
        // On confirm the dialog closes before validation, so a missing supplier or an empty model
        // list only shows a toast and the user has to press submit again.
        CommomDialog dialog = new CommomDialog(ProgrammeConfirmActivity.this,
                R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    // Checks run before any upload starts, so nothing is uploaded while the form
                    // is incomplete.
                    if (inquirySupplier == null) {
                        T.showShort("请选择供应商");
                        return;
                    }
                    if (checkInquiryModelList()) {
                        // A new task is built for every submit, so the listener always builds on
                        // the current picList.
                        newPicTask();
                        // The task receives every path the photo grid holds, including URLs loaded
                        // from an existing workflow.
                        mPicTask.doExecute(picSelectView.getPhotoPaths());
                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * 型号集合是否合法
     */
    private boolean checkInquiryModelList() {
        // The adapter data is the model list that submit sends; an empty list blocks submission
        // with "请添加型号".
        List<InquiryModel> inquiryModelList = inquiryListAdapter.getData();
        if (inquiryModelList.size() == 0) {
            T.showShort("请添加型号");
            return false;
        }
        return true;
    }

    /**
     * 初始化图片上传任务
     */
    private void newPicTask() {
        // Photos upload first, then attachments, then submit. submit reads the lists both uploads
        // build, so it must not run until both uploads have reported back.
        mPicTask = new UploadResourceQiNiuTask(this);
        // The listener fires once per upload run and always starts the attachment stage, even when
        // the photo upload returned nothing.
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {

                // With a null upload result the submitted list is picList itself, which can still
                // be null. Otherwise it is a new list with existing photos first: 2 loaded plus 3
                // uploaded gives 5 entries, and picList is left unchanged.
                submitPicList = picList;
                if (resources != null) {
                    // picList can be null because initView assigns it straight from the loaded
                    // document.
                    if (picList == null) {
                        picList = new ArrayList<>();
                    }
                    submitPicList = new ArrayList<>(picList);
                    submitPicList.addAll(resources);
                }
                //图片上传完成后进行文件上传
                newFileTask();
                // A null path list becomes an empty one so the file task still runs and its
                // callback still reaches submit.
                List<String> list = annex_annex.getAnnexPaths();
                if (list == null) {
                    list = new ArrayList<>();
                }
                mFileTask.doExecute(list);
            }
        });
    }

    /**
     * 初始化文件上传任务
     */
    private void newFileTask() {
        // The attachment task is rebuilt on each photo callback, so every submit attempt gets a
        // fresh listener.
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                // A null result counts as no new files. The merge copies annexList first, so
                // deleting from annexList later cannot change a list that has already been
                // submitted.
                if (resources == null) {
                    resources = new ArrayList<>();
                }
                if (annexList == null) {
                    annexList = new ArrayList<>();
                }
                submitAnnexList = new ArrayList<>(annexList);
                submitAnnexList.addAll(resources);
                // This is the only call site of submit, so the POST happens only after both
                // uploads finish.
                submit();
            }
        });
    }

    private void submit() {
        // Validation runs again because the form can change while the uploads are running.
        if (inquirySupplier == null) {
            T.showShort("请选择供应商");
            return;
        }
        if (!checkInquiryModelList()) {
            return;
        }
        // Builds WorkFlow → one WorkFlowDocItem → DocInfo → DocMaterialProgram. Project and
        // company ids are set on the three outer levels from the session, while the programme
        // takes its own ids from requirement.
        WorkFlow mWorkFlow = new WorkFlow();
        WorkFlowDocItem mItem = new WorkFlowDocItem();
        DocInfo docDailyWarehouse = new DocInfo();
        List<WorkFlowDocItem> docInfoList = new ArrayList<>();
        mWorkFlow.setProjectId(getCenter().getProjectId());
        mItem.setProjectId(getCenter().getProjectId());
        docDailyWarehouse.setProjectId(getCenter().getProjectId());
        mWorkFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        mItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docDailyWarehouse.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        // This local variable hides the field of the same name, so each submit sends a newly built
        // programme.
        DocMaterialProgram docMaterialProgram = new DocMaterialProgram();
        WorkFlowType type = WorkFlowType.MATERIAL_PROGRAM;

        DocType docType = DocType.DOC_MATERIAL_PROGRAM;
        // requirement must be non-null here; it comes from the launch extras or from the loaded
        // programme.
        docMaterialProgram.setMaterialRequirementId(requirement.getId());
        docMaterialProgram.setProjectId(requirement.getProjectId());
        docMaterialProgram.setCompanyId(requirement.getCompanyId());
        docMaterialProgram.setWarehouseId(requirement.getWarehouseId());
        docMaterialProgram.setMaterialType(requirement.getMaterialType());
        docMaterialProgram.setUnitType(unitType);
        docMaterialProgram.setMaterialUnit(materialUnit);
        docMaterialProgram.setNote(contract_note_value.getText().toString());
        docMaterialProgram.setMaterialCategory(requirement.getMaterialCategory());
        docMaterialProgram.setCreater(getCenter().getUserRole().getUserName());
        docMaterialProgram.setInquirySupplier(inquirySupplier); //确认供应商
        docMaterialProgram.setSelectedReason(reason_text.getText().toString()); //原因（供应商）
        docMaterialProgram.setInquiryModelList(inquiryListAdapter.getData()); //型号列表
        // This mutates the requirement object the activity holds, so the inquiry stays attached to
        // it after the call.
        requirement.setMaterialInquiry(materialInquiry);
        docMaterialProgram.setMaterialRequirement(requirement);


        docDailyWarehouse.setDocMaterialProgram(docMaterialProgram);
        // These lists come from the upload callbacks; a list can be the same object as picList
        // when the photo upload returned null.
        docDailyWarehouse.setPicAttachmentList(submitPicList);
        docDailyWarehouse.setOtherAttachmentList(submitAnnexList);
        mWorkFlow.setType(type);
        mWorkFlow.setStatus(WorkFlowStatus.SUBMIT);
        docDailyWarehouse.setType(docType);
        mItem.setDocInfo(docDailyWarehouse);
        // The list is empty at this point, so this yields a one-item document list.
        docInfoList.add(0, mItem);
        mWorkFlow.setDocInfoList(docInfoList);
        // The submitDoc endpoint takes the session token, the workflow type (its enum text via
        // String.format) and the project id as query parameters, and the WorkFlow as the JSON
        // body.
        String url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), type, getCenter().getProjectId());
        // The callback is given the progress dialog. Any transport failure reaches onError and
        // shows only a generic server-error toast.
        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(mWorkFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Only code 1 counts as success. Codes 0, -101, -53, -84 and -103 each show a
                // message, and any other code shows nothing and leaves the screen open.
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        // Lets other screens react to a submitted programme before this one
                        // closes.
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_PROGRAMME_SUBMIT_SUCCESS));
                        finish();
                        break;
                    case -101:
                        T.showShort("数量超过限制");
                        break;
                    case -53:
                        T.showShort("Token失效,请重新登录");
                        break;
                    case -84:
                        T.showShort("该物资信息已存在");
                        break;
                    case -103:
                        // For -103 the server's error message names the duplicate and the toast
                        // appends "已经存在".
                        T.showShort(result.getErrMsg() + "已经存在");
                        break;

                }
            }
        });
    }

    /**
     * 初始化所有控件
     */
    @Override
    protected void initView() {
        // Registration enables onEvent and is undone in doInDestroy. Registering a second time
        // without unregistering would fail in EventBus, so the two must stay paired.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // inquiryType is only used to seed unitType and materialUnit; an existing workflow can
        // override both later in this method.
        InquiryType inquiryType = null;
        if (intent != null) {
            // Extra keys must match the ones written by the two launchMe methods.
            requirement = (MaterialRequirement) intent.getSerializableExtra("requirement");
            materialInquiry = (MaterialInquiry) intent.getSerializableExtra("data");
            workFlow = (WorkFlow) intent.getSerializableExtra("workFlow");
            inquiryType = (InquiryType) intent.getSerializableExtra("inquiryType");
            inquirySupplier = (InquirySupplier) intent.getSerializableExtra("supplier");
            reason = intent.getStringExtra("reason");
            if (inquiryType != null) {
                unitType = inquiryType.getUnitType();
                materialUnit = inquiryType.getMaterialUnit();
            }

        }
        contract_note_value = (TextView) findViewById(R.id.contract_note_value);
        material_name = (TextView) findViewById(R.id.material_name);
        requirement_name = (TextView) findViewById(R.id.requirement_name);
        supplier_name = (TextView) findViewById(R.id.supplier_name);
        fill_person_name = (TextView) findViewById(R.id.fill_person_name);
        //审核人
        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);
        rv_model_list = (RecyclerView) findViewById(R.id.rv_model_list);
        container = (LinearLayout) findViewById(R.id.material_type_container);
        reason_text = (TextView) findViewById(R.id.reason_text);
        // The form always shows the current user as the person filling it in; submit also uses
        // that name as the creator.
        fill_person_name.setText(getCenter().getUserRole().getUserName()); //填写人
        picSelectView = (PicSelectView) findViewById(R.id.contract_photo_select);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);
        // Model rows live in this adapter. Deletions, the selection event and an existing workflow
        // all change its data, and submit sends whatever it holds.
        inquiryListAdapter = new ProgrammeConfirmInquiryListAdapter();
        rv_model_list.setAdapter(inquiryListAdapter);
        rv_model_list.setLayoutManager(new LinearLayoutManager(this));
        //删除型号
        inquiryListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's delete child view is handled; removing by position updates the
                // list that submit reads.
                switch (view.getId()) {
                    case R.id.delete:
                        inquiryListAdapter.remove(position);
                        break;
                }
            }
        });
        //型号条目点击
        inquiryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped model with request code 0.
                CategoryDetailActivity.launchMe(getActivity(), 0, inquiryListAdapter.getItem(position));
            }
        });
        //物资原因（供应商）
        if (!TextUtils.isEmpty(reason)) {
            reason_text.setText(reason);
        }
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex); //附件
        // The attachment grid shares the photo grid's cap and column count.
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                selectFile(); //选择文件
            }

            @Override
            public void onAnnexClick(int position) {
                // Positions index getAnnexPaths, the same order the grid shows.
                String fileUrl = annex_annex.getAnnexPaths().get(position);  //打开附件
                FilePreviewUtil.FileClickOpen(ProgrammeConfirmActivity.this, fileUrl);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                //删除附件
                CommomDialog dialog = new CommomDialog(ProgrammeConfirmActivity.this,
                        R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Always removes the grid entry. When the position is below
                            // annex_annexSize the item came from the workflow, so it is also
                            // removed from annexList at the same index. Example: 2 loaded and 1
                            // new; deleting position 0 leaves the count at 1 and drops
                            // annexList[0], while deleting position 2 leaves annexList untouched.
                            annex_annex.removeAnnexPath(position);
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);  //删除已经存在的附件
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
        // Only the first document item of the workflow is read. Its supplier, requirement, units
        // and models replace anything taken from the extras.
        if (workFlow != null) {     //从已有流程进入
            List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        docMaterialProgram = docInfo.getDocMaterialProgram();
                        if (docMaterialProgram != null) {
                            unitType = docMaterialProgram.getUnitType();
                            materialUnit = docMaterialProgram.getMaterialUnit();
                            inquirySupplier = docMaterialProgram.getInquirySupplier(); //供应商
                            if (inquirySupplier != null) {
                                supplier_name.setText(inquirySupplier.getName());
                            }
                            requirement = docMaterialProgram.getMaterialRequirement(); //申报
                            List<InquiryModel> inquiryModelList = docMaterialProgram.getInquiryModelList();
                            // A null model list leaves the adapter empty.
                            if (inquiryModelList != null) inquiryListAdapter.setNewData(inquiryModelList);
                            contract_note_value.setText(docMaterialProgram.getNote());
                        }
                        // Loaded photos are shown through their storage URLs. onPhotoLongClick
                        // later matches these URLs back to picList entries.
                        picList = docInfo.getPicAttachmentList();
                        List<String> picPathsList = new ArrayList<>();
                        if (picList != null) {
                            for (Resource resource : picList) {
                                picPathsList.add(resource.getQiniuUrl());
                            }
                        }
                        picSelectView.setPhotoPaths(picPathsList);
                        annexList = docInfo.getOtherAttachmentList();  //已存在的附件
                        List<String> pathList = new ArrayList<>();
                        if (annexList != null) {
                            for (Resource resource : annexList) {
                                pathList.add(resource.getQiniuUrl());
                            }
                        }
                        // The grid receives the Resource list directly; annexList can be null here
                        // when the document carries no attachments.
                        annex_annex.setAnnexResource(annexList);
                    }
                }
            }
        }
        // Label is "type-category"; a missing type gives a leading "-", for example "-" followed
        // by the category.
        if (requirement != null) {
            MaterialType type = requirement.getMaterialType();
            material_name.setText((type != null ? type.getName() : "") + "-" + requirement.getMaterialCategory());
            requirement_name.setText(requirement.getName());
        }
        if (inquirySupplier != null) {
            supplier_name.setText(inquirySupplier.getName());
        }
        // Both adapters wrap the shared lists, so refilling the lists and notifying is enough to
        // refresh them.
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        // Read after any loaded attachments were set, so it counts only workflow attachments (0 on
        // the new-programme path).
        annex_annexSize = annex_annex.getAnnexPaths().size();
        // The approver request is asynchronous and the lists stay empty until it answers.
        getWorkFlowTemplateUser();
    }


    /**
     * @param context   跳转上下文
     * @param materialInquiry 物资询价
     * @param reason    原因
     * @param  inquirySupplier 供应商
     * @param type     请求码
     */
    public static void launchMe(Activity context, MaterialRequirement requirement, MaterialInquiry materialInquiry, InquiryType inquiryType, String reason, InquirySupplier inquirySupplier, int type) {
        // Starts a new programme; with no workFlow extra, initView uses these values. type becomes
        // the request code.
        Intent intent = new Intent(context, ProgrammeConfirmActivity.class);
        intent.putExtra("data", materialInquiry);
        intent.putExtra("requirement", requirement);
        intent.putExtra("inquiryType", inquiryType);
        intent.putExtra("reason", reason);
        intent.putExtra("supplier", inquirySupplier);
        context.startActivityForResult(intent, type);
    }

    /**
     * 以已有流程打开页面
     *
     * @param context
     * @param mWorkFlow
     */
    public static void launchMe(Activity context, WorkFlow mWorkFlow) {
        // Opens the screen for an existing workflow with request code 0; initView then reads
        // everything from it.
        Intent intent = new Intent(context, ProgrammeConfirmActivity.class);
        intent.putExtra("workFlow", mWorkFlow);
        context.startActivityForResult(intent, 0);
    }


    @Override
    protected void doInDestroy() {
        // Unregister before the base teardown so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * 事件处理
     *
     * @param eventManager
     */
    public void onEvent(final EventManager eventManager) {
        // EventBus delivers EventManager posts here by method name; only two event types are
        // handled and the rest are ignored.
        int type = eventManager.getType();
        switch (type) {
            case EventManager.TYPE_SUPPLIER_UPDATE_SUCCESS:    //供应商信息修改
                // An updated supplier replaces the current one only when their ids match, so edits
                // to other suppliers do not change the selection.
                InquirySupplier inquiryModel = eventManager.getInquirySupplier();
                if (inquiryModel != null) {
                    if (inquiryModel != null && inquirySupplier != null && inquirySupplier.getId() != null && inquirySupplier.getId().equals(inquiryModel.getId())) {
                        inquirySupplier = inquiryModel;
                        supplier_name.setText(inquirySupplier.getName());
                    }
                }
                break;
            case EventManager.TYPE_INQUIRY_MODEL_SELECT:    //型号选择

                // The selection event carries the full model list. Each model gets the current
                // project id, and the adapter's list is replaced rather than appended.
                List<InquiryModel> inquiryModelList = eventManager.getModels();
                for (InquiryModel model : inquiryModelList) {
                    model.setProjectId(getCenter().getProjectId());
                }
                inquiryListAdapter.setNewData(eventManager.getModels());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Click handling by view id for the information link, supplier, photo, attachment and
        // add-model views.
        switch (view.getId()) {
            case R.id.inquiry_info:   //物资信息

                // Opens the inquiry detail for the current requirement with request code 0.
                InquiryDetailActivity.launchMe(getActivity(), requirement, 0);
                break;
            case R.id.supplier_name:
                // The chosen supplier comes back through forResultOk under the "data" extra.
                SupplierListActivity.launchMe(this, 0, "选择供应商", true);
                break;
            case R.id.contract_add_img:
                // Enforces the 5-photo cap before opening the picker; a null path list counts as
                // room available.
                List<String> photoList = picSelectView.getPhotoPaths();
                if (photoList != null && photoList.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                } else {
                    selectPhoto();
                }
                break;
            case R.id.contract_annex:   //添加附件
                List<String> pathList = annex_annex.getAnnexPaths();
                if (pathList != null && pathList.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "个附件");
                } else {
                    selectFile();
                }
                break;
            case R.id.add_material_type: //添加型号
                // Passes the current models so the selection screen starts from them; its answer
                // arrives as the TYPE_INQUIRY_MODEL_SELECT event.
                SelectInquiryModelActivity.launchMe(this, requirement.getMaterialType(), requirement.getMaterialCategory(), unitType, inquiryListAdapter.getData(), materialUnit);
                break;
        }
    }

    /**
     * 添加型号至 添加型号中(设置型号编号，型号名称，型号价格)
     */
    private void addMaterialType() {
        // Adds an empty row to the container. Its tag is the row's index at insertion: with 2 rows
        // present the new row is tagged 2.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_material_type_programme, null);
        final TextView material_num = (TextView) inflate.findViewById(R.id.material_num);
        TextView materialNameView = (TextView) inflate.findViewById(R.id.material_name_value);
        TextView priceValueView = (TextView) inflate.findViewById(R.id.price_value);
        TextView priceView = (TextView) inflate.findViewById(R.id.price);
        priceValueView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceView.setText("单价(元/" + " " + ")");
        inflate.findViewById(R.id.material_type_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(inflate);
            }
        });

        materialNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens category selection with request code 11 and the row index; forResultOk
                // uses the returned "position" to find the row again.
                OrderSelectCategoryActivity.launchMe(ProgrammeConfirmActivity.this, 11, requirement.getMaterialType().toString(), requirement.getMaterialCategory(), unitType, materialUnit, (Integer) material_num.getTag());
            }
        });
        material_num.setText("型号编号");
        material_num.setTag(container.getChildCount());
        container.addView(inflate);
    }

    private void addMaterialType(InquiryModel model) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_material_type_programme, null);
        final TextView material_num = (TextView) inflate.findViewById(R.id.material_num);
        TextView materialNameView = (TextView) inflate.findViewById(R.id.material_name_value);
        TextView priceValueView = (TextView) inflate.findViewById(R.id.price_value);
        TextView priceView = (TextView) inflate.findViewById(R.id.price);
        priceValueView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        String unit = "";
        // The unit label uses the enum's name unless the enum is null or OTHER, in which case it
        // uses the free-text unit. An empty unit shows as "单价(元/ )".
        if (model.getUnitType() != null && !MaterialUnit.OTHER.equals(model.getUnitType())) {
            unit = model.getUnitType().getName();
        } else {
            unit = model.getMaterialUnit();
        }
        priceView.setText("单价(元/" + (TextUtils.isEmpty(unit) ? " " : unit) + ")");
        inflate.findViewById(R.id.material_type_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(inflate);
            }
        });
        materialNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderSelectCategoryActivity.launchMe(ProgrammeConfirmActivity.this, 11, requirement.getMaterialType().toString(), requirement.getMaterialCategory(), unitType, materialUnit, (Integer) material_num.getTag());
            }
        });

        materialNameView.setText("" + model.getMaterialName());
        priceValueView.setText("" + model.getPrice());
        material_num.setText("型号编号：" + model.getCode());
        material_num.setTag(container.getChildCount());
        // getMaterialType reads the model from this view tag; forResultOk replaces it when a
        // category is chosen.
        inflate.setTag(model);
        container.addView(inflate);
    }

    /**
     * 获取物资类型
     *
     * @return 物资列表名称
     */
    private List<InquiryModel> getMaterialType() {
        // Walks the container rows and builds fresh InquiryModel copies from each tag plus the
        // row's text. It returns null at the first row with an empty name, a repeated name or a
        // zero price; for example rows "A" and "A" stop at the second row.
        List<InquiryModel> tempList = new ArrayList<>();
        int childCount = container.getChildCount();
        Map<String, String> nameMap = new HashMap<>();

        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            InquiryModel inquiryModel = (InquiryModel) child.getTag();
            InquiryModel model = new InquiryModel();
            model.setCode(inquiryModel.getCode());  //型号编号
            if (requirement != null) {
                model.setMaterialType(requirement.getMaterialType());
                model.setMaterialCategory(requirement.getMaterialCategory());
            }
            model.setUnitType(inquiryModel.getUnitType());
            model.setMaterialUnit(inquiryModel.getMaterialUnit());
            TextView et_materialName = (TextView) child.findViewById(R.id.material_name_value);
            TextView et_materialPrice = (TextView) child.findViewById(R.id.price_value);
            String materialName = et_materialName.getText().toString();
            model.setMaterialName(materialName);    //型号名称
            if (TextUtils.isEmpty(materialName)) {
                T.showShort("有型号名称为空");
                return null;
            }
            // The map serves only as a set of names already seen; its values are ignored.
            if (nameMap.containsKey(materialName)) {
                T.showShort("型号" + materialName + "重复");
                return null;
            }
            if (Double.parseDouble(et_materialPrice.getText().toString()) == 0) {
                T.showShort("型号" + materialName + "单价为0");
                return null;
            }
            nameMap.put(materialName, "");
            model.setPrice(Double.parseDouble(et_materialPrice.getText().toString()));
            tempList.add(model);
        }
        return tempList;
    }

    /**
     * 处理操作返回结果
     *
     * @param extender
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        // Handles several kinds of result without checking requestCode: a supplier under "data",
        // then a model under "inquiryMode" with its row "position", then a file pick.
        super.forResultOk(extender, requestCode, resultCode, data);
        if (data != null) {
            InquirySupplier inquiryModel = (InquirySupplier) data.getSerializableExtra("data");
            if (inquiryModel != null) {
                inquirySupplier = inquiryModel;
                supplier_name.setText(inquirySupplier.getName());
            }
            InquiryModel mInquiryModel = (InquiryModel) data.getSerializableExtra("inquiryMode");
            if (mInquiryModel != null) {
                // -1 is the default when "position" is absent, and then no row is updated.
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    // The position is the container index that addMaterialType stored in the row's
                    // tag.
                    View child = container.getChildAt(position);
                    ((TextView) child.findViewById(R.id.material_name_value)).setText(mInquiryModel.getMaterialCategory());//型号名称
                    ((TextView) child.findViewById(R.id.material_num)).setText("型号编号：" + mInquiryModel.getCode());//型号编号

                    TextView priceView = (TextView) child.findViewById(R.id.price);
                    String unitName = "";
                    // Same unit-label rule as addMaterialType: the enum name unless the enum is
                    // null or OTHER, otherwise the free-text unit.
                    if (mInquiryModel.getUnitType() != null && !MaterialUnit.OTHER.equals(mInquiryModel.getUnitType())) {
                        unitName = mInquiryModel.getUnitType().getName();
                    } else {
                        unitName = mInquiryModel.getMaterialUnit();
                    }
                    priceView.setText("单价(元/" + (TextUtils.isEmpty(unitName) ? " " : unitName) + ")");//单位

                    // Swapping the tag makes getMaterialType read the newly chosen code and units
                    // for this row.
                    child.setTag(mInquiryModel);
                }
            }

        }
        // Request code 1 is the file chooser started in selectFile.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri fileData = data.getData();
            switch (requestCode) {
                case 1:
                    // The file must exist and be longer than 1 byte. The cap 209715200 equals 200
                    // × 1024 × 1024 bytes, and larger files are rejected with a toast.
                    String path = FileUtil.getPath(this, fileData);
                    File file = new File(path);
                    if (file.exists() && file.length() > 1) {
                        long length = file.length();
                        if (length > 209715200) {
                            T.showShort("该文件过大，无法使用");
                        } else {
                            annex_annex.addAnnexPath(path); //添加选择的附件
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public String getDynTitle() {
        // isDynTitle returning true makes the base activity show this fixed title.
        return "方案确定";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 1) {
            long length = file.length();
            if (length > 209715200) {
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(path);
            }
        }
    }

    /**
     * 请求审批人网络请求
     */
    private void getWorkFlowTemplateUser() {
        // Asks for the workflow templates of this project for the MATERIAL_PROGRAM type.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("type", WorkFlowType.MATERIAL_PROGRAM.toString());

        String url = "https://api.example/lwbaoproSvc/gwn/s/workFlowTemplate/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        // No progress dialog is passed and onError does nothing, so a failed lookup just leaves
        // both user lists empty.
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    switch (result.getCode()) {
                        case 0:
                            T.showShort("信息获取失败,请重试");
                            break;
                        case 1:
                            // The lists are cleared before refilling so a repeated call does not
                            // duplicate users.
                            if (ProgrammeConfirmActivity.this.verifyerList.size() > 0) {
                                ProgrammeConfirmActivity.this.verifyerList.clear();
                            }
                            if (ProgrammeConfirmActivity.this.viewerList.size() > 0) {
                                ProgrammeConfirmActivity.this.viewerList.clear();
                            }
                            // With no template in the data the method returns after clearing the
                            // lists.
                            if (result.getData() == null ||
                                    result.getData().getWorkFlowTemplateList() == null ||
                                    result.getData().getWorkFlowTemplateList().size() <= 0) {
                                return;
                            }
                            // Only the first template is used. Authorities that have a project
                            // role go to the viewer list for VIEW and to the approver list for
                            // CONFIRM. add(0) prepends, so viewers appear in reverse order.
                            if (result.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                for (WorkFlowTemplateUserAuthority authority :
                                        result.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                    if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.VIEW)) {
                                        ProgrammeConfirmActivity.this.viewerList.add(0, authority);
                                    }
                                    if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.CONFIRM)) {
                                        ProgrammeConfirmActivity.this.verifyerList.add(0, authority);
                                    }
                                    // The approver list is re-sorted ascending by sort on every
                                    // loop pass; values 3, 1, 2 end up as 1, 2, 3.
                                    Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                        @Override
                                        public int compare(WorkFlowTemplateUserAuthority per1, WorkFlowTemplateUserAuthority per2) {
                                            // Subtraction gives a negative result when per1 has
                                            // the lower sort value.
                                            return per1.getSort() - per2.getSort();  //升序
                                        }
                                    });
                                }
                            }
                            mVerifierAdapter.notifyDataSetChanged();
                            mViewerAdapter.notifyDataSetChanged();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;

                    }
                }
            }
        });
    }

    /**
     * 选择附件
     */
    private void selectFile() {
        // Without storage permission this branch only requests WRITE and READ storage access and
        // does not open the chooser.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            // Any openable MIME type may be picked; request code 1 routes the result to the file
            // branch of forResultOk.
            Intent mRequestFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            mRequestFileIntent.setType("*/*");
            mRequestFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            Intent chooser = Intent.createChooser(mRequestFileIntent, "Select a File to Upload");
            startActivityForResult(chooser, 1);
        }
    }

    /**
     * 添加图片
     */
    @Override
    public void onAddClick() {
        // Photo grid add-tile taps take the same permission path as the add-photo button.
        selectPhoto();
    }

    /**
     * 添加照片操作
     */
    private void selectPhoto() {
        // Camera permission is a runtime permission from Android 6.0 (M) on; older versions open
        // the picker without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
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

    /**
     * Opens the photo viewer with request code 0 for the tapped path, which may be a local file or
     * a loaded URL.
     */
    @Override
    public void onPhotoClick(int position) {
        //打开图片
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    /**
     * Deleting a photo asks for confirmation, and only the positive button acts.
     */
    @Override
    public void onPhotoLongClick(final int position) {
        //删除图片
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only paths starting with "http" can be loaded photos. The first picList
                        // entry whose storage URL ends the path is removed so that it is not
                        // submitted again; local paths have no picList entry.
                        List<String> photoPaths = picSelectView.getPhotoPaths();
                        if (photoPaths != null && photoPaths.size() > position) {
                            String url = photoPaths.get(position);
                            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                                int cursor = -1;
                                for (int i = 0; picList != null && i < picList.size(); i++) {
                                    String imgUrl = picList.get(i).getQiniuUrl();
                                    if (url.endsWith(imgUrl)) {
                                        cursor = i;
                                        break;
                                    }
                                }
                                if (cursor > -1) {  //现有图片
                                    picList.remove(cursor);
                                }
                            }
                        }
                        // The grid entry is removed whether or not a picList entry matched.
                        picSelectView.removePhotoPath(position);
                    }
                }).show();
    }

}
