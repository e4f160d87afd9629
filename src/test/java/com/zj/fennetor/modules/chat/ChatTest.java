/*
 * Signs in, opens the chat list and checks that the contact search for project p3001 yields a
 * heading row before each kind of conversation, group chats ahead of private ones.
 */
package com.zj.fennetor.modules.chat;

import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.chat.activity.ChatListActivity;
import com.zj.fennetor.modules.home.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The chat room list, opened from the labour screen's entry. */
public class ChatTest extends ScreenTestBase {

    @Test
    public void conversationsAreListedGroupsFirst() throws Exception {
        signIn();
        ChatListActivity screen = open(ChatListActivity.class, host -> ChatListActivity.launchMe(host));
        final RecyclerView list = screen.findViewById(R.id.rv_chat);
        // a heading and the project group, a heading and the private chat
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(lastRequest("chatContact/search").query.contains("projectId=p3001"));
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the list is
        // laid out before its rows are read.
        laidOut(list);
        assertTrue(shows(list.findViewHolderForAdapterPosition(0).itemView, "群聊"));
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "滨江花园项目群"));
        assertTrue(shows(list.findViewHolderForAdapterPosition(2).itemView, "私聊"));
        assertTrue(shows(list.findViewHolderForAdapterPosition(3).itemView, "李明"));
    }
}
