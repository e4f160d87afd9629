/*
 * Wraps either a UserProjectRole or a Role for one mixed list; the constructor used decides which
 * field is filled, and that decides the item's type.
 */
package com.zj.fennetor.bean.ne.work;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

public class MultiRoleItem implements MultiItemEntity {

    UserProjectRole userProjectRole;
    Role role;

    public MultiRoleItem(UserProjectRole userProjectRole) {
        this.userProjectRole = userProjectRole;
    }

    public MultiRoleItem(Role role) {
        this.role = role;
    }

    public UserProjectRole getUserProjectRole() {
        return userProjectRole;
    }

    public void setUserProjectRole(UserProjectRole userProjectRole) {
        this.userProjectRole = userProjectRole;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * Returns 1 whenever role is non-null and 0 otherwise, so calling setRole on an item built
     * from a UserProjectRole switches it to type 1.
     */
    @Override
    public int getItemType() {
        return role == null ? 0 : 1;
    }
}
