/*
 * Lists the project's companies with one statistic at a time, chosen by tab, and opens a company's
 * labor groups on tap. The tab titles come from the caller. typeOf maps each title to a WorkType
 * through two parallel arrays, and show fetches the companies for that type into mCompanies behind
 * a fresh adapter. mPosition remembers the tab last shown and is passed on, together with the
 * titles, to ProjectLaborCompanyActivity.
 */
package com.zj.fennetor.modules.work.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.bean.ne.work.WorkType;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.work.adapter.ConstructionCompanyAdapter;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * For the construction company: the companies on the project with one figure per tab (people,
 * contracts, education, attendance, allowances, wages). A tap opens the company's labor groups.
 */
public class ConsCompanyDetailActivity extends BaseActivity {

    static final String INTENT_POSITION = "position";
    static final String INTENT_DATA = "data";
    static final String INTENT_IS_USER = "is_user";
    static final String INTENT_TITLES = "titles";
    /**
     * Key of the action bar title that getDynTitle reads.
     */
    static final String INTENT_TOP_TITLE = "top_title";

    /** The figure each tab title shows, by the labor detail tab titles. */
    private static final String[] TITLES = {"人员", "合同", "安全", "考勤", "生活费", "工资"};
    /**
     * Parallel to TITLES: entry i is the type for TITLES[i], so both arrays must keep the same
     * length and order.
     */
    private static final WorkType[] TYPES = {WorkType.person, WorkType.contract, WorkType.safe, WorkType.workReview,
            WorkType.tempSalary, WorkType.userSignMonth};

    /**
     * Filled in place by show; the adapter created in show holds this same list.
     */
    private final List<WorkData> mCompanies = new ArrayList<>();
    private ListView mLvCompany;
    private TextView mTvNoData;
    private String[] mTitles;
    /**
     * Index of the tab shown last, passed on when a company is opened.
     */
    private int mPosition;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_cons_company;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return getIntent().getStringExtra(INTENT_TOP_TITLE);
    }

    @Override
    protected void initView() {
        // The titles drive both the tabs and typeOf, so launchMe must supply them; the tab loop
        // reads the array directly.
        mTitles = getIntent().getStringArrayExtra(INTENT_TITLES);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mLvCompany = (ListView) findViewById(R.id.lv_company);
        mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkData company = mCompanies.get(position);
                WorkData data = new WorkData();
                // Only the project company is copied into the new WorkData handed to the next
                // screen.
                data.setProjectCompany(company.getProjectCompany());
                // The next screen gets the current tab, the same titles and the company's name,
                // and no request code.
                ProjectLaborCompanyActivity.launchMe(getActivity(), null, mPosition, data, false, mTitles,
                        company.getProjectCompany().getCompany().getName());
            }
        });
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab loads nothing.
        for (String title : mTitles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        // Tab 0 is already selected when the listener attaches, and selecting it again would not
        // reach onTabSelected. So position 0, or any out-of-range position, calls show(0)
        // directly. Position 3 of six titles instead selects the fourth tab, which loads through
        // the listener.
        if (position > 0 && position < mTitles.length) {
            tabs.getTabAt(position).select();
        } else {
            show(0);
        }
    }

    /** The figure a tab title stands for; people for a title not known here. */
    static WorkType typeOf(String title) {
        // Linear search by title: "考勤" gives workReview, "生活费" gives tempSalary, and any unknown
        // title gives person.
        for (int i = 0; i < TITLES.length; i++) {
            if (TITLES[i].equals(title)) {
                return TYPES[i];
            }
        }
        return WorkType.person;
    }

    private void show(int position) {
        mPosition = position;
        // A title that typeOf does not know loads the people figure.
        WorkType type = typeOf(mTitles[position]);
        mCompanies.clear();
        // A new adapter is created per tab so the rows take on the new type. The list is cleared
        // first, so the previous tab's rows disappear while loading.
        mLvCompany.setAdapter(new ConstructionCompanyAdapter(this, mCompanies, type));
        OkHttpClientManager.postAsyn("https://api.builder.example/proSvc/gwn/s/projectCompany/searchStatic"
                        + String.format("?token=%s&projectId=%s&type=%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(), type.toString()),
                "{}", new BaseResultCallback<DataResult<List<WorkData>>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<List<WorkData>> response) {
                        // Only code 1 with data replaces the rows; any other reply leaves the list
                        // empty, as show cleared it.
                        if (response.getCode() == 1 && response.getData() != null) {
                            mCompanies.clear();
                            mCompanies.addAll(response.getData());
                            ((ConstructionCompanyAdapter) mLvCompany.getAdapter()).notifyDataSetChanged();
                        }
                        // Runs for every reply, so a failed load also shows the no-data text.
                        mTvNoData.setVisibility(mCompanies.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * position picks the first tab; it and titles are handed on to the labor detail screens.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, String[] titles, String topTitle) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ConsCompanyDetailActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_TITLES, titles);
        intent.putExtra(INTENT_TOP_TITLE, topTitle);
        // Started for a result; 33605 is used when no request code is given.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }
}
