/*
 * Lists an organization's projects and opens a project screen when a row is tapped. When the
 * center holds a CompanyProjectUser, that user's organization and project list are used directly.
 * Otherwise the organization comes from the launch intent, or from the center if the intent has
 * none, and its projects are fetched with a request. The header overrides all read mOrganization,
 * so it must be set before they are called.
 */
package com.zj.fennetor.modules.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.user.CompanyProjectUser;
import com.zj.fennetor.modules.company.adapter.BaseCompanyAdapter;
import com.zj.fennetor.modules.company.adapter.ManagerAdapter;
import com.zj.fennetor.modules.work.activity.ProjectActivity;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.List;

public class ManagerActivity extends BaseCompanyActivity {
    /**
     * Intent extra keys shared by both launchMe overloads and by initData and getProjectList.
     */
    private static final String INTENT_ORG = "org";
    private Organization mOrganization;
    private CompanyProjectUser mCompanyProjectUser;
    private static final String INTENT_IS_LABOR_COMPANY = "is_labor_company";

    @BindView(R.id.lv_company)
    RecyclerView mLvCompany;

    @Override
    protected void initData() {
        mLvCompany.setLayoutManager(new LinearLayoutManager(this));
        mCompanyProjectUser = getCenter().getCompanyProjectUser();
        // There are three sources: the center's user, the intent's organization, or the center's
        // organization.
        if (mCompanyProjectUser == null) {
            mOrganization = (Organization) getIntent().getSerializableExtra(INTENT_ORG);
            if (mOrganization == null) {
                mOrganization = getCenter().getOrganization();
                // true marks an organization taken from the center; the flag is passed on to the
                // adapter when it is built.
                getProjectList(true);
            } else {
                getProjectList(false);
            }

        } else {
            mOrganization = mCompanyProjectUser.getOrganization();
            mAdapter = new ManagerAdapter(mCompanyProjectUser.getProjectList(), this, true);
            mLvCompany.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the same project list that was handed to the adapter.
                    ProjectActivity.launchMe(ManagerActivity.this.mContext, mCompanyProjectUser.getProjectList().get(position));
                }
            });
        }
    }

    ManagerAdapter mAdapter;

    private void getProjectList(final boolean isTop) {
        // Uses the company token. The labor flag is sent as 1 or 0 and defaults to 0 when the
        // two-argument launchMe was used.
        String url = "https://api.builder.example/proSvc/gwn/s/project/searchByCompanyId"
                + String.format("?token=%s&organizationId=%s&isLaborCompany=%d", getCenter().getCompanyToken(), mOrganization.getId(), getIntent().getBooleanExtra(INTENT_IS_LABOR_COMPANY, false) ? 1 : 0);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(final HttpResult response) {
                if (response.getCode() == 1) {
                    // Stores the fetched list on the organization object as well as showing it.
                    mOrganization.setProjectList(response.getProjectList());
                    mAdapter = new ManagerAdapter(response.getProjectList(), mContext, isTop);
                    mLvCompany.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Reads from the captured response, the same list the adapter was
                            // built with.
                            ProjectActivity.launchMe(mContext, response.getProjectList().get(position));
                        }
                    });
                }
            }
        });
    }


    @Override
    protected String getTitleText() {
        return mOrganization.getName();
    }

    @Override
    protected String getCompanyType() {
        return "项目列表";
    }

    @Override
    protected String getLogoText() {
        return mOrganization.getName();
    }

    @Override
    protected String getLogoUrl() {
        return mOrganization.getLogoUrl();
    }

    @Override
    protected List<String> getSliderPics() {
        return mOrganization.getCoverPicUrls();
    }

    @Override
    protected void companyMoreClick() {
        // Passes the user when one is present, otherwise the organization.
        if (mCompanyProjectUser != null) {
            CompanyListActivity.launchMe(mContext, mCompanyProjectUser);
        } else {
            CompanyListActivity.launchMe(mContext, mOrganization);
        }
    }

    @Override
    protected boolean isTop() {
        // Reads only the center, not the intent: true if it holds either a user or an
        // organization.
        return getCenter().getCompanyProjectUser() != null || getCenter().getOrganization() != null;
    }

    public static void launchMe(Activity fromActivity, Organization organization) {
        Intent intent = new Intent(fromActivity, ManagerActivity.class);
        intent.putExtra(INTENT_ORG, organization);
        fromActivity.startActivityForResult(intent, 0);
    }

    /**
     * Same as the overload above, but also sets the labor-company flag that getProjectList sends.
     */
    public static void launchMe(Activity fromActivity, Organization organization, boolean isLaborCompany) {
        Intent intent = new Intent(fromActivity, ManagerActivity.class);
        intent.putExtra(INTENT_ORG, organization);
        intent.putExtra(INTENT_IS_LABOR_COMPANY, isLaborCompany);
        fromActivity.startActivityForResult(intent, 0);
    }
}
