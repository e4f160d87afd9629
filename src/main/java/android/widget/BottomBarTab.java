/*
 * Builds, in its constructor, a vertical, centered tab holding a 24dp icon over an 11sp title. It
 * overrides setSelected so the title's text color follows the selected state.
 */
package android.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;

import com.zj.fennetor.R;

/**
 * One tab of a BottomBar: an icon over a title. Selecting the tab selects the icon (so a state list
 * drawable shows its selected state) and colors the title.
 */
public class BottomBarTab extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public BottomBarTab(Context context, int iconResId, int titleResId) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(0, padding, 0, padding);

        icon = new ImageView(context);
        icon.setImageResource(iconResId);
        int size = dp(24);
        addView(icon, new LinearLayout.LayoutParams(size, size));

        title = new TextView(context);
        title.setText(titleResId);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Called once title exists, so the title starts in the unselected color.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // title is null until the constructor assigns it, so an earlier setSelected call only
        // changes the view state.
        if (title != null) {
            title.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.orange_tabs : R.color.color_999999));
        }
    }

    /**
     * Converts dp to whole pixels by display density: 4dp at density 2.0 gives 8px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
