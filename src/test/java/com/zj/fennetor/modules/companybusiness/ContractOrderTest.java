package com.zj.fennetor.modules.companybusiness;

import android.widget.ExpandableListView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.activity.ContractOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractSettlementActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractSettlementDetailNewActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** 采购管理 (采购合同-订单): contracts of the project's warehouse with their orders, by purchase kind. */
public class ContractOrderTest extends BusinessTestBase {

    @Test
    public void contractsListWithTheirOrdersAndAnOrderOpensItsWorkFlow() throws Exception {
        enter();
        ContractOrderActivity orders = open(ContractOrderActivity.class,
                host -> ContractOrderActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL));
        ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.multify_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(lastRequest("materialContractOrder/search2").query.contains("warehouseId=w1"));
        assertTrue(lastRequest("materialContractOrder/search2").body.contains("\"orderType\":4"));
        list.expandGroup(0);
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("钢筋供货合同", "CG-HT-01", "钢筋第一批订单", "钢筋第二批订单", "水泥供货合同")));
        list.performItemClick(null, 2, 0);
        waitFor(() -> requested("appSvc/gwn/s/workFlow/search"));
        assertTrue(lastRequest("appSvc/gwn/s/workFlow/search").body.contains("wf-mco2"));
    }

    @Test
    public void contractChangesListUnderTheirOrderAndOpenTheirDetail() throws Exception {
        enter();
        ContractSettlementActivity changes = open(ContractSettlementActivity.class,
                host -> ContractSettlementActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_SETTLEMENT));
        ExpandableListView list = (ExpandableListView) changes.findViewById(R.id.single_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(lastRequest("materialContractOrderSettlement/search2").body.contains("\"orderType\""));
        list.expandGroup(0);
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("合同：钢筋供货合同", "钢筋量差", "BG-01")));
        list.performItemClick(null, 1, 0);
        ContractSettlementDetailNewActivity detail = open(ContractSettlementDetailNewActivity.class,
                org.robolectric.Shadows.shadowOf(changes).getNextStartedActivity());
        assertTrue(shows(detail, "钢筋量差") && shows(detail, "合同内") && shows(detail, "¥22000.0") && shows(detail, "增加20吨"));
    }
}
