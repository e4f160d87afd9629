package com.zj.fennetor.modules.patrol.fragment;

import android.os.Bundle;

/**
 * One tab of 工程巡检报告: the reports of one inspection type over all tasks, read-only (no swipe
 * delete, no editing), shown as PatrolReportFragment shows them.
 */
public class ReportFragment extends PatrolReportFragment {

    public static ReportFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putBoolean("isDeleteItem", false);
        args.putBoolean("isEdit", false);
        args.putString("type", type);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
