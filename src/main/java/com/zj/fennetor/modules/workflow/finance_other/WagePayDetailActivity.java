/*
 * Shows one wage-pay approval document: its attached pictures and files, the pay year and month,
 * the creation time, the wage list and a note. launchMe passes the WorkFlow, UserAuthority,
 * WorkFlowType and DocWagePay as extras. initView reads them, takes the DocInfo of the workflow's
 * first doc item and that item's DocWorkFlowWagePay, sets up the views, and then calls setData to
 * fill them. The wage rows go into mList, which WagePayListAdapter shares. Tapping a picture opens
 * PhotoActivity, tapping a file opens it through FilePreviewUtil, and the top-right button opens
 * ApprovalDetailActivity for the same WorkFlow.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowWagePay;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.adapter.WagePayListAdapter;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WagePayDetailActivity extends BaseActivity {
    /**
     * Rows holding the picture grid and the file grid. setData hides each row when its attachment
     * list is empty.
     */
    View rl_approval_purchase_pic, rl_approval_purchase_annex;

    private WorkFlow workFlow;
    private RecyclerView invoice_list;
    /**
     * Handed to WagePayListAdapter, so it is refilled in place rather than reassigned.
     */
    private List<DocWagePay> mList = new ArrayList<>();

    private WagePayListAdapter mAdapter;
    private TextView payment_order, payment_order_notes , wage_date;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private UserAuthority authority;
    private WorkFlowType type;
    private int position;
    public RelativeLayout rootView;

    /**
     * Taken from the first doc item of workFlow in initView. setData reads the attachments from
     * docInfo, and the dates, wage list and note from docWorkFlowWagePay.
     */
    private DocInfo docInfo;
    private DocWorkFlowWagePay docWorkFlowWagePay;
    private DocWagePay docWagePay ;
    /**
     * Stay null unless the matching DocInfo list has at least one entry. setData checks them for
     * null before use.
     */
    private List<Resource> picList, annexList;

    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_item_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_wage_pay_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rootView) {
                // Reads workFlow from the intent here as well, so the button does not depend on
                // initView having set the field.
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 0 and this screen's WorkFlow, the same way
                        // WageMonthDetailListActivity opens the approval detail.
                        ApprovalDetailActivity.launchMe(WagePayDetailActivity.this, 0, workFlow);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        // Keys must match those written by launchMe. workFlow is required, and its doc list must
        // hold at least one item, or the get(0) below throws.
        docWagePay = (DocWagePay) getIntent().getSerializableExtra("wage");
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");
        List<WorkFlowDocItem> list = workFlow.getDocInfoList();
        docInfo = list.get(0).getDocInfo();
        docWorkFlowWagePay = docInfo.getDocWorkFlowWagePay();

        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);

        payment_order = (TextView) findViewById(R.id.payment_order);
        invoice_list = (RecyclerView) findViewById(R.id.invoice_list);


        wage_date = (TextView)findViewById(R.id.wage_date);

        invoice_list = (RecyclerView) findViewById(R.id.invoice_list);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity());
        invoice_list.setLayoutManager(mLayoutManager);
        mAdapter = new WagePayListAdapter(this, mList , 0);
        invoice_list.setAdapter(mAdapter);
        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);

        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        // Both grids use spacing 10, five columns and at most five items, so a full grid fits in a
        // single row of five.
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
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoClick(int position) {
                // Passes the tapped path as the one to show, and every path as an array, so the
                // photo screen receives the whole set.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position),
                        pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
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
                // Looks up the file URL by the tapped position in the grid's own path list.
                String fileUrl = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(WagePayDetailActivity.this, fileUrl);
            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });
        setData();
    }

    private void setData() {

        //附件信息
        if (docInfo != null) {
            //图片
            if (docInfo.getPicAttachmentList() != null && docInfo.getPicAttachmentList().size() > 0) {
                picList = docInfo.getPicAttachmentList();
            }
            //附件
            if (docInfo.getOtherAttachmentList() != null && docInfo.getOtherAttachmentList().size() > 0) {
                annexList = docInfo.getOtherAttachmentList();
            }
            //图片列表
            List<String> picUrlList = new ArrayList<>();
            // Builds the URL list from getQiniuUrl of each Resource. With no pictures, the whole
            // row is hidden rather than left showing an empty grid.
            if (picList != null && picList.size() > 0) {
                for (Resource res : picList) {
                    picUrlList.add(res.getQiniuUrl());
                }
                pic_annex.setPhotoPaths(picUrlList);
            } else {
                rl_approval_purchase_pic.setVisibility(View.GONE);
            }

            //附件
            List<String> annexUrlList = new ArrayList<>();
            if (annexList != null && annexList.size() > 0) {
                for (Resource res : annexList) {
                    annexUrlList.add(res.getQiniuUrl());
                }
                // The file grid is given the Resource objects themselves, not URLs. With no files,
                // its row is hidden.
                annex_annex.setAnnexResource(annexList);
            } else {
                rl_approval_purchase_annex.setVisibility(View.GONE);
            }
        }

        // The period, the creation time and the wage list are filled only when a DocWagePay extra
        // was passed. Without it these views are left untouched, while the note below is still
        // set.
        if(docWagePay != null){
            if (docWorkFlowWagePay != null) {
                //日期
                if(docWorkFlowWagePay.getDocTimeYear() != 0 && docWorkFlowWagePay.getDocTimeMonth() != 0){
                    // Shown only when year and month are both non-zero. They are joined with a
                    // hyphen and no padding, so a month of 3 appears as 3, not 03.
                    payment_order.setText(docWorkFlowWagePay.getDocTimeYear() + "-" +docWorkFlowWagePay.getDocTimeMonth());
                }

                if(docWorkFlowWagePay.getCreateTime() != 0){
                    // createTime is taken as epoch milliseconds and formatted in the device's
                    // default time zone. A value of 0 counts as unset and leaves the view as it
                    // is.
                    wage_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(docWorkFlowWagePay.getCreateTime())));
                }

                //发放表
                if (docWorkFlowWagePay.getWageList()!=null && docWorkFlowWagePay.getWageList().size()>0) {
                    if(mList.size() > 0){
                        mList.clear();
                    }
                    mList.addAll(docWorkFlowWagePay.getWageList());
                    mAdapter.notifyDataSetChanged();

                }
            }else {
                // A DocWagePay extra without workflow wage data shows a short toast instead of
                // filling the views.
                T.showShort("数据异常");
            }
        }

        //备注
        if (docWorkFlowWagePay != null && !TextUtils.isEmpty(docWorkFlowWagePay.getNote())) {
            // The note is set whether or not docWagePay is present, but only when the note is
            // non-empty.
            payment_order_notes.setText(docWorkFlowWagePay.getNote());
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Extra keys here must match those read in initView and createRightNavigation. All four values
     * are read back with getSerializableExtra.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority, WorkFlowType type , DocWagePay wagePay) {
        Intent intent = new Intent(activity, WagePayDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        intent.putExtra("type", type);
        intent.putExtra("wage", wagePay);
        activity.startActivity(intent);
    }
}
