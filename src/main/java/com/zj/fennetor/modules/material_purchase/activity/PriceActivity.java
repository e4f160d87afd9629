/*
 * Screen titled settlement, paid or received invoices according to an integer flag passed by
 * launchMe, holding a single list view.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 结算/已付款/已收票据
 */

public class PriceActivity extends BaseActivity {
    RecyclerView rv_price;
    int flag=0;//0 1 2
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        rv_price=findViewById(R.id.rv_price);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_price;
    }

    @Override
    public String getDynTitle() {
        // The flag is read here, in the title lookup; 0, 1 and 2 choose the title, and any other
        // value gives an empty one.
        flag=getIntent().getIntExtra("flag", 0);
        if (flag==0){
            return "结算";
        }else if (flag==1){
            return "已付款";
        }else if (flag==2){
            return "已收票据";
        }
        return "";
    }

    /**
     * Starts this screen with the given flag, which getDynTitle reads back from the intent.
     */
    public static void launchMe(Activity activity, int flag){
        Intent intent=new Intent(activity,PriceActivity.class);
        intent.putExtra("flag",flag);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
