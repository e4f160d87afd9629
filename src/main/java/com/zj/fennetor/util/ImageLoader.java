/*
 * Static helpers that load a URL, file or drawable into an ImageView through Glide, differing in
 * target size and placeholder, plus one URL loader that uses Picasso. Every Glide call ties the
 * request to the given context. All of them except the one with a caller-supplied placeholder turn
 * off the fade animation.
 */
package com.zj.fennetor.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.zj.fennetor.R;

import java.io.File;

public class ImageLoader {

    /**
     * 加载图片 大小是 100px*100px，带默认头像占位图
     */
    public static void load(Context context, String url, ImageView target) {
        // Decodes to 100 by 100 pixels, not dp, and shows head_default until the image arrives.
        Glide.with(context).load(url).override(100, 100).dontAnimate().placeholder(R.drawable.head_default).into(target);

    }

    //加载图标
    public static void loadIcon(Context context, String url, ImageView target) {
        // Loads at full size, with logo72 as the placeholder while loading.
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.logo72).into(target);

    }

    /**
     * 直接加载图片 加载本地图片
     */
    public static void loadNormal(Context context, File file, ImageView target) {
        // Loads at full size with no placeholder, so the view keeps its old content until the file
        // is decoded.
        Glide.with(context).load(file).dontAnimate().into(target);

    }

    public static void loadNormal(Context context, String url, ImageView target) {
        Glide.with(context).load(url).dontAnimate().into(target);
    }

    public static void loadNormal(Context context, int drawableId, ImageView target) {
        Glide.with(context).load(drawableId).dontAnimate().into(target);
    }


    /**
     * 加载图片 大小是 100px*100px
     */
    public static void load(Context context, int drawableId, ImageView target) {
        // Same 100-pixel size and head_default placeholder as the URL version, for a drawable
        // resource.
        Glide.with(context).load(drawableId).override(100, 100).dontAnimate().placeholder(R.drawable.head_default).into(target);
    }

    /**
     * 加载图片 大小是 200px*200px ，且参数有placeholder
     */
    public static void load(Context context, String url, @DrawableRes int drawableId, ImageView target) {
        // Decodes to 200 by 200 pixels with the caller's placeholder and keeps Glide's default
        // animation.
        Glide.with(context).load(url).override(200, 200).placeholder(drawableId).into(target);
    }

    public static void loadImageFromUrl(Context context, String url, ImageView imageView) {
        // A null or empty URL returns without touching the view, so its current image stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }

}
