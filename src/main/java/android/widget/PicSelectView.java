/*
 * Shows a photo picker grid: a GridView whose adapter gives one cell per path in mPhotoPaths plus,
 * while needAdd is true, a trailing add cell. addPhotoPath, removePhotoPath and setPhotoPaths
 * change the list, recompute needAdd against mMaxPicCount and notify the adapter. getView loads
 * images with Glide and sends taps to OnPhotoClickListener as an add click, a photo click or a
 * long click with the cell position. getPhotoPaths returns the live list, and setPhotoPaths keeps
 * the caller's list object itself, so outside changes show after the next notify.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zj.fennetor.R;

import java.util.ArrayList;
import java.util.List;

public class PicSelectView extends LinearLayout {

    private static final int DEFAULT_NUM_COLUMNS = 5;
    private static final int DEFAULT_MAX_PIC_COUNT = 10;
    private int mMaxPicCount = DEFAULT_MAX_PIC_COUNT;
    private Context mContext;
    private PhotoAdapter mPhotoAdapter;
    private List<String> mPhotoPaths;
    private OnPhotoClickListener mClickListener;
    private GridView mGridView;
    /**
     * Decides whether the adapter appends the add cell after the photos. getCount and getView both
     * read it, so the two must agree.
     */
    private boolean needAdd = true;
    private int waitUploadIconRes;

    public PicSelectView(Context context) {
        this(context, null);
    }

    public PicSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPhotoPaths = new ArrayList<>();
        mContext = context;
        mPhotoAdapter = new PhotoAdapter();
        mGridView = new GridView(context);
        mGridView.setNumColumns(DEFAULT_NUM_COLUMNS);
        mGridView.setAdapter(mPhotoAdapter);
        waitUploadIconRes = R.drawable.log_add_photo;
        addView(mGridView);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener clickListener) {
        mClickListener = clickListener;
    }

    public List<String> getPhotoPaths() {
        return mPhotoPaths;
    }

    public void setPhotoPaths(List<String> paths) {
        if (paths != null) {
            mPhotoPaths = paths;
            // needAdd is only cleared here, never set. A shorter list passed after a full one
            // leaves the add cell hidden until addPhotoPath, removePhotoPath or needAdd(true)
            // runs.
            if (mPhotoPaths.size() >= mMaxPicCount && needAdd) {
                needAdd = false;
            }
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    public void addPhotoPath(String path) {
        // Adds are ignored once the list holds mMaxPicCount paths. With the default of 10, the
        // tenth add hides the add cell and an eleventh is dropped.
        if (mPhotoPaths != null && mPhotoPaths.size() >= mMaxPicCount) {
            return;
        }
        mPhotoPaths.add(path);
        if (mPhotoPaths.size() == mMaxPicCount) {
            needAdd = false;
        } else {
            needAdd = true;
        }
        mPhotoAdapter.notifyDataSetChanged();
    }

    public void removePhotoPath(int position) {
        if (mPhotoPaths != null && mPhotoPaths.size() > 0) {
            // position must be a valid index, or List.remove throws IndexOutOfBoundsException.
            // Removing from a list at the maximum drops it below the maximum and turns needAdd on.
            mPhotoPaths.remove(position);
            if (mPhotoPaths.size() == mMaxPicCount) {
                needAdd = false;
            } else {
                needAdd = true;
            }
        }
        mPhotoAdapter.notifyDataSetChanged();
    }

    public void setNumColumns(int count) {
        mGridView.setNumColumns(count);
    }

    public void setHorizontalSpacing(int hs) {
        mGridView.setHorizontalSpacing(hs);
    }

    public void setVerticalSpacing(int vs) {
        mGridView.setVerticalSpacing(vs);
    }

    public void setSpacing(int s) {
        mGridView.setVerticalSpacing(s);
        mGridView.setHorizontalSpacing(s);
    }

    public void setWaitUploadIconRes(int iconRes) {
        waitUploadIconRes = iconRes;
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the flag directly without checking the count, so the add cell can show even when the
     * list is full; the next add or remove recomputes it.
     */
    public void needAdd(boolean add) {
        needAdd = add;
        mPhotoAdapter.notifyDataSetChanged();
    }

    public void setMaxPicCount(int count) {
        if (count > 0) {
            // A count at or below the current number of photos is ignored, as is a zero or
            // negative count.
            if (mPhotoPaths != null && mPhotoPaths.size() >= count) {
                return;
            }
            mMaxPicCount = count;
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one item for the add cell. For example, 3 paths with needAdd true give 4 cells,
            // with the add cell at position 3.
            return needAdd ? mPhotoPaths.size() + 1 : mPhotoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled cells keep their ViewHolder under a fixed tag key, so findViewById runs
            // only when a cell is first inflated.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.gridview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.photo = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
                convertView.setTag(com.wang.avi.R.string.app_name, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(com.wang.avi.R.string.app_name);
            }
            // The add cell sits at the position equal to the list size. Its long-click listener is
            // cleared because a recycled view may still carry one from a photo cell.
            if (position == mPhotoPaths.size() && needAdd) {
                Glide.with(mContext).load(waitUploadIconRes).placeholder(R.drawable.logo72).into(viewHolder.photo);
                viewHolder.photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            mClickListener.onAddClick();
                        }
                    }
                });

                viewHolder.photo.setOnLongClickListener(null);
            } else {
                if (mPhotoPaths.get(position) instanceof String) {
                    String pic = mPhotoPaths.get(position);
                    // For paths that contain the marker after their first character, a fixed-size
                    // query string is appended before loading.
                    if (pic.indexOf("resource.example/") > 0) {
                        pic = pic + "?imageView2/1/w/120/h/120";
                    }
                    Glide.with(mContext).load(pic).placeholder(R.drawable.logo72).into(viewHolder.photo);
                }
                // Listeners are reset on each bind because recycled views serve different
                // positions; each listener captures the position of this bind.
                viewHolder.photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            mClickListener.onPhotoClick(position);
                        }
                    }
                });
                viewHolder.photo.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onPhotoLongClick(position);
                        }
                        return true;
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            ImageView photo;
        }
    }

    public interface OnPhotoClickListener {
        void onAddClick();

        void onPhotoClick(int position);

        void onPhotoLongClick(int position);
    }

}
