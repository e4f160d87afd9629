package com.zj.fennetor.util;

import java.text.DecimalFormat;

public class DataUtil {

    /**
     * A byte count as text in the largest fitting unit: 512 gives "512B", 1536 gives "1.5KB",
     * 5242880 gives "5MB".
     */
    public static String getCapacity(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + units[unit];
    }
}
