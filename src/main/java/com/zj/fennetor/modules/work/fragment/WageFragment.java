/*
 * Lists monthly wage sheets for the owner given by the arguments, optionally narrowed to one
 * month. load posts the owner JSON to userSignMonth/search, adding year and month only when the
 * year is non-zero. It then shows the sheets and writes their summed pay into the summary. Rows
 * show the person and month, attended days and hours, pay and a status label from statusName. A
 * tap on a published sheet of the signed-in user asks for confirmation; confirm then posts its id
 * and reloads the list.
 */
package com.zj.fennetor.modules.work.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.UserSignMonth;
import com.zj.fennetor.bean.ne.work.UserSignMonthStatus;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.util.List;

/**
 * 工资: the monthly wage sheets of a company, a group or one person. The person a published sheet
 * belongs to confirms it here.
 */
public class WageFragment extends DetailTabFragment<UserSignMonth> {

    public static WageFragment newInstance(String id, UserType type, WorkData data, boolean isUser, int year, int month,
                                           String[] titles, String topTitle) {
        WageFragment fragment = new WageFragment();
        Bundle bundle = args(id, type, data, isUser, titles, topTitle);
        // Unlike SignFragment, zero is stored as is, and a zero year means all months.
        bundle.putInt(ARG_YEAR, year);
        bundle.putInt(ARG_MONTH, month);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void load() {
        final int year = getArguments().getInt(ARG_YEAR);
        final int month = getArguments().getInt(ARG_MONTH);
        JsonObject json = owner();
        // Month is sent only together with a year, so a month given without a year is ignored.
        if (year != 0) {
            json.addProperty("year", year);
            json.addProperty("month", month);
        }
        OkHttpClientManager.postAsyn(HOST + "userSignMonth/search" + query(), json.toString(),
                new BaseResultCallback<HttpResult>(mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            List<UserSignMonth> list = response.getUserSignMonthList();
                            show(list);
                            // A null list skips the summary, which keeps its earlier text.
                            if (list != null) {
                                // With year 0 the prefix is empty; otherwise year and month are
                                // printed unpadded before 年 and 月.
                                mTvSummary.setText(String.format("%s应发合计：¥%s", year == 0 ? "" : year + "年" + month + "月",
                                        NumUtil.formatNum(total(list))));
                            }
                        }
                    }
                });
    }

    /** The sum of the sheets' pay. */
    public static double total(List<UserSignMonth> list) {
        // An empty list sums to 0; each sheet's paySalary is added as a double, so 100.5 and 200
        // give 300.5.
        double sum = 0;
        for (UserSignMonth month : list) {
            sum += month.getPaySalary();
        }
        return sum;
    }

    public static String statusName(UserSignMonthStatus status) {
        // Null gives an empty label; any status other than DRAFT, PUBLISH and CONFIRM falls
        // through to 已完结.
        if (status == null) {
            return "";
        }
        switch (status) {
            case DRAFT:
                return "草稿";
            case PUBLISH:
                return "待确认";
            case CONFIRM:
                return "已确认";
            default:
                return "已完结";
        }
    }

    @Override
    protected void bind(BaseViewHolder helper, UserSignMonth item) {
        // A sheet with no role gives an empty name, so the title starts with a space.
        helper.setText(R.id.tv_title, String.format("%s %d年%d月",
                item.getUserProjectRole() == null ? "" : item.getUserProjectRole().getUserName(), item.getYear(), item.getMonth()));
        helper.setText(R.id.tv_sub, String.format("出勤%d天 工时%sh", item.getTotalSignDayCnt(), item.getTotalWorkHour()));
        helper.setText(R.id.tv_right, String.format("¥%s %s", NumUtil.formatNum(item.getPaySalary()), statusName(item.getStatus())));
    }

    /**
     * Only the signed-in person's own published sheet can be confirmed.
     */
    @Override
    protected void onItemClicked(final UserSignMonth item) {
        // Any status but PUBLISH, such as a sheet already confirmed, ignores the tap; so does
        // another user's sheet.
        if (!UserSignMonthStatus.PUBLISH.equals(item.getStatus())
                || !getCenter().getUserInfoFromSharePre().getId().equals(item.getUserId())) {
            return;
        }
        new AlertDialog.Builder(mActivity).setMessage("确认本月工资无误？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm(item);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void confirm(UserSignMonth item) {
        OkHttpClientManager.postAsyn(HOST + "userSignMonth/confirm" + query() + "&id=" + item.getId(), "{}",
                new BaseResultCallback<HttpResult>(mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // On success the list reloads so the sheet shows its new status; otherwise
                        // getErrMsg goes to T.showShort.
                        if (response.getCode() == 1) {
                            T.showShort("确认成功");
                            load();
                        } else {
                            T.showShort(response.getErrMsg());
                        }
                    }
                });
    }
}
