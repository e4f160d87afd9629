/*
 * Hosts a WageFragment in fl_container for the current year and month, built either for the
 * logged-in user's company or for the user alone. The is_company extra set by launchMe picks the
 * branch. The company branch passes the company id and a WorkData holding the company info as its
 * organization. The other branch passes the user id and a WorkData holding the user's role. A
 * click on the view with id iv_back finishes the screen.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zj.fennetor.BaseFragmentActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.modules.work.fragment.WageFragment;
import com.zj.fennetor.util.DateUtils;

import cyrarex.android.utilities.ExceptionUtil;

public class WageActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Extra key shared by launchMe, which writes it, and initView, which reads it.
     */
    private static final String INTENT_IS_COMPANY = "is_company";

    private WageFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wage);
        initView();
    }

    protected void initView() {
        // A missing extra reads as false, so the per-user branch is the default.
        if (getIntent().getBooleanExtra(INTENT_IS_COMPANY, false)) {
            WorkData data = new WorkData();
            // Only the organization is set in this branch; the user branch sets the role instead.
            data.setOrganization(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getCompanyInfo());
            mFragment = WageFragment.newInstance(
                    AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getCompanyInfo().getId(),
                    UserType.Default, data, true, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), null, null);
            // The fragment is tagged with its class name, and both branches add it the same way.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment, WageFragment.class.getName()).commit();
        } else {
            WorkData data = new WorkData();
            data.setUserProjectRole(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getUserRole());
            mFragment = WageFragment.newInstance(
                    AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId(),
                    UserType.Default, data, true, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), null, null);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment, WageFragment.class.getName()).commit();
        }

    }

    @Override
    public void onClick(View view) {
        // Only iv_back has an action; every other view id is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Launches the activity.
     *
     * @param fromActivity The previous activity.
     */
    public static void launchMe(Activity fromActivity, Integer req, boolean isCompany) {
        // fromActivity is checked for null before the intent is built.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, WageActivity.class);
        intent.putExtra(INTENT_IS_COMPANY, isCompany);
        // A null req falls back to the fixed request code 33601.
        fromActivity.startActivityForResult(intent, req == null ? 33601 : req);
    }
}
