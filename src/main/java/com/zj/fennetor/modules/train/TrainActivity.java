/*
 * Lists training videos in a two-column grid, using one of three searches chosen from the intent
 * extras oneline and twoline. If twoline is set, it searches by module name; if only oneline is
 * set, by system name; if neither is set, it uses the unfiltered grouped search.
 * getAppPatternLayoutInfo reads the extras and builds the header title and a category button that
 * opens TrainTypeActivity with request code 10. forResultOk takes the chosen name into filter,
 * then updates the title and the adapter's module name and reruns a search. Each search replaces
 * the grid through adapter.createData, and tapping a video opens TrainDetailActivity.
 */
package com.zj.fennetor.modules.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.train.GroupTrainVideo;
import com.zj.fennetor.bean.ne.train.TrainingVideo;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.train.adapter.TrainAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class TrainActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Set in createTitle and later retitled by forResultOk, so it relies on the header having been
     * built before a result comes back.
     */
    private TextView title;
    private TrainAdapter adapter;
    private String oneline;
    private String twoline;
    /**
     * The category name last picked on the type screen; it is null until a result arrives and is
     * sent back to TrainTypeActivity each time that screen opens.
     */
    private String filter;
    /**
     * Never changed here, so every callback receives 0.
     */
    private int from = 0;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_train;
    }

    /**
     * oneline takes precedence over twoline here. With oneline "A" and twoline "B" the title reads
     * "A-培训视频", even though initView then searches by twoline.
     */
    @Override
    public String getDynTitle() {
        String content = "培训视频";
        if (!TextUtils.isEmpty(oneline)) {
            content = oneline + "-培训视频";
        } else if (!TextUtils.isEmpty(twoline)){
            content = twoline +"-培训视频";
        }
        return content;
    }

    /**
     * oneline and twoline are set only here, and initView reads them, so this has to run before
     * initView.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if(intent != null) {
            oneline = intent.getStringExtra("oneline");
            twoline = intent.getStringExtra("twoline");
        }
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout rightNavigationContainer) {
                TextView filter_task = (TextView) View.inflate(TrainActivity.this.getActivity(), R.layout.textview_right_top, null);
                filter_task.setText("分类");
                filter_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 10 is the value forResultOk checks before it reads the
                        // picked category.
                        TrainTypeActivity.launchMe(TrainActivity.this, 10, filter);
                    }
                });
                return filter_task;
            }

            @Override
            public View createTitle(FrameLayout contentHeaderContainer) {
                // Kept in the field so that a later category pick can change the text without
                // rebuilding the header.
                title = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, contentHeaderContainer, false);
                String content = "培训视频";
                if (!TextUtils.isEmpty(oneline)) {
                    content = oneline + "-培训视频";
                } else if (!TextUtils.isEmpty(twoline)){
                    content = twoline +"-培训视频";
                }
                title.setText(content);
                title.setTextColor(getResources().getColor(R.color.black));
                return title;
            }
        };
    }

    private void getVideo() {
        JsonObject filter = new JsonObject();
        // With no pick yet, or with the home entry picked, the search uses twoline; otherwise it
        // uses the picked name. For example, filter "X" sends modelName "X". Every call shown
        // reaches this with a non-empty twoline or filter.
        if(TextUtils.isEmpty(this.filter) || "培训视频首页".equals(this.filter)) {
            filter.addProperty("modelName", twoline);
        } else {
            filter.addProperty("modelName", this.filter);
        }
        OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/searchTrainingVideo/search"
                        + String.format("?token=%s&sort=createTime-",
                        getCenter().getUserTokenFromSharePre()), filter.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        WarehouseResult warehouseResult = response.getData();
                        if (response.getCode() == 1
                                && warehouseResult != null) {
                            // The flat result is wrapped in a single group, so createData gets the
                            // same list-of-groups shape that the other two searches return.
                            GroupTrainVideo data = new GroupTrainVideo();
                            data.setItemList(warehouseResult.getTrainingVideoList());
                            List<GroupTrainVideo> list = new ArrayList<>();
                            list.add(data);
                            adapter.createData(list);
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    private void getVideoByOneTitle() {
        JsonObject filter = new JsonObject();
        // The body is an empty JSON object, so this search carries no filter and returns all
        // top-level groups.
        OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/searchTrainingVideoByOneTitle/search"
                        + String.format("?token=%s&sort=createTime-",
                        getCenter().getUserTokenFromSharePre()), filter.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        WarehouseResult warehouseResult = response.getData();
                        if (response.getCode() == 1
                                && warehouseResult != null) {
                            List<GroupTrainVideo> list = warehouseResult.getTrainingVideoTotalList();
                            adapter.createData(list);
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    private void getVideoByTwoTitle() {
        JsonObject filter = new JsonObject();
        // Only the system name is sent, and the response is read from the second-level grouped
        // list.
        filter.addProperty("systemName", oneline);
        OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/searchTrainingVideoByTwoTitle/search"
                        + String.format("?token=%s&sort=createTime-",
                        getCenter().getUserTokenFromSharePre()), filter.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        WarehouseResult warehouseResult = response.getData();
                        if (response.getCode() == 1
                                && warehouseResult != null) {
                            List<GroupTrainVideo> list = warehouseResult.getTrainingVideoTotalTwoList();
                            adapter.createData(list);
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        RecyclerView rv_train = (RecyclerView) findViewById(R.id.rv_train);
        rv_train.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter receives both extras at construction; setModuleName changes its module later
        // without recreating it.
        adapter = new TrainAdapter(oneline, twoline);
        adapter.bindToRecyclerView(rv_train);
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(R.layout.empty_view_spray);
        // twoline is checked before oneline, so when both extras are set the module search wins.
        if (!TextUtils.isEmpty(twoline)) {
            getVideo();
        } else if (!TextUtils.isEmpty(oneline)) {
            getVideoByTwoTitle();
        } else {
            getVideoByOneTitle();
        }
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        // Without a result intent nothing changes, and the current grid and title stay as they
        // are.
        if(data != null) {
            if(requestCode == 10) {
                filter = data.getStringExtra("twoline");
                // The home value returns to the starting search. Here twoline is checked before
                // oneline, as in initView. Module name "" means the grid does not filter by module.
                if("培训视频首页".equals(filter)) {
                    if (!TextUtils.isEmpty(twoline)) {
                        title.setText(getDynTitle());
                        adapter.setModuleName(twoline);
                        getVideo();
                    } else if (!TextUtils.isEmpty(oneline)){
                        title.setText(oneline + "-培训视频");
                        adapter.setModuleName("");
                        getVideoByTwoTitle();
                    } else {
                        title.setText("培训视频");
                        adapter.setModuleName("");
                        getVideoByOneTitle();
                    }
                } else if(!TextUtils.isEmpty(filter)){
                    // Picking "X" gives the title "X-培训视频", sets the module to "X", and getVideo
                    // then sends modelName "X".
                    title.setText(filter +"-培训视频");
                    adapter.setModuleName(filter);
                    getVideo();
                }
            }
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Started without extras, so initView runs the unfiltered grouped search.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, TrainActivity.class);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, String oneline, String twoline) {
        Intent intent = new Intent(activity, TrainActivity.class);
        intent.putExtra("oneline", oneline);
        intent.putExtra("twoline", twoline);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The section comes from this.adapter as a typed TrainAdapter item; sections with no t are
        // skipped, so only entries that carry a video open the detail screen.
        TrainAdapter.ProjectManageSection section = this.adapter.getItem(position);
        if(section != null && section.t != null) {
            TrainingVideo data = section.t.getTrainingVideo();
            TrainDetailActivity.launchMe(this, data);
        }
    }
}
