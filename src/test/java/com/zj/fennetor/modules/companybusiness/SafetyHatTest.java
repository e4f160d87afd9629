/*
 * Checks the safety helmet screens against the test server's canned data: the main screen's map
 * must be centred on the expected latitude at zoom 18, and the list screen must show helmet text.
 */
package com.zj.fennetor.modules.companybusiness;

import com.amap.api.maps.MapView;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.companybusiness.activity.SafetyHatListActivity;
import com.zj.fennetor.modules.companybusiness.activity.SafetyHatMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 智能安全帽: the site map centred on the helmets' area, and the helmet list. */
public class SafetyHatTest extends BusinessTestBase {

    @Test
    public void mapCentresOnTheSiteAndTheListOpens() throws Exception {
        enter();
        SafetyHatMainActivity main = open(SafetyHatMainActivity.class, host -> SafetyHatMainActivity.launchMe(host));
        MapView map = (MapView) main.findViewById(R.id.project_location_map);
        // The camera target is compared to within 1e-6 degrees, and only its latitude is checked;
        // the zoom gets a tolerance of 0.01.
        assertEquals(31.202331, map.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals(18f, map.getMap().getCameraPosition().zoom, 0.01f);
        SafetyHatListActivity list = open(SafetyHatListActivity.class, host -> SafetyHatListActivity.launchMe(host));
        assertTrue(shows(list, "安全帽"));
    }
}
