/*
 * Shows one material contract settlement read-only. It takes a serialized
 * MaterialContractOrderSettlement from the launching intent, fills the text fields and two
 * attachment views from it, and lets taps open a photo viewer or a file preview. The activity
 * registers with the default EventBus in initView and unregisters in doInDestroy. While
 * registered, it closes itself when an event reports that a contract settlement was saved.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderSettlement;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContractSettlementDetailNewActivity extends BaseActivity {

    /**
     * Set only from the "settlement" extra that launchMe writes. It stays null if the intent lacks
     * that extra, and then every text field and attachment view keeps its layout defaults.
     */
    private MaterialContractOrderSettlement settlement;
    private TextView approval_status;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_settlement_detail_new;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // An anonymous subclass with no overrides, so the base class gets default pattern layout
        // info.
        return new AppPatternLayoutInfo() {
        };
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in doInDestroy, and onEvent receives events
        // only between the two calls.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            settlement = (MaterialContractOrderSettlement) intent.getSerializableExtra("settlement");
        }
        //合同附件
        final PicSelectView contract_photo_select = (PicSelectView) findViewById(R.id.pic_annex);
        contract_photo_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int photoIndex) {
                // The tapped index refers to the same path list passed to setPhotoPaths below, so
                // it selects that resource's Qiniu URL.
                PhotoActivity.launchMe(getActivity(), 0, contract_photo_select.getPhotoPaths().get(photoIndex));
            }

            @Override
            public void onPhotoLongClick(int photoIndex) {
            }
        });

        //其他附件
        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setOnAnnexClickListener(new AnnexSelectView.OnAnnexClickListener() {

            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexClick(int annexIndex) {
                // The path at the tapped index goes unchanged to FilePreviewUtil, which opens the
                // attachment.
                String qiNiuUrl = annex_annex.getAnnexPaths().get(annexIndex);
                FilePreviewUtil.FileClickOpen(ContractSettlementDetailNewActivity.this, qiNiuUrl);

            }

            @Override
            public void onAnnexLongClick(int annexIndex) {
            }
        });

        TextView business_related_contract = (TextView) findViewById(R.id.business_related_contract);
        TextView business_settlement_related = (TextView) findViewById(R.id.business_settlement_related);
        TextView business_settlement_name = (TextView) findViewById(R.id.business_settlement_name);
        TextView business_submit_value = (TextView) findViewById(R.id.business_submit_value);
        TextView business_approval_value = (TextView) findViewById(R.id.business_approval_value);
        TextView approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);

        if (settlement != null) {
            business_related_contract.setText(settlement.getAttachedObjectName());
            // contractType 1 selects the first label and 2 the second, so a settlement with type 2
            // shows "合同内". The value must be 1 or 2, because any other index falls outside the
            // two-element list and get throws.
            business_settlement_related.setText(Arrays.asList("合同外", "合同内").get(settlement.getContractType() - 1));
            business_settlement_name.setText(settlement.getName());
            // Both amounts show the returned value after the yuan sign, so a price of 1200.5 reads
            // "¥1200.5".
            business_submit_value.setText("¥" + settlement.getReportBudgetPrice());
            business_approval_value.setText("¥" + settlement.getPrice());
            approval_purchase_notes.setText(settlement.getNote());

            List<Resource> picAttachmentList = settlement.getPicAttachmentList();
            List<String> photoPathList = new ArrayList<>();
            // A null picture list gives an empty path list, so the photo view is still set, just
            // with no items.
            if (picAttachmentList != null) {
                for (Resource resource : picAttachmentList) {
                    photoPathList.add(resource.getQiniuUrl());
                }
            }
            // needAdd(false) on both views keeps them display-only, which matches the empty
            // onAddClick handlers above.
            contract_photo_select.needAdd(false);
            contract_photo_select.setPhotoPaths(photoPathList);

            final List<Resource> otherAttachmentList = settlement.getOtherAttachmentList();
            annex_annex.needAdd(false);
            annex_annex.setAnnexResource(otherAttachmentList);
        }
    }

    @Override
    public String getDynTitle() {
        return "结算变更详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    public static void launchMe(Activity from, MaterialContractOrderSettlement settlement) {
        Intent intent = new Intent(from, ContractSettlementDetailNewActivity.class);
        intent.putExtra("settlement", settlement);
        // The request code passed is 0, and the caller receives it in onActivityResult.
        from.startActivityForResult(intent, -0);
    }

    /**
     * EventBus calls this for each EventManager posted while the activity is registered. Only the
     * save-success type closes the screen; every other type is ignored.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_SAVE_CONTRACT_SETTLEMENT_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }
}
