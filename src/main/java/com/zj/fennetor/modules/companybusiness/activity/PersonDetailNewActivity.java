/*
 * Shows one project member's details. launchMe passes a UserProjectRole in the intent extra
 * "role", and initView reads it back and binds every view before getData posts the member's user
 * ID with the session token and project ID. On a success code of 1, the callback fills in name,
 * contact, status and dates from the role in the response. It also inflates one row per skill
 * certificate into skillContainer and hands the non-empty ID-card front and back image URLs to the
 * picture strip. Tapping the header, a skill row or a picture opens PhotoActivity with that image
 * URL.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.user.Skills;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonDetailNewActivity extends BaseActivity {

    private ImageView personHead; //头像
    private TextView personName; //姓名
    private TextView personGender;
    private TextView personPhone; //手机
    private TextView personCardNum; //认证号
    private TextView personWorkStatus; //在职状态
    private TextView personBeginWorkTime; //入职时间
    private TextView personEndWorkTime; //离职时间
    private TextView personWorkPostLevel;
    private LinearLayout skillContainer;
    private PicSelectView pic_select;
    private RelativeLayout rlEndWork;
    /**
     * Role received through the intent. It supplies the user ID for the query and the head-image
     * URL for the header tap, while the views are filled from the role returned by the server.
     */
    private UserProjectRole userProjectRole;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_detail_new;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The extra is read before getData runs at the end of this method, because getData takes
        // the user ID from it.
        if(getIntent()!=null){
            userProjectRole=(UserProjectRole) getIntent().getSerializableExtra("role");
        }
        rlEndWork= (RelativeLayout) findViewById(R.id.rl_end_work);
        // The leaving-time row stays hidden unless the response reports status 3.
        rlEndWork.setVisibility(View.GONE);
        personHead = (ImageView) findViewById(R.id.person_head);
        personName = (TextView) findViewById(R.id.person_name);
        personGender = (TextView) findViewById(R.id.person_gender);
        personPhone = (TextView) findViewById(R.id.person_phone);
        personCardNum = (TextView) findViewById(R.id.person_card_num);
        personWorkStatus = (TextView) findViewById(R.id.person_work_status);
        personBeginWorkTime = (TextView) findViewById(R.id.person_begin_work_time);
        personEndWorkTime = (TextView) findViewById(R.id.person_end_work_time);
        personWorkPostLevel = (TextView) findViewById(R.id.person_work_post_level);
        skillContainer=(LinearLayout)findViewById(R.id.skill_container);
        pic_select = (PicSelectView) findViewById(R.id.pic_select);
        // The strip is display-only: the add tile is off, and the limit of five is above the two
        // ID-card images it can receive.
        pic_select.needAdd(false); // 不需要添加
        pic_select.setMaxPicCount(5);//设置最大可选图片数
        pic_select.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        pic_select.setWaitUploadIconRes(R.drawable.log_add_photo);
        pic_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // The position indexes the list set at the end of getData.
                PhotoActivity.launchMe(PersonDetailNewActivity.this, 0, pic_select.getPhotoPaths().get(position));
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoLongClick(int position) {
            }
        });
        // Called last so that every view field is assigned before the asynchronous callback can
        // touch it.
        getData();
    }

    public static void launchMe(Activity activity, int requestCode, UserProjectRole userProjectRole) {
        Intent intent = new Intent(activity, PersonDetailNewActivity.class);
        intent.putExtra("role", userProjectRole);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "个人信息";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_person_head:
                // Uses the head URL from the role passed in, not the fetched one. With no role or
                // an empty URL the tap does nothing.
                if(userProjectRole!=null && !TextUtils.isEmpty(userProjectRole.getUserHeadUrl()))
                PhotoActivity.launchMe(this, 0,userProjectRole.getUserHeadUrl());
                break;
        }
    }

    /**
     * The user ID goes in the query string alongside the token and project ID, and the posted JSON
     * body is an empty object.
     */
    private void getData() {
        //查询人员详情
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/officeGroup/getOfficeUserByUserId" + String.format("?token=%s&projectId=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), userProjectRole.getUserId());
        JsonObject params = new JsonObject();
        OkHttpClientManager.postAsyn(url, params.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<HttpResult> result) {
                // Any code other than 1 leaves every view as laid out, and errors go to the base
                // callback's handling.
                if (result.getCode() == 1) {
                    HttpResult httpResult = result.getData();
                    if (httpResult != null) {
                        // This local shadows the field, so the rest of the block binds the
                        // server's copy of the role.
                        UserProjectRole userProjectRole = httpResult.getRoleInfo();
                        if (userProjectRole != null) {
                            ImageLoader.load(PersonDetailNewActivity.this, userProjectRole.getUserHeadUrl(), R.drawable.default_head, personHead);
                            personName.setText(userProjectRole.getUserName());
                            personGender.setText(userProjectRole.getUserGender());
                            personPhone.setText(userProjectRole.getUserMobile());
                            personCardNum.setText(userProjectRole.getUserCardId());
                            // These are the same codes PersonFilterActivity returns: 1 on the job,
                            // 3 left. Any other value or null leaves the status text unchanged and
                            // the end row hidden.
                            Long workStatus = userProjectRole.getWorkerStatus();
                            if (workStatus != null) {
                                if (workStatus == 1) {//在职
                                    personWorkStatus.setText("在职");
                                } else if (workStatus == 3) {//离职
                                    personWorkStatus.setText("离职");
                                    rlEndWork.setVisibility(View.VISIBLE);
                                    Long endWorkTime = userProjectRole.getEndWorkTime();
                                    // A null or zero time counts as unset and leaves the text
                                    // untouched. Otherwise it is read as epoch milliseconds and
                                    // formatted in the device time zone, so 86400000 shows as
                                    // 1970-01-02 00:00:00 on a UTC device.
                                    if (endWorkTime != null && endWorkTime != 0) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        personEndWorkTime.setText(sdf.format(new Date(endWorkTime)));
                                    }
                                }
                            }
                            Long beginWorkTime = userProjectRole.getBeginWorkTime();
                            // Same zero-as-unset rule as the end time, and the begin time is shown
                            // for every status.
                            if (beginWorkTime != null && beginWorkTime != 0) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                personBeginWorkTime.setText(sdf.format(new Date(beginWorkTime)));
                            }
                            // Only the first entry of the type list is shown as the post level.
                            if (userProjectRole.getTypeList() != null && !userProjectRole.getTypeList().isEmpty()) {
                                personWorkPostLevel.setText(userProjectRole.getTypeList().get(0).getName());
                            }
                        }
                        List<Skills> skills = httpResult.getSkillsList();
                        // The null check sits in the loop condition, so a null list skips the
                        // loop. Each response appends rows, because the container is not cleared
                        // here.
                        for (int i=0;skills!=null && i<skills.size();i++) {
                            // Inflated with attachToRoot false so the row gets the container's
                            // layout params but is added explicitly at the end of the loop body.
                            View skillView = LayoutInflater.from(PersonDetailNewActivity.this).inflate(R.layout.item_person_skill, skillContainer, false);
                            TextView skillName = (TextView) skillView.findViewById(R.id.skill_name);
                            ImageView skillPic = (ImageView) skillView.findViewById(R.id.skill_pic);
                            final Skills skill = skills.get(i);
                            // A null skill still gets a row added, with no name and no click
                            // handler.
                            if(skill!=null){
                                skillName.setText(skill.getName());
                                final Pic certificatePic = skill.getPic();
                                if(certificatePic!=null){
                                    ImageLoader.load(PersonDetailNewActivity.this, certificatePic.getQiniuUrl(), skillPic);
                                }
                                // The listener captures certificatePic, so a row without a picture
                                // is clickable but opens nothing.
                                skillView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (certificatePic != null) {
                                            PhotoActivity.launchMe(PersonDetailNewActivity.this, 0,certificatePic.getQiniuUrl());
                                        }
                                    }
                                });
                            }
                            skillContainer.addView(skillView);
                        }

                        //身份证
                        String cardIdFrontUrl = httpResult.getCardIdFrontUrl();
                        String cardIdBackUrl = httpResult.getCardIdBackUrl();
                        // Holds at most two entries, front then back, with empty URLs dropped. The
                        // photo click's positions follow this order.
                        List<String>  piclist=new ArrayList<>();
                        if(!TextUtils.isEmpty(cardIdFrontUrl))
                        piclist.add(cardIdFrontUrl);
                        if(!TextUtils.isEmpty(cardIdBackUrl))
                        piclist.add(cardIdBackUrl);
                        // Runs even when the role was null, since the ID-card URLs come from the
                        // result itself.
                        pic_select.setPhotoPaths(piclist);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

                super.onError(request, e);

            }
        });
    }
}
