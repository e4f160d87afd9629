/*
 * Shows a project role's name, project and company, and lets it send an entry request. initView
 * reads the role from the arguments, fills the text and calls showStatus. apply posts the request,
 * and on success passes ENTER_APPLY to showStatus, which also turns the button off.
 */
package com.zj.fennetor.modules.work.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

/**
 * 进场申请: a person's request to enter the project site. Only a role that has not entered yet
 * may send it.
 */
public class ApplyFragment extends BaseFragment {

    private static final String ARG_ROLE = "role";

    private TextView mTvStatus;
    private Button mBtnApply;
    /**
     * Set in initView from the arguments; apply takes the user id from it.
     */
    private UserProjectRole mRole;

    public static ApplyFragment newInstance(UserProjectRole role) {
        ApplyFragment fragment = new ApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ROLE, role);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    protected void initView() {
        mRole = (UserProjectRole) getArguments().getSerializable(ARG_ROLE);
        ((TextView) mView.findViewById(R.id.tv_name)).setText(mRole.getUserName());
        ((TextView) mView.findViewById(R.id.tv_info)).setText(String.format("项目：%s\n单位：%s",
                mRole.getProjectName(), mRole.getCompanyName()));
        mTvStatus = (TextView) mView.findViewById(R.id.tv_status);
        mBtnApply = (Button) mView.findViewById(R.id.btn_apply);
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        showStatus(mRole.getStatus());
    }

    /** The button is open only to a role with no status or NEW (not entered). */
    private void showStatus(UserProjectRoleStatus status) {
        // A null status is shown under NEW's name.
        mTvStatus.setText(String.format("状态：%s", status == null ? UserProjectRoleStatus.NEW.getName() : status.getName()));
        mBtnApply.setEnabled(status == null || UserProjectRoleStatus.NEW.equals(status));
    }

    private void apply() {
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/enter/apply"
                        + String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(), mRole.getUserId()), "{}",
                new BaseResultCallback<HttpResult>(getProgressDialog(), mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Code 1 means the request was accepted. Since ENTER_APPLY is not NEW,
                        // showStatus then disables the button, so this view cannot send a second
                        // request. Any other code shows the server's message and leaves the button
                        // as it was.
                        if (response.getCode() == 1) {
                            T.showShort("进场申请已提交");
                            showStatus(UserProjectRoleStatus.ENTER_APPLY);
                        } else {
                            T.showShort(response.getErrMsg());
                        }
                    }
                });
    }
}
