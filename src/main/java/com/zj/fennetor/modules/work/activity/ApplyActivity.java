/*
 * Opens the application screen with either an ApplyFragment or a CompanyApplyFragment in
 * fl_container. Each launchMe overload starts the activity for a result and puts one extra: a
 * role, or the is_cons flag. initView reads that extra once, on first creation, and adds the
 * chosen fragment. When only the flag is given, the user info stored in preferences supplies the
 * role or the company.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zj.fennetor.BaseFragmentActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.work.fragment.ApplyFragment;
import com.zj.fennetor.modules.work.fragment.CompanyApplyFragment;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * Shows ApplyFragment for the role given in the launch intent, or the one that the is_cons flag
 * picks.
 */
public class ApplyActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Extra keys shared by the launchMe overloads and initView.
     */
    private static final String INTENT_ROLE = "role";
    private static final String INTENT_IS_CONS = "is_cons";


    private ApplyFragment mApplyFragment;
    private CompanyApplyFragment mCompanyApplyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply);
        // Runs only on first creation; after recreation the FragmentManager restores the fragment
        // already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            initView();
        }
    }

    protected void initView() {


        // Without a role extra, the is_cons flag picks as the detail screen's tabs do: the signed-in
        // role, or else the user's company. With neither, nothing is added to fl_container.
        if (getIntent().getSerializableExtra(INTENT_ROLE) != null) {
            // launchMe stores a UserProjectRole under this key, so the cast matches what it put.
            UserProjectRole role = (UserProjectRole) getIntent().getSerializableExtra(INTENT_ROLE);
            mApplyFragment = ApplyFragment.newInstance(role);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mApplyFragment, ApplyFragment.class.getName()).commit();
        } else if (getIntent().hasExtra(INTENT_IS_CONS)) {
            // Both branches below call methods on this user, so the flag path requires stored user
            // info.
            User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
            if (getIntent().getBooleanExtra(INTENT_IS_CONS, false)) {
                mApplyFragment = ApplyFragment.newInstance(user.getUserRole());
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mApplyFragment, ApplyFragment.class.getName()).commit();
            } else {
                mCompanyApplyFragment = CompanyApplyFragment.newInstance(user.getCompanyInfo());
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mCompanyApplyFragment, CompanyApplyFragment.class.getName()).commit();
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    public static void launchMe(Activity fromActivity, Integer requestCode, UserProjectRole role) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ApplyActivity.class);
        intent.putExtra(INTENT_ROLE, role);
        // A null requestCode falls back to the fixed code 33601, which the caller then sees in
        // onActivityResult.
        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33601 : requestCode);

    }

    public static void launchMe(Activity fromActivity, Integer requestCode, boolean isCons) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ApplyActivity.class);
        // The flag is put even when false, so initView's hasExtra check takes this path; false
        // selects the company fragment.
        intent.putExtra(INTENT_IS_CONS, isCons);

        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33601 : requestCode);
    }
}
