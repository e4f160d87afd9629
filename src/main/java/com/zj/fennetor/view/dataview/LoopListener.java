/*
 * Callback that receives an item index once a selection is made.
 */
package com.zj.fennetor.view.dataview;

/**
 * 
 * 类说明：滚动停止监听  
 */
public interface LoopListener {
	void onItemSelect(int index);
}
