/*
 * Builds the project home screen. It shows statistics, banners, recent messages, news, material
 * transactions, a sign-in chart, a monitoring panel and, for weighing workers, a daily weighing
 * list. initView picks the project from the intent or the stored center, and may swap in a
 * project-scoped account first. doInResume then decides by user role which panels to show and
 * reloads their data. Network callbacks write into shared fields such as mUser, mMessageList and
 * mArticles, and the list adapters read those fields directly. A Handler timer runs while a
 * project title is set; clicks route to other screens by role.
 */
package com.zj.fennetor.modules.work.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BannerView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ListViewForScrollView;
import android.widget.RelativeLayout;
import android.widget.ScaledImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VerticalViewPager;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.Banner;
import com.zj.fennetor.bean.BannerType;
import com.zj.fennetor.bean.VillageFuncItem;
import com.zj.fennetor.bean.ne.article.Article;
import com.zj.fennetor.bean.ne.article.ArticleCategory;
import com.zj.fennetor.bean.ne.article.ArticleSubCategory;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.project.ProjectContractType;
import com.zj.fennetor.bean.ne.project.ProjectLaborCompany;
import com.zj.fennetor.bean.ne.project.SignAnalysisData;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserMessage;
import com.zj.fennetor.bean.ne.user.UserMessageType;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.TransactionType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.data.SharePreferencesChcahe;
import com.zj.fennetor.datareturn.ReturnNew;
import com.zj.fennetor.modules.chat.activity.ChatListActivity;
import com.zj.fennetor.modules.company.activity.EntranceStaticInfoActivity;
import com.zj.fennetor.modules.home.ArticleActivity;
import com.zj.fennetor.modules.home.SelectCommunityActivity;
import com.zj.fennetor.modules.main.WebViewActivity;
import com.zj.fennetor.modules.material_manager.activity.WarehouseManagerActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseActivity;
import com.zj.fennetor.modules.wallet.activity.PayActivity;
import com.zj.fennetor.modules.wallet.activity.QrResultActivity;
import com.zj.fennetor.modules.watch.activity.WatchListActivity;
import com.zj.fennetor.modules.watch.adapter.WatchAdapter;
import com.zj.fennetor.modules.watch.chart.SignAnalysisDataBarChart;
import com.zj.fennetor.modules.watch.listener.WatchAdapterClickListener;
import com.zj.fennetor.modules.work.adapter.LoadMeterAdapter;
import com.zj.fennetor.modules.work.detail.ConsCompanyDetailActivity;
import com.zj.fennetor.modules.work.detail.DetailActivity;
import com.zj.fennetor.modules.work.detail.LaborDetailActivity;
import com.zj.fennetor.modules.work.detail.LaborLeaderDetailActivity;
import com.zj.fennetor.modules.work.detail.ProjectLaborCompanyActivity;
import com.zj.fennetor.modules.work_log.activity.LogListActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.IntentIntegratorUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.TypeUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.crud.DataSupport;

import cyrarex.android.activities.extenders.IActivityExtender;

public class ProjectActivity extends BaseActivity {



	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return null;
	}

	/**
	 * Caps the rows shown by both list adapters. The article request and the local message query
	 * also ask for 4 items, so the cap and those counts line up.
	 */
	private static final int LIST_MAX_COUNT = 4;
	/**
	 * Intent extra key written by launchMe and read in initView.
	 */
	private static final String INTENT_PROJECT = "project";
	/**
	 * Delay in milliseconds between repeated posts of m_noticeTask.
	 */
	private static final int NOTICE_SLEEP_TIME = 5000;
	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_project_new;
	}

	/**
	 * Tab titles passed to DetailActivity when a construction company or
	 * construction-company-other user opens the entry application.
	 */
	private static final String[] TITLES_CONS = {"个人"};
	/**
	 * Tab titles passed to DetailActivity for the entry application of other construction
	 * companies and labor companies.
	 */
	private static final String[] TITLES_LABOR = {"公司", "合同"};

	@Override
	public Integer getNameResId() {
		return R.string.tab_work;
	}

	@BindView(R.id.tv_back)
	TextView mTvBack;
	private TextView m_tvTitle;//社区名称


	/*参建人员*/
	@BindView(R.id.tv_person)
	TextView mTvPerson;
	/*农民工工资*/
	@BindView(R.id.tt_luf)
	TextView tt_luf;
	@BindView(R.id.tt_mjkq)
	TextView tt_mjkq;
	/*劳务合同*/
	@BindView(R.id.tv_wage)
	TextView mTvWage;
	@BindView(R.id.tv_contract)
	TextView mTvContract;
	/*考勤管理*/
	@BindView(R.id.tv_sign_count)
	TextView mTvSignCnt;
	/*资金管理*/
	@BindView(R.id.tv_get_in_count)
	TextView mTvGetInCnt;

	@BindView(R.id.scroll)
	ScrollView mSLogin;
	@BindView(R.id.tv_apply)
	TextView mTvApply;

	@BindView(R.id.ll_infos)
	LinearLayout mLlInfos;

	@BindView(R.id.et_sel_community_search)
	ImageView community_search;
	@BindView(R.id.tv_project_infos)
	TextView mTvProjectInfos;
	@BindView(R.id.rl_chart)
	RelativeLayout mRlChart;
	@BindView(R.id.rl_project_watch)
	RelativeLayout mRlProjectWatch;
	@BindView(R.id.ll_project_res)
	LinearLayout mLlProjectRes;
	@BindView(R.id.bar_chart)
	BarChart mChart;
	/**
	 * Wraps the bound BarChart. It is created once in initView and fed by getAnalysisSignData.
	 */
	private SignAnalysisDataBarChart mBarChart;

	/**
	 * 最新动态
	 */
	@BindView(R.id.lv_msg)
	ListView mLvMsg;
	private MsgAdapter mAdapter;


	/**
	 * 红点
	 */
	@BindView(R.id.red_point)
	View mRedPoint;
	@BindView(R.id.iv_empty)
	ImageView mIvEmpty;

	private User mUser;

	/**
	 * Message types with their icons, filled by initTypeList. getTypeResId searches it to choose
	 * each row's icon.
	 */
	private List<UserMessageType> mTypeList = new ArrayList<UserMessageType>();
	/**
	 * Backing list for MsgAdapter. doInResume replaces it from the local database, and
	 * getMessageData prepends server messages to it.
	 */
	private List<UserMessage> mMessageList = new ArrayList<UserMessage>();
	private ScaledImageView m_ivNoBanner;

	@BindView(R.id.slider)
	BannerView mBanner;

	private AppPreferenceCenter m_preferenceCenter;
	/**
	 * Last banner list that was sorted from a successful response. It stays null until one
	 * arrives, and it is kept if a later response fails its code check.
	 */
	private List<Banner> m_bannerInfos;

	/**
	 * Scroll offset saved in doInPause and restored with smoothScrollTo at the end of doInResume.
	 */
	private int m_currentY = 0;/*记录滚动条位置*/

	@BindView(R.id.view_flipper)
	ViewFlipper mViewFlipper;

	//最新动态
	private ListViewForScrollView mLvArticle;
	private ArticleAdapters mAAdapter;
	/**
	 * Backing list for ArticleAdapters. getArticleData replaces it only when a response has code 1
	 * and a non-null list.
	 */
	private List<Article> mArticles = new ArrayList<>();

	/**
	 * Organization id sent to getUserToken. It comes from the user's company or from the project,
	 * depending on role.
	 */
	private String mCompanyId;

	@BindView(R.id.rl_load_meter)
	RelativeLayout mRlLoadMeter;
	@BindView(R.id.tv_date_select)
	TextView mTvDateSelect;
	@BindView(R.id.rv_load_meter)
	RecyclerView mRvLoadMeter;
	@BindView(R.id.rv_watch)
	RecyclerView mRvWatch;
	@BindView(R.id.project_iv_back)
	ImageView project_iv_back;

	private DatePickerDialog mDialog;
	private WatchAdapter mWatchAdapter;
	private LoadMeterAdapter mLoadMeterAdapter;
	/**
	 * Selected date for the weighing query. mMonth is 1-based here, unlike the 0-based month the
	 * DatePickerDialog takes.
	 */
	private int mYear;
	private Project mProject;
	private int mMonth;
	private int mDay;
	/**
	 * Project returned by getProjectById. It is passed to WatchListActivity when the watch list is
	 * opened.
	 */
	private Project mWatchProject;

	@Override
	protected void initView() {
		m_preferenceCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
		// A project in the intent means the screen was opened from a project list. Without one,
		// the project stored in the center is used further down.
		mProject = (Project) getIntent().getSerializableExtra(INTENT_PROJECT);
		mUser = getCenter().getUserInfoFromSharePre();

		// The cache helper must exist before initStaticInfo is called below, because that callback
		// writes the statistics into it.
		sharedPreferencesHelper=new SharePreferencesChcahe(this,"anhua");


		User oldUser = getCenter().getUserInfoFromSharePre();

		// Cache key for statistics: user id, project id and a suffix. The project id comes from
		// the intent project, or else from the center's stored id. Example: user "u1" and project
		// "p9" give "u1_p9_getStaticInfo".
		String headKey = oldUser.getId() + "_" + (mProject != null ? mProject.getId() : getCenter().getProjectId()) + "_getStaticInfo";
		mYear = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so one is added to match the 1-based month that
		// getLoadMeterData sends.
		mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		mLvArticle = (ListViewForScrollView) findViewById(R.id.lv_article);
		m_ivNoBanner = (ScaledImageView) findViewById(R.id.iv_homepage_top);
		if (mProject != null) {
				project_iv_back.setVisibility(View.VISIBLE);
			// Labor-company users keep their stored token, store this project in the center, and
			// load statistics and materials at once. Every other role first gets a project-scoped
			// account through getUserToken, which then loads the same data.
			if (TypeUtil.isLaborCompany(mUser)){
				getCenter().setProjectId(mProject.getId());
				getCenter().setProjectInfo(mProject);
				mCompanyId = mUser.getCompanyInfoId();
				initStaticInfo(getCenter().getUserTokenFromSharePre());
				getMaterialTransactionListData();//更新物料管理数据列表
			}else if (TypeUtil.isOtherConstructionCompany(mUser)){
				mCompanyId = getCenter().getUserInfoFromSharePre().getCompanyInfoId();
				getUserToken();
			}

			else {
				mCompanyId = mProject.getCompanyId();
				getUserToken();

			}
		} else {
			project_iv_back.setVisibility(View.GONE);
			/*进入就获取参建社区信息*/
			mProject = getCenter().getProjectInfo();

		}

		m_tvTitle = (TextView) findViewById(R.id.tv_title);
		// Sets the title only if the project has a name. That same check also starts banner
		// loading and the timer.
		setTitle();

		mAdapter = new MsgAdapter();

		// Registers onEvent with EventBus. doInDestroy unregisters it, so the two must stay
		// paired.
		EventBus.getDefault().register(this);

		initTypeList();

		mLvMsg.setAdapter(mAdapter);
		mLvMsg.setEmptyView(mIvEmpty);
		mLvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position always indexes mMessageList below LIST_MAX_COUNT, because MsgAdapter
				// never reports more rows than that.
				UserMessage userMessage = mMessageList.get(position);
				User user = getCenter().getUserInfoFromSharePre();

				// Routes by message type. Leave messages go to the back screen for labor leaders
				// or to review for construction managers. Pay messages open wage checking. Sign
				// messages open labor management or sign review. Any other type does nothing.
				if (UserMessageType.LEAVE.toString().equals(userMessage.getType())) {
					if (TypeUtil.isLaborLeader(user))
						getLaborUser(userMessage.getObjectId());
					else if (TypeUtil.isConstructionCompanyManager(user))
						ReviewActivity.launchMe(getActivity(), null, 2);
				} else if (UserMessageType.LIVE_PAY.toString().equals(userMessage.getType())) {
					WorkData data = new WorkData();
					data.setUserProjectRole(user.getUserRole());
					DetailActivity.launchMe(getActivity(), null, 1, user.getId(), true,
							data, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY, null, false, "工资核对");
				} else if (UserMessageType.SIGN_CONFIRM.toString().equals(userMessage.getType())) {
					launchActivity(3, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				} else if (UserMessageType.SIGN_FINISH.toString().equals(userMessage.getType())) {
					SignActivity.launchMe(getActivity(), null, 102, null);
				} else if (UserMessageType.SIGN.toString().equals(userMessage.getType())) {
					SignActivity.launchMe(getActivity(), null, 102, null);
				}
			}
		});
		mWatchAdapter = new WatchAdapter(true);
		mWatchAdapter.setOnItemClickListener(new WatchAdapterClickListener(this, getCenter()));
		mLoadMeterAdapter = new LoadMeterAdapter();
		mLoadMeterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				LoadMeterDetailActivity.launchMe(ProjectActivity.this.getActivity(), mLoadMeterAdapter.getItem(position));
			}
		});
		// Monitoring functions are laid out in three columns.
		mRvWatch.setLayoutManager(new GridLayoutManager(this, 3));
		mRvWatch.setAdapter(mWatchAdapter);
		mBarChart = new SignAnalysisDataBarChart(mChart);

		mRvLoadMeter.setLayoutManager(new LinearLayoutManager(this));
		mRvLoadMeter.setAdapter(mLoadMeterAdapter);
		mTvDateSelect.setText(DateUtils.getDateFormat("yyyy年MM月dd日", System.currentTimeMillis()));
		// The dialog starts on today. On each pick it stores the 1-based month, reloads weighing
		// data and shows the date. Example: monthOfYear 2 becomes mMonth 3 and is printed as "03"
		// by %02d.
		mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear + 1;
				mDay = dayOfMonth;
				getLoadMeterData();
				mTvDateSelect.setText(String.format("%d年%02d月%02d日", mYear, mMonth, mDay));
			}
		}, Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		mAAdapter = new ArticleAdapters();
		mLvArticle.setAdapter(mAAdapter);
		mLvArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WebViewActivity.launchMe(getActivity(), null, mArticles.get(position).getId(), null, 1);
			}
		});
		getArticleData();
		// Starts the scroll view at the top. doInResume later moves it to the saved offset.
		mSLogin.fullScroll(View.FOCUS_UP);
		if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser))
			community_search.setVisibility(View.VISIBLE);
		else
			community_search.setVisibility(View.GONE);
		community_search.setOnClickListener(this);
		// Shows the last cached statistics for this user and project at once. A later successful
		// initStaticInfo response overwrites the same text views.
		if (sharedPreferencesHelper.contain(headKey)){
			HttpResult object= (HttpResult) sharedPreferencesHelper.getBean(headKey);
			putStaticInfo(object);
		}
	}

	/**
	 * Called from initView and again from forResultOk, so banners are reloaded each time a result
	 * comes back. initThread guards against starting a second timer.
	 */
	private void setTitle() {
		String projectName = null;
		if (mProject != null)
			projectName = mProject.getName();
		if (!TextUtils.isEmpty(projectName)) {
			m_tvTitle.setText(projectName);
			initDatas();
			initThread();
		}
	}


	@Override
	protected void doInResume() {
		super.doInResume();
		mUser = getCenter().getUserInfoFromSharePre();
		// Weighing workers see only the weighing panel. Every other role gets the main scroll view
		// and the panels below.
		if (TypeUtil.isLoadMeterWorker(mUser)) {
			mSLogin.setVisibility(View.GONE);
			mRlLoadMeter.setVisibility(View.VISIBLE);
			getLoadMeterData();
		} else {
			mRlLoadMeter.setVisibility(View.GONE);
			/*未登陆界面*/
			if (TextUtils.isEmpty(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()))
				mSLogin.setVisibility(View.GONE);
			else {
				mSLogin.setVisibility(View.VISIBLE);
				// Construction managers review entries and exits, so the two buttons are
				// relabeled. Every other role applies for entry and settles exit.
				if (TypeUtil.isConstructionCompanyManager(mUser)) {
					mTvApply.setText("进场审核");
					mTvBack.setText("退场审核");
				} else {
					mTvApply.setText("进场申请");
					mTvBack.setText("退场结算");
				}
			}
			// Reloads the 4 newest saved messages for this user, newest first. getMessageData may
			// then prepend messages from the server.
			mMessageList = DataSupport.where("userId = ?", getCenter().getUserInfoFromSharePre().getId())
					.order("createTime desc")
					.limit(4).find(UserMessage.class);
			mAdapter.notifyDataSetChanged();
			// Messages and statistics need both a token and a project id. Labor users see no
			// statistics block.
			if (!TextUtils.isEmpty(getCenter().getUserTokenFromSharePre()) && !TextUtils.isEmpty(mProject.getId())) {
				getMessageData();
				if (!TypeUtil.isLabor(mUser)) {
					mLlInfos.setVisibility(View.VISIBLE);
					initStaticInfo(getCenter().getUserTokenFromSharePre());
				} else {
					mLlInfos.setVisibility(View.GONE);
				}
			}
			if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser)) {
				mRlChart.setVisibility(View.VISIBLE);
				mRlProjectWatch.setVisibility(View.VISIBLE);
				getAnalysisSignData();
				// setCompoundDrawables draws nothing unless the drawable has bounds, so they are
				// set to its intrinsic size first.
				Drawable drawable = getResources().getDrawable(R.drawable.search);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mTvProjectInfos.setCompoundDrawables(null, null, drawable, null);
				// Fetches the full project so the monitoring panel can be filled in by
				// setProjectWatchInfos.
				getProjectById(mProject.getId());
			} else {
				mTvProjectInfos.setCompoundDrawables(null, null, null, null);
				mRlChart.setVisibility(View.GONE);
				mRlProjectWatch.setVisibility(View.GONE);
			}

			getMaterialTransactionListData();//更新物料管理数据列表

			  /*返回后重新定位*/
			mSLogin.smoothScrollTo(0, m_currentY);
		}
	}

	@Override
	protected void doInPause() {
		super.doInPause();
		// Saves the scroll offset for the next doInResume and refreshes the red dot before the
		// screen is left.
		m_currentY = mSLogin.getScrollY();
		refreshState();
	}


	private Handler handler;
	private VerticalViewPager m_notice;



	private void initDatas() {
		initNotice();
		initBanner();
	}

	private void initBanner() {
		getBannerData();
	}

	/**
	 * Posts the project id and sorts the returned banners by ascending sort value. Example: sort
	 * values 3 and 1 give a positive difference, so the banner with 1 comes first. If the request
	 * fails, the saved banners are shown instead.
	 */
	private void getBannerData() {
		OkHttpClientManager.postAsyn("https://www.workforce.example/appSvc/gwn/banner/searchByProject"
				+ String.format("?id=%s", mProject.getId()), "{}",
				new OkHttpClientManager.ResultCallback<ReturnNew>(this) {

					@Override
					public void onError(Request request, Exception e) {
						Log.e("Banner", request.toString());
						setOfflineBanner();
					}

					@Override
					public void onResponse(ReturnNew data) {
						if (data != null && data.getCode() == 1) {
							m_bannerInfos = data.getData().getBannerList();
							Collections.sort(m_bannerInfos, new Comparator<Banner>() {
								@Override
								public int compare(Banner bannerInfo1, Banner bannerInfo2) {
									return bannerInfo1.getSort() - bannerInfo2.getSort();
								}
							});
						}
						// Runs even when the code is not 1. In that case m_bannerInfos keeps its
						// earlier value, or stays null and gives an empty display.
						setOnlineBanner();
					}
				});
	}

	protected void setOfflineBanner() {
		List<Banner> bannerInfos = m_preferenceCenter.getBannerInfoFromSharePre();
		setBannerDisplay(bannerInfos);
	}

	/**
	 * Copies the current banners into a new list and saves it as the offline fallback before
	 * showing it. When there are no banners, an empty list is saved.
	 */
	protected void setOnlineBanner() {
		List<Banner> bannerInfos = new ArrayList<>();
		if (m_bannerInfos != null)
			for (Banner bannerInfo : m_bannerInfos) {
				bannerInfos.add(bannerInfo);
			}
		m_preferenceCenter.setBannerInfoToSharePre(bannerInfos);
		setBannerDisplay(bannerInfos);
	}

	/**
	 * An empty or null list shows the placeholder image with no click action. Otherwise the banner
	 * view gets one image URL per banner, in the same order, so the click position matches
	 * bannerInfos.
	 */
	private void setBannerDisplay(final List<Banner> bannerInfos) {
		if (bannerInfos == null || bannerInfos.size() == 0) {
			m_ivNoBanner.setVisibility(View.VISIBLE);
			m_ivNoBanner.setImageResource(R.drawable.no_banner);
			m_ivNoBanner.setOnClickListener(null);
			mBanner.setVisibility(View.GONE);
		} else {
			m_ivNoBanner.setVisibility(View.GONE);
			final List<String> urls = new ArrayList<String>();
			for (Banner banner : bannerInfos) {
				urls.add(banner.getImageUrl());
			}
			mBanner.setVisibility(View.VISIBLE);
			mBanner.setUrls(urls);
			mBanner.mBannerAdapter.notifyDataSetChanged();
			mBanner.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
				@Override
				public void itemClick(int position) {
					// Bulletins open in the web view by bulletin id, and links open by URL. A
					// banner of any other type, or with a null type, ignores the click.
					if (bannerInfos.get(position).getType() != null) {
						if (bannerInfos.get(position).getType().equals(BannerType.Bulletin))
							WebViewActivity.launchMe(ProjectActivity.this, null, bannerInfos.get(position).getBulletin().getId(), null, 0);
						else if (bannerInfos.get(position).getType().equals(BannerType.Link))
							WebViewActivity.launchMe(ProjectActivity.this, null, null, bannerInfos.get(position).getLink(), -1);
					}
				}
			});
		}
	}

	private void initNotice() {
	}



	/**
	 * Starts the timer only when no handler exists, so repeated setTitle calls schedule it once.
	 * stopThread clears the handler so the timer can start again.
	 */
	private void initThread() {
		if (handler == null) {
			handler = new Handler();
			handler.postDelayed(m_noticeTask, NOTICE_SLEEP_TIME);
		}
	}

	/**
	 * Removes pending posts and drops the handler. Called when switching community and in
	 * doInDestroy.
	 */
	private void stopThread() {
		if (handler != null) {
			handler.removeCallbacks(m_noticeTask);
			handler = null;
		}
	}


	/**
	 * Reschedules itself on each run, so once started it keeps firing every NOTICE_SLEEP_TIME ms
	 * until stopThread removes it.
	 */
	private Runnable m_noticeTask = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, NOTICE_SLEEP_TIME);
		}
	};

	/**
	 * 最新动态
	 */
	private void getArticleData() {
		// Requests the first 4 normal news articles for the project and the stored user. Without a
		// project no request is made.
		if (mProject != null) {
			OkHttpClientManager.postAsyn(
					String.format("https://www.workforce.example/appSvc/gwn/article/get?category=%s&subCategory=%s&projectId=%s&userId=%s&from=%d&howmany=%d",
							ArticleCategory.NEWS, ArticleSubCategory.NORMAL, mProject.getId(),
							getCenter().getUserInfoFromSharePre().getId(), 0, 4),
					"", new OkHttpClientManager.ResultCallback<HttpResult>(this) {
						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(HttpResult data) {
							if (data.getCode() == 1) {
								if (data.getArticleList() != null) {
									mArticles = data.getArticleList();
									mAAdapter.notifyDataSetChanged();
								}
							}
						}
					});
		}
	}

	/**
	 * 物料信息列表
	 */
	private void getMaterialTransactionListData() {
		// Asks for up to 3 recent transactions. Company users are looked up by their company id
		// and other users by their user id.
		OkHttpClientManager.postAsyn("https://www.workforce.example/appSvc/gwn/s/materialTransaction/searchByUser" +
						String.format("?token=%s&projectId=%s&userId=%s&cnt=%d",
								getCenter().getUserTokenFromSharePre(), mProject.getId(), TypeUtil.isCompanyUser(mUser) ? mUser.getCompanyInfoId() : mUser.getId(), 3),
				new BaseResultCallback<DataResult<WarehouseResult>>(this) {
					@Override
					public void onResponse(DataResult<WarehouseResult> data) {
						if (data.getCode() == 1) {
							List<MaterialTransaction> transactionList = data.getData().getMaterialTransactionList();
							// Clears old views first, because this runs from initView,
							// getUserToken and every doInResume, and would otherwise pile up
							// entries.
							mViewFlipper.removeAllViews();
							// Two or more items are all added and cycled. Exactly one is shown
							// without flipping. A null or empty list shows the empty layout.
							if (transactionList != null && transactionList.size() > 1) {
								for (MaterialTransaction item : transactionList)
									setMaterialTransactionView(item);
								mViewFlipper.startFlipping();

							} else if (transactionList != null && transactionList.size() == 1) {
								setMaterialTransactionView(transactionList.get(0));
								mViewFlipper.stopFlipping();
							} else {
								View view = View.inflate(getActivity(), R.layout.view_flipper_empty, null);
								mViewFlipper.addView(view);
								mViewFlipper.stopFlipping();
							}
						}
					}
				});
	}

	/**
	 * mViewFlipper的设置
	 *
	 * @param material 物料管理的数据实体
	 */
	private void setMaterialTransactionView(MaterialTransaction material) {
		View itemView = View.inflate(getActivity(), R.layout.view_flipper, null);
		TextView tvDate = (TextView) itemView.findViewById(R.id.tv_date);
		TextView tvNameText = (TextView) itemView.findViewById(R.id.tv_name_text);
		TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
		TextView tvMaterialNameText = (TextView) itemView.findViewById(R.id.tv_material_name_text);
		TextView tvMaterialName = (TextView) itemView.findViewById(R.id.tv_material_name);
		TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
		tvDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", material.getTransactionTime()));
		tvMaterialNameText.setText(material.getMaterialTypeName());
		tvMaterialName.setText(material.getMaterialName());
		tvCount.setText(material.getFormatAmount());
		// For a send, the viewer's id is compared with the owner's. That id is the company id for
		// company users and the user id otherwise. A match is shown as sent to the recipient;
		// otherwise it is shown as received from the owner.
		if (TransactionType.SEND.equals(material.getType())) {
			if (TypeUtil.isCompanyUser(mUser)) {
				if (mUser.getCompanyInfoId().equals(material.getOwnerUserId())) {
					tvNameText.setText("发出");
					tvName.setText(material.getToUserName());
				} else {
					tvNameText.setText("收到");
					tvName.setText(material.getOwnerUserName());
				}
			} else {
				if (mUser.getId().equals(material.getOwnerUserId())) {
					tvNameText.setText("发出");
					tvName.setText(material.getToUserName());
				} else {
					tvNameText.setText("收到");
					tvName.setText(material.getOwnerUserName());
				}
			}
		} else if (TransactionType.ORDER.equals(material.getType())) {
			if (TypeUtil.isCompanyUser(mUser)) {
				tvNameText.setText("入库");
			} else {
				tvNameText.setText("采购");
			}
		} else {
			tvNameText.setText(material.getType().getName());
		}
		mViewFlipper.addView(itemView);
	}

	/**
	 * 获取所选日期的称重记录
	 */
	@SuppressLint("DefaultLocale")
	private void getLoadMeterData() {
		// The token goes in the query string. Project and date go as a JSON body, with the month
		// 1-based.
		String url = "https://www.workforce.example/appSvc/gwn/s/loadmeterInfo/search?token=" + getCenter().getUserTokenFromSharePre();
		String params = String.format("{\"projectId\":\"%s\",\"year\":%d,\"month\":%d,\"day\":%d}",
				mProject.getId(), mYear, mMonth, mDay);
		OkHttpClientManager.postAsyn(url, params,
				new BaseResultCallback<HttpResult>(this) {
					@Override
					public void onResponse(HttpResult data) {
						// A null list leaves the adapter's previous rows in place.
						if (data.getLoadmeterInfoList() != null)
							mLoadMeterAdapter.setNewData(data.getLoadmeterInfoList());
					}
				});
	}

	public void getProjectById(String id) {
		String url = String.format("https://www.workforce.example/appSvc/gwn/project/getById?id=%s", id);
		OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(this) {
			@Override
			public void onResponse(HttpResult data) {
				setProjectWatchInfos(data.getProject());
			}
		});
	}

	/**
	 * 设置设备监测
	 */
	private void setProjectWatchInfos(Project currProject) {
		// A null project is ignored. A non-null one is kept for the watch list, and the panel is
		// shown only when it has at least one monitoring function.
		if (currProject != null) {
			mWatchProject = currProject;
			List<VillageFuncItem> watchInfos = currProject.getMonitorFuncList();
			if (watchInfos != null && watchInfos.size() > 0) {
				mRlProjectWatch.setVisibility(View.VISIBLE);
				mWatchAdapter.setNewData(watchInfos);
			} else {
				mRlProjectWatch.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Reorders sign data in pairs from the end. Example: four entries [0,1,2,3] become [2,3,0,1],
	 * so each pair keeps its inner order while the pairs are reversed. An odd count, or a null
	 * response, leaves the chart unchanged.
	 */
	private void getAnalysisSignData() {
		String url = "https://www.workforce.example/appSvc/gwn/analysis/signStatic" +
				String.format("?projectId=%s", mProject.getId());
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<List<SignAnalysisData>>(this) {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(List<SignAnalysisData> response) {
				List<SignAnalysisData> data = new ArrayList<>();
				if (response != null && response.size() % 2 != 1) {
					for (int i = response.size() - 1; i >= 0; i -= 2) {
						data.add(response.get(i - 1));
						data.add(response.get(i));
					}
					mBarChart.initBarChart(data);
					mBarChart.initBarChartData(data);
				}

			}
		});
	}

	/**
	 * Shows at most LIST_MAX_COUNT articles and reuses row views through a ViewHolder stored as
	 * the view's tag.
	 */
	private class ArticleAdapters extends BaseAdapter {

		@Override
		public int getCount() {
			return mArticles.size() < LIST_MAX_COUNT ? mArticles.size() : LIST_MAX_COUNT;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			Article article = mArticles.get(position);
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.listview_item_article_homepage, null);
				vh.title = (TextView) convertView.findViewById(R.id.tv_title);
				vh.date = (TextView) convertView.findViewById(R.id.tv_date);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.title.setText(article.getTitle());
			vh.date.setText(DateUtils.getDateFormat("yyyy-MM-dd", article.getCreateTime()));
			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView date;
		}
	}

	/**
	 * EventBus calls this by method name for each posted EventManager. A message update reloads
	 * messages when a token and project id exist. A logout finishes the hosting parent activity,
	 * if this screen has one.
	 */
	public void onEvent(EventManager eventManager) {
		if (eventManager.getType() == EventManager.TYPE_MSG_UPDATE
				&& !TextUtils.isEmpty(getCenter().getUserTokenFromSharePre()) && !TextUtils.isEmpty(mProject.getId())) {
			getMessageData();
		}
		if (eventManager.getType() == EventManager.TYPE_LOGOUT && getParent() != null) {
			getParent().finish();
		}
	}

	@Override
	protected void doInDestroy() {
		super.doInDestroy();
		stopThread();
		EventBus.getDefault().unregister(this);
	}
	// 不同身份进入同一个社区，token也不同；统计信息获取成功后按身份缓存，启动时先显示缓存
	private SharePreferencesChcahe sharedPreferencesHelper ;
	/**
	 * Loads statistics with the given token, which may be the stored one or a freshly issued one.
	 * On code 1 it fills the views and caches the response under the stored user's key.
	 */
	private void initStaticInfo(final String token) {

		OkHttpClientManager.postAsyn("https://www.workforce.example/appSvc/gwn/s/project/getStaticInfo" +
						String.format("?token=%s&projectId=%s", token, mProject.getId()), "{}",
				new OkHttpClientManager.ResultCallback<HttpResult>(this) {
					@Override
					public void onError(Request request, Exception e) {

					}

					@SuppressLint("DefaultLocale")
					@Override
					public void onResponse(HttpResult data) {
						if (data.getCode() == 1) {
							putStaticInfo(data);
							User oldUser = getCenter().getUserInfoFromSharePre();

							String headKey = oldUser.getId() + "_" + mProject.getId() + "_getStaticInfo";
							sharedPreferencesHelper.putBean(headKey, data);//headKey代表不同身份进入，缓存的KEY不同
						}
					}
				});

	}

	/**
	 * Fills the six statistic blocks. The total entry count is on-site plus departed. Example: 30
	 * on site and 5 departed show 35 in total.
	 */
	private void putStaticInfo(HttpResult data) {
		mTvPerson.setText(String.format("在场：%d人\n总进场：%d人\n退场：%d人",
				data.getPeopleCnt(),
				data.getPeopleCnt() + data.getPeopleLeaveCnt(),
				data.getPeopleLeaveCnt()));
		tt_luf.setText(String.format("上月\n应支付：%d人\n已支付：%d人",
				data.getPayCnt(),
				data.getHasPayCnt()));
		mTvWage.setText(String.format("在场合同：%d人\n总合同：%d人",
				data.getEnterContractCnt(),
				data.getContractCnt()));
		mTvContract.setText(String.format("已入场：%d人\n现场：%d人",
				data.getEntranceCnt(),
				data.getActiveCnt()));
		mTvSignCnt.setText(String.format("工作：%d人\n休息：%d人\n今日考勤：%d人",
				data.getSignWorkCnt(),
				data.getSignRestCnt(),
				data.getSignCnt()));
		mTvGetInCnt.setText(String.format("上月\n已付: %d元", data.getTotalSalary()));
	}

	/**
	 * Fetches the user a leave message refers to, then opens the exit screen with that user's
	 * role. A code other than 1 opens nothing.
	 */
	protected void getLaborUser(String id) {
		String url = "https://www.workforce.example/appSvc/gwn/s/user/getById" +
				String.format("?token=%s&id=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
						id, mProject.getId());
		OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>(this) {
			@Override
			public void onError(Request request, Exception e) {
				Log.d("tagg", e.toString());
			}

			@Override
			public void onResponse(HttpResult data) {
				if (data.getCode() == 1) {
					User user = data.getUser();
					BackActivity.launchMe(getActivity(), null, user.getUserRole());
				}
			}
		});
	}

	/**
	 * Exchanges the company token, organization id and project id for a project-scoped account. On
	 * code 1 the user and token are stored before the two loads that follow.
	 * getMaterialTransactionListData reads the token from the center and the role from mUser, so
	 * the stores must come first.
	 */
	private void getUserToken() {
		OkHttpClientManager.postAsyn("https://www.workforce.example/appSvc/gwn/s/companyAccount/get" +
						String.format("?token=%s&organizationId=%s&projectId=%s",
								getCenter().getCompanyToken(), mCompanyId, mProject.getId()), "{}",
				new OkHttpClientManager.ResultCallback<HttpResult>(this) {
					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(HttpResult data) {
						if (data.getCode() == 1) {
							mUser = data.getUser();
							getCenter().setUserInfoToSharePre(data.getUser());
							getCenter().setUserTokenToSharePre(data.getToken());
							getCenter().setProjectId(mProject.getId());
							getCenter().setProjectInfo(mProject);

							initStaticInfo(data.getToken());
							getMaterialTransactionListData();//更新物料管理数据列表
						}
					}
				});
	}

	/**
	 * New messages are saved to the local database so the next doInResume query finds them. They
	 * are also put at the front of the shown list, and the read flag is cleared so the red dot
	 * appears.
	 */
	private void getMessageData() {
		OkHttpClientManager.postAsyn("https://www.workforce.example/appSvc/gwn/s/userMessage/read" +
						String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), mProject.getId()), "{}",
				new OkHttpClientManager.ResultCallback<HttpResult>(this) {

					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(HttpResult data) {
						if (data.getCode() == 1) {
							if (data.getUserMessageList() != null && data.getUserMessageList().size() != 0) {
								DataSupport.saveAll(data.getUserMessageList());
								mMessageList.addAll(0, data.getUserMessageList());
								mAdapter.notifyDataSetChanged();
								getCenter().setReadMsg(false);
								refreshState();
							}
						}
					}
				});
	}

	/**
	 * The red dot is hidden only when the read flag is set. Tapping the message "more" icon sets
	 * that flag.
	 */
	private void refreshState() {
		if (getCenter().getReadMsg())
			mRedPoint.setVisibility(View.GONE);
		else
			mRedPoint.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_char_more://图表更多
				AttendReportActivity.launchMe(this, 1);
				break;
			case R.id.rl_wallet://扫码支付
				IntentIntegratorUtil.initiateScan(ProjectActivity.this);
				break;
			case R.id.rl_chat:
				ChatListActivity.launchMe(this);
				break;
			// Switching community needs a role. The timer is stopped first, and forResultCancel
			// restarts it.
			case R.id.tv_title://切换社区
				if (mUser.getUserRole() != null) {
					stopThread();
					SelectCommunityActivity.launchMe(getActivity(), false);
				}
				break;
			case R.id.et_sel_community_search:
				//查询
				if (!TypeUtil.isLabor(mUser)) {
					PersonActivity.launchMe(this);
				}
				break;
			case R.id.project_iv_back:
				/*返回列表*/
				finish();
				break;
			case R.id.rl_person:
				launchActivity(0, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_contract:
				launchActivity(1, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_safe:
				launchActivity(2, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_wage_e:
				launchActivity(4, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_bottom_wages:
				launchActivity(1, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_wage_a:
				launchActivity(3, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_bottom_sign:
				launchActivity(3, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_bottom_welfare:
				launchActivity(0, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_wage:
				launchActivity(5, Constants.TITLES_FOR_MANAGE, "劳动力管理");
				break;
			case R.id.rl_wages://工资核对
				// Companies open wage records. Construction- and labor-company users get a notice.
				// Everyone else must have entered the site first, or gets a toast explaining why
				// not.
				if (TypeUtil.isCompany(mUser))
					WageActivity.launchMe(getActivity(), null, true);
				else if (TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser))
					com.zj.fennetor.util.T.showShort("暂无该功能");
				else {
					if (TypeUtil.hasEnter(mUser)) {
						WorkData data = new WorkData();
						data.setUserProjectRole(mUser.getUserRole());
						DetailActivity.launchMe(getActivity(), null, 0, mUser.getId(), true,
								data, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY, null, false, "工资核对");
					} else showDontEnterToast(mUser);
				}
				break;
			case R.id.rl_in://-进场申请
				// The entry action depends on role. Managers review applications. Construction
				// company and construction-company-other roles apply without an organization id.
				// Other construction, labor company and labor-company users apply with their
				// organization id. Anyone else uses the generic apply screen.
				if (TypeUtil.isConstructionCompanyManager(mUser)) {
					ReviewActivity.launchMe(getActivity(), null, 1);
				} else if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyOther(mUser)) {
					WorkData data = new WorkData();
					Organization org = mUser.getCompanyInfo();
					data.setOrganization(org);
					DetailActivity.launchMe(getActivity(), null, 0, null, true, data, TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
				}
				else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
					WorkData data = new WorkData();
					Organization org = mUser.getCompanyInfo();
					data.setOrganization(org);
					DetailActivity.launchMe(getActivity(), null, 0, org.getId(), true, data, TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
				}

				else {
					ApplyActivity.launchMe(getActivity(), null, mUser.getUserRole());
				}
				break;
			case R.id.rl_back://退场
				// Managers review exits. Other users need a role and must have entered the site
				// before the exit screen opens.
				if (TypeUtil.isConstructionCompanyManager(mUser))
					ReviewActivity.launchMe(getActivity(), null, 2);
				else if (mUser.getUserRole() != null) {
					if (TypeUtil.hasEnter(mUser))
						BackActivity.launchMe(getActivity(), null, mUser.getUserRole());
					else showDontEnterToast(mUser);
				}
				break;
			case R.id.rl_person_d:
				EntranceStaticInfoActivity.launchMe(this);
				break;
			case R.id.tv_watch_list:
				WatchListActivity.launchMe(this, mWatchProject);
				break;
			case R.id.iv_more://消息更多
				getCenter().setReadMsg(true);//设置已读
				MsgActivity.launchMe(getActivity(), null);
				break;
			case R.id.tv_info_more:
				if (mUser != null)
					ArticleActivity.launchMe(getActivity(), null, mUser.getId(), getCenter().getProjectId());
				break;
			/*物料管理*/
			case R.id.ll_material_tool:
				// Company users open the company warehouse manager by company id. Others open
				// their own warehouse by user id.
				if (TypeUtil.isCompanyUser(mUser))
					WarehouseManagerActivity.launchMe(getActivity(), mUser.getCompanyInfoId());
				else
					WarehouseActivity.launchMe(getActivity(), mUser.getId(), "");
				break;
			/*签到审核*/
			case R.id.rl_work_review:
				if (TypeUtil.isCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser))
					com.zj.fennetor.util.T.showShort("该功能暂未开通");
				else {
					if (TypeUtil.hasEnter(mUser))
						SignActivity.launchMe(getActivity(), null, 102, null);
					else showDontEnterToast(mUser);
				}
				break;
			case R.id.tv_date_select:


				mDialog.show();
				break;
			/*日志*/
			case R.id.rl_work_log:

				LogListActivity.launchMe(this);
				break;
			/*称重*/
			case R.id.btn_weight:
				LoadMeterActivity.launchMe(this);
				break;
		}
	}

	/**
	 * A role status step below 2 means entry has not been applied for. Any other case, including a
	 * missing role or status, is reported as already departed.
	 */
	private void showDontEnterToast(User user) {
		if (user.getUserRole() != null && user.getUserRole().getStatus() != null && user.getUserRole().getStatus().getStep() < 2)
			com.zj.fennetor.util.T.showShort("请先申请进场方可使用该功能");
		else com.zj.fennetor.util.T.showShort("您已退场 无法使用该功能");
	}

	/**
	 * Opens labor management at tab position. The first matching role wins, so the order of checks
	 * decides which screen opens. Labor leaders, their users and labor users must have entered the
	 * site first.
	 */
	private void launchActivity(int position, String[] titles, String topTitle) {
		if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser)) {
			ConsCompanyDetailActivity.launchMe(getActivity(), null, position, titles, topTitle);
		} else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isOtherConstructionCompanyManager(mUser) || TypeUtil.isOtherConstructionCompanyUser(mUser)) {
			WorkData data = new WorkData();
			data.setProjectCompany(mUser.getProjectCompanyInfo());
			ProjectLaborCompanyActivity.launchMe(getActivity(), null, position, data, true, titles, topTitle);
		} else if (TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
			WorkData data = new WorkData();
			ProjectLaborCompany plc = new ProjectLaborCompany();
			plc.setLaborLeader(mUser.getProjectLaborLeaderInfo());
			plc.setLaborCompany(mUser.getProjectLaborLeaderInfo().getLaborCompany());
			plc.setLaborCompanyId(mUser.getProjectLaborLeaderInfo().getLaborCompany().getId());
			data.setProjectLaborCompany(plc);
			LaborLeaderDetailActivity.launchMe(getActivity(), null, position, data, true, titles, topTitle);
		} else if (TypeUtil.isLaborLeader(mUser)) {
			if (TypeUtil.hasEnter(mUser)) {
				WorkData data = new WorkData();
				data.setUserProjectRole(mUser.getUserRole());
				LaborDetailActivity.launchMe(getActivity(), null, position, data, true, titles, topTitle);
			} else showDontEnterToast(mUser);
		} else if (TypeUtil.isLaborLeaderUser(mUser)) {
			if (TypeUtil.hasEnter(mUser)) {
				WorkData data = new WorkData();
				// When the user has no labor-leader info, getParentUser fetches the leader's role
				// before the screen opens.
				if (mUser.getProjectLaborLeaderInfo() != null) {
					data.setProjectLaborLeader(mUser.getProjectLaborLeaderInfo());
					LaborDetailActivity.launchMe(getActivity(), null, position, data, true, titles, topTitle);
				} else {
					getParentUser(mUser.getUserRole().getLaborLeaderId(), position, data, titles, topTitle);
				}
			} else showDontEnterToast(mUser);
		} else if (TypeUtil.isLabor(mUser)) {
			if (TypeUtil.hasEnter(mUser)) {
				WorkData data = new WorkData();
				data.setUserProjectRole(mUser.getUserRole());
				DetailActivity.launchMe(getActivity(), null, position, mUser.getId(), true, data, titles, ProjectContractType.LABORLEADER_LABOR.toString(), true, topTitle);
			} else showDontEnterToast(mUser);
		}
	}

	private void initTypeList() {
		mTypeList.add(UserMessageType.DEFAULT);
		mTypeList.add(UserMessageType.LEAVE);
		mTypeList.add(UserMessageType.LEAVE_FINISH);
		mTypeList.add(UserMessageType.LIVE_PAY);
		mTypeList.add(UserMessageType.SIGN);
		mTypeList.add(UserMessageType.SIGN_CONFIRM);
		mTypeList.add(UserMessageType.SIGN_FINISH);
	}

	/**
	 * Fetches the parent labor leader, copies their role into data and opens the labor detail. On
	 * a code other than 1 nothing opens.
	 */
	public void getParentUser(String id, final int position, final WorkData data, final String[] titles, final String topTitle) {
		String url = "https://www.workforce.example/appSvc/gwn/s/user/getById" +
				String.format("?token=%s&id=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
						id, mProject.getId());
		OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(this) {
			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					User user = response.getUser();
					data.setUserProjectRole(user.getUserRole());
					LaborDetailActivity.launchMe(getActivity(), null, position, data, true, titles, topTitle);
				}
			}
		});
	}

	/**
	 * Shows at most LIST_MAX_COUNT messages. Today's messages show the time, older ones the date.
	 */
	private class MsgAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMessageList.size() < LIST_MAX_COUNT ? mMessageList.size() : LIST_MAX_COUNT;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			UserMessage msg = mMessageList.get(position);
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.listview_item_msg, null);
				vh.msg = (TextView) convertView.findViewById(R.id.tv_msg);
				vh.icon = (ImageView) convertView.findViewById(R.id.iv_msg);
				vh.date = (TextView) convertView.findViewById(R.id.tv_date);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.msg.setText(msg.getContent());
			vh.icon.setImageResource(getTypeResId(msg.getType()));
			if (DateUtils.isToday(msg.getCreateTime())) {
				vh.date.setText(DateUtils.getDateFormat("HH:mm", msg.getCreateTime()));
			} else {
				vh.date.setText(DateUtils.getDateFormat("yyyy-MM-dd", msg.getCreateTime()));
			}
			return convertView;
		}

		class ViewHolder {
			TextView msg;
			ImageView icon;
			TextView date;
		}
	}

	/**
	 * Starts this screen for a result with request code 0, carrying the project in the intent.
	 */
	public static void launchMe(Activity activity, Project project) {
		Intent intent = new Intent(activity, ProjectActivity.class);
		intent.putExtra(INTENT_PROJECT, project);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Returns the icon of the first type whose name equals type. Unknown or null types fall back
	 * to the system message icon.
	 */
	private int getTypeResId(String type) {
		for (UserMessageType typeItem : mTypeList) {
			if (typeItem.toString().equals(type)) {
				return typeItem.getResId();
			}
		}
		return R.drawable.icon_msg_system;
	}


	@Override
	protected void forResultOk(IActivityExtender activity, int requestCode,
							   int resultCode, Intent data) {
		// 扫一扫
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

		// Results with request code 33601 are ignored. Every other code refreshes the title,
		// banners and timer first.
		if (requestCode != 33601) {
			setTitle();
			if (scanResult != null) {
				String scanContent = scanResult.getContents();
				if (scanContent != null) {
					// The pay screen opens only if one-card pay is enabled and the content has the
					// "1_" prefix and splits into exactly 4 parts. Example: "1_a_b_c" opens
					// payment, while "1_a_b" has 3 parts and goes to the QR result screen.
					if (mProject.isEnableOneCardPay() && scanContent.startsWith("1_") && scanContent.split("_").length == 4) {
						PayActivity.launchMe(getActivity(), scanContent);
					} else
						QrResultActivity.launchMe(getActivity(), scanContent);
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void forResultCancel(IActivityExtender activity,
								   int requestCode, int resultCode, Intent data) {
		super.forResultCancel(activity, requestCode, resultCode, data);
		// Restarts the timer that was stopped before launching the community picker. It has no
		// effect if the timer is already running.
		initThread();
	}


	// 条码类型
	/**
	 * UPC-A 商品条码
	 */
	public static final String UPC_A = "UPC_A";
	/**
	 * UPC-E 商品条码(精简)
	 */
	public static final String UPC_E = "UPC_E";
	/**
	 * Barcode format names, spelled as ZXing's format names.
	 */
	public static final String EAN_8 = "EAN_8";
	public static final String EAN_13 = "EAN_13";
	public static final String CODE_39 = "CODE_39";
	public static final String CODE_93 = "CODE_93";
	public static final String CODE_128 = "CODE_128";
	public static final String ITF = "ITF";//交错25码
	public static final String RSS_14 = "RSS_14";
	public static final String RSS_EXPANDED = "RSS_EXPANDED";
	public static final String DATA_MATRIX = "DATA_MATRIX";
	public static final String QR_CODE = "QR_CODE";
	public static final String PDF_417 = "PDF_417";

}
