/*
 * Screen for creating or editing a contract settlement document. It fills a form from a chosen
 * purchase contract or from an existing workflow, collects material model rows, photos and
 * attachment files, and submits everything as one workflow document. On open it fetches a document
 * code and the approver and copy-to users. Picker screens report back through forResultOk (request
 * 0 for the contract, 1 for a file) and through the EventBus onEvent callback for a chosen model.
 * Submitting runs a fixed chain: showHint confirms, judge validates, the photo upload finishes,
 * then the file upload, and only then save builds the WorkFlow and posts it. picList and annexList
 * hold the resources that get sent, combining loaded ones with freshly uploaded ones.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderSettlement;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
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
 * Implements the photo grid's callbacks, so that the grid's add tile, taps and long presses reach
 * onAddClick, onPhotoClick and onPhotoLongClick below.
 */
public class AddContractSettlementActivity extends BaseActivity
        implements PicSelectView.OnPhotoClickListener {

    /**
     * Caps both the photo grid and the attachment grid; onClick refuses to open a picker once
     * either one already holds 5 entries.
     */
    protected static final int MAX_PIC_COUNT = 5;
    protected static final int NUM_COLUMNS = 5;
    /**
     * Request code passed with the camera permission request in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;

    /**
     * Resources sent as picture and other attachments on save: loaded ones from an edited document
     * plus the latest upload result.
     */
    private List<Resource> picList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Resources appended by the most recent upload run, kept so that a repeated submit can strip
     * them from picList and annexList before adding the new results.
     */
    private List<Resource> uploadedPicList = new ArrayList<>();
    private List<Resource> uploadedAnnexList = new ArrayList<>();
    private UploadResourceQiNiuTask mPicTask;
    private UploadResourceQiNiuTask mFileTask;
    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;
    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;
    private AnnexSelectView annex_annex;
    private PicSelectView picSelectView;
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private TextView contract_name;  //合同名
    private TextView settlementNumValue; //合同编号
    private TextView contract_settlement_name_value;  //合同变更名称
    private String mWarehouseId;
    private TextView contract_material_type_name;  //物资大类
    private TextView contract_material_category_name; //物资二类
    private TextView contract_note_value;  //备注
    private MaterialContractOrder materialContractOrder; //所选合同
    private MaterialType materialtype; //物资类别
    /**
     * unitType and unitName come from the contract's first model; they decide the unit label of
     * every row and the unit copied into each submitted model.
     */
    private MaterialUnit unitType;   //单位类型
    private String unitName;  //单位名称

    private LinearLayout container;
    /**
     * Model list of the chosen contract; it is handed to the model picker whenever a row's name is
     * tapped.
     */
    private List<InquiryModel> inquiryModelList;
    /**
     * Fixed to the settlement type in initView and sent both as the workflow type and in the
     * submit query string.
     */
    private WorkFlowType flowType;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_contract_settlement;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registration lets onEvent receive model selections; doInDestroy undoes it.
        EventBus.getDefault().register(this);
        // New documents carry the warehouse id from launchMe(Activity, String, int); for an edited
        // document it is overwritten below with the id stored in the document.
        mWarehouseId = getIntent().getStringExtra("mWarehouseId");
        // Present only when the screen is opened through the edit launcher; for a new document it
        // is null and the form starts empty.
        WorkFlow flow = (WorkFlow) getIntent().getSerializableExtra("data");
        flowType = WorkFlowType.MATERIAL_CONTRACT_ORDER_SETTLEMENT; //合同变更  MATERIAL_CONTRACT_ORDER_SETTLEMENT

        settlementNumValue = (TextView) findViewById(R.id.contract_settlement_value);
        contract_name = (TextView) findViewById(R.id.contract_name);
        contract_settlement_name_value = (TextView) findViewById(R.id.contract_settlement_name_value);
        contract_material_type_name = (TextView) findViewById(R.id.contract_material_type_name);
        contract_material_category_name = (TextView) findViewById(R.id.contract_material_category_name);
        contract_note_value = (TextView) findViewById(R.id.contract_note_value);

        TextView fill_person_name = (TextView) findViewById(R.id.fill_person_name);
        // The filler name shown is the logged-in user's; it is display only and is not written
        // into the submitted document.
        fill_person_name.setText(getCenter().getUserRole().getUserName());

        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);
        // Both adapters wrap the list objects held in fields, so getWorkFlowTemplateUser clears
        // and refills those same lists and then only notifies the adapters.
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        container = (LinearLayout) findViewById(R.id.contract_material_container);

        picSelectView = (PicSelectView) findViewById(R.id.contract_photo_select);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16.0F));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(AddContractSettlementActivity.this);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);
        // Edit mode rebuilds the selected contract from the first document item's settlement data,
        // so that validation and save treat it like a freshly chosen contract. Each level is
        // null-checked, and a missing level leaves the form blank.
        if (flow != null) {
            List<WorkFlowDocItem> doc = flow.getDocInfoList();
            if (doc != null && doc.size() > 0) {
                WorkFlowDocItem item = doc.get(0);
                if (item != null) {
                    DocInfo info = item.getDocInfo();
                    if (info != null) {
                        DocMaterialContractOrderSettlement contractSettlement = info.getDocMaterialContractOrderSettlement();
                        if (contractSettlement != null) {
                            mWarehouseId = contractSettlement.getWarehouseId();
                            contract_settlement_name_value.setText(contractSettlement.getName());
                            contract_note_value.setText(contractSettlement.getNote());
                            materialContractOrder = new MaterialContractOrder();
                            materialContractOrder.setId(contractSettlement.getAttachedObjectId());
                            materialContractOrder.setName(contractSettlement.getAttachedObjectName());
                            materialContractOrder.setMaterialType(contractSettlement.getMaterialType());
                            List<InquiryModel> modelList = contractSettlement.getInquiryModelList();
                            // Unit settings come from the first model only; for example, if the
                            // first entry has unit type X, every row shows and submits unit X.
                            if (modelList != null && modelList.size() > 0) {
                                InquiryModel inquiryModel = modelList.get(0);
                                if (inquiryModel != null) {
                                    materialContractOrder.setUnitType(inquiryModel.getUnitType());
                                    materialContractOrder.setMaterialUnit(inquiryModel.getMaterialUnit());
                                }
                            }
                            materialContractOrder.setInquiryModelList(modelList);
                            materialContractOrder.setMaterialCategory(contractSettlement.getMaterialCategory());
                            contract_name.setText(materialContractOrder.getName());
                            materialtype = materialContractOrder.getMaterialType();
                            unitType = materialContractOrder.getUnitType();
                            unitName = materialContractOrder.getMaterialUnit();
                            if (materialtype != null) {
                                contract_material_type_name.setText(materialtype.getName());
                            }
                            contract_material_category_name.setText(materialContractOrder.getMaterialCategory());
                            inquiryModelList = materialContractOrder.getInquiryModelList();
                            // Rows are recreated from the stored models, and each row's tag keeps
                            // its model so that getMaterialType can read the code back.
                            container.removeAllViews();
                            if (inquiryModelList != null) {
                                for (InquiryModel model : inquiryModelList) {
                                    if (model != null) {
                                        addMaterialType(model);
                                    }
                                }
                            }

                            // picList is replaced by the loaded attachments, so an unchanged edit
                            // resends them; the grid shows their remote URLs.
                            picList = info.getPicAttachmentList();
                            List<String> picPaths = new ArrayList<>();
                            if (picList != null) {
                                for (Resource resource : picList) {
                                    picPaths.add(resource.getQiniuUrl());
                                }
                            } else {
                                picList = new ArrayList<>();
                            }
                            picSelectView.setPhotoPaths(picPaths);

                            annexList = info.getOtherAttachmentList();
                            List<String> annexPaths = new ArrayList<>();
                            if (annexList != null) {
                                for (Resource resource : annexList) {
                                    annexPaths.add(resource.getQiniuUrl());
                                }
                            } else {
                                annexList = new ArrayList<>();
                            }
                            // The attachment view is given the loaded resources, so its first
                            // entries line up one-to-one with annexList.
                            annex_annex.setAnnexResource(annexList);
                        }
                    }
                }
            }
        }

        // Number of attachments that came from the loaded document. Paths at an index below this
        // count are loaded resources; later ones are local files added in this session.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {

            @Override
            public void onAnnexLongClick(final int position) {
                CommomDialog dialog = new CommomDialog(AddContractSettlementActivity.this,
                        R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // Only loaded entries have a twin in annexList, at the same index, so
                            // only those are removed there, and the count shrinks to keep later
                            // indexes aligned. Example: with 3 loaded files plus 1 new one,
                            // deleting index 1 removes annexList[1] and leaves the count at 2,
                            // while deleting index 3 (the new file) touches only the view.
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);

                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onAnnexClick(int position) {
                // A path may be the remote URL of a loaded attachment or a local path picked via
                // selectFile; both go to the preview helper.
                String annexPath = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(AddContractSettlementActivity.this, annexPath);
            }

            @Override
            public void onAddClick() {
                selectFile();
            }
        });
        //获取合同编号及审批、抄送人员
        getContractCode();
        getWorkFlowTemplateUser();
    }

    /**
     * Set in initView and lowered only by the delete callback. Files added later do not raise it,
     * since they have no entry in annexList until they are uploaded.
     */
    private int annex_annexSize;

    //先上传七牛云图片，再上传七牛云文件，再封装实例，再请求
    private void judge() {
        if (materialContractOrder == null) {
            T.showShort("请选择所属采购合同");
            return;
        }
        if (TextUtils.isEmpty(contract_settlement_name_value.getText().toString())) {
            T.showShort("请输入合同变更名称");
            return;
        }
        List<InquiryModel> list = getMaterialType();
        if (list == null) {
            return;
        } else if (list.size() <= 0) {
            T.showShort("请添加型号");
            return;
        }
        newPicTask();
        mPicTask.doExecute(picSelectView.getPhotoPaths());
    }

    /**
     * A fresh task and listener are created for each submit, so the listener always continues into
     * the file upload of that same run.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Resource> result) {
                // Resources from an earlier upload are dropped first, so only the latest upload
                // is appended to the loaded ones.
                picList.removeAll(uploadedPicList);
                uploadedPicList = new ArrayList<>();
                if (result != null) {
                    picList.addAll(result);
                    uploadedPicList.addAll(result);
                }
                // The file upload starts only after the photos finish, so save sees both result
                // lists. A null path list becomes empty, so the task still runs and its listener
                // still reaches save.
                newFileTask();
                List<String> annexPath = annex_annex.getAnnexPaths();
                annexPath = annexPath == null ? new ArrayList<String>() : annexPath;
                mFileTask.doExecute(annexPath);
            }
        });
    }

    private void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> result) {
                // Same reset as for photos: a second submit after a failed request removes the
                // first run's uploaded resources from annexList before appending the new ones, so
                // nothing is sent twice.
                result = result == null ? new ArrayList<Resource>() : result;
                annexList.removeAll(uploadedAnnexList);
                uploadedAnnexList = new ArrayList<>(result);
                annexList.addAll(result);
                save();
            }
        });
    }

    //封装实例，再请求
    private void save() {
        // The project and company ids are set alike on the workflow, the doc item and the doc
        // info.
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem docItem = new WorkFlowDocItem();
        DocInfo info = new DocInfo();
        List<WorkFlowDocItem> docItemList = new ArrayList<>();

        workFlow.setProjectId(getCenter().getProjectId());
        docItem.setProjectId(getCenter().getProjectId());
        info.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        info.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        // 合同订单变更
        DocMaterialContractOrderSettlement contractSettlement = new DocMaterialContractOrderSettlement();
        DocType docType = DocType.DOC_MATERIAL_CONTRACT_ORDER_SETTLEMENT;

        // The code is whatever getContractCode wrote into the field; if that request failed, the
        // field keeps the text it already had.
        contractSettlement.setCode(settlementNumValue.getText().toString());
        contractSettlement.setName(contract_settlement_name_value.getText().toString());
        contractSettlement.setWarehouseId(mWarehouseId);
        contractSettlement.setProjectId(getCenter().getProjectId());
        contractSettlement.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        contractSettlement.setMaterialType(materialtype);
        contractSettlement.setMaterialCategory(contract_material_category_name.getText().toString());
        // Rows are read again here. judge already validated them, so this yields the same list
        // unless the rows changed during the upload.
        contractSettlement.setInquiryModelList(getMaterialType());
        contractSettlement.setNote(contract_note_value.getText().toString());
        // materialContractOrder is non-null here because judge stops the chain when it is null.
        contractSettlement.setAttachedObjectId(materialContractOrder.getId());
        contractSettlement.setAttachedObjectName(materialContractOrder.getName());

        info.setDocMaterialContractOrderSettlement(contractSettlement);
        info.setPicAttachmentList(picList);
        info.setOtherAttachmentList(annexList);
        workFlow.setType(flowType);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        info.setType(docType);
        docItem.setDocInfo(info);
        // Exactly one doc item is sent, matching initView, which reads only the first item when
        // editing.
        docItemList.add(0, docItem);
        workFlow.setDocInfoList(docItemList);
        // The token, workflow type and project id go in the query string, and the serialized
        // workflow goes in the body.
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc"
                + String.format("?token=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), flowType, getCenter().getProjectId()),
                GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(
                        getProgressDialog(), AddContractSettlementActivity.this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Code 1 broadcasts a success event and closes this screen. Codes 0, -53,
                        // -84 and -101 show a message and keep the form open, and any other code
                        // does nothing.
                        switch (response.getCode()) {
                            case 1:
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SETTLEMENT_SUCCESS));
                                T.showShort("提交成功");
                                finish();
                                break;
                            case 0:
                                T.showShort("信息保存失败,请重试");
                                break;
                            case -53:
                                T.showShort("Token失效,请重新登录");
                                break;
                            case -84:
                                T.showShort("该物资信息已存在");
                                break;
                            case -101:
                                T.showShort("数量超过限制");
                                break;
                        }
                    }
                });
    }

    //封装实例
    private List<InquiryModel> getMaterialType() {
        // Turns each row in the container into an InquiryModel. The contract-level type, category
        // and unit are copied into every model; the name, price and amount come from the row's
        // inputs, and the code from the model stored as the row's tag. It returns null after a
        // toast on the first invalid row, and an empty list when there are no rows.
        List<InquiryModel> list = new ArrayList<>();
        int counts = container.getChildCount();
        // Names seen so far; only the keys matter. For rows A, B, A, the third row hits the
        // duplicate check and the method returns null.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        for (int in = 0; in < counts; in++) {
            InquiryModel inquiryModel = new InquiryModel();
            inquiryModel.setMaterialType(materialtype);
            inquiryModel.setMaterialCategory(contract_material_category_name.getText().toString());
            inquiryModel.setUnitType(unitType);
            inquiryModel.setMaterialUnit(unitName);
            View view = container.getChildAt(in);
            TextView materialName = (TextView) view.findViewById(R.id.material_type_name);
            TextView materialPrice = (TextView) view.findViewById(R.id.price_value);
            TextView materialUnit = (TextView) view.findViewById(R.id.unit_value);
            String name = materialName.getText().toString();
            inquiryModel.setMaterialName(name);

            if (TextUtils.isEmpty(name)) {
                T.showShort("有型号名称为空");
                return null;
            } else if (hashMap.containsKey(name)) {
                T.showShort("型号" + name + "重复");
                return null;
            } else if (parseNumber(materialPrice.getText().toString()) == 0) {
                T.showShort("型号" + name + "单价为0");
                return null;
            } else if (parseNumber(materialUnit.getText().toString()) == 0) {
                T.showShort("型号" + name + "数量为0");
                return null;
            } else {
                hashMap.put(name, "");
            }

            // Both texts already parsed to non-zero values in the checks above, so these parses
            // succeed here.
            inquiryModel.setPrice(Double.parseDouble(materialPrice.getText().toString()));
            inquiryModel.setAmount(Double.parseDouble(materialUnit.getText().toString()));
            inquiryModel.setCode(((InquiryModel) view.getTag()).getCode());
            list.add(inquiryModel);
        }
        return list;
    }

    /**
     * Maps any text that Double.parseDouble rejects to 0: for example, "" or "abc" give 0 while
     * "2.5" gives 2.5. Callers can then treat bad input and a real zero the same way.
     */
    private static double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void doInDestroy() {
        // Pairs with the registration in initView, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Loads the workflow template for this document type and splits its users into approvers
     * (CONFIRM) and copy-to viewers (VIEW). onError is empty, so a failed request leaves both
     * lists as they were.
     */
    private void getWorkFlowTemplateUser() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("type", WorkFlowType.MATERIAL_CONTRACT_ORDER_SETTLEMENT.toString());
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/workFlowTemplate/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>
                        (AddContractSettlementActivity.this) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            switch (response.getCode()) {
                                case 1:
                                    // The lists are cleared before refilling, so a repeated
                                    // response does not duplicate users.
                                    if (verifyerList.size() > 0) {
                                        verifyerList.clear();
                                    }
                                    if (viewerList.size() > 0) {
                                        viewerList.clear();
                                    }
                                    if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null
                                            && response.getData().getWorkFlowTemplateList().size() > 0) {
                                        // Only the first template returned is used.
                                        if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                            for (WorkFlowTemplateUserAuthority user : response.getData()
                                                    .getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                // Users without a project role are skipped.
                                                // Inserting at index 0 reverses the server order for
                                                // viewers; approvers are re-sorted just below.
                                                if (user.getUserProjectRole() != null
                                                        && user.getAuthority().equals(UserAuthority.VIEW)) {
                                                    viewerList.add(0, user);
                                                }
                                                if (user.getUserProjectRole() != null
                                                        && user.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                    verifyerList.add(0, user);
                                                }
                                                // The sort runs after each user is processed, and
                                                // the final order is ascending by sort value: sort
                                                // values 3, 1, 2 end as 1, 2, 3.
                                                Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                    @Override
                                                    public int compare(WorkFlowTemplateUserAuthority lhs, WorkFlowTemplateUserAuthority rhs) {
                                                        return lhs.getSort() - rhs.getSort();
                                                    }
                                                });
                                            }
                                        }
                                        // The adapters hold the refilled field lists, so notifying
                                        // them is enough to redraw both rows.
                                        mVerifierAdapter.notifyDataSetChanged();
                                        mViewerAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case 0:
                                    T.showShort("信息获取失败,请重试");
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
     * Request code passed with the storage permission prompt in selectFile.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    /**
     * Without write permission it only asks for the storage permissions and opens no picker. With
     * permission it launches a chooser for any openable file under request code 1, which
     * forResultOk handles.
     */
    private void selectFile() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        }
    }

    /**
     * Receives a model chosen in the model picker and writes it into the row at the event's click
     * index. A name already shown in any row is ignored, and so is a row lacking the name view.
     * The index is used as a child position, so it must still match the row order when the event
     * arrives.
     */
    public void onEvent(EventManager manager) {
        if (manager.getType() == EventManager.TYPE_MATERIAL_MODEL_SELECT) {
            InquiryModel inquiry = manager.getInquiryModel();
            int position = manager.getClickIndex();
            if (inquiry != null && position != -1) {
                String materialName = inquiry.getMaterialName();
                if (!TextUtils.isEmpty(materialName)) {
                    //判断添加的物资是否添加过
                    for (int i = 0; i < container.getChildCount(); i++) {
                        TextView textView;
                        if ((textView = (TextView) container.getChildAt(i).findViewById(R.id.material_type_name)) != null) {
                            if (materialName.equals(textView.getText().toString())) {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                    //点击的物资类别--将物资名称赋值到对应点击的那一栏
                    View view = container.getChildAt(position);
                    // Fills the name, price and code label, and stores the model as the tag so
                    // that getMaterialType reads its code; the amount field is not touched.
                    if (view != null) {
                        ((TextView) view.findViewById(R.id.material_type_name)).setText(materialName);
                        ((TextView) view.findViewById(R.id.price_value)).setText(String.valueOf(inquiry.getPrice()));
                        ((TextView) view.findViewById(R.id.material_num)).setText("型号:" + inquiry.getCode());
                        view.setTag(inquiry);
                    }
                }
            }
        }
    }

    private void getContractCode() {
        // Asks the server for a new document code and shows it in the code field, which save sends
        // as the settlement code; a failed response and a request error show the same message.
        JsonObject jsonObject = new JsonObject();
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/materialContractOrder/getCode"
                + String.format("?token=%s&" +
                        "companyId=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId()),
                jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>
                        (getProgressDialog(), AddContractSettlementActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry demand = response.getData();
                            if (demand != null) {
                                String code = demand.getCode();
                                settlementNumValue.setText(code);
                            }
                        } else {
                            T.showShort("合同编号获取失败请退出重试");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        T.showShort("合同编号获取失败请退出重试");
                    }
                });
    }

    /*
     *新增合同变更
     */
    public static void launchMe(Activity activity, String data, int requestCode) {
        // Passes only the warehouse id, so initView starts with an empty form.
        Intent intent = new Intent(activity, AddContractSettlementActivity.class);
        intent.putExtra("mWarehouseId", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /*
     * 编辑合同变更
     *
     */
    public static void launchMe(Activity activity, WorkFlow flow,
                                int requestCode) {
        // Passes the whole workflow under the key that initView reads to prefill the form; the
        // warehouse id then comes from the document itself.
        Intent intent = new Intent(activity, AddContractSettlementActivity.class);
        intent.putExtra("data", flow);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Contract selection uses request code 0, matching the case in forResultOk that
            // rebuilds the rows.
            case R.id.contract_name:
                //所属采购合同
                SelectContractActivity.launchMe(AddContractSettlementActivity.this, mWarehouseId, flowType, 0);
                break;
            case R.id.operate_menu:
                showHint();
                break;
            case R.id.contract_add_img:
                List<String> imgList = picSelectView.getPhotoPaths();
                // The limit counts every path in the grid, loaded and new alike.
                if (imgList != null && imgList.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                } else {
                    selectPhoto();
                }
                break;
            case R.id.contract_annex: //附件
                List<String> annexList = annex_annex.getAnnexPaths();
                if (annexList != null && annexList.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "个附件");
                } else {
                    selectFile();
                }
                break;
            case R.id.add_material_type:  // 添加型号
                // Rows need the contract's unit settings, so adding one is blocked until a
                // contract is chosen.
                if (materialContractOrder == null) {
                    T.showShort("请选择所属采购合同");
                    return;
                }
                addMaterialType();
                break;
        }
    }

    //提交确认框
    private void showHint() {
        CommomDialog dialog = new CommomDialog(AddContractSettlementActivity.this,
                R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // judge, and with it the whole upload and submit chain, runs only when the user
                // confirms.
                if (confirm) {
                    judge();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    //物资型号名称
    private void addMaterialType() {
        //点击弹出动态添加的物资型号选择
        final View view = LayoutInflater.from(this).inflate(R.layout.item_material_type_select_name, null);
        // Blank row for a model not yet chosen; it has no tag until onEvent stores the picked
        // model.
        TextView material_num = (TextView) view.findViewById(R.id.material_num);
        TextView unit_tv = (TextView) view.findViewById(R.id.unit);
        TextView price_value = (TextView) view.findViewById(R.id.price_value);
        TextView unit_value = (TextView) view.findViewById(R.id.unit_value);
        // The price accepts unsigned decimals, while the amount field also allows a sign.
        price_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        unit_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // A missing or OTHER unit type falls back to the free-text unit name; otherwise the unit
        // type's own name is shown.
        if (unitType == null || MaterialUnit.OTHER.equals(unitType)) {
            unit_tv.setText("单位（" + unitName + "）");
        } else {
            unit_tv.setText("单位（" + unitType.getName() + "）");
        }
        view.findViewById(R.id.material_type_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a row shifts the indexes of later rows, which is why the picker
                // receives the index computed at tap time.
                container.removeView(view);
            }
        });

        TextView material_type_name = (TextView) view.findViewById(R.id.material_type_name);
        material_type_name.setOnClickListener(new View.OnClickListener() {
            // The row's current position and the contract's model list go to the picker, and the
            // chosen model comes back through onEvent.
            @Override
            public void onClick(View v) {
                String bigType = contract_material_type_name.getText().toString();
                String twoType = contract_material_category_name.getText().toString();
                SelectMaterialModelActivity.launchMe(AddContractSettlementActivity.this,
                        materialtype, twoType, container.indexOfChild(view), inquiryModelList);
            }
        });
        // The label numbers the row after the existing ones: with 2 rows already present, the new
        // row is labelled 3.
        material_num.setText("型号" + (container.getChildCount() + 1));
        container.addView(view);
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        // Request 0 is the contract picker; request 1 is the file chooser from selectFile.
        super.forResultOk(extender, requestCode, resultCode, data);
        switch (requestCode) {
            case 0://所属合同返回
                if (data != null) {
                    //重新赋值，原来不为空都做清除处理
                    materialContractOrder = (MaterialContractOrder) data.getSerializableExtra("data");
                    if (extender != null) {
                        contract_name.setText(materialContractOrder.getName());  //原所属合同
                        materialtype = materialContractOrder.getMaterialType();  //原物资大类
                        List<InquiryModel> modelList = materialContractOrder.getInquiryModelList();
                        // Unit settings change only when a first model exists; otherwise the
                        // previous unit type and name stay.
                        if (modelList != null && modelList.size() > 0) {
                            InquiryModel model = modelList.get(0);
                            if (model != null) {
                                unitType = model.getUnitType();  //原单位类型
                                unitName = model.getMaterialUnit(); //原单位名称
                            }
                        }
                        if (materialtype != null) {
                            contract_material_type_name.setText(materialtype.getName());  //原物资大类名称
                        }
                        contract_material_category_name
                                .setText(materialContractOrder.getMaterialCategory()); //原物资二类名称
                        // The inquiryModelList field is what the model picker receives.
                        inquiryModelList = materialContractOrder.getInquiryModelList();
                        container.removeAllViews();  //移除所有型号
                        if (inquiryModelList != null) {
                            for (InquiryModel model : inquiryModelList) {
                                if (model != null) {
                                    addMaterialType(model);//物资型号--添加所有型号
                                }
                            }
                        }
                    }
                }
                break;

            case 1:
                if (data != null) {
                    // Resolves the returned URI to a file path. Files of 0 or 1 byte are skipped
                    // silently, and anything over 200 MB (209,715,200 bytes) is rejected with a
                    // toast.
                    String fileSrc = FileUtil.getPath(this, data.getData());
                    File file = new File(fileSrc);
                    if (file.exists() && file.length() > 1) {
                        if (file.length() > 200 * 1024 * 1024) {
                            T.showShort("该文件过大，无法使用");
                            break;
                        } else {
                            // The file is added only to the view; it is uploaded on submit and
                            // appended to annexList then.
                            annex_annex.addAnnexPath(fileSrc);
                        }
                    }
                }
                break;
        }
    }

    private void addMaterialType(InquiryModel model) {
        // Same row as addMaterialType() but prefilled from a contract model: the name, price and
        // code label are set, and the model is stored as the tag so its code is sent on save.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_material_type_select_name, null);
        TextView material_num = (TextView) view.findViewById(R.id.material_num);
        TextView unit_tv = (TextView) view.findViewById(R.id.unit);
        TextView material_type_name = (TextView) view.findViewById(R.id.material_type_name);
        TextView price_value = (TextView) view.findViewById(R.id.price_value);
        TextView unit_value = (TextView) view.findViewById(R.id.unit_value);
        price_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        unit_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        //物资型号--选择单位，如果没选就用物资型号单位
        if (unitType == null || MaterialUnit.OTHER.equals(unitType)) {
            unit_tv.setText("单位（" + unitName + "）");
        } else {
            unit_tv.setText("单位（" + unitType.getName() + "）");
        }
        view.findViewById(R.id.material_type_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
            }
        });
        material_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bigType = contract_material_type_name.getText().toString();
                String twoType = contract_material_category_name.getText().toString();
                SelectMaterialModelActivity.launchMe(AddContractSettlementActivity.this,
                        materialtype, twoType, container.indexOfChild(view), inquiryModelList);
            }
        });
        material_type_name.setText(model.getMaterialName());
        price_value.setText(model.getPrice() + "");
        material_num.setText("型号:" + model.getCode());
        view.setTag(model);
        container.addView(view);
    }

    @Override
    public void onAddClick() {
        // Called by the photo grid's add tile; it takes the same permission path as the add-image
        // button.
        selectPhoto();
    }

    private void selectPhoto() {
        // Camera permission is checked at runtime only from Android 6.0 (API 23) on. When it is
        // missing, the permission is requested and no dialog opens on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (check != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, perms, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    @Override
    public void onPhotoClick(int position) {
        // Opens a viewer for the tapped photo path, which may be remote or local.
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> imgList = picSelectView.getPhotoPaths();
                        if (imgList != null && imgList.size() > position) {
                            String path = imgList.get(position);
                            // Remote paths belong to loaded attachments, so the matching resource
                            // is also dropped from picList; a path matches when it ends with a
                            // resource's URL. Local paths exist only in the grid. The grid entry
                            // is removed in both cases.
                            if (!TextUtils.isEmpty(path)
                                    && path.startsWith("http")) {
                                int index = -1;
                                for (int i = 0; picList != null && i < picList.size(); i++) {
                                    if (path.endsWith(picList.get(i).getQiniuUrl())) {
                                        index = i;
                                        break;
                                    }
                                }
                                if (index > -1) {
                                    picList.remove(index);
                                }
                            }
                        }
                        picSelectView.removePhotoPath(position);
                    }
                }).show();
    }

    @Override
    public void getPhoto(String photoPath) {
        // Receives a captured or chosen photo path and applies the same size rule as attachments:
        // 0 or 1 byte is ignored, and over 200 MB is rejected.
        File file = new File(photoPath);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(photoPath);
            }
        }
    }

    @Override
    public String getDynTitle() {
        // Title text used because isDynTitle returns true.
        return "添加合同变更";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
