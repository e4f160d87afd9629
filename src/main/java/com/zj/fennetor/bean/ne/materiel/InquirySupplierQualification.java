/*
 * Describes one supplier qualification by name with two lists of levels, and turns each list into
 * a single display string through the shared join helper.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class InquirySupplierQualification implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> levelList;
    private String name;
    private List<String> requireLevelList;

    public List<String> getLevelList() {
        return levelList;
    }

    public String getName() {
        return name;
    }

    public List<String> getRequireLevelList() {
        return requireLevelList;
    }

    /**
     * Rebuilt on every call, not cached: levels A and B give "A，B".
     */
    public String getLevelStr() {
        return join(levelList);
    }

    public String getRequireLevelStr() {
        return join(requireLevelList);
    }

    /** Joins the levels with a full-width comma; a null list gives "". */
    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // A null element inside the list is appended by StringBuilder as the four letters null.
        for (int i = 0; list != null && i < list.size(); i++) {
            // The separator goes before every element except the first, so no trailing comma is
            // left.
            if (i > 0) {
                sb.append("，");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
