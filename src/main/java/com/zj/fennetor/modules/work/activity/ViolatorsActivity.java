/*
 * Lists violation records for the logged-in user's company. getData fetches them with the company
 * id in the JSON body and the stored token in the query string. Tapping a row opens
 * ViolatorRecordActivity for that record's user, titled with a fixed prefix and the user's name.
 * The top-right button opens AddViolatorsRecordActivity without a record. The list reloads on
 * TYPE_VIOLATORS_UPDATE events, which ViolatorRecordActivity posts after a successful delete.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.modules.labor.adapter.ViolationAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolatorsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private ViolationAdapter adapter;
    private RecyclerView rv_violators;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_violators_record;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_violators;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Replaces the right navigation slot with an inflated text button that opens the add
        // screen with a null record and request code 0.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                TextView mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText("添加");
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddViolatorsRecordActivity.launchMe(ViolatorsActivity.this, null, 0);
                    }
                });
                return mTvButton;
            }
        };
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy, so update events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        rv_violators = (RecyclerView) findViewById(R.id.rv_violators);
        rv_violators.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ViolationAdapter();
        rv_violators.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // First load; later reloads come only from update events.
        getData();
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    public static void launchMe(Activity fromActivity, int req) {
        Intent intent = new Intent(fromActivity, ViolatorsActivity.class);
        fromActivity.startActivityForResult(intent, req);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        BadBehaviorRecord record = adapter.getItem(position);
        if (record != null) {
            User user = record.getUser();
            // The name falls back to an empty string when the record has no user, so the title is
            // then just the prefix.
            String name = "";
            if (user != null) {
                name = user.getName();
            }
            // The user id comes from the record itself rather than from its user object, and it
            // becomes the filter of the detail screen's search.
            String userId = record.getUserId();
            ViolatorRecordActivity.launchMe(ViolatorsActivity.this, "违规记录-" + name, userId, 0);
        }
    }

    private void getData() {
        JSONObject object = new JSONObject();
        User userInfo = getCenter().getUserInfoFromSharePre();
        // companyId is added only when a stored user exists; otherwise an empty JSON body is sent.
        if (userInfo != null) {
            try {
                object.put("companyId", userInfo.getCompanyInfoId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/badBehaviorRecord/user/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), object.toString(),
                new OkHttpClientManager.ResultCallback<DataResult<HttpResult>>(this) {
                    // Failures are ignored, and the current list stays on screen.
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(DataResult<HttpResult> response) {
                        // Only code 1 with a non-null payload and a non-null list replaces the
                        // rows.
                        if (response.getCode() == 1) {
                            HttpResult result = response.getData();
                            if (result != null) {
                                List<BadBehaviorRecord> badBehaviorRecord = result.getBadBehaviorRecordList();
                                if (badBehaviorRecord != null) {
                                    adapter.setNewData(badBehaviorRecord);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Only TYPE_VIOLATORS_UPDATE triggers a reload; other event types pass through the switch
     * unhandled.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_VIOLATORS_UPDATE:
                getData();
                break;
        }
    }
}
