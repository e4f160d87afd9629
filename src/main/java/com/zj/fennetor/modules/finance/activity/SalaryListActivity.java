/*
 * Lists the salary-management work flows of the current project and filters them on the device.
 * initView registers the activity on the default EventBus, binds SalaryListAdapter and starts a
 * refresh that calls getData, whose successful non-empty response replaces both the cached
 * workFlows and the shown rows. When the filter screen posts a TYPE_REPORT_FILTER event, onEvent
 * builds a filtered copy from workFlows and shows only that, leaving workFlows whole so each new
 * filter starts again from the full server list.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.SalaryListAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SalaryListActivity extends BaseActivity {

  RecyclerView rv_salary_list;
  SalaryListAdapter adapter;
  SmartRefreshLayout refresh_layout;
  /**
   * The last non-empty list from the server, read but never changed by onEvent.
   */
  List<WorkFlow> workFlows;

  @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return new AppPatternLayoutInfo() {
    };
  }

  @Override protected void initView() {

    // Paired with the unregister in doInDestroy; EventBus holds its subscribers, so without it
    // events would still reach a destroyed activity.
    EventBus.getDefault().register(this);

    rv_salary_list = (RecyclerView) findViewById(R.id.rv_salary_list);
    adapter = new SalaryListAdapter();
    adapter.bindToRecyclerView(rv_salary_list);
    rv_salary_list.setLayoutManager(new LinearLayoutManager(this));
    refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    refresh_layout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
      }
    });
    adapter.setEmptyView(R.layout.empty_view_spray);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SalaryDetailActivity.launchMe(getActivity(), SalaryListActivity.this.adapter.getItem(position),
            null);
      }
    });
    // autoRefresh fires the OnRefreshListener above, which performs the first load.
    refresh_layout.autoRefresh();
  }

  /**
   * greenrobot EventBus 2 finds this method by its name and runs it on the posting thread, here
   * the filter screen's click handler, so the adapter is updated directly.
   */
  public void onEvent(EventManager eventManager) {
    switch (eventManager.getType()) {
      case EventManager.TYPE_REPORT_FILTER:

        // Before any successful load there is nothing to filter and the shown rows stay as they
        // are.
        if (workFlows == null || workFlows.size() == 0) {
          return;
        }

        List<WorkFlow> flows = new ArrayList<>();
        for (WorkFlow flow : workFlows) {
          // Flows with no salary document are dropped from every filtered result.
          DocSalaryManagement management = getManagement(flow);
          if (management == null) {
            continue;
          }

          String key = eventManager.getKeyWord();
          int type = eventManager.getApplyType();
          int status = eventManager.getFilterStatus();
          long dateBegin = eventManager.getBeginDate();
          long dateEnd = eventManager.getEndDate();

          // Type, status and both dates use 0 as no limit; the keyword is a substring test, so an
          // empty keyword keeps every flow, and both date bounds are inclusive.
          if (type != 0 && type != management.getApplyType()) {
            continue;
          }

          if (!management.getPayContent().contains(key)) {
            continue;
          }

          if (dateBegin != 0 && management.getApplyTime() < dateBegin) {
            continue;
          }

          if (dateEnd != 0 && management.getApplyTime() > dateEnd) {
            continue;
          }

          // A flow whose status maps to 0 survives only when the status filter is 0.
          if (status != 0 && status != getSalaryStatus(flow)) {
            continue;
          }
          flows.add(flow);
        }
        adapter.setNewData(flows);
    }
  }

  /**
   * Turns a work flow status into the codes of SalaryFilterActivity.getStatus: SUBMIT 1, CONFIRM
   * 2, REJECT 3, PAYSALARY 4 and anything else 0.
   */
  private int getSalaryStatus(WorkFlow flow) {

    if (WorkFlowStatus.CONFIRM.equals(flow.getStatus())) {
      return 2;
    }

    if (WorkFlowStatus.REJECT.equals(flow.getStatus())) {
      return 3;
    }

    if (WorkFlowStatus.SUBMIT.equals(flow.getStatus())) {
      return 1;
    }
    if (WorkFlowStatus.PAYSALARY.equals(flow.getStatus())) {
      return 4;
    }

    return 0;
  }

  /**
   * Reads the salary document from the first doc info only; a null flow, list, entry or doc info
   * along the way gives null.
   */
  private DocSalaryManagement getManagement(WorkFlow workFlow) {
    if (workFlow != null
        && workFlow.getDocInfoList() != null
        && workFlow.getDocInfoList().size() > 0
        && workFlow.getDocInfoList().get(0) != null
        && workFlow.getDocInfoList().get(0).getDocInfo() != null) {
      return workFlow.getDocInfoList().get(0).getDocInfo().getDocSalaryManagement();
    }
    return null;
  }

  @Override protected void doInDestroy() {
    super.doInDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void getData() {
    // The token fills the %s through String.format in the call below.
    String url = "https://www.builder-service.example/lwbaoproSvc/gwn/s/workFlow/searchByUser"
        + "?token=%s"
        + "&sort=createTime-";
    // Asks for EDIT-type SALARY_MANAGEMENT flows of the current project and the user's company.
    JsonObject object = new JsonObject();
    object.addProperty("type", UserAuthority.EDIT.toString());
    object.addProperty("typeStr", WorkFlowType.SALARY_MANAGEMENT.toString());
    object.addProperty("projectId", getCenter().getProjectId());
    object.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());

    OkHttpClientManager.postAsyn(String.format(url, getCenter().getUserTokenFromSharePre()),
        object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout,
            0, this) {
          @Override public void onResponse(final DataResult<WarehouseResult> result) {
            if (result != null) {
              switch (result.getCode()) {
                // Code 1 replaces the list only when it is non-empty, so an empty result leaves
                // the previous rows and workFlows in place; codes 0 and -53 show a toast, and
                // other codes are ignored.
                case 1:
                  if (result.getData() != null
                      && result.getData().getWorkFlowList() != null
                      && result.getData().getWorkFlowList().size() > 0) {
                    workFlows = result.getData().getWorkFlowList();
                    adapter.setNewData(workFlows);
                  }
                  break;
                case 0:
                  T.showShort("信息获取失败,请重试");
                  break;
                case -53:
                  T.showShort("Token失效,请重新登录");
                  break;
                default:
                  break;
              }
            }
          }
        });
  }

  @Override public Integer getLayoutResId() {
    return R.layout.activity_salary_list;
  }

  /**
   * Started without a request code, since filters arrive by EventBus rather than as an activity
   * result.
   */
  @Authority(20011) public static void launchMe(Activity activity) {
    Intent intent = new Intent(activity, SalaryListActivity.class);

    activity.startActivity(intent);
  }

  @Override public String getDynTitle() {
    return "员工薪酬";
  }

  @Override public boolean isDynTitle() {
    return true;
  }
}
