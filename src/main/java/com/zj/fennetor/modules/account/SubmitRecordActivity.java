/*
 * Shows a vertical list of submission records under a fixed dynamic title. initView fills the list
 * with the strings "0" through "9". Each row uses the item_person_account layout, and the adapter
 * writes no item data into it, so all ten rows look the same. launchMe opens the screen from any
 * activity.
 */
package com.zj.fennetor.modules.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.account.adapter.PersonAccountRecordAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class SubmitRecordActivity extends BaseActivity {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_submit_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        RecyclerView rv_submit_record = findViewById(R.id.rv_submit_record);

        // The adapter inflates item_person_account for every row, and its convert step is empty,
        // so the string values never reach the screen.
        PersonAccountRecordAdapter adapter = new PersonAccountRecordAdapter();
        rv_submit_record.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_submit_record.setAdapter(adapter);
        // Builds the ten strings "0" to "9". setNewData then replaces whatever the adapter held
        // with this list.
        List<String> list =new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(String.valueOf(i));
        }
        adapter.setNewData(list);
    }


    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "提交记录";
    }
    /**
     * Starts this screen from the given activity with no extras and without waiting for a result.
     */
    public static void launchMe(Activity activity) {
    Intent intent = new Intent(activity, SubmitRecordActivity.class);
       activity.startActivity(intent);

    }
}
