/*
 * Opens the screen for a tapped item in a function grid. onItemClick reads the tapped
 * VillageFuncItem from the adapter and switches on its type. Most types launch their activity only
 * when the project info from the preference center has that feature enabled; when the feature is
 * off, nothing happens at all. A few types open without any check, and others only get a fixed
 * no-permission or under-development message.
 */
package com.zj.fennetor.modules.watch.listener;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.VillageFuncItem;
import com.zj.fennetor.modules.companybusiness.activity.CarDiscernMainActivity;
import com.zj.fennetor.modules.spray.activity.SprayActivity;
import com.zj.fennetor.modules.watch.activity.AQIActivity;
import com.zj.fennetor.modules.watch.activity.ConsumeActivity;
import com.zj.fennetor.modules.watch.activity.ElectricalSafetyActivity;
import com.zj.fennetor.modules.watch.activity.HumidityActivity;
import com.zj.fennetor.modules.watch.activity.InfraredAlarmActivity;
import com.zj.fennetor.modules.watch.activity.NoiseActivity;
import com.zj.fennetor.modules.watch.activity.Pm10Activity;
import com.zj.fennetor.modules.watch.activity.Pm25Activity;
import com.zj.fennetor.modules.watch.activity.PressureActivity;
import com.zj.fennetor.modules.watch.activity.SafetyHatMainActivity;
import com.zj.fennetor.modules.watch.activity.SmokeSenseActivity;
import com.zj.fennetor.modules.watch.activity.TemperatureActivity;
import com.zj.fennetor.modules.watch.activity.TowerCraneActivity;
import com.zj.fennetor.modules.watch.activity.VideoListActivity;
import com.zj.fennetor.modules.watch.activity.WindActivity;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.T;

/**
 * Set as the click listener on a BaseQuickAdapter. It holds the activity used to start screens and
 * the preference center whose project info and user role decide whether each entry opens.
 */
public class WatchAdapterClickListener implements BaseQuickAdapter.OnItemClickListener{

	private Activity activity;
	private AppPreferenceCenter mCenter;
	
	public WatchAdapterClickListener(Activity activity, AppPreferenceCenter center){
		this.activity = activity;
		this.mCenter = center;
	}
	
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The cast assumes every item in the adapter is a VillageFuncItem.
		VillageFuncItem item = (VillageFuncItem) adapter.getItem(position);
		// A null type skips the switch and falls to the trailing else, which gives the
		// under-development message. That is the same text the default branch gives to types not
		// listed here.
		if(item.getType() != null)
		switch (item.getType()) {
		case SafeElectricity:
			ElectricalSafetyActivity.launchMe(activity);
			break;
		case PM25:
			if(mCenter.getProjectInfo().isEnablePM10())  Pm25Activity.launchMe(activity, item.getName());
			break;
		case Dust:
			if(mCenter.getProjectInfo().isEnablePM10())  Pm10Activity.launchMe(activity, item.getName());
			break;
		// Water and Electric both open ConsumeActivity and are told apart by the second argument:
		// 0 for water, 1 for electricity.
		case Water:
			if(mCenter.getProjectInfo().isEnableWaterMonitor())ConsumeActivity.launchMe(activity, 0, item.getName());
			break;
		case Electric:
			if(mCenter.getProjectInfo().isEnableElectricityMonitor()) ConsumeActivity.launchMe(activity, 1, item.getName());	
			break;
		case Monitor:
			if(mCenter.getProjectInfo().isEnableMonitorSys()) VideoListActivity.launchMe(activity);
			break;
		case Wind:
			if(mCenter.getProjectInfo().isEnableWindMonitor())   WindActivity.launchMe(activity, item.getName());
			break;
		case Noise:
			if(mCenter.getProjectInfo().isEnableNoiseMonitor()) NoiseActivity.launchMe(activity, item.getName());
			break;
		case Spray:
			// Spray is the only gated entry that also checks the user's role and the only one that
			// answers a refusal. If either the project flag or AuthUtil's role check fails, the
			// no-permission message is given instead of nothing.
			if(mCenter.getProjectInfo().isEnableSpraySys() &&
					AuthUtil.isSprayControlEnable(mCenter.getUserRole())) SprayActivity.launchMe(activity);
			else T.showShort("您暂时没有使用该功能的权限");
			break;
		case Pressure:
			if(mCenter.getProjectInfo().isEnablePressure())  PressureActivity.launchMe(activity, item.getName());
			break;
		case Temperature:
			if(mCenter.getProjectInfo().isEnableTemperature()) TemperatureActivity.launchMe(activity, item.getName());
			break;
		case Humidity:
			if(mCenter.getProjectInfo().isEnableHumidity())    HumidityActivity.launchMe(activity, item.getName());
			break;
		case SuspendedSolids:
			if(mCenter.getProjectInfo().isEnableSuspendedSolids())    AQIActivity.launchMe(activity, item.getName());
			break;
		case TowerCrane:
			// The trailing 0 is passed to TowerCraneActivity unchanged.
			if(mCenter.getProjectInfo().isEnableCrane())  TowerCraneActivity.launchMe(activity, item.getName(), 0);
			break;
		case SmokeSense:
			if(mCenter.getProjectInfo().isEnableSmokeAlarm()) SmokeSenseActivity.launchMe(activity, item.getName());
			break;
		case InfraredAlarm:
			if(mCenter.getProjectInfo().isEnableInfraredAlarm()) InfraredAlarmActivity.launchMe(activity, item.getName());
			break;
		case SafetyHat:
			if(mCenter.getProjectInfo().isEnableSafetyHat()) SafetyHatMainActivity.launchMe(activity, item.getName());
			break;
		// Vehicle opens without any project flag check, as SafeElectricity does above.
		case Vehicle:
			CarDiscernMainActivity.launchMe(activity);
			break;
		// LadderControl, ElectronicFence, SteelBar and Concrete never open a screen; each only
		// gets the message "You have no permission to use this feature yet".
		case LadderControl:
			T.showShort("您暂时没有使用该功能的权限");
			break;
		case ElectronicFence:
			T.showShort("您暂时没有使用该功能的权限");
			break;
		case SteelBar:
			T.showShort("您暂时没有使用该功能的权限");
			break;
		case Concrete:
			T.showShort("您暂时没有使用该功能的权限");
			break;
		// Any type with no case here gets "Under development, stay tuned".
		default:
			T.showShort("开发中,敬请期待");
			break;
		}else T.showShort("开发中,敬请期待");
	}

}
