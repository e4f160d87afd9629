/*
 * Lists the project members whose role is waiting for entry or leave approval, and lets the
 * reviewer pass or reject each one. The type extra picks the title, the status searched in
 * initData and the base URL that review posts to. Each row's pass button calls review with action
 * confirm and an empty body, while its reject button goes through askReason, which adds a reason.
 * A successful review reloads the list through initData.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 进场审核 (type 1) or 退场审核 (type 2): the people waiting to enter or to leave the site, each
 * passed or rejected with a reason.
 */
public class ReviewActivity extends BaseActivity {

    /**
     * Extra holding the mode: 1 means entry, and any other value means leave.
     */
    private static final String INTENT_TYPE = "type";
    /**
     * review appends confirm or reject to one of these two bases, chosen by isEnter.
     */
    private static final String LEAVE_URL = "https://www.service.example/lwbaoproSvc/gwn/s/leave/";
    private static final String ENTER_URL = "https://www.service.example/lwbaoproSvc/gwn/s/enter/";

    private BaseQuickAdapter<UserProjectRole, BaseViewHolder> mAdapter;
    private TextView mTvNoData;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_unit_list;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return isEnter() ? "进场审核" : "退场审核";
    }

    private boolean isEnter() {
        // A missing extra reads as 1, so the screen defaults to entry review.
        return getIntent().getIntExtra(INTENT_TYPE, 1) == 1;
    }

    @Override
    protected void initView() {
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<UserProjectRole, BaseViewHolder>(R.layout.item_review) {
            @Override
            protected void convert(BaseViewHolder helper, final UserProjectRole item) {
                helper.setText(R.id.tv_title, item.getUserName());
                helper.setText(R.id.tv_sub, String.format("%s %s", item.getUserTypeString(),
                        TextUtils.isEmpty(item.getLaborCompanyName()) ? item.getCompanyName() : item.getLaborCompanyName()));
                // A member without a status shows an empty right column.
                helper.setText(R.id.tv_right, item.getStatus() == null ? "" : item.getStatus().getName());
                helper.setOnClickListener(R.id.tv_pass, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        review(item, "confirm", new JsonObject(), "审核通过");
                    }
                });
                helper.setOnClickListener(R.id.tv_reject, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askReason(item);
                    }
                });
            }
        };
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Entry mode searches ENTER_APPLY and leave mode LEAVE_APPLY; status.toString() is sent as
        // the query value.
        UserProjectRoleStatus status = isEnter() ? UserProjectRoleStatus.ENTER_APPLY : UserProjectRoleStatus.LEAVE_APPLY;
        OkHttpClientManager.postAsyn("https://api.builder.example/proSvc/gwn/s/userProjectRole/searchByStatus"
                        + String.format("?token=%s&projectId=%s&status=%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(), status.toString()),
                "{}", new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 replaces the list; any other code leaves both the rows and
                        // the empty hint as they were.
                        if (response.getCode() == 1) {
                            mAdapter.setNewData(response.getUserProjectRoleList());
                            mTvNoData.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    private void askReason(final UserProjectRole item) {
        // A bare EditText serves as the dialog body; its text is read only when the positive
        // button is pressed.
        final EditText input = new EditText(this);
        input.setHint("请输入驳回原因");
        new AlertDialog.Builder(this).setTitle("驳回").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String reason = input.getText().toString().trim();
                        // A blank or whitespace-only reason shows a hint and sends nothing. The
                        // dialog still closes, so the reviewer has to press reject again.
                        if (TextUtils.isEmpty(reason)) {
                            T.showShort("请输入驳回原因");
                            return;
                        }
                        JsonObject json = new JsonObject();
                        // The reason goes in the JSON body as {"reason": ...}, while the member
                        // and project travel in the query string.
                        json.addProperty("reason", reason);
                        review(item, "reject", json, "已驳回");
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Sends the pass ("confirm") or the rejection ("reject") for the person, then reloads the list.
     */
    private void review(UserProjectRole item, String action, JsonObject body, final String done) {
        // The URL is base + action + query, for example ENTER_URL + "confirm" +
        // "?token=…&projectId=…&userId=…", using the member's user id.
        OkHttpClientManager.postAsyn((isEnter() ? ENTER_URL : LEAVE_URL) + action
                        + String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(), item.getUserId()),
                body.toString(), new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // done is the toast text the caller chose for its action.
                            T.showShort(done);
                            // The list is refetched from the server rather than having the row
                            // removed locally.
                            initData();
                        } else {
                            // On failure the server's errMsg is shown and the list is left
                            // unchanged.
                            T.showShort(response.getErrMsg());
                        }
                    }
                });
    }

    /**
     * type 1 reviews entry requests, 2 leave requests.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int type) {
        // Fails fast on a null activity before any intent is built.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ReviewActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        // Started for a result; 33601 is used when no request code is given.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }
}
