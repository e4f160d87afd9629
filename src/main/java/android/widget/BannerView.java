/*
 * Shows a looping image carousel: a ViewPager whose adapter reports 100 fake pages for two or more
 * URLs and maps each page to a URL by position modulo the list size. The adapter also listens for
 * page changes and records the selected page in mBannerPosition. A java.util.Timer task advances
 * that position every five seconds on its own thread, then posts this view's run() to the
 * activity's UI thread to move the pager. Touching the pager sets mIsUserTouched, which suppresses
 * those ticks, and detaching from the window cancels the timer.
 */
package android.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.zj.fennetor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView extends LinearLayout implements Runnable {

    private OnBannerItemClickListener mListener;
    private OnPageChangeListener mPageChangeListener;
    private ViewPager mBanner;
    public BannerAdapter mBannerAdapter;

    /**
     * Page count reported when there are two or more URLs; both the wrap-around jumps and the
     * timer's modulo depend on it.
     */
    private final int FAKE_BANNER_SIZE = 100;
    private List<String> mUrls = new ArrayList<>();

    /**
     * Scheduled once in the constructor and cancelled in onDetachedFromWindow; nothing schedules
     * it again, so a detached view stops auto-advancing.
     */
    private Timer mTimer = new Timer();
    /**
     * Written both from the timer thread and from onPageSelected on the UI thread.
     */
    private int mBannerPosition = 0;
    private Context mContext;
    private boolean mIsUserTouched = false;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
        // The mTimerTask field initializer has already run by this point, so the task exists; the
        // first tick comes after 5000 ms, then one every 5000 ms.
        mTimer.schedule(mTimerTask, 5 * 1000, 5 * 1000);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.mPageChangeListener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.banner_view, this, true);
        mBanner = (ViewPager) findViewById(R.id.view_pager);
        mBannerAdapter = new BannerAdapter(context);
        mBanner.setAdapter(mBannerAdapter);
        mBanner.setOnPageChangeListener(mBannerAdapter);
        // Auto-advance pauses from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Returning false lets the ViewPager
        // still handle the touch.
        mBanner.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mIsUserTouched = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mIsUserTouched = false;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Copies the URLs into the owned list rather than keeping the caller's list; null or empty
     * input leaves the banner with zero pages.
     */
    public void setUrls(List<String> urls) {
        if (mUrls.size() > 0) {
            mUrls.clear();
        }
        if (urls != null && urls.size() > 0) {
            mUrls.addAll(urls);
        }
        mBannerAdapter.notifyDataSetChanged();
    }

    public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private LayoutInflater mInflater;

        public BannerAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Zero or one URL gives the real count with no looping; with one URL the timer never
            // advances either, because it needs more than one.
            if (mUrls == null || mUrls.size() == 0) {
                return 0;
            } else if (mUrls.size() == 1) {
                return 1;
            }
            return FAKE_BANNER_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View bannerItemView = mInflater.inflate(R.layout.banner_item, container, false);
            ImageView image = (ImageView) bannerItemView.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Maps a fake page to its real URL, e.g. page 7 with 3 URLs shows URL 1; the click
            // listener reports this real index, not the page number.
            final int pos = position % mUrls.size();
            // An empty URL skips loading, leaving the image as inflated from banner_item.
            if (!TextUtils.isEmpty(mUrls.get(pos))) {
                Picasso.with(mContext).load(mUrls.get(pos)).placeholder(R.drawable.no_banner).error(R.drawable.no_banner).into(image);
            }
            bannerItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(pos);
                    }
                }
            });
            container.addView(bannerItemView);
            return bannerItemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
            mBannerPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (getCount() == 1) {
                return;
            }
            //滑到首页或末页时，不带动画跳回靠前的对应页，以便继续循环滑动
            int currentItem = mBanner.getCurrentItem();
            // Page 0 is swapped for page mUrls.size(), which shows the same image because size %
            // size is 0, e.g. with 3 URLs page 0 becomes page 3.
            if (currentItem == 0) {
                currentItem = mUrls.size();
                mBanner.setCurrentItem(currentItem, false);
            } else if (currentItem == FAKE_BANNER_SIZE - 1) {
                // Page 99 is swapped for size plus 99 % size, the same image one cycle in: with 3
                // URLs, 99 % 3 = 0, so it becomes page 3; with 4 URLs it becomes 4 + 3 = 7.
                currentItem = mUrls.size() + (FAKE_BANNER_SIZE - 1) % mUrls.size();
                mBanner.setCurrentItem(currentItem, false);
            }
        }
    }

    public interface OnBannerItemClickListener {
        public void itemClick(int position);
    }

    public interface OnPageChangeListener {
        public void onPageSelected(int position);
    }

    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Skips the tick while a finger is down; the position wraps modulo 100, so it stays
            // inside the fake page range.
            if (!mIsUserTouched) {
                if (mUrls.size() > 1) {
                    mBannerPosition = (mBannerPosition + 1) % FAKE_BANNER_SIZE;
                    ((Activity) mContext).runOnUiThread(BannerView.this);
                }
            }
        }
    };

    @Override
    public void run() {
        //自动轮播到末页时，不带动画跳回靠前的、与末页图片相同的页
        if (mBannerPosition == FAKE_BANNER_SIZE - 1) {
            // Jumps without animation to the item showing the same image as page 99, as
            // finishUpdate does, instead of stopping at the last fake page; onPageSelected then
            // records that item.
            mBanner.setCurrentItem(mUrls.size() + (FAKE_BANNER_SIZE - 1) % mUrls.size(), false);
        } else {
            mBanner.setCurrentItem(mBannerPosition);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mTimer.cancel();
        super.onDetachedFromWindow();
    }
}
