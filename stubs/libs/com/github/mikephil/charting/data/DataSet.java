package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

/** Stand-in for MPAndroidChart's DataSet: entries, a label and colours reused in order. */
public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(120, 180, 230));

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of entry i; the colours repeat when there are more entries than colours. */
    public int getColor(int i) {
        return colors.get(i % colors.size());
    }
}
