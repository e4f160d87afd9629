/*
 * Shows the signed-in user's own wage records for one year, with the same year-only picker flow as
 * the project screen: a pick stores the year in mYear and calls getData. getData posts the token,
 * year and project id to the per-user search. It then refills mList sorted by month descending and
 * hands the list to MyWageAdapter. The yearly total is worked out here by adding up each record's
 * price, not taken from the server. An empty result and a failed code both set the summary to "无".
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
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.modules.workflow.finance_other.adapter.MyWageAdapter;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MyWagePayActivity extends BaseActivity {
    private TextView static_info, card_amount, card_text;
    private RecyclerView wage_list;
    private TimePickerView pvCustomTime;
    private MyWageAdapter mAdapter;
    /**
     * Cleared and refilled on every successful response, then passed to the adapter through
     * setNewData.
     */
    private List<DocWagePay> mList = new ArrayList<>();
    /**
     * mYear is the queried and displayed year. mMonth is 1-based because it is Calendar.MONTH plus
     * one.
     */
    private int mYear, mMonth;
    private ImageView iv_no_data;
    private String mWarehouseId;

    @Override
    public Integer getNameResId() {
        return R.string.title_other_my_wage;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_my_wage_pay;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                TextView addView = (TextView) View.inflate(MyWagePayActivity.this.getActivity(), R.layout.textview_right_top, null);
                addView.setText("年度选择");
                Calendar calendar = Calendar.getInstance();
                // Sets the default query year to the current year. getData reads it, so if
                // initView runs first, that request carries year 0.
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtil.hideSoftKeyboard(MyWagePayActivity.this);
                        // Guards against a tap arriving before initCustomTimePicker has built the
                        // picker.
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
        initCustomTimePicker();

        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        card_amount = (TextView) findViewById(R.id.card_amount);
        card_text = (TextView) findViewById(R.id.card_text);
        static_info = (TextView) findViewById(R.id.static_info);
        wage_list = (RecyclerView) findViewById(R.id.wage_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        wage_list.setLayoutManager(layoutManager);
        // Created empty; rows arrive only through setNewData in getData.
        mAdapter = new MyWageAdapter();
        wage_list.setAdapter(mAdapter);

        getData();
    }

    private void getData() {
        // The token identifies whose records come back, and year and projectId narrow them.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/wagePay/searchByUser"
                + String.format("?token=%s&year=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                mYear, getCenter().getProjectId()), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    if (mList.size() > 0)
                        mList.clear();

                    // The card shows the server's totalPrice, while the yearly summary below is
                    // summed from the list.
                    Double allPriceInfo = response.getData().getTotalPrice();
                    card_amount.setText("¥" + NumUtil.formatNum(allPriceInfo));

                    Double yearTotalPrice = response.getData().getYearTotalPrice();

                    mList.addAll(response.getData().getWagePayList());

                    // Newest month first: for months 2 and 9, compare(month-2 entry, month-9
                    // entry) returns 9 - 2 = 7, so the month-9 entry comes first.
                    Collections.sort(mList, new Comparator<DocWagePay>() {
                        @Override
                        public int compare(DocWagePay first, DocWagePay second) {
                            // 按月
                            return second.getDocTimeMonth() - first.getDocTimeMonth();
                        }
                    });

                    // With at least one row and a non-null first row, the list is shown and the
                    // total is computed. Otherwise the no-data image replaces the list.
                    if (mList != null && mList.size() > 0 && mList.get(0) != null) {
                        iv_no_data.setVisibility(View.GONE);
                        wage_list.setVisibility(View.VISIBLE);

                        mAdapter.setNewData(mList);
                        // Adds prices with Arith.add starting from 0 and rewrites the summary on
                        // every pass, so the label ends up showing the full sum. For example,
                        // prices 1200.5 and 800 leave 2000.5 passed to NumUtil.formatNum.
                        double allPrice = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            allPrice = Arith.add(allPrice, mList.get(i).getPrice());
                            static_info.setText(String.format("%s年总计: %s元", mYear, NumUtil.formatNum(allPrice)));
                        }
                    }
                    else {
                        iv_no_data.setVisibility(View.VISIBLE);
                        wage_list.setVisibility(View.GONE);
                        // An empty year shows "无" instead of a zero total.
                        static_info.setText("无");
                    }
                }
                else {
                    // A code other than 1 keeps the old list on screen but replaces the summary
                    // with "无".
                    static_info.setText("无");
                }
            }
        });
    }

    public static void launchMe(Activity context) {
        Intent intent = new Intent(context, MyWagePayActivity.class);
        context.startActivity(intent);
    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.set(mYear, mMonth, 1);

        Calendar startDate = Calendar.getInstance();
        // Years from four years back up to now are selectable. The bounds keep today's month and
        // day, but only the year wheel is shown.
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                format.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // Only the year of the picked date matters; getData then reloads that year.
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
                                // returnData fires the OnTimeSelectListener above, which updates
                                // mYear and reloads. Cancel only closes the picker.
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
}
