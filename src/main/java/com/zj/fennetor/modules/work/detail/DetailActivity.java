/*
 * Shows a person's or company's detail as swipeable tabs, one per string of the titles extra,
 * opening on the position extra. Either launchMe packs the caller's values into Intent extras.
 * onCreate then builds a ViewPager whose adapter asks createFragment for each tab. createFragment
 * maps the tab's label text to a fragment type and builds its arguments from those same extras.
 * The titles array is read once in onCreate, then shared by the adapter and handed on to the
 * fragments.
 */
package com.zj.fennetor.modules.work.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.BaseFragmentActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.modules.labor.fragment.PersonInfoFragment;
import com.zj.fennetor.modules.work.fragment.ApplyFragment;
import com.zj.fennetor.modules.work.fragment.CompanyApplyFragment;
import com.zj.fennetor.modules.work.fragment.ContractFragment;
import com.zj.fennetor.modules.work.fragment.SignFragment;
import com.zj.fennetor.modules.work.fragment.TempSalaryFragment;
import com.zj.fennetor.modules.work.fragment.ThreeEduFragment;
import com.zj.fennetor.modules.work.fragment.WageFragment;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * One person's (or, for an entry request, one company's) detail as tabs, one per entry of the
 * titles extra, opened on the given position.
 */
public class DetailActivity extends BaseFragmentActivity {

    /**
     * Extra keys shared by both launchMe overloads and by createFragment; a key written on one
     * side and read on the other must stay the same string.
     */
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_ID = "id";
    private static final String INTENT_IS_USER = "is_user";
    private static final String INTENT_DATA = "data";
    private static final String INTENT_TITLES = "titles";
    private static final String INTENT_CONTRACT_TYPE = "contract_type";
    private static final String INTENT_IS_LABOR = "is_labor";
    private static final String INTENT_TOP_TITLE = "top_title";
    private static final String INTENT_YEAR = "year";
    private static final String INTENT_MONTH = "month";

    /**
     * Tab labels in tab order; each label's text also decides which fragment that tab shows.
     */
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        titles = getIntent().getStringArrayExtra(INTENT_TITLES);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(INTENT_TOP_TITLE));
        findViewById(R.id.bar).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter());
        // The limit equals the tab count, so once built every tab's fragment stays alive instead
        // of far tabs being torn down while swiping; with three tabs, all three stay.
        pager.setOffscreenPageLimit(titles.length);
        // A tab strip appears only with two or more titles; a single title hides the TabLayout and
        // shows just the page.
        if (titles.length > 1) {
            ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
        } else {
            findViewById(R.id.tab_layout).setVisibility(View.GONE);
        }
        // Opens on the position extra, or the first tab (0) when it is absent.
        pager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
    }

    /**
     * Compares the label with fixed title constants in turn, and the first match wins; a label
     * matching none gets an empty Fragment. Every call reads the extras again, so all tabs receive
     * the same id, data, flags and year/month.
     */
    private Fragment createFragment(String title) {
        Intent intent = getIntent();
        String id = intent.getStringExtra(INTENT_ID);
        WorkData data = (WorkData) intent.getSerializableExtra(INTENT_DATA);
        boolean isUser = intent.getBooleanExtra(INTENT_IS_USER, false);
        String topTitle = intent.getStringExtra(INTENT_TOP_TITLE);
        // Only the second launchMe writes year and month; after the first one both fall back to 0.
        int year = intent.getIntExtra(INTENT_YEAR, 0);
        int month = intent.getIntExtra(INTENT_MONTH, 0);
        if (title.equals(TITLES_ALL[0])) {
            return PersonInfoFragment.newInstance(id);
        } else if (title.equals(BaseFragment.TITLES_CONS[0])) {
            // The entry request tab uses the signed-in user's stored project role, not the id
            // extra.
            return ApplyFragment.newInstance(AppApplication.getInstance().getCenters().getPreferenceCenter()
                    .getUserInfoFromSharePre().getUserRole());
        } else if (title.equals(BaseFragment.TITLES_LABOR[0])) {
            // The company entry tab takes the organization from the data extra.
            return CompanyApplyFragment.newInstance(data.getOrganization());
        } else if (title.equals(TITLES_ALL[1])) {
            // Also forwards the contract type extra, which ContractFragment adds to its search
            // only when it is non-null.
            return ContractFragment.newInstance(id, UserType.Default, data, isUser, titles, topTitle,
                    intent.getStringExtra(INTENT_CONTRACT_TYPE));
        } else if (title.equals(TITLES_ALL[2])) {
            return ThreeEduFragment.newInstance(id);
        } else if (title.equals(TITLES_ALL[3])) {
            return SignFragment.newInstance(id, UserType.Default, data, isUser, titles, topTitle, year, month, 0);
        } else if (title.equals(TITLES_ALL[4])) {
            return TempSalaryFragment.newInstance(id, UserType.Default, data, isUser, titles, topTitle);
        } else if (title.equals(TITLES_ALL[5])) {
            return WageFragment.newInstance(id, UserType.Default, data, isUser, year, month, titles, topTitle);
        }
        // An unmatched label still gets a blank page, so the pager has a fragment for every
        // position.
        return new Fragment();
    }

    /**
     * contractType names the kind of contracts shown (a ProjectContractType); isLabor is true when
     * the person is a labourer.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, String id, boolean isUser,
                                WorkData data, String[] titles, String contractType, boolean isLabor, String topTitle) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, DetailActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(INTENT_IS_USER, isUser);
        intent.putExtra(INTENT_DATA, data);
        intent.putExtra(INTENT_TITLES, titles);
        intent.putExtra(INTENT_CONTRACT_TYPE, contractType);
        intent.putExtra(INTENT_IS_LABOR, isLabor);
        intent.putExtra(INTENT_TOP_TITLE, topTitle);
        // A null requestCode falls back to a fixed default code; the caller's onActivityResult
        // must check whichever code was used.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Opens the wage tabs on a given year and month.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, String id, boolean isUser,
                                WorkData data, int year, int month, String[] titles, String contractType,
                                boolean isLabor, String topTitle) {
        // Same extras as the first overload plus year and month, which createFragment forwards to
        // the sign and wage tabs.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, DetailActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(INTENT_IS_USER, isUser);
        intent.putExtra(INTENT_DATA, data);
        intent.putExtra(INTENT_YEAR, year);
        intent.putExtra(INTENT_MONTH, month);
        intent.putExtra(INTENT_TITLES, titles);
        intent.putExtra(INTENT_CONTRACT_TYPE, contractType);
        intent.putExtra(INTENT_IS_LABOR, isLabor);
        intent.putExtra(INTENT_TOP_TITLE, topTitle);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Page count, tab labels and fragments all come from titles by position, so tab i shows
     * titles[i] and the fragment built for that label. FragmentPagerAdapter calls getItem only
     * when the fragment manager does not already hold a fragment for that position.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(titles[position]);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
