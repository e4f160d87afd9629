/*
 * Lets the user pick a department from the company's office-group tree and returns its id and name
 * to the caller. initData posts the project id to the office-group search endpoint and stores
 * every group in mAllGroup. It also puts a made-up "公司直属" entry with id "" at index 0.
 * initGroupList then refills mGroupList, the list the DepartListAdapter shows, with the groups of
 * one level. Tapping an item's head marks it checked, tapping elsewhere moves into that group when
 * it has children, and the back label climbs a level. The "确定" button returns checkId and its name
 * with RESULT_OK.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.OfficeGroup;
import com.zj.fennetor.modules.companybusiness.adapter.DepartListAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 */
public class DepartChooseActivity extends BaseActivity {
    /**
     * Source of the user token, project id and company id used for the request and for filtering.
     */
    private AppPreferenceCenter mCenter;
    //列表
    private RecyclerView list_depart;
    //集团列表适配器
    private DepartListAdapter mGroupListAdapter;
    private TextView choose_tv_back_group;

    /**
     * 模式
     */
    private int isEdit = -1;
    //当前选中id
    private String checkId = "";

    //公司id
    private String companyInfoId;

    //当前目录层级
    private List<OfficeGroup> mGroupList = new ArrayList<>();
    //原始目录层级
    private List<OfficeGroup> mOldGroupList = new ArrayList<>();
    //所有部门和分组
    private List<OfficeGroup> mAllGroup = new ArrayList<>();

    /**
     * Nav-bar "确定" button built in createRightNavigation; pressing it ends the activity with the
     * current choice.
     */
    private TextView mTvButton;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_depart_choose;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_group_choose_depart;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout containerRightNav) {
                mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText("确定");
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id comes from checkId while the name is looked up by the adapter's
                        // check id; every path here passes checkId to setCheckId when it changes,
                        // which keeps the two in step.
                        Intent data = new Intent();
                        data.putExtra("checkId", checkId);
                        data.putExtra("checkName", getCheckName(mGroupListAdapter.getCheckId()));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
                return mTvButton;
            }
        };
    }


    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Only groups whose company id equals this one are ever listed.
        companyInfoId = mCenter.getUserInfoFromSharePre().getCompanyInfoId();
        // Id chosen earlier by the caller, handed to the adapter so it shows as checked; it may be
        // null if the caller passed null.
        checkId = getIntent().getStringExtra("checkId");
        list_depart = (RecyclerView) findViewById(R.id.list_depart_depart);
        choose_tv_back_group = (TextView) findViewById(R.id.choose_tv_back_group);
        //用来实现点击返回按钮返回到上级目录
        choose_tv_back_group.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list_depart.setLayoutManager(mLayoutManager);
        isEdit = 3;
        // The adapter is given mGroupList itself, so later code must clear and refill that list,
        // never replace it, or the adapter would keep showing the old one.
        mGroupListAdapter = new DepartListAdapter(this, mGroupList, isEdit);
        mGroupListAdapter.setEdit(isEdit);
        mGroupListAdapter.setCheckId(checkId);
        list_depart.setAdapter(mGroupListAdapter);

        mGroupListAdapter.setOnRecyclerViewListener(new DepartListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, DepartListAdapter.ViewName name, int pos) {
                switch (view.getId()) {
                    case R.id.rl_head:
                        // Tapping the head only changes the selection; it does not move into the
                        // group.
                        checkId = mGroupList.get(pos).getId();
                        mGroupListAdapter.setEdit(isEdit);
                        mGroupListAdapter.setCheckId(checkId);
                        mGroupListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        OfficeGroup group = mGroupList.get(pos);
                        // A null id becomes "", so initGroupList takes its "" branch and lists the
                        // top-level groups under the made-up "公司直属" entry.
                        if (group.getId() == null) {
                            group.setId("");
                        }
                        // isHead 1 means the level opens only if some group names this id as its
                        // parent; otherwise the tap does nothing.
                        initGroupList(group.getId(), 1);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.choose_tv_back_group:
                // The first item of the shown level stands for the level: its parent id tells
                // where to go back to.
                if (mGroupList.size() > 0) {
                    OfficeGroup group = mGroupList.get(0);
                    //判断是位于某个分组的同事还是直属同事
                    if (group.getId() != null) {
                        // Items with no parent sit directly under the root, so going back reloads
                        // the root (null) with isHead 0.
                        if (group.getParentGroupId() == null || group.getParentGroupId().equals("")) {
                            //当前是直属同事
                            choose_tv_back_group.setVisibility(View.GONE);
                            initGroupList(null, 0);
                        } else {
                            choose_tv_back_group.setVisibility(View.VISIBLE);
                            //当前是分组同事
                            for (OfficeGroup groups : mAllGroup) {
                                // Example: showing C under B under A, the loop finds B and loads
                                // B's parent A, so B's level is shown; if B's parent is null, the
                                // root is loaded.
                                if (groups.getId().equals(group.getParentGroupId())) {
                                    initGroupList(groups.getParentGroupId(), 0);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Linear scan of mAllGroup; the last group with a matching id wins, and "" is returned if none
     * matches or checkId is null.
     */
    public String getCheckName(String checkId) {
        String checkName = "";
        for (OfficeGroup group : mAllGroup) {
            if (group.getId().equals(checkId)) {
                checkName = group.getName();
            }
        }
        return checkName;
    }

    @Override
    protected void initData() {
        super.initData();
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        getGroupPath();//请求接口获取根目录下的内容
    }

    /**
     * groupId null loads the root, "" loads the top-level groups, any other id loads its children;
     * isHead 0 (going back) always loads, isHead 1 only when children exist.
     */
    private void initGroupList(String groupId, int isHead) {
        boolean hasChild = false;
        if (groupId != null) {
            for (OfficeGroup group : mAllGroup) {
                if (group.getParentGroupId() != null && group.getParentGroupId().equals(groupId)) {
                    hasChild = true;
                }
            }
        }
        //判断是返回上一层时有无可返回的资源，还是正常进入一层级时有无可进入下一层的资源存在
        boolean mInNextLevel = false;
        if (isHead == 0) {
            mInNextLevel = true;
        } else {
            mInNextLevel = hasChild;
        }
        // A null id always loads, so the first call with isHead 1 still fills the root.
        if (mInNextLevel || groupId == null) {//当有下一层时才能进入
            if (mGroupList.size() > 0) {
                mGroupList.clear();
            }
            if (groupId == null) {
                //目前在根目录，直属同事
                choose_tv_back_group.setVisibility(View.GONE);
                for (OfficeGroup group : mAllGroup) {
                    // Root level: parent exactly null and company id equal to the user's; groups
                    // with a null company id are skipped.
                    if (group.getCompanyId() != null
                            && group.getParentGroupId() == null
                            && companyInfoId != null
                            && group.getCompanyId().equals(companyInfoId)) {
                        //与本公司id匹配,parentGroup设为null的是根目录才能显示
                        mGroupList.add(group);
                    }
                }
            } else if (groupId.equals("")) {
                //从分组目录返回子目录，显示返回按钮
                choose_tv_back_group.setVisibility(View.VISIBLE);
                for (OfficeGroup group : mAllGroup) {
                    // The "" level takes groups of this company that have an id and whose parent
                    // is null or "".
                    if (group.getCompanyId() != null && group.getCompanyId().equals(companyInfoId) && group.getId() != null && group.getId() != "") {
                        if (group.getParentGroupId() == null || group.getParentGroupId().equals("")) {
                            //parentGroup设为null或者“”的是根目录才能显示
                            mGroupList.add(group);
                        }
                    }
                }
            } else {
                choose_tv_back_group.setVisibility(View.VISIBLE);
                for (OfficeGroup group : mAllGroup) {
                    // Child level: groups of this company whose parent id equals groupId.
                    if (group.getCompanyId() != null && group.getCompanyId().equals(companyInfoId)) {
                        if (group.getParentGroupId() != null && group.getParentGroupId().equals(groupId)) {
                            //parentGroup设为groupId的是level+1的,才能显示
                            mGroupList.add(group);
                        }
                    }
                }
            }
            // Re-applying checkId after refilling the list keeps the check mark on the same group
            // when levels change.
            mGroupListAdapter.setEdit(isEdit);
            mGroupListAdapter.setCheckId(checkId);
            mGroupListAdapter.notifyDataSetChanged();
        }
    }

    private void getGroupPath() {
        // Token and two paging values go in the query string; the project id goes in the JSON body
        // built on the next line.
        String urlGroup = String.format("https://api.service.example/lwbaoproSvc/gwn/s/officeGroup/search?token=%s&from=%s&howmany=%s", mCenter.getUserTokenFromSharePre(), 0, -1);
        String json = "{\"projectId\":\"" + mCenter.getProjectId() + "\"}";
        OkHttpClientManager.postAsyn(urlGroup, json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    // The cache is replaced only on code 1; a failed reply keeps the old groups
                    // and the list untouched.
                    if (mAllGroup.size() > 0) {
                        mAllGroup.clear();
                    }
                    if (response.getData().getOfficeGroupList() != null) {
                        mAllGroup.addAll(response.getData().getOfficeGroupList());
                    }
                    // Gets the user's company id so the company filters in initGroupList let it
                    // through, and id "" so picking it returns an empty checkId.
                    OfficeGroup group = new OfficeGroup();
                    group.setId("");
                    group.setName("公司直属");
                    group.setCompanyId(companyInfoId);
                    mAllGroup.add(0, group);
                    // Shows the root once the groups have arrived; until then the list stays
                    // empty.
                    initGroupList(null, 1);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Request code 333 and the extras "checkId" and "checkName" are what the caller reads in
     * onActivityResult.
     */
    public static void launchMe(Activity activity, String checkId) {
        Intent intent = new Intent(activity, DepartChooseActivity.class);
        intent.putExtra("checkId", checkId);
        activity.startActivityForResult(intent, 333);
    }
}
