package com.github.mikephil.charting.formatter;

/*
 * Stand-in for MPAndroidChart (not served here): only the members that the app calls. The chart
 * views hold the data that the app gives them and draw it plainly.
 */
public class ValueFormatter {

    /**
     * A value as the chart writes it: whole numbers without decimals.
     */
    public String getFormattedValue(float value) {
        // The library's base formatter gives String.valueOf(value): 3.0 there, 3 here.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
