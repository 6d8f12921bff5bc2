package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart's PieDataSet: the slices of a pie. */
public class PieDataSet extends DataSet<Entry> {
    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Slices are drawn without gaps. */
    public void setSliceSpace(float space) {
    }

    /** Selection is not drawn, so there is no shift. */
    public void setSelectionShift(float shift) {
    }
}
