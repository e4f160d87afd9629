/*
 * Shows one contract settlement document carried by a WorkFlow from the launching Intent, and
 * offers approve, reject, withdraw or resubmit actions depending on the UserAuthority extra and
 * the workflow's confirm records. getAppPatternLayoutInfo stores both extras in fields, and
 * initView, onClick, getContract and approval_pass all read those fields. Approve and withdraw
 * each ask for confirmation and then call approval_pass, which posts to a workflow endpoint and
 * closes the screen on success. A rejection instead goes through a separate reason dialog, and the
 * reason comes back as an EventBus event handled in onEvent. The activity registers with EventBus
 * in initView and unregisters in doInDestroy, so events reach it only while it is alive.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderSettlement;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同结算详情
 */
public class ContractSettlementDetailActivity extends BaseActivity {
    /**
     * Container for the approval buttons; initView sets its visibility from the user's authority,
     * and approval_pass hides it after a successful or already-approved response.
     */
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_again;
    /**
     * Filled from the "workFlow" Intent extra and left null when there is no Intent; initView
     * checks it before reading the document.
     */
    private WorkFlow workflow;
    private UserAuthority userAuthority;
    /**
     * Holds the confirmation dialog shown most recently from onClick, so approval_pass can dismiss
     * it once the request has finished.
     */
    private CommomDialog commomDialog;
    /**
     * Recomputed in initView from the workflow's confirm records, one counter per status: WAIT,
     * CONFIRM and REJECT.
     */
    private int confirm_wait;
    private int confirm_confirm;
    private int confirm_reject;
    /**
     * Refusal text taken from the TYPE_MATERIAL_APPROVE_REFUSE event in onEvent and sent as the
     * reject request body by approval_pass(1).
     */
    private String turnbackReason;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_settlement_detail;
    }

    /**
     * Reads the Intent extras into workflow and userAuthority, using the same keys that launchMe
     * writes, and adds a header button that opens the approval detail screen for that workflow.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout headerContainer) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv.setText("审批详情");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(ContractSettlementDetailActivity.this, 0, workflow);
                    }
                });
                return tv;
            }
        };
    }

    /**
     * Balances the register call in initView; without it EventBus would keep delivering events to
     * a destroyed activity.
     */
    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Fills the read-only document view from the first document item of the workflow, then works
     * out which approval buttons to show from the authority extra and the confirm records.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        TextView contractName = (TextView) findViewById(R.id.contract_name);
        TextView contractSettlementValue = (TextView) findViewById(R.id.contract_settlement_value);
        TextView contractNameValue = (TextView) findViewById(R.id.contract_settlement_name_value);
        TextView contractMaterialTypeName = (TextView) findViewById(R.id.contract_material_type_name);
        TextView contractSettlementDateValue = (TextView) findViewById(R.id.contract_settlement_date_value);
        TextView contractNoteValue = (TextView) findViewById(R.id.contract_note_value);
        TextView contractTotalPriceValue = (TextView) findViewById(R.id.contract_total_price_value);
        LinearLayout materialContainer = (LinearLayout) findViewById(R.id.contract_material_container);
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        final PicSelectView contract_photo_select = (PicSelectView) findViewById(R.id.contract_photo_select);
        // Tapping a photo opens the path at that position in a full photo screen; add and
        // long-click do nothing, so the list is view-only.
        contract_photo_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), 0, contract_photo_select.getPhotoPaths().get(position));
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });
        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        // Tapping an attachment opens its path through FilePreviewUtil; add and long-click are
        // no-ops here too.
        annex_annex.setOnAnnexClickListener(new AnnexSelectView.OnAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ContractSettlementDetailActivity.this, path);
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });
        // Only the first WorkFlowDocItem is displayed, and each level of workflow → doc item →
        // DocInfo → settlement is null-checked before use.
        if (workflow != null) {
            List<WorkFlowDocItem> docInfoList = workflow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem docItem = docInfoList.get(0);
                if (docItem != null) {
                    DocInfo docInfo = docItem.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialContractOrderSettlement docMaterialContractOrderSettlement = docInfo.getDocMaterialContractOrderSettlement();
                        if (docMaterialContractOrderSettlement != null) {
                            contractName.setText(docMaterialContractOrderSettlement.getAttachedObjectName());
                            contractSettlementValue.setText(docMaterialContractOrderSettlement.getCode());
                            contractNameValue.setText(docMaterialContractOrderSettlement.getName());
                            MaterialType materialType = docMaterialContractOrderSettlement.getMaterialType();
                            // Builds "typeName-category" and uses "--" for a missing type; for
                            // example a null type with category "A" displays "---A".
                            contractMaterialTypeName.setText((materialType==null?"--":materialType.getName())+"-" + docMaterialContractOrderSettlement.getMaterialCategory());
                            long createTime = docMaterialContractOrderSettlement.getCreateTime();
                            // A createTime of 0 means no time is set and shows "--"; any other
                            // value is treated as epoch milliseconds and formatted with seconds.
                            if (createTime == 0) {
                                contractSettlementDateValue.setText("--");
                            } else {
                                contractSettlementDateValue.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", createTime));
                            }
                            contractNoteValue.setText(docMaterialContractOrderSettlement.getNote());
                            contractTotalPriceValue.setText(String.valueOf(docMaterialContractOrderSettlement.getTotalPrice()));
                            List<InquiryModel> inquiryModelList = docMaterialContractOrderSettlement.getInquiryModelList();
                            if (inquiryModelList != null) {
                                for (InquiryModel inquiryModel : inquiryModelList) {
                                    // Inflates one row per inquiry model with no parent and
                                    // appends it to the container; a null entry still adds a row,
                                    // but its fields are left as the layout defaults.
                                    View view = LayoutInflater.from(this).inflate(R.layout.item_programme_material_type, null);
                                    TextView materialTypeNameTV = (TextView) view.findViewById(R.id.material_type_name);
                                    TextView materialTypeCodeTV = (TextView) view.findViewById(R.id.material_type_code);
                                    TextView priceValueTV = (TextView) view.findViewById(R.id.price_value);
                                    TextView unitValueTV = (TextView) view.findViewById(R.id.unit_value);
                                    TextView unitTV = (TextView) view.findViewById(R.id.unit);
                                    TextView totalPriceValueTV = (TextView) view.findViewById(R.id.total_price_value);
                                    if (inquiryModel != null) {
                                        materialTypeNameTV.setText(inquiryModel.getCode());
                                        materialTypeCodeTV.setText(inquiryModel.getMaterialName());
                                        priceValueTV.setText(inquiryModel.getPrice() + "");
                                        unitValueTV.setText(inquiryModel.getAmount() + "");
                                        MaterialUnit unitType = inquiryModel.getUnitType();
                                        String materialUnit = inquiryModel.getMaterialUnit();
                                        // A null unit type or MaterialUnit.OTHER falls back to the
                                        // free-text materialUnit, otherwise the enum's name is
                                        // used; for example OTHER with "box" gives the label with
                                        // "box" inside the brackets.
                                        if (unitType == null || MaterialUnit.OTHER.equals(unitType)) {
                                            unitTV.setText("单位（" + materialUnit + "）");
                                        } else {
                                            unitTV.setText("单位（" + unitType.getName() + "）");
                                        }
                                        totalPriceValueTV.setText(inquiryModel.getTotalPrice() + "");
                                    }
                                    materialContainer.addView(view);
                                }
                            }
                        }
                    }
                    // The attachment lists are built even when docInfo is null, so the photo view
                    // then receives an empty list rather than null.
                    List<Resource> picAttachmentList = docInfo == null ? null : docInfo.getPicAttachmentList();
                    List<String> photoList = new ArrayList<>();
                    if (picAttachmentList != null) {
                        for (Resource picResource : picAttachmentList) {
                            photoList.add(picResource.getQiniuUrl());
                        }
                    }
                    contract_photo_select.needAdd(false);
                    contract_photo_select.setPhotoPaths(photoList);
                    List<Resource> otherAttachmentList = docInfo == null ? null : docInfo.getOtherAttachmentList();
                    List<String> annexs = new ArrayList<>();
                    if (otherAttachmentList != null) {
                        for (Resource annexResource : otherAttachmentList) {
                            annexs.add(annexResource.getQiniuUrl());
                        }
                    }
                    annex_annex.needAdd(false);
                    // The attachment view is given the Resource list itself, which can be null
                    // when docInfo or its list is null.
                    annex_annex.setAnnexResource(otherAttachmentList);
                }
            }
        }

        // Starts from freshly constructed objects, so the getUserId and getId calls below work
        // even when no matching authority or WAIT record is found.
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo workFlowConfirmInfo = new WorkFlowConfirmInfo();
        if (workflow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority authority : workflow.getAuthorityList()) {
                    // Picks the authority entry whose user id equals the document creator's id; if
                    // several entries match, the last one in the list wins.
                    if (workflow.getDocInfoList().get(0).getDocInfo() != null && authority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        workFlowUserAuthority = authority;
                    }
                }
            }
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Walks the confirm records from last to first, resetting isWait to 0 on each and
                // counting statuses. Because of the reverse order, workFlowConfirmInfo ends as the
                // earliest WAIT record: statuses [CONFIRM, WAIT, WAIT] give confirm=1 and wait=2
                // and select index 1.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        workFlowConfirmInfo = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }
            //审批菜单框
            if (userAuthority != null) {
                // VIEW users get no approval menu at all.
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }

                // EDIT users see the menu without approve, reject or withdraw, so only the
                // resubmit button can appear, with whatever visibility the layout gives it.
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId())) {
                        // 创建人在此不显示额外按钮
                    }
                }


                // Approve and reject appear only when the workflow is SUBMIT, the authority is
                // CONFIRM, a confirm record with a non-null id was selected, and that record's
                // confirmer is the signed-in user and it is still WAIT.
                if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && workFlowConfirmInfo != null && workFlowConfirmInfo.getId() != null) {
                    if (workFlowConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && (workFlowConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT))
                            ) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                        btn_approval_again.setVisibility(View.GONE);

                    }
                }
            }
        }
    }


    /**
     * Handles clicks by view id; the settlement number view is matched but does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contract_settlement_num:
                break;
            case R.id.contract_name:
                getContract();
                break;
            case R.id.btn_approval_pass:
                // Approving needs a confirmation in the dialog first; only a confirmed close calls
                // approval_pass(0).
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;

            case R.id.btn_approval_no_pass:
                // Reject opens a reason dialog instead of calling approval_pass directly; onEvent
                // later handles TYPE_MATERIAL_APPROVE_REFUSE with the reason and sends the
                // rejection.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;

            case R.id.btn_approval_cancel:
                // Withdrawing is also confirmed first and then calls approval_pass(2), which
                // deletes the workflow.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_again:
                // Resubmission opens the settlement editor with this workflow; onEvent closes this
                // screen when TYPE_SAVE_CONTRACT_SETTLEMENT_SUCCESS arrives.
                AddContractSettlementActivity.launchMe(this, workflow, 0);
                break;
        }
    }

    /**
     * 进合同详情，重新基于workFlow查询一边带贯穿流程的workFlow
     */
    private void getContract() {
        // With no workflow the id stays an empty string and the request is still sent with it.
        String id = "";
        if (workflow != null) {
            id = workflow.getId();
        }
        String url = "https://www.construction-service.example/lwbaoproSvc/gwn/s/workFlow/searchContractWorkFlowBySettlement";
        // The token and workflow id go in the query string, and the POST body is an empty JSON
        // object.
        String formatUrl = String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), id);
        JsonObject object = new JsonObject();
        OkHttpClientManager.postAsyn(url + formatUrl, object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Only code 1 with non-null data opens the contract detail, passing the returned
                // workflow and the same authority; other codes, null data and errors produce no
                // visible result here.
                if (response != null && response.getCode() == 1) {
                    DemandEntry demandEntry = response.getData();
                    if (demandEntry != null) {
                        WorkFlow workFlow = demandEntry.getWorkFlow();
                        ContractDetailActivity.launchMe(ContractSettlementDetailActivity.this, workFlow, userAuthority);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 跳转
     * userAuthority为权限类型
     * 1.若为VIEW，则只显示详情，没有审批按钮
     * 2.若为EDIT，显示审批菜单，但隐藏通过、不通过和撤销按钮
     * 3.若为CONFIRM，则显示审批按钮
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority
            userAuthority) {
        // Stores the two extras under the keys read back in getAppPatternLayoutInfo and starts
        // this screen for a result with request code 0.
        Intent intent = new Intent(activity, ContractSettlementDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuthority);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * EventBus calls this method because it is named onEvent and the activity is registered. A
     * null or empty refusal reason is ignored, so no reject request is sent.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(event.getRefuseReason())) {
                    turnbackReason = event.getRefuseReason();
                    approval_pass(1);
                }
                break;
            case EventManager.TYPE_SAVE_CONTRACT_SETTLEMENT_SUCCESS:
                finish();
                break;
        }

    }

    /**
     * 审批流程,type=0为通过，type=1为不通过，type=2为撤销流程
     */
    private void approval_pass(final int type) {
        // Chooses the endpoint and body from type. 0 posts status CONFIRM with workFlowId, 1 posts
        // turnbackReason with workFlowId, and 2 passes the id as "id" and keeps the "{}" body. Any
        // other value leaves the url empty.
        String url = "";
        String strs = "{}";
        switch (type) {
            case 0:
                url = "https://www.construction-service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s",
                        getCenter().getUserTokenFromSharePre(), workflow.getId());
                strs = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://www.construction-service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s",
                        getCenter().getUserTokenFromSharePre(), workflow.getId());
                JsonObject reasonJson = new JsonObject();
                // Only plain space characters are removed, so "too high" is sent as "toohigh";
                // tabs and line breaks stay.
                reasonJson.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                strs = reasonJson.toString();
                break;
            case 2:
                url = "https://www.construction-service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s",
                        getCenter().getUserTokenFromSharePre(), workflow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url, strs,
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Code 1 hides the menu, shows a message for the type and finishes. Code
                        // -96 is treated as already approved and also finishes. Code 0 asks the
                        // user to retry and keeps the screen, and -53 reports an expired token.
                        // Other codes and a null response show nothing.
                        if (response != null) {
                            switch (response.getCode()) {
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                case 1: //流程审核成功操作的位置
                                    approval_menu.setVisibility(View.GONE);
                                    switch (type) {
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
                                case 0: //流程审核失败操作的位置
                                    T.showShort("流程审核失败,请重试");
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
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (commomDialog != null && commomDialog.isShowing()) {
                            commomDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Turns on the dynamic title, whose text comes from getDynTitle.
     */
    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "合同变更详情";
    }
}
