/*
 * Collects a purchase contract form and submits it as a workflow document. The form holds name,
 * parties, amount, price, delivery method, date, material type and category, per-model rows,
 * photos and attachments. On start it loads approvers and viewers from a workflow template, then
 * either requests a new contract code or fills the form from the first document item of a passed
 * WorkFlow. Submitting runs judge, then a photo upload task, whose callback starts an attachment
 * upload task, whose callback calls save, which builds and posts the WorkFlow. picList and
 * annexList hold uploaded resources that initView, the upload callbacks, the delete handlers and
 * save all share. Choices made on other screens return through onEvent, so the EventBus
 * registration in initView must be matched by the unregister in doInDestroy.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.DataResultMsgList;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContract;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.MaterialCategory;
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
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.util.FileDownloadUtil;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 描述: 添加采购合同
 */

public class AddPurchaseContractActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener, FileDownloadUtil.Listener {
    /**
     * Request code sent with the storage permission request in selectFile.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    private TextView contract_num;//合同编号
    private TextView contract_name_value;//合同名称
    /**
     * Free-text note; save copies it verbatim, and initView fills it from a loaded contract order.
     */
    private TextView contract_note_value;
    private TextView purchase_first_part;//甲方
    private TextView purchase_part_b; //乙方
    /**
     * Sent as a string by save with no numeric check, so an empty field is submitted as an empty
     * string.
     */
    private TextView purchase_contract_amount;
    private TextView purchase_contract_price;//物料单价限价
    private TextView purchase_contract_switch_style;//交货方式
    /**
     * Shows only the formatted date; save reads mYear, mMonth and mDay instead of this text.
     */
    private TextView purchase_contract_date;
    private PicSelectView picSelectView;
    /**
     * Grid column count shared by the photo view and the attachment view.
     */
    protected static final int NUM_COLUMNS = 5;
    /**
     * The same limit of 5 also caps attachments, both in the attachment view and in the attachment
     * check in onClick.
     */
    protected static final int MAX_PIC_COUNT = 5;//最多选择图片的个数
    private AnnexSelectView annex_annex;//附件
    private LinearLayout container;

    /**
     * Comes from the launching intent; when empty while a loaded order exists, initView copies the
     * order's warehouse id into it.
     */
    private String mWarehouseId;
    /**
     * WorkFlow passed in by launchMe; null means a brand-new contract, otherwise save updates this
     * object rather than creating one.
     */
    private WorkFlow data;
    private TextView contract_material_type_name;//选择物料或机具
    private TextView purchase_contract_relative;//商务合同内或外
    private TextView contract_material_category_name;//种类词条名字


    /**
     * Set by the option picker or a loaded order, then passed to the category and model screens
     * and written into the saved contract and into rows.
     */
    private MaterialType materialtype;//合同类型（物料或机具）
    /**
     * Request code for the camera permission request in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Filled by getWorkFlowTemplateUser; the adapter keeps this same list instance, so it is
     * cleared and refilled in place and never reassigned.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    /**
     * Viewer list; the same in-place rule applies as for verifyerList.
     */
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;
    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;
    /**
     * A fresh photo upload task is created for each submission in judge through newPicTask.
     */
    private UploadResourceQiNiuTask mPicTask;
    private UploadResourceQiNiuTask mFileTask;
    /**
     * Photo resources that save sends: those loaded with the document plus those returned by the
     * latest photo upload.
     */
    private List<Resource> picList = new ArrayList<>();
    /**
     * Attachment resources that save sends; entries are also removed when a loaded attachment is
     * deleted in the annex view.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Resources returned by the most recent photo upload, kept so the next submission can take
     * them out of picList before adding the new batch.
     */
    private List<Resource> picTemp = new ArrayList<>();
    /**
     * Counterpart of picTemp for attachment uploads and annexList.
     */
    private List<Resource> fileTemp = new ArrayList<>();


    /**
     * One picker serves both the contract-relation and the material-type choice; index tells the
     * select listener which field to fill.
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * Options currently loaded in pvOptions; the select listener maps the chosen position back
     * through this list.
     */
    private List<String> pickerList;
    private TimePickerView pvCustomTime;
    /**
     * 0 while the contract-relation picker is shown, 1 while the material-type picker is shown.
     */
    private int index;
    /**
     * Holds the picker position chosen for contract relation; stays 0 when the picker was never
     * used.
     */
    private int contractType;
    /**
     * mYear, mMonth (1-based) and mDay are set only by the date picker, so all three stay 0 if no
     * date was chosen before save.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Download helper created lazily in export on the first successful response and kept for later
     * exports.
     */
    private FileDownloadUtil instance;
    /**
     * Number of attachment entries present when initView finished, meaning the attachments loaded
     * from the server; positions below it map one-to-one onto annexList.
     */
    private int annex_annexSize;
    /**
     * Unit enum and free-text unit from the chosen category or the loaded order, used to label
     * newly added model rows.
     */
    private MaterialUnit unitType;
    private String unitName;


    /**
     * Layout used by the base activity for this screen.
     */
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_purchase_contract;
    }

    /**
     * Returns a default layout info object with nothing customised.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Builds the photo upload task; when it finishes, its callback replaces the previous batch in
     * picList and then starts the attachment upload, so both lists are complete before save runs.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(AddPurchaseContractActivity.this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resourceList) {
                // Removing the previous batch first keeps a second submission from sending
                // duplicates; for example, if the first run added A and B and save failed, a rerun
                // removes A and B before adding its own results.
                picList.removeAll(picTemp);
                picTemp.clear();
                if (resourceList != null) {
                    picList.addAll(resourceList);
                    picTemp.addAll(resourceList);
                }

                // The attachment task is created only now, chaining it strictly after the photo
                // upload.
                newFileTask();
                List<String> annexPaths = annex_annex.getAnnexPaths();
                // A null path list becomes empty so the file task still executes and its callback
                // still reaches save.
                if (annexPaths == null) {
                    annexPaths = new ArrayList<>();
                }
                mFileTask.doExecute(annexPaths);
            }
        });
    }


    /**
     * Builds the attachment upload task, whose completion is the only path in this code that
     * reaches save.
     */
    private void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(AddPurchaseContractActivity.this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resourceList) {
                // A null result is treated as no uploads, so save still runs with the loaded
                // attachments only.
                if (resourceList == null) {
                    resourceList = new ArrayList<>();
                }
                // The same batch swap as for photos: the previous upload's attachments leave
                // annexList before the new ones are added.
                annexList.removeAll(fileTemp);
                fileTemp.clear();
                fileTemp.addAll(resourceList);
                annexList.addAll(resourceList);
                save();
            }
        });
    }

    /**
     * Posts an export request for the current workflow id (data must be non-null here) and, on
     * code 1, downloads the returned file URL; the outcome is reported through success or fail.
     */
    private void export() {
        String url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/contract/export" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), data.getId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器繁忙");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                int code = response.getCode();
                if (code != 1) {
                    T.showShort("服务器繁忙");

                } else {
                    // The listener is registered once, together with the first creation of the
                    // helper.
                    if (instance == null) {
                        instance = FileDownloadUtil.getInstance();
                        instance.setListener(AddPurchaseContractActivity.this);
                    }
                    WarehouseResult warehouseResult = response.getData();
                    // A response with code 1 but no data shows nothing.
                    if (warehouseResult != null) {
                        String url = warehouseResult.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            instance.download(url);
                        } else {
                            T.showShort("文件地址有误");
                        }
                    }
                }
            }
        });

    }

    /**
     * Assembles the submitted WorkFlow. It reuses the passed WorkFlow, its first document item and
     * that item's DocInfo when present, so their existing fields are kept, and otherwise it starts
     * from new objects.
     */
    private void save() {
        WorkFlow workFlow = data != null ? data : new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        // Only the first document item is reused; the list is replaced at the end, so any further
        // items are not submitted.
        if (workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0 && workFlow.getDocInfoList().get(0) != null) {
            workFlowDocItem = workFlow.getDocInfoList().get(0);
        }

        DocInfo docInfo = workFlowDocItem.getDocInfo();
        docInfo = docInfo != null ? docInfo : new DocInfo();

        // Becomes the document list holding just the one item.
        List<WorkFlowDocItem> list = new ArrayList<>();
        // Project and company ids are stamped on the workflow, the doc item and the DocInfo alike.
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        // A new contract body is built on every save from the current field texts; empty fields
        // are copied as empty strings.
        DocMaterialContract docMaterialContract = new DocMaterialContract();
        WorkFlowType type = WorkFlowType.MATERIAL_CONTRACT;
        DocType docType = DocType.DOC_MATERIAL_CONTRACT;
        docMaterialContract.setName(contract_name_value.getText().toString());
        docMaterialContract.setProjectId(getCenter().getProjectId());
        docMaterialContract.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docMaterialContract.setMaterialType(materialtype);
        //物料种类词条
        docMaterialContract.setMaterialCategory(contract_material_category_name.getText().toString());
        docMaterialContract.setFirstParty(purchase_first_part.getText().toString());
        docMaterialContract.setSecondParty(purchase_part_b.getText().toString());
        // With no date chosen this passes year, month and day as 0.
        docMaterialContract.setDocTime(DateUtils.getTimeInMillisByDay(mYear, mMonth, mDay));
        docMaterialContract.setMaterialAmount(purchase_contract_amount.getText().toString());
        docMaterialContract.setMaterialPrice(purchase_contract_price.getText().toString());
        docMaterialContract.setDeliveryMethod(purchase_contract_switch_style.getText().toString());
        docMaterialContract.setNote(contract_note_value.getText().toString());
        docMaterialContract.setType(1);
        docMaterialContract.setContractType(contractType);//商务合同内为0商务合同外为1

        // The lists hold the loaded resources plus the latest upload results at this point.
        docInfo.setPicAttachmentList(picList);
        docInfo.setOtherAttachmentList(annexList);


        workFlow.setType(type);
        // Status is set to SUBMIT on every save, including for an edited workflow.
        workFlow.setStatus(WorkFlowStatus.SUBMIT);

        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        list.add(0, workFlowDocItem);
        workFlow.setDocInfoList(list);
        // The creator is set to the current user even when an existing workflow is reused.
        workFlow.setCreaterId(getCenter().getUserRole().getUserId());

        // The type parameter is the enum's string form, and the project id is sent both here and
        // in the body.
        String url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), type, getCenter().getProjectId());


        // The whole WorkFlow is sent as its Gson JSON in the request body.
        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(workFlow), new BaseResultCallback<DataResultMsgList<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResultMsgList<WarehouseResult> response) {
                int code = response.getCode();

                // Response codes other than the cases below show nothing and leave the screen open
                // for another submit.
                switch (code) {
                    case 0://失败
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1://成功
                        // On success the save event is posted on the default EventBus before the
                        // activity finishes.
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                        T.showShort("提交成功");
                        finish();
                        break;
                    case -53://Token失效
                        T.showShort("Token失效,请重新登录");
                        break;
                    case -84://物资重复
                        T.showShort("该物资信息已存在");
                        break;
                    case -101://采购数量超过预算
                        // errMsg is read as a JSON array of item names, with backslashes and
                        // spaces stripped first; for example, a message holding the names steel
                        // and pipe yields the toast "steel,pipe采购数量超过预算".
                        if (response.getErrMsg() instanceof String) {
                            if (!TextUtils.isEmpty(response.getErrMsg())) {
                                // Because spaces are removed from the whole message, names
                                // containing spaces are shown without them.
                                List<String> stringList = GsonUtil.fromJson(response.getErrMsg().replace("\\", "").replace(" ", ""), List.class);
                                String string = "";
                                for (String s : stringList) {
                                    string += s + ",";
                                }
                                // The substring drops the trailing comma left by the loop.
                                T.showShort(string.substring(0, string.length() - 1) + "采购数量超过预算");
                            } else {
                                T.showShort("采购数量超过预算");
                            }
                        }
                        break;
                }

            }
        });
    }

    /**
     * Sets up the form. Registering on EventBus comes first so results from the category and model
     * screens can reach onEvent; the view setup then decides between a new-code request and
     * filling from the passed workflow.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The date picker is built before the views are looked up; its listener only writes
        // purchase_contract_date later, when a date is picked.
        initCustomTimePicker(true);
        Intent intent = getIntent();
        if (intent != null) {
            mWarehouseId = getIntent().getStringExtra("mWarehouseId");
            // The cast requires the extra to be the Serializable WorkFlow placed by launchMe.
            data = (WorkFlow) getIntent().getSerializableExtra("data");

        }

        contract_num = (TextView) findViewById(R.id.contract_num_value);
        contract_name_value = (TextView) findViewById(R.id.purchase_contract_name);
        contract_note_value = (TextView) findViewById(R.id.purchase_contract_note);
        purchase_first_part = (TextView) findViewById(R.id.purchase_first_part);
        purchase_part_b = (TextView) findViewById(R.id.purchase_part_b);
        purchase_contract_amount = (TextView) findViewById(R.id.purchase_contract_amount);
        purchase_contract_price = (TextView) findViewById(R.id.purchase_contract_price);
        purchase_contract_switch_style = (TextView) findViewById(R.id.purchase_contract_switch_style);
        purchase_contract_date = (TextView) findViewById(R.id.purchase_contract_date);
        picSelectView = (PicSelectView) findViewById(R.id.contract_photo_select);//图片
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);//附件


        //获取制单人
        TextView fill_person_name = (TextView) findViewById(R.id.fill_person_name);
        // Shows the current user's name as the person filling in the form.
        fill_person_name.setText(getCenter().getUserRole().getUserName());


        //上传图片
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);
        //上传附件
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);
        // Attachment add opens the file chooser, a tap previews the file, and a long press asks
        // before deleting.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                selectFile();
            }

            @Override
            public void onAnnexClick(int position) {
                // Previews the local or remote path at the tapped position.
                String filePath = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(AddPurchaseContractActivity.this,filePath);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(AddPurchaseContractActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Entries below annex_annexSize are loaded attachments, so their
                            // annexList entry goes too and the count shrinks; with 2 loaded and 1
                            // new, deleting position 1 removes annexList[1] and leaves a count of
                            // 1, while deleting position 2 only removes the view entry.
                            annex_annex.removeAnnexPath(position);
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            dialog.dismiss();

                        }
                    }
                }).show();
            }
        });


        // The type, relation and category labels are filled by the option picker and by onEvent
        // rather than typed.
        contract_material_type_name = (TextView) findViewById(R.id.purchase_contract_type);
        purchase_contract_relative = (TextView) findViewById(R.id.purchase_contract_relative);
        contract_material_category_name = (TextView) findViewById(R.id.purchase_contract_category);


        // Holds one inflated row per material model; rows are numbered by their position in this
        // layout.
        container = (LinearLayout) findViewById(R.id.contract_material_container);

        //审核人和知会人列表
        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);


        // Each adapter wraps the shared list so that notifyDataSetChanged reflects in-place
        // refills.
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);

        // Both lists scroll horizontally.
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);//居左
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);//居左
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        //初始化选择器
        initOptionPicker();
        //加载审核人
        getWorkFlowTemplateUser();
        // A new contract has no order to load, so only a fresh code is requested.
        if (data == null) {
            getContractCode();
        } else {
            List<WorkFlowDocItem> list = data.getDocInfoList();
            if (list != null && list.size() > 0) {
                WorkFlowDocItem workFlowDocItem = list.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialContractOrder contractOrder = docInfo.getDocMaterialContractOrder();
                        if (contractOrder != null) {
                            // With no warehouse id the loaded order is treated as a template: a
                            // new code is requested, its warehouse id is taken over, and data is
                            // cleared so save builds a new WorkFlow; with an id the existing code
                            // and workflow are kept.
                            if (TextUtils.isEmpty(mWarehouseId)) {
                                getContractCode();
                            } else {
                                contract_num.setText(contractOrder.getCode());
                            }

                            if (TextUtils.isEmpty(mWarehouseId)) {
                                mWarehouseId = contractOrder.getWarehouseId();
                                data = null;
                            }
                            // If the doc item, DocInfo or order is missing, no code is requested
                            // and these fields stay empty.
                            contract_name_value.setText(contractOrder.getName());

                            // Only MATERIEL and TOOL get a label; any other value leaves the type
                            // text empty.
                            materialtype = contractOrder.getMaterialType();
                            if (MaterialType.MATERIEL.equals(materialtype)) {
                                contract_material_type_name.setText("物料");
                            } else if (MaterialType.TOOL.equals(materialtype)) {

                                contract_material_type_name.setText("机具");
                            }
                            // Unit info must be set before the rows are added, since
                            // addMaterialType reads it for each row label.
                            unitType = contractOrder.getUnitType();
                            unitName = contractOrder.getMaterialUnit();
                            contract_material_category_name.setText(contractOrder.getMaterialCategory());

                            //询价模型
                            List<InquiryModel> inquiryModelList = contractOrder.getInquiryModelList();
                            if (inquiryModelList != null) {
                                for (InquiryModel model : inquiryModelList) {
                                    if (model != null) {
                                        addMaterialType(model);
                                    }
                                }
                            }
                            contract_note_value.setText(contractOrder.getNote());
                        }


                        List<String> picNetList = new ArrayList<>();
                        // picList is replaced by the loaded list, or by an empty list when none
                        // was loaded.
                        picList = docInfo.getPicAttachmentList();
                        if (picList != null) {
                            for (Resource resource : picList) {
                                // Photos are shown by their remote URL; onPhotoLongClick relies on
                                // these URLs to find the matching picList entry.
                                picNetList.add(resource.getQiniuUrl());
                            }
                        } else {
                            picList = new ArrayList<>();
                        }
                        picSelectView.setPhotoPaths(picNetList);


                        List<String> fileNetList = new ArrayList<>();
                        // annexList is replaced by the loaded list, or by a new empty list when
                        // none was loaded, and the view shows the loaded resources.
                        annexList = docInfo.getOtherAttachmentList();
                        if (annexList != null) {
                            annex_annex.setAnnexResource(annexList);
                        } else {
                            annexList = new ArrayList<>();
                        }

                    }
                }
            }
        }

        // Taken after loading, so it is 0 for a new form and the number of loaded attachments
        // otherwise.
        annex_annexSize = annex_annex.getAnnexPaths().size();

    }

    //添加物料型号
    private void addMaterialType(InquiryModel inquiryModel) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_material_type_select_name, null);
        TextView serial_number = (TextView) view.findViewById(R.id.material_num);
        TextView unit_type = (TextView) view.findViewById(R.id.unit);
        TextView tv_material_type_name = (TextView) view.findViewById(R.id.material_type_name);
        TextView tv_price_value = (TextView) view.findViewById(R.id.price_value);
        TextView tv_unit_value = (TextView) view.findViewById(R.id.unit_value);
        // Price and quantity fields accept decimal numbers only.
        tv_price_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tv_unit_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The second check runs after the first, so whenever unitType is non-null the label shows
        // unitType.getName(), OTHER included; unitName shows only when unitType is null.
        if (unitType == null || MaterialUnit.OTHER.equals(unitType)) {
            unit_type.setText("单位(" + unitName + ")");
        } else {
            unit_type.setText("单位(" + unitType.getName() + ")");
        }
        if (unitType != null) {
            unit_type.setText("单位(" + unitType.getName() + ")");
        }

        // Removes the row and renumbers the remaining ones from 1; deleting the second of three
        // rows relabels the old third row as 型号2.
        view.findViewById(R.id.material_type_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
                for (int i = 0; i < container.getChildCount(); i++) {
                    View childView = container.getChildAt(i);
                    TextView tv_material_num = (TextView) childView.findViewById(R.id.material_num);
                    tv_material_num.setText("型号" + (i + 1));
                }
            }
        });

        // Opens model selection with the row's current index; the choice comes back through
        // onEvent and is written into the row at that index.
        tv_material_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String model = contract_material_type_name.getText().toString();
                String category = contract_material_category_name.getText().toString();
                SelectMaterialModelActivity.launchMe(AddPurchaseContractActivity.this, materialtype, category, container.indexOfChild(view),null);

            }
        });
        tv_material_type_name.setText(inquiryModel.getMaterialName());
        // Numbers are shown through string concatenation, so a price of 12 appears as "12.0" if it
        // is a double.
        tv_price_value.setText(inquiryModel.getPrice() + "");
        tv_unit_value.setText(inquiryModel.getAmount() + "");

        // The number is computed before adding, so the first row is 型号1.
        serial_number.setText("型号" + (container.getChildCount() + 1));
        container.addView(view);
    }

    /**
     * Requests a new contract code for the user's company and project with an empty JSON body; on
     * code 1 it fills contract_num, and any other result shows a retry message.
     */
    private void getContractCode() {
        JsonObject jsonObject = new JsonObject();

        String url = "https://service.example/lwbaoproSvc/gwn/s/materialContractOrder/getCode" + String.format("?token=%s&companyId=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                T.showShort("合同编号获取失败请退出重试");

            }

            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry demandEntry = response.getData();
                    // Missing data leaves the code field unchanged.
                    if (demandEntry != null) {
                        String code = demandEntry.getCode();
                        contract_num.setText(code);
                    }
                } else {
                    T.showShort("合同编号获取失败请退出重试");
                }

            }
        });
    }

    /**
     * Opens a system chooser for any openable file. When storage permission is missing this call
     * only requests write and read permission and does not open the chooser.
     */
    private void selectFile() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            // Request code 1 is what forResultOk matches to add the picked file as an attachment.
            Intent filetIntent = new Intent(Intent.ACTION_GET_CONTENT);
            filetIntent.setType("*/*");
            filetIntent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(filetIntent, "Select a File to Upload"), 1);

        }
    }


    /**
     * Click dispatcher for the form rows and buttons, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        String materialTypeName = contract_material_type_name.getText().toString();
        String materialCategoryName = contract_material_category_name.getText().toString();
        switch (v.getId()) {
            case R.id.approval_purchase_pic:
                List<String> photoPaths = picSelectView.getPhotoPaths();
                // Adding is blocked once MAX_PIC_COUNT paths exist; with 5 photos the message
                // appears instead of the picker.
                if (photoPaths != null && photoPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传5张图片");
                } else {
                    selectPhoto();
                }
                break;
            case R.id.approval_purchase_annex:
                List<String> annexPaths = annex_annex.getAnnexPaths();
                if (annexPaths != null && annexPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传5个附件");
                } else {
                    selectFile();
                }
                break;
            // Submit only validates here; the uploads and the post follow from judge.
            case R.id.submit_approval:
                judge();
                break;
            // index is set before showing so the shared select listener writes to the relation
            // field; the chosen position becomes contractType.
            case R.id.rl_purchase_contract_relative:
                index = 0;
                pickerList = Arrays.asList("商务合同内", "商务合同外");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            // With index 1 the listener updates materialtype and clears the category.
            case R.id.rl_purchase_contract_type:
                index = 1;
                pickerList = Arrays.asList("物料", "机具");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.rl_purchase_contract_category://物料种类词条
                // A type is required first because materialtype is passed to the category screen.
                if (TextUtils.isEmpty(materialTypeName)) {
                    T.showShort("请先选择类型");
                } else {
                    BudgetCategoryChooseActivity.launchMe(AddPurchaseContractActivity.this, 0,0, materialtype,null);
                }

                break;
            // The date picker was built in initView, so it is normally present here.
            case R.id.rl_purchase_contract_date:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    /**
     * Builds the contract date picker: default today, selectable range from five years ago up to
     * today, with day wheels when dayEnable is true and year and month only otherwise.
     */
    private void initCustomTimePicker(final boolean dayEnable) {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        // Defaults the wheels to today's date.
        selectedDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));

        Calendar startDate = Calendar.getInstance();
        // Start bound is the same month and day five years earlier.
        startDate.set(nowDate.get(Calendar.YEAR) - 5, nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));

        Calendar endDate = Calendar.getInstance();
        endDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                SimpleDateFormat format;
                if (dayEnable) {
                    //年月日
                    format = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    //年月
                    format = new SimpleDateFormat("yyyy-MM");

                }
                // The text matches the wheels shown: yyyy-MM-dd with days, yyyy-MM without.
                String time = format.format(date);
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                mYear = instance.get(Calendar.YEAR);
                // March gives Calendar.MONTH 2, stored here as 3.
                mMonth = instance.get(Calendar.MONTH) + 1;
                //月份是从0-11
                mDay = instance.get(Calendar.DATE);
                purchase_contract_date.setText(time);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel buttons.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the selected date to onTimeSelect before the
                                // picker closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes without changing the date fields.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, dayEnable, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }


    /**
     * Checks contract name, type and category in that order and shows only the first missing one;
     * when all are filled it starts the upload chain that ends in save.
     */
    private void judge() {
        String materialTypeName = contract_material_type_name.getText().toString();
        String materialCategoryName = contract_material_category_name.getText().toString();
        if (TextUtils.isEmpty(contract_name_value.getText().toString())) {
            T.showShort("请先输入合同名称");
        } else if (TextUtils.isEmpty(materialTypeName)) {
            T.showShort("请先选择类型");
        } else if (TextUtils.isEmpty(materialCategoryName)) {
            T.showShort("请先选择种类");
        } else {
            // A new task is created on each submit because the callbacks chain into newly created
            // tasks.
            newPicTask();
            mPicTask.doExecute(picSelectView.getPhotoPaths());
        }
    }


    /**
     * Variant that appends an empty model row; it shares the labelling, delete and renumber logic
     * of the prefilled variant.
     */
    private void addMaterialType() {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_material_type_select_name, null);
        TextView tv_material_num = (TextView) view.findViewById(R.id.material_num);
        TextView unit = (TextView) view.findViewById(R.id.unit);
        TextView tv_price_value = (TextView) view.findViewById(R.id.price_value);
        TextView tv_unit_value = (TextView) view.findViewById(R.id.unit_value);
        tv_price_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tv_unit_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // As in the other variant, a non-null unitType always wins for the label after both checks
        // run.
        if (unitType == null || MaterialUnit.OTHER.equals(unitType)) {
            unit.setText("单位(" + unitName + ")");
        } else {
            unit.setText("单位(" + unitType.getName() + ")");
        }
        if (unitType != null) {
            unit.setText("单位(" + unitType.getName() + ")");
        }

        view.findViewById(R.id.material_type_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
                for (int i = 0; i < container.getChildCount(); i++) {
                    View childView = container.getChildAt(i);
                    TextView tv_material_num = (TextView) childView.findViewById(R.id.material_num);
                    tv_material_num.setText("型号" + (i + 1));
                }
            }
        });

        // The row index is read at click time, so it stays correct after earlier rows are deleted.
        view.findViewById(R.id.material_type_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String model = contract_material_type_name.getText().toString();
                String category = contract_material_category_name.getText().toString();
                SelectMaterialModelActivity.launchMe(AddPurchaseContractActivity.this, materialtype, category, container.indexOfChild(view),null);
            }
        });

        // Numbered one past the current row count, before it is added.
        tv_material_num.setText("型号" + (container.getChildCount() + 1));
        container.addView(view);
    }


    /**
     * Converts each row into an InquiryModel with the current type and category. When isSubmit is
     * false it also validates each row, showing a message and returning null at the first empty
     * name, duplicate name, zero price or zero quantity.
     */
    private List<InquiryModel> getMaterialType(boolean isSubmit) {
        List<InquiryModel> list = new ArrayList<>();
        int childCount = container.getChildCount();
        // Used as a set of names already seen in the rows.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < childCount; i++) {
            InquiryModel inquiryModel = new InquiryModel();
            inquiryModel.setMaterialType(materialtype);
            inquiryModel.setMaterialCategory(contract_material_category_name.getText().toString());

            View view = container.getChildAt(i);
            InquiryModel tagData = (InquiryModel) container.getChildAt(i).getTag();

            TextView tv_material_type = (TextView) view.findViewById(R.id.material_type_name);
            TextView tv_price_value = (TextView) view.findViewById(R.id.price_value);
            TextView tv_unit_value = (TextView) view.findViewById(R.id.unit_value);
            String materialTypeName = tv_material_type.getText().toString();
            inquiryModel.setMaterialName(materialTypeName);


            if (!isSubmit) {
                if (TextUtils.isEmpty(materialTypeName)) {
                    T.showShort("有型号名称为空");
                    return null;
                }
                // Two rows both named X make the second return null with "型号X重复".
                if (map.containsKey(materialTypeName)) {
                    T.showShort("型号" + materialTypeName + "重复");
                    return null;
                }
                // Price and quantity text are parsed as doubles, so they are expected to hold
                // numbers here.
                double valuePrice = Double.parseDouble(tv_price_value.getText().toString());
                if (valuePrice == 0) {
                    T.showShort("型号" + materialTypeName + "单价为0");
                    return null;
                }

                double valueAmount = Double.parseDouble(tv_unit_value.getText().toString());
                if (valueAmount == 0) {
                    T.showShort("型号" + materialTypeName + "数量为0");
                    return null;
                }

                map.put(materialTypeName, "");
            }

            // Rows chosen through the model screen carry that model as a tag, which supplies unit
            // type, unit text and code; untagged rows leave them unset.
            if (tagData != null) {
                inquiryModel.setUnitType(tagData.getUnitType());
                inquiryModel.setMaterialUnit(tagData.getMaterialUnit());
                inquiryModel.setCode(tagData.getCode());
            }
            inquiryModel.setPrice(Double.parseDouble(tv_price_value.getText().toString()));
            inquiryModel.setAmount(Double.parseDouble(tv_unit_value.getText().toString()));

            list.add(inquiryModel);

        }
        return list;

    }

    /**
     * 事件监听
     *
     * @param eventManager
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_MATERIAL_MODEL_SELECT://选择型号返回

                InquiryModel inquiryModel = eventManager.getInquiryModel();
                int clickIndex = eventManager.getClickIndex();
                // Ignored unless a model with a name and a real row index (-1 means none) came
                // back.
                if (inquiryModel == null || TextUtils.isEmpty(inquiryModel.getMaterialName()) || clickIndex == -1) {
                    return;
                }

                View view = container.getChildAt(clickIndex);
                // The tag is what getMaterialType later reads for unit and code.
                container.getChildAt(clickIndex).setTag(inquiryModel);

                if (view != null) {
                    TextView tv_material_num = (TextView) view.findViewById(R.id.material_num);
                    // The row label switches from its position number to the model's code; a later
                    // delete renumbers it back to 型号n.
                    tv_material_num.setText("型号: " + inquiryModel.getCode());

                    TextView tv_material_type = (TextView) view.findViewById(R.id.material_type_name);
                    tv_material_type.setText(inquiryModel.getMaterialName());

                    TextView tv_price_value = (TextView) view.findViewById(R.id.price_value);
                    tv_price_value.setText(String.valueOf(inquiryModel.getPrice()));

                    TextView tv_unit_value = (TextView) view.findViewById(R.id.unit_value);
                    tv_unit_value.setText(String.valueOf(inquiryModel.getAmount()));


                    String units = "";
                    //如果没有设置自定义单位
                    if (inquiryModel.getUnitType() != null && inquiryModel.getUnitType() != MaterialUnit.OTHER) {
                        units = "单位(" + inquiryModel.getUnitType().getName() + ")";
                    } else {
                        units = "单位(" + inquiryModel.getMaterialUnit() + ")";
                    }

                    if (TextUtils.isEmpty(units)) {
                        units = "";
                    }

                    TextView unit = (TextView) view.findViewById(R.id.unit);
                    unit.setText(units);
                }
                break;

            case EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE://选择种类词条返回
                MaterialCategory mBudgetCategory = eventManager.getCategory();
                if (mBudgetCategory != null) {
                    // The category's unit info replaces the current one so rows added later get
                    // its label.
                    unitType = mBudgetCategory.getUnitType();
                    unitName = mBudgetCategory.getMaterialUnit();

                    contract_material_category_name.setText(mBudgetCategory.getName());
                    // All model rows are removed, so rows from the previous category are dropped.
                    container.removeAllViews();

                }
                break;
        }
    }

    /**
     * Hides the soft keyboard when the activity has a focused view; without a focused view it does
     * nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds the shared option picker; which field a selection updates depends on index at the
     * moment of selection.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (index == 1) {
                    contract_material_type_name.setText(pickerList.get(options1));
                    // Maps the label to the enum and clears the category, because the category was
                    // chosen for the previous type.
                    if ("物料".equals(pickerList.get(options1))) {
                        materialtype = MaterialType.MATERIEL;
                    }
                    if ("机具".equals(pickerList.get(options1))) {
                        materialtype = MaterialType.TOOL;
                    }
                    contract_material_category_name.setText("");
                } else {
                    // The position becomes contractType: first option 0, second option 1.
                    contractType = options1;
                    purchase_contract_relative.setText(pickerList.get(options1));
                }

            }
        })

                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }

    /**
     * Loads the workflow template for MATERIAL_CONTRACT_ORDER_ORIGINAL in the current project and
     * splits the authority list of the first template into viewers and approvers; request errors
     * are silent.
     */
    private void getWorkFlowTemplateUser() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("type", WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.toString());

        String url = "https://service.example/lwbaoproSvc/gwn/s/workFlowTemplate/search" + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(AddPurchaseContractActivity.this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response == null) {
                    return;
                }
                int code = response.getCode();
                switch (code) {
                    case 0:
                        T.showShort("信息获取失败,请重试");
                        break;
                    case -53:
                        T.showShort("Token失效,请重新登录");
                        break;
                    case 1:

                        // Both lists are cleared on success before refilling, so repeated loads do
                        // not duplicate entries.
                        if (verifyerList.size() > 0) {
                            verifyerList.clear();
                        }
                        if (viewerList.size() > 0) {
                            viewerList.clear();
                        }
                        // With no template the lists stay as cleared and the break skips the
                        // adapter refresh.
                        if (response.getData() == null ||
                                response.getData().getWorkFlowTemplateList() == null ||
                                response.getData().getWorkFlowTemplateList().size() <= 0) {
                            break;
                        }

                        if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                            for (WorkFlowTemplateUserAuthority tempData : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {

                                // Entries without a project role are skipped. Viewers are inserted
                                // at the front, which reverses their server order.
                                if (tempData.getUserProjectRole() != null && tempData.getAuthority().equals(UserAuthority.VIEW)) {
                                    viewerList.add(0, tempData);
                                }
                                if (tempData.getUserProjectRole() != null && tempData.getAuthority().equals(UserAuthority.CONFIRM)) {
                                    verifyerList.add(0, tempData);
                                }
                                // Approvers are sorted by ascending sort value; sort values 3, 1,
                                // 2 end up as 1, 2, 3.
                                Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                    @Override
                                    public int compare(WorkFlowTemplateUserAuthority o1, WorkFlowTemplateUserAuthority o2) {
                                        return o1.getSort() - o2.getSort();
                                    }
                                });
                            }

                        }
                        // Refreshes both lists after the in-place refill.
                        mVerifierAdapter.notifyDataSetChanged();
                        mViewerAdapter.notifyDataSetChanged();
                        break;
                }
            }

        });
    }


    /**
     * Matches the register in initView so the destroyed activity gets no further events.
     */
    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }


    /**
     * Starts this screen for a result. The warehouse id and the workflow decide in initView
     * whether a new contract, an edit or a copy is made; a null workflow means new.
     */
    public static void launchMe(Activity activity, int requestCode, String warehouseId, WorkFlow workFlow) {
        Intent intent = new Intent(activity, AddPurchaseContractActivity.class);
        intent.putExtra("mWarehouseId", warehouseId);
        intent.putExtra("data", workFlow);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Photo helper callback. The file must exist, be larger than 1 byte and at most 200 MB
     * (209,715,200 bytes) to be added.
     */
    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 1024 * 1024 * 200) {
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(path);
            }
        }
    }

    /**
     * Handles the file chooser result from selectFile; the Uri is turned into a file path and
     * checked against the same size rules as photos.
     */
    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode,
                               Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            final Uri uri = data.getData();
            switch (requestCode) {
                case 1:
                    String path = FileUtil.getPath(this, uri);
                    File file = new File(path);
                    if (file.exists() && file.length() > 1) {
                        if (file.length() > 1024 * 1024 * 200) {
                            T.showShort("该文件过大，无法使用");
                        } else {
                            annex_annex.addAnnexPath(path);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Photo grid add tile; it opens the same picker flow as the photo button.
     */
    @Override
    public void onAddClick() {
        selectPhoto();
    }

    /**
     * Runtime camera permission is checked only on Android 6.0 and later; when missing, the call
     * only requests it. Earlier versions open the dialog directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    /**
     * Opens the photo viewer on the tapped path.
     */
    @Override
    public void onPhotoClick(int pos) {
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(pos));
    }

    /**
     * Asks before deleting. A photo loaded from the server (an http path) also loses its picList
     * entry, found by the path ending with the resource URL, so save no longer sends it; a local
     * photo is only removed from the view.
     */
    @Override
    public void onPhotoLongClick(final int pos) {
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> pathList = picSelectView.getPhotoPaths();
                        // Guards against a position beyond the current path list.
                        if (pathList != null && pathList.size() > pos) {
                            String path = pathList.get(pos);
                            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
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


                        picSelectView.removePhotoPath(pos);
                    }
                })
                .show();
    }

    /**
     * Called by the download helper after an export file is saved.
     */
    @Override
    public void success(File file) {
        T.showShort("附件已保存至" + instance.getPath() + "文件夹");
    }

    @Override
    public void fail() {
        T.showShort("附件保存失败");
    }

    /**
     * Screen title, used together with isDynTitle returning true.
     */
    @Override
    public String getDynTitle() {
        return "添加物资采购";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
