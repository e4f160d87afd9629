/*
 * Shows the purchase history for one material record, which a caller passes in through the intent
 * under the key "data". The record's category becomes the screen title. Each history entry is
 * stamped with the record's creator before the entries fill a vertical list.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.PurchaseHistory;
import com.zj.fennetor.modules.companybusiness.adapter.PurchaseMaterialListAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class PurchaseMaterialActivity extends BaseActivity {

    private RecyclerView rv_budget;
    private PurchaseMaterialListAdapter adapter;
    private MaterialPerchase data; //由前一个页面的点击传入

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase_material;
    }

    /**
     * The extra is read here, so data stays null if there is no intent or no extra, and the title
     * and list code below check for that.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            data = (MaterialPerchase) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo();
    }

    /**
     * getDynTitle reads data without a null check, so this returns false when no record arrived.
     */
    @Override
    public boolean isDynTitle() {
        return data != null;
    }

    @Override
    public String getDynTitle() {
        return data.getMaterialCategory();
    }

    /**
     * The extra key must match the one read in getAppPatternLayoutInfo, and MaterialPerchase must
     * be Serializable for putExtra to accept it.
     */
    public static void launchMe(Activity activity, MaterialPerchase data) {
        Intent intent = new Intent(activity, PurchaseMaterialActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        rv_budget = (RecyclerView) findViewById(R.id.rv_budget_material);


        adapter = new PurchaseMaterialListAdapter();

        rv_budget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is bound to the RecyclerView before any data is set, so setNewData updates
        // the view directly.
        adapter.bindToRecyclerView(rv_budget);
        if(data != null) {
            List<PurchaseHistory> list = data.getPerchaseHistoryList();
            if(list != null) {
                for(PurchaseHistory it : list) {
                    // History entries do not carry their own creator, so the parent record's
                    // creator is copied onto each entry and the rows can show who published it.
                    it.setCreater(data.getCreater()); //把发布者添加到简易数据里
                }
                adapter.setNewData(list);
            }
        }
    }
}
