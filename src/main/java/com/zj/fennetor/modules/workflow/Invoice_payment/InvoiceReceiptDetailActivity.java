/*
 * Shows a read-only detail screen for one invoice receipt that belongs to an approval workflow.
 * The launchMe helper packs the workflow, authority, workflow type, order and a position into the
 * Intent, and initView reads them back. initView then follows the workflow's first document item
 * down to its first invoice, copies that invoice's fields into the text views and loads its
 * picture and file attachments into two grids. Tapping a picture or a file opens a viewer for it.
 * A button in the right navigation slot opens the approval detail screen for the same workflow.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderPayment;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoiceReceiptDetailActivity extends BaseActivity {

    private MaterialContractOrder order;
    private MaterialContractOrderPayment payment;
    /**
     * Set only when the first invoice has a non-empty list of other attachments; while null, the
     * file grid is left empty.
     */
    private List<Resource> annexList;
    /**
     * Set only when the first invoice has a non-empty picture list; while null, the picture grid
     * is left empty.
     */
    private  List<Resource> picList;
    private UserAuthority authority;
    private WorkFlow workFlow;
    private MaterialContractOrderInvoice invoice;
    private TextView payment_order_type,payment_order,receipt_name,receipt_num,receipt_amount,approval_purchase_date,payment_order_notes;
    private AnnexSelectView annex_annex;
    private PicSelectView pic_annex;
    private WorkFlowType type;
    /**
     * Read from the Intent with a default of -1; -1 means no invoice details are loaded.
     */
    private int position;
    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_item_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order_receipt_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                // Reads the workflow from the Intent here as well, so the button's click handler
                // does not depend on initView having filled the field first.
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                TextView tvCommit = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tvCommit.setText("审批详情");
                tvCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApprovalDetailActivity.launchMe(InvoiceReceiptDetailActivity.this, 0, workFlow);
                    }
                });
                return tvCommit;
            }
        };
    }

    @Override
    protected void initView() {
        order= (MaterialContractOrder) getIntent().getSerializableExtra("order");
        // When the caller passes no "position" extra, the -1 default turns off the whole invoice
        // lookup below and the views keep their layout defaults.
        position=getIntent().getIntExtra("position",-1);
        type= (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");
        payment_order_type=findViewById(R.id.payment_order_type);
        payment_order=findViewById(R.id.payment_order);
        receipt_name=findViewById(R.id.receipt_name);
        receipt_num=findViewById(R.id.receipt_num);
        receipt_amount=findViewById(R.id.receipt_amount);
        approval_purchase_date=findViewById(R.id.approval_purchase_date);
        payment_order_notes=findViewById(R.id.payment_order_notes);
        pic_annex= (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex= (AnnexSelectView) findViewById(R.id.annex_annex);
        // Both grids are set up for display only: five columns, at most five items, and
        // needAdd(false) hides the add tile.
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
        // Each step down the chain (workflow, doc list, first item, doc info, invoice document,
        // invoice list) is checked for null or emptiness. A missing link just stops filling the
        // views, and only the first entry at each level is ever shown.
        if (workFlow!=null && position!=-1){
            List<WorkFlowDocItem> docInfoList =workFlow.getDocInfoList();
            if(docInfoList!=null && docInfoList.size()>0){
                WorkFlowDocItem workFlowDocItem=docInfoList.get(0);
                if(workFlowDocItem!=null){
                    DocInfo docInfo=workFlowDocItem.getDocInfo();
                    if(docInfo!=null){
                        DocMaterialContractOrderInvoice documentInvoice=docInfo.getDocMaterialContractOrderInvoice();
                        if(documentInvoice!=null){
                            List<MaterialContractOrderInvoice> invoiceList=documentInvoice.getInvoiceList();
                            if(invoiceList!=null &&invoiceList.size()>0){
                                MaterialContractOrderInvoice invoice = invoiceList.get(0);
                                if(invoice!=null){
                                    // Maps the numeric order type to a purchase category label.
                                    // Codes 0 to 4 each get a label, for example 4 becomes the
                                    // material purchase label, and any other value shows "--".
                                    int orderType = invoice.getOrderType();
                                    String type = "--";
                                    if (orderType == 0) {
                                        type = "劳务采购";
                                    } else if (orderType == 1) {
                                        type = "措施采购";
                                    } else if (orderType == 2) {
                                        type = "办公采购";
                                    } else if (orderType == 3) {
                                        type = "其他采购";
                                    } else if (orderType == 4) {
                                        type = "物资采购";
                                    }
                                    payment_order_type.setText(type);
                                    // The attachment lists are kept only when non-empty, so the
                                    // grid code further down sees either null or at least one
                                    // resource.
                                    if (invoice.getPicAttachmentList() != null && invoice.getPicAttachmentList().size() > 0) {
                                        picList = invoice.getPicAttachmentList();
                                    }
                                    if (invoice.getOtherAttachmentList() != null && invoice.getOtherAttachmentList().size() > 0) {
                                        annexList = invoice.getOtherAttachmentList();
                                    }
                                    // Each text field is written only when the invoice has a
                                    // non-empty value; otherwise the view keeps whatever text the
                                    // layout gives it.
                                    if(!TextUtils.isEmpty(invoice.getAttachedObjectName())){
                                        payment_order.setText(invoice.getAttachedObjectName());
                                    }
                                    if(!TextUtils.isEmpty(invoice.getName())){
                                        receipt_name.setText(invoice.getName());
                                    }
                                    if(!TextUtils.isEmpty(invoice.getCode())){
                                        receipt_num.setText(invoice.getCode());
                                    }
                                    // A price of exactly zero counts as missing and is not shown;
                                    // any other value is written after a "¥" sign in the form
                                    // NumUtil.formatNum returns.
                                    if(invoice.getPrice()!=0){
                                        Double price=invoice.getPrice();
                                        receipt_amount.setText("¥"+NumUtil.formatNum(price));
                                    }
                                    if(!TextUtils.isEmpty(invoice.getNote())){
                                        payment_order_notes.setText(invoice.getNote());
                                    }
                                    // A docTime of zero counts as unset; otherwise it is taken as
                                    // epoch milliseconds and formatted as year-month-day in the
                                    // device's default time zone.
                                    if(invoice.getDocTime()!=0){
                                        SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd");
                                        approval_purchase_date.setText(DateFor.format(new Date(invoice.getDocTime())));
                                    }
                                }else{
                                    // This short error toast appears only when the invoice list's
                                    // first element is null; every other missing link in the chain
                                    // shows nothing at all.
                                    T.showShort("数据异常");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Picture URLs are added in the same order as picList, so a grid position matches the
        // resource at that index.
        List<String> photoPaths = new ArrayList<>();
        if(picList!=null&&picList.size()>0){
            for (Resource resource : picList) {
                photoPaths.add(resource.getQiniuUrl());
            }
            pic_annex.setPhotoPaths(photoPaths);
        }
        List<String> annexPaths = new ArrayList<>();
        if(annexList!=null&&annexList.size()>0) {
            for (Resource resource : annexList) {
                annexPaths.add(resource.getQiniuUrl());
            }
            // The file grid receives the Resource objects themselves rather than the URL strings.
            annex_annex.setAnnexResource(annexList);
        }
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the photo viewer with the tapped photo's path as the current one and every
                // photo path as an array.
                PhotoActivity.launchMe(InvoiceReceiptDetailActivity.this.getActivity(), null,pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int position) {
            }
        });
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexClick(int position) {
                // Looks up the tapped file's URL in the grid by position and passes it to
                // FilePreviewUtil to open.
                String url = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(InvoiceReceiptDetailActivity.this,url);
            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    /**
     * Every object extra is read back with getSerializableExtra, so the workflow, authority, type
     * and order must be Serializable. Passing -1 as position opens the screen without any invoice
     * details.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority, WorkFlowType type, MaterialContractOrder order,int position) {
        Intent intent = new Intent(activity, InvoiceReceiptDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        intent.putExtra("order", order);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
