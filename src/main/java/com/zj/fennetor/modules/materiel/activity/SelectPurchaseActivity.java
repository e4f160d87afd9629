/*
 * Lists the material purchases of one material type and lets the user narrow them by name, then
 * opens a purchase for the chosen one. initView reads the type from the intent, wires the adapter
 * and search box and starts getData; getData fills mAll with matching items and copies them into
 * mFilter, which the adapter shows. Each keystroke rebuilds mFilter from mAll. The screen stays
 * registered on EventBus from initView until doInDestroy, and a PurchaseEvent closes it.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleTextWatcher;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.SelectPurchaseAdapter;
import com.zj.fennetor.modules.materiel.event.PurchaseEvent;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectPurchaseActivity extends BaseActivity {

    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    private static final String INTENT_TYPE = "type";

    MaterialType mType;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;

    SelectPurchaseAdapter mAdapter;

    /**
     * mAll keeps every fetched purchase of mType and is only added to, once, by getData.
     */
    List<MaterialPerchase> mAll = new ArrayList<>();
    /**
     * mFilter is the list handed to setNewData, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<MaterialPerchase> mFilter = new ArrayList<>();

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mType = (MaterialType) getIntent().getSerializableExtra(INTENT_TYPE);
        mAdapter = new SelectPurchaseAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mAdapter);

        // The hint uses the type's display name, so mType must be present in the intent or this
        // line throws.
        mEtSearch.setHint(String.format("请输入%s名称", mType.getName()));
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while there is text to clear.
                if (s.length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
                // Filtering starts from mAll each time, so deleting characters brings back items
                // an earlier, longer query removed.
                mFilter.clear();
                for (MaterialPerchase materialPerchase : mAll) {
                    // Matching is a plain substring test: an empty query keeps every item, and the
                    // query "钢" keeps only names containing that character. Before getData
                    // answers, mAll is empty and nothing is shown.
                    if (materialPerchase.getMaterialName().contains(mEtSearch.getText().toString())) {
                        mFilter.add(materialPerchase);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The warehouse id is passed through unchanged from the launching intent to
                // PurchaseActivity.
                PurchaseActivity.launchMe(getActivity(), mAdapter.getItem(position), getIntent().getStringExtra(INTENT_WAREHOUSE_ID));
            }
        });

        getData();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus when a PurchaseEvent is posted; closing this screen as well returns the
     * user past the selection list.
     */
    public void onEvent(PurchaseEvent event) {
        finish();
    }

    private void getData() {
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/materialPerchase/getByUser" + String.format("?token=%s&projectId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId()),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> dataResult) {
                        // A code of 1 means success; any other code leaves the list empty.
                        if (dataResult.getCode() == 1) {
                            for (MaterialPerchase temp : dataResult.getData().getMaterialPerchaseList()) {
                                // Only purchases whose material type equals the type this screen
                                // was opened for are kept.
                                if (temp.getMaterialType().equals(mType)) {
                                    mAll.add(temp);
                                }
                            }
                            // The filter starts as the full list, matching the empty search box.
                            mFilter.addAll(mAll);
                            mAdapter.setNewData(mFilter);
                        }
                    }
                });
    }

    @OnClick(R.id.iv_delete)
    void delete() {
        mEtSearch.setText("");
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_purchase;
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    public static void launchMe(Activity activity, MaterialType materialType, String warehouseId) {
        Intent intent = new Intent(activity, SelectPurchaseActivity.class);
        intent.putExtra(INTENT_TYPE, materialType);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        activity.startActivityForResult(intent, 0);
    }
}
