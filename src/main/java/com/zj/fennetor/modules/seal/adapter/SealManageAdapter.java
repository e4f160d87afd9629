/*
 * Fills each seal-request row from a SealManagement item: the uploaded file text, whether both
 * sides sealed, a status label with its colour, the formatted creation time and the applicant
 * name.
 */
package com.zj.fennetor.modules.seal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.SealManagement;
import com.zj.fennetor.util.DateUtils;

public class SealManageAdapter extends BaseQuickAdapter<SealManagement,BaseViewHolder> {


    public SealManageAdapter() {
        super(R.layout.item_seal);
    }

    @Override
    protected void convert(BaseViewHolder helper, SealManagement item) {
        helper.setText(R.id.file_description,"申请人上传："+item.getFilePaper());
        // Only a status of exactly 1 reads as yes; any other value, including 0, shows no.
        helper.setText(R.id.seal_together,"双方是否盖章："+(item.getTwoSidesSealedStatus()==1?"是":"否"));

        int fileStatus = item.getFileStatus();

        // Status 0 and 1 share the orange colour; every other value, not just 2, counts as
        // uploaded and turns green.
        if(fileStatus == 0){
            helper.setText(R.id.seal_status,"待盖章");
            helper.setTextColor(R.id.seal_status,mContext.getResources().getColor(R.color.color_ff8d49));
        }else if(fileStatus == 1){
            helper.setText(R.id.seal_status,"盖章文件待上传");
            helper.setTextColor(R.id.seal_status,mContext.getResources().getColor(R.color.color_ff8d49));
        }else {
            helper.setText(R.id.seal_status,"盖章文件已上传");
            helper.setTextColor(R.id.seal_status,mContext.getResources().getColor(R.color.color_6ad6b4));
        }

        helper.setText(R.id.seal_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime()));
        helper.setText(R.id.seal_username,"申请人："+item.getCreateName());

    }
}
