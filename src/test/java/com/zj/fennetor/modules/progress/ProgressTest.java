/*
 * Checks the progress list and the form for adding a progress item. The list must load two items
 * for user u1001, and its add entry must start the create form. The create form must refuse to
 * save until a description and then an expected finish time are given. Both tests sign in first,
 * since the list query carries the user id.
 */
package com.zj.fennetor.modules.progress;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.ScreenTestBase;
import com.zj.fennetor.modules.progress.activity.CreateProgressActivity;
import com.zj.fennetor.modules.progress.activity.ProgressManageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Project progress: the list of progress items and adding one. */
public class ProgressTest extends ScreenTestBase {

    @Test
    public void progressItemsAreListedAndTheAddEntryOpensTheForm() throws Exception {
        signIn();
        ProgressManageActivity screen = open(ProgressManageActivity.class, host -> ProgressManageActivity.launchMe(host));
        final RecyclerView list = screen.findViewById(R.id.rv_progress);
        // The adapter count is awaited because the rows arrive only after the advance query
        // returns.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest("taskAdvance/advanceQuery").body.contains("\"userId\":\"u1001\""));
        // The rows are read through laidOut(list), so the text check sees bound row views.
        assertTrue(shows(laidOut(list), "主体结构施工至12层"));
        screen.findViewById(R.id.create_progress).performClick();
        assertEquals(CreateProgressActivity.class.getName(), started(screen));
    }

    @Test
    public void aNewProgressItemNeedsItsDescriptionFirst() throws Exception {
        signIn();
        CreateProgressActivity screen = open(CreateProgressActivity.class, host -> CreateProgressActivity.launchMe(host));
        screen.findViewById(R.id.progress_save).performClick();
        // Save checks the description first; once it is filled, the next missing field, the
        // expected finish time, is reported, which pins the order of the checks.
        assertEquals("请输入进度描述", toast());
        ((EditText) screen.findViewById(R.id.progress_description)).setText("二层砌体施工");
        screen.findViewById(R.id.progress_save).performClick();
        assertEquals("请选择预计完成时间", toast());
    }
}
