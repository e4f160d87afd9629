/*
 * Shows one worker's profile for the current project. onViewCreated reads the worker id from the
 * arguments, binds the ContentView rows and two SimpleAnnex image strips, and loads the data at
 * once through getLaborInfo. A successful response fills the text rows from the User and from its
 * UserProjectRole, which is kept in userRole, and adds ID-card, head and live-head images to the
 * strips. Tapping the direct-leader row joins the logged-in user's company name and the role's
 * company, labor company and group path with slashes, and shows the result in a CommomDialog.
 * userRole stays null until a response with a role arrives, and taps before then do nothing.
 */
package com.zj.fennetor.modules.labor.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.project.GroupLeader;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

/**
 * <p>
 * 人员信息
 */

public class PersonInfoFragment extends BaseFragment implements View.OnClickListener {

    private ContentView tel;
    private ContentView name;
    private ContentView card_id;
    private ContentView gender;
    private ContentView local;
    private ContentView role;
    private ContentView direct_leader;
    private ContentView nation;
    private ContentView birthday;
    private ContentView issuing_authority;
    private ContentView certificates_start;
    private ContentView certificates_end;
    private ContentView degree_edu;
    private ContentView political_outlook;
    private SimpleAnnex annex_card;
    private SimpleAnnex annex_face;
    private String userId;
    /**
     * Set only in onResponse; onClick returns early while it is still null.
     */
    private UserProjectRole userRole;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_info;
    }

    /**
     * The parameter named type is stored under "userId" and sent as laborId.
     */
    public static PersonInfoFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", type);
        PersonInfoFragment fragment = new PersonInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            userId = bundle.getString("userId");

        role = (ContentView) view.findViewById(R.id.role);
        tel = (ContentView) view.findViewById(R.id.tel);
        name = (ContentView) view.findViewById(R.id.name);
        card_id = (ContentView) view.findViewById(R.id.card_id);
        gender = (ContentView) view.findViewById(R.id.gender);
        local = (ContentView) view.findViewById(R.id.local);
        direct_leader = (ContentView) view.findViewById(R.id.direct_leader);
        // The only row with a click listener; the rest only display values.
        direct_leader.setOnClickListener(this);
        nation = (ContentView) view.findViewById(R.id.nation);
        birthday = (ContentView) view.findViewById(R.id.birthday);
        issuing_authority = (ContentView) view.findViewById(R.id.issuing_authority);
        certificates_start = (ContentView) view.findViewById(R.id.certificates_start);
        certificates_end = (ContentView) view.findViewById(R.id.certificates_end);
        degree_edu = (ContentView) view.findViewById(R.id.degree_edu);
        political_outlook = (ContentView) view.findViewById(R.id.political_outlook);
        annex_card = (SimpleAnnex) view.findViewById(R.id.annex_card);
        annex_card.needAddWithAnnexListener(false);
        annex_face = (SimpleAnnex) view.findViewById(R.id.annex_face);
        annex_face.needAddWithAnnexListener(false);
        // Loads once per view creation with no refresh control; userId is null when no arguments
        // were set.
        getLaborInfo(userId);
    }

    /**
     * 获取工人详细信息
     */
    private void getLaborInfo(String laborId) {
        // Empty JSON body; token, project id and worker id travel in the query string.
        final JsonObject jsonObject = new JsonObject();
        OkHttpClientManager.postAsyn("https://labor.example/lwbaoproSvc/gwn/s/project/getProjectLaborInfoByLaborId"
                + String.format("?token=%s&projectId=%s&laborId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), laborId), jsonObject.toString(), new BaseResultCallback<DataResult<LaborData>>(mActivity) {
            @Override
            public void onResponse(DataResult<LaborData> response) {
                // Only code 1 with non-null data and user fills the views; otherwise they keep
                // their layout contents.
                if (response.getCode() == 1) {
                    LaborData data = response.getData();
                    if (data != null) {
                        User userInfo = data.getUserInfo();
                        if (userInfo != null) {
                            tel.setValue(userInfo.getMobile());
                            name.setValue(userInfo.getName());
                            card_id.setValue(userInfo.getCardId());
                            gender.setValue(userInfo.getGender());
                            local.setValue(userInfo.getHousehold());
                            userRole = userInfo.getUserRole();
                            if (userRole != null) {
                                GroupLeader parentGroupLeader = userRole.getParentGroupLeader();
                                if (parentGroupLeader != null) {
                                    // The label uses the group name if it is non-empty, else the
                                    // leader name plus "直属班组", and uses the labor company name
                                    // when there is no parent leader, e.g. empty group name and
                                    // leader "A" gives "../A直属班组".
                                    if (!TextUtils.isEmpty(parentGroupLeader.getLaborLeaderGroupName())) {
                                        direct_leader.setValue("../" + parentGroupLeader.getLaborLeaderGroupName());
                                    } else {
                                        direct_leader.setValue("../" + parentGroupLeader.getLaborLeaderName() + "直属班组");

                                    }
                                } else {
                                    direct_leader.setValue("../" + userRole.getLaborCompanyName());
                                }
                                // Role text and the live head photo are set only when a role came
                                // back.
                                role.setValue(userRole.getUserTypeString());
                                Pic userHeadLive = userRole.getUserHeadLive();
                                // The live head photo goes to annex_face, apart from the ID-card
                                // images.
                                if (userHeadLive != null)
                                    annex_face.addAnnexPath(userHeadLive.getQiniuUrl());
                            }

                            nation.setValue(userInfo.getNation());
                            birthday.setValue(userInfo.getBirthdayStr());
                            issuing_authority.setValue(userInfo.getGrantOrg());
                            // Both certificate dates are formatted as yyyy-MM-dd through
                            // DateUtils.
                            certificates_start.setValue(DateUtils.getDateFormat("yyyy-MM-dd", userInfo.getStartDate()));
                            certificates_end.setValue(DateUtils.getDateFormat("yyyy-MM-dd", userInfo.getExpiryDate()));
                            degree_edu.setValue(userInfo.getCultureLevelName());
                            political_outlook.setValue(userInfo.getPoloticsName());
                            Resource cardIdFrontPic = userInfo.getCardIdFrontPic();
                            Resource cardIdBackPic = userInfo.getCardIdBackPic();
                            Resource headPic = userInfo.getHeadPic();
                            // Images are added in the order front, back, head, and each missing
                            // one is skipped, so the strip gets zero to three paths.
                            if (cardIdFrontPic != null)
                                annex_card.addAnnexPath(cardIdFrontPic.getQiniuUrl());
                            if (cardIdBackPic != null)
                                annex_card.addAnnexPath(cardIdBackPic.getQiniuUrl());
                            if (headPic != null)
                                annex_card.addAnnexPath(headPic.getQiniuUrl());
                        }
                    }

                }
            }

            // Failures are ignored and the views keep whatever they showed.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.direct_leader:
                if (userRole == null) {
                    return;
                }
                // Each non-empty part is appended, with a slash only when text is already present,
                // so there is no leading slash; e.g. user company "C1", empty role company, labor
                // company "L" and group path "G" give "C1/L/G". If every part is empty, the dialog
                // shows an empty string.
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(getCenter().getUserInfoFromSharePre().getCompanyName())) {
                    stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? "" : "/");
                    stringBuilder.append(getCenter().getUserInfoFromSharePre().getCompanyName());
                }
                if (!TextUtils.isEmpty(userRole.getCompanyName())) {
                    stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? "" : "/");
                    stringBuilder.append(userRole.getCompanyName());
                }
                if (!TextUtils.isEmpty(userRole.getLaborCompanyName())) {
                    stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? "" : "/");
                    stringBuilder.append(userRole.getLaborCompanyName());
                }
                if (!TextUtils.isEmpty(userRole.getGroupLevelNamePath())) {
                    stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? "" : "/");
                    stringBuilder.append(userRole.getGroupLevelNamePath());
                }
                showReason(stringBuilder.toString());
                break;
        }
    }


    /**
     * Opens a dialog titled "详情" with the "我知道了" button, showing the given text as its message.
     */
    private void showReason(String reason) {
        new CommomDialog(mActivity, R.style.dialog, reason,
                false, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Dismisses only when the callback reports confirm as true.
                if (confirm) {
                    dialog.dismiss();
                }
            }
        }).setTitle("详情").setPositiveButton("我知道了").show();
    }
}
