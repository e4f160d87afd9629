/*
 * Checks that each tab of MainNewActivity sends its entries to the expected screens. Every test
 * signs in, builds a fresh activity, finds the tab's fragment by class among the fragment
 * manager's fragments, then reads its views or clicks a row and compares the class name of the
 * next started intent. Preference values such as the stored project or a user of another type must
 * be written before main() runs, because the tabs read them when they are created. Layout, row
 * clicks and intent reading come from ScreenTestBase.
 */
package com.zj.fennetor.modules.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.modules.home.fragment.ApplicationFragment;
import com.zj.fennetor.modules.home.fragment.IotFragment;
import com.zj.fennetor.modules.home.fragment.MeFragment;
import com.zj.fennetor.modules.home.fragment.OtherMeFragment;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.modules.home.fragment.ProjectFragment;
import com.zj.fennetor.modules.home.fragment.QrFragment;
import com.zj.fennetor.modules.home.fragment.TrainFragment;
import com.zj.fennetor.modules.main.WebViewActivity;
import com.zj.fennetor.modules.mine.MineActivity;
import com.zj.fennetor.modules.spray.activity.SprayActivity;
import com.zj.fennetor.modules.task.activity.MyTaskActivity;
import com.zj.fennetor.modules.train.TrainActivity;
import com.qiyukf.unicorn.api.CustomerServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs: their entries open the modules' screens. */
public class HomeTest extends ScreenTestBase {

    private MainNewActivity main() {
        // setup() takes the activity through create, start and resume, so the tabs' fragments are
        // attached and have views by the time a test looks them up.
        return Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    /**
     * The unchecked cast cannot fail, because the loop only returns a fragment that passed the
     * isInstance check.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F tab(MainNewActivity main, Class<F> type) {
        // Returns the first fragment that is an instance of the type, so a subclass also matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        // Failing here with the class's simple name is clearer than a NullPointerException on a
        // missing tab later in the test.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tab's text, whichever tab is showing. */
    private static String text(Fragment tab, int id) {
        // getView() is null if the fragment has no view yet, and the id must name a TextView in
        // that tab, or the cast throws.
        return ((android.widget.TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Fragment tab, int id) {
        // findViewHolderForAdapterPosition returns null for rows that were never laid out, so each
        // list is laid out before it is read.
        return laidOut((RecyclerView) tab.getView().findViewById(id));
    }

    @Test
    public void trainingTabOpensTheVideosAndTheOnlineHelp() throws Exception {
        signIn();
        MainNewActivity main = main();
        RecyclerView tiles = list(tab(main, TrainFragment.class), R.id.rv_train);
        assertEquals(2, tiles.getAdapter().getItemCount());
        clickRow(tiles, 0);
        // getNextStartedActivity removes the intent it returns, so each started() call consumes
        // one start, and clicks and checks must alternate in this order.
        assertEquals(TrainActivity.class.getName(), started(main));
        clickRow(tiles, 1);
        assertEquals(CustomerServiceActivity.class.getName(), started(main));
    }

    @Test
    public void applicationTabOpensTheClubPage() throws Exception {
        signIn();
        MainNewActivity main = main();
        clickRow(list(tab(main, ApplicationFragment.class), R.id.rv_application), 0);
        assertEquals(WebViewActivity.class.getName(), started(main));
    }

    @Test
    public void iotTabListsTheProjectsMonitors() throws Exception {
        signIn();
        MainNewActivity main = main();
        RecyclerView monitors = list(tab(main, IotFragment.class), R.id.rv_watch);
        // The count of 18 comes from the signed-in user's project data, not from the layout.
        assertEquals(18, monitors.getAdapter().getItemCount());
        assertTrue(shows(monitors, "扬尘监测"));
    }

    @Test
    public void iotTabOpensTheSprayControlForTheProjectAndRole() throws Exception {
        signIn();
        MainNewActivity main = main();
        RecyclerView monitors = list(tab(main, IotFragment.class), R.id.rv_watch);
        // Position 9 must fall inside the 1080 by 1920 area that list() laid out, or
        // findViewHolderForAdapterPosition returns null.
        assertTrue(shows(monitors.findViewHolderForAdapterPosition(9).itemView, "喷淋控制"));
        clickRow(monitors, 9);
        assertEquals(SprayActivity.class.getName(), started(main));
    }

    @Test
    public void projectTabShowsATileForEachMenuTheUserHas() throws Exception {
        signIn();
        final MainNewActivity main = main();
        // Both are final because the waitFor lambda below captures project.
        final ProjectFragment project = tab(main, ProjectFragment.class);
        // the five project menus of searchByUserIdExt; the personal-task menu belongs to the Me tab
        waitFor(() -> list(project, R.id.project_recycler).getAdapter().getItemCount() == 5);
    }

    @Test
    public void meTabShowsTheUserAndTheApprovalCountAndOpensMine() throws Exception {
        signIn();
        MainNewActivity main = main();
        final MeFragment me = tab(main, MeFragment.class);
        assertTrue(text(me, R.id.tv_name).contains("张建国"));
        // The approval count arrives after the activity is built, so the test waits for the text
        // "3" instead of reading it once.
        waitFor(() -> text(me, R.id.mark_approve).equals("3"));
        assertEquals("我审批的", text(me, R.id.work_approval_approval_by_me));
        // The tap on the header must come before the personal-task list is used, since started()
        // pops the MineActivity intent first.
        me.getView().findViewById(R.id.head_container).performClick();
        assertEquals(MineActivity.class.getName(), started(main));
        // the personal-task module of searchByUserIdExt opens the user's tasks
        waitFor(() -> ((RecyclerView) me.getView().findViewById(R.id.personal_task)).getAdapter() != null);
        // Row 0 of the personal-task list is the module that the comment above describes.
        clickRow(list(me, R.id.personal_task), 0);
        assertEquals(MyTaskActivity.class.getName(), started(main));
    }

    @Test
    public void qrTabOfAProjectWithoutMonitorsShowsTheProjectsEntryCode() throws Exception {
        signIn();
        // Runs before main(), so the QR tab is created with the second project of the sign-in
        // data.
        onProject(1);
        MainNewActivity main = main();
        QrFragment qr = tab(main, QrFragment.class);
        assertEquals("城北综合楼改造项目", text(qr, R.id.qr_pro_name));
        // A non-null drawable shows that a code image was set for the project.
        assertTrue(((android.widget.ImageView) qr.getView().findViewById(R.id.iv_qr)).getDrawable() != null);
    }

    @Test
    public void qrTabWithoutAStoredProjectTakesASwipeAndATap() throws Exception {
        signIn();
        // Clearing the stored project before the activity is built takes the QR tab down its
        // branch for no project.
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectInfo(null);
        MainNewActivity main = main();
        QrFragment qr = tab(main, QrFragment.class);
        View scroller = qr.getView().findViewById(R.id.qr_scrool);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, so the down
        // at x=100 and the up at x=10 make a 90-pixel leftward swipe on the scroller.
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        android.widget.TextView label = qr.getView().findViewById(R.id.qr_qr_type);
        label.setText(R.string.title_btn_qr_pay);
        label.performClick();
        // The label keeps the text set just before the tap, so the tap with no stored project does
        // not change it.
        assertEquals(main.getString(R.string.title_btn_qr_pay), label.getText().toString());
    }

    @Test
    public void meTabOfAWorkerShowsTheWorkerAndOpensMine() throws Exception {
        signIn();
        AppPreferenceCenter center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // The user built here has type LABOR and is stored before main(), and the test then
        // expects an OtherMeFragment tab.
        User worker = new Gson().fromJson("{\"id\":\"u1001\",\"name\":\"张建国\",\"companyInfoId\":\"c2001\","
                + "\"companyName\":\"示例建设集团有限公司\",\"type\":\"LABOR\"}", User.class);
        center.setUserInfoToSharePre(worker);
        MainNewActivity main = main();
        OtherMeFragment me = tab(main, OtherMeFragment.class);
        assertTrue(text(me, R.id.tv_name).contains("张建国"));
        me.getView().findViewById(R.id.head_container).performClick();
        assertEquals(MineActivity.class.getName(), started(main));
    }

    /** Chooses another of the signed-in user's projects, as SelectCommunityActivity does. */
    private void onProject(int index) throws Exception {
        // Index 1 is the second project of the list; an index past the list's end throws
        // IndexOutOfBoundsException.
        Project project = standInData("lwbaoproSvc/gwn/s/user/loginByCompanyToken").getProjectList().get(index);
        AppPreferenceCenter center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        center.setProjectInfo(project);
        // Both the project object and its id are stored, because screens can read either one.
        center.setProjectId(project.getId());
    }
}
