package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.util.List;

/** Stand-in for MPAndroidChart's ChartData: the x labels, the data sets and how values are written. */
public abstract class ChartData<T extends DataSet<?>> {
    private final List<String> xVals;
    private final List<T> dataSets;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.DKGRAY;
    private PercentFormatter formatter;

    ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public String format(float value) {
        return formatter != null ? formatter.getFormattedValue(value) : new DecimalFormat("0.##").format(value);
    }
}
