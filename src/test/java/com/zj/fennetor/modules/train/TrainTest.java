/*
 * Tests the training video list, a video's detail, and filtering by category through the category
 * picker. The list mixes group headers and video rows, so the expected counts include the headers.
 * The category test goes through the whole round trip: it starts the picker from the list screen
 * and keeps the intent it started. It then opens the picker, taps a label and reads the picker's
 * result intent. Finally it hands that result back to the list screen, which searches again.
 */
package com.zj.fennetor.modules.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.donkingliang.labels.LabelsView;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Training videos: the grouped list, a video's detail, and narrowing by category. */
public class TrainTest extends ScreenTestBase {

    @Test
    public void videosShowGroupedAndOpenTheirDetail() throws Exception {
        signIn();
        TrainActivity screen = open(TrainActivity.class, host -> TrainActivity.launchMe(host));
        final RecyclerView list = screen.findViewById(R.id.rv_train);
        // two group headers and three videos
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(shows(laidOut(list), "安全生产"));
        // The video title is read on the list laid out by the previous line.
        assertTrue(shows(list, "高处作业安全"));

        // Position 0 is the first group header, so position 1 is the first video.
        clickRow(list, 1);
        TrainDetailActivity detail = open(TrainDetailActivity.class, nextStarted(screen));
        assertTrue(shows(detail, "高处作业必须系好安全带。"));
        // its mind map pictures
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.train_pic)).getAdapter().getItemCount());
    }

    @Test
    public void aPickedCategoryNarrowsTheVideosToIt() throws Exception {
        signIn();
        TrainActivity screen = open(TrainActivity.class, host -> TrainActivity.launchMe(host));
        final RecyclerView list = screen.findViewById(R.id.rv_train);
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        // what the title bar's "分类" does
        TrainTypeActivity.launchMe(screen, 10, null);
        // The started intent is kept so the picker's result can later be returned to exactly this
        // request.
        Intent request = nextStarted(screen);
        // A copy is opened, so the intent passed to receiveResult stays as it was started.
        final TrainTypeActivity types = open(TrainTypeActivity.class, new Intent(request));
        final RecyclerView typeList = types.findViewById(R.id.rv_train_type);
        // the home entry first, then the two categories
        waitFor(() -> typeList.getAdapter().getItemCount() == 3);
        // Position 1 is the first category row after the home entry, and its labels view holds
        // that category's choices.
        LabelsView labels = (LabelsView) laidOut(typeList).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.labels);
        ((ViewGroup) labels).getChildAt(0).performClick();
        // Tapping a label sets the picker's result, and the chosen category comes back in the
        // twoline extra.
        Intent picked = Shadows.shadowOf(types).getResultIntent();
        assertEquals("安全教育", picked.getStringExtra("twoline"));

        // The list screen receives the result as if the picker had finished with RESULT_OK, and
        // this starts a new video search.
        Shadows.shadowOf(screen).receiveResult(request, Activity.RESULT_OK, picked);
        waitFor(() -> requested("searchTrainingVideo/search"));
        // The chosen category name is sent in the search body.
        assertTrue(lastRequest("searchTrainingVideo/search").body.contains("安全教育"));
        // one category: its videos without group headers
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
