/*
 * Loads and lists the history records of one material budget. newInstance puts a contract-type
 * number and the budget id into the arguments; initView reads them, sets up the list and empty
 * view, then posts a search. The response is filtered to records whose materialBudgetId matches,
 * sorted newest first by createTime and handed to the adapter. A tapped row opens the workflow
 * detail for that record, indexed through the fragment's own list.
 */
package com.zj.fennetor.modules.companybusiness.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudgetHistory;
import com.zj.fennetor.modules.companybusiness.adapter.BudgetMaterialListAdapter;
import com.zj.fennetor.modules.workflow.budget_new.NewBudgetWorkFlowDetailActivity;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BudgetWorkflowFragment extends BaseFragment {
    private static final String ARGS_TYPE = "type";
    public static final String BUDGETID = "budgetId";
    @BindView(R.id.rv_warehouse)
    RecyclerView mRvWarehouse;
    BudgetMaterialListAdapter mAdapter;
    private String budgetId;
    /**
     * Contract type to filter on; 0 sends an empty filter.
     */
    private int position;

    /**
     * Cleared and refilled on every successful load, then passed to setNewData. The click listener
     * indexes this list by row position, so its order must match the rows shown.
     */
    private List<MaterialBudgetHistory> materialBudgetList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_budget_workflow;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt(ARGS_TYPE);
            budgetId = bundle.getString(BUDGETID);
        }
        mAdapter = new BudgetMaterialListAdapter();
        mAdapter.bindToRecyclerView(mRvWarehouse);
        mRvWarehouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewBudgetWorkFlowDetailActivity.launchMe(mActivity, materialBudgetList.get(position).getWorkFlowId(), 1);

            }
        });
        View headVie = View.inflate(getActivity(), R.layout.empty_view_warehouse, null);
        TextView tvTips = (TextView) headVie.findViewById(R.id.tv_empty);
        tvTips.setText("还没有数据");
        mAdapter.setEmptyView(headVie);

        getData();
    }

    private void getData() {
        String paramContent = "";
        // For example, position 2 produces the body {"contractType":2}, and position 0 produces
        // {}.
        if (position != 0) {
            paramContent = "{"+"\"contractType"+"\":"+ position + "}";
        } else {
            paramContent = "{" + "}";
        }
        // The token and budgetId are inserted into the query string without encoding; a null
        // budgetId becomes the text "null" through String.format.
        String queryUrl = "https://api.service.example/lwbaoproSvc/gwn/s/materialBudgetHistory/search"
                + String.format("?token=%s&materialBudgetId=%s",
                getCenter().getUserTokenFromSharePre(), budgetId);
        OkHttpClientManager.postAsyn(queryUrl,
                paramContent,
                new BaseResultCallback<DataResult<HttpResult>>(mActivity) {
                    @Override
                    public void onResponse(DataResult<HttpResult> dataResult) {
                        // Code 0 shows a retry toast, code 1 is success, and any other code is
                        // ignored.
                        switch (dataResult.getCode()) {
                            case 0:
                                T.showShort("获取物料预算信息失败,请重试");
                                break;
                            case 1:
                                HttpResult httpResult = dataResult.getData();
                                // Clearing first keeps repeated loads from piling up duplicate
                                // records.
                                if (materialBudgetList.size() > 0) {
                                    materialBudgetList.clear();
                                }
                                if (httpResult != null) {
                                    // The history list must be non-null, and each record needs a
                                    // non-null materialBudgetId, because equals is called on it.
                                    for (MaterialBudgetHistory materialBudget : httpResult.getMaterialBudgetHistoryList()) {
                                        if (materialBudget.getMaterialBudgetId().equals(budgetId)){
                                            materialBudgetList.add(materialBudget);
                                        }
                                    }
                                    Collections.sort(materialBudgetList, new Comparator<MaterialBudgetHistory>(){

                                        @Override
                                        public int compare(MaterialBudgetHistory budgetHistory, MaterialBudgetHistory t1) {
                                            // The arguments are swapped to sort in descending
                                            // order: a record with createTime 200 comes before one
                                            // with 100.
                                            return Long.compare(t1.getCreateTime(), budgetHistory.getCreateTime());
                                        }
                                    });
                                }

                                // Runs even when httpResult is null, so a cleared list is shown
                                // and the empty view appears.
                                mAdapter.setNewData(materialBudgetList);

                                break;
                        }
                    }

                    // Network errors are swallowed, and the list keeps whatever it showed before.
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    public static BudgetWorkflowFragment newInstance(int position, String budgetId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_TYPE, position);
        bundle.putString(BUDGETID, budgetId);
        BudgetWorkflowFragment fragment = new BudgetWorkflowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
