package com.soldalio.android.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.soldalio.android.R;

/**
 * Binds EmailRegistrationFragment's fields and click handlers to its inflated layout.
 */
public class EmailRegistrationFragment_ViewBinding implements Unbinder {
  private EmailRegistrationFragment target;

  private View viewShowHidePwd1;

  private View viewShowHidePwd2;

  private View viewSkipRegistration;

  private View viewFbLogin;

  private View viewAlreadyRegistered;

  private View viewRegister;

  public EmailRegistrationFragment_ViewBinding(final EmailRegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mPassword2View = Utils.findRequiredViewAsType(source, R.id.password2, "field 'mPassword2View'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_hide_pwd1_button, "field 'showHidePwd1Icon' and method 'showAndHidePassword'");
    target.showHidePwd1Icon = Utils.castView(view, R.id.show_hide_pwd1_button, "field 'showHidePwd1Icon'", ImageView.class);
    viewShowHidePwd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAndHidePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_hide_pwd2_button, "field 'showHidePwd2Icon' and method 'showAndHidePassword2'");
    target.showHidePwd2Icon = Utils.castView(view, R.id.show_hide_pwd2_button, "field 'showHidePwd2Icon'", ImageView.class);
    viewShowHidePwd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAndHidePassword2();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_registration_button, "field 'noSignInButton' and method 'skipRegistration'");
    target.noSignInButton = Utils.castView(view, R.id.skip_registration_button, "field 'noSignInButton'", TextView.class);
    viewSkipRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_login_button, "field 'fbLoginButton' and method 'fbLogin'");
    target.fbLoginButton = Utils.castView(view, R.id.fb_login_button, "field 'fbLoginButton'", LoginButton.class);
    viewFbLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fbLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.already_registered_button, "method 'loginButton'");
    viewAlreadyRegistered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegistrationButtonPressed'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    EmailRegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mPasswordView = null;
    target.mPassword2View = null;
    target.showHidePwd1Icon = null;
    target.showHidePwd2Icon = null;
    target.noSignInButton = null;
    target.fbLoginButton = null;

    viewShowHidePwd1.setOnClickListener(null);
    viewShowHidePwd1 = null;
    viewShowHidePwd2.setOnClickListener(null);
    viewShowHidePwd2 = null;
    viewSkipRegistration.setOnClickListener(null);
    viewSkipRegistration = null;
    viewFbLogin.setOnClickListener(null);
    viewFbLogin = null;
    viewAlreadyRegistered.setOnClickListener(null);
    viewAlreadyRegistered = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
