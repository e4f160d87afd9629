/*
 * Wraps one construction company Organization and exposes its name and id for display.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.organization.Organization;

import java.io.Serializable;

public class ConstructionSupplierCompany implements Serializable{
	private static final long serialVersionUID = 1L;
	Organization constructionCompany;

	public Organization getConstructionCompany() {
		return constructionCompany;
	}

	public void setConstructionCompany(Organization constructionCompany) {
		this.constructionCompany = constructionCompany;
	}

	/**
	 * Returns "" when no organization is set, so an unset company yields an empty string rather
	 * than a null dereference; getConstructionCompanyId behaves the same way.
	 */
	public String getConstructionCompanyName() {
		if (constructionCompany!=null) {
			return constructionCompany.getName(); 
		}
		return "";
	}
	public String getConstructionCompanyId() {
		if (constructionCompany!=null) {
			return constructionCompany.getId(); 
		}
		return "";
	}
	
	
}
