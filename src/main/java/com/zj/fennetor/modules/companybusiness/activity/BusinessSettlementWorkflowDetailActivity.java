/*
 * Shows one business contract settlement workflow passed in the launching Intent and lets the
 * current user act on it. initView reads the workflow, authority and type extras. It lists the
 * first document's settlement rows, shows its note and, for some workflow types, its picture and
 * file attachments. It then uses the authority, the workflow status and the confirm list to decide
 * which approval buttons appear. Pass and withdraw are confirmed in a dialog and posted by
 * approval_pass; a reject is posted only after onEvent receives a refuse reason over EventBus, so
 * the activity stays registered from initView until doInDestroy.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.BusinessSettlementWorkflowListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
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

public class BusinessSettlementWorkflowDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * 商务结算流程详情
     */
    private WorkFlow workflow;
    /**
     * Intent extra "type", -1 when absent; only the value 4 lets a tap on the receiver row open
     * the workflow file.
     */
    private int type;
    private UserAuthority userAuthority;
    private RecyclerView settlement_recycler;
    private BusinessSettlementWorkflowListAdapter adapter;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_again;
    private AppPreferenceCenter mCenter;
    /**
     * Reject reason copied from the refuse event just before approval_pass(1) embeds it in the
     * request body.
     */
    private String turnbackReason;
    private View rl_approval_purchase_annex;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Attachment resources of the first document, refilled in initView so the lists match what the
     * picture and annex views show.
     */
    private List<Pic> picList = new ArrayList<>();
    private List<Resource> resList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    private View rl_approval_purchase_pic;
    private TextView approval_purchase_notes;
    private int confirmer_index = -1;    //确认人的索引，为-1代表没找到，大于-1则代表所对应的确认人
    private int confirm_wait;    //存储确认人中审核状态为待确认的个数
    private int confirm_confirm;    //存储确认人中审核状态为已确认的个数
    private int confirm_reject;    //存储确认人中审核状态为驳回的个数
    private CommomDialog commomDialog;
    private TextView approval_status;
    @Override
    public String getDynTitle() {
        // getDynTitle and initView both read the same three extras, so these fields are filled
        // whichever of the two runs first.
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        type = getIntent().getIntExtra("type", -1);
        // The screen title is the workflow type's name.
        return workflow.getType().getName();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_settlement_workflow_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightContainer) {
                // The right-hand navigation text opens the approval history for this workflow.
                TextView view = (TextView) View.inflate(BusinessSettlementWorkflowDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                view.setText("审批详情");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApprovalDetailActivity.launchMe(BusinessSettlementWorkflowDetailActivity.this, 0, workflow);
                    }
                });
                return view;
            }
        };
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister in doInDestroy; onEvent is reached only while
        // registered.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = getIntent().getIntExtra("type", -1);
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        settlement_recycler = (RecyclerView) findViewById(R.id.settlement_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(BusinessSettlementWorkflowDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        settlement_recycler.setLayoutManager(manager);
        // The adapter holds DocBusinessContractSettlement rows; onItemClick opens the tapped row
        // in its own detail screen.
        adapter = new BusinessSettlementWorkflowListAdapter();
        settlement_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        // Both attachment grids are read-only: at most five items in five columns, with the add
        // tile turned off.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        // This first photo listener is replaced further down by a full
        // PicSelectView.OnPhotoClickListener that does the same thing.
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(BusinessSettlementWorkflowDetailActivity.this.getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }
        });
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        // Both start as fresh instances, so the later checks on creater and confirmer still have
        // an object when no match is found.
        WorkFlowUserAuthority creater = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirmer = new WorkFlowConfirmInfo();
        if (workflow != null) {
            // The counters are cleared before counting so each load reflects only the current
            // confirm list.
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            //首先以流程列表中的创建者查找对应的用户id从而取出较全的创建者信息
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority workFlowUserAuthority : workflow.getAuthorityList()) {
                    // The creator is the authority entry whose user id matches the creator id of
                    // the first document; if several match, the last one wins.
                    if (workFlowUserAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        creater = workFlowUserAuthority;
                    }
                }
            }
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // The loop runs from the last entry to the first and resets every isWait flag to
                // 0. Each WAIT entry overwrites confirmer_index, so the index left at the end is
                // the earliest waiting entry. Example: statuses CONFIRM, WAIT, WAIT give
                // confirmer_index 1, confirm_confirm 1, confirm_wait 2, confirm_reject 0.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        confirmer = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                // Only the earliest waiting confirmer is marked with isWait 1; when nobody waits,
                // every entry keeps 0.
                if (confirmer_index != -1) {
                    workflow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }
            WorkFlowConfirmInfo workFlowConfirmInfo = new WorkFlowConfirmInfo();
            if (creater != null && creater.getHeadPic() != null) {
                workFlowConfirmInfo.setHeadPic(creater.getHeadPic());
            }
            workFlowConfirmInfo.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            workFlowConfirmInfo.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());
            DocWorkFlowBusinessContractSettlement purchase = new DocWorkFlowBusinessContractSettlement();
            // The settlement document supplies both the note text and the rows for the list; when
            // it is null both keep their layout defaults.
            purchase = workflow.getDocInfoList().get(0).getDocInfo().getDocContractSettlement();
            if (purchase != null) {
                if (purchase.getNote() != null) {
                    approval_purchase_notes.setText(purchase.getNote());
                }
                List<DocBusinessContractSettlement> purchaseList = purchase.getSettlementList();
                if (purchaseList != null) {
                    adapter.setNewData(purchaseList);
                }
            }
            //获取图片地址
            if (workflow.getType().getValue() > 4) {
                List<String> pics = new ArrayList<>();
                if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                    for (Resource resource : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                        // The grid is given the getQiniuUrl of each picture resource, in list
                        // order, so a tapped position maps to the same index in resList.
                        pics.add(resource.getQiniuUrl());
                    }
                    //先清空list，然后再添加以保支点击图片预览是是全部数据
                    if (resList != null && resList.size() > 0) {
                        resList.clear();
                    }
                    resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
                }
                // A workflow with no pictures hides the whole picture row rather than showing an
                // empty grid.
                if (pics.size() == 0) {
                    rl_approval_purchase_pic.setVisibility(View.GONE);
                } else {
                    pic_annex.setPhotoPaths(pics);
                }
                List<String> auxiliarys = new ArrayList<>();
                if (workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0) {
                    for (Resource resource : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                        auxiliarys.add(resource.getQiniuUrl());
                    }
                    //先清空list，然后再添加以保支点击图片预览是是全部数据
                    if (annexList != null && annexList.size() > 0) {
                        annexList.clear();
                    }
                    annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
                }
                // The annex row is hidden when no other attachments exist; otherwise the annex
                // view gets the resources themselves, not just their URLs.
                if (annexList == null || annexList.size() == 0) {
                    rl_approval_purchase_annex.setVisibility(View.GONE);
                } else {
                    annex_annex.setAnnexResource(annexList);
                }
            }
        }
        if (userAuthority != null) {
            // VIEW authority only reads, so the whole approval menu is hidden.
            if (userAuthority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }

            if (userAuthority.equals(UserAuthority.EDIT)) {
                // EDIT shows the menu but hides pass, not-pass and withdraw, leaving
                // btn_approval_again with whatever visibility the layout gives it.
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (mCenter.getUserRole().getUserId().equals(creater.getUserId())) {
                    if (confirm_confirm == 0) {    //确认人没有人审核之前
                        if (confirm_reject != 0) {    //被驳回

                        }
                    }
                }
            }
            //显示审核按钮 只有当流程是未完成状态并且当前等待的确认者 id为当前token的id才显示审核界面
            if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT)) {
                if (userAuthority.equals(UserAuthority.CONFIRM)) {
                    if (confirmer != null && confirmer.getId() != null) {
                        if (confirmer.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId())) {
                            if (confirmer.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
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
        }

        // A tapped photo opens PhotoActivity on that path, with every path in the grid passed
        // along so the viewer can page through all of them.
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(BusinessSettlementWorkflowDetailActivity.this.getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });

        // A tapped file is opened through FilePreviewUtil using the annex view's path at the same
        // position.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(BusinessSettlementWorkflowDetailActivity.this, path);
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The again button hands the workflow and its type to BusinessContractAddActivity.
            case R.id.btn_approval_again:
                BusinessContractAddActivity.launchMe(this, workflow.getType(), workflow);
                break;
            case R.id.btn_finish:
                finish();
                break;
            case R.id.rl_purchase_receiver:
                // Only when type is 4, and each step of docInfo, workflow file, resource and a
                // non-empty getQiniuUrl is present, is the file opened; otherwise the tap does
                // nothing.
                if (type == 4) {
                    if (workflow.getDocInfoList().get(0).getDocInfo() != null) {
                        if (workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile() != null)
                            if (workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource() != null) {
                                Resource res = workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource();
                                if (!TextUtils.isEmpty(res.getQiniuUrl())) {
                                    FilePreviewUtil.FileClickOpen(this, res.getQiniuUrl());
                                }
                            }
                    }
                }
                break;
            case R.id.btn_approval_pass://审核通过
                // The pass request is sent only after the user confirms in the dialog; the dialog
                // is kept in a field so onAfter can close it once the request ends.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass://审核不通过
                // No request is sent here; the reject call is made from onEvent once a non-empty
                // refuse reason arrives.
                CreatFolderDialog.launchMe(this,null,null,"6");
                break;
            case R.id.btn_approval_cancel://撤销流程
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Withdraw uses mark 2, which posts to the delete endpoint with the
                            // workflow id.
                            approval_pass(2);
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
        }
    }


    /**
     * 流程处理方法:0、通过；1、不通过；2、撤销；
     *
     * @param mark 操作类型
     */
    private void approval_pass(int mark) {
        // The endpoint is picked by mark, and the user token plus the workflow id travel in the
        // query string. The body defaults to an empty JSON object, which is what withdraw sends.
        // Any mark other than 0, 1 or 2 leaves the URL empty.
        final String url;
        String jsonData = "{}";
        switch (mark) {
            case 0:
                // Pass sends status CONFIRM for this workflow id.
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                jsonData = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                // Spaces are removed from the reason, then backslashes and quotes are escaped, so
                // the text fits inside a JSON string. Example: a reason of say "no" becomes the
                // value sayno with its quotes escaped.
                jsonData = "{\"turnbackReason\":\"" + turnbackReason.replace(" ", "").replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
                break;
            case 2:
                // Withdraw names the workflow through the id parameter instead of workFlowId.
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                break;
            default:
                url = "";
                break;
        }
        OkHttpClientManager.postAsyn(url, jsonData, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    // Code 1 is success: the menu is hidden, a message matching mark is shown and
                    // the screen closes. Code 0 keeps the screen open so the user can retry. Code
                    // -96 closes the screen like a success. Code -53 only reports an expired
                    // token. Any other code, or a null response, changes nothing.
                    switch (response.getCode()) {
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
                            finish();
                            break;
                        case 0://流程审核失败
                            T.showShort("流程审核失败,请重试");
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
                super.onAfter();
                // Dismissing here covers replies that arrive while the confirm dialog is still
                // open; the isShowing check avoids dismissing one that is already closed.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }


    /**
     * Only TYPE_MATERIAL_APPROVE_REFUSE events with a non-empty reason trigger the reject request;
     * other event types and blank reasons are ignored.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(event.getRefuseReason())) {
                turnbackReason = event.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the screen with no extras, so workflow and authority are null and type is -1.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, BusinessSettlementWorkflowDetailActivity.class));
    }

    /**
     * The three extras use the keys that getDynTitle and initView read back, and WorkFlow and
     * UserAuthority travel as Serializable.
     */
    public static void launchMe(Activity activity, WorkFlow workflow, int type, UserAuthority authority) {
        Intent intent = new Intent(activity, BusinessSettlementWorkflowDetailActivity.class);
        intent.putExtra("workflow", workflow);
        intent.putExtra("type", type);
        intent.putExtra("authoritytype", authority);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the field adapter, not from the adapter parameter, and passed to
        // BusinessSettlementDetailActivity.
        BusinessSettlementDetailActivity.launchMe(BusinessSettlementWorkflowDetailActivity.this, this.adapter.getItem(position));
    }
}
