/*
 * Shows either a list of devices or a list of infrared zones passed in by the caller, and picks
 * the screen title from a mark extra. The two launchMe variants fill different extras. initView
 * reads both extras, binds each to its own RecyclerView and shows only the lists that arrived
 * non-empty. getDynTitle, enabled by isDynTitle returning true, reads the same extras again to
 * choose the title.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.InfaredZone;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.watch.adapter.DeviceWatchAdapter;
import com.zj.fennetor.modules.watch.adapter.InfareWatchAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;

//设备监控
public class DeviceWatchActivity extends BaseActivity {
    private static final String INTENT_SELECT = "select";
    private static final String INTENT_TYPE = "type";
    private RecyclerView devoce_list;
    private ArrayList<Device> devices;
    private DeviceWatchAdapter mAdapter;
    private InfareWatchAdapter mZoneAdapter;
    private RecyclerView devoce_list1;
    private ArrayList<InfaredZone> infaredZones;
    private int mark;
    private ArrayList<InfaredZone> zones;

    /**
     * Device variant: it puts no mark extra, so getDynTitle falls back to -1 and titles the screen
     * 智慧烟感.
     */
    public static void launchMe(Activity activity, String type, ArrayList<Device> select) {
        Intent intent = new Intent(activity, DeviceWatchActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_SELECT, select);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Zone variant: mark chooses the title, where 1 gives 红外报警 and any value other than 1 or -1
     * gives an empty title.
     */
    public static void launchMe(Activity activity, String type, ArrayList<InfaredZone> infaredZones, int mark) {
        Intent intent = new Intent(activity, DeviceWatchActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra("infaredZones", infaredZones);
        intent.putExtra("mark", mark);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_device_watch;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The literal key must stay equal to INTENT_SELECT used by launchMe, and "infaredZones"
        // must likewise match the zone variant.
        devices = (ArrayList<Device>) getIntent().getSerializableExtra("select");
        devoce_list = findViewById(R.id.devoce_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        devoce_list.setLayoutManager(linearLayoutManager);

        mAdapter = new DeviceWatchAdapter(this, devices);
        devoce_list.setAdapter(mAdapter);

        zones = (ArrayList<InfaredZone>) getIntent().getSerializableExtra("infaredZones");
        devoce_list1 = findViewById(R.id.devoce_list1);
        LinearLayoutManager zoneLayoutManager = new LinearLayoutManager(this);
        devoce_list1.setLayoutManager(zoneLayoutManager);

        mZoneAdapter = new InfareWatchAdapter(this, zones);
        devoce_list1.setAdapter(mZoneAdapter);
        // Both lists start hidden, and each is shown only when its extra is non-null and
        // non-empty; if both arrive, both are shown.
        devoce_list.setVisibility(View.GONE);
        devoce_list1.setVisibility(View.GONE);
        if (devices != null && devices.size() > 0) {
            devoce_list.setVisibility(View.VISIBLE);
        }
        if (zones != null && zones.size() > 0) {
            devoce_list1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getDynTitle() {
        devices = (ArrayList<Device>) getIntent().getSerializableExtra("select");
        infaredZones = (ArrayList<InfaredZone>) getIntent().getSerializableExtra("infaredZones");
        // The default -1 marks a launch without the mark extra. For example, mark 1 replaces the
        // first result with 红外报警, while mark 0 keeps the empty string from the first check.
        mark = getIntent().getIntExtra("mark", -1);
        String title = mark == -1 ? "智慧烟感" : "";
        title = mark == 1 ? "红外报警" : title;
        return title;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
