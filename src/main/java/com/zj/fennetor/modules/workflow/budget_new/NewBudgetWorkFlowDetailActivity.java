/*
 * Shows one material budget approval workflow as a read-only detail page and lets the current user
 * approve, reject or withdraw it. initView reads the launch extras: with no "mark" extra it
 * renders the WorkFlow passed in through setData, otherwise it first loads the workflow by id in
 * getWorkFlow and then calls setData. setData fills the budget fields, material list, pictures and
 * attachments, tallies the confirm entries by status, flags the waiting confirmer and picks which
 * approval buttons to show from the authority. Pass and cancel confirm through a dialog and call
 * approval_pass with an action code. Reject opens CreatFolderDialog, and onEvent sends the
 * rejection once an event carries a reason.
 */
package com.zj.fennetor.modules.workflow.budget_new;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialBudget;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.CategoryDetailActivity;
import com.zj.fennetor.modules.workflow.budget_new.adapter.BudgetInquiryViewCardListAdapter;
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

public class NewBudgetWorkFlowDetailActivity extends BaseActivity {
    private RelativeLayout rl_budget_belong_reason;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private RecyclerView material_list;
    /**
     * Replaced in setData by the document's picture attachment list when that list is non-empty;
     * its Qiniu URLs become the paths shown by pic_annex.
     */
    private List<Resource> picList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Cleared and refilled with the workflow's confirm entries on each setData run, in server
     * order.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();
    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();
    private BudgetInquiryViewCardListAdapter mAdapter;

    private WorkFlow workFlow;
    private UserAuthority authority;
    private WorkFlowType type;
    private CommomDialog commomDialog;
    /**
     * Index of the waiting confirm entry with the lowest index, or -1 when none waits. setData
     * scans from the end, so the last assignment wins: statuses [CONFIRM, WAIT, WAIT] give 2 and
     * then 1, ending at 1.
     */
    private int confirmer_index;

    private TextView payment_order_notes;
    /**
     * These counters start at zero and are only ever incremented, in setData's loops over the
     * authority and confirm lists.
     */
    private long viewer_count;
    private long confirm_confirm;
    private long confirm_reject;
    private long confirm_wait;

    private AppPreferenceCenter mCenter;
    /**
     * Set by onEvent from the refuse event just before approval_pass(1) reads it.
     */
    private String turnbackReason;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass, btn_approval_no_pass, btn_approval_cancel, btn_approval_again;
    /**
     * Confirm time of the CONFIRM entry with the lowest index, because the reverse scan overwrites
     * it on each match.
     */
    private long lastConfirmDate;
    private TextView budget_belong, material_type, material_category, material_kind, budget_belong_reason;

    private View rl_approval_purchase_pic;
    private View rl_approval_purchase_annex;
    private DocInfo docInfo;
    private DocMaterialBudget docMaterialBudget;
    /**
     * Shared by reference with mAdapter, so setData changes it in place with clear and addAll
     * instead of assigning a new list.
     */
    private List<InquiryModel> mList = new ArrayList<>();
    private String budgetId;
    private String workFlowId;
    /**
     * Stays -1 when the activity is opened through the launchMe that passes a WorkFlow; any other
     * value selects loading by workFlowId.
     */
    private int mark;

    @Override
    public Integer getNameResId() {
        return R.string.title_budget_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_invoice_new_budget_work_flow_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a text button on the right of the title bar that opens the approval history screen.
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout flBaseRightNavigation) {
                //扩展自己的右边布局
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the field when tapped, so in id mode it gets the workflow loaded
                        // by getWorkFlow rather than the null read from the intent.
                        ApprovalDetailActivity.launchMe(NewBudgetWorkFlowDetailActivity.this, 0, workFlow);
                    }
                });
                return textView;
            }
        };
    }


    @Override
    protected void initView() {
        // Needed for onEvent to receive the refuse event; doInDestroy unregisters it.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");
        workFlowId = getIntent().getStringExtra("workFlowId");
        // The default -1 marks a launch without a "mark" extra, which carries the WorkFlow itself.
        mark = getIntent().getIntExtra("mark", -1);
        rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);
        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);

        budget_belong = (TextView) findViewById(R.id.budget_belong);
        material_type = (TextView) findViewById(R.id.material_type);
        material_category = (TextView) findViewById(R.id.material_category);
        material_kind = (TextView) findViewById(R.id.material_kind);
        rl_budget_belong_reason = (RelativeLayout) findViewById(R.id.rl_budget_belong_reason);
        budget_belong_reason = (TextView) findViewById(R.id.budget_belong_reason);

        material_list = (RecyclerView) findViewById(R.id.wage_list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        material_list.setLayoutManager(mLayoutManager);
        // The adapter renders mList, so later changes only need notifyDataSetChanged.
        mAdapter = new BudgetInquiryViewCardListAdapter(this, mList, 0);
        material_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(new BudgetInquiryViewCardListAdapter.OnRecyclerViewListener() {
            // position indexes mList, the same list the adapter draws, so the tapped InquiryModel
            // is passed to the category detail screen.
            @Override
            public void onItemClick(int position, View view) {
                //点击详情
                CategoryDetailActivity.launchMe(NewBudgetWorkFlowDetailActivity.this, 1, mList.get(position));
            }

            @Override
            public boolean onItemLongClick(int position, View view) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        // Both grids are display-only: up to five items in five columns, with needAdd(false)
        // hiding the add tile.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        //底部审批功能菜单
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);

        // Direct mode can render at once; id mode hides the approval menu until the fetched
        // workflow reaches setData.
        if (mark == -1) {
            setData();
        } else {
            approval_menu.setVisibility(View.GONE);
            getWorkFlow();
        }
    }

    /**
     * Posts {"id": workFlowId} with the user token in the query. On result code 1 with a non-empty
     * workflow list it keeps the first workflow, sets authority to UserAuthority.getValue(0) and
     * calls setData. Other codes and a null data payload do nothing here.
     */
    private void getWorkFlow() {
        JsonObject json = new JsonObject();
        json.addProperty("id", workFlowId);
        // The progress dialog passed to the callback covers the request.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre()), json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> dataResult) {
                if (dataResult.getCode() == 1) {
                    DemandEntry item = dataResult.getData();
                    if (item != null) {
                        List<WorkFlow> workFlowList = item.getWorkFlowList();
                        // An empty or missing list shows a failure toast and leaves the page
                        // unfilled.
                        if (workFlowList != null && workFlowList.size() > 0) {
                            workFlow = workFlowList.get(0);
                            authority = UserAuthority.getValue(0);
                            //加载界面
                            setData();
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * Renders the current workFlow and authority. It needs a non-empty doc info list, because it
     * reads the first entry directly. It is called once per activity from initView or getWorkFlow,
     * and its counters add up across calls.
     */
    private void setData() {
        if (null != workFlow) {
            // Only the first document of the workflow is shown.
            docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            docMaterialBudget = docInfo.getDocMaterialBudget();
            if (null != docMaterialBudget) {
                budgetId = docMaterialBudget.getId();
                // contractType 1 shows the in-contract label and hides the reason row. Any other
                // value shows the out-of-contract label, and the reason row appears only when the
                // note is non-empty.
                if (docMaterialBudget.getContractType() == 1) {
                    budget_belong.setText("合同内");
                    rl_budget_belong_reason.setVisibility(View.GONE);
                } else {
                    budget_belong.setText("合同外");
                    if (!TextUtils.isEmpty(docMaterialBudget.getNote())) {
                        rl_budget_belong_reason.setVisibility(View.VISIBLE);
                        budget_belong_reason.setText(docMaterialBudget.getNote());
                    }
                }
                // The attachment grid is fed from the budget's own picture list, while the photo
                // grid below uses the document's picture attachments.
                annex_annex.setAnnexResource(docMaterialBudget.getPicList());
                if (null != docMaterialBudget.getMaterialType()) {
                    material_type.setText(docMaterialBudget.getMaterialType().getName());
                }
                if (!TextUtils.isEmpty(docMaterialBudget.getMaterialCategory())) {
                    material_kind.setText(docMaterialBudget.getMaterialCategory());
                }
                if (docMaterialBudget.getInquiryModelList() != null &&
                        docMaterialBudget.getInquiryModelList().size() > 0) {
                    // Clearing before addAll keeps the adapter's list instance. An empty or
                    // missing inquiry list leaves any earlier rows in place.
                    if (mList.size() > 0) {
                        mList.clear();
                    }
                    mList.addAll(docMaterialBudget.getInquiryModelList());
                    mAdapter.notifyDataSetChanged();
                }
                material_category.setText(docMaterialBudget.getMaterialKindName());
                // The same note is shown again in the notes field.
                if (!TextUtils.isEmpty(docMaterialBudget.getNote())) {
                    payment_order_notes.setText(docMaterialBudget.getNote());
                }
                // Only the Qiniu URL of each picture resource is passed to the grid.
                if (docInfo.getPicAttachmentList() != null && docInfo.getPicAttachmentList().size() > 0) {
                    picList = docInfo.getPicAttachmentList();
                    List<String> picPaths = new ArrayList<>();
                    for (Resource resource : picList) {
                        picPaths.add(resource.getQiniuUrl());
                    }
                    pic_annex.setPhotoPaths(picPaths);
                }
                if (docInfo.getOtherAttachmentList() != null && docInfo.getOtherAttachmentList().size() > 0) {
                    annexList = docInfo.getOtherAttachmentList();
                }
            } else {
                // A missing budget shows a toast, but the listeners, counting and button logic
                // below still run.
                T.showShort("数据异常");
            }
        }
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            // Opens the photo viewer at the tapped path, with every grid path passed as an array
            // for paging.
            @Override
            public void onPhotoClick(int position) {
                //点击
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position),
                        pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int position) {
            }

            @Override
            public void onAddClick() {
            }
        });
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                // The tapped attachment's path is opened through FilePreviewUtil, which picks how
                // to preview it.
                String url = annex_annex.getAnnexPaths().get(position);
                //  打开附件
                FilePreviewUtil.FileClickOpen(NewBudgetWorkFlowDetailActivity.this, url);
            }

            @Override
            public void onAnnexLongClick(int position) {
            }

            @Override
            public void onAddClick() {
            }
        });
        // These start as new objects, so the user and confirm checks below see a non-null value
        // even when no entry matches.
        WorkFlowUserAuthority user = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirm = new WorkFlowConfirmInfo();
        if (workFlow != null) {
            //创建人信息
            if (null != workFlow.getAuthorityList() && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority item : workFlow.getAuthorityList()) {
                    // Each authority entry's userId is compared with the document creator's id, so
                    // userId must be non-null; when several match, the last one becomes user. VIEW
                    // entries are counted in the same pass.
                    if (item.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        user = item;
                    }
                    if (item.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count = viewer_count + 1;
                    }
                }
            }
            if (null != workFlow.getConfirmInfoList() && workFlow.getConfirmInfoList().size() > 0) {
                //审核人信息
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workFlow.getConfirmInfoList());
                confirmer_index = -1;
                // Walks the confirm list from last to first, resetting every isWait to 0 and
                // counting CONFIRM, WAIT and REJECT entries. For [REJECT, WAIT], i=1 counts one
                // wait and sets index 1, then i=0 counts one reject.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm = confirm_confirm + 1;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        confirm = workFlow.getConfirmInfoList().get(i);
                        confirm_wait = confirm_wait + 1;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject = confirm_reject + 1;
                    }
                }
                // Only the lowest-index waiting entry is flagged as the one currently waiting.
                if (confirmer_index != -1) {
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }

            WorkFlowConfirmInfo creatorInfo = new WorkFlowConfirmInfo();
            if (user != null && user.getHeadPic() != null) {
                creatorInfo.setHeadPic(user.getHeadPic());
            }

            creatorInfo.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            creatorInfo.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());
        }

        //浏览模式隐藏审批功能菜单,审批功能菜单状态控制
        if (authority != null) {
            // VIEW hides the whole approval menu.
            if (authority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }
            // EDIT shows the menu but hides pass, no-pass and cancel; btn_approval_again keeps the
            // visibility it had.
            if (authority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (mCenter.getUserRole().getUserId().equals(user.getUserId())
                        && confirm_confirm == 0 && confirm_reject == 0) {

                }
            }
            // Pass and no-pass appear only for a submitted workflow opened with CONFIRM authority.
            // The waiting entry must have an id, its confirmer id must equal the logged-in user's
            // id, and it must still be WAIT.
            if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && authority.equals(UserAuthority.CONFIRM)) {
                if (confirm != null && confirm.getId() != null) {
                    if (confirm.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId()) &&
                            confirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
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

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //下载数据表
            case R.id.rl_watch:
                getExcel();
                break;
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_approval_no_pass:
                // No request is sent here; the rejection request is made in onEvent when a refuse
                // event arrives with a non-empty reason.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_pass:
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Action 0 posts the confirm request with status CONFIRM.
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_cancel:
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Action 2 posts to the delete endpoint with the workflow id.
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 下载数据表
     */
    private void getExcel() {
        // Posts an empty JSON body with the token, project id, company id and budgetId in the
        // query, then opens the returned URI on code 1. If setData found no budget, budgetId is
        // null and String.format writes the text null.
        JsonObject jsonData = new JsonObject();
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/exmaterialWorkFlow/material" + String.format("?token=%s&projectId=%s&companyId=%s&id=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                budgetId
        ), jsonData.toString(), new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult result) {
                if (result.getCode() == 1) {
                    FilePreviewUtil.FileClickOpen(getActivity(), result.getUri());
                } else {
                    T.showShort("服务器错误");
                }
            }
        });
    }

    /**
     * @param mark 0:confirm, 1:cancel with turnback reason, 2:delete
     */
    private void approval_pass(final int mark) {
        // mark selects the endpoint and body: 0 confirms, 1 cancels with the stored turnback
        // reason, 2 deletes. The body stays "{}" unless a case replaces it, and an unknown code
        // leaves the URI empty.
        String uri = "";
        String json = "{}";
        switch (mark) {
            case 0:
//                /workFlow/confirm?token=TOKEN&workFlowId=id
                uri = "https://api.example/lwbaoproSvc/gwn/s/workFlow/confirm" +
                        String.format("?token=%s&workFlowId=%s",
                                mCenter.getUserTokenFromSharePre(), workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
//                /workFlow/cancel?token=TOKEN&workFlowId=id
                uri = "https://api.example/lwbaoproSvc/gwn/s/workFlow/cancel" +
                        String.format("?token=%s&workFlowId=%s",
                                mCenter.getUserTokenFromSharePre(), workFlow.getId());
                JsonObject body = new JsonObject();
                // All spaces are removed from the reason, so "not enough stock" is sent as
                // "notenoughstock". onEvent only calls this case after checking the reason is
                // non-empty.
                body.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = body.toString();
                break;
            case 2:
//                /workFlow/del?token=TOKEN&id=id
                uri = "https://api.example/lwbaoproSvc/gwn/s/workFlow/del" +
                        String.format("?token=%s&id=%s",
                                mCenter.getUserTokenFromSharePre(), workFlow.getId());
                break;
            default:
                break;
        }
        OkHttpClientManager.postAsyn(uri, json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    // Codes 1 and -96 hide the menu, show a toast and close the page. Codes 0 and
                    // -53 only show a toast, and any other code shows nothing.
                    switch (result.getCode()) {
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
                                default:
                                    break;
                            }
                            NewBudgetWorkFlowDetailActivity.this.finish();
                            break;
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            NewBudgetWorkFlowDetailActivity.this.finish();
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
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }

            // The empty override with no super call means network errors get no handling from the
            // base callback here.
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * EventBus finds this method by its onEvent name. Only refuse events with a non-empty reason
     * trigger the cancel request with action 1.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(event.getRefuseReason())) {
                turnbackReason = event.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    /**
     * Direct mode: the WorkFlow, authority and type ride in the intent, and with no "mark" extra
     * initView renders at once.
     */
    public static void launchMe(Activity from, WorkFlow workFlow, UserAuthority authority, WorkFlowType type) {
        Intent i = new Intent(from, NewBudgetWorkFlowDetailActivity.class);
        i.putExtra("workFlow", workFlow);
        i.putExtra("authority", authority);
        i.putExtra("type", type);
        from.startActivity(i);
    }

    /**
     * Id mode: the workflow is loaded by id. Any mark other than -1 selects the fetch, while -1
     * would make initView call setData with no workflow.
     */
    public static void launchMe(Activity from, String id, int mark) {
        Intent i = new Intent(from, NewBudgetWorkFlowDetailActivity.class);
        i.putExtra("workFlowId", id);
        i.putExtra("mark", mark);
        from.startActivity(i);
    }
}
