/*
 * Drives the weighing-record screen through its goods filter and into one record's detail. It
 * checks the request the screen sends, how many rows it shows before and after the filter, and
 * what the opened detail shows.
 */
package com.zj.fennetor.modules.work;

import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.work.activity.LoadMeterActivity;
import com.zj.fennetor.modules.work.activity.LoadMeterDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Weighing records of a day, narrowed by the goods checked, and one record's detail. */
public class LoadMeterTest extends ScreenTestBase {

    @Test
    public void checkingAGoodNarrowsTheRecords() throws Exception {
        signIn();
        LoadMeterActivity meter = open(LoadMeterActivity.class, LoadMeterActivity::launchMe);
        waitForText(meter, "砂石");
        RecyclerView records = (RecyclerView) meter.findViewById(R.id.rv_load_meter);
        // Laying the window out first makes the list bind its rows, so the rows can be read as
        // text; the count itself is read from the adapter.
        shown(meter);
        assertEquals(3, records.getAdapter().getItemCount());
        assertTrue(lastRequest("loadmeterInfo/search").body.contains("\"projectId\":\"p3001\""));

        // Checking one good cuts the list from three records to two. The record listing only the
        // other good drops out, and a record listing several goods stays as long as one of them
        // matches.
        row(meter, "水泥").performClick();
        shown(meter);
        assertEquals(2, records.getAdapter().getItemCount());
        assertFalse(visibleText(records).contains("砂石"));
        assertTrue(visibleText(records).contains("钢筋,水泥"));

        records.getChildAt(0).performClick();
        LoadMeterDetailActivity detail = Robolectric.buildActivity(LoadMeterDetailActivity.class, nextStarted(meter))
                .setup().get();
        assertTrue(shown(detail).contains("钢筋"));
        assertTrue(shown(detail).contains("水泥"));
    }
}
