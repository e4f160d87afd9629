/*
 * Shows one labor entry record passed in as the serialized "data" extra: the role, a department
 * line, and the submit and confirm times. A right-hand text view in the navigation bar opens
 * ViewEvaluateActivity with the same record. The activity registers with EventBus in initView and
 * unregisters in doInDestroy. While it is registered, an EventManager event of type
 * TYPE_ADD_ECALUTE_SUCCESS closes the screen.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.GroupLeader;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

/**
 * 功能：进场详情
 */
public class EnterDetailActivity extends BaseActivity {

    /**
     * Read from the intent in initView and never reassigned; if the extra is absent it stays null,
     * no rows are filled, and the evaluation button passes null on.
     */
    private ProjectLaborHistoryInfo data;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_enter_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout nav_contain_rightly) {
                // Inflated with a null parent, so the view gets its layout params from whatever
                // container receives the returned view.
                TextView tvRight = (TextView) View.inflate(EnterDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                tvRight.setText("查看评价");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewEvaluateActivity.launchMe(EnterDetailActivity.this,data);
                    }
                });
                return tvRight;
            }
        };
    }

    @Override
    protected void initView() {
        // Must stay paired with the unregister in doInDestroy; otherwise the default EventBus
        // keeps delivering events to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null){
            data = (ProjectLaborHistoryInfo) intent.getSerializableExtra("data");
        }
        //角色
        ContentView role = (ContentView) findViewById(R.id.role);
        //单位
        ContentView depart = (ContentView) findViewById(R.id.depart);
        //申请时间
        ContentView submit_time = (ContentView) findViewById(R.id.submit_time);
        //入场时间
        ContentView confirm_time = (ContentView) findViewById(R.id.confirm_time);
        // Department precedence: a non-empty group name comes first, then the leader name with the
        // direct-team suffix, then the labor company name; "--" is used only when there is no role
        // info, and role is then left unset. Example: an empty group name and leader "A" give
        // "../A直属班组".
        if (data != null){
            UserProjectRole roleInfo = data.getRoleInfo();
            if (roleInfo != null){
                role.setValue(roleInfo.getUserTypeString());
                GroupLeader parentGroupLeader = roleInfo.getParentGroupLeader();
                if (parentGroupLeader != null){
                    if (!TextUtils.isEmpty(parentGroupLeader.getLaborLeaderGroupName())){
                        depart.setValue("../"+parentGroupLeader.getLaborLeaderGroupName());
                    }else {
                        depart.setValue("../"+parentGroupLeader.getLaborLeaderName()+"直属班组");
                    }
                }else {
                    depart.setValue("../"+roleInfo.getLaborCompanyName());
                }

            }else {
                depart.setValue("--");
            }
            // Both times use the same second-precision pattern through DateUtils.
            submit_time.setValue(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",data.getCreateTime()));
            confirm_time.setValue(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",data.getConfirmTime()));
        }
    }



    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Called by EventBus through the onEvent naming convention; every event type except evaluation
     * success is ignored.
     */
    public void onEvent(EventManager em) {
        int type = em.getType();
        switch (type) {
            case EventManager.TYPE_ADD_ECALUTE_SUCCESS:
                finish();
                break;
        }
    }

    public static void launchMe(Activity activity, ProjectLaborHistoryInfo data) {
        Intent intent = new Intent(activity, EnterDetailActivity.class);
        // The key must match the one read in initView.
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "详情信息";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
