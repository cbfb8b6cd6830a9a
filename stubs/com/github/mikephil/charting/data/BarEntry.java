// Stand-in for MPAndroidChart's BarEntry (no registry here serves the library): one bar (x, height) with its label.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final Object data;

    public BarEntry(float x, float y, Object data) {
        super(x, y);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
