/*
 * Shows the sign-in rows of one day for a group or a single person. newInstance stores the day in
 * the arguments, replacing each zero part with the current date's part. load adds year, month and
 * day to the owner JSON, posts it to userSign/searchByGroup, shows the list sorted by role type
 * and writes the date with attendance counts into the summary. Each row shows the display name,
 * the status text and the day and night shift hours.
 */
package com.zj.fennetor.modules.work.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.UserSignExtInfo;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.List;

/**
 * 考勤: who of a group (or the one person) signed in on a day, leaders first. Year, month and day
 * of 0 mean today.
 */
public class SignFragment extends DetailTabFragment<UserSignExtInfo> {

    public static SignFragment newInstance(String id, UserType type, WorkData data, boolean isUser, String[] titles,
                                           String topTitle, int year, int month, int day) {
        SignFragment fragment = new SignFragment();
        Bundle bundle = args(id, type, data, isUser, titles, topTitle);
        // Each part is replaced on its own, so year 0 with month 5 gives May of the current year.
        bundle.putInt(ARG_YEAR, year == 0 ? DateUtils.getCurrentYear() : year);
        bundle.putInt(ARG_MONTH, month == 0 ? DateUtils.getCurrentMonth() : month);
        bundle.putInt(ARG_DAY, day == 0 ? DateUtils.getCurrentDay() : day);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void load() {
        final int year = getArguments().getInt(ARG_YEAR);
        final int month = getArguments().getInt(ARG_MONTH);
        final int day = getArguments().getInt(ARG_DAY);
        JsonObject json = owner();
        json.addProperty("year", year);
        json.addProperty("month", month);
        json.addProperty("day", day);
        OkHttpClientManager.postAsyn(HOST + "userSign/searchByGroup" + query(), json.toString(),
                new BaseResultCallback<HttpResult>(mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // A null list leaves both the tab and the summary unchanged.
                        if (response.getCode() == 1 && response.getUserSignExtInfoList() != null) {
                            List<UserSignExtInfo> list = response.getUserSignExtInfoListSortByRoleType();
                            show(list);
                            // Month and day are zero-padded, so month 3 and day 7 print as 03 and
                            // 07, followed by the counts.
                            mTvSummary.setText(String.format("%d-%02d-%02d %s", year, month, day, summary(list)));
                        }
                    }
                });
    }

    /**
     * "出勤a人 休息b人 共c人": a counts the rows with a sign record, b the rows marked resting.
     */
    public static String summary(List<UserSignExtInfo> list) {
        int signed = 0;
        int rest = 0;
        for (UserSignExtInfo info : list) {
            // A rest row counts as rest even when it also has a sign record, so no row is counted
            // twice; rows with neither appear only in the total.
            if (info.getIsRest() == 1) {
                rest++;
            } else if (info.getSignInfo() != null) {
                signed++;
            }
        }
        return String.format("出勤%d人 休息%d人 共%d人", signed, rest, list.size());
    }

    @Override
    protected void bind(BaseViewHolder helper, UserSignExtInfo item) {
        helper.setText(R.id.tv_title, item.getListShowName());
        helper.setText(R.id.tv_sub, item.getStatusStr());
        String day = item.getWorkDayHourStr();
        String night = item.getWorkNightHourStr();
        // Blank when both hours are empty; if only one is set the other shows 0, for example 白班8h
        // 晚班0h.
        helper.setText(R.id.tv_right, TextUtils.isEmpty(day) && TextUtils.isEmpty(night) ? ""
                : String.format("白班%sh 晚班%sh", TextUtils.isEmpty(day) ? "0" : day, TextUtils.isEmpty(night) ? "0" : night));
    }
}
