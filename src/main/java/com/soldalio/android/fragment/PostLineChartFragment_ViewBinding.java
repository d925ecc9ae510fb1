/*
 * ButterKnife binding for PostLineChartFragment: the constructor finds the view with id chart as a
 * LineChart and stores it in the fragment's chart field. unbind clears that field and throws
 * IllegalStateException if it is called a second time.
 */
package com.soldalio.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.soldalio.android.R;

public class PostLineChartFragment_ViewBinding implements Unbinder {
  private PostLineChartFragment target;

  public PostLineChartFragment_ViewBinding(PostLineChartFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    PostLineChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
