/*
 * Shows one warehouse item's stock figures, a two-page pager of sub-item lists switched by a
 * person/company toggle, and a popup menu linking to related record screens. The WarehouseItem
 * arrives as an intent extra. Every onResume re-requests the order, use and receive totals
 * together with the sub-item lists for the pager, and separately re-fetches the item to refresh
 * the stock text. The toggle buttons and the ViewPager stay in step through setSwitch, whichever
 * one the user touches.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_warehouse.adapter.MaterialDetailPagerAdapter;
import com.zj.fennetor.modules.materiel.event.SendEvent;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class MaterialDetailActivity extends SimpleActivity {
    private static final String INTENT_WAREHOUSE_ITEM = "warehouse_item";
    private static final String INTENT_USER_ID = "user_id";
    private static final String INTENT_COMPANY_ID = "company_id";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_use)
    TextView mTvUse;
    @BindView(R.id.tv_waste)
    TextView mTvWaste;
    @BindView(R.id.tv_stock)
    TextView mTvStock;

    @BindView(R.id.rv_send_receiver)
    ViewPager mViewPager;
    /**
     * Receives the sub-item lists in getData.
     */
    MaterialDetailPagerAdapter mPagerAdapter;

    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    /**
     * Built once in initEventAndData and shown or dismissed by menu.
     */
    PopupWindow mPopupWindow;

    /**
     * Starts as the intent extra and is replaced by the first search result in
     * getWarehouseItemData, so later requests, labels and popup actions use the refreshed item.
     */
    private WarehouseItem mItem;
    /**
     * Last order and use totals received by getData.
     */
    double mOrderCount;
    double mUseCount;

    @BindView(R.id.tv_switch_person)
    TextView mTvSwitchPerson;
    @BindView(R.id.tv_switch_company)
    TextView mTvSwitchCompany;

    @Override
    @SuppressLint("SetTextI18n")
    protected void initEventAndData() {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The extra must be present, as launchMe puts it there; every later step dereferences
        // mItem.
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        mTvTitle.setText(mItem.getMaterialName());
        mPagerAdapter = new MaterialDetailPagerAdapter(getSupportFragmentManager(), mItem.getMaterialType());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach this listener, so the toggle follows the page; page 0 matches the
                // person button.
                setSwitch(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        createPopupWindow();
    }

    private void createPopupWindow() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_window_material_detail, null);
        mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(popupWindowView);
        // Being focusable and touchable outside, with a background drawable set, lets a touch
        // outside the popup or the back key dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tvTransactionDetal = (TextView) popupWindowView.findViewById(R.id.tv_transaction_detail);
        TextView tvConsumeRecord = (TextView) popupWindowView.findViewById(R.id.tv_consume_record);
        TextView tvRest = (TextView) popupWindowView.findViewById(R.id.tv_rest);
        TextView tvStockSetting = (TextView) popupWindowView.findViewById(R.id.tv_stock_setting);

        TextView tvPurchaseDetail = (TextView) popupWindowView.findViewById(R.id.tv_purchase_detail);

        // Roles without warehouse edit rights do not see the stock setting entry.
        if (!AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole())) {
            tvStockSetting.setVisibility(View.GONE);
        }

        // Tool items hide the consumption record entry.
        if (MaterialType.TOOL.equals(mItem.getMaterialType())) {
            tvConsumeRecord.setVisibility(View.GONE);
        }

        tvTransactionDetal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeRecordActivity.launchMe(getActivity(), mItem.getWarehouseId(), mItem.getMaterialName(), null);
                mPopupWindow.dismiss();
            }
        });
        tvStockSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockAlarmSettingActivity.launchMe(getActivity(), mItem);
                mPopupWindow.dismiss();
            }
        });
        tvConsumeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseRecordActivity.launchMe(getActivity(), mItem);
                mPopupWindow.dismiss();
            }
        });
        tvRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SurplusRecordActivity.launchMe(getActivity(), mItem.getWarehouseId());
                mPopupWindow.dismiss();
            }
        });
        tvPurchaseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseRecordActivity.launchMe(getActivity(), mItem);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the figures refresh after returning from any
        // screen opened from the menu.
        getData();
        getWarehouseItemData();
    }

    private void getWarehouseItemData() {
        String url = String.format("https://www.warehouse-service.example/serviceApi/gwn/s/warehouseItem/search?token=%s", getCenter().getUserTokenFromSharePre());
        JsonObject body = new JsonObject();
        // Every value is sent as a string here, unlike getData, which sends them as-is.
        body.addProperty("projectId", String.valueOf(getCenter().getProjectId()));
        body.addProperty("warehouseId", String.valueOf(mItem.getWarehouseId()));
        body.addProperty("materialName", String.valueOf(mItem.getMaterialName()));
        body.addProperty("materialCategory", String.valueOf(mItem.getMaterialCategory()));
        String json = body.toString();
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // Only a code of 1 with a non-empty list is applied; otherwise the current item
                // and stock text stay as they were.
                if (response.getCode() == 1 && response.getWarehouseItemList() != null && response.getWarehouseItemList().size() != 0) {
                    // Only the first match is used.
                    mItem = response.getWarehouseItemList().get(0);
                    mTvStock.setText(mItem.getFormatAmount());
                }

            }
        });
    }

    protected void getData() {
        JsonObject json = new JsonObject();
        json.addProperty("projectId", getCenter().getProjectId());
        json.addProperty("materialName", mItem.getMaterialName());
        json.addProperty("materialType", mItem.getMaterialType().toString());
        json.addProperty("warehouseId", mItem.getWarehouseId());
        json.addProperty("materialCategory", mItem.getMaterialCategory());

        String url = "https://www.warehouse-service.example/serviceApi/gwn/s/warehouseSubItem/getByMaterial" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        // This request shows the progress dialog; getWarehouseItemData does not.
        OkHttpClientManager.postAsyn(url, json.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(DataResult<WarehouseResult> response) {
                // Any code other than 1 leaves all labels and the pager unchanged.
                if (response.getCode() == 1) {
                    mOrderCount = response.getData().getOrderAmount();
                    mUseCount = response.getData().getUseAmount();
                    mTvOrder.setText(formatAmount(response.getData().getOrderAmount()));
                    mTvUse.setText(formatAmount(response.getData().getUseAmount()));
                    mTvWaste.setText(formatAmount(response.getData().getReceiveAmount()));
                    // The sub-item lists go to the pager, which fills both pages.
                    mPagerAdapter.setData(response.getData().getWarehouseSubItemList());

                }
            }
        });
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_menu)
    void menu() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // The negative x offset shifts the popup left by the icon's width from the icon's left
            // edge.
            mPopupWindow.showAsDropDown(mIvMenu, -mIvMenu.getWidth(), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_detail;
    }

    @SuppressLint("DefaultLocale")
    private String formatAmount(double amount) {
        // Items in the GE unit show whole numbers and other units show two decimals, each followed
        // by the unit text; e.g. 12.345 in another unit gives "12.35" plus the unit, while 12.0 in
        // GE gives "12".
        return MaterialUnit.GE.equals(mItem.getUnitType()) ?
                String.format("%.0f%s", amount, mItem.getMaterialUnit()) :
                String.format("%.02f%s", amount, mItem.getMaterialUnit());
    }

    /**
     * Receives SendEvent from EventBus and does nothing with it; it is the only onEvent method of
     * the object registered in initEventAndData.
     */
    public void onEvent(SendEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the screen normally, not for a result, with the item as a serializable extra.
     */
    public static void launchMe(Activity context, WarehouseItem item, String userId, String companyId) {
        Intent intent = new Intent(context, MaterialDetailActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        intent.putExtra(INTENT_USER_ID, userId);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_switch_person, R.id.tv_switch_company})
    void switchBtn(View v) {
        if (v.getId() == R.id.tv_switch_person) {
            // The person button selects page 0 and the company button page 1.
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
        // Styles the toggle at once; when the page actually changes, onPageSelected applies the
        // same style again.
        setSwitch(v.getId() == R.id.tv_switch_person);
    }


    /**
     * The chosen button gets a filled orange shape with white text and the other a white shape
     * with orange outline and text; the left and right corner shapes make the pair read as one
     * segmented control.
     */
    private void setSwitch(boolean switchPerson) {
        if (switchPerson) {
            mTvSwitchPerson.setTextColor(getResources().getColor(R.color.white));
            mTvSwitchPerson.setBackgroundResource(R.drawable.shape_ff8d49_left_corner16dp);
            mTvSwitchCompany.setTextColor(getResources().getColor(R.color.color_ff8d49));
            mTvSwitchCompany.setBackgroundResource(R.drawable.shape_white_right_corner16dp_stroke1dp_ff8d49);
        } else {
            mTvSwitchPerson.setTextColor(getResources().getColor(R.color.color_ff8d49));
            mTvSwitchPerson.setBackgroundResource(R.drawable.shape_white_left_corner16dp_stroke1dp_ff8d49);
            mTvSwitchCompany.setTextColor(getResources().getColor(R.color.white));
            mTvSwitchCompany.setBackgroundResource(R.drawable.shape_ff8d49_right_corner16dp);

        }
    }
}
