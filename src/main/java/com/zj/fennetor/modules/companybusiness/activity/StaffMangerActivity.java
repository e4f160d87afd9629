/*
 * Lists the construction-company staff of the current project and, on a tap, either opens a staff
 * detail screen or, when started with a group id, assigns that person to the group. getStaffData
 * fills two lists from one request: mAllDataList keeps every returned person, while mList, the
 * adapter's backing list, holds what is shown. Filter choices arriving through onActivityResult
 * rebuild mList from mAllDataList in getSelectData without another request. A separate path asks
 * for the phone permission, confirms in a dialog and places a call.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ScreenCheckBean;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.companybusiness.adapter.StaffListAdapter;
import com.zj.fennetor.util.DepartEvent;
import com.zj.fennetor.util.EnumUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StaffMangerActivity extends Activity implements View.OnClickListener{

    private ListView staff_list;
    private StaffListAdapter mAdapter;
    private TextView staff_btn_screen;
    // 筛选值记录
    ArrayList<ScreenCheckBean> mSelects, mSelectsPosition;
    private String telPhone;
    private String groupid;
    /**
     * Group chosen in the filter screen; when non-null it narrows every filter branch in
     * getSelectData.
     */
    private String mGroupCheckId,screen_groupname;
    private AppPreferenceCenter mCenter;
    /**
     * The adapter was built with this exact list instance, so it is only cleared and refilled,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private  List<UserProjectRole> mList = new ArrayList<UserProjectRole>();
    /**
     * Unfiltered copy of the last successful load; every local filter pass starts from it.
     */
    private  List<UserProjectRole> mAllDataList = new ArrayList<UserProjectRole>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_manger);
        // Status bar styling is applied only from API 23 (Android 6.0) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);
            mTintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this,true,R.color.white);
        }
        // Must be set before getStaffData, which reads the token and project id from it.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        initView();
        getStaffData();
    }

    private void initView() {
        groupid = getIntent().getStringExtra("groupid");
        staff_btn_screen = (TextView) findViewById(R.id.staff_btn_screen);
        // In assign-to-group mode the filter button is hidden, so a list tap is the only way to
        // act on the data.
        if (groupid!=null){
            staff_btn_screen.setVisibility(View.GONE);
        }
        staff_list = (ListView) findViewById(R.id.staff_list);
        mAdapter = new StaffListAdapter(this,mList);
        staff_list.setAdapter(mAdapter);
        staff_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Position indexes mList, the list currently shown, not the full data.
              if (groupid!=null){
                  transferPosition(groupid, mList.get(position));
              }else {
                  StaffDetailActivity.launchMe(StaffMangerActivity.this,2,mList.get(position));
              }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.staff_btn_screen:
                StaffScreenActivity.launchMe(StaffMangerActivity.this,0,mSelects,mSelectsPosition);
              break;
            case R.id.picview_iv_back:
                finish();
                break;
            case R.id.staff_btn_add:
                StaffDetailActivity.launchMe(StaffMangerActivity.this,0);
                break;
            default:
                break;
        }
    }

    // 将现有员工分配到某个班组
    private void transferPosition(String groupId, UserProjectRole projectRole) {
        // 设置选择职业 为 第一项
        String userRoleType = (projectRole.getTypeList() != null && !projectRole.getTypeList().isEmpty()) ? projectRole.getTypeList().get(0).toString() : EnumUtil.WorkerPostType[0];
        // A null or blank level is sent as "0". The role type uses the first entry of the person's
        // type list, or EnumUtil.WorkerPostType[0] when that list is null or empty.
        String workPostLevel = (projectRole.getWorkPostLevel() != null && !projectRole.getWorkPostLevel().equals("")) ? "" + projectRole.getWorkPostLevel() : "0";
        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/officeGroup/addProjectUser?token=%s&groupId=%s&userProjectRoleId=%s",
                mCenter.getUserTokenFromSharePre(),groupId, projectRole.getId());
        // Built by string concatenation; for example, type X with level 2 gives
        // {"userRoleType":"X","workPostLevel":"2"}.
        String userProjectRoleInfo = "{\"userRoleType\":\"" + userRoleType + "\",\"workPostLevel\":\"" + workPostLevel + "\"}";
        OkHttpClientManager.postAsyn(url, userProjectRoleInfo, new BaseResultCallback<HttpResult>(StaffMangerActivity.this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as success: a DepartEvent(0) goes to the default EventBus for
                // its subscribers and the screen closes. Other codes and errors do nothing.
                if (response.getCode() == 1) {
                    T.showShort("调岗完成");
                    EventBus.getDefault().post(new DepartEvent(0));
                    finish();
                }
            }
        });
    }

    private void getStaffData() {
        // searchType is fixed at 3, and the body limits the search to userType
        // CONSTRUCTIONCOMPANYUSER.
        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/userProjectRole/searchByProject?token=%s&projectId=%s&companyId=%s&searchType=%d",
                mCenter.getUserTokenFromSharePre(),
                mCenter.getProjectId(),
                "",
                3);

        String params = "{\"userType\":\"CONSTRUCTIONCOMPANYUSER\"}";

        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<HttpResult>(this) {

            @Override
            public void onError(Request request, Exception e) {
            }


            @Override
            public void onResponse(HttpResult mHttpResult) {
                if (mHttpResult.getCode() == 1) {
                    // Both lists are reset before refilling, so a reload (see request 40008)
                    // replaces the data rather than appending to it.
                    if (mList.size() > 0)
                        mList.clear();
                    if (mAllDataList.size() > 0)
                        mAllDataList.clear();
                    // In group mode only people already in some other group are listed; a null
                    // group id or the target group itself is skipped. Inserting at index 0
                    // reverses the order, and the reverse call restores it: A, B, C becomes C, B,
                    // A, then A, B, C again.
                    if (groupid!=null&&mHttpResult.getUserProjectRoleList()!=null&&mHttpResult.getUserProjectRoleList().size()>0){
                        for (UserProjectRole item : mHttpResult.getUserProjectRoleList()) {
                              if (item.getOfficeGroupId()!=null&& !item.getOfficeGroupId().equals(groupid)){
                                  mList.add(0,item);
                              }
                        }
                        Collections.reverse(mList);
                    }else if (mHttpResult.getUserProjectRoleList()!=null) {
                        mList.addAll(mHttpResult.getUserProjectRoleList());
                    }
                    // mAllDataList always gets the full response, even in group mode, so resetting
                    // the filter can show people the group-mode pass left out.
                    if (mHttpResult.getUserProjectRoleList()!=null)
                        mAllDataList.addAll(mHttpResult.getUserProjectRoleList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, StaffMangerActivity.class);
        // Both overloads start this screen for a result with request code 40001.
        activity.startActivityForResult(intent, 40001);
    }

    public static void launchMe(Activity activity,String groupid) {
        Intent intent = new Intent(activity, StaffMangerActivity.class);
        intent.putExtra("groupid",groupid);
        activity.startActivityForResult(intent, 40001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the result has no extras, or has no status, post or group choice, the full list is
        // restored; any choice goes through getSelectData.
        if (requestCode == 40001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 状态
                mSelects = (ArrayList<ScreenCheckBean>) data.getSerializableExtra("result_device");
                // 岗位
                mSelectsPosition = (ArrayList<ScreenCheckBean>) data.getSerializableExtra("result_position");
                mGroupCheckId = data.getStringExtra("screen_groupid");
                screen_groupname = data.getStringExtra("screen_group");
                if (mSelects == null && mSelectsPosition == null && mGroupCheckId == null) {
                    if (mList.size() > 0)
                        mList.clear();
                    mList.addAll(mAllDataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    getSelectData( mSelects, mSelectsPosition, mGroupCheckId);
                }
            } else {
                if (mList.size() > 0)
                    mList.clear();
                mList.addAll(mAllDataList);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Request 40008 with RESULT_OK reloads everything from the server instead of filtering
        // locally.
        if (requestCode==40008&&resultCode==this.RESULT_OK){
            getStaffData();
        }
    }
    //全部筛选
    private void getSelectData(ArrayList<ScreenCheckBean> mSelects, ArrayList<ScreenCheckBean> mSelectsPosition,  String groupId) {
        // Filtering runs locally over mAllDataList, and mList is emptied first so each pass starts
        // fresh.
        if (mList.size() > 0)
            mList.clear();
        // Index tables from a person's numeric codes to the names carried by the filter choices.
        // Status codes must lie in 0 to 3 and post levels in 0 to 3. Status 0 maps to the empty
        // string, which isHave never matches.
        String[] workerstatuss = { "","正式员工", "试用期", "已离职"};
        String[] selectTypes = {};
        if (mSelects != null && mSelects.size() > 0) {
            selectTypes = new String[mSelects.size()];
            for (int i = 0; i < mSelects.size(); i++) {
                selectTypes[i] = mSelects.get(i).getName();
            }
        }
        String[] workPostLevels = { "普通员工", "组长", "部门主管","项目经理"};
        String[] selectPost = {};
        if (mSelectsPosition != null && mSelectsPosition.size() > 0) {
            selectPost = new String[mSelectsPosition.size()];
            for (int i = 0; i < mSelectsPosition.size(); i++) {
                selectPost[i] = mSelectsPosition.get(i).getName();
            }
        }
        // When both status and post are chosen, a person must match both, plus the group when one
        // was chosen.
        if ((mSelects != null && mSelects.size() > 0) && (mSelectsPosition != null && mSelectsPosition.size() > 0) ) {
            for (UserProjectRole item : mAllDataList) {
                // 状态已选
                if (item.getWorkerStatus() != null&&isHave(selectTypes, workerstatuss[item.getWorkerStatus().intValue()])) {
                    // 岗位已选
                    if (item.getWorkPostLevel() != null&&isHave(selectPost, workPostLevels[item.getWorkPostLevel().intValue()])) {
                        // 班组选择
                        if (groupId != null) {
                            if (groupId.equals(item.getOfficeGroupId())) {
                                mList.add(item);
                            }
                        } else {
                            mList.add(item);
                        }
                    }
                }
            }
        } else if ((mSelects != null && mSelects.size() > 0) || (mSelectsPosition != null && mSelectsPosition.size() > 0)) {
            // 状态已选
            for (UserProjectRole item : mAllDataList) {
                Log.e("====",item.getUserName());
                // Only one of the two choice lists is non-empty here, so a person is added when
                // they match whichever one was chosen. A non-null but empty list gives an empty
                // name array, which never matches.
                if (item.getWorkerStatus() != null&&mSelects!=null&&isHave(selectTypes, workerstatuss[item.getWorkerStatus().intValue()])) {
                    // 班组选择
                    if (groupId != null) {
                        if (groupId.equals(item.getOfficeGroupId())) {
                            mList.add(item);
                        }
                    } else {
                        mList.add(item);
                    }
                }
                if (item.getWorkPostLevel() != null&&mSelectsPosition!=null&&isHave(selectPost, workPostLevels[item.getWorkPostLevel().intValue()])) {
                    // 班组选择
                    if (groupId != null) {
                        if (groupId.equals(item.getOfficeGroupId())) {
                            mList.add(item);
                        }
                    } else {
                        mList.add(item);
                    }
                }
            }
        } else {
            //只筛选班组
            for (UserProjectRole item : mAllDataList) {
                // Neither status nor post was chosen, so only the group applies; with no group,
                // every person is kept.
                if (groupId != null) {
                    if (groupId.equals(item.getOfficeGroupId())) {
                        mList.add(item);
                    }
                } else {
                    mList.add(item);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * True when any selected name contains value as a substring, not only when the two are equal;
     * for example, needs {"组长"} with value "组长" matches. An empty value is rejected up front
     * because every string contains the empty string.
     */
    public static boolean isHave(String[] needs, String value) {
        if (value.equals(""))
            return false;
        boolean isHave = false;
        for (int i = 0; i < needs.length; i++) {
            if (needs[i].indexOf(value) != -1) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }


    /**
     * Returns true only if the permission is already held. Otherwise it starts the system request
     * and returns false, leaving the follow-up to onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean granted = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            granted = false;
        }
        return granted;
    }
    public static final int REQUEST_CALL_PERMISSION = 10111;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // A denied first result shows a toast. A grant, or an empty result, re-enters call
            // with the stored number, and call checks the permission again before showing the
            // dialog.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(StaffMangerActivity.this,"请允许拨号权限后再试",Toast.LENGTH_SHORT).show();
            } else {
                call(telPhone);
            }
        }
    }

    public void  call(String telPhone){
        // Stored so the number is still available after the permission round trip.
        this.telPhone=telPhone;
         if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
             new CommomDialog(this, R.style.dialog, "是否拨打电话?\n" + telPhone, new CommomDialog.OnCloseListener() {
                 @Override
                 @SuppressLint("MissingPermission")
                 public void onClick(Dialog dialog, boolean confirm) {
                     // Only a confirm starts the ACTION_CALL intent to the tel: URI and dismisses
                     // the dialog here.
                     if (confirm) {
                         Intent intent = new Intent(Intent.ACTION_CALL);
                         Uri data = Uri.parse("tel:" + telPhone);
                         intent.setData(data);
                         startActivity(intent);
                         dialog.dismiss();
                     }
                 }
             }).show();
         }

    }
}
