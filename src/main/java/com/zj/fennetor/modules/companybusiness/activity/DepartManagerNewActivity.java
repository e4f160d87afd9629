/*
 * Browses the project's organization chart: a horizontal breadcrumb of selected roles sits on top,
 * and below it a list of child roles whose header holds the users of the current level.
 * selectRoles is the breadcrumb list handed to structureAdapter; every change to it is followed by
 * notifyDataSetChanged and a scroll to the last entry. Tapping a role appends it and loads its
 * children through getRoleData, tapping a breadcrumb cuts the trail back to that entry, and back
 * pops one entry or closes the screen at the root. Each root load also calls getNoRoleData, which
 * appends an extra entry for users without a role.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.work.Role;
import com.zj.fennetor.modules.companybusiness.adapter.RoleAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.StructureAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.UserProjectRoleAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class DepartManagerNewActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView rv_structure; // 选中的部门
    RecyclerView rv_roles; // 职能
    RecyclerView rv_person; // 人员

    StructureAdapter structureAdapter;
    RoleAdapter roleAdapter;
    UserProjectRoleAdapter userProjectRoleAdapter;

    /**
     * Breadcrumb path: index 0 is the project-level entry added in initView and the last element
     * is the level on screen. back() and the breadcrumb click both return early at size 1, so the
     * list never becomes empty.
     */
    List<Role> selectRoles = new ArrayList<>();

    /**
     * Users without a role from the last root load; the role entry with a null id shows this list
     * directly instead of sending a request.
     */
    List<UserProjectRole> noRoleList = new ArrayList<>();


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_depart_manager_new;
    }

    /**
     * The right button opens SearchPersonActivity with request code 0. The click listener on the
     * left sits on the parent container, and it calls back(), so it steps up one level instead of
     * always closing the screen.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout parentView) {
                TextView btn= (TextView) View.inflate(getActivity(),R.layout.textview_right_top,null);
                btn.setText("员工搜索");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchPersonActivity.launchMe(getActivity(),0);
                    }
                });
                return btn;
            }

            @Override
            public View createLeftNavigation(FrameLayout parentView) {
                ImageView back= (ImageView) getInflater().inflate(R.layout.part_pattern_header_nav,parentView,false);
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
                return back;
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The system back key also goes through back(), so it walks up the breadcrumb before it
        // finishes the activity.
        back();
    }

    /**
     * Pops the deepest level and reloads the new last one; for example [project, A, B] becomes
     * [project, A] and A's children are requested. With only the root left, the activity finishes
     * instead.
     */
    private void back(){
        if(selectRoles.size()==1){
            finish();
            return;
        }
        selectRoles.remove(selectRoles.size()-1);
        structureAdapter.notifyDataSetChanged();
        rv_structure.scrollToPosition(structureAdapter.getItemCount()-1);
        // An entry without an id is loaded as the root, with an empty parent id.
        if(selectRoles.get(selectRoles.size()-1).getId()==null){
            getRoleData("");
        }else {
            getRoleData(selectRoles.get(selectRoles.size()-1).getId());
        }
    }

    @Override
    protected void initView() {
        rv_structure = findViewById(R.id.rv_structure);
        rv_roles = findViewById(R.id.rv_roles);
        // The users list lives in a separately inflated header, which is added to roleAdapter
        // below, so users scroll above the child roles in a single list.
        View header=View.inflate(getActivity(),R.layout.header_depart_manger,null);
        rv_person = header.findViewById(R.id.rv_person);


        rv_structure.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        structureAdapter = new StructureAdapter();
        structureAdapter.bindToRecyclerView(rv_structure);
        // The root breadcrumb is labelled with the current project's name.
        Role role = new Role(getCenter().getProjectInfo().getName());
        selectRoles.add(role);
        structureAdapter.setNewData(selectRoles);
        structureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // At the root there is nothing to cut back to, so the tap is ignored.
                if(selectRoles.size()==1){
                    return;
                }
                if(selectRoles.get(i).getId()==null){
                    getRoleData("");
                }else {
                    getRoleData(selectRoles.get(i).getId());
                }
                // Removes every entry after the tapped one; for example tapping index 1 in
                // [project, A, B, C] removes indices 3 and then 2, leaving [project, A]. Removing
                // from the end keeps the remaining indices valid.
                for (int j = selectRoles.size()-1; j >i; j--) {
                    selectRoles.remove(j);
                }
                structureAdapter.notifyDataSetChanged();
                rv_structure.scrollToPosition(structureAdapter.getItemCount()-1);
            }
        });
        rv_roles.setLayoutManager(new LinearLayoutManager(this));
        roleAdapter = new RoleAdapter();
        roleAdapter.bindToRecyclerView(rv_roles);
        roleAdapter.addHeaderView(header);
        roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Role item = roleAdapter.getItem(i);
                if (item != null) {
                    // The tapped role becomes the new deepest breadcrumb before its data is
                    // requested, because getRoleData labels the users with the last entry's name.
                    selectRoles.add(item);
                    structureAdapter.notifyDataSetChanged();
                    rv_structure.scrollToPosition(structureAdapter.getItemCount()-1);
                    if(item.getId()!=null){
                        getRoleData(item.getId());
                    }else {
                        // A null id marks the unassigned-users entry built in getNoRoleData: its
                        // cached users are shown with an empty role label, and the role list is
                        // cleared because that entry has no child roles.
                        userProjectRoleAdapter.setRole("");
                        userProjectRoleAdapter.setNewData(noRoleList);
                        roleAdapter.setNewData(null);
                    }
                }
            }
        });

        rv_person.setLayoutManager(new LinearLayoutManager(this));
        userProjectRoleAdapter = new UserProjectRoleAdapter();
        userProjectRoleAdapter.bindToRecyclerView(rv_person);
        userProjectRoleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Only taps on the phone icon dial; a position with no item is ignored.
                if(view.getId()==R.id.iv_phone){
                    if(userProjectRoleAdapter.getItem(i)==null){
                        return;
                    }
                    call(userProjectRoleAdapter.getItem(i).getUserMobile());

                }
            }
        });
        userProjectRoleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Opens the tapped user's details with request code 0.
                PersonDetailNewActivity.launchMe(getActivity(),0,userProjectRoleAdapter.getItem(i));

            }
        });
        // The first load uses an empty parent id, which requests the root level and so also
        // triggers getNoRoleData.
        getRoleData("");
    }

    /**
     * Requests the child roles and users under parentId; an empty parentId requests the top level.
     * Token, project and company ids go in the query string and the body is an empty JSON object.
     */
    private void getRoleData(String parentId){
        String token = getCenter().getUserTokenFromSharePre();
        String projectId = getCenter().getProjectId();
        String companyId = getCenter().getUserInfoFromSharePre().getCompanyInfoId();
        String urlInfo = String.format("?token=%s&projectId=%s&companyId=%s&parentRoleId=%s", token, projectId, companyId,parentId);
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/role/getByProject" + urlInfo, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), DepartManagerNewActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> dataResult) {
                // Code 1 means success; any other code only shows a toast and leaves both lists as
                // they were.
                if (dataResult.getCode() == 1) {
                    if (dataResult.getData() != null) {
                        if(dataResult.getData().getRoleList()!=null){
                            roleAdapter.setNewData(dataResult.getData().getRoleList());
                        }else {
                            roleAdapter.setNewData(null);
                        }
                        if(dataResult.getData().getUserList()!=null){
                            // Users are labelled with the name of the deepest breadcrumb, which is
                            // the level that was just selected.
                            userProjectRoleAdapter.setRole(selectRoles.get(selectRoles.size()-1).getRoleName());
                            userProjectRoleAdapter.setNewData(dataResult.getData().getUserList());
                        }else {
                            userProjectRoleAdapter.setNewData(null);
                        }
                        // Only root loads add the unassigned entry. It is appended after
                        // setNewData has replaced the roles, so each root load ends with exactly
                        // that one extra entry at the bottom.
                        if(TextUtils.isEmpty(parentId)){
                            getNoRoleData();
                        }

                    } else {
                        roleAdapter.setNewData(null);
                        userProjectRoleAdapter.setNewData(null);
                    }
                } else {
                    T.showShort("服务器出错");
                }

            }
        });
    }

    /**
     * 获取无职能的用户
     */
    private void getNoRoleData(){
        String token = getCenter().getUserTokenFromSharePre();
        String projectId = getCenter().getProjectId();
        String companyId = getCenter().getUserInfoFromSharePre().getCompanyInfoId();
        String urlInfo = String.format("?token=%s&projectId=%s&companyId=%s", token, projectId, companyId);
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/userProjectRole/getNoRoleUserByProject" + urlInfo, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), DepartManagerNewActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> dataResult) {
                if (dataResult.getCode() == 1) {
                    if(dataResult.getData()!=null&&dataResult.getData().getUserProjectRoleList()!=null&&dataResult.getData().getUserProjectRoleList().size()>0){
                        Role role=new Role("待分配员工");
                        role.setCount(dataResult.getData().getUserProjectRoleList().size());
                        roleAdapter.addData(role);
                        // Clearing before addAll keeps repeated root loads from stacking duplicate
                        // users in noRoleList.
                        if(noRoleList.size()>0){
                            noRoleList.clear();
                        }
                        noRoleList.addAll(dataResult.getData().getUserProjectRoleList());
                    }
                } else {
                    T.showShort("服务器出错");
                }

            }
        });

    }

    @Override
    public String getDynTitle() {
        return "组织架构";
    }
    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Starts the screen with no extras; the user's project, company and token are read from
     * getCenter() when each request is built.
     */
    @Authority(104)
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, DepartManagerNewActivity.class);
        activity.startActivity(intent);
    }
}
