// Stand-in for MPAndroidChart's LineChart (no registry here serves the library).
// A plain View that keeps the LineData it is given and draws each set as a polyline scaled to its bounds.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No data, as after clear(), draws nothing here, where MPAndroidChart shows its no-data
        // message.
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float spanX = maxX - minX;
        float spanY = maxY - minY;
        for (LineDataSet set : data.getDataSets()) {
            Entry previous = null;
            for (Entry e : set.getEntries()) {
                if (previous != null) {
                    // Only line segments are drawn: no axes, and no circles at the entries, which
                    // LineDataSet draws by default in MPAndroidChart.
                    canvas.drawLine(
                            left + (spanX == 0f ? 0f : (previous.getX() - minX) / spanX) * width,
                            top + height - (spanY == 0f ? 0.5f : (previous.getY() - minY) / spanY) * height,
                            left + (spanX == 0f ? 0f : (e.getX() - minX) / spanX) * width,
                            top + height - (spanY == 0f ? 0.5f : (e.getY() - minY) / spanY) * height,
                            linePaint);
                }
                previous = e;
            }
        }
    }
}
