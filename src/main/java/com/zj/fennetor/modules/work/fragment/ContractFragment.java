/*
 * Lists labour contracts from a search whose body names the owner, via owner(), plus a contract
 * type when one is given. Each row shows the work post, the way of employment and the creation
 * date, and a tap opens the first agreement picture. newInstance stores the arguments.
 * DetailTabFragment's initView then calls load, and load hands a successful reply to show.
 */
package com.zj.fennetor.modules.work.fragment;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.ProjectContract;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

/**
 * 合同: the labour contracts of a group, a person or a company. A tap shows the agreement picture.
 */
public class ContractFragment extends DetailTabFragment<ProjectContract> {

    /**
     * Optional; absent when the six-argument newInstance is used.
     */
    private static final String ARG_CONTRACT_TYPE = "contract_type";

    public static ContractFragment newInstance(String id, UserType type, WorkData data, boolean isUser,
                                               String[] titles, String topTitle) {
        ContractFragment fragment = new ContractFragment();
        fragment.setArguments(args(id, type, data, isUser, titles, topTitle));
        return fragment;
    }

    /**
     * contractType (a ProjectContractType) narrows the contracts to that kind.
     */
    public static ContractFragment newInstance(String id, UserType type, WorkData data, boolean isUser,
                                               String[] titles, String topTitle, String contractType) {
        ContractFragment fragment = newInstance(id, type, data, isUser, titles, topTitle);
        // Added to the Bundle that args() just built, so the type sits beside the common
        // arguments.
        fragment.getArguments().putString(ARG_CONTRACT_TYPE, contractType);
        return fragment;
    }

    @Override
    protected void load() {
        // With the UserType.Default that DetailActivity passes, the body is {"companyId": id} when
        // the data holds an organization and {"userId": id} otherwise.
        JsonObject json = owner();
        // The type goes into the body only when one was given; without it the body names just the
        // owner.
        if (getArguments().getString(ARG_CONTRACT_TYPE) != null) {
            json.addProperty("type", getArguments().getString(ARG_CONTRACT_TYPE));
        }
        OkHttpClientManager.postAsyn(HOST + "projectContract/search" + query(), json.toString(),
                new BaseResultCallback<HttpResult>(mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Rows change only on code 1; show then sets the empty text from the list.
                        if (response.getCode() == 1) {
                            show(response.getProjectContractList());
                        }
                    }
                });
    }

    @Override
    protected void bind(BaseViewHolder helper, ProjectContract item) {
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getWorkPost()) ? "--" : item.getWorkPost());
        helper.setText(R.id.tv_sub, String.format("用工方式：%s", item.getWorkType() == null ? "--" : item.getWorkType().getName()));
        helper.setText(R.id.tv_right, DateUtils.getDateFormat("yyyy-MM-dd", item.getCreateTime()));
    }

    @Override
    protected void onItemClicked(ProjectContract item) {
        // Only the first picture is opened; with no pictures a short toast reports that none
        // exist.
        if (item.getAgreementPicList() != null && item.getAgreementPicList().size() > 0) {
            PhotoActivity.launchMe(mActivity, null, item.getAgreementPicList().get(0).getQiniuUrl());
        } else {
            T.showShort("暂无合同照片");
        }
    }
}
