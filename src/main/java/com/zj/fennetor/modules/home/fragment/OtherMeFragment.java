/*
 * Fragment for a user page: a header with the name and, for users who are not company users, an
 * avatar, plus a list of document folders for company users. initView fills the header from stored
 * user info and sets up the folder list. Tapping a folder opens either OnlyFileActivity, for
 * outer-file folders, or DocActivity. getFolderData fetches all system folders for the project and
 * company and feeds each entry's folder info to the adapter. Tapping the header opens
 * MineActivity.
 */
package com.zj.fennetor.modules.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.DocInfoList;
import com.zj.fennetor.modules.documentation.activity.DocActivity;
import com.zj.fennetor.modules.documentation.activity.OnlyFileActivity;
import com.zj.fennetor.modules.home.adapter.DocAdapter;
import com.zj.fennetor.modules.mine.MineActivity;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class OtherMeFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView rv_doc;
    DocAdapter adapter;
    View ll_project_manage;
    TextView tv_doc_title;
    ImageView iv_head;
    TextView tv_name;
    View head_container;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_me;
    }

    @Override
    protected void initView() {
        ll_project_manage = mView.findViewById(R.id.ll_project_manage);
        tv_doc_title = (TextView) mView.findViewById(R.id.tv_doc_title);
        // When project info exists, the project-management block is hidden right away. Later
        // branches may hide it as well but never show it.
        if (getCenter().getProjectInfo() != null) {
            ll_project_manage.setVisibility(View.GONE);
        }
        iv_head = (ImageView) mView.findViewById(R.id.iv_head);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        head_container = mView.findViewById(R.id.head_container);
        head_container.setOnClickListener(this);
        User user = getCenter().getUserInfoFromSharePre();

        rv_doc = (RecyclerView) mView.findViewById(R.id.rv_doc);
        rv_doc.setVisibility(View.VISIBLE);
        adapter = new DocAdapter();
        rv_doc.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(rv_doc);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                DocFolder folder = OtherMeFragment.this.adapter.getItem(i);
                if (folder != null) {
                    // Folders whose func type is CMP_OUTER or LABOR_LEADER_OUTER open as a file
                    // summary keyed by the folder id. Every other folder is passed whole to
                    // DocActivity.
                    if ("CMP_OUTER".equals(folder.getFuncType()) || "LABOR_LEADER_OUTER".equals(folder.getFuncType())) {
                        OnlyFileActivity.launchMe(getActivity(), true, "外部文件（汇总）", folder.getId(), false, true);
                    } else {
                        DocActivity.launchMe(getActivity(), folder, false, true);
                    }
                }
            }
        });
        // Company users get no avatar and only the company name. Other users get the avatar, their
        // name and the company name, with the project-management block hidden.
        if (TypeUtil.isCompany(user)) {
            iv_head.setVisibility(View.GONE);
            // The folder list is fetched only when haveBuy() is true; otherwise the block is
            // hidden.
            if (!haveBuy()) {
                ll_project_manage.setVisibility(View.GONE);
            } else {
                getFolderData();
            }
            tv_name.setText(Html.fromHtml(String.format("<big>%s</big>", user.getCompanyName())));
        } else {
            ll_project_manage.setVisibility(View.GONE);
            ImageLoader.load(getContext(), user.getHeadUrl(), iv_head);
            tv_name.setText(Html.fromHtml(String.format("<big>%s</big> <br>%s</br>", user.getName(), user.getCompanyName())));
        }
    }

    private void getFolderData() {
        // Token, project id and company id go in the query string, and the body is an empty JSON
        // object.
        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/docFolder/searchAllSysFolder" + String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getActivity()) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                // Any other outcome calls T.showShort and leaves the list as it was.
                if (result.getCode() == 1 && result.getData() != null) {
                    List<DocInfoList> infoList = result.getData().getInfoList();
                    // A missing or empty list hides the document title and returns, so the adapter
                    // keeps its earlier content.
                    if (result.getData().getInfoList() == null || result.getData().getInfoList().size() == 0) {
                        tv_doc_title.setVisibility(View.GONE);
                        return;
                    }
                    if (infoList != null && infoList.size() > 0) {
                        List<DocFolder> datas = new ArrayList<>();
                        // Entries without folder info are dropped, so the list can be shorter than
                        // infoList. For example, 3 entries with one null folder show 2 rows.
                        for (DocInfoList docInfoList : infoList) {
                            DocFolder folderInfo = docInfoList.getFolderInfo();
                            if (folderInfo != null) {
                                datas.add(folderInfo);
                            }
                        }
                        // setNewData replaces the list's content rather than appending to it.
                        adapter.setNewData(datas);
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    public static OtherMeFragment newInstance() {
        return new OtherMeFragment();
    }

    @Override
    public void onClick(View v) {
        // Only the header gets this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.head_container:
                MineActivity.launchMe(mActivity, 0);
                break;
        }
    }

    private boolean haveBuy() {
        return true;
    }
}
