/*
 * Creates or edits an office group (department) and posts it to a remote service.
 * getAppPatternLayoutInfo reads typefrom, and initView uses it: 1 loads an existing group from the
 * intent and shows delete, and any other value starts a new empty group. The parent row opens
 * DepartChooseActivity, and its result arrives in forResultOk, which stores checkId/checkName and,
 * when typefrom is 0, fills project and company ids from the stored user. The submit button runs
 * save, which validates, serializes mGroup with Gson and posts it. On code 1 both save and
 * groupDelete post a DepartEvent and finish.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.organization.OrganizationType;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.OfficeGroup;
import com.zj.fennetor.datareturn.Return;
import com.zj.fennetor.util.DepartEvent;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import cyrarex.android.activities.extenders.IActivityExtender;

public class GroupDetailActivity extends BaseActivity {
    private TextView mTvButton;
    private LinearLayout ll_group_upper;
    private TextView tv_group_upper;
    private AppPreferenceCenter mCenter;
    private OfficeGroup mGroup;
    private TextView tv_depart_del;
    private EditText et_group_name;
    /**
     * -1 until getAppPatternLayoutInfo reads the extra; if initView ran first it would still be -1
     * and the screen would behave as create mode.
     */
    private int typefrom = -1;
    /**
     * Parent group id that save writes into mGroup; seeded from the loaded group when editing,
     * replaced by each pick.
     */
    private String checkId = "";
    private String checkName = "";
    private String parentName = "";

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_group_detail;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_depart_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Read here rather than in initView, whose branch on typefrom depends on this value
        // already being set.
        typefrom = getIntent().getIntExtra("typefrom", -1);
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationMenu) {
                mTvButton = (TextView) View.inflate(GroupDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText("提交");
                mTvButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GroupDetailActivity.this.save();
                    }
                });
                return mTvButton;
            }
        };
    }

    @Override
    protected void initView() {
        tv_depart_del = (TextView) findViewById(R.id.tv_depart_del);
        if (typefrom == 1) {
            mGroup = (OfficeGroup) getIntent().getSerializableExtra("group");
            parentName = getIntent().getStringExtra("parentname");
            // Seeding checkId with the existing parent means save, which always overwrites
            // parentGroupId with checkId, keeps the old parent unless the user picks another.
            checkId = mGroup.getParentGroupId();
            checkName = parentName;
            tv_depart_del.setVisibility(View.VISIBLE);
        } else {
            mGroup = new OfficeGroup();
            tv_depart_del.setVisibility(View.GONE);
        }
        ll_group_upper = (LinearLayout) findViewById(R.id.ll_group_upper);
        et_group_name = (EditText) findViewById(R.id.et_group_name);
        tv_group_upper = (TextView) findViewById(R.id.tv_group_upper);
        ll_group_upper.setOnClickListener(this);
        tv_depart_del.setOnClickListener(this);
        // Prefills name and parent only for a loaded group carrying a non-empty id, so create mode
        // starts blank.
        if (mGroup != null && mGroup.getId() != null && !mGroup.getId().equals("")) {
            et_group_name.setText(mGroup.getName());
            tv_group_upper.setText(parentName);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_upper:
                DepartChooseActivity.launchMe(this, "");
                break;
            case R.id.tv_depart_del:
                groupDelete();
                break;
            default:
                break;
        }
    }

    private void save() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Every check runs even after one fails, so several messages can appear for one tap and
        // nothing is posted unless all pass.
        boolean flag = true;
        if (et_group_name.getText().toString() != null && !et_group_name.getText().toString().equals("")) {
            mGroup.setName(et_group_name.getText().toString());
        } else {
            T.showShort("部门名称不能为空");
            flag = false;
        }
        // The company id or labor company id must already be set, by the loaded group or in
        // forResultOk.
        if ((mGroup.getCompanyId() == null || mGroup.getCompanyId().equals(""))
                && (mGroup.getLaborCompanyId() == null || mGroup.getLaborCompanyId().equals(""))) {
            T.showShort("信息有误");
            flag = false;
        }
        // In create mode parentGroupId stays null until a parent is picked, so this null test
        // stands for "no parent chosen yet".
        if (mGroup.getParentGroupId() == null) {
            T.showShort("请选择上级部门");
            flag = false;
        } else {
            mGroup.setParentGroupId(checkId);
        }

        if (flag) {
            String json = new Gson().toJson(mGroup);
            OkHttpClientManager.postAsyn(String.format("https://www.service-host.example/lwbaoproSvc/gwn/s/officeGroup/save?token=%s", mCenter.getUserTokenFromSharePre()), json, new BaseResultCallback<DataResult<WarehouseResult>>(GroupDetailActivity.this) {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(DataResult<WarehouseResult> response) {
                    // Only code 1 closes the screen; any other code leaves it open for another
                    // attempt.
                    if (response.getCode() == 1) {
                        T.showShort("保存成功");
                        // Subscribers receive the DepartEvent before the activity finishes.
                        EventBus.getDefault().post(new DepartEvent(0));
                        GroupDetailActivity.this.finish();
                    }
                }
            });
        }
    }

    private void groupDelete() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        if (mGroup != null) {
            // The group is deleted by id alone, with the stored user token in the query.
            OkHttpClientManager.postAsyn(String.format("https://www.service-host.example/lwbaoproSvc/gwn/s/officeGroup/del?token=%s&id=%s", mCenter.getUserTokenFromSharePre(), mGroup.getId()), new BaseResultCallback<Return>(GroupDetailActivity.this) {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(Return response) {
                    if (response.getCode() == 1) {
                        T.showShort("删除成功");
                        EventBus.getDefault().post(new DepartEvent(0));
                        GroupDetailActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        // Any RESULT_OK result, whatever its requestCode, is treated as a parent-department pick.
        if (resultCode == Activity.RESULT_OK) {
            checkId = data.getStringExtra("checkId");
            checkName = data.getStringExtra("checkName");
            tv_group_upper.setText(checkName);
            mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
            User user = mCenter.getUserInfoFromSharePre();
            // Only create mode (typefrom 0) takes its project id and company side from the
            // logged-in user; a LABORCOMPANY user fills laborCompanyId, any other type fills
            // companyId, which is what the check in save needs.
            if (typefrom == 0) {
                mGroup.setProjectId(user.getUserRole().getProjectId());
                if (user.getCompanyInfo().getType().equals(OrganizationType.LABORCOMPANY)) {
                    mGroup.setLaborCompanyId(user.getCompanyInfoId());
                } else {
                    mGroup.setCompanyId(user.getCompanyInfoId());
                }
            }
            mGroup.setName(et_group_name.getText().toString());
            mGroup.setParentGroupId(checkId);
        }
    }

    public static void launchMe(Activity activity, int typefrom) {
        Intent i = new Intent(activity, GroupDetailActivity.class);
        i.putExtra("typefrom", typefrom);
        activity.startActivityForResult(i, 40001);
    }

    /**
     * Edit entry point: initView expects typefrom 1 with both the group and its parent name
     * supplied here.
     */
    public static void launchMe(Activity activity, int typefrom, OfficeGroup group, String groupName) {
        Intent i = new Intent(activity, GroupDetailActivity.class);
        i.putExtra("typefrom", typefrom);
        i.putExtra("group", group);
        i.putExtra("parentname", groupName);
        activity.startActivityForResult(i, 40001);
    }
}
