/*
 * Shows one material budget document and, for an approver, sends the approve or refuse decision to
 * the workflow service. It opens with either a Material, whose workflow is then fetched by id, or
 * a WorkFlow with the user's authority, from which the Material is taken out of the first doc
 * item. initView picks the path, setViewByWorkFlow decides which approval buttons show, and
 * setView fills the header and one row per budget line. Approval goes through a confirmation
 * dialog, and refusal arrives as an EventBus event carrying a reason; both end in approval_pass,
 * which closes the screen on success.
 */
package com.zj.fennetor.modules.material_budget.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.Material;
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
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class BudgetDetailNewActivity extends BaseActivity {

    /**
     * Set from the intent extra or, on the Material path, by the async getWorkFlow response; the
     * approval detail link and approval_pass both read it.
     */
    private WorkFlow workFlow;
    /**
     * Either passed in directly or taken from the workflow's first doc item; setView runs only
     * when this is non-null.
     */
    private Material data;
    /**
     * Only present on the workflow launch path; when null, setViewByWorkFlow leaves the approval
     * menu at its layout default.
     */
    private UserAuthority userAuthority;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_detail_new;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // initView branches on these three fields, so the extra keys must match the ones written
        // by the two launchMe overloads.
        Intent intent = getIntent();
        if (intent != null) {
            data = (Material) intent.getSerializableExtra("data");
            workFlow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout convertView) {
                TextView rightTv = (TextView) View.inflate(BudgetDetailNewActivity.this.getActivity(), R.layout.textview_right_top, null);
                rightTv.setText("审批详情");
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On the Material path workFlow stays null until getWorkFlow's response
                        // arrives, so a tap before then does nothing.
                        if (BudgetDetailNewActivity.this.workFlow != null) {
                            ApprovalDetailActivity.launchMe(BudgetDetailNewActivity.this, 0, workFlow);
                        }
                    }
                });
                return rightTv;
            }
        };
    }

    @Override
    protected void doInDestroy() {
        // Pairs with the register call in initView so onEvent stops receiving events once the
        // screen is gone.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    protected void initView() {
        // Registering here lets onEvent receive the refusal reason posted while this screen is
        // open.
        EventBus.getDefault().register(this);
        budget_type = (ContentView) findViewById(R.id.budget_type);
        operate_type = (ContentView) findViewById(R.id.operate_type);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        ll_attachment = findViewById(R.id.ll_attachment);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        ll_note = (LinearLayout) findViewById(R.id.ll_note);
        note_title = (TextView) findViewById(R.id.note_title);
        note = (TextView) findViewById(R.id.note);
        approval_menu = findViewById(R.id.approval_menu);
        btn_approval_no_pass = findViewById(R.id.btn_approval_no_pass);
        btn_approval_pass = findViewById(R.id.btn_approval_pass);
        // On the Material path only the workflow reference is fetched; the approval menu is
        // hidden, so this path never offers approve or refuse.
        if (data != null) {
            getWorkFlow(data.getWorkFlowId());
            approval_menu.setVisibility(View.GONE);
        } else if (workFlow != null) {
            setViewByWorkFlow();
        }
        // Kept separate from the branch above because setViewByWorkFlow may have just filled data
        // from the workflow, and the header and rows must then be drawn too.
        if (data != null) {
            setView();
        }
    }

    /**
     * Posts the id as {"id": id} with the user's token in the query string and keeps the first
     * workflow from the result list.
     */
    public void getWorkFlow(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        String url = "https://www.builder-service.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Only code 1 is handled; any other code leaves workFlow unchanged without a
                // message.
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        List<WorkFlow> lists = data.getWorkFlowList();
                        if (lists != null && lists.size() > 0) {
                            // Only the reference is stored; the layout is not redrawn from this
                            // workflow.
                            workFlow = lists.get(0);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    //审批通过的数量
    private int confirm_confirm;
    //待审批数量
    private int confirm_wait;
    //拒绝数量
    private int confirm_reject;

    /**
     * Derives data from the workflow, counts confirm entries by status and sets the approval menu
     * and buttons from the user's authority and the workflow status.
     */
    private void setViewByWorkFlow() {
        if (workFlow != null) {
            List<WorkFlowDocItem> lists = workFlow.getDocInfoList();
            if (lists != null && lists.size() > 0) {
                WorkFlowDocItem item = lists.get(0);
                if (item != null) {
                    DocInfo info = item.getDocInfo();
                    if (info != null) {
                        data = info.getDocMaterialNew();
                    }
                }
            }
            // Both start as fresh objects, so later reads do not hit null when no authority or
            // waiting entry matches.
            WorkFlowUserAuthority creatUserAuth = new WorkFlowUserAuthority();
            WorkFlowConfirmInfo confirm = new WorkFlowConfirmInfo();
            if (userAuthority != null) {
                confirm_confirm = 0;
                confirm_wait = 0;
                confirm_reject = 0;
                if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                    for (WorkFlowUserAuthority wfua : workFlow.getAuthorityList()) {
                        // Picks the authority entry of the first document's creator; if several
                        // entries match, the last one wins.
                        if (wfua.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                            creatUserAuth = wfua;
                        }
                    }
                }

                if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                    // Walking from the end means the final assignment to confirm is the earliest
                    // WAIT entry: for statuses [CONFIRM, WAIT, WAIT] it ends on index 1, with
                    // confirm_wait 2 and confirm_confirm 1.
                    for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                        // Every entry has its wait flag cleared before it is counted, whatever its
                        // status.
                        workFlow.getConfirmInfoList().get(i).setIsWait(0);
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                            confirm_confirm++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            confirm = workFlow.getConfirmInfoList().get(i);
                            confirm_wait++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                            confirm_reject++;
                        }
                    }
                }
                // The blocks below are checked in turn, not as else-ifs, so a later match
                // overrides an earlier one; approve and refuse show only when the workflow is
                // SUBMIT, the authority is CONFIRM, and the current user is the confirmer of the
                // earliest waiting entry.
                if (userAuthority != null) {
                    //只能查看
                    if (userAuthority.equals(UserAuthority.VIEW)) {
                        approval_menu.setVisibility(View.GONE);
                    }
                    //可编辑：显示菜单，隐藏审批按钮
                    if (userAuthority.equals(UserAuthority.EDIT)) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        if (creatUserAuth.getUserId() != null && creatUserAuth.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {
                        }
                    }
                    //权限是确认人，流程状态是待审批，当前人待审批
                    if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)
                            && confirm != null && confirm.getId() != null && confirm.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())
                            && confirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                    }
                    //流程已结束，归档
                    if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private ContentView budget_type;
    private ContentView operate_type;
    private LinearLayout ll_detail;
    private View ll_attachment;
    private SimpleAnnex annex_attachment;
    private LinearLayout ll_note;
    private TextView note_title;
    private TextView note;
    private View approval_menu;
    private View btn_approval_no_pass;
    private View btn_approval_pass;

    private void setView() {
        // Fills the header, then a reason block chosen by the isStatus code, then one inflated row
        // per budget line map.
        budget_type.setValue(data.getBudgetType());
        operate_type.setValue(data.getStatusName());
        // "2" shows the change reason plus the change attachments, "3" shows the delete reason,
        // and any other value hides the note block; attachments appear only for "2".
        if ("2".equals(data.getIsStatus())) {
            ll_note.setVisibility(View.VISIBLE);
            note_title.setText("变更原因");
            note.setText(data.getChangeReason());
            ll_attachment.setVisibility(View.VISIBLE);
            // The annex view gets false here and is bound only to the change file list, so it
            // shows the document's files rather than collecting new ones.
            annex_attachment.needAddWithAnnexListener(false);
            annex_attachment.bindGetPhotosHelper(getPhotosHelper());
            annex_attachment.setAnnexResource(data.getChangeFileList());
        } else if ("3".equals(data.getIsStatus())) {
            ll_note.setVisibility(View.VISIBLE);
            note_title.setText("删除原因");
            note.setText(data.getDelReason());
        } else {
            ll_note.setVisibility(View.GONE);
        }
        List<Map<String, Object>> list = data.getMaterialTemDataList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                if (map != null) {
                    // Inflated with ll_detail as parent but not attached, so the row gets the
                    // parent's layout params and is added explicitly at the end of the loop.
                    View itemView = LayoutInflater.from(this).inflate(R.layout.item_budget_detail, ll_detail, false);
                    TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                    TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);
                    TextView tv_count_all = (TextView) itemView.findViewById(R.id.tv_count_all);
                    TextView estimate_price = (TextView) itemView.findViewById(R.id.unit_price);
                    TextView estimate_tatol = (TextView) itemView.findViewById(R.id.total_price);
                    // Each missing optional key shows "--" in place of its value; for the two
                    // price keys an empty string also gives "--", with no 元 suffix.
                    tv_name.setText(map.get("name").toString());
                    if (map.get("materialBudgetNumber") != null) {
                        // The value is parsed from its string form, so "12" and "12.0" both work,
                        // before being passed to NumUtil.getWholeNum.
                        tv_count.setText("预算数量:" + NumUtil.getWholeNum(Double.parseDouble(map.get("materialBudgetNumber").toString())));
                    } else {
                        tv_count.setText("预算数量:--");
                    }
                    if (map.get("ysUnit") != null) {
                        tv_count_all.setText("预算单位:" + map.get("ysUnit").toString());
                    } else {
                        tv_count_all.setText("预算单位:--");
                    }
                    if (map.get("estimatePrice") != null) {
                        String price = map.get("estimatePrice").toString();
                        // Example: "35.5" is parsed to 35.5, formatted by NumUtil.formatNum and
                        // shown as 预估单价: followed by that text and 元.
                        if (!TextUtils.isEmpty(price)) {
                            estimate_price.setText(String.format("预估单价:%s元", NumUtil.formatNum(Double.parseDouble(price))));
                        } else {
                            estimate_price.setText(String.format("预估单价:%s", "--"));
                        }
                    } else
                        estimate_price.setText(String.format("预估单价:%s", "--"));
                    if (map.get("estimateTotalPrice") != null) {
                        String estimate = map.get("estimateTotalPrice").toString();
                        if (!TextUtils.isEmpty(estimate)) {
                            estimate_tatol.setText(String.format("预估总价:%s元", NumUtil.formatNum(Double.parseDouble(estimate))));
                        } else {
                            estimate_tatol.setText(String.format("预估总价:%s", "--"));
                        }
                    } else
                        estimate_tatol.setText(String.format("预估总价:%s", "--"));
                    ll_detail.addView(itemView);
                }
            }
        }
    }

    /**
     * Material-only launch; the workflow is fetched later and no approval buttons are offered.
     */
    public static void launchMe(Activity activity, Material data) {
        Intent intent = new Intent(activity, BudgetDetailNewActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * Approval launch; the authority decides which buttons setViewByWorkFlow reveals.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority userAuth) {
        Intent intent = new Intent(activity, BudgetDetailNewActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuth);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Only a refusal event with a non-empty reason triggers the cancel request; an empty reason is
     * ignored, so nothing is sent.
     */
    public void onEvent(EventManager eventManager) {
        if (EventManager.TYPE_MATERIAL_APPROVE_REFUSE == eventManager.getType()) {
            if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                // Stored in a field because approval_pass reads it, not as an argument, when
                // building the cancel body.
                turnbackReason = eventManager.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    private String turnbackReason;

    /**
     * Maps 0 to confirm, 1 to cancel with the refusal reason and 2 to delete, all using the
     * current workFlow id; the response handler reuses state to choose the success message.
     */
    private void approval_pass(int state) {
        String url = "";
        String json = "{}";
        switch (state) {
            case 0:
                url = "https://www.builder-service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre()
                        , workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://www.builder-service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonJson = new JsonObject();
                // Every space is removed before sending, e.g. "价格 过高" is sent as "价格过高".
                reasonJson.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = reasonJson.toString();
                break;
            case 2:
                // No case here sets a body, so the delete request sends "{}".
                url = "https://www.builder-service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
            default:
                break;
        }
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Code 1 and code -96 both hide the menu and close the screen; codes 0 and -53
                // only show a message, and other codes are ignored.
                if (response != null) {
                    switch (response.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (state) {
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
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after every response, success or not, so the confirm dialog opened for
                // approval is always closed; it is null when only refusal has been used.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    private CommomDialog commomDialog;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_approval_no_pass:
                // Opens the reason dialog; the request is sent only once onEvent receives a
                // refusal event with a non-empty reason.
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.btn_approval_pass:
                // Kept in a field so the request's onAfter can dismiss it once the response comes
                // back.
                commomDialog = new CommomDialog(this.getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
        }
    }
}
