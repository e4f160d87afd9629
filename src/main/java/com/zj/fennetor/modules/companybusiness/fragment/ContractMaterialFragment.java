/*
 * Shows the user's contracts grouped by category in an ExpandableListView for one MaterialType.
 * initView reads the type from the arguments, wires the adapter and child-click listener, then
 * requests the categories for the current user token, project, company and type. Tapping a
 * contract looks up its workflow by id and opens the settlement detail when the entry type is 1,
 * or the contract detail otherwise. Both screens get the first workflow returned and
 * UserAuthority.getValue(2).
 */
package com.zj.fennetor.modules.companybusiness.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.CategoryEntry;
import com.zj.fennetor.bean.ne.materiel.ContractEntry;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.activity.ContractDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractSettlementDetailActivity;
import com.zj.fennetor.modules.companybusiness.adapter.ContractTypeAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.List;

public class ContractMaterialFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    private static final String ARGS_TYPE = "type";
    @BindView(R.id.rv_purchase)
    ExpandableListView mRvWarehouse;
    ContractTypeAdapter mAdapter;
    String mUserId;
    String mCompanyId;
    /**
     * getData calls toString() on this, so a fragment created without newInstance arguments fails
     * with a null pointer when loading.
     */
    private MaterialType materialType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contract_material;
    }


    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null){
            materialType = (MaterialType) bundle.getSerializable(ARGS_TYPE);
        }
        mAdapter = new ContractTypeAdapter();
        // Passing null removes the default expand/collapse arrow from group rows.
        mRvWarehouse.setGroupIndicator(null);
        mRvWarehouse.setOnChildClickListener(this);
        mRvWarehouse.setAdapter(mAdapter);
        getData();
    }

    public static ContractMaterialFragment newInstance(MaterialType tabType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_TYPE, tabType);
        ContractMaterialFragment fragment = new ContractMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // i and i1 are the group and child positions; the adapter's child type is ContractEntry.
        ContractEntry entry = mAdapter.getChild(i, i1);
        String workFlowId = entry.getWorkFlowId();
        if (!TextUtils.isEmpty(workFlowId)) {
            getWorkFlow(entry.getType(),workFlowId);
        } else {
            T.showShort("数据获取失败");
        }
        // Returns true even when no workflow id is present, so the click is always treated as
        // handled.
        return true;
    }
    /**
     * type is final so the anonymous callback can read it when the response arrives.
     */
    private void getWorkFlow(final int type,String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        final String queryUrl = "https://api.service.example/lwbaoproSvc/gwn/s/workFlow/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(queryUrl,
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),mActivity) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> dataResult) {
                        // A code other than 1, or null data, ends silently; only an empty or
                        // missing workflow list shows a toast.
                        if (dataResult.getCode() == 1) {
                            DemandEntry demandEntry = dataResult.getData();
                            if (demandEntry != null) {
                                List<WorkFlow> workFlowList = demandEntry.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    if (type == 1){
                                        // Only the first workflow in the result is used, whatever
                                        // the list size.
                                        ContractSettlementDetailActivity.launchMe(mActivity,workFlowList.get(0), UserAuthority.getValue(2));

                                    }else{
                                        ContractDetailActivity.launchMe(mActivity, workFlowList.get(0), UserAuthority.getValue(2));

                                    }
                                } else {
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                });
    }
    private void getData() {
        // All parameters go in the query string, and no request body is sent;
        // materialType.toString() supplies the type name.
        final String queryUrl = "https://api.service.example/lwbaoproSvc/gwn/s/materialContractOrder/getByUserAndCategory"
                + String.format("?token=%s&projectId=%s&companyId=%s&materialType=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(),materialType.toString());
        OkHttpClientManager.postAsyn(queryUrl,
                new BaseResultCallback<DataResult<DemandEntry>>(mActivity) {


                    // Failures are ignored, so the list stays empty or keeps its earlier data.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<DemandEntry> dataResult) {
                        switch (dataResult.getCode()) {
                            case 0:
                                T.showShort("获取信息失败,请重试");
                                break;
                            case 1:
                                DemandEntry demandEntry = dataResult.getData();
                                if (demandEntry != null) {
                                    List<CategoryEntry> categoryList = demandEntry.getCategoryList();
                                    // A null category list leaves the adapter's current data in
                                    // place.
                                    if (categoryList != null) {
                                        mAdapter.setData(categoryList);
                                    }
                                }
                                break;
                        }
                    }
                });
    }
}
