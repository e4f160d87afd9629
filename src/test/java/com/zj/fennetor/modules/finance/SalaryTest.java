/*
 * Robolectric tests of the salary screens: the application list and its filter, the detail, a new
 * application and the payment list. The list screens are filtered by posting EventManager objects,
 * built by filter, on the default EventBus, and counts are asserted right after each post. The
 * application test fills the form step by step, then calls the private commit by reflection and
 * checks the applyTime, month, type and amount in the submitted JSON. The payment test also posts
 * the paid record back to show that the list replaces its row.
 */
package com.zj.fennetor.modules.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.finance.activity.SalaryApplyActivity;
import com.zj.fennetor.modules.finance.activity.SalaryDetailActivity;
import com.zj.fennetor.modules.finance.activity.SalaryListActivity;
import com.zj.fennetor.modules.finance.activity.SalaryPayDetailActivity;
import com.zj.fennetor.modules.finance.activity.SalaryPayListActivity;
import com.zj.fennetor.util.EventManager;

import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 员工薪酬: the applications and their filter rule, an application's details, a new application, the payments. */
public class SalaryTest extends FinanceTestBase {

    /**
     * Builds a filter event with the same code the tax list test uses, carrying a keyword, an
     * apply type and a status.
     */
    private static EventManager filter(String keyWord, int applyType, int status) {
        EventManager e = new EventManager(62);
        e.setKeyWord(keyWord);
        e.setApplyType(applyType);
        e.setFilterStatus(status);
        return e;
    }

    @Test
    public void applicationsListAndFilterByContentTypeAndStatus() throws Exception {
        enter();
        // SalaryApplyActivity's 历史记录: SalaryListActivity.launchMe(getActivity())
        SalaryListActivity screen = open(SalaryListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_salary_list);
        waitFor(() -> count(list) == 3);
        // The list comes from one user search limited to typeStr SALARY_MANAGEMENT.
        assertTrue(lastRequest("workFlow/searchByUser").body.contains("\"typeStr\":\"SALARY_MANAGEMENT\""));
        assertRow(list, 0, "2024-5：五月工资");
        assertRow(list, 0, "总金额：¥86,000.00");
        assertRow(list, 0, "审核通过");

        // The default EventBus delivers to the subscriber on the posting thread, so the count can
        // be asserted straight after the post.
        EventBus.getDefault().post(filter("五月", 0, 0));
        // Keyword 五月 with type 0 and status 0 keeps both May entries of the three; adding status 1
        // then keeps only one.
        assertEquals(2, count(list));
        EventBus.getDefault().post(filter("五月", 0, 1));
        assertEquals(1, count(list));
        assertRow(list, 0, "五月社保公积金");
        // An empty keyword with type 3 and status 4 leaves only the June subsidy entry.
        EventBus.getDefault().post(filter("", 3, 4));
        assertEquals(1, count(list));
        assertRow(list, 0, "六月工地补贴");
        // Type 1 with status 3 matches none of the three rows, leaving an empty list.
        EventBus.getDefault().post(filter("", 1, 3));
        assertEquals(0, count(list));

        // An empty keyword with zeros restores the full list before a row is opened.
        EventBus.getDefault().post(filter("", 0, 0));
        row(list, 0).performClick();
        SalaryDetailActivity detail = open(SalaryDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        // The row listed as 2024-5 shows its month in the detail as 2024年5月.
        assertEquals("2024年5月", ((TextView) detail.findViewById(R.id.tv_month)).getText().toString());
        assertEquals("86,000.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("薪资", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void applicationAsksForEachFieldAndDatesTheFirstOfTheChosenMonth() throws Exception {
        enter();
        grant(20012);
        // WorkActivity: SalaryApplyActivity.launchMe(this)
        SalaryApplyActivity screen = open(SalaryApplyActivity.class, host -> SalaryApplyActivity.launchMe(host));
        screen.findViewById(R.id.tv_button).performClick();
        assertEquals("请填写申请月份", toast());

        screen.findViewById(R.id.fl_month).performClick();
        // The month dialog is finished without scrolling, so the chosen month is the current year
        // and month, with the month padded to two digits.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1),
                ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
        screen.findViewById(R.id.tv_button).performClick();
        assertEquals("请填写付款方式", toast());
        screen.findViewById(R.id.fl_type).performClick();
        // The type cannot be picked until a payment method is set; clicking it first only shows a
        // toast.
        assertEquals("请先选择付款方式", toast());
        screen.findViewById(R.id.fl_payment).performClick();
        pick(0);
        screen.findViewById(R.id.fl_type).performClick();
        // pick(1) on the type dialog gives 社保公积金, which the submitted body later carries as
        // applyType 2.
        pick(1);
        assertEquals("社保公积金", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
        ((TextView) screen.findViewById(R.id.tv_content)).setText("本月社保");
        ((TextView) screen.findViewById(R.id.tv_price)).setText("21000");
        screen.findViewById(R.id.tv_button).performClick();
        assertEquals("请上传附件", toast());

        // the upload hands its files to commit, which submits the workflow
        Method commit = SalaryApplyActivity.class.getDeclaredMethod("commit", List.class);
        // commit is private, so setAccessible is needed to call it directly with a list holding
        // one empty Resource.
        commit.setAccessible(true);
        List<Resource> files = new ArrayList<>();
        files.add(new Resource());
        commit.invoke(screen, files);
        waitFor(() -> requested("workFlow/submitDoc"));
        String body = lastRequest("workFlow/submitDoc").body;
        Calendar first = Calendar.getInstance();
        // clear() zeroes every field, so after the set the expected value is midnight on the first
        // day of the current month in the default time zone, which must be the applyTime sent.
        first.clear();
        first.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        assertTrue(body.contains("\"applyTime\":" + first.getTimeInMillis()));
        // Calendar months count from 0, so the month sent is the 1-based value.
        assertTrue(body.contains("\"month\":" + (now.get(Calendar.MONTH) + 1)));
        assertTrue(body.contains("\"applyType\":2"));
        assertTrue(body.contains("\"totalAmount\":21000.0"));
    }

    @Test
    public void paymentsListAndTheUnpaidOneAsksForTheReceipt() throws Exception {
        enter();
        // WorkActivity: SalaryPayListActivity.launchMe(this)
        SalaryPayListActivity screen = open(SalaryPayListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_salary_list);
        waitFor(() -> count(list) == 2);
        assertRow(list, 0, "五月工资");

        // Status 2 with no keyword leaves only the social-insurance entry.
        EventBus.getDefault().post(filter("", 0, 2));
        assertEquals(1, count(list));
        assertRow(list, 0, "五月社保公积金");

        // The grant is added before the detail opens, so its confirm-payment button is visible.
        grant(30012);
        row(list, 0).performClick();
        SalaryPayDetailActivity pay = open(SalaryPayDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        TextView button = pay.findViewById(R.id.tv_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("确认打款", button.getText().toString());
        assertEquals("21,000.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        button.performClick();
        assertEquals("请上传打款凭证", toast());

        // once paid, the detail screen hands back the server's record for that row; filtering for the unpaid again leaves it out
        DocSalaryManagement record = (DocSalaryManagement) pay.getIntent().getSerializableExtra("management");
        // Round-tripping through Gson makes a separate copy, so setting payStatus on it leaves the
        // detail's own extra unchanged.
        DocSalaryManagement paid = new Gson().fromJson(new Gson().toJson(record), DocSalaryManagement.class);
        paid.setPayStatus(1);
        // An EventManager with code 64 carries the changed record back to the list.
        EventManager back = new EventManager(64);
        back.setManagement(paid);
        EventBus.getDefault().post(back);
        EventBus.getDefault().post(filter("", 0, 2));
        // No rows remain, so the list swapped in the paid copy instead of keeping the old unpaid
        // entry.
        assertEquals(0, count(list));
    }
}
