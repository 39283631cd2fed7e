/*
 * Static helpers format a ten-thousandths progress as a percent string and millis as a date-time,
 * and test strings for null or empty.
 */
package com.quarirel.util;

import android.text.format.DateFormat;

/**
 * 文本格式化工具类。
 */
public final class TextFormat {
    /** 百分比 */
    public static String formatPercent(int progress, int scale, int minimumFractionDigits) {
        // Example: 2500 gives 25.0, written with two decimal places and a percent sign.
        final float percent = progress * 100.0F / 10000.0F;
        String text = "error";
        try {
            text = String.format("%.2f", percent) + "%";
        } catch (Exception exception) { }
        return text;
    }
    
    public static String formatDateTime(long millis) {
        return DateFormat.format("yyyy-MM-dd kk:mm", millis).toString();
    }
    
    public static boolean isBlank(String txt) {
        return txt == null || txt.length() == 0;
    }
}
