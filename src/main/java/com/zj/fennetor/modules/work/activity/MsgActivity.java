/*
 * Reads the signed-in user's stored messages from the local LitePal database once, in initView,
 * and shows them in a plain list with title, content and time. Nothing is fetched from the
 * network, and the list is not refreshed while the screen stays open.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserMessage;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * All the messages the project screen has received for the user, newest first, from the local
 * store.
 */
public class MsgActivity extends BaseActivity {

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
        return "消息";
    }

    @Override
    protected void initView() {
        // Filters on the user id from shared preferences and sorts on createTime descending, so
        // the first row is the newest message.
        List<UserMessage> messages = DataSupport.where("userId = ?", getCenter().getUserInfoFromSharePre().getId())
                .order("createTime desc").find(UserMessage.class);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<UserMessage, BaseViewHolder> adapter = new BaseQuickAdapter<UserMessage, BaseViewHolder>(
                R.layout.item_detail_row, messages) {
            @Override
            protected void convert(BaseViewHolder helper, UserMessage item) {
                // Falls back to the project name when a message has no title or an empty one.
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? item.getProjectName() : item.getTitle());
                helper.setText(R.id.tv_sub, item.getContent());
                // createTime is shown to the minute in the yyyy-MM-dd HH:mm pattern.
                helper.setText(R.id.tv_right, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getCreateTime()));
            }
        };
        rvList.setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_no_data)).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void launchMe(Activity fromActivity, Integer requestCode) {
        Intent intent = new Intent(fromActivity, MsgActivity.class);
        // Started for a result; when no request code is given, 33601 is used, the same default as
        // in ReviewActivity.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }
}
