/*
 * Shows four fixed pollution-level rows and highlights the one whose lower threshold equals the
 * given pm1 value. createData builds the rows and hands them to the adapter, and refreshData later
 * moves the selection within those same rows. refreshData relies on createData having run first,
 * since mSettings is only assigned there. convert styles each row by its selected flag.
 */
package com.zj.fennetor.modules.spray.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAutoAdapter extends BaseQuickAdapter<SettingAutoAdapter.Setting,BaseViewHolder>{
    private List<Setting> mSettings;
    public SettingAutoAdapter() {
        super(R.layout.recyclerview_item_setting_auto);
    }

    /**
     * Exact match only, so pm1=116 selects just the second row, and a value such as 100 leaves
     * every row unselected.
     */
    public void createData(int pm1){
        Setting setting1 = new Setting("轻度污染","标准值:76-115",pm1==76?true:false);
        Setting setting2 = new Setting("中度污染","标准值:116-150",pm1==116?true:false);
        Setting setting3 = new Setting("重度污染","标准值:151-260",pm1==151?true:false);
        Setting setting4 = new Setting("严重污染","标准值:251以上",pm1==251?true:false);
        mSettings = new ArrayList<>();
        mSettings.add(setting1);
        mSettings.add(setting2);
        mSettings.add(setting3);
        mSettings.add(setting4);
        setNewData(mSettings);
    }

    /**
     * Must follow createData. The switch maps list position to threshold, so it relies on the row
     * order built there.
     */
    public void refreshData(int pm1){
        for (int i=0;i<mSettings.size();i++){
            Setting setting = mSettings.get(i);
            switch (i){
                case 0:
                    setting.setSelected(pm1==76?true:false);
                    break;
                case 1:
                    setting.setSelected(pm1==116?true:false);
                    break;
                case 2:
                    setting.setSelected(pm1==151?true:false);
                    break;
                case 3:
                    setting.setSelected(pm1==251?true:false);
                    break;
            }
        }
        // The whole list is redrawn because the selection may move between any two rows.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Setting item) {
        helper.setText(R.id.tv_key,item.getKey());
        helper.setText(R.id.tv_value,item.getValue());
        // Both branches set the icon and both text colors, so a recycled row never keeps the
        // styling of its previous item.
        if(item.isSelected()){
            helper.setImageResource(R.id.iv_point, R.drawable.spray_select);
            helper.setTextColor(R.id.tv_key, mContext.getResources().getColor(R.color.orange_tabs));
            helper.setTextColor(R.id.tv_value,mContext.getResources().getColor(R.color.orange_tabs));
        }else{
            helper.setImageResource(R.id.iv_point, R.drawable.spray_unselect);
            helper.setTextColor(R.id.tv_key, mContext.getResources().getColor(R.color.text_gray));
            helper.setTextColor(R.id.tv_value,mContext.getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * A non-static inner class, so each row holds a reference to its adapter; key is the level
     * name and value its range label.
     */
    public class Setting{
        String key;
        String value;
        boolean isSelected;

        public Setting(String key, String value, boolean isSelected) {
            this.key = key;
            this.value = value;
            this.isSelected = isSelected;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
