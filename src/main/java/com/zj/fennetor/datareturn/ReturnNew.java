/*
 * Pairs an integer result code with a BannerReturn payload, the same code-plus-data layout that
 * NomalReture uses.
 */
package com.zj.fennetor.datareturn;

public class ReturnNew {
	private int code;
	private BannerReturn data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public BannerReturn getData() {
		return data;
	}

	public void setData(BannerReturn data) {
		this.data = data;
	}

}
