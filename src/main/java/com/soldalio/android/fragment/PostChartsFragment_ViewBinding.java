/*
 * Binds PostChartsFragment's tabLayout and viewPager fields by id in the constructor and nulls
 * them in unbind(). The target reference doubles as a once-only flag, so a second unbind throws
 * IllegalStateException.
 */
package com.soldalio.android.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soldalio.android.R;

public class PostChartsFragment_ViewBinding implements Unbinder {
  private PostChartsFragment target;

  public PostChartsFragment_ViewBinding(PostChartsFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.chart_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.charts_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PostChartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call reaches the exception above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
