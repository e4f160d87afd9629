/*
 * Lists the user's progress entries and handles every action on them. getData loads the list
 * sorted by planned finish time. Deleting, changing a status through UpdateStateActivity, and a
 * TYPE_PROGRESS_ADD_SUCCESS event from CreateProgressActivity each end in another getData call on
 * success, so the list is refreshed from the server rather than patched locally. A top-right
 * button toggles the adapter's edit mode and hides the add button while editing. The activity
 * registers on EventBus in initView and unregisters in doInDestroy.
 */
package com.zj.fennetor.modules.progress.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.task.UserAdvance;
import com.zj.fennetor.modules.progress.adapter.ProgressAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 进度管理
 */
public class ProgressManageActivity extends BaseActivity {

    private RecyclerView rv_progress;
    private ProgressAdapter adapter;
    private FrameLayout create_progress;
    /**
     * Status chosen in UpdateStateActivity. forResultOk sets it and updateState reads it, so it
     * must be set before updateState runs.
     */
    private int state;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_progress_manage;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_progress_manage;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(final FrameLayout parent) {
                final TextView save = (TextView) LayoutInflater.from(ProgressManageActivity.this.getActivity()).inflate(R.layout.textview_right_top, parent, false);
                save.setText("编辑");
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's own label holds the toggle state. 编辑 means not editing, so
                        // a click enters edit mode; 完成 means editing, so a click leaves it.
                        if ("编辑".equals(save.getText().toString())){
                            save.setText("完成");
                            adapter.setEdit(true);
                            // 隐藏新增按钮
                            create_progress.setVisibility(View.GONE);
                        } else {
                            save.setText("编辑");
                            adapter.setEdit(false);
                            // 显示新增按钮
                            create_progress.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return save;
            }
        };
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in doInDestroy; while registered, onEvent reloads the list
        // after a save in CreateProgressActivity.
        EventBus.getDefault().register(this);
        create_progress = (FrameLayout) findViewById(R.id.create_progress);
        create_progress.setOnClickListener(this);
        rv_progress = (RecyclerView) findViewById(R.id.rv_progress);
        rv_progress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ProgressAdapter();
        rv_progress.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is looked up by position in the adapter's current data, and every
                // branch below uses it.
                final UserAdvance item = (UserAdvance) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_progress_state:
                        // The entry is handed over so UpdateStateActivity can return it with the
                        // new state into forResultOk.
                        UpdateStateActivity.launchMe(ProgressManageActivity.this, item, 10);
                        break;
                    case R.id.item_progress_edit:
                        // Edit opens the form with the entry. The reload after saving comes
                        // through onEvent, not forResultOk.
                        CreateProgressActivity.launchMe(ProgressManageActivity.this, item);
                        break;
                    case R.id.item_progress_delete:
                        {
                            CommomDialog dialog = new CommomDialog(ProgressManageActivity.this, R.style.dialog, Html.fromHtml("是否移除该条 <font color='#ff8d49'>进度管理</font>"), new CommomDialog.OnCloseListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Only a confirmed dialog triggers the delete and the dismiss
                                    // here. The list reloads after the server replies.
                                    if (confirm) {
                                        if(item != null) {
                                            delete(item.getId());
                                        }
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case R.id.item_progress_root:
                        // Tapping the row itself opens the read-only detail screen.
                        ProgressDetailActivity.launchMe(ProgressManageActivity.this, item);
                        break;
                }
            }
        });
        // First load of the list.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_progress:
                CreateProgressActivity.launchMe(this);
                break;
        }
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, ProgressManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void forResultOk(IActivityExtender ext, int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // -1 marks a result without a state, as from the chooser's cancel button, and then no
            // request is sent. Otherwise the returned entry is updated; for example, state 2 sends
            // advanceStatus 2 with that entry's id.
            state = data.getIntExtra("state", -1);
            if (state != -1) {
                UserAdvance advance = (UserAdvance) data.getSerializableExtra("data");
                updateState(advance);
            }
        }
    }

    private void getData() {
        JsonObject param = new JsonObject();
        param.addProperty("userId", getCenter().getUserRole().getUserId());
        // The sort key goes in the query string, and the body carries only the user id.
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/taskAdvance/advanceQuery?token=%s&sort=predictFinishTime", getCenter().getUserTokenFromSharePre()), param.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    List<UserAdvance> userAdvances = response.getUserAdvanceList();
                    // On a non-1 code, a null list or onError, the adapter keeps its previous
                    // rows.
                    if(userAdvances != null) {
                        adapter.setNewData(userAdvances);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void delete(String id) {
        JsonObject param = new JsonObject();
        // The id goes in the query string, and the body is an empty JSON object.
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/taskAdvance/advanceDel?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id), param.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // Success reloads the whole list instead of removing the row locally.
                if (response.getCode() == 1) {
                    getData();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Sends only the status and id, on the same request path CreateProgressActivity uses for
     * saving. data must be non-null because its id is read.
     */
    private void updateState(UserAdvance data) {
        JsonObject param = new JsonObject();
        param.addProperty("advanceStatus", state);
        param.addProperty("id", data.getId());
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/taskAdvance/advanceAddOrUpdate?token=%s", getCenter().getUserTokenFromSharePre()), param.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    getData();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    protected void doInDestroy() {
        // Unregisters before the base teardown runs.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    // 接收事件
    public void onEvent(EventManager event) {
        // Called for each posted EventManager event; only the save-success type triggers a reload.
        if (event.getType() == EventManager.TYPE_PROGRESS_ADD_SUCCESS) {
            getData();
        }
    }
}
