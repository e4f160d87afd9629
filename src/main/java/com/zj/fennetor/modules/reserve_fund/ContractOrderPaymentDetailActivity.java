/*
 * Shows one payment installment of a material contract order as a read-only detail screen. Either
 * launchMe puts the order, the payment's index in the order's payment list and the workflow type
 * into the intent; the approval variant also adds the workflow and user authority. initView reads
 * these extras back, picks the payment and fills the text rows, the bank-transfer block, an image
 * grid and an attachment list. A top-right button opens the approval detail for the workflow, and
 * the invoice row opens this payment's invoice list.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderPayment;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.companybusiness.activity.BusinessOrderDetailActivity;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.PaymentInvoiceActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//合同单详情——付款项
public class ContractOrderPaymentDetailActivity extends BaseActivity {
    private WorkFlow workFlow;
    private UserAuthority authority;
    private MaterialContractOrder order;                                  // 合同单
    /**
     * Set in initView from order.getContractPaymentList().get(position); it stays null when there
     * is no order or position is -1.
     */
    private MaterialContractOrderPayment payMent;
    /**
     * Is -1 when the intent carries no "position" extra, and then none of the payment rows are
     * filled.
     */
    private int position;                                     // 付款项的下标
    /**
     * Each list stays null unless the payment has a non-empty list of that kind, so the grids
     * below are filled only then.
     */
    private List<Resource> picList, annexList;

    private TextView payment_order, payment_invoice, payment_name, payment_amount, approval_purchase_date, pay_type;
    private LinearLayout ll_pay_internet;
    private TextView order_depart, order_bank_head, order_bank, order_account, payment_order_notes;

    /**
     * Stays null when the payment has no invoices, and it is passed to PaymentInvoiceActivity as
     * it is.
     */
    private List<MaterialContractOrderInvoice> invoiceList;
    private WorkFlowType type;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;

    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_item_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order_payment_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                // Reads workFlow from the intent itself, so the button works whether or not
                // initView has already run; only the second launchMe puts "workFlow", so a screen
                // opened through the first one passes null to ApprovalDetailActivity.
                workFlow = (WorkFlow) ContractOrderPaymentDetailActivity.this.getIntent().getSerializableExtra("workFlow");
                TextView approvalTv = (TextView) View.inflate(ContractOrderPaymentDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                approvalTv.setText("审批详情");
                approvalTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(ContractOrderPaymentDetailActivity.this, 0, workFlow);
                    }
                });
                return approvalTv;
            }
        };
    }

    @Override
    protected void initView() {
        // These extra keys must match the keys written by both launchMe methods.
        order = (MaterialContractOrder) getIntent().getSerializableExtra("order");
        position = getIntent().getIntExtra("position", -1);
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        //详情传递参数
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");
        payment_order = (TextView) findViewById(R.id.payment_order);
        payment_invoice = (TextView) findViewById(R.id.payment_invoice);
        payment_name = (TextView) findViewById(R.id.payment_name);
        payment_amount = (TextView) findViewById(R.id.payment_amount);
        approval_purchase_date = (TextView) findViewById(R.id.approval_purchase_date);
        pay_type = (TextView) findViewById(R.id.pay_type);
        ll_pay_internet = (LinearLayout) findViewById(R.id.ll_pay_internet);

        order_depart = (TextView) findViewById(R.id.order_depart);
        order_bank_head = (TextView) findViewById(R.id.order_bank_head);
        order_bank = (TextView) findViewById(R.id.order_bank);
        order_account = (TextView) findViewById(R.id.order_account);
        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);

        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        // Both views are set up as display-only grids of 5 columns holding up to 5 items, with no
        // add tile.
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


        if (this.order != null && position != -1) {
            // position must be a valid index into a non-null payment list of the order, or this
            // lookup throws.
            this.payMent = this.order.getContractPaymentList().get(position);

            if (payMent.getPicAttachmentList() != null && payMent.getPicAttachmentList().size() > 0) {
                picList = payMent.getPicAttachmentList();
            }
            if (payMent.getOtherAttachmentList() != null && payMent.getOtherAttachmentList().size() > 0) {
                annexList = payMent.getOtherAttachmentList();
            }

            if (payMent.getAttachedObjectName() != null) {
                payment_order.setText(payMent.getAttachedObjectName());
            }
            //发票
            if (payMent.getInvoiceList() != null && payMent.getInvoiceList().size() > 0) {
                this.invoiceList = payMent.getInvoiceList();
                Double money = 0.00;
                int num = 0;
                for (MaterialContractOrderInvoice order : payMent.getInvoiceList()) {
                    num++;
                    money += order.getTotalTaxPrice();
                }
                // The row shows the invoice count followed by 张, so three invoices give "3张".
                payment_invoice.setText(num + "张");
            }
            //付款期数
            if (payMent.getName() != null) {
                payment_name.setText(payMent.getName());
            }
            //付款金额
            if (payMent.getPrice() != 0) {
                Double price = payMent.getPrice();
                payment_amount.setText("¥" + NumUtil.formatNum(price.doubleValue()));
            }
            //付款时间
            if (payMent.getDocTime() != 0) {
                // docTime is used as epoch milliseconds and formatted in the device's default time
                // zone; a value of 0 is skipped.
                approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(payMent.getDocTime())));
            }
            //付款方式
            if (payMent.getPayType() == 0) {
                pay_type.setText("转账");
                ll_pay_internet.setVisibility(View.VISIBLE);
                //转账信息
                if (!TextUtils.isEmpty(payMent.getReceivingUnit())) {
                    order_depart.setText(payMent.getReceivingUnit());
                }
                if (!TextUtils.isEmpty(payMent.getReceivingBankName())) {
                    order_bank_head.setText(payMent.getReceivingBankName());
                }
                if (!TextUtils.isEmpty(payMent.getReceivingBankBranch())) {
                    order_bank.setText(payMent.getReceivingBankBranch());
                }
                if (!TextUtils.isEmpty(payMent.getReceivingAccount())) {
                    order_account.setText(payMent.getReceivingAccount());
                }
            } else {
                pay_type.setText("现金");
                ll_pay_internet.setVisibility(View.GONE);
            }
            //备注
            if (payMent.getNote() != null) {
                payment_order_notes.setText(payMent.getNote());
            }
        }

        // Photo URLs come from getQiniuUrl in list order, and the grid's paths are set only when
        // there are pictures.
        List<String> photoPaths = new ArrayList<String>();
        if (picList != null && picList.size() > 0) {
            for (Resource res : picList) {
                photoPaths.add(res.getQiniuUrl());
            }
            pic_annex.setPhotoPaths(photoPaths);
        }
        List<String> annexPaths = new ArrayList<String>();
        if (annexList != null && annexList.size() > 0) {
            for (Resource res : annexList) {
                annexPaths.add(res.getQiniuUrl());
            }
            // The attachment view receives the Resource list itself; its click handler later reads
            // paths back from the view.
            annex_annex.setAnnexResource(annexList);
        }
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int index) {
                // Opens the tapped URL and passes the grid's whole path list as an array, so the
                // viewer gets every picture.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(index), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int index) {

            }
        });
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexClick(int index) {
                // index refers to the paths held by the attachment view, which were filled by
                // setAnnexResource.
                String url = annex_annex.getAnnexPaths().get(index);
                FilePreviewUtil.FileClickOpen(ContractOrderPaymentDetailActivity.this, url);
            }

            @Override
            public void onAnnexLongClick(int index) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the invoice row then forwards invoiceList,
        // which may be null.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_payment_invoice:
                PaymentInvoiceActivity.launchMe(getActivity(), invoiceList);
                break;
        }
    }

    /* 启动入口
     * @param activity     入口Activity
     * @param order        订单
     * @param type         订单类型
     */
    public static void launchMe(Activity activity, WorkFlowType type, MaterialContractOrder order, int position) {
        // Opens the screen without workFlow or authority, so both stay null in the opened
        // activity.
        Intent intent = new Intent(activity, ContractOrderPaymentDetailActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * 审批详情传递参数
     *
     * @param activity
     * @param workFlow
     * @param authority
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority, WorkFlowType type, MaterialContractOrder order, int position) {
        // Opens the screen from an approval flow, adding the workflow and the user authority to
        // the extras.
        Intent intent = new Intent(activity, ContractOrderPaymentDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        intent.putExtra("order", order);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
