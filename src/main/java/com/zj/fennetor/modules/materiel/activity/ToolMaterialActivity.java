/*
 * Shows one warehouse item's stock, its order, use and receive totals, a two-page pager of
 * sub-items and a popup menu that opens related screens. initEventAndData reads the WarehouseItem
 * from the intent, sets the labels, and builds the pager adapter and the popup. On each resume,
 * getData refreshes the totals and the pager, and getWarehouseItemData refreshes the stock. Both
 * are async POSTs whose callbacks write to the views. mItem, mOrderCount and mUseCount are shared
 * by those callbacks and by submit, which posts an order or use transaction and updates the
 * counters locally on success. A SendEvent from EventBus changes the pager page, and the
 * registration made in initEventAndData is undone in onDestroy.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.TransactionType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.ToolMaterialPagerAdapter;
import com.zj.fennetor.modules.materiel.event.SendEvent;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

/**
 * Has to be started through launchMe so the item, user id and company id extras exist;
 * initEventAndData dereferences the item extra straight away.
 */
public class ToolMaterialActivity extends SimpleActivity {

    /**
     * Extra keys written by launchMe; the item key is read in initEventAndData, and the user and
     * company keys are read in send.
     */
    private static final String INTENT_WAREHOUSE_ITEM = "warehouse_item";
    private static final String INTENT_USER_ID = "user_id";
    private static final String INTENT_COMPANY_ID = "company_id";
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_stock)
    TextView mTvStock;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_use)
    TextView mTvUse;
    @BindView(R.id.tv_waste)
    TextView mTvWaste;
    /**
     * Current item. getWarehouseItemData replaces the whole object when it succeeds, so later menu
     * clicks and submits use the server copy.
     */
    WarehouseItem mItem;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    PopupWindow mPopupWindow;
    @BindView(R.id.tv_switch_person)
    TextView mTvSwitchPerson;
    @BindView(R.id.tv_switch_company)
    TextView mTvSwitchCompany;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_material_use)
    TextView mTvMaterialUse;
    @BindView(R.id.tv_order_text)
    TextView mTvOrderText;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.ll_buttons)
    LinearLayout mLlButtons;
    /**
     * Totals shown in mTvOrder and mTvUse. getData sets them from the server, and submit adds to
     * them so the screen updates without a reload; e.g. a server order total of 10 followed by an
     * order of 2.5 shows 12.5.
     */
    double mOrderCount;
    double mUseCount;
    ToolMaterialPagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tool_material;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initEventAndData() {
        // Registration lets onEvent receive SendEvent; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Roles without warehouse edit rights lose the whole button row; createPopupWindow applies
        // the same check to the stock setting entry.
        if (!AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole())) {
            mLlButtons.setVisibility(View.GONE);
        }
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        // The buy label joins the material type name with the static
        // WarehouseActivity.userOrCompany; buy() tests that same value to pick its target screen.
        mTvBuy.setText(String.format("%s%s", mItem.getMaterialType().getName(), WarehouseActivity.userOrCompany));
        mTvSend.setText(String.format("%s下发", mItem.getMaterialType().getName()));
        mTvTitle.setText(mItem.getMaterialName());
        mTvOrderText.setText("累计" + WarehouseActivity.userOrCompany);
        // Tools have no material-use entry, so the entry and its divider are hidden.
        if (MaterialType.TOOL.equals(mItem.getMaterialType())) {
            mTvMaterialUse.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
        // Page 0 is the person page and page 1 is the company page, as switchBtn and onEvent map
        // them.
        mPagerAdapter = new ToolMaterialPagerAdapter(getSupportFragmentManager(), mItem.getMaterialType());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the switch colours in step when the user swipes instead of tapping a
                // switch.
                setSwitch(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must run after mItem is assigned, because the popup setup reads the item's material
        // type.
        createPopupWindow();
    }

    private void createPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_tool_material, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);  //设置可允许在外点击消失
        // A background is set along with outside-touchable, so a tap outside the popup closes it
        // on platform versions that need a background for that.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tvTransactionDetail = (TextView) view.findViewById(R.id.tv_transaction_detail);
        TextView tvConsumeRecord = (TextView) view.findViewById(R.id.tv_consume_record);
        TextView tvRest = (TextView) view.findViewById(R.id.tv_rest);
        TextView tvStockSetting = (TextView) view.findViewById(R.id.tv_stock_setting);

        // Same permission check as the button row: without edit rights, the stock alarm setting is
        // hidden.
        if (!AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole())) {
            tvStockSetting.setVisibility(View.GONE);
        }
        // Tools have no consume record, which matches the hidden material-use entry.
        if (MaterialType.TOOL.equals(mItem.getMaterialType())) {
            tvConsumeRecord.setVisibility(View.GONE);
        }

        // Each menu entry opens its screen with data from the current mItem and then closes the
        // popup.
        tvTransactionDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarehouseDetailActivity.launchMe(getActivity(), mItem.getWarehouseId(), mItem.getMaterialName(), null);
                mPopupWindow.dismiss();
            }
        });

        tvStockSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockAlarmActivity.launchMe(getActivity(), mItem);
                mPopupWindow.dismiss();
            }
        });

        tvConsumeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionRecordActivity.launchMe(getActivity(), mItem);
                mPopupWindow.dismiss();
            }
        });

        tvRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteListActivity.launchMe(getActivity(), mItem.getWarehouseId(), mItem.getMaterialName());
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Asks for a quantity and passes the raw text to submit when the user confirms. ORDER gets the
     * add title, and any other type gets the consume title.
     */
    private void showDialog(final TransactionType type) {
        View view = View.inflate(getActivity(), R.layout.dialog_material, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (type.equals(TransactionType.ORDER)) {
            tvTitle.setText("增加");
        } else {
            tvTitle.setText("耗费");
        }
        final EditText etCount = (EditText) view.findViewById(R.id.et_count);
        // GE units accept whole numbers only; other units also accept a decimal point.
        if (MaterialUnit.GE.equals(mItem.getUnitType())) {
            etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            etCount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }

        new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit(etCount.getText().toString(), type);
                    }
                }).show();
    }

    @SuppressLint("DefaultLocale")
    private void submit(final String count, final TransactionType transactionType) {
        if (TextUtils.isEmpty(count) || ".".equals(count.trim()) || Double.valueOf(count) <= 0) {
            com.zj.fennetor.util.T.showShort("请输入正确数量");
        } else if (transactionType.equals(TransactionType.USE)
                && Double.valueOf(count) > mItem.getAmount()) {
            com.zj.fennetor.util.T.showShort("数量不能超过库存");
        } else {
            // Type and unit go in the query string, and name, amount and unit go in a JSON body
            // with an empty note. %f writes six decimals, so 2.5 is sent as 2.500000.
            OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/materialTransaction/orderOrUse"
                            + String.format("?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=%s",
                            getCenter().getUserTokenFromSharePre()
                            , mItem.getWarehouseId(), mItem.getMaterialType().toString()
                            , mItem.getUnitType().toString(), transactionType.toString()),
                    String.format("{\"materialName\":\"%s\",\"amount\":%f,\"materialUnit\":\"%s\",\"note\":\"%s\"}"
                            , mItem.getMaterialName(), Double.valueOf(count), mItem.getMaterialUnit(), ""),
                    new BaseResultCallback<HttpResult>(this) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(HttpResult result) {
                            // A code of 1 means success, the same test the other callbacks use;
                            // any other code is shown in the failure toast.
                            if (result.getCode() == 1) {
                                com.zj.fennetor.util.T.showShort("提交成功");
                                if (transactionType.equals(TransactionType.ORDER)) {
                                    // An order adds to the order total and to the stock through
                                    // Arith.add. A use adds to the use total and subtracts from
                                    // the stock through Arith.sub. The stock text is redrawn from
                                    // mItem either way.
                                    mOrderCount += Double.valueOf(count);
                                    mTvOrder.setText(formatAmount(mOrderCount));
                                    mItem.setAmount(Arith.add(mItem.getAmount(), Double.valueOf(count)));
                                    mTvStock.setText(mItem.getFormatAmount());//库存
                                } else {
                                    mUseCount += Double.valueOf(count);
                                    mTvUse.setText(formatAmount(mUseCount));
                                    mItem.setAmount(Arith.sub(mItem.getAmount(), Double.valueOf(count)));
                                    mTvStock.setText(mItem.getFormatAmount());
                                }
                            } else {
                                com.zj.fennetor.util.T.showShort("提交失败，错误" + result.getCode());
                            }
                        }
                    });
        }
    }


    /**
     * Same rule as formatAmount: GE units show no decimals, other units show two, and the material
     * unit is appended.
     */
    @SuppressLint("DefaultLocale")
    private String getFormatAmount(double amount) {
        if (MaterialUnit.GE.equals(mItem.getUnitType())) {
            return String.format("%.0f%s", amount, mItem.getMaterialUnit());
        }
        return String.format("%.02f%s", amount, mItem.getMaterialUnit());
    }

    /**
     * Both refreshes run on every resume, so returning from the buy, delete or send screens shows
     * the server's current figures.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
        getWarehouseItemData();
    }

    /**
     * Searches by project, warehouse and material name, and takes the first match as the new
     * mItem. A failure code or an empty or missing list leaves mItem and the stock text as they
     * were.
     */
    private void getWarehouseItemData() {
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/warehouseItem/search?token=" + getCenter().getUserTokenFromSharePre(),
                String.format("{\"projectId\":\"%s\",\"warehouseId\":\"%s\",\"materialName\":\"%s\"}",
                        getCenter().getProjectId(), mItem.getWarehouseId(), mItem.getMaterialName()),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.getCode() != 1 || result.getWarehouseItemList() == null
                                || result.getWarehouseItemList().size() == 0) {
                            return;
                        }
                        mItem = result.getWarehouseItemList().get(0);
                        mTvStock.setText(mItem.getFormatAmount());//库存
                    }
                });
    }

    /**
     * Shows the progress dialog while loading. On success it seeds the counters, fills the order,
     * use and waste texts (waste comes from the receive amount) and passes the sub-item list to
     * the pager adapter. On failure nothing changes.
     */
    protected void getData() {
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/warehouseSubItem/getByMaterial"
                + String.format("?token=%s&projectId=%s&materialName=%s&materialType=%s&warehouseId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), mItem.getMaterialName(), mItem.getMaterialType().toString(),
                mItem.getWarehouseId()),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if (result.getCode() == 1) {
                            // Seeding the counters here means that later increments from submit
                            // start at the server totals and not at zero.
                            mOrderCount = result.getData().getOrderAmount();
                            mUseCount = result.getData().getUseAmount();
                            mTvOrder.setText(formatAmount(result.getData().getOrderAmount()));
                            mTvUse.setText(formatAmount(result.getData().getUseAmount()));
                            mTvWaste.setText(formatAmount(result.getData().getReceiveAmount()));
                            mPagerAdapter.setData(result.getData().getWarehouseSubItemList());
                        }
                    }
                });

    }

    @OnClick(R.id.tv_material_use)
    void use() {
        MaterialUseActivity.launchMe(getActivity(), mItem);
    }

    @OnClick(R.id.tv_buy)
    void buy() {
        // Compares the static WarehouseActivity.userOrCompany with the 采购 text to choose between
        // BuyActivity and PurchaseActivity.
        if (WarehouseActivity.userOrCompany.equals("采购")) {
            BuyActivity.launchMe(getActivity(), mItem);
        } else {
            PurchaseActivity.launchMe(getActivity(), mItem);
        }
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        DeleteActivity.launchMe(this, mItem);
    }

    @OnClick(R.id.tv_send)
    void send() {
        // Passes on the user and company ids this screen received from launchMe.
        SelectPersonActivity.launchMe(getActivity(), mItem, getIntent().getStringExtra(INTENT_USER_ID), getIntent().getStringExtra(INTENT_COMPANY_ID));
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_menu)
    void menu() {
        // Tapping the icon toggles the popup. The negative x offset of the icon's width shifts the
        // popup left, so it opens beside the icon rather than past its right edge.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(mIvMenu, -mIvMenu.getWidth(), 0);
        }
    }

    @OnClick({R.id.tv_switch_person, R.id.tv_switch_company})
    void switchBtn(View view) {
        if (view.getId() == R.id.tv_switch_person) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
        // setSwitch is also called here directly, because setCurrentItem on the page that is
        // already showing does not fire onPageSelected.
        setSwitch(view.getId() == R.id.tv_switch_person);
    }

    /**
     * true fills the person switch blue with white text and outlines the company switch; false
     * does the reverse.
     */
    private void setSwitch(boolean wasSelected) {
        if (wasSelected) {
            mTvSwitchPerson.setTextColor(getResources().getColor(R.color.white));
            mTvSwitchPerson.setBackgroundResource(R.drawable.shape_blue_left_corner16dp);
            mTvSwitchCompany.setTextColor(getResources().getColor(R.color.n_blue_light));
            mTvSwitchCompany.setBackgroundResource(R.drawable.shape_white_right_corner16dp_stroke1dp_blue);
        } else {
            mTvSwitchPerson.setTextColor(getResources().getColor(R.color.n_blue_light));
            mTvSwitchPerson.setBackgroundResource(R.drawable.shape_white_left_corner16dp_stroke1dp_blue);
            mTvSwitchCompany.setTextColor(getResources().getColor(R.color.white));
            mTvSwitchCompany.setBackgroundResource(R.drawable.shape_blue_right_corner16dp);
        }
    }

    /**
     * GE units use %.0f, so 12.0 becomes "12" plus the unit; other units use two decimals, so 2.5
     * becomes "2.50" plus the unit.
     */
    @SuppressLint("DefaultLocale")
    private String formatAmount(double amount) {
        if (MaterialUnit.GE.equals(mItem.getUnitType())) {
            return String.format("%.0f%s", amount, mItem.getMaterialUnit());
        }
        return String.format("%.02f%s", amount, mItem.getMaterialUnit());
    }

    /**
     * Puts the item and both ids into the intent under the keys that initEventAndData and send
     * read back.
     */
    public static void launchMe(Activity activity, WarehouseItem item, String userId, String companyId) {
        Intent intent = new Intent(activity, ToolMaterialActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        intent.putExtra(INTENT_USER_ID, userId);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        activity.startActivity(intent);
    }

    /**
     * A company event shows page 1 and anything else shows page 0; the page change listener then
     * updates the switch colours.
     */
    public void onEvent(SendEvent event) {
        if (event.isCompany()) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initEventAndData so that events stop reaching
        // this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
