/*
 * Shows a grid of attached files, one cell per path in mAnnexPaths, plus a trailing add cell while
 * needAdd is true. The view builds its own GridView and feeds it through the inner AnnexAdapter,
 * which reads this view's fields directly; every mutator changes mAnnexPaths or needAdd and then
 * calls notifyDataSetChanged so the grid redraws. Each file cell shows a type icon and a trimmed
 * file name, taken from resourceList when setAnnexResource supplied one. Taps, long presses and
 * the add cell are reported to the OnAnnexClickListener with the adapter position, which indexes
 * mAnnexPaths.
 */
package com.zj.fennetor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.T;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多附件选择栏
 */

public class AnnexSelectView extends LinearLayout {
    /**
     * Column count applied in the constructor; setNumColumns can replace it later.
     */
    private static final int DEFAULT_NUM_COLUMNS = 5;
    private static final int DEFAULT_MAX_PIC_COUNT = 10;
    /**
     * Cap that the needAdd updates compare against; it is 10 unless setMaxPicCount accepts another
     * value.
     */
    private int mMaxPicCount = DEFAULT_MAX_PIC_COUNT;
    /**
     * Set by setAnnexResource, which rebuilds mAnnexPaths in the same order, so resource i and
     * path i describe the same file; getView reads display names from here.
     */
    private List<Resource> resourceList;
    /**
     * 附件路径集合
     */
    private List<String> mAnnexPaths;
    private GridView mGridView;
    private Context mContext;
    private AnnexAdapter mAnnexAdapter;
    /**
     * May be null; every callback checks it before calling.
     */
    private OnAnnexClickListener mClickListener;
    /**
     * 添加按钮显示的图片文件
     */
    private int waitUploadIconRes;

    /**
     * When true, getCount adds one add cell after the last path. The add and remove methods
     * recompute it from the size and the cap, and needAdd(boolean) sets it directly.
     */
    private boolean needAdd = true;

    public AnnexSelectView(Context context) {
        this(context, null);
    }

    public AnnexSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnexSelectView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Starts empty so getCount and the add methods work before any setter runs.
        mAnnexPaths = new ArrayList<>();
        mContext = context;
        mAnnexAdapter = new AnnexAdapter();
        mGridView = new GridView(context);
        mGridView.setNumColumns(DEFAULT_NUM_COLUMNS);
        mGridView.setAdapter(mAnnexAdapter);
        waitUploadIconRes = R.drawable.log_add_photo;
        addView(mGridView);
    }

    public void setOnAnnexClickListener(OnAnnexClickListener listener) {
        mClickListener = listener;
    }

    public List<String> getAnnexPaths() {
        return mAnnexPaths;
    }

    public void setAnnexPaths(List<String> annexPaths) {
        if (annexPaths == null) {
            return;
        }

        // Adopts the caller's list itself rather than a copy, so later adds, removes and the clear
        // in setAnnexResource change that list too. needAdd is only turned off, and only when the
        // size equals the cap exactly; a shorter list leaves it as it was.
        mAnnexPaths = annexPaths;
        if (mAnnexPaths.size() == mMaxPicCount && needAdd) {
            needAdd = false;
        }

        mAnnexAdapter.notifyDataSetChanged();

    }

    public void setAnnexResource(List<Resource> resourceList) {
        if (resourceList == null) {
            return;
        }
        this.resourceList = resourceList;
        if (this.resourceList.size() == mMaxPicCount && needAdd) {
            needAdd = false;
        }

        // Refills the existing list instead of replacing it, so path i is the getQiniuUrl() value
        // of resource i, the match getView relies on.
        if (mAnnexPaths != null && mAnnexPaths.size() > 0) {
            mAnnexPaths.clear();
        }

        for (Resource resource : this.resourceList) {
            mAnnexPaths.add(resource.getQiniuUrl());
        }


        mAnnexAdapter.notifyDataSetChanged();

    }

    public void addAnnexPath(String annexPaths) {
        if (mAnnexPaths != null && mAnnexPaths.size() > mMaxPicCount) {
            return;
        }

        // A duplicate path only shows a short toast and leaves the list unchanged; otherwise
        // needAdd is recomputed, so with the default cap the 10th path hides the add cell.
        if (mAnnexPaths != null && mAnnexPaths.contains(annexPaths)) {
            T.showShort("该文件已存在");
        } else {
            this.mAnnexPaths.add(annexPaths);
            needAdd = !(mAnnexPaths.size() == mMaxPicCount);
            mAnnexAdapter.notifyDataSetChanged();
        }

    }

    public void removeAnnexPath(int position) {
        if (mAnnexPaths != null && mAnnexPaths.size() > 0) {
            // position must be a valid index into mAnnexPaths, since List.remove(int) throws
            // otherwise; needAdd is then recomputed against the cap.
            mAnnexPaths.remove(position);
            needAdd = !(mAnnexPaths.size() == mMaxPicCount);
        }
        mAnnexAdapter.notifyDataSetChanged();
    }

    public void setNumColumns(int numberColumns) {
        mGridView.setNumColumns(numberColumns);
    }

    public void setHorizontalSpacing(int sp) {

        mGridView.setHorizontalSpacing(sp);
    }

    public void setVerticalSpacing(int sp) {
        mGridView.setVerticalSpacing(sp);
    }

    /**
     * Both values go straight to GridView, which treats spacing as pixels.
     */
    public void setSpacing(int sp) {
        mGridView.setVerticalSpacing(sp);
        mGridView.setHorizontalSpacing(sp);
    }

    public void setWaitUploadIconRes(int res) {
        waitUploadIconRes = res;
        mAnnexAdapter.notifyDataSetChanged();
    }

    /**
     * Overrides the automatic toggling until the next add or remove recomputes it.
     */
    public void needAdd(boolean bool) {
        needAdd = bool;
        mAnnexAdapter.notifyDataSetChanged();
    }

    /**
     * Accepts only a positive cap larger than the current path count: with 3 paths, 3 is ignored
     * and 4 is taken. needAdd is not recomputed here, so the add cell changes only at the next add
     * or remove.
     */
    public void setMaxPicCount(int maxPicCount) {
        if (maxPicCount > 0 && mAnnexPaths.size() < maxPicCount) {
            mMaxPicCount = maxPicCount;
        }
    }

    /**
     * Cuts at the last dot: "a.b.pdf" gives "a.b", ".hidden" gives an empty string, and a null
     * name or one with no dot comes back unchanged.
     */
    private String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    private class AnnexAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra slot is the add cell, at index mAnnexPaths.size().
            return needAdd ? mAnnexPaths.size() + 1 : mAnnexPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mAnnexPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder vh;
            // The two arrays are parallel: the label at index i selects the drawable at index i,
            // and index 9 is the fallback when no label matches.
            String[] type = {"WORD", "EXCEL", "PPT", "PDF", "IMAGE", "VIDEO", "AUDIO","TXT","CAD", "OTHER"};
            int[] typeImageArray = new int[]{
                    R.drawable.icon_res_files_word,
                    R.drawable.icon_res_files_excel,
                    R.drawable.icon_res_files_ppt,
                    R.drawable.icon_res_file_pdf,
                    R.drawable.icon_res_files_image,
                    R.drawable.icon_res_files_video,
                    R.drawable.icon_res_files_audio,
                    R.drawable.icon_res_files_txt,
                    R.drawable.icon_res_files_cad,
                    R.drawable.icon_res_files_others};

            if (convertView == null) {
                convertView = View.inflate(mContext,
                        R.layout.gridview_item_annex, null);
                vh = new ViewHolder();
                vh.item = (ImageView) convertView
                        .findViewById(R.id.iv_gridview_item);
                vh.photo = (ImageView) convertView
                        .findViewById(R.id.iv_gridview_item_phone);
                vh.name = (TextView) convertView.findViewById(R.id.iv_gridview_item_name);
                // The holder is stored under a resource id key, as keyed view tags require, and
                // read back with the same key when the grid reuses the view.
                convertView.setTag(R.string.app_name, vh);
            } else {
                vh = (ViewHolder) convertView.getTag(R.string.app_name);
            }

            // Only the position just past the last path, and only while needAdd holds, is the add
            // cell; every other position is a file.
            if (position == mAnnexPaths.size() && needAdd) {
                //添加按钮
                Glide.with(mContext)
                        .load(waitUploadIconRes)
                        .placeholder(R.drawable.logo72)
                        .into(vh.photo);
                vh.item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onAddClick();
                        }
                    }
                });
                // Visibility is reset on every bind because the grid reuses the same cell views
                // for both the add cell and file cells.
                vh.item.setVisibility(VISIBLE);
                vh.photo.setVisibility(GONE);
                vh.name.setVisibility(GONE);
                vh.item.setOnLongClickListener(null);
            } else {

                // The name comes from the matching Resource when one exists for this position,
                // otherwise from the path's file name without its extension.
                if(resourceList  !=   null && position < resourceList.size()){
                    //文件名
                    String filename = resourceList.get(position).getName();
                    try{
                        // Drops everything up to the first underscore at or after index 5:
                        // "1234567_report" gives "report". With no such underscore indexOf returns
                        // -1, so substring(0) keeps the whole name; a null name throws and the
                        // catch sets it unchanged.
                        int index = filename.indexOf("_",5);
                        vh.name.setText(filename.substring(index+1));
                    }catch (Exception e){
                        vh.name.setText(filename);
                    }
                }else{
                    String path = mAnnexPaths.get(position);
                    File file = new File(path);
                    String filename = getFileNameNoEx(file.getName());
                    try{
                        int index = filename.indexOf("_",5);
                        vh.name.setText(filename.substring(index+1));
                    }catch (Exception e){
                        vh.name.setText(filename);
                    }
                }

                // DocFile carries only the MIME type string here, so that FilePreviewUtil.getType
                // can map it to a type label.
                DocFile df = new DocFile();
                File f = new File(mAnnexPaths.get(position));
                String mimeType = FilePreviewUtil.getMIMETypeString(f);
                df.setTempStr(mimeType);
                String fileType = FilePreviewUtil.getType(df);
                // The fallback icon loads first; a label equal to one in type then loads its own
                // icon over it.
                ImageLoader.load(mContext,typeImageArray[9],vh.photo);
                if(!TextUtils.isEmpty(fileType)){
                    for (int i = 0;i<type.length;i++){
                        if(type[i].equals(fileType))
                        ImageLoader.load(mContext,typeImageArray[i],vh.photo);
                    }
                }

                vh.item.setVisibility(GONE);
                vh.photo.setVisibility(VISIBLE);
                vh.name.setVisibility(VISIBLE);
                // Listeners are attached again on each bind so the captured position matches the
                // row the reused cell now shows.
                vh.photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onAnnexClick(position);
                        }
                    }
                });
                vh.photo.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onAnnexLongClick(position);
                        }
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            ImageView item;
            ImageView photo;
            TextView name;
        }
    }

    /**
     * The position passed to each callback indexes getAnnexPaths().
     */
    public interface OnAnnexClickListener {

        /**
         * 添加附件被点击时回调
         */
        void onAddClick();

        /**
         * 附件被点击时回调
         */
        void onAnnexClick(int position);

        /**
         * 附件被长按时回调
         */
        void onAnnexLongClick(int position);
    }
}
