/*
 * Shows and edits one labor worker's job record: bank account fields, contract work type, sign
 * date and post, a three-level education status, two certificate lists and three photo attachment
 * groups. When its view is created it registers on EventBus, loads the post names and the labor
 * record asynchronously, and draws everything read-only through setData(false). An edit event
 * switches the widgets into input and choose modes. A cancel-edit event checks the contract fields
 * and then runs a strict chain in which each upload callback starts the next step:
 * getContractInfo, uploadEmployee, uploadAgreeMore, getEdu, uploadAttach, then update, which saves
 * and reloads. The fields userInfo, contractInfo, threeEducation, workList and skillList are
 * shared state that the chain fills in before update sends them.
 */
package com.zj.fennetor.modules.labor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.project.ProjectContractWorkType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.user.ProjectContract;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.bean.ne.user.ThreeEducation;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserEducationThreeLevel;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserVocationalSkills;
import com.zj.fennetor.bean.ne.user.UserWorkPost;
import com.zj.fennetor.bean.ne.user.WorkPost;
import com.zj.fennetor.modules.labor.activity.SkillDetailActivity;
import com.zj.fennetor.task.UploadPicTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Both listener interfaces dispatch on the id of the view that fired, so one handler serves every
 * clickable or pickable row in the layout.
 */
public class JobInfoFragment extends BaseFragment implements View.OnClickListener, ContentView.OnOptionsPickListener {
    
    /**
     * Read from the fragment arguments and passed to getLaborInfo as the laborId query value, both
     * on first load and after each save.
     */
    private String        userId;
    private ContentView   bank;
    private ContentView   branch_bank;
    private ContentView   card_num;
    private ContentView   work_type;
    private ContentView   sign_date;
    private ContentView   technology_type;
    private ContentView   first_edu;
    private ContentView   second_edu;
    private ContentView   third_edu;
    private SimpleAnnex   annex_employment_agreement;
    private SimpleAnnex   annex_more_agreement;
    private SimpleAnnex   annex_edu;
    private View          operate_skill;
    private View          professional_skill;
    /**
     * Kept parallel to the children of work_skill_container: the row at child index i has tag i
     * and shows workList element i, and the result handler depends on this when it removes by
     * position.
     */
    private List<UserWorkPost>        workList        = new ArrayList<>();
    /**
     * Kept parallel to professional_container in the same way as workList is kept with
     * work_skill_container.
     */
    private List<UserVocationalSkills> skillList      = new ArrayList<>();
    /**
     * Null until the post search response arrives; once filled it is the pick list for
     * technology_type, and onOptionsSelect indexes into it.
     */
    private String[]      workPost;
    /**
     * Pick index 0 or 1 selects the text in onOptionsSelect, and getContractInfo maps the two
     * texts back to PIECE and HOUR.
     */
    private String[]      workTypeList    = new String[]{"计件", "计时"};
    /**
     * Index 1 is the completed text; onOptionsSelect colors a row green only when options1 is 1.
     */
    private String[]      eduStatus       = new String[]{"未完成", "已完成"};
    /**
     * mYear, mMonth and mDay hold today's date at view creation and are read by
     * initCustomTimePicker.
     */
    private int           mYear;
    private int           mMonth;
    private int           mDay;
    private TimePickerView pvCustomTime;
    private User                        userInfo;
    private ProjectContract             contractInfo;
    private UserEducationThreeLevel     eduInfo;
    private UserProjectRole             roleInfo;
    private ThreeEducation              threeEducation;
    /**
     * Forwarded to SkillDetailActivity when a certificate row is tapped, so the detail screen
     * opens in the same mode as this fragment.
     */
    private boolean                     edit;
    private LinearLayout                work_skill_container;
    private LinearLayout                professional_container;
    
    /**
     * The id travels in the arguments bundle, which Android restores when the fragment is
     * recreated; onViewCreated reads it back.
     */
    public static JobInfoFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        JobInfoFragment fragment = new JobInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_info;
    }
    
    @Override
    protected void initView() {
    
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with unregistration in onDestroyView, so events are only
        // received while the view exists.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.userId = arguments.getString("userId");
        }
        // These must be set before initCustomTimePicker runs below, since it builds a Calendar
        // from them.
        this.mYear = DateUtils.getCurrentYear();
        this.mMonth = DateUtils.getCurrentMonth();
        this.mDay = DateUtils.getCurrentDay();
        
        this.bank = (ContentView) view.findViewById(R.id.bank);
        this.work_skill_container = (LinearLayout) view.findViewById(R.id.work_skill_container);
        this.professional_container = (LinearLayout) view.findViewById(R.id.professional_container);
        this.branch_bank = (ContentView) view.findViewById(R.id.branch_bank);
        this.card_num = (ContentView) view.findViewById(R.id.card_num);
        this.work_type = (ContentView) view.findViewById(R.id.work_type);
        this.sign_date = (ContentView) view.findViewById(R.id.sign_date);
        this.technology_type = (ContentView) view.findViewById(R.id.technology_type);
        this.first_edu = (ContentView) view.findViewById(R.id.first_edu);
        this.second_edu = (ContentView) view.findViewById(R.id.second_edu);
        this.third_edu = (ContentView) view.findViewById(R.id.third_edu);
    
        this.annex_employment_agreement = (SimpleAnnex) view.findViewById(R.id.annex_employment_agreement);
        // Adding attachments is switched off until setEdit(true) turns it on; mHelper is shared by
        // all three groups.
        this.annex_employment_agreement.needAddWithAnnexListener(false);
        this.annex_employment_agreement.bindGetPhotosHelper(mHelper);
        this.annex_more_agreement = (SimpleAnnex) view.findViewById(R.id.annex_more_agreement);
        this.annex_more_agreement.needAddWithAnnexListener(false);
        this.annex_more_agreement.bindGetPhotosHelper(mHelper);
        this.annex_edu = (SimpleAnnex) view.findViewById(R.id.annex_edu);
        this.annex_edu.needAddWithAnnexListener(false);
        this.annex_edu.bindGetPhotosHelper(mHelper);
        
        operate_skill = view.findViewById(R.id.operate_skill_add);
        operate_skill.setOnClickListener(this);
        professional_skill = view.findViewById(R.id.professional_skill_add);
        professional_skill.setOnClickListener(this);
        // The add buttons stay hidden in read-only mode; setEdit shows and hides them.
        operate_skill.setVisibility(View.GONE);
        professional_skill.setVisibility(View.GONE);
        
        //时间选择器
        initCustomTimePicker(true);
        
        // getLaborInfo and initPostData both answer asynchronously in any order, so
        // technology_type gets whatever workPost holds at the moment setEdit runs.
        getLaborInfo(userId);
    
        initPostData();
    }
    
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    
    /**
     * Edit mode runs setEdit(true) and then setData(true); setEdit clears the three attachment
     * groups, and cancel=true keeps setData from reloading them, so editing starts with empty
     * attachments.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_EDIT_JOB:
                setEdit(true);
                setData(true);
                break;
            case EventManager.TYPE_CANCEL_EDIT_JOB:
                // The save is allowed only when the five contract inputs are all empty or all
                // filled with a sign date that parses to non-zero. For example, a work type with
                // no date falls through to the toast and nothing is sent.
                if ((TextUtils.isEmpty(work_type.getValue()) && TextUtils.isEmpty(sign_date.getValue()) && TextUtils.isEmpty
                        (technology_type.getValue())
                        && annex_employment_agreement.isAttachmentEmpty() && annex_more_agreement.isAttachmentEmpty())
                        || (!TextUtils.isEmpty(work_type.getValue()) && !TextUtils.isEmpty(sign_date.getValue()) && !TextUtils
                        .isEmpty(technology_type.getValue())
                        && !annex_employment_agreement.isAttachmentEmpty() && !annex_more_agreement.isAttachmentEmpty()
                        && DateUtils.getDayStartFromStr(sign_date.getValue(), "yyyy-MM-dd") != 0)) {
                    // The return value is not used; the call writes the bank and certificate form
                    // values into userInfo in place before the upload chain reads it.
                    getUserInfo();
                    // Starts the asynchronous chain that ends in update.
                    getContractInfo();
                } else {
                    T.showShort("请完善合同信息");
                    return;
                }
                break;
        }
    }
    
    /**
     * 岗位信息
     */
    protected void initPostData() {
        // An empty JSON body is posted, so the search has no filter.
        JsonObject object = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/workPost/search", object.toString(), new BaseResultCallback<HttpResult>(mActivity) {
            @Override
            public void onError(Request request, Exception e) {
            
            }
            
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 with a non-empty list replaces workPost; any other answer or an
                // error leaves the previous array in place.
                if (response.getCode() == 1) {
                    if (response.getWorkPostList() != null && response.getWorkPostList().size() > 0) {
                        List<WorkPost> workPostList = response.getWorkPostList();
                        if (workPostList != null) {
                            // Names keep the server's order, so a pick index maps straight back to
                            // the post at that position.
                            workPost = new String[workPostList.size()];
                            for (int i = 0; i < workPostList.size(); i++) {
                                workPost[i] = workPostList.get(i).getPostName();
                            }
                        }
                    }
                }
            }
        });
    }
    
    private void update() {
        
        // Only the user, contract and three-level education objects are sent; eduInfo from the
        // load is not part of the save body.
        LaborData data = new LaborData();
        data.setThreeEducationInfo(threeEducation);
        data.setUserInfo(userInfo);
        data.setContractInfo(contractInfo);
        
        // roleType is formatted with %d and roleId as a string, and both come from roleInfo, which
        // getLaborInfo sets or setData fills from userInfo.getUserRole.
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/project/saveLaborInfo" + String.format("?token=%s&projectId=%s&accountOrgId=%s&roleType=" +
                        "%d&roleId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getCenter()
                        .getUserInfoFromSharePre().getCompanyInfoId(), roleInfo.getRoleType(),
                roleInfo.getId());
        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(data), new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(mActivity) {
    
            @Override
            public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                // Any code other than 1 is reported as a failed save, and the fragment stays in
                // edit mode with the entered values.
                if (response != null && response.getCode() == 1) {
                    // After a successful save, edit mode is left and the record is read back.
                    // setEdit(false) clears the attachment paths first, and setData(false) then
                    // reloads them from the server record.
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_EDIT_JOB_SUCCESS));
                    setEdit(false);
                    getLaborInfo(userId);
                } else {
                    T.showShort("保存失败");
                }
            }
    
            @Override
            public void onAfter() {
                super.onAfter();
            }
            
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("保存失败");
            }
        });
    }
    
    /**
     * The attachment paths are cleared in both directions, so any mode switch drops the pictures
     * on screen until setData(false) adds them again.
     */
    private void setEdit(boolean edit) {
        this.edit = edit;
        
        annex_employment_agreement.removeAnnexPath();
        annex_edu.removeAnnexPath();
        annex_more_agreement.removeAnnexPath();
        
        // Edit mode turns bank fields into inputs, shows the add buttons, enables adding
        // attachments and attaches the pickers.
        if (edit) {
            bank.setFlag(ContentView.FLAG_INPUT);
            bank.hideStar();
            branch_bank.setFlag(ContentView.FLAG_INPUT);
            branch_bank.hideStar();
            card_num.setFlag(ContentView.FLAG_INPUT);
            card_num.hideStar();
            
            operate_skill.setVisibility(View.VISIBLE);
            professional_skill.setVisibility(View.VISIBLE);
            
            annex_employment_agreement.needAddWithAnnexListener(true);
            annex_edu.needAddWithAnnexListener(true);
            annex_more_agreement.needAddWithAnnexListener(true);
            
            work_type.setOnClickListener(this);
            work_type.setOptionPickListenerAndPickList(this, workTypeList);
            work_type.hideStar();
            sign_date.setFlag(ContentView.FLAG_CHOOSE);
            sign_date.hideStar();
            sign_date.setOnClickListener(this);
            
            // Only the first level not yet marked completed becomes choosable; setEdu at the end
            // of this method repeats the choice and also locks the other two levels.
            if (!"已完成".equals(first_edu.getValue())) {
                first_edu.setFlag(ContentView.FLAG_CHOOSE);
                first_edu.setOptionPickListenerAndPickList(this, eduStatus);
                
            } else if (!"已完成".equals(second_edu.getValue())) {
                second_edu.setFlag(ContentView.FLAG_CHOOSE);
                second_edu.setOptionPickListenerAndPickList(this, eduStatus);
            } else if (!"已完成".equals(third_edu.getValue())) {
                third_edu.setFlag(ContentView.FLAG_CHOOSE);
                third_edu.setOptionPickListenerAndPickList(this, eduStatus);
            }
            technology_type.setFlag(ContentView.FLAG_CHOOSE);
            // If the post list has not arrived yet, workPost is still null when it is given as the
            // pick list here.
            technology_type.setOptionPickListenerAndPickList(this, workPost);
            technology_type.hideStar();
        } else {
            // Read-only mode locks every field and removes the click handlers below, so tapping a
            // row opens no picker.
            operate_skill.setVisibility(View.GONE);
            professional_skill.setVisibility(View.GONE);
            technology_type.setFlag(ContentView.FLAG_SHOW_ONLY);
    
            annex_employment_agreement.needAddWithAnnexListener(false);
            annex_edu.needAddWithAnnexListener(false);
            annex_more_agreement.needAddWithAnnexListener(false);
    
            bank.setFlag(ContentView.FLAG_SHOW_ONLY);
            branch_bank.setFlag(ContentView.FLAG_SHOW_ONLY);
            card_num.setFlag(ContentView.FLAG_SHOW_ONLY);
            work_type.setFlag(ContentView.FLAG_SHOW_ONLY);
            sign_date.setFlag(ContentView.FLAG_SHOW_ONLY);
            
            work_type.setOnClickListener(null);
            sign_date.setOnClickListener(null);
        }
        
        setEdu(edit);
    }
    
    /**
     * Education levels advance in order, and only the first level not marked completed can be
     * changed. Example: first completed and second not completed make second choosable while first
     * and third stay display-only; with all three completed none can be changed.
     */
    private void setEdu(boolean edit) {
        if (edit) {
            if (!"已完成".equals(first_edu.getValue())) {
                first_edu.setFlag(ContentView.FLAG_CHOOSE);
                first_edu.setOptionPickListenerAndPickList(this, eduStatus);
                
                second_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                third_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                
            } else if (!"已完成".equals(second_edu.getValue())) {
                second_edu.setFlag(ContentView.FLAG_CHOOSE);
                
                first_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                third_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                
                second_edu.setOptionPickListenerAndPickList(this, eduStatus);
                
            } else if (!"已完成".equals(third_edu.getValue())) {
                third_edu.setFlag(ContentView.FLAG_CHOOSE);
                third_edu.setOptionPickListenerAndPickList(this, eduStatus);
                
                first_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                second_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                
            } else {
                first_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                second_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                third_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
                
            }
        } else {
            first_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
            second_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
            third_edu.setFlag(ContentView.FLAG_SHOW_ONLY);
        }
    }
    
    /**
     * Posts an empty body with token, project and labor id in the query. On code 1 with data, the
     * four record fields are replaced and the screen is drawn read-only; errors and other codes
     * are ignored.
     */
    private void getLaborInfo(String laborId) {
        JsonObject object = new JsonObject();
        
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/project/getProjectLaborInfoByLaborId"
                + String.format("?token=%s&projectId=%s&laborId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter()
                        .getProjectId(), laborId);

        OkHttpClientManager.postAsyn(
                url, object.toString(), new BaseResultCallback<DataResult<LaborData>>(mActivity) {
                    @Override
                    public void onError(Request request, Exception e) {
    
                    }
                    
                    @Override
                    public void onResponse(DataResult<LaborData> response) {
                        int code = response.getCode();
                        if (code == 1) {
                            LaborData data = response.getData();
                            if (data != null) {
                                
                                // These overwrite whatever an earlier load or an edit left behind,
                                // so a reload always shows the server's copy.
                                JobInfoFragment.this.userInfo = data.getUserInfo();
                                JobInfoFragment.this.contractInfo = data.getContractInfo();
                                JobInfoFragment.this.eduInfo = data.getEduInfo();
                                JobInfoFragment.this.roleInfo = data.getRoleInfo();
                                
                                // cancel=false makes setData also load the attachment pictures
                                // from the record.
                                setData(false);
                            }
                        }
                    }
                });
    }
    
    /**
     * cancel=true redraws the text fields but leaves the attachment groups alone. The two
     * certificate containers are emptied first so that drawing again does not duplicate rows.
     */
    private void setData(boolean cancel) {
        professional_container.removeAllViews();
        work_skill_container.removeAllViews();
        if (userInfo != null) {
            // roleInfo from the record wins; the user's role is only a fallback, because update
            // needs a role for its query.
            if (roleInfo == null) {
                roleInfo = userInfo.getUserRole();
            }
            bank.setValue(userInfo.getAccountBank());
            branch_bank.setValue(userInfo.getAccountSubBank());
            card_num.setValue(userInfo.getSalaryAccount());
            
            List<UserWorkPost> userWorkPostList = userInfo.getUserWorkPostList();
            // When the server sends no list, the previous workList is kept and drawn again.
            if (userWorkPostList != null) {
                workList = userWorkPostList;
            }
            // Each addWorkPost tags its row with the current child count, so right after
            // removeAllViews the tags run 0 to n-1 in list order.
            for (UserWorkPost userWorkPost : workList) {
                addWorkPost(userWorkPost);
            }
            
            List<UserVocationalSkills> userVocationalSkillsList = userInfo.getUserVocationalSkillsList();
            if (userVocationalSkillsList != null) {
                skillList = userVocationalSkillsList;
            }
            for (UserVocationalSkills userVocationalSkills : skillList) {
                addVocation(userVocationalSkills);
            }
        }
        if (contractInfo != null) {
            ProjectContractWorkType workType = contractInfo.getWorkType();
            if (workType != null) {
                work_type.setValue(workType.getName());
            }
            // The creation time is shown as the sign date; getContractInfo writes the edited date
            // back into the same field.
            sign_date.setValue(DateUtils.getDateFormat("yyyy-MM-dd", contractInfo.getCreateTime()));
            technology_type.setValue(contractInfo.getWorkPost());
            
            if (!cancel) {
                List<Pic> agreementPicList = contractInfo.getAgreementPicList();
                // The null check sits in the loop condition, so a missing list simply adds
                // nothing.
                for (int i = 0; agreementPicList != null && i < agreementPicList.size(); i++) {
                    Pic pic = agreementPicList.get(i);
                    if (pic != null) {
                        // Each non-null picture is added by the URL returned from getQiniuUrl, and
                        // null entries are skipped.
                        annex_employment_agreement.addAnnexPath(pic.getQiniuUrl());
                    }
                }
                List<Pic> agreementExtraPicList = contractInfo.getAgreementExtraPicList();
                for (int i = 0; agreementExtraPicList != null && i < agreementExtraPicList.size(); i++) {
                    Pic pic = agreementExtraPicList.get(i);
                    if (pic != null) {
                        annex_more_agreement.addAnnexPath(pic.getQiniuUrl());
                    }
                }
            }
        }
        
        if (eduInfo != null) {
            // Codes 0 to 2 mark that many leading levels completed, and 3 and 4 mark all three; 4
            // is what uploadAttach stores for level 3 with a picture. Any other code leaves the
            // three values as they were.
            int eduStatus = eduInfo.getEduStatus();
            if (eduStatus == 0) {
                first_edu.setValue("未完成");
                second_edu.setValue("未完成");
                third_edu.setValue("未完成");
    
                setFinishColor(0, first_edu);
                setFinishColor(0, second_edu);
                setFinishColor(0, third_edu);
            } else if (eduStatus == 1) {
                first_edu.setValue("已完成");
                second_edu.setValue("未完成");
                third_edu.setValue("未完成");
    
                setFinishColor(1, first_edu);
                setFinishColor(0, second_edu);
                setFinishColor(0, third_edu);
            } else if (eduStatus == 2) {
                first_edu.setValue("已完成");
                second_edu.setValue("已完成");
                third_edu.setValue("未完成");
    
                setFinishColor(1, first_edu);
                setFinishColor(1, second_edu);
                setFinishColor(0, third_edu);
            } else if (eduStatus == 3 || eduStatus == 4) {
                first_edu.setValue("已完成");
                second_edu.setValue("已完成");
                third_edu.setValue("已完成");
    
                setFinishColor(1, first_edu);
                setFinishColor(1, second_edu);
                setFinishColor(1, third_edu);
            }
    
            if (!cancel) {
                List<Pic> pics = eduInfo.getPics();
                for (int i = 0; pics != null && i < pics.size(); i++) {
                    Pic pic = pics.get(i);
                    if (pic != null) {
                        annex_edu.addAnnexPath(pic.getQiniuUrl());
                    }
                }
            }
        } else {
            // With no education record, all three levels show as not completed in grey.
            first_edu.setValue("未完成");
            second_edu.setValue("未完成");
            third_edu.setValue("未完成");
    
            setFinishColor(0, first_edu);
            setFinishColor(0, second_edu);
            setFinishColor(0, third_edu);
        }
    }
    
    /**
     * Status 1 selects the green color resource and every other value selects grey.
     */
    private void setFinishColor(int eduStatus, ContentView first_edu) {
        if (eduStatus == 1) {
            first_edu.setTextColor(R.color.color_6ad6b4);
        } else {
            first_edu.setTextColor(R.color.color_999999);
        }
    }
    
    /**
     * Copies the bank fields and both certificate lists into the loaded user object; with no
     * loaded user nothing is copied and null is returned.
     */
    private User getUserInfo() {
        if (userInfo != null) {
            userInfo.setAccountBank(bank.getValue());
            userInfo.setAccountSubBank(branch_bank.getValue());
            userInfo.setSalaryAccount(card_num.getValue());
            // The lists are handed over by reference, so later changes to workList also reach
            // userInfo.
            userInfo.setUserWorkPostList(workList);
            userInfo.setUserVocationalSkillsList(skillList);
        }
        
        return userInfo;
    }
    
    /**
     * A contract object is created when none was loaded. Work type changes only for the two known
     * texts, and the sign date is stored as the start of the chosen day.
     */
    private void getContractInfo() {
        if (contractInfo == null) {
            contractInfo = new ProjectContract();
        }
        if ("计件".equals(work_type.getValue())) {
            contractInfo.setWorkType(ProjectContractWorkType.PIECE);
        } else if ("计时".equals(work_type.getValue())) {
            contractInfo.setWorkType(ProjectContractWorkType.HOUR);
        }
        contractInfo.setCreateTime(DateUtils.getDayStartFromStr(sign_date.getValue(), "yyyy-MM-dd"));
        contractInfo.setWorkPost(technology_type.getValue());
        
        uploadEmployee();
    }
    
    /**
     * First upload step. Pictures still in the agreement group are uploaded, and the contract's
     * list is replaced only when the upload returns at least one picture, so otherwise the earlier
     * list is kept.
     */
    private void uploadEmployee() {
        UploadPicTask uploadPicTask = new UploadPicTask(mActivity);
        uploadPicTask.setOnUploadListener(new UploadPicTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> picList) {
                if (contractInfo == null) {
                    contractInfo = new ProjectContract();
                }
                if (picList != null && picList.size() > 0) {
                    contractInfo.setAgreementPicList(picList);
                }
                uploadAgreeMore();
            }
        });
        uploadPicTask.doExecute(annex_employment_agreement.getAnnexPaths());
    }
    
    /**
     * Second upload step. Unlike the first, it always stores the result, even an empty or null
     * list, before going on to getEdu.
     */
    private void uploadAgreeMore() {
        UploadPicTask uploadPicTask = new UploadPicTask(mActivity);
        uploadPicTask.setOnUploadListener(new UploadPicTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> picList) {
                if (contractInfo == null) {
                    contractInfo = new ProjectContract();
                }
                contractInfo.setAgreementExtraPicList(picList);
                getEdu();
            }
        });
        uploadPicTask.doExecute(annex_more_agreement.getAnnexPaths());
    }
    
    /**
     * Level is the count of leading completed levels, with an empty value counted as not
     * completed. Example: first completed, second not completed, third completed gives level 1,
     * because counting stops at the first gap.
     */
    private void getEdu() {
        if (threeEducation == null) {
            threeEducation = new ThreeEducation();
        }
        String first = first_edu.getValue();
        String second = second_edu.getValue();
        String third = third_edu.getValue();
        
        if (TextUtils.isEmpty(first) || "未完成".equals(first)) {
            threeEducation.setLevel(0);
        } else {
            if (TextUtils.isEmpty(second) || "未完成".equals(second)) {
                threeEducation.setLevel(1);
            } else {
                if (TextUtils.isEmpty(third) || "未完成".equals(third)) {
                    threeEducation.setLevel(2);
                } else {
                    threeEducation.setLevel(3);
                }
            }
        }
    
        uploadAttach();
    }
    
    /**
     * Last upload step. Only the first uploaded picture is kept as the education proof, and level
     * 3 with a picture becomes 4, which setData shows as all completed. It then calls update to
     * save.
     */
    private void uploadAttach() {
        UploadPicTask uploadPicTask = new UploadPicTask(mActivity);
        uploadPicTask.setOnUploadListener(new UploadPicTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> picList) {
                if (threeEducation == null) {
                    threeEducation = new ThreeEducation();
                }
                Pic pic = null;
                if (picList != null && picList.size() > 0) {
                    pic = picList.get(0);
                }
                threeEducation.setPicInfo(pic);
                if (pic != null) {
                    if (threeEducation.getLevel() == 3) {
                        threeEducation.setLevel(4);
                    }
                }
                update();
            }
        });
        uploadPicTask.doExecute(annex_edu.getAnnexPaths());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        // The 0 and 1 passed here line up with requestCode 0 and 1 in
        // onActivityResultNestedCompat.
        switch (v.getId()) {
            case R.id.operate_skill_add://操作证书
                SkillDetailActivity.launchMe(this, 0, 0);
                break;
            case R.id.professional_skill_add://执业证书
                SkillDetailActivity.launchMe(this, 1, 1);
                break;
            // sign_date only has this listener while in edit mode, so the picker never opens
            // read-only.
            case R.id.sign_date:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }
    
    /**
     * The range starts five years and one month before today, on the same day of the month, and
     * ends today, with today preselected. Only the year, month and (when hasDay is true) day
     * columns are shown.
     */
    private void initCustomTimePicker(boolean hasDay) {
        
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(mYear, mMonth - 1, mDay);
        
        Calendar startSelect = Calendar.getInstance();
        startSelect.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get
                (Calendar
                        .DATE));
        
        Calendar endSelect = Calendar.getInstance();
        endSelect.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Fixed-width yyyy-MM-dd strings sort by text in date order, so compareTo can
                // clamp a future pick to today's date.
                String format = new SimpleDateFormat("yyyy-MM-dd").format(date);
                Calendar calendar = Calendar.getInstance();
                String now = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                
                if (format.compareTo(now) > 0) {
                    sign_date.setValue(now);
                } else {
                    sign_date.setValue(format);
                }
            }
        }).setDate(endSelect)
                .setRangDate(startSelect, endSelect)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onTimeSelect with the chosen
                                // date before the dialog closes; cancel only closes it.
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
                .setType(new boolean[]{true, true, hasDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }
    
    /**
     * Result code 1 appends a new certificate, and 2 deletes the one at the position the detail
     * screen sent back. Example: rows tagged 0, 1, 2 with position 1 deleted leave the old third
     * row at index 1, so it is retagged 1 and workList.remove(1) keeps list and rows aligned.
     */
    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {//操作证书
            UserWorkPost workPost = (UserWorkPost) data.getSerializableExtra("workPost");
            if (resultCode == 1 && workPost != null) {
                // The row is added before the list grows, so its tag (the child count) equals the
                // new element's list index.
                addWorkPost(workPost);
                workList.add(workPost);
            } else if (resultCode == 2 && workPost != null) {
                int position = workPost.getPosition();
                work_skill_container.removeViewAt(position);
                workList.remove(position);
                for (int i = position; i < work_skill_container.getChildCount(); i++) {
                    work_skill_container.getChildAt(i).setTag(i);
                }
            }
        } else if (requestCode == 1 && data != null) {//执业证书
            UserVocationalSkills userVocationalSkills = (UserVocationalSkills) data.getSerializableExtra("userVocationalSkills");
            if (resultCode == 1 && userVocationalSkills != null) {
                addVocation(userVocationalSkills);
                skillList.add(userVocationalSkills);
            } else if (resultCode == 2 && userVocationalSkills != null) {
                int position = userVocationalSkills.getPosition();
                professional_container.removeViewAt(position);
                skillList.remove(position);
                for (int i = position; i < professional_container.getChildCount(); i++) {
                    professional_container.getChildAt(i).setTag(i);
                }
            }
        }
    }
    
    /**
     * The row shows the certificate name and its expiry date, and its tag is its index in the
     * container.
     */
    private void addWorkPost(final UserWorkPost workPost) {
        final ContentView contentView = new ContentView(mActivity);
        contentView.setKey(workPost.getCertificateName());
        contentView.setValue("有效期：" + DateUtils.getDateFormat("yyyy-MM-dd", workPost.getCertificateExpiredDate()));
        
        contentView.setTag(work_skill_container.getChildCount());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // The tag is read when tapped rather than captured when the row is made, so it
                // reflects any retagging after deletions; the position travels with the object so
                // the delete result can find the row.
                workPost.setPosition((Integer) v.getTag());
                SkillDetailActivity.launchMe(JobInfoFragment.this, 0, 0, workPost, null, edit);
            }
        });
        work_skill_container.addView(contentView);
    }
    
    private void addVocation(final UserVocationalSkills userVocationalSkills) {
        final ContentView contentView = new ContentView(mActivity);
        contentView.setKey(userVocationalSkills.getCertificateName());
        // The certificate level is shown as the value, where work post rows show an expiry date.
        contentView.setValue(userVocationalSkills.getCertificateLevel());
        
        contentView.setTag(professional_container.getChildCount());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userVocationalSkills.setPosition((Integer) v.getTag());
                SkillDetailActivity.launchMe(JobInfoFragment.this, 1, 1, null, userVocationalSkills, edit);
            }
        });
        
        professional_container.addView(contentView);
    }
    
    /**
     * options1 indexes the array tied to the row that fired. After an education pick, setEdu(true)
     * recomputes which level may be changed. Example: choosing completed on the first level makes
     * the second level choosable.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        switch (v.getId()) {
            case R.id.work_type:
                work_type.setValue(workTypeList[options1]);
                break;
            case R.id.first_edu:
            case R.id.second_edu:
            case R.id.third_edu:
                ContentView contentView = (ContentView) v;
                String eduStatusValue = eduStatus[options1];
                contentView.setValue(eduStatusValue);
                if (options1 == 1) {
                    contentView.setTextColor(R.color.color_6ad6b4);
                } else {
                    contentView.setTextColor(R.color.color_999999);
                }
                setEdu(true);
                break;
            case R.id.technology_type:
                contentView = (ContentView) v;
                // The variable is reused for the post name, which comes from workPost at the
                // picked index.
                eduStatusValue = workPost[options1];
                contentView.setValue(eduStatusValue);
                break;
        }
    }
}
