/*
 * Shows one task's details and lets the current user move the task through its status flow.
 * setData fills the views, stores the task id, and picks action buttons by comparing the user's id
 * with the publisher and executor ids and checking the task status. A button click opens a confirm
 * or reason dialog. Confirming calls update, which posts the new status as JSON and, on result
 * code 1, broadcasts a task-update event over EventBus. setData must run after the views are
 * bound, and clicks do nothing until it has stored an id.
 */
package com.zj.fennetor.modules.task.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.task.UserTask;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.FillReasonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailFragment extends BaseFragment implements View.OnClickListener, PicSelectView.OnPhotoClickListener {

    /**
     * NUM_COLUMNS applies only to the photo grid, because the attachment grid is given 5 columns
     * directly. MAX_PIC_COUNT caps both grids.
     */
    protected static final int NUM_COLUMNS = 4;// 图片选择，每行展示数量
    protected static final int MAX_PIC_COUNT = 5;// 图片选择，最大选择图片数

    @BindView(R.id.task_photo_select)
    PicSelectView picSelectView;
    @BindView(R.id.task_add_file_select)
    AnnexSelectView annex_annex;

    @BindView(R.id.task_name_value) TextView task_name_value; // 任务名称
    @BindView(R.id.task_will_finish_date_value) TextView task_will_finish_date_value; // 预计完成时间
    @BindView(R.id.task_finish_date_value) TextView task_finish_date_value;  // 实际完成时间
    @BindView(R.id.task_finish_date)TextView task_finish_date; //实际完成时间标题
    @BindView(R.id.task_finish_date_divide) View task_finish_date_divide;

    @BindView(R.id.task_finish_person_name) TextView task_finish_person_name; // 责任人
    @BindView(R.id.task_publish_person_name) TextView task_publish_person_name; // 发布人
    @BindView(R.id.task_description_name_value) TextView task_description_name_value; //任务描述

    @BindView(R.id.ll_task_op_container) View ll_task_op_container; // 控制按钮

    @BindView(R.id.task_reject_reason_value) TextView task_reject_reason_value; //被驳回原因
    @BindView(R.id.task_reject_reason) TextView task_reject_reason; //被驳回原因

    @BindView(R.id.task_op_pass) View task_op_pass; // 通过
    @BindView(R.id.task_op_back) View task_op_back; // 驳回
    @BindView(R.id.task_op_start) View task_op_start; // 任务开始
    @BindView(R.id.task_op_finish) View task_op_finish; // 完成
    @BindView(R.id.task_op_back_continue) View task_op_back_continue; // 继续任务

    @BindView(R.id.task_op_wait) View task_op_wait; //待确认
    @BindView(R.id.task_op_has_confirm) View task_op_has_confirm; // 已确认
    @BindView(R.id.task_op_end) View task_op_end; // 已终止

    /**
     * Holds the latest rejection dialog so its listener can read the typed reason.
     */
    private FillReasonDialog reasonDialog;
    /**
     * Id of the task on screen, set by setData. It stays null until then, which makes onClick
     * ignore clicks, and every update call sends it.
     */
    private String id;

    /**
     * Arguments stay empty. The task arrives later through setData.
     */
    public static TaskDetailFragment newInstance() {

        Bundle args = new Bundle();

        TaskDetailFragment fragment = new TaskDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail;
    }

    @Override
    protected void initView() {
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(mActivity, 16.0F));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);
        // Both grids are configured with needAdd(false), and their add callbacks do nothing, so
        // this screen only displays files the task already has.
        picSelectView.needAdd(false);

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener(){
            @Override
            public void onAnnexClick(int position) {
                // The position indexes the paths held by the attachment view, which are
                // Strings.
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(mActivity, path);
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });

        // Every action button routes to onClick, which tells them apart by view id.
        task_op_start.setOnClickListener(this);
        task_op_pass.setOnClickListener(this);
        task_op_back.setOnClickListener(this);
        task_op_start.setOnClickListener(this);
        task_op_finish.setOnClickListener(this);
        task_op_back_continue.setOnClickListener(this);
    }

    @Override
    public void onPhotoLongClick(int position) {

    }

    @Override
    public void onPhotoClick(int position) {
        // The photo paths are the URLs setData passed to setPhotoPaths, in the order of the task's
        // non-null pictures.
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onAddClick() {

    }

    public void setData(UserTask task) {
        id = task.getId();
        task_name_value.setText(task.getTaskTitle());
        task_will_finish_date_value.setText(DateTimeUtil.formatTimeToString(task.getPredictFinishTime(), "yyyy-MM-dd"));
        task_finish_person_name.setText(task.getExecutorUserName());
        task_publish_person_name.setText(task.getUserName());
        task_description_name_value.setText(task.getAdvanceRemark());

        int taskStatus = task.getTaskStatus();
        // The actual completion date, its title and its divider are shown only for status 3 and
        // are hidden explicitly otherwise. A later setData call with another status therefore
        // updates them correctly.
        if(taskStatus != 3) {
            task_finish_date.setVisibility(View.GONE);
            task_finish_date_value.setVisibility(View.GONE);
            task_finish_date_divide.setVisibility(View.GONE);
        }else{
            task_finish_date.setVisibility(View.VISIBLE);
            task_finish_date_value.setVisibility(View.VISIBLE);
            task_finish_date_divide.setVisibility(View.VISIBLE);
            task_finish_date_value.setText(DateTimeUtil.formatTimeToString(task.getRealityFinashTime(), "yyyy-MM-dd"));
        }

        // initBottom hides every action and reject-reason view first, so only the views chosen
        // below end up visible, even when setData runs again.
        initBottom();
        String publishUserId = task.getUserId();
        String executorUserId = task.getExecutorUserId();
        // The publisher check is tested first, so a user who is both publisher and executor sees
        // only the publisher buttons, and those appear only at status 2. A user who is neither
        // publisher nor executor sees no action.
        if(publishUserId != null && publishUserId.equals(getCenter().getUserRole().getUserId())){
            if(taskStatus == 2) {
                task_op_pass.setVisibility(View.VISIBLE);
                task_op_back.setVisibility(View.VISIBLE);
            }
        }else if(executorUserId != null && executorUserId.equals(getCenter().getUserRole().getUserId())){
            // Executor views by status: 0 start, 1 finish, 2 waiting label, 3 confirmed label, 4
            // continue plus the reject-reason dialog, and any other value the terminated label.
            if(taskStatus == 0){
                task_op_start.setVisibility(View.VISIBLE);
            }else if(taskStatus == 1){
                task_op_finish.setVisibility(View.VISIBLE);
            }else if(taskStatus == 2){
                task_op_wait.setVisibility(View.VISIBLE);
            }else if(taskStatus == 3){
                task_op_has_confirm.setVisibility(View.VISIBLE);
            }else if(taskStatus == 4){
                task_op_back_continue.setVisibility(View.VISIBLE);
                // The dialog pops up every time setData runs for a rejected task viewed by its
                // executor.
                showRejectReason(task.getReasonRemark());
            }else{
                task_op_end.setVisibility(View.VISIBLE);
            }
        }

        // The reject reason text is shown for status 4 to every viewer, whatever their role.
        if(taskStatus == 4){ // 被驳回
            task_reject_reason.setVisibility(View.VISIBLE);
            task_reject_reason_value.setVisibility(View.VISIBLE);
            task_reject_reason_value.setText(task.getReasonRemark());
        }

        List<String> pics = new ArrayList<>();
        List<Pic> piclist = task.getPicList();
        // A null picture list and null entries are skipped, so the grid receives an empty list
        // rather than null.
        if(piclist != null){
            for(int i= 0; i < piclist.size(); i ++){
                Pic pic = piclist.get(i);
                if(pic != null) {
                    pics.add(pic.getQiniuUrl());
                }
            }
        }
        picSelectView.setPhotoPaths(pics);

        List<String> annexs = new ArrayList<>();
        List<Resource> enclousres = task.getAttachmentList();
        if(enclousres != null){
            for(int i=0; i < enclousres.size(); i ++){
                Resource annex = enclousres.get(i);
                if(annex != null) {
                    annexs.add(annex.getQiniuUrl());
                }
            }
        }
        // The attachment view receives the task's resource list itself, which may be null.
        annex_annex.setAnnexResource(enclousres);
    }

    private void showRejectReason(String reason) {
        // The dialog opens with the given reason and false as its editable flag, and only a
        // confirming tap dismisses it.
        new FillReasonDialog(mActivity, R.style.dialog, reason, false, new FillReasonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if(confirm) {
                    dialog.dismiss();
                }
            }
        }).setTitle(Html.fromHtml("<font color='#f5a623'>任务被驳回</font>")).setPositiveButton(Html.fromHtml("<font color='#f5a623'>我知道了</font>")).setContent(false).show();
    }

    /**
     * setData calls this before showing any button. It leaves the completion-date views alone,
     * because setData sets those itself.
     */
    private void initBottom() {
        task_op_pass.setVisibility(View.GONE);
        task_op_back.setVisibility(View.GONE);
        task_op_start.setVisibility(View.GONE);
        task_op_finish.setVisibility(View.GONE);
        task_op_back_continue.setVisibility(View.GONE);
        task_op_wait.setVisibility(View.GONE);
        task_op_has_confirm.setVisibility(View.GONE);
        task_op_end.setVisibility(View.GONE);
        task_reject_reason.setVisibility(View.GONE);
        task_reject_reason_value.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setData has stored an id are dropped, so update never sends a
        // null id.
        if(id == null)
            return;

        // Target statuses: pass sends 3, reject sends 4 with a reason, start sends 1, finish sends
        // 2, and continue after a rejection sends 1.
        switch (v.getId()){
            case R.id.task_op_pass: // 任务通过
                showConfirm("确定通过任务吗？", 3); // 通过
                break;
            case R.id.task_op_back: // 拒绝
                fillReason();  // 拒绝任务
                break;
            case R.id.task_op_start: // 开始任务
                showConfirm("确定开始任务吗？", 1); // 任务执行
                break;
            case R.id.task_op_finish: // 任务完成
                showConfirm("确定完成任务吗？", 2); // 任务完成
                break;
            case R.id.task_op_back_continue: // 任务继续
                showConfirm("确定继续任务吗？", 1); // 任务继续
                break;
        }
    }

    /**
     * Confirming calls update with an empty reason, so no reasonRemark is sent. A non-confirming
     * click does nothing in this listener.
     */
    private void showConfirm(String s, final int taskStatus) {
        new CommomDialog(mActivity, R.style.dialog, s, new CommomDialog.OnCloseListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    update(id, taskStatus, "");
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * The reason is read from the dialog on each click. On confirm, an empty reason keeps the
     * dialog open and shows a prompt, while a non-empty reason sends status 4 together with it.
     */
    private void fillReason() {
        reasonDialog = new FillReasonDialog(mActivity, R.style.dialog, "", true, new FillReasonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                String content = reasonDialog.getContent();
                if (confirm) {
                    if (!TextUtils.isEmpty(content)) {
                        update(id, 4, content);
                        dialog.dismiss();
                    } else {
                        T.showShort("请输入拒绝原因");
                    }
                }
            }
        }).setTitle(Html.fromHtml("<font color='#000000'>拒绝原因</font>")).setContent(true);
        // show runs after the assignment, so reasonDialog is already set when its listener first
        // runs.
        reasonDialog.show();
    }

    /**
     * Builds a body with id, taskStatus and, only when the reason is non-empty, reasonRemark, so
     * only a rejection carries a reason. The user token from shared preferences goes in the query
     * string. Example: starting task "a1" posts {"id":"a1","taskStatus":1}.
     */
    public void update(String id, int taskStatus, String reason) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("taskStatus", Integer.valueOf(taskStatus));
        if (!TextUtils.isEmpty(reason))
            object.addProperty("reasonRemark", reason);

        String url = String.format("https://api.building.example/lwbaoproSvc/gwn/s/taskAdvance/taskAddOrUpdate?token=%s",
                getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<HttpResult>(mActivity) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult response) {
                // Only result code 1 posts TYPE_TASK_UPDATE_SUCCESS. The fragment's own views are
                // not changed here, so any refresh comes from code that handles that event.
                if (response.getCode() == 1)
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_TASK_UPDATE_SUCCESS));
            }
        });
    }

}
