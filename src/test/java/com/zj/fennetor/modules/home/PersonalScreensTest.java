/*
 * Opens three screens of the home package, the red-packet list, the project news and the work
 * bench, and checks what they show and what they open. The first two are started through their own
 * launchMe from a plain host via open(), so they get the same intent their callers build. Lists
 * fill after the screen is built, so each test waits for the item count before laying out rows and
 * reading their text. Taps are followed by reading the next started intent.
 */
package com.zj.fennetor.modules.home;

import android.support.v7.widget.RecyclerView;

import android.view.View;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.companybusiness.activity.BudgetAddActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessContractDetailActivity;
import com.zj.fennetor.modules.main.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens of the home package: red packets and news of the personal and project pages, and the work bench. */
public class PersonalScreensTest extends ScreenTestBase {

    @Test
    public void redPacketsShowTheirTotalAndEachPacket() throws Exception {
        signIn();
        BonusMeActivity screen = open(BonusMeActivity.class, host -> BonusMeActivity.launchMe(host));
        final RecyclerView list = screen.findViewById(R.id.rv_bonus);
        // The item count only reaches 2 after the list's data arrives, so the test waits for it
        // before checking the total.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(screen, "¥30.00"));
        // The rows only exist after layout, so the view-holder lookups below depend on this call.
        laidOut(list);
        assertTrue(shows(list.findViewHolderForAdapterPosition(0).itemView, "签到红包"));
        assertTrue(shows(list.findViewHolderForAdapterPosition(0).itemView, "已激活"));
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "未激活"));
    }

    @Test
    public void newsListsTheProjectsArticlesAndOpensOne() throws Exception {
        signIn();
        // launchMe gets null as its first argument, then the user id and the project id.
        ArticleActivity screen = open(ArticleActivity.class, host -> ArticleActivity.launchMe(host, null, "u1001", "p3001"));
        final RecyclerView list = screen.findViewById(R.id.rv_article);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The project id passed to launchMe must reach the article request's query.
        assertTrue(lastRequest("article/get").query.contains("projectId=p3001"));
        assertTrue(shows(laidOut(list), "项目开展冬季施工安全大检查"));
        clickRow(list, 0);
        assertEquals(WebViewActivity.class.getName(), started(screen));
    }

    @Test
    public void workBenchOpensWithTheAccountItsWarehouseEntryTheStockInFormAndItsBusinessContractTheConfirmedContract() throws Exception {
        signIn();
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // The slider only turns visible once the bench's data is in, so checks on its entries wait
        // for that.
        waitFor(() -> work.findViewById(R.id.work_slider).getVisibility() == View.VISIBLE);
        assertTrue(shows(work, "进场审核"));
        // click() runs the main looper after the tap, so the later tap on the contract entry is
        // not ignored.
        click(work.findViewById(R.id.work_approval_entry));
        assertEquals(BudgetAddActivity.class.getName(), started(work));

        // 商务合同 searches the confirmed business contracts by type and opens the first
        click(work.findViewById(R.id.work_business_contract));
        // The contract screen starts only after the search reply, so the test waits with peek,
        // which leaves the intent queued, and then takes it with get.
        waitFor(() -> Shadows.shadowOf(work).peekNextStartedActivity() != null);
        BusinessContractDetailActivity detail = open(BusinessContractDetailActivity.class, Shadows.shadowOf(work).getNextStartedActivity());
        assertTrue(shows(detail, "商务合约-合同详情"));
        assertTrue(shows(detail, "滨江花园一期施工总承包合同") && shows(detail, "HT-2024-001"));
    }
}
