/*
 * Holds one list of EntranceDetail items; its setter is named setBannerList, so code filling this
 * list must call that name.
 */
package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.EntranceDetail;

import java.util.List;

public class EntranceDetailReturn {

	private List<EntranceDetail> EntranceDetailList;

	public List<EntranceDetail>  getEntranceDetailList() {
		return EntranceDetailList;
	}

	public void setBannerList(List<EntranceDetail>  EntranceDetailList) {
		this.EntranceDetailList = EntranceDetailList;
	}

	
	
	
}
