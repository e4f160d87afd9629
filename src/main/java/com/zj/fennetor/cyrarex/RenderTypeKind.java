/*
 * Lists two render types, PullRefresh and Paging, as IRenderTypeInfo values.
 */
package com.zj.fennetor.cyrarex;

import cyrarex.android.activities.extenders.IRenderTypeInfo;

public enum RenderTypeKind implements IRenderTypeInfo {
	PullRefresh,
	Paging,;
}
