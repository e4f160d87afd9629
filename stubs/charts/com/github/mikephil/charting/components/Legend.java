// Stand-in for MPAndroidChart's legend: keeps its form, placement and direction.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Only two forms exist here; the library also offers NONE, EMPTY, SQUARE and CIRCLE, and its
     * legend starts as SQUARE rather than DEFAULT.
     */
    public enum LegendForm {
        DEFAULT, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    private LegendForm mForm = LegendForm.DEFAULT;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private LegendDirection mDirection = LegendDirection.LEFT_TO_RIGHT;
    private boolean mDrawInside;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setDirection(LegendDirection value) {
        mDirection = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }
}
