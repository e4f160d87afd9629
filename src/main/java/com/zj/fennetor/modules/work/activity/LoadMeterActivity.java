/*
 * Loads one day's weighing records for the current project and shows them under a three-column
 * grid of the good names found in them. initView wires up the date label, whose text changes
 * re-run initData, and the two lists. initData posts the date and project id and keeps the reply
 * in mAll. names splits each record's good names, goods builds the deduplicated grid, and filter
 * picks what the record list shows. showRecords re-applies the filter after every reply and every
 * toggle of a good.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleTextWatcher;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.work.LoadMeterInfo;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.work.adapter.LoadMeterAdapter;
import com.zj.fennetor.modules.work.adapter.LoadMeterGoodAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 称重: the weighing records of a day. The goods found in them are listed above; checking goods
 * narrows the records to those carrying any checked good.
 */
public class LoadMeterActivity extends BaseActivity {

    /**
     * Shows the chosen date as yyyy-MM-dd; initData parses the date back out of this text, so the
     * label is both display and state.
     */
    private TextView mTvDate;
    private TextView mTvNoData;
    private LoadMeterAdapter mAdapter;
    private LoadMeterGoodAdapter mGoodAdapter;
    /**
     * Every record of the last reply, unfiltered. It starts empty so showRecords works before any
     * reply, and each reply replaces it rather than adding to it.
     */
    private List<LoadMeterInfo> mAll = new ArrayList<>();

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_load_meter;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "称重记录";
    }

    @Override
    protected void initView() {
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        // The text is set before the watcher below is attached, so this first value does not
        // trigger a load through the watcher.
        mTvDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", System.currentTimeMillis()));
        mTvDate.setOnClickListener(this);
        // Any later change of the date text, such as one made through the picker opened in
        // onClick, reloads that day's records.
        mTvDate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });
        RecyclerView rvGood = (RecyclerView) findViewById(R.id.rv_good);
        rvGood.setLayoutManager(new GridLayoutManager(this, 3));
        mGoodAdapter = new LoadMeterGoodAdapter();
        mGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoadMeterGoodAdapter.Good good = mGoodAdapter.getItem(position);
                // Flips the good in place; showRecords then reads the checks straight from the
                // adapter's data, so no separate selection list is kept.
                good.isCheck = !good.isCheck;
                mGoodAdapter.notifyItemChanged(position);
                showRecords();
            }
        });
        rvGood.setAdapter(mGoodAdapter);
        RecyclerView rvLoadMeter = (RecyclerView) findViewById(R.id.rv_load_meter);
        rvLoadMeter.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LoadMeterAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped record, taken from the filtered list actually shown, to the
                // detail screen.
                LoadMeterDetailActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });
        rvLoadMeter.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        String date = mTvDate.getText().toString();
        // The JSON body is built by hand: projectId is quoted as a string, while year, month and
        // day go in as bare numbers, and the month sent is getMonthFromStr's result plus one.
        String params = String.format("{\"projectId\":\"%s\",\"year\":%d,\"month\":%d,\"day\":%d}", getCenter().getProjectId(),
                DateUtils.getYearFromStr(date), DateUtils.getMonthFromStr(date) + 1, DateUtils.getDayFromStr(date));
        OkHttpClientManager.postAsyn("https://www.workforce.example/appSvc/gwn/s/loadmeterInfo/search?token="
                + getCenter().getUserTokenFromSharePre(), params, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult data) {
                // A null list becomes an empty one, so goods and filter can iterate without null
                // checks.
                mAll = data.getLoadmeterInfoList() == null ? new ArrayList<LoadMeterInfo>() : data.getLoadmeterInfoList();
                // The grid is rebuilt from fresh, unchecked goods, so checks made for the previous
                // day are dropped and filter shows every record.
                mGoodAdapter.setNewData(goods(mAll));
                showRecords();
            }
        });
    }

    private void showRecords() {
        mAdapter.setNewData(filter(mAll, mGoodAdapter.getData()));
        // The hint follows the list actually shown. That list is empty only when the day has no
        // records, because every checked good comes from some record in mAll.
        mTvNoData.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The good names of a record; goodListNames joins them with commas. */
    static List<String> names(LoadMeterInfo info) {
        List<String> names = new ArrayList<>();
        if (info.getGoodListNames() != null) {
            // Splits on both the ASCII comma and the full-width comma, then trims and drops
            // blanks: "a, b，,c" gives [a, b, c]. A name repeated within one record is kept twice.
            for (String name : info.getGoodListNames().split("[,，]")) {
                if (name.trim().length() > 0) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    /** Every good named in the records, once each, unchecked. */
    static List<LoadMeterGoodAdapter.Good> goods(List<LoadMeterInfo> records) {
        List<LoadMeterGoodAdapter.Good> goods = new ArrayList<>();
        for (LoadMeterInfo info : records) {
            for (String name : names(info)) {
                LoadMeterGoodAdapter.Good good = new LoadMeterGoodAdapter.Good(false, name);
                // Duplicates are found with List.contains, so they depend on Good.equals. The
                // first occurrence keeps its place, so the grid follows the order in which names
                // first appear.
                if (!goods.contains(good)) {
                    goods.add(good);
                }
            }
        }
        return goods;
    }

    /** All records when no good is checked, else those naming any checked good. */
    static List<LoadMeterInfo> filter(List<LoadMeterInfo> records, List<LoadMeterGoodAdapter.Good> goods) {
        List<String> checked = new ArrayList<>();
        for (LoadMeterGoodAdapter.Good good : goods) {
            if (good.isCheck) {
                checked.add(good.name);
            }
        }
        // With nothing checked, the list shows a copy of every record, so the adapter never holds
        // mAll itself.
        if (checked.isEmpty()) {
            return new ArrayList<>(records);
        }
        List<LoadMeterInfo> shown = new ArrayList<>();
        for (LoadMeterInfo info : records) {
            for (String name : names(info)) {
                // A record matches if any of its names is checked. With A and C checked, a record
                // "A,B" is shown and one named only "B" is not; the break stops a record being
                // added twice.
                if (checked.contains(name)) {
                    shown.add(info);
                    break;
                }
            }
        }
        return shown;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_date) {
            // Opens the date picker for mTvDate; a change of its text reaches initData through the
            // watcher.
            datePickerClicked(mTvDate);
        }
    }

    /**
     * Opens the screen on today's date, with no extras.
     */
    public static void launchMe(Activity fromActivity) {
        fromActivity.startActivity(new Intent(fromActivity, LoadMeterActivity.class));
    }
}
