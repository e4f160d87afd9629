/*
 * Serializable bean for one chat conversation inside a project. It holds the conversation type,
 * the owning role and the other party's role (each as an id plus optional role details), an
 * optional group, creation and latest-message times, and a client-side flag for the unread dot.
 * Three helper getters read a display name, avatar address or group name from the nested objects.
 * Each returns an empty string when that nested object has not been set.
 */
package com.zj.fennetor.bean.ne.chat;

import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

/**
 * The type field is meant to hold one of the TYPE_ constants below, but setType stores any string
 * as given and nothing here validates it.
 */
public class ChatContact implements Serializable{

	/**
	 * Fixed at 1 so Java serialization accepts older serialized instances as long as later field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

    /** 私聊 */
    public static final String TYPE_PRIVATE = "PRIVATE";
    /** 群聊 */
    public static final String TYPE_GROUP = "GROUP";
    /** 系统群聊 **/
    public static final String TYPE_SYSGROUP = "SYSGROUP";
    private String id;
    /** 所属项目ID */
    private String projectId;
    /** 会话类型 */
    private String type;
    /** 群聊ID */
    private String chatGroupId;
    /** 仅在群聊时，该属性不为空 */
    private ChatGroup chatGroup;
    /** 所属角色ID */
    private String ownerId;
    /** 所属角色信息 */
    private UserProjectRole ownerRoleInfo;
    /** 聊天对象角色ID */
    private String otherId;
    /** 聊天对象角色信息 */
    private UserProjectRole otherRoleInfo;
    /** 会话创建时间 */
    private long createTime;
    /** 最新消息时间 */
    private long updateTime;

    //本地表示会话是否需要显示小红点
    private boolean showPoint;

    /**
     * Defaults to false and is never derived from the other fields; whoever shows the list must
     * set it explicitly.
     */
    public boolean isShowPoint() {
        return showPoint;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public ChatGroup getChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public UserProjectRole getOwnerRoleInfo() {
        return ownerRoleInfo;
    }

    public void setOwnerRoleInfo(UserProjectRole ownerRoleInfo) {
        this.ownerRoleInfo = ownerRoleInfo;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public UserProjectRole getOtherRoleInfo() {
        return otherRoleInfo;
    }

    public void setOtherRoleInfo(UserProjectRole otherRoleInfo) {
        this.otherRoleInfo = otherRoleInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 获取聊天对象的用户名称
     */
    public String getOtherUserName(){
        // Returns an empty string instead of throwing NullPointerException when otherRoleInfo was
        // never filled; otherwise the role's own user name is passed through unchanged.
        if (getOtherRoleInfo() == null)return "";
        return getOtherRoleInfo().getUserName();
    }

    /**
     * 获取聊天对象的头像地址
     */
    public String getOtherUserHeadUrl(){
        // Same null guard as getOtherUserName, applied to the avatar address.
        if (getOtherRoleInfo() == null)return "";
        return getOtherRoleInfo().getUserHeadUrl();
    }

    /**
     * 获取群聊名称
     */
    public String getGroupName(){
        // chatGroup is only expected for group chats, so a private conversation normally falls
        // into this branch and yields an empty string.
        if (getChatGroup() == null)return "";
        return getChatGroup().getGroupName();
    }
}
