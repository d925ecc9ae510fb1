/*
 * Connects the registration fragment's view fields and click handlers to the views of its inflated
 * layout, and undoes that connection. The constructor looks up each view by id, assigns the field
 * views into the fragment and attaches a debouncing click listener for each handler. Each clicked
 * view is also kept in its own view field so unbind can remove the listener later. unbind may run
 * only once: it clears the fragment's fields, detaches every listener and drops all references.
 */
package com.soldalio.android.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalio.android.R;

/**
 * Returned as an Unbinder; one instance covers one bind of one fragment view.
 */
public class PrecompiledRegistrationFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private PrecompiledRegistrationFragment target;

    /**
     * Each view field holds one clicked view so unbind can remove its listener; all are assigned
     * in the constructor.
     */
    private View view2131361911;

    private View view2131362435;

    private View view2131362487;

    private View view2131362488;

    private View view2131362401;

    private View view2131362422;

    private View view2131362423;

    private View view2131362424;

    private View view2131362403;

    private View view2131362426;

    private View view2131362427;

    private View view2131362500;

    private View view2131361887;

    public PrecompiledRegistrationFragment_ViewBinding(final PrecompiledRegistrationFragment target,
                                                       View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is missing from the
        // layout or the view has the wrong type.
        target.emailText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailText'", AutoCompleteTextView.class);
        target.passwordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordText'", EditText.class);
        target.password2Text = Utils.findRequiredViewAsType(source, R.id.password2, "field 'password2Text'", EditText.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.registration_name_text, "field 'nameText'", EditText.class);
        target.nickText = Utils.findRequiredViewAsType(source, R.id.registration_nick_text, "field 'nickText'", EditText.class);
        target.birthDay = Utils.findRequiredViewAsType(source, R.id.birth_day, "field 'birthDay'", EditText.class);
        target.birthMonth = Utils.findRequiredViewAsType(source, R.id.birth_month, "field 'birthMonth'", EditText.class);
        target.birthYear = Utils.findRequiredViewAsType(source, R.id.birth_year, "field 'birthYear'", EditText.class);
        target.birthForm = Utils.findRequiredView(source, R.id.birth_date_form, "field 'birthForm'");
        target.genderRadio = Utils.findRequiredViewAsType(source, R.id.gender_radio, "field 'genderRadio'", RadioGroup.class);
        target.birthLabel = Utils.findRequiredViewAsType(source, R.id.birthday_label, "field 'birthLabel'", TextView.class);
        // birth_date_button is both a field and a click target, so it is looked up once and cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.birth_date_button, "field 'birthButton' and method 'showDatePickerDialog'");
        target.birthButton = Utils.castView(view, R.id.birth_date_button, "field 'birthButton'", ImageButton.class);
        view2131361911 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one double tap does not open two date pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDatePickerDialog();
            }
        });
        target.genderLabel = Utils.findRequiredViewAsType(source, R.id.gender_label, "field 'genderLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.show_hide_pwd1_button, "field 'showHidePwd1Icon' and method 'showAndHidePassword'");
        target.showHidePwd1Icon = Utils.castView(view, R.id.show_hide_pwd1_button, "field 'showHidePwd1Icon'", ImageView.class);
        view2131362487 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAndHidePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.show_hide_pwd2_button, "field 'showHidePwd2Icon' and method 'showAndHidePassword2'");
        target.showHidePwd2Icon = Utils.castView(view, R.id.show_hide_pwd2_button, "field 'showHidePwd2Icon'", ImageView.class);
        view2131362488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAndHidePassword2();
            }
        });
        // The register button has only a click binding and no field in the fragment.
        view = Utils.findRequiredView(source, R.id.register_button, "method 'onButtonPressed'");
        view2131362435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonPressed();
            }
        });
        // All five hint buttons pass the clicked view p0 to showPrivacyHint, which picks its
        // behaviour from that view's id.
        view = Utils.findRequiredView(source, R.id.private_field_hint_button_email, "method 'showPrivacyHint'");
        view2131362401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPrivacyHint(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_field_hint_button_name, "method 'showPrivacyHint'");
        view2131362403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPrivacyHint(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_field_hint_button_date, "method 'showPrivacyHint'");
        view2131362422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPrivacyHint(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_field_hint_button_gender, "method 'showPrivacyHint'");
        view2131362423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPrivacyHint(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_field_hint_button_nick, "method 'showPrivacyHint'");
        view2131362424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPrivacyHint(p0);
            }
        });
        // These clicks set mGender directly; a radio checked in code does not come through here,
        // which is why validation re-reads the group.
        view = Utils.findRequiredView(source, R.id.radio_female, "method 'onFemaleRadioButtonClicked'");
        view2131362426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFemaleRadioButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_male, "method 'onMaleRadioButtonClicked'");
        view2131362427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMaleRadioButtonClicked();
            }
        });
        // Skip and already-registered buttons only trigger navigation methods and have no fields.
        view = Utils.findRequiredView(source, R.id.skip_registration_button, "method 'skipRegistration'");
        view2131362500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipRegistration();
            }
        });
        view = Utils.findRequiredView(source, R.id.already_registered_button, "method 'loginButton'");
        view2131361887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginButton();
            }
        });
    }

    /**
     * Must be called at most once; a second call throws.
     */
    @Override
    public void unbind() {
        PrecompiledRegistrationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above.
        this.target = null;

        // Nulls every field the constructor assigned, so the fragment holds no views after its
        // view is gone.
        target.emailText = null;
        target.passwordText = null;
        target.password2Text = null;
        target.nameText = null;
        target.nickText = null;
        target.birthDay = null;
        target.birthMonth = null;
        target.birthYear = null;
        target.birthForm = null;
        target.genderRadio = null;
        target.birthLabel = null;
        target.birthButton = null;
        target.genderLabel = null;
        target.showHidePwd1Icon = null;
        target.showHidePwd2Icon = null;

        // Removes each listener before dropping the view, so no listener keeps a reference to the
        // fragment.
        view2131361911.setOnClickListener(null);
        view2131361911 = null;
        view2131362487.setOnClickListener(null);
        view2131362487 = null;
        view2131362488.setOnClickListener(null);
        view2131362488 = null;
        view2131362435.setOnClickListener(null);
        view2131362435 = null;
        view2131362401.setOnClickListener(null);
        view2131362401 = null;
        view2131362403.setOnClickListener(null);
        view2131362403 = null;
        view2131362422.setOnClickListener(null);
        view2131362422 = null;
        view2131362423.setOnClickListener(null);
        view2131362423 = null;
        view2131362424.setOnClickListener(null);
        view2131362424 = null;
        view2131362426.setOnClickListener(null);
        view2131362426 = null;
        view2131362427.setOnClickListener(null);
        view2131362427 = null;
        view2131362500.setOnClickListener(null);
        view2131362500 = null;
        view2131361887.setOnClickListener(null);
        view2131361887 = null;
    }
}
