/*
 * Shows attendance counts per group for the current project on one chosen day, with page totals
 * above the list. getSignDetailData fetches the day's list and stores the same response in two
 * lists: mAllDatas keeps the full copy, and mDatas holds what the adapter displays. Typing in the
 * search box rebuilds mDatas from mAllDatas. notifyDataChange then sums the three counts over
 * mDatas and redraws the list, so the totals always match the visible rows. Picking a date clamps
 * future days to today, clears the search and reloads.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleTextWatcher;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.bean.ne.project.SignDetailData;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignDetailActivity extends BaseActivity {
    @BindView(R.id.lv_detail)
    ListView mLvDetail;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.tv_labor)
    TextView mTvLabor;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_entrance)
    TextView mTvEntrance;

    /**
     * mDatas is what the list and the header totals show. mAllDatas is the last full server
     * response, and the search filter reads from it.
     */
    List<SignDetailData> mDatas = new ArrayList<>();
    List<SignDetailData> mAllDatas = new ArrayList<>();
    DetailAdapter mAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, SignDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Keep this yyyy-MM-dd text. datePickerClicked reads year, month and day from it by fixed
        // character positions.
        mTvDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", System.currentTimeMillis()));

        // getSignDetailData calls show() on this dialog, so it has to exist before any load
        // starts.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中");

        mAdapter = new DetailAdapter();
        mLvDetail.setAdapter(mAdapter);
        mLvDetail.setEmptyView(mTvNoData);

        // Each keystroke rebuilds mDatas from mAllDatas, keeping entries whose group contains the
        // typed text (case-sensitive). Empty text matches every entry. For example, groups "A1"
        // and "B1" with "1" typed both stay, and with "A" typed only "A1" stays.
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }

                for (SignDetailData data : mAllDatas) {
                    if (data.getGroup().contains(s.toString())) {
                        mDatas.add(data);
                    }
                }

                notifyDataChange();
            }
        });
    }

    @Override
    protected void initData() {
        getSignDetailData(System.currentTimeMillis());
    }

    /**
     * Rows come only from mDatas by position. getItem returns null and getItemId returns 0.
     */
    class DetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already has its ViewHolder in its tag, so the row is inflated and its
            // views are looked up only once.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_sign_detail, parent, false);
                holder.group = (TextView) convertView.findViewById(R.id.tv_name);
                holder.labor = (TextView) convertView.findViewById(R.id.tv_labor);
                holder.entrance = (TextView) convertView.findViewById(R.id.tv_entrance);
                holder.sign = (TextView) convertView.findViewById(R.id.tv_sign);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SignDetailData data = mDatas.get(position);
            holder.group.setText(String.format("班组：%s", data.getGroup()));
            holder.entrance.setText(String.format("门禁考勤：%d", data.getEntranceCnt()));
            holder.labor.setText(String.format("在场人员：%d", data.getLaborCnt()));
            holder.sign.setText(String.format("人工考勤：%d", data.getSignCnt()));

            return convertView;
        }

        class ViewHolder {
            TextView group;
            TextView labor;
            TextView sign;
            TextView entrance;
        }
    }

    ProgressDialog mDialog;

    /**
     * The totals cover only the filtered rows. For example, two visible rows with sign counts 3
     * and 5 give a total of 8. The adapter is refreshed after the totals are set.
     */
    private void notifyDataChange() {
        int sign = 0, entrance = 0, labor = 0;

        for (SignDetailData data : mDatas) {
            sign += data.getSignCnt();
            entrance += data.getEntranceCnt();
            labor += data.getLaborCnt();
        }

        mTvSign.setText(String.format("总人工考勤：%d", sign));
        mTvLabor.setText(String.format("总在场人员：%d", labor));
        mTvEntrance.setText(String.format("总门禁考勤：%d", entrance));

        mAdapter.notifyDataSetChanged();
    }

    private void getSignDetailData(long time) {
        mDialog.show();
        String url = "https://api.worksite.example/lwbaoproSvc/gwn/analysis/laborLeaderSignInfoByProject";

        // time is sent in epoch milliseconds. The initial load passes the current moment, and a
        // picked date passes local midnight of that day.
        String query = String.format("?projectId=%s&time=%d", getCenter().getProjectId(), time);
        OkHttpClientManager.getAsyn(url + query, new BaseResultCallback<List<SignDetailData>>(this) {
            @Override
            public void onResponse(List<SignDetailData> response) {
                mDialog.dismiss();
                // A null response leaves both lists as they were. Otherwise both lists are
                // replaced with the same data, so mDatas shows every row whatever is in the search
                // box.
                if (response != null) {
                    if (mDatas.size() > 0) {
                        mDatas.clear();
                    }

                    if (mAllDatas.size() > 0) {
                        mAllDatas.clear();
                    }

                    mDatas.addAll(response);
                    mAllDatas.addAll(response);
                    notifyDataChange();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // The base callback handles the error first, then the loading dialog is closed.
                super.onError(request, e);
                mDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_date)
    void datePicker() {
        datePickerClicked(mTvDate);
    }

    @Override
    protected void datePickerClicked(final TextView tv) {
        String date = tv.getText().toString();
        // An empty label falls back to today, so the substring reads below always get a full
        // yyyy-MM-dd string.
        if (TextUtils.isEmpty(date)) {
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }

        // The month is lowered by one because DatePickerDialog counts months from 0. For example,
        // characters 5–7 reading "03" give month 2.
        int year = Integer.valueOf(date.substring(0, 4)), month = Integer.valueOf(date.substring(5, 7)) - 1, day = Integer.valueOf(date.substring(8, 10));
        int style = DatePickerDialog.THEME_HOLO_LIGHT;

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), style, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month and day are zero-padded to two digits, for example 9 becomes "09". This
                // keeps the string comparison below in date order.
                String mon = String.valueOf(monthOfYear + 1);
                String day = String.valueOf(dayOfMonth);
                if (monthOfYear + 1 < 10) {
                    mon = "0" + mon;
                }
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                // a date in the future is clamped to today
                String curDate = year + "-" + mon + "-" + day;
                String currDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // Both strings are fixed-width yyyy-MM-dd, so comparing them as text orders them
                // as dates.
                if (curDate.compareTo(currDate) > 0) {
                    tv.setText(currDate);
                } else {
                    tv.setText(year + "-" + mon + "-" + day);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date time = null;
                try {
                    // The label text is parsed here rather than the picked values, so a clamped
                    // future date loads today's data.
                    time = sdf.parse(tv.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Clearing the search fires the text watcher, which refills mDatas from the
                // previous mAllDatas before the new request returns.
                mEtSearch.setText("");
                getSignDetailData(time.getTime());
            }
        }, year, month, day);
        dialog.show();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_detail;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_sign_detail;
    }
}
