/*
 * Attaches a PostAdvancedFragment to its inflated view. The constructor finds each required view
 * by id, stores it in the fragment's fields, and installs listeners that pass switch toggles and
 * button clicks on to fragment methods. The two switches and two date buttons are also held here
 * so that unbind() can detach their listeners later. unbind() nulls the fragment's fields and the
 * listeners and works once only, because a second call throws.
 */
package com.soldalio.android.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalio.android.R;

public class PostAdvancedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() clears it. A null value marks the bindings as already
   * released.
   */
  private PostAdvancedFragment target;

  /**
   * Kept apart from the fragment's fields because unbind() clears these listeners after the
   * fragment's references are gone. The date buttons have no fragment field at all.
   */
  private View privateSwitchView;
  private View anonymousSwitchView;
  private View startDateButton;
  private View endDateButton;

  public PostAdvancedFragment_ViewBinding(final PostAdvancedFragment target, View source) {
    this.target = target;

    target.anonymousDescription = Utils.findRequiredViewAsType(source, R.id.anonymous_post_description, "field 'anonymousDescription'", TextView.class);
    target.privateDescription = Utils.findRequiredViewAsType(source, R.id.private_post_description, "field 'privateDescription'", TextView.class);
    View view;
    // The description names both the field and the handler method, so the error for a missing id
    // shows everything that depends on that view.
    view = Utils.findRequiredView(source, R.id.private_post_switch, "field 'privateSwitch' and method 'onPrivateSwitchChanged'");
    target.privateSwitch = Utils.castView(view, R.id.private_post_switch, "field 'privateSwitch'", Switch.class);
    privateSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam narrows the CompoundButton argument to Switch before calling the handler. p1
        // is the switch's new checked state.
        target.onPrivateSwitchChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onPrivateSwitchChanged", 0, Switch.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymous_post_switch, "field 'anonymousSwitch' and method 'onAnonymousSwitchChanged'");
    target.anonymousSwitch = Utils.castView(view, R.id.anonymous_post_switch, "field 'anonymousSwitch'", Switch.class);
    anonymousSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAnonymousSwitchChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onAnonymousSwitchChanged", 0, Switch.class), p1);
      }
    });
    target.startDay = Utils.findRequiredViewAsType(source, R.id.start_day, "field 'startDay'", EditText.class);
    target.startMonth = Utils.findRequiredViewAsType(source, R.id.start_month, "field 'startMonth'", EditText.class);
    target.startYear = Utils.findRequiredViewAsType(source, R.id.start_year, "field 'startYear'", EditText.class);
    target.endDay = Utils.findRequiredViewAsType(source, R.id.end_day, "field 'endDay'", EditText.class);
    target.endMonth = Utils.findRequiredViewAsType(source, R.id.end_month, "field 'endMonth'", EditText.class);
    target.endYear = Utils.findRequiredViewAsType(source, R.id.end_year, "field 'endYear'", EditText.class);
    // This view is looked up only to receive a click handler, so startDateButton is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.start_date_button, "method 'showStartDatePickerDialog'");
    startDateButton = view;
    // The debouncing listener ignores a click that arrives before its shared flag is reset on the
    // main thread, so a quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartDatePickerDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_button, "method 'showEndDatePickerDialog'");
    endDateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEndDatePickerDialog();
      }
    });
  }

  @Override
  public void unbind() {
    PostAdvancedFragment target = this.target;
    // Guards against a second unbind, which would otherwise run the listener-clearing lines below
    // a second time on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anonymousDescription = null;
    target.privateDescription = null;
    target.privateSwitch = null;
    target.anonymousSwitch = null;
    target.startDay = null;
    target.startMonth = null;
    target.startYear = null;
    target.endDay = null;
    target.endMonth = null;
    target.endYear = null;

    ((CompoundButton) privateSwitchView).setOnCheckedChangeListener(null);
    privateSwitchView = null;
    ((CompoundButton) anonymousSwitchView).setOnCheckedChangeListener(null);
    anonymousSwitchView = null;
    // Removing the listeners drops the anonymous classes that captured the fragment, so these
    // views stop keeping it reachable.
    startDateButton.setOnClickListener(null);
    startDateButton = null;
    endDateButton.setOnClickListener(null);
    endDateButton = null;
  }
}
