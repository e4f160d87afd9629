/*
 * Shows one bail record, passed in the intent, as a list of its detail rows. In management view,
 * records with status 7 hide the rows still under review. A tapped row opens either the person
 * screen or the management screen with a mode code. The code depends on the record's cash status
 * and the row's apply status. A submit button is shown or relabelled from the record's schedule,
 * status and pending details. The activity registers on EventBus in `initView` and unregisters in
 * `doInDestroy`, and it closes itself when a commit event arrives.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.bean.ne.finance_other.AssureCashApplyStatus;
import com.zj.fennetor.bean.ne.finance_other.AssureCashDetail;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.modules.finance.adapter.BailListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BailListActivity extends BaseActivity {
    TextView submit;
    RecyclerView rv_list;
    AssureCash assureCash;
    /**
     * True for the applicant's view and false for management. It picks which screen a row or
     * button opens and which button rules apply.
     */
    boolean isPerson;
    BailListAdapter adapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        submit = (TextView) findViewById(R.id.submit);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        assureCash = (AssureCash) getIntent().getSerializableExtra("cash");
        isPerson = getIntent().getBooleanExtra("isPerson", false);
        // Without a record there is nothing to show, so adapter and button setup are skipped. The
        // EventBus registration above has already happened and is undone in `doInDestroy`.
        if (assureCash == null)
            return;
        adapter = new BailListAdapter(assureCash, isPerson);
        adapter.bindToRecyclerView(rv_list);

        adapter.setEmptyView(R.layout.empty_view_spray);
        //财务经理已经审批
        if (!isPerson && assureCash.getStatus() == 7) {
            // A null or empty detail list gives an empty list here, so the empty view is shown.
            List<AssureCashDetail> detaillist = new ArrayList<>();
            if (assureCash.getAssureCashDetailList() != null && assureCash.getAssureCashDetailList().size() > 0) {
                for (AssureCashDetail detail : assureCash.getAssureCashDetailList()) {
                    //不显示审核中的明细
                    if (!WorkFlowStatus.SUBMIT.equals(detail.getWorkFlowStatus()))
                        detaillist.add(detail);
                }
            }
            adapter.setNewData(detaillist);
        } else {
            adapter.setNewData(assureCash.getAssureCashDetailList());
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AssureCashDetail item = BailListActivity.this.adapter.getItem(position);
                // When the cash status is `PAY_RECEIVE`, apply rows open person mode 1 or
                // management mode 0, and back rows open person 2 or management 1. Otherwise, apply
                // rows open person 7 or management 2, and return rows open person 4 or management
                // 3. Other apply statuses ignore the tap. Person launches also pass the row's
                // workflow id.
                if (AssureCashStatus.PAY_RECEIVE.equals(assureCash.getAssureCashStatus())) {
                    if (AssureCashApplyStatus.ASSURE_CASH_APPLY.equals(item.getAssureCashApplyStatus())) {
                        if (isPerson) {
                            BailPersonActivity.launchMe(BailListActivity.this.getActivity(), 1, assureCash, item.getWorkFlowId());
                        } else {
                            BailManageActivity.launchMe(BailListActivity.this.getActivity(), 0, assureCash);
                        }
                    } else if (AssureCashApplyStatus.ASSURE_CASH_BACK.equals(item.getAssureCashApplyStatus())) {
                        if (isPerson) {
                            BailPersonActivity.launchMe(BailListActivity.this.getActivity(), 2, assureCash, item.getWorkFlowId());
                        } else {
                            BailManageActivity.launchMe(BailListActivity.this.getActivity(), 1, assureCash);
                        }
                    }
                } else {
                    if (AssureCashApplyStatus.ASSURE_CASH_APPLY.equals(item.getAssureCashApplyStatus())) {
                        if (isPerson) {
                            BailPersonActivity.launchMe(BailListActivity.this.getActivity(), 7, assureCash, item.getWorkFlowId());
                        } else {
                            BailManageActivity.launchMe(BailListActivity.this.getActivity(), 2, assureCash);
                        }
                    } else if (AssureCashApplyStatus.ASSURE_CASH_RETURN.equals(item.getAssureCashApplyStatus())) {
                        if (isPerson) {
                            BailPersonActivity.launchMe(BailListActivity.this.getActivity(), 4, assureCash, item.getWorkFlowId());
                        } else {
                            BailManageActivity.launchMe(BailListActivity.this.getActivity(), 3, assureCash);
                        }
                    }
                }
            }
        });

        setSubmitBtn();
    }

    /**
     * The three checks run independently, so if several match, the last one sets the label. The
     * button is only ever made visible here, never hidden.
     */
    private void setSubmitBtn() {
        if (assureCash.getSchedule() == 1 && assureCash.getStatus() == 2 && !isPerson)
            submit.setVisibility(View.VISIBLE);
        //没有审核中的明细时可申请退回
        if (assureCash.getSchedule() == 1 && assureCash.getStatus() == 7 && isPerson && !isApproval()) {
            submit.setVisibility(View.VISIBLE);
            submit.setText("保证金退回");
        }

        //保证金被驳回
        if (assureCash.getSchedule() == 0 && WorkFlowStatus.REJECT.equals(assureCash.getApplyWorkFlowStatus())) {
            submit.setVisibility(View.VISIBLE);
            submit.setText("再次申请");
        }
    }

    /**
     * Returns true as soon as one detail row is still in `SUBMIT` workflow status. A null or empty
     * list returns false.
     */
    private boolean isApproval() {
        if (assureCash.getAssureCashDetailList() != null && assureCash.getAssureCashDetailList().size() > 0) {
            for (AssureCashDetail detail : assureCash.getAssureCashDetailList()) {
                if (WorkFlowStatus.SUBMIT.equals(detail.getWorkFlowStatus()))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit) {
            // A rejected application opens a new application, status 2 opens management with
            // code 1, and status 7 opens the person screen with code 3 and no workflow id. Other
            // statuses ignore the tap.
            if (assureCash.getSchedule() == 0 && WorkFlowStatus.REJECT.equals(assureCash.getApplyWorkFlowStatus()))
                BailPersonActivity.launchMe(getActivity(), 0);
            else if (assureCash.getStatus() == 2)
                BailManageActivity.launchMe(getActivity(), 1, assureCash);
            else if (assureCash.getStatus() == 7) {
                BailPersonActivity.launchMe(getActivity(), 3, assureCash, "");
            }
        }
    }

    /**
     * Any `TYPE_ASSURE_CASH_COMMIT` event closes this screen; other event types are ignored.
     */
    public void onEvent(EventManager manager) {
        if (manager.getType() == EventManager.TYPE_ASSURE_CASH_COMMIT) {
            finish();
        }
    }


    private void getListData() {
        String url = "https://service.example/lwbaoproSvc/gwn/s/assureCash/searchDetailList";
        // The user token and record id go in the query string, and the body is an empty JSON
        // object.
        url += String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), assureCash.getId());
        OkHttpClientManager.postAsyn(url, "{}",
                new BaseResultCallback<DataResult<DemandEntry>>(this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        // Only code 1 with data counts as success. The fresh rows replace the list
                        // without the review-status filtering used in `initView`.
                        if (result.getCode() == 1 && result.getData() != null) {
                            adapter.setNewData(result.getData().getAssureCashDetailList());
                        }
                    }
                });
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the registration in `initView` so that a destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bail_list;
    }

    /**
     * Starts the screen without expecting a result. `isPerson` selects the applicant or management
     * behaviour described above.
     */
    public static void launchMe(Activity activity, AssureCash assureCash, boolean isPerson) {
        Intent intent = new Intent(activity, BailListActivity.class);
        intent.putExtra("cash", assureCash);
        intent.putExtra("isPerson", isPerson);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        // A fixed bail-details title is used instead of the layout's title.
        return true;
    }

    @Override
    public String getDynTitle() {
        return "保证金详情";
    }
}
