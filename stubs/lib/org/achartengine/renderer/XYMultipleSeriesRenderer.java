// Stand-in written for this project; replaces the outside achartengine library's
// XYMultipleSeriesRenderer: axes, labels, colours and the series renderers of one chart.
// Zoom, pan and scroll settings are kept but the stand-in view neither zooms nor pans.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private int xLabels, backgroundColor, marginsColor, labelsColor;
    private int xLabelsColor, yLabelsColor;
    private boolean zoomButtonsVisible, externalZoomEnabled, zoomEnabled, panEnabled;
    private boolean applyBackgroundColor, inScroll;
    private float xLabelsPadding, labelsTextSize, legendTextSize;
    private double xAxisMin = Double.NaN, xAxisMax = Double.NaN, yAxisMax = Double.NaN;
    private Paint.Align yLabelsAlign;
    private int[] margins;
    private String yTitle;

    public void addSeriesRenderer(XYSeriesRenderer renderer) { renderers.add(renderer); }
    public int getSeriesRendererCount() { return renderers.size(); }
    public XYSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }

    public void setXLabels(int count) { xLabels = count; }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public Map<Double, String> getXTextLabels() { return xTextLabels; }

    public void setZoomButtonsVisible(boolean visible) { zoomButtonsVisible = visible; }
    public void setExternalZoomEnabled(boolean enabled) { externalZoomEnabled = enabled; }
    public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
    public void setZoomEnabled(boolean x, boolean y) { zoomEnabled = x || y; }
    public void setPanEnabled(boolean x, boolean y) { panEnabled = x || y; }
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
