/*
 * Lets the user pick a start day, an end day and a set of direction check boxes, then hands the
 * chosen range back to the launching activity as a result. launchMe starts it for a result,
 * passing the current range in epoch milliseconds, and initView shows that range as yyyy-MM-dd
 * text. On submit, the text is converted back to millisecond bounds through DateUtils before the
 * activity finishes. The change flag keeps the three check boxes consistent without each
 * programmatic change being handled again in onCheckedChanged.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.T;

public class RecordFilterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String RESULT_START = "result_start";
    private static final String RESULT_END = "result_end";
    private static final String RESULT_TYPE = "result_type";
    private static final String INTENT_START_DATE = "start_date";
    private static final String INTENT_END_DATE = "end_date";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_IS_FROM_RS = "is_from_rs";

    @BindView(R.id.check_all)
    CheckBox all;
    @BindView(R.id.check_in)
    CheckBox in;
    @BindView(R.id.check_out)
    CheckBox out;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;


    /**
     * False while a programmatic setChecked is in flight; the next onCheckedChanged call only
     * resets it to true instead of reacting.
     */
    private boolean change = true;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_record_filter;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_filter;
    }

    /**
     * Writes the same result keys that RSListActivity.forResultOk reads, then finishes.
     */
    public static void setResult(Activity activity, long startDate, long endDate, int type) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_START, startDate);
        intent.putExtra(RESULT_END, endDate);
        intent.putExtra(RESULT_TYPE, type);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void initView() {
        // Missing extras give 0, and the values are shown through DateUtils in the yyyy-MM-dd
        // pattern.
        long start = getIntent().getLongExtra(INTENT_START_DATE, 0L);
        long end = getIntent().getLongExtra(INTENT_END_DATE, 0L);
        getIntent().getIntExtra(INTENT_TYPE, 0);
        getIntent().getBooleanExtra(INTENT_IS_FROM_RS, false);

        mTvStart.setText(DateUtils.getDateFormat(DATE_FORMAT, start));
        mTvEnd.setText(DateUtils.getDateFormat(DATE_FORMAT, end));

        all.setOnCheckedChangeListener(this);
        in.setOnCheckedChangeListener(this);
        out.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.tv_start, R.id.tv_end, R.id.filter_submit})
    void datePicker(View view) {
        if (view.getId() == R.id.tv_start) {
            showDatePickerDialog(mTvStart);
        } else if (view.getId() == R.id.filter_submit) {
            // Both texts are zero-padded yyyy-MM-dd, so comparing them as strings orders them by
            // date; equal days pass the check.
            if (mTvStart.getText().toString().compareTo(mTvEnd.getText().toString()) > 0) {
                T.showShort("起始日期需小于或等于结束日期");
            } else {
                int type = 0;
                setResult(getActivity(), DateUtils.getDayStartFromStr(mTvStart.getText().toString(), DATE_FORMAT),
                        DateUtils.getDayEndFromStr(mTvEnd.getText().toString(), DATE_FORMAT), type);
            }
        } else {
            showDatePickerDialog(mTvEnd);
        }
    }

    private void showDatePickerDialog(final TextView textView) {
        String content = textView.getText().toString();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months count from 0, so 1 is added. %02d keeps the text in the padded
                // form that the submit check compares.
                textView.setText(String.format("%d-%02d-%02d", year, month + 1, day));
            }
        }, DateUtils.getYearFromStr(content), DateUtils.getMonthFromStr(content), DateUtils.getDayFromStr(content));
        // Days after the current moment cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Started for a result with request code 0, so the chosen range comes back to the caller's
     * result handler.
     */
    public static void launchMe(Activity activity, long start, long end, int type, boolean isFromRsListActivity) {
        Intent intent = new Intent(activity, RecordFilterActivity.class);
        intent.putExtra(INTENT_START_DATE, start);
        intent.putExtra(INTENT_END_DATE, end);
        intent.putExtra(INTENT_IS_FROM_RS, isFromRsListActivity);
        intent.putExtra(INTENT_TYPE, type);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (change) {
            // Toggling all copies its new state to in and out, clearing the flag before each call
            // so that the callback it triggers is absorbed.
            if (compoundButton.getId() == R.id.check_all) {
                change = false;
                in.setChecked(checked);
                change = false;
                out.setChecked(checked);
            } else {
                // Checking both in and out turns all on. Unchecking either one while all is on
                // turns all off; for example, clearing out after all was checked clears all but
                // keeps in.
                if (in.isChecked() && out.isChecked()) {
                    if (!all.isChecked()) {
                        change = false;
                        all.setChecked(true);
                    }
                } else if (all.isChecked()) {
                    change = false;
                    all.setChecked(false);
                }
            }
        } else change = true;
    }
}
