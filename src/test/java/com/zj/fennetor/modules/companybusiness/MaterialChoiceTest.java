/*
 * Tests the material category chooser and the new budget form's checks. The chooser's pick arrives
 * as an EventManager on the default EventBus. The test catches it by registering itself as a
 * subscriber around the click and storing the event in a field.
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.activity.BudgetAddActivity;
import com.zj.fennetor.modules.companybusiness.activity.BudgetCategoryChooseActivity;
import com.zj.fennetor.util.EventManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The material category choice (search narrows it, a pick is posted back) and the new budget form's checks. */
public class MaterialChoiceTest extends BusinessTestBase {

    private EventManager picked;

    /**
     * EventBus calls this on the posting thread for each EventManager posted while the test is
     * registered, so picked is set before clickRow returns.
     */
    public void onEvent(EventManager event) {
        picked = event;
    }

    @Test
    public void categoriesNarrowByTheTypedNameAndThePickIsPosted() throws Exception {
        enter();
        BudgetCategoryChooseActivity choose = open(BudgetCategoryChooseActivity.class,
                host -> BudgetCategoryChooseActivity.launchMe(host, 0, 0, MaterialType.MATERIEL, null));
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.list_category);
        // Three MATERIEL categories load first; typing 钢 narrows them to the two containing it,
        // with the count checked immediately and no wait.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(lastRequest("materialCategory/search").body.contains("\"type\":\"MATERIEL\""));
        ((EditText) choose.findViewById(R.id.et_category_search)).setText("钢");
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("钢筋", "钢管")));
        EventBus.getDefault().register(this);
        // Unregistering in finally keeps this test instance off the shared default bus even if the
        // click throws.
        try {
            clickRow(list, 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The posted event carries type 27 and the picked category, 钢管, which is row 1 of the
        // filtered list.
        assertEquals(27, picked.getType());
        assertEquals("钢管", picked.getCategory().getName());
    }

    @Test
    public void newBudgetNeedsItsQuantityAndFields() throws Exception {
        enter();
        BudgetAddActivity add = open(BudgetAddActivity.class, host -> BudgetAddActivity.launchMe(host, 0));
        waitFor(() -> requested("workFlowTemplate/search"));
        // An empty form fails on the quantity first; with 20 entered, the submit moves on to the
        // general 请检查输入 check.
        add.findViewById(R.id.btn_purchase_commit).performClick();
        assertEquals("数量超出限制", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.approval_purchase_count)).setText("20");
        add.findViewById(R.id.btn_purchase_commit).performClick();
        assertEquals("请检查输入", ShadowToast.getTextOfLatestToast());
    }
}
