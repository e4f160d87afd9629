/*
 * Shows the read-only details of one petty-cash record. The record is either an application
 * (PettyCash) or a return entry (PettyCashHistory), and it arrives through the launching intent.
 * createRightNavigation reads the record from the intent and builds the top-right "审批详情" button,
 * which opens the approval flow of whichever record is present. initView then fills the text rows,
 * hides rows that don't apply to the record kind or payment type, and loads picture and attachment
 * URLs into the two grid views. Each launchMe overload stores its record under the key that
 * createRightNavigation reads back, so the keys must stay in step.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocPettyCash;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.bean.ne.work.PettyCashHistory;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 备用金申请详情
 */
public class ReserveFundDetailActivity extends BaseActivity {

    private AppPreferenceCenter mCenter;

    private TextView reserve_reason;// 备用金事由
    private TextView reserve_amount;// 备用金额
    private TextView receive_way;// 接收方式
    private TextView reserve_ready_return_amount;// 预计归还额
    private TextView receive_person;// 收款单位
    private TextView receive_bank;// 收款银行
    private TextView receive_branch_bank;// 收款支行
    private TextView receive_card;// 收款账号
    private TextView reserve_return_amount;// 备用金归还额
    private RelativeLayout rl_approval_purchase_annex;// 附件
    private RelativeLayout rl_approval_purchase_pic;// 图片
    private TextView approval_purchase_notes;// 备注
    private PicSelectView pic_annex;// 照片选择器
    private AnnexSelectView annex_annex;// 附件

    private View rl_receive_person;
    private View rl_receive_bank;
    private View rl_receive_branch_bank;
    private View rl_receive_card;
    private View rl_reserve_ready_return_amount;
    private View rl_reserve_return_amount;

    /**
     * Pictures of the application record, copied from pettyCash. It is cleared before being
     * refilled, so it holds only the current record's pictures and never accumulates duplicates.
     */
    private List<Pic> resList = new ArrayList<Pic>();
    private List<Pic> resReturnList = new ArrayList<Pic>();
    /**
     * Attachments shown in annex_annex. In the application branch, whether it is empty after
     * filling decides whether the attachment row is hidden.
     */
    private List<Resource> annexList = new ArrayList<Resource>();

    private DocPettyCash docInfo;
    /**
     * At most one of these is expected to be set from the intent extras. pettyCash is checked
     * first in the title, the approval button and initView, so if both were present the
     * application view would win.
     */
    private PettyCash pettyCash;
    private PettyCashHistory pettyCashHistory;

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // Gives the application title whenever pettyCash is set and the return title only for a
        // history record alone. With neither set it falls back to the application title. Both
        // fields stay null until createRightNavigation reads the intent.
        return pettyCash != null ? "备用金申请详情" : pettyCashHistory != null ? "备用金归还详情" : "备用金申请详情";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_reserve_fund_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                // The extras are read here rather than in initView. initView branches on these
                // fields, so this callback has to run before it, or neither branch is taken and
                // only the attachment listener is attached.
                pettyCash = (PettyCash) getIntent().getSerializableExtra("pettyCash");// 备用金申请
                pettyCashHistory = (PettyCashHistory) getIntent().getSerializableExtra("pettyCashHistory");// 归还历史详情
                TextView choiceV = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                choiceV.setText("审批详情");
                choiceV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the approval details for the application's workflow when pettyCash
                        // is set, and for the history's workflow otherwise.
                        ApprovalDetailActivity.launchMe(ReserveFundDetailActivity.this,0, pettyCash != null ?
                                pettyCash.getWorkFlow() : pettyCashHistory.getWorkFlow());
                    }
                });
                 return choiceV;
            }
        };
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        reserve_reason = (TextView) findViewById(R.id.reserve_reason);
        reserve_amount = (TextView) findViewById(R.id.reserve_amount);
        receive_way = (TextView) findViewById(R.id.receive_way);
        reserve_ready_return_amount = (TextView) findViewById(R.id.reserve_ready_return_amount);
        receive_person = (TextView) findViewById(R.id.receive_person);
        receive_bank = (TextView) findViewById(R.id.receive_bank);
        receive_branch_bank = (TextView) findViewById(R.id.receive_branch_bank);
        receive_card = (TextView) findViewById(R.id.receive_card);
        reserve_return_amount = (TextView) findViewById(R.id.reserve_return_amount);
        rl_approval_purchase_annex = (RelativeLayout) findViewById(R.id.rl_approval_purchase_annex);
        rl_approval_purchase_pic = (RelativeLayout) findViewById(R.id.rl_approval_purchase_pic);
        approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        // The picture grid is display-only: five columns, at most five pictures and no add tile.
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Passes the tapped picture's path along with the full path array, so the viewer
                // gets every picture of this record.
                PhotoActivity.launchMe(getActivity(),null,pic_annex.getPhotoPaths().get(position),
                        pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

        });
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        rl_receive_person = findViewById(R.id.rl_receive_person);
        rl_receive_bank = findViewById(R.id.rl_receive_bank);
        rl_receive_branch_bank = findViewById(R.id.rl_receive_branch_bank);
        rl_receive_card = findViewById(R.id.rl_receive_card);
        rl_reserve_ready_return_amount = findViewById(R.id.rl_reserve_ready_return_amount);
        rl_reserve_return_amount = findViewById(R.id.rl_reserve_return_amount);

        // This is an application record, so the returned-amount row doesn't apply and is hidden.
        if (pettyCash != null) {
            rl_reserve_return_amount.setVisibility(View.GONE);

            // Pay type "1" is shown as cash and hides the four payee rows. Any other value,
            // including null, is treated as a bank transfer and fills those rows. The literal
            // comes first so a null pay type doesn't throw.
            if ("1".equals(pettyCash.getPayType())) {
                rl_receive_person.setVisibility(View.GONE);
                rl_receive_bank.setVisibility(View.GONE);
                rl_receive_branch_bank.setVisibility(View.GONE);
                rl_receive_card.setVisibility(View.GONE);
                receive_way.setText("现金");
            } else {
                receive_way.setText("转账");
                receive_person.setText(pettyCash.getReceivingUnit());
                receive_bank.setText(pettyCash.getReceivingBankName());
                receive_branch_bank.setText(pettyCash.getReceivingBankBranch());
                receive_card.setText(pettyCash.getReceivingAccount());
            }

            if (!TextUtils.isEmpty(pettyCash.getContent())) {
                reserve_reason.setText(pettyCash.getContent());
            }

            // A zero amount leaves the row's layout text in place. Otherwise an amount of, for
            // example, 500 is shown as "¥" followed by NumUtil.formatNum(500).
            if (pettyCash.getAmount() != 0) {
                Double amount = pettyCash.getAmount();
                reserve_amount.setText("¥" + NumUtil.formatNum(amount));
            }
            if (pettyCash.getReadyReturnAmount() != 0) {
                Double readyReturnAmount = pettyCash.getReadyReturnAmount();
                reserve_ready_return_amount.setText("¥" + NumUtil.formatNum(readyReturnAmount));
            }
            if (!TextUtils.isEmpty(pettyCash.getNote())) {
                approval_purchase_notes.setText(pettyCash.getNote());
            }

            List<String> paths = new ArrayList<String>();
            // Only a non-empty picture list replaces resList. Each picture then adds its Qiniu URL
            // to paths, in list order.
            if (pettyCash.getPicAttachmentList() != null && pettyCash.getPicAttachmentList().size() > 0) {
                if (resList != null && resList.size() > 0) {
                    resList.clear();
                }
                resList.addAll(pettyCash.getPicAttachmentList());
                for (Pic res : resList) {
                    paths.add(res.getQiniuUrl());
                }
            }
            List<String> pathsReturn = new ArrayList<String>();
            if (pettyCash.getReturnPicList() != null && pettyCash.getReturnPicList().size() > 0) {
                if (resReturnList != null && resReturnList.size() > 0) {
                    resReturnList.clear();
                }
                resReturnList.addAll(pettyCash.getReturnPicList());
                for (Pic res : resReturnList) {
                    pathsReturn.add(res.getQiniuUrl());
                }
            }
            // With no picture URLs the whole picture row is hidden instead of showing an empty
            // grid.
            if (paths.size() == 0) {
                rl_approval_purchase_pic.setVisibility(View.GONE);
            } else {
                pic_annex.setPhotoPaths(paths);
            }

            List<String> resources = new ArrayList<String>();
            // The record's attachments replace annexList's contents. If the record has none,
            // annexList keeps what it held (empty on first run) and the row is hidden below.
            if (pettyCash.getOtherAttachmentList() != null && pettyCash.getOtherAttachmentList().size() > 0) {

                for (Resource res : pettyCash.getOtherAttachmentList()) {
                    resources.add(res.getQiniuUrl());
                }
                if (annexList != null && annexList.size() > 0) {
                    annexList.clear();
                }
                annexList.addAll(pettyCash.getOtherAttachmentList());
            }
            if (annexList == null || annexList.size() == 0) {
                rl_approval_purchase_annex.setVisibility(View.GONE);
            } else {
                annex_annex.setAnnexResource(annexList);
            }
        } else if(pettyCashHistory != null){
            rl_reserve_ready_return_amount.setVisibility(View.GONE);

            // Same payment rule as for applications: "1" means cash and hides the payee rows, and
            // anything else, null included, fills them as a transfer.
            if ("1".equals(pettyCashHistory.getPayType())) {
                rl_receive_person.setVisibility(View.GONE);
                rl_receive_bank.setVisibility(View.GONE);
                rl_receive_branch_bank.setVisibility(View.GONE);
                rl_receive_card.setVisibility(View.GONE);
                receive_way.setText("现金");
            } else {
                receive_way.setText("转账");
                receive_person.setText(pettyCashHistory.getReceivingUnit());
                receive_bank.setText(pettyCashHistory.getReceivingBankName());
                receive_branch_bank.setText(pettyCashHistory.getReceivingBankBranch());
                receive_card.setText(pettyCashHistory.getReceivingAccount());
            }

            if (!TextUtils.isEmpty(pettyCashHistory.getContent())) {
                reserve_reason.setText(pettyCashHistory.getContent());
            }

            // For a history record getAmount is the returned amount, so it fills
            // reserve_return_amount. reserve_amount keeps its layout text.
            if (pettyCashHistory.getAmount() != 0) {
                Double amount = pettyCashHistory.getAmount();
                reserve_return_amount.setText("¥" + NumUtil.formatNum(amount));
            }
            if (!TextUtils.isEmpty(pettyCashHistory.getNote())) {
                approval_purchase_notes.setText(pettyCashHistory.getNote());
            }

            List<String> paths = new ArrayList<String>();
            // Unlike the application branch, any non-null list is walked, even an empty one, and
            // the history's pictures are Resource items rather than Pic.
            if (pettyCashHistory.getPicAttachmentList() != null) {

                for (Resource res : pettyCashHistory.getPicAttachmentList()) {
                    paths.add(res.getQiniuUrl());
                }
            }
            List<String> pathsReturn = new ArrayList<String>();
            if (pettyCashHistory.getReturnPicList() != null) {

                for (Resource res : pettyCashHistory.getReturnPicList()) {
                    pathsReturn.add(res.getQiniuUrl());
                }
            }

            // Paths are set unconditionally here, so a record with no pictures gets an empty grid
            // while the picture row stays visible.
            pic_annex.setPhotoPaths(paths);

            List<String> resources = new ArrayList<String>();
            if(pettyCashHistory.getOtherAttachmentList() != null && pettyCashHistory.getOtherAttachmentList().size() > 0){

                for (Resource res: pettyCashHistory.getOtherAttachmentList()) {
                    resources.add(res.getQiniuUrl());
                }
                if(annexList != null && annexList.size() > 0){
                    annexList.clear();
                }
                annexList.addAll(pettyCashHistory.getOtherAttachmentList());
            }

            // Attachments are set even when annexList is empty, and in this branch the attachment
            // row stays visible.
            annex_annex.setAnnexResource(annexList);

        }

        // Attached for both record kinds. Tapping an attachment hands its URL to FilePreviewUtil,
        // while add and long-click do nothing because the grid has no add tile.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                String url = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ReserveFundDetailActivity.this, url);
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
    }

    /**
     * Opens the screen for an application. The record is stored as a Serializable extra under
     * "pettyCash", the key createRightNavigation reads back.
     */
    public static void launchMe(Activity activity, PettyCash pettycash) {
        Intent intent = new Intent(activity, ReserveFundDetailActivity.class);
        intent.putExtra("pettyCash",pettycash);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a return record, stored under "pettyCashHistory" so the return branch
     * of initView is taken.
     */
    public static void launchMe(Activity activity,PettyCashHistory pettycash){
        Intent intent = new Intent(activity,ReserveFundDetailActivity.class);
        intent.putExtra("pettyCashHistory",pettycash);
        activity.startActivity(intent);
    }
}
