/*
 * Lists the three-level entry education of a group's members. load posts the owner JSON to the
 * searchByGroup endpoint and, on code 1, shows the returned list. Each row shows the member name,
 * or -- when there is no role info, how many levels have sign records, and 已完成 only when all three
 * do.
 */
package com.zj.fennetor.modules.work.fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserEducationThreeLevel;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.util.OkHttpClientManager;

/**
 * 安全: the three-level site education of each member of a group.
 */
public class SafeGroupFragment extends DetailTabFragment<UserEducationThreeLevel> {

    public static SafeGroupFragment newInstance(String id, UserType type, WorkData data, boolean isUser,
                                                String[] titles, String topTitle) {
        SafeGroupFragment fragment = new SafeGroupFragment();
        fragment.setArguments(args(id, type, data, isUser, titles, topTitle));
        return fragment;
    }

    @Override
    protected void load() {
        OkHttpClientManager.postAsyn("https://api.service.example/svc/gwn/s/userEducationThreeLevel/searchByGroup" + query(),
                owner().toString(), new BaseResultCallback<HttpResult>(mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Any other code leaves the current rows as they were.
                        if (response.getCode() == 1) {
                            show(response.getUserEducationThreeLevelList());
                        }
                    }
                });
    }

    /** How many of the three levels carry a sign record. */
    static int doneLevels(UserEducationThreeLevel edu) {
        // Each level counts once its sign info is non-null, so the result runs from 0 to 3; for
        // example, signed first and third levels give 2.
        int done = 0;
        if (edu.getFirstCourseSignInfo() != null) {
            done++;
        }
        if (edu.getSecondCourseSignInfo() != null) {
            done++;
        }
        if (edu.getThirdCourseSignInfo() != null) {
            done++;
        }
        return done;
    }

    @Override
    protected void bind(BaseViewHolder helper, UserEducationThreeLevel item) {
        int done = doneLevels(item);
        helper.setText(R.id.tv_title, item.getRoleInfo() == null ? "--" : item.getRoleInfo().getUserName());
        helper.setText(R.id.tv_sub, String.format("已完成%d级进场教育", done));
        // Only a count of 3 reads 已完成; counts 0 to 2 read 未完成.
        helper.setText(R.id.tv_right, done == 3 ? "已完成" : "未完成");
    }
}
