/*
 * Shows a swipeable introduction of full-screen images and, when the last image is tapped, clears
 * the first-start flag and opens the login screen. onCreate sets the layout and then calls
 * initView. initView fills m_guides before it attaches the adapter, because the adapter hands out
 * those prebuilt views by position. The adapter takes its page count from DRAWABLE_IDS, so
 * m_guides must hold exactly one view per drawable, in the same order.
 */
package com.zj.fennetor.modules.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.modules.main.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class GuideActivity extends Activity {

    private ViewPager m_vpGuide;
    /**
     * Pages in swipe order, where index i shows DRAWABLE_IDS[i]; initList fills it and
     * GuideAdpater reads it.
     */
    private List<View> m_guides;
    private static final int[] DRAWABLE_IDS = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    /**
     * Every drawable except the last becomes a plain ImageView stretched to fill the page, and
     * FIT_XY ignores the image's aspect ratio. The last drawable goes into an inflated layout so
     * that it can carry the click that leaves the guide. With three ids, the loop builds pages 0
     * and 1 and the inflated view becomes page 2.
     */
    private void initList() {
        m_guides = new ArrayList<>();
        for (int i = 0; i < DRAWABLE_IDS.length - 1; i++) {
            ImageView imageview = new ImageView(this);
            imageview.setImageResource(DRAWABLE_IDS[i]);
            imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            m_guides.add(imageview);
        }

        // With a null parent, the layout_ attributes on the layout's root are not applied; the
        // pager gives the view its own params when it adds it.
        View view = LayoutInflater.from(this).inflate(R.layout.imageview_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide);
        imageView.setImageResource(DRAWABLE_IDS[DRAWABLE_IDS.length - 1]);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进来的判断，已经进入过了
                AppApplication.getInstance().getCenters().getPreferenceCenter().setIsFirstStartToSharePre(false);
                // finish() removes the guide from the back stack, so pressing back on the login
                // screen does not come back here.
                LoginActivity.launchMe(GuideActivity.this, null);
                finish();
            }
        });
        m_guides.add(view);
    }

    private void initView() {
        m_vpGuide = (ViewPager) findViewById(R.id.viewpager_guide);
        initList();
        m_vpGuide.setPageTransformer(true, new DepthPageTransformer());
        m_vpGuide.setAdapter(new GuideAdpater());
    }


    /**
     * Pages are never created here, only attached and detached. Because each page view is also its
     * key object, isViewFromObject compares by identity.
     */
    private class GuideAdpater extends PagerAdapter {

        @Override
        public int getCount() {
            return DRAWABLE_IDS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(m_guides.get(position), 0);
            return m_guides.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(m_guides.get(position));
        }
    }

    /**
     * The page leaving to the left (position in [-1,0]) stays unchanged. The page coming in from
     * the right fades and shrinks, and its translation cancels the slide so it seems to rise from
     * behind. For example, at position 0.5 it gets alpha 0.5, translationX of -pageWidth/2 and
     * scale 0.5 + 0.5 * 0.5 = 0.75.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) { // (0,1]
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Both neighbouring pages fade and shrink symmetrically. translationX is set to the position
     * value itself, a fraction of a pixel, so pages keep the pager's normal slide. For example,
     * position -0.25 gives alpha 0.75 and scale 0.5 + 0.5 * 0.75 = 0.875.
     */
    public class GuidePageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                //上一页按照常用方式淡出
                view.setAlpha(1 + position);
                view.setTranslationX(position);
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position <= 1) { // (0,1]
                view.setAlpha(1 - position);
                view.setTranslationX(position);
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    public static void comeToMe(Context context) {
        ExceptionUtil.assertArgumentNotNull(context, "context");
        context.startActivity(new Intent(context, GuideActivity.class));
    }
}
