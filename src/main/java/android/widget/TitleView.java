package android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.zj.fennetor.R;

/**
 * A page title bar: a back button at the left and the title centered. The back button calls the
 * OnFinishBtnClickListener, or finishes the hosting activity when none is set.
 */
public class TitleView extends RelativeLayout {

    public interface OnFinishBtnClickListener {
        void onFinish();
    }

    private final TextView titleText;
    private OnFinishBtnClickListener onFinishBtnClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        // The super constructor has already applied any background from XML, so only a missing one
        // is replaced.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.navbar_arrow);
        back.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp(48), dp(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(back, backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that wraps an Activity is not itself one, so with no listener such a
                // click does nothing.
                if (onFinishBtnClickListener != null) {
                    onFinishBtnClickListener.onFinish();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Equal margins matching the back button's width keep the title centered and clear of the
        // arrow.
        titleParams.leftMargin = dp(48);
        titleParams.rightMargin = dp(48);
        addView(titleText, titleParams);
    }

    public void setText(CharSequence text) {
        titleText.setText(text);
    }

    public void setOnFinishBtnClickListener(OnFinishBtnClickListener listener) {
        this.onFinishBtnClickListener = listener;
    }

    /**
     * Converts dp to whole pixels: 48dp at density 3.0 gives 144px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
