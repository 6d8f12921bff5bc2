package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart's BarData: group labels and the bar series. */
public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
