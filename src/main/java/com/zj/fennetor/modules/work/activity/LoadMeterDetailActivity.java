/*
 * Shows one weighing record passed in through launchMe: its time, formatted to the minute, and its
 * good names, one per row. The names come from LoadMeterActivity.names, so the comma splitting
 * matches the list screen.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.LoadMeterInfo;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.work.adapter.LoadMeterGoodAdapter;
import com.zj.fennetor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One weighing record: its time and the goods it carried.
 */
public class LoadMeterDetailActivity extends BaseActivity {

    /**
     * Intent key shared by launchMe, which stores the record, and initView, which reads it back.
     */
    private static final String INTENT_INFO = "info";

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_load_meter_detail;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "称重详情";
    }

    @Override
    protected void initView() {
        // The record arrives as a Serializable extra. launchMe must have stored it under
        // INTENT_INFO, since the time and names are read from it directly.
        LoadMeterInfo info = (LoadMeterInfo) getIntent().getSerializableExtra(INTENT_INFO);
        ((TextView) findViewById(R.id.tv_time)).setText(String.format("时间：%s",
                DateUtils.getDateFormat("yyyy-MM-dd HH:mm", info.getTime())));
        List<LoadMeterGoodAdapter.Good> goods = new ArrayList<>();
        for (String name : LoadMeterActivity.names(info)) {
            // Every good is passed as checked, unlike on the list screen, where goods start
            // unchecked.
            goods.add(new LoadMeterGoodAdapter.Good(true, name));
        }
        RecyclerView rvGood = (RecyclerView) findViewById(R.id.rv_good);
        // A linear layout here gives one good per row, whereas the list screen uses a three-column
        // grid.
        rvGood.setLayoutManager(new LinearLayoutManager(this));
        LoadMeterGoodAdapter adapter = new LoadMeterGoodAdapter();
        rvGood.setAdapter(adapter);
        adapter.setNewData(goods);
    }

    public static void launchMe(Activity fromActivity, LoadMeterInfo info) {
        Intent intent = new Intent(fromActivity, LoadMeterDetailActivity.class);
        intent.putExtra(INTENT_INFO, info);
        fromActivity.startActivity(intent);
    }
}
