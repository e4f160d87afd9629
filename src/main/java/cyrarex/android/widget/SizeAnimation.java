/*
 * Animation that moves a size linearly from a start value to a target size. Each frame is applied
 * either through WidgetUtil.setSize on the view for the given orientation, or through a setter
 * supplied by the caller. The orientation constructor reads the start size from the view when the
 * animation is built. The setter constructor takes the start size explicitly.
 */
package cyrarex.android.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.WidgetUtil;
import cyrarex.android.utilities.misc.Action1;

public class SizeAnimation extends Animation
{
    private View targetView;
    private int orientation;
    private int startSize,gap;
    private Action1<Integer> sizeSetter;

    private SizeAnimation(View targetView,long duration){
        ExceptionUtil.assertArgumentNotNull(targetView, "targetView");
        this.targetView = targetView;
        setDuration(duration);
    }

    public SizeAnimation(View targetView,int orientation,int targetSize,long duration)
    {
        this(targetView,duration);
        this.orientation = orientation;
        this.startSize = WidgetUtil.getSize(this.targetView, this.orientation);
        // gap is negative when shrinking; for example, start 100 with target 40 gives gap -60.
        this.gap = targetSize -  this.startSize;
    }

    public SizeAnimation(View targetView,int startSize,Action1<Integer> sizeSetter,int targetSize,long duration)
    {
        this(targetView,duration);
        ExceptionUtil.assertArgumentNotNull(sizeSetter, "sizeSetter");
        this.startSize = startSize;
        this.sizeSetter = sizeSetter;
        this.gap = targetSize -  this.startSize;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // With start 100, gap -60 and interpolatedTime 0.5, the size is round(100 - 30), which is
        // 70.
        int newSize = Math.round(startSize + interpolatedTime * gap);

        // A supplied setter takes precedence; only the orientation constructor leaves it null.
        if (sizeSetter != null)
            sizeSetter.run(newSize);
        else
            WidgetUtil.setSize(targetView, orientation, newSize, true);
    }

}
