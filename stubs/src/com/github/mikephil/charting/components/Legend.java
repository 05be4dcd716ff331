// Stand-in for MPAndroidChart 2.1.x Legend: when enabled, the chart lists each line's colour and label below it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
