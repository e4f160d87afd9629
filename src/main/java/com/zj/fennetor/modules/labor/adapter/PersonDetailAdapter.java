/*
 * Supplies the pages of a person-detail pager. Each position maps to a newly built fragment that
 * gets the stored user id, and the attendance and violation pages also get the user name. The tab
 * title comes from a fixed array indexed by the same position. getCount limits the pager to five
 * positions, so the pager asks getItem and getPageTitle only for positions 0 through 4.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.modules.labor.fragment.EnterInfoFragment;
import com.zj.fennetor.modules.labor.fragment.ExitPersonFragment;
import com.zj.fennetor.modules.labor.fragment.JobInfoFragment;
import com.zj.fennetor.modules.labor.fragment.PersonInfoFragment;
import com.zj.fennetor.modules.labor.fragment.SignInfoFragment;
import com.zj.fennetor.modules.labor.fragment.ViolationRecordFragment;

public class PersonDetailAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles are indexed by page position, so their order must match the branches in getItem.
     */
    private static final String[] TITLES = {
            "身份信息", "用工信息", "进退场记录",
            "考勤记录"
            , "违规记录", "退场人员评价"
    };
    private String userId;
    private String userName;
    /**
     * Each field keeps the fragment most recently built for its page, and getItem overwrites it
     * whenever that page is created.
     */
    private PersonInfoFragment personInfoFragment;
    private JobInfoFragment jobInfoFragment;
    private EnterInfoFragment enterInfoFragment;
    private SignInfoFragment signInfoFragment;
    private ViolationRecordFragment violationRecordFragment;
    private ExitPersonFragment exitPersonFragment;

    public PersonDetailAdapter(FragmentManager fm, String userId, String userName) {
        super(fm);
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 each create a new fragment. ExitPersonFragment's factory takes no user
        // arguments.
        if (position == 0) {
            personInfoFragment = PersonInfoFragment.newInstance(userId);
            return personInfoFragment;
        } else if (position == 1) {
            jobInfoFragment = JobInfoFragment.newInstance(userId);
            return jobInfoFragment;
        } else if (position == 2) {
            enterInfoFragment = EnterInfoFragment.newInstance(userId);
            return enterInfoFragment;
        } else if (position == 3) {
            signInfoFragment = SignInfoFragment.newInstance(userId, userName);
            return signInfoFragment;
        } else if (position == 4) {
            violationRecordFragment = ViolationRecordFragment.newInstance(userId, userName);
            return violationRecordFragment;
        } else {
            // Any position not matched by the branches above lands here.
            exitPersonFragment = ExitPersonFragment.newInstance();
            return exitPersonFragment;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check, so position must be a valid index into TITLES or an
        // ArrayIndexOutOfBoundsException is thrown.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        // The pager shows five pages, positions 0 to 4.
        return 5;
    }
}
