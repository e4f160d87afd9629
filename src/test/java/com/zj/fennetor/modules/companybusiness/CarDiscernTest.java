/*
 * Exercises the vehicle gate records screens for the signed-in project. The main screen loads the
 * day's records from vehicleIdentifyRecord/search and shows them with an entry count. A record
 * opens its detail, and the count area opens a monthly statistics screen with a line chart. A
 * separate test runs the plate search, whose single result opens that vehicle's passages.
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.companybusiness.activity.CarDiscernDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.CarDiscernListActivity;
import com.zj.fennetor.modules.companybusiness.activity.CarDiscernMainActivity;
import com.zj.fennetor.modules.companybusiness.activity.CarDiscernSearchActivity;
import com.zj.fennetor.modules.companybusiness.activity.CarDiscernStatisticActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 车辆识别: the day's gate records and counts, a vehicle's detail, the plate search and the monthly counts. */
public class CarDiscernTest extends BusinessTestBase {

    @Test
    public void todaysRecordsShowWithTheCountsAndOpenTheirDetail() throws Exception {
        enter();
        CarDiscernMainActivity main = open(CarDiscernMainActivity.class, host -> CarDiscernMainActivity.launchMe(host));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.car_list);
        // Three records are expected, of which the entry count shows 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The project id goes in the JSON body of the search request.
        assertTrue(lastRequest("vehicleIdentifyRecord/search").body.contains("\"projectId\":\"p3001\""));
        assertEquals("2", ((android.widget.TextView) main.findViewById(R.id.tv_car_status_in)).getText().toString());
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("浙A12345", "浙B67890", "东门", "进场", "出场")));
        // The click goes to the row's inner list_ll_car_item view, not to the row's itemView.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_ll_car_item).performClick();
        CarDiscernDetailActivity detail = open(CarDiscernDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        // The detail is checked only for the plate's province character.
        assertTrue(shows(detail, "浙"));

        main.findViewById(R.id.rl_car_discern_count).performClick();
        CarDiscernStatisticActivity statistic = open(CarDiscernStatisticActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        LineChart chart = (LineChart) statistic.findViewById(R.id.line_chart);
        // The test ends once the monthly request has been made and the chart has been given data.
        waitFor(() -> requested("vehicleIdentifyRecord/getMonthStatistics") && chart.getData() != null);
    }

    @Test
    public void plateSearchListsTheVehiclesAndTheirPassages() throws Exception {
        enter();
        CarDiscernSearchActivity search = open(CarDiscernSearchActivity.class, host -> CarDiscernSearchActivity.launchMe(host));
        ((EditText) search.findViewById(R.id.et_search)).setText("浙A 12345");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.list_car_search);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // The request carries the plate without the space, as 浙A12345 percent-encoded, so the
        // space is dropped before searching.
        assertTrue(lastRequest("vehicleIdentifyRecord/searchByCarNo").query.contains("carNo=%E6%B5%99A12345"));
        layout(found);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_ll_car_item).performClick();
        CarDiscernListActivity passages = open(CarDiscernListActivity.class, Shadows.shadowOf(search).getNextStartedActivity());
        // The passages screen shows the plate in its compact form.
        assertTrue(shows(passages, "浙A12345"));
    }
}
