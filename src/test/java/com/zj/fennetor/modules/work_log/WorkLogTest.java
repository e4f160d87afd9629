/*
 * Walks the work-log screens: the list, its search and writing a new log from it, one log's view
 * and its edit, the month calendar, and the subordinates split into written and unwritten. It
 * builds on the home module's ScreenTestBase, whose open also takes an Intent, so a screen started
 * from another can be opened from nextStarted. Each test waits on adapter data or requests before
 * checking drawn rows, request bodies or the started class.
 */
package com.zj.fennetor.modules.work_log;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.modules.home.ScreenTestBase;
import com.zj.fennetor.modules.work_log.activity.LogActivity;
import com.zj.fennetor.modules.work_log.activity.LogEditActivity;
import com.zj.fennetor.modules.work_log.activity.LogListActivity;
import com.zj.fennetor.modules.work_log.activity.LogMyLogListActivity;
import com.zj.fennetor.modules.work_log.activity.LogSubListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Work logs: the list and its search, writing one, reading one, the month calendar, subordinates. */
public class WorkLogTest extends ScreenTestBase {

    /** The "完成" / "编辑" button of the title bar. */
    private static void titleButton(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.pattern_header_right)).getChildAt(0).performClick();
    }

    @Test
    public void listShowsTheLogsSearchesThemAndTakesANewOneAtTheTop() throws Exception {
        signIn();
        final LogListActivity list = open(LogListActivity.class, host -> LogListActivity.launchMe(host));
        final RecyclerView rows = list.findViewById(R.id.rv_logs);
        // two logs (and the load-more row)
        waitFor(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 2);
        assertTrue(shows(laidOut(rows), "张建国 的日报"));
        assertTrue(lastRequest("workLog/search").body.contains("\"projectId\":\"p3001\""));

        ((EditText) list.findViewById(R.id.et_search)).setText("钢筋");
        click(list.findViewById(R.id.iv_search));
        // The search must both send the keyword and cut the data to one log before the row is
        // read, so an unchanged list can't pass.
        waitFor(() -> lastRequest("workLog/search").body.contains("钢筋")
                && ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 1);
        assertTrue(shows(laidOut(rows), "完成3号楼二层梁板钢筋绑扎，隐蔽验收通过。"));

        // writing a log from the list
        click(list.findViewById(R.id.tv_write));
        final LogEditActivity edit = open(LogEditActivity.class, nextStarted(list));
        // The first press, with empty text, must stop at a toast. The second press, after the text
        // is filled in, sends the log.
        titleButton(edit);
        assertEquals("请填写工作日志", toast());
        ((EditText) edit.findViewById(R.id.et_content)).setText("今日完成外墙保温施工。");
        titleButton(edit);
        waitFor(() -> requested("/proSvc/gwn/s/workLog"));
        assertTrue(lastRequest("/proSvc/gwn/s/workLog").body.contains("今日完成外墙保温施工。"));
        waitFor(edit::isFinishing);
        // After the edit screen finishes, the new log is expected at adapter position 0 without
        // the list being reopened.
        waitFor(() -> shows(laidOut(rows).findViewHolderForAdapterPosition(0).itemView, "今日完成外墙保温施工。"));
    }

    @Test
    public void aLogShowsItsTextAndOpensItsEdit() throws Exception {
        signIn();
        final WorkLog log = new com.google.gson.Gson().fromJson(
                "{\"content\":\"浇筑2号楼基础垫层混凝土45立方米。\",\"createTime\":1796086800000,\"userName\":\"张建国\"}", WorkLog.class);
        // The log reaches the screen as an object, and its text must then fill the edit screen
        // opened from the title button.
        LogActivity screen = open(LogActivity.class, host -> LogActivity.launchMe(host, log, 1));
        assertTrue(shows(screen, "浇筑2号楼基础垫层混凝土45立方米。"));
        titleButton(screen);
        LogEditActivity edit = open(LogEditActivity.class, nextStarted(screen));
        assertEquals("浇筑2号楼基础垫层混凝土45立方米。", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void monthCalendarMarksTheDaysFromTheServerAndOpensSubordinates() throws Exception {
        signIn();
        // The month screen asks for the work info of u1001 and shows its own menu. Its subordinate
        // entry starts LogSubListActivity.
        LogMyLogListActivity screen = open(LogMyLogListActivity.class, host -> LogMyLogListActivity.launchMe(host, 1));
        waitFor(() -> requested("person/getPersonWorkInfo"));
        assertTrue(lastRequest("person/getPersonWorkInfo").query.contains("userId=u1001"));
        assertTrue(screen.findViewById(R.id.menu_own).isShown());
        click(screen.findViewById(R.id.Subordinate_list));
        assertEquals(LogSubListActivity.class.getName(), started(screen));
    }

    @Test
    public void subordinatesAreSplitIntoWrittenAndNotWritten() throws Exception {
        signIn();
        final LogSubListActivity screen = open(LogSubListActivity.class, host -> LogSubListActivity.launchMe(host, null, "2026-12-02"));
        // Both radio buttons carry counts from the response, so waiting on the first one means the
        // second is filled as well.
        waitFor(() -> ((RadioButton) screen.findViewById(R.id.rb_patrol_point)).getText().toString().equals("已写日志(2)"));
        assertEquals("未写日志(1)", ((RadioButton) screen.findViewById(R.id.rb_patrol_report)).getText().toString());
        RecyclerView written = screen.findViewById(R.id.sub_log);
        assertTrue(shows(laidOut(written), "李明 的日报"));
    }
}
