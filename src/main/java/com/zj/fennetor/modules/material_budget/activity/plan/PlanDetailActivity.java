/*
 * Shows one material budget plan with its approval actions, filled either from a MaterialNeed or
 * from the first document of a WorkFlow passed in the intent. The intent extras are read in
 * getAppPatternLayoutInfo, and initView then uses them, so those fields must already hold the
 * extras when initView runs. In the MaterialNeed path, initView fills the fields and then
 * getWorkFlow fetches the workflow by id into the shared workFlow field. In the WorkFlow path,
 * setViewByWorkFlow fills the fields from the DocMaterialBudget and sets the approval menu from
 * the user's authority, the workflow status and its confirm entries. A pass is confirmed in a
 * dialog and posted as a confirm request. A rejection comes back as an EventBus event carrying a
 * reason, which triggers a cancel request. The detail row posts an export request and opens the
 * file it returns.
 */
package com.zj.fennetor.modules.material_budget.activity.plan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialBudget;
import com.zj.fennetor.bean.ne.materiel.MaterialNeed;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.business_settlement.activity.SettlementFromActivity;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Screen for one plan document; BaseActivity supplies the layout, title and click hooks that the
 * overrides below answer.
 */
public class PlanDetailActivity extends BaseActivity {

    /**
     * Plan from the "materialNeed" extra; when it is non-null, onClick prefers it over
     * docMaterialBudget for the source list and the export id.
     */
    private MaterialNeed data;
    /**
     * Comes from the "workFlow" extra or is replaced by the search response; approval_pass reads
     * its id and the header button passes it on.
     */
    private WorkFlow workFlow;
    /**
     * Set only by the WorkFlow overload of launchMe; while it is null, setViewByWorkFlow leaves
     * the approval menu untouched.
     */
    private UserAuthority userAuthority;

    /**
     * Filled only in setViewByWorkFlow from the first doc item; it is the fallback for the source
     * list and the export id.
     */
    private DocMaterialBudget docMaterialBudget;

    private ContentView plan_code;
    private ContentView plan_abstract;
    private ContentView plan_source;
    private ContentView plan_type;
    private ContentView plan_file_source;
    private ContentView material_type;
    private ContentView material_name;
    private ContentView detail;
    private TextView note;
    private TextView note_title;
    private View approval_menu;
    private View btn_approval_no_pass;
    private View btn_approval_pass;
    private LinearLayout ll_attachment;
    private SimpleAnnex annex_attachment;

    /**
     * Approval counters recounted from the confirm list on each setViewByWorkFlow call that has a
     * user authority.
     */
    private int confirm_reject;
    private int confirm_wait;
    private int confirm_confirm;
    /**
     * Set from the refuse event just before approval_pass(1), which sends it as the reason.
     */
    private String turnbackReason;
    /**
     * Kept so the request callback can close the pass dialog once the request is over.
     */
    private CommomDialog commomDialog;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Reads the extras here, before the layout is built; initView relies on these fields
        // already being set.
        Intent intent = getIntent();
        if (intent != null) {
            data = (MaterialNeed) intent.getSerializableExtra("materialNeed");
            workFlow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                final TextView right = (TextView) View.inflate(PlanDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                right.setText("审批详情");
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // In the MaterialNeed path workFlow stays null until the search response
                    // arrives, so an early tap does nothing.
                    if (workFlow != null)
                        ApprovalDetailActivity.launchMe(PlanDetailActivity.this, 0, workFlow);
                    }
                });
                return right;
            }
        };
    }

    @Override
    protected void doInDestroy() {
        // Pairs with the register call in initView so the destroyed screen no longer gets refuse
        // events.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    protected void initView() {
        // Registering is what lets onEvent receive the reason entered in the reject dialog.
        EventBus.getDefault().register(this);
        plan_code = (ContentView) findViewById(R.id.plan_code);
        plan_abstract = (ContentView) findViewById(R.id.plan_abstract);
        plan_source = (ContentView) findViewById(R.id.plan_source);
        plan_type = (ContentView) findViewById(R.id.plan_type);
        plan_file_source = (ContentView) findViewById(R.id.plan_file_source);
        plan_file_source.hideStar();
        material_type = (ContentView) findViewById(R.id.material_type);
        // The material type row is never shown on this screen; the type appears in plan_type
        // instead.
        material_type.setVisibility(View.GONE);
        material_name = (ContentView) findViewById(R.id.material_name);
        detail = (ContentView) findViewById(R.id.detail);
        note = (TextView) findViewById(R.id.note);
        note_title = (TextView) findViewById(R.id.note_title);
        approval_menu = findViewById(R.id.approval_menu);
        btn_approval_no_pass = findViewById(R.id.btn_approval_no_pass);
        btn_approval_pass = findViewById(R.id.btn_approval_pass);
        ll_attachment = (LinearLayout) findViewById(R.id.ll_attachment);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);

        annex_attachment.needAddWithAnnexListener(false);

        // The detail row only shows fixed text; tapping it runs export.
        detail.setValue("查看");
        detail.hideStar();

        // A passed MaterialNeed fills the fields directly; otherwise a passed WorkFlow is read
        // through setViewByWorkFlow.
        if (data != null) {
            plan_code.setValue(data.getOrCode());
            plan_source.setValue(data.getContractTypeName());
            plan_abstract.setValue(data.getTextAbstract());
            // The source row is shown with a count only when the contract type is 2; for example,
            // three sources give "3条".
            if (data.getContractType()!=null)
                if (data.getContractType()==2){
                    plan_file_source.setVisibility(View.VISIBLE);
                    List sourceList = data.getSourceList();
                    plan_file_source.setValue(sourceList.size()+"条");
                }
            MaterialType materialType = data.getMaterialType();
            if (materialType != null) {
                plan_type.setValue(materialType.getName());
                // For the MATERIEL type the name is overwritten by kind: 1 gives "一般材料", and any
                // other value gives "周转材料".
                if (MaterialType.MATERIEL.equals(materialType)) {
                    if (data.getMaterialKind() == 1)
                        plan_type.setValue("一般材料");
                    else
                        plan_type.setValue("周转材料");
                }
            }
            material_name.setValue(data.getMaterialCategory());
            note.setText(data.getNote());

            List<Resource> picList = data.getPicList();
            // The attachment block is shown only for a non-empty picture list and is hidden for
            // null or empty.
            if (picList != null && picList.size() > 0) {
                ll_attachment.setVisibility(View.VISIBLE);
                annex_attachment.setAnnexResource(picList);
            } else {
                ll_attachment.setVisibility(View.GONE);
            }
            // The response only stores the workflow; the fields already filled from data are kept.
            getWorkFlow(data.getWorkFlowId());
        } else {
            if (workFlow != null)
                setViewByWorkFlow();
        }
    }

    /**
     * 刷新文件数据，并根据工作流状态和用户权限对按钮状态进行刷新
     */
    private void setViewByWorkFlow() {
        // Only the first doc item of the workflow is shown; any null link in the chain skips the
        // field filling but still runs the authority logic below.
        if (workFlow != null) {
            final List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        docMaterialBudget = docInfo.getDocMaterialBudget();
                        if (docMaterialBudget != null) {
                            plan_code.setValue(docMaterialBudget.getOrCode());
                            plan_source.setValue(docMaterialBudget.getContractTypeName());
                            plan_abstract.setValue(docMaterialBudget.getTextAbstract());
                            if (docMaterialBudget.getContractType()!=null)
                                if (docMaterialBudget.getContractType()==2){
                                    plan_file_source.setVisibility(View.VISIBLE);
                                    List sourceList = docMaterialBudget.getSourceList();
                                    plan_file_source.setValue(sourceList.size()+"条");
                                }
                            MaterialType materialType = docMaterialBudget.getMaterialType();
                            if (materialType != null) {
                                plan_type.setValue(materialType.getName());
                                if (MaterialType.MATERIEL.equals(materialType)) {
                                    if (docMaterialBudget.getMaterialKind() == 1)
                                        plan_type.setValue("一般材料");
                                    else
                                        plan_type.setValue("周转材料");
                                }
                            }
                            material_name.setValue(docMaterialBudget.getMaterialCategory());

                            // isStatus picks the text and its title: "1" gives the note, "2" the
                            // change reason and "3" the delete reason; any other value leaves the
                            // layout's note text and title.
                            if ("1".equals(docMaterialBudget.getIsStatus())) {
                                note.setText(docMaterialBudget.getNote());
                                note_title.setText("备注");
                            } else if ("2".equals(docMaterialBudget.getIsStatus())) {
                                note.setText(docMaterialBudget.getChangeReason());
                                note_title.setText("变更原因");
                            } else if ("3".equals(docMaterialBudget.getIsStatus())) {
                                note.setText(docMaterialBudget.getDelReason());
                                note_title.setText("删除原因");
                            }

                            List<Resource> picList = docMaterialBudget.getPicList();
                            if (picList != null && picList.size() > 0) {
                                ll_attachment.setVisibility(View.VISIBLE);
                                annex_attachment.setAnnexResource(picList);
                            } else {
                                ll_attachment.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // Empty defaults: with no matching creator the user id stays null, so the EDIT check
            // fails; with no WAIT entry the id stays null, so the CONFIRM check fails.
            WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
            WorkFlowConfirmInfo confirmInfo = new WorkFlowConfirmInfo();
        /*
          初始化绑定相关数据与操作
         */
            if (userAuthority != null) {
                // Reset first so that repeated calls do not add to the previous counts.
                confirm_wait = 0;
                confirm_confirm = 0;
                confirm_reject = 0;
            /*
              遍历找出提交该WorkFlowItem的用户
             */
                if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                    // Finds the authority entry whose user is the creator of the first document;
                    // if several match, the last one wins.
                    for (WorkFlowUserAuthority workFlowAuthority : workFlow.getAuthorityList()) {
                        if (workFlowAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                            workFlowUserAuthority = workFlowAuthority;
                        }
                    }
                }

            /*
              遍历ConfirmInfoList
             */
                if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                    // Walks the list from the end and clears each wait flag. Going backwards
                    // leaves confirmInfo on the lowest-index WAIT entry; for example, [CONFIRM,
                    // WAIT, WAIT] gives confirm_confirm 1, confirm_wait 2 and confirmInfo at index
                    // 1.
                    for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                        workFlow.getConfirmInfoList().get(i).setIsWait(0);
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM))
                            confirm_confirm++;
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            confirmInfo = workFlow.getConfirmInfoList().get(i);
                            confirm_wait++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT))
                            confirm_reject++;
                    }
                }
            /*
              判断用户当前为何种角色，并根据相应角色进行相应操作
             */
                if (userAuthority != null) {
                    /*
                      VIEW，隐藏审批框
                     */
                    if (userAuthority.equals(UserAuthority.VIEW)) {
                        // View-only users never see the approval buttons.
                        approval_menu.setVisibility(View.GONE);
                    }
                /*
                  如果用户权限为EDIT角色
                 */
                    if (userAuthority.equals(UserAuthority.EDIT)) {
                        // Edit users get the menu area with both approve buttons hidden.
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {
                            if (confirm_reject == 0) {
                            } else {
                            }
                        }
                    }

                /*
                  如果用户权限为CONFIRM角色：
                 */
                    if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {

                        // The buttons appear only when the waiting entry's confirmer id equals the
                        // logged-in user's id from shared preferences, so each approver acts only
                        // on their own turn.
                        if (confirmInfo != null && confirmInfo.getId() != null && confirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())
                                && confirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            approval_menu.setVisibility(View.VISIBLE);
                            btn_approval_pass.setVisibility(View.VISIBLE);
                            btn_approval_no_pass.setVisibility(View.VISIBLE);
                        }
                    }

                /*
                  如果工作流已确认且用户权限为ARCHIVE角色：
                 */
                    if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                        // On a confirmed workflow, archive users see the menu without the approve
                        // buttons; combinations not handled above keep whatever visibility the
                        // view already had.
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void onEvent(EventManager eventManager) {
        // Only the material-refuse event type with a non-empty reason starts the cancel request;
        // an empty reason is ignored.
        if(EventManager.TYPE_MATERIAL_APPROVE_REFUSE == eventManager.getType() && !TextUtils.isEmpty(eventManager.getRefuseReason())){
            turnbackReason = eventManager.getRefuseReason();
            approval_pass(1);
        }
    }

    /**
     * 发送请求，提交处理信息
     */
    private void approval_pass(final int mark) {
        /*
          根据参数mark选择请求发送地址，和请求内容
         */
        String url = "";
        // "{}" stays the body for mark 2, which sends no payload.
        String content = "{}";
        switch (mark) {
            case 0:
                // Mark 0 approves; the token and workflow id go in the query and the status in the
                // body.
                url = "https://service.example/api/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                content = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://service.example/api/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonObject = new JsonObject();
                // All spaces are stripped from the reason, so "数量 不对" is sent as "数量不对".
                reasonObject.addProperty("turnbackReason", turnbackReason.replace(" ",""));
                content = reasonObject.toString();
                break;
            case 2:
                // Mark 2 sends the workflow id as "id" rather than "workFlowId"; only marks 0 and
                // 1 are passed from within this class.
                url = "https://service.example/api/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }

        // Codes -53 and 0 only show a message and keep the screen open. Codes 1 and -96 hide the
        // menu and close the screen; code 1 first shows a message chosen by mark. Other codes are
        // ignored.
        OkHttpClientManager.postAsyn(url, content, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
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
                            PlanDetailActivity.this.finish();
                            break;
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            PlanDetailActivity.this.finish();
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the pass dialog after the request if it is still showing; for the reject
                // path it stays null.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the ids listed here are the only ones handled.
        switch (v.getId()) {
            case R.id.plan_file_source:
                BusinessSettlement businessSettlement = new BusinessSettlement();
                // The MaterialNeed's sources take precedence; if neither source is set, the
                // settlement is passed with no source list.
                if (data!=null) {
                    businessSettlement.setSourceList(data.getSourceList());
                }else if (docMaterialBudget!=null){
                    businessSettlement.setSourceList(docMaterialBudget.getSourceList());
                }
                SettlementFromActivity.launchMe(getActivity(), "计划资料来源", businessSettlement);
                break;

            case R.id.detail:
                // Export type 2 is sent with the MaterialNeed id and type 1 with the budget id.
                if (data != null)
                    export(data.getId(),2);
                else if (docMaterialBudget != null)
                    export(docMaterialBudget.getId(),1);
                break;
            case R.id.btn_approval_no_pass:
                //拒绝审核操作
                CreatFolderDialog.launchMe(getActivity(),null,null,"6");
                break;
            case R.id.btn_approval_pass:
                // Only a confirmed choice in the dialog posts approval_pass(0); dismissing it
                // sends nothing.
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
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

    /**
     * Opens the plan path; no authority is passed, so the approval menu keeps its layout state.
     */
    public static void launchMe(Activity context, MaterialNeed data) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("materialNeed", data);
        context.startActivity(intent);
    }

    /**
     * Opens the workflow path; the authority decides which approval buttons appear.
     */
    public static void launchMe(Activity context, WorkFlow workFlow, UserAuthority authority) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        context.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "计划单详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Posts {"id": workFlowId} to the search endpoint. On code 1 it stores the first returned
     * workflow, shows a failure message for an empty list, and does nothing when the data is null
     * or the code is not 1.
     */
    public void getWorkFlow(String workFlowId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", workFlowId);
        OkHttpClientManager.postAsyn("https://service.example/api/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                switch (response.getCode()) {
                    case 1:
                        DemandEntry data = response.getData();
                        if (data != null) {
                            List<WorkFlow> workFlowList = data.getWorkFlowList();
                            if (workFlowList != null && workFlowList.size() > 0) {
                                workFlow = workFlowList.get(0);
                            } else {
                                T.showShort("数据获取失败");
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Posts an empty JSON body with the token, id and type in the query. On code 1 with a
     * non-empty uri it opens the file in the preview helper; otherwise it shows a server error
     * message.
     */
    public void export(String docId,int exportType) {
        JsonObject jsonObject = new JsonObject();
        OkHttpClientManager.postAsyn("https://service.example/api/gwn/s/documentation/exportMaterialNeed" + String.format("?token=%s&id=%s&type=%d", getCenter().getUserTokenFromSharePre(), docId, exportType), jsonObject.toString(),
                new BaseResultCallback<HttpResult>(getProgressDialog(),this){
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response != null && response.getCode() == 1 && !TextUtils.isEmpty(response.getUri())) {
                            FilePreviewUtil.FileClickOpen(PlanDetailActivity.this.getActivity(), response.getUri());
                        } else {
                            T.showShort("服务器错误");
                        }
                    }
                });
    }
}
