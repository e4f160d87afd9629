/*
 * Shows one material budget, passed in through the intent, as a tab strip over a ViewPager, with
 * one tab per entry in TITLES. launchMe stores the budget under the "budget" key, and initView
 * reads it back. initView then titles the screen with the material category, builds the tabs, and
 * creates the fragment adapter from the budget id. Tab taps and page swipes each update the other
 * widget, so both always show the same position. onClick and onItemClick use the same budget and
 * list to open related screens.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudgetHistory;
import com.zj.fennetor.modules.companybusiness.adapter.BudgetWorkflowFragmentAdapter;
import com.zj.fennetor.modules.material_inquiry.activity.CreateCategoryActivity;
import com.zj.fennetor.modules.workflow.budget_new.NewBudgetWorkFlowDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预算材料展示activity
 */

public class BudgetMaterialActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set only in initView from the intent extra; its id keys the pager adapter and its fields
     * feed every launch in onClick.
     */
    private MaterialBudget budget;

    /**
     * onItemClick indexes this list by the clicked adapter position, so its order must match the
     * rows of the adapter that reports the click.
     */
    private List<MaterialBudgetHistory> materialBudgetList = new ArrayList<>();

    private RecyclerView rv_budget;
    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;

    /**
     * Each title becomes one tab in initView, and a tab's index is passed directly as a ViewPager
     * page index, so the title order is the page order.
     */
    private final static String[] TITLES = {"全部", "合同内", "合同外"};
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private BudgetWorkflowFragmentAdapter adapter;

    /**
     * @param budget  为了显示原始信息和原始id
     */
    public static void launchMe(Activity context, MaterialBudget budget) {
        // The "budget" key must match the key initView passes to getSerializableExtra.
        Intent intent = new Intent(context, BudgetMaterialActivity.class);
        intent.putExtra("budget", budget);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_budget_material;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    protected void initView() {

        Intent intent = getIntent();

        if (intent != null) {
            budget = (MaterialBudget) intent.getSerializableExtra("budget");
        }

        // The title is filled only when a budget arrived; otherwise the layout's own text stays.
        if (budget != null) {
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(budget.getMaterialCategory());
        }

        rv_budget = (RecyclerView) findViewById(R.id.rv_budget_material);

        commonTabLayout = (CommonTabLayout) findViewById(R.id.budget_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.budget_pager);

        for (int i = 0; i < TITLES.length; i++) {
            // The icon ids are 0, and icons are hidden just below, so only the text is drawn.
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }

        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);

        // Selecting a tab moves the pager to the same index; reselecting the current tab does
        // nothing.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Unlike the title step, this needs a non-null budget, so the activity must be started
        // with the extra, as launchMe does.
        adapter = new BudgetWorkflowFragmentAdapter(getSupportFragmentManager(), budget.getId());

        viewPager.setAdapter(adapter);

        // Keeps the tab strip in step when the user swipes; with the tab listener above, the sync
        // works in both directions.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; every launch branch reads budget, so it needs the
     * budget that initView loaded.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.budget_reminder:
                // Calls toString on the material type, so that field must be non-null on the
                // budget.
                CreateCategoryActivity.launchMe(BudgetMaterialActivity.this, 0, budget.getUnitType(), budget.getMaterialType().toString(), budget.getMaterialCategory(), budget.getMaterialUnit());
                break;

            case R.id.category_statistic:
                CategoryStatisticActivity.launchMe(BudgetMaterialActivity.this, budget, 0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position selects the entry in materialBudgetList whose workflow id opens the
        // detail screen.
        NewBudgetWorkFlowDetailActivity.launchMe(BudgetMaterialActivity.this, materialBudgetList.get(position).getWorkFlowId(), 1);
    }

}
