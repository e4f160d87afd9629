/*
 * Lets the user pick a date range and a record type, then hands them back through
 * TradeRecordActivity.setResult. launchMe starts it for a result with the current range as
 * millisecond timestamps, the type index and a flag for the RS list caller. initView shows the
 * timestamps as yyyy-MM-dd text and checks the matching radio button. Tapping either date opens a
 * picker capped at the current day, and the submit button in the title bar checks the order of the
 * dates before returning day-start and day-end timestamps plus the type.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.T;

public class FilterActivity extends BaseActivity {
    private static final String INTENT_START_DATE = "start_date";
    private static final String INTENT_END_DATE = "end_date";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_IS_FROM_RS = "is_from_rs";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;

    /**
     * The array order sets the type codes: index 0 all, 1 buy, 2 send, 3 receive. That index is
     * both the type returned and the one checked on start.
     */
    @BindViews({R.id.rb_all, R.id.rb_buy, R.id.rb_send, R.id.rb_receive})
    RadioButton[] mRadioButtons;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightLayout) {
                TextView tvRight = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tvRight.setText("提交");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Comparing the text works because both dates are zero-padded yyyy-MM-dd
                        // strings, whose string order matches calendar order; equal dates pass, so
                        // a one-day range is allowed.
                        if (mTvStart.getText().toString().compareTo(mTvEnd.getText().toString()) <= 0) {
                            int type = 0;
                            // Takes the index of the first checked button; if none is checked,
                            // type stays 0.
                            for (int i = 0; i < mRadioButtons.length; i++) {
                                if (mRadioButtons[i].isChecked()) {
                                    type = i;
                                    break;
                                }
                            }
                            // The start date is widened to the start of its day and the end date
                            // to the end of its day, so the whole end day is included.
                            TradeRecordActivity.setResult(getActivity(),
                                    DateUtils.getDayStartFromStr(mTvStart.getText().toString(), DATE_FORMAT),
                                    DateUtils.getDayEndFromStr(mTvEnd.getText().toString(), DATE_FORMAT),
                                    type);
                        } else {
                            T.showShort("起始日期需小于或等于结束日期");
                        }
                    }
                });
                return tvRight;
            }
        };
    }

    @Override
    protected void initView() {
        // Missing extras fall back to timestamp 0 and type 0.
        long start = getIntent().getLongExtra(INTENT_START_DATE, 0);
        long end = getIntent().getLongExtra(INTENT_END_DATE, 0);
        int type = getIntent().getIntExtra(INTENT_TYPE, 0);
        boolean isFromRs = getIntent().getBooleanExtra(INTENT_IS_FROM_RS, false);
        // When opened from the RS list the second option is hidden; otherwise it is relabelled
        // with the shared userOrCompany text.
        if (isFromRs) {
            mRadioButtons[1].setVisibility(View.GONE);
        } else {
            mRadioButtons[1].setText(MaterialWarehouseManagerActivity.userOrCompany);
        }
        mTvStart.setText(DateUtils.getDateFormat(DATE_FORMAT, start));
        mTvEnd.setText(DateUtils.getDateFormat(DATE_FORMAT, end));
        // type must lie from 0 to 3 to index the four buttons.
        mRadioButtons[type].setChecked(true);
    }

    @OnClick({R.id.tv_start, R.id.tv_end})
    void datePicker(View v) {
        if (v.getId() == R.id.tv_start) {
            showDatePickerDialog(mTvStart);
        } else {
            showDatePickerDialog(mTvEnd);
        }
    }

    private void showDatePickerDialog(final TextView tv) {
        String time = tv.getText().toString();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, so 1 is added; %02d padding keeps the yyyy-MM-dd
                // shape the comparison and parsing rely on, e.g. month index 0 and day 5 give
                // "-01-05".
                tv.setText(String.format("%d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth));
            }
        }, DateUtils.getYearFromStr(time), DateUtils.getMonthFromStr(time), DateUtils.getDayFromStr(time));

        // Days after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_filter;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_filter;
    }

    public static void launchMe(Activity context, long start, long end, int type, boolean isFromRsListActivity) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra(INTENT_START_DATE, start);
        intent.putExtra(INTENT_END_DATE, end);
        intent.putExtra(INTENT_IS_FROM_RS, isFromRsListActivity);
        intent.putExtra(INTENT_TYPE, type);
        // Request code 0; the caller receives the result in its onActivityResult.
        context.startActivityForResult(intent, 0);
    }
}
