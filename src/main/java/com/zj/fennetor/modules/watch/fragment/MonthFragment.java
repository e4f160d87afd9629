/*
 * Shows one month of daily consumption for a device in a five-column grid, plus a headline reading
 * fetched from the server. initView reads the device, the meter kind and a serialized list of
 * values from the arguments. It builds one slot per day of the current month, copies matching
 * values in, flags the largest and smallest filled slots, and hands the list to the adapter. It
 * then posts an asynchronous request whose reply fills the current value text. Create instances
 * through newInstance, because initView reads all three arguments it stores.
 */
package com.zj.fennetor.modules.watch.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.watch.adapter.ConsumeMonthAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class MonthFragment extends BaseFragment {
    private static final String ARGS_INFOS = "infos";
    private static final String ARGS_TYPE = "type";
    private static final String ARGS_DEVICE = "device";

    @BindView(R.id.tv_current_value)
    TextView mTvCurrentValue;

    @BindView(R.id.rv_month)
    RecyclerView mRvMonth;

    ConsumeMonthAdapter mAdapter;
    Device mDevice;
    AppPreferenceCenter mCenter;

    String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_month;
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mDevice = (Device) getArguments().getSerializable(ARGS_DEVICE);
        String unit;
        // Type 0 selects the water unit and type strings, and any other value selects electricity.
        // mType later becomes the request's type parameter.
        if (getArguments().getInt(ARGS_TYPE) == 0) {
            unit = getString(R.string.text_water_unit);
            mType = getString(R.string.text_water_type);
        } else {
            mType = getString(R.string.text_ele_type);
            unit = getString(R.string.text_ele_unit);
        }

        mAdapter = new ConsumeMonthAdapter(unit);
        mRvMonth.setAdapter(mAdapter);
        // Five cells per row, so a 31-day month takes seven rows, the last holding a single cell.
        mRvMonth.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        List<DataStaticsInfo> list = (List) getArguments().getSerializable(ARGS_INFOS);
        List<DataStaticsInfo> monthDatas = new ArrayList<>();
        // Creates one slot per day, with args "1" up to the month's last day, for example
        // "1".."30" in a 30-day month. Days with no matching data keep an unset value.
        for(int i=0;i < DateUtils.getCurrentMonthLastDay() ;i ++){
            monthDatas.add(new DataStaticsInfo(String.valueOf(i + 1)));
        }

        // Matching is by String.equals on arg, so "01" would not match "1". For each day only the
        // first matching entry counts, and entries whose arg matches no day are dropped.
        for(DataStaticsInfo info : monthDatas) {
            for(DataStaticsInfo item : list) {
                if(info.getArg().equals(item.getArg())){
                    info.setValue(item.getFloatValue());
                    break;
                }
            }
        }
        // Flags are set before setNewData, so the adapter receives the list already marked.
        setMax(monthDatas);
        setMin(monthDatas);
        mAdapter.setNewData(monthDatas);

        getChartData();
    }

    private void getChartData() {
        // staticType is fixed at 3 here. The date parts are today's year, month and day, and the
        // POST body is an empty JSON object.
        final String requestUrl = "https://api.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s",
                mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), mType,3, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay(), mDevice.getId());

        OkHttpClientManager.postAsyn(requestUrl, "{}", new BaseResultCallback<HttpResult>(mActivity) {
            @Override
            public void onResponse(HttpResult httpResult) {
                // Only code 1 updates the text, so any other code leaves the previous value.
                // "%.01f" rounds to one decimal, for example 12.345 becomes "12.3".
                if (httpResult.getCode() == 1) {
                    mTvCurrentValue.setText(String.format("%.01f", httpResult.getStaticsProjectReading()));
                }
            }
        });
    }


    /**
     * Marks the smallest non-null value and skips lists of zero or one entries. -1 stands for "not
     * seeded": the first non-null value seeds min. Because of <=, the last of several equal
     * minimums wins. For values null, 5, 3, 3 it seeds 5 at index 1 and moves to index 2, then
     * index 3, so index 3 is flagged. If every value is null, pos stays 0 and the null check flags
     * nothing.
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
     * Because max starts at 0, only values of at least 0 can move pos, and >= gives ties to the
     * later index. For 2, 7, 7, index 2 is flagged.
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

    public static MonthFragment newInstance(Device device, List<DataStaticsInfo> datas, int type) {
        Bundle args = new Bundle();
        // The list is cast to ArrayList to store it as Serializable, so passing another List type
        // throws ClassCastException.
        args.putSerializable(ARGS_INFOS, (ArrayList)datas);
        args.putInt(ARGS_TYPE, type);
        args.putSerializable(ARGS_DEVICE, device);
        MonthFragment fragment = new MonthFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
