package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;

import java.util.List;

/** Stand-in for MPAndroidChart's chart base: a View that keeps the description and legend and draws them. */
public abstract class Chart extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float dp = getResources().getDisplayMetrics().density;
    private final Legend legend = new Legend();
    private String description = "";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Draws the description at the top right. */
    protected void drawDescription(Canvas canvas) {
        text(canvas, description, getWidth() - 2 * dp, 12 * dp, 10, Color.GRAY, Paint.Align.RIGHT);
    }

    /**
     * Lays out the legend (a colour box and a label per item) in rows from y = top, draws it when
     * canvas is not null, and returns its height: 0 when the legend is off.
     */
    protected float drawLegend(Canvas canvas, float top, List<String> labels, List<Integer> colors) {
        if (!legend.isEnabled()) return 0;
        float size = 12 * dp, x = 0, y = top;
        for (int i = 0; i < labels.size(); i++) {
            paint.setTextSize(size);
            float w = size + paint.measureText(labels.get(i));
            if (legend.isWordWrapEnabled() && x > 0 && x + w > getWidth()) {
                x = 0;
                y += size + (4 + legend.getYEntrySpace()) * dp;
            }
            if (canvas != null) {
                paint.setColor(colors.get(i));
                canvas.drawRect(x, y + 2 * dp, x + size - 4 * dp, y + size - 2 * dp, paint);
                text(canvas, labels.get(i), x + size, y + size - 2 * dp, 12, Color.DKGRAY, Paint.Align.LEFT);
            }
            x += w + legend.getXEntrySpace() * dp;
        }
        return y - top + size + 4 * dp;
    }

    protected void text(Canvas canvas, String text, float x, float y, float sizeDp, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sizeDp * dp);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
