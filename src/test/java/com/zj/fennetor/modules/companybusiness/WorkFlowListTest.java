package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.donkingliang.labels.LabelsView;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.companybusiness.activity.WorkFlowEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/** 审批 (我审批的 / 我发起的 / 抄送我的): the user's work flows and their status and type filter. */
public class WorkFlowListTest extends BusinessTestBase {

    @Test
    public void flowsToApproveListAndTheFilterNarrowsTheSearch() throws Exception {
        enter();
        WorkFlowEditActivity flows = open(WorkFlowEditActivity.class, host -> WorkFlowEditActivity.launchMe(host, 0));
        RecyclerView list = (RecyclerView) flows.findViewById(R.id.list_flow_view);
        waitTimed(() -> list.getAdapter().getItemCount() > 0 && requested("workFlowType/getAllType"));
        assertTrue(lastRequest("workFlow/searchByUser").body.contains("\"type\":\"CONFIRM\""));
        assertTrue(shows(flows, "我审批的"));

        rightButton(flows).performClick();
        PopupWindow filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) filter.getContentView().findViewById(R.id.rb_checking)).setChecked(true);
        ((LabelsView) filter.getContentView().findViewById(R.id.labels)).setSelects(2);
        int before = server.requests().size();
        filter.getContentView().findViewById(R.id.screen_commit).performClick();
        waitTimed(() -> server.requests().size() > before);
        String body = lastRequest("workFlow/searchByUser").body;
        assertTrue(body, body.contains("\"status\":\"SUBMIT\"") && body.contains("\"typeStr\":\"BUSINESS_CONTRACT\""));
    }
}
