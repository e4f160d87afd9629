/*
 * Covers the person search in its two roles. Opened from the violation form, it hands back the
 * tapped person and finishes. Opened on its own, it starts the detail screen that fits the tapped
 * person's role.
 */
package com.zj.fennetor.modules.work;

import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.labor.activity.AddViolationActivity;
import com.zj.fennetor.modules.work.activity.PersonActivity;
import com.zj.fennetor.modules.work.detail.DetailActivity;
import com.zj.fennetor.modules.work.detail.LaborDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Looking up project people: picking one for a form, or opening their detail. */
public class PersonSearchTest extends ScreenTestBase {

    @Test
    public void pickedPersonFillsTheViolationForm() throws Exception {
        signIn();
        AddViolationActivity add = open(AddViolationActivity.class, host -> AddViolationActivity.launchMe(host, null, null));
        add.findViewById(R.id.name).performClick();
        PersonActivity search = Robolectric.buildActivity(PersonActivity.class, nextStarted(add)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("王");
        search.findViewById(R.id.tv_search).performClick();
        waitForText(search, "劳务工：王大力(钢筋一班)");
        // The keyword is sent URL-encoded as UTF-8, so the one Chinese character typed becomes
        // three percent-encoded bytes in the query.
        assertTrue(lastRequest("userProjectRole/searchAllByKeyword").query.contains("keyword=%E7%8E%8B"));
        row(search, "劳务工：王大力(钢筋一班)").performClick();
        assertTrue(search.isFinishing());
        assertTrue(shown(add).contains("王大力"));
    }

    @Test
    public void personOpensTheirDetail() throws Exception {
        signIn();
        PersonActivity search = open(PersonActivity.class, PersonActivity::launchMe);
        // Searching with an empty box still lists the project's people, which the two taps below
        // need.
        search.findViewById(R.id.tv_search).performClick();
        waitForText(search, "劳务队长：陈队长(钢筋一班)");
        row(search, "劳务工：王大力(钢筋一班)").performClick();
        assertEquals(DetailActivity.class.getName(), nextStarted(search).getComponent().getClassName());
        // A labor-leader row opens LaborDetailActivity, while the worker row above opens
        // DetailActivity.
        row(search, "劳务队长：陈队长(钢筋一班)").performClick();
        assertEquals(LaborDetailActivity.class.getName(), nextStarted(search).getComponent().getClassName());
    }
}
