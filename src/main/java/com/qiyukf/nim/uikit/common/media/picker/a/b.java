/*
 * Adapter for a grid of photos. Each cell shows a square image plus an optional selection area
 * whose tap toggles the photo's chosen flag. The adapter keeps its own selectCount, seeded by the
 * constructor and reset through a(int), and refuses new selections once that count reaches
 * maxCount. Each accepted toggle is reported to the context, which must implement
 * PickerImageFragment.a. Cell size follows orientation, a quarter of c.a() in portrait and a sixth
 * in landscape, and each image request is keyed and tagged on its view so that results arriving
 * after the cell is reused are dropped.
 */
package com.qiyukf.nim.uikit.common.media.picker.a;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qiyukf.basesdk.c.d.f;
import com.qiyukf.nim.uikit.a_2;
import com.qiyukf.nim.uikit.common.media.picker.activity.CheckboxImageView;
import com.qiyukf.nim.uikit.common.media.picker.fragment.PickerImageFragment;
import com.qiyukf.nim.uikit.common.media.picker.model.PhotoInfo;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;

import java.util.List;

/**
 * 照片选择器grid适配器
 */
public final class b extends BaseAdapter {

    private Context context;

    private GridView gridView;

    private LayoutInflater inflater;

    private List<PhotoInfo> photos;

    /**
     * Counts the selected photos; the click handler refuses to add once it reaches maxCount.
     */
    private int selectCount = 0;

    private int maxCount;

    private boolean showSelect;

    /**
     * Overwritten in the constructor from the orientation argument.
     */
    private int cellSize = com.qiyukf.basesdk.c.d.c.a() / 4;

    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private PickerImageFragment.a listener;

    /**
     * 照片选择器grid适配器
     *
     * @param context      上下文
     * @param photos       图片信息
     * @param gridView     图片列表
     * @param showSelect   是否显示选择
     * @param selectCount  已经选择数量
     * @param maxCount     最多多少
     * @param orientation  横竖屏
     */
    public b(Context context, List<PhotoInfo> photos, GridView gridView, boolean showSelect, int selectCount, int maxCount, int orientation) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.gridView = gridView;
        this.showSelect = showSelect;
        this.selectCount = selectCount;
        this.maxCount = maxCount;
        this.orientation = orientation;

        if (listener == null) {
            // The field starts null, so the cast always runs here and throws ClassCastException if
            // the context does not implement PickerImageFragment.a.
            listener = (PickerImageFragment.a) context;
        }

        // Landscape cells are smaller: if c.a() returns 1080, landscape gives 180 and portrait
        // 270.
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cellSize = com.qiyukf.basesdk.c.d.c.a() / 6;
        } else {
            cellSize = com.qiyukf.basesdk.c.d.c.a() / 4;
        }
    }

    /**
     * 设置选择数量
     *
     * @param selectCount 选择数量
     */
    public void a(int selectCount) {
        // Lets the caller resync the count after selections change elsewhere; no cell is redrawn
        // here.
        this.selectCount = selectCount;
    }

    /**
     * 设置横竖屏
     *
     * @param newConfig 配置
     */
    public void a(Configuration newConfig) {
        this.orientation = newConfig.orientation;
        // Cell size is recomputed only when a grid was supplied; the new size reaches cells as
        // getView runs again.
        if (this.gridView != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cellSize = com.qiyukf.basesdk.c.d.c.a() / 6;
            } else {
                cellSize = com.qiyukf.basesdk.c.d.c.a() / 4;
            }
        }
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views carry their ViewHolder as tag, so child views are looked up once per
        // inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ysf_picker_photo_grid_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.picker_photo_grid_item_img);
            holder.select = (CheckboxImageView) convertView.findViewById(R.id.picker_photo_grid_item_select);
            holder.selectArea = (RelativeLayout) convertView.findViewById(R.id.picker_photo_grid_item_select_hotpot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (this.showSelect) {
            holder.selectArea.setVisibility(View.VISIBLE);
        } else {
            holder.selectArea.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams selectAreaLp = holder.selectArea.getLayoutParams();
        // The select area is a square half the cell's side, e.g. 135 for a 270 cell.
        selectAreaLp.width = cellSize / 2;
        selectAreaLp.height = cellSize / 2;
        holder.selectArea.setLayoutParams(selectAreaLp);
        // A new listener is attached on every bind so it closes over the current position.
        holder.selectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoInfo info = photos.get(position);
                if (info.isChoose()) {
                    // 表示已选, 要取消
                    info.setChoose(false);
                    selectCount--;
                } else {
                    // 表示未选
                    if (selectCount >= maxCount) {
                        // At the limit a message naming maxCount is shown, and the photo stays unchosen.
                        f.b(String.format(context.getResources().getString(R.string.ysf_picker_image_exceed_max_image_select), maxCount));
                        return;
                    }
                    info.setChoose(true);
                    selectCount++;
                }
                // GridView children are indexed from the first visible cell, so position 14 with
                // first visible 12 is child 2.
                int visibleFirstPosi = gridView.getFirstVisiblePosition();
                View item = gridView.getChildAt(position - visibleFirstPosi);
                ViewHolder viewHolder = (ViewHolder) item.getTag();
                viewHolder.select.a(photos.get(position).isChoose());
                // The listener is told after the count and checkbox are updated, for both
                // selecting and deselecting.
                listener.onPhotoSelectClick(info);
            }
        });
        // Rebinding sets the checkbox from the model, so a recycled view shows this photo's state
        // rather than the previous one's.
        holder.select.a(photos.get(position).isChoose());
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        lp.width = cellSize;
        lp.height = cellSize;
        holder.image.setLayoutParams(lp);

        final PhotoInfo photo = photos.get(position);
        if (photo != null) {
            final String key = com.qiyukf.nim.uikit.common.media.picker.b.c.a(photo.getImageId(), photo.getFilePath());
            // The key stored as the image tag lets the callback detect that the view has since
            // been rebound to another photo.
            holder.image.setTag(key);
            // The placeholder stays until the callback supplies a bitmap; the request asks for a
            // cellSize by cellSize result.
            holder.image.setImageResource(R.drawable.ysf_image_placeholder_loading);
            final ViewHolder targetHolder = holder;
            a_2.a(key, cellSize, cellSize, new ImageLoaderListener() {
                @Override
                public void onLoadComplete(@NonNull Bitmap bitmap) {
                    // Results whose key no longer matches the tag are dropped, so a late callback
                    // cannot overwrite a reused cell.
                    if (key.equals(targetHolder.image.getTag())) {
                        // The bitmap goes through b.a.a together with the photo's absolute path
                        // before it is displayed.
                        Bitmap rotatedBitmap = com.qiyukf.nim.uikit.common.media.picker.b.a.a(bitmap, photo.getAbsolutePath());
                        targetHolder.image.setImageBitmap(rotatedBitmap);
                    }
                }

                @Override
                public void onLoadFailed(Throwable e) {
                    // A null throwable is ignored; otherwise its message is passed on with a fixed
                    // label, and the placeholder stays.
                    if (e != null) {
                        com.qiyukf.basesdk.a.a.a("ImageEngineImpl loadImage is error", e.getMessage());
                    }
                }
            });
        }

        return convertView;
    }



    /**
     * View holder: image is the picture, select the checkbox, selectArea the touch area around it.
     */
    private final class ViewHolder {
        CheckboxImageView select;
        RelativeLayout selectArea;
        ImageView image;
    }
}
