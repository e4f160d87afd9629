/*
 * Drives the inquiry screens: the requirement records with their tabs and filter, a priced
 * programme through to approval, quotes down to their products and suppliers, and the combined
 * approval list. records signs in, opens the record list with a given flag and waits for a known
 * requirement, so most tests start from a loaded list. page and names read each tab's adapter data
 * through the ViewPager's fragments. This lets a test compare a whole tab's contents as one string
 * such as "[a, b]". RecyclerViews are laid out before their rows are clicked or read, since view
 * holders exist only after layout.
 */
package com.zj.fennetor.modules.material_inquiry;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalMultipleDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.InquiryCompanyListActivity;
import com.zj.fennetor.modules.material_inquiry.activity.InquiryDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.InquiryInfoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.InquiryRecordActivity;
import com.zj.fennetor.modules.material_inquiry.activity.InquiryRecordFilterActivity;
import com.zj.fennetor.modules.material_inquiry.activity.InquirySubcontractActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ProductDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ProductNewDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ProgramDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.SupplierDetailActivity;
import com.zj.fennetor.modules.material_inquiry.adapter.ApprovalAdapter;
import com.zj.fennetor.modules.material_inquiry.adapter.InquiryAdapter;
import com.zj.fennetor.modules.material_inquiry.adapter.InquiryCompanyAdapter;
import com.zj.fennetor.modules.material_inquiry.adapter.InquiryRecordAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InquiryTest extends MaterialTestBase {

    /**
     * Per the request paths checked in the tests, flag 0 loads the requirement search and flag 1
     * loads the priced search. The method returns only once the shared item C30 is shown.
     */
    private InquiryRecordActivity records(int flag) throws Exception {
        enter();
        InquiryRecordActivity a = open(InquiryRecordActivity.class, host -> InquiryRecordActivity.launchMe(host, "c2001", "", 0, flag));
        waitUntil(() -> shows(a, "C30商品混凝土"));
        return a;
    }

    @Test
    public void recordsListRequirementsAndTheFilterNarrowsThem() throws Exception {
        InquiryRecordActivity a = records(0);
        assertShows(a, "询价记录", "主体结构用螺纹钢", "报价单：2份", "未定价");
        // The company passed to launchMe is sent in the search body.
        assertTrue(lastRequest("/svc/gwn/s/materialRequirement/search").body.contains("\"companyId\":\"c2001\""));

        a.findViewById(R.id.tv_filter).performClick();
        InquiryRecordFilterActivity f = open(InquiryRecordFilterActivity.class, nextStarted(a));
        ((EditText) f.findViewById(R.id.et_search)).setText("螺纹钢");
        ((RadioButton) f.findViewById(R.id.state_settled)).setChecked(true);
        f.findViewById(R.id.tv_submit).performClick();
        // The search text is sent wrapped in a pattern, so waiting for the pattern form confirms
        // that the filtered request went out.
        waitUntil(() -> lastRequest("/svc/gwn/s/materialRequirement/search").body.contains("?.*螺纹钢.*"));
        // The settled choice sends status UNPRICED in the body and adds a beginTime parameter to
        // the query.
        assertTrue(lastRequest("/svc/gwn/s/materialRequirement/search").body.contains("\"status\":\"UNPRICED\""));
        assertTrue(lastRequest("/svc/gwn/s/materialRequirement/search").query.contains("beginTime="));
        // After filtering, the first tab keeps only the matching requirement, and the second tab
        // must become empty.
        waitUntil(a, () -> names(a, 0).equals("[主体结构用螺纹钢]"));
        waitUntil(a, () -> names(a, 1).equals("[]"));
    }

    @Test
    public void pricedRequirementOpensItsProgrammeForApproval() throws Exception {
        InquiryRecordActivity a = records(1);
        assertTrue(lastRequest("/svc/gwn/s/materialRequirement/priced/search").body.contains("\"status\":\"PRICED\""));
        // Waiting for the fourth tab to fill ensures every tab has loaded before they are
        // compared.
        waitUntil(a, () -> !names(a, 3).equals("[]"));
        assertEquals("[C30商品混凝土]", names(a, 0));
        assertEquals("[砌体劳务分包]", names(a, 1));
        assertEquals("[安全防护网租赁]", names(a, 2));
        assertEquals("[项目部办公家具]", names(a, 3));
        clickRow((RecyclerView) a.findViewById(R.id.record_recycler), 0);
        // The click searches the work flow before starting the programme screen, so the started
        // intent is polled for; it is kept in a one-element array because a lambda can assign to
        // that but not to a local.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(a)) != null);
        // The clicked row's flow id, wf-prog-1, is sent in the search body.
        assertTrue(lastRequest("/svc/gwn/s/workFlow/search").body.contains("\"id\":\"wf-prog-1\""));

        ProgramDetailActivity p = open(ProgramDetailActivity.class, next[0]);
        assertShows(p, "C30商品混凝土定价方案", "C30 泵送", "含税单价：455.00元");
        // Row 1 of the detail list holds a nested product list; the outer list is laid out first
        // so that this row exists.
        RecyclerView products = (RecyclerView) laidOut((RecyclerView) p.findViewById(R.id.rv_detail))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_product);
        clickRow(products, 0);
        ProductNewDetailActivity product = open(ProductNewDetailActivity.class, nextStarted(p));
        assertShows(product, "C30 泵送", "455.00元");

        clickText(p, "审批详情");
        ApprovalDetailActivity approval = open(ApprovalDetailActivity.class, nextStarted(p));
        assertShows(approval, "审批类型：定价方案", "王工", "DJ-2024-001", "抄送1人");

        p.findViewById(R.id.btn_approval_pass).performClick();
        clickInDialog("确定");
        waitUntil(() -> requested("/lwbaoproSvc/gwn/s/workFlow/confirm"));
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/workFlow/confirm").query.contains("workFlowId=wf-prog-1"));
        // The confirm request carries status CONFIRM in its body, and the screen finishes once the
        // confirm has answered.
        assertEquals("{\"status\":\"CONFIRM\"}", lastRequest("/lwbaoproSvc/gwn/s/workFlow/confirm").body);
        waitUntil(p::isFinishing);
    }

    @Test
    public void requirementShowsItsQuotesAndTheirProducts() throws Exception {
        InquiryRecordActivity a = records(0);
        clickRow((RecyclerView) a.findViewById(R.id.record_recycler), 0);
        InquiryCompanyListActivity list = open(InquiryCompanyListActivity.class, nextStarted(a));
        waitUntil(() -> shows(list, "华东钢铁贸易有限公司"));
        assertShows(list, "报价产品：2个", "联系人：陈芳");
        // The quote list is searched by the clicked requirement's id, mr1.
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/materialInquiry/search").body.contains("\"materialReqirementId\":\"mr1\""));

        clickRow((RecyclerView) list.findViewById(R.id.rv_company_list), 0);
        InquiryInfoActivity info = open(InquiryInfoActivity.class, nextStarted(list));
        assertShows(info, "主体结构用螺纹钢", "刘强", "HRB400 Φ16", "税率：13%");

        // Position 1 of the category list is the one that opens the HRB400 Φ16 product.
        clickRow((RecyclerView) info.findViewById(R.id.category_recycler), 1);
        ProductDetailActivity product = open(ProductDetailActivity.class, nextStarted(info));
        assertShows(product, "HRB400 Φ16", "吨", "含运费");

        // Tapping the company name opens the supplier screen, which loads its details by supplier
        // id s1.
        info.findViewById(R.id.company_name_value).performClick();
        SupplierDetailActivity supplier = open(SupplierDetailActivity.class, nextStarted(info));
        waitUntil(() -> shows(supplier, "91330100MA2AXXXX1"));
        assertTrue(shows(supplier, "滨江支行") && lastRequest("/lwbaoproSvc/gwn/s/inquirySupplier/search").body.contains("\"id\":\"s1\""));
    }

    /** The list on the given tab of the inquiry records. */
    private static RecyclerView page(InquiryRecordActivity a, int tab) {
        // Each tab's list lives in the fragment that the InquiryAdapter keeps for that tab, so
        // that fragment's view must already exist.
        ViewPager pager = a.findViewById(R.id.view_pager);
        return ((InquiryAdapter) pager.getAdapter()).getFragment(tab).getView().findViewById(R.id.record_recycler);
    }

    /**
     * Collects the names the tab's adapter holds, in adapter order. List.toString then turns them
     * into "[a, b]", and an empty tab reads "[]".
     */
    private static String names(InquiryRecordActivity a, int tab) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (MaterialRequirement r : ((InquiryRecordAdapter) page(a, tab).getAdapter()).getData()) {
            names.add(r.getName());
        }
        return names.toString();
    }

    @Test
    public void labourRequirementShowsTheQualificationItAsksFor() throws Exception {
        InquiryRecordActivity a = records(0);
        // each tab lists the requirements of its own type
        waitUntil(a, () -> !names(a, 3).equals("[]"));
        assertEquals("[主体结构用螺纹钢, C30商品混凝土, 模板支撑租赁]", names(a, 0));
        assertEquals("[钢筋绑扎劳务分包]", names(a, 1));
        assertEquals("[外墙悬挑脚手架搭设]", names(a, 2));
        assertEquals("[项目部临时用电配电箱]", names(a, 3));
        ((CommonTabLayout) a.findViewById(R.id.tab_layout)).getTitleView(1).performClick();
        // page(a, 1) picks the second tab's own list after the switch, rather than whatever list
        // is found first on screen.
        clickRow(page(a, 1), 0);
        InquiryCompanyListActivity list = open(InquiryCompanyListActivity.class, nextStarted(a));
        clickText(list, "询价信息");
        InquirySubcontractActivity sub = open(InquirySubcontractActivity.class, nextStarted(list));
        // The title may or may not carry the labour prefix, so the test accepts either form.
        assertTrue(shows(sub, "劳务-钢筋绑扎劳务分包") || shows(sub, "钢筋绑扎劳务分包"));
        assertShows(sub, "建筑工程施工总承包", "资质要求：二级");
    }

    @Test
    public void severalWorkFlowsShowTheirApprovalsTogether() throws Exception {
        enter();
        java.util.ArrayList<com.zj.fennetor.bean.ne.materiel.WorkFlow> flows = new java.util.ArrayList<>();
        flows.add(workFlow("/lwbaoproSvc/gwn/s/workFlow/search", 0));
        flows.add(workFlow("/lwbaoproSvc/gwn/s/workFlow/search", 1));
        // Two flows of different kinds, a budget and a demand order, are passed together, starting
        // at index 0.
        ApprovalMultipleDetailActivity a = open(ApprovalMultipleDetailActivity.class, host -> ApprovalMultipleDetailActivity.launchMe(host, 0, flows));
        // Each flow gets a numbered heading in list order, (1) then (2).
        assertShows(a, "审批详情", "审批类型（1）：预算管理", "YS-2024-001", "审批类型（2）：需求订单-增加", "DD-2024-001", "待审批");
    }

    @Test
    public void requirementDetailMarksTheInquiryItsProgrammeChose() throws Exception {
        enter();
        // The requirement's programme points to inquiry mi2, so the detail list should mark that
        // quote.
        MaterialRequirement r = new com.google.gson.Gson().fromJson("{\"id\":\"mr1\",\"name\":\"主体结构用螺纹钢\","
                + "\"materialProgram\":{\"materialRequirementId\":\"mr1\",\"materialInquiry\":{\"id\":\"mi2\"}}}", MaterialRequirement.class);
        InquiryDetailActivity a = open(InquiryDetailActivity.class, host -> InquiryDetailActivity.launchMe(host, r, 0));
        InquiryCompanyAdapter quotes = (InquiryCompanyAdapter) ((RecyclerView) a.findViewById(R.id.inquiry_recycler)).getAdapter();
        // Waiting for more than one quote ensures the mark has several quotes to choose from.
        waitUntil(a, () -> quotes.getData().size() > 1);
        int marked = quotes.getClickIndex();
        // A negative click index means no quote is marked; it is mapped to null so that a failure
        // reports the mark as missing.
        assertEquals("mi2", marked < 0 ? null : quotes.getData().get(marked).getId());
    }

    @Test
    public void aReusedApprovalRowShowsAPendingFlowAsPending() throws Exception {
        enter();
        java.util.ArrayList<com.zj.fennetor.bean.ne.materiel.WorkFlow> flows = new java.util.ArrayList<>();
        flows.add(workFlow("/lwbaoproSvc/gwn/s/workFlow/searchSettlementWorkFlowByContract", 0));
        ApprovalMultipleDetailActivity a = open(ApprovalMultipleDetailActivity.class, host -> ApprovalMultipleDetailActivity.launchMe(host, 0, flows));
        RecyclerView rows = a.findViewById(R.id.rv_list);
        // The settlement reply's first flow shows as approved.
        assertEquals("审核通过", status(rows));
        ((ApprovalAdapter) rows.getAdapter()).setNewData(new java.util.ArrayList<>(
                java.util.Collections.singletonList(workFlow("/lwbaoproSvc/gwn/s/workFlow/search", 0))));
        // Setting a pending flow as new data rebinds the same row, and its status text must change
        // to pending instead of keeping the approved text.
        assertEquals("审核中", status(rows));
    }

    private static String status(RecyclerView rows) {
        // Lays the list out before reading, because row 0's view holder only exists after layout.
        return ((TextView) laidOut(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.purchase_person)).getText().toString();
    }
}
