/*
 * Entry screen for a company's material modules. Each of the four cards has a last-viewed label,
 * read from a time that getCenter stores under a card-specific key. Tapping a card stores the
 * current time under that key, opens the card's screen and refreshes all labels. The company id
 * from the launch intent goes to the warehouse and history screens; budget and purchase open
 * without it. Views and the click handler are bound by ButterKnife annotations.
 */
package com.zj.fennetor.modules.material_manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.material_budget.activity.BudgetManageActivity;
import com.zj.fennetor.modules.material_purchase.activity.WarehousePurchaseActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseActivity;
import com.zj.fennetor.util.DateUtils;

/**
 * 物料管理 of a company: four cards (budget, purchase, warehouse, history), each showing when it was
 * last opened on this device.
 */
public class WarehouseManagerActivity extends BaseActivity {
    private static final String INTENT_COMPANY_ID = "companyId";
    /**
     * These keys index stored times; renaming one loses the time saved under the old key.
     */
    private static final String KEY_BUDGET = "warehouse_manager_budget";
    private static final String KEY_PURCHASE = "warehouse_manager_purchase";
    private static final String KEY_WAREHOUSE = "warehouse_manager_warehouse";
    private static final String KEY_HISTORY = "warehouse_manager_history";

    @BindView(R.id.tv_budget_last)
    TextView mTvBudgetLast;
    @BindView(R.id.tv_purchase_last)
    TextView mTvPurchaseLast;
    @BindView(R.id.tv_warehouse_last)
    TextView mTvWarehouseLast;
    @BindView(R.id.tv_history_last)
    TextView mTvHistoryLast;
    @BindView(R.id.iv_budget)
    ImageView mIvBudget;
    @BindView(R.id.iv_purchase)
    ImageView mIvPurchase;
    @BindView(R.id.iv_warehouse)
    ImageView mIvWarehouse;
    @BindView(R.id.iv_history)
    ImageView mIvHistory;

    /**
     * Read once in initView. It is null if the screen was started without launchMe's extra.
     */
    String mCompanyId;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_manager;
    }

    @Override
    public String getDynTitle() {
        return "物料管理";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {
        mCompanyId = getIntent().getStringExtra(INTENT_COMPANY_ID);
        showLast();
    }

    private void showLast() {
        mTvBudgetLast.setText(getLastText(KEY_BUDGET));
        mTvPurchaseLast.setText(getLastText(KEY_PURCHASE));
        mTvWarehouseLast.setText(getLastText(KEY_WAREHOUSE));
        mTvHistoryLast.setText(getLastText(KEY_HISTORY));
    }

    /**
     * Stored times are milliseconds from System.currentTimeMillis, saved in click. 0 stands for
     * never opened; any other value is printed to the minute after the last-viewed prefix.
     */
    private String getLastText(String key) {
        long time = getCenter().getWarehouseManagerWatchTime(key);
        return time == 0 ? "尚未查看" : "上次查看：" + DateUtils.getDateFormat("yyyy-MM-dd HH:mm", time);
    }

    @OnClick({R.id.cv_budget, R.id.cv_purchase, R.id.cv_warehouse, R.id.cv_history})
    void click(View view) {
        long now = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.cv_budget:
                getCenter().setWarehouseManagerWatchTime(KEY_BUDGET, now);
                BudgetManageActivity.launchMe(this);
                break;
            case R.id.cv_purchase:
                getCenter().setWarehouseManagerWatchTime(KEY_PURCHASE, now);
                WarehousePurchaseActivity.launchMe(this);
                break;
            case R.id.cv_warehouse:
                // No user id: the company's own (inbound) warehouse.
                getCenter().setWarehouseManagerWatchTime(KEY_WAREHOUSE, now);
                WarehouseActivity.launchMe(this, "", mCompanyId);
                break;
            case R.id.cv_history:
                getCenter().setWarehouseManagerWatchTime(KEY_HISTORY, now);
                HistoryActivity.launchMe(this, mCompanyId);
                break;
        }
        // Refreshes the labels right after starting the next screen, so the tapped card already
        // shows the new time when the user comes back.
        showLast();
    }

    /**
     * The company id is the only extra; initView reads it back under the same key.
     */
    public static void launchMe(Activity activity, String companyId) {
        Intent intent = new Intent(activity, WarehouseManagerActivity.class);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        activity.startActivity(intent);
    }
}
