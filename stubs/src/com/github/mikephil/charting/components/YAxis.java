// Stand-in for MPAndroidChart 2.1.x YAxis: the value range of the chart and its evenly spaced labels.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean startAtZero = true;
    private int labelCount = 6;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Labels are always spread evenly from the lowest to the highest value, so force changes nothing here. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** Lowest value shown: the set minimum, else the data minimum (or 0 when starting at zero). */
    public float getAxisMinimum(float dataMin) {
        if (!Float.isNaN(axisMinValue)) {
            return axisMinValue;
        }
        return startAtZero ? Math.min(0, dataMin) : dataMin;
    }

    /** Highest value shown: the set maximum, else the data maximum. */
    public float getAxisMaximum(float dataMax) {
        return Float.isNaN(axisMaxValue) ? dataMax : axisMaxValue;
    }
}
