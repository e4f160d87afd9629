/*
 * Lets the user pick a material model and announces the choice through EventBus rather than
 * through an activity result. initView reads the material type, category, unit, row index and mark
 * from the intent. With mark -1 and a passed list it just shows that list; otherwise it shows the
 * add button and calls getData. getData posts project, category and type filters and, when mark is
 * set, drops each returned model whose material name already appears in the passed list. Tapping a
 * row posts a model-select event carrying the caller's clickIndex and finishes; the add button
 * opens CreateCategoryActivity with the same type, category, unit and unit name.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.zj.fennetor.modules.companybusiness.adapter.MaterialCategoryAdapter;
import com.zj.fennetor.modules.material_inquiry.activity.CreateCategoryActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择物资型号
 */
public class SelectMaterialModelActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private TextView inquiry_add;
    private MaterialCategoryAdapter adapter;
    /**
     * Serves as the materialType filter in the request and, through toString, as the type handed
     * to CreateCategoryActivity. When it is null, no type filter is sent.
     */
    private MaterialType name;
    private String category;
    private MaterialUnit unit;
    private String unitName;
    /**
     * Index of the caller's row that this choice belongs to, -1 when not supplied; it is echoed
     * back in the event so the subscriber can update the right row.
     */
    private int clickIndex;
    /**
     * -1, the default, means browse mode; any other value makes the screen fetch from the server
     * and filter out models already in the passed list.
     */
    private int mark;
    private List<InquiryModel> data;
    /**
     * data and mList are both read from the same "data" extra. data decides whether the passed
     * list is shown directly; mList is what getData filters against. The initial empty list is
     * replaced in initView, so mList may end up null.
     */
    private List<InquiryModel> mList = new ArrayList<>();

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_material_model;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        name = (MaterialType) getIntent().getSerializableExtra("name");
        category = getIntent().getStringExtra("category");
        unit = (MaterialUnit) getIntent().getSerializableExtra("unit");
        unitName = getIntent().getStringExtra("unitName");
        clickIndex = getIntent().getIntExtra("clickIndex", -1);
        mark = getIntent().getIntExtra("mark", -1);
        data = (List<InquiryModel>) getIntent().getSerializableExtra("data");
        mList = (List<InquiryModel>) getIntent().getSerializableExtra("data");
        inquiry_add = (TextView) findViewById(R.id.inquiry_add);

        RecyclerView recycler = (RecyclerView) findViewById(R.id.category_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new MaterialCategoryAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Example: launched without mark and with a list of three models, the screen shows those
        // three, makes no request and hides the add button. With mark 0, or with no list, it
        // fetches instead.
        if (mark == -1 && data != null) {
            adapter.setNewData(data);
            inquiry_add.setVisibility(View.GONE);
        } else {
            inquiry_add.setVisibility(View.VISIBLE);
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Opens the create screen with a fixed first argument of 0 and the same unit, category and
        // unit name this screen received.
        if (i == R.id.inquiry_add) {
            // The type is passed on as name.toString(), or null when the name extra was not
            // supplied.
            CreateCategoryActivity.launchMe(this,0, unit, name != null ? name.toString() : null, category, unitName);

        }
    }

    /*
    * 获取物资型号数据
    * */
    private void getData() {
        JsonObject json = new JsonObject();
        json.addProperty("projectId", getCenter().getProjectId());
        // A null or empty category is left out, so the search then runs without a category filter.
        if (!TextUtils.isEmpty(category)) {
            json.addProperty("materialCategory", category);
        }
        if (name != null) {
            json.addProperty("materialType", name.toString());
        }
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/inquiryModel/usable/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), json.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Code 0 shows a retry toast, code 1 fills the list, and any other code
                        // does nothing.
                        switch (response.getCode()) {
                            case 0:
                                T.showShort("获取信息失败,请重试");
                                break;
                            case 1:
                                WarehouseResult result = response.getData();
                                if (result != null) {
                                    List<InquiryModel> list = result.getInquiryModelList();
                                    // Filtering applies only when mark is set and the server
                                    // returned a list; otherwise the reply is shown as is,
                                    // including a null list.
                                    if (mark != -1 && list != null) {
                                        List<InquiryModel> listselect = new ArrayList<>();
                                        for (InquiryModel inquiryModel : list) {
                                            boolean alreadyListed = false;
                                            // A null or empty passed list means nothing counts as
                                            // already listed, so every returned model is kept.
                                            if (mList != null && mList.size() > 0) {
                                                for (InquiryModel model : mList) {
                                                    // Matching is by material name alone. Example: the
                                                    // passed list holds A and B and the server returns
                                                    // A, C and D, so listselect becomes C and D.
                                                    if (inquiryModel.getMaterialName().equals(model.getMaterialName())) {
                                                        alreadyListed = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            //记录不存在设置数据源
                                            if (!alreadyListed) {
                                                listselect.add(inquiryModel);
                                            }
                                        }
                                        adapter.setNewData(listselect);
                                    } else {
                                        adapter.setNewData(list);
                                    }
                                }
                                break;
                        }
                    }

                    // Empty body: a failed request changes nothing in this screen's list.
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * 启动此Activity
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, SelectMaterialModelActivity.class);
        // No extras are passed, so mark is -1 and data is null, and the screen fetches the
        // unfiltered list for the project. Request code 0 is used, yet the choice still arrives
        // through EventBus.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 启动此Activity
     */
    public static void launchMe(Activity activity, MaterialType name, String category, int clickIndex, List<InquiryModel> data) {
        Intent intent = new Intent(activity, SelectMaterialModelActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("category", category);
        intent.putExtra("clickIndex", clickIndex);
        intent.putExtra("data", (Serializable) data);
        // Started without a result; since mark stays -1, a non-null data list is shown as is and
        // nothing is fetched.
        activity.startActivity(intent);
    }

    /**
     * 启动此Activity
     */
    public static void launchMe(Activity activity, MaterialType name, String category, MaterialUnit unit, int clickIndex, List<InquiryModel> data, int mark, String unitName) {
        Intent intent = new Intent(activity, SelectMaterialModelActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("category", category);
        intent.putExtra("unit", unit);
        intent.putExtra("unitName", unitName);
        intent.putExtra("clickIndex", clickIndex);
        intent.putExtra("mark", mark);
        intent.putExtra("data", (Serializable) data);
        // Any mark other than -1 makes the screen fetch and leave out names already in data.
        activity.startActivity(intent);
    }

    /**
     * 子条目点击，无操作
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 条目点击，通过EventBus发送所选型号
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InquiryModel inquiryModel = this.adapter.getItem(position);
        // Subscribers recognise this event by TYPE_MATERIAL_MODEL_SELECT and use clickIndex to
        // know which row the model belongs to.
        EventManager manage = new EventManager(EventManager.TYPE_MATERIAL_MODEL_SELECT);
        manage.setClickIndex(clickIndex);
        manage.setInquiryModel(inquiryModel);
        EventBus.getDefault().post(manage);
        finish();
    }

    @Override
    public String getDynTitle() {
        return "选择物资型号";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
