/*
 * Shows a paged list for picking either a material contract or, when a contract id was passed in,
 * one settlement of that contract, and hands the pick to EventBus listeners. initView builds the
 * adapter and loads the first page. The load-more listener fetches further pages through the same
 * two request methods, which share the from offset and append to one adapter. Each server record
 * is wrapped in a ListItem whose content is posted back on click, and then the screen closes. The
 * mode has to be settled before loading starts, because both the requests and the click cast
 * depend on it.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.material_new.MaterialContract;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.PurchasePaySelectAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PurchasePaySelectActivity extends BaseActivity {

    /**
     * Set only in getDynTitle from the contractId extra; while it is null or empty the screen
     * works in contract mode.
     */
    String contractId;

    PurchasePaySelectAdapter adapter;

    RecyclerView recyclerView;

    /**
     * Page length sent as howmany; a reply shorter than this marks the last page.
     */
    int PAGE_SIZE = 20;

    /**
     * Offset of the next page to request; starts at 0 and grows by PAGE_SIZE only after a full
     * page arrives.
     */
    int from;

    /**
     * Sent as contractType in the contract search; only the four-argument launchMe sets this
     * extra.
     */
    String contractType;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        contractType = getIntent().getStringExtra("type");
        adapter = new PurchasePaySelectAdapter();
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to the ListItem type built for the current mode, so the mode
                // must stay the same between loading and clicking; listeners get the contract or
                // settlement through EventBus and this screen then closes.
                EventManager eventManager = new EventManager();
                if(isGetContract()){
                    eventManager.setType(EventManager.TYPE_SELECT_CONTRACT);
                    eventManager.setMaterialContract(((ListItem<MaterialContract>)PurchasePaySelectActivity.this.adapter.getItem(position)).content);
                    EventBus.getDefault().post(eventManager);
                }else{
                    eventManager.setType(EventManager.TYPE_SELECT_SETTLEMENT);
                    eventManager.setSettlement(((ListItem<MaterialContractSettlement>)PurchasePaySelectActivity.this.adapter.getItem(position)).content);
                    EventBus.getDefault().post(eventManager);
                }
                finish();
            }
        });
        // Load-more calls the request method for the current mode, which reads from, so it fetches
        // the page after the rows already shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isGetContract()) {
                    getContractData();
                } else {
                    getSettlementData();
                }
            }
        }, recyclerView);
        // First page; from is still 0 here, so the response replaces any existing rows.
        if(isGetContract()){
            getContractData();
        }else {
            getSettlementData();
        }
    }

    /*
    Without a contract id a contract is picked, otherwise a settlement of that contract.
    */
    private boolean isGetContract() {
        return TextUtils.isEmpty(contractId);
    }

    private void getSettlementData() {
        JsonObject jsonObject = new JsonObject();
        // The settlement search filters by contract through the JSON body, while paging goes in
        // the query string.
        jsonObject.addProperty("materialContractId", contractId);

        StringBuilder stringBuilder = new StringBuilder(String.format("https://server.example/lwbaoproSvc/" +
                        "gwn/s/searchGrMaterialContractSettlement/search%s",
                String.format("?token=%s&from=%d&howmany=%d", getCenter()
                        .getUserTokenFromSharePre(), from, PAGE_SIZE)));
        OkHttpClientManager.postAsyn(stringBuilder.toString(), jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), from, getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1 && response.getData() != null) {
                    // A response for offset 0 clears the list first, so a reload starts fresh;
                    // later pages are appended.
                    if (from == 0)
                        adapter.setNewData(new ArrayList<>());
                    List<MaterialContractSettlement> materials = response.getData().getGrMaterialContractSettlementList();
                    // A null list returns without adding rows or changing from or the load-more
                    // state.
                    if (materials == null)
                        return;
                    // Example: from 0 returns 20 rows, so they are added, from becomes 20 and
                    // loading continues; the next call at 20 returns 7 rows, which are added, and
                    // load-more ends with from still 20.
                    if (materials.size() < PAGE_SIZE) {
                        adapter.addData(transformFromSettlement(materials));
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.addData(transformFromSettlement(materials));
                        from += PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                } else {
                    // Any code other than 1, or missing data, only shows a toast; the list and
                    // from stay unchanged.
                    T.showShort("服务器出错");
                }
            }
        });
    }

    private void getContractData() {
        StringBuilder stringBuilder = new StringBuilder(String.format("https://server.example/lwbaoproSvc/" +
                        "gwn/s/searchGrMaterialContract/search%s",
                String.format("?token=%s&projectId=%s&companyId=%s&from=%d&howmany=%d&contractType=%s", getCenter()
                        .getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), from, PAGE_SIZE,contractType)));
        // Both extras default to 0, which stands for not set.
        int subType = getIntent().getIntExtra("fenbaoType", 0);
        int type  = getIntent().getIntExtra("materialType", 0);
        // materialType wins over fenbaoType: with materialType 3 and fenbaoType 2 only
        // &materialType=3 is appended, and a filter is added only for a positive value.
        if(type > 0){
            stringBuilder.append("&materialType=");
            stringBuilder.append(type);
        }else if(subType > 0){
            stringBuilder.append("&fenBaoType=");
            stringBuilder.append(subType);
        }
        // Unlike the settlement search, every filter here is in the query string, so the body is
        // an empty JSON object.
        OkHttpClientManager.postAsyn(stringBuilder.toString(), "{}", new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), from, getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1 && response.getData() != null) {
                    if (from == 0)
                        adapter.setNewData(new ArrayList<>());
                    List<MaterialContract> materials = response.getData().getGrMaterialContractList();
                    if (materials == null)
                        return;
                    // Same paging rule as the settlement search: a short page ends load-more, a
                    // full one moves from forward by PAGE_SIZE.
                    if (materials.size() < PAGE_SIZE) {
                        adapter.addData(transformFromContract(materials));
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.addData(transformFromContract(materials));
                        from += PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Wraps each contract with its name as title and its number as subtitle, keeping the contract
     * itself for the click handler.
     */
    private List<ListItem<MaterialContract>> transformFromContract(List<MaterialContract> materials) {
        List<ListItem<MaterialContract>> items = new ArrayList<>();
        for (MaterialContract materialContract : materials) {
            items.add(new ListItem<MaterialContract>(materialContract.getContractName(), materialContract.getContractNum(), materialContract));
        }
        return items;
    }

    /**
     * Each settlement becomes a row titled with its formatted total price plus a currency suffix,
     * and subtitled with its creation time as yyyy-MM-dd HH:mm:ss followed by the submitter's
     * name.
     */
    private List<ListItem<MaterialContractSettlement>> transformFromSettlement(List<MaterialContractSettlement> materials) {
        List<ListItem<MaterialContractSettlement>> items = new ArrayList<>();
        for (MaterialContractSettlement materialContractSettlement : materials) {
            items.add(new ListItem<MaterialContractSettlement>(String.format("%s元",
                    NumUtil.formatNum(materialContractSettlement.getTotalPrice())),
                    String.format("%s  提交人：%s", DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", materialContractSettlement.getCreateTime()),
                            materialContractSettlement.getCreateUserName()),
                    materialContractSettlement));
        }
        return items;
    }


    /**
     * Opens the screen in settlement mode for the given contract; an empty id falls back to
     * contract mode.
     */
    public static void launchMe(Activity activity, String contractId) {
        Intent intent = new Intent(activity, PurchasePaySelectActivity.class);
        intent.putExtra("contractId", contractId);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in contract mode; type is sent as contractType, and materialType or
     * fenbaoType narrows the search when positive.
     */
    public static void launchMe(Activity activity,String type, int materialType, int fenbaotype) {
        Intent intent = new Intent(activity, PurchasePaySelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("materialType", materialType);
        intent.putExtra("fenbaoType", fenbaotype);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase_pay_select;
    }

    @Override
    public String getDynTitle() {
        // contractId is read here rather than in initView, and both the title and isGetContract
        // depend on it.
        contractId = getIntent().getStringExtra("contractId");
        if (isGetContract())
            return "所属合同";
        else
            return "选择结算";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Pairs the two row strings built by the transform methods with the source object, which the
     * click handler reads back through content.
     */
    public static class ListItem<T> {
        public String title;
        public String subTitle;
        public T content;

        public ListItem(String title, String subTitle, T content) {
            this.title = title;
            this.subTitle = subTitle;
            this.content = content;
        }
    }

}
