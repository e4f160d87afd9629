/*
 * Checks the preference center's stored collections: the file history, recent searches and
 * per-company phone numbers. A second center built on the same centers must read back the
 * signed-in project and user, as a later start would. Beans are made from small JSON snippets with
 * Gson. Each test takes the center from the application's centers.
 */
package com.zj.fennetor.framework;

import com.google.gson.Gson;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.work.DocFile;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The preference center's stored lists and maps, and what a later start of the program reads back. */
public class AppPreferenceCenterTest extends AppTestBase {

    private static AppPreferenceCenter center() {
        return AppApplication.getInstance().getCenters().getPreferenceCenter();
    }

    /**
     * Gson fills only the fields present in the literal JSON, which are the ids the assertions
     * inspect.
     */
    private static <T> T json(String text, Class<T> type) {
        return new Gson().fromJson(text, type);
    }

    @Test
    public void fileOpenedAgainMovesToTheFrontOfTheHistory() {
        // Opening C, B, A and then B again yields B, A, C: newest first, and the repeated B moves
        // to the front instead of appearing twice.
        for (String id : new String[]{"C", "B", "A", "B"}) {
            center().setFileHistoryList(json("{\"id\":\"" + id + "\"}", DocFile.class));
        }
        List<String> ids = new ArrayList<>();
        for (DocFile file : center().getFileHistoryList()) {
            ids.add(file.getId());
        }
        assertEquals(Arrays.asList("B", "A", "C"), ids);
    }

    @Test
    public void recentSearchesKeepTheTenLatestWithoutRepeats() {
        // Twelve distinct searches o1 to o12, then o12 again: ten remain with o12 first and o3
        // last, so the two oldest were dropped and the repeat was not stored twice.
        for (int i = 1; i <= 12; i++) {
            center().setSearchItem(json("{\"organization\":{\"id\":\"o" + i + "\"}}", SearchItem.class));
        }
        center().setSearchItem(json("{\"organization\":{\"id\":\"o12\"}}", SearchItem.class));
        List<SearchItem> items = center().getSearchItems();
        assertEquals(10, items.size());
        assertEquals("o12", items.get(0).getOrganization().getId());
        assertEquals("o3", items.get(9).getOrganization().getId());
    }

    @Test
    public void companyPhonesAreKeptPerCompanyAndSignInSurvivesARestart() throws Exception {
        center().setCompanyTel("甲公司", "0571-1");
        center().setCompanyTel("乙公司", "0571-2");
        assertEquals("0571-1", center().getCompanyTel("甲公司"));
        // A company never stored gives null.
        assertNull(center().getCompanyTel("丙公司"));

        Project project = signIn();
        // A separately constructed center reads the stored values, so the sign-in must be
        // persisted rather than held only in the first center.
        AppPreferenceCenter later = new AppPreferenceCenter(AppApplication.getInstance().getCenters());
        assertEquals(project.getId(), later.getProjectInfo().getId());
        assertEquals(center().getUserInfoFromSharePre().getId(), later.getUserInfoFromSharePre().getId());
    }
}
