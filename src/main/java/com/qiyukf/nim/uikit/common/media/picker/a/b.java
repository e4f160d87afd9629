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

    private Context a_3;

    private GridView d;

    private LayoutInflater b_3;

    private List<PhotoInfo> c_3;

    /**
     * Counts the selected photos; the click handler refuses to add once it reaches h.
     */
    private int e = 0;

    private int h;

    private boolean g;

    /**
     * Cell side in pixels: a quarter of c.a() in portrait and a sixth in landscape, so 1080 gives
     * 270 or 180.
     */
    private int f_3 = com.qiyukf.basesdk.c.d.c.a() / 4;

    private int i = Configuration.ORIENTATION_PORTRAIT;

    private PickerImageFragment.a j;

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
        this.a_3 = context;
        this.b_3 = LayoutInflater.from(context);
        this.c_3 = photos;
        this.d = gridView;
        this.g = showSelect;
        this.e = selectCount;
        this.h = maxCount;
        this.i = orientation;

        if (j == null) {
            // The context must implement PickerImageFragment.a, or this cast throws
            // ClassCastException.
            j = (PickerImageFragment.a) context;
        }

        if (this.i == Configuration.ORIENTATION_LANDSCAPE) {
            f_3 = com.qiyukf.basesdk.c.d.c.a() / 6;
        } else {
            f_3 = com.qiyukf.basesdk.c.d.c.a() / 4;
        }
    }

    /**
     * 设置选择数量
     *
     * @param selectCount 选择数量
     */
    public void a(int selectCount) {
        // This must match the number of photos already marked chosen, because the limit check
        // compares against it.
        this.e = selectCount;
    }

    /**
     * 设置横竖屏
     *
     * @param newConfig 配置
     */
    public void a(Configuration newConfig) {
        this.i = newConfig.orientation;
        // The orientation is always stored, but the cell size is only recomputed when a grid is
        // set. New sizes reach a cell the next time getView runs for it.
        if (this.d != null) {
            if (i == Configuration.ORIENTATION_LANDSCAPE) {
                f_3 = com.qiyukf.basesdk.c.d.c.a() / 6;
            } else {
                f_3 = com.qiyukf.basesdk.c.d.c.a() / 4;
            }
        }
    }


    @Override
    public int getCount() {
        return c_3.size();
    }

    @Override
    public Object getItem(int position) {
        return c_3.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        a holder;
        if (convertView == null) {
            holder = new a();
            convertView = b_3.inflate(R.layout.ysf_picker_photo_grid_item, null);
            holder.a = (ImageView) convertView.findViewById(R.id.picker_photo_grid_item_img);
            holder.b = (CheckboxImageView) convertView.findViewById(R.id.picker_photo_grid_item_select);
            holder.c = (RelativeLayout) convertView.findViewById(R.id.picker_photo_grid_item_select_hotpot);
            // The holder is kept in the tag so a recycled view skips the lookups.
            convertView.setTag(holder);
        } else {
            holder = (a) convertView.getTag();
        }
        if (this.g) {
            holder.c.setVisibility(View.VISIBLE);
        } else {
            holder.c.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp1 = holder.c.getLayoutParams();
        // The select touch area is half the cell, e.g. 135 px in a 270 px cell.
        lp1.width = f_3 / 2;
        lp1.height = f_3 / 2;
        holder.c.setLayoutParams(lp1);
        holder.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoInfo info = c_3.get(position);
                if (info.isChoose()) {
                    // 表示已选, 要取消
                    info.setChoose(false);
                    e--;
                } else {
                    // 表示未选
                    if (e >= h) {
                        // At the limit a message naming h is shown, and the photo stays unchosen.
                        f.b(String.format(a_3.getResources().getString(R.string.ysf_picker_image_exceed_max_image_select), h));
                        return;
                    }
                    info.setChoose(true);
                    e++;
                }
                int visibleFirstPosi = d.getFirstVisiblePosition();
                // The child index is relative to the first visible row; the clicked cell is on
                // screen, so the lookup finds it.
                View item = d.getChildAt(position - visibleFirstPosi);
                a viewHolder = (a) item.getTag();
                viewHolder.b.a(c_3.get(position).isChoose());
                // The listener is told after both the flag and the count have changed.
                j.onPhotoSelectClick(info);
            }
        });
        holder.b.a(c_3.get(position).isChoose());
        ViewGroup.LayoutParams lp = holder.a.getLayoutParams();
        lp.width = f_3;
        lp.height = f_3;
        holder.a.setLayoutParams(lp);

        final PhotoInfo photo = c_3.get(position);
        if (photo != null) {
            final String key = com.qiyukf.nim.uikit.common.media.picker.b.c.a(photo.getImageId(), photo.getFilePath());
            // The image is tagged with its key, so a load that finishes after the view is recycled
            // is dropped by the check in onLoadComplete.
            holder.a.setTag(key);
            holder.a.setImageResource(R.drawable.ysf_image_placeholder_loading);
            final a targetHolder = holder;
            a_2.a(key, f_3, f_3, new ImageLoaderListener() {
                @Override
                public void onLoadComplete(@NonNull Bitmap bitmap) {
                    if (key.equals(targetHolder.a.getTag())) {
                        Bitmap rotatedBitmap = com.qiyukf.nim.uikit.common.media.picker.b.a.a(bitmap, photo.getAbsolutePath());
                        targetHolder.a.setImageBitmap(rotatedBitmap);
                    }
                }

                @Override
                public void onLoadFailed(Throwable e) {
                    if (e != null) {
                        // A failure only logs, and the loading placeholder stays.
                        com.qiyukf.basesdk.a.a.a("ImageEngineImpl loadImage is error", e.getMessage());
                    }
                }
            });
        }

        return convertView;
    }



    /**
     * View holder: a is the image, b the select checkbox, c the touch area around it.
     */
    private final class a {
        CheckboxImageView b;
        RelativeLayout c;
        ImageView a;
    }
}
