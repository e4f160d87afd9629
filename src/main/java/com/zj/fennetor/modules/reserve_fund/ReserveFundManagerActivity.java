/*
 * Lists the petty-cash applications for the stored user, company and project. Two tabs split them
 * into records still awaiting return and records already returned. The tab listener and doInResume
 * both call getListData, which posts the chosen status to the searchPettyCash service. On success
 * it shows the accumulated amount and hands the list to ReserveListAdapter. Row clicks open either
 * the return history or the return form for the tapped record. The add button opens the
 * application form only when the role holds an enabled petty-cash authority.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.bean.ne.work.PettyCashStatus;
import com.zj.fennetor.modules.companybusiness.adapter.ContractListAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 备用金列表管理页
 */
public class ReserveFundManagerActivity extends BaseActivity implements ContractListAdapter.OnRecyclerViewListener, ReserveListAdapter.OnRecyclerViewListener {

    private AppPreferenceCenter mCenter;

    private RadioGroup rg_type;
    private RadioButton rg_type_ing;
    private RadioButton rg_type_ed;
    /**
     * Set to 0 for the awaiting-return tab and 1 for the returned tab, and passed to the adapter
     * with each new list.
     */
    private int tabIndex;
    private WorkFlowType type;

    private ImageView iv_no_data;
    private TextView accumulated_amount;
    private RecyclerView single_list;

    private ReserveListAdapter contractListAdapter;
    /**
     * Replaced wholesale by each successful response. Row clicks index into it, so it has to match
     * what the adapter shows.
     */
    private List<PettyCash> mlist = new ArrayList<PettyCash>();
    private List<UserWorkFlowAuthority> workFlowAuthorityList;
    /**
     * Status sent as the request filter: READY_RETURN for the first tab, RETURN for the second.
     */
    private PettyCashStatus cashStatus;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_reserve_fund;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_flow_reserve_fund;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_type_ing = (RadioButton) findViewById(R.id.rg_type_ing);
        rg_type_ed = (RadioButton) findViewById(R.id.rg_type_ed);

        // These defaults match the first tab, so the first load from doInResume asks for records
        // awaiting return.
        tabIndex = 0;
        type = WorkFlowType.APPLY_PETTY_CASH;
        cashStatus = PettyCashStatus.READY_RETURN;
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_type_ing:
                        tabIndex = 0;
                        type = WorkFlowType.APPLY_PETTY_CASH;
                        cashStatus = PettyCashStatus.READY_RETURN;
                        getListData();
                        break;
                    // Only tabIndex and cashStatus change for this tab; type keeps its previous
                    // value.
                    case R.id.rg_type_ed:
                        tabIndex = 1;
                        cashStatus = PettyCashStatus.RETURN;
                        getListData();
                        break;
                    default:
                        break;
                }
            }
        });

        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        accumulated_amount = (TextView) findViewById(R.id.accumulated_amount);
        single_list = (RecyclerView) findViewById(R.id.single_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        single_list.setLayoutManager(layoutManager);
        // The adapter starts with the empty list and tabIndex 0. Later data arrives through setList.
        contractListAdapter = new ReserveListAdapter(this,mlist,tabIndex);
        single_list.setAdapter(contractListAdapter);
        contractListAdapter.setOnRecyclerViewListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_add:
                // 备用金新增
                int index = 0;
                // Scans the role's authorities for apply or return petty-cash entries and counts
                // the matches in index. The first enabled match opens the application form and
                // stops the loop, and each disabled match before it shows a toast. For example,
                // [RETURN disabled, APPLY enabled] shows one toast and then opens the form. With
                // no match at all, index stays 0 and a single toast is shown.
                workFlowAuthorityList = mCenter.getUserRole().getWorkFlowAuthorityList();
                if (workFlowAuthorityList != null && workFlowAuthorityList.size() > 0) {
                    for (UserWorkFlowAuthority userauth : workFlowAuthorityList) {
                        if (userauth != null && userauth.getAuthority() != null && (userauth.getAuthority().toString().equals(WorkFlowType.APPLY_PETTY_CASH.toString()) || userauth.getAuthority().toString().equals(WorkFlowType.RETURN_PETTY_CASH.toString()))) {
                            index++;
                            if (userauth.getEnable() == 1) {
                                ReserveFundAddActivity.launchMe(this,WorkFlowType.APPLY_PETTY_CASH);
                                break;
                            } else {
                                //没有改权限时进行提示
                                T.showShort("没有该权限");
                            }
                        }
                    }
                    if(index == 0){
                        T.showShort("没有该权限");
                    }
                } else {
                    T.showShort("没有该权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void doInResume() {
        super.doInResume();

        // Reloads on every resume, so the list and total are fetched again after returning from
        // the add, return or history screens opened here.
        getListData();
    }

    protected void getListData() {

        // The request body is built by string concatenation. cashStatus is written through its
        // toString, and the ids come from the stored user role.
        String json = "{" +
                "\"userId\":\"" + mCenter.getUserRole().getUserId() + "\"," +
                "\"companyId\":\"" + mCenter.getUserRole().getCompanyId() + "\"," +
                "\"projectId\":\"" + mCenter.getUserRole().getProjectId() + "\"," +
                "\"status\":\"" + cashStatus + "\"" +
                "}";
        // The stored token is passed in the query string, and the reply is parsed into HttpResult
        // by BaseResultCallback.
        OkHttpClientManager.postAsyn(String.format("https://service.example/svc/gwn/s/project/searchPettyCash?token=%s",
                mCenter.getUserTokenFromSharePre()), json, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 updates the screen; any other code leaves it unchanged.
                if (response.getCode() == 1) {
                    Double readyAmount = response.getReadyAmount();
                    accumulated_amount.setText("¥"+ NumUtil.formatNum(readyAmount));
                    mlist = response.getPettyCashList();
                    // The adapter is updated only for a non-empty list whose first element is
                    // non-null. Otherwise the adapter keeps its previous rows, but the list view
                    // is hidden and the empty image is shown below.
                    if (mlist != null && mlist.size() > 0 && mlist.get(0) != null) {
                        contractListAdapter.setList(mlist, tabIndex);
                    }

                    if (mlist != null && mlist.size() > 0 && mlist.get(0) != null) {
                        iv_no_data.setVisibility(View.GONE);
                        single_list.setVisibility(View.VISIBLE);
                    } else {
                        iv_no_data.setVisibility(View.VISIBLE);
                        single_list.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, ReserveFundManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(int position, View v) {
        // Positions map into mlist, which after a non-empty response is the same list the adapter
        // received. Tapping the row body opens the return history, and tapping the state view
        // opens the return form for that record.
        switch (v.getId()) {
            case R.id.list_rl_simple_item:
                // 详情(归还历史详情)
                ReserveReturnHistoryActivity.launchMe(this,mlist.get(position),0);
                break;
            case R.id.single_contract_state:
                // 归还
                ReserveFundAddActivity.launchMe(this,WorkFlowType.RETURN_PETTY_CASH,mlist.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(int position, View v) {
        // Long clicks are not consumed and trigger no action.
        return false;
    }
}
