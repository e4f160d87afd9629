/*
 * Lists the current project's chat conversations in a sectioned recycler view. initView sets up an
 * adapter with no data that draws both header rows and contact rows. initData posts a search
 * request carrying the user token and project id; on a successful reply, the contacts go through
 * toSections and the result replaces the adapter's data. Private chat rows show the other user's
 * name and avatar, and all other rows show the group name with no image.
 */
package com.zj.fennetor.modules.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.chat.ChatContact;
import com.zj.fennetor.bean.ne.chat.ChatSection;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室：当前项目里的会话，群聊在前、私聊在后，各有一个分组标题。
 */
public class ChatListActivity extends BaseActivity {

    /**
     * Built in initView; the request callback from initData writes into it, so it has to exist
     * before the reply arrives.
     */
    private BaseSectionQuickAdapter<ChatSection, BaseViewHolder> mAdapter;

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, ChatListActivity.class));
    }

    @Override
    protected void initView() {
        RecyclerView rvChat = (RecyclerView) findViewById(R.id.rv_chat);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseSectionQuickAdapter<ChatSection, BaseViewHolder>(R.layout.item_chat_contact, R.layout.item_chat_section, null) {
            @Override
            protected void convertHead(BaseViewHolder helper, ChatSection item) {
                helper.setText(R.id.tv_section, item.header);
            }

            @Override
            protected void convert(BaseViewHolder helper, ChatSection item) {
                ChatContact contact = item.t;
                // Only TYPE_PRIVATE counts as private. Any other type, including null, is drawn as
                // a group, which matches the rule toSections uses to place the row.
                boolean isPrivate = ChatContact.TYPE_PRIVATE.equals(contact.getType());
                helper.setText(R.id.tv_chat_name, isPrivate ? contact.getOtherUserName() : contact.getGroupName());
                helper.setVisible(R.id.iv_point, contact.isShowPoint());
                if (isPrivate) {
                    ImageLoader.load(ChatListActivity.this, contact.getOtherUserHeadUrl(), (ImageView) helper.getView(R.id.iv_chat_head));
                } else {
                    // Rows are recycled, so a group row can reuse a view that last showed a
                    // private chat's avatar. Glide.clear cancels any load still pending for that
                    // view, and the null drawable removes the old picture.
                    ImageView head = (ImageView) helper.getView(R.id.iv_chat_head);
                    Glide.clear(head);
                    head.setImageDrawable(null);
                }
            }
        };
        rvChat.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The token and project id go in the query string, and the body is an empty JSON object.
        String url = "https://api.example/lwbaoproSvc/gwn/s/chatContact/search?token=" + getCenter().getUserTokenFromSharePre()
                + "&projectId=" + getCenter().getProjectId();
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // Any code other than 1, or a missing list, leaves the current rows as they were;
                // this callback shows nothing in that case.
                if (response.getCode() == 1 && response.getChatContactList() != null) {
                    mAdapter.setNewData(toSections(response.getChatContactList()));
                }
            }
        });
    }

    /**
     * 群聊（含系统群）一组，私聊一组；没有会话的组不加标题。
     */
    static List<ChatSection> toSections(List<ChatContact> contacts) {
        // Splitting into two lists keeps the server's order within each kind while putting every
        // group chat ahead of every private one.
        List<ChatSection> groups = new ArrayList<>();
        List<ChatSection> privates = new ArrayList<>();
        for (ChatContact contact : contacts) {
            if (ChatContact.TYPE_PRIVATE.equals(contact.getType())) {
                privates.add(new ChatSection(contact));
            } else {
                groups.add(new ChatSection(contact));
            }
        }
        List<ChatSection> sections = new ArrayList<>();
        // Example: contacts A (group), B (private), C (group) give 群聊, A, C, 私聊, B. If every
        // contact is private, the 群聊 header is left out, and an empty input gives an empty list.
        if (!groups.isEmpty()) {
            sections.add(new ChatSection(true, "群聊"));
            sections.addAll(groups);
        }
        if (!privates.isEmpty()) {
            sections.add(new ChatSection(true, "私聊"));
            sections.addAll(privates);
        }
        return sections;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "聊天室";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }
}
