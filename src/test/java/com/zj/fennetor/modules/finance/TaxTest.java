/*
 * Robolectric tests of the tax screens: the finance list and its filter, the payment detail, the
 * receipt download, the applicant's history and the new application. The list is filtered by
 * posting EventManager objects on the default EventBus, and each click opens the next screen from
 * its started Intent. The download test compares the saved file with the stub server's file byte
 * for byte. The application tests edit rows of the tax RecyclerView and check the running total,
 * which categories can be chosen, and the submitted JSON after calling the private commit by
 * reflection.
 */
package com.zj.fennetor.modules.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.finance.activity.TaxApplyActivity;
import com.zj.fennetor.modules.finance.activity.TaxDetailActivity;
import com.zj.fennetor.modules.finance.activity.TaxHistoryListActivity;
import com.zj.fennetor.modules.finance.activity.TaxListActivity;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.view.ContentView;
import com.zj.util.FileDownloadUtil;

import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 税额: the finance list and its filter rule, a payment's details, the applicant's history, a new application. */
public class TaxTest extends FinanceTestBase {

    @Test
    public void financeListFiltersAndTheUnpaidOneAsksForTheReceipt() throws Exception {
        enter();
        // WorkActivity: TaxListActivity.launchMe(this)
        TaxListActivity screen = open(TaxListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        assertRow(list, 0, "国家税务总局示例市税务局");
        assertRow(list, 0, "实缴金额：¥93,000.00");
        assertRow(list, 0, "未打款");

        // Keyword and status both apply: 税务 appears in both names, and status 1 keeps only the
        // second, paid record.
        EventManager paidOnly = new EventManager(62);
        paidOnly.setKeyWord("税务");
        paidOnly.setFilterStatus(1);
        EventBus.getDefault().post(paidOnly);
        assertEquals(1, count(list));
        assertRow(list, 0, "示例区税务分局");
        // A new event with only a keyword leaves status unset, and 总局 matches just the first name.
        EventManager byName = new EventManager(62);
        byName.setKeyWord("总局");
        EventBus.getDefault().post(byName);
        assertEquals(1, count(list));

        row(list, 0).performClick();
        TaxDetailActivity detail = open(TaxDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        RecyclerView rows = detail.findViewById(R.id.rv_tax);
        // The detail loads its workflow by a request, and the rows are counted only after that
        // request is made.
        waitFor(() -> requested("appSvc/gwn/s/workFlow/search"));
        assertEquals(2, count(rows));
        row(rows, 0);
        assertTrue(shows(rows, "1,000,000.00"));
        assertTrue(shows(rows, "城市维护建设税"));
        assertTrue(shows(rows, "93,000.00"));
        // The submit button is visible for the unpaid record; the grant before the click lets the
        // click reach the receipt check.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.submit).getVisibility());
        grant(30022);
        detail.findViewById(R.id.submit).performClick();
        assertEquals("请上传打款凭证", toast());
    }

    @Test
    public void aPaidRecordsReceiptIsDownloadedFromTheServer() throws Exception {
        enter();
        TaxListActivity screen = open(TaxListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        row(list, 1).performClick();
        TaxDetailActivity detail = open(TaxDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        // The paid record shows its certificate images in a grid, and clicking the first cell
        // opens the photo viewer.
        row((RecyclerView) detail.findViewById(R.id.annex_certificate).findViewById(R.id.grid_view), 0).performClick();
        PhotoActivity photo = open(PhotoActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
        photo.findViewById(R.id.tv_download).performClick();
        // The download is asynchronous, so the wait ends on the toast that reports where the file
        // was saved.
        waitFor(() -> toast() != null && toast().startsWith("附件已保存至"));
        // The saved paid.jpg must match the stub server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/paid.jpg")),
                Files.readAllBytes(Paths.get(FileDownloadUtil.getInstance().getPath(), "paid.jpg")));
    }

    @Test
    public void historyListsTheApplicantsTaxWorkflows() throws Exception {
        enter();
        // TaxApplyActivity's 查看历史: TaxHistoryListActivity.launchMe(getActivity())
        TaxHistoryListActivity screen = open(TaxHistoryListActivity.class, host -> TaxHistoryListActivity.launchMe(host));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        // The history comes from the taxPaidSearch request limited to typeStr TAX_PAID.
        assertTrue(lastRequest("transact/taxPaidSearch").body.contains("\"typeStr\":\"TAX_PAID\""));
        assertRow(list, 1, "示例区税务分局");
        row(list, 1).performClick();
        TaxDetailActivity detail = open(TaxDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("50,000.00", ((ContentView) ((RecyclerView) detail.findViewById(R.id.rv_tax)).getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.invoice_price)).getValue());
    }

    @Test
    public void aClearedAmountLeavesTheTotal() throws Exception {
        enter();
        TaxApplyActivity screen = open(TaxApplyActivity.class, host -> TaxApplyActivity.launchMe(host));
        RecyclerView rows = screen.findViewById(R.id.rv_tax);
        ((TextView) row(rows, 1).findViewById(R.id.tv_price)).setText("1300");
        // The total is recomputed on each edit, so 1300 in row 1 shows as 1,300.00.
        assertEquals("1,300.00", ((TextView) screen.findViewById(R.id.tv_price_all)).getText().toString());
        ((TextView) row(rows, 1).findViewById(R.id.tv_price)).setText("");
        // A cleared amount counts as 0 instead of keeping its last value, so the total drops to
        // 0.00.
        assertEquals("0.00", ((TextView) screen.findViewById(R.id.tv_price_all)).getText().toString());
    }

    @Test
    public void aRowLeavingTheSurchargeFreesItsCategory() throws Exception {
        enter();
        TaxApplyActivity screen = open(TaxApplyActivity.class, host -> TaxApplyActivity.launchMe(host));
        RecyclerView rows = screen.findViewById(R.id.rv_tax);
        // Row 1 takes the second rate and its first category, then switches back to the first
        // rate, which leaves the surcharge.
        row(rows, 1).findViewById(R.id.fl_rate).performClick();
        pick(1);
        row(rows, 1).findViewById(R.id.fl_rate_type).performClick();
        pick(0);
        row(rows, 1).findViewById(R.id.fl_rate).performClick();
        pick(0);

        screen.findViewById(R.id.invoice_create).performClick();
        row(rows, 2).findViewById(R.id.fl_rate).performClick();
        pick(1);
        row(rows, 2).findViewById(R.id.fl_rate_type).performClick();
        pick(0);
        // The new row can take the same first category under the surcharge, so row 1 no longer
        // holds it.
        assertEquals("城市维护建设税", ((TextView) row(rows, 2).findViewById(R.id.tv_rate_type)).getText().toString());
    }

    @Test
    public void applicationAddsUpItsTaxRowsAndSubmitsThem() throws Exception {
        enter();
        grant(20021);
        // WorkActivity: TaxApplyActivity.launchMe(this)
        TaxApplyActivity screen = open(TaxApplyActivity.class, host -> TaxApplyActivity.launchMe(host));
        RecyclerView rows = screen.findViewById(R.id.rv_tax);
        screen.findViewById(R.id.submit).performClick();
        // The first row's invoice amount is the first field validated.
        assertEquals("请输入开票金额", toast());
        ((ContentView) row(rows, 0).findViewById(R.id.invoice_price)).setValue("100000");

        screen.findViewById(R.id.invoice_create).performClick();
        row(rows, 1).findViewById(R.id.fl_rate).performClick();
        pick(0);
        ((TextView) row(rows, 1).findViewById(R.id.tv_price)).setText("1300");
        row(rows, 2).findViewById(R.id.fl_rate).performClick();
        pick(2);
        ((TextView) row(rows, 2).findViewById(R.id.tv_price)).setText("23.5");
        // The total adds the tax rows: 1300 + 23.5 = 1323.5, shown as 1,323.50.
        assertEquals("1,323.50", ((TextView) screen.findViewById(R.id.tv_price_all)).getText().toString());

        screen.findViewById(R.id.submit).performClick();
        assertEquals("请选择付款方式", toast());
        screen.findViewById(R.id.fl_payment).performClick();
        // pick(1) on the payment dialog is sent as payType 2.
        pick(1);
        ((TextView) screen.findViewById(R.id.tv_collect_name)).setText("示例区税务分局");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请上传附件", toast());

        // the upload hands its files to commit, which submits the workflow
        Method commit = TaxApplyActivity.class.getDeclaredMethod("commit", List.class);
        commit.setAccessible(true);
        List<Resource> files = new ArrayList<>();
        files.add(new Resource());
        commit.invoke(screen, files);
        waitFor(() -> requested("workFlow/submitDoc"));
        String body = lastRequest("workFlow/submitDoc").body;
        // The body carries the summed 1323.5, the first row's invoice amount as 100000.0, and the
        // third row's chosen rate as taxPaidType 印花税.
        assertTrue(body.contains("\"totalAmount\":1323.5"));
        assertTrue(body.contains("\"taxPaidType\":\"印花税\""));
        assertTrue(body.contains("\"invoiceAmount\":100000.0"));
        assertTrue(body.contains("\"payType\":2"));
    }
}
