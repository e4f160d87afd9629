/*
 * Lets the user pick a worker filter and returns the choice through EventBus. Each of the three
 * options posts a TYPE_LABOR_SCREEN event, with screen index 0 for everyone, 1 for
 * construction-company staff and 2 for labor workers, and then closes. The back button closes the
 * screen without posting anything.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

public class LaborScreenActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_screen;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        // A new event is built on every click, but only the three filter buttons post it, so the
        // back button produces no filter change.
        EventManager eventManager = new EventManager();
        eventManager.setType(EventManager.TYPE_LABOR_SCREEN);
        switch (v.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.screen_all://所有人
                eventManager.setScreenIndex(0);
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            case R.id.screen_company_user://施工单位人员
                eventManager.setScreenIndex(1);
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            case R.id.screen_labor_user://劳务工人
                eventManager.setScreenIndex(2);
                EventBus.getDefault().post(eventManager);
                finish();
                break;
        }
    }
    /**
     * Starts the screen as a plain activity, with no result code; the choice travels only by
     * event.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, LaborScreenActivity.class);
        activity.startActivity(intent);
    }
}
