/*
 * Screen for one project role's request to leave: the role arrives as a serializable extra,
 * initView shows its name, project, entry date and status, and the button posts the leave request
 * for that role's user. showStatus is the one place that sets the status text and whether the
 * button works, used at start and again after a successful reply. Success marks the role
 * LEAVE_APPLY locally, without fetching it again, which disables the button.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 退场申请: shows the role on the project and sends its request to leave the site. Only an
 * entered role may send it.
 */
public class BackActivity extends BaseActivity {

    /**
     * Intent key under which launchMe stores the role and initView reads it.
     */
    private static final String INTENT_ROLE = "role";

    private UserProjectRole mRole;
    private TextView mTvStatus;
    private Button mBtnApply;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.fragment_apply;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "退场申请";
    }

    @Override
    protected void initView() {
        // The role extra is required: with no role the first getter below throws, and nothing else
        // on the screen would have data.
        mRole = (UserProjectRole) getIntent().getSerializableExtra(INTENT_ROLE);
        ((TextView) findViewById(R.id.tv_name)).setText(mRole.getUserName());
        ((TextView) findViewById(R.id.tv_info)).setText(String.format("项目：%s\n进场时间：%s", mRole.getProjectName(),
                DateUtils.getDateFormat("yyyy-MM-dd", mRole.getEnterTime())));
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mBtnApply = (Button) findViewById(R.id.btn_apply);
        mBtnApply.setText("申请退场");
        // The activity is the listener; onClick filters by the button's id.
        mBtnApply.setOnClickListener(this);
        showStatus(mRole.getStatus());
    }

    private void showStatus(UserProjectRoleStatus status) {
        // A null status shows an empty name and leaves the button disabled, since
        // ENTER.equals(null) is false.
        mTvStatus.setText(String.format("状态：%s", status == null ? "" : status.getName()));
        // Only ENTER enables the button; once the status becomes LEAVE_APPLY the button turns off,
        // so the screen cannot send the request a second time.
        mBtnApply.setEnabled(UserProjectRoleStatus.ENTER.equals(status));
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the apply button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.btn_apply) {
            // The user id comes from the role rather than from the logged-in user; token and
            // project come from the stored session.
            OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/leave/apply"
                            + String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(),
                            getCenter().getProjectId(), mRole.getUserId()), "{}",
                    new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                        @Override
                        public void onResponse(HttpResult response) {
                            // Code 1 means the request was taken; any other code shows the
                            // server's message and leaves the status and button as they were.
                            if (response.getCode() == 1) {
                                T.showShort("退场申请已提交");
                                showStatus(UserProjectRoleStatus.LEAVE_APPLY);
                            } else {
                                T.showShort(response.getErrMsg());
                            }
                        }
                    });
        }
    }

    public static void launchMe(Activity fromActivity, Integer requestCode, UserProjectRole role) {
        // Only the calling activity is checked; a null role is passed on and fails later in
        // initView.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, BackActivity.class);
        intent.putExtra(INTENT_ROLE, role);
        // A null requestCode falls back to the fixed code 33601.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }
}
