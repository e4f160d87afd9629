/*
 * Lets the user build one or more invoice requests against a business contract and submit them as
 * a single workflow document. initView reads the workflow type, the contract and an optional
 * existing invoice from the intent, builds picker choices from the contract's detail lines, and
 * adds invoice cards to invoice_list through addInvoice. Each card's pickers report back through
 * onOptionsSelect, which writes the picked value and, for the type picker, the matching tax rate.
 * A free-text service name arrives through an EventBus event into the field held in current. After
 * the user confirms, commit reads every card through getInvoiceList, wraps the result in a
 * WorkFlow and posts it as JSON.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for applying for contract invoices; it is both the click handler for its layout buttons
 * and the listener for every picker on the invoice cards.
 */
public class BusinessAddInvoiceActivity extends BaseActivity implements ContentView.OnOptionsPickListener{
    private AppPreferenceCenter mPCenter;
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    private ProgressDialog mDialog;
    private WorkFlowType type;
    private DocBusinessContract contract;
    private LinearLayout invoice_list;
    /**
     * Service-name choices; picking the last entry opens a text dialog instead of storing the
     * label.
     */
    String[] serviceName = new String[]{"*设计服务*设计费", "*建筑服务*工程款","其他"};
    /**
     * Names of the contract's detail lines in list order, used as the invoice type choices; it
     * stays null when no contract or detail list was passed.
     */
    String[] invoiceType;
    /**
     * Category labels; an invoice stores the position of its label here, not the text, and
     * addInvoice indexes this array to turn it back into a label.
     */
    String[] invoiceCategory = new String[]{"增值税专用发票", "增值税普通发票"};
    /**
     * The service-name field waiting for free text from the dialog; onEvent writes into whichever
     * field was stored here last.
     */
    private ContentView current;
    private List<Resource> resList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    protected static final int MAX_PIC_COUNT = 3;
    protected static final int NUM_COLUMNS = 4;
    protected static final int OPEN_CANMER = 3;
    /**
     * Maps a detail line's name to the line, so a picked type can be turned back into its tax
     * rates; lines sharing a name leave only the last one in the map.
     */
    private Map<String, DocBusinessContractDetail> detail = new HashMap<>();
    private EditText payment_order_notes;
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_invoice_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The preference center supplies project id, company id, user and token for every request
        // built here.
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        // Registered before any picker can open the text dialog, so the free-text reply can reach
        // onEvent; doInDestroy unregisters it.
        EventBus.getDefault().register(this);
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        contract = (DocBusinessContract) getIntent().getSerializableExtra("contract");
        DocBusinessContractInvoice invoice = (DocBusinessContractInvoice) getIntent().getSerializableExtra("invoice");
        invoice_list = (LinearLayout) findViewById(R.id.invoice_list);
        payment_order_notes = (EditText) findViewById(R.id.payment_order_notes);
        if (contract != null) {
            List<DocBusinessContractDetail> businessContractDetailList = contract.getBusinessContractDetailList();
            if (businessContractDetailList != null) {
                // The array is sized to the whole list, so a null detail line leaves a null slot
                // at its index rather than shifting later names.
                invoiceType = new String[businessContractDetailList.size()];
                for (int i = 0; i < businessContractDetailList.size(); i++) {
                    DocBusinessContractDetail docBusinessContractDetail = businessContractDetailList.get(i);
                    if (docBusinessContractDetail != null) {
                        invoiceType[i] = docBusinessContractDetail.getName();
                        detail.put(invoiceType[i], docBusinessContractDetail);
                    }
                }
            }
        }
        // With an existing invoice the screen shows just that one card, prefilled, and hides the
        // button for adding more; otherwise it starts with one empty card.
        if (invoice != null) {
            findViewById(R.id.invoice_create_container).setVisibility(View.GONE);
            addInvoice(invoice);
            payment_order_notes.setText(invoice.getNote());
        } else {
            addInvoice(null);
        }
    }

    public void onEvent(EventManager event){
        // Only events of this type that carry non-empty text are used; the text travels in the
        // refuse-reason field of the event.
        if (event.getType()==EventManager.TYPE_GUARANTEE_CONTENT_OTHER && !TextUtils.isEmpty(event.getRefuseReason())) {
            if (current != null) {
                current.setValue(event.getRefuseReason());
            }
        }
    }

    /**
     * Builds one invoice per card in display order, or returns null as soon as a card lacks a
     * category, type, service name or amount, after a toast naming that card's 1-based number. For
     * example, a blank amount on the second of three cards gives the toast for card 2 and no list
     * at all.
     */
    private List<DocBusinessContractInvoice> getInvoiceList(){
        List<DocBusinessContractInvoice> invoices = new ArrayList<>();
        for (int i = 0; i < invoice_list.getChildCount(); i++) {
            DocBusinessContractInvoice invoice = new DocBusinessContractInvoice();
            View view = invoice_list.getChildAt(i);
            ContentView invoice_category = (ContentView) view.findViewById(R.id.invoice_category);
            ContentView invoice_type = (ContentView) view.findViewById(R.id.invoice_type);
            ContentView service_name = (ContentView) view.findViewById(R.id.service_name);
            ContentView invoice_price = (ContentView) view.findViewById(R.id.invoice_price);
            String category = invoice_category.getValue();
            String type = invoice_type.getValue();
            String name = service_name.getValue();
            String price = invoice_price.getValue();
            if (TextUtils.isEmpty(category)) {
                T.showShort("请选择第" + (i + 1) + "张发票种类");
                return null;
            }
            if (TextUtils.isEmpty(type)) {
                T.showShort("请选择第" + (i + 1) + "张发票类型");
                return null;
            }
            if (TextUtils.isEmpty(name)) {
                T.showShort("请选择第" + (i + 1) + "张发票货物或应税劳务、服务名称");
                return null;
            }
            if (TextUtils.isEmpty(price)) {
                T.showShort("请输入第" + (i + 1) + "张发票申请金额");
                return null;
            }
            // Stores the category as its position in invoiceCategory, the same position addInvoice
            // uses to show it again.
            invoice.setInvoiceType(Arrays.binarySearch(invoiceCategory, category));
            invoice.setCategoryStr(type);
            invoice.setName(name);
            invoice.setTotalTaxPrice(Double.parseDouble(price));
            // The tax rate comes from the picked detail line via the detail map, using its
            // getTaxRateOri value.
            invoice.setTaxRate(detail.get(type).getTaxRateOri());
            invoice.setAlreadyName(name);

            // Company, project and creator are taken from the current session, and the note is the
            // shared note field, so every invoice in one submit carries the same values.
            invoice.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
            invoice.setProjectId(mPCenter.getProjectId());
            invoice.setCreateUserId(mPCenter.getUserRole().getUserId());
            invoice.setCreateUserName(mPCenter.getUserRole().getUserName());
            invoice.setCreateTime(System.currentTimeMillis());
            invoice.setNote(payment_order_notes.getText().toString());
            invoices.add(invoice);
        }
        return invoices;
    }

    /**
     * Inflates one invoice card, wires its three pickers to this activity and appends it to
     * invoice_list; a non-null invoice prefills the card and removes its delete button.
     */
    private void addInvoice(final DocBusinessContractInvoice invoice) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_add_invoice, invoice_list, false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        int childCount = invoice_list.getChildCount();
        // The title counts from 1, so the first card added is numbered 1 and the third is numbered
        // 3.
        tv_title.setText("发票明细(" + (childCount + 1) + ")");
        ContentView invoice_category = (ContentView) view.findViewById(R.id.invoice_category);
        invoice_category.setOptionPickListenerAndPickList(this, invoiceCategory);
        ContentView invoice_type = (ContentView) view.findViewById(R.id.invoice_type);
        ContentView tax_rate = (ContentView) view.findViewById(R.id.tax_rate);
        // The tax rate is not picked directly; it is filled in by onOptionsSelect once a type is
        // chosen.
        tax_rate.setHint("请先选择发票类型");
        invoice_type.setOptionPickListenerAndPickList(this, invoiceType);
        ContentView service_name = (ContentView) view.findViewById(R.id.service_name);
        ContentView invoice_price = (ContentView) view.findViewById(R.id.invoice_price);
        invoice_price.setHint("请输入申请金额");
        service_name.setOptionPickListenerAndPickList(this, serviceName);
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a removal the remaining cards are renumbered in order, so deleting card 2
                // of 3 turns the old card 3 into card 2.
                invoice_list.removeView(view);
                for (int j=0;j<invoice_list.getChildCount();j++){
                    TextView textView = (TextView) invoice_list.getChildAt(j).findViewById(R.id.tv_title);
                    textView.setText("发票明细("+(j+1)+")");
                }
            }
        });
        if (invoice != null) {
            view.findViewById(R.id.delete).setVisibility(View.GONE);
            // getInvoiceType must be a valid index into invoiceCategory, either 0 or 1, for this
            // lookup.
            invoice_category.setValue(invoiceCategory[invoice.getInvoiceType()]);
            invoice_type.setValue(invoice.getCategoryStr());
            service_name.setValue(invoice.getName());
            invoice_price.setValue(NumUtil.getWholeNum(Double.valueOf(invoice.getTotalTaxPrice())));
            // The stored rate is multiplied by 100 before formatting here, while onOptionsSelect
            // formats getTaxRate as it is.
            tax_rate.setValue(NumUtil.getTaxRateString(invoice.getTaxRate()*100));
        }
        invoice_list.addView(view);
    }

    /**
     * Posts the project id and a category name as JSON to the statistics endpoint, with the user
     * token as a query parameter.
     */
    private void getStatistic(String categoryStr){
        JsonObject object = new JsonObject();
        object.addProperty("projectId", mPCenter.getProjectId());
        object.addProperty("categoryStr", categoryStr);
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/businessContractInvoice/statistics" + String.format("?token=%s", mPCenter.getUserTokenFromSharePre()), object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(mDialog,this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        int i = response.getCode();
                        switch (i) {
                            // Only code 1 reads the data; other codes produce no message.
                            case 1:
                                WarehouseResult data = response.getData();
                                if (data != null) {
                                    data.getApplyNotInvoiceAmount();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();

                    }
                }
        );
    }

    /**
     * Sends nothing when getInvoiceList found a blank field, or when there are no cards.
     */
    private void commit() {
        List<DocBusinessContractInvoice> invoices = getInvoiceList();
        if (invoices== null || invoices.size() <=0) {
            return;
        }
        WorkFlowType workFlowType = WorkFlowType.CUSTOM;
        DocType docType = DocType.CUSTOM;
        DocWorkFlowBusinessContractInvoice docWorkFlow = new DocWorkFlowBusinessContractInvoice();
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItemList = new ArrayList<>();
        workFlow.setProjectId(mPCenter.getProjectId());
        // The project and company ids are copied onto the workflow, the document item and the
        // document info, as each object carries its own fields.
        workFlowDocItem.setProjectId(mPCenter.getProjectId());
        docInfo.setProjectId(mPCenter.getProjectId());
        workFlow.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        // The workflow type sent is the one passed in the launch intent, and the document type is
        // always the contract-invoice type.
        workFlowType = type;
        docType = DocType.DOC_CONTRACT_INVOICE;
        docWorkFlow.setProjectId(getCenter().getProjectId());
        docWorkFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // Needs the contract from the intent; its id and name tie the submitted document to that
        // contract.
        docWorkFlow.setAttachedObjectId(contract
                .getId());
        docWorkFlow.setAttachedObjectName(contract.getName());
        // A blank note is not set on the document, while each invoice in the list still carries
        // the note text, blank or not.
        if (!TextUtils.isEmpty(payment_order_notes.getText().toString())) {
            docWorkFlow.setNote(payment_order_notes.getText().toString());
        }
        docWorkFlow.setCreateTime(System.currentTimeMillis());
        docWorkFlow.setCreateUserId(mPCenter.getUserRole().getUserId());
        docWorkFlow.setCreateUserName(mPCenter.getUserRole().getUserName());
        docWorkFlow.setCreateTime(System.currentTimeMillis());
        docWorkFlow.setInvoiceList(invoices);

        docInfo.setDocContractInvoice(docWorkFlow);
        workFlow.setType(workFlowType);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        // The workflow holds exactly one document item, which wraps all invoices of this submit.
        workFlowDocItemList.add(0, workFlowDocItem);
        workFlow.setDocInfoList(workFlowDocItemList);

        Gson gson = new Gson();
        String jsonString = gson.toJson(workFlow, WorkFlow.class);
        // The body is the Gson form of the whole WorkFlow; token, workflow type and project id
        // also go in the query string.
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s",
                mPCenter.getUserTokenFromSharePre(),workFlowType,mPCenter.getProjectId()), jsonString, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog,BusinessAddInvoiceActivity.this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        int i = response.getCode();
                        switch (i) {
                            // Code 0 is a save failure, 1 is success, -104 shows the server's own
                            // message and -101 means the amount is over the limit; other codes
                            // show nothing.
                            case 0:
                                T.showShort("信息保存失败,请重试");
                                break;
                            case 1:
                                // On success an event of the contract-create type is posted so
                                // other screens can react, then the invoice record screen opens
                                // with the same workflow type.
                                EventManager mEventManager = new EventManager();
                                mEventManager.setType(EventManager.TYPE_CONTRACT_CREATE);
                                EventBus.getDefault().post(mEventManager);
                                T.showShort("提交成功");
                                BusinessInvoiceRecordActivity.launchMe(BusinessAddInvoiceActivity.this,BusinessAddInvoiceActivity.this.type);
                                break;
                            case -104:
                                T.showShort(""+response.getErrMsg());
                                break;
                            case -101:
                                T.showShort("金额超过限制");
                                break;
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                }
        );

    }

    //经过过滤器的 Activity 中调用方法时需要加上 @Authority 注解，否则不会触发 PermissionAspect
    @Authority(30092)
    public static void launchMe(Activity activity, WorkFlowType type,String mWarehouseId,DocBusinessContract contract, DocBusinessContractInvoice invoice) {
        // Passes the contract and the invoice to edit as serializable extras; initView reads them
        // back under the same keys.
        Intent intent = new Intent(activity, BusinessAddInvoiceActivity.class);
        intent.putExtra("mWarehouseId",mWarehouseId);
        intent.putExtra("type", type);
        intent.putExtra("contract", contract);
        intent.putExtra("invoice", invoice);
        activity.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Adds another empty card below the current ones.
            case R.id.invoice_create:
                addInvoice(null);
                break;
            case R.id.payment_commit:
                // Submitting needs at least one card, then an explicit confirmation; the dialog is
                // dismissed whether or not the user confirms.
                if (invoice_list.getChildCount() <= 0) {
                    T.showShort("请添加发票");
                } else {
                    new CommomDialog(this.getActivity(), R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                commit();
                            }
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
        }
    }


    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs the register call in initView so this activity stops getting events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launch for creating new invoices: no invoice extra is set, so initView starts with one empty
     * card and shows the add button.
     */
    public static void launchMe(Activity activity,WorkFlowType type,String mProjectId,DocBusinessContract contract) {
        Intent intent = new Intent(activity, BusinessAddInvoiceActivity.class);
        intent.putExtra("mWarehouseId",mProjectId);
        intent.putExtra("type", type);
        intent.putExtra("contract", contract);
        activity.startActivity(intent);
    }
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The picker reports which field it belongs to through v, so one listener serves the
        // fields of every card.
        int id = v.getId();
        switch (id) {
            case R.id.invoice_category:
                ((ContentView) v).setValue(invoiceCategory[options1]);
                break;
            case R.id.invoice_type:
                ((ContentView) v).setValue(invoiceType[options1]);
                // The tax rate field is looked up in the same card as the type picker, so picking
                // a type on card 2 changes only card 2's rate.
                DocBusinessContractDetail docBusinessContractDetail = detail.get(invoiceType[options1]);
                if (docBusinessContractDetail != null) {
                    ((ContentView) ((ViewGroup) v.getParent()).findViewById(R.id.tax_rate)).setValue(NumUtil.getTaxRateString(docBusinessContractDetail.getTaxRate()));
                }
                break;
            case R.id.service_name:
                // The last service option stores this field in current and opens a text dialog;
                // the text comes back through onEvent instead of being set here.
                if (options1 == serviceName.length-1) {
                    current = (ContentView) v;
                    CreatFolderDialog.launchMe(this, null, null, "11");
                } else {
                    ((ContentView) v).setValue(serviceName[options1]);
                }
                break;
        }
    }

    @Override
    public String getDynTitle() {
        // Screen title, used because isDynTitle returns true.
        return "申请开票";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

}
