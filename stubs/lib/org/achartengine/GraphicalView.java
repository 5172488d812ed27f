// Stand-in written for this project; replaces the outside achartengine library's GraphicalView:
// a plain view that draws its chart.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.BarChart;

public class GraphicalView extends View {
    private final BarChart chart;

    public GraphicalView(Context context, BarChart chart) {
        super(context);
        this.chart = chart;
        setMinimumHeight(400);
        setMinimumWidth(400);
    }

    public BarChart getChart() {
        return chart;
    }

    /** Fills the space given; where the width is open (a horizontal scroll) the chart's own width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(Math.max(getSuggestedMinimumWidth(), chart.getPreferredWidth()), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }
}
