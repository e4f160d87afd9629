package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.activity.BusinessSettlementActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessSettlementDetailActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** 商务合约-结算变更: the settlement items by kind with their totals, an item's detail and its deletion. */
public class BusinessSettlementTest extends BusinessTestBase {

    @Test
    public void settlementItemsListWithTotalsAndOneIsDeleted() throws Exception {
        enter();
        BusinessSettlementActivity settlements = open(BusinessSettlementActivity.class,
                host -> BusinessSettlementActivity.launchMe(host, WorkFlowType.CONTRACT_SETTLEMENT));
        RecyclerView list = (RecyclerView) settlements.findViewById(R.id.single_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest("businessContractSettlement/search2").body.contains("\"contractType\":1"));
        assertTrue(shows(settlements, "¥52,000.00") && shows(settlements, "¥18,000.00") && shows(settlements, "¥3,000.00"));
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("增加地下车库", "外墙涂料变更")));

        clickRow(list, 0);
        BusinessSettlementDetailActivity detail = open(BusinessSettlementDetailActivity.class, Shadows.shadowOf(settlements).getNextStartedActivity());
        assertTrue(shows(detail, "增加地下车库") && shows(detail, "合同内") && shows(detail, "设计变更3号"));
        detail.findViewById(R.id.settlement_delete).performClick();
        waitFor(() -> requested("businessContractSettlement/delContractSettlement"));
        assertTrue(lastRequest("businessContractSettlement/delContractSettlement").query.contains("id=bs1"));
    }
}
