/*
 * Shows a vertical list titled "申请内容" through BailChooseAdapter, without any request or data
 * loading of its own.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.finance.adapter.BailChooseAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class BailChooseActivity extends BaseActivity {

    RecyclerView rv_list;
    BailChooseAdapter adapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BailChooseAdapter();
        // This class gives the adapter no items, so the list shows only whatever the adapter holds
        // by itself.
        adapter.bindToRecyclerView(rv_list);

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bail_choose;
    }


    /**
     * This is an instance method, so a caller needs a BailChooseActivity object to start the
     * screen from act.
     */
    public void launchMe(Activity act) {
        Intent intent = new Intent(act, BailChooseActivity.class);
        act.startActivity(intent);
    }


    @Override
    public String getDynTitle() {
        return "申请内容";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
