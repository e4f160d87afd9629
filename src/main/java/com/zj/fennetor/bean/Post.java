/*
 * Holds one post as a plain serializable bean: text in two languages (each text field has a _lang1
 * twin), timing values as long numbers, category references, pictures, attachments, status and
 * counters, each reached only through its own getter and setter. No method checks or derives
 * anything, so limits such as the allowed values of the int flags must be kept by whatever code
 * fills the object. The category is held twice, as a Category object and as an id string, and
 * nothing here keeps the two in step.
 */
package com.zj.fennetor.bean;

import com.zj.fennetor.bean.ne.product.Category;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.Set;

public class Post implements Serializable {
    
    /**
     * Java serialization compares this number with the one stored in a stream, so changing it
     * makes previously serialized Post objects unreadable.
     */
    private static final long serialVersionUID = 1190232543538678240L;
    private String id;
    private String scopeName;// 发起方建筑企业名
    private String content;
    /**
     * Second-language counterpart of content; title, subTitle and summary follow the same pattern,
     * and each pair is set independently.
     */
    private String content_lang1;
    /**
     * Five timestamps declared together; as primitives they read 0 when never set, so 0 rather
     * than null marks an absent time, and no unit is fixed by this class.
     */
    private long createdTime, updateTime, publishTime, startTime, expiredTime;
    /**
     * Held alongside topCategoryId below; setting one does not change the other.
     */
    private Category topCategory;// 一级栏目
    private String topCategoryId;// 所属栏目ID
    private String title;// 文章标题
    private String title_lang1;// 文章标题
    /**
     * Being a Set, a tag that is equal to an existing one is kept only once; null until setTags is
     * called.
     */
    private Set<String> tags;// 标签
    private String subTitle;// 文章副标题
    private String subTitle_lang1;// 文章副标题
    /**
     * Whether two attachments count as duplicates in this Set depends on Resource's equals and
     * hashCode.
     */
    private Set<Resource> attachment;// 图片或其他附件
    /**
     * Four Pic references declared in one line, each with its own getter and setter, and each may
     * stay null.
     */
    private Pic topImg, topPicH, topPicV, themePic;// 文章标题图，文章列表大图，小图
    /**
     * No default, so null until set; otherwise one of Draft, Publish or Deleted.
     */
    private PostStatus status;
    private PostCategory category;
    private String summary;
    private String summary_lang1;
    /**
     * Stored as an int, so values other than 0 and 1 are accepted; an unset post reads 0.
     */
    private int isTopShow; // 是否在顶部显示：0：不是，1：是
    private String newsPaperName;// 报纸名称
    private int isTheme;// 是否为主题：0：不是，1：是
    /**
     * The setters replace these counts outright, so counting up is read then write by the caller,
     * e.g. getViewCnt() returns 7, then setViewCnt(8).
     */
    private int upvoteCnt = 0;// 点赞数
    private int viewCnt = 0;// 浏览数
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getScopeName() {
        return scopeName;
    }
    
    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public String getContent_lang1() {
        return content_lang1;
    }
    
    public void setContent_lang1(String content_lang1) {
        this.content_lang1 = content_lang1;
    }
    
    public long getCreatedTime() {
        return createdTime;
    }
    
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
    
    public long getUpdateTime() {
        return updateTime;
    }
    
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    
    public long getPublishTime() {
        return publishTime;
    }
    
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
    
    public Category getTopCategory() {
        return topCategory;
    }
    
    public void setTopCategory(Category topCategory) {
        this.topCategory = topCategory;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getTitle_lang1() {
        return title_lang1;
    }
    
    public void setTitle_lang1(String title_lang1) {
        this.title_lang1 = title_lang1;
    }
    
    /**
     * Returns the stored set itself, not a copy, so changes made through it show in this Post.
     */
    public Set<String> getTags() {
        return tags;
    }
    
    /**
     * Keeps the caller's set reference; later changes to that set change this Post too.
     */
    public void setTags(Set<String> tags) {
        this.tags = tags;
    }
    
    public String getSubTitle() {
        return subTitle;
    }
    
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    
    public String getSubTitle_lang1() {
        return subTitle_lang1;
    }
    
    public void setSubTitle_lang1(String subTitle_lang1) {
        this.subTitle_lang1 = subTitle_lang1;
    }
    
    /**
     * Returns the stored set itself, so adding to it changes this Post's attachments.
     */
    public Set<Resource> getAttachment() {
        return attachment;
    }
    
    public void setAttachment(Set<Resource> attachment) {
        this.attachment = attachment;
    }
    
    public Pic getTopImg() {
        return topImg;
    }
    
    public void setTopImg(Pic topImg) {
        this.topImg = topImg;
    }
    
    public PostStatus getStatus() {
        return status;
    }
    
    public void setStatus(PostStatus status) {
        this.status = status;
    }
    
    public PostCategory getCategory() {
        return category;
    }
    
    public void setCategory(PostCategory category) {
        this.category = category;
    }
    
    public int getIsTheme() {
        return isTheme;
    }
    
    public void setIsTheme(int isTheme) {
        this.isTheme = isTheme;
    }
    
    public Pic getThemePic() {
        return themePic;
    }
    
    public void setThemePic(Pic themePic) {
        this.themePic = themePic;
    }
    
    public Pic getTopPicH() {
        return topPicH;
    }
    
    public void setTopPicH(Pic topPicH) {
        this.topPicH = topPicH;
    }
    
    public Pic getTopPicV() {
        return topPicV;
    }
    
    public void setTopPicV(Pic topPicV) {
        this.topPicV = topPicV;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public String getSummary_lang1() {
        return summary_lang1;
    }
    
    public void setSummary_lang1(String summary_lang1) {
        this.summary_lang1 = summary_lang1;
    }
    
    public int getIsTopShow() {
        return isTopShow;
    }
    
    public void setIsTopShow(int isTopShow) {
        this.isTopShow = isTopShow;
    }
    
    public String getNewsPaperName() {
        return newsPaperName;
    }
    
    public void setNewsPaperName(String newsPaperName) {
        this.newsPaperName = newsPaperName;
    }
    
    public int getUpvoteCnt() {
        return upvoteCnt;
    }
    
    public void setUpvoteCnt(int upvoteCnt) {
        this.upvoteCnt = upvoteCnt;
    }
    
    public int getViewCnt() {
        return viewCnt;
    }
    
    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public String getTopCategoryId() {
        return topCategoryId;
    }

    public void setTopCategoryId(String topCategoryId) {
        this.topCategoryId = topCategoryId;
    }

    /**
     * Nothing here compares this with startTime, so an expiry earlier than the start is kept as
     * given.
     */
    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
