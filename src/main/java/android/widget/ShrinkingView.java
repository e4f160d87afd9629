/*
 * A layout wrapper whose size along one orientation follows a scroll offset and is then animated
 * either to a working size or back to zero when released. Orientation, initial size,
 * offset-to-size rate, trigger and working sizes and animation duration come from styled
 * attributes. updateScrollingOffset, reset and the animation frames all resize through setSize,
 * which fires the started and stopped events around each resize. release chooses between entering
 * the working state, which animates to sizeWhenWorking and fires starting-work, and animating
 * straight to 0; completeWorking later animates back to 0 and clears working.
 */
package android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cyrarex.android.R;
import cyrarex.android.utilities.WidgetUtil;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.misc.Action1;
import cyrarex.android.widget.IShrinkingView;
import cyrarex.android.widget.SizeAnimation;

public class ShrinkingView extends LayoutWrapperView implements IShrinkingView {

    private static final int DEFAULT_ORIENTATION = LinearLayout.VERTICAL ;
    /**
     * A negative value means setLayoutParams applies no initial size.
     */
    private static final int DEFAULT_INITIAL_SIZE = -1 ;
    /**
     * With this rate an offset of 100 becomes a size of 60.
     */
    private static final float DEFAULT_OFFSET_TO_SIZE_RATE = 0.6f ;
    private static final int DEFAULT_SIZE_WHEN_WORKING = 0 ;
    /**
     * Any value <= 0 turns off the threshold, so release always enters the working state.
     */
    private static final int DEFAULT_SIZE_TRIGGER_WORKING = -1 ;
    private static final int DEFAULT_SHRINKING_DURATION_IN_MILL = 500 ;

    public ShrinkingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShrinkingView(Context context, AttributeSet attrs) {
        // A style resource is passed as defStyle; extractAttrs hands it to obtainStyledAttributes
        // as both the default style attribute and the default style resource.
        this(context, attrs, R.style.Widget_Defaults_ShrinkingView);
    }

    public ShrinkingView(Context context) {
        super(context);
    }

    private int orientation;
    private float offsetToSizeRate;
    private int sizeWhenWorking;
    private int sizeTriggerWorking;
    private int initialSize;
    private long shrinkingDurationInMill;
    /**
     * Set by release when it enters the working state and cleared by completeWorking; while true,
     * isInShrinking stays true even at size 0, so stopped cannot fire.
     */
    private boolean working;

    public int getSizeTriggerWorking() {
        return sizeTriggerWorking;
    }

    @Override
    protected void extractAttrs(Context context, AttributeSet attrs, int defStyle) {
        super.extractAttrs(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Widget_ShrinkingView, defStyle,defStyle);
        try {
            orientation = a.getInt(R.styleable.Widget_ShrinkingView_orientation, DEFAULT_ORIENTATION);
            // getDimensionPixelSize converts the dimension to whole pixels; when the attribute is
            // absent the result is -1.
            initialSize = a.getDimensionPixelSize(R.styleable.Widget_ShrinkingView_initialSize, DEFAULT_INITIAL_SIZE);
            offsetToSizeRate = a.getFloat(R.styleable.Widget_ShrinkingView_offsetToSizeRate, DEFAULT_OFFSET_TO_SIZE_RATE);
            sizeTriggerWorking = a.getDimensionPixelSize(R.styleable.Widget_ShrinkingView_sizeTriggerWorking, DEFAULT_SIZE_TRIGGER_WORKING);
            sizeWhenWorking = a.getDimensionPixelSize(R.styleable.Widget_ShrinkingView_sizeWhenWorking, DEFAULT_SIZE_WHEN_WORKING);
            // Read as an int and widened to the long field.
            shrinkingDurationInMill = a.getInteger(R.styleable.Widget_ShrinkingView_shrinkingDurationInMill, DEFAULT_SHRINKING_DURATION_IN_MILL);
        }
        finally {
            a.recycle();
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Runs on every setLayoutParams call, so each new params object puts the size back to
        // initialSize through setSize, which may fire started.
        if (initialSize >= 0) {
            setSize(initialSize);
        }
    }

    public final int getSize() {
        // Size along the configured orientation, as WidgetUtil measures it.
        return WidgetUtil.getSize(this, orientation);
    }

    public final void setSize(int value) {
        // Captured before resizing because isInShrinking reads the current size. Started fires
        // before the resize, and only when going from idle to a positive value. Stopped fires
        // after it, and only when the view was shrinking, is not working and the new value is <= 0.
        boolean isInShrinking = isInShrinking();

        if (!isInShrinking && value > 0) {
            evShrinkingStarted.fireEvent(this, null, null);
        }

        WidgetUtil.setSize(this, orientation, value, true);

        if (isInShrinking && !working && value <= 0) {
            evShrinkingStopped.fireEvent(this, null, null);
        }
    }

    @Override
    public boolean reset() {
        // Only acts when idle, meaning size <= 0 and not working; setSize(0) then fires neither
        // event, because started needs a positive value and stopped needs a shrinking state. It
        // returns false while shrinking or working.
        if (!isInShrinking()) {
            setSize(0);
            return true;
        }
        return false;
    }

    @Override
    public void updateScrollingOffset(int offset) {
        // Negative results clamp to 0. For example, offset 150 at rate 0.6 gives round(90.0) = 90,
        // while offset -20 gives -12, which becomes 0.
        setSize(Math.max(0, Math.round(offset * offsetToSizeRate)));
    }

    @Override
    public boolean isInShrinking() {
        return getSize() > 0 || working;
    }

    public boolean isWorking() {
        return working;
    }

    public void completeWorking() {
        if (working) {
            // working is cleared as soon as the animation starts, not when it ends. The animation
            // frames then decide, by size alone, when stopped fires, unless the size is already 0.
            startSizeAnimation(0);
            working = false;
            if (getSize() <= 0) {
                evShrinkingStopped.fireEvent(this, null, null);
            }
        }
    }

    /**
     * Fired by release each time it enters the working state.
     */
    private EventHandler<ShrinkingView, EventArgs, EventListenerBase<ShrinkingView, EventArgs>> startingWork = new EventHandler<>(this, "starting_work", null);

    public final EventListenerRegister<ShrinkingView, EventArgs, EventListenerBase<ShrinkingView, EventArgs>> forStartingWork() {
        return startingWork.getListenerRegister();
    }

    public boolean canWork() {
        // Compares the current size with the trigger; with the default -1, any size from -1 upward
        // passes.
        return getSize() >= sizeTriggerWorking;
    }

    @Override
    public void release() {
        // Example with trigger 120: at size 130 the view animates to sizeWhenWorking and starts
        // working, while at size 90 it animates to 0. working is set after the animation starts
        // but before its frames run on later draws, so frames reaching 0 do not fire stopped
        // during work.
        if (sizeTriggerWorking <= 0 || canWork()) {
            startSizeAnimation(sizeWhenWorking);
            working = true;
            startingWork.fireEvent(this, null, null);
        }
        else {
            startSizeAnimation(0);
        }
    }

    private void startSizeAnimation(int endSize) {
        // Starts from the current size, and the callback sends each animated value through
        // setSize, so the event rules apply frame by frame. Starting a new animation replaces the
        // view's current one.
        Animation animation = new SizeAnimation(this, getSize(), new Action1<Integer>() {
            @Override
            public void run(Integer value) {
                setSize(value);
            }
        }, endSize, shrinkingDurationInMill);
        startAnimation(animation);
    }

    /**
     * Fired from setSize when a positive size is set while the view is idle.
     */
    private final EventHandler<View, EventArgs, EventListenerBase<View, EventArgs>> evShrinkingStarted = new EventHandler<>(this, "shrinking_started", null);

    @Override
    public EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forShrinkingStarted() {
        return evShrinkingStarted.getListenerRegister();
    }

    /**
     * Fired when the size reaches <= 0 after shrinking and the view is not working, or by
     * completeWorking when the size is already 0.
     */
    private final EventHandler<View, EventArgs, EventListenerBase<View, EventArgs>> evShrinkingStopped = new EventHandler<>(this, "shrinking_stopped", null);

    @Override
    public EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forShrinkingStopped() {
        return evShrinkingStopped.getListenerRegister();
    }

}
