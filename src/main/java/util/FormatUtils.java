/*
 * Turns byte counts into short readable strings for display.
 */
package util;

import java.util.Locale;

public final class FormatUtils {

    /**
     * Formats a byte count for the download lists: "0K" for zero or less, "nByte" under 1 KB,
     * otherwise two decimals with K, M, G or T.
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0K";
        }
        if (size < 1024) {
            return size + "Byte";
        }
        String[] units = {"K", "M", "G", "T"};
        // This starts in K because values under 1024 already returned; 1,572,864 bytes gives
        // 1536.0, is divided once to 1.5, and prints as 1.50M.
        double value = size / 1024.0;
        int unit = 0;
        // The loop stops at T, so larger sizes print as thousands of T instead of running past the
        // array.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.US, "%.2f", value) + units[unit];
    }
}
