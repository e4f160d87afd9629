/*
 * Shows the detail entries of one guarantee passed in through the launching intent, and routes
 * taps and action buttons to the apply or manage screens. initView reads the guarantee and the
 * role flag, chooses which single action button to show, drops submitted or rejected entries for
 * the manager role, and fills the adapter. Tapping an entry either opens a screen directly or
 * first posts a workflow search and opens a screen chosen by role, entry status and apply status
 * once the reply arrives. An EventBus subscription, held from initView until doInDestroy, closes
 * the page when a guarantee submission event is posted.
 */
package com.zj.fennetor.modules.finance.activity;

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
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.finance_other.Guarantee;
import com.zj.fennetor.bean.ne.finance_other.GuaranteeApplyStatus;
import com.zj.fennetor.bean.ne.finance_other.GuaranteeDetail;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.modules.finance.adapter.GuaranteeDetailAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GuaranteeDetailListActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener {

    private View tv_commit_again;
    private View tv_back;
    private View tv_return;

    /**
     * Read from the "flag" intent extra, defaulting to 0; any value other than 0 or 1 shows no
     * action button and makes getWorkFlow open nothing.
     */
    private int flag;//0：申请人进入；1：管理人进入

    private GuaranteeDetailAdapter adapter;//保函详情列表Adapter

    /**
     * The guarantee from the "data" intent extra; it is handed unchanged to every screen this page
     * launches.
     */
    private Guarantee data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_guarantee_detail_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {

        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Guarded because registering the same subscriber twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
            data = (Guarantee) intent.getSerializableExtra("data");
        }

        tv_commit_again = findViewById(R.id.tv_commit_again);//重新申请
        tv_back = findViewById(R.id.tv_back);//退回保函
        tv_return = findViewById(R.id.tv_return);//确认归还

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.detail_recycler);
        // The adapter receives the guarantee and role before the entry list is filtered; the list
        // itself is supplied later through setNewData.
        adapter = new GuaranteeDetailAdapter(data, flag);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // All three buttons start hidden so that at most one is shown; tv_commit_again is never
        // made visible here.
        tv_commit_again.setVisibility(View.GONE);
        tv_return.setVisibility(View.GONE);
        tv_back.setVisibility(View.GONE);
        int dataStatus = data.getStatus();
        // For example a manager viewing a guarantee with status 2 gets the confirm-return button,
        // while an applicant viewing status 7 gets the send-back button.
        if (flag == 1) {//判断是否显示“确认归还”
            if (dataStatus == 2) {
                tv_return.setVisibility(View.VISIBLE);
            }
        } else if (flag == 0) {//判断是否显示“退回保函”
            if (dataStatus == 7) {
                tv_back.setVisibility(View.VISIBLE);

                // The send-back button is hidden again if any entry is already a return request in
                // SUBMIT state, so an applicant cannot start a second return while one is pending.
                List<GuaranteeDetail> guaranteeDetailList = data.getGuaranteeDetailList();
                if (guaranteeDetailList != null) {
                    for (int j = 0; j < guaranteeDetailList.size(); j++) {
                        GuaranteeDetail guaranteeDetail = guaranteeDetailList.get(j);
                        if (guaranteeDetail != null
                                && GuaranteeApplyStatus.GUARANTEE_RETURN.equals(guaranteeDetail.getGuaranteeApplyStatus())
                                && WorkFlowStatus.SUBMIT.equals(guaranteeDetail.getWorkFlowStatus())) {
                            tv_back.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            }
        }
        if (data != null) {
            List<GuaranteeDetail> guaranteeDetailList = data.getGuaranteeDetailList();
            // Matches are gathered first and removed after the loop, because removing inside an
            // index loop would shift later entries and skip some.
            if (flag == 1) {//管理人不显示SUBMIT和REJECT状态的记录
                List<GuaranteeDetail> delList = new ArrayList<>();
                if (guaranteeDetailList != null) {
                    for (int o = 0; o < guaranteeDetailList.size(); o++) {
                        GuaranteeDetail guaranteeDetail = guaranteeDetailList.get(o);
                        if (WorkFlowStatus.SUBMIT.equals(guaranteeDetail.getWorkFlowStatus())
                                || WorkFlowStatus.REJECT.equals(guaranteeDetail.getWorkFlowStatus())) {
                            delList.add(guaranteeDetail);
                        }
                    }
                    guaranteeDetailList.removeAll(delList);
                }
            }
            // Reached even when the entry list is null, which the adapter receives as is.
            adapter.setNewData(guaranteeDetailList);
        }
    }


    @Override
    protected void doInDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.doInDestroy();
    }

    /**
     * EventBus delivers posted EventManager objects to this method because of its onEvent name;
     * only the guarantee submission type closes the page.
     */
    public void onEvent(EventManager event) {
        int eventType = event.getType();
        if (eventType == EventManager.TYPE_GUARANTEE_SUBMIT_GUARANTEE) {//收到刷新事件时关闭页面
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button calls a wrapper method whose screen mode number tells the target activity
        // which form to show: 2 in both confirmReturn and back.
        switch (v.getId()) {
            case R.id.tv_commit_again://重新申请
                ApplyPersonGuaranteeActivity.launchMe(this, 0, "保函申请", 1);
                break;
            case R.id.tv_back://退回保函
                back();
                break;
            case R.id.tv_return://确认归还
                confirmReturn();
                break;
        }
    }

    @Authority(30072)
    private void confirmReturn() {
        // Opens the manage screen in mode 2 with no workflow and the current guarantee.
        ApplyManageGuaranteeActivity.launchMe(this, 0, "确认归还", 2, null, data);
    }

    @Authority(20071)
    private void back() {
        // Opens the apply screen in mode 2 with no workflow, no authority value and the current
        // guarantee.
        ApplyPersonGuaranteeActivity.launchMe(this, 0, "退回保函", 2, null, null, data);
    }

    /**
     * The guarantee travels as a Serializable extra, so Guarantee must stay serializable for this
     * page to start.
     */
    public static void launchMe(Activity from, int requestCode, Guarantee data, int flag) {
        Intent intent = new Intent(from, GuaranteeDetailListActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("flag", flag);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter rather than the callback parameter; both refer to the same
        // list here.
        GuaranteeDetail guaranteeDetail = this.adapter.getItem(position);
        if (guaranteeDetail != null) {
            String workflowId = null;
            // A rejected entry supplies its own workflow id; for any other entry workflowId stays
            // null and the guarantee-level apply or return workflow id is used instead.
            if (WorkFlowStatus.REJECT.equals(guaranteeDetail.getWorkFlowStatus())) {
                workflowId = guaranteeDetail.getWorkFlowId();
            }
            // Under PAY_RECEIVE an apply entry with status 0, 1 or 2 queries the apply workflow,
            // and a back entry with status 4 opens the return details screen directly; other
            // combinations do nothing.
            if (AssureCashStatus.PAY_RECEIVE.equals(data.getAssureCashStatus())) {//支付获取
                if (GuaranteeApplyStatus.GUARANTEE_APPLY.equals(guaranteeDetail.getGuaranteeApplyStatus())) {//申请保函
                    if (guaranteeDetail.getStatus() == 0 || guaranteeDetail.getStatus() == 1 || guaranteeDetail.getStatus() == 2) {
                        getWorkFlow(TextUtils.isEmpty(workflowId) ? data.getApplyWorkFlowId() : workflowId, guaranteeDetail.getStatus(), null);
                    }
                } else if (GuaranteeApplyStatus.GUARANTEE_BACK.equals(guaranteeDetail.getGuaranteeApplyStatus())) {//退回保函
                    if (guaranteeDetail.getStatus() == 4) {
                        ApplyManageGuaranteeActivity.launchMe(this, 0, "归还详情", 5, null, data);
                    }
                }
            } else if (AssureCashStatus.RECEIVE_RETURN.equals(data.getAssureCashStatus())) {//获取退回
                // Under RECEIVE_RETURN an applicant tapping an apply entry opens its details at
                // once, and any other entry goes through the return workflow query.
                if (flag == 0) {//申请人
                    if (GuaranteeApplyStatus.GUARANTEE_APPLY.equals(guaranteeDetail.getGuaranteeApplyStatus())) {//申请保函
                        ApplyPersonGuaranteeActivity.launchMe(this, 0, "申请详情", 4,
                                null, UserAuthority.getValue(2), data);
                    } else {
                        getWorkFlow(TextUtils.isEmpty(workflowId) ? data.getReturnWorkFlowId() : workflowId, guaranteeDetail.getStatus(), guaranteeDetail.getGuaranteeApplyStatus());//退回流程
                    }
                } else {//管理人
                    // For any flag other than 0, an apply entry with status 5 opens
                    // confirm-receive in mode 3, status 7 opens apply details in mode 4, and a
                    // return entry queries the return workflow.
                    if (GuaranteeApplyStatus.GUARANTEE_APPLY.equals(guaranteeDetail.getGuaranteeApplyStatus()) && guaranteeDetail.getStatus() == 5) {
                        ApplyManageGuaranteeActivity.launchMe(this, 0, "确认收取", 3, null, data);
                    } else if (GuaranteeApplyStatus.GUARANTEE_APPLY.equals(guaranteeDetail.getGuaranteeApplyStatus()) && guaranteeDetail.getStatus() == 7) {
                        ApplyManageGuaranteeActivity.launchMe(this, 0, "申请详情", 4, null, data);
                    } else if (GuaranteeApplyStatus.GUARANTEE_RETURN.equals(guaranteeDetail.getGuaranteeApplyStatus())) {//退回保函
                        getWorkFlow(TextUtils.isEmpty(workflowId) ? data.getReturnWorkFlowId() : workflowId, guaranteeDetail.getStatus(), guaranteeDetail.getGuaranteeApplyStatus());
                    }
                }
            }
        }
    }

    //查询工作流后按角色、状态打开对应页面
    private void getWorkFlow(final String workFlowId, final int status, final GuaranteeApplyStatus guaranteeApplyStatus) {
        // The request body is a single "id" property; the user token from shared preferences is
        // appended as a query parameter.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", workFlowId);
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(
                        getProgressDialog(),
                        this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Only code 1 with a non-empty workflow list yields a WorkFlow, and only
                        // the first element is used; on any other reply workFlow stays null and
                        // the target screen is still opened with null.
                        int code = response.getCode();
                        WorkFlow workFlow = null;
                        if (code == 1) {
                            DemandEntry data = response.getData();
                            if (data != null) {
                                List<WorkFlow> workFlowList = data.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    workFlow = workFlowList.get(0);
                                }
                            }
                        }

                        // Inside the callback the outer flag and data are reached through
                        // GuaranteeDetailListActivity.this, because the local DemandEntry named
                        // data shadows the field.
                        if (GuaranteeDetailListActivity.this.flag == 1) {//管理人
                            if (GuaranteeApplyStatus.GUARANTEE_RETURN.equals(guaranteeApplyStatus)) {//退回保函
                                // A return entry with status 9 opens the applicant-side return
                                // details in mode 5; any other status opens the manager's
                                // confirm-return screen in mode 6.
                                if (status == 9) {
                                    ApplyPersonGuaranteeActivity.launchMe(GuaranteeDetailListActivity.this, 0, "退回详情", 5,
                                            workFlow, UserAuthority.getValue(2), GuaranteeDetailListActivity.this.data);//申请
                                } else {
                                    ApplyManageGuaranteeActivity.launchMe(GuaranteeDetailListActivity.this, 0, "确认退回", 6, workFlow, GuaranteeDetailListActivity.this.data);//管理人
                                }
                            } else {
                                // Apply-side entries: status 0 or 1 opens the upload screen in
                                // mode 1, status 2 opens apply details in mode 4, and other
                                // statuses open nothing.
                                if (status == 0 || status == 1) {//上传保函
                                    ApplyManageGuaranteeActivity.launchMe(GuaranteeDetailListActivity.this, 0, "上传保函", 1, workFlow, GuaranteeDetailListActivity.this.data);//管理人
                                } else if (status == 2) {//申请详情
                                    ApplyManageGuaranteeActivity.launchMe(GuaranteeDetailListActivity.this, 0, "申请详情", 4, workFlow, GuaranteeDetailListActivity.this.data);
                                }
                            }
                        } else if (GuaranteeDetailListActivity.this.flag == 0) {//申请人
                            // The applicant sees return entries in mode 5 and every other entry in
                            // mode 3, in both cases with the fetched workflow.
                            if (GuaranteeApplyStatus.GUARANTEE_RETURN.equals(guaranteeApplyStatus)) {//退回保函
                                ApplyPersonGuaranteeActivity.launchMe(GuaranteeDetailListActivity.this, 0, "申请详情", 5,
                                        workFlow, UserAuthority.getValue(2), GuaranteeDetailListActivity.this.data);//申请
                            } else {
                                ApplyPersonGuaranteeActivity.launchMe(GuaranteeDetailListActivity.this, 0, "申请详情", 3,
                                        workFlow, UserAuthority.getValue(2), GuaranteeDetailListActivity.this.data);//申请
                            }
                        }
                    }
                });
    }

    @Override
    public String getDynTitle() {
        // Fixed title text, used because isDynTitle returns true.
        return "保函详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
