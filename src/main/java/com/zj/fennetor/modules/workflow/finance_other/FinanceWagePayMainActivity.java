/*
 * Shows a project's wage payments for one selected year. A top-bar button opens a year-only
 * picker, and each pick stores the year in mYear and calls getData again. getData posts the token,
 * year and project id, then fills the amount card, the yearly summary and a list sorted by month.
 * A separate request started once in initView finds the warehouse id, which the add button passes
 * to WagePayAddActivity along with WorkFlowType.WAGE_PAY. Tapping a row opens
 * WageMonthDetailListActivity with that row's record and the current mYear.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.workflow.finance_other.adapter.WagePayStatisticListAdapter;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Implements the adapter's row listener, so row taps come back to onItemClick and onItemLongClick
 * at the bottom of this class.
 */
public class FinanceWagePayMainActivity extends BaseActivity implements WagePayStatisticListAdapter.OnRecyclerViewListener{
    private TextView wage_pay_add, static_info, card_amount, card_text;
    private RecyclerView wage_list;
    private TimePickerView pvCustomTime;
    private WagePayStatisticListAdapter mAdapter;
    /**
     * This is the same list instance given to the adapter in initView. getData clears and refills
     * it in place and then calls notifyDataSetChanged, so assigning a new list here would leave
     * the adapter on the old one.
     */
    private List<DocWagePay> mList = new ArrayList<>();
    /**
     * mYear is the year that getData queries and that the summary shows. mMonth is 1-based
     * (January = 1) because it comes from the zero-based Calendar.MONTH plus one.
     */
    private int mYear, mMonth;
    private ImageView iv_no_data;
    /**
     * Set asynchronously by getWarehouse. It stays null until that request answers with code 1, so
     * a tap on the add button before then passes null.
     */
    private String mWarehouseId;

    @Override
    public Integer getNameResId() {
        return R.string.title_finance_wage_pay;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_finance_wage_pay_main;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                TextView addView = (TextView) View.inflate(FinanceWagePayMainActivity.this.getActivity(), R.layout.textview_right_top, null);
                addView.setText("年度选择");
                Calendar calendar = Calendar.getInstance();
                // Sets mYear to the current year when the top bar is built. If initView runs
                // before this, getData and the summary text there see the default 0.
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtil.hideSoftKeyboard(FinanceWagePayMainActivity.this);
                        // The picker is created in initCustomTimePicker; this null check stops a
                        // tap from crashing before it exists.
                        if (pvCustomTime != null)
                            pvCustomTime.show();
                    }
                });
                return addView;
            }
        };
    }

    @Override
    protected void initView() {
        // The picker's select callback is the only place that later changes mYear and reloads the
        // list.
        initCustomTimePicker();
        getWarehouse();

        card_amount = (TextView) findViewById(R.id.card_amount);
        card_text = (TextView) findViewById(R.id.card_text);
        static_info = (TextView) findViewById(R.id.static_info);
        wage_list = (RecyclerView) findViewById(R.id.wage_list);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        wage_pay_add = (TextView) findViewById(R.id.wage_pay_add);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        wage_list.setLayoutManager(layoutManager);
        mAdapter = new WagePayStatisticListAdapter(FinanceWagePayMainActivity.this, mList);
        wage_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);

        // Placeholder total shown until a successful getData response replaces it with the
        // server's yearly figure.
        static_info.setText(mYear + "年总计: " +  "0.00" + "元");

        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wage_pay_add:
                WagePayAddActivity.launchMe(FinanceWagePayMainActivity.this, WorkFlowType.WAGE_PAY, mWarehouseId);
                break;
        }
    }

    private void getData() {
        // The year is formatted as a plain number, so year 2023 and project 7 give a query ending
        // in &year=2023&projectId=7.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/wagePay/search"
                + String.format("?token=%s&year=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                mYear, getCenter().getProjectId()), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Only code 1 updates the screen. Any other code leaves the previous list, card
                // and summary as they were.
                if (response.getCode() == 1) {
                    if (mList.size() > 0)
                        mList.clear();

                    // card_amount shows the response's totalPrice, while static_info shows the
                    // separate yearTotalPrice field, so the two figures can differ.
                    Double allPriceInfo = response.getData().getTotalPrice();
                    card_amount.setText("¥" + NumUtil.formatNum(allPriceInfo));

                    Double yearTotalPrice = response.getData().getYearTotalPrice();
                    static_info.setText(mYear + "年总计: " +  NumUtil.formatNum(yearTotalPrice) + "元");

                    mList.addAll(response.getData().getWagePayList());

                    // Sorts the newest month first. For months 3 and 11, compare(month-3 entry,
                    // month-11 entry) returns 11 - 3 = 8, which puts the month-11 entry ahead.
                    // Month values are small, so the subtraction cannot overflow.
                    Collections.sort(mList, new Comparator<DocWagePay>() {
                        @Override
                        public int compare(DocWagePay first, DocWagePay second) {
                            // 按月
                            return second.getDocTimeMonth() - first.getDocTimeMonth();
                        }
                    });

                    // A result with no rows, or whose first row is null, shows the no-data image
                    // and hides the list instead.
                    if (mList != null && mList.size() > 0 && mList.get(0) != null) {
                        iv_no_data.setVisibility(View.GONE);
                        wage_list.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                    else {
                        iv_no_data.setVisibility(View.VISIBLE);
                        wage_list.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取项目的仓库信息
     */
    private void getWarehouse() {
        // Chooses the query by user type. A company-user role or a company account sends companyId
        // from the stored user info; anyone else sends the role's userId. Both forms also carry
        // the token and projectId.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/warehouse/getByUserAndCategory"
                        + (TypeUtil.isCompanyUser(getCenter().getUserRole())
                        || TypeUtil.isCompany(getCenter().getUserInfoFromSharePre()) ?
                        String.format("?token=%s&projectId=%s&companyId=%s",
                                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                                getCenter().getUserInfoFromSharePre().getCompanyInfoId()) :
                        String.format("?token=%s&projectId=%s&userId=%s",
                                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                                getCenter().getUserRole().getUserId())),
                new BaseResultCallback<HttpResult>(FinanceWagePayMainActivity.this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // Only the warehouse id is kept. A code other than 1 leaves
                            // mWarehouseId unchanged.
                            mWarehouseId = response.getWarehouse().getId();
                        }
                    }
                });
    }

    /**
     * Starts the screen with no extras; the year comes from the current date and the project from
     * getCenter().
     */
    public static void launchMe(Activity context) {
        Intent intent = new Intent(context, FinanceWagePayMainActivity.class);
        context.startActivity(intent);
    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.set(mYear, mMonth, 1);

        Calendar startDate = Calendar.getInstance();
        // The lower bound is the same month and day four years back and the upper bound is now. On
        // a day in 2024, for example, the selectable years run from 2020 to 2024.
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                format.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // Only the year of the picked date is used; month and day are ignored before the
                // list reloads for that year.
                mYear = calendar.get(Calendar.YEAR);

                getData();
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current value to the
                                // OnTimeSelectListener above, which sets mYear and calls getData.
                                // Cancel only dismisses, so mYear stays as it was.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    @Override
    public boolean onItemLongClick(int position, View view) {
        // Returning false leaves long presses unconsumed, and nothing else happens here.
        return false;
    }

    @Override
    public void onItemClick(int position, View view) {
        // position indexes mList directly. This matches the rows because the adapter was built on
        // this same sorted list.
        WageMonthDetailListActivity.launchMe(FinanceWagePayMainActivity.this, mList.get(position), mYear);
    }
}
