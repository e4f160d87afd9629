/*
 * Wraps ChatContact for a sectioned list: one constructor makes a header row with a title, the
 * other a content row.
 */
package com.zj.fennetor.bean.ne.chat;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ChatSection extends SectionEntity<ChatContact> {
    public ChatSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ChatSection(ChatContact contact) {
        super(contact);
    }
}
