/*
 * Exercises BusinessOrderActivity, which shows different lists depending on the work flow type it
 * is launched with. With BUSINESS_PURCHASE it fills the flat single_list from
 * businessPurchase/searchByKeyWord, shows a total, and opens order details, statistics and a
 * keyword search. With PURCHASE_INVOICE it fills the expandable complex_list with orders as groups
 * and their invoices as children. Each screen the test reaches is opened from the intent its
 * caller started.
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.activity.BusinessOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessOrderDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessOrderSearchActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessStatisticActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** The supply purchase orders (采购订单) and their invoices, payments and settlements. */
public class BusinessOrderTest extends BusinessTestBase {

    @Test
    public void ordersListWithTheirTotalAndOpenTheOrderDetail() throws Exception {
        enter();
        BusinessOrderActivity orders = open(BusinessOrderActivity.class, host -> BusinessOrderActivity.launchMe(host, WorkFlowType.BUSINESS_PURCHASE));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.single_list);
        // Unlike the contract lists, this one is waited on with the plain waitFor.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest("businessPurchase/searchByKeyWord").query.contains("type=BUSINESS_PURCHASE"));
        layout(list);
        // The total is accepted both with thousands separators and as a bare number.
        assertTrue(shows(orders, "¥1,250,000.00") || shows(orders, "¥1250000"));
        assertTrue(visibleText(list).containsAll(Arrays.asList("钢筋采购订单", "CG-2023-001", "未结算", "水泥采购订单")));

        // The test lays the list out before taking the first row's view holder.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BusinessOrderDetailActivity detail = open(BusinessOrderDetailActivity.class, Shadows.shadowOf(orders).getNextStartedActivity());
        assertTrue(shows(detail, "钢筋采购订单") && shows(detail, "CG-2023-001") && shows(detail, "SN001"));
    }

    @Test
    public void invoicesAreGroupedUnderTheirOrder() throws Exception {
        enter();
        // The same screen is launched with PURCHASE_INVOICE and is read through complex_list
        // instead of single_list.
        BusinessOrderActivity invoices = open(BusinessOrderActivity.class, host -> BusinessOrderActivity.launchMe(host, WorkFlowType.PURCHASE_INVOICE));
        ExpandableListView list = (ExpandableListView) invoices.findViewById(R.id.complex_list);
        // The adapter can still be null before the reply arrives, so it is checked before its
        // group count.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // Only an expanded group makes its child rows, so the invoice row is absent without this.
        list.expandGroup(0);
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("钢筋采购订单", "钢筋首批发票")));
        // With group 0 expanded, flat position 1 is that group's first child, the invoice, rather
        // than the second order.
        list.performItemClick(null, 1, 0);
        BusinessOrderDetailActivity detail = open(BusinessOrderDetailActivity.class, Shadows.shadowOf(invoices).getNextStartedActivity());
        assertTrue(shows(detail, "钢筋首批发票"));
    }

    @Test
    public void orderStatisticsShowTheProjectsCountsAndAmounts() throws Exception {
        enter();
        BusinessOrderActivity orders = open(BusinessOrderActivity.class, host -> BusinessOrderActivity.launchMe(host, WorkFlowType.BUSINESS_PURCHASE));
        // The accumulated amount area is what starts the statistics screen.
        orders.findViewById(R.id.rl_accumulated_amount).performClick();
        BusinessStatisticActivity statistic = open(BusinessStatisticActivity.class, Shadows.shadowOf(orders).getNextStartedActivity());
        // Waits on the total count of 7, then checks the two split counts of 3 and 4.
        waitFor(() -> visibleText(statistic.findViewById(R.id.contract_count)).contains("7"));
        // The project id p3001 comes from the signed-in state set up by enter().
        assertTrue(lastRequest("analysis/month/getPurchaseAnalysisInfo").query.contains("projectId=p3001"));
        assertTrue(shows(statistic, "订单统计") && visibleText(statistic.findViewById(R.id.contract_count_select)).contains("3"));
        assertTrue(visibleText(statistic.findViewById(R.id.contract_count_unselect)).contains("4"));
    }

    @Test
    public void searchFindsOrdersByKeyword() throws Exception {
        enter();
        BusinessOrderActivity orders = open(BusinessOrderActivity.class, host -> BusinessOrderActivity.launchMe(host, WorkFlowType.BUSINESS_PURCHASE));
        rightButton(orders).performClick();
        BusinessOrderSearchActivity search = open(BusinessOrderSearchActivity.class, Shadows.shadowOf(orders).getNextStartedActivity());
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("钢筋");
        // The request count is taken before the search so that the wait matches only the request
        // this click causes.
        int before = server.requests().size();
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> server.requests().size() > before);
        // The keyword is sent percent-encoded as UTF-8, and the request goes to the path with the
        // lwbaoproSvc prefix.
        assertTrue(lastRequest("lwbaoproSvc/gwn/s/businessPurchase/searchByKeyWord").query.contains("keyWord=%E9%92%A2%E7%AD%8B"));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.single_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(visibleText(list).contains("钢筋采购订单"));
    }
}
