/*
 * Lays out tabs in one horizontal row of equal widths, keeps one selected position and reports
 * changes to the listener. addItem appends a tab, ties its click to setCurrentItem with the index
 * it had when added, and marks it selected if that index equals currentPosition. setCurrentItem
 * updates both tabs' selected flags before notifying. Tabs are never removed, so a position is
 * always a list index.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide BottomBarTabs, one of them selected (the first added, until
 * setCurrentItem or a tap selects another). Selection changes go to the OnTabSelectedListener.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab added shows as selected; while no tab exists, setCurrentItem
     * rejects every position.
     */
    private int currentPosition;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // Taken before the add, so it equals the tab's index: the third tab gets 2.
        final int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 splits the row evenly: four tabs in 360px get 90px each.
        addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tab.setSelected(position == currentPosition);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the tab at position; selecting the current one again reports a reselection.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }

        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }

        // Saved before overwriting so the old tab can be deselected and reported.
        int prePosition = currentPosition;
        currentPosition = position;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        // Runs after both tabs change, calling onTabUnselected before onTabSelected.
        if (listener != null) {
            listener.onTabUnselected(prePosition);
            listener.onTabSelected(position, prePosition);
        }
    }
}
