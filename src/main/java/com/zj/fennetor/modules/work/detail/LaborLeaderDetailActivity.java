package com.zj.fennetor.modules.work.detail;

import android.app.Activity;

import com.zj.fennetor.bean.ne.work.WorkData;

/**
 * For a labor company: its labor groups on the project. A tap opens the group's detail tabs.
 */
public class LaborLeaderDetailActivity extends ProjectLaborCompanyActivity {

    /** The groups of the labor company that the data's ProjectLaborCompany names. */
    @Override
    protected String getFilter() {
        return "laborCompanyId=" + getData().getProjectLaborCompany().getLaborCompanyId();
    }

    /**
     * data holds the ProjectLaborCompany whose groups are listed.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData data, boolean isUser,
                                String[] titles, String topTitle) {
        fromActivity.startActivityForResult(intent(fromActivity, LaborLeaderDetailActivity.class, position, data,
                isUser, titles, topTitle), requestCode == null ? 33605 : requestCode);
    }
}
