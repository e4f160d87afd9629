/*
 * Shows one level of the entry education in one of two modes chosen by the extras: with a
 * CourseSign extra it shows only the sign record, otherwise it lists the level's courses for the
 * given user and offers a sign button. initView picks the mode, and mAdapter stays null in record
 * mode, which is how initData knows to skip loading. The list request and the sign request share
 * query(), so both send the same token, project, user and category. A successful sign closes the
 * screen.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.Course;
import com.zj.fennetor.bean.ne.user.CourseSign;
import com.zj.fennetor.bean.ne.user.CoursewareSubCategory;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * One level of the three-level site education: its courses, which the person signs as done; or,
 * for a level already signed, the sign record.
 */
public class EduDetailActivity extends BaseActivity {

    private static final String INTENT_CATEGORY = "category";
    private static final String INTENT_SIGN = "sign";
    private static final String INTENT_USER_ID = "user_id";
    /**
     * Common base of both endpoints: course/search for the list and courseSign for signing.
     */
    private static final String URL = "https://api.service.example/svc/gwn/s/";

    /**
     * Stays null in record mode; initData tests it to decide whether to load.
     */
    private BaseQuickAdapter<Course, BaseViewHolder> mAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_edu_detail;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        String category = getIntent().getStringExtra(INTENT_CATEGORY);
        // The record launcher sets no category, so that mode gets the fixed title 进场教育; the list
        // mode titles itself by the category's name.
        return category == null ? "进场教育" : CoursewareSubCategory.valueOf(category).getName();
    }

    @Override
    protected void initView() {
        TextView summary = (TextView) findViewById(R.id.tv_summary);
        View sign = findViewById(R.id.btn_sign);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        // The presence of this extra alone selects record mode.
        CourseSign signed = (CourseSign) getIntent().getSerializableExtra(INTENT_SIGN);
        if (signed != null) {
            summary.setText(String.format("已完成签到\n课程：%s\n时间：%s", signed.getCourseName(),
                    DateUtils.getDateFormat("yyyy-MM-dd HH:mm", signed.getSignTime())));
            sign.setVisibility(View.GONE);
            rvList.setVisibility(View.GONE);
            // Returning here leaves mAdapter null and gives the sign button no listener.
            return;
        }
        // Only the person may sign their own education; others just look at the courses.
        if (!getIntent().getStringExtra(INTENT_USER_ID).equals(getCenter().getUserInfoFromSharePre().getId())) {
            sign.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden; a hidden button cannot be tapped, so
        // it has no effect then. The check above calls equals on the user id extra, so list mode
        // needs that extra to be non-null.
        sign.setOnClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Each course row shows its name as title and its about text below.
        mAdapter = new BaseQuickAdapter<Course, BaseViewHolder>(R.layout.item_detail_row) {
            @Override
            protected void convert(BaseViewHolder helper, Course item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_sub, item.getAbout());
            }
        };
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Record mode has no list, so no request is sent.
        if (mAdapter == null) {
            return;
        }
        OkHttpClientManager.postAsyn(URL + "course/search" + query(), "{}",
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Any code other than 1 leaves the list empty without a message.
                        if (response.getCode() == 1) {
                            mAdapter.setNewData(response.getCourseList());
                        }
                    }
                });
    }

    private String query() {
        // In list mode a null category would go out as the text null, since %s formats a null that
        // way.
        return String.format("?token=%s&projectId=%s&userId=%s&subCategory=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getIntent().getStringExtra(INTENT_USER_ID),
                getIntent().getStringExtra(INTENT_CATEGORY));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_sign) {
            // Signs the same level and user whose courses were listed, because it reuses the same
            // query.
            OkHttpClientManager.postAsyn(URL + "courseSign" + query(), "{}",
                    new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                        @Override
                        public void onResponse(HttpResult response) {
                            if (response.getCode() == 1) {
                                T.showShort("签到成功");
                                // No result is set before finishing, so the caller receives the
                                // default canceled result code.
                                finish();
                            } else {
                                T.showShort(response.getErrMsg());
                            }
                        }
                    });
        }
    }

    /**
     * The courses of one education level (a CoursewareSubCategory name) for the user.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String category, String userId) {
        // List-mode launcher: sets category and user, no sign record; a null requestCode falls
        // back to 33601.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, EduDetailActivity.class);
        intent.putExtra(INTENT_CATEGORY, category);
        intent.putExtra(INTENT_USER_ID, userId);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }

    /**
     * A level the user has signed already.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, CourseSign sign, String userId) {
        // Record-mode launcher: sets the sign record and user but no category, so the title falls
        // back to the fixed text.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, EduDetailActivity.class);
        intent.putExtra(INTENT_SIGN, sign);
        intent.putExtra(INTENT_USER_ID, userId);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }
}
