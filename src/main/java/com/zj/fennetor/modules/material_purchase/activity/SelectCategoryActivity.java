/*
 * Lets the user pick a material budget of one material type and passes the choice to
 * CreatePurchaseCategoryActivity.setResult. initData fetches the user's budgets for the current
 * project and company and keeps only those matching the MaterialType extra in mBudgetList. Typing
 * in the search box filters that kept list by material name into a new list for the adapter, so
 * mBudgetList stays the full source.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleTextWatcher;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.SelectCategoryAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryActivity extends BaseActivity {

    private static final String INTENT_TYPE = "type";
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    SelectCategoryAdapter mAdapter;
    /**
     * Holds the budgets of the requested type; the search filter reads from it and never changes
     * it.
     */
    List<MaterialBudget> mBudgetList = new ArrayList<>();

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void initView() {
        mAdapter = new SelectCategoryAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mAdapter);
        //点击列表项，返回到上一个页面
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While a search is active, the position refers to the filtered list the adapter
                // currently holds.
                CreatePurchaseCategoryActivity.setResult(getActivity(), mAdapter.getItem(position));
            }
        });
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                List<MaterialBudget> newList = new ArrayList<>();
                for (MaterialBudget m : mBudgetList) {
                    if (m.getMaterialName().contains(s.toString())) {
                        newList.add(m);
                    }
                }
                mAdapter.setNewData(newList);
            }
        });
    }

    @Override
    protected void initData() {
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/" + "gwn/s/materialBudget" +
                        "/getByUser" + String.format("?token=%s&projectId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter()
                        .getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId()),
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Only code 1 is handled; other codes leave the list empty.
                        if (response.getCode() == 1) {
                            // A null list returns before anything is shown.
                            if (response.getData().getMaterialBudgetList() == null)
                                return;
                            MaterialType mt = (MaterialType) getIntent().getSerializableExtra
                                    (INTENT_TYPE);
                            for (MaterialBudget m : response.getData().getMaterialBudgetList()) {
                                // mt is the MaterialType extra set by launchMe; calling equals on
                                // it keeps only budgets of that type.
                                if (mt.equals(m.getMaterialType()))
                                    mBudgetList.add(m);
                            }
                            mAdapter.setNewData(mBudgetList);
                        }
                    }
                });

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    public static void launchMe(Activity activity, MaterialType mt) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        intent.putExtra(INTENT_TYPE, mt);
        // Started with startActivityForResult and request code 0; the type travels as a
        // Serializable extra that initData reads back.
        activity.startActivityForResult(intent, 0);
    }

}
