package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarChart: one group per x label, a bar per data set in the group,
 * scaled to the largest value, with values above, labels below and the legend under them.
 */
public class BarChart extends Chart {
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Bars are drawn at once, without animation. */
    public void animateXY(int durationX, int durationY) {
    }

    /**
     * Unlike MPAndroidChart's BarChart, which draws x and y axes with grid lines, this stub draws
     * neither. It also clamps negative values to zero height instead of drawing them below a zero
     * line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawDescription(canvas);
        if (data == null) return;
        List<BarDataSet> sets = data.getDataSets();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float max = 0;
        for (BarDataSet set : sets) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
            for (BarEntry e : set.getEntries()) max = Math.max(max, e.getVal());
        }
        if (max <= 0) max = 1;
        float legendHeight = drawLegend(null, 0, labels, colors);
        drawLegend(canvas, getHeight() - legendHeight, labels, colors);

        float text = data.getValueTextSize() * dp;
        float top = text + 16 * dp, bottom = getHeight() - legendHeight - text - 8 * dp;
        int groups = Math.max(1, data.getXVals().size());
        float groupWidth = getWidth() / (float) groups, barWidth = groupWidth * 0.8f / Math.max(1, sets.size());
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float left = e.getXIndex() * groupWidth + groupWidth * 0.1f + s * barWidth;
                float barTop = bottom - Math.max(0, e.getVal()) / max * (bottom - top);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, barTop, left + barWidth, bottom, paint);
                text(canvas, data.format(e.getVal()), left + barWidth / 2, barTop - 2 * dp,
                        data.getValueTextSize(), data.getValueTextColor(), Paint.Align.CENTER);
            }
        }
        for (int g = 0; g < data.getXVals().size(); g++) {
            text(canvas, data.getXVals().get(g), (g + 0.5f) * groupWidth, bottom + text + 4 * dp,
                    data.getValueTextSize(), Color.DKGRAY, Paint.Align.CENTER);
        }
    }
}
