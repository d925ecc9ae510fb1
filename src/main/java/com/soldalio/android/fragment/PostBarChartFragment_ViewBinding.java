/*
 * Binds PostBarChartFragment's chart field to the view with id chart. unbind() clears that field
 * and throws IllegalStateException if it is called a second time.
 */
package com.soldalio.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.soldalio.android.R;

public class PostBarChartFragment_ViewBinding implements Unbinder {
  private PostBarChartFragment target;

  public PostBarChartFragment_ViewBinding(PostBarChartFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  @Override
  public void unbind() {
    PostBarChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so that a repeat call fails at the guard above.
    this.target = null;

    target.chart = null;
  }
}
