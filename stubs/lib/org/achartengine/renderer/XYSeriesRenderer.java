// Stand-in written for this project; replaces the outside achartengine library's
// XYSeriesRenderer: how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private boolean fillPoints, displayChartValues;
    private float lineWidth = 1, chartValuesTextSize = 10;
    private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;

    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setFillPoints(boolean fill) { fillPoints = fill; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setDisplayChartValues(boolean display) { displayChartValues = display; }
    public boolean isDisplayChartValues() { return displayChartValues; }
    public void setChartValuesTextAlign(Paint.Align align) { chartValuesTextAlign = align; }
    public Paint.Align getChartValuesTextAlign() { return chartValuesTextAlign; }
    public void setChartValuesTextSize(float size) { chartValuesTextSize = size; }
    public float getChartValuesTextSize() { return chartValuesTextSize; }
}
