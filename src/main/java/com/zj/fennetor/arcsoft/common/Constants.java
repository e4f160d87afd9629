/*
 * Holds the app ID and SDK key strings, plus horizontal and vertical offsets that are both zero.
 */
package com.zj.fennetor.arcsoft.common;

public class Constants {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SDK_KEY = "YOUR_SDK_KEY";

    public static final int HORIZONTAL_OFFSET = 0;
    public static final int VERTICAL_OFFSET = 0;

}
