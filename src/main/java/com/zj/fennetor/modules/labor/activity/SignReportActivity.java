/*
 * Shows the logged-in user's company attendance for one month, one row per group, and opens that
 * group's per-person report on tap. launchMe first reads its own Authority annotation and starts
 * the activity only when PermissionUtil allows that value. initView starts at the current year and
 * month, wires pull-to-refresh to getSignReport and triggers the first load. The month picker
 * updates mYear and mMonth and reloads. Row taps forward the group and the same period to
 * SignPersonReportActivity.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.organization.GroupSignInfo;
import com.zj.fennetor.modules.labor.adapter.SignReportAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignReportActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Selected year and 1-based month; they start at the current month and are forwarded when
     * drilling into a group.
     */
    private int mYear;
    private int mMonth;
    private RecyclerView rv_sign;
    private TextView tvDate;
    private TimePickerView pvCustomTime;
    private SmartRefreshLayout refresh_layout;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_report;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Holds one row per group; replaced as a whole by each successful getSignReport.
     */
    private SignReportAdapter violationAdapter;

    @Override
    protected void initView() {
        rv_sign = (RecyclerView) findViewById(R.id.rv_sign);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Set before autoRefresh so that the automatic refresh reaches getSignReport.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSignReport();
            }
        });
        tvDate = (TextView) findViewById(R.id.date);
        // Unlike the per-person screen, no Intent extras are read; the period always starts at the
        // current month.
        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        tvDate.setText(mYear + "年" + mMonth + "月");

        rv_sign.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        violationAdapter = new SignReportAdapter();
        rv_sign.setAdapter(violationAdapter);
        violationAdapter.setOnItemClickListener(this);

        // Built after mYear, mMonth and tvDate are set, since the picker callback writes to all
        // three.
        initCustomTimePicker(false);
        refresh_layout.autoRefresh();
    }

    /**
     * Static description of the launchMe execution. initStaticParts fills it during class
     * initialization, so it exists before any launchMe call.
     */
    private static JoinPoint.StaticPart launchJoinPoint ;
    /**
     * Caches launchMe's Authority annotation after the first call, so the reflective lookup runs
     * only once.
     */
    private static Annotation launchAnnotation ;

    /**
     * Permission code checked before launching. launchMe reads it back by reflection, so the
     * annotation must stay on this exact method signature.
     */
    @Authority(90011)
    public static void launchMe(final Activity activity) { //切面的就是这个
        try {
            // Join point for this call: this and target are null because the method is static, and
            // activity is its single argument.
            JoinPoint joinPoint = Factory.makeJP(launchJoinPoint, null, null,  activity);
            //通过cjp 拿到方法上面的注解
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = launchAnnotation;
            if (annotation == null) {
                // Looked up by name and parameter type, so renaming launchMe or changing its
                // parameters throws NoSuchMethodException, which reaches the catch below.
                annotation = SignReportActivity.class.getDeclaredMethod("launchMe",Activity.class).getAnnotation(Authority.class);
                launchAnnotation = annotation;
            }
            //调用这里的方法传递 activity 和连接点参数。
            checkPermissionAndLaunch(activity, joinPoint,aspectOf,proceedJoinPoint,(Authority) annotation);
        } catch (Throwable thrown) {
            // Failures before the check, such as the reflective lookup, propagate as-is even when
            // checked, because rethrow needs no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Starts the activity only when PermissionUtil accepts the annotation's value; otherwise
     * nothing happens. Every exception or error from the check or the launch is printed and
     * swallowed, so the caller cannot tell a denied or failed launch from a successful one.
     */
    private static final void checkPermissionAndLaunch(Activity activity,JoinPoint joinPoint ,PermissionAspect permissionAspect,ProceedingJoinPoint ajp,Authority permission) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(permission.value())) {
                launchMeBody(activity, ajp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain start with no extras; the screen's period comes from initView.
     */
    private static final void launchMeBody(Activity activity,JoinPoint joinPoint) { //launch方法中原本的代码
        activity.startActivity(new Intent(activity, SignReportActivity.class));
    }

    static {
        // Runs once when the class loads, so launchJoinPoint is set before launchMe can use it.
        initStaticParts();
    }

    private static void initStaticParts() {
    Factory factory = new Factory("SignReportActivity.java", SignReportActivity.class);
    // The modifiers string 9 is the bit sum PUBLIC (1) + STATIC (8), matching launchMe's public
    // static declaration; the parameter type, name and void return describe the same signature.
    launchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "launchMe", "com.zj.fennetor.modules.labor.activity.SignReportActivity","android.app.Activity", "activity", "", "void"), 92);
}

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.date_container:
                // The null check covers a click arriving before initView has built the picker.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    private void initCustomTimePicker(boolean showDay) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.set(mYear, mMonth - 1, 1);

        Calendar startDate = Calendar.getInstance();
        // Range runs from five years and one month before today up to today. The lenient Calendar
        // turns a January month index of -1 into December of the previous year.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both months are zero-padded yyyy-MM text, so string order equals calendar order.
                String selectedDateStr = new SimpleDateFormat("yyyy-MM").format(date);
                Calendar currentDate = Calendar.getInstance();
                String currentDateStr = new SimpleDateFormat("yyyy-MM").format(currentDate.getTime());
                // A month after the current one is replaced by the current month before fetching.
                if (selectedDateStr.compareTo(currentDateStr) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);//年
                    // Converts the 0-based Calendar.MONTH to the 1-based value shown and sent:
                    // index 11 becomes 12.
                    mMonth = calendar.get(Calendar.MONTH) + 1;//月
                }
                tvDate.setText(mYear + "年" + mMonth + "月");
                getSignReport();
            }
        }).setDate(endDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirm pushes the wheel value into onTimeSelect before closing;
                                // cancel closes without touching the period.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, showDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Fetches the company-wide report with the token, project id, the user's company info id (sent
     * as comanyId) and the selected period in the query string, plus an empty JSON body. Called on
     * each refresh and after each picker selection.
     */
    public void getSignReport() {
        JsonObject param = new JsonObject();
        String getSignReportUrl = "https://www.labor-service.example/lwbaoproSvc/gwn/s/getUserSignReportInfoByCompany" +
                String.format("?token=%s&projectId=%s&comanyId=%s&year=%d&month=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), mYear, mMonth);
        OkHttpClientManager.postAsyn(getSignReportUrl, param.toString(), new BaseResultCallback<DataResult<LaborData>>(refresh_layout, 0, (BaseActivity) this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(final DataResult<LaborData> result) {
                // Rows are replaced only for result code 1 with non-null data and a non-null group
                // list; anything else keeps the current rows.
                if (result.getCode() == 1) {
                    LaborData data = result.getData();
                    if (data != null) {
                        List<GroupSignInfo> groupInfoList = data.getGroupInfoList();
                        if (groupInfoList != null)
                            violationAdapter.setNewData(groupInfoList);
                    }
                }
            }
        });
    }

    @Override
    public String getDynTitle() {
        // Fixed title, unlike SignPersonReportActivity, which takes its title from the Intent.
        return "考勤报表";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GroupSignInfo item = violationAdapter.getItem(position);
        if (item != null) {
            // The title joins the group name and leader name with '-', and a null name becomes the
            // text null. The current mYear and mMonth are forwarded so the drill-down opens on the
            // same month.
            SignPersonReportActivity.launchMe(SignReportActivity.this,item.getGroupName()+"-"+item.getLaborLeaderName(), item.getGroupId(), mYear, mMonth);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged. At
        // the call site T is inferred as RuntimeException, so checked exceptions need no
        // declaration, and the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
