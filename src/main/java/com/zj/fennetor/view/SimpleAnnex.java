/*
 * Shows a five-column grid of attachment tiles and lets the user open, add and delete them; each
 * tile is a file path or remote URL, and an optional add tile can sit last. One list, mAnnexPaths,
 * is both the model and the adapter's data. The add tile is the sentinel string NEED_ADD_TEXT,
 * kept at the end of that list while needAdd is true; the mutators re-sync it before calling
 * notifyDataSetChanged. Taps and long presses in AnnexAdapter go to whichever OnAnnexClickListener
 * is current. Files picked through the bound GetPhotosHelper come back through addAnnexPath, which
 * enforces the mMaxPicCount cap and rejects duplicates.
 */
package com.zj.fennetor.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.GetPhotosHelper;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.T;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimpleAnnex extends LinearLayout {
    /**
     * Sentinel entry in mAnnexPaths that the adapter draws as the add tile instead of a file; it
     * appears at most once, because every insertion checks contains() first.
     */
    private static final String NEED_ADD_TEXT = "--need--";
    /**
     * Request code passed to ActivityCompat.requestPermissions; the host Activity receives it in
     * onRequestPermissionsResult.
     */
    protected static final int OPEN_CANMER = 3;
    private static final int DEFAULT_MAX_PIC_COUNT = 20;
    private Context mContext;
    private RecyclerView mGridView;
    /**
     * Whether the add tile should be present; the sentinel in mAnnexPaths is brought in line with
     * this flag by setNeedAddButton or needAdd(boolean).
     */
    private boolean needAdd;
    private GetPhotosHelper mHelper;
    /**
     * Receiver of grid taps, long presses and add-tile taps; one of the three built-in listeners
     * below unless a caller sets its own.
     */
    private OnAnnexClickListener mClickListener;
    private int waitUploadIconRes;
    /**
     * Set by setAnnexResource; while a tile's position is below its size, convert takes that
     * tile's display name from here instead of the path.
     */
    private List<Resource> resourceList;
    private int mMaxPicCount;

    /**
     * 添加附件时的点击监听
     */
    private OnAnnexClickListener mAttachmentAddListener = new OnAnnexClickListener() {
        @Override
        public void onAnnexClick(final int position) {
            // The position comes from the adapter and indexes mAnnexPaths; the sentinel is always
            // appended last, so dropping it in getAnnexPaths leaves file indexes unchanged.
            String filePath = getAnnexPaths().get(position);
            FilePreviewUtil.FileClickOpen(mContext, filePath);
        }


        @Override
        public void onAddClick() {
            // Both storage-write and camera must already be granted before any picker is shown;
            // otherwise permissions are only requested, and the user has to tap the add tile again
            // after granting.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (mHelper != null) {
                    // Opens the attachment chooser; the chosen file returns through the listener
                    // registered in bindGetPhotosHelper and then goes to addAnnexPath.
                    mHelper.showSelectAttachmentDialog(SimpleAnnex.this);
                } else {
                    Log.d("tagg", "bind helper first");
                }
            } else {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                // Requires the view's context to be an Activity, or the cast throws.
                ActivityCompat.requestPermissions((Activity) mContext, perms, OPEN_CANMER);
            }
        }

        @Override
        public void onAnnexLongClick(final int position) {
            CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, "是否删除该文件?",
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Removal happens only on confirm; the position still indexes
                            // mAnnexPaths, because the sentinel sits after every file.
                            if (confirm) {
                                removeAnnexPath(position);
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.show();
        }
    };

    /**
     * 默认的添加监听 （选择图片）
     */
    private OnAnnexClickListener mDefaultAddListener = new OnAnnexClickListener() {
        @Override
        public void onAnnexClick(final int position) {
            String filePath = getAnnexPaths().get(position);
            FilePreviewUtil.FileClickOpen(mContext, filePath);
        }

        /**
         * 检查获取到图片的需要权限
         */
        @Override
        public void onAddClick() {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (mHelper != null) {
                    // Same permission gate as the attachment listener, but opens the picture
                    // chooser rather than the general attachment chooser.
                    mHelper.showSelectPicDialog(SimpleAnnex.this);
                } else {
                    Log.d("tagg", "bind helper first");
                }
            } else {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions((Activity) mContext, perms, OPEN_CANMER);
            }

        }

        @Override
        public void onAnnexLongClick(final int position) {
            CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, "是否删除该文件?",
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                removeAnnexPath(position);
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.show();
        }
    };

    /**
     * 只查看附件时的点击监听
     */
    private OnAnnexClickListener mDefaultWatchListener = new OnAnnexClickListener() {
        @Override
        public void onAnnexClick(final int position) {
            String filePath = getAnnexPaths().get(position);
            FilePreviewUtil.FileClickOpen(mContext, filePath);
        }

        // View-only mode: the add tile and long-press deletion do nothing.
        @Override
        public void onAddClick() {

        }

        @Override
        public void onAnnexLongClick(final int position) {
        }
    };



    /**
     * 返回第几个图片被点击
     */
    public interface OnAnnexClickListener {

        /**
         * 第position个图片被点击
         * @param position 被点击的图片索引
         */
        void onAnnexClick(int position);

        /**
         * 添加按钮被点击
         */
        void onAddClick();

        /**
         * 删除附件
         * @param position 被删除图片所在索引
         * */
        void onAnnexLongClick(int position);
    }

    public SimpleAnnex(Context context) {
        this(context, null);
    }

    public SimpleAnnex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleAnnex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: the list and its sentinel exist before the adapter receives them, and the
        // adapter exists before needAddWithAnnexListener, whose needAdd call invokes
        // notifyDataSetChanged.
        inflate(getContext(), R.layout.simple_annex, this);
        mMaxPicCount = DEFAULT_MAX_PIC_COUNT;
        needAdd = true;     //需要默认显示添加按钮
        mAnnexPaths = new ArrayList<>();
        mAnnexPaths.add(NEED_ADD_TEXT); //默认加一个添加按钮
        mContext = context;
        mAnnexAdapter = new AnnexAdapter();
        mGridView = ((RecyclerView) findViewById(R.id.grid_view));
        // Five tiles per row; nested scrolling is turned off so the grid moves with an enclosing
        // scrolling parent instead of scrolling on its own.
        mGridView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mGridView.setAdapter(mAnnexAdapter);
        waitUploadIconRes = R.drawable.log_add_photo;
        // The adapter is handed mAnnexPaths itself, so later edits to that list show up after
        // notifyDataSetChanged, without another setNewData.
        mAnnexAdapter.setNewData(mAnnexPaths);
        mGridView.setNestedScrollingEnabled(false);
        // The default mode therefore has an add tile driven by the attachment chooser listener.
        needAddWithAnnexListener(needAdd);
    }

    /**
     * Strips everything from the last dot, so "report.final.docx" becomes "report.final"; a name
     * with no dot, or a null or empty name, is returned as given.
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

    public boolean isAttachmentEmpty(){
        // getAnnexPaths already strips the sentinel and never returns null, so in practice this
        // reports true when no file entries remain.
        if(getAnnexPaths()==null || getAnnexPaths().size()==0 || (getAnnexPaths().contains(NEED_ADD_TEXT) && getAnnexPaths().size()==1)){
            return true;
        }
        return false;
    }

    /**
     * 绑定需要在onActivityResult中接受的helper
     *
     * @param helper
     */
    public void bindGetPhotosHelper(GetPhotosHelper helper) {
        // The helper must be non-null, since it is dereferenced at once; until it is bound,
        // tapping the add tile only logs a message.
        mHelper = helper;
        mHelper.setOnGetPhotoListener(this, new GetPhotosHelper.OnGetPhotoListener() {
            @Override
            public void getPhoto(String filePathName) {
                // Routing picked files through addAnnexPath applies the same cap and duplicate
                // check as manual additions.
                addAnnexPath(filePathName);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //  移除listener
        if (mHelper != null) {
            // Unregisters this view so the helper no longer calls back into a detached view.
            mHelper.removeOnGetPhotoListener(this);
        }
    }

    /**
     * 设置点击事件监听
     *
     * @param listener
     */
    public void setOnAnnexClickListener(OnAnnexClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Returns a new list, so callers may change it without touching the grid; only the first
     * sentinel occurrence is removed, and at most one can exist.
     */
    public List<String> getAnnexPaths() {
        List<String> paths = new ArrayList<>();
        if (mAnnexPaths != null) {
            paths.addAll(mAnnexPaths);
        }
        paths.remove(NEED_ADD_TEXT);
        return paths;
    }

    public void setAnnexResource(List<Resource> resources){
        if(resources != null){
            this.resourceList = resources;
            // Turns the add tile off only when the count equals the cap; mAnnexPaths is replaced,
            // not appended to, with each resource's URL.
            if (resourceList.size() == mMaxPicCount && needAdd) {
                needAdd = false;
            }
            if (mAnnexPaths != null && mAnnexPaths.size() > 0)
                mAnnexPaths.clear();
            for (Resource resource : resourceList){
                mAnnexPaths.add(resource.getQiniuUrl());
            }
            //图片最大只允许mMaxPicCount张，所以确定图片数量后，要判断是否需要添加按钮
            setNeedAddButton();
            mAnnexAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 添加图片路径
     *
     * @param annexPath
     */
    public void addAnnexPath(String annexPath) {
        // Counts file entries only: while needAdd is true the sentinel is assumed present and
        // subtracted. With a cap of 20 and 19 files plus the add tile, the count is 19, so the new
        // file is accepted.
        if ((needAdd ? mAnnexPaths.size() - 1 : mAnnexPaths.size()) < mMaxPicCount) {
            if (mAnnexPaths.contains(annexPath)) {
                T.showShort("该文件已存在");
            } else {
                //图片最大只允许mMaxPicCount张，所以确定图片数量后，要判断是否需要添加按钮
                if (needAdd) { //已显示了添加按钮，而图片数量又没达到上限，需要去除添加按钮才加图片
                    // The sentinel comes out first so that the new path lands before it and the
                    // sentinel can be re-appended as the last entry.
                    mAnnexPaths.remove(NEED_ADD_TEXT);
                }
                mAnnexPaths.add(annexPath);
                // Continuing the example, 19 files plus the new one gives size 20, which equals
                // the cap, so needAdd becomes false and no add tile comes back.
                needAdd = needAdd ? mAnnexPaths.size() != mMaxPicCount : false;  //显示了添加按钮时，添加图片后未达到上限才继续显示添加按钮
                setNeedAddButton();
                mAnnexAdapter.notifyDataSetChanged();
            }
        } else {
            // When the cap is already reached nothing is added; this only re-syncs the sentinel
            // with needAdd, and the grid is not refreshed.
            setNeedAddButton();
        }
    }

    public void removeAnnexPath(int position) {
        if (mAnnexPaths != null && mAnnexPaths.size() > 0) {
            // The position indexes mAnnexPaths including the sentinel; the adapter's long-press
            // handler never passes the sentinel's position.
            mAnnexPaths.remove(position);
            // Turns the add tile back on unless the remaining size equals the cap. For example,
            // removing one of 20 files at a cap of 20 leaves 19, so the add tile reappears.
            needAdd = mAnnexPaths.size() != mMaxPicCount;   //删除图片，显示添加按钮
            setNeedAddButton();
        }
        mAnnexAdapter.notifyDataSetChanged();
    }

    /**
     * 清空图片列表
     */
    public void removeAnnexPath() {
        if (mAnnexPaths != null) {
            mAnnexPaths.clear();
            // After a clear the size is 0 and the cap is always above 0, so needAdd keeps whatever
            // value it had before.
            needAdd = needAdd ? mAnnexPaths.size() != mMaxPicCount : false;   //清空图片，保留原有的添加按钮状态
            setNeedAddButton();
        }
        mAnnexAdapter.notifyDataSetChanged();
    }

    /**
     * 设置默认待上传图片
     *
     * @param waitUploadIconRes
     */
    public void setWaitUploadIconRes(int waitUploadIconRes) {
        this.waitUploadIconRes = waitUploadIconRes;
        mAnnexAdapter.notifyDataSetChanged();
    }

    private List<String> mAnnexPaths;
    private AnnexAdapter mAnnexAdapter;

    /**
     * Appends to the existing entries rather than replacing them; for example, 18 current files
     * plus 2 given paths reach a cap of 20, which hides the add tile.
     */
    public void setAnnexPaths(List<String> annexPaths) {
        if (annexPaths != null) {
            mAnnexPaths.remove(NEED_ADD_TEXT);
            mAnnexPaths.addAll(annexPaths);
            //图片最大只允许mMaxPicCount张，所以确定图片数量后，要判断是否需要添加按钮
            if (mAnnexPaths.size() == mMaxPicCount && needAdd) {
                needAdd = false;
            }
            setNeedAddButton();
            mAnnexAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据needAdd的值来判断是否存在添加按钮
     */
    private void setNeedAddButton() {
        // Appending only when the sentinel is absent keeps it single and at the end; the
        // index-based click handling depends on that.
        if (needAdd) { //需要显示添加按钮
            if (!mAnnexPaths.contains(NEED_ADD_TEXT)) {
                mAnnexPaths.add(NEED_ADD_TEXT);
            }
        } else {        //确定不需要添加按钮
            mAnnexPaths.remove(NEED_ADD_TEXT);
        }
    }

    /**
     * 是否需要添加 ，用来指定是否需要在图片列表最后面附加一个添加按钮，regardless of max capcity.
     * @param needAdd
     */
    public void needAdd(boolean needAdd) {
        this.needAdd = needAdd;
        if (this.needAdd) { //需要显示添加按钮
            if (!mAnnexPaths.contains(NEED_ADD_TEXT)) {
                mAnnexPaths.add(NEED_ADD_TEXT);
            }
        } else {        //确定不需要添加按钮
            mAnnexPaths.remove(NEED_ADD_TEXT);
        }
        mAnnexAdapter.notifyDataSetChanged();
    }

    /**
     * 设置是否需要附件显示监听
     *
     * @param needAdd
     */
    public void needAddWithAnnexListener(boolean needAdd) {
        // Changes both the add tile and the listener together: the add mode uses the attachment
        // chooser, and view-only mode ignores add and long-press events.
        needAdd(needAdd);
        if (this.needAdd) {
            // 增加添加按钮，且设置了点击监听
            setOnAnnexClickListener(mAttachmentAddListener);
        } else {
            setOnAnnexClickListener(mDefaultWatchListener);
        }
    }

    /**
     * 设置附件列表添加按钮的点击监听（选择附件）
     */
    public void setAttachmentAddListener() {
        setOnAnnexClickListener(mAttachmentAddListener);
    }

    /**
     * 设置图片列表添加按钮的点击监听（选择图片）
     */
    public void setPicAddListener() {
        setOnAnnexClickListener(mDefaultAddListener);
    }

    /**
     * 设置最大附件数量，需大于0且不小于当前列表数量
     *
     * @param maxPicCount
     */
    public void setMaxPicCount(int maxPicCount) {
        // mAnnexPaths.size() includes the sentinel, so with 5 files plus the add tile a new cap of
        // 5 is rejected. The new cap does not re-evaluate needAdd.
        if (maxPicCount > 0 && mAnnexPaths.size() <= maxPicCount) {
            mMaxPicCount = maxPicCount;
        }
    }

    private class AnnexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Parallel to the type array: entry i is the icon for type[i], and index 9 ("OTHER") is
         * the fallback icon.
         */
        int[] typeImages = {
                R.drawable.icon_res_files_word, R.drawable.icon_res_files_excel,
                R.drawable.icon_res_files_ppt, R.drawable.icon_res_file_pdf,
                R.drawable.icon_res_files_image, R.drawable.icon_res_files_video,
                R.drawable.icon_res_files_audio, R.drawable.icon_res_files_txt,
                R.drawable.icon_res_files_cad, R.drawable.icon_res_files_others
        };

        String [] type = {"WORD","EXCEL","PPT","PDF","IMAGE","VIDEO",
                "AUDIO","TXT","CAD","OTHER"};

        public AnnexAdapter() {
            super(R.layout.gridview_item_annex);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Dispatch depends on the item value, not its index: the sentinel tile
                    // triggers onAddClick, and any other tile reports its adapter position.
                    if (NEED_ADD_TEXT.equals(mAnnexAdapter.getItem(position))) {  //最后面一个项目
                        if (mClickListener != null) {
                            mClickListener.onAddClick();
                        }
                    } else {
                        if (mClickListener != null) {
                            mClickListener.onAnnexClick(position);
                        }
                    }
                }
            });
            setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!NEED_ADD_TEXT.equals(mAnnexAdapter.getItem(position))) {  //添加按钮不响应长按
                        if (mClickListener != null) {
                            mClickListener.onAnnexLongClick(position);
                        }
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_gridview_item);
            ImageView photoView = helper.getView(R.id.iv_gridview_item_phone);
            TextView textView = helper.getView(R.id.iv_gridview_item_name);
            String path;
            String filePath;
            int pos = helper.getLayoutPosition();
            if (NEED_ADD_TEXT.equals(item)) {  //最后面一个项目
                imageView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the name row's space, so the add tile lines up
                // with the file tiles.
                textView.setVisibility(View.INVISIBLE);
                Glide.with(mContext).load(waitUploadIconRes).placeholder(R.drawable.logo72).into(imageView);
            } else {
                if(resourceList!=null && pos < resourceList.size() ){
                    path = resourceList.get(pos).getQiniuUrl();
                    String name = resourceList.get(pos).getName();
                    try{
                        // Shows the text after the first underscore found at or after index 5;
                        // "ab_cd_efg_x.doc" becomes "efg_x.doc". With no such underscore, indexOf
                        // gives -1 and the whole name is shown; a null name is caught and set as
                        // is.
                        textView.setText(name.substring(name.indexOf("_",5) + 1));
                    }catch (Exception e){
                        textView.setText(name);
                    }

                }else {
                    path = mAnnexPaths.get(helper.getLayoutPosition());
                    filePath = mAnnexPaths.get(helper.getLayoutPosition());
                    if (filePath != null) {
                        File file = new File(filePath);
                        textView.setText(getFileNameNoEx(file.getName()));
                    }
                }
                // The MIME type of the path is classified by FilePreviewUtil into one of the
                // category strings in the type array.
                DocFile docFile = new DocFile();
                filePath = mAnnexPaths.get(helper.getLayoutPosition());
                if (filePath != null){
                    File file = new File(filePath);
                    docFile.setTempStr(FilePreviewUtil.getMIMETypeString(file));
                    String fileType = FilePreviewUtil.getType(docFile);
                    // Draws the "other" icon first as a fallback; a matching category below
                    // replaces it.
                    ImageLoader.load(mContext,typeImages[9],photoView);
                    if(!TextUtils.isEmpty(fileType)){
                        for (int i = 0; i< type.length;i++){
                            if(type[i].equals(fileType)){
                                if(fileType.equals("IMAGE")){
                                    // Images show a thumbnail of the file itself, with the logo as
                                    // placeholder; other categories show the icon at the same
                                    // index.
                                    ImageLoader.load(mContext,path, R.drawable.logo72,photoView);
                                    imageView.setVisibility(GONE);
                                    photoView.setVisibility(VISIBLE);
                                    textView.setVisibility(View.VISIBLE);
                                }else {
                                    ImageLoader.load(mContext,typeImages[i],photoView);
                                    imageView.setVisibility(GONE);
                                    photoView.setVisibility(VISIBLE);
                                    textView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }else {
                    // A null entry skips type detection, and the path chosen above is loaded
                    // directly.
                    ImageLoader.load(mContext,path, R.drawable.logo72,photoView);
                    imageView.setVisibility(GONE);
                    photoView.setVisibility(VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
