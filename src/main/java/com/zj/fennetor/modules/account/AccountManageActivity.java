/*
 * Top screen of a three-step drill-down: it lists ten placeholder rows, 0 to 9, and any tap opens
 * AccountCompanyManageActivity. That screen in turn routes by row parity to return or income
 * details. The layout, top-bar control and list setup mirror AccountCompanyManageActivity.
 */
package com.zj.fennetor.modules.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.account.adapter.AccountManageAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_account_manage;
    }
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){
            public View createRightNavigation(FrameLayout view) {
                // The text view is inflated against the bar's FrameLayout with attachToRoot false,
                // so it gets matching layout params but is handed back rather than added here.
                TextView textView = (TextView) LayoutInflater.from(AccountManageActivity.this.getActivity()).inflate(R.layout.textview_right_top, view, false);
                textView.setText("筛选");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        RecyclerView contentView = (RecyclerView) findViewById(R.id.person_recycler);
        AccountManageAdapter adapter = new AccountManageAdapter();
       contentView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
       contentView.setAdapter(adapter);
       // Registering this activity as the listener is what routes taps to onItemClick; without it
       // the rows would show but do nothing.
       adapter.setOnItemClickListener(this);
        List<String> list = new ArrayList<>();
        for(int i=0;i<10;i++){
            list.add(String.valueOf(i));
        }
        // setNewData replaces whatever the adapter held with these ten strings.
        adapter.setNewData(list);
    }

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, AccountManageActivity.class));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores position, so every row leads to the same screen.
        AccountCompanyManageActivity  .launchMe(this);
    }

    @Override
    public String getDynTitle() {
        return "往来款";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
