/*
 * Read-only question-and-answer entry on a bid, with its creator and picture list; fields are set
 * only by reflection, such as deserialization, and an absent picList stays null.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocBidQA implements Serializable {
    private static final long serialVersionUID = 1L;

    private String answer;
    private String createUserName;
    private List<Resource> picList;
    private String question;

    public String getAnswer() {
        return answer;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public List<Resource> getPicList() {
        return picList;
    }

    public String getQuestion() {
        return question;
    }
}
