/*
 * Lets the user create a material budget, or refill one from an existing workflow, and submit it
 * for approval. initView reads the intent extras and asks the server for the approver template.
 * When a workflow is passed, setWorkFlow prefills the form before initPicView records how many
 * photos and documents were prefilled. Picker choices come back through the options listener, and
 * chooser results come back through onEvent; both update materialType, category and mList, the
 * model list that the RecyclerView adapter shows. On submit the form is checked and confirmed,
 * then uploadImg, uploadFile and commit run in that order as a chain of callbacks. commit sends
 * resList, annexList and mList as one JSON body.
 */
package com.zj.fennetor.modules.workflow.budget_new;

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
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialBudget;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.MaterialCategory;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.BudgetCategoryChooseActivity;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.CategoryDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.SelectInquiryModelActivity;
import com.zj.fennetor.modules.workflow.budget_new.adapter.BudgetInquiryListAdapter;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * Row clicks in material_list come back here through onItemClick and onItemLongClick, because
 * initView registers this activity as the adapter's listener.
 */
public class NewAddBudgetActivity extends BaseActivity implements BudgetInquiryListAdapter.OnRecyclerViewListener {
    private AppPreferenceCenter mPCenter;
    /**
     * Starts at -1, and the options listener sets it to 0 for 合同内 or 1 for 合同外. commit works out
     * the contract type from budget_belong's text, not from this field.
     */
    private int budgetBelong = -1;//预算归属id
    private WorkFlowType flowType;
    private DocType docType;
    private ImageView wage_add_del;
    private CommomDialog commomDialog;
    private TextView choose_material_name;
    private EditText choose_material_amount;
    private TextView material_unit;
    private TextView budget_belong;//预算归属
    private TextView material_type;//材料类型(物料/机具)
    private TextView material_kind;//种类(混泥土)
    private TextView material_num;//型号(100g)
    private EditText payment_order_notes;//说明
    private RecyclerView material_list;
    private BudgetInquiryListAdapter mAdapter;
    protected static final int NUM_COLUMNS = 4;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private TextView approval_approve;//审核
    /**
     * picList holds only the pictures uploaded during submit. resList holds the picture resources,
     * including those prefilled from an existing workflow, and it is what commit sends.
     * annexList holds the prefilled documents plus the newly uploaded ones, and it is sent as is.
     */
    private List<Resource> picList = new ArrayList<>();
    private List<Resource> resList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    private ProgressDialog mDialog;
    /**
     * The pic_annex click handler shows a message instead of the photo picker once three photo
     * paths are already listed.
     */
    protected static final int MAX_PIC_COUNT = 3;
    /**
     * Request code sent with the camera permission request, both in selectPhoto and in the photo
     * view's add handler.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Number of photos present when initPicView ran, which means the ones prefilled by
     * setWorkFlow. Positions below it are prefilled photos, and it drops by one each time one of
     * them is deleted.
     */
    private double pic_annexSize;
    /**
     * Number of documents present when initPicView ran. uploadFile trims annexList back to this
     * count, and the document long-click handler lowers it when a prefilled document is deleted.
     */
    private double annex_annexSize;
    /**
     * Tells the shared picker listener which list is showing: 0 for contract belonging, 1 for
     * material type. onClick sets it before each show.
     */
    private int optionsIndex;
    private TimePickerView pvCustomTime;
    private OptionsPickerView<String> pvOptions;
    /**
     * Labels currently loaded into pvOptions. For the material type list, the listener maps the
     * picked label back to a MaterialType through this list.
     */
    private List<String> pickerList;
    private RecyclerView list_authority_confirm, list_authority_view;
    private AuthorityAdapter mVerifierAdapter, mViewerAdapter;
    private WorkFlowType type;
    /**
     * Filled by the template response in getWorkFlowTemplateUser and shown by mVerifierAdapter and
     * mViewerAdapter, which hold these same list instances.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private Date parse;
    private int mYear, mMonth;
    private Gson gson;
    private String bodyStr;
    /**
     * Holds the refuse reason from a TYPE_MATERIAL_BELONG event, which is also copied into the
     * notes field. Picking 合同内 clears it.
     */
    private String turnbackReason;

    /**
     * Set only by the TYPE_MATERIAL_CATEGORY_CHOOSE event. setWorkFlow fills only material_kind's
     * text, so a prefilled form still needs a category picked before invoice_create will open the
     * model chooser.
     */
    private MaterialCategory category;
    /**
     * Backing list of mAdapter and the model list that commit sends. It is always changed in place
     * and then followed by notifyDataSetChanged, because the adapter keeps this same instance.
     */
    private List<InquiryModel> mList = new ArrayList<>();
    private WorkFlow workflow;
    /**
     * Taken from the warehouseId extra on a new-budget launch. setWorkFlow replaces it with the
     * prefilled budget's warehouse id when that id is non-empty.
     */
    private String mWarehouseId;
    /**
     * Request code for the storage permission request, used in selectFile and in the document
     * view's add handler.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * Set by the material type picker or by setWorkFlow. Choosing a kind and creating an inquiry
     * are both refused while it is null.
     */
    private MaterialType materialType;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_budget;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in doInDestroy. onEvent receives events only
        // while the activity is registered.
        EventBus.getDefault().register(this);
        // The picker is built first because onClick can show it. Its listener reads views and
        // fields that are assigned later in this method, but only when a choice is made, after
        // initView has finished.
        initOptionPicker();
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        // Each launchMe overload puts either warehouseId or workflow, so one of these two reads
        // gives null. getStringExtra and getSerializableExtra return null for a missing key.
        mWarehouseId = getIntent().getStringExtra("warehouseId");
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        budget_belong = (TextView) findViewById(R.id.budget_belong);//预算归属
        material_type = (TextView) findViewById(R.id.material_type);//材料类型(物料/机具)
        material_kind = (TextView) findViewById(R.id.material_kind);//种类(混泥土)
        material_num = (TextView) findViewById(R.id.material_num);//型号(100g)
        wage_add_del = (ImageView) findViewById(R.id.wage_add_del);
        choose_material_name = (TextView) findViewById(R.id.choose_material_name);
        material_unit = (TextView) findViewById(R.id.material_unit);
        choose_material_amount = (EditText) findViewById(R.id.choose_material_amount);
        // The decimal flag lets the keyboard enter a fractional amount such as 12.5 as well as
        // whole numbers.
        choose_material_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        payment_order_notes = (EditText) findViewById(R.id.payment_order_notes);//备注
        material_list = (RecyclerView) findViewById(R.id.wage_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        material_list.setLayoutManager(layoutManager);
        mAdapter = new BudgetInquiryListAdapter(this, mList, 2);
        material_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);

        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);//图片附件
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        approval_approve = (TextView) findViewById(R.id.approval_approve);//审核人
        // Shows the current user's name, read from the stored user info.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());

        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        // Verifiers and viewers are each shown as a horizontal row.
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        // The request is asynchronous, and its callback fills the two authority lists later. It
        // calls type.toString(), so the type extra must be present; both launchMe overloads put
        // it.
        getWorkFlowTemplateUser();
        // setWorkFlow must run before initPicView, which records the prefilled photo and document
        // counts in pic_annexSize and annex_annexSize.
        if (workflow != null) {
            setWorkFlow(workflow);
        }
        initPicView();
    }

    /**
     * Prefills the form from the first doc item, so the workflow must carry at least one. Contract
     * type 1 shows 合同内 and 2 shows 合同外. Any other value leaves the field blank, and the submit
     * check then rejects the form until a value is picked.
     */
    private void setWorkFlow(WorkFlow workflow) {
        if (workflow != null) {
            DocInfo docInfo = workflow.getDocInfoList().get(0).getDocInfo();
            DocMaterialBudget docMaterialBudget = workflow.getDocInfoList().get(0).getDocInfo().getDocMaterialBudget();
            switch (docMaterialBudget.getContractType()) {
                case 1:
                    budget_belong.setText("合同内");//预算归属
                    break;
                case 2:
                    budget_belong.setText("合同外");//预算归属
                    break;
            }
            if (docMaterialBudget.getMaterialType() != null) {
                material_type.setText(docMaterialBudget.getMaterialType().getName());//材料类型(物料/机具)
                // Keeping the MaterialType lets the kind chooser and inquiry creation open without
                // picking the type again.
                materialType = docMaterialBudget.getMaterialType();
            }
            if (!TextUtils.isEmpty(docMaterialBudget.getMaterialCategory()))
                material_kind.setText(docMaterialBudget.getMaterialCategory());//种类(混泥土)
            if (!TextUtils.isEmpty(docMaterialBudget.getWarehouseId())) {
                // A workflow launch carries no warehouseId extra, so the field stays null unless
                // the prefilled budget has a warehouse id.
                mWarehouseId = docMaterialBudget.getWarehouseId();
            }
            // Replaces the contents instead of reassigning mList, because the adapter holds this
            // list instance.
            if (docMaterialBudget.getInquiryModelList() != null && docMaterialBudget.getInquiryModelList().size()>0) {
                if (mList.size() > 0) {
                    mList.clear();
                }
                mList.addAll(docMaterialBudget.getInquiryModelList());
                mAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(docMaterialBudget.getNote())) {
                payment_order_notes.setText(docMaterialBudget.getNote());//备注
            }

            // photoPaths gets the URLs and resList gets the Resource objects from the same list in
            // the same order. So position i in pic_annex matches resList index i, which the photo
            // long-click delete relies on.
            List<String> photoPaths = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null
                    && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                for (Resource picAttachment : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    photoPaths.add(picAttachment.getQiniuUrl());
                }
                if (resList != null && resList.size() > 0) {
                    resList.clear();
                }
                resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }
            pic_annex.setPhotoPaths(photoPaths);//图片附件

            List<String> annexPaths = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null
                    && workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0) {
                for (Resource otherAttachment : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    annexPaths.add(otherAttachment.getQiniuUrl());
                }
                if (annexList != null && annexList.size() > 0) {
                    annexList.clear();
                }
                annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }
            // The document view receives annexList itself, so the prefilled documents stay in
            // annexList and are sent by commit.
            annex_annex.setAnnexResource(annexList);//文档附件

        }
    }

    /**
     * Builds a WorkFlow that holds one doc item. That item's DocInfo carries the budget and both
     * attachment lists; the whole workflow is serialised with Gson and posted. It is called at the
     * end of the upload chain, after resList and annexList have received the uploaded entries.
     */
    private void commit() {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItemList = new ArrayList<>();
        // The workflow, doc item and doc info get their project and company ids from getCenter().
        // The budget object below gets its ids from mPCenter.
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        final DocMaterialBudget docMaterialBudget = new DocMaterialBudget();//物资预算物资信息
        // The flow type is fixed to MATERIAL_BUDGET and the doc type to DOC_MATERIAL_BUDGET,
        // whatever the type extra holds. flowType is also put into the query string.
        flowType = WorkFlowType.MATERIAL_BUDGET;
        docType = DocType.DOC_MATERIAL_BUDGET;
        docMaterialBudget.setProjectId(mPCenter.getProjectId());
        docMaterialBudget.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docMaterialBudget.setWarehouseId(mWarehouseId);
        docMaterialBudget.setMaterialCategory(material_kind.getText().toString());
        // Reminders are sent as disabled, with the value 0.
        docMaterialBudget.setEnableReminding(0);//是否启用预警提醒
        // Reverses the mapping in setWorkFlow: the text 合同内 gives 1, any other non-empty text
        // gives 2, and empty text leaves the contract type unset.
        if (!TextUtils.isEmpty(budget_belong.getText().toString())) {//合同状态
            if ("合同内".equals(budget_belong.getText().toString())) {
                docMaterialBudget.setContractType(1);
            } else {
                docMaterialBudget.setContractType(2);
            }
        }
        docMaterialBudget.setMaterialType(materialType);//材料类型
        if (!TextUtils.isEmpty(material_kind.getText().toString())) {
            docMaterialBudget.setMaterialCategory(material_kind.getText().toString());
        }
        // Amounts are read back from the row views: each attached child is paired with the mList
        // entry at its adapter position. Only rows currently attached as children are read.
        // Double.valueOf throws NumberFormatException on text that is not a number.
        for (int i = 0; i < material_list.getChildCount(); i++) {
            View child = material_list.getChildAt(i);
            int position = material_list.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            TextView choose_material_amount = (TextView) child.findViewById(R.id.choose_material_amount);//数量
            double amount = Double.valueOf(choose_material_amount.getText().toString());
            mList.get(position).setAmount(amount);
        }
        // The budget's unit and unit type come from the first model only. mList.get(0) would throw
        // on an empty list, and the submit check rejects an empty list before the upload chain
        // starts.
        docMaterialBudget.setMaterialUnit(mList.get(0).getMaterialUnit());
        docMaterialBudget.setUnitType(mList.get(0).getUnitType());
        docMaterialBudget.setInquiryModelList(mList);
        if (!TextUtils.isEmpty(payment_order_notes.getText().toString())) {//备注
            docMaterialBudget.setNote(payment_order_notes.getText().toString());
        }

        docInfo.setDocMaterialBudget(docMaterialBudget);
        // Both lists are passed as they stand, holding the prefilled entries plus those added by
        // uploadImg and uploadFile.
        docInfo.setPicAttachmentList(resList);
        docInfo.setOtherAttachmentList(annexList);

        workFlow.setType(flowType);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);

        // A single doc item sits at index 0, the same index that setWorkFlow reads back.
        workFlowDocItemList.add(0, workFlowDocItem);
        workFlow.setDocInfoList(workFlowDocItemList);
        gson = new Gson();
        bodyStr = gson.toJson(workFlow, WorkFlow.class);
        // The query carries the stored token, flowType's string form and the project id. The JSON
        // body goes in the POST.
        String url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), flowType, mPCenter.getProjectId());
        OkHttpClientManager.postAsyn(url, bodyStr, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Only codes 1, 0 and -101 show a message. Code 1 also closes the activity. Any
                // other code shows nothing and leaves the form open.
                int statusCode = response.getCode();
                switch (statusCode) {
                    case 1:
                        T.showShort("提交成功");
                        finish();
                        break;
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case -101:
                        T.showShort("金额超过限制");
                        break;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }


    /**
     * Swaps the name and category text of every model in place, so applying it twice restores the
     * original values.
     */
    private void changeCategoryAndName() {
        for (InquiryModel model : mList) {
            String materialName = model.getMaterialName();
            String materialCategory = model.getMaterialCategory();
            model.setMaterialCategory(materialName);
            model.setMaterialName(materialCategory);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_budget_belong://预算归属
                // Set before the picker is shown so that the listener writes the choice to budget
                // belonging.
                optionsIndex = 0;
                pickerList = Arrays.asList("合同内", "合同外");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(this);
                if (pvOptions != null) {
                    pvOptions.show();
                }

                break;
            case R.id.rl_material_kind://种类
                // The chooser is launched with materialType, so a type must be picked first.
                // onEvent's TYPE_MATERIAL_CATEGORY_CHOOSE case then sets category.
                if (materialType == null) {
                    T.showShort("请先选择类型");//分类搜索条件
                    return;
                } else {
                    BudgetCategoryChooseActivity.launchMe(this, 0, 0, materialType, null);
                }
                break;
            case R.id.rl_material_type://材料类型(物料/机具)
                // Picking a different type in the listener clears the models, the kind text and
                // category.
                optionsIndex = 1;
                pickerList = Arrays.asList("物料", "机具");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(this);
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.invoice_create://创建询价单
                // Needs both type and category. The category's name, unit type and unit go to the
                // model chooser along with the current mList. onEvent's TYPE_INQUIRY_MODEL_SELECT
                // case replaces mList with the result.
                if (materialType == null) {
                    T.showShort("请先选择类型");//分类搜索条件
                    return;
                } else if (category == null) {
                    T.showShort("请先选择种类");
                    return;
                }
                SelectInquiryModelActivity.launchMe(this, materialType, category.getName(), category.getUnitType(), mList, category.getMaterialUnit());//直接进入选择询价模型
                break;
            case R.id.pic_annex://附件图片
                List<String> photoPaths = pic_annex.getPhotoPaths();
                // Counts the paths already listed, so with three photos listed the tap only shows
                // the limit message.
                if (photoPaths != null && photoPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传3张图片");
                    return;
                }

                selectPhoto();
                break;
            case R.id.payment_commit://提交
                // After validation and confirmation the work goes on asynchronously: uploadImg,
                // then uploadFile, then commit.
                boolean isValid = true;
                // The form is rejected when there are no models, or when any attached row's amount
                // is empty, exactly "0" or exactly ".".
                if (mList == null || mList.size() == 0) {
                    isValid = false;
                }
                for (int i = 0; i < material_list.getChildCount(); i++) {//数量必须大于0
                    TextView choose_material_amount = (TextView) material_list.getChildAt(i).findViewById(R.id.choose_material_amount);//数量
                    if (TextUtils.isEmpty(choose_material_amount.getText().toString()) || choose_material_amount.getText().toString().equals("0")
                            || choose_material_amount.getText().toString().equals(".")) {
                        isValid = false;
                        break;
                    }
                }
                // The belonging, type and kind texts must also be non-empty. Notes, photos and
                // documents are optional.
                if (TextUtils.isEmpty(budget_belong.getText().toString()) || TextUtils.isEmpty(material_type.getText().toString()) ||
                        TextUtils.isEmpty(material_kind.getText().toString()) || isValid == false) {
                    T.showShort("请检查输入");
                } else {
                    commomDialog = new CommomDialog(NewAddBudgetActivity.this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // A tap whose confirm flag is false does nothing here.
                            if (confirm) {
                                uploadImg();
                                dialog.dismiss();
                            }
                        }
                    });
                    commomDialog.show();
                }

                break;
            case R.id.annex_annex://文档附件
                List<String> annexPaths = annex_annex.getAnnexPaths();
                // Documents are limited to three in the same way, by counting the listed paths.
                if (annexPaths != null && annexPaths.size() >= 3) {
                    T.showShort("最多上传3个附件");
                    return;
                }
                selectFile();
                break;
            default:
                break;
        }
    }


    private void uploadImg() {
        // Pictures uploaded by an earlier submit are dropped, since they are uploaded again.
        resList.removeAll(picList);
        picList.clear();
        UploadPicQiNiuTask uploadPicQiNiuTask = new UploadPicQiNiuTask(NewAddBudgetActivity.this);
        uploadPicQiNiuTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> pics) {
                // Each returned Pic becomes a Resource with its qiniu URL and native path. It is
                // inserted at index 0 of both lists, which reverses the upload order: pics [a, b]
                // give resList [b, a, prefilled...].
                if (pics != null && pics.size() > 0) {
                    for (Pic pic : pics) {
                        Resource resource = new Resource();
                        resource.setQiniuUrl(pic.getQiniuUrl());
                        resource.setUrl(pic.getNativeUrl());
                        resList.add(0, resource);
                        picList.add(0, resource);
                    }
                    uploadFile();
                } else if (resList != null && resList.size() > 0) {
                    uploadFile();
                }
            }
        });
        List<String> ph = new ArrayList<>();
        List<String> photoPaths = pic_annex.getPhotoPaths();
        // With no photo paths the task is skipped and the chain moves straight on to documents.
        if (photoPaths == null || photoPaths.size() == 0) {
            uploadFile();
        } else {
            uploadPicQiNiuTask.doExecute(photoPaths);

        }
    }

    private void uploadFile() {
        // Documents uploaded by an earlier submit are dropped, keeping the prefilled ones.
        while (annexList.size() > annex_annexSize) {
            // Example: annex_annexSize is 1 and an earlier submit left annexList with 3 entries,
            // so two removals from the end leave the prefilled one.
            annexList.remove(annexList.size() - 1);
        }
        UploadResourceQiNiuTask uploadResourceQiNiuTask = new UploadResourceQiNiuTask(NewAddBudgetActivity.this);

        uploadResourceQiNiuTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                // Uploaded resources are appended after the prefilled ones. When none come back
                // and annexList is empty, commit is not called.
                if (resources != null && resources.size() > 0) {
                    annexList.addAll(resources);
                    commit();
                } else if (annexList != null && annexList.size() > 0) {
                    commit();
                }
            }
        });
        List<String> ph = new ArrayList<>();
        List<String> annexPaths = annex_annex.getAnnexPaths();
        // With no document paths, commit runs directly.
        if (annexPaths == null || annexPaths.size() == 0) {
            commit();
        } else {
            uploadResourceQiNiuTask.doExecute(annexPaths);
        }
    }

    @Override
    public void getPhoto(String photo) {
        File f = new File(photo);
        if (f.exists() && f.length() > 1) {
            if (f.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                pic_annex.addPhotoPath(photo);
            }
        }
    }

    private void selectPhoto() {
        // Runtime permission checks apply only from API 23 (M); before that the picker opens
        // directly. When the camera permission is missing, this call only makes the request and
        // does not show the picker.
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

    private void selectFile() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Request code 1 is the one forResultOk checks. The document view's add handler starts
            // the same chooser with the same code.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        }

    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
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
    }

    /**
     * EventBus calls this by its onEvent name while the activity is registered. The switch handles
     * three event types and ignores the rest.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE:
                MaterialCategory pickedCategory = eventManager.getCategory();
                if (pickedCategory == null) {
                    return;
                }
                // Picking the same category again returns early and keeps the chosen models. A
                // different category clears mList, because its models were chosen under the old
                // one.
                if (this.category != null && this.category.getId().equals(pickedCategory.getId())) {
                    return;
                }
                this.category = pickedCategory;
                material_kind.setText(this.category.getName());
                if (mList.size() > 0) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case EventManager.TYPE_INQUIRY_MODEL_SELECT://选择询价单后返回
                // The chooser's models replace the list wholesale instead of being appended.
                if (mList.size() > 0) {
                    mList.clear();
                }
                mList.addAll(eventManager.getModels());
                for (InquiryModel inquiryModel : mList) {//将projectid带入adapter
                    inquiryModel.setProjectId(mPCenter.getProjectId());
                }
                mAdapter.notifyDataSetChanged();
                break;
            case EventManager.TYPE_MATERIAL_BELONG:
                // A non-empty refuse reason is stored and shown in the notes. Otherwise the
                // belonging text is reset to 合同内, while budgetBelong is left unchanged.
                if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                    turnbackReason = eventManager.getRefuseReason();
                    payment_order_notes.setText(turnbackReason);
                } else {
                    budget_belong.setText("合同内");
                }
                break;
        }
    }

    /**
     * 照片的初始化适配器
     */
    private void initPicView() {
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(true);
        // Runs after setWorkFlow, so it counts the prefilled photos. A new-budget launch gives 0.
        pic_annexSize = pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer on the tapped path, with every listed path passed as an array.
                PhotoActivity.launchMe(NewAddBudgetActivity.this.getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                CommomDialog commomDialog = new CommomDialog(NewAddBudgetActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String removedPath = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);
                            // A position below the prefilled count maps to the same index in
                            // resList. Example: with pic_annexSize 2, deleting position 1 removes
                            // resList[1] and the count becomes 1. Deleting position 3, a locally
                            // added photo, leaves resList alone.
                            if (position < pic_annexSize) {
                                pic_annexSize--;
                                resList.remove(position);
                            }
                            // A path starting with http also removes every resList entry with that
                            // qiniu URL. The Iterator's remove allows this during the loop without
                            // a ConcurrentModificationException.
                            if (removedPath.startsWith("http")) {
                                Iterator<Resource> iterator = resList.iterator();
                                while (iterator.hasNext()) {
                                    Resource resource = iterator.next();
                                    if (!TextUtils.isEmpty(resource.getQiniuUrl())) {
                                        if (resource.getQiniuUrl().equals(removedPath)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
            }

            @Override
            public void onAddClick() {
                // Same permission flow as selectPhoto, with the same OPEN_CANMER request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(NewAddBudgetActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewAddBudgetActivity.this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                    } else {
                        NewAddBudgetActivity.this.getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    NewAddBudgetActivity.this.getPhotosHelper().showSelectPicDialog();
                }
            }
        });
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(true);
        // Runs after setWorkFlow, so it counts the prefilled documents that uploadFile keeps.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {

                String filePath = annex_annex.getAnnexPaths().get(position);
                // Opens the tapped path, whether a remote URL or a local file, through
                // FilePreviewUtil.
                FilePreviewUtil.FileClickOpen(NewAddBudgetActivity.this, filePath);

            }

            @Override
            public void onAnnexLongClick(final int position) {
                CommomDialog commomDialog = new CommomDialog(NewAddBudgetActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // As with photos, a position below the prefilled count maps to the
                            // same index in annexList. Documents picked locally are held only in
                            // the view's paths until uploadFile uploads them.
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

            @Override
            public void onAddClick() {
                // Same flow as selectFile: when storage permission is missing it only requests it,
                // otherwise it opens the chooser with request code 1.
                if (ContextCompat.checkSelfPermission(NewAddBudgetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NewAddBudgetActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_PHONE_STATE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    NewAddBudgetActivity.this.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }

            }
        });
    }

    /**
     * Posts the project id and the type extra to the template search. The first template's
     * authority list is split into viewers and verifiers for the two rows. Errors are ignored
     * without a message.
     */
    private void getWorkFlowTemplateUser() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("type", type.toString());
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/workFlowTemplate/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            int statusCode = response.getCode();
                            switch (statusCode) {
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case 1:
                                    // Both lists are cleared before being refilled, so a repeated
                                    // response does not duplicate entries.
                                    if (verifyerList.size() > 0) {
                                        verifyerList.clear();
                                    }
                                    if (viewerList.size() > 0) {
                                        viewerList.clear();
                                    }
                                    // Only the first template in the response is used.
                                    if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null
                                            && response.getData().getWorkFlowTemplateList().size() > 0) {
                                        //得到列表
                                        if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                            for (WorkFlowTemplateUserAuthority authority : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                // Entries without a project role are skipped.
                                                // Viewers are inserted at index 0, so they end up in
                                                // reverse response order.
                                                if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.VIEW)) {
                                                    viewerList.add(0, authority);
                                                }
                                                if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                    verifyerList.add(0, authority);
                                                }
                                                //根据sort排序
                                                Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                    @Override
                                                    public int compare(WorkFlowTemplateUserAuthority t1, WorkFlowTemplateUserAuthority t2) {
                                                        return t1.getSort() - t2.getSort();
                                                    }
                                                });
                                            }
                                        }
                                        mVerifierAdapter.notifyDataSetChanged();
                                        mViewerAdapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * New-budget launch: the form starts empty, and the warehouse comes from warehouseId.
     */
    public static void launchMe(Activity activity, WorkFlowType type, String warehouseId) {
        Intent launcher = new Intent(activity, NewAddBudgetActivity.class);
        launcher.putExtra("type", type);
        launcher.putExtra("warehouseId", warehouseId);
        activity.startActivity(launcher);
    }

    /**
     * Launch for a form prefilled from an existing workflow. The warehouse then comes from the
     * prefilled budget.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workFlow) {
        Intent launcher = new Intent(activity, NewAddBudgetActivity.class);
        launcher.putExtra("type", type);
        launcher.putExtra("workflow", workFlow);
        activity.startActivity(launcher);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化条件选择器
     */
    private void initOptionPicker() {

        // One picker serves both lists. The listener branches on optionsIndex, and options1 is the
        // index into pickerList.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (optionsIndex) {
                    case 0:
                        switch (options1) {
                            case 0://合同内
                                budget_belong.setText("合同内");
                                budgetBelong = 0;
                                turnbackReason = "";
                                break;
                            case 1://合同外
                                budget_belong.setText("合同外");
                                budgetBelong = 1;
                                // 合同外 also opens CreatFolderDialog with the argument 7, while 合同内
                                // clears turnbackReason.
                                CreatFolderDialog.launchMe(NewAddBudgetActivity.this, null, null, "7");
                                break;
                        }
                        break;
                    case 1:
                        // Maps the picked label to a MaterialType. A label matching neither leaves
                        // materialType unchanged.
                        if (pickerList.get(options1).equals("物料")) {
                            materialType = MaterialType.MATERIEL;
                        } else if (pickerList.get(options1).equals("机具")) {
                            materialType = MaterialType.TOOL;
                        }
                        String text = material_type.getText().toString();
                        // Changing from one non-empty type to another clears the models, the kind
                        // text and category: 物料 to 机具 clears them. The first pick, when the text
                        // is empty, or picking the same label again keeps them.
                        if (!TextUtils.isEmpty(text) && !pickerList.get(options1).equals(text)) {
                            if (mList.size() > 0) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            material_kind.setText("");
                            category = null;
                        }
                        material_type.setText(pickerList.get(options1));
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
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }

    @Override
    public void onItemClick(int position, View v) {
        switch (v.getId()) {
            case R.id.wage_add_del://点击删除一条信息

                InquiryModel model = mList.get(position);
                mList.remove(model);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.list_ll_car_item:
                CategoryDetailActivity.launchMe(this, 0, mList.get(position));
                break;
        }
    }

    @Override
    public boolean onItemLongClick(int position, View v) {
        return false;
    }

    @Override
    public String getDynTitle() {
        // Shown as the screen title because isDynTitle returns true.
        return "添加预算";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
