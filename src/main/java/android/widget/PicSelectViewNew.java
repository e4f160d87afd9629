/*
 * Holds fields for a RecyclerView with a GridLayoutManager, an add flag and a BaseQuickAdapter
 * subclass over String items. The one- and two-argument constructors chain to the three-argument
 * one, which only passes through to LinearLayout.
 */
package android.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

public class PicSelectViewNew extends LinearLayout{

    private RecyclerView mRvPhotos;

    private GridLayoutManager mLayoutManger;
    private boolean canAdd;

    public PicSelectViewNew(Context context) {
        this(context, null);
    }

    public PicSelectViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicSelectViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    private class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PhotoAdapter() {
            // Each item view is inflated from R.layout.gridview_item, the same cell layout that
            // PicSelectView uses.
            super(R.layout.gridview_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {

        }
    }
}
