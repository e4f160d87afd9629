/*
 * Walks the bidding screens: the tender list and its filter, tender detail, the bids of a tender
 * and a bid's confirmation, evaluation and its approval, and the determination views. Each screen
 * is launched with the launchMe call that its caller in the program uses, as the inline comments
 * record. Fixtures are read from the served search responses through fromData, and lastRequest
 * exposes the body and query of the latest matching request. Each test calls enter() before
 * opening a screen, and waitFor or waitRunning polls for data that loads later.
 */
package com.zj.fennetor.modules.bidding;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.bidding.activity.BidCalibrateActivity;
import com.zj.fennetor.modules.bidding.activity.BidDetailActivity;
import com.zj.fennetor.modules.bidding.activity.BidEvaDetailActivity;
import com.zj.fennetor.modules.bidding.activity.BidEvaInfoActivity;
import com.zj.fennetor.modules.bidding.activity.BidEvaluationActivity;
import com.zj.fennetor.modules.bidding.activity.BidListActivity;
import com.zj.fennetor.modules.bidding.activity.BiddingDetailActivity;
import com.zj.fennetor.modules.bidding.activity.BiddingFilterActivity;
import com.zj.fennetor.modules.bidding.activity.BiddingListActivity;
import com.zj.fennetor.modules.bidding.activity.CalibrateInfoActivity;
import com.zj.fennetor.modules.bidding.activity.ViewCalibrateActivity;
import com.zj.fennetor.modules.workflow.ScreenTestSupport;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 招投标: tenders by kind, their bids, evaluation and determination. */
public class BiddingTest extends ScreenTestSupport {

    /**
     * Reads the tender at the given index of docTenderList in the docTender/search response, so
     * detail screens get the same tender the list shows.
     */
    private static DocTender tender(int index) throws Exception {
        return fromData("lwbaoproSvc/gwn/s/docTender/search", "docTenderList", index, DocTender.class);
    }

    /**
     * Reads the bid at the given index of docBidList in the docBid/search response.
     */
    private static DocBid bid(int index) throws Exception {
        return fromData("lwbaoproSvc/gwn/s/docBid/search", "docBidList", index, DocBid.class);
    }

    @Test
    public void tendersListByKindAndTheFilterNarrowsThem() throws Exception {
        enter();
        // WorkActivity: BiddingListActivity.launchMe(this, 0, 0) (招标)
        BiddingListActivity screen = open(BiddingListActivity.class, host -> BiddingListActivity.launchMe(host, 0, 0));
        assertTrue(shows(screen, "招标"));
        waitFor(() -> shows(screen, "主体结构钢筋采购"));
        assertTrue(shows(screen, "投标中"));
        assertTrue(shows(screen, "评标审核中"));
        // The list's search request carries a tenderType field in its body.
        assertTrue(lastRequest("docTender/search").body.contains("\"tenderType\""));

        screen.findViewById(R.id.tv_filter).performClick();
        // The filter screen is opened from the intent the list just started.
        BiddingFilterActivity filter = open(BiddingFilterActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        ((EditText) filter.findViewById(R.id.et_search)).setText("钢筋");
        filter.findViewById(R.id.state_bid).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        // Submitting the filter reissues the search; waiting for the state value in the body
        // ensures the assertions below read the filtered request, not the first one.
        waitFor(() -> lastRequest("docTender/search").body.contains("TENDERING"));
        String body = lastRequest("docTender/search").body;
        assertTrue(body.contains("钢筋"));
        assertTrue(lastRequest("docTender/search").query.contains("beginTime="));
    }

    @Test
    public void tenderDetailShowsItsTerms() throws Exception {
        enter();
        // BiddingFragment (招标): BiddingDetailActivity.launchMe(mActivity, 0, docTender)
        BiddingDetailActivity screen = open(BiddingDetailActivity.class, host -> BiddingDetailActivity.launchMe(host, 0, tender(0)));
        assertTrue(shows(screen, "材料"));
        assertTrue(shows(screen, "主体结构钢筋采购"));
        // Amounts are shown with thousands separators, two decimals and the 元 suffix.
        assertTrue(shows(screen, "20,000.00元"));
        assertTrue(shows(screen, "500.00元"));
    }

    @Test
    public void bidsOfATenderShowTheirReviewAndTheBidderIsConfirmed() throws Exception {
        enter();
        // BiddingFragment (投标): BidListActivity.launchMe(mActivity, 0, docTender)
        BidListActivity list = open(BidListActivity.class, host -> BidListActivity.launchMe(host, 0, tender(0)));
        RecyclerView bids = list.findViewById(R.id.bid_recycler);
        waitFor(() -> count(bids) == 2);
        // Bids are requested for the opened tender's id.
        assertTrue(lastRequest("docBid/search").body.contains("\"tenderId\":\"dt7001\""));
        assertTrue(rowText(bids, 0).contains("示例建材有限公司"));
        assertTrue(rowText(bids, 0).contains("资格通过"));
        assertTrue(rowText(bids, 1).contains("资格待审核"));

        // Opens the second bid, the one whose qualification is still pending, before confirming
        // it.
        row(bids, 1).performClick();
        BidDetailActivity detail = open(BidDetailActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        assertTrue(shows(detail, "示例钢铁贸易有限公司"));
        // The bidder's contact details load after the screen opens, so they are polled while the
        // main looper keeps running.
        waitRunning(() -> shows(detail, "13900000003"));
        assertTrue(shows(detail, "91330100MA2A000003"));
        detail.findViewById(R.id.btn_approval_pass).performClick();
        // The confirmation dialog must be accepted before the confirm request is sent.
        confirm();
        waitFor(() -> requested("docBid/confirm"));
        // Passes whether the bid id is sent in the query string or in the body.
        assertTrue(lastRequest("docBid/confirm").query.contains("db8002") || lastRequest("docBid/confirm").body.contains("db8002"));
    }

    @Test
    public void evaluationListsTheBidsAndTheEvaluatorsTabsSkipMissingUsers() throws Exception {
        enter();
        // BiddingFragment (评标): BidEvaluationActivity.launchMe(mActivity, docTender)
        BidEvaluationActivity screen = open(BidEvaluationActivity.class, host -> BidEvaluationActivity.launchMe(host, tender(0)));
        RecyclerView bids = screen.findViewById(R.id.rv_bid_evaluation);
        waitFor(() -> count(bids) == 2);
        assertTrue(lastRequest("docBid/evaluation/search").body.contains("dt7001"));

        // BidDetailActivity: 评标信息 opens BidEvaInfoActivity.launchMe(getActivity(), docBid)
        BidEvaInfoActivity info = open(BidEvaInfoActivity.class, host -> BidEvaInfoActivity.launchMe(host, bid(0)));
        // The pager's adapter is set only once the evaluation data has arrived, so it marks when
        // the tabs are built.
        waitFor(() -> ((ViewPager) info.findViewById(R.id.view_pager)).getAdapter() != null);
        assertTrue(lastRequest("bidEvaluation/searchDocWorkFlowBid").body.contains("dt7001"));
        TabLayout tabs = info.findViewById(R.id.tab_layout);
        // A single tab whose title joins the evaluators' names with 、; per the test name, users
        // that cannot be found add no tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals("张建国、赵工", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void evaluationApprovalShowsTheCommentsAndPasses() throws Exception {
        enter();
        // WorkFlowEditActivity (type 25): BidEvaDetailActivity.launchMe(getActivity(), wf, UserAuthority.getValue(type))
        BidEvaDetailActivity screen = open(BidEvaDetailActivity.class, host -> BidEvaDetailActivity.launchMe(host, flow("bid_evaluation"), UserAuthority.CONFIRM));
        // The evaluation comments load after opening, so the screen is polled for them.
        waitFor(() -> shows(screen, "价格合理，资质齐全"));
        assertTrue(shows(screen, "示例钢铁贸易有限公司"));
        screen.findViewById(R.id.btn_approval_pass).performClick();
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        // The approval is sent with the workflow id in the query string.
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf9901"));
    }

    @Test
    public void determinationShowsTheWinnerAndItsNote() throws Exception {
        enter();
        // BiddingFragment (定标, its tenders from docTender/determine/search): BidCalibrateActivity.launchMe(mActivity, 0, docTender)
        DocTender determined = fromData("lwbaoproSvc/gwn/s/docTender/determine/search", "docTenderList", 0, DocTender.class);
        BidCalibrateActivity calibrate = open(BidCalibrateActivity.class, host -> BidCalibrateActivity.launchMe(host, 0, determined));
        RecyclerView companies = calibrate.findViewById(R.id.bid_company_recycler);
        waitFor(() -> count(companies) == 2);
        assertTrue(rowText(companies, 0).contains("示例建材有限公司"));
        assertTrue(rowText(companies, 0).contains("中标"));
        assertTrue(rowText(companies, 1).contains("未中标"));

        // WorkFlowEditActivity (type 26): ViewCalibrateActivity.launchMe(getActivity(), 0, wf, UserAuthority.getValue(type))
        ViewCalibrateActivity view = open(ViewCalibrateActivity.class, host -> ViewCalibrateActivity.launchMe(host, 0, flow("bid_evaluation"), UserAuthority.CONFIRM));
        assertTrue(shows(view, "示例建材有限公司"));
        view.findViewById(R.id.btn_bid_calibrate_info).performClick();
        CalibrateInfoActivity note = open(CalibrateInfoActivity.class, Shadows.shadowOf(view).getNextStartedActivity());
        assertTrue(shows(note, "报价最低且资质齐全"));
    }

    @Test
    public void anEditorViewsACalibrationWhoseCreatorHasNoAuthorityEntry() throws Exception {
        enter();
        // Index 0 of the authority list is the creator's entry in this workflow.
        WorkFlow wf = flow("bid_evaluation");
        // only the confirmer's entry is left, none for the creator u1003
        wf.getAuthorityList().remove(0);
        // Opened with EDIT authority on a workflow lacking the creator's entry; the screen must
        // still show the winning bidder.
        ViewCalibrateActivity view = open(ViewCalibrateActivity.class, host -> ViewCalibrateActivity.launchMe(host, 0, wf, UserAuthority.EDIT));
        assertTrue(shows(view, "示例建材有限公司"));
    }
}
