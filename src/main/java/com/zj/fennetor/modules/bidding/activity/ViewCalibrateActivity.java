/*
 * Shows a bid-award record taken from the launching Intent and lets the pending confirmer approve
 * or reject it. initView reads the "data" and "authority" extras and walks workFlow to its first
 * document item, then DocInfo, DocWorkFlowBid and DocBid. It fills the header with the winning
 * supplier, the list with the bid books and the footer with attachments. It then tallies the
 * confirm entries and shows either the approve/reject buttons or the two info buttons. Approval
 * goes through a confirm dialog into approval_pass(0). Rejection opens a reason dialog whose text
 * comes back as an EventManager event in onEvent, which calls approval_pass(1); approval_pass
 * posts to the server and closes the screen when it succeeds.
 */
package com.zj.fennetor.modules.bidding.activity;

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

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBid;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.bidding.adapter.BidDocAdapter;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ViewCalibrateActivity extends BaseActivity {


    private RecyclerView recyclerView;

    private TextView btn_bid_evaluate_info;
    private TextView btn_bid_calibrate_info;
    private BidDocAdapter adapter;

    /**
     * Read from the "data" extra; it stays null when the screen is opened through the two-argument
     * launchMe.
     */
    WorkFlow workFlow;

    /**
     * Set only when every link from workFlow down to DocBid is non-null; onClick checks it before
     * opening the detail screens.
     */
    private DocBid docBid;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private CommomDialog commomDialog;
    /**
     * Filled by onEvent just before approval_pass(1) reads it.
     */
    private String turnbackReason;
    private View approval_menu;
    /**
     * Cleared before it is refilled, so a second initView call does not duplicate the confirm
     * entries.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<WorkFlowConfirmInfo>();
    /**
     * The confirm list is scanned from its end to its start and each match overwrites, so this
     * holds the confirm time of the lowest-index CONFIRM entry.
     */
    private long lastConfirmDate;
    private long confirm_wait;
    /**
     * These counters start at zero for each new instance and are only incremented in initView.
     */
    private long viewer_count;
    private long confirm_confirm;
    private long confirm_reject;
    /**
     * Index of the lowest-index WAIT entry, for the same reverse-scan reason, or -1 when no entry
     * is WAIT.
     */
    private int confirmer_index;
    private UserAuthority authority;

    @Override
    public String getDynTitle() {
        return "查看定标";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                // The right-side header button opens the approval detail screen with the current
                // workFlow, which may be null.
                View view = TextView.inflate(getActivity(), R.layout.textview_right_top, null);
                ((TextView) view).setText("审批详情");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //审批详情
                        ApprovalDetailActivity.launchMe(ViewCalibrateActivity.this, 0, workFlow);
                    }
                });
                return view;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_view_calibrate;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            // If a cast throws, the exception is printed and the field that failed keeps its
            // earlier value (null on a fresh instance); if only the second cast fails, authority
            // stays set.
            try {
                authority= (UserAuthority) intent.getSerializableExtra("authority");
                workFlow= (WorkFlow) intent.getSerializableExtra("data");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.rc_doc_calibrate);

        btn_bid_evaluate_info = (TextView) findViewById(R.id.btn_bid_evaluate_info);
        btn_bid_calibrate_info = (TextView) findViewById(R.id.btn_bid_calibrate_info);
        approval_menu = findViewById(R.id.approval_menu);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BidDocAdapter();
        recyclerView.setAdapter(adapter);


        // Header and footer are inflated without a parent and attached to the adapter before any
        // data is set, so they show even when the bid lookup below finds nothing.
        View footer = View.inflate(getActivity(), R.layout.footer_bid_docinfo, null);
        View headView = View.inflate(getActivity(), R.layout.head_program_detail, null);
        ((TextView) headView.findViewById(R.id.content)).setText("中标公司");
        TextView content_value = (TextView) headView.findViewById(R.id.content_value);
        final AnnexSelectView annex_annex = (AnnexSelectView) footer.findViewById(R.id.annex_annex);
        annex_annex.needAdd(false);
        // The clicked position indexes the view's own path list, which is filled by
        // setAnnexResource further down.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                List<String> annexResource = annex_annex.getAnnexPaths();
                String path = annexResource.get(position);
                FilePreviewUtil.FileClickOpen(getActivity(), path);
            }
        });
        LinearLayout ll_annex = (LinearLayout) footer.findViewById(R.id.ll_annex);
        TextView name = ((TextView) footer.findViewById(R.id.name));
        adapter.addFooterView(footer);
        adapter.addHeaderView(headView);
        // Each step of the chain is checked for null, and the header, list and footer are filled
        // only when the whole chain exists.
        if (workFlow != null) {
            List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        DocWorkFlowBid docWorkflowBid = docInfo.getDocWorkflowBid();
                        if (docWorkflowBid != null) {
                            docBid = docWorkflowBid.getDocBid();
                            if (docBid != null) {
                                InquirySupplier inquirySupplier = docBid.getInquirySupplier();
                                if (inquirySupplier != null) {
                                    content_value.setText(inquirySupplier.getName());
                                }

                                adapter.setNewData(docBid.getDocBidBookList());

                                // With no pictures the whole attachment row is hidden instead of
                                // showing an empty selector.
                                if (docBid.getPicList() != null && docBid.getPicList().size() > 0)
                                    annex_annex.setAnnexResource(docBid.getPicList());
                                else
                                    ll_annex.setVisibility(View.GONE);

                                // Shows the creator of the last bid book; with three books it
                                // reads index 2, and with a null or empty list it shows an empty
                                // string.
                                name.setText(docBid.getDocBidBookList() != null && docBid.getDocBidBookList().size() > 0 ? docBid.getDocBidBookList().get(docBid.getDocBidBookList().size() - 1).getCreateUserName() : "");
                            }
                        }
                    }
                }
            }
        }

        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        // Start as empty objects, so the checks below compare their getters and the objects
        // themselves are never null.
        WorkFlowUserAuthority creatorUserAuthority=new WorkFlowUserAuthority();
        WorkFlowConfirmInfo lastConfirmInfo=new WorkFlowConfirmInfo();
        if (workFlow != null) {
            if (workFlow.getAuthorityList()!=null&&workFlow.getAuthorityList().size()>0) {
                // The loop variable hides the authority field here; creatorUserAuthority ends as
                // the last entry whose user id matches the document creator, and viewer_count
                // counts the VIEW entries.
                for (WorkFlowUserAuthority authority : workFlow.getAuthorityList()) {
                    if (authority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())){
                        creatorUserAuthority=authority;
                    }
                    if (authority.getAuthority().equals(UserAuthority.VIEW)) {
                      viewer_count++;
                    }
                }
            }
            if (workFlow.getConfirmInfoList()!=null&&workFlow.getConfirmInfoList().size()>0) {
                if (flowTreeList.size()>0){
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workFlow.getConfirmInfoList());
                confirmer_index=-1;
                // Example with statuses [CONFIRM, WAIT, WAIT]: i=2 sets the index to 2, i=1 sets
                // it to 1, and i=0 counts a confirm. The result is confirmer_index=1,
                // confirm_wait=2 and confirm_confirm=1.
                for (int i=workFlow.getConfirmInfoList().size()-1;i>=0;i--) {
                    // Every entry is first reset to not waiting, so at most one entry ends
                    // flagged.
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)){
                        lastConfirmDate=workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index=i;
                        lastConfirmInfo= workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                // Only the lowest-index WAIT entry is marked as the one now waiting.
                if (confirmer_index!=-1)
                workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
            }
            WorkFlowConfirmInfo creator_confirmInfo = new WorkFlowConfirmInfo();
            if (creatorUserAuthority!= null&&creatorUserAuthority.getHeadPic()!=null)
            creator_confirmInfo.setHeadPic(creatorUserAuthority.getHeadPic());
            creator_confirmInfo.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            creator_confirmInfo.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());
        }

        //如果是查看权限
        if (authority!=null) {
            // VIEW and EDIT both hide the approval buttons and show the evaluation and award info
            // buttons.
            if (authority.equals(UserAuthority.VIEW)) {
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_bid_evaluate_info.setVisibility(View.VISIBLE);
                btn_bid_calibrate_info.setVisibility(View.VISIBLE);
            }
            //如果是编辑权限
            if (authority.equals(UserAuthority.EDIT)) {
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_bid_evaluate_info.setVisibility(View.VISIBLE);
                btn_bid_calibrate_info.setVisibility(View.VISIBLE);
                //自己主动发起流程
                if (creatorUserAuthority.getUserId()!=null && creatorUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm==0){
                }
            }
            // The approval buttons appear only when all of these hold: the flow is SUBMIT, the
            // user holds CONFIRM, the first waiting entry has an id, that entry's confirmer is the
            // logged-in user, and it is still WAIT. Otherwise the buttons keep the visibility set
            // by the layout or by the branches above.
            if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && authority.equals(UserAuthority.CONFIRM)) {
                if (lastConfirmInfo!=null&&lastConfirmInfo.getId()!=null){
                    if (lastConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())) {
                        if (lastConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            btn_approval_pass.setVisibility(View.VISIBLE);
                            btn_approval_no_pass.setVisibility(View.VISIBLE);
                            btn_bid_evaluate_info.setVisibility(View.GONE);
                            btn_bid_calibrate_info.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }



    }


    /**
     * Opens the screen without extras, so workFlow and authority stay null and none of the
     * visibility branches run.
     */
    public static void launchMe(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ViewCalibrateActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * The extra keys match the ones initView reads back.
     */
    public static void launchMe(Activity activity, int requestCode,WorkFlow workFlow,UserAuthority authority) {
        Intent intent = new Intent(activity, ViewCalibrateActivity.class);
        intent.putExtra("data", workFlow);
        intent.putExtra("authority", authority);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        // Each of the four buttons is handled by its view id.
        switch (v.getId()) {
            case R.id.btn_bid_evaluate_info:
                // Without a DocBid, a short error toast is shown instead of opening the detail
                // screen.
                if (docBid != null)
                    BidEvaInfoActivity.launchMe(getActivity(), docBid);
                else
                    T.showShort("数据有误");
                break;
            case R.id.btn_bid_calibrate_info:
                if (docBid != null)
                    CalibrateInfoActivity.launchMe(this, 0, docBid.getBidDescription());
                else
                    T.showShort("数据有误");
                break;
            case R.id.btn_approval_pass:

                // Only a confirmed choice sends the approval; onAfter of the request closes this
                // dialog.
                commomDialog = new CommomDialog(this, R.style.dialog,
                        "确认通过审核?", new CommomDialog.OnCloseListener() {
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
                //退回原因
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
        }
    }

    // 接收事件,参数类型为EventManager
    public void onEvent(EventManager msg) {
        //类型32：退回原因输入结果
        if (msg.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            // An empty or null reason sends no request, so cancelling the reason dialog changes
            // nothing.
            if (!TextUtils.isEmpty(msg.getRefuseReason())) {
                turnbackReason = msg.getRefuseReason();
                approval_pass(1);
            }
        }
    }
    /**
     * 审核通过 撤回 删除
     */
    private void approval_pass(final int i) {
        // The value of i picks the endpoint and the JSON body, and the token and flow id go in the
        // query string. Any other value leaves url empty and params as "{}".
        String url = "";
        String params = "{}";
        switch (i)
        {
            case 0: //审核通过
                 url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                 params="{\"status\":\"CONFIRM\"}";
        break;
            case 1://强制拒绝
                 url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                 // Spaces are removed before quoting, so a reason of too high is sent as
                 // {"turnbackReason":"toohigh"}, with quotes and control characters escaped by
                 // JSONObject.quote.
                 params="{\"turnbackReason\":"+JSONObject.quote(turnbackReason.replace(" ",""))+"}";
                break;
            case 2://删除
                // This case sends an empty JSON body and passes the flow id as id instead of
                // workFlowId.
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());

                break;
            default:
        }

        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {

                if (response != null) {
                    // Code 1 hides the menu, shows a toast for the action taken and closes the
                    // screen. Code -96 also closes it. Codes 0 and -53 only show a toast and leave
                    // the screen open, and any other code gives no feedback.
                    switch (response.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        case 1:

                            approval_menu.setVisibility(View.GONE);
                            switch (i)
                            {
                                case 0: //审核通过
                                    T.showShort("审核通过");
                                    break;
                                case 1://强制拒绝
                                    T.showShort("审核不通过");
                                    break;
                                case 2://删除
                                    T.showShort("流程成功撤回");
                                    break;
                                default:
                            }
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
                // Runs after the request ends whatever its outcome, so the confirm dialog does not
                // stay on screen.
                if (commomDialog != null && commomDialog.isShowing())
                    commomDialog.dismiss();
            }
        });
    }

}
