/*
 * Describes one user's standing in a workflow: the UserAuthority value, the user's id and name,
 * their group, and their head picture. All of these are exposed through getters only.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;

public class WorkFlowUserAuthority implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserAuthority authority;
    private String groupName;
    private Pic headPic;
    private String userId;
    private String userName;

    public UserAuthority getAuthority() {
        return authority;
    }

    public String getGroupName() {
        return groupName;
    }

    public Pic getHeadPic() {
        return headPic;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
