/*
 * Displays a tender's details read-only from the DocTender passed in the "data" extra, under a
 * fixed title. initView fills in the type, content, deposit and document fee, and for
 * labour-service tenders shows the branch type and a list of supplier qualifications, while other
 * types hide those sections. Drawings and tender books go into two annex grids configured the same
 * way, and tapping an item in either opens that file through FilePreviewUtil. Nothing is fetched
 * from the network; everything shown comes from the passed object.
 */
package com.zj.fennetor.modules.bidding.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;
import com.zj.fennetor.bean.ne.materiel.LabourService;
import com.zj.fennetor.bean.ne.materiel.TenderType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import java.util.List;

/**
 * 查看  招标信息
 */

public class BiddingDetailActivity extends BaseActivity{

    private DocTender data;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // A default header with no right-side button.
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bidding_detail;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        if (intent!=null){
            data= (DocTender) intent.getSerializableExtra("data");
        }
        TextView tvType= (TextView) findViewById(R.id.business_bidding_type);
        TextView tvBranchType= (TextView) findViewById(R.id.business_bidding_branch_type);
        TextView tvContext= (TextView) findViewById(R.id.business_bidding_content);
        TextView tvDeposit= (TextView) findViewById(R.id.business_bid_security);
        TextView tvDocumentFee= (TextView) findViewById(R.id.business_bidding_file_price);
        TextView tvQualificationHint= (TextView) findViewById(R.id.bid_qualification_hint);
        final AnnexSelectView pic_annex = (AnnexSelectView) findViewById(R.id.pic_annex);
        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        // Both grids use 5 columns, at most 5 items and spacing of 10; needAdd(false) hides the
        // add cell, so users can only view files.
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        pic_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                // getAnnexPaths entries are Strings. The position comes straight from the
                // tapped cell.
                String s = pic_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(BiddingDetailActivity.this, s);
            }

            // Long clicks and the add cell do nothing, so a tap is the only interaction.
            @Override
            public void onAddClick() {
            }

            @Override
            public void onAnnexLongClick(int position) {
            }
        });
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                // Same lookup as the picture grid, but against the tender-book annexes.
                String s = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(BiddingDetailActivity.this, s);
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onAnnexLongClick(int position) {
            }
        });
        RelativeLayout  rl_bidding_branch_type = (RelativeLayout) findViewById(R.id.rl_bidding_branch_type);
        LinearLayout ll_bid_qualification = (LinearLayout) findViewById(R.id.bid_qualification);
        // When no tender was passed, every field keeps its layout defaults.
        if (data!=null){
            TenderType tenderType = data.getTenderType();
            LabourService serviceType = data.getServiceType();
            // A null tender type sets nothing and leaves the labour-service sections at their
            // layout visibility.
            if (tenderType!=null){
               tvType.setText(tenderType.getName());
                // Only LABOUR_SERVICE shows the branch type row, the qualification list and the
                // hint; a null service type leaves the branch text at its default.
                if(TenderType.LABOUR_SERVICE.equals(tenderType)){
                    rl_bidding_branch_type.setVisibility(View.VISIBLE);
                    ll_bid_qualification.setVisibility(View.VISIBLE);
                    tvQualificationHint.setVisibility(View.VISIBLE);
                    if (serviceType!=null){
                        tvBranchType.setText(serviceType.getName());
                    }
                }else {
                    rl_bidding_branch_type.setVisibility(View.GONE);
                    ll_bid_qualification.setVisibility(View.GONE);
                    tvQualificationHint.setVisibility(View.GONE);
                }
           }
            tvContext.setText(data.getContext());
            // Both amounts go through NumUtil.formatNum and then get 元 appended.
            tvDeposit.setText(NumUtil.formatNum(data.getDeposit())+"元");
            tvDocumentFee.setText(NumUtil.formatNum(data.getDocumentFee())+"元");

            List<InquirySupplierQualification> supplierQualificationList = data.getSupplierQualificationList();

            // The null check sits in the loop condition, so a null list just skips the loop, and
            // null entries are skipped too. Rows are still added when the container is hidden for
            // non-labour types.
            for (int i = 0; supplierQualificationList!=null && i < supplierQualificationList.size(); i++) {
                InquirySupplierQualification inquirySupplierQualification = supplierQualificationList.get(i);
                if (inquirySupplierQualification!=null){
                    View view = LayoutInflater.from(this).inflate(R.layout.item_bid_qualification, ll_bid_qualification, false);
                    TextView tvName = (TextView) view.findViewById(R.id.qualification_name);
                    TextView tvLevel = (TextView) view.findViewById(R.id.qualification_level);
                    tvName.setText(inquirySupplierQualification.getName());
                    List<String> levelList = inquirySupplierQualification.getLevelList();
                    String level = "";
                    // Levels are joined with a full-width comma and none after the last one: [A,
                    // B, C] builds "A，", then "A，B，", then "A，B，C"; a null or empty list gives an
                    // empty string.
                    for (int j=0;levelList!=null && j<levelList.size();j++){
                        if (j==levelList.size()-1){
                            level=level+levelList.get(j);
                        }else {
                            level=level+levelList.get(j)+"，";
                        }
                    }
                    tvLevel.setText(level);
                    ll_bid_qualification.addView(view);
                }

            }

            List<Resource> drawingList = data.getDrawingList();
            // A null list skips setAnnexResource, so the grid keeps its initial content.
            if (drawingList!=null){
                pic_annex.setAnnexResource(drawingList);
            }
            List<Resource> tenderBookList = data.getTenderBookList();
            if (tenderBookList!=null){
                annex_annex.setAnnexResource(tenderBookList);
            }

        }

    }

    /**
     * Opens for a result under the caller's request code, passing the tender under the "data" key
     * that initView reads.
     */
    public static void launchMe(Activity activity,int requestCode,DocTender data){
        Intent intent=new Intent(activity,BiddingDetailActivity.class);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    public String getDynTitle() {
        // The title is fixed and not taken from the tender.
        return "招标详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
