/*
 * Covers the supplier list, the creation of a supplier, and the picking and creation of inquiry
 * models. Screens report a pick in one of two ways. One is an EventBus event, which Catcher
 * collects by event type after registering on the default bus; the other is an activity result,
 * read from Robolectric's shadow. The base class clears the default bus before each test, so a
 * Catcher created in one test sees only that test's posts.
 */
package com.zj.fennetor.modules.material_inquiry;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_inquiry.activity.AddSupplierActivity;
import com.zj.fennetor.modules.material_inquiry.activity.CategoryDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.CreateCategoryActivity;
import com.zj.fennetor.modules.material_inquiry.activity.OrderSelectCategoryActivity;
import com.zj.fennetor.modules.material_inquiry.activity.SelectInquiryModelActivity;
import com.zj.fennetor.modules.material_inquiry.activity.SupplierDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.SupplierListActivity;
import com.zj.fennetor.util.EventManager;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SupplierAndModelTest extends MaterialTestBase {

    /** Keeps the events of a type that a screen posts. */
    public static class Catcher {
        /**
         * The event type to keep; events of any other type are ignored.
         */
        final int type;
        final List<EventManager> got = new ArrayList<>();

        Catcher(int type) {
            this.type = type;
            // Registering in the constructor means only events posted after construction are
            // caught. This EventBus finds the handler by the method name onEvent, so that name
            // must stay.
            EventBus.getDefault().register(this);
        }

        /**
         * By default EventBus calls onEvent on the posting thread, so got is already filled when
         * post returns and can be asserted straight after.
         */
        public void onEvent(EventManager event) {
            if (event.getType() == type) {
                got.add(event);
            }
        }
    }

    @Test
    public void supplierListShowsSuppliersAndANewOneNeedsItsRequiredFields() throws Exception {
        enter();
        SupplierListActivity list = open(SupplierListActivity.class, host -> SupplierListActivity.launchMe(host, 0, "供应商管理", false));
        waitUntil(() -> shows(list, "江南建材供应链公司"));
        assertShows(list, "供应商管理", "华东钢铁贸易有限公司", "负责人：刘强", "联系电话：13900000002");
        // The signed-in company c2001 is sent in the supplier search body.
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/inquirySupplier/search").body.contains("\"companyId\":\"c2001\""));

        clickItemWithText(list, "江南建材供应链公司");
        SupplierDetailActivity detail = open(SupplierDetailActivity.class, nextStarted(list));
        waitUntil(() -> shows(detail, "混凝土、砂石") || shows(detail, "钢材、建材销售"));
        // The detail screen loads its supplier by id s2, the id of the clicked row.
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/inquirySupplier/search").body.contains("\"id\":\"s2\""));

        // The create action sits on the list screen.
        clickText(list, "新建");
        AddSupplierActivity add = open(AddSupplierActivity.class, nextStarted(list));
        ((EditText) add.findViewById(R.id.company_name_value)).setText("城西机电设备租赁部");
        clickText(add, "提交");
        clickInDialog("确定");
        // With only the name filled in, submit and confirm end in a toast asking for the
        // principal's name.
        assertEquals("请输入负责人姓名", toast());
        ((EditText) add.findViewById(R.id.company_responsibility_name)).setText("孙明");
        ((EditText) add.findViewById(R.id.company_contact_phone)).setText("13600000003");
        clickText(add, "提交");
        clickInDialog("确定");
        waitUntil(() -> requested("/appSvc/gwn/s/inquirySupplier/save"));
        String body = lastRequest("/appSvc/gwn/s/inquirySupplier/save").body;
        // Once the principal and phone are filled in, the save body carries all three fields plus
        // the company id.
        assertTrue(body, body.contains("\"name\":\"城西机电设备租赁部\"") && body.contains("\"principal\":\"孙明\"")
                && body.contains("\"mobile\":\"13600000003\"") && body.contains("\"companyId\":\"c2001\""));
    }

    @Test
    public void modelsArePickedCreatedAndShown() throws Exception {
        enter();
        SelectInquiryModelActivity select = open(SelectInquiryModelActivity.class, host -> SelectInquiryModelActivity.launchMe(host,
                MaterialType.MATERIEL, "螺纹钢", MaterialUnit.WEIGHT_TON, new ArrayList<InquiryModel>(), "吨"));
        // The list loads asynchronously, so the test waits for a model code to appear.
        waitUntil(() -> shows(select, "XH-002"));
        // each row shows the model's own name, not its category
        assertShows(select, "HRB400 Φ12", "HRB400 Φ16");
        String query = lastRequest("/lwbaoproSvc/gwn/s/inquiryModel/searchInquiryModelDetail").body;
        assertTrue(query, query.contains("\"category\":\"螺纹钢\"") && query.contains("\"type\":\"MATERIEL\""));
        select.findViewById(R.id.all_select).performClick();
        // Select all ticks both models, and the screen shows the count 2.
        assertShows(select, "2");

        RecyclerView rows = laidOut((RecyclerView) select.findViewById(R.id.rv_inquiry_model));
        // The click goes to the row's ll child, which holds the listener, rather than to the row
        // view itself.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll).performClick();
        CategoryDetailActivity detail = open(CategoryDetailActivity.class, nextStarted(select));
        assertShows(detail, "XH-001", "HRB400 Φ12", "4120.0元", "国标");

        clickText(select, "新建型号");
        CreateCategoryActivity create = open(CreateCategoryActivity.class, nextStarted(select));
        create.findViewById(R.id.create_type_submit).performClick();
        // Submitting with empty fields only shows this toast.
        assertEquals("请检查输入项", toast());
        ((EditText) create.findViewById(R.id.category_name_value)).setText("HRB400 Φ20");
        ((EditText) create.findViewById(R.id.category_num_value)).setText("XH-003");
        create.findViewById(R.id.create_type_submit).performClick();
        waitUntil(() -> requested("/lwbaoproSvc/gwn/s/material"));
        String sent = lastRequest("/lwbaoproSvc/gwn/s/material").body;
        // The unit type in the create request comes from the WEIGHT_TON unit passed to launchMe.
        assertTrue(sent, sent.contains("\"name\":\"HRB400 Φ20\"") && sent.contains("\"code\":\"XH-003\"") && sent.contains("\"unitType\":\"WEIGHT_TON\""));
        // After it is saved, the new model shows up in the picking list.
        waitUntil(() -> shows(select, "XH-003"));

        // Created before submit so that it catches the type-59 event, which arrives synchronously
        // on this thread.
        Catcher picked = new Catcher(59);
        select.findViewById(R.id.submit).performClick();
        assertEquals(1, picked.got.size());
        // The single event holds two models, the same count that select all showed.
        assertEquals(2, picked.got.get(0).getModels().size());
    }

    @Test
    public void aPickedModelComesBackAsAnOkResult() throws Exception {
        enter();
        // The last launch argument, 2, is what comes back as the position extra.
        OrderSelectCategoryActivity pick = open(OrderSelectCategoryActivity.class, host -> OrderSelectCategoryActivity.launchMe(host, 11,
                "MATERIEL", "螺纹钢", MaterialUnit.WEIGHT_TON, "吨", 2));
        RecyclerView rows = pick.findViewById(R.id.category_recycler);
        waitUntil(pick, () -> rows.getAdapter().getItemCount() > 0);
        clickRow(rows, 0);
        // A row tap sets the result on the screen itself; no caller receives it, so it is read
        // from the shadow.
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(pick).getResultCode());
        android.content.Intent result = org.robolectric.Shadows.shadowOf(pick).getResultIntent();
        assertEquals(2, result.getIntExtra("position", -1));
        assertTrue(result.getSerializableExtra("inquiryMode") instanceof InquiryModel);
    }
}
