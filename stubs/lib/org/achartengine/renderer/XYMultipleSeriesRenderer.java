// Stand-in written for this project; replaces the outside achartengine library's
// XYMultipleSeriesRenderer: axes, labels, colours and the series renderers of one chart.
// Zoom, pan and scroll settings are kept but the stand-in view neither zooms nor pans.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private int xLabels = 5, backgroundColor = Color.BLACK, marginsColor = Color.BLACK, labelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY;
    private boolean zoomButtonsVisible, externalZoomEnabled, zoomEnabled = true, panEnabled = true;
    private boolean applyBackgroundColor, inScroll;
    private float xLabelsPadding, labelsTextSize = 10, legendTextSize = 12;
    private double xAxisMin = Double.NaN, xAxisMax = Double.NaN, yAxisMax = Double.NaN;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private int[] margins = {20, 30, 10, 20};
    private String yTitle;

    public void addSeriesRenderer(XYSeriesRenderer renderer) { renderers.add(renderer); }
    public int getSeriesRendererCount() { return renderers.size(); }
    public XYSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }

    public void setXLabels(int count) { xLabels = count; }
    public int getXLabels() { return xLabels; }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public Map<Double, String> getXTextLabels() { return xTextLabels; }

    public void setZoomButtonsVisible(boolean visible) { zoomButtonsVisible = visible; }
    public void setExternalZoomEnabled(boolean enabled) { externalZoomEnabled = enabled; }
    public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
    public void setZoomEnabled(boolean x, boolean y) { zoomEnabled = x || y; }
    public boolean isZoomEnabled() { return zoomEnabled; }
    public void setPanEnabled(boolean x, boolean y) { panEnabled = x || y; }
    public boolean isPanEnabled() { return panEnabled; }
    public void setInScroll(boolean scroll) { inScroll = scroll; }

    public void setXLabelsPadding(float padding) { xLabelsPadding = padding; }
    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setMarginsColor(int color) { marginsColor = color; }
    public int getMarginsColor() { return marginsColor; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public void setLegendTextSize(float size) { legendTextSize = size; }
    public float getLegendTextSize() { return legendTextSize; }
    public void setLabelsColor(int color) { labelsColor = color; }
    public int getLabelsColor() { return labelsColor; }
    public void setXLabelsColor(int color) { xLabelsColor = color; }
    public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }

    public void setYAxisMax(double max) { yAxisMax = max; }
    public double getYAxisMax() { return yAxisMax; }
    public void setXAxisMax(double max) { xAxisMax = max; }
    public double getXAxisMax() { return xAxisMax; }
    public void setXAxisMin(double min) { xAxisMin = min; }
    public double getXAxisMin() { return xAxisMin; }
    public void setMargins(int[] margins) { this.margins = margins; }
    public int[] getMargins() { return margins; }
    public void setYTitle(String title) { yTitle = title; }
    public String getYTitle() { return yTitle; }
}
