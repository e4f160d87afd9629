/*
 * Holds one filter group: a title, its FilterItem options and the selected index. -1 means no
 * single option is chosen. The group is Serializable, so it can be passed in a Bundle or Intent.
 */
package com.zj.fennetor.view;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选列表组
 * 如：车型：[小桶，中桶]
 */

public class FilterList implements Serializable{

    private static final long serialVersionUID = 1L;

    String title;
    int selectIndex=-1;// -1为全部
    List<FilterItem> list;

    /**
     * 构造组 title如：车型
     */
    public FilterList(String title,List<FilterItem> list){
        this.list=list;
        this.title=title;
    }

    /**
     * 构造组 title如：车型
     */
    public FilterList(String title,FilterItem[] items){
        this.title=title;
        // Arrays.asList gives a fixed-size list backed by the array, so adding to or removing from
        // getList() fails for groups built this way.
        this.list=Arrays.asList(items);
    }
    
    /**
     * 获取当前选中的索引
     */
    public int getSelectIndex(){
    	return selectIndex;
    }
    
    /**
     * 获取当前选中的值
     */
    public Object getSelectValue(){
    	// -1 and any index past the end both give null. For example, index 3 on a 3-item list
    	// returns null instead of throwing.
    	if(selectIndex>=0&&selectIndex<list.size()){
    		return list.get(selectIndex).getValue();
    	}else{
    		return null;
    	}
    }
    
    /**
     * 设置选中索引
     */
    public void setSelectIndex(int index){
    	// No range check is done here. getSelectValue handles out-of-range indexes.
    	selectIndex=index;
    }


	public List<FilterItem> getList() {
		return list;
	}

	public void setList(List<FilterItem> list) {
		this.list = list;
	}

}
