/*
 * Lists the living-allowance payments visible to the owner. load posts the owner JSON to
 * tempSalary/search, shows the list and writes the paid and received totals into the summary. A
 * row shows the receiver's role name, the creation date, the amount and whether it was received.
 * Tapping an unreceived row addressed to the signed-in user asks for confirmation; receive then
 * posts the id to tempSalary/receive and reruns load, so the flag and totals refresh from the
 * server.
 */
package com.zj.fennetor.modules.work.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.TempSalary;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;

/**
 * 生活费: the living allowances paid out, with the totals paid and received. The receiver of an
 * allowance not yet received confirms it here.
 */
public class TempSalaryFragment extends DetailTabFragment<TempSalary> {

    public static TempSalaryFragment newInstance(String id, UserType type, WorkData data, boolean isUser,
                                                 String[] titles, String topTitle) {
        TempSalaryFragment fragment = new TempSalaryFragment();
        fragment.setArguments(args(id, type, data, isUser, titles, topTitle));
        return fragment;
    }

    @Override
    protected void load() {
        OkHttpClientManager.postAsyn(HOST + "tempSalary/search" + query(), owner().toString(),
                new BaseResultCallback<HttpResult>(mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Other codes leave the rows and the summary untouched.
                        if (response.getCode() == 1) {
                            show(response.getTempSalaryList());
                            mTvSummary.setText(String.format("累计发放：¥%s  累计领取：¥%s",
                                    NumUtil.formatNum(response.getTotalPayTempSalary()),
                                    NumUtil.formatNum(response.getTotalReceiveTempSalary())));
                        }
                    }
                });
    }

    @Override
    protected void bind(BaseViewHolder helper, TempSalary item) {
        // A null role name shows as --.
        helper.setText(R.id.tv_title, item.getToUserRoleName() == null ? "--" : item.getToUserRoleName());
        // createTime is shown as year-month-day only.
        helper.setText(R.id.tv_sub, DateUtils.getDateFormat("yyyy-MM-dd", item.getCreateTime()));
        helper.setText(R.id.tv_right, String.format("¥%s %s", NumUtil.formatNum(item.getSalaryAmount()),
                item.getToUserIsReceived() == 1 ? "已领取" : "未领取"));
    }

    /**
     * The receiver confirms an allowance not yet received.
     */
    @Override
    protected void onItemClicked(final TempSalary item) {
        // Skips rows already received (flag 1) and rows whose receiver id differs from the id
        // stored for the signed-in user.
        if (item.getToUserIsReceived() == 1 || !getCenter().getUserInfoFromSharePre().getId().equals(item.getToUserId())) {
            return;
        }
        // Cancel dismisses the dialog without sending a request.
        new AlertDialog.Builder(mActivity).setMessage("确认已领取该笔生活费？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        receive(item);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * The body is an empty JSON object; the allowance is named only by the id parameter.
     */
    private void receive(TempSalary item) {
        OkHttpClientManager.postAsyn(HOST + "tempSalary/receive" + query() + "&id=" + item.getId(), "{}",
                new BaseResultCallback<HttpResult>(mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Success reloads the whole list; any other code passes getErrMsg to
                        // T.showShort and leaves the list as is.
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
