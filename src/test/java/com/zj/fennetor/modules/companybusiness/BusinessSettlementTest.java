/*
 * Tests the contract settlement changes screen opened with CONTRACT_SETTLEMENT. Its list comes
 * from businessContractSettlement/search2 with contractType 1 in the body and shows totals by kind
 * above two items. An item opens a detail screen whose delete button sends the item's id. The
 * attach button searches the CONTRACT_SETTLEMENT work flows and opens the linked settlement
 * read-only. That screen's download must save a file byte-for-byte equal to the one the server
 * holds.
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.activity.BusinessSettlementActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessSettlementAttachActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessSettlementDetailActivity;
import com.zj.util.FileDownloadUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 商务合约-结算变更: the settlement items by kind with their totals, an item's detail and its deletion, the linked settlement's file. */
public class BusinessSettlementTest extends BusinessTestBase {

    @Test
    public void settlementItemsListWithTotalsAndOneIsDeleted() throws Exception {
        enter();
        BusinessSettlementActivity settlements = open(BusinessSettlementActivity.class,
                host -> BusinessSettlementActivity.launchMe(host, WorkFlowType.CONTRACT_SETTLEMENT));
        RecyclerView list = (RecyclerView) settlements.findViewById(R.id.single_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The request body must carry contractType 1.
        assertTrue(lastRequest("businessContractSettlement/search2").body.contains("\"contractType\":1"));
        // The three totals are shown with thousands separators and two decimals.
        assertTrue(shows(settlements, "¥52,000.00") && shows(settlements, "¥18,000.00") && shows(settlements, "¥3,000.00"));
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("增加地下车库", "外墙涂料变更")));

        clickRow(list, 0);
        BusinessSettlementDetailActivity detail = open(BusinessSettlementDetailActivity.class, Shadows.shadowOf(settlements).getNextStartedActivity());
        // The detail shows the item's name, whether it is inside the contract (合同内) and its linked
        // change.
        assertTrue(shows(detail, "增加地下车库") && shows(detail, "合同内") && shows(detail, "设计变更3号"));
        detail.findViewById(R.id.settlement_delete).performClick();
        waitFor(() -> requested("businessContractSettlement/delContractSettlement"));
        // Deletion sends the first row's id, bs1, as a query parameter.
        assertTrue(lastRequest("businessContractSettlement/delContractSettlement").query.contains("id=bs1"));
    }

    @Test
    public void theLinkedSettlementOpensForViewingAndItsFinalFileIsDownloadedFromTheServer() throws Exception {
        enter();
        BusinessSettlementActivity settlements = open(BusinessSettlementActivity.class,
                host -> BusinessSettlementActivity.launchMe(host, WorkFlowType.CONTRACT_SETTLEMENT));
        settlements.findViewById(R.id.attach).performClick();
        // The attach button first searches the work flows, so the next screen starts only after
        // that reply.
        waitFor(() -> Shadows.shadowOf(settlements).peekNextStartedActivity() != null);
        assertTrue(lastRequest("/proSvc/gwn/s/workFlow/search").body.contains("\"type\":\"CONTRACT_SETTLEMENT\""));
        BusinessSettlementAttachActivity attach = open(BusinessSettlementAttachActivity.class, nextStarted(settlements));
        assertTrue(shows(attach, "三号楼结算变更") && shows(attach, "final-settlement"));
        List<String> shown = shown(attach);
        assertTrue(shown.contains("下载"));
        // The settlement is opened for viewing only: download is offered, but no approve, reject,
        // revoke or resubmit button is present.
        for (String button : new String[]{"通过", "拒绝", "撤销", "重新提交"}) {
            assertFalse(button, shown.contains(button));
        }
        attach.findViewById(R.id.btn_download).performClick();
        // The save completes with a toast starting 附件已保存至, and it is polled because the download
        // is asynchronous.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("附件已保存至"));
        // Compares the served file under stubs/server/data with the copy in FileDownloadUtil's
        // download folder.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/final-settlement.pdf")),
                Files.readAllBytes(Paths.get(FileDownloadUtil.getInstance().getPath(), "final-settlement.pdf")));
    }
}
