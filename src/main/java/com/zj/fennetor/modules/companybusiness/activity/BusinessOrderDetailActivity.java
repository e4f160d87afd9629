/*
 * Shows a read-only detail screen for one business document: a contract or purchase order itself,
 * or one invoice, income, settlement or payment record inside it, chosen by the WorkFlowType value
 * carried in the launching Intent. Callers start it through one of the launchMe overloads, which
 * put the parent document, the type and sometimes a list index into extras. initView reads them
 * back, relabels the captions by type value, copies the chosen record's fields into TextViews and
 * loads its attachments into two grids whose clicks open a photo viewer or a file preview. For the
 * top-level types 5 and 9, fillData also draws a four-bar chart from the document's analysis
 * totals, each bar scaled against the largest absolute amount.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.AnalysisInfo;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchaseInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchasePayment;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchaseSettlement;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.companybusiness.view.LinChartLayout;
import com.zj.fennetor.modules.companybusiness.view.LineChartData;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BusinessOrderDetailActivity extends BaseActivity {

    /**
     * Parent contract from the "contract" extra; null when the screen was launched with a
     * purchase. Only type values 5 to 8 read it.
     */
    private DocBusinessContract contract;
    /**
     * Parent purchase order from the "purchase" extra; null when launched with a contract. Only
     * type values 9 to 12 read it.
     */
    private DocBusinessPurchase purchase;
    /**
     * Workflow type from the "type" extra. Its value picks the captions and the record to show,
     * and the part of its name after the last hyphen prefixes several captions. initView uses it
     * without a null check, so every launch must supply it; all four launchMe overloads do.
     */
    private WorkFlowType type;
    /**
     * Index into one of the parent's child record lists, or -1 when the launch carried no
     * position, in which case child types 6 to 8 and 10 to 12 fill nothing.
     */
    private int position;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Picture attachments of the shown record; replaced wholesale, not appended to, when the
     * record has a non-empty list, otherwise left as this empty list.
     */
    private List<Resource> picList = new ArrayList<Resource>();//照片
    /**
     * Other attachments of the shown record, kept the same way as picList.
     */
    private List<Resource> annexList = new ArrayList<Resource>();//附件表
    /**
     * Value views that show the record's data; the tv_ views on the next line are the captions
     * beside them.
     */
    private TextView approval_purchase_out_type, business_serial_num,approval_purchase_receiver,approval_purchase_type,approval_purchase_date,approval_purchase_notes,tv_data_count_name;
    private TextView tv_approval_purchase_out_type, tv_approval_purchase_receiver,tv_approval_purchase_type,tv_approval_purchase_date;
    private LinearLayout ll_chart;
    /**
     * Bar chart view; only fillData sets its data, and only for types 5 and 9.
     */
    private LinChartLayout chartLayout;
    /**
     * Rows shown only for the top-level types 5 and 9 and hidden for child records.
     */
    private RelativeLayout rl_business_serial_num,rl_purchase_date;

    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_item_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_order_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView(){
        contract = (DocBusinessContract) getIntent().getSerializableExtra("contract");
        purchase = (DocBusinessPurchase) getIntent().getSerializableExtra("purchase");
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        // Defaults to -1 when the extra is absent, which the child cases treat as nothing to show.
        position = getIntent().getIntExtra("position",-1);
        ll_chart = (LinearLayout) findViewById(R.id.ll_chart);
        rl_business_serial_num = (RelativeLayout) findViewById(R.id.rl_business_serial_num);
        rl_purchase_date = (RelativeLayout) findViewById(R.id.rl_purchase_date);
        tv_approval_purchase_out_type = (TextView) findViewById(R.id.tv_approval_purchase_out_type);
        tv_approval_purchase_receiver = (TextView) findViewById(R.id.tv_approval_purchase_receiver);
        tv_approval_purchase_type = (TextView) findViewById(R.id.tv_approval_purchase_type);
        tv_approval_purchase_date = (TextView) findViewById(R.id.tv_approval_purchase_date);
        approval_purchase_out_type= (TextView) findViewById(R.id.approval_purchase_out_type);
        business_serial_num = (TextView) findViewById(R.id.business_serial_num);
        approval_purchase_receiver= (TextView) findViewById(R.id.approval_purchase_receiver);
        approval_purchase_type= (TextView) findViewById(R.id.approval_purchase_type);
        approval_purchase_date= (TextView) findViewById(R.id.approval_purchase_date);
        approval_purchase_notes= (TextView) findViewById(R.id.approval_purchase_notes);
        tv_data_count_name = (TextView) findViewById(R.id.tv_data_count_name);
        chartLayout = (LinChartLayout) findViewById(R.id.statistic_chart);
        // Takes the name's text after its last hyphen, e.g. "Sales-Invoice" gives "Invoice". With
        // no hyphen, lastIndexOf returns -1, so the substring starts at 0 and keeps the whole
        // name.
        String newName = type.getName().substring(type.getName().lastIndexOf("-") + 1);
        // Generic captions for the contract family, values 5 to 8; for value 5 most of them are
        // overwritten by the switch below.
        if (type.getValue() > 4 && type.getValue() < 9) {
            tv_approval_purchase_out_type.setText("所属合同");
            tv_approval_purchase_receiver.setText(newName+"名称");
            tv_approval_purchase_type.setText(newName+"金额");
            tv_approval_purchase_date.setText(newName+"时间");
        }
        // Generic labels for the order family, values 9 to 12.
        if (type.getValue() > 8 && type.getValue() < 13) {
            tv_approval_purchase_out_type.setText("所属订单");
            tv_approval_purchase_receiver.setText(newName+"名称");
            tv_approval_purchase_type.setText(newName+"金额");
            tv_approval_purchase_date.setText(newName+"时间");
        }
        // The chart and serial-number row belong only to whole documents, value 5 for a contract
        // and 9 for an order; every other value hides both.
        if (type.getValue()==5 || type.getValue()==9) {
            ll_chart.setVisibility(View.VISIBLE);
            rl_business_serial_num.setVisibility(View.VISIBLE);
        }else {
            ll_chart.setVisibility(View.GONE);
            rl_business_serial_num.setVisibility(View.GONE);
        }
        // Overrides the range captions for particular values. For 5 and 9 the receiver row shows
        // the document code, so its caption changes from the name form to the number form; 6 and
        // 10 only rename the date caption. Values 7, 8, 11 and 12 have no case and keep the range
        // captions.
        switch (type.getValue()) {
            case 5:   //合同
                tv_data_count_name.setText("合同数据");
                tv_approval_purchase_out_type.setText("合同名称");
                tv_approval_purchase_receiver.setText(newName+"编号");
                tv_approval_purchase_date.setText(newName+"签订时间");
                break;
            case 6:
                tv_approval_purchase_date.setText("开票时间");
                 break;
            case 9:
                tv_data_count_name.setText("订单数据");
                tv_approval_purchase_out_type.setText("订单名称");
                tv_approval_purchase_receiver.setText(newName+"编号");
                tv_approval_purchase_date.setText("下单时间");
                break;
            case 10:
                tv_approval_purchase_date.setText("收票时间");
                break;
        }
        // Both grids are set up the same way: spacing 10, at most 5 items in 5 columns, and
        // needAdd(false) so the screen offers no add entry.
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
        // Placeholder instances; each case that uses one replaces it with the list element before
        // reading it.
        DocBusinessContractInvoice contractinvoice = new DocBusinessContractInvoice();
        DocBusinessContractIncome contractincome = new DocBusinessContractIncome();
        DocBusinessContractSettlement contractSettlement = new DocBusinessContractSettlement();
        DocBusinessPurchaseInvoice purchaseInvoice = new DocBusinessPurchaseInvoice();
        DocBusinessPurchasePayment purchasePayment = new DocBusinessPurchasePayment();
        DocBusinessPurchaseSettlement purchaseSettlement = new DocBusinessPurchaseSettlement();
        // Each case copies a field only when it is non-null, or nonzero for price and time, so
        // missing values keep the layout's default text. A price of exactly 0 or a docTime of 0 is
        // therefore shown as absent.
        switch (type.getValue()){
            case 5:            //合同
                // The contract case shows the parent document itself, so position is not consulted
                // here.
                if (contract!=null) {
                    if (contract.getPicAttachmentList() != null && contract.getPicAttachmentList().size() > 0) {
                        picList = contract.getPicAttachmentList();
                    }
                    if (contract.getOtherAttachmentList() != null && contract.getOtherAttachmentList().size() > 0) {
                        annexList = contract.getOtherAttachmentList();
                    }
                    if (contract.getName() != null) {
                        approval_purchase_out_type.setText(contract.getName());
                    }
                    if (contract.getSn() != null) {
                        business_serial_num.setText(contract.getSn());
                    }
                    if (contract.getCode() != null) {
                        approval_purchase_receiver.setText(contract.getCode());
                    }
                    // Shown with a leading "¥" before the NumUtil.formatNum text; a negative price
                    // still passes the nonzero check and is shown.
                    if (contract.getPrice()!=0){
                        Double price = contract.getPrice();
                        approval_purchase_type.setText("¥"+NumUtil.formatNum(price));
                    }
                    if (contract.getDocTime()!=0) {
                        // docTime is taken as epoch milliseconds, as java.util.Date expects, and
                        // printed as year-month-day in the device's default time zone.
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        String docDate = sdf.format(new Date(contract.getDocTime()));
                        approval_purchase_date.setText(docDate);
                    }
                    if (contract.getNote()!=null) {
                        approval_purchase_notes.setText(contract.getNote());
                    }
                    // Single-argument fillData reads the contract-side totals of the analysis;
                    // nothing is drawn when the analysis is null.
                    fillData(contract.getAnalysis());
                }
                break;
            case 6:                 //合同发票
                // Child cases need a position from the launch; the list must then be non-null and
                // the index in range, or get throws.
                if (contract!=null && position !=-1) {
                    contractinvoice = contract.getContractInvoiceList().get(position);
                    if (contractinvoice.getPicAttachmentList() != null && contractinvoice.getPicAttachmentList().size() > 0) {
                        picList = contractinvoice.getPicAttachmentList();
                    }
                    if (contractinvoice.getOtherAttachmentList() != null && contractinvoice.getOtherAttachmentList().size() > 0) {
                        annexList = contractinvoice.getOtherAttachmentList();
                    }
                    // For child records the first row shows the parent's name via
                    // getAttachedObjectName, matching the parent caption set by the range checks.
                    if (contractinvoice.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(contractinvoice.getAttachedObjectName());
                    }
                    if (contractinvoice.getName() != null) {
                        approval_purchase_receiver.setText(contractinvoice.getName());
                    }
                    if (contractinvoice.getPrice()!=0){
                        Double price = contractinvoice.getPrice();
                        approval_purchase_type.setText("¥"+NumUtil.formatNum(price));
                    }
                    if (contractinvoice.getDocTime()!=0) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        String docDate = sdf.format(new Date(contractinvoice.getDocTime()));
                        approval_purchase_date.setText(docDate);
                    }
                    if (contractinvoice.getNote()!=null) {
                        approval_purchase_notes.setText(contractinvoice.getNote());
                    }
                }
                break;
            case 7:              //合同收款
                if (contract!=null && position !=-1) {
                    // Same field mapping as the invoice case, taken from the contract's income
                    // list at position.
                    contractincome = contract.getContractIncomeList().get(position);
                    if (contractincome.getPicAttachmentList() != null && contractincome.getPicAttachmentList().size() > 0) {
                        picList = contractincome.getPicAttachmentList();
                    }
                    if (contractincome.getOtherAttachmentList() != null && contractincome.getOtherAttachmentList().size() > 0) {
                        annexList = contractincome.getOtherAttachmentList();
                    }
                    if (contractincome.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(contractincome.getAttachedObjectName());
                    }
                    if (contractincome.getName() != null) {
                        approval_purchase_receiver.setText(contractincome.getName());
                    }
                    if (contractincome.getPrice()!=0){
                        Double price = contractincome.getPrice();
                        approval_purchase_type.setText("¥"+NumUtil.formatNum(price));
                    }
                    if (contractincome.getDocTime()!=0) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        String docDate = sdf.format(new Date(contractincome.getDocTime()));
                        approval_purchase_date.setText(docDate);
                    }
                    if (contractincome.getNote()!=null) {
                        approval_purchase_notes.setText(contractincome.getNote());
                    }
                }
                break;
            case 8:             //结算变更
                if (contract!=null && position !=-1) {
                    // Same field mapping, taken from the contract's settlement list at position.
                    contractSettlement = contract.getContractSettlementList().get(position);
                    if (contractSettlement.getPicAttachmentList() != null && contractSettlement.getPicAttachmentList().size() > 0) {
                        picList = contractSettlement.getPicAttachmentList();
                    }
                    if (contractSettlement.getOtherAttachmentList() != null && contractSettlement.getOtherAttachmentList().size() > 0) {
                        annexList = contractSettlement.getOtherAttachmentList();
                    }
                    if (contractSettlement.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(contractSettlement.getAttachedObjectName());
                    }
                    if (contractSettlement.getName() != null) {
                        approval_purchase_receiver.setText(contractSettlement.getName());
                    }
                    if (contractSettlement.getPrice()!=0){
                        Double price = contractSettlement.getPrice();
                        approval_purchase_type.setText("¥"+NumUtil.formatNum(price));
                    }
                    if (contractSettlement.getDocTime()!=0) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        String docDate = sdf.format(new Date(contractSettlement.getDocTime()));
                        approval_purchase_date.setText(docDate);
                    }
                    if (contractSettlement.getNote()!=null) {
                        approval_purchase_notes.setText(contractSettlement.getNote());
                    }
                }
                break;
            case 9:                 //订单
                // Mirrors the contract case field for field, using the purchase order and its Sn,
                // code, price and time.
                if (purchase!=null) {
                    if (purchase.getPicAttachmentList() != null && purchase.getPicAttachmentList().size() > 0) {
                        picList = purchase.getPicAttachmentList();
                    }
                    if (purchase.getOtherAttachmentList() != null && purchase.getOtherAttachmentList().size() > 0) {
                        annexList = purchase.getOtherAttachmentList();
                    }
                    if (purchase.getName() != null) {
                        approval_purchase_out_type.setText(purchase.getName());
                    }
                    if (purchase.getSn() != null) {
                        business_serial_num.setText(purchase.getSn());
                    }
                    if (purchase.getCode() != null) {
                        approval_purchase_receiver.setText(purchase.getCode());
                    }
                    if (purchase.getPrice()!=0){
                        Double price = purchase.getPrice();
                        approval_purchase_type.setText("¥"+NumUtil.formatNum(price));
                    }
                    if (purchase.getDocTime()!=0) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        String docDate = sdf.format(new Date(purchase.getDocTime()));
                        approval_purchase_date.setText(docDate);
                    }
                    if (purchase.getNote()!=null) {
                        approval_purchase_notes.setText(purchase.getNote());
                    }
                    // Passing an int selects the purchase-analysis overload of fillData.
                    fillData(purchase.getAnalysis(),1);
                }
                break;
            case 10:              //发票收票
                if (purchase!=null && position !=-1) {
                    // Order child cases mirror the contract child cases, each reading one list of
                    // the purchase at position.
                    purchaseInvoice = purchase.getPurchaseInvoiceList().get(position);
                    if (purchaseInvoice.getPicAttachmentList() != null && purchaseInvoice.getPicAttachmentList().size() > 0) {
                        picList = purchaseInvoice.getPicAttachmentList();
                    }
                    if (purchaseInvoice.getOtherAttachmentList() != null && purchaseInvoice.getOtherAttachmentList().size() > 0) {
                        annexList = purchaseInvoice.getOtherAttachmentList();
                    }
                    if (purchaseInvoice.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(purchaseInvoice.getAttachedObjectName());
                    }
                    if (purchaseInvoice.getName() != null) {
                        approval_purchase_receiver.setText(purchaseInvoice.getName());
                    }
                    if (purchaseInvoice.getPrice()!=0){
                        Double price = purchaseInvoice.getPrice();
                        approval_purchase_type.setText("¥"+NumUtil.formatNum(price));
                    }
                    if (purchaseInvoice.getDocTime()!=0) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        String docDate = sdf.format(new Date(purchaseInvoice.getDocTime()));
                        approval_purchase_date.setText(docDate);
                    }
                    if (purchaseInvoice.getNote()!=null) {
                        approval_purchase_notes.setText(purchaseInvoice.getNote());
                    }
                }
                break;
            case 11:             //供应商支付
                if (purchase!=null && position !=-1) {
                    // Reads the purchase's payment list at position.
                    purchasePayment = purchase.getPurchasePaymentList().get(position);
                    if (purchasePayment.getPicAttachmentList() != null && purchasePayment.getPicAttachmentList().size() > 0) {
                        picList = purchasePayment.getPicAttachmentList();
                    }
                    if (purchasePayment.getOtherAttachmentList() != null && purchasePayment.getOtherAttachmentList().size() > 0) {
                        annexList = purchasePayment.getOtherAttachmentList();
                    }
                    if (purchasePayment.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(purchasePayment.getAttachedObjectName());
                    }
                    if (purchasePayment.getName() != null) {
                        approval_purchase_receiver.setText(purchasePayment.getName());
                    }
                    if (purchasePayment.getPrice()!=0){
                        Double price = purchasePayment.getPrice();
                        approval_purchase_type.setText("¥"+NumUtil.formatNum(price));
                    }
                    if (purchasePayment.getDocTime()!=0) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        String docDate = sdf.format(new Date(purchasePayment.getDocTime()));
                        approval_purchase_date.setText(docDate);
                    }
                    if (purchasePayment.getNote()!=null) {
                        approval_purchase_notes.setText(purchasePayment.getNote());
                    }
                }
                break;
            case 12:              ///供应商结算
                if (purchase!=null && position !=-1) {
                    // Reads the purchase's settlement list at position.
                    purchaseSettlement = purchase.getPurchaseSettlementList().get(position);
                    if (purchaseSettlement.getPicAttachmentList() != null && purchaseSettlement.getPicAttachmentList().size() > 0) {
                        picList = purchaseSettlement.getPicAttachmentList();
                    }
                    if (purchaseSettlement.getOtherAttachmentList() != null && purchaseSettlement.getOtherAttachmentList().size() > 0) {
                        annexList = purchaseSettlement.getOtherAttachmentList();
                    }
                    if (purchaseSettlement.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(purchaseSettlement.getAttachedObjectName());
                    }
                    if (purchaseSettlement.getName() != null) {
                        approval_purchase_receiver.setText(purchaseSettlement.getName());
                    }
                    if (purchaseSettlement.getPrice()!=0){
                        Double price = purchaseSettlement.getPrice();
                        approval_purchase_type.setText("¥"+NumUtil.formatNum(price));
                    }
                    if (purchaseSettlement.getDocTime()!=0) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        String docDate = sdf.format(new Date(purchaseSettlement.getDocTime()));
                        approval_purchase_date.setText(docDate);
                    }
                    if (purchaseSettlement.getNote()!=null) {
                        approval_purchase_notes.setText(purchaseSettlement.getNote());
                    }
                }
                break;
        }
        // Collects each picture's Qiniu URL in list order; the grid gets paths only when there is
        // at least one picture, so an empty record leaves it unset.
        List<String> keys = new ArrayList<String>();
        if (picList!=null && picList.size()>0){
            for (Resource resource : picList){
                keys.add(resource.getQiniuUrl());
            }
            pic_annex.setPhotoPaths(keys);
        }
        List<String> annexKeys = new ArrayList<String>();
        if (annexList!=null && annexList.size()>0){
            for (Resource resource : annexList){
                annexKeys.add(resource.getQiniuUrl());
            }
            // The attachment grid takes the Resource objects themselves rather than URL strings.
            annex_annex.setAnnexResource(annexList);
        }
        // A picture click opens PhotoActivity with the clicked path plus the full path array taken
        // from the grid; add and long clicks do nothing.
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }
            @Override
            public void onPhotoClick(int photosPosition) {
                // photosPosition indexes the grid's own path list, which holds the URLs set above
                // in the same order.
                PhotoActivity.launchMe(getActivity(),null, pic_annex.getPhotoPaths().get(photosPosition), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }
            @Override
            public void onPhotoLongClick(int photosPosition) {
            }
        });
        // An attachment click looks up the path at the same index in the grid's annex paths and
        // hands it to FilePreviewUtil; add and long clicks do nothing.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
            }
            @Override
            public void onAnnexClick(final int position) {
                String filePath = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(BusinessOrderDetailActivity.this, filePath);
            }
            @Override
            public void onAnnexLongClick(int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){

         }
    }

    /**
     * Contract launch without a position, for value 5; the screen then reads position as -1.
     */
    public static void launchMe(Activity activity, WorkFlowType type, DocBusinessContract contract){
        Intent intent = new Intent(activity, BusinessOrderDetailActivity.class);
        intent.putExtra("contract",contract);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * Purchase launch without a position, for value 9.
     */
    public static void launchMe(Activity activity, WorkFlowType type, DocBusinessPurchase purchase){
        Intent intent = new Intent(activity, BusinessOrderDetailActivity.class);
        intent.putExtra("purchase",purchase);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * Contract launch for child values 6 to 8; position indexes the contract's invoice, income or
     * settlement list to match the type.
     */
    public static void launchMe(Activity activity, WorkFlowType type, DocBusinessContract contract, int position){
        Intent intent = new Intent(activity, BusinessOrderDetailActivity.class);
        intent.putExtra("contract",contract);
        intent.putExtra("type",type);
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }

    /**
     * Purchase launch for child values 10 to 12; position indexes the purchase's invoice, payment
     * or settlement list to match the type.
     */
    public static void launchMe(Activity activity, WorkFlowType type, DocBusinessPurchase purchase, int position){
        Intent intent = new Intent(activity, BusinessOrderDetailActivity.class);
        intent.putExtra("purchase",purchase);
        intent.putExtra("type",type);
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }

    /**
     * Builds four bars from contract totals: total price, settlement total, received and
     * unreceived amounts. Each bar gets the same maxCount so they share one scale, and the whole
     * list is handed to the chart with the screen width.
     */
    private void fillData(AnalysisInfo model) {
        if (model != null) {
            //分析统计图表，集合
            List<LineChartData> lineDataList = new ArrayList<>();
            // Absolute values go into the max so negative totals still size the scale: totals
            // 1000, -200, 600, 400 give 1000, 200, 600, 400 and a maxCount of 1000.
            List<Double> countList = new ArrayList<>();
            countList.add(Math.abs(model.getContractTotalPrice()));
            countList.add(Math.abs(model.getContractSettlementTotalPrice()));
            countList.add(Math.abs(model.getContractIncomeAmount()));
            countList.add(Math.abs(model.getContractUnIncomeAmount()));
            // The list always holds four entries, so Collections.max never sees an empty
            // collection.
            Double maxCount = Collections.max(countList);
            String newName = type.getName().substring(type.getName().lastIndexOf("-") + 1);
            // Each label is the amount with two decimals, e.g. -200 gives "¥-200.00"; the first
            // boolean is true only on the first bar and the second only on the last.
            lineDataList.add(new LineChartData(model.getContractTotalPrice(), newName+"总价", String.format("¥%.2f",model.getContractTotalPrice()), true, false,"",maxCount));
            lineDataList.add(new LineChartData(model.getContractSettlementTotalPrice(), "结算变更总价", String.format("¥%.2f",model.getContractSettlementTotalPrice()), false, false,"",maxCount));
            lineDataList.add(new LineChartData(model.getContractIncomeAmount(), newName+"已收款", String.format("¥%.2f",model.getContractIncomeAmount()), false, false,"",maxCount));
            lineDataList.add(new LineChartData(model.getContractUnIncomeAmount(), newName+"未收款", String.format("¥%.2f",model.getContractUnIncomeAmount()), false, true,"",maxCount));
            // Uses the default display's width in pixels as the width the chart lays out against.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            chartLayout.setData(lineDataList, width);
        }

    }

    /**
     * Same as the contract version but reads the purchase totals, settlement total, paid and
     * unpaid amounts; the label suffixes are the same as in the contract chart.
     */
    private void fillData(AnalysisInfo model, int purchase) {
        if (model != null) {
            //分析统计图表，集合
            List<LineChartData> lineDataList = new ArrayList<>();
            List<Double> countList = new ArrayList<>();
            // Absolute values again feed the shared maxCount, so the largest magnitude among the
            // four purchase amounts sets the common scale.
            countList.add(Math.abs(model.getPurchaseTotalPrice()));
            countList.add(Math.abs(model.getPurchaseSettlementTotalPrice()));
            countList.add(Math.abs(model.getPurchasePayAmount()));
            countList.add(Math.abs(model.getPurchaseUnPayAmount()));
            Double maxCount = Collections.max(countList);
            String newName = type.getName().substring(type.getName().lastIndexOf("-") + 1);
            // Bar order and flags match the contract chart: first bar flagged by the first
            // boolean, last bar by the second.
            lineDataList.add(new LineChartData(model.getPurchaseTotalPrice(), newName+"总价", String.format("¥%.2f",model.getPurchaseTotalPrice()), true, false,"",maxCount));
            lineDataList.add(new LineChartData(model.getPurchaseSettlementTotalPrice(), "结算变更总价", String.format("¥%.2f",model.getPurchaseSettlementTotalPrice()), false, false,"",maxCount));
            lineDataList.add(new LineChartData(model.getPurchasePayAmount(), newName+"已收款", String.format("¥%.2f",model.getPurchasePayAmount()), false, false,"",maxCount));
            lineDataList.add(new LineChartData(model.getPurchaseUnPayAmount(), newName+"未收款", String.format("¥%.2f",model.getPurchaseUnPayAmount()), false, true,"",maxCount));
            // Screen width in pixels, passed with the four bars to the chart view.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            chartLayout.setData(lineDataList, width);
        }

    }
}
