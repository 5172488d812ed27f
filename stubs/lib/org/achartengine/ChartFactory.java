// Stand-in written for this project; replaces the outside achartengine library's ChartFactory.
// Only the bar chart the RTA screens ask for.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /** A view drawing the dataset's series as bars; each series needs its renderer. */
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
                                                XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        // No check that series and renderer counts match, unlike achartengine.
        return new GraphicalView(context, new BarChart(dataset, renderer, type));
    }
}
