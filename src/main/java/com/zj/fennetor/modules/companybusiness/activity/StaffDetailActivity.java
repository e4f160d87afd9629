/*
 * Shows one staff member's record as a form of up to eleven rows, for creating, viewing or editing
 * it, and posts the result to the server. The launch extra "typefrom" picks the mode. initView
 * turns the passed UserProjectRole into display strings, and creatData builds the rows that
 * StaffInfoAdapter renders. Row taps go to onItemClick, which opens an option picker, the date
 * picker or the department chooser, and each of these writes its choice back into mList. The
 * right-hand button first switches to edit mode; on save it checks the required rows, then doSave
 * reads the row views and sends a JSON body to one of two endpoints.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.InfoItemBean;
import com.zj.fennetor.bean.ne.organization.OrganizationType;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.companybusiness.adapter.StaffInfoAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EnumUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * Implements the adapter's listener so that row taps reach onItemClick. The mode in typefrom, the
 * row list mList and the click state in clickIndex are shared by the button handler, the pickers
 * and the network callback.
 */
public class StaffDetailActivity extends BaseActivity implements StaffInfoAdapter.OnRecyclerViewListener {

    private RecyclerView info_list;
    private List<InfoItemBean> mList = new ArrayList<>();
    private StaffInfoAdapter mAdapter;

    /**
     * Mode: -1 or 0 is a new staff entry, 1 is editing after Edit was pressed, and 2 is view-only,
     * which is also set after a successful save. Launching with 4 becomes 2 in initView, with the
     * button hidden.
     */
    private int typefrom = -1;

    private OptionsPickerView pvOptions;
    private TextView mTvButton;
    private TimePickerView pvCustomTime;
    private AppPreferenceCenter mCenter;
    private String checkid = "";//部门id
    private String checkName;//部门名称
    private boolean saveEnable;
    private String info;
    private String officeGroupName;
    private UserProjectRole mUserRole;

    /**
     * Row indices that start a group header (basic, hire and post info), matched as strings
     * against the loop index in creatData.
     */
    private String[] isTypes = new String[]{"0", "4", "8"};
    /**
     * Rows 1 (gender) and 6 (probation) are optional; every other row is marked required and is
     * checked on save.
     */
    private String[] isMarks = new String[]{"1", "6"};
    private String[] names = new String[]{"姓名", "性别", "手机号码", "身份证号", "员工状态", "入职日期", "试用期", "离职日期", "部门", "岗位", "岗位职级"};
    private String[] infos_add = new String[]{"请输入", "请选择", "请输入", "请输入", "请选择", DateUtils.getToday_Str(), "请选择", DateUtils.getToday_Str(), "请选择", "请选择", "请选择"};
    /**
     * Default row values for a new entry. Index 4 is not the resigned label, so creatData drops
     * the leave-date row for new staff.
     */
    private String[] infos_data = new String[]{"无", "男", "无", "无", "无", "", "", "", "无", "无", "无"};
    /**
     * Rows 0, 2 and 3 are typed in directly, so they get no arrow and jump type -1.
     */
    private String[] isRights = new String[]{"0", "2", "3"};
    /**
     * Set on a row tap to that row's jump type. After an option pick it is overwritten with the
     * list position of the updated row.
     */
    private int clickIndex = -1;
    /**
     * Keeps the leave-date row object so it can be put back at position 7 when the status is
     * changed to resigned.
     */
    private InfoItemBean mLeaveInfo = new InfoItemBean();

    @Override
    public  Integer getLayoutResId() {
        return R.layout.activity_staff_detail;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_personal_info;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Reads typefrom here, not only in initView, because the label of the right-hand button
     * depends on it when the navigation view is built.
     */
    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        //在这里只用判断从哪儿来和为编辑还是为保存 而且两个是同一个button
        typefrom = getIntent().getIntExtra("typefrom", -1);
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout parent){
                mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                // New entries start with the Save label; every other mode starts with Edit.
                if (typefrom == -1 || typefrom == 0) {
                    mTvButton.setText("保存");
                } else {
                    mTvButton.setText("编辑");
                }
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled at once to block repeated taps. The Edit branch and a failed
                        // validation turn it back on here; the Save path leaves that to doSave.
                        mTvButton.setClickable(false);
                        String buttonLabel = mTvButton.getText().toString();
                        if (mTvButton.getText().toString().equals("编辑")) {
                            //查看  和 编辑
                            buttonLabel = "保存";
                            creatData(1);
                            mAdapter.notifyDataSetChanged();
                            typefrom = 1;
                            mTvButton.setClickable(true);
                        } else if (mTvButton.getText().toString().equals("保存")) {

                            saveEnable = true;
                            hideSoftKeyboard(StaffDetailActivity.this);
                            // Walks only the row views currently attached to the RecyclerView, so
                            // rows scrolled out of view are not checked.
                            for (int i = 0; i < info_list.getChildCount(); i++) {
                                EditText editText = (EditText) ((LinearLayout) info_list.getChildAt(i)).findViewById(R.id.tv_info);
                                String edit_str = "";
                                // Treats the two placeholder texts (please select and please
                                // enter) the same as an empty field.
                                if (!editText.getText().toString().equals("") && !editText.getText().toString().equals("请选择") && !editText.getText().toString().equals("请输入")) {
                                    //空判断  剔除请选择
                                    edit_str = editText.getText().toString();
                                }
                                //各种为空判断
                                Log.e("===", i + "-->" + edit_str + "-->"+mList.get(i).isMark());
                                // Starts at 1, so the name row at position 0 is not checked here.
                                // Any other required row left empty blocks the save.
                                if (i > 0 && i < mList.size()) {
                                    if ((edit_str == null || edit_str.equals("")) && mList.get(i).isMark()) {
                                        T.showShort("请检查输入");
                                        saveEnable = false;
                                    }
                                }
                            }
                            if (saveEnable) {

                                // A new entry calls doSave(0), which posts to the add endpoint;
                                // any other mode calls doSave(2), which posts to the save endpoint
                                // with the role id.
                                if(typefrom==-1 || typefrom ==0){
                                    //新建保存
                                    doSave(0);
                                }else{
                                    //重新保存
                                    doSave(2);
                                }
                            } else {
                                //保存出错 可见
                                mTvButton.setClickable(true);
                            }
                        }
                        // In the Save branch buttonLabel still holds the current text, so the
                        // label stays Save.
                        mTvButton.setText(buttonLabel);
                    }
                });
                return mTvButton;
            }
        };
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        //需要获取用户数据
        typefrom = getIntent().getIntExtra("typefrom", -1);
        // Mode 4 is shown like view mode 2 but with the button hidden, so the form cannot be
        // switched into editing.
        if (typefrom == 4){
            typefrom = 2;
            mTvButton.setVisibility(View.GONE);
        }
        initCustomTimePicker();
        initOptionPicker();

        // Every type except 0 (new staff) reads the role from the "mUserRole" extra, so that extra
        // must be present. An empty or missing type list leaves the post empty.
        if (typefrom != 0) {
            // Every mode except 0, including -1, reads this serializable extra and dereferences it
            // straight away.
            mUserRole = (UserProjectRole) getIntent().getSerializableExtra("mUserRole");
            officeGroupName = mUserRole.getOfficeGroupName();

            // An empty group id shows the direct-to-company label and leaves checkid empty, which
            // later sends an empty groupName.
            if (TextUtils.isEmpty(mUserRole.getOfficeGroupId())) {
                officeGroupName = "公司直属";
                checkid = "";
                checkName = officeGroupName;
            } else {
                checkid = mUserRole.getOfficeGroupId();
                checkName = officeGroupName;
            }
            // Values by position, matching names. The post takes the name of the first entry in
            // the type list, or stays empty when the list is null or empty.
            infos_data = new String[]{mUserRole.getUserName(), mUserRole.getUserGender(), mUserRole.getUserMobile()
                    , mUserRole.getUserCardId(), "", DateUtils.transferLongToDate("yyyy-MM-dd", mUserRole.getBeginWorkTime())
                    , "", DateUtils.transferLongToDate("yyyy-MM-dd", mUserRole.getEndWorkTime()), officeGroupName, mUserRole.getTypeList() != null && !mUserRole.getTypeList().isEmpty() ? mUserRole.getTypeList().get(0).getName() : "", ""};
            if (mUserRole.getWorkerStatus() != null) {
                infos_data[4] = EnumUtil.getWorkerStatus(mUserRole.getWorkerStatus().intValue());
            }
            if (mUserRole.getWorkTryMonth() != null) {
                infos_data[6] = "" + mUserRole.getWorkTryMonth();
            }
            if (mUserRole.getWorkPostLevel() != null) {
                infos_data[10] = EnumUtil.getWorkPostLevel(mUserRole.getWorkPostLevel().intValue());
            }
        }
        // With mode -1 no rows are built, so the list starts out empty.
        if (typefrom != -1) {
            creatData(typefrom);
        }
        info_list = (RecyclerView) findViewById(R.id.info_list);
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        info_list.setLayoutManager(mManager);
        mAdapter = new StaffInfoAdapter(this, mList);
        info_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
    }

    @Override
    protected void initData() {

    }
    /**
     * Builds the rows in display order from names and infos_data, using the given mode. Each row's
     * jump type is its original index 0–10, and the click handlers switch on that jump type.
     */
    private void creatData(int typefrom){
        mList.clear();
        //分组标题 0.基本信息 4.入职信息 8.岗位信息
        for (int i = 0; i < 11; i++) {
            InfoItemBean bean = new InfoItemBean();
            // The mode is stored on every row, presumably so the adapter can render it; any value
            // other than 0, 1 or 2 leaves the row's info unset.
            bean.setTotalType(typefrom);
            if (Arrays.asList(isTypes).contains("" + i)) {
                bean.setType(true);
                if (("" + i).equals(isTypes[0])) {
                    bean.setType("基本信息");
                }
                if (("" + i).equals(isTypes[1])) {
                    bean.setType("入职信息");
                }
                if (("" + i).equals(isTypes[2])) {
                    bean.setType("岗位信息");
                }
            } else {
                bean.setType(false);
            }
            // The required flag is the reverse of membership in isMarks.
            if (Arrays.asList(isMarks).contains("" + i)) {
                //必要性
                bean.setMark(false);
            } else {
                bean.setMark(true);
            }
            bean.setName(names[i]);
            switch (typefrom) {
                case 0:
                    bean.setInfo(null);
                    break;
                case 1:
                case 2:
                    bean.setInfo(infos_data[i]);
                    break;
            }
            if (Arrays.asList(isRights).contains("" + i)) {
                //箭头
                bean.setRight(false);
                bean.setJumoType(-1);
            } else {
                bean.setRight(true);
                bean.setJumoType(i);
            }
            // Keeps a reference to the leave-date row before it may be removed below.
            if(i == 7){
                mLeaveInfo = bean;
            }
            // Each row is inserted at the front and the list is reversed afterwards, so the final
            // order is 0 to 10.
            mList.add(0, bean);
        }
        Collections.reverse(mList);
        // Unless the status is the resigned label, the leave-date row is removed. For new staff
        // this gives 10 rows, with department at 7, post at 8 and level at 9.
        if(!infos_data[4].equals("已离职")){
            mList.remove(7);
        }
    }
    /**
     * Every launchMe uses request code 40008 and passes the mode as "typefrom".
     */
    public static void launchMe(Activity activity, int from) {
        Intent intent = new Intent(activity, StaffDetailActivity.class);
        intent.putExtra("typefrom", from);
        activity.startActivityForResult(intent, 40008);
    }

    public static void launchMe(Activity activity, int from,UserProjectRole mUserRole) {
        Intent intent = new Intent(activity, StaffDetailActivity.class);
        intent.putExtra("typefrom", from);
        intent.putExtra("mUserRole", mUserRole);
        activity.startActivityForResult(intent, 40008);
    }

    /**
     * 启动员工详情
     *
     * @param activity 启动的activity
     * @param from     数据来源
     * @param mUserRole   userProjectRoleId
     */
    public static void launchMe(Activity activity, int from, String mUserRole) {
        // This overload passes the role id under the "mUserRoleId" key, not the serialized role
        // under "mUserRole".
        Intent intent = new Intent(activity, StaffDetailActivity.class);
        intent.putExtra("typefrom", from);
        intent.putExtra("mUserRoleId", mUserRole);
        activity.startActivityForResult(intent, 40008);
    }


    /**
     * title: doSave
     * description: update staff info
     * @param type  0=新建 2=修改
     */
    private void doSave(int type){
        // Uses the layout manager's view at each adapter position, so position i maps to row i for
        // the visible range.
        mTvButton.setClickable(false);
        Map<String,String> mapParam = new HashMap<>();
        // Only positions 0 to 6, plus 7 when the leave row is present, are read from views here;
        // post, level and department come from mList below.
        for (int i = 0; i < info_list.getChildCount(); i++) {
            EditText editText = (EditText) ((LinearLayout) info_list.getLayoutManager().findViewByPosition(i)).findViewById(R.id.tv_info);
            String edit_str = "";
            if (editText.getText().toString() != null && !editText.getText().toString().equals("") && !editText.getText().toString().equals("请选择") && !editText.getText().toString().equals("请输入")) {
                //空判断  剔除请选择
                edit_str = editText.getText().toString();
                switch (i){
                    case 0:
                        mapParam.put("name",edit_str);
                        break;
                    case 1:
                        mapParam.put("gender",edit_str);
                        break;
                    case 2:
                        mapParam.put("mobile",edit_str);
                        break;
                    case 3:
                        mapParam.put("cardId",edit_str);
                        break;
                    case 4:
                        // The status is sent as its index in EnumUtil.WorkerStatus; not found (-1)
                        // or index 0 is sent as an empty value.
                        int workerStatus = getIndexOfArray(EnumUtil.WorkerStatus,edit_str);
                        if(workerStatus == -1 || workerStatus == 0){
                            mapParam.put("workerStatus", "");
                        }else{
                            mapParam.put("workerStatus", ""+workerStatus);
                        }
                        break;
                    case 5:
                        if(edit_str.equals("")){
                            mapParam.put("beginWorkTime","0");
                        }else{
                            mapParam.put("beginWorkTime", DateUtils.transferDateToLong("yyyy-MM-dd",edit_str).toString());
                        }
                        break;
                    case 6:
                        if(edit_str.equals(""))
                            mapParam.put("workTryMonth","0");
                        else
                            mapParam.put("workTryMonth",edit_str);
                        break;
                }
                // 离职日期只在列表完整(11项)时出现在第7位
                if(mList.size() == 11 && i == 7){
                    if(edit_str.equals(""))
                        mapParam.put("endWorkTime","0");
                    else
                        mapParam.put("endWorkTime", DateUtils.transferDateToLong("yyyy-MM-dd",edit_str).toString());
                }


            }
        }
        int index;
        // Reads the tail rows counted from the end, since post level and post are always the last
        // two rows whether or not the leave row is present.
        for(int i = 0;i<3;i++){
            switch (i){
                case 0:
                    info = mList.get(mList.size()-1).getInfo();
                    if(info!=null){
                        index = getIndexOfArray(EnumUtil.WorkPostLevel,info);
                        if(index ==-1)
                            mapParam.put("workPostLevel","");
                        else
                            mapParam.put("workPostLevel",""+index);
                    }

                    break;
                case 1:
                    info = mList.get(mList.size()-2).getInfo();
                    if(info!=null){
                        // EnumUtil.WorkerPost and EnumUtil.WorkerPostType are used as parallel
                        // arrays: the display name's index selects the type code that is sent.
                        index = getIndexOfArray(EnumUtil.WorkerPost,info);
                        if(index ==-1)
                            mapParam.put("userRoleType","");
                        else
                            mapParam.put("userRoleType", EnumUtil.WorkerPostType[index]);
                    }

                    break;
                case 2:
                    // groupId comes from checkid, which is set in initView, by the department
                    // chooser result, or reset in onItemClick.
                    mapParam.put("groupId",checkid);
                    if(checkid.equals("")){
                        mapParam.put("groupName","");
                    }else{
                        mapParam.put("groupName", checkName);
                    }
                    break;
            }
        }
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        String params = "";
        String url = "";
        // A new entry starts the body with the project id and then fills exactly one of companyId
        // and laborCompanyId, chosen by the stored company's organization type.
        if(type == 0){

            url = "https://app.example/api/gwn/s/officeGroup/addOfficeUser";
            params = "{\"projectId\":\"" + mCenter.getProjectId() + "\","
                    ;
            if(mCenter.getUserInfoFromSharePre().getCompanyInfo().getType().equals(OrganizationType.LABORCOMPANY)){
                params += "\"companyId\":\"\",";
                params += "\"laborCompanyId\":\"" + mCenter.getUserInfoFromSharePre().getCompanyInfoId() + "\",";
            }else{
                params += "\"companyId\":\"" + mCenter.getUserInfoFromSharePre().getCompanyInfoId() + "\",";
                params += "\"laborCompanyId\":\"\",";
            }


        }
        // An update starts the body with the existing role id, so mUserRole must be set in this
        // mode.
        if(type == 2){
            url = "https://app.example/api/gwn/s/officeGroup/saveOfficeUser";
            params = "{\"userProjectRoleId\":\"" + mUserRole.getId() + "\","
            ;
        }

        //need and people
        params += "\"name\":\""+escapeJson(mapParam.get("name"))+"\","
                +"\"mobile\":\""+escapeJson(mapParam.get("mobile"))+"\","
                +"\"cardId\":\""+escapeJson(mapParam.get("cardId"))+"\","
                +"\"gender\":\""+escapeJson(mapParam.get("gender"))+"\","
                + "\"groupId\":\""+escapeJson(mapParam.get("groupId"))+"\","
                +"\"userRoleType\":\""+escapeJson(mapParam.get("userRoleType"))+"\","
                +"\"workPostLevel\":"+mapParam.get("workPostLevel")+","
                +"\"workerStatus\":"+mapParam.get("workerStatus")+","
                +"\"workTryMonth\":"+mapParam.get("workTryMonth")+","
                +"\"beginWorkTime\":"+mapParam.get("beginWorkTime")+","
                +"\"endWorkTime\":"+mapParam.get("endWorkTime")+"}";
        // The body string is closed after the prefix above. Text fields are quoted and escaped,
        // while numeric fields are inserted raw from the map, so a missing key appears as the bare
        // word null. The token goes in as a query parameter.
        OkHttpClientManager.postAsyn(String.format(url + "?token=%s", mCenter.getUserTokenFromSharePre()), params, new BaseResultCallback<HttpResult>(this) {

            @Override
            public void onError(Request request, Exception e) {
                Log.e("=========ErrorCode", e.getMessage());
            }

            @Override
            public void onResponse(HttpResult response) {
                Log.e("=========ErrorCode", "" + response.getCode());
                // 1 is success; -80 and -79 report a duplicate mobile number or ID card number;
                // any other code is treated as a failed save.
                switch (response.getCode()){
                    case 1:
                        T.showShort("保存成功");
                        mTvButton.setClickable(true);
                        // Rebuilds the rows in view mode before finishing, and the caller gets
                        // RESULT_OK under request code 40008.
                        creatData(2);
                        mAdapter.notifyDataSetChanged();
                        typefrom = 2;
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case -80:
                        T.showShort("手机号已存在");
                        break;
                    case -79:
                        T.showShort("身份证号已存在");
                        break;
                    default:
                        T.showShort("保存失败");
                        break;
                }
            }
        });
        // Runs right after the request is queued, not when the response arrives.
        mTvButton.setClickable(true);
    }

    // 转义JSON字符串中的反斜杠和引号
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first. Doing quotes first would double the backslash just added:
        // a"b must become a\"b, not a\\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * hideKeyboard
     *
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Equivalent to typefrom != 2: taps do nothing in view mode.
        if (typefrom == -1 || typefrom !=2) {

            // The jump type equals the row's original index from creatData, so it stays stable
            // even when the leave row shifts later rows up by one.
            clickIndex = mAdapter.getJump(position);
            int getType = mAdapter.getJump(position);
            // Fills pickerList before it is handed to pvOptions. Probation offers 1, 3 or 6
            // months.
            switch (getType) {
                case 1:
                    pickerList = Arrays.asList(new String[]{"男", "女"});
                    break;
                case 4:
                    pickerList = Arrays.asList(EnumUtil.WorkerStatuses);
                    break;
                case 6:
                    pickerList = Arrays.asList(new String[]{"1", "3", "6"});
                    break;
                case 9:
                    pickerList = Arrays.asList(EnumUtil.WorkerPost);
                    break;
                case 10:
                    pickerList = Arrays.asList(EnumUtil.WorkPostLevel);
                    break;
            }

            switch (mAdapter.getJump(position)) {
                case 1:
                case 4:
                case 6:
                case 9:
                case 10:
                    //picker
                    pvOptions.setPicker(pickerList);
                    hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.show();
                    }
                    break;
                case 5:
                case 7:
                    hideSoftKeyboard(getActivity());
                    if (pvCustomTime != null) {
                        pvCustomTime.show();
                    }
                    //time
                    break;
                case 8:
                    hideSoftKeyboard(getActivity());
                    // Before opening the chooser, resets the selection to the role's stored group,
                    // so the chooser starts from that group, not from an earlier pick.
                    if (mUserRole != null && mUserRole.getOfficeGroupId() != null) {
                        checkid = mUserRole.getOfficeGroupId();
                        checkName = mUserRole.getOfficeGroupName();
                    }
                    DepartChooseActivity.launchMe(StaffDetailActivity.this, checkid);
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    protected void forResultOk(IActivityExtender self, int requestCode, int resultCode, Intent data) {
        super.forResultOk(self, requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK return with data is taken as a
        // department choice.
        if (resultCode == RESULT_OK) {
            checkid = data.getStringExtra("checkId");
            checkName = data.getStringExtra("checkName");
            // The department row is always third from the end (department, post, level), with or
            // without the leave row.
            mList.get(mList.size()-3).setInfo((checkName));
            mAdapter.notifyItemChanged(mList.size()-3);
            mAdapter.notifyItemRangeChanged(mList.size()-3, 1);
        }
    }

    /**
     * Returns the last matching index, or -1 when there is no match; an empty string gives 0
     * unless the array contains "". Example: {"a","b","a"} with "a" returns 2.
     */
    private int getIndexOfArray(String[] array, String everyTime) {
        int index;
        index = -1;
        if (everyTime.equals(""))
            index = 0;
        if (Arrays.asList(array).contains(everyTime)) {
            for (int m = 0; m < array.length; m++) {
                if (array[m].equals(everyTime))
                    index = m;
            }
        }
        return index;
    }

    /**
     * Options for the current option picker, filled by onItemClick and read back by index in
     * onOptionsSelect.
     */
    private List<String> pickerList = new ArrayList<>();


    private void initOptionPicker() {
        // Only the first level of options is used; options2 and options3 are ignored.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                //情况1：我选择离职
                if(clickIndex == 4 && pickerList.get(options1).equals( "已离职")){
                    mList.add(7,mLeaveInfo);
                    mAdapter.notifyItemInserted(7);
                }
                //情况2：选择其他状态  则去掉离职日期
                else if(clickIndex ==4 && !pickerList.get(options1).equals( "已离职") && mList.get(7).getName().equals("离职日期")){
                    mList.remove(7);
                    mAdapter.notifyItemRemoved(7);
                }
                // Matches the row by jump type, not by position. Example: with the leave row
                // absent, tapping post (jump 9) updates the row at position 8 and leaves
                // clickIndex at 8.
                for (int i = 0; i< mList.size(); i++){
                    if(mList.get(i).getJumoType() == clickIndex){
                        mList.get(i).setInfo(pickerList.get(options1));//此位置都要改变 不一定只是1个
                        mAdapter.notifyItemChanged(i);
                        clickIndex = i;
                    }
                }
                // A status change can insert or remove row 7, so positions 4 to 7 are refreshed.
                if(clickIndex == 4)//离职日期或者其他
                    mAdapter.notifyItemRangeChanged(4,4);
                else
                    mAdapter.notifyItemRangeChanged(clickIndex,1);
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(0xFF000000)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x00000000)//透明
                .build();
    }

    private void initCustomTimePicker() {


        Calendar defaultTime = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Dates can be picked from five years before today up to today, and the picker opens on
        // today.
        startDate.set(defaultTime.get(Calendar.YEAR) - 5, defaultTime.get(Calendar.MONTH), defaultTime.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(defaultTime.get(Calendar.YEAR), defaultTime.get(Calendar.MONTH), defaultTime.get(Calendar.DAY_OF_MONTH));


        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Uses the same yyyy-MM-dd pattern that doSave parses back into a long.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);

                mAdapter.notifyItemChanged(clickIndex);
                // clickIndex is a jump type here (5 or 7) but is used as a list position. This
                // works because hire date is at 5 and, when present, leave date is at 7.
                mList.get(clickIndex).setInfo(dateString);
                mAdapter.notifyItemRangeChanged(clickIndex, mAdapter.getItemCount());

            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the chosen date; cancel only
                                // dismisses, without writing anything.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }
}
