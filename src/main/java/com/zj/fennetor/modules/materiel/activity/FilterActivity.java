/*
 * Edits a date range and a transaction-type filter and hands them back to the caller. initView
 * fills the two date labels from millisecond extras and checks the radio button at the passed type
 * index. Tapping a label opens a date picker capped at the current time, which writes the chosen
 * day back as yyyy-MM-dd text. The submit button in the top bar checks the range, then passes the
 * start of the first day, the end of the last day and the checked index to
 * WarehouseDetailActivity.setResult.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 过滤的界面
 */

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
     * The order here defines the type index: 0 all, 1 buy, 2 send, 3 receive.
     */
    @BindViews({R.id.rb_all, R.id.rb_buy, R.id.rb_send, R.id.rb_receive})
    RadioButton[] mRadioButtons;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("提交");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Comparing the text works because both labels are zero-padded yyyy-MM-dd,
                        // so string order matches date order; equal dates are allowed.
                        if (mTvStart.getText().toString().compareTo(mTvEnd.getText().toString()) > 0) {
                            T.showShort("起始日期需小于或等于结束日期");
                            return;
                        }
                        // Falls back to index 0 if no button is checked.
                        int type = 0;
                        for (int i = 0; i < mRadioButtons.length; i++) {
                            if (mRadioButtons[i].isChecked()) {
                                type = i;
                                break;
                            }
                        }
                        WarehouseDetailActivity.setResult(getActivity(), DateUtils.getDayStartFromStr(mTvStart.getText().toString(), DATE_FORMAT),
                                DateUtils.getDayEndFromStr(mTvEnd.getText().toString(), DATE_FORMAT), type);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        long start = getIntent().getLongExtra(INTENT_START_DATE, 0);
        long end = getIntent().getLongExtra(INTENT_END_DATE, 0);
        int type = getIntent().getIntExtra(INTENT_TYPE, 0);
        boolean isFromRs = getIntent().getBooleanExtra(INTENT_IS_FROM_RS, false);
        // Callers passing isFromRs hide the buy option; otherwise its label comes from
        // WarehouseActivity.userOrCompany.
        if (isFromRs) {
            mRadioButtons[1].setVisibility(View.GONE);
        }else{
            mRadioButtons[1].setText(WarehouseActivity.userOrCompany);
        }
        mTvStart.setText(DateUtils.getDateFormat(DATE_FORMAT, start));
        mTvEnd.setText(DateUtils.getDateFormat(DATE_FORMAT, end));
        // type must be 0 to 3; any larger value throws an ArrayIndexOutOfBoundsException.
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

    /**
     * The picker opens on the date the label currently shows and, through the captured view,
     * writes the new date back into that same label.
     */
    private void showDatePickerDialog(final TextView view) {
        String dateStr = view.getText().toString();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view1, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker counts months from 0, hence the +1. %02d keeps the yyyy-MM-dd shape
                // that the submit check compares; for example, monthOfYear 8 and day 3 give
                // -09-03.
                view.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, DateUtils.getYearFromStr(dateStr), DateUtils.getMonthFromStr(dateStr), DateUtils.getDayFromStr(dateStr));
        // No day after the current moment can be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_filter;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_filter;
    }

    //打开这个页面使用的函数
    public static void launchMe(Activity context, long start, long end, int type,boolean isFromRs) {
        // Uses request code 0, so the caller receives the result in onActivityResult with
        // requestCode 0.
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra(INTENT_START_DATE, start);
        intent.putExtra(INTENT_END_DATE, end);
        intent.putExtra(INTENT_IS_FROM_RS,isFromRs);
        intent.putExtra(INTENT_TYPE, type);
        context.startActivityForResult(intent, 0);
    }
}
