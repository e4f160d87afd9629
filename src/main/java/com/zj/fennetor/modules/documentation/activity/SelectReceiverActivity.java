/*
 * Lets the user pick a receiver from one of two tabs: companies in the project (tab 0) or
 * individual labor leaders (tab 1), with an optional name search. Both loaders turn their server
 * lists into SelectReceiverAdapter.PersonCompany items holding an id and a name, so one adapter
 * serves both tabs. Changing tab clears the search and reloads the list, and the search button
 * reloads the current tab with the typed text. Tapping an item posts it as a TYPE_SELECT_RESOURCE
 * event on EventBus and closes the screen.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.ProjectCompany;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.documentation.adapter.SelectReceiverAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectReceiverActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
	/**
	 * The order sets the tab index that getData branches on: 0 loads companies, 1 loads
	 * individuals.
	 */
	private static final String[] TITLES = { "项目", "个人" };
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	CommonTabLayout tab_layout;
	RecyclerView rv_list;
	SelectReceiverAdapter adapter;
	EditText et_search;

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initView() {
		rv_list = (RecyclerView) findViewById(R.id.rv_list);
		adapter = new SelectReceiverAdapter();
		// The activity itself handles taps, in onItemClick below.
		adapter.setOnItemClickListener(this);
		rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rv_list.setAdapter(adapter);

		et_search = (EditText) findViewById(R.id.et_search);
		tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
		for (int i = 0; i < TITLES.length; i++) {
			mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
		}
		tab_layout.setTabData(mTabEntities);
		tab_layout.setIconVisible(false);
		tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// The field is cleared first, so the new tab always loads unfiltered with an empty
				// key.
				et_search.setText("");
				getData(position, et_search.getText().toString());
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
		// The first load uses whichever tab is current when the screen opens, with no search key.
		getData(tab_layout.getCurrentTab(), "");
	}

	private void getData(int position, String key) {
		// Any index other than 0 goes to the individuals list.
		if (position == 0) {
			getCompanyData(key);
		} else {
			getPersonData(key);
		}
	}

	@Override
	public void onClick(View v) {
		// The search button reloads only the current tab, using the text as typed.
		if (v.getId() == R.id.tv_search) {
			getData(tab_layout.getCurrentTab(), et_search.getText().toString());
		}
	}

	/**
	 * 获取公司相关联
	 *
	 * @param s
	 */
	private void getCompanyData(String s) {
		JsonObject param = new JsonObject();
		param.addProperty("projectId", getCenter().getProjectId() );
		param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		// "name" is always sent; an empty or null key becomes an empty string.
		if (!TextUtils.isEmpty(s)) {
			param.addProperty("name", s);
		}else {
			param.addProperty("name", "");
		}
		String url = "https://api.example/appSvc/gwn/s/projectCompantOfQY/search";
		String params = String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre());
		OkHttpClientManager.postAsyn(url + params, param.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
			@Override
			public void onResponse(DataResult<HttpResult> response) {
				HttpResult httpResult = response.getData();
				if (response.getCode() == 1 && httpResult != null) {
					List<ProjectCompany> projectCompanies = httpResult.getProjectCompaniesList();
					List<SelectReceiverAdapter.PersonCompany> listData = new ArrayList<>();
					// The null check sits in the loop condition, so a missing list gives an empty
					// one and the adapter is cleared.
					for (int i = 0; projectCompanies != null && i < projectCompanies.size(); i++) {
						ProjectCompany projectCompany = projectCompanies.get(i);
						if (projectCompany != null) {
							Organization company = projectCompany.getCompany();
							SelectReceiverAdapter.PersonCompany personCompany = new SelectReceiverAdapter.PersonCompany();
							// For companies, cid carries the company id, whereas the individuals
							// tab puts a user id there.
							personCompany.setCid(company.getId());
							personCompany.setName(company.getName());
							listData.add(personCompany);
						}
					}
					adapter.setNewData(listData);
				} else {
					T.showShort("服务器出错");
				}
			}
		});
	}

	private void getPersonData(String s) {
		JsonObject param = new JsonObject();
		param.addProperty("projectId", getCenter().getProjectId() );
		// The individuals list is fixed to entered labor leaders of the current project; only the
		// name filter varies.
		param.addProperty("status", "ENTER");
		param.addProperty("userType", "LABORLEADER");
		if (!TextUtils.isEmpty(s)) {
			param.addProperty("name", s);
		}else {
			param.addProperty("name", "");
		}
		String url = "https://api.example/appSvc/gwn/s/projectCompantOfGR/search";
		String params = String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre());
		OkHttpClientManager.postAsyn(url + params, param.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
			@Override
			public void onResponse(DataResult<HttpResult> response) {
				HttpResult httpResult = response.getData();
				if (response.getCode() == 1 && httpResult != null) {
					List<UserProjectRole> userProjectRoles = httpResult.getRoleList();
					List<SelectReceiverAdapter.PersonCompany> listData = new ArrayList<>();
					for (int i = 0; userProjectRoles != null && i < userProjectRoles.size(); i++) {
						UserProjectRole userProjectRole = userProjectRoles.get(i);
						if (userProjectRole != null) {
							SelectReceiverAdapter.PersonCompany personCompany = new SelectReceiverAdapter.PersonCompany();
							// cid holds the user's id here, so whoever reads the event gets an id
							// whose kind depends on the tab it came from.
							personCompany.setCid(userProjectRole.getUserId());
							personCompany.setName(userProjectRole.getUserName());
							listData.add(personCompany);
						}
					}
					adapter.setNewData(listData);
				} else {
					T.showShort("服务器出错");
				}
			}
		});
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_select_receiver;
	}

	public static void launchMe(Activity activity) {
		activity.startActivity(new Intent(activity, SelectReceiverActivity.class));
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Reads the item from the field adapter rather than the callback's parameter; both refer
		// to the same list here.
		SelectReceiverAdapter.PersonCompany item = this.adapter.getItem(position);
		EventManager event = new EventManager(EventManager.TYPE_SELECT_RESOURCE);
		event.setPerson_company(item);
		EventBus.getDefault().post(event);
		finish();
	}

	@Override
	public String getDynTitle() {
		// The header title is fixed, unlike SelectDocActivity, which takes its title from the
		// intent.
		return "接收方";
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}

}
