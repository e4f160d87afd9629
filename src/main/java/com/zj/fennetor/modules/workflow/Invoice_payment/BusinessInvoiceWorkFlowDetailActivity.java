package com.zj.fennetor.modules.workflow.Invoice_payment;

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
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.BusinessInvoiceListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BusinessInvoiceWorkFlowDetailActivity extends BaseActivity {

    private WorkFlowType type;
    private View rl_approval_purchase_annex;
    private View rl_approval_purchase_pic;
    private RecyclerView invoice_list;
    private BusinessInvoiceListAdapter mAdapter;
    private PicSelectView pic_annex;

    private AppPreferenceCenter mCenter;
    private DocInfo docInfo;
    private List<DocBusinessContractInvoice> invoiceList = new ArrayList<>();

    private DocWorkFlowBusinessContractInvoice docInvoice;
    private DocBusinessContractInvoice invoice;//合同发票实体类
    private TextView order_depart;//所属
    private TextView order_bank;//开户行
    private TextView order_account;//开户账号
    private TextView payment_order_notes;//付款事由
    private AnnexSelectView annex_annex;

    private List<Resource> picList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();

    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_again;


    private WorkFlow workFlow;
    private UserAuthority authority;  // 当前用户在流程中的权限
    private int confirmer_index; // 等待确认人的位置

    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();
    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();

    private long confirm_confirm;//已确认流程数量
    private long confirm_wait;//已等待确认流程数量
    private long confirm_reject;//已拒绝流程数量
    private long lastConfirmDate;//流程确认时间
    /**
     * Counts authority entries with VIEW permission.
     */
    private long viewer_count;//查看者数量
    private String turnbackReason;//撤销流程理由




    @Override
    public Integer getNameResId() {
        return R.string.title_invoice_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_invoice_work_flow_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightNavigationContainer) {
                // Reads the same "workFlow" extra that initView reads, so the top-right button
                // opens approval details for this flow.
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv.setText("审批详情");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(BusinessInvoiceWorkFlowDetailActivity.this, 0, workFlow);
                    }
                });
                return tv;
            }
        };
    }

    @Override
    protected void initView() {
        // Registration for onEvent. It is balanced by the unregister in doInDestroy, so a closed
        // screen stops receiving events.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow= (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority= (UserAuthority) getIntent().getSerializableExtra("authority");

        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);

        invoice_list = (RecyclerView) findViewById(R.id.invoice_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        invoice_list.setLayoutManager(manager);
        mAdapter = new BusinessInvoiceListAdapter(this, invoiceList, 1);
        invoice_list.setAdapter(mAdapter);

        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);

        if (workFlow != null) {
            // Assumes the flow has at least one doc, and only the first doc is shown.
            docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            docInvoice = docInfo.getDocContractInvoice();
            if (docInvoice != null && docInvoice.getInvoiceList() != null && docInvoice.getInvoiceList().size()>0) {
                invoice = docInvoice.getInvoiceList().get(0);
            }

            if (docInvoice != null && !TextUtils.isEmpty(docInvoice.getNote())) {
                payment_order_notes.setText(docInvoice.getNote());
            }

            // Attachments and the invoice list are filled only when the first invoice exists.
            // Otherwise both attachment sections are hidden below.
            if (invoice != null) {
                if (docInfo.getPicAttachmentList() != null && docInfo.getPicAttachmentList().size() > 0) {
                    picList = docInfo.getPicAttachmentList();
                }
                if (docInfo.getOtherAttachmentList() != null && docInfo.getOtherAttachmentList().size() > 0) {
                    annexList = docInfo.getOtherAttachmentList();
                }
                if (docInvoice.getInvoiceList() != null) {
                    if (docInvoice.getInvoiceList().size() > 0) {
                        // invoiceList is cleared and refilled, not replaced, because the adapter
                        // holds this same list instance from setup. notifyDataSetChanged only
                        // shows the new rows if the adapter's list is the one changed.
                        if (invoiceList.size() > 0) {
                            invoiceList.clear();
                        }
                        invoiceList.addAll(docInvoice.getInvoiceList());
                        mAdapter.notifyDataSetChanged();
                    }
                }

            } else {
              T.showShort("数据异常");
            }

        }
        // An empty or missing picture list hides the whole picture row instead of showing an empty
        // grid.
        List<String> list = new ArrayList<>();
        if (picList != null && picList.size() > 0) {
            for (Resource resource : picList) {
                list.add(resource.getQiniuUrl());
            }
            pic_annex.setPhotoPaths(list);
        } else {
            rl_approval_purchase_pic.setVisibility(View.GONE);
        }

        List<String> annexUrls = new ArrayList<>();
        if (annexList != null && annexList.size() > 0) {
            for (Resource resource : annexList) {
                annexUrls.add(resource.getQiniuUrl());
            }
            annex_annex.setAnnexResource(annexList);
        } else {
            rl_approval_purchase_annex.setVisibility(View.GONE);
        }
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // position indexes pic_annex's own path list, and the full list is passed along
                // with the clicked path.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));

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
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(BusinessInvoiceWorkFlowDetailActivity.this,path);
            }

            @Override
            public void onAnnexLongClick(int position) {

            }

            @Override
            public void onAddClick() {
            }
        });

        approval_menu= (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass= (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass= (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel= (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again= (TextView) findViewById(R.id.btn_approval_again);


        // auth ends as the last authority entry whose user is the creator of the first doc. If
        // none matches, it stays an empty object, so the later comparison does not throw.
        WorkFlowUserAuthority auth=new WorkFlowUserAuthority();
        // Starts as an empty object with no id, so the id check further down keeps the buttons
        // hidden when no entry is waiting.
        WorkFlowConfirmInfo lastConfirmer=new WorkFlowConfirmInfo();
        if(workFlow!=null){
            if(workFlow.getAuthorityList()!=null&&workFlow.getAuthorityList().size()>0){
                for(WorkFlowUserAuthority flowauth: workFlow.getAuthorityList()){
                    // Every authority entry must have a non-null userId and authority, because
                    // equals is called on both.
                    if(flowauth.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())){
                        auth=flowauth;
                    }
                    if(flowauth.getAuthority().equals(UserAuthority.VIEW)){
                        viewer_count++;
                    }
                }
            }

            if(workFlow.getConfirmInfoList()!=null&&workFlow.getConfirmInfoList().size()>0){
                // Cleared before refilling so that running this setup again does not duplicate
                // entries.
                if(flowTreeList.size()>0)flowTreeList.clear();
                flowTreeList.addAll(workFlow.getConfirmInfoList());

                // Walks the list from last to first, so each later hit overwrites an earlier one:
                // confirmer_index and lastConfirmer end on the lowest-index WAIT entry, and
                // lastConfirmDate ends on the lowest-index CONFIRM entry. Example: statuses
                // [CONFIRM, CONFIRM, WAIT, WAIT] give confirm_confirm 2, confirm_wait 2,
                // confirmer_index 2, and lastConfirmDate from index 0.
                confirmer_index=-1;
                for(int i=workFlow.getConfirmInfoList().size()-1;i>=0;i--){
                    // Every entry's wait flag is cleared first, so at most the one entry marked
                    // below carries isWait 1.
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    // Every confirm entry must have a non-null status, because equals is called on
                    // it.
                    if(workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)){
                        //记录确认流程的确认时间
                        lastConfirmDate=workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if(workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)){
                        confirmer_index=i;
                        lastConfirmer=workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if(workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)){
                        confirm_reject++;
                    }
                }
                if (confirmer_index != -1) {
                    // 标记等待确认的流程
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }

            WorkFlowConfirmInfo creatPerson=new WorkFlowConfirmInfo();
            if (auth!=null&&auth.getHeadPic()!=null){
                creatPerson.setHeadPic(auth.getHeadPic());
            }
            creatPerson.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            creatPerson.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());
        }
        if(authority!=null){
            if(authority.equals(UserAuthority.VIEW)){
                approval_menu.setVisibility(View.GONE);
            }
            // EDIT shows the menu but hides pass, no-pass and cancel. btn_approval_again keeps
            // whatever visibility the layout gives it.
            if(authority.equals(UserAuthority.EDIT)){
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);

                if(mCenter.getUserRole().getUserId().equals(auth.getUserId())){
                    if((confirm_confirm)==0&&(confirm_reject)==0){
                        // 创建者在无人确认或拒绝前暂无额外操作
                    }
                }
            }
            // Approval buttons appear only on a submitted flow, for a CONFIRM user who is the
            // lowest-index waiting confirmer.
            if(workFlow.getStatus().equals(WorkFlowStatus.SUBMIT)){
                if(authority.equals(UserAuthority.CONFIRM)){

                    // 当前用户为等待中的审批人时显示审批按钮
                    if(lastConfirmer!=null
                            &&lastConfirmer.getId()!=null
                            &&lastConfirmer.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId())&&lastConfirmer.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)){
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;

            case R.id.btn_approval_no_pass:
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_pass:
                // Confirming this dialog calls approval_pass(0), which posts status CONFIRM.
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
            case R.id.btn_approval_cancel:
                // Confirming this dialog calls approval_pass(2), which posts to the delete
                // endpoint.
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
        }
    }

    private CommomDialog commomDialog;
    /**
     * mark selects the request: 0 posts CONFIRM, 1 cancels with turnbackReason, 2 deletes. The
     * same mark picks the success toast.
     */
    private void approval_pass(int mark) {
        // Any mark other than 0, 1 or 2 leaves url empty and still posts.
        String url = "";
        String json = "{}";
        switch (mark){
            case 0:
                url = "https://service.example/svc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(),workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://service.example/svc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(),workFlow.getId());
                // Spaces are stripped from the reason, then JSONObject.quote escapes it into a
                // JSON string literal, so quotes or backslashes in it cannot break the body.
                // Example: a b"c becomes "ab\"c". The reason is non-null here because onEvent is
                // the only caller with mark 1, and it only calls after a non-empty check.
                json = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2:
                // Delete takes the flow id as "id", not "workFlowId", and sends the default "{}"
                // body.
                url = "https://service.example/svc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", mCenter.getUserTokenFromSharePre(),workFlow.getId());
                break;
            default:break;
        }
        // Codes 1 and -96 hide the menu and close the screen. Code 0 and -53 only show a toast,
        // and any other code does nothing.
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    switch (result.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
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
                                default:break;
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
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and error. commomDialog is null when the cancel came
                // through onEvent before any dialog was shown, hence the null check.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });

    }

    /**
     * Event type 32 carries the reason for undoing the flow. An empty reason is ignored, and no
     * request is sent.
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
     * The extra keys must match the ones read in initView and createRightNavigation. WorkFlow,
     * UserAuthority and WorkFlowType travel as Serializable extras.
     */
    public static void launchMe(Activity from, WorkFlow workFlow, UserAuthority userAuthority, WorkFlowType type){
        Intent intent = new Intent(from, BusinessInvoiceWorkFlowDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuthority);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

}
