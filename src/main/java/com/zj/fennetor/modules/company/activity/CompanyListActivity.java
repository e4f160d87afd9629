/*
 * Shows a company's project list, opened with either a CompanyProjectUser or an Organization as a
 * serializable intent extra. getAppPatternLayoutInfo reads the extras to work out the title and
 * stores it in mTitle for getDynTitle. initView reads the extras again to pick the project list
 * that ManagerAdapter displays, and a click opens ProjectActivity for the project at that
 * position.
 */
package com.zj.fennetor.modules.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.user.CompanyProjectUser;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.company.adapter.BaseCompanyAdapter;
import com.zj.fennetor.modules.company.adapter.ManagerAdapter;
import com.zj.fennetor.modules.work.activity.ProjectActivity;

import java.util.List;

/**
 * 公司的全部项目（公司主页“更多”）。点一项进入该项目。
 */
public class CompanyListActivity extends BaseActivity {
    /**
     * Extra keys shared by the two launchMe methods and the readers below. Each launch sets only
     * one of them.
     */
    private static final String INTENT_PROJECT_USER = "company_project_user";
    private static final String INTENT_ORG = "org";

    private String mTitle;

    public static void launchMe(Activity activity, CompanyProjectUser companyProjectUser) {
        Intent intent = new Intent(activity, CompanyListActivity.class);
        intent.putExtra(INTENT_PROJECT_USER, companyProjectUser);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, Organization organization) {
        Intent intent = new Intent(activity, CompanyListActivity.class);
        intent.putExtra(INTENT_ORG, organization);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Organization organization = (Organization) getIntent().getSerializableExtra(INTENT_ORG);
        CompanyProjectUser projectUser = (CompanyProjectUser) getIntent().getSerializableExtra(INTENT_PROJECT_USER);
        // An organization inside the CompanyProjectUser takes priority over a separate
        // Organization extra. With neither, the title falls back to 项目列表.
        if (projectUser != null && projectUser.getOrganization() != null) {
            organization = projectUser.getOrganization();
        }
        mTitle = organization == null ? "项目列表" : organization.getName();
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        CompanyProjectUser projectUser = (CompanyProjectUser) getIntent().getSerializableExtra(INTENT_PROJECT_USER);
        Organization organization = (Organization) getIntent().getSerializableExtra(INTENT_ORG);
        // The list is chosen by a different check than the title: any CompanyProjectUser wins,
        // even one without an organization, before the Organization extra is tried. With neither
        // extra, null goes to the adapter.
        final List<Project> projects = projectUser != null ? projectUser.getProjectList()
                : organization != null ? organization.getProjectList() : null;
        RecyclerView rvProject = (RecyclerView) findViewById(R.id.rv_company_project);
        rvProject.setLayoutManager(new LinearLayoutManager(this));
        ManagerAdapter adapter = new ManagerAdapter(projects, this, false);
        adapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The captured list is the same one handed to the adapter, so adapter positions
                // index the same projects.
                ProjectActivity.launchMe(CompanyListActivity.this, projects.get(position));
            }
        });
        rvProject.setAdapter(adapter);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // Returns what getAppPatternLayoutInfo stored; before that call it is null.
        return mTitle;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_company_list;
    }
}
