/*
 * Lists ten placeholder rows, labelled 0 through 9, in a vertical RecyclerView and routes each tap
 * by row parity to one of two detail screens. AccountManageActivity opens it. initView wires the
 * layout manager, adapter and click listener before loading the data, and the top bar gets an
 * extra text control on the right.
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
import com.zj.fennetor.modules.account.adapter.AccountCompanyManageAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountCompanyManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_account_company_manage;
    }
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){
            public View createRightNavigation(FrameLayout view) {
                // Inflating with the parent but attachToRoot false applies the FrameLayout's
                // layout params without adding the view, so the returned view is left for the
                // caller to place.
                TextView textView = (TextView) LayoutInflater.from(AccountCompanyManageActivity.this.getActivity()).inflate(R.layout.textview_right_top, view, false);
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
        // The layout from getLayoutResId must hold a RecyclerView with id person_recycler; a
        // missing id yields null and a NullPointerException on the next call.
        RecyclerView contentView = (RecyclerView) findViewById(R.id.person_recycler);
        AccountCompanyManageAdapter adapter = new AccountCompanyManageAdapter();
       contentView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
       contentView.setAdapter(adapter);
       adapter.setOnItemClickListener(this);
        List<String> list = new ArrayList<>();
        for(int i=0;i<10;i++){
            list.add(String.valueOf(i));
        }
        adapter.setNewData(list);
    }

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, AccountCompanyManageActivity.class));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Even positions open CompanyBackManageActivity and odd ones open
                // CompanyIncomeManageActivity; with the ten rows, taps on 0, 2, 4, 6 and 8 go to
                // the first.
                if(position%2==0){
                    CompanyBackManageActivity  .launchMe(this);
                }else{
                    CompanyIncomeManageActivity.launchMe(this);
                }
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
