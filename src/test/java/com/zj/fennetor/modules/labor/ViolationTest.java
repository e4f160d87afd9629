/*
 * Tests two violation flows, each checked by the requests and toasts it produces. The labor flow
 * lists records, opens one from the started intent of the tapped row, and deletes it. Its add
 * screen is launched either with a role for a new record or with an existing record to edit. The
 * work flow lists violators for the company and opens one violator's records. It then edits a
 * record and parses the save body back as JSON to check its fields.
 */
package com.zj.fennetor.modules.labor;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.labor.activity.AddViolationActivity;
import com.zj.fennetor.modules.labor.activity.ViolationActivity;
import com.zj.fennetor.modules.labor.activity.ViolationDetailActivity;
import com.zj.fennetor.modules.work.ScreenTestBase;
import com.zj.fennetor.modules.work.activity.AddViolatorsRecordActivity;
import com.zj.fennetor.modules.work.activity.ViolatorRecordActivity;
import com.zj.fennetor.modules.work.activity.ViolatorsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Violations: the list, one record, deleting, and adding or editing one. */
public class ViolationTest extends ScreenTestBase {

    @Test
    public void listOpensARecordThatCanBeDeleted() throws Exception {
        signIn();
        ViolationActivity list = open(ViolationActivity.class, ViolationActivity::launchMe);
        waitForText(list, "李小军");
        assertTrue(shown(list).contains("未佩戴安全帽"));
        ((RecyclerView) list.findViewById(R.id.rv_violation)).getChildAt(0).performClick();
        ViolationDetailActivity detail = Robolectric.buildActivity(ViolationDetailActivity.class, nextStarted(list))
                .setup().get();
        assertTrue(shown(detail).contains("进入作业区未戴安全帽"));
        detail.findViewById(R.id.delete).performClick();
        tapInDialog("确定");
        waitFor(() -> requested("badBehaviorRecord/del"));
        // After the dialog is confirmed, the delete request carries the record's id b1 in its
        // query.
        assertTrue(lastRequest("badBehaviorRecord/del").query.contains("id=b1"));
    }

    @Test
    public void aRecordNeedsItsDateBeforeSaving() throws Exception {
        signIn();
        UserProjectRole role = new Gson().fromJson("{\"userId\":\"u5001\",\"userName\":\"王大力\"}", UserProjectRole.class);
        // A role with no record starts a blank entry, so saving stops at the missing violation
        // date.
        AddViolationActivity add = open(AddViolationActivity.class, host -> AddViolationActivity.launchMe(host, role, null));
        add.findViewById(R.id.save).performClick();
        tapInDialog("确定");
        assertTrue(ShadowToast.showedToast("请选择违规时间"));
    }

    @Test
    public void editedRecordIsSent() throws Exception {
        signIn();
        BadBehaviorRecord record = new Gson().fromJson("{\"id\":\"b1\",\"type\":\"未佩戴安全帽\",\"userId\":\"u5001\","
                + "\"violationYear\":2024,\"violationMonth\":5,\"violationDay\":20,\"note\":\"进入作业区未戴安全帽\","
                + "\"roleInfo\":{\"userId\":\"u5001\",\"userName\":\"王大力\"}}", BadBehaviorRecord.class);
        // With a record and no role, the screen edits that record. Saving it unchanged must send
        // the same id, date fields and type back.
        AddViolationActivity add = open(AddViolationActivity.class, host -> AddViolationActivity.launchMe(host, null, record));
        add.findViewById(R.id.save).performClick();
        tapInDialog("确定");
        waitFor(() -> requested("badBehaviorRecord/save"));
        String body = lastRequest("badBehaviorRecord/save").body;
        assertTrue(body.contains("\"id\":\"b1\""));
        assertTrue(body.contains("\"violationDay\":20"));
        assertTrue(body.contains("未佩戴安全帽"));
    }

    @Test
    public void violatorsLeadToTheirRecords() throws Exception {
        signIn();
        ViolatorsActivity violators = open(ViolatorsActivity.class, host -> ViolatorsActivity.launchMe(host, 0));
        waitForText(violators, "王大力");
        // The violators search sends the signed-in company's id c2001 in its body.
        assertTrue(lastRequest("badBehaviorRecord/user/search").body.contains("c2001"));
        ((RecyclerView) violators.findViewById(R.id.rv_violators)).getChildAt(0).performClick();
        ViolatorRecordActivity records = Robolectric.buildActivity(ViolatorRecordActivity.class, nextStarted(violators))
                .setup().get();
        waitForText(records, "未佩戴安全帽");
        // The record list here uses the appSvc path, unlike the labor tab's lwbaoproSvc path. Both
        // take the person's id in the body.
        assertTrue(lastRequest("appSvc/gwn/s/badBehaviorRecord/search").body.contains("u5001"));
    }

    @Test
    public void violatorRecordIsEditedAndSent() throws Exception {
        signIn();
        BadBehaviorRecord record = new Gson().fromJson("{\"id\":\"b2\",\"type\":\"高空抛物\",\"userId\":\"u5002\","
                + "\"violationYear\":2024,\"violationMonth\":5,\"violationDay\":22,\"note\":\"从三层抛下废料\","
                + "\"user\":{\"id\":\"u5002\",\"name\":\"李小军\"}}", BadBehaviorRecord.class);
        AddViolatorsRecordActivity add = open(AddViolatorsRecordActivity.class,
                host -> AddViolatorsRecordActivity.launchMe(host, record, 0));
        assertTrue(shown(add).contains("李小军"));
        ((android.widget.EditText) add.findViewById(R.id.et_record_description)).setText("");
        add.findViewById(R.id.add_violators_submit).performClick();
        assertTrue(ShadowToast.showedToast("请填写备注"));
        ((android.widget.EditText) add.findViewById(R.id.et_record_description)).setText("从四层抛下木料");
        add.findViewById(R.id.add_violators_submit).performClick();
        waitFor(() -> requested("appSvc/gwn/s/badBehaviorRecord/save"));
        // The body is parsed rather than searched as text, so the nested user object can be read
        // field by field.
        com.google.gson.JsonObject sent = new Gson().fromJson(lastRequest("appSvc/gwn/s/badBehaviorRecord/save").body, com.google.gson.JsonObject.class);
        assertEquals("从四层抛下木料", sent.get("note").getAsString());
        // the record's user goes as a JSON object
        assertEquals("李小军", sent.getAsJsonObject("user").get("name").getAsString());
    }
}
