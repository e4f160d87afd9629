/*
 * Shows the training video categories for the user to choose from; TrainActivity opens it for a
 * result through launchMe, passing a request code and its current filter. initView hands that
 * filter to the adapter and then requests the category names. A synthetic first group holding the
 * single item "培训视频首页" is put in front of the server's list. TrainActivity treats that item as a
 * return to its starting search.
 */
package com.zj.fennetor.modules.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.train.TrainVideoFilter;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.train.adapter.TrainTypeAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class TrainTypeActivity extends BaseActivity {

    private RecyclerView rv_train_type;
    private TrainTypeAdapter trainTypeAdapter;
    /**
     * Never changed here, so the callback always receives 0.
     */
    private int from = 0;
    /**
     * The category currently chosen on TrainActivity, or null before any pick; the adapter
     * receives it before any data arrives.
     */
    private String filter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_train_type;
    }

    @Override
    public String getDynTitle() {
        return "分类";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent != null) {
            filter = intent.getStringExtra("filter");
        }
        rv_train_type = (RecyclerView) findViewById(R.id.rv_train_type);
        rv_train_type.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        trainTypeAdapter = new TrainTypeAdapter();
        trainTypeAdapter.setFilter(filter);
        rv_train_type.setAdapter(trainTypeAdapter);
        getVideoName();
    }

    private void getVideoName() {
        // Sent as an empty JSON object, so the server returns every category name without
        // filtering.
        JsonObject dateObject = new JsonObject();
        OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/trainingVideoName/search"
                        + String.format("?token=%s&sort=createTime-",
                        getCenter().getUserTokenFromSharePre()), dateObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        WarehouseResult warehouseResult = response.getData();
                        if (response.getCode() == 1
                                && warehouseResult != null) {
                            List<TrainVideoFilter> nameTotalList = warehouseResult.getNameTotalList();
                            TrainVideoFilter filter = new TrainVideoFilter();
                            List<String> items = new ArrayList<>();
                            items.add("培训视频首页");
                            filter.setItems(items);
                            // Inserting at index 0 keeps the home entry at the top. The list from
                            // the response is changed in place before the adapter receives it.
                            nameTotalList.add(0, filter);
                            trainTypeAdapter.setNewData(nameTotalList);
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    /**
     * The request code is passed through unchanged; TrainActivity uses 10 and matches it when the
     * result comes back.
     */
    public static void launchMe(Activity activity, int requestCode, String filter) {
        Intent intent = new Intent(activity, TrainTypeActivity.class);
        intent.putExtra("filter", filter);
        activity.startActivityForResult(intent, requestCode);
    }

}
