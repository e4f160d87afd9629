/*
 * Walks the contract receipts screen from list to new entry. The screen is opened with
 * CONTRACT_INCOME, and the test waits for its pull-to-refresh load from businessContract/search to
 * give two rows. The add button then starts BusinessReceiveAddActivity, which requests
 * businessContractInvoice/statistics. Its commit button is pressed three times: with no amount,
 * with one above the invoiced but unreceived amount, and with an accepted one that goes out to
 * contractIncom/add after the confirm dialog.
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.activity.BusinessIncomeActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessReceiveAddActivity;
import com.zj.fennetor.view.ContentView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 商务合约-收款: the receipts entered, and a new receipt limited by the invoiced but unreceived amount. */
public class BusinessIncomeTest extends BusinessTestBase {

    @Test
    public void receiptsListAndANewReceiptIsCheckedAndSent() throws Exception {
        enter();
        BusinessIncomeActivity receipts = open(BusinessIncomeActivity.class, host -> BusinessIncomeActivity.launchMe(host, WorkFlowType.CONTRACT_INCOME));
        RecyclerView list = (RecyclerView) receipts.findViewById(R.id.single_list);
        // waitTimed advances the clock further than waitFor, since this list starts loading only
        // after the refresh delay. Both the two rows and the search request must be seen.
        waitTimed(() -> list.getAdapter().getItemCount() == 2 && requested("businessContract/search"));
        // Rows are created only once the list is measured and laid out, so visibleText would find
        // none without this.
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("银行转账", "提交人：王小明", "财务已确认", "财务待确认")));

        receipts.findViewById(R.id.business_add).performClick();
        BusinessReceiveAddActivity add = open(BusinessReceiveAddActivity.class, Shadows.shadowOf(receipts).getNextStartedActivity());
        // Waits for the statistics request the add screen makes when it opens, before any commit
        // is pressed.
        waitFor(() -> requested("businessContractInvoice/statistics"));
        ContentView price = (ContentView) add.findViewById(R.id.income_price);
        add.findViewById(R.id.btn_purchase_commit).performClick();
        assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());
        // 260000 is rejected and 200000 is accepted, so the limit in the reply is at least 200000
        // and below 260000.
        price.setValue("260000");
        add.findViewById(R.id.btn_purchase_commit).performClick();
        assertEquals("收款金额不得大于已开票未收款金额", ShadowToast.getTextOfLatestToast());
        price.setValue("200000");
        add.findViewById(R.id.btn_purchase_commit).performClick();
        // The commit only asks for confirmation. The request goes out after 确定 is pressed.
        pressOnDialog("确定");
        waitFor(() -> requested("contractIncom/add"));
        // The amount typed as the text "200000" is sent as the JSON number 200000.0.
        assertTrue(lastRequest("contractIncom/add").body.contains("\"price\":200000.0"));
    }
}
