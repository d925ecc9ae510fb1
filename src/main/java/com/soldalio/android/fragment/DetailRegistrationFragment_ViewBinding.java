/*
 * Connects a DetailRegistrationFragment to its layout. The constructor looks up nine views and
 * stores them in the fragment's fields. It then gives ten more views click listeners that forward
 * to methods of the fragment. Each clickable view is also kept in a field here so that unbind can
 * later remove its listener from that same view. unbind is meant to run once, after the
 * constructor; it clears the fragment's fields and every listener, and a second call throws
 * IllegalStateException.
 */
package com.soldalio.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalio.android.R;

public class DetailRegistrationFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and a null here is how a repeated unbind call is
   * detected.
   */
  private DetailRegistrationFragment target;

  /**
   * Each clickable view is held only so that unbind can detach the listener from the exact
   * instance it was set on.
   */
  private View viewRegisterButton;

  private View viewBirthDateButton;

  private View viewNameHintButton;

  private View viewDateHintButton;

  private View viewGenderHintButton;

  private View viewNickHintButton;

  private View viewFemaleRadio;

  private View viewMaleRadio;

  private View viewSkipRegistrationButton;

  private View viewAlreadyRegisteredButton;

  /**
   * source is the root view searched for every id. Each findRequiredView call throws if the id is
   * absent, naming the quoted field or method. The typed variants also throw if the view has
   * another class. A layout missing any of these ids therefore fails here, at bind time.
   */
  public DetailRegistrationFragment_ViewBinding(final DetailRegistrationFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn; the field assignment right after each lookup keeps
    // the handle that unbind needs.
    View view;
    target.nameText = Utils.findRequiredViewAsType(source, R.id.registration_name_text, "field 'nameText'", EditText.class);
    target.nickText = Utils.findRequiredViewAsType(source, R.id.registration_nick_text, "field 'nickText'", EditText.class);
    target.birthDay = Utils.findRequiredViewAsType(source, R.id.birth_day, "field 'birthDay'", EditText.class);
    target.birthMonth = Utils.findRequiredViewAsType(source, R.id.birth_month, "field 'birthMonth'", EditText.class);
    target.birthYear = Utils.findRequiredViewAsType(source, R.id.birth_year, "field 'birthYear'", EditText.class);
    // birthForm is kept as a plain View, so no class check is made for it.
    target.birthForm = Utils.findRequiredView(source, R.id.birth_date_form, "field 'birthForm'");
    target.genderRadio = Utils.findRequiredViewAsType(source, R.id.gender_radio, "field 'genderRadio'", RadioGroup.class);
    target.birthLabel = Utils.findRequiredViewAsType(source, R.id.birthday_label, "field 'birthLabel'", TextView.class);
    target.genderLabel = Utils.findRequiredViewAsType(source, R.id.gender_label, "field 'genderLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onButtonPressed'");
    viewRegisterButton = view;
    // DebouncingOnClickListener ignores clicks on every debounced view until the main thread runs
    // the re-enable it posts after a click, so a fast double tap calls onButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_date_button, "method 'showDatePickerDialog'");
    viewBirthDateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDatePickerDialog();
      }
    });
    // All four hint buttons route to the same showPrivacyHint method and pass along the clicked
    // view, unlike the other handlers, which take no argument.
    view = Utils.findRequiredView(source, R.id.private_field_hint_button_name, "method 'showPrivacyHint'");
    viewNameHintButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPrivacyHint(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_field_hint_button_date, "method 'showPrivacyHint'");
    viewDateHintButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPrivacyHint(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_field_hint_button_gender, "method 'showPrivacyHint'");
    viewGenderHintButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPrivacyHint(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_field_hint_button_nick, "method 'showPrivacyHint'");
    viewNickHintButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPrivacyHint(clicked);
      }
    });
    // Each gender radio button gets its own handler rather than one listener on genderRadio.
    view = Utils.findRequiredView(source, R.id.radio_female, "method 'onFemaleRadioButtonClicked'");
    viewFemaleRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFemaleRadioButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_male, "method 'onMaleRadioButtonClicked'");
    viewMaleRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMaleRadioButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_registration_button, "method 'skipRegistration'");
    viewSkipRegistrationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.already_registered_button, "method 'loginButton'");
    viewAlreadyRegisteredButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the lines below can still reach the
    // fragment.
    DetailRegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment no longer holds the layout's views after unbind.
    target.nameText = null;
    target.nickText = null;
    target.birthDay = null;
    target.birthMonth = null;
    target.birthYear = null;
    target.birthForm = null;
    target.genderRadio = null;
    target.birthLabel = null;
    target.genderLabel = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture the
    // fragment, so leaving them set would keep the fragment reachable from the views.
    viewRegisterButton.setOnClickListener(null);
    viewRegisterButton = null;
    viewBirthDateButton.setOnClickListener(null);
    viewBirthDateButton = null;
    viewNameHintButton.setOnClickListener(null);
    viewNameHintButton = null;
    viewDateHintButton.setOnClickListener(null);
    viewDateHintButton = null;
    viewGenderHintButton.setOnClickListener(null);
    viewGenderHintButton = null;
    viewNickHintButton.setOnClickListener(null);
    viewNickHintButton = null;
    viewFemaleRadio.setOnClickListener(null);
    viewFemaleRadio = null;
    viewMaleRadio.setOnClickListener(null);
    viewMaleRadio = null;
    viewSkipRegistrationButton.setOnClickListener(null);
    viewSkipRegistrationButton = null;
    viewAlreadyRegisteredButton.setOnClickListener(null);
    viewAlreadyRegisteredButton = null;
  }
}
