/*
 * Reads the workflow, the user's authority and the flow type from the intent, then fills the
 * screen from the flow's first DocInfo. That fill covers pay month, creation time, wage rows with
 * their summed total, the note, and picture and file attachments. setMenu then chooses which
 * approval buttons to show from the authority, the flow status and the first waiting confirmer.
 * Button taps lead to approval_pass, which posts to the workflow service and closes the screen on
 * success. A rejection takes a detour: the reason dialog answers through EventBus into onEvent,
 * which stores the reason and then calls approval_pass.
 */
package com.zj.fennetor.modules.workflow.finance_other;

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

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowWagePay;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.adapter.WagePayListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Approval view of one wage-pay workflow (pay month, wage rows and their total, note, attachments).
 * The waiting confirmer may pass or reject it, the creator may withdraw or start it again.
 */
public class WagePayWorkFlowDetailActivity extends BaseActivity {
    /**
     * From the intent; a null value or VIEW leaves the approval menu hidden.
     */
    private UserAuthority authority;
    /**
     * Set from the intent in both createRightNavigation and initView; its id goes into every
     * approval request.
     */
    private WorkFlow workFlow;
    /**
     * Not used on this screen beyond being handed on to the detail and re-submit screens.
     */
    private WorkFlowType type;
    private AppPreferenceCenter mCenter;

    private LinearLayout approval_menu;
    private TextView btn_approval_pass, btn_approval_no_pass, btn_approval_cancel, btn_approval_again;
    private View rl_approval_purchase_pic, rl_approval_purchase_annex;
    private TextView payment_order, wage_date, wage_total, payment_order_notes;
    private RecyclerView invoice_list;
    private WagePayListAdapter mAdapter;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Kept so the request's onAfter can dismiss the confirm dialog that started it.
     */
    private CommomDialog commomDialog;
    /**
     * Written only by onEvent, just before approval_pass(1) reads it.
     */
    private String turnbackReason;

    /**
     * The adapter gets this same list object, so setData refills it in place rather than replacing
     * it.
     */
    private List<DocWagePay> mList = new ArrayList<>();

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wage_pay_work_flow_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout llRootView) {
                // Reads workFlow from the intent here too, so the button's handler has a value
                // even if this runs before initView.
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                TextView txt = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                txt.setText("审批详情");
                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(WagePayWorkFlowDetailActivity.this, 0, workFlow);
                    }
                });
                return txt;
            }
        };
    }

    @Override
    protected void initView() {
        // Needed for onEvent to receive the rejection reason; doInDestroy unregisters it to match.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");

        payment_order = (TextView) findViewById(R.id.payment_order);
        wage_date = (TextView) findViewById(R.id.wage_date);
        wage_total = (TextView) findViewById(R.id.wage_total);
        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
        rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);
        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        invoice_list = (RecyclerView) findViewById(R.id.invoice_list);
        invoice_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WagePayListAdapter(this, mList, 0);
        invoice_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(new WagePayListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Opens the tapped wage row's detail, passing on the same flow, authority and
                // type.
                WagePayDetailActivity.launchMe(WagePayWorkFlowDetailActivity.this, workFlow, authority, type, mList.get(position));
            }

            @Override
            public boolean onItemLongClick(int position, View view) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        // Both attachment views get the same limit of five items in five columns.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoClick(int position) {
                // Passes the tapped URL together with every picture URL, so the viewer can show
                // the tapped picture among the rest.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int position) {
            }
        });
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                FilePreviewUtil.FileClickOpen(WagePayWorkFlowDetailActivity.this, annex_annex.getAnnexPaths().get(position));
            }
        });
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        // Hidden from the start; only the matching branches in setMenu show it again.
        approval_menu.setVisibility(View.GONE);

        // Only the first DocInfo is used. With no DocInfo, no data is shown and the menu stays
        // hidden.
        if (workFlow != null && workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0) {
            DocInfo docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            setData(docInfo);
            setMenu(docInfo);
        }
    }

    /**
     * Fills the views from one DocInfo; without wage-pay data it shows a short toast and leaves
     * every view untouched.
     */
    private void setData(DocInfo docInfo) {
        DocWorkFlowWagePay wagePay = docInfo.getDocWorkFlowWagePay();
        if (wagePay == null) {
            T.showShort("数据异常");
            return;
        }
        // Shown only when both year and month are set; the month is not zero-padded, so month 3
        // prints as 3.
        if (wagePay.getDocTimeYear() != 0 && wagePay.getDocTimeMonth() != 0) {
            payment_order.setText(wagePay.getDocTimeYear() + "-" + wagePay.getDocTimeMonth());
        }
        if (wagePay.getCreateTime() != 0) {
            wage_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(wagePay.getCreateTime())));
        }
        // The total is a plain double sum of each row's price: rows of 1200.5 and 800 give 2000.5.
        // With no wage list the total stays 0 and the list keeps its earlier contents.
        double total = 0;
        if (wagePay.getWageList() != null) {
            mList.clear();
            mList.addAll(wagePay.getWageList());
            for (DocWagePay wage : mList) {
                total += wage.getPrice();
            }
            mAdapter.notifyDataSetChanged();
        }
        // The total is formatted by NumUtil.formatNum and given a currency suffix.
        wage_total.setText(NumUtil.formatNum(total) + "元");
        if (!TextUtils.isEmpty(wagePay.getNote())) {
            payment_order_notes.setText(wagePay.getNote());
        }
        // Each picture attachment contributes its qiniu URL, in list order.
        List<String> picPaths = new ArrayList<>();
        if (docInfo.getPicAttachmentList() != null) {
            for (Resource resource : docInfo.getPicAttachmentList()) {
                picPaths.add(resource.getQiniuUrl());
            }
        }
        // With no picture URLs the whole picture row is hidden, instead of showing an empty grid.
        if (picPaths.size() > 0) {
            pic_annex.setPhotoPaths(picPaths);
        } else {
            rl_approval_purchase_pic.setVisibility(View.GONE);
        }
        // Other attachments go to the annex view as resources; an absent or empty list hides that
        // row.
        if (docInfo.getOtherAttachmentList() != null && docInfo.getOtherAttachmentList().size() > 0) {
            annex_annex.setAnnexResource(docInfo.getOtherAttachmentList());
        } else {
            rl_approval_purchase_annex.setVisibility(View.GONE);
        }
    }

    /**
     * As in the sibling workflow details: VIEW shows no menu, EDIT (the creator) may start the flow
     * again, and CONFIRM on a submitted flow shows pass and reject to the waiting confirmer only.
     */
    private void setMenu(DocInfo docInfo) {
        if (authority == null || authority.equals(UserAuthority.VIEW)) {
            return;
        }
        // EDIT and CONFIRM are separate enum values, so at most one of the two branches below
        // applies. Here only btn_approval_again keeps its layout visibility.
        if (authority.equals(UserAuthority.EDIT)) {
            approval_menu.setVisibility(View.VISIBLE);
            btn_approval_pass.setVisibility(View.GONE);
            btn_approval_no_pass.setVisibility(View.GONE);
            btn_approval_cancel.setVisibility(View.GONE);
        }
        // Picks the first WAIT entry in list order; the null check stops later WAIT entries from
        // replacing it. For statuses CONFIRM, WAIT, WAIT it is the second entry.
        WorkFlowConfirmInfo waiting = null;
        if (workFlow.getConfirmInfoList() != null) {
            for (WorkFlowConfirmInfo info : workFlow.getConfirmInfoList()) {
                if (waiting == null && WorkFlowConfirmInfoStatus.WAIT.equals(info.getStatus())) {
                    waiting = info;
                }
            }
        }
        // Pass and reject show only when the current user's id equals that first waiting
        // confirmer's id. If user C is third in CONFIRM, WAIT, WAIT, C sees no buttons until the
        // second entry is decided.
        if (authority.equals(UserAuthority.CONFIRM) && WorkFlowStatus.SUBMIT.equals(workFlow.getStatus())
                && waiting != null && mCenter.getUserInfoFromSharePre().getId().equals(waiting.getConfirmerId())) {
            approval_menu.setVisibility(View.VISIBLE);
            btn_approval_pass.setVisibility(View.VISIBLE);
            btn_approval_no_pass.setVisibility(View.VISIBLE);
            btn_approval_cancel.setVisibility(View.GONE);
            btn_approval_again.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView, so the bus stops holding this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getDynTitle() {
        return "工资发放详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_approval_pass:
                // The request runs only after the user confirms; the dialog stays in commomDialog
                // until onAfter dismisses it.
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
                // the reason comes back through onEvent as type 32
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_cancel:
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
                // Restarting opens the add screen with the current flow and type, rather than
                // sending a request from here.
                WagePayAddActivity.launchMe(this, type, workFlow);
                break;
        }
    }

    /**
     * 0 confirms, 1 rejects with turnbackReason, 2 withdraws the flow.
     */
    private void approval_pass(final int mark) {
        // Each mark sets its own endpoint and JSON body; the token and flow id travel in the query
        // string.
        String path = "";
        String param = "{}";
        String token = mCenter.getUserTokenFromSharePre();
        switch (mark) {
            case 0:
                path = "https://www.server.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", token, workFlow.getId());
                param = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                path = "https://www.server.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", token, workFlow.getId());
                // Spaces are stripped and JSONObject.quote escapes the text, so a reason of a b is
                // sent as {"turnbackReason":"ab"}.
                param = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2:
                // Withdrawal sends the flow id as id, not workFlowId, and keeps the empty {} body.
                path = "https://www.server.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", token, workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(path, param, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response == null) {
                    return;
                }
                // Codes not listed here produce no message, and the screen stays open.
                switch (response.getCode()) {
                    case 1:
                        approval_menu.setVisibility(View.GONE);
                        T.showShort(mark == 0 ? "审核通过" : mark == 1 ? "审核不通过" : "流程成功撤回");
                        finish();
                        break;
                    // The screen stays open with its menu unchanged, so the user can retry after
                    // logging in again.
                    case -53:
                        T.showShort("Token失效,请重新登录");
                        break;
                    // Treated like success: the menu is hidden and the screen is closed.
                    case -96:
                        approval_menu.setVisibility(View.GONE);
                        T.showShort("您已审核通过，等待后续人员审核");
                        finish();
                        break;
                    // Failure leaves the menu in place so the user can retry.
                    case 0:
                        T.showShort("流程审核失败,请重试");
                        break;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Dismisses the confirm dialog if it is still showing, once the request has
                // finished.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    public void onEvent(EventManager event) {
        // Called by the EventBus 2 naming convention for registered subscribers. Only a refusal
        // event carrying a non-empty reason triggers the reject request, so approval_pass(1) never
        // sees an empty reason from here.
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE && !TextUtils.isEmpty(event.getRefuseReason())) {
            turnbackReason = event.getRefuseReason();
            approval_pass(1);
        }
    }

    /**
     * The extra keys must match those read back in initView and createRightNavigation.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority, WorkFlowType type) {
        Intent intent = new Intent(activity, WagePayWorkFlowDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
