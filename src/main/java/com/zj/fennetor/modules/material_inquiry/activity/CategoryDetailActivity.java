/*
 * Shows one inquiry model read-only. The InquiryModel arrives in the launching Intent under the
 * "model" key. initView binds the views, sets up the attachment grid so that tapping an item opens
 * a preview, reads the model and calls setView to copy its fields into the labels. getData posts
 * the model's project, code, name and category to the detail search endpoint; when exactly one
 * model comes back, it replaces the field and setView runs again.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import java.util.List;

public class CategoryDetailActivity extends BaseActivity {

    TextView materialUnitValue;
    TextView materialCategory;
    TextView materialCode;
    TextView material_category_value;//材料分类

    TextView material_unit_save_value;//计量单位
    View rl_approval_purchase_annex, ll_other_info;
    AnnexSelectView annex_annex;
    TextView tax_value;//税率
    TextView tax_amount_value;//含税单价
    TextView amount_value;//不含税单价
    TextView note;
    /**
     * Model being displayed. It is filled from the Intent in initView and may be replaced by a
     * getData response; setView always renders this field.
     */
    InquiryModel model;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_category_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        materialUnitValue = (TextView) findViewById(R.id.material_unit_value);

        materialCode = (TextView) findViewById(R.id.category_num_value);
        materialCategory = (TextView) findViewById(R.id.category_name_value);
        material_category_value = (TextView) findViewById(R.id.material_category_value);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        material_unit_save_value = (TextView) findViewById(R.id.material_unit_save_value);
        ll_other_info = findViewById(R.id.ll_other_info);
        tax_value = (TextView) findViewById(R.id.tax_value);
        amount_value = (TextView) findViewById(R.id.amount_value);
        tax_amount_value = (TextView) findViewById(R.id.tax_amount_value);
        note = (TextView) findViewById(R.id.note_value);

        // The grid shows up to 5 attachments in 5 columns with 10 spacing. needAdd is given false
        // here, while the create screen passes true and supplies an add handler.
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                // position indexes the list returned by getAnnexPaths, so the path previewed is
                // the one shown at the tapped cell.
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(CategoryDetailActivity.this, path);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // If the Intent or the extra is missing, model stays null and setView leaves every
            // view at its layout default.
            model = (InquiryModel) intent.getSerializableExtra("model");
        }
        setView();
    }

    private void setView() {
        // Every view update sits inside this null check, so an absent model gives an empty screen
        // instead of an exception.
        if (model != null) {
            material_category_value.setText(model.getMaterialCategory());
            materialUnitValue.setText(model.getMaterialUnit());
            materialCode.setText(model.getCode());
            materialCategory.setText(model.getMaterialName());
            // A null or empty attachment list hides the whole attachment row rather than showing
            // an empty grid.
            if (model.getOtherAttachmentList() != null && model.getOtherAttachmentList().size() != 0) {
                annex_annex.setAnnexResource(model.getOtherAttachmentList());
            } else {
                rl_approval_purchase_annex.setVisibility(View.GONE);
            }
            // Values are shown with unit suffixes added by string concatenation. For example, a
            // tax rate of 13 shows "13%" and a price of 10.5 shows "10.5元".
            tax_value.setText(model.getTaxRate()+"%");
            tax_amount_value.setText(model.getWithTaxPrice()+"元");
            amount_value.setText(model.getWithoutTaxPrice()+"元");
            // An empty or null note is shown as "无" so the row never appears blank.
            if (TextUtils.isEmpty(model.getNote())) {
                note.setText("无");
            } else {
                note.setText(model.getNote());
            }
        }
    }

    /**
     * model must be non-null here, since its fields build the request body. The user token is
     * appended as a query parameter.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", model.getProjectId());
        jsonObject.addProperty("code", model.getCode());
        jsonObject.addProperty("name", model.getMaterialName());
        jsonObject.addProperty("category", model.getMaterialCategory());
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/inquiryModel/searchInquiryModelDetail" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        switch (result.getCode()) {
                            case 0:
                                T.showShort("获取信息失败,请重试");
                                break;
                            case 1:
                                WarehouseResult warehouseResult = result.getData();
                                if (warehouseResult != null) {
                                    List<InquiryModel> modelList = warehouseResult.getInquiryModelList();
                                    // Only a result with exactly one match replaces the model.
                                    // Zero or several matches, a null data object and result codes
                                    // other than 0 and 1 leave the screen unchanged.
                                    if (modelList != null && modelList.size() == 1) {
                                        model = modelList.get(0);
                                        setView();
                                    }
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * The model is passed as a Serializable extra under "model", the key initView reads back.
     */
    public static void launchMe(Activity activity, int requestCode, InquiryModel model) {
        Intent i = new Intent(activity, CategoryDetailActivity.class);
        i.putExtra("model", model);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public String getDynTitle() {
        return "型号详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
