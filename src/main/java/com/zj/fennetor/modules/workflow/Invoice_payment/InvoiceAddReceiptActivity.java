/*
 * Shows a form for entering a receipt against a purchase contract order and submits it as a
 * workflow document; the form starts empty or is prefilled from a workflow passed in the launching
 * intent. initView wires the views, starts loading the template's confirmers and viewers into two
 * horizontal lists, and copies an existing workflow's first invoice into the form. After the user
 * confirms, submission runs a fixed chain: uploadImg uploads the selected photos, then uploadFile
 * uploads the attachments, then commit builds the nested WorkFlow and posts it as JSON. The
 * purchase-type picker, the contract and order screens, the date picker and the file chooser feed
 * shared fields that commit reads at the end: orderType, materialContract, materialContractOrder,
 * resList and annexList.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.MaterialContract;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.SelectContractNewActivity;
import com.zj.fennetor.modules.companybusiness.activity.SelectContractOrderActivity;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
 * @description 工作流添加收据
 */
public class InvoiceAddReceiptActivity extends BaseActivity  {
    /**
     * Non-cancelable "submitting" dialog built in initView and handed to the submit callback in
     * commit.
     */
    private ProgressDialog mDialog;
    /**
     * Request code for the storage permission request made before opening the file chooser, both
     * from selectFile and from the attachment view's add button.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    protected static final int NUM_COLUMNS = 4;
    /**
     * Photo limit checked in onClick before the picker opens: with three paths already shown, a
     * toast appears instead.
     */
    protected static final int MAX_PIC_COUNT = 3;
    /**
     * Request code used when asking for the camera permission in selectPhoto and in the photo
     * view's add button.
     */
    protected static final int OPEN_CANMER = 3;//拍照
    /**合同对象*/
    private MaterialContract materialContract;
    /**合同订单*/
    private MaterialContractOrder materialContractOrder;
    private RelativeLayout rl_payment_contract;
    private TextView payment_contract;
    private TextView payment_order_type;
    private TextView payment_order;
    private EditText receipt_name;
    private EditText receipt_num;
    private EditText receipt_amount;
    private TextView approval_purchase_date;
    private EditText payment_order_notes;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Number of photo paths present when initPicView ran, which are the photos prefilled by
     * setWorkFlow. Positions below it map one-to-one onto entries of resList, and the count
     * shrinks as those photos are deleted.
     */
    private double pic_annexSize;
    /**
     * Attachment counterpart of pic_annexSize, taken in initPicView. Positions below it are
     * treated as prefilled entries of annexList at the same index.
     */
    private double annex_annexSize ;
    private TextView approval_approve;
    /**
     * Warehouse id from the launching intent, forwarded to the contract order selection screen. It
     * is null when the activity is opened with an existing workflow, because that launchMe
     * overload does not set it.
     */
    private String mWarehouseId;
    /**
     * Resources that the most recent photo upload added to resList. uploadImg removes them from
     * resList before uploading again, so they are not submitted twice.
     */
    private List<Resource> picList= new ArrayList<>();
    /**
     * Photo resources sent as the document's picture attachments: the prefilled remote photos plus
     * those returned by the latest upload.
     */
    private List<Resource> resList= new ArrayList<>();
    /**
     * Attachment resources sent as the document's other attachments. It starts with the prefilled
     * ones and gains the uploaded ones in uploadFile.
     */
    private List<Resource> annexList= new ArrayList<>();//附件
    /**
     * Resources that the most recent attachment upload added to annexList. They are removed at the
     * start of the next uploadFile, so a repeated submit does not send them twice.
     */
    private List<Resource> uploadedAnnexList= new ArrayList<>();
    /**
     * Backing list of mVerifierAdapter. getWorkFlowTemplateUser fills it in place so the adapter
     * sees the change after notifyDataSetChanged; viewerList does the same for mViewerAdapter.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList= new ArrayList<WorkFlowTemplateUserAuthority>();
    private List<WorkFlowTemplateUserAuthority> viewerList= new ArrayList<WorkFlowTemplateUserAuthority>();
    private AppPreferenceCenter mPCenter;
    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;
    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;
    /**
     * Existing workflow passed by the second launchMe overload. It is null for a new receipt, and
     * then setWorkFlow is not called.
     */
    private WorkFlow workflow;
    /**
     * Workflow type from the intent; both launchMe overloads set it. It goes into the template
     * search body and the submit query string.
     */
    private WorkFlowType type;
    /**
     * JSON of the WorkFlow built in commit, rebuilt on every submit.
     */
    private String bodyStr;
    private Gson gson;
    /**
     * Confirmation dialog shown before submitting. It is kept in a field so that the submit
     * callback's onAfter can dismiss it if it is still open.
     */
    private CommomDialog commomDialog;
    /**
     * Date parsed from the date text in commit. If parsing fails it keeps its previous value,
     * which is null until a parse succeeds, and null becomes a doc time of 0.
     */
    private Date parse;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_temp_receipt_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }
    @Override
    protected void initView() {
        // The intent extras are read before getWorkFlowTemplateUser uses type. setWorkFlow runs
        // before initPicView, so the photo and attachment counts taken there include the prefilled
        // entries.
        initCustomTimePicker();
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        initOptionPicker();
        mWarehouseId = getIntent().getStringExtra("mWarehouseId");
        workflow= (WorkFlow) getIntent().getSerializableExtra("workflow");
        type= (WorkFlowType) getIntent().getSerializableExtra("type");
        rl_payment_contract= (RelativeLayout) findViewById(R.id.rl_payment_contract);
        payment_contract= (TextView) findViewById(R.id.payment_contract);
        payment_order_type= (TextView) findViewById(R.id.payment_order_type);
        payment_order= (TextView) findViewById(R.id.payment_order);
        receipt_name= (EditText) findViewById(R.id.receipt_name);
        receipt_num= (EditText) findViewById(R.id.receipt_num);
        receipt_amount= (EditText) findViewById(R.id.receipt_amount);
        approval_purchase_date= (TextView) findViewById(R.id.approval_purchase_date);
        payment_order_notes= (EditText) findViewById(R.id.payment_order_notes);
        pic_annex= (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex= (AnnexSelectView) findViewById(R.id.annex_annex);
        approval_approve= (TextView) findViewById(R.id.approval_approve);
        // Shows the logged-in user's name as the submitter.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());
        list_authority_confirm= (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view= (RecyclerView) findViewById(R.id.list_authority_view);
        // Each list gets its own horizontal layout manager, because a RecyclerView layout manager
        // cannot be attached to two views.
        LinearLayoutManager confirm_layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager view_layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(confirm_layoutManager);
        list_authority_view.setLayoutManager(view_layoutManager);
        // The adapters wrap the field lists themselves, so later in-place changes to those lists
        // are what the lists display.
        mVerifierAdapter = new AuthorityAdapter(this,verifyerList);
        mViewerAdapter = new AuthorityAdapter(this,viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        // Starts the asynchronous search for confirmers and viewers. The adapters are already
        // attached, so the results appear when the callback notifies them.
        getWorkFlowTemplateUser();
        if(workflow!=null){
            setWorkFlow(workflow);
        }
        initPicView();
    }
    /**
     * Copies the first invoice of the workflow's first document into the form fields and restores
     * orderType. It also replaces resList and annexList with the document's stored photos and
     * attachments. It expects the document list and the invoice list to be non-empty.
     */
    private void setWorkFlow(WorkFlow workFlow) {
        if(workFlow!=null){
            // The order object is created even when the invoice has no attached id, so
            // materialContractOrder is non-null afterward. It only gets an id and a name when both
            // are present.
            materialContractOrder =new MaterialContractOrder();
            DocInfo docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            DocMaterialContractOrderInvoice docMaterialContractOrderInvoice = new DocMaterialContractOrderInvoice();
            MaterialContractOrderInvoice materialContractOrderInvoice = new MaterialContractOrderInvoice();
            materialContractOrderInvoice= workFlow.getDocInfoList().get(0).getDocInfo().getDocMaterialContractOrderInvoice().getInvoiceList().get(0);
            // Restoring orderType lets the order and contract rows work without choosing the
            // purchase type again.
            orderType = materialContractOrderInvoice.getOrderType();
            if(!TextUtils.isEmpty(materialContractOrderInvoice.getAttachedObjectId())&&!TextUtils.isEmpty(materialContractOrderInvoice.getAttachedObjectName())){
                materialContractOrder.setId(materialContractOrderInvoice.getAttachedObjectId());
                materialContractOrder.setName(materialContractOrderInvoice.getAttachedObjectName());
                payment_order.setText(materialContractOrderInvoice.getAttachedObjectName());
            }
            if(materialContractOrderInvoice.getName()!=null){
                receipt_name.setText(materialContractOrderInvoice.getName());
            }
            if(materialContractOrderInvoice.getCode()!=null){
                receipt_num.setText(materialContractOrderInvoice.getCode());
            }
            // A price of zero is treated as no amount and leaves the field empty; a price such as
            // 1200.5 is shown through NumUtil.formatNum.
            if(materialContractOrderInvoice.getPrice()!=0){
                Double price = materialContractOrderInvoice.getPrice();
                String data = NumUtil.formatNum(price);
                receipt_amount.setText(data);
            }
            // A doc time of 0 means no date. Any other value is epoch milliseconds shown as
            // yyyy-MM-dd, the same pattern that commit parses back.
            if(materialContractOrderInvoice.getDocTime()!=0){
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                approval_purchase_date.setText(sdf.format(new Date(materialContractOrderInvoice.getDocTime())));
            }
            if(!TextUtils.isEmpty(materialContractOrderInvoice.getNote())){
                payment_order_notes.setText(materialContractOrderInvoice.getNote());
            }
             /*图片*/
            List<String> pic=new ArrayList<>();
            if(workFlow == null || workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()==null||workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size()<=0){
            }else{
                for (Resource r:workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()){
                    pic.add(r.getQiniuUrl());
                }
                if(resList!=null&&resList.size()>0){
                    resList.clear();
                }
                resList.addAll(workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }
            // Called even when the list is empty, so the thumbnail view is set in both cases.
            pic_annex.setPhotoPaths(pic);
            /*附件*/
            List<String> annex=new ArrayList<>();
            if(workFlow == null || workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()==null||workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size()<=0){
            }else{
                for (Resource r:workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()){
                    annex.add(r.getQiniuUrl());
                }
                if(annexList!=null&&annexList.size()>0){
                    annexList.clear();
                }
                annexList.addAll(workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }
            annex_annex.setAnnexResource(annexList);
        }
    }
    /**
     * 与后台交换数据
     */
    private void commit() {
        // Builds a WorkFlow holding one WorkFlowDocItem, whose DocInfo holds a
        // DocMaterialContractOrderInvoice with a one-item invoice list. The current project and
        // company ids are stamped on each level, and the result is posted as JSON. This is the
        // last step of the submit chain, after uploadImg and uploadFile have updated resList and
        // annexList.
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItems = new ArrayList<>();  //总父项list
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocMaterialContractOrderInvoice docMaterialContractOrderInvoice = new DocMaterialContractOrderInvoice();
        MaterialContractOrderInvoice materialContractOrderInvoice = new MaterialContractOrderInvoice();
        materialContractOrderInvoice.setOrderType(orderType);
        WorkFlowType  workFlowType = type;    //工作流的type
        DocType  docType = DocType.DOC_MATERIAL_CONTRACT_ORDER_INVOICE;  //单据type
        /***********************************************合同对象*********************************************************/
        if(materialContract!=null){
            docMaterialContractOrderInvoice.setContractId(materialContract.getId());
            docMaterialContractOrderInvoice.setContractName(materialContract.getName());
        }
        docMaterialContractOrderInvoice.setProjectId(getCenter().getProjectId());
        docMaterialContractOrderInvoice.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // materialContractOrder must be non-null here; the submit button's check ensures this
        // before the upload chain starts.
        docMaterialContractOrderInvoice.setAttachedObjectId(materialContractOrder.getId());
        docMaterialContractOrderInvoice.setAttachedObjectName(materialContractOrder.getName());
        materialContractOrderInvoice.setType(1);
        materialContractOrderInvoice.setProjectId(getCenter().getProjectId());
        materialContractOrderInvoice.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        materialContractOrderInvoice.setAttachedObjectId(materialContractOrder.getId());
        materialContractOrderInvoice.setAttachedObjectName(materialContractOrder.getName());
        materialContractOrderInvoice.setName(receipt_name.getText().toString());
        materialContractOrderInvoice.setCode(receipt_num.getText().toString());
        // Any ¥ sign is stripped before parsing, so "¥12.50" becomes 12.5. Text that is not a
        // number makes Double.valueOf throw NumberFormatException.
        materialContractOrderInvoice.setPrice(Double.valueOf(receipt_amount.getText().toString().replace("¥", "")));
        // Parses the date field with the same pattern that the date picker writes. On
        // ParseException only the stack trace is printed, and parse keeps its earlier value.
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            parse = sdf.parse(approval_purchase_date.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        materialContractOrderInvoice.setDocTime(parse == null ? 0:parse.getTime());
        // Notes are optional and left unset when blank.
        if(!TextUtils.isEmpty(payment_order_notes.getText().toString())){
            materialContractOrderInvoice.setNote(payment_order_notes.getText().toString());
        }
        List<MaterialContractOrderInvoice> materialContractOrderInvoices =new ArrayList<>();
        materialContractOrderInvoices.add(materialContractOrderInvoice);
        docMaterialContractOrderInvoice.setInvoiceList(materialContractOrderInvoices);
        docInfo.setDocMaterialContractOrderInvoice(docMaterialContractOrderInvoice);  //物资采购合同订单付款发票
        // resList and annexList each hold both prefilled and newly uploaded resources.
        docInfo.setPicAttachmentList(resList);
        docInfo.setOtherAttachmentList(annexList);
        workFlow.setType(workFlowType);
        // The document is sent directly with SUBMIT status.
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        // The item is placed at index 0, the position that setWorkFlow reads back when a workflow
        // is edited.
        workFlowDocItems.add(0, workFlowDocItem);
        workFlow.setDocInfoList(workFlowDocItems);  //workFlowDocItem集合
        gson = new Gson();
        bodyStr  = gson.toJson(workFlow, WorkFlow.class);
        // The query string carries the user token, the workflow type's toString value and the
        // project id; the body is the JSON built above.
        OkHttpClientManager.postAsyn("https://www.app-server.example/appSvc/gwn/s/workFlow/submitDoc" +
                                String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId()),
                        bodyStr, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                            @Override
                            public void onError(Request request, Exception e) {
                                T.showShort("服务器错误");
                            }
                            @Override
                            public void onResponse(DataResult<WarehouseResult> response) {
                                // Code 1 closes the screen. Codes 0 and -101 show a message and
                                // keep the form open for another try. Any other code is ignored.
                                switch (response.getCode()) {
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
                                    default:
                                        break;
                                }
                            }
            // Dismisses the confirmation dialog once the request finishes, after the base class's
            // own onAfter.
            @Override
            public void onAfter() {
                super.onAfter();
                if(commomDialog!=null&&commomDialog.isShowing()){
                    commomDialog.dismiss();
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Dispatches clicks for the form rows and the submit button by view id.
        switch (view.getId()){
            case R.id.rl_payment_order_type:
                // The data source is set again each time, before the picker is shown.
                pvOptions.setPicker(pickerList);//添加数据源
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.payment_commit:
                // The contract order, receipt name, number, amount and date are required. Notes,
                // contract, photos and attachments are not.
                if(materialContractOrder==null||
                        TextUtils.isEmpty(receipt_name.getText().toString())||
                        TextUtils.isEmpty(receipt_num.getText().toString())||
                        TextUtils.isEmpty(receipt_amount.getText().toString())||
                        TextUtils.isEmpty(approval_purchase_date.getText().toString())){
                    T.showShort("请检查输入");
                }else {   //上传图片
                    // Confirming starts the chain uploadImg, then uploadFile, then commit. The
                    // dialog stays referenced so that commit's callback can close it.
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
                }
                break;
            case R.id.annex_annex:
                List<String> annexPaths = annex_annex.getAnnexPaths();
                // At most three attachments: with three paths already shown, a toast appears
                // instead of the chooser.
                if(annexPaths!=null&&annexPaths.size()>=3){
                    T.showShort("最多上传3个附件");
                }else {
                    selectFile();
                }
                break;
            case R.id.pic_annex:   //照片及附件
                List<String> photoPaths = pic_annex.getPhotoPaths();
                if(photoPaths!=null&&photoPaths.size()>=MAX_PIC_COUNT){
                    T.showShort("最多上传3张图片");
                }else {
                    selectPhoto();
                }
                break;
            case R.id.rl_payment_order:
                KeyboardUtil.hideSoftKeyboard(getActivity());
                // orderType is -1 until a purchase type is picked or restored, so an order can
                // only be chosen after that.
                if(orderType!=-1){
                    SelectContractOrderActivity.launchMe(this,mWarehouseId, orderType,0,1,materialContract!=null?materialContract.getId():null);
                }else{
                    T.showShort("请先选择采购类型");
                }
                break;
            case R.id.rl_payment_contract:
                // Only the first two purchase types open contract selection: orderType 4 (first
                // item) and 0 (second item). For the other types the row does nothing.
                if(orderType==4){
                    SelectContractNewActivity.launchMe(this, 1,2);
                }else if(orderType==0){
                    SelectContractNewActivity.launchMe(this, 2,2);
                }
                break;
            case R.id.rl_purchase_date:
                KeyboardUtil.hideSoftKeyboard(this);
                if(pvCustomTime!=null){
                    pvCustomTime.show();
                }
                break;
        }
    }
    /**
     * 采购类型选择器
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * Backend purchase type code produced by getContractType, with -1 meaning none chosen yet. It
     * is set by the picker or by setWorkFlow and sent by commit.
     */
    private int  orderType=-1;
    /**
     * Display labels; the picker index into this list is converted to a type code by
     * getContractType.
     */
    private List<String> pickerList = Arrays.asList("物资采购","劳务采购","办公采购","措施采购","其他采购");
    /**
     * Builds the purchase type picker. Choosing a type maps the list index to a type code and
     * clears the contract and the order, because those were chosen for the previous type.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                orderType = getContractType(options1);
                payment_order_type.setText(pickerList.get(options1));
                payment_contract.setText("");
                materialContract=null;
                materialContractOrder=null;
                payment_order.setText("");
            }
        }).setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))//设置选中项文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }
    /**
     * First step of the submit chain. It drops the resources added by any previous upload from
     * resList, then uploads every path in the thumbnail view.
     */
    private void uploadImg() {
        UploadPicQiNiuTask uploadPicQiNiuTask = new UploadPicQiNiuTask(this);
        uploadPicQiNiuTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> pics) {
                // Each returned picture is inserted at the front of both resList and picList, so
                // the next uploadImg can find and remove it again.
                if (pics != null && pics.size() > 0) {
                    for (Pic pic : pics) {
                        Resource resource = new Resource();
                        resource.setQiniuUrl(pic.getQiniuUrl());
                        resource.setUrl(pic.getNativeUrl());
                        resList.add(0, resource);
                        picList.add(0, resource);
                    }
                    uploadFile();
                }else{
                    // With no returned pictures, the chain continues only if resList already holds
                    // photos; otherwise uploadFile and commit are not reached.
                    if(resList!=null&&resList.size()>0){
                        uploadFile();
                    }
                }
            }
        });
        resList.removeAll(picList);
        picList.clear();
        List<String> up = new ArrayList<>();
        if(pic_annex!=null){
            up = pic_annex.getPhotoPaths();
        }
        // With no paths to upload, the chain skips straight to uploadFile.
        if(up==null||up.size()==0){
            uploadFile();
        }else{
            uploadPicQiNiuTask.doExecute(up);
        }
    }

    /**
     * Second step of the chain. It removes attachments added by an earlier upload from annexList,
     * uploads the attachment view's paths, and then calls commit. With no paths it calls commit
     * directly. With an empty upload result, commit runs only if annexList is non-empty.
     */
    private void uploadFile() {
        UploadResourceQiNiuTask uploadResourceQiNiuTask = new UploadResourceQiNiuTask(this);
        uploadResourceQiNiuTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> pics) {
                if (pics != null && pics.size() > 0) {
                    // Returned resources are recorded in both lists, so the next uploadFile can
                    // remove exactly these from annexList.
                    uploadedAnnexList.addAll(pics);
                    annexList.addAll(pics);
                    commit();
                }else{
                    if(annexList!=null&&annexList.size()>0){
                        commit();
                    }
                }
            }
        });
        annexList.removeAll(uploadedAnnexList);
        uploadedAnnexList.clear();
        List<String> up = new ArrayList<>();
        if(annex_annex!=null){
            up = annex_annex.getAnnexPaths();
        }
        if(up==null||up.size()==0){
            commit();
        }else{
            uploadResourceQiNiuTask.doExecute(up);
        }
    }
    @Override
    public void getPhoto(String path) {
        File f = new File(path);
        if (f!= null&&f.exists()&&f.length()>1) {
             if(f.length()>209715200L){    //200MB
                T.showShort("该文件过大，无法使用");
            }else {
                pic_annex.addPhotoPath(path);
            }
        }
    }
    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode,
                               int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        if(requestCode == 0&&data!=null){//返回合同订单
            materialContractOrder = (MaterialContractOrder) data.getSerializableExtra("data");
            // The order is stored either way, but its name is only shown when extender is
            // non-null.
            if(extender!=null){
                payment_order.setText(materialContractOrder.getName());
            }
        }else if(requestCode == 1&&data!=null){//附件
            // The returned content URI is resolved to a file path through FileUtil, then held to
            // the same size rule as getPhoto.
            String path = FileUtil.getPath(InvoiceAddReceiptActivity.this,data.getData());
            File f = new File(path);
            if (f!= null&&f.exists()&&f.length()>1) {
                if(f.length()>209715200L){    //200MB
                    T.showShort("该文件过大，无法使用");
                }else {
                    annex_annex.addAnnexPath(path);
                }
            }
        }else if(requestCode == 2){//返回合同对象
            // Picking a contract clears the order, because the order list depends on the contract
            // id passed in onClick.
            materialContract = (MaterialContract) data.getSerializableExtra("data");
            if(materialContract!=null){
                payment_contract.setText(materialContract.getName());
                materialContractOrder =null;
                payment_order.setText("");
            }
        }
    }
    /**
     * 拍照上传
     */
    private void selectPhoto() {
        // On Android 6.0 and later the camera permission is checked first. Without it, only the
        // permission request is made, and the picker dialog is not shown in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},OPEN_CANMER);
            }else{
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }
    /**
     * 附件
     */
    private void selectFile() {
        // Once storage permission is granted, opens the system chooser for any openable file under
        // request code 1, which forResultOk handles as an attachment. Otherwise it only requests
        // storage read and write permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        }else{
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"),1);
        }
    }
    private void initPicView() {
        //图片缩略图显示
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(NUM_COLUMNS+1);
        pic_annex.needAdd(true);
        // Photos already shown at this point are the prefilled remote ones, in the same order as
        // resList.
        pic_annexSize= pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(InvoiceAddReceiptActivity.this, Manifest.permission.CAMERA);
                    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(InvoiceAddReceiptActivity.this,new String[]{Manifest.permission.CAMERA},OPEN_CANMER);
                    }else{
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }
            @Override
            public void onPhotoClick(int position) {
                // Opens the full-size viewer at the tapped path and passes all paths, so the
                // viewer gets the whole set.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }
            @Override
            public void onPhotoLongClick(final int position) {
                CommomDialog commomDialog = new CommomDialog(InvoiceAddReceiptActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String removePath = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);
                            // A prefilled photo sits at the same index in resList, so it is
                            // removed there too. For example, with 2 prefilled photos, deleting
                            // position 1 removes resList[1] and leaves the count at 1. Newly added
                            // local photos are not in resList until they are uploaded.
                            if(position<pic_annexSize){
                                pic_annexSize--;
                                resList.remove(position);
                            }
                            // A remote path is also removed from resList by matching its URL
                            // against each resource's qiniu URL.
                            if(removePath.startsWith("http")){    //删除远程图片
                                for (Iterator<Resource> iterator = resList.iterator(); iterator.hasNext(); ) {
                                    Resource p = iterator.next();
                                    if(!TextUtils.isEmpty(p.getQiniuUrl())){
                                        if(p.getQiniuUrl().equals(removePath)){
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
        });

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(NUM_COLUMNS+1);
        annex_annex.needAdd(true);
        // Attachments already shown at this point come from annexList as set in setWorkFlow.
        annex_annexSize= annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                if (ContextCompat.checkSelfPermission(InvoiceAddReceiptActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //申请WRITE_EXTERNAL_STORAGE权限
                    ActivityCompat.requestPermissions(InvoiceAddReceiptActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_PHONE_STATE);
                }else{
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"),1);
                }
            }
            @Override
            public void onAnnexClick(int position) {
                // Opens the tapped attachment by its path through FilePreviewUtil.
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(InvoiceAddReceiptActivity.this,path);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                CommomDialog commomDialog = new CommomDialog(InvoiceAddReceiptActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // As with photos, a position below the prefilled count also removes
                            // the entry at that index in annexList.
                            if(position<annex_annexSize){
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
    /**
     * 获取验证人||查看人
     */
    private void getWorkFlowTemplateUser() {
        // Searches the workflow templates for the current project and type, and fills the
        // confirmer and viewer lists from the first template's authority list.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("type", type.toString());
        OkHttpClientManager.postAsyn("https://www.app-server.example/appSvc/gwn/s/workFlowTemplate/search" +
                                String.format("?token=%s", getCenter().getUserTokenFromSharePre()
                        ), jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            switch (response.getCode()) {
                                case 1:
                                    // The lists are cleared in place rather than replaced, because
                                    // the adapters hold these same list objects.
                                    if (verifyerList.size() > 0) {
                                        verifyerList.clear();
                                    }
                                    if (viewerList.size() > 0) {
                                        viewerList.clear();
                                    }
                                    if (response.getData() != null) {
                                        if (response.getData().getWorkFlowTemplateList() != null && response.getData().getWorkFlowTemplateList().size() > 0) {
                                            if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                                for (WorkFlowTemplateUserAuthority w : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                    // Entries without a user project role are skipped.
                                                    // VIEW entries go to the viewer list and CONFIRM
                                                    // entries to the confirmer list, each inserted at
                                                    // the front.
                                                    if (w.getUserProjectRole() != null && w.getAuthority().equals(UserAuthority.VIEW)) {
                                                        viewerList.add(0, w);
                                                    }
                                                    if (w.getUserProjectRole() != null && w.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                        verifyerList.add(0, w);
                                                    }
                                                    // Confirmers are re-sorted by ascending sort value
                                                    // after every entry, so the final order follows sort
                                                    // regardless of insertion order; for example, sort
                                                    // values 3, 1, 2 end as 1, 2, 3. Viewers keep the
                                                    // reverse of the response order.
                                                    Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                        @Override
                                                        public int compare(WorkFlowTemplateUserAuthority lhs, WorkFlowTemplateUserAuthority rhs) {
                                                            return lhs.getSort() - rhs.getSort();
                                                        }
                                                    });
                                                }
                                            }
                                            mVerifierAdapter.notifyDataSetChanged();
                                            mViewerAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    break;
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case -53:
                                    // Code -53 means the token has expired.
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
        );
    }
    @Override
    public String getDynTitle() {
        return "添加收据";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
    /**
     * Opens the form for a new receipt with a warehouse id and no workflow, so the form starts
     * empty.
     */
    public static void launchMe(Activity activity,WorkFlowType type, String mWarehouseId) {
        Intent intent = new Intent(activity, InvoiceAddReceiptActivity.class);
        intent.putExtra("mWarehouseId", mWarehouseId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
    /**
     * Opens the form prefilled from an existing workflow. No warehouse id is passed, so
     * mWarehouseId is null in that case.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workFlow) {
        Intent intent = new Intent(activity, InvoiceAddReceiptActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workFlow);
        activity.startActivity(intent);
    }
    private TimePickerView pvCustomTime;
    private int mYear ;
    private int mMonth;
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar.getInstance().set(mYear, mMonth, 1);
        // The start of the range is today's day and month, four years earlier; the end is now, so
        // future dates cannot be picked.
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH) , selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);
                approval_purchase_date.setText(format);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel selection to onTimeSelect before
                                // the picker closes; the cancel button only closes it.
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
                .setType(new boolean[]{true, true, true, false, false, false})//显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }
    /**
     * Maps the picker index to the backend purchase type code: 0→4, 1→0, 2→2, 3→1, 4→3, and any
     * other index falls back to 4. For example, picking the third item (index 2) gives orderType
     * 2, for which the contract row does nothing.
     */
    private int getContractType(int index){
        if(index==0){
            return 4;
        }else if(index==1){
            return 0;
        }else if(index==2){
            return 2;
        }else if(index==3){
            return 1;
        }else if(index==4){
            return 3;
        }else {
            return 4;
        }
    }
}
