/*
 * Lists files in an upload queue and their state. Each row shows the file name, a status label,
 * and a progress badge. The status follows a fixed order: a non-empty percent means uploading,
 * then the wait flag means queued, and only then does uploadFlag choose between success and
 * failure. getPostion finds a file's row by id, so an entry's row can be located and refreshed.
 */
package com.zj.fennetor.modules.documentation.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocSrcFile;

import java.util.List;

public class UploadRecordAdapter extends BaseQuickAdapter<DocSrcFile,BaseViewHolder> {

    public UploadRecordAdapter() {
        super(R.layout.item_upload_record);
    }

    @Override
    public int getItemViewType(int position) {
        DocSrcFile item = getItem(position);
        // The view type is the item's upload flag, so rows with different flags are kept in
        // separate view types. When getItem returns null, the type defaults to 1.
        return item !=null?item.getUploadFlag():1 ;
    }

    @Override
    protected void convert(BaseViewHolder helper, DocSrcFile item) {
        helper.setText(R.id.file_abstract,item.getName());
        TextView tvProgress = helper.getView(R.id.progress);
        int uploadFlag = item.getUploadFlag();//文档上传状态标志 1：成功，其余：失败
        // Percent is checked first. A file with percent "45%" and an upload flag of 0 still shows
        // as uploading, not failed.
        if (!TextUtils.isEmpty(item.getPercent())){
            // The label reads "uploading". The badge shows the percent text over the uploading
            // drawable.
            helper.setText(R.id.file_status,"上传中");
            helper.setTextColor(R.id.file_status,helper.itemView.getResources().getColor(R.color.color_999999));
            tvProgress.setText(item.getPercent());
            tvProgress.setBackgroundResource(R.drawable.uploading);
        }else if (item.isWait()){
            // The label reads "waiting to upload". The badge text is cleared because recycled rows
            // may still hold a percent.
            helper.setText(R.id.file_status,"待上传");
            helper.setTextColor(R.id.file_status,helper.itemView.getResources().getColor(R.color.color_999999));
            tvProgress.setText("");
            tvProgress.setBackgroundResource(R.drawable.unupload);
        }
        else if (uploadFlag == 1){
            // The label reads "upload succeeded". Resource id 0 removes any badge background.
            helper.setText(R.id.file_status,"上传成功");
            helper.setTextColor(R.id.file_status,helper.itemView.getResources().getColor(R.color.color_999999));
            tvProgress.setText("");
            tvProgress.setBackgroundResource(0);
        }else {
            // The label reads "upload failed (swipe left to delete)" and uses the color_ff706c
            // color. Any other flag value, not just 0, lands here.
            helper.setText(R.id.file_status,"上传失败(左滑删除)");
            helper.setTextColor(R.id.file_status,helper.itemView.getResources().getColor(R.color.color_ff706c));
            tvProgress.setText("");
            tvProgress.setBackgroundResource(R.drawable.upload_failed);
        }
    }

    /**
     * Scans getData() in order and returns the index of the first entry whose id equals the given
     * item's id, or -1 if none matches. The given item's id must be non-null, because equals is
     * called on it. With duplicate ids, the earliest entry wins.
     */
    public int getPostion(DocSrcFile item) {
        List<DocSrcFile> data = getData();
        for (int i = 0; i < data.size(); i++) {
            DocSrcFile docSrcFile = data.get(i);
               if (item.getId().equals(docSrcFile.getId())){
                   return i;
               }
        }
        return -1;
    }
}
