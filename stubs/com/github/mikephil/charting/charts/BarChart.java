// Stand-in for MPAndroidChart's BarChart (no registry here serves the library).
// A plain View that keeps the BarData it is given and draws each bar scaled to the tallest, with its label below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12f * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this draws nothing, where MPAndroidChart draws its no-data message.
        if (data == null) {
            return;
        }
        int count = 0;
        float maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                count++;
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (count == 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - textPaint.getTextSize();
        float slot = width / count;
        int i = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float left = getPaddingLeft() + i * slot;
                float barHeight = maxY == 0f ? 0f : e.getY() / maxY * height;
                canvas.drawRect(left + slot * 0.2f, getPaddingTop() + height - barHeight, left + slot * 0.8f,
                        getPaddingTop() + height, barPaint);
                // Each entry's data object is drawn as its label here. MPAndroidChart does not
                // draw that object and takes labels from its axis formatter.
                if (e.getData() != null) {
                    canvas.drawText(String.valueOf(e.getData()), left + slot / 2, getHeight() - getPaddingBottom(), textPaint);
                }
                i++;
            }
        }
    }
}
