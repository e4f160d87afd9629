/*
 * Lists material requirements of one MaterialType for the current project and company in a
 * pull-to-refresh list. getData posts a JSON search whose fields and URL depend on flag and on the
 * filter set by filter(). The first refresh starts automatically once the view exists. Tapping a
 * row either opens InquiryCompanyListActivity (flag 0) or loads the row's workflow and opens
 * ProgramDetailActivity.
 */
package com.zj.fennetor.modules.material_inquiry.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.PricingStatus;
import com.zj.fennetor.modules.material_inquiry.activity.InquiryCompanyListActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ProgramDetailActivity;
import com.zj.fennetor.modules.material_inquiry.adapter.InquiryRecordAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryMaterialFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private InquiryRecordAdapter inquiryRecordAdapter;
    /**
     * Read from the arguments. It selects the row adapter's mode and is sent as materialType, so
     * getData needs it to be non-null.
     */
    private MaterialType tag;
    /**
     * 0 means the general search that opens company lists. Any other value uses the priced search,
     * and a tap opens a workflow.
     */
    private int flag;
    SmartRefreshLayout refresh_layout;

    /**
     * These filter values, along with beginTime and endTime, take effect only once filter is true.
     */
    private String keyWord, status;
    /**
     * Set by filter() and never reset here, so once a filter is applied, every later refresh keeps
     * using the last stored filter values.
     */
    boolean filter;
    /**
     * A value of 0 means no bound, and that time parameter is then left off the URL.
     */
    private long beginTime, endTime;

    /**
     * Only tag and flag are stored in the arguments, so they survive fragment re-creation.
     */
    public static InquiryMaterialFragment newInstance(MaterialType tag, int flag, String fromMaterialInquiryList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", tag);
        bundle.putInt("flag", flag);
        InquiryMaterialFragment fragment = new InquiryMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_material;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.record_recycler);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Without arguments, tag stays null and flag stays 0.
        Bundle args = getArguments();
        if (args != null) {
            tag = (MaterialType) args.getSerializable("tag");
            flag = args.getInt("flag");
        }

        inquiryRecordAdapter = new InquiryRecordAdapter(tag);
        inquiryRecordAdapter.setOnItemClickListener(this);
        // Binds the adapter to the RecyclerView, which the empty view set next needs as its
        // parent.
        inquiryRecordAdapter.bindToRecyclerView(recyclerView);

        inquiryRecordAdapter.setEmptyView(R.layout.empty_view_spray);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Runs the refresh listener, so the first getData call happens here rather than in
        // initView.
        refresh_layout.autoRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // getItem returns null for an out-of-range position, and then nothing happens.
        MaterialRequirement item = inquiryRecordAdapter.getItem(position);
        if (item != null) {
            if (flag == 0) {
                InquiryCompanyListActivity.launchMe(getActivity(), item);
            } else {
                String workFlowId = item.getWorkFlowId();
                if (TextUtils.isEmpty(workFlowId)) {
                    T.showShort("数据有误");
                } else {
                    getWorkFlow(workFlowId);
                }

            }

        }
    }

    /**
     * Posts the workflow id with the user token. On code 1 with a non-empty workFlowList, it opens
     * ProgramDetailActivity with the first workflow only. Any other code, or null data, does
     * nothing visible.
     */
    public void getWorkFlow(String id) {
        JsonObject param = new JsonObject();
        param.addProperty("id", id);

        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                param.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), mActivity) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> dataResult) {
                        if (dataResult.getCode() == 1) {
                            DemandEntry data = dataResult.getData();
                            if (data != null) {
                                List<WorkFlow> workFlowList = data.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    ProgramDetailActivity.launchMe(InquiryMaterialFragment.this.getActivity(), workFlowList.get(0), UserAuthority.getValue(2));
                                } else {
                                    T.showShort("数据获取失败");
                                }
                            }


                        }
                    }
                });
    }

    public void getData() {
        // Only code 1 shows an error message, and only when data is present but has no workflows.
        JSONObject param = new JSONObject();
        try {
            // projectId and companyId come from the stored session, so the search is scoped to the
            // current user's project and company.
            param.put("projectId", getCenter().getProjectId());
            param.put("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
            param.put("materialType", tag.toString());
            // flag 1 always asks for PRICED and ignores any filter status. Other flags send a
            // status only when a filter with a non-empty status is active.
            if (flag == 1) {
                param.put("status", PricingStatus.PRICED.toString());
            } else {
                if (filter && !TextUtils.isEmpty(status)) {
                    param.put("status", status);
                }
            }
            // The keyword is wrapped as a pattern. For example, "pipe" is sent as name
            // "?.*pipe.*".
            if (filter && !TextUtils.isEmpty(keyWord)) {
                param.put("name", "?.*" + keyWord + ".*");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        // Both endpoints sort by createTime- and carry the token in the query string, with only
        // the path differing by flag.
        if (flag == 0) {
            url = "https://service.example/svc/gwn/s/materialRequirement/search" + String.format("?token=%s&sort=%s", getCenter().getUserTokenFromSharePre(), "createTime-");
        } else {
            url = "https://service.example/svc/gwn/s/materialRequirement/priced/search" + String.format("?token=%s&sort=%s", getCenter().getUserTokenFromSharePre(), "createTime-");
        }

        // Time bounds go in the query string, not the JSON body. For example, beginTime 1000 and
        // endTime 0 add only "&beginTime=1000".
        if (filter) {
            if (beginTime != 0) {
                url = url + "&beginTime=" + beginTime;
            }
            if (endTime != 0) {
                url = url + "&endTime=" + endTime;
            }
        }

        OkHttpClientManager.postAsyn(url, param.toString(), new BaseResultCallback<DataResult<HttpResult>>(refresh_layout, 0, mActivity) {

            @Override
            public void onResponse(DataResult<HttpResult> dataResult) {
                // The list is replaced only on code 1 with non-null data. Otherwise the rows from
                // the previous load stay shown.
                if (dataResult.getCode() == 1) {
                    HttpResult data = dataResult.getData();
                    if (data != null) {
                        List<MaterialRequirement> materialRequirementList = data.getMaterialRequirementList();
                        InquiryMaterialFragment.this.inquiryRecordAdapter.setNewData(materialRequirementList);
                    }


                }
            }
        });

    }

    /**
     * Stores the criteria without reloading, so the caller must trigger a refresh afterwards for
     * them to be applied.
     */
    public void filter(String keyWord, long beginTime, long endTime, String status) {
        this.keyWord = keyWord;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.status = status;
        filter = true;
    }
}
