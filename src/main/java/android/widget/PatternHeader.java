/*
 * Arranges three children found by id in a header row. A left view is pinned to the left padding
 * and a right view to the right padding. A title is centred on the full width but pushed sideways
 * to stay between the two side views. onMeasure gives the side views the parent specs and gives
 * the title only the width they leave over; onLayout centres each child vertically within the
 * padded height. All three ids must resolve to a view, or the getVisibility calls throw
 * NullPointerException.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zj.fennetor.R;

public class PatternHeader extends ViewGroup {

    public PatternHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternHeader(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used; the header's own width starts from the full
        // offered size.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int outerWidth = 0;
        int innerHeight = 0;

        //0.pin left
        View headerLeft = findViewById(R.id.pattern_header_left);
        if(headerLeft.getVisibility()!= GONE){
            // measureChild subtracts this view's padding from the given spec, so a side view can
            // take up to the padded width.
            measureChild(headerLeft, widthMeasureSpec, heightMeasureSpec);
            outerWidth += headerLeft.getMeasuredWidth();
            innerHeight = Math.max(innerHeight, headerLeft.getMeasuredHeight());
        }

        //1.pin right
        View headerRight = findViewById(R.id.pattern_header_right);
        if(headerRight.getVisibility()!= GONE){
            measureChild(headerRight, widthMeasureSpec, heightMeasureSpec);
            outerWidth += headerRight.getMeasuredWidth();
            innerHeight = Math.max(innerHeight, headerRight.getMeasuredHeight());
        }

        //2.wrap title
        View headerTitle = findViewById(R.id.pattern_header_title);
        if(headerTitle.getVisibility()!= GONE){
            // The title's spec keeps the parent's mode but shrinks the size by both side widths.
            // For example, a width of 400 with a left of 80 and a right of 60 gives 260, and
            // measureChild then also removes the padding.
            int availableWidth = width - outerWidth;
            measureChild(headerTitle, MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
            innerHeight = Math.max(innerHeight, headerTitle.getMeasuredHeight());
        }

        int selfHeight = innerHeight + (getPaddingTop() + getPaddingBottom());
        int selfWidth = width;
        // Minimums from the background or from setMinimumHeight and setMinimumWidth raise the size
        // before resolveSize fits it to the spec.
        if(selfHeight < getSuggestedMinimumHeight()){
            selfHeight = getSuggestedMinimumHeight();
        }
        if(selfWidth < getSuggestedMinimumWidth()){
            selfWidth = getSuggestedMinimumWidth();
        }
        setMeasuredDimension(resolveSize(selfWidth, widthMeasureSpec), resolveSize(selfHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r-l;
        int height = b-t;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int left = paddingLeft;
        int right = width - paddingRight;

        //0.pin left
        View headerLeft = findViewById(R.id.pattern_header_left);
        if(headerLeft.getVisibility()!= GONE){
            // left moves past the left view, so the title's allowed range starts where this view
            // ends.
            int rLeft = left;
            int rRight = left + headerLeft.getMeasuredWidth();
            left = rRight;
            // Centres the view in the padded height. For example, a height of 100, paddings of 10
            // and 10 and a child of 40 give (80 - 40) / 2 + 10 = 30.
            int rTop = ((height-paddingTop-paddingBottom) - headerLeft.getMeasuredHeight())/2 + paddingTop;
            int rBottom = rTop + headerLeft.getMeasuredHeight();
            headerLeft.layout(rLeft, rTop, rRight, rBottom);
        }

        //1.pin right
        View headerRight = findViewById(R.id.pattern_header_right);
        if(headerRight.getVisibility()!= GONE){
            int rRight = right;
            int rLeft = right - headerRight.getMeasuredWidth();
            right = rLeft;
            int rTop = ((height-paddingTop-paddingBottom) - headerRight.getMeasuredHeight())/2 + paddingTop;
            int rBottom = rTop + headerRight.getMeasuredHeight();
            headerRight.layout(rLeft, rTop, rRight, rBottom);
        }

        //2.wrap title
        View headerTitle = findViewById(R.id.pattern_header_title);
        if(headerTitle.getVisibility()!= GONE){
            int avLeft = left;
            int avRight = right;
            //center
            int rLeft = (width - headerTitle.getMeasuredWidth()) / 2;
            int rRight = rLeft + headerTitle.getMeasuredWidth();
            if(rRight> avRight){
                int shift = rRight - avRight;
                rLeft = rLeft - shift;
                rRight = rRight - shift;
            }
            if(rLeft<avLeft){
                int shift = avLeft - rLeft;
                rLeft = rLeft + shift;
                rRight = rRight + shift;
            }
            int rTop = paddingTop +((height-paddingTop-paddingBottom) - headerTitle.getMeasuredHeight())/2;
            int rBottom = rTop + headerTitle.getMeasuredHeight();
            headerTitle.layout(rLeft, rTop, rRight, rBottom);
        }
    }
}
