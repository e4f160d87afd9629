/*
 * Opens the labour home and project home screens for a user recast as a general contractor's
 * staff, then checks the figures and where tapping them leads. Each test signs in first and then
 * calls asGeneralContractor to rewrite the stored user. That order matters, because the rewrite
 * reads the signed-in user and the screen must see the added company when it loads.
 */
package com.zj.fennetor.modules.work;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.modules.labor.activity.LaborManageActivity;
import com.zj.fennetor.modules.work.activity.ProjectActivity;
import com.zj.fennetor.modules.work.detail.ConsCompanyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older labour home screens: the project's figures and their entries. */
public class HomeScreensTest extends ScreenTestBase {

    /** The signed-in user as the server sends a general contractor's staff: with their project company. */
    private void asGeneralContractor() {
        AppPreferenceCenter center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        Gson gson = new Gson();
        // The stored user becomes a JSON tree, gains the company entry, and is parsed back, which
        // keeps every other field of the signed-in user.
        JsonObject json = gson.toJsonTree(center.getUserInfoFromSharePre()).getAsJsonObject();
        json.add("projectCompanyInfo", gson.fromJson("{\"id\":\"pc7000\",\"isMajorCompany\":1}", JsonObject.class));
        center.setUserInfoToSharePre(gson.fromJson(json, User.class));
    }

    @Test
    public void laborHomeShowsTheFiguresAndOpensTheCompanies() throws Exception {
        signIn();
        asGeneralContractor();
        // The activity is built directly from a plain intent with no extras.
        LaborManageActivity home = Robolectric.buildActivity(LaborManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaborManageActivity.class)).setup().get();
        // 86 on site is the 100 who entered minus the 14 who left.
        waitForText(home, "在场：86人\n总进场：100人\n退场：14人");
        home.findViewById(R.id.rl_person).performClick();
        assertEquals(ConsCompanyDetailActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void projectHomeShowsTheFigures() throws Exception {
        Project project = signIn();
        asGeneralContractor();
        ProjectActivity home = open(ProjectActivity.class, host -> ProjectActivity.launchMe(host, project));
        waitForText(home, "在场：86人");
        // The figures come from the project's getStaticInfo request, and the contract entry leads
        // to the same company screen as the labour home.
        assertTrue(requested("appSvc/gwn/s/project/getStaticInfo"));
        home.findViewById(R.id.rl_contract).performClick();
        assertEquals(ConsCompanyDetailActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }
}
