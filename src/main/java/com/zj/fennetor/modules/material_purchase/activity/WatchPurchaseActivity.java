/*
 * Shows one material purchase record's totals and its purchase history, with create, change and
 * alarm-setting entries shown only to roles allowed to edit. The record arrives in the "purchase"
 * extra and is replaced whenever a PurchaseAlarmEvent is posted on EventBus; the register in
 * initEventAndData is paired with the unregister in onDestroy. History is reloaded on every
 * onResume, so coming back from the create or change screens refreshes the list and the purchase
 * total. The popup menu is built once during setup and shown under the menu icon on tap.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchaseHistory;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.WatchPurchaseAdapter;
import com.zj.fennetor.modules.material_purchase.event.PurchaseAlarmEvent;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

/**
 * 查看采购
 */
public class WatchPurchaseActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_purchase)
    RecyclerView mRvPurchase;

    @BindView(R.id.tv_budget)
    TextView mTvBudget;

    @BindView(R.id.tv_use)
    TextView mTvUse;

    @BindView(R.id.tv_stock)
    TextView mTvStock;

    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;

    @BindView(R.id.iv_menu)
    ImageView mIvMenu;

    PopupWindow mPopupWindow;

    WatchPurchaseAdapter mAdapter;

    MaterialPerchase mPurchase;

    private static final String INTENT_PURCHASE = "purchase";

    private static final String INTENT_TOTAL_PURCHASE = "total_purchase";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_purchase;
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);

        // The same role check appears again below for the empty view's add button, so both entry
        // points disappear together.
        if (!AuthUtil.isMaterialPerchaseEditEnable(getCenter().getUserRole())) {
            mIvMenu.setVisibility(View.GONE);
        }

        // The extra must be present: the lines that follow dereference the record right away.
        mPurchase = (MaterialPerchase) getIntent().getSerializableExtra(INTENT_PURCHASE);
        mTvBudget.setText(mPurchase.getFormatAmount(mPurchase.getMaterialBudgetAmount()));
        mTvPurchase.setText(mPurchase.getFormatAmount(mPurchase.getTotalPerchaseAmount()));
        mTvTitle.setText(mPurchase.getMaterialName());
        mTvUse.setText(mPurchase.getFormatAmount(mPurchase.getTotalUseAmount()));
        mTvStock.setText(mPurchase.getFormatAmount(mPurchase.getCurrentWarehouseAmount()));

        mAdapter = new WatchPurchaseAdapter();
        mAdapter.bindToRecyclerView(mRvPurchase);
        mRvPurchase.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurchaseDetailActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });

        // A custom empty view gives an empty history an add-purchase button, with wording chosen
        // by material type.
        View emptyView = View.inflate(getActivity(), R.layout.empty_view_create_purchase, null);
        TextView tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        if (MaterialType.MATERIEL.equals(mPurchase.getMaterialType())) {
            tvAdd.setText("采购物料");
            tvEmpty.setText("您还没有采购该物料");
        } else {
            tvAdd.setText("采购机具");
            tvEmpty.setText("您还没有采购该机具");
        }

        if (!AuthUtil.isMaterialPerchaseEditEnable(getCenter().getUserRole())) {
            tvAdd.setVisibility(View.GONE);
        }

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the total passed at launch, defaulting to 0 when the extra is missing.
                CreatePurchaseActivity.launchMe(getActivity(), mPurchase, getIntent().getDoubleExtra(INTENT_TOTAL_PURCHASE, 0));
            }
        });
        mAdapter.setEmptyView(emptyView);

        // Must run during setup because menu() shows this popup without checking it.
        createPopupWindow();
    }

    /**
     * Only the field is replaced; the texts already on screen keep their old values until getData
     * next runs, and that only refreshes the purchase total.
     */
    public void onEvent(PurchaseAlarmEvent event) {
        mPurchase = event.getMaterialPerchase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen resumes, so records added on other screens show up on
        // return.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        // Sorts by purchase time using the "perchaseTime-" value of the sort parameter.
        final String url = "https://api.example/svc/gwn/s/materialPerchaseHistory/search" + String.format("?token=%s"
                + "&sort=perchaseTime-", getCenter().getUserTokenFromSharePre());
        final String params = String.format("{\"projectId\":\"%s\",\"materialPerchaseId\":\"%s\"}",
                getCenter().getProjectId(),
                mPurchase.getId());
        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    mAdapter.setNewData(response.getData().getMaterialPerchaseHistoryList());

                    // Sums the history amounts; for example 100.0 and 250.5 give 350.5, which
                    // replaces the total shown at launch. An empty list gives 0.
                    double total = 0;

                    for (MaterialPerchaseHistory history : response.getData().getMaterialPerchaseHistoryList()) {
                        total += history.getAmount();
                    }

                    mTvPurchase.setText(mPurchase.getFormatAmount(total));
                }
            }
        });
    }

    private void createPopupWindow() {
        View content = LayoutInflater.from(this).inflate(R.layout.popup_window_purchase, null);
        // Focusable and outside-touchable with a background drawable is the PopupWindow setup that
        // lets a tap outside or the back key dismiss it.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(content);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tvChange = (TextView) content.findViewById(R.id.tv_change);
        TextView tvSetting = (TextView) content.findViewById(R.id.tv_setting);

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses after starting the next screen so the menu is not left open on return.
                CreatePurchaseActivity.launchMe(getActivity(), mPurchase, getIntent().getDoubleExtra(INTENT_TOTAL_PURCHASE, 0));
                mPopupWindow.dismiss();
            }
        });

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingAlarmActivity.launchMe(getActivity(), mPurchase);
                mPopupWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_menu)
    void menu() {
        mPopupWindow.showAsDropDown(mIvMenu);
    }

    public static void launchMe(Activity activity, MaterialPerchase purchase, double totalPurchase) {
        Intent intent = new Intent(activity, WatchPurchaseActivity.class);
        intent.putExtra(INTENT_PURCHASE, purchase);
        intent.putExtra(INTENT_TOTAL_PURCHASE, totalPurchase);
        activity.startActivity(intent);
    }

}
