/*
 * Lists a project's material contract orders for one workflow kind, invoice or payment, which
 * comes in the launch intent. The orders appear in an expandable list and are split across five
 * category tabs. On resume it first asks the server for the user's warehouse, and only that reply
 * starts the order search for the current tab. Each search reply is filtered, given per-order
 * invoice or payment totals, sorted newest first and handed to the adapter. Tapping a child row
 * fetches its workflow and opens the matching detail screen; results from request codes 1 and 10
 * come back through forResultOk.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderPayment;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.activity.InvoiceSelectAddActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceAddReceiptActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceInvoiceDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceReceiptDetailActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class PurchasePaymentManagerActivity extends BaseActivity implements ExpandableListView.OnChildClickListener{
    /**
     * Tab labels in display order; getContractType turns each label's index into a server order
     * type, so reordering them changes which orders each tab shows.
     */
    private static final String[] TITLES = {"物资", "劳务", "办公", "措施", "其他"};
    private AppPreferenceCenter mCenter;

    /**
     * Workflow kind read from the intent extra "type"; it decides which totals are computed, which
     * add screen opens and which detail screen a row leads to.
     */
    private WorkFlowType type;
    private ExpandableListView complex_list;
    private ImageView iv_no_data;
    private ComplexContractOrderAdapter complexListAdapter;
    private CommonTabLayout commonTabLayout;

    /**
     * A null or empty keyword is left out of the query.
     */
    private String keyWord;//关键字搜索内容
    /**
     * 0 means no start date was chosen, and then startDate is not sent.
     */
    private long begin;//开始时间
    private long end;//结束时间

    /**
     * Backing list for the adapter; a search reply may replace it with the server's own list
     * instead of refilling it, so setData is called again after each load.
     */
    private List<MaterialContractOrder> mlist=new ArrayList<>();
    private List<UserWorkFlowAuthority> workFlowAuthorityList;

    /**
     * -1 keeps every order; 0 or 1 keeps only orders whose first invoice has that type. Set from
     * the request 1 result.
     */
    private int filterType = -1;
    /**
     * Filled only by a successful getWarehouse reply; until then the add actions refuse to start.
     */
    private String mWarehouseId;
    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // getDynTitle, getAppPatternLayoutInfo and initView each assign type from the intent, so
        // the field is set whichever of them runs first; without the extra, getName throws on
        // null.
        type= (WorkFlowType) getIntent().getSerializableExtra("type");
        return type.getName();
    }
    @Override
    public Integer getLayoutResId() {
        return   R.layout.activity_purchase_payment_manager;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        type= (WorkFlowType) getIntent().getSerializableExtra("type");
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type= (WorkFlowType) getIntent().getSerializableExtra("type");
        commonTabLayout=(CommonTabLayout)findViewById(R.id.budget_tab_layout);

        // One text-only tab per title; the icon ids are 0 and icons are hidden right after.
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A newly selected tab reloads with the current keyword, dates and filterType;
                // reselecting the same tab does nothing.
                getData(getContractType(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        iv_no_data= (ImageView) findViewById(R.id.iv_no_data);
        complex_list=(ExpandableListView)findViewById(R.id.complex_list);
        complex_list.setGroupIndicator(null);
        // The adapter starts with the empty mlist and the workflow type's value; rows appear only
        // after the first search reply.
        complexListAdapter=new ComplexContractOrderAdapter(this,mlist,type.getValue());
        complex_list.setAdapter(complexListAdapter);
        complex_list.setOnChildClickListener(this);
    }

    /**
     * Maps a tab index to the server's orderType: tab 0 gives 4, 1 gives 0, 2 gives 2, 3 gives 1
     * and 4 gives 3, and any other index falls back to 4. For example the fourth tab (index 3)
     * sends orderType=1.
     */
    private int getContractType(int tabPosition) {
        int orderType = 4;
        switch (tabPosition) {
            case 0:
                break;
            case 1:
                orderType = 0;
                break;
            case 2:
                orderType = 2;
                break;
            case 3:
                orderType = 1;
                break;
            case 4:
                orderType = 3;
                break;
        }
        return orderType;
    }

    /**
     * An instance field, so it already exists when initView fills it.
     */
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void doInResume() {
        super.doInResume();
        // Warehouse and then orders are reloaded on every resume, so returning from an add or
        // detail screen shows fresh data.
        getWarehouse();
    }

    /**
     * The parameter type is the orderType from getContractType; this.type, the workflow kind, is
     * what goes into the type query parameter.
     */
    private void getData(final int type) {
        final JsonObject jsonObject = new JsonObject();
        // The query carries token, warehouse id, workflow kind and project id; the optional
        // filters are appended below.
        String params = String.format("?token=%s&warehouseId=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), mWarehouseId, this.type, getCenter().getProjectId());

        if (!TextUtils.isEmpty(keyWord)) {//关键字查询
            // Uri.encode escapes the keyword so spaces or symbols can't break the query string.
            params += "&keyWord=" + Uri.encode(keyWord);
        }
        if (begin != 0) {//选中开始时间
            params += "&startDate=" + begin;
        }
        if (end != 0) {//选中结束时间
            params += "&endDate=" + end;
        }
        params += "&orderType=" + type;

        // The body is an empty JSON object and every criterion travels in the query string. Only
        // replies with code 1 are handled; any other code leaves the list as it was.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/materialContractOrder/searchByKeyWord" + params, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    double invoicePrice = response.getData().getTotalPrice();
                    if (mlist.size() > 0)
                        mlist.clear();
                    switch (filterType) {
                        case -1:
                            // With no filter, the server's list itself becomes mlist.
                            mlist = response.getData().getList();
                            break;
                        case 0:
                        case 1:
                            for (MaterialContractOrder materialContractOrder : response.getData().getList()) {
                                // Only the first invoice of each order is checked, so orders with
                                // no invoices are dropped whenever a filter is set.
                                if (materialContractOrder.getContractInvoiceList() != null && materialContractOrder.getContractInvoiceList().size() > 0 && materialContractOrder.getContractInvoiceList().get(0).getType() == filterType)
                                    mlist.add(materialContractOrder);
                            }
                            break;
                    }
                    // Totals are derived here from each order's nested lists and written back onto
                    // the order for the adapter to show.
                    for (MaterialContractOrder materialContractOrder : mlist) {
                        //计算发票金额
                        if (PurchasePaymentManagerActivity.this.type == WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE) {
                            if (materialContractOrder.getContractInvoiceList() != null && materialContractOrder.getContractInvoiceList().size() > 0) {
                                double totalPrice = 0;
                                for (MaterialContractOrderInvoice invoice : materialContractOrder.getContractInvoiceList()) {
                                    // Type 0 invoices count their tax-inclusive total, any other
                                    // type its price: a type 0 invoice of 113 plus a type 1
                                    // invoice of 50 gives 163. Orders without invoices keep
                                    // whatever total they arrived with.
                                    if (invoice.getType() == 0) {
                                        totalPrice += invoice.getTotalTaxPrice();
                                    } else {
                                        totalPrice += invoice.getPrice();
                                    }
                                }
                                materialContractOrder.setInvoiceTotalPrice(totalPrice);
                            }
                        }
                        if (PurchasePaymentManagerActivity.this.type == WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT) {
                            if (materialContractOrder.getContractPaymentList() != null && materialContractOrder.getContractPaymentList().size() > 0) {
                                double totalPrice = 0;
                                for (MaterialContractOrderPayment payment : materialContractOrder.getContractPaymentList()) {
                                    // The payment total is a plain sum, e.g. payments of 200 and
                                    // 300 give 500.
                                    totalPrice += payment.getPrice();
                                }
                                materialContractOrder.setPaymentTotalPrice(totalPrice);
                            }
                        }
                    }
                    //按照createTime排序
                    Collections.sort(mlist, new Comparator<MaterialContractOrder>() {
                        @Override
                        public int compare(MaterialContractOrder materialContractOrder, MaterialContractOrder t1) {
                            // The arguments are compared in reverse order, so the newest
                            // createTime comes first.
                            return Long.compare(t1.getCreateTime(), materialContractOrder.getCreateTime());
                        }
                    });
                    // The adapter is updated only when the list has a non-null first entry; on an
                    // empty result it keeps its old rows, but the list is hidden below and the
                    // no-data image shown.
                    if (mlist != null && mlist.size() > 0 && mlist.get(0) != null)
                        complexListAdapter.setData(mlist);
                    if (mlist != null && mlist.size() > 0 && mlist.get(0) != null) {
                        iv_no_data.setVisibility(View.GONE);
                        complex_list.setVisibility(View.VISIBLE);
                    } else {
                        iv_no_data.setVisibility(View.VISIBLE);
                        complex_list.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // For payments the add screen opens directly, once the warehouse id is known; for
            // invoices a type picker opens first with request code 10, and its answer arrives in
            // forResultOk.
            case R.id.business_add:
                if(type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT)){
                    if (!TextUtils.isEmpty(mWarehouseId))
                        ContractOrderPaymentAddActivity.launchMe(this,type,mWarehouseId);
                    else
                        T.showShort("仓库id获取失败");
                }
                if(type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE)){
                    InvoiceSelectAddActivity.launchMe(this,10);
                }
                break;
            // Only the payment workflow has a statistics screen; for invoices the tap does
            // nothing.
            case  R.id.rl_accumulated_amount://累计金额
                if(type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT))
                    ContractOrderPayStatisticActivity.launchMe(this,type);
                break;
        }
    }


    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // Request 10 is the invoice type picker. Only state 2 starts a screen, and only if the
        // user holds an enabled invoice authority and the warehouse id is known.
        if(requestCode==10&&data!=null){
            int state=data.getIntExtra("state",0);
            if(enableAuth(UserWorkFlowAuthorityType.MATERIAL_CONTRACT_ORDER_INVOICE)) {
                if (!TextUtils.isEmpty(mWarehouseId)) {
                    if (state == 1) {
                        //收据
                    } else if (state == 2) {
                        //发票
                        InvoiceAddReceiptActivity.launchMe(PurchasePaymentManagerActivity.this, type, mWarehouseId);
                    }
                } else {
                    T.showShort("仓库id获取失败");
                }
            } else{
                T.showShort("没有该权限");
            }
        }else if(requestCode==1&&data!=null){
            keyWord=data.getStringExtra("keyWord");
            filterType=data.getIntExtra("type", -1);
            begin=data.getLongExtra("begin",0);
            end=data.getLongExtra("end",0);
            getData(getContractType(commonTabLayout.getCurrentTab()));

        }
    }


    /**
     * Company users and company accounts are looked up by company id, everyone else by user id. A
     * successful reply stores the warehouse id and only then starts the order search, which is
     * what orders the two requests.
     */
    private void getWarehouse() {
        String param;
        if (TypeUtil.isCompanyUser(getCenter().getUserRole()) || TypeUtil.isCompany(getCenter().getUserInfoFromSharePre()))
            param = String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserRole().getCompanyId());
        else
            param = String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserRole().getUserId());
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/warehouse/getByUserAndCategory" + param, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    mWarehouseId = response.getWarehouse().getId();
                    getData(getContractType(commonTabLayout.getCurrentTab()));
                }
            }
        });
    }

    /**
     * Scans the current role's workflow authorities for the first non-null entry whose authority
     * equals the given type and answers by its enable flag, where 1 means enabled. Later matching
     * entries are ignored, and a null list or no match gives false.
     */
    private boolean enableAuth(UserWorkFlowAuthorityType userWorkFlowAuthorityType) {
        List<UserWorkFlowAuthority> workFlowAuthorityList = getCenter().getUserRole().getWorkFlowAuthorityList();
        if (workFlowAuthorityList != null) {
            for (UserWorkFlowAuthority userauth : workFlowAuthorityList) {
                if (userauth != null && userauth.getAuthority() != null && userWorkFlowAuthorityType.equals(userauth.getAuthority())) {
                    if (userauth.getEnable() == 1) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The type extra is required, since every setup step reads it from the intent.
     */
    public static void launchMe(Activity context, WorkFlowType type){
        Intent intent=new Intent(context,PurchasePaymentManagerActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // The child's class decides where the workflow id comes from, and the group position also
        // picks the order out of mlist.
        Object object = complexListAdapter.getChild(groupPosition, childPosition);
        String workFlowId = "";
        if(object instanceof MaterialContractOrderInvoice) {
            workFlowId = ((MaterialContractOrderInvoice)object).getWorkFlowId();
            getWorkFlow(workFlowId, type, mlist.get(groupPosition), childPosition);
        }else if(object instanceof MaterialContractOrderPayment) {
            workFlowId = ((MaterialContractOrderPayment)object).getWorkFlowId();
            getWorkFlow(workFlowId, type, mlist.get(groupPosition), childPosition);
        }else {
            T.showShort("数据获取失败");
        }
        // Returning true marks the click as handled, even when no data was found.
        return true;
    }

    /**
     * Looks up one workflow by the id sent in the JSON body. It opens a detail screen with the
     * first workflow returned, the order and the child position.
     */
    private void getWorkFlow(String workFlowId, final WorkFlowType type, final MaterialContractOrder materialContractOrder, final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", workFlowId);
        String params = String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/workFlow/search" + params, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        List<WorkFlow> workFlowList = data.getWorkFlowList();
                        if (workFlowList != null && workFlowList.size() > 0) {
                            int invoiceType = -1;
                            if (type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE)) {
                                // The invoice kind comes from the first document's first invoice;
                                // if none is present invoiceType stays -1 and the invoice detail
                                // screen is used.
                                DocInfo docInfo = workFlowList.get(0).getDocInfoList().get(0).getDocInfo();
                                if (docInfo.getDocMaterialContractOrderInvoice() != null && docInfo.getDocMaterialContractOrderInvoice().getInvoiceList() != null && docInfo.getDocMaterialContractOrderInvoice().getInvoiceList().size() > 0) {
                                    invoiceType = docInfo.getDocMaterialContractOrderInvoice().getInvoiceList().get(0).getType();
                                }
                                if (invoiceType == 1) {//收据
                                    InvoiceReceiptDetailActivity.launchMe(PurchasePaymentManagerActivity.this, workFlowList.get(0), UserAuthority.getValue(2), type, materialContractOrder, position);
                                } else {//发票
                                    InvoiceInvoiceDetailActivity.launchMe(PurchasePaymentManagerActivity.this, workFlowList.get(0), UserAuthority.getValue(2), type, materialContractOrder, position);
                                }
                            }
                            // Payments go straight to the payment detail screen, whatever the
                            // document holds.
                            if (type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT)) {
                                ContractOrderPaymentDetailActivity.launchMe(PurchasePaymentManagerActivity.this, workFlowList.get(0), UserAuthority.getValue(2), type, materialContractOrder, position);
                            }
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }
}
