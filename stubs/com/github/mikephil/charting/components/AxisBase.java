package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/*
 * Stand-in for MPAndroidChart (not served here): only the members that the app calls. The chart
 * views hold the data that the app gives them and draw it plainly.
 */
public class AxisBase {
    private float granularity = 1f;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private boolean drawGridLines = true;

    public void setGranularity(float granularity) {
        // Kept but unused here, while the library spaces axis labels by it.
        this.granularity = granularity;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
