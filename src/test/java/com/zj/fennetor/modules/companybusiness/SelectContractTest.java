/*
 * Drives the two contract pickers from launch to result. Each test opens a picker through its
 * launchMe, waits for the adapter to fill with two rows, checks the request the picker sent,
 * clicks a row and reads the Serializable "data" extra from the activity's result. The contract
 * picker passes type 1 into its search body, while the order picker sends its order type together
 * with the attached contract id.
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialContract;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.modules.companybusiness.activity.SelectContractNewActivity;
import com.zj.fennetor.modules.companybusiness.activity.SelectContractOrderActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The purchase contract and contract order pickers that payment, invoice and change forms open. */
public class SelectContractTest extends BusinessTestBase {

    @Test
    public void contractPickerReturnsThePickedContract() throws Exception {
        enter();
        SelectContractNewActivity pick = open(SelectContractNewActivity.class, host -> SelectContractNewActivity.launchMe(host, 1, 0));
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.contract_recycler);
        // Rows arrive after the search reply, so the count is polled; the request is asserted only
        // after the rows appear, when the search has certainly been sent.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest("materialContract/search").body.contains("\"type\":1"));
        // Row 1 is the second contract of the canned reply, the one named 主体劳务分包合同 in the result.
        clickRow(list, 1);
        assertEquals("主体劳务分包合同", ((MaterialContract) result(pick).getSerializableExtra("data")).getName());
    }

    @Test
    public void orderPickerReturnsThePickedOrder() throws Exception {
        enter();
        SelectContractOrderActivity pick = open(SelectContractOrderActivity.class,
                host -> SelectContractOrderActivity.launchMe(host, "w1", 1, 0, 0, "mc1"));
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.contract_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        String body = lastRequest("MaterialContractOrderInvoice/search2").body;
        assertTrue(body.contains("\"orderType\":1") && body.contains("\"attachedObjectId\":\"mc1\""));
        // The list is laid out first so that its row views exist before their text is collected.
        layout(list);
        String shown = visibleText(list).toString();
        // The collected text is the failure message, so a miss prints what the rows actually
        // showed; the two orders must show both the settled and the unsettled state between them.
        assertTrue(shown, shown.contains("钢筋第一批订单") && shown.contains("已结清") && shown.contains("未结清"));
        clickRow(list, 0);
        // Row 0 is order mco1, the one named 钢筋第一批订单.
        assertEquals("mco1", ((MaterialContractOrder) result(pick).getSerializableExtra("data")).getId());
    }
}
