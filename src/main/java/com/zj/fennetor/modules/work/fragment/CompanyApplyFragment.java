/*
 * Shows a company's name, address and phone from its Organization argument and posts the company's
 * entry request when the button is tapped. It reuses the person request layout with the status
 * line hidden.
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
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

/**
 * 进场申请 of a company: shows the company and sends its request to enter the project.
 */
public class CompanyApplyFragment extends BaseFragment {

    private static final String ARG_COMPANY = "company";

    /**
     * Read from the arguments in initView; DetailActivity passes the organization from its data
     * extra.
     */
    private Organization mCompany;

    public static CompanyApplyFragment newInstance(Organization company) {
        CompanyApplyFragment fragment = new CompanyApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_COMPANY, company);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    protected void initView() {
        mCompany = (Organization) getArguments().getSerializable(ARG_COMPANY);
        ((TextView) mView.findViewById(R.id.tv_name)).setText(mCompany.getName());
        ((TextView) mView.findViewById(R.id.tv_info)).setText(String.format("地址：%s\n电话：%s",
                mCompany.getAddress(), mCompany.getTel()));
        mView.findViewById(R.id.tv_status).setVisibility(View.GONE);
        // Declared final so the reply callback can disable this same button.
        final Button apply = (Button) mView.findViewById(R.id.btn_apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token, project id and company id go in the query string, with an empty JSON
                // body.
                OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/enter/companyApply"
                                + String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(),
                                getCenter().getProjectId(), mCompany.getId()), "{}",
                        new BaseResultCallback<HttpResult>(getProgressDialog(), mActivity) {
                            @Override
                            public void onResponse(HttpResult response) {
                                // A code 1 reply disables the button, so this view does not send
                                // the request twice. Other codes show the server's message and
                                // leave the button enabled.
                                if (response.getCode() == 1) {
                                    T.showShort("进场申请已提交");
                                    apply.setEnabled(false);
                                } else {
                                    T.showShort(response.getErrMsg());
                                }
                            }
                        });
            }
        });
    }
}
