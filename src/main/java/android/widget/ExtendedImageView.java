/*
 * Shows an image fetched by URL through the application's image cache, falling back to a default
 * drawable and, while loading, optionally to a waiting drawable whose level is animated.
 * setImageRemoteUrl stores the URL under lockShowingImage, starts a new session token and asks the
 * cache for a bitmap. The bitmap either comes back at once or is delivered later through the
 * anonymous feeder; both paths end in doLoadImage on the UI thread, which shows the bitmap only if
 * the URL is still the one being viewed. setDrawable picks the drawable for a DrawableKind and
 * hands it to ImageView, and onDraw redraws the waiting drawable on top, requesting a redraw about
 * every 100 ms. Progress viewers are told of start, success, failure or cancel on the UI thread.
 */
package android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import cyrarex.android.R;
import cyrarex.android.app.extend.ExtendedApplicationWithCenters;
import cyrarex.android.imagecaching.CacheType;
import cyrarex.android.imagecaching.ImageFeederBase;
import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.ITokenProvider;
import cyrarex.android.utilities.misc.TokenRunnableBase;

public class ExtendedImageView extends ImageView implements ITokenProvider {
    /**
     * Called from doLoadImage, on the UI thread and while lockShowingImage is held, when the cache
     * delivers a null bitmap for the URL still being viewed.
     */
    public interface IFailedRetrieveImageCallback {
        void onFailedRetrieveImage(ExtendedImageView imageView, String imageUrl);
    }

    /**
     * Upper end of the level given to the waiting drawable; onDraw multiplies the animation's
     * alpha, which runs from 0 to 1, by it, so alpha 0.5 gives level 15000.
     */
    private static final int MAX_LEVEL = 30000;
    /**
     * Minimum gap in milliseconds between redraw requests while the waiting animation runs: 1000 /
     * 10 = 100 ms.
     */
    private static final int ANIMATION_RESOLUTION = 1000 / 10; // 10fps
    private static final String FORMAT_IMAGE_DESCRIPTION = "ImageUrl:%s,DrawableKind:%s.";

    public enum DrawableKind {
        DEFAULT, WAITING, BITMAP
    }

    /**
     * setDrawableKind changes this only when leaving WAITING or entering WAITING; onDraw and
     * setVisibility animate only while it is WAITING.
     */
    private DrawableKind mDrawableKind;
    private Drawable mWaitingDrawable;
    private Drawable mDefaultDrawable;
    private Drawable mCurrentDrawable;
    private BitmapDrawable mBitmapDrawable;
    /**
     * Set by startAnimation for an Animatable waiting drawable; onDraw starts that drawable after
     * drawing it and clears the flag.
     */
    private boolean mShouldStartAnimationDrawable;
    /**
     * The same deferred start, but for the ImageView's own drawable, requested through
     * startDrawAnimation.
     */
    private boolean mShouldStartSrcAnimationDrawable;
    private Transformation mWaitingDrawableTransformation;
    private AlphaAnimation mWaitingDrawableAnimation;
    private int mWaitingDrawableDuration;
    private Interpolator mInterpolator;
    private int mWaitingDrawableBehavior;
    /**
     * Uptime of the last redraw request, used by onDraw to throttle postInvalidateDelayed.
     */
    private long mLastDrawTime;
    /**
     * When true the waiting drawable is never shown: setImageRemoteUrl passes DEFAULT instead of
     * WAITING, and setDrawableKind ignores WAITING.
     */
    private boolean mOnlyDefault;
    /**
     * Guards the URL, the progress viewer, the drawables and the callback; the feeder and
     * doLoadImage take it too, so a delivered image is compared with the URL as it stands at that
     * moment.
     */
    private Object lockShowingImage = new Object();
    private String viewingUrl;
    private IFailedRetrieveImageCallback failedRetrieveImageCallback;
    private IProgressViewer currentProgressViewer;
    /**
     * Session object returned by getToken; newSession replaces it on each URL change and after a
     * progress viewer is told of a feeder result.
     */
    private Object token;

    /**
     * This constructor reads no attributes, so both drawables stay null, mOnlyDefault is false and
     * the waiting duration and behavior are 0 until set.
     */
    public ExtendedImageView(Context context) {
        super(context);
    }

    public ExtendedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
        initView();
    }

    public ExtendedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        extractAttrs(context, attrs, defStyle);
        initView();
    }

    /**
     * Uses defStyle both as the style attribute and as the default style resource. Without
     * attributes the defaults are defaultOnly true, a 4000 ms waiting duration and behavior 1. The
     * TypedArray is recycled in finally, even if a read throws.
     */
    protected void extractAttrs(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Widget_ExtendedImageView, defStyle, defStyle);
        try {
            mDefaultDrawable = a.getDrawable(R.styleable.Widget_ExtendedImageView_defaultDrawable);
            mWaitingDrawable = a.getDrawable(R.styleable.Widget_ExtendedImageView_waitingDrawable);
            mOnlyDefault = a.getBoolean(R.styleable.Widget_ExtendedImageView_defaultOnly, true);
            mWaitingDrawableDuration = a.getInteger(R.styleable.Widget_ExtendedImageView_waitingDrawableDuration, 4000);
            mWaitingDrawableBehavior = a.getInteger(R.styleable.Widget_ExtendedImageView_waitingDrawableBehavior, 1);// 1 = Animation.RESTART.
        } finally {
            a.recycle();
        }
    }

    /**
     * Rebuilds a layered waiting drawable and makes this view its callback, so that the drawable's
     * invalidations reach the view. Only the XML constructors call this, so a drawable passed
     * later to setWaitingDrawable is used as given.
     */
    protected void initView() {
        if (this.mWaitingDrawable != null) {
            this.mWaitingDrawable = tileify(this.mWaitingDrawable);
            this.mWaitingDrawable.setCallback(this);
        }
    }

    public final Drawable getDefaultDrawable() {
        synchronized (lockShowingImage) {
            return this.mDefaultDrawable;
        }
    }

    public final void setDefaultDrawable(Drawable value) {
        synchronized (lockShowingImage) {
            this.mDefaultDrawable = value;
        }
    }

    public final Drawable getWaitingDrawable() {
        synchronized (lockShowingImage) {
            return this.mWaitingDrawable;
        }
    }

    public final void setWaitingDrawable(Drawable value) {
        synchronized (lockShowingImage) {
            this.mWaitingDrawable = value;
        }
    }

    public final IFailedRetrieveImageCallback getFailedRetrieveImageCallback() {
        synchronized (lockShowingImage) {
            return this.failedRetrieveImageCallback;
        }
    }

    public final void setFailedRetrieveImageCallback(IFailedRetrieveImageCallback value) {
        synchronized (lockShowingImage) {
            this.failedRetrieveImageCallback = value;
        }
    }

    @Override
    public void setVisibility(int v) {
        // Acts only on a real change of visibility, and touches the animation only while the
        // waiting drawable is the kind recorded.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (this.mDrawableKind == DrawableKind.WAITING) {
                if (v == GONE || v == INVISIBLE) {
                    stopAnimation();
                } else if (v == VISIBLE) {
                    startAnimation();
                }
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so the whole draw, including ImageView's own, is
        // skipped.
        if (this.mCurrentDrawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) this.mCurrentDrawable).getBitmap().isRecycled()) {
                // the bitmap has already been recycled, so nothing can be drawn.
                return;
            }
        }

        super.onDraw(canvas);
        // The deferred start requested by startDrawAnimation happens here, after the drawable has
        // been drawn once.
        if (this.mShouldStartSrcAnimationDrawable && this.getDrawable() instanceof Animatable) {
            ((Animatable) this.getDrawable()).start();
            this.mShouldStartSrcAnimationDrawable = false;
        }
        getLocalVisibleRect(new Rect());

        final Drawable drawable = this.mCurrentDrawable;
        if (drawable == null) {
            return;
        }

        // Only the waiting drawable gets this extra pass; the default drawable and bitmaps are
        // left to ImageView.
        if (this.mDrawableKind != DrawableKind.WAITING) {
            return;
        }

        canvas.save();
        // The drawable is drawn inside the padding, matching where ImageView places content.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // The animation is sampled at the frame's drawing time; START_ON_FIRST_FRAME makes the
        // first sampled frame the start time.
        long now = getDrawingTime();
        if (this.mWaitingDrawableAnimation != null) {
            this.mWaitingDrawableAnimation.getTransformation(now, this.mWaitingDrawableTransformation);
            float scale = this.mWaitingDrawableTransformation.getAlpha();
            // Alpha runs from 0 to 1 over mWaitingDrawableDuration; for example, 1000 ms into a
            // linear 4000 ms cycle alpha is 0.25 and the level is 7500.
            drawable.setLevel((int) (scale * MAX_LEVEL));
            // At most one delayed redraw is requested per 100 ms window, and the next onDraw
            // repeats this, which keeps the animation running.
            if ((SystemClock.uptimeMillis() - this.mLastDrawTime) >= ANIMATION_RESOLUTION) {
                this.mLastDrawTime = SystemClock.uptimeMillis();
                postInvalidateDelayed(ANIMATION_RESOLUTION);
            }
        }
        drawable.draw(canvas);
        canvas.restore();
        // An Animatable waiting drawable is started after its first draw, as flagged by
        // startAnimation.
        if (this.mShouldStartAnimationDrawable && drawable != null && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
            this.mShouldStartAnimationDrawable = false;
        }
    }

    private String getImageDescription() {
        return StringUtil.formatInvariant(FORMAT_IMAGE_DESCRIPTION, this.viewingUrl, this.mDrawableKind);
    }

    /**
     * Maps a kind to mCurrentDrawable. Leaving WAITING stops the animation first. Entering WAITING
     * starts it only when mOnlyDefault is false; otherwise WAITING leaves mCurrentDrawable as it
     * was. The recorded kind changes only in these two cases.
     */
    private void setDrawableKind(DrawableKind drawableKind) {
        if (this.mDrawableKind == DrawableKind.WAITING && this.mDrawableKind != drawableKind) {
            stopAnimation();
            this.mDrawableKind = drawableKind;
        }

        switch (drawableKind) {
        case DEFAULT:
            this.mCurrentDrawable = this.mDefaultDrawable;
            break;
        case WAITING:
            if (!this.mOnlyDefault) {
                this.mCurrentDrawable = this.mWaitingDrawable;
                if (this.mDrawableKind != DrawableKind.WAITING) {
                    startAnimation();
                    this.mDrawableKind = drawableKind;
                }
            }
            break;
        case BITMAP:
            this.mCurrentDrawable = this.mBitmapDrawable;
            break;
        }

        // if null, then using default drawable.
        if (this.mCurrentDrawable == null) {
            // A kind whose drawable is null, such as a missing waiting drawable or bitmap, falls
            // back to the default drawable, which may itself be null.
            this.mCurrentDrawable = this.mDefaultDrawable;
        }
    }

    public String getImageRemoteUrl() {
        synchronized (this.lockShowingImage) {
            return this.viewingUrl;
        }
    }

    /**
     * Loads with no cache type, no progress viewer and no forced refresh.
     */
    public void setImageRemoteUrl(final String imageUrl, final Integer maxShowingDimension, final IAutoDisposeHost host) {
        setImageRemoteUrl(imageUrl, maxShowingDimension, host, null);
    }

    public void setImageRemoteUrl(final String imageUrl, final Integer maxShowingSize, final IAutoDisposeHost host,
            final CacheType cacheType) {
        this.setImageRemoteUrl(imageUrl, maxShowingSize, host, cacheType, null, false);
    }

    /**
     * The host must be non-null whenever imageUrl is non-null; a null imageUrl clears the view to
     * the default drawable. The same URL without forceRefresh keeps the current image and only
     * registers the host with the cache.
     */
    public void setImageRemoteUrl(final String imageUrl, final Integer maxShowingSize, final IAutoDisposeHost host,
            final CacheType cacheType, final IProgressViewer progressViewer, final boolean forceRefresh) {
        if (imageUrl != null) {
            ExceptionUtil.assertArgumentNotNull(host, "host");
        }

        synchronized (this.lockShowingImage) {
            // A null URL, a forced refresh or a different URL starts a new session. A previous
            // progress viewer gets CANCEL on the UI thread, and that result carries the new URL.
            if (imageUrl == null || forceRefresh || !TextUtils.equals(imageUrl, this.viewingUrl)) {
                if (this.currentProgressViewer != null) {
                    // cancel
                    final IProgressViewer oldViewer = this.currentProgressViewer;
                    ThreadUtil.runOnUiThread(this.getContext(), new Runnable() {
                        public void run() {
                            oldViewer.executionCompleted(getContext(), ProgressResultType.CANCEL,
                                    new ImageViewTaskResult(ExtendedImageView.this, imageUrl));
                        }
                    });
                }

                // The token is replaced before the new URL and viewer are stored.
                newSession();

                this.viewingUrl = imageUrl;
                this.currentProgressViewer = progressViewer;

                DrawableKind drawableKind = DrawableKind.DEFAULT;
                if (imageUrl != null) {
                    // The cache calls this with the loaded bitmap or with null. When a viewer was
                    // given and the URL still matches, it reports SUCCESS or FAILED on the UI
                    // thread and renews the token. The image is always passed on to loadImage,
                    // which checks the URL again.
                    ImageFeederBase imageFeeder = new ImageFeederBase() {
                        @Override
                        public void feed(final String loadedImageUrl, final Bitmap image) {
                            synchronized (ExtendedImageView.this.lockShowingImage) {
                                if (progressViewer != null && loadedImageUrl.equals(ExtendedImageView.this.viewingUrl)) {
                                    ThreadUtil.runOnUiThread(ExtendedImageView.this.getContext(), new Runnable() {
                                        public void run() {
                                            progressViewer.executionCompleted(
                                                    ExtendedImageView.this.getContext(),
                                                    image != null ? ProgressResultType.SUCCESS
                                                            : ProgressResultType.FAILED, new ImageViewTaskResult(
                                                            ExtendedImageView.this, loadedImageUrl));
                                        }
                                    });

                                    // renew the session token.
                                    ExtendedImageView.this.newSession();
                                }
                            }
                            ExtendedImageView.this.loadImage(loadedImageUrl, image);
                        }
                    };

                    // The feeder is passed so the cache can deliver later; isDirectlyReturned then
                    // tells whether the returned bitmap is already the result.
                    Bitmap image = ExtendedApplicationWithCenters.getInstance().getCenters().getStorageCenter()
                            .getImageCache().obtainBitmapByUrl(host, imageUrl, maxShowingSize, cacheType, imageFeeder,
                                    forceRefresh);

                    if (imageFeeder.isDirectlyReturned()) {
                        // Immediate result: success is reported through the global handler and the
                        // bitmap is shown on the UI thread. drawableKind becomes null so that no
                        // placeholder is set over it.
                        this.directPostComplete(getContext(), progressViewer, ProgressResultType.SUCCESS,
                                new ImageViewTaskResult(this, imageUrl));
                        this.loadImage(imageUrl, image);
                        drawableKind = null;
                    } else {
                        // While the load is pending, a viewer gets a poller that checks the feeder
                        // every 200 ms and calls startingExecution once a retrieved size is known.
                        if (progressViewer != null) {
                            new LoadingProgressRunnable(this, imageUrl, imageFeeder, 200, progressViewer,
                                    ExtendedApplicationWithCenters.getInstance().getCenters()
                                            .getGlobalOperationCenter().getLooperprovider().getHandler()).start();
                        }
                        drawableKind = DrawableKind.WAITING;
                    }
                }
                // Any non-null kind means no bitmap was shown yet, so the default or waiting
                // drawable is set now.
                if (drawableKind != null) {
                    this.setDrawable(this.mOnlyDefault ? DrawableKind.DEFAULT : drawableKind);
                }
            } else {
                // Same URL again: the only work is tying this host to the URL in the cache.
                ExtendedApplicationWithCenters.getInstance().getCenters().getStorageCenter().getImageCache()
                        .registerHost(host, imageUrl);
            }
        }
    }

    /**
     * Posts a token-bound task to the global handler, which then moves to the UI thread to report
     * the result; with no viewer nothing is posted.
     */
    private void directPostComplete(final Context context, final IProgressViewer progressViewer,
            final ProgressResultType resultType, final IProgressViewer.IProgressResultExtraInfo resultExtraInfo) {
        if (progressViewer != null) {
            ExtendedApplicationWithCenters.getInstance().getCenters().getGlobalOperationCenter().getLooperprovider()
                    .getHandler().post(new TokenRunnableBase<Void>(this, new Void[0]) {
                        @Override
                        protected void doRun() {
                            ThreadUtil.runOnUiThread(ExtendedImageView.this.getContext(), new Runnable() {
                                @SuppressWarnings("synthetic-access")
                                public void run() {
                                    progressViewer.executionCompleted(context, resultType, resultExtraInfo);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Every image delivery, direct or through the feeder, is moved to the UI thread before any
     * drawable changes.
     */
    private void loadImage(final String imageUrl, final Bitmap image) {
        ThreadUtil.runOnUiThread(this.getContext(), new Runnable() {
            public void run() {
                doLoadImage(imageUrl, image);
            }
        });
    }

    /**
     * Drops an image for a URL that is no longer viewed, so a late delivery cannot replace a newer
     * image. A null bitmap shows the default drawable and then calls the failure callback while
     * the lock is still held.
     */
    private void doLoadImage(String loadedImageUrl, Bitmap image) {
        synchronized (lockShowingImage) {
            if (TextUtils.equals(this.viewingUrl, loadedImageUrl)) {
                boolean hasError = false;
                DrawableKind drawableKind = null;
                if (image == null) {
                    drawableKind = DrawableKind.DEFAULT;
                    hasError = true;
                } else {
                    this.mBitmapDrawable = new BitmapDrawable(this.getContext().getResources(), image);
                    drawableKind = DrawableKind.BITMAP;
                }

                if (drawableKind != null) {
                    setDrawable(drawableKind);
                }

                if (hasError && this.failedRetrieveImageCallback != null) {
                    this.failedRetrieveImageCallback.onFailedRetrieveImage(this, loadedImageUrl);
                }
            }
        }
    }

    private void setDrawable(DrawableKind drawableKind) {
        // The kind is set first so that mCurrentDrawable is chosen before ImageView receives it.
        this.setDrawableKind(drawableKind);
        this.setImageDrawable(this.mCurrentDrawable);
    }

    /**
     * Rebuilds a LayerDrawable layer by layer, recursing into nested layers and keeping each
     * layer's id; any other drawable is returned as it is.
     */
    private Drawable tileify(Drawable drawable) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            final int length = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[length];

            for (int layer = 0; layer < length; layer++) {
                outDrawables[layer] = tileify(background.getDrawable(layer));
            }
            LayerDrawable newLayerDrawable = new LayerDrawable(outDrawables);
            for (int layer = 0; layer < length; layer++) {
                newLayerDrawable.setId(layer, background.getId(layer));
            }
            return newLayerDrawable;

        } else {
            return drawable;
        }
    }

    public void rotationImage() {
        Matrix matrix = new Matrix();
        matrix.setRotate(90, 120, 130);
    }

    /**
     * Does nothing while not VISIBLE; setVisibility calls it again when the view becomes visible.
     * An Animatable waiting drawable is started from onDraw instead. Otherwise an endless 0 to 1
     * AlphaAnimation is built with the configured duration and repeat mode, and postInvalidate
     * begins the onDraw loop.
     */
    void startAnimation() {
        if (this.getVisibility() != VISIBLE) {
            return;
        }

        if (this.mWaitingDrawable instanceof Animatable) {
            this.mShouldStartAnimationDrawable = true;
            this.mWaitingDrawableAnimation = null;
        } else {
            if (this.mInterpolator == null) {
                this.mInterpolator = new LinearInterpolator();
            }
            this.mWaitingDrawableTransformation = new Transformation();
            this.mWaitingDrawableAnimation = new AlphaAnimation(0.0f, 1.0f);
            this.mWaitingDrawableAnimation.setRepeatMode(this.mWaitingDrawableBehavior);
            this.mWaitingDrawableAnimation.setRepeatCount(Animation.INFINITE);
            this.mWaitingDrawableAnimation.setDuration(this.mWaitingDrawableDuration);
            this.mWaitingDrawableAnimation.setInterpolator(mInterpolator);
            this.mWaitingDrawableAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
            this.postInvalidate();
        }
    }

    /**
     * Dropping the animation and transformation ends onDraw's level updates and its redraw
     * requests.
     */
    void stopAnimation() {
        this.mWaitingDrawableAnimation = null;
        this.mWaitingDrawableTransformation = null;
        if (this.mCurrentDrawable instanceof Animatable) {
            ((Animatable) this.mCurrentDrawable).stop();
            this.mShouldStartAnimationDrawable = false;
        }
    }

    /**
     * Only flags the ImageView's drawable to be started in the next onDraw; nothing happens while
     * not VISIBLE or when the drawable is not Animatable.
     */
    public void startDrawAnimation() {
        if (this.getVisibility() != VISIBLE) {
            return;
        }

        if (this.getDrawable() instanceof Animatable) {
            this.mShouldStartSrcAnimationDrawable = true;
        }
    }

    public void stopDrawAnimation() {
        Drawable drawable = this.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
            this.mShouldStartSrcAnimationDrawable = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured size is compared before and after measuring, and any change resets the image
        // matrix.
        int oldWidth = this.getMeasuredWidth();
        int oldHeight = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (oldWidth != this.getMeasuredWidth() || oldHeight != getMeasuredHeight()) {
            // reset the image matrix when the measured size changes.
            this.getImageMatrix().reset();
        }
    }

    /**
     * Runs on the given handler every intervel ms and reports startingExecution once, when the
     * feeder first has a retrieved size. doRun reposts itself every time it runs, including after
     * that report. Without a handler, one is created for the calling thread's looper.
     */
    private class LoadingProgressRunnable extends TokenRunnableBase<Void> {
        private int intervel;
        private String url;
        private IProgressViewer progressViewer;
        private Handler handler;
        private ImageFeederBase feeder;
        /**
         * Keeps startingExecution to a single call.
         */
        boolean isStarted = false;

        public LoadingProgressRunnable(ITokenProvider tokenProvider, String url, ImageFeederBase feeder, int intervel,
                IProgressViewer progressViewer, Handler handler) {
            super(tokenProvider, new Void[0]);
            ExceptionUtil.assertArgumentNotNull(progressViewer, "progress_viewer");
            this.feeder = feeder;
            this.intervel = intervel;
            this.progressViewer = progressViewer;
            this.url = url;
            this.handler = handler == null ? new Handler() : handler;
        }

        @Override
        protected void doRun() {
            if (this.feeder.getHasRetrievedSize() != null) {
                if (!isStarted) {
                    LogStub.log(new LogEntry(300, this, "start..%s", this.url));

                    ThreadUtil.runOnUiThread(ExtendedImageView.this.getContext(), new Runnable() {
                        public void run() {
                            progressViewer.startingExecution(ExtendedImageView.this.getContext());
                        }
                    });

                    isStarted = true;
                }
            }
            this.handler.postDelayed(this, this.intervel);
        }

        protected void start() {
            this.handler.post(this);
        }
    }

    /**
     * Extra information handed to progress viewers: the view and the URL that the result refers
     * to.
     */
    public class ImageViewTaskResult implements IProgressViewer.IProgressResultExtraInfo {
        String url;
        ExtendedImageView view;

        public ImageViewTaskResult(ExtendedImageView view, String url) {
            this.url = url;
            this.view = view;
        }

        public ExtendedImageView getView() {
            return this.view;
        }

        public String getUrl() {
            return this.url;
        }
    }

    @Override
    public synchronized Object getToken() {
        return this.token;
    }

    private synchronized void newSession() {
        // A fresh object each session, so tokens from different sessions are distinct by identity.
        this.token = new Object();
    }
}
