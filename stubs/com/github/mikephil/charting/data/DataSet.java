package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for MPAndroidChart (not served here): only the members that the app calls. The chart
 * views hold the data that the app gives them and draw it plainly.
 */
public class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int[] colors = {0xFF2196F3};
    private ValueFormatter valueFormatter = new ValueFormatter();

    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        this.colors = new int[]{color};
    }

    public int getColor() {
        return colors[0];
    }

    /**
     * Colours repeat when there are more entries than colours.
     */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
