/*
 * Shows twelve monthly totals in a six-column grid, with a line chart and reading for one selected
 * month. initView builds slots "1".."12" from the argument list, merges and flags them like the
 * month view, and starts on the current month. Tapping a cell requests its month. getLineChartData
 * posts a request, and when the reply has code 1 it clears the chart and passes the month to the
 * adapter and LineChartHelper. It then records the month in mLastMonth, sets the reading text and
 * draws the returned list. The month label changes as soon as a cell is tapped, but the grid,
 * chart and reading change only when a reply with code 1 arrives.
 */
package com.zj.fennetor.modules.watch.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.watch.adapter.ConsumeYearAdapter;
import com.zj.fennetor.modules.watch.chart.LineChartHelper;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class YearFragment extends BaseFragment {
    private static final String ARGS_INFOS = "infos";
    private static final String ARGS_TYPE = "type";
    private static final String ARGS_DEVICE = "device";

    @BindView(R.id.tv_current_value)
    TextView mTvCurrentValue;

    @BindView(R.id.tv_month)
    TextView tv_month;

    @BindView(R.id.rv_year)
    RecyclerView mRvYear;

    @BindView(R.id.line_chart)
    LineChart mLineChart;

    ConsumeYearAdapter mAdapter;
    Device mDevice;

    String mType;
    AppPreferenceCenter mCenter;
    /**
     * Month of the most recent reply with code 1.
     */
    int mLastMonth;

    LineChartHelper mLineChartHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_year;
    }

    @Override
    protected void initView() {
        String unit;
        // Type 0 picks the water unit and type string, and any other value picks electricity.
        // mType feeds the request's type parameter.
        if (getArguments().getInt(ARGS_TYPE) == 0) {
            unit = getString(R.string.text_water_unit);
            mType = getString(R.string.text_water_type);
        } else {
            unit = getString(R.string.text_ele_unit);
            mType = getString(R.string.text_ele_type);
        }

        mDevice = (Device) getArguments().getSerializable(ARGS_DEVICE);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        mAdapter = new ConsumeYearAdapter(unit);
        mRvYear.setAdapter(mAdapter);
        // Six columns lay the twelve months out in two rows.
        mRvYear.setLayoutManager(new GridLayoutManager(getActivity(), 6));

        List<DataStaticsInfo> list = (List) getArguments().getSerializable(ARGS_INFOS);
        List<DataStaticsInfo> monthDatas = new ArrayList<>();
        // Twelve fixed slots "1" to "12". Only the first list entry whose arg equals a slot fills
        // it, by string equality.
        for(int i=1;i<=12;i++){
            monthDatas.add(new DataStaticsInfo(String.valueOf(i)));
        }

        for(DataStaticsInfo info : monthDatas) {
            for(DataStaticsInfo item : list) {
                if(info.getArg().equals(item.getArg())){
                    info.setValue(item.getFloatValue());
                    break;
                }
            }
        }
        // Max and min are flagged before the adapter gets the list.
        setMax(monthDatas);
        setMin(monthDatas);
        mAdapter.setNewData(monthDatas);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is zero-based, so tapping the fifth cell (position 4) requests month 5.
                int month = position + 1;
                tv_month.setText(String.format("%d月数据", month));
                getLineChartData(month);
            }
        });

        // Created before the first getLineChartData call, because the response callback draws
        // through it.
        mLineChartHelper = new LineChartHelper(mLineChart, true);

        tv_month.setText(String.format("%d月数据", DateUtils.getCurrentMonth()));
        // The first load shows the current month for both the label and the chart.
        getLineChartData(DateUtils.getCurrentMonth());
    }

    private void getLineChartData(final int month) {
        // staticType is 2 here, and month is the chosen one, while year and day stay today's.
        final String requestUrl = "https://api.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s",
                mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), mType,2, DateUtils.getCurrentYear(), month, DateUtils.getCurrentDay(), mDevice.getId() );
        OkHttpClientManager.postAsyn(requestUrl, "{}", new BaseResultCallback<HttpResult>(mActivity) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // Old values are cleared only when the chart already holds data, so the first
                    // load draws on an empty chart.
                    if(mLineChart.getData() != null) {
                        mLineChart.clearValues();
                    }

                    // The month reaches the adapter and the chart helper before setLineChartData
                    // is called. The final argument 0 is passed as is.
                    mAdapter.setMonth(month);
                    mLineChartHelper.setLineChartCount(month);
                    mLastMonth = month;
                    mTvCurrentValue.setText(String.format("%.01f", response.getStaticsProjectReading()));
                    mLineChartHelper.setLineChartData(response.getDataStaticsInfoList(), mDevice.getDeviceName(), 0);
                }
            }
        });
    }

    /**
     * Flags the smallest non-null month and ignores lists shorter than two. The first non-null
     * value replaces the -1 seed, and <= lets a later equal value take the flag. For null, 4, 2, 2
     * the flag lands on index 3. With all values null nothing is flagged.
     */
    private void setMin(List<DataStaticsInfo> datas) {
        if(datas.size() <= 1){
            return;
        }
        float min = -1f;
        int pos = 0;
        for (int i = 0; i < datas.size(); i++) {
            DataStaticsInfo data = datas.get(i);
            if(min == -1f && data.getFloatValue() != null){
                min = data.getFloatValue();
            }
            if(data.getFloatValue() != null && data.getFloatValue() <= min) {
                min = data.getFloatValue();
                pos = i;
            }
        }
        DataStaticsInfo info = datas.get(pos);
        if(info.getFloatValue() != null) {
            info.setMin(true);
        }
    }

    /**
     * Starting from 0 means only non-negative values move pos, and ties go to the later month. For
     * 1, 9, 9 the flag lands on index 2.
     */
    private void setMax(List<DataStaticsInfo> datas) {
        if(datas.size() <= 1){
            return;
        }
        float max = 0;
        int pos = 0;
        for (int i = 0; i < datas.size(); i++) {
            DataStaticsInfo data = datas.get(i);

            if(data.getFloatValue() != null && data.getFloatValue() >= max) {
                max = data.getFloatValue();
                pos = i;
            }
        }
        DataStaticsInfo info = datas.get(pos);
        if(info.getFloatValue() != null) {
            info.setMax(true);
        }
    }

    public static YearFragment newInstance(Device device, List<DataStaticsInfo> datas, int type) {
        Bundle args = new Bundle();
        // The cast requires the caller's list to be an ArrayList, otherwise it throws
        // ClassCastException.
        args.putSerializable(ARGS_INFOS, (ArrayList)datas);
        args.putInt(ARGS_TYPE, type);
        args.putSerializable(ARGS_DEVICE, device);
        YearFragment fragment = new YearFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
