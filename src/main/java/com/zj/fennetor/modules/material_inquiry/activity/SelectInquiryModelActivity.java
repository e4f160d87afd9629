/*
 * Lets the user pick inquiry models from a list loaded from the server, pre-checks the ones the
 * caller passed in, and hands the checked set back through EventBus before closing. launchMe packs
 * the filters and the earlier selection into intent extras. The right-navigation callback copies
 * those extras into fields, and getData uses them as request filters before filling the adapter. A
 * count of checked rows lives only as the text of select_num. The adapter's check listener, the
 * pre-check pass in getData and selectAll each parse or overwrite that text. Checked flags live on
 * the InquiryModel objects in all, which submit and selectAll read.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_inquiry.adapter.SelectInquiryModelAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectInquiryModelActivity extends BaseActivity {

    /**
     * Running count of checked models, kept as text and parsed back to an int whenever it changes.
     */
    TextView select_num;
    RecyclerView rv_inquiry_model;

    SelectInquiryModelAdapter adapter;

    /**
     * Backing list handed to the adapter by setNewData. onEvent appends to it, and submit and
     * selectAll read each model's checked flag from it.
     */
    List<InquiryModel> all = new ArrayList<>();

    TextView text_search;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_inquiry_model;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout rightNavigation) {
                // The extras are copied into fields only here. getData reads category and name as
                // filters, so they reach the request only if the base class has built the right
                // navigation before initData runs.
                name = (MaterialType) getIntent().getSerializableExtra("name");
                category = getIntent().getStringExtra("category");
                unit = (MaterialUnit) getIntent().getSerializableExtra("unit");
                unitName = getIntent().getStringExtra("unitName");
                TextView view = (TextView) View.inflate(getActivity(), R.layout.textview_right_top,null);
                view.setText("新建型号");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type goes over as its string form, or null when no type extra was
                        // given.
                        CreateCategoryActivity.launchMe(SelectInquiryModelActivity.this, 0, unit, name == null ? null : name.toString(), category, unitName);
                    }
                });
                return view;
            }
        };
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        select_num = (TextView) findViewById(R.id.select_num);
        rv_inquiry_model = (RecyclerView) findViewById(R.id.rv_inquiry_model);
        text_search = (TextView) findViewById(R.id.text_search);
        adapter = new SelectInquiryModelAdapter(new SelectInquiryModelAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // The new count comes from the displayed text: showing 3, one more check makes it
                // 4 and an uncheck makes it 2.
                int num = Integer.valueOf(select_num.getText().toString());
                if (isChecked) num++;
                else num--;
                select_num.setText(String.valueOf(num));
            }
        });
        rv_inquiry_model.setLayoutManager(new LinearLayoutManager(this));
        rv_inquiry_model.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on the R.id.ll child open the detail screen; other child ids do
                    // nothing.
                    case R.id.ll:
                        CategoryDetailActivity.launchMe(SelectInquiryModelActivity.this, 1, (InquiryModel) adapter.getItem(position));
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Delivered by EventBus while registered (initView to doInDestroy). A newly created model is
     * appended and the list redrawn, but the counter text is not changed here.
     */
    public void onEvent(EventManager manager) {
        if (manager.getType() == EventManager.TYPE_INQUIRY_MODEL_CREATE) {
            all.add(manager.getInquiryModel());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * projectId is always sent, category only when it is non-empty and type only when a type extra
     * was given; the token rides in the query string.
     */
    private void getData() {
        JsonObject json = new JsonObject();
        json.addProperty("projectId", getCenter().getProjectId());
        if (!TextUtils.isEmpty(category)) {
            json.addProperty("category", category);
        }
        if (name != null) {
            json.addProperty("type", name.toString());
        }
        OkHttpClientManager.postAsyn("https://api.builder-service.example/lwbaoproSvc/gwn/s/inquiryModel/searchInquiryModelDetail" +
                String.format("?token=%s", getCenter().getUserTokenFromSharePre()), json.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Code 1 fills the list and code 0 shows a failure toast; any other code
                        // does nothing.
                        switch (response.getCode()) {
                            case 1:
                                WarehouseResult data = response.getData();
                                if (data != null) {
                                    List<InquiryModel> inquirylist = data.getInquiryModelList();
                                    // Clearing first makes a reload replace the list instead of
                                    // appending to it.
                                    if (all.size() > 0) {
                                        all.clear();
                                    }
                                    all.addAll(inquirylist);
                                    // Each loaded model whose id matches an entry of the earlier
                                    // selection is checked and takes that entry's amount text. For
                                    // example, with ids A, B, C loaded and A, C passed in, A and C
                                    // are checked and the counter shows 2. The break stops at the
                                    // first match, so duplicate ids in the extra count once. With
                                    // no extra the counter is left as it was.
                                    ArrayList<InquiryModel> inquiries = (ArrayList<InquiryModel>) getIntent().getSerializableExtra("data");
                                    if (inquiries != null) {
                                        int i = 0;
                                        for (InquiryModel model : all) {
                                            for (InquiryModel model1 : inquiries) {
                                                if (model.getId().equals(model1.getId())) {
                                                    model.setChecked(true);
                                                    model.setAmountStr(model1.getAmountStr());
                                                    i++;
                                                    break;
                                                }
                                            }
                                        }
                                        select_num.setText(String.valueOf(i));
                                    }
                                    adapter.setNewData(all);
                                }
                                break;
                            case 0:
                                T.showShort("获取信息失败,请重试");
                                break;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_select:
                selectAll();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * The selection returns by a posted TYPE_INQUIRY_MODEL_SELECT event rather than an activity
     * result. Only checked models are collected, in list order, and the screen closes right after
     * posting.
     */
    private void submit() {
        EventManager manager = new EventManager();
        manager.setType(EventManager.TYPE_INQUIRY_MODEL_SELECT);
        List<InquiryModel> models = new ArrayList<>();
        for (InquiryModel model : all) {
            if (model.isChecked()) {
                models.add(model);
            }
        }
        manager.setModels(models);
        EventBus.getDefault().post(manager);
        finish();
    }

    /**
     * Works as a toggle. If any model is unchecked, all are checked; if all are already checked,
     * all are cleared. With 5 models and 3 checked, one press gives 5 and a second gives 0. An
     * empty list returns at once.
     */
    private void selectAll() {
        if (all.size() == 0) {
            return;
        }
        int num = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).isChecked()) {
                num++;
            }
        }
        if (num < all.size()) {
            for (InquiryModel model : all) {
                model.setChecked(true);
            }
            select_num.setText(String.valueOf(all.size()));
        } else {
            for (InquiryModel model : all) {
                model.setChecked(false);
            }
            select_num.setText("0");
        }
        adapter.notifyDataSetChanged();
    }

    String category;
    MaterialType name;
    String unitName;

    MaterialUnit unit;

    /**
     * The list is put in as a Serializable and getData reads it back as an ArrayList, so the list
     * passed here should be one.
     */
    public static void launchMe(Activity activity, MaterialType materialType, String category,
                                MaterialUnit unit, List<InquiryModel> data, String unitName) {
        Intent intent = new Intent(activity, SelectInquiryModelActivity.class);
        intent.putExtra("name",materialType);
        intent.putExtra("category", category);
        intent.putExtra("unit", unit);
        intent.putExtra("unitName", unitName);
        intent.putExtra("data", (Serializable)data);
        activity.startActivity(intent);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "选择型号";
    }
}
