/*
 * Covers the labor detail screens reached from one entry record or one person. An entry record
 * parsed from ENTRY feeds four screens: the entry detail, the evaluation view, the edit history
 * and the evaluation editor. The last two are built from the intents the view starts. Detail
 * screens for a person are opened on a chosen tab number and checked by the requests they make and
 * the text they show. The last tests check that saving is refused with a toast, and in one case
 * also that no save request is sent.
 */
package com.zj.fennetor.modules.labor;

import android.widget.EditText;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.modules.labor.activity.EditEvaluateActivity;
import com.zj.fennetor.modules.labor.activity.EditHistoryActivity;
import com.zj.fennetor.modules.labor.activity.EnterDetailActivity;
import com.zj.fennetor.modules.labor.activity.LaborPersonDetailActivity;
import com.zj.fennetor.modules.labor.activity.SignConfirmActivity;
import com.zj.fennetor.modules.labor.activity.SignLogActivity;
import com.zj.fennetor.modules.labor.activity.SkillDetailActivity;
import com.zj.fennetor.modules.labor.activity.ViewEvaluateActivity;
import com.zj.fennetor.modules.work.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A person's entry records with their evaluation, and the sign records of a day. */
public class RecordsTest extends ScreenTestBase {

    /**
     * One entry with a single evaluation, given both as evaluateInfo and as the only item of
     * evaluateInfoList. The note and the evaluator's name are the texts the view and history
     * screens must show. laborId is the id the saved evaluation must carry.
     */
    private static final String ENTRY = "{\"id\":\"h1\",\"laborId\":\"u5001\",\"optType\":1,\"createTime\":1704067200000,"
            + "\"confirmTime\":1704070800000,\"roleInfo\":{\"userName\":\"王大力\",\"userType\":\"LABOR\",\"laborCompanyName\":\"示例劳务有限公司\"},"
            + "\"evaluateInfo\":{\"note\":\"工作认真，按时出勤\",\"evaluateUserName\":\"张建国\",\"evaluateTime\":1706745600000},"
            + "\"evaluateInfoList\":[{\"note\":\"工作认真，按时出勤\",\"evaluateUserName\":\"张建国\",\"evaluateTime\":1706745600000}]}";

    @Test
    public void entryRecordShowsItsEvaluationWhichIsEditedAndSent() throws Exception {
        signIn();
        ProjectLaborHistoryInfo entry = new Gson().fromJson(ENTRY, ProjectLaborHistoryInfo.class);
        EnterDetailActivity detail = open(EnterDetailActivity.class, host -> EnterDetailActivity.launchMe(host, entry));
        // The affiliation is shown as the company name behind a "../" prefix.
        assertTrue(shown(detail).contains("../示例劳务有限公司"));

        ViewEvaluateActivity view = open(ViewEvaluateActivity.class, host -> ViewEvaluateActivity.launchMe(host, entry));
        assertTrue(shown(view).contains("工作认真，按时出勤"));
        view.findViewById(R.id.edit_history).performClick();
        // The history screen is built from the intent the evaluation view started, so it receives
        // only the extras the view put there.
        EditHistoryActivity history = Robolectric.buildActivity(EditHistoryActivity.class, nextStarted(view)).setup().get();
        assertTrue(shown(history).contains("张建国"));

        // The same view instance is reused. Its edit button starts the editor, whose intent is
        // taken the same way as the history's.
        view.findViewById(R.id.edit_evaluate).performClick();
        EditEvaluateActivity edit = Robolectric.buildActivity(EditEvaluateActivity.class, nextStarted(view)).setup().get();
        ((EditText) edit.findViewById(R.id.content)).setText("技术熟练");
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> requested("project/addProjectLaborEvaluateByLaborId"));
        assertTrue(lastRequest("project/addProjectLaborEvaluateByLaborId").body.contains("技术熟练"));
        // The new evaluation text travels in the JSON body, while the person's laborId travels in
        // the query string.
        assertTrue(lastRequest("project/addProjectLaborEvaluateByLaborId").query.contains("laborId=u5001"));
        // The success toast comes after the response, so it is polled rather than asserted at
        // once.
        waitFor(() -> ShadowToast.showedToast("编辑成功"));
    }

    @Test
    public void signTabOpensTheDaysLogAndSignRecord() throws Exception {
        signIn();
        CompanyLibrary person = new CompanyLibrary();
        person.setUserId("u5001");
        person.setName("王大力");
        person.setStatus("ENTER");
        LaborPersonDetailActivity detail = open(LaborPersonDetailActivity.class,
                host -> LaborPersonDetailActivity.launchMe(host, person, 3));
        waitFor(() -> requested("userSign/searchUserSignByUserId"));
        shown(detail);
        detail.findViewById(R.id.sign_log).performClick();
        SignLogActivity log = Robolectric.buildActivity(SignLogActivity.class, nextStarted(detail)).setup().get();
        waitFor(() -> requested("userSignLog/searchByLaborId"));
        assertTrue(lastRequest("userSignLog/searchByLaborId").query.contains("u5001"));
        shown(log);

        detail.findViewById(R.id.sign_state_confirm).performClick();
        SignConfirmActivity confirm = Robolectric.buildActivity(SignConfirmActivity.class, nextStarted(detail)).setup().get();
        // The confirm screen must show the name set on the CompanyLibrary above.
        assertEquals("王大力", ((android.widget.TextView) confirm.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void workInfoIsNotSavedWithAHalfFilledContract() throws Exception {
        signIn();
        CompanyLibrary person = new CompanyLibrary();
        person.setUserId("u5001");
        person.setName("王大力");
        person.setStatus("ENTER");
        LaborPersonDetailActivity detail = open(LaborPersonDetailActivity.class,
                host -> LaborPersonDetailActivity.launchMe(host, person, 1));
        waitForText(detail, "钢筋工");
        // The first tap switches the work-info tab to editing and relabels the button 保存. The
        // second tap, checked after the label, tries to save.
        detail.findViewById(R.id.tv_filter).performClick();
        assertEquals("保存", ((android.widget.TextView) detail.findViewById(R.id.tv_filter)).getText().toString());
        detail.findViewById(R.id.tv_filter).performClick();
        tapInDialog("确定");
        assertTrue(ShadowToast.showedToast("请完善合同信息"));
        // The contract fields are left empty, so the save must stop at validation: a toast and no
        // saveLaborInfo request.
        assertTrue(!requested("project/saveLaborInfo"));
    }

    @Test
    public void newCertificateNeedsItsName() throws Exception {
        signIn();
        SkillDetailActivity skill = open(SkillDetailActivity.class, host -> SkillDetailActivity.launchMe(host, 0, 0));
        assertTrue(shown(skill).contains("岗位（操作）技能信息证书"));
        // Nothing is filled in, so after the dialog is confirmed the save must fail on the missing
        // certificate name.
        skill.findViewById(R.id.save).performClick();
        tapInDialog("确定");
        assertTrue(ShadowToast.showedToast("请输入证书名称"));
    }

    @Test
    public void violationTabListsThePersonsRecords() throws Exception {
        signIn();
        CompanyLibrary person = new CompanyLibrary();
        person.setUserId("u5001");
        person.setName("王大力");
        person.setStatus("ENTER");
        LaborPersonDetailActivity detail = open(LaborPersonDetailActivity.class,
                host -> LaborPersonDetailActivity.launchMe(host, person, 4));
        waitForText(detail, "未佩戴安全帽");
        // The violations tab searches through the lwbaoproSvc path with the person's id in the
        // body.
        assertTrue(lastRequest("lwbaoproSvc/gwn/s/badBehaviorRecord/search").body.contains("u5001"));
        // The type asserted absent belongs to another person's record in these tests, so its
        // absence shows that the list is filtered to this person.
        assertFalse(shown(detail).contains("高空抛物"));
    }
}
