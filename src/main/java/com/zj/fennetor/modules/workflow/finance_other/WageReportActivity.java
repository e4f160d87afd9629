/*
 * Shows one wage report taken from a workflow passed in the Intent and lets the current user
 * approve or reject it. launchMe packs title, workflow and authority extras;
 * getAppPatternLayoutInfo reads them into fields, and initView relies on those fields to fill the
 * report views and to decide which approval controls are visible. The pass button asks for
 * confirmation and then calls approval_pass(0). The reject button opens CreatFolderDialog, and the
 * refusal reason comes back through the EventBus to onEvent, which calls approval_pass(1).
 * approval_pass posts to the workflow service and closes the screen on the success codes.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DocSalaryReport;
import com.zj.fennetor.bean.SalaryReportGroup2;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.List;

/**工资报表*/
public class WageReportActivity extends BaseActivity {

    /**
     * Read from the "title" extra and returned by getDynTitle.
     */
    private String title;

    private View btn_approval_no_pass;
    private View btn_approval_pass;
    /**
     * Bound in initView; initView and the response handler in approval_pass change the visibility
     * of this view and of the two approval buttons.
     */
    private View approval_menu;

    /**
     * Stays null when the Intent or extra is missing; the detail button and initView both do
     * nothing in that case.
     */
    private WorkFlow workFlow;
    private UserAuthority userAuthority;

    /**
     * Reset to zero in initView and counted over the workflow's confirm list; only confirm_confirm
     * and confirm_reject feed a condition (in the EDIT branch).
     */
    private int confirm_confirm;
    private int confirm_wait;
    private int confirm_reject;
    /**
     * Kept as a field so onAfter in approval_pass can dismiss the confirmation once the request
     * ends.
     */
    private CommomDialog commomDialog;
    /**
     * Set by onEvent just before approval_pass(1), which reads it when building the reject body.
     */
    private String turnbackReason;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wage_report;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Extras are read here rather than in initView, so the fields initView uses are filled at
        // this point; a null Intent leaves all three fields null.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            workFlow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout rightLayout) {
                TextView rightView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                rightView.setText("审批详情");
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a workflow there is nothing to show, so the click is ignored.
                        if(workFlow == null){
                            return;
                        }
                        ApprovalDetailActivity.launchMe(getActivity(),0,workFlow);
                    }
                });
                return rightView;
            }
        };
    }
    @Override
    public String getDynTitle() {
        return title;
    }
    @Override
    protected void initView() {
        // Registration lets onEvent receive the refusal reason produced by the reject dialog.
        EventBus.getDefault().register(this);
        btn_approval_no_pass = findViewById(R.id.btn_approval_no_pass);
        btn_approval_pass = findViewById(R.id.btn_approval_pass);
        approval_menu = findViewById(R.id.approval_menu);
        if(workFlow != null) {
            // Only the first document item is shown; a null at any step of the chain skips setView
            // and leaves the layout's defaults.
            List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem docItem = docInfoList.get(0);
                if (docItem != null) {
                    DocInfo docInfo = docItem.getDocInfo();
                    if (docInfo != null) {
                        DocSalaryReport docSalaryReport = docInfo.getDocSalaryReport();
                        if (docSalaryReport != null) {
                            setView(docSalaryReport);
                        }
                    }
                }
            }
            // Default instance, replaced only by an authority whose user id equals the document
            // creator's id; if several match, the last one in the list wins.
            WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
            // Default instance, replaced by a WAIT entry in the loop below.
            WorkFlowConfirmInfo workFlowConfirmInfo = new WorkFlowConfirmInfo();
            if(userAuthority != null){
                confirm_wait = 0;
                confirm_confirm = 0;
                confirm_reject = 0;
                if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                    for (WorkFlowUserAuthority authority : workFlow.getAuthorityList()) {

                        if (docInfoList != null && docInfoList.size() > 0 && docInfoList.get(0) != null
                                && docInfoList.get(0).getDocInfo() != null
                                && authority.getUserId().equals(docInfoList.get(0).getDocInfo().getCreaterId())) { //创建者
                            workFlowUserAuthority = authority;
                        }
                    }
                }
                if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                    // The loop runs from the end, so the WAIT entry kept is the one with the
                    // lowest index. Example: [CONFIRM, WAIT, WAIT] visits indices 2, 1 and 0,
                    // keeps index 1, and ends with confirm_confirm=1 and confirm_wait=2.
                    for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                        // Clears the wait flag on every entry, changing the WorkFlow object
                        // received from the Intent.
                        workFlow.getConfirmInfoList().get(i).setIsWait(0);
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                            confirm_confirm++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            workFlowConfirmInfo = workFlow.getConfirmInfoList().get(i);
                            confirm_wait++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                            confirm_reject++;
                        }
                    }
                }
                if(userAuthority != null){
                    // userAuthority holds a single value, so at most one of the branches below
                    // applies: VIEW hides the menu, EDIT shows it without buttons, CONFIRM shows
                    // both buttons when its conditions hold, and ARCHIVE on a confirmed workflow
                    // shows the menu without buttons.
                    if (userAuthority.equals(UserAuthority.VIEW)){
                        approval_menu.setVisibility(View.GONE);
                    }
                    if(userAuthority.equals(UserAuthority.EDIT)){
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) &&
                                (confirm_confirm == 0)) {
                        } else if (confirm_reject != 0) {
                        }
                    }
                    // Both buttons appear only while the workflow is under review, the user holds
                    // CONFIRM authority, and the selected waiting entry belongs to the logged-in
                    // user. Because the id check comes first, an entry without an id ends the test
                    // before getConfirmerId is compared.
                    if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) //审核中
                            && userAuthority.equals(UserAuthority.CONFIRM)
                            && workFlowConfirmInfo != null
                            && workFlowConfirmInfo.getId() != null
                            && workFlowConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())
                            && workFlowConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)){

                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                    }
                    if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fills the header fields and builds one clickable row per department group.
     */
    private void setView(DocSalaryReport docSalaryReport){

        com.zj.fennetor.view.ContentView report_name = (ContentView) findViewById(R.id.report_name);
        com.zj.fennetor.view.ContentView report_date = (ContentView) findViewById(R.id.report_date);
        TextView total_price = (TextView) findViewById(R.id.total_price);
        SimpleAnnex annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        TextView tv_note = (TextView) findViewById(R.id.tv_note);
        LinearLayout depart_container = (LinearLayout) findViewById(R.id.depart_container);
        report_name.setValue(docSalaryReport.getName());
        // The creation time is shown as a day only, in yyyy-MM-dd form.
        report_date.setValue(DateUtils.getDateFormat("yyyy-MM-dd", docSalaryReport.getCreateTime()));
        // The formatted total is followed by the "元" unit; each department row below uses the same
        // format.
        total_price.setText(NumUtil.formatNum(docSalaryReport.getCoutWage())+"元");
        annex_attachment.needAddWithAnnexListener(false);
        annex_attachment.setAnnexResource(docSalaryReport.getOtherAttachmentList());
        tv_note.setText(docSalaryReport.getRemarks());

        List<SalaryReportGroup2> salaryReportGroup2List = docSalaryReport.getDataList();
        // A null data list adds no rows; otherwise rows are appended in list order.
        for (int i = 0; salaryReportGroup2List != null && i < salaryReportGroup2List.size(); i++){
            // Final so the click listener can capture it. A null group still gets a row with empty
            // text, and clicking that row passes null to WageDepartActivity.
            final SalaryReportGroup2 salaryReportGroup2 = salaryReportGroup2List.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_depart_wage, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WageDepartActivity.launchMe(WageReportActivity.this,salaryReportGroup2);
                }
            });
            TextView depart_name = (TextView) view.findViewById(R.id.depart_name);
            TextView depart_path = (TextView) view.findViewById(R.id.depart_path);
            TextView price = (TextView) view.findViewById(R.id.price);
            if (salaryReportGroup2 != null){
                depart_name.setText(salaryReportGroup2.getGroupName());
                depart_path.setText(salaryReportGroup2.getSpliName());
                price.setText(NumUtil.formatNum(salaryReportGroup2.getCoutWage())+"元");
            }
            depart_container.addView(view);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the two approval buttons are handled; other ids fall through with no action.
        switch (v.getId()) {
            // Rejection sends no request from here; the request is made later by onEvent once the
            // dialog returns a reason.
            case R.id.btn_approval_no_pass:
                //审批未通过
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.btn_approval_pass:
                //审批通过
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only the confirming choice sends the request; cancelling just closes the
                        // dialog.
                        if (confirm) {
                            approval_pass(0);
                        }

                    }
                });
                commomDialog.show();
                break;
        }
    }
    public void onEvent(EventManager event) {
        // Only events of type 32 are handled. An empty reason is ignored, so no reject request is
        // sent.
        if (32 == event.getType()) {//拒绝原因
            if (!TextUtils.isEmpty(event.getRefuseReason())) {
                turnbackReason = event.getRefuseReason();
                approval_pass(1);
            }
        }
    }
    /**
     * 0 审核
     * 1 拒绝
     * 2 撤回
     */
    private void approval_pass(final int flag) {
        // Each flag sets its own endpoint and body; flag 2 keeps the "{}" body and passes the
        // workflow id as "id" rather than "workFlowId".
        String url = "";
        String json = "{}";
        switch (flag) {
            case 0:
                // The stored token and the workflow id are formatted into the query string.
                url = "https://www.service.example/appSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                // Every space is removed from the reason before it is quoted, so "too high" is
                // sent as "toohigh".
                url = "https://www.service.example/appSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                // quote() escapes the reason so it cannot break the JSON body
                json = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2:
                url = "https://www.service.example/appSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }

        // The progress dialog passed to the callback is shown while the request runs.
        OkHttpClientManager.postAsyn(url, json,
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            // Code 0 shows a retry message and keeps the screen open. Codes 1 and
                            // -96 hide the menu and finish. Code -53 only shows a login message.
                            // Any other code, or a null response, does nothing.
                            switch (response.getCode()) {
                                case 0:
                                    T.showShort("流程审核失败,请重试");
                                    break;
                                case 1:
                                    approval_menu.setVisibility(View.GONE);
                                    // The message depends on the flag captured from the
                                    // approval_pass call.
                                    switch (flag) {
                                        case 0:
                                            T.showShort("审核通过");
                                            break;
                                        case 1:
                                            T.showShort("审核不通过");
                                            break;
                                        case 2:
                                            T.showShort("流程成功撤回");
                                            break;
                                    }
                                    finish();
                                    break;
                                case -96:
                                    approval_menu.setVisibility(View.GONE);
                                    T.showShort("您已审核通过，等待后续人员审核");
                                    finish();
                                    break;
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Runs after the response; for a rejection, commomDialog is either null or
                        // a pass dialog that was cancelled earlier, so only a dialog still showing
                        // is dismissed.
                        super.onAfter();
                        if (commomDialog != null && commomDialog.isShowing()) {
                            commomDialog.dismiss();
                        }
                    }
                });
    }
    /**
     *
     * @param title 标题
     * @param workFlow 工作流
     * @param authority 用户权限
     */
    public static void launchMe(Activity context,String title,WorkFlow workFlow,UserAuthority authority){
        // The extra keys must match those read in getAppPatternLayoutInfo; workflow and authority
        // are read back with getSerializableExtra.
        Intent intent = new Intent(context, WageReportActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        context.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        // Returned together with getDynTitle, which supplies the title from the Intent.
        return true;
    }
}
