/*
 * ButterKnife binding for PostPieChartFragment: the constructor finds the view with id chart as a
 * PieChart and stores it in mChart. unbind clears that field and throws IllegalStateException if
 * it is called a second time.
 */
package com.soldalio.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.soldalio.android.R;

public class PostPieChartFragment_ViewBinding implements Unbinder {
  private PostPieChartFragment target;

  public PostPieChartFragment_ViewBinding(PostPieChartFragment target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    PostPieChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
