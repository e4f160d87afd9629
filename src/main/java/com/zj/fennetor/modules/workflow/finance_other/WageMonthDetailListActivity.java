/*
 * Lists the wage-pay records of one month for the current project, newest first, and opens the
 * approval record behind that month's wage pay. The DocWagePay and year passed in by launchMe set
 * mYear and mMonth. Both the screen title and the searchDetail request use these two values.
 * getData refills the shared mList in place, refreshes WagePayMonthListAdapter, which draws that
 * same list, and then shows either the list or the no-data image. The top-right button calls
 * getWorkFlow with the record's workflow id and hands the first returned WorkFlow to
 * ApprovalDetailActivity.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.adapter.WagePayMonthListAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 月份对应的列表
 */
public class WageMonthDetailListActivity extends BaseActivity implements WagePayMonthListAdapter.OnRecyclerViewListener {
    /**
     * Year from the "year" extra. It is -1 when the extra is missing, and that value is then sent
     * unchanged in the request.
     */
    private int mYear;
    private int mMonth;
    private DocWagePay wagePay;
    /**
     * Shared with mAdapter, so it is only cleared and refilled, never reassigned, and the adapter
     * keeps drawing the data held here.
     */
    private List<DocWagePay> mList = new ArrayList<>();
    private WagePayMonthListAdapter mAdapter;
    private WorkFlowType flowType;
    private RecyclerView wage_month_list;
    private ImageView iv_no_data;
    @Override
    public String getDynTitle() {
        // Reads the extras itself, so the title does not rely on initView having run. A missing
        // "wagePay" extra throws here. A month of 7 gives the title "7月工资".
        wagePay = (DocWagePay) getIntent().getSerializableExtra("wagePay");
        mYear = getIntent().getIntExtra("year",-1);
        mMonth = wagePay.getDocTimeMonth();
        return mMonth + "月工资";
    }
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wage_month_detail_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a right-hand title-bar button labelled "审批详情" that fetches the workflow on tap.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rootView) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flowType = WorkFlowType.WAGE_PAY;
                        // Without a workflow id the tap does nothing and no request is sent.
                        if(!TextUtils.isEmpty(wagePay.getWorkFlowId())){
                            getWorkFlow(wagePay.getWorkFlowId());
                        }
                    }
                });
                return textView;
            }
        };
    }
    @Override
    protected void initView() {
        wage_month_list = (RecyclerView)findViewById(R.id.wage_month_list);
        iv_no_data = (ImageView)findViewById(R.id.iv_no_data);
        wagePay = (DocWagePay) getIntent().getSerializableExtra("wagePay");
        mYear = getIntent().getIntExtra("year",-1);
        mMonth = wagePay.getDocTimeMonth();
        getIntent().getSerializableExtra("");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        wage_month_list.setLayoutManager(mLayoutManager);
        // The adapter is given mList itself, so refills of mList appear after
        // notifyDataSetChanged.
        mAdapter = new WagePayMonthListAdapter(this, mList);
        wage_month_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
        getData();

    }

    @Override
    public void onItemClick(int position, View v) {

    }

    private void getData() {

        // Sends the token, year, month and project id as query parameters. For example, mYear 2
        // and mMonth 5 become year=2&month=5 in the query string.
        OkHttpClientManager.postAsyn("https://www.approval.example/lwbaoproSvc/gwn/s" +
                        String.format("/wagePay/searchDetail" + "?token=%s&year=%s&month=%s&projectId=%s",
                                getCenter().getUserTokenFromSharePre(), mYear, mMonth,getCenter().getProjectId()),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Only code 1 counts as success. Any other code leaves the list and both
                        // views as they were.
                        if (response.getCode() == 1) {
                            if (mList.size() > 0) {
                                mList.clear();
                            }
                            // A null data object or null wage list leaves mList empty, which falls
                            // through to the no-data branch below.
                            if (response.getData() != null && response.getData().getWagePayList() != null) {
                                mList.addAll(response.getData().getWagePayList());
                            }
                            // Sorts by createTime, descending. Long.compare(time2, time1) is
                            // negative when time1 is larger, so a record at 200 goes before one at
                            // 100.
                            Collections.sort(mList , new Comparator<DocWagePay>() {
                            @Override
                            public int compare(DocWagePay entity1, DocWagePay entity2) {
                                long time1 = entity1.getCreateTime();
                                long time2 = entity2.getCreateTime();
                                return Long.compare(time2, time1);

                            }
                        });
                            // The list is shown only when it is non-empty and its first entry is
                            // non-null; otherwise the no-data image takes its place.
                            if(mList!=null && mList.size()>0 && mList.get(0)!=null){
                                mAdapter.notifyDataSetChanged();
                                iv_no_data.setVisibility(View.GONE);
                                wage_month_list.setVisibility(View.VISIBLE);
                            }else{
                                iv_no_data.setVisibility(View.VISIBLE);
                                wage_month_list.setVisibility(View.GONE);
                            }
                        }
                    }

                });
    }
    @Override
    public boolean onItemLongClick(int position, View v) {
        return false;
    }

    /**
     * The extra keys "wagePay" and "year" must match those read in getDynTitle and initView.
     */
    public static void launchMe(Activity activity, DocWagePay docWage, int year) {
        Intent intent = new Intent(activity, WageMonthDetailListActivity.class);
        intent.putExtra("wagePay", docWage);
        intent.putExtra("year", year);
        activity.startActivity(intent);
    }


    /**
     * Posts a JSON body of the form {"id": workFlowId}, with the token in the query string.
     */
    private void getWorkFlow(String workFlowId) {
        JsonObject params = new JsonObject();
        params.addProperty("id", workFlowId);
        OkHttpClientManager.postAsyn("https://www.approval.example/lwbaoproSvc/gwn/s" + String.format("/workFlow/search"
                        + "?token=%s", getCenter().getUserTokenFromSharePre()),
                params.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry entry = response.getData();
                            if (entry != null) {
                                List<WorkFlow> workFlowList = entry.getWorkFlowList();
                                // Opens approval detail for the first workflow only, passing 0 as
                                // the second argument. An empty or missing list opens nothing and
                                // shows nothing.
                                if (workFlowList != null && workFlowList.size() > 0) {
                                        ApprovalDetailActivity.launchMe(getActivity(), 0, workFlowList.get(0));

                                }
                            }
                        }
                    }
                });
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
