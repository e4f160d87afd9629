/*
 * Exercises the personal task screens: status tabs with counts, switching tabs, a task's detail
 * and progress, creating a task, searching and adding progress. Each test signs in, opens a screen
 * through its launchMe, and either waits for a list to fill or presses save on an empty form. Form
 * checks run in order: an empty form first shows a validation toast, then each missing piece is
 * filled until the request is sent. The task id t5003 ties the tests together, because it is the
 * first running task, the detail shown and the task that gets progress.
 */
package com.zj.fennetor.modules.task;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.home.ScreenTestBase;
import com.zj.fennetor.modules.task.activity.AddEvolveActivity;
import com.zj.fennetor.modules.task.activity.CreateTaskActivity;
import com.zj.fennetor.modules.task.activity.SearchTaskActivity;
import com.zj.fennetor.modules.task.activity.MyTaskActivity;
import com.zj.fennetor.modules.task.activity.TaskDetailActivity;
import com.zj.fennetor.util.EventManager;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Personal tasks (the Me tab's task entry): the status tabs, a task's detail, creating a task. */
public class TaskTest extends ScreenTestBase {

    @Test
    public void myTasksShowTheCountsPerStatusAndTheTasksOfATab() throws Exception {
        signIn();
        final MyTaskActivity screen = open(MyTaskActivity.class, host -> MyTaskActivity.launchMe(host, "我的任务", false));
        final RecyclerView list = screen.findViewById(R.id.rv_task);
        // The first tab loads two tasks, and the tab labels carry per-status counts (2 waiting, 3
        // confirmed) that are separate from the rows listed.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(screen, "待开始（2）"));
        assertTrue(shows(screen, "已确认（3）"));
        String body = lastRequest("taskAdvance/myTaskQuery").body;
        // The first query asks for the signed-in user's tasks as executor, with taskStatus 0, the
        // status of the first tab.
        assertTrue(body.contains("\"executorUserId\":\"u1001\"") && body.contains("\"taskStatus\":0"));
        assertTrue(shows(laidOut(list), "3号楼脚手架验收"));

        click(screen.findViewById(R.id.rv_running));
        // Switching tabs sends a new query with taskStatus 1, so the wait is on that request body
        // instead of on the row count.
        waitFor(() -> lastRequest("taskAdvance/myTaskQuery").body.contains("\"taskStatus\":1"));
        // the running tab lists its own tasks, not those of 待开始
        assertTrue(shows(laidOut(list), "塔吊月检"));
        // The list has just been laid out by the line above, so the absent title is checked on the
        // same rows.
        assertFalse(shows(list, "3号楼脚手架验收"));

        clickRow(list, 0);
        // The first running task opens its detail with the id extra set to t5003, the same id the
        // detail test loads.
        assertEquals("t5003", nextStarted(screen).getStringExtra("id"));
    }

    @Test
    public void aRunningTaskOfTheUserShowsItsDetailAndProgress() throws Exception {
        signIn();
        final TaskDetailActivity screen = open(TaskDetailActivity.class, host -> TaskDetailActivity.launchMe(host, "t5003"));
        waitFor(() -> shows(screen, "塔吊月检"));
        // The detail is fetched by the id given to launchMe, sent as the id field of the body.
        assertTrue(lastRequest("taskAdvance/taskDetailQuery").body.contains("\"id\":\"t5003\""));
        // The title bar shows the task's status and not its name.
        assertEquals("进行中", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // the executor may add progress while the task runs
        assertEquals("添加明细", ((TextView) screen.findViewById(R.id.tv_edit)).getText().toString());
        waitFor(() -> requested("taskAdvance/taskProgressQuery"));
        final RecyclerView progress = screen.findViewById(R.id.rv_evolve);
        // Progress is a separate query made after the detail, so its list is awaited on its own
        // and must reach at least two entries.
        waitFor(() -> progress.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void aNewTaskNeedsItsFieldsAndAnExecutorAndIsSaved() throws Exception {
        signIn();
        CreateTaskActivity screen = open(CreateTaskActivity.class, host -> CreateTaskActivity.launchMe(host));
        screen.findViewById(R.id.task_save).performClick();
        // With every field empty, the title is the first thing checked.
        assertEquals("请输入标题", toast());
        ((EditText) screen.findViewById(R.id.task_name_value)).setText("整理十二月安全台账");
        ((TextView) screen.findViewById(R.id.task_finish_date_value)).setText("2026-12-20");
        ((EditText) screen.findViewById(R.id.task_description_name_value)).setText("按检查表逐项整理");
        screen.findViewById(R.id.task_save).performClick();
        // With the title, the finish date and the description filled, the only gap left is the
        // executor.
        assertEquals("请选择执行人", toast());

        // the person picker answers on the event bus
        EventManager picked = new EventManager(20);
        // The role is built from JSON, so only the user id and the name are set on it.
        picked.setRole(new com.google.gson.Gson().fromJson("{\"userId\":\"u1002\",\"userName\":\"李明\"}", UserProjectRole.class));
        EventBus.getDefault().post(picked);
        // The name is checked right after the post, with no wait in between.
        assertTrue(shows(screen, "李明"));
        screen.findViewById(R.id.task_save).performClick();
        waitFor(() -> requested("taskAdvance/taskAddOrUpdate"));
        String body = lastRequest("taskAdvance/taskAddOrUpdate").body;
        // The saved body carries the typed title and the executor id taken from the posted role.
        assertTrue(body.contains("\"taskTitle\":\"整理十二月安全台账\"") && body.contains("\"executorUserId\":\"u1002\""));
        waitFor(() -> "创建完成".equals(toast()));
    }

    @Test
    public void searchSendsTheTypedNameForTheTabAndListsTheTasks() throws Exception {
        signIn();
        // The 1 passed here becomes taskStatus 1 in the query body, checked below.
        SearchTaskActivity screen = open(SearchTaskActivity.class, host -> SearchTaskActivity.launchMe(host, 1, false));
        ((EditText) screen.findViewById(R.id.task_name_search)).setText("塔吊");
        screen.findViewById(R.id.task_name_search_icon).performClick();
        final RecyclerView list = screen.findViewById(R.id.rv_task);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The typed word is sent URL-encoded in the comment query parameter, while the tab's
        // status goes in the body.
        assertTrue(lastRequest("taskAdvance/myTaskQuery").query.contains("comment=%E5%A1%94%E5%90%8A"));
        assertTrue(lastRequest("taskAdvance/myTaskQuery").body.contains("\"taskStatus\":1"));
        // of the running tasks, the one that holds the typed word shows and the other doesn't
        assertTrue(shows(laidOut(list), "塔吊月检"));
        assertFalse(shows(list, "地下室防水施工"));
    }

    @Test
    public void progressOfATaskNeedsADescriptionAndIsSavedForTheTask() throws Exception {
        signIn();
        AddEvolveActivity screen = open(AddEvolveActivity.class, host -> AddEvolveActivity.launchMe(host, "t5003", null));
        screen.findViewById(R.id.task_progress_save).performClick();
        // The description is required before any request is sent.
        assertEquals("请输入任务描述", toast());
        ((EditText) screen.findViewById(R.id.evolve_description_name_value)).setText("更换了2号钢丝绳");
        screen.findViewById(R.id.task_progress_save).performClick();
        waitFor(() -> requested("taskAdvance/taskProgressAddOrUpdate"));
        String body = lastRequest("taskAdvance/taskProgressAddOrUpdate").body;
        // The progress is tied to the task id given to launchMe, and the typed description appears
        // in the body.
        assertTrue(body.contains("\"taskId\":\"t5003\"") && body.contains("更换了2号钢丝绳"));
    }
}
