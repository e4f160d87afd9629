/*
 * Android screen that browses a company's departments and staff as a tree and lets the user move
 * through it. Two HTTP calls fill master lists of every staff role and every office group. Each
 * time a group is selected, those lists are filtered into the displayed child-department and staff
 * lists, and a breadcrumb bar is rebuilt by walking parent ids. Selecting a department row or a
 * breadcrumb entry goes through groupChanged, which updates the path, the department list and the
 * staff list. On every resume, and on a DepartEvent with action 0, the view goes back to the
 * company root; the resume path also refetches both master lists.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.OfficeGroup;
import com.zj.fennetor.modules.companybusiness.adapter.DepartListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.DepartStaffAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.HorizontalListViewAdapter;
import com.zj.fennetor.util.DepartEvent;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.event.EventArgs;

public class DepartManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RecyclerView list_depart, list_staff;
    private AppPreferenceCenter mCenter;
    private TextView mTvButton, company_name;

    /**
     * Id of the selected group; the empty string stands for the company root in every filter and
     * path method below.
     */
    private String groupIdNow;

    private LinearLayout ll_depart_setting;

    private int typefrom = -1;

    private TextView btn_depart_add_depart, btn_depart_add_staff, btn_depart_setting;
    private HorizontalListView hListView;
    private HorizontalListViewAdapter hListViewAdapter;

    /**
     * Breadcrumb table: row 0 holds group ids and row 1 holds display names, matched by position
     * in the horizontal list. At the root it is {{""}, {companyName}}, so position 0 always maps
     * back to the root.
     */
    private String[][] titles = {};

    public TransferDialog mDialog;
    /**
     * mAllStaff and mAllGroup are master copies filled by the HTTP callbacks, and mStaffList and
     * mGroupList are the filtered views. These list fields are never reassigned, only cleared and
     * refilled, because the same instances are handed to the adapters in initView.
     */
    private List<UserProjectRole> mAllStaff = new ArrayList<>();
    private List<UserProjectRole> mStaffList = new ArrayList<>();
    private List<OfficeGroup> mGroupList = new ArrayList<>();
    private List<OfficeGroup> mAllGroup = new ArrayList<>();

    private DepartListAdapter mGroupListAdapter;
    private DepartStaffAdapter mStaffAdapter;
    private OfficeGroup groupNow;
    private String parentGroupId, parentName;
    private int isEdit = -1;

    public DepartManagerActivity() {
        // Runs on each resume: it drops the selection, shows the root breadcrumb, then refetches
        // staff and groups. Each fetch redraws its list at root level when it returns.
        this.forResume().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs args) {
                groupIdNow = "";
                groupNow = null;
                initGroupPath("");
                getAllStaff();
                getGroupPath();
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_depart_manager;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_company_dep;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        // Entry mode passed by launchMe; -1 when the extra is absent.
        typefrom = getIntent().getIntExtra("typefrom", -1);
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationLayout) {
                mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText("员工搜索");
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchPersonActivity.launchMe(DepartManagerActivity.this, 0);
                    }
                });
                return mTvButton;
            }
        };
    }

    protected void initView() {
        // Registration lets onEvent(DepartEvent) receive posts; it is undone in doInDestroy.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        list_depart = (RecyclerView) findViewById(R.id.list_depart_depart);
        list_staff = (RecyclerView) findViewById(R.id.list_depart_staff);
        ll_depart_setting = (LinearLayout) findViewById(R.id.ll_depart_setting);
        btn_depart_add_staff = (TextView) findViewById(R.id.btn_depart_add_staff);
        btn_depart_add_depart = (TextView) findViewById(R.id.btn_depart_add_depart);
        btn_depart_setting = (TextView) findViewById(R.id.btn_depart_setting);
        groupIdNow = "";
        hListView = (HorizontalListView) findViewById(R.id.horizon_listview);
        // The breadcrumb starts as the root entry, the company name from stored user info, before
        // any group data exists.
        titles = new String[][]{{""}, {mCenter.getUserInfoFromSharePre().getCompanyName()}};
        hListViewAdapter = new HorizontalListViewAdapter(getApplicationContext(), titles);
        hListView.setAdapter(hListViewAdapter);
        hListView.setOnItemClickListener(this);

        /***
         * 部门
         */
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        list_depart.setLayoutManager(manager);

        mGroupListAdapter = new DepartListAdapter(this, mGroupList, isEdit);
        list_depart.setAdapter(mGroupListAdapter);

        mGroupListAdapter.setOnRecyclerViewListener(new DepartListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemLongClick(View view) {

            }

            private String parentGroupId;

            @Override
            public void onItemClick(View view, DepartListAdapter.ViewName viewName, int position) {
                // Selection is handled only while isEdit is not 1.
                if (isEdit != 1) {
                    OfficeGroup og = mGroupList.get(position);
                    // A group with no id is given "", so groupChanged treats it like the root:
                    // root breadcrumb, top-level groups and ungrouped staff.
                    if (og.getId() == null) {
                        og.setId("");
                    }
                    // groupChanged runs before groupNow and parentName are set. These two fields
                    // feed only the settings button in onClick.
                    groupChanged(og.getId());
                    groupNow = og;
                    groupIdNow = og.getId();
                    parentGroupId = og.getParentGroupId();
                    if (parentGroupId != null) {
                        parentName = getParentName(parentGroupId);
                    }
                }
            }
        });

        LinearLayoutManager staffManager = new LinearLayoutManager(getActivity());

        list_staff.setLayoutManager(staffManager);

        mStaffAdapter = new DepartStaffAdapter(this, mStaffList, groupIdNow, isEdit);
        list_staff.setAdapter(mStaffAdapter);

        mStaffAdapter.setOnRecyclerViewListener(new DepartStaffAdapter.OnRecyclerViewListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            @Override
            public void onItemClick(int position, View view) {
                // The row opens staff details in mode 2. The call icon dials only when the staff
                // member has a non-empty mobile number.
                switch (view.getId()) {
                    case R.id.list_ll_de_item:
                        if (isEdit != 1) {
                            StaffDetailActivity.launchMe(DepartManagerActivity.this, 2, mStaffList.get(position));
                        }
                        break;
                    case R.id.item_de_staff_call:
                        if (!TextUtils.isEmpty(mStaffList.get(position).getUserMobile())) {
                            call(mStaffList.get(position).getUserMobile());
                        }
                        break;
                }
            }
        });
        initGroupPath("");
    }

    protected void initData() {
        super.initData();
        // Fetches both master lists. Until they return, every filter below works on empty lists.
        getAllStaff();
        getGroupPath();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * All three rebuilds read only the cached mAllGroup and mAllStaff, so no network call is made
     * on navigation.
     */
    private void groupChanged(String groupId) {
        groupIdNow = groupId;
        initGroupPath(groupId);
        initGroupList(groupId);
        initStaffList(groupId);
    }

    /**
     * Rebuilds the breadcrumb. An empty id gives the root entry; otherwise the code climbs the
     * parent chain in mAllGroup, gathering ids and names from the selected group up to the top.
     */
    private void initGroupPath(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            titles = new String[][]{{""}, {mCenter.getUserInfoFromSharePre().getCompanyName()}};
            hListViewAdapter.setmTitles(titles);
            hListViewAdapter.notifyDataSetChanged();
        } else {
            String groupIdPath = "";
            String groupNamePath = "";
            String parentId = "";
            // Walk up the parent chain, building the id path and the name path
            while (!TextUtils.isEmpty(groupId)) {
                parentId = "";
                for (OfficeGroup ogg : mAllGroup) {
                    if (ogg.getId().equals(groupId)) {
                        parentId = !TextUtils.isEmpty(ogg.getParentGroupId()) ? ogg.getParentGroupId() : "";
                        // Example: B has parent A and A is top-level. The id path grows "/B/" then
                        // "/A//B/", and the name path grows "/Bn" then "/An/Bn".
                        groupIdPath = "/" + groupId + "/" + groupIdPath;
                        groupNamePath = "/" + ogg.getName() + groupNamePath;
                    }
                }
                groupId = parentId;
            }
            // Continuing the example: the names become "Co//An/Bn", then "Co/An/Bn" after the
            // replace. The ids become "/A/B/", which splits to ["", "A", "B"] (trailing empty
            // dropped). The leading "" lines up with the company name.
            groupNamePath = mCenter.getUserInfoFromSharePre().getCompanyName() + "/" + groupNamePath;
            groupIdPath = groupIdPath.replace("//", "/");
            groupNamePath = groupNamePath.replace("//", "/");
            // If the starting id was not found, the id path is empty and the previous titles are
            // shown again.
            if (!TextUtils.isEmpty(groupIdPath)) {
                String[] idParts = groupIdPath.split("/");
                String[] nameParts = groupNamePath.split("/");
                // Rows 0 and 1 are overwritten with the split arrays. A non-empty id path always
                // begins with "/", so idParts has at least two entries and the array has at least
                // two rows.
                titles = new String[idParts.length][nameParts.length];
                titles[0] = idParts;
                titles[1] = nameParts;
            }
            hListViewAdapter.setmTitles(titles);
            hListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * At the root it lists the user's company groups with a null or empty parent. Otherwise it
     * lists only direct children of groupId, not deeper descendants. Groups of other companies are
     * always excluded.
     */
    private void initGroupList(String groupId) {
        if (mGroupList.size() > 0) {
            mGroupList.clear();
        }
        if (TextUtils.isEmpty(groupId)) {
            for (OfficeGroup ogp : mAllGroup) {
                if (ogp.getCompanyId().equals(mCenter.getUserInfoFromSharePre().getCompanyInfoId())
                        && (ogp.getParentGroupId() == null || ogp.getParentGroupId().equals(""))) {
                    mGroupList.add(ogp);
                }
            }
        } else {
            for (OfficeGroup moo : mAllGroup) {
                if (moo.getCompanyId().equals(mCenter.getUserInfoFromSharePre().getCompanyInfoId())
                        && moo.getParentGroupId() != null && moo.getParentGroupId().equals(groupId)) {
                    mGroupList.add(moo);
                }
            }
        }
        mGroupListAdapter.notifyDataSetChanged();
    }

    /**
     * At the root (null or "") it shows staff with no group. Otherwise it shows only staff whose
     * group id equals groupId exactly, so members of sub-departments are not included.
     */
    private void initStaffList(String groupId) {
        if (mStaffList.size() > 0) {
            mStaffList.clear();
        }
        if (groupId == null || groupId.equals("")) {
            for (UserProjectRole uuu : mAllStaff) {
                if (uuu.getOfficeGroupId() == null || uuu.getOfficeGroupId().equals("")) {
                    mStaffList.add(uuu);
                }
            }
        } else {
            for (UserProjectRole uuu : mAllStaff) {
                if (uuu.getOfficeGroupId() != null && uuu.getOfficeGroupId().equals(groupId)) {
                    mStaffList.add(uuu);
                }
            }
        }
        mStaffAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the label for groups directly under the company when the id is empty. Otherwise it
     * returns the name of the last group in mAllGroup with that id, or "" if none matches. It also
     * stores the result in the parentName field.
     */
    private String getParentName(String groupId) {
        parentName = "";
        if (groupId.equals("")) {
            parentName = "公司直属";
        } else {
            for (OfficeGroup ooo : mAllGroup) {
                if (ooo.getId().equals(groupId)) {
                    parentName = ooo.getName();
                }
            }
        }
        return parentName;
    }

    /**
     * Add-department opens group details in mode 0, and add-staff passes the current group id (""
     * at root). Settings opens mode 1 only after a group has been chosen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_depart_add_depart:
                GroupDetailActivity.launchMe(this, 0);
                break;
            case R.id.btn_depart_add_staff:
                StaffMangerActivity.launchMe(this, groupIdNow);
                break;
            case R.id.btn_depart_setting:
                if (groupNow != null) {
                    GroupDetailActivity.launchMe(this, 1, groupNow, parentName);
                }
                break;
        }
    }

    /**
     * EventBus delivers DepartEvent here by method name; action 0 returns the view to the root,
     * and other actions are ignored.
     */
    public void onEvent(DepartEvent de) {
        if (de.getAction() == 0) {
            groupChanged("");
        }
    }

    private void getAllStaff() {
        // Requests staff roles for the stored token and project with an empty companyId and
        // searchType 3, filtered in the body to the construction-company user type.
        String url = String.format("https://www.builder-api.example/lwbaoproSvc/gwn/s/userProjectRole/searchByProject?token=%s&projectId=%s&companyId=%s&searchType=%d", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), "", 3);
        String jsonParam = "{\"userType\":\"CONSTRUCTIONCOMPANYUSER\"}";
        OkHttpClientManager.postAsyn(url, jsonParam, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 is handled: the master staff list is replaced and the root-level
                // ungrouped staff are shown, whatever group is selected. Other codes and errors
                // leave the lists unchanged.
                if (response.getCode() == 1) {
                    if (mAllStaff.size() > 0) {
                        mAllStaff.clear();
                    }
                    mAllStaff.addAll(response.getUserProjectRoleList());
                    initStaffList(null);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void getGroupPath() {
        // from=0 with howmany=-1 is sent as the paging window for the group search, scoped by
        // project id in the body.
        String url = String.format("https://www.builder-api.example/lwbaoproSvc/gwn/s/officeGroup/search?token=%s&from=%s&howmany=%s", mCenter.getUserTokenFromSharePre(), 0, -1);
        String params = "{\"projectId\":\"" + mCenter.getProjectId() + "\"}";
        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    if (mAllGroup.size() > 0) {
                        mAllGroup.clear();
                    }
                    if (response.getData().getOfficeGroupList() != null) {
                        for (OfficeGroup group : response.getData().getOfficeGroupList()) {
                            // Groups with a null companyId are skipped, so the company comparisons
                            // in initGroupList never call equals on null.
                            if (group.getCompanyId() != null) {
                                mAllGroup.add(0, group);
                            }
                        }
                        // Inserting each group at the front and then reversing keeps the server
                        // order: a, b, c becomes c, b, a, then a, b, c again.
                        Collections.reverse(mAllGroup);
                    }
                    // After a refresh the department list shows top-level groups. The breadcrumb
                    // is not rebuilt here; the resume listener has already reset it to root.
                    initGroupList(null);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Starts this screen, passing typefrom as an int extra read back in createPatternLayoutInfo.
     */
    public static void launchMe(Activity activity, int typefrom) {
        Intent intent = new Intent(activity, DepartManagerActivity.class);
        intent.putExtra("typefrom", typefrom);
        activity.startActivity(intent);
    }

    /**
     * The clicked position indexes row 0 of titles, so entry 0 ("") returns to the root. A deeper
     * entry selects that group, then looks it up in mAllGroup to set groupNow and parentName for
     * the settings button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEdit != 1) {
            if (titles[0][position] != null) {
                groupChanged(titles[0][position]);
                for (OfficeGroup og : mAllGroup) {
                    if (og.getId() != null && !og.getId().equals("") && og.getId().equals(titles[0][position])) {
                        groupNow = og;
                        groupIdNow = og.getId();
                        parentGroupId = og.getParentGroupId();
                        if (parentGroupId != null) {
                            parentName = getParentName(parentGroupId);
                        }
                    }
                }
            }
        }
    }
}
