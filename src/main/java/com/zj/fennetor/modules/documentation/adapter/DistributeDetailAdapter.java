/*
 * Shows a file list in two modes switched by distribute. The normal mode shows each row's status
 * and arrow; the distribute mode shows a checkbox instead. setInfoList stores the source list and
 * always returns to the normal mode. setDistribute rebuilds the displayed data from that source
 * whenever the mode changes.
 */
package com.zj.fennetor.modules.documentation.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;

import java.util.ArrayList;
import java.util.List;

public class DistributeDetailAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {

    /**
     * Current mode; false means status and arrow are shown, true means the checkbox is shown.
     */
    private boolean distribute = false;
    /**
     * Source list kept by reference; the adapter displays a new list built from it.
     */
    private List<DocFile> infoList;

    public DistributeDetailAdapter() {
        super(R.layout.item_distribute_detail);
    }

    public void setInfoList(List<DocFile> infoList) {
        this.infoList = infoList;
        setDistribute(false);
    }

    /**
     * Builds a fresh ArrayList from infoList, which stays empty when infoList is null. setNewData
     * then redraws every row with the new mode.
     */
    public void setDistribute(boolean distribute) {
        this.distribute = distribute;
        List<DocFile> infos = new ArrayList<>();
        if (distribute) {
            for (int i = 0; null != infoList && i < infoList.size(); i++) {
                infos.add(infoList.get(i));
            }
        } else if (null != infoList) {
            infos.addAll(infoList);
        }
        setNewData(infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFile docFile) {
        helper.setText(R.id.record_title, docFile.getName());
        helper.setText(R.id.record_type, docFile.getDocFileNameType());
        ((CheckBox) helper.getView(R.id.record_check)).setChecked(docFile.isChecked());
        int shareFlag = docFile.getShareFlag();
        // For pending rows (flag 0) this toggle is set again below from distribute, so the later
        // call decides visibility. For rows that are already distributed, this call alone decides
        // it.
        helper.setGone(R.id.record_flag, shareFlag == 0);
        // 0：待分发  其他：已分发
        if (shareFlag == 0) {
            helper.setText(R.id.record_status, "待分发");
            helper.setTextColor(R.id.record_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
            helper.setGone(R.id.record_flag, !distribute);
        } else {
            helper.setText(R.id.record_status, "已分发");
            helper.setTextColor(R.id.record_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
        }
        // record_status and record_arrow take the opposite toggle to record_check, so one mode
        // shows status and arrow and the other shows the checkbox.
        helper.setGone(R.id.record_status, !distribute);
        helper.setGone(R.id.record_arrow, !distribute);
        helper.setGone(R.id.record_check, distribute);
    }


    public boolean isDistribute() {
        return distribute;
    }
}
