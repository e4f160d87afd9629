/*
 * Shows a tabbed detail screen for one labor group's members on the current project. A caller
 * starts it through launchMe, which packs the WorkData, the tab titles and optional date parts
 * into Intent extras. onCreate binds the views, registers for EventBus events and posts a request
 * for the group's project roles. The ViewPager adapter is attached only after a successful reply
 * has filled mUserProjectRoles, so the tab fragments are built after the data exists and can read
 * it through getLabors. A violators-update event fetches the list again, refills the same list in
 * place and asks the person-group tab to redraw.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.fennetor.BaseFragmentActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleType;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.modules.work.fragment.ContractFragment;
import com.zj.fennetor.modules.work.fragment.PersonGroupFragment;
import com.zj.fennetor.modules.work.fragment.SafeGroupFragment;
import com.zj.fennetor.modules.work.fragment.SignFragment;
import com.zj.fennetor.modules.work.fragment.TempSalaryFragment;
import com.zj.fennetor.modules.work.fragment.WageFragment;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class LaborDetailActivity extends BaseFragmentActivity {

	/**
	 * Keys shared by launchMe, which writes the extras, and by this activity and its PagerAdapter,
	 * which read them back; both sides must use the same strings.
	 */
	private static final String INTENT_POSITION = "position";
	private static final String INTENT_DATA = "data";
	private static final String INTENT_IS_USER = "is_user";
	private static final String INTENT_TOP_TITLE = "top_title";
	private static final String INTENT_MONTH = "month";
	private static final String INTENT_YEAR = "year";
	private static final String INTENT_DAY = "day";
	private static final String INTENT_TITLES = "titles";

	@BindView(R.id.bar)
	ProgressBar mBar;
	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	@BindView(R.id.pager)
	ViewPager mPager;

	private String mProjectId;

	private String mToken;

	private WorkData mProjectLaborLeader;

	/**
	 * Tab labels from the Intent; they set the page count and the order of the pages, and decide
	 * which fragment each page gets.
	 */
	private String[] titles;

	/**
	 * The single list that fragments read through getLabors. It is never reassigned, only cleared
	 * and refilled, so a fragment holding this reference sees a refresh.
	 */
	private List<UserProjectRole> mUserProjectRoles = new ArrayList<>();

	/**
	 * Set by the adapter when the person-group page is created. It stays null if that page has
	 * never been built.
	 */
	private PersonGroupFragment personGroupFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {
		// Registration is paired with the unregister in onDestroy; without that call, the bus
		// would keep delivering events to a finished activity.
		EventBus.getDefault().register(this);
		mTvTitle.setText(getIntent().getStringExtra(INTENT_TOP_TITLE));
		mIvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initData() {
		titles = getIntent().getStringArrayExtra(INTENT_TITLES);
		// The project id and token come from stored preferences rather than the Intent, and both
		// are placed in the request query string.
		mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
		mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
		mProjectLaborLeader = (WorkData) getIntent().getSerializableExtra(INTENT_DATA);
		// Assumes the INTENT_DATA extra is present; with no WorkData, getLaborDetailId would fail
		// here.
		getLaborData(mProjectLaborLeader.getLaborDetailId());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 
	 * @Title: getLaborData
	 * @Description: 获取劳务下的人员
	 * @param leaderId
	 */
	private void getLaborData(String leaderId) {
		String url = "https://api.builder.example/proSvc/gwn/s/userProjectRole/searchByProject"
				+ String.format("?token=%s&projectId=%s", mToken, mProjectId);
		String json = String.format("{\"laborLeaderId\":\"%s\"}", leaderId);

		OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(mBar, this) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (response.getUserProjectRoleList() != null) {
						// Sorts by the level of each role's first type, lowest first: levels 3 and
						// 1 give 3 - 1 = 2, so the level-1 role comes first. Every role must have
						// a non-empty type list, or get(0) throws.
						Collections.sort(response.getUserProjectRoleList(), new Comparator<UserProjectRole>() {
							// 排序
							@Override
							public int compare(UserProjectRole lhs, UserProjectRole rhs) {
								return lhs.getTypeList().get(0).getLevel()
										- rhs.getTypeList().get(0).getLevel();
							}
						});
						// First load: the list starts empty, so appending leaves only the server's
						// roles.
						mUserProjectRoles.addAll(response.getUserProjectRoleList());
						mPager.setAdapter(new PagerAdapter());
						// Keeps every page alive, so fragments, including the person-group one,
						// are not destroyed while swiping; with 4 titles the limit is 3. With a
						// single title this gives 0, which ViewPager raises to its minimum of 1.
						mPager.setOffscreenPageLimit(titles.length - 1);
						// A tab strip is linked only when there is more than one page to switch
						// between.
						if (titles.length > 1) {
							mTabLayout.setupWithViewPager(mPager);
						}
						// Opens on the page index the caller passed, or on the first page when
						// none was given.
						mPager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
					}
				}
			}
		}, this);
	}

	// Reloads the member list when an event of type 40 arrives
	public void onEvent(EventManager event) {
		// de.greenrobot EventBus finds this handler by its onEvent name and EventManager
		// parameter; other event types are ignored.
		if (event.getType() == EventManager.TYPE_VIOLATORS_UPDATE) {
			if (mProjectLaborLeader != null) {
				getLaborDataNew(mProjectLaborLeader.getLaborDetailId());
			}
		}
	}

	/**
	 * Refresh path: the same request as getLaborData, but the adapter and tabs stay as they are.
	 */
	private void getLaborDataNew(String leaderId) {
		String url = "https://api.builder.example/proSvc/gwn/s/userProjectRole/searchByProject"
				+ String.format("?token=%s&projectId=%s", mToken, mProjectId);
		String json = String.format("{\"laborLeaderId\":\"%s\"}", leaderId);

		OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(mBar, this) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (response.getUserProjectRoleList() != null) {
						Collections.sort(response.getUserProjectRoleList(), new Comparator<UserProjectRole>() {
							// 排序
							@Override
							public int compare(UserProjectRole lhs, UserProjectRole rhs) {
								return lhs.getTypeList().get(0).getLevel()
										- rhs.getTypeList().get(0).getLevel();
							}
						});
						// Clearing before adding keeps earlier entries from appearing twice,
						// because the list object is shared with the fragments.
						mUserProjectRoles.clear();
						mUserProjectRoles.addAll(response.getUserProjectRoleList());
						// Only the person-group tab is told to redraw; other tabs pick up the new
						// contents when they next read getLabors.
						if (personGroupFragment!=null) {
							personGroupFragment.initPersonData();
						}
					}
				}
			}
		}, this);
	}

	/**
	 * Returns the live list, not a copy, so callers see later refreshes.
	 */
	public List<UserProjectRole> getLabors() {
		return mUserProjectRoles;
	}

	/**
	 * Basic variant with no date extras; date-based tabs then read year, month and day as 0.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData data,
			boolean isUser, String[] titles, String topTitle) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, LaborDetailActivity.class);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_DATA, data);
		intent.putExtra(INTENT_IS_USER, isUser);
		intent.putExtra(INTENT_TITLES, titles);
		intent.putExtra(INTENT_TOP_TITLE, topTitle);
		// A null requestCode falls back to a fixed default code.
		fromActivity.startActivityForResult(intent, (requestCode == null) ? 33605 : requestCode.intValue());
	}

	/**
	 * Adds year, month and day, which SignFragment reads. WageFragment reads only year and month.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData data,
			boolean isUser, int year, int month, int day, String[] titles, String topTitle) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, LaborDetailActivity.class);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_DATA, data);
		intent.putExtra(INTENT_IS_USER, isUser);
		intent.putExtra(INTENT_MONTH, month);
		intent.putExtra(INTENT_YEAR, year);
		intent.putExtra(INTENT_DAY, day);
		intent.putExtra(INTENT_TITLES, titles);
		intent.putExtra(INTENT_TOP_TITLE, topTitle);
		fromActivity.startActivityForResult(intent, (requestCode == null) ? 33605 : requestCode.intValue());
	}

	/**
	 * Adds year and month but not day, so SignFragment receives day 0.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData data,
			boolean isUser, int year, int month, String[] titles, String topTitle) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, LaborDetailActivity.class);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_DATA, data);
		intent.putExtra(INTENT_IS_USER, isUser);
		intent.putExtra(INTENT_MONTH, month);
		intent.putExtra(INTENT_YEAR, year);
		intent.putExtra(INTENT_TITLES, titles);
		intent.putExtra(INTENT_TOP_TITLE, topTitle);
		fromActivity.startActivityForResult(intent, (requestCode == null) ? 33605 : requestCode.intValue());
	}

	/**
	 * Creates one page per title. FragmentPagerAdapter calls getItem only when the FragmentManager
	 * has no fragment for that position yet.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// The fragment type is chosen by matching the title text against TITLES_ALL, not by
			// position, so callers can pass any subset of titles in any order.
			if (titles[position].equals(TITLES_ALL[0])) {
				// Keeps a reference so the violators-update refresh can call initPersonData on
				// this page.
				personGroupFragment = PersonGroupFragment.newInstance(mProjectLaborLeader.getLaborDetailId(),
						UserType.LABOR, mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES),
						getIntent().getStringExtra(INTENT_TOP_TITLE));
				fragment = personGroupFragment;
			} else if (titles[position].equals(TITLES_ALL[1])) {
				fragment = ContractFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR,
						mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES),
						getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[2])) {
				fragment = SafeGroupFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR,
						mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES),
						getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[3])) {
				// SignFragment is the only page that also gets the day extra.
				fragment = SignFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR,
						mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES), getIntent().getStringExtra(INTENT_TOP_TITLE),
						getIntent().getIntExtra(INTENT_YEAR, 0), getIntent().getIntExtra(INTENT_MONTH, 0),
						getIntent().getIntExtra(INTENT_DAY, 0));
			} else if (titles[position].equals(TITLES_ALL[5])) {
				fragment = WageFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR,
						mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getIntExtra(INTENT_YEAR, 0), getIntent().getIntExtra(INTENT_MONTH, 0),
						getIntent().getStringArrayExtra(INTENT_TITLES),
						getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[4])) {
				fragment = TempSalaryFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR,
						mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES),
						getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else {
				// A title that matches no known entry gets an empty placeholder page.
				fragment = new Fragment();
			}
			return fragment;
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
