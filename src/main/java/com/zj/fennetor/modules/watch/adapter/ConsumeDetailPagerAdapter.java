/*
 * Builds one pager page per device from ConsumeData's map of devices to statistics lists, creating
 * a YearFragment or a MonthFragment depending on isYear and titling each tab with the device name.
 * The constructor copies the map into two parallel lists, so one position indexes both a device
 * and its statistics.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.watch.bean.ConsumeData;
import com.zj.fennetor.modules.watch.fragment.MonthFragment;
import com.zj.fennetor.modules.watch.fragment.YearFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Device> mDevices = new ArrayList<>();
    private List<List<DataStaticsInfo>> mInfos = new ArrayList<>();
    private boolean isYear;
    private int mType;

    public ConsumeDetailPagerAdapter(FragmentManager fm, ConsumeData data, boolean isYear, int type) {
        super(fm);
        this.isYear = isYear;
        mType = type;
        // Adding each key and its value in the same pass keeps mDevices and mInfos aligned by
        // index; page order follows the map's own iteration order.
        for (Device d : data.getData().keySet()) {
            mDevices.add(d);
            mInfos.add(data.getData().get(d));
        }
    }


    @Override
    public Fragment getItem(int position) {
        if (isYear) {
            return YearFragment.newInstance(mDevices.get(position), mInfos.get(position), mType);
        } else {
            return MonthFragment.newInstance(mDevices.get(position), mInfos.get(position), mType);
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mDevices.get(position).getDeviceName();
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }
}
