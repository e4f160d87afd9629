/*
 * Shows one bad-behaviour record handed in by launchMe as a Serializable extra under the key
 * "data", and lets the user edit or delete it. initView reads the record, fills the name, type,
 * date and note views, and registers with EventBus; doInDestroy unregisters, so the two calls must
 * stay paired. A delete goes through showDeleteHint, which asks for confirmation before
 * deleteViolate posts the request. On success it broadcasts TYPE_VIOLATORS_UPDATE and closes. The
 * screen also closes itself whenever either violator update event arrives.
 */
package com.zj.fennetor.modules.labor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

public class ViolationDetailActivity extends BaseActivity {

    /**
     * Record on screen. It stays null when there is no Intent or no extra. In that case the views
     * stay unfilled and delete is ignored, but edit still passes the null on.
     */
    private BadBehaviorRecord data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_violation_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public String getDynTitle() {
        return "违规详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one launchMe writes; a missing extra gives null.
            data = (BadBehaviorRecord) intent.getSerializableExtra("data");
        }
        ContentView name = (ContentView) findViewById(R.id.name);
        ContentView type = (ContentView) findViewById(R.id.type);
        ContentView violateDate = (ContentView) findViewById(R.id.violate_date);
        TextView note = (TextView) findViewById(R.id.note);
        if (data != null) {
            type.setValue(data.getType());
            // The parts are joined without zero padding, so month 5 and day 7 appear as "-5-7"
            // rather than "-05-07".
            violateDate.setValue(
                    data.getViolationYear() + "-" + data.getViolationMonth() + "-" + data.getViolationDay()
            );
            note.setText(data.getNote());
            // The name comes from the nested role info. When that is null, the name view keeps its
            // layout default.
            UserProjectRole roleInfo = data.getRoleInfo();
            if (roleInfo != null) {
                name.setValue(roleInfo.getUserName());
            }
        }

    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * greenrobot EventBus finds this handler by its onEvent name. Both update types close this
     * screen, so it does not keep showing a record that was changed or deleted.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_VIOLATORS_UPDATE:
            case EventManager.TYPE_VIOLATORS_RECORD_UPDATE:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                if (data != null) {
                    // Without a record there is no id to delete, so the tap does nothing.
                    showDeleteHint(data.getId());
                }
                break;
            case R.id.edit:
                AddViolationActivity.launchMe(this, null, data);
                break;
        }
    }

    // Runs only when the user holds the sub-permission checked by the permission aspect
    @Authority(90012)
    private void showDeleteHint(String id) {
        // The listener is called for both choices. Only a confirm starts the delete and dismisses
        // the dialog here; cancel does nothing in this listener.
        new CommomDialog(this, R.style.dialog, "确定删除该条违规记录吗？", new CommomDialog.OnCloseListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The request is asynchronous, so the dialog is dismissed without waiting for
                    // the server's answer.
                    deleteViolate(id);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    public void deleteViolate(String id) {
        // The stored user token and the record id are put into the query string with
        // String.format, so a null token or id appears as the text "null".
        String hrefs = "https://service.example/lwbaoproSvc/gwn/s/badBehaviorRecord/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(hrefs, new BaseResultCallback<DataResult<HttpResult>>(this) {
            @Override
            public void onResponse(DataResult<HttpResult> response) {
                // Only a response code of 1 counts as success; any other code leaves the screen
                // open, and this callback does nothing else.
                if (response.getCode() == 1) {
                    // Any registered subscriber receives this post, including this activity's own
                    // onEvent. The outer reference is needed to finish because the code runs
                    // inside the anonymous callback.
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_VIOLATORS_UPDATE));
                    ViolationDetailActivity.this.finish();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * The record must be Serializable to travel as an extra, and it uses the same "data" key that
     * initView reads.
     */
    public static void launchMe(Activity from, BadBehaviorRecord data) {
        Intent intent = new Intent(from, ViolationDetailActivity.class);
        intent.putExtra("data", data);
        from.startActivity(intent);
    }
}
