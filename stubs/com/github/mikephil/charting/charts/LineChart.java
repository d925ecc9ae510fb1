package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/*
 * Stand-in for MPAndroidChart (not served here): only the members that the app calls. The chart
 * views hold the data that the app gives them and draw it plainly.
 */
public class LineChart extends Chart<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The axes, grid background and borders are only stored and never drawn here, unlike
     * MPAndroidChart, which draws axis lines, labels and grid lines.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis leftAxis = new YAxis();
    private final YAxis rightAxis = new YAxis();
    private boolean drawGridBackground = true;
    private boolean drawBorders;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftAxis : rightAxis;
    }

    /**
     * One polyline per data set, x and y scaled to the largest values of all sets.
     */
    @Override
    protected void drawData(Canvas canvas, LineData data) {
        float maxX = 1;
        float maxY = 1;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float width = getWidth();
        float height = getHeight();
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry entry : set.getEntries()) {
                float x = entry.getX() / maxX * width;
                float y = height - entry.getY() / maxY * height * phaseY;
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * 2);
            canvas.drawPath(path, paint);
        }
    }
}
