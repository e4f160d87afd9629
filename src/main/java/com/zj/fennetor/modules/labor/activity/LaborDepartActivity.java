/*
 * Runs a drill-down browser over a labor hierarchy: general contractor companies, subcontractor
 * companies, labor leaders, work groups and the workers in a group. The `structure` list works as
 * a breadcrumb path that starts at the user's own company. `clickDepart` turns one node into a
 * page by choosing a server query from the node's struct type. The chosen query fills either the
 * child-unit list (`companyAdapter`) or the person list (`personManageAdapter`) and sets the
 * heading. Tapping a child pushes it onto the path. Tapping a breadcrumb or the back view cuts the
 * path back to that level and reloads it. Keyword filter events from EventBus replace the person
 * list with search results.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.modules.labor.adapter.LaborDepartAdapter;
import com.zj.fennetor.modules.labor.adapter.LaborPersonManageAdapter;
import com.zj.fennetor.modules.labor.adapter.LaborStructureAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 劳务层级管理
 */
public class LaborDepartActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Horizontal breadcrumb adapter that shows the `structure` path; its last item is the level
     * currently on screen.
     */
    private LaborStructureAdapter laborStructureAdapter;
    /**
     * Lists the child units of the current level; its `getType` value becomes the struct type of
     * whichever child is tapped next.
     */
    private LaborDepartAdapter companyAdapter;
    private RecyclerView rv_structure;
    /**
     * Lists the people of the current level and also hosts the header view that contains the
     * child-unit list.
     */
    private LaborPersonManageAdapter personManageAdapter;
    /**
     * Back control, shown only when the path is deeper than the root.
     */
    private View level_back;
    /**
     * Heading for the current level, set at the end of `clickDepart`.
     */
    private TextView name;
    /**
     * Path from the root (index 0) to the current level; `structClick` never removes index 0.
     */
    private List<CompanyLibrary> structure = new ArrayList<>();
    /**
     * Id last passed to `getBranchCompanyByParentId`, which `getGroupInfoByLaborCompanyId` later
     * sends as `companyId`; so the branch-company query must run before the group query for a
     * subcontractor.
     */
    private String parentCompanyId;
    /**
     * Paging values for the keyword search; both go into the URL through `%s`, so the request
     * carries "0" and "-1".
     */
    int from=0;
    int PAGE_SIZE=-1;
    /**
     * Starts the screen with no extras, so `initView` always begins at the root level.
     */
    @Authority(90011)
    public static void launchME(Activity activity) {
        activity.startActivity(new Intent(activity, LaborDepartActivity.class));
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_depart;
    }

    /**
     * Adds a top-right "搜索" text button that opens `LaborDepartPersonActivity`; this screen itself
     * only reacts to filter events in `onEvent`.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parentView) {
                TextView right = (TextView) View.inflate(LaborDepartActivity.this.getActivity(), R.layout.textview_right_top, null);
                right.setText("搜索");
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaborDepartPersonActivity.launchMe(LaborDepartActivity.this);
                    }
                });
                return right;
            }
        };
    }
    @Override
    protected void initView() {
        // Registered here and unregistered in `doInDestroy`, so `onEvent` receives posts only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        laborStructureAdapter = new LaborStructureAdapter();
        rv_structure=(RecyclerView) findViewById(R.id.rv_structure);
        level_back=findViewById(R.id.level_back);
        name= (TextView) findViewById(R.id.name);

        RecyclerView rv_person = (RecyclerView) findViewById(R.id.rv_person);
        personManageAdapter = new LaborPersonManageAdapter();
        rv_person.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_person.setAdapter(personManageAdapter);
        personManageAdapter.setOnItemClickListener(this);
        rv_structure.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_structure.setAdapter(laborStructureAdapter);
        laborStructureAdapter.setOnItemClickListener(this);

        // The root node only gets a display name here; `clickDepart(root, 0)` below stamps struct
        // type 0 on it and loads the first level.
        CompanyLibrary root = new CompanyLibrary();
        root.setStructureName(getCenter().getUserInfoFromSharePre().getCompanyName());
        structure.add(root);
        laborStructureAdapter.setNewData(structure);

        // The child-unit list sits inside a header of the person list, so both scroll as one list
        // with the units above the people.
        View view = View.inflate(getActivity(), R.layout.header_labor_depart, null);
        personManageAdapter.addHeaderView(view);
        RecyclerView rv_depart = (RecyclerView) view.findViewById(R.id.rv_depart);
        rv_depart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        companyAdapter = new LaborDepartAdapter();
        rv_depart.setAdapter(companyAdapter);
        companyAdapter.setOnItemClickListener(this);
        clickDepart(root,0);
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * 通过上级公司id查询
     * @param companyId
     * @param type(1为总包公司查询,2专业分包公司查询)
     */
    private void getBranchCompanyByParentId(String companyId, int type) {
        // Saved before the request so that a later subcontractor click can send this parent id.
        parentCompanyId = companyId;
        JsonObject data = new JsonObject();
        String url = String.format("https://www.building-service.example/lwbaoproSvc/gwn/s/project/getCompanyInfoByParentId?token=%s&projectId=%s&parentCompanyId=%s&type=%d",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                companyId, type);
        OkHttpClientManager.postAsyn(url, data.toString(), new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(getProgressDialog(),this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                // Only result code 1 updates the list; any other code, or null data, leaves the
                // previous children on screen.
                if (response.getCode() == 1) {
                    LaborData<List<CompanyLibrary>> datas = response.getData();
                    if(datas != null){
                        List<CompanyLibrary> companyLibraries = datas.getInfoList();
                        companyAdapter.setNewData(companyLibraries);
                    }
                }
            }
        });
    }

    /**
     * 根据劳务公司id查询班组信息
     * @param companyId
     */
    private void getGroupInfoByLaborCompanyId(String companyId) {

        JsonObject data = new JsonObject();
        // `parentCompanyId` comes from the last branch-company query. For example, root loads
        // children of the user's company, so tapping a subcontractor there sends the user's
        // company id as `companyId` and the tapped company as `laborCompanyId`.
        String url = String.format("https://www.building-service.example/lwbaoproSvc/gwn/s/project/getGroupInfoByLaborCompanyId?token=%s&projectId=%s&companyId=%s&laborCompanyId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), parentCompanyId, companyId);
        OkHttpClientManager.postAsyn(url, data.toString(), new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(getProgressDialog(),this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                if (response.getCode() == 1) {
                    LaborData<List<CompanyLibrary>> datas = response.getData();
                    if(datas != null){
                        List<CompanyLibrary> companyLibraries = datas.getInfoList();
                        companyAdapter.setNewData(companyLibraries);
                    }
                }
            }
        });
    }

    /**
     * 根据劳务队长id查询班组信息
     * @param id
     */
    private void getGroupInfoByLaborLeaderId(String id) {

        JsonObject data = new JsonObject();
        String url = String.format("https://www.building-service.example/lwbaoproSvc/gwn/s/project/getGroupInfoByLaborLeaderId?token=%s&projectId=%s&laborLeaderId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), id);
        OkHttpClientManager.postAsyn(url, data.toString(), new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(getProgressDialog(),this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                if (response.getCode() == 1) {
                    LaborData<List<CompanyLibrary>> datas = response.getData();
                    if(datas != null){
                        List<CompanyLibrary> companyLibraries = datas.getInfoList();
                        companyAdapter.setNewData(companyLibraries);
                    }
                }
            }
        });
    }

    /**
     * 根据班组id查询班组信息
     * @param id
     */
    private void getGroupInfoByGroupId(String id) {

        JsonObject data = new JsonObject();
        String url = String.format("https://www.building-service.example/lwbaoproSvc/gwn/s/project/getGroupInfoByGroupId?token=%s&projectId=%s&groupId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), id);
        OkHttpClientManager.postAsyn(url, data.toString(), new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(getProgressDialog(),this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                if (response.getCode() == 1) {
                    LaborData<List<CompanyLibrary>> datas = response.getData();
                    if(datas != null){
                        List<CompanyLibrary> companyLibraries = datas.getInfoList();
                        companyAdapter.setNewData(companyLibraries);
                    }
                }
            }
        });
    }
    /**
     * 查询班组对应的劳务人员
     * @param id
     */
    private void getLaborInfoByGroupId(String id) {

        JsonObject data = new JsonObject();
        String url = String.format("https://www.building-service.example/lwbaoproSvc/gwn/s/project/getLaborInfoByGroupId?token=%s&projectId=%s&groupId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), id);
        OkHttpClientManager.postAsyn(url, data.toString(), new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(getProgressDialog(),this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                if (response.getCode() == 1) {
                    LaborData<List<CompanyLibrary>> datas = response.getData();
                    if(datas != null){
                        List<CompanyLibrary> companyLibraries = datas.getInfoList();
                        // Unlike the other queries, this result fills the person list, not the
                        // child-unit list.
                        personManageAdapter.setNewData(companyLibraries);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // "view_detail" opens the detail of the current (last) breadcrumb level; "level_back" goes
        // up one level.
        int id = v.getId();
        if (id == R.id.view_detail) {
            List<CompanyLibrary> data = laborStructureAdapter.getData();
            // The path always holds at least the root, so the last index is at least 0.
            CompanyLibrary last = data.get(data.size() - 1);
            int depart = last.getStructType();
            // Type 0 shows the user's own company by its company info id; type 1 shows the
            // selected company by its library id.
            if(depart == 0){
                LaborCompanyDetailActivity.launchMe(this,name.getText().toString(),
                        getCenter().getUserInfoFromSharePre().getCompanyInfoId(), "");
            }else if(depart == 1){
                LaborCompanyDetailActivity.launchMe(this,name.getText().toString(),
                        "", last.getCompanyLibId());
            }else{
                // For leader and group levels, a person page opens only if a user id is known;
                // `clickDepart` fills one in from the group leader when a group has none.
                if (!TextUtils.isEmpty(last.getUserId())){
                    LaborPersonDetailActivity.launchMe(this, last);
                }
            }
        } else if (id == R.id.level_back) {
            // size − 2 is the level above the current one. At the root the size is 1, which gives
            // −1, and `structClick` ignores that.
            int index = laborStructureAdapter.getData().size();
            structClick(index - 2);
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "层级管理";
    }

    /**
     * Called by EventBus for posted `EventManager` objects: a depart refresh closes the screen,
     * and a filter event runs a keyword search.
     */
    public void onEvent(EventManager eventManager){
        switch (eventManager.getType()){
            case EventManager.TYPE_REFRESH_DEPART:
                finish();
                break;
            case EventManager.TYPE_LABOR_DEPART_FILTER:
                getUserRoleList(eventManager.getKeyWord());
                break;
        }
    }
    private void getUserRoleList(String keyword) {
        JsonObject data = new JsonObject();
        // A blank keyword sends no request, so the person list keeps what it showed before.
        if (TextUtils.isEmpty(keyword)){
            return;
        }
        data.addProperty("keywords", keyword);
        // Role type and status are both sent as 0, and the keyword goes in the JSON body under
        // "keywords".
        String url = String.format("https://www.building-service.example/lwbaoproSvc/gwn/s/project/searchLaborInfo?token=%s&projectId=%s&roleType=%d&status=%d&from=%s&howmany=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                0, 0, from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(url, data.toString(), new BaseResultCallback<DataResult<LaborData<List<UserProjectRole>>>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData<List<UserProjectRole>>> response) {
                if (response.getCode() == 1) {
                    LaborData<List<UserProjectRole>> datas = response.getData();
                    if(datas != null){
                        // Search results come back as roles, so each one is copied field by field
                        // into a `CompanyLibrary`, letting the same person adapter and detail
                        // screen handle them.
                        List<CompanyLibrary> companyLibraries = new ArrayList<>();
                        List<UserProjectRole> infoList = datas.getInfoList();
                        // A null info list produces an empty list and so clears the person list; a
                        // null entry still adds a blank item.
                        for (int i=0;infoList != null && i < infoList.size();i++){
                            CompanyLibrary companyLibrary = new CompanyLibrary();
                            UserProjectRole userProjectRole = infoList.get(i);
                            if(userProjectRole != null){
                                companyLibrary.setUserId(userProjectRole.getUserId());
                                companyLibrary.setType(userProjectRole.getRoleType());
                                companyLibrary.setName(userProjectRole.getUserName());
                                companyLibrary.setCardId(userProjectRole.getUserCardId());
                                companyLibrary.setGender(userProjectRole.getUserGender());
                                companyLibrary.setMobile(userProjectRole.getUserMobile());
                                companyLibrary.setUserHead(userProjectRole.getUserHead());
                                UserProjectRoleStatus status = userProjectRole.getStatus();
                                if(status != null){
                                    // The status is stored as the enum's string form, the same
                                    // form `clickDepart` stores from `getRoleInfo`.
                                    companyLibrary.setStatus(status.toString());
                                }
                            }
                            companyLibraries.add(companyLibrary);
                        }
                        personManageAdapter.setNewData(companyLibraries);
                    }
                }
            }
        });
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This item is used only in the `companyAdapter` branch; the other branches look up their
        // own item.
        CompanyLibrary item = companyAdapter.getItem(position);
        if (adapter == companyAdapter && item != null) {
            level_back.setVisibility(View.VISIBLE);
            // The type is read before `clickDepart` changes it, so the tapped child gets the level
            // its list was loaded for. For example, root sets type 1, so a company tapped there
            // becomes struct type 1; a non-general company then sets type 2 for its children; a
            // leader sets type 3; type 3 sets none, so subgroups stay at 3.
            int type = companyAdapter.getType();
            CompanyLibrary company = clickDepart(item, type);
            // The node returned by `clickDepart` (the same item, now annotated) becomes the new
            // last breadcrumb.
            structure.add(company);
            laborStructureAdapter.setNewData(structure);
            rv_structure.smoothScrollToPosition(laborStructureAdapter.getItemCount());
        }else if(adapter == personManageAdapter){
            CompanyLibrary person = personManageAdapter.getItem(position);
            if(person != null){
                LaborPersonDetailActivity.launchMe(this, person);
            }
        } else if (adapter == laborStructureAdapter) {
            structClick(position);
        }
    }

    /**
     * Returns to breadcrumb `position`: it reloads that node with its stored struct type, then
     * drops every deeper entry.
     */
    private void structClick(int position) {
        if (position < 0){
            return;
        }
        //匹配到对于的层级
        level_back.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        CompanyLibrary item = laborStructureAdapter.getItem(position);
        if (item != null) {
            clickDepart(item, item.getStructType());
        }
        // Keeps entries 0..position. For example, with 4 entries and position 1, index 2 is
        // removed twice, leaving 2 entries.
        int index = position + 1;
        while (structure.size() > index) {
            structure.remove(index);
        }
        laborStructureAdapter.setNewData(structure);
    }

    /**
     * 点击层级树图监听
     * @param company
     * @param structType
     * @return
     */
    private CompanyLibrary clickDepart(CompanyLibrary company, int structType) {

        String username;
        // Changes the passed node in place: it stores the struct type and display name, and may
        // also fill user, name, type, status and leader fields that the breadcrumb and detail
        // screens read later.
        company.setStructType(structType);
        // Clears the person list first so the previous level's people do not remain; only struct
        // type 3 loads people again.
        personManageAdapter.setNewData(null);
        if (structType == 0) {//根节点
            int type = 1;//默认总包公司
            // The root's children are looked up under the logged-in user's company with query type
            // 1.
            getBranchCompanyByParentId(getCenter().getUserInfoFromSharePre().getCompanyInfoId(), type);
            companyAdapter.setType(1);
        } else if(structType == 1){
            company.setStructureName(company.getCompanyName());
            // A company with type 1 lists its subcontractors (query type 2), and its children stay
            // at struct type 1. Any other company lists its groups or leaders, whose children
            // become struct type 2.
            if(company.getCompanyType() == 1){//总包公司
                companyAdapter.setType(1);
                getBranchCompanyByParentId(company.getCompanyId(), 2);
            }else{
                companyAdapter.setType(2);
                getGroupInfoByLaborCompanyId(company.getCompanyId());
            }
        }else if (structType == 2) {
            company.setStructureName(company.getLaborLeaderUserName());
            username = company.getLaborLeaderUserName();
            company.setLeader(true);
            companyAdapter.setType(3);
            getGroupInfoByLaborLeaderId(company.getUserId());
        } else if (structType == 3) {
            // With the flag set to 1, the child list is emptied instead of querying subgroups; in
            // both cases the group's workers are then loaded.
            if(company.getOwnerGroupFlag() == 1){
                companyAdapter.setNewData(null);
                company.setStructureName(company.getGroupName());
            }else{
                company.setStructureName(company.getGroupName());
                getGroupInfoByGroupId(company.getGroupId());
            }
            // A group with no user id borrows its leader's id and name with type 1, which lets
            // "view_detail" open the leader's person page.
            if(TextUtils.isEmpty(company.getUserId())){
                company.setUserId(company.getLaborLeaderId());
                company.setName(company.getLaborLeaderName());
                company.setType(1);
            }
            getLaborInfoByGroupId(company.getGroupId());
        }

        // Second pass: sets the heading and fills status and leader fields, now that the node's
        // display name is known. Struct types outside 0–3 change neither the data nor the heading.
        if (structType == 0) {//根节点
            name.setText(getCenter().getUserInfoFromSharePre().getCompanyName());
        }else if(structType == 1 || structType == 2){
            // Leader nodes without a status take status, role type and leader flag from the
            // attached role info, if there is one.
            if(structType == 2 && TextUtils.isEmpty(company.getStatus())){
                UserProjectRole roleInfo = company.getRoleInfo();
                if(roleInfo != null){
                    UserProjectRoleStatus status = roleInfo.getStatus();
                    company.setStatus(status != null ? status.toString() : null);
                    company.setType(roleInfo.getRoleType());
                    company.setLeader(roleInfo.isLeader());
                }
            }

            name.setText(company.getStructureName());
        }else if(structType == 3 && company.getOwnerGroupFlag() == 1){
            username = company.getLaborLeaderName();
            name.setText("劳务队长："+username);
            if (TextUtils.isEmpty(company.getStatus())){
                UserProjectRole roleInfo = company.getRoleInfo();
                if(roleInfo != null){
                    UserProjectRoleStatus status = roleInfo.getStatus();
                    company.setStatus(status != null ? status.toString() : null);
                }
            }
            company.setLeader(true);
        }else if(structType == 3 && company.getOwnerGroupFlag() != 1){
            if (TextUtils.isEmpty(company.getStatus())){
                UserProjectRole roleInfo = company.getRoleInfo();
                if(roleInfo != null){
                    UserProjectRoleStatus status = roleInfo.getStatus();
                    company.setStatus(status != null ? status.toString() : null);
                }
            }
            username = company.getLaborLeaderName();
            // A leader name of "--" shows a colored "未设置班组长" notice instead of the name.
            if ("--".equals(username)) {
                name.setText(Html.fromHtml("班组长："+"<font color='#ff706c'>" + "未设置班组长" + "</font>"));
            }else{
                name.setText("班组长："+username);
            }
        }
        // Returns the same object it received, so a caller that adds it to `structure` stores this
        // annotated node.
        return company;
    }

}
