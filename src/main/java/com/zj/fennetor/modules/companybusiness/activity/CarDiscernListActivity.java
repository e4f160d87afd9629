/*
 * Lists vehicle identification records handed over in the launching Intent, oldest first, and
 * opens CarDiscernDetailActivity for a tapped record. launchMe puts the list and the title into
 * the Intent. getDynTitle reads the title, and initView reads the list, sorts it in place and
 * binds it to a CarDiscernAdapter that reports clicks back to this activity.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.cardiscern.VehicleIdentifyRecord;
import com.zj.fennetor.modules.companybusiness.adapter.CarDiscernAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarDiscernListActivity extends BaseActivity implements CarDiscernAdapter.OnRecyclerViewListener{
    private RecyclerView list_car_search;
    private List<VehicleIdentifyRecord> mList=new ArrayList<>();
    private CarDiscernAdapter mAdapter;
    private String title;

    @Override
    public String getDynTitle() {
        title=getIntent().getStringExtra("title");
        return title;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_car_discern_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        list_car_search=findViewById(R.id.list_car_search);
        // The extra is cast to ArrayList, so callers of launchMe need to pass an ArrayList.
        mList= (ArrayList<VehicleIdentifyRecord>) getIntent().getSerializableExtra("mList");
        Collections.sort(mList,new Comparator<VehicleIdentifyRecord>() {
            @Override
            public int compare(VehicleIdentifyRecord data1, VehicleIdentifyRecord data2) {
                // Long.compare orders by time ascending without the overflow that subtracting two
                // long times could hit. Records with equal times keep their relative order because
                // Collections.sort is stable.
                return Long.compare(data1.getTime(), data2.getTime());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list_car_search.setLayoutManager(layoutManager);
        // The adapter receives the same sorted list, so an adapter position indexes mList directly
        // in onItemClick.
        mAdapter = new CarDiscernAdapter(this, mList, 1);
        list_car_search.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
    }

    @Override
    public void onItemClick(int position, View v) {
        CarDiscernDetailActivity.launchMe(this,mList.get(position));
    }

    @Override
    public boolean onItemLongClick(int position, View v) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    public static void launchMe(Activity activity, List<VehicleIdentifyRecord> mList,String title){
        Intent intent=new Intent(activity,CarDiscernListActivity.class);
        // The cast to Serializable succeeds only for Serializable list implementations, and
        // initView casts the list back to ArrayList.
        intent.putExtra("mList", (Serializable) mList);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
