package com.zj.fennetor;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zj.fennetor.util.StatusBarUtil;

/**
 * Base of the screens that host support fragments and build their own content: tints the status
 * bar white with dark icons like the other base activities.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * All tabs the labor detail screens know, matched by title: person, contract, safety,
     * attendance, living allowance, wage.
     */
    protected static final String[] TITLES_ALL = {"人员", "合同", "安全", "考勤", "生活费", "工资"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }
    }
}
