// Stand-in for MPAndroidChart's pie data set: keeps slice spacing and value placement.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float mSliceSpace;
    private float mShift = 18f;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float spaceDp) {
        // Stored as given; MPAndroidChart clamps to 0–20 dp and converts to pixels.
        mSliceSpace = spaceDp;
    }

    public void setSelectionShift(float shift) {
        mShift = shift;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }
}
