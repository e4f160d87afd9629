/*
 * Shows one labor worker's details on six swipeable tabs, with exit-workflow actions whose
 * visibility depends on the current tab, the worker's status and the leader flag. The worker
 * arrives as a serialized CompanyLibrary extra, and its user id and name are passed to the page
 * adapter. Action buttons open a confirmation dialog and then post to a remote endpoint. A success
 * code of 1 posts TYPE_REFRESH_DEPART on EventBus and closes the screen. The activity registers on
 * EventBus during initialization and unregisters in onDestroy, and it also reacts to
 * edit-finished, refresh and refusal events posted elsewhere.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.labor.adapter.PersonDetailAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 劳务人员详情
 */

public class LaborPersonDetailActivity extends SimpleActivity implements ViewPager.OnPageChangeListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab captions in page order, and page indexes used elsewhere follow this order. Page 1 is the
     * employment-info tab, which shows the edit button. Page 4 is the violation-records tab, which
     * hides the operation menu.
     */
    private static final String[] TITLES = new String[]{"身份信息", "用工信息", "进退场记录", "考勤记录", "违规记录", "退场人员评价"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private TextView confirm;
    private TextView change_depart;
    private TextView apply_exit;
    private TextView reback;
    private TextView reEntrance;
    private CompanyLibrary companyLibrary;
    private TextView tv_filter;
    /**
     * Read from the "index" extra and 0 when that extra is absent.
     */
    private int index;//初始显示的页面序号
    private View operate_menu;//操作菜单


    @Override
    protected int getLayoutId() {
        return R.layout.activity_labor_person_detail;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        // Paired with the unregister in onDestroy, so onEvent receives posts only while this
        // screen exists.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The worker must be supplied by launchMe, because companyLibrary is dereferenced
            // without a check when the adapter is built.
            companyLibrary = (CompanyLibrary) intent.getSerializableExtra("companyLibrary");
            index = intent.getIntExtra("index", 0);
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        change_depart = (TextView) findViewById(R.id.change_depart);
        apply_exit = (TextView) findViewById(R.id.apply_exit);
        confirm = (TextView) findViewById(R.id.confirm);
        reback = (TextView) findViewById(R.id.reback);
        reEntrance = (TextView) findViewById(R.id.reEntrance);
        operate_menu = findViewById(R.id.operate_menu);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        //每当页面改变时的监听
        viewPager.setOnPageChangeListener(this);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        PersonDetailAdapter mAdapter = new PersonDetailAdapter(getSupportFragmentManager(), companyLibrary.getUserId(), companyLibrary.getName());
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A ViewPager does not report its starting page 0 as a selection, so for index 0 the menu
        // is set up directly. For any other index, setCurrentItem triggers onPageSelected, which
        // sets up the same menu and, for index 1, also shows the edit button.
        if (index == 0) {
            setMenu(0, companyLibrary.getStatus(), companyLibrary.isLeader());
        } else {
            viewPager.setCurrentItem(index);//切换页面
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets up the action area for a page. The whole menu is hidden on page 4 or for a leader, and
     * shown otherwise. Status then picks the buttons: ENTER shows department change and exit
     * application, LEAVE_APPLY shows confirm and send-back, and LEAVE shows re-entry. Any other
     * status, including null, leaves the buttons as they were. For example, page 2 with
     * LEAVE_APPLY and a non-leader shows the menu with only confirm and send-back.
     */
    private void setMenu(int position, String status, boolean isLeader) {
        if (position == 4 || isLeader) {
            operate_menu.setVisibility(View.GONE);
        } else {
            operate_menu.setVisibility(View.VISIBLE);
        }
        if ("ENTER".equals(status)) {
            change_depart.setVisibility(View.VISIBLE);
            apply_exit.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            reback.setVisibility(View.GONE);
            reEntrance.setVisibility(View.GONE);
        } else if ("LEAVE_APPLY".equals(status)) {
            change_depart.setVisibility(View.GONE);
            apply_exit.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            reback.setVisibility(View.VISIBLE);
            reEntrance.setVisibility(View.GONE);
        } else if ("LEAVE".equals(status)) {
            change_depart.setVisibility(View.GONE);
            apply_exit.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            reback.setVisibility(View.GONE);
            reEntrance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches clicks by view id, and ids not listed are ignored. Department change and re-entry
     * both open SelectDepartActivity for the same worker, told apart by mode 0 or 1.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.change_depart:
                SelectDepartActivity.launchME(this, companyLibrary, 0);
                break;
            case R.id.apply_exit:
                // Flag 0 routes to operateExit and flag 1 to confirm, both only after the user
                // agrees in showHint.
                showHint("确定申请退场？", 0);
                break;
            case R.id.confirm:
                showHint("确定退场？", 1);
                break;
            case R.id.tv_filter:
                edit();
                break;
            case R.id.reback:
                reBack();
                break;
            case R.id.reEntrance:
                SelectDepartActivity.launchME(this, companyLibrary, 1);
                break;
        }
    }

    /**
     * Sending back an exit application opens a dialog with mode "6". The reject request itself is
     * sent from onEvent, only when a TYPE_MATERIAL_APPROVE_REFUSE event carries a non-empty
     * reason.
     */
    @Authority(90012)
    private void reBack() {
        CreatFolderDialog.launchMe(this, null, null, "6");
    }

    /**
     * A two-state toggle driven by the button's own text. While it reads "编辑" (edit), it switches
     * to "保存" (save) and posts TYPE_EDIT_JOB. Otherwise it asks for confirmation and, on yes,
     * posts TYPE_CANCEL_EDIT_JOB. The text returns to "编辑" only when TYPE_EDIT_JOB_SUCCESS arrives
     * in onEvent.
     */
    @Authority(90012)
    private void edit() {
        if ("编辑".equals(tv_filter.getText().toString())) {
            tv_filter.setText("保存");
            EventBus.getDefault().post(new EventManager(EventManager.TYPE_EDIT_JOB));
        } else
            showHint("确定保存？", 2);
    }

    //操作提示
    @Authority(90012)
    private void showHint(String content, final int flag) {
        // The yes-branch runs the action chosen by flag: 0 requests exit through operateExit, 1
        // confirms the exit, and 2 ends job editing by posting an event. Any other flag value only
        // closes the dialog.
        new CommomDialog(this, R.style.dialog, content, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (flag == 0)
                        operateExit();
                    else if (flag == 1)
                        confirm();
                    else if (flag == 2)
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_CANCEL_EDIT_JOB));
                    // This listener dismisses the dialog only after a confirm, and its no-branch
                    // leaves the dialog alone.
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /* 事件管理 */

    public void onEvent(EventManager eventManager) {
        // Handles events from the default bus. Because this activity is itself registered, its own
        // TYPE_REFRESH_DEPART posts after a successful request also land here.
        int typeCode = eventManager.getType();
        switch (typeCode) {
            case EventManager.TYPE_EDIT_JOB_SUCCESS:
                tv_filter.setText("编辑");
                break;
            case EventManager.TYPE_REFRESH_DEPART:
                finish();
                break;
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                // An empty or null reason is dropped, so no reject request is sent without a
                // reason.
                if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                    turnbackReason = eventManager.getRefuseReason();
                    reject(turnbackReason);
                }
                break;
        }
    }

    /**
     * Holds the latest refusal reason received in onEvent, which is also the value passed to
     * reject.
     */
    private String turnbackReason;

    private void applyExit() {
        JsonObject jsObj = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/leave/apply"
                        + String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), companyLibrary.getUserId())
                , jsObj.toString(), new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(this) {

                    @Override
                    public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                        if (response.getCode() == 1) {
                            T.showShort("退场成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_DEPART));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Requests the worker's exit. For type 4 or a leader, it shows a toast and returns without
     * sending anything. Otherwise it posts an empty JSON object to the leave-operate endpoint,
     * with the saved token, the current project id and the worker's id as query parameters.
     */
    final void operateExit() {
        if (companyLibrary.getType() == 4 || companyLibrary.isLeader()) {
            T.showShort("劳务队长不能申请退场");
            return;
        }
        JsonObject jsObj = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/leave/operate"
                        + String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), companyLibrary.getUserId())
                , jsObj.toString(), new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(this) {

                    @Override
                    public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                        // Only code 1 counts as success. On success it shows a toast, tells other
                        // screens to refresh through TYPE_REFRESH_DEPART and closes this screen.
                        // Any other code leaves the screen as it is.
                        if (response.getCode() == 1) {
                            T.showShort("退场成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_DEPART));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Confirms a pending exit application with the same query parameters and empty body as
     * operateExit, but without the leader or type check. Success handling matches operateExit.
     */
    final void confirm() {
        JsonObject jsObj = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/leave/confirm"
                        + String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), companyLibrary.getUserId())
                , jsObj.toString(), new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(this) {

                    @Override
                    public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                        if (response.getCode() == 1) {
                            T.showShort("确认成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_DEPART));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });

    }

    /**
     * Rejects the exit application, sending the refusal reason as the only field of the JSON body.
     * The query parameters and success handling match the other requests.
     */
    private void reject(String reason) {
        JsonObject jsObj = new JsonObject();
        jsObj.addProperty("reason", reason);
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/leave/reject"
                        + String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), companyLibrary.getUserId())
                , jsObj.toString(), new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(this) {

                    @Override
                    public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                        if (response.getCode() == 1) {
                            T.showShort("拒绝成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_DEPART));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 启动本页面的方法
     */
    @Authority(90011)
    public static void launchMe(Activity activity, CompanyLibrary companyLibrary) {
        // With no index extra, initView falls back to page 0, the identity tab.
        Intent intent = new Intent(activity, LaborPersonDetailActivity.class);
        intent.putExtra("companyLibrary", companyLibrary);
        activity.startActivity(intent);
    }

    /**
     * 启动本页面的方法
     */
    @Authority(90011)
    public static void launchMe(Activity activity, CompanyLibrary companyLibrary, int index) {
        // index picks the starting tab in TITLES order, and any value other than 0 is applied
        // through setCurrentItem.
        Intent intent = new Intent(activity, LaborPersonDetailActivity.class);
        intent.putExtra("companyLibrary", companyLibrary);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    public void onPageSelected(int position) {
        // The edit button is visible only on the employment-info tab and hidden on every other
        // page.
        if (position == 1) {
            tv_filter.setVisibility(View.VISIBLE);
        } else {
            tv_filter.setVisibility(View.GONE);
        }
        // Status and the leader flag come from the extra captured at start, and requests made on
        // this screen do not update them.
        setMenu(position, companyLibrary.getStatus(), companyLibrary.isLeader());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
