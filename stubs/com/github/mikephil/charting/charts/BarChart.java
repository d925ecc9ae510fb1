package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

/*
 * Stand-in for MPAndroidChart (not served here): only the members that the app calls. The chart
 * views hold the data that the app gives them and draw it plainly.
 */
public class BarChart extends Chart<ChartData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This draws no bars, unlike the library.
     */
    @Override
    protected void drawData(Canvas canvas, ChartData data) {
    }
}
