/*
 * Lists inquiry models for the type and category the caller supplies so the user can pick one. The
 * chosen model goes back as the activity result together with the caller's row position. The list
 * is loaded by a POST that carries the project id, type and category, with the user token as a
 * query parameter. The activity registers on the EventBus in initView and unregisters in
 * doInDestroy. While registered, material-add and category-add events reload the list, and the
 * create button opens CreateCategoryActivity with the same type, category and unit.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_inquiry.adapter.CategoryAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSelectCategoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private String type;
    private String category;
    private MaterialUnit materialUnit;
    private String unitName;
    private CategoryAdapter categoryAdapter;
    /**
     * The caller's row index, -1 if absent; it is not used here except to be echoed back in the
     * result.
     */
    private int position;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_order_select_category;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registration here is matched by unregister in doInDestroy; without that, the bus would
        // keep delivering events to a finished activity.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            category = intent.getStringExtra("category");
            materialUnit = (MaterialUnit) intent.getSerializableExtra("unit");
            unitName = intent.getStringExtra("unitName");
            position = intent.getIntExtra("position", -1);
        }
        RecyclerView categoryRecycler = (RecyclerView) findViewById(R.id.category_recycler);
        categoryAdapter = new CategoryAdapter();
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        categoryRecycler.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(this);

        // First load; later loads happen only through onEvent after a create.
        getData();

    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_category) {
            // The create screen gets the same unit, type, category and unit name, so a new model
            // lands in the list this screen queries.
            CreateCategoryActivity.launchMe(this, 0, materialUnit, type, category, unitName);
        }
    }

    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_MATERIAL_ADD:
            case EventManager.TYPE_MATERIAL_CATEGORY_ADD:
                // A creatmark of 0 shows a short toast and keeps the current list; any other value
                // reloads the list from the server.
                if (event.getCreatmark() == 0) {
                    T.showShort("该物资种类已存在");
                } else {
                    getData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Launches for a result; every argument is passed through as an extra under the names initView
     * reads.
     */
    public static void launchMe(Activity activity, int requestCode, String type, String category, MaterialUnit materialUnit, String unitName, int position){
        Intent intent=new Intent(activity,OrderSelectCategoryActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("category",category);
        intent.putExtra("unit",materialUnit);
        intent.putExtra("unitName",unitName);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    private void getData() {
        // A JSONException from put is only printed, so the request still goes out with whatever
        // fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", getCenter().getProjectId());
            jsonObject.put("type", type);
            jsonObject.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://service.example/appSvc/gwn/s/inquiryModel/searchInquiryModelDetail";
        // The token goes in the query string while the filter values go in the JSON body.
        url += String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // The list is replaced only when the code is 1 and both the data and its list are
                // non-null; otherwise the adapter keeps its previous rows.
                if (result.getCode() == 1) {
                    WarehouseResult data = result.getData();
                    if (data != null) {
                        List<InquiryModel> inquiryModelList = data.getInquiryModelList();
                        if (inquiryModelList != null) {
                            categoryAdapter.setNewData(inquiryModelList);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int positions) {
        // The tapped row's model becomes the "inquiryMode" extra, which the caller reads in
        // onActivityResult.
        InquiryModel item = categoryAdapter.getItem(positions);
        Intent intent = new Intent();
        intent.putExtra("inquiryMode", item);
        intent.putExtra("position", position);
        // RESULT_OK marks a pick; a back press returns RESULT_CANCELED with no data.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getDynTitle() {
        return "选择型号";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
