/*
 * Drives two screens under Robolectric after signing in. The first is a module menu, built from
 * Module objects that Gson parses and the launching intent carries. The second is the trial page,
 * opened through its own launcher. The menu test checks that each module's function name appears
 * as a row and that tapping one starts the task screen. The trial test checks that the note passed
 * in reaches the page.
 */
package com.zj.fennetor.modules.labor;

import android.content.Intent;

import com.google.gson.Gson;
import com.zj.fennetor.bean.Module;
import com.zj.fennetor.modules.labor.activity.OnTrialActivity;
import com.zj.fennetor.modules.labor.activity.ProjectManageActivity;
import com.zj.fennetor.modules.task.activity.MyTaskActivity;
import com.zj.fennetor.modules.work.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The module menus of the project tab, and the trial page of a module on trial. */
public class ModuleEntryTest extends ScreenTestBase {

    @Test
    public void moduleMenuShowsItsModulesAndOpensThem() throws Exception {
        signIn();
        Gson gson = new Gson();
        // Only moduleType and funcList are set. funcName is the text the menu is then asserted to
        // show, and the row this module makes is the one tapped below.
        Module task = gson.fromJson("{\"moduleType\":2000,\"funcList\":[{\"funcName\":\"个人任务\"}]}", Module.class);
        Module docs = gson.fromJson("{\"moduleType\":10000,\"funcList\":[{\"funcName\":\"资质单位\"}]}", Module.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectManageActivity.class);
        intent.putExtra("title", "综合办公");
        // Arrays.asList returns a list that implements Serializable, so the cast lets both modules
        // travel as one intent extra beside the title.
        intent.putExtra("modules", (Serializable) Arrays.asList(task, docs));
        ProjectManageActivity menu = Robolectric.buildActivity(ProjectManageActivity.class, intent).setup().get();
        assertTrue(shown(menu).contains("个人任务"));
        assertTrue(shown(menu).contains("资质单位"));
        row(menu, "个人任务").performClick();
        Intent started = nextStarted(menu);
        // If the menu activity itself recorded no started intent, the start was made through the
        // application context, and the application's shadow holds it instead.
        if (started == null) {
            started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MyTaskActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void trialPageShowsTheModulesNote() throws Exception {
        signIn();
        OnTrialActivity.Trial trial = new OnTrialActivity.Trial("", "劳动力管理", "400-000-0000", "试用期内可免费使用全部功能");
        OnTrialActivity page = open(OnTrialActivity.class, host -> OnTrialActivity.launchMe(host, trial));
        assertTrue(shown(page).contains("试用期内可免费使用全部功能"));
    }
}
