package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

/*
 * Stand-in for MPAndroidChart (not served here): only the members that the app calls. The chart
 * views hold the data that the app gives them and draw it plainly.
 */
public class ChartData {
    private ValueFormatter valueFormatter = new ValueFormatter();
    private float valueTextSize = 10f;
    private int valueTextColor = 0xFF000000;
    private boolean drawValues = true;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        // Kept here only; MPAndroidChart hands the formatter on to every data set instead.
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
