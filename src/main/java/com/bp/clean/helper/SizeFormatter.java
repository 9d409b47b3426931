/*
 * Turns a byte count into a rounded number and a unit, dividing by 1024 until the value is under
 * 1024 or the unit reaches GB.
 */
package com.bp.clean.helper;

import java.text.DecimalFormat;

public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** {number, unit}, e.g. {"1.5", "MB"}. */
    public static String[] formatSize(long size) {
        double value = size;
        int unit = 0;
        // For example, 1536 gives 1.5 "KB", while 5 TB stays in GB as "5120". Values under 1024,
        // negatives included, stay in B.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // The pattern "0.#" keeps at most one decimal and drops a trailing .0, so 2048 gives "2".
        return new String[]{new DecimalFormat("0.#").format(value), UNITS[unit]};
    }
}
