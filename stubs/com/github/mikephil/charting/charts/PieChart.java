package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/*
 * Stand-in for MPAndroidChart (not served here): only the members that the app calls. The chart
 * views hold the data that the app gives them and draw it plainly.
 */
public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    /**
     * The transparent circle's colour, alpha and radius are only stored: this stub never draws it,
     * while MPAndroidChart draws a translucent ring around the hole.
     */
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    /**
     * Rotation and tap highlighting are only stored, and this stub handles no touches, while
     * MPAndroidChart turns the pie on drag and highlights a tapped slice when these are on.
     */
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private float centerTextOffsetX;
    private float centerTextOffsetY;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24f);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setCenterTextOffset(float x, float y) {
        this.centerTextOffsetX = x;
        this.centerTextOffsetY = y;
    }

    public void setEntryLabelColor(int color) {
        textPaint.setColor(color);
    }

    public void setEntryLabelTextSize(float size) {
        // Doubles the size by a fixed factor, where MPAndroidChart converts the dp value to pixels
        // by the screen density.
        textPaint.setTextSize(size * 2);
    }

    /**
     * Each entry's share of the total.
     */
    public float[] getShares() {
        PieDataSet set = getData().getDataSet();
        float total = 0;
        for (PieEntry entry : set.getEntries()) {
            total += entry.getValue();
        }
        float[] shares = new float[set.getEntries().size()];
        for (int i = 0; i < shares.length; i++) {
            shares[i] = total > 0 ? set.getEntries().get(i).getValue() / total : 0;
        }
        return shares;
    }

    /**
     * One slice per entry, in entry order, over maxAngle degrees from rotationAngle, on a circle
     * centred in the view whatever the angle.
     */
    @Override
    protected void drawData(Canvas canvas, PieData data) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] shares = getShares();
        float start = rotationAngle;
        for (int i = 0; i < shares.length; i++) {
            float sweep = shares[i] * maxAngle * phaseY;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText != null) {
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(centerText.toString(), cx + centerTextOffsetX, cy + centerTextOffsetY, textPaint);
        }
    }
}
