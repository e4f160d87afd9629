// Stand-in for MPAndroidChart's limit line on an axis.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
}
