// Stand-in written for this project; replaces the outside achartengine library's BarChart.
// Draws the series side by side at each x inside the renderer's x range, with values, x text
// labels, a y scale and a legend of the series titles in their colours.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class BarChart {
    public enum Type { DEFAULT }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    /**
     * type is ignored, so bars always stand side by side, where achartengine's BarChart stacks
     * them for STACKED.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() { return dataset; }

    /** The width the chart asks for where it may scroll: 260 px per x unit shown, at least 400. */
    public int getPreferredWidth() {
        double range = renderer.getXAxisMax() - renderer.getXAxisMin();
        return Double.isNaN(range) ? 400 : Math.max(400, (int) (260 * range));
    }

    public void draw(Canvas canvas, int width, int height) {
        XYMultipleSeriesRenderer r = renderer;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (r.isApplyBackgroundColor()) canvas.drawColor(r.getMarginsColor());
        int[] m = r.getMargins(); // top, left, bottom, right
        float legend = r.getLegendTextSize() + 10;
        float left = m[1], top = m[0], right = width - m[3];
        float bottom = height - m[2] - legend - r.getLabelsTextSize() - 10;
        if (right <= left || bottom <= top) return;
        if (r.isApplyBackgroundColor()) {
            paint.setColor(r.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }
        double xMin = r.getXAxisMin(), xMax = r.getXAxisMax(), yMax = r.getYAxisMax();
        if (Double.isNaN(xMin) || Double.isNaN(xMax)) { xMin = minX() - 0.5; xMax = maxX() + 0.5; }
        if (Double.isNaN(yMax) || yMax <= 0) yMax = Math.max(1, maxY());
        float xScale = (float) ((right - left) / (xMax - xMin));
        float yScale = (float) ((bottom - top) / yMax);

        paint.setColor(r.getLabelsColor());
        paint.setTextSize(r.getLabelsTextSize());
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        long step = Math.max(1, (long) Math.ceil(yMax / 4));
        for (long v = 0; v <= yMax; v += step) {
            canvas.drawText(String.valueOf(v), left - 4, (float) (bottom - v * yScale), paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> e : r.getXTextLabels().entrySet()) {
            if (e.getKey() >= xMin && e.getKey() <= xMax) {
                canvas.drawText(e.getValue(), (float) (left + (e.getKey() - xMin) * xScale), bottom + r.getLabelsTextSize() + 4, paint);
            }
        }
        if (r.getYTitle() != null) canvas.drawText(r.getYTitle(), left, top - 8, paint);

        int n = dataset.getSeriesCount();
        float barWidth = xScale / (n + 1);
        for (int s = 0; s < n; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.getSeriesRendererAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double x = series.getX(i), y = series.getY(i);
                if (x < xMin || x > xMax) continue;
                float cx = (float) (left + (x - xMin) * xScale) + (s - (n - 1) / 2f) * barWidth;
                float yTop = (float) (bottom - Math.min(y, yMax) * yScale);
                paint.setColor(sr.getColor());
                canvas.drawRect(cx - barWidth / 2, yTop, cx + barWidth / 2, bottom, paint);
                if (sr.isDisplayChartValues()) {
                    paint.setColor(r.getLabelsColor());
                    paint.setTextAlign(sr.getChartValuesTextAlign());
                    paint.setTextSize(sr.getChartValuesTextSize());
                    canvas.drawText(String.valueOf(Math.round(y)), cx, yTop - 4, paint);
                }
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(r.getLegendTextSize());
        float lx = left;
        for (int s = 0; s < n; s++) {
            paint.setColor(r.getSeriesRendererAt(s).getColor());
            canvas.drawRect(lx, height - legend, lx + 14, height - legend + 14, paint);
            paint.setColor(r.getLabelsColor());
            String title = dataset.getSeriesAt(s).getTitle();
            canvas.drawText(title, lx + 20, height - legend + 14, paint);
            lx += 40 + paint.measureText(title);
        }
    }

    private double minX() {
        double v = Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++)
            for (int i = 0; i < dataset.getSeriesAt(s).getItemCount(); i++) v = Math.min(v, dataset.getSeriesAt(s).getX(i));
        return v == Double.MAX_VALUE ? 0 : v;
    }

    private double maxX() {
        double v = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++)
            for (int i = 0; i < dataset.getSeriesAt(s).getItemCount(); i++) v = Math.max(v, dataset.getSeriesAt(s).getX(i));
        return v == -Double.MAX_VALUE ? 1 : v;
    }

    private double maxY() {
        double v = 0;
        for (int s = 0; s < dataset.getSeriesCount(); s++)
            for (int i = 0; i < dataset.getSeriesAt(s).getItemCount(); i++) v = Math.max(v, dataset.getSeriesAt(s).getY(i));
        return v;
    }
}
