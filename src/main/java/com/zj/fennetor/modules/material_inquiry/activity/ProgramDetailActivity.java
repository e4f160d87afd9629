/*
 * Shows one material program workflow passed in the launching Intent. The program's products fill
 * a list, a header holds the program name and a footer holds its pictures, and the approval
 * buttons shown depend on the caller's authority and the workflow's confirm entries. initView does
 * all parsing and visibility setup once and keeps the counters and the waiting confirm entry it
 * derives in fields. Approve and cancel go through a CommomDialog to approval_pass, while refuse
 * opens CreatFolderDialog and only continues when an EventBus event carrying the reason reaches
 * onEvent. The registration made in initView is undone in doInDestroy, and a reply coded 1 or -96
 * finishes the screen.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialProgram;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiryProduct;
import com.zj.fennetor.bean.ne.warehouse.MaterialProgram;
import com.zj.fennetor.bean.ne.warehouse.ProductDto;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.activity.SettlementListActivity;
import com.zj.fennetor.modules.material_inquiry.adapter.ProgramDetailAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.SimpleAnnex;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProgramDetailActivity extends BaseActivity {

    /**
     * Holds the program's product rows. Header and footer views are added to it only when the
     * workflow carries a material program.
     */
    ProgramDetailAdapter adapter;
    RecyclerView rv_detail;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView contract_file;
    private TextView btn_approval_again;
    /**
     * Workflow from the "data" extra. It is null when the screen is started through the
     * no-argument launchMe, which leaves the list empty and the menu in its layout state.
     */
    private WorkFlow workFlow;
    private UserAuthority userAuthority;
    /**
     * Counts of CONFIRM, WAIT and REJECT entries in the confirm list, reset and recomputed in
     * initView. A null workflow leaves them at 0.
     */
    private int confirm_wait, confirm_confirm, confirm_reject;
    /**
     * Last dialog opened for approve or cancel; the request callback dismisses it when the call
     * ends.
     */
    private CommomDialog commomDialog;
    /**
     * Refusal reason delivered by onEvent. It must be set before approval_pass(1) builds its body.
     */
    private String turnbackReason;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout rightLayout) {
                // The click reads the workFlow field when it happens, not when this view is built.
                TextView menuTv = (TextView) View.inflate(ProgramDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                menuTv.setText("\u5ba1\u6279\u8be6\u60c5");
                menuTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(ProgramDetailActivity.this.getActivity(),0,workFlow);
                    }
                });
                return menuTv;
            }
        };
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registered here so onEvent can receive the refusal reason; the matching unregister is in
        // doInDestroy.
        EventBus.getDefault().register(this);
        rv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        approval_menu = (LinearLayout) this.findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) this.findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) this.findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) this.findViewById(R.id.btn_approval_cancel);
        contract_file = (TextView) this.findViewById(R.id.contract_file);
        btn_approval_again = (TextView) this.findViewById(R.id.btn_approval_again);
        adapter = new ProgramDetailAdapter();
        rv_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_detail.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras use the keys that the three-argument launchMe writes. A missing extra
            // yields null.
            workFlow = (WorkFlow) intent.getSerializableExtra("data");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        if (workFlow != null) {
            // Only the first document item and, further down, the first material program are
            // shown; later entries are ignored. A null or empty level stops the header, footer and
            // item-click setup.
            List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialProgram docMaterialProgram = docInfo.getDocMaterialProgram();
                        if (docMaterialProgram != null) {
                            View headView = View.inflate(getActivity(), R.layout.head_program_detail, null);
                            View footView = View.inflate(getActivity(), R.layout.foot_program_detail, null);
                            TextView content_value = (TextView) headView.findViewById(R.id.content_value);
                            SimpleAnnex pic_select = (SimpleAnnex) footView.findViewById(R.id.pic_select);
                            pic_select.needAddWithAnnexListener(false);
                            adapter.addHeaderView(headView);
                            adapter.addFooterView(footView);
                            List<MaterialProgram> materialProgramList = docMaterialProgram.getMaterialProgramList();
                            if (materialProgramList != null && materialProgramList.size() > 0) {
                                MaterialProgram materialProgram = materialProgramList.get(0);
                                if (materialProgram != null) {
                                    content_value.setText(materialProgram.getName());
                                    List<ProductDto> productDtoList = materialProgram.getProductDtoList();
                                    adapter.setNewData(productDtoList);
                                    List<String> picList_value = new ArrayList<>();
                                    List<Resource> picList = materialProgram.getPicList();
                                    // Picture URLs are copied in order. A null list gives an empty
                                    // path list, so the footer is still set.
                                    for (int i = 0; picList != null && i < picList.size(); i++) {
                                        picList_value.add(picList.get(i).getQiniuUrl());
                                    }
                                    pic_select.setAnnexPaths(picList_value);
                                }
                            }
                            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (R.id.inquiry_name == view.getId()) {
                                        ProductDto item = ProgramDetailActivity.this.adapter.getItem(position);
                                        if (item != null) {
                                            List<MaterialInquiryProduct> materialInquiryProductList = item.getMaterialInquiryProductList();
                                            // Only the first inquiry product's supplier is opened.
                                            // An empty or missing list shows a message instead.
                                            if (materialInquiryProductList != null && materialInquiryProductList.size() > 0) {
                                                SupplierDetailActivity.launchMe(ProgramDetailActivity.this, materialInquiryProductList.get(0).getSupplierId(), 0);
                                            } else {
                                                T.showShort("\u6570\u636e\u6709\u8bef");
                                            }
                                        } else {
                                            T.showShort("\u6570\u636e\u6709\u8bef");
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
        // If no authority entry matches the document creator, this empty object remains, and its
        // user id is read further down.
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        // If no WAIT entry is found this default remains, and the approve check further down then
        // requires its id to be non-null.
        WorkFlowConfirmInfo confirmInfo_wait = new WorkFlowConfirmInfo();
        if (workFlow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            // Requires a non-empty authority list and a first document with doc info, because the
            // loop compares against that document's creator id.
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0 && workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0 && workFlow.getDocInfoList().get(0) != null && workFlow.getDocInfoList().get(0).getDocInfo() != null) {
                for (WorkFlowUserAuthority workFlowUserAuthority1 : workFlow.getAuthorityList()) {
                    // There is no break, so when several entries match, the last one in list order
                    // is kept.
                    if (workFlowUserAuthority1.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        workFlowUserAuthority = workFlowUserAuthority1;
                    }
                }
            }
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // Walks from last to first, so confirmInfo_wait ends on the lowest-index WAIT
                // entry; for example, WAIT at indices 1 and 3 leaves index 1. Each entry's isWait
                // is set to 0 on the workflow object itself.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmInfo_wait = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }
            // A null authority leaves every button at its layout visibility.
            if (userAuthority != null) {
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                // EDIT shows the menu bar but hides the pass, no-pass, cancel and contract_file
                // views.
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.GONE);
                    if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId())) {
                        if (confirm_confirm == 0) {
                            if (confirm_reject == 0) {
                            }
                        }
                    }
                }
                // Pass and no-pass appear only when the workflow is SUBMIT, the caller has CONFIRM
                // authority, and a WAIT entry was found.
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && confirmInfo_wait != null && confirmInfo_wait.getId() != null) {
                    // The waiting entry's confirmer must be the signed-in user whose info comes
                    // from shared preferences.
                    if (confirmInfo_wait.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && confirmInfo_wait.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        contract_file.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                        btn_approval_again.setVisibility(View.GONE);
                    }
                }
                // ARCHIVE authority on a CONFIRM workflow shows only contract_file among the menu
                // items.
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.VISIBLE);
                    btn_approval_again.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends a workflow action to the server.
     *
     * @param flag 0 approve, 1 reject with reason, 2 withdraw
     */
    private void approval_pass(final int flag) {
        // The body defaults to {} so that case 2, which sets no body, posts an empty JSON object.
        String Url = "";
        String json = "{}";
        switch (flag) {
            case 0:
                // The stored token and the workflow id go in the query string; the body carries
                // only the new status.
                Url = "https://server.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                Url = "https://server.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                // Spaces are removed from the reason and JSONObject.quote escapes it. For example,
                // the reason a "b" becomes the body {"turnbackReason":"a\"b\""}.
                json = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2:
                // This endpoint names the workflow with an id parameter instead of workFlowId.
                Url = "https://server.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
            default:
                break;
        }
        // The flag is captured by the callback so that the success message matches the action that
        // was sent.
        OkHttpClientManager.postAsyn(Url, json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    int status = result.getCode();
                    // Codes -53 and 0 only show a message and keep the screen open. Codes 1 and
                    // -96 hide the menu and finish. Any other code is ignored.
                    switch (status) {
                        case -53:
                            T.showShort("Token\u5931\u6548,\u8bf7\u91cd\u65b0\u767b\u5f55");
                            break;
                        case 0:
                            T.showShort("\u6d41\u7a0b\u5ba1\u6838\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (flag) {
                                case 0:
                                    T.showShort("\u5ba1\u6838\u901a\u8fc7");
                                    break;
                                case 1:
                                    T.showShort("\u5ba1\u6838\u4e0d\u901a\u8fc7");
                                    break;
                                case 2:
                                    T.showShort("\u6d41\u7a0b\u6210\u529f\u64a4\u56de");
                                    break;
                                default:
                                    break;
                            }
                            finish();
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("\u60a8\u5df2\u5ba1\u6838\u901a\u8fc7\uff0c\u7b49\u5f85\u540e\u7eed\u4eba\u5458\u5ba1\u6838");
                            finish();
                            break;
                        default:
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
                // Runs when the request ends and dismisses the last CommomDialog if it is still
                // showing. The refusal path opens no CommomDialog of its own.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_program_detail;
    }

    /**
     * Starts the screen without extras. workFlow and userAuthority stay null, so initView adds no
     * header or footer and changes no buttons.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, ProgramDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Keys must match the ones read in initView.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent intent = new Intent(activity, ProgramDetailActivity.class);
        intent.putExtra("data", workFlow);
        intent.putExtra("authority", userAuthority);
        activity.startActivity(intent);
    }

    public void onEvent(EventManager eventManager) {
        // Only the refusal event type with a non-empty reason triggers the request; other events
        // on the bus are ignored.
        if (eventManager.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE && !TextUtils.isEmpty(eventManager.getRefuseReason())) {
            // Stored first because approval_pass reads the field, not a parameter.
            turnbackReason = eventManager.getRefuseReason();
            approval_pass(1);
        }
    }

    @Override
    public String getDynTitle() {
        return "\u8be6\u60c5";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contract_settlement_num:
                if (workFlow != null) {
                    // Opens the settlement list for this workflow id with the caller's authority.
                    // Nothing happens when no workflow was passed.
                    SettlementListActivity.launchMe(this, 0, workFlow.getId(), userAuthority);
                }
                break;
            case R.id.btn_approval_pass:
                // Each click builds a new CommomDialog and keeps it in the field so that onAfter
                // can dismiss it. Only a confirmed close sends the request.
                commomDialog = new CommomDialog(this, R.style.dialog, "\u786e\u8ba4\u901a\u8fc7\u5ba1\u6838?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_cancel:
                commomDialog = new CommomDialog(this, R.style.dialog, "\u786e\u8ba4\u64a4\u9500\u6d41\u7a0b?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // No request is sent here; the reason comes back later through the EventBus to
                // onEvent.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
        }
    }
}
