/*
 * Connects CompletedRegistrationFragment to its layout. It fills the welcome and complete-button
 * text fields, and sets debounced click listeners that call onButtonPressed and onCheckMail.
 * unbind clears the fields and listeners; calling it again throws.
 */
package com.soldalio.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalio.android.R;

public class CompletedRegistrationFragment_ViewBinding implements Unbinder {
  private CompletedRegistrationFragment target;

  private View view7f0a0284;

  private View view7f0a00a1;

  public CompletedRegistrationFragment_ViewBinding(final CompletedRegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.welcomeText = Utils.findRequiredViewAsType(source, R.id.welcome_message_view, "field 'welcomeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registration_complete_button, "field 'completeText' and method 'onButtonPressed'");
    target.completeText = Utils.castView(view, R.id.registration_complete_button, "field 'completeText'", TextView.class);
    view7f0a0284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonPressed();
      }
    });
    // The check-mail view has no field on the fragment, only a click handler, so it is stored here
    // just to be unbound later.
    view = Utils.findRequiredView(source, R.id.check_mail_button, "method 'onCheckMail'");
    view7f0a00a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckMail();
      }
    });
  }

  @Override
  public void unbind() {
    CompletedRegistrationFragment target = this.target;
    // target becomes null after the first unbind, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.welcomeText = null;
    target.completeText = null;

    // Removing the listeners lets the views drop their reference to the fragment.
    view7f0a0284.setOnClickListener(null);
    view7f0a0284 = null;

    view7f0a00a1.setOnClickListener(null);
    view7f0a00a1 = null;

    this.target = null;
  }
}
