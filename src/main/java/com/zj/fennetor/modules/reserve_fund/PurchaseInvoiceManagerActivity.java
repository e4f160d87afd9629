/*
 * Lists the current project's cost contracts in four tabs, one per contract type, with paging,
 * pull-to-refresh and a filter button. initView wires the tabs, the list, load-more and refresh,
 * then autoRefresh starts the first load through the refresh listener. The query is built from the
 * fields currenrType, keywords, materialType, fenBaoType and from. Tab switches, refreshes and
 * filter or invoice-added events all reset `from` to 0 before calling getData. Tapping a contract
 * opens ContractInvoiceActivity. The same class also has helpers that look up a warehouse, check a
 * workflow authority and open an invoice or receipt detail from a workflow.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.activity.ContractFilterActivity;
import com.zj.fennetor.modules.reserve_fund.adapter.InvoiceContractAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceInvoiceDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceReceiptDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInvoiceManagerActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    SmartRefreshLayout refresh_layout;
    private InvoiceContractAdapter adapter;
    private List<MaterialContractOrder> mlist = new ArrayList<>();
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout commonTabLayout;
    private String currenrType;
    /**
     * TITLES and TYPES are parallel arrays: the tab at position i sends TYPES[i] as contractType.
     * Both must keep the same length and order, or a tab would send the wrong type or index past
     * the end.
     */
    private static final String[] TITLES = {"材料", "分包", "措施", "其他"};
    private static final String[] TYPES = {"MATERIEL", "LABOUR_SERVICE", "MEASURE", "OTHER"};
    private String mWarehouseId;
    /**
     * Paging offset shared by getData and its callback. 0 means the next response replaces the
     * list instead of appending to it.
     */
    private int from = 0;
    private int PAGE_SIZE = 20;
    private AppPreferenceCenter mCenter;
    /**
     * Not read by any code in this class; enableAuth reads the authority list from the user role
     * instead.
     */
    private List<UserWorkFlowAuthority> workFlowAuthorityList;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase_invoice_manager;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a right-hand top-bar button. It opens ContractFilterActivity with request code 0,
        // the current tab index and a fixed label.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                TextView mTextView = (TextView) View.inflate(PurchaseInvoiceManagerActivity.this.getActivity(), R.layout.textview_right_top, null);
                mTextView.setText("筛选");
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContractFilterActivity.launchMe(PurchaseInvoiceManagerActivity.this.getActivity(), 0, commonTabLayout.getCurrentTab(), "采购管理-合同");
                    }
                });
                return mTextView;
            }
        };
    }

    /**
     * Filter values are set only by onEvent. getData sends keywords only when non-empty and each
     * type only when non-zero, so an empty or zero value means no filter.
     */
    private String keywords;
    private int materialType;
    private int fenBaoType;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        refresh_layout = findViewById(R.id.refresh_layout);
        commonTabLayout = findViewById(R.id.budget_tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clears the list right away so the old tab's rows vanish before the new response
                // arrives. The reset offset also makes the callback start from an empty list.
                currenrType = TYPES[position];
                from = 0;
                adapter.setNewData(null);
                getData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        RecyclerView contract_recycler = findViewById(R.id.contract_recycler);

        adapter = new InvoiceContractAdapter();
        contract_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        contract_recycler.setAdapter(adapter);
        contract_recycler.addItemDecoration(new SpacesItemDecoration(15, 30, 30, 15));
        adapter.setOnItemClickListener(this);

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, contract_recycler);
        // Set before autoRefresh so that the first request uses the first tab's type.
        currenrType = TYPES[0];
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                getData();
            }
        });
        // autoRefresh fires onRefresh, which resets `from` and performs the first load, so no
        // separate getData call is made here.
        refresh_layout.autoRefresh();
    }

    @Override
    protected void doInResume() {
        super.doInResume();
    }

    private void getData() {
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(keywords)) {
            jsonObject.addProperty("keywords", keywords);
        }
        if (fenBaoType != 0) {
            jsonObject.addProperty("fenBaoType", fenBaoType);
        }
        if (materialType != 0) {
            jsonObject.addProperty("materialType", materialType);
        }
        // The refresh layout and the current offset are handed to the callback along with the
        // activity. The query carries token, project, company, contract type, offset and page
        // size, and sorts by createTime descending.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/cbmaterialContract/search" + String.format("?token=%s&projectId=%s&companyId=%s&contractType=%s&searchMode=1&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), currenrType, from, PAGE_SIZE), jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1 && response.getData() != null) {
                            // Same rule as in the other list: a page-zero response clears the rows
                            // first, so a reload never duplicates contracts.
                            if (from == 0) {
                                adapter.setNewData(new ArrayList<CbMaterialContract>());
                            }
                            List<CbMaterialContract> cbMaterialContractList = response.getData().getCbMaterialContractList();
                            if (cbMaterialContractList == null) {
                                return;
                            }
                            // With PAGE_SIZE 20, a page of 20 moves `from` from 0 to 20 and keeps
                            // load-more open. A page of 12 is appended and load-more ends.
                            if (cbMaterialContractList.size() < PAGE_SIZE) {
                                adapter.addData(cbMaterialContractList);
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.addData(cbMaterialContractList);
                                from = from + PAGE_SIZE;
                                adapter.loadMoreComplete();
                            }

                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    /**
     * Queries by user id when the role is neither a company user nor a company account, and by
     * company id otherwise. Only a code-1 response stores the warehouse id; other responses leave
     * mWarehouseId unchanged.
     */
    private void getWarehouse() {
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/warehouse/getByUserAndCategory"+ (!TypeUtil.isCompanyUser(getCenter().getUserRole()) && !TypeUtil.isCompany(getCenter().getUserInfoFromSharePre()) ? String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserRole().getUserId()) : String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId())),
                new BaseResultCallback<HttpResult>(getProgressDialog(),this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            mWarehouseId = response.getWarehouse().getId();
                        }
                    }
                });
    }

    /**
     * Only the first entry whose authority equals the given type decides the result, and an enable
     * value of 1 means true. With entries [A enabled 0, A enabled 1], asking for A returns false.
     * A null list or no match also returns false.
     */
    private boolean enableAuth(UserWorkFlowAuthorityType authorisType) {
        List<UserWorkFlowAuthority> watchAuthorityList = getCenter().getUserRole().getWorkFlowAuthorityList();
        if (watchAuthorityList != null) {
            for (UserWorkFlowAuthority ua : watchAuthorityList) {
                if (ua != null && ua.getAuthority() != null && authorisType.equals(ua.getAuthority())) {
                    return ua.getEnable() == 1;
                }
            }
        }
        return false;
    }

    @Authority(50051)
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, PurchaseInvoiceManagerActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Looks up a workflow by id and uses only the first workflow and its first document. Only
     * MATERIAL_CONTRACT_ORDER_INVOICE is handled. The invoice list is walked in order: the first
     * entry of type 1 opens the receipt detail at index 0. Otherwise, an entry whose id equals
     * invoiceId opens the invoice detail at that entry's index. For [type 2 id "a", type 1] with
     * invoiceId "b", the first entry is skipped and the second opens the receipt detail.
     */
    private void getWorkFlow(String workFlowId, final WorkFlowType workFlowType, final MaterialContractOrder materialContractOrder, final String invoiceId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", workFlowId);
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), PurchaseInvoiceManagerActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry demandEntry = response.getData();
                            if (demandEntry != null) {
                                if (demandEntry.getWorkFlowList() != null && demandEntry.getWorkFlowList().size() > 0) {
                                    if (workFlowType.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE)) {
                                        DocInfo docInfo = demandEntry.getWorkFlowList().get(0).getDocInfoList().get(0).getDocInfo();
                                        if (docInfo.getDocMaterialContractOrderInvoice() != null && docInfo.getDocMaterialContractOrderInvoice().getInvoiceList() != null && docInfo.getDocMaterialContractOrderInvoice().getInvoiceList().size() > 0) {
                                            List<MaterialContractOrderInvoice> moList = docInfo.getDocMaterialContractOrderInvoice().getInvoiceList();
                                            for (int i = 0; i < moList.size(); i++) {
                                                MaterialContractOrderInvoice mo = moList.get(i);
                                                // Each launch is followed by a return, so at most
                                                // one detail screen opens even if several entries
                                                // would match.
                                                if (mo.getType() == 1) {
                                                    InvoiceReceiptDetailActivity.launchMe(PurchaseInvoiceManagerActivity.this, demandEntry.getWorkFlowList().get(0), UserAuthority.getValue(2), workFlowType, materialContractOrder, 0);
                                                    return;
                                                } else {
                                                    if (!TextUtils.isEmpty(invoiceId) && invoiceId.equals(mo.getId())) {
                                                        InvoiceInvoiceDetailActivity.launchMe(PurchaseInvoiceManagerActivity.this, demandEntry.getWorkFlowList().get(0), UserAuthority.getValue(2), workFlowType, materialContractOrder, i);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Shown only when the workflow list is null or empty. A non-1
                                    // code or null data ends silently.
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    public void onEvent(EventManager em) {
        int emType = em.getType();
        switch (emType) {
            case EventManager.TYPE_REPORT_FILTER:
                from = 0;
                // Flag 0 stores the type as materialType and flag 1 as fenBaoType; any other flag
                // changes neither. The keyword is always replaced, so a null or empty name clears
                // the keyword filter.
                if (em.getFlag() == 0) {
                    materialType = em.getApplyType();
                } else if (em.getFlag() == 1) {
                    fenBaoType = em.getApplyType();
                }
                keywords = em.getName();
                getData();
                break;
            // Like 62, paging restarts at 0.
            case EventManager.TYPE_PERCHASE_INVOICE_ADD:
                from = 0;
                getData();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the typed adapter field to get the clicked CbMaterialContract, and passes it with
        // the fixed value 0.
        ContractInvoiceActivity.launchMe(this, 0, this.adapter.getItem(position));
    }

    @Override
    public String getDynTitle() {
        return "成本管理-发票/收据";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

}
