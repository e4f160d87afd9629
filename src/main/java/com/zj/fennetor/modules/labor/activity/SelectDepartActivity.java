/*
 * Lets the user walk down an organization tree of companies, labor leaders and groups, then either
 * move a person into the chosen group or enter them onto the project, depending on the flag and on
 * whether that person is a leader. initView seeds a breadcrumb with the user's own company and
 * loads its branch companies. Each tap in the lower list goes through clickDepart, which picks the
 * next query from the list's current type; if the tapped node gets a name, it is pushed onto the
 * breadcrumb. Tapping a breadcrumb entry replays that entry's query and drops every entry after
 * it. Confirming sends one of four requests built from the last breadcrumb node, the person passed
 * in, parentCompanyId and the professional flag; on success it posts a refresh event and closes
 * the screen.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.modules.labor.adapter.LaborDepartAdapter;
import com.zj.fennetor.modules.labor.adapter.LaborStructureAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 */
public class SelectDepartActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_depart;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Horizontal breadcrumb adapter; every setNewData call in this class hands it the same
     * structure list.
     */
    private LaborStructureAdapter laborStructureAdapter;
    /**
     * Lower list. Its type (1 companies, 2 leaders, 3 groups) is set when a query is started, not
     * when the rows arrive, so a tap passes that type to clickDepart.
     */
    private LaborDepartAdapter companyAdapter;
    /**
     * The person being moved or entered, read from the intent. Its isLeader decides the branch
     * taken in clickDepart and showHint, and its userId is sent as laborId or laborLeaderId.
     * Several methods declare a local named data, so this.data is used where this field is meant.
     */
    private CompanyLibrary data;
    private int flag;//0，改变班组，1，进场
    private RecyclerView rv_structure;
    private TextView confirm;
    /**
     * Breadcrumb path: index 0 is the root built in initView, and the submit requests read the
     * last element as the user's final choice.
     */
    private List<CompanyLibrary> structure = new ArrayList<>();
    /**
     * Set to true when a professional grouping is opened and never set back to false in this
     * class; while true, the leader requests send the user's own company as accountOrgId instead
     * of parentCompanyId.
     */
    private boolean professional;//是否是专业分组
    private String parentCompanyId;//点击分组的父公司id

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // These keys match the extras written by launchME.
            data = (CompanyLibrary) intent.getSerializableExtra("data");
            flag = intent.getIntExtra("flag", 0);
        }
        laborStructureAdapter = new LaborStructureAdapter();
        rv_structure = (RecyclerView) findViewById(R.id.rv_structure);
        RecyclerView rv_depart = (RecyclerView) findViewById(R.id.rv_depart);
        confirm = (TextView) findViewById(R.id.confirm);
        rv_structure.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_structure.setAdapter(laborStructureAdapter);
        laborStructureAdapter.setOnItemClickListener(this);
        // The root only carries the user's company name for display. clickDepart(first, 0) below
        // stamps it with type 0, so tapping it in the breadcrumb later reloads the top level.
        CompanyLibrary first = new CompanyLibrary();
        first.setStructureName(getCenter().getUserInfoFromSharePre().getCompanyName());
        structure.add(first);
        laborStructureAdapter.setNewData(structure);

        rv_depart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        companyAdapter = new LaborDepartAdapter();
        rv_depart.setAdapter(companyAdapter);
        companyAdapter.setOnItemClickListener(this);
        // Has to run after confirm and companyAdapter are assigned, because clickDepart touches
        // both.
        clickDepart(first, 0);
    }

    /**
     * 根据父公司id查询下级公司
     *
     * @param type      请求的查询类型
     */
    private void getBranchCompanyByParentId(String companyId, final int type) {
        // Remembered for the leader and group requests, which send it as companyId or
        // accountOrgId. Every branch query overwrites it, including ones replayed from the
        // breadcrumb.
        this.parentCompanyId = companyId;
        JsonObject request = new JsonObject();
        // All parameters travel in the query string; the posted body is an empty JSON object.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/project/getCompanyInfoByParentId" + String.format("?token=%s&projectId=%s&parentCompanyId=%s&type=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), companyId, type),
                request.toString(),
                new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(this) {
                    // Failures are ignored and the list keeps whatever it showed before.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                        // Only code 1 counts as success; any other code or a null payload leaves
                        // the list unchanged. The same check recurs in every callback below.
                        if (response.getCode() == 1) {
                            LaborData<List<CompanyLibrary>> data = response.getData();
                            if (data != null) {
                                List<CompanyLibrary> infoList = data.getInfoList();
                                companyAdapter.setNewData(infoList);
                            }
                        }
                    }
                });
    }

    /**
     * 根据劳务公司id查询班组长
     */
    private void getGroupInfoByLaborCompanyId(String companyId) {
        JsonObject request = new JsonObject();
        // The companyId parameter is parentCompanyId, kept from the last branch query; the
        // argument is sent as laborCompanyId.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/project/getGroupInfoByLaborCompanyId" + String.format("?token=%s&projectId=%s&companyId=%s&laborCompanyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), parentCompanyId, companyId),
                request.toString(),
                new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                        if (response.getCode() == 1) {
                            LaborData<List<CompanyLibrary>> data = response.getData();
                            if (data != null) {
                                List<CompanyLibrary> infoList = data.getInfoList();
                                companyAdapter.setNewData(infoList);
                            }
                        }
                    }
                });
    }

    /**
     * 根据班组长id查询班组
     */
    private void getGroupInfoByLaborLeaderId(String companyId) {
        JsonObject request = new JsonObject();
        // Despite its name, the argument is sent as laborLeaderId; clickDepart passes the tapped
        // leader's userId.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/project/getGroupInfoByLaborLeaderId" + String.format("?token=%s&projectId=%s&laborLeaderId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), companyId),
                request.toString(),
                new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                        if (response.getCode() == 1) {
                            LaborData<List<CompanyLibrary>> data = response.getData();
                            if (data != null) {
                                List<CompanyLibrary> infoList = data.getInfoList();
                                companyAdapter.setNewData(infoList);
                            }
                        }
                    }
                });
    }

    /**
     * 根据班组id查询
     */
    private void getGroupInfoByGroupId(String groupId) {
        JsonObject request = new JsonObject();
        // Used for a group whose ownerGroupFlag is not 1; a leader's own group gets no sub-list.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/project/getGroupInfoByGroupId" + String.format("?token=%s&projectId=%s&groupId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), groupId),
                request.toString(),
                new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                        if (response.getCode() == 1) {
                            LaborData<List<CompanyLibrary>> data = response.getData();
                            if (data != null) {
                                List<CompanyLibrary> infoList = data.getInfoList();
                                companyAdapter.setNewData(infoList);
                            }
                        }
                    }
                });
    }

    /**
     * Writes the extras under the keys "data" and "flag", which initView reads back.
     */
    @Authority(90012)
    public static void launchME(Activity activity, CompanyLibrary data, int flag) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Only flag 0 asks about changing group; any other value asks about entering the
                // project.
                if (flag == 0)
                    showHint("是否更换至该班组？");
                else
                    showHint("是否确定进场？");
                break;
            default:
                break;
        }
    }

    /**
     * 确定弹框
     */
    private void showHint(String s) {
        // On confirm, the choice is made from leader status and flag: a leader with flag 0 goes to
        // changeLeaderDepart, a leader with any other flag to leaderEntrance, a non-leader with
        // flag 0 to changeDepart, and any other case to laborEntrance. The dialog is dismissed as
        // soon as the request is started, before it answers.
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, s,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (data.isLeader()) {
                                if (flag == 0)
                                    changeLeaderDepart();
                                else
                                    leaderEntrance();
                            } else {
                                if (flag == 0)
                                    changeDepart();
                                else
                                    laborEntrance();
                            }
                            dialog.dismiss();
                        }
                    }
                });
        commomDialog.show();
    }

    /**
     * 该班组已有班组长
     */
    private void showReason(String s) {
        // Shows the fixed leader-already-present text whatever s holds, on a dialog with a single
        // acknowledge button.
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, "该班组已有班组长，请选择其他班组！", false,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                        }
                    }
                });
        commomDialog.setPositiveButton("我知道了").show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up in companyAdapter whichever adapter fired; the null test is only
        // part of the lower-list branch's condition.
        CompanyLibrary data = companyAdapter.getItem(position);
        if (adapter == companyAdapter && data != null) {
            CompanyLibrary organization = clickDepart(data, companyAdapter.getType());
            // Only named nodes are pushed. For example, when a leader taps a row in a type 2 or
            // type 3 list, clickDepart sets no name, so the breadcrumb does not grow.
            if (!TextUtils.isEmpty(organization.getStructureName())) {
                structure.add(organization);
                laborStructureAdapter.setNewData(structure);
                // Scrolls the breadcrumb to its end so the newly added node is visible.
                rv_structure.smoothScrollToPosition(laborStructureAdapter.getItemCount());
            }
        } else if (adapter == laborStructureAdapter) {
            structClick(position);
        }
    }

    /**
     * 根据节点类型加载下一级列表
     */
    private CompanyLibrary clickDepart(CompanyLibrary data, int type) {
        // Stored on the node so that structClick can later replay it with the same type.
        data.setStructType(type);
        // Type 0 ignores the node passed in and queries the branch companies of the user's own
        // company with query type 1.
        if (type == 0) {//首次进入
            confirm.setVisibility(View.GONE);
            getBranchCompanyByParentId(getCenter().getUserInfoFromSharePre().getCompanyInfoId(), 1);
            companyAdapter.setType(1);
        } else if (type == 1) {
            confirm.setVisibility(View.GONE);
            data.setStructureName(data.getCompanyName());
            // A professional grouping holds companies too, so the list keeps type 1 while its
            // children are fetched with query type 2.
            if (data.getCompanyType() == 1) {//点击的是专业分组
                professional = true;
                companyAdapter.setType(1);
                getBranchCompanyByParentId(data.getCompanyId(), 2);
            } else {//点击的是非专业分组
                // A leader may confirm at a non-professional company, since a leader goes no
                // lower. A non-leader has to reach a group first.
                if (this.data.isLeader())
                    confirm.setVisibility(View.VISIBLE);
                companyAdapter.setType(2);
                getGroupInfoByLaborCompanyId(data.getCompanyId());
            }
        } else if (type == 2) {//点击班组长，班组长本人不再往下选择
            // For a leader, nothing happens: the list stays as it is and the node gets no name, so
            // onItemClick does not push it.
            if (!this.data.isLeader()) {
                confirm.setVisibility(View.GONE);
                data.setStructureName(data.getLaborLeaderUserName());
                companyAdapter.setType(3);
                getGroupInfoByLaborLeaderId(data.getUserId());
            }
        } else if (type == 3) {
            if (!this.data.isLeader()) {
                confirm.setVisibility(View.VISIBLE);
                if (data.getOwnerGroupFlag() == 1) {//班组长自有班组，清空下级列表
                    companyAdapter.setNewData(null);
                    data.setStructureName(data.getGroupName());
                } else {
                    data.setStructureName(data.getGroupName());
                    getGroupInfoByGroupId(data.getGroupId());
                }
                // Gives a group node a userId from laborLeaderId when it has none.
                if (TextUtils.isEmpty(data.getUserId()))
                    data.setUserId(data.getLaborLeaderId());
            }
        }
        return data;
    }

    /**
     * 点击结构，清除显示之后的的结构
     */
    private void structClick(int position) {
        CompanyLibrary data = laborStructureAdapter.getItem(position);
        if (data != null) {
            clickDepart(data, data.getStructType());
        }
        // Keeps entries 0..position. For example, with breadcrumb [root, A, B, C] and a tap on
        // index 1, position becomes 2 and B and C are removed, leaving [root, A].
        position++;
        while (structure.size() > position) {
            structure.remove(position);
        }
        laborStructureAdapter.setNewData(structure);
    }

    /**
     * 更换班组
     */
    private void changeDepart() {
        // The last breadcrumb entry is the group the person is moved into.
        CompanyLibrary data = structure.get(structure.size() - 1);
        JsonObject request = new JsonObject();
        // For a leader's own group (ownerGroupFlag 1), the leader's id is sent as groupId;
        // otherwise the group's own id is sent. accountOrgId is always the user's company.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/project/laborChangeGroup" + String.format("?token=%s&projectId=%s&accountOrgId=%s&groupId=%s&ownerGroupFlag=%d&laborId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), data.getOwnerGroupFlag() == 1 ? data.getLaborLeaderId() : data.getGroupId(), data.getOwnerGroupFlag(), this.data.getUserId()),
                request.toString(),
                new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                        if (response.getCode() == 1) {
                            T.showShort("更换成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_DEPART));
                            finish();
                        }
                    }
                });
    }

    /**
     * 更换班组长班组
     */
    private void changeLeaderDepart() {
        JsonObject request = new JsonObject();
        // laborCompanyId is the last breadcrumb entry, which for a leader is the non-professional
        // company where confirm appeared. accountOrgId is the user's company when professional is
        // true, otherwise the parent of the last branch query.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/project/laborLeaderChangeGroup" + String.format("?token=%s&projectId=%s&companyId=%s&accountOrgId=%s&laborCompanyId=%s&laborLeaderId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), professional ? getCenter().getUserInfoFromSharePre().getCompanyInfoId() : parentCompanyId, structure.get(structure.size() - 1).getCompanyId(), this.data.getUserId()),
                request.toString(),
                new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                        if (response.getCode() == 1) {
                            T.showShort("更换成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_DEPART));
                            finish();
                        }
                    }
                });
    }

    /**
     * 人员进场
     */
    private void laborEntrance() {
        CompanyLibrary data = structure.get(structure.size() - 1);
        JsonObject request = new JsonObject();
        // Builds the same parameters as changeDepart but calls the re-entry endpoint, and parses
        // the reply as a list of ProjectLaborHistoryInfo.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/project/laborReEnter" + String.format("?token=%s&projectId=%s&accountOrgId=%s&groupId=%s&ownerGroupFlag=%d&laborId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), data.getOwnerGroupFlag() == 1 ? data.getLaborLeaderId() : data.getGroupId(), data.getOwnerGroupFlag(), this.data.getUserId()),
                request.toString(),
                new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                        if (response.getCode() == 1) {
                            T.showShort("进场成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_DEPART));
                            finish();
                        }
                    }
                });
    }

    /**
     * 班组长进场
     */
    private void leaderEntrance() {
        JsonObject request = new JsonObject();
        // Builds the same parameters as changeLeaderDepart, including the
        // professional/parentCompanyId choice for accountOrgId, but calls the leader re-entry
        // endpoint.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/project/laborLeaderReEnter" + String.format("?token=%s&projectId=%s&companyId=%s&accountOrgId=%s&laborCompanyId=%s&laborLeaderId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), professional ? getCenter().getUserInfoFromSharePre().getCompanyInfoId() : parentCompanyId, structure.get(structure.size() - 1).getCompanyId(), this.data.getUserId()),
                request.toString(),
                new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                        if (response.getCode() == 1) {
                            T.showShort("进场成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_DEPART));
                            finish();
                        }
                    }
                });
    }

    @Override
    public String getDynTitle() {
        // The same title is returned for both flag values.
        return "更换班组";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
