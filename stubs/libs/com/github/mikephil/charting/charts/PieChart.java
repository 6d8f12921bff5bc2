package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieChart: draws each entry as a slice of its share of the total, in
 * the data set's colours, with its value and the legend below. No touch, rotation or animation.
 */
public class PieChart extends Chart {
    private PieData data;
    private boolean usePercentValues, drawHole = true, drawSliceText = true;
    private float holeRadius = 50f, rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Values are written as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** The hole is always see-through. */
    public void setHoleColorTransparent(boolean enabled) {
    }

    /** The hole's radius as a percentage of the pie's. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** No translucent ring is drawn around the hole. */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Touch is not handled. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Touch is not handled, so the listener is never called. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    /** Nothing is ever highlighted. */
    public void highlightValues(Highlight[] highlights) {
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDescription(canvas);
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<String> labels = data.getXVals();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) colors.add(set.getColor(i));
        float legendHeight = drawLegend(null, 0, labels, colors);
        drawLegend(canvas, getHeight() - legendHeight, labels, colors);

        float cx = getWidth() / 2f, cy = (getHeight() - legendHeight) / 2f;
        float r = Math.min(cx, cy) - 4 * dp;
        if (r <= 0) return;
        float total = 0;
        for (Entry e : set.getEntries()) total += e.getVal();
        // Each slice is an arc stroke as wide as the ring between the hole and the rim.
        float inner = drawHole ? r * holeRadius / 100f : 0, mid = (r + inner) / 2;
        RectF oval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry e = set.getEntries().get(i);
            float sweep = total == 0 ? 0 : e.getVal() / total * 360f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r - inner);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, false, paint);
            String text = data.format(usePercentValues && total != 0 ? e.getVal() / total * 100f : e.getVal());
            if (drawSliceText && e.getXIndex() < labels.size()) text = labels.get(e.getXIndex()) + " " + text;
            double a = Math.toRadians(angle + sweep / 2);
            text(canvas, text, cx + mid * (float) Math.cos(a), cy + mid * (float) Math.sin(a),
                    data.getValueTextSize(), data.getValueTextColor(), Paint.Align.CENTER);
            angle += sweep;
        }
    }
}
