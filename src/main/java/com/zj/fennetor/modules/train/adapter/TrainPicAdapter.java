/*
 * Shows a list of resource pictures. Each picture is loaded with Glide from the resource's URL.
 * When the drawable is ready, the listener stretches the view to full screen width and scales its
 * height to keep the picture's aspect ratio.
 */
package com.zj.fennetor.modules.train.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;

public class TrainPicAdapter extends BaseQuickAdapter<Resource, BaseViewHolder> {
    public TrainPicAdapter() {
        super(R.layout.item_train_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, Resource item) {
        final ImageView imageView = helper.getView(R.id.train_pic);
        Glide.with(mContext).load(item.getQiniuUrl()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's default handling.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                int imageWidth = resource.getIntrinsicWidth();
                int imageHeight = resource.getIntrinsicHeight();
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = width;
                //按比例缩放图片
                params.height = (int) ((double) imageHeight * (1d) * width / imageWidth);
                // Returning false lets Glide still put the drawable into the view.
                return false;
            }
        }).into(imageView);
    }
}
