/*
 * Shows a registration form pre-filled from a User passed in the fragment arguments, validates it,
 * and hands the completed User to the host activity. newInstance stores the User in the arguments,
 * onCreate reads it back, and onCreateView binds the views, fills them and locks each field that
 * arrived with a value. Clicks reach the handler methods through the binding class; the register
 * button runs attemptRegistration, which checks every field and, only if all pass, copies the form
 * into mUser with updateUserFields and calls the listener. The host must implement
 * OnFragmentInteractionListener or onAttach throws. mUser, mGender and the two password-visibility
 * flags are state shared across these handlers.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldalio.android.R;
import com.soldalio.android.activity.LoginActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.model.registration.User;

import java.util.Calendar;
import java.util.Random;

/**
 * Implements the date-picker callback so a date chosen in the picker dialog arrives in
 * onDateSelected and overwrites the three birth fields.
 */
public class PrecompiledRegistrationFragment extends Fragment implements DatePickerFragment.OnDateSelectedListener {

    /**
     * Argument key under which newInstance stores the User and onCreate reads it back.
     */
    private static final String USER_PARAM = "new_user_param";
    private static final String USER_PREFILLED_DATA = "user_prefilled_data";
    /**
     * Bound fields are assigned by the binding class when ButterKnife.bind runs in onCreateView
     * and set to null by its unbind, so they are only usable while the view exists; they are
     * package-private because the binding class writes them directly.
     */
    @BindView(R.id.email)
    AutoCompleteTextView emailText;
    @BindView(R.id.password)
    EditText passwordText;
    @BindView(R.id.show_hide_pwd1_button)
    ImageView showHidePwd1Icon;
    @BindView(R.id.show_hide_pwd2_button)
    ImageView showHidePwd2Icon;
    @BindView(R.id.password2)
    EditText password2Text;
    @BindView(R.id.registration_name_text)
    EditText nameText;
    @BindView(R.id.registration_nick_text)
    EditText nickText;
    @BindView(R.id.birth_day)
    EditText birthDay;
    @BindView(R.id.birth_month)
    EditText birthMonth;
    @BindView(R.id.birth_year)
    EditText birthYear;
    @BindView(R.id.birth_date_form)
    View birthForm;
    @BindView(R.id.gender_radio)
    RadioGroup genderRadio;
    @BindView(R.id.birthday_label)
    TextView birthLabel;
    @BindView(R.id.birth_date_button)
    ImageButton birthButton;
    @BindView(R.id.gender_label)
    TextView genderLabel;
    /**
     * onCreateView dereferences this without a null check, so the fragment must be created through
     * newInstance with a non-null User.
     */
    private User mUser;
    /**
     * false means the matching password field is masked; each show/hide handler flips its own flag
     * together with the icon and transformation.
     */
    boolean isPassword1Visible = false;
    boolean isPassword2Visible = false;

    private OnFragmentInteractionListener mListener;

    /**
     * Null until a gender is known; set by the prefill in onCreateView, by the radio click
     * handlers, or by re-reading the radio group during validation, and finally copied into the
     * User.
     */
    private String mGender = null; // TODO this can be moved to the user model, or removed


    public PrecompiledRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment PrecompiledRegistrationFragment.
     */
    public static PrecompiledRegistrationFragment newInstance(User user) {
        PrecompiledRegistrationFragment fragment = new PrecompiledRegistrationFragment();
        Bundle args = new Bundle();
        // User is stored as Serializable, so it must implement Serializable; arguments are kept by
        // the fragment framework and are read again in onCreate when the fragment is recreated.
        args.putSerializable(USER_PARAM, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor is used directly; mUser then stays
        // null and onCreateView fails at its first use.
        if (getArguments() != null) {
            mUser = (User)getArguments().getSerializable(USER_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_precompiled_registration, container, false);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this, view);

        // A pre-filled email is made read-only; the email checks in attemptRegistration can make
        // it editable again.
        if(mUser.getEmail()!=null && mUser.getEmail().length() > 0) {
           // disable this option
            emailText.setText(mUser.getEmail());
            emailText.setFocusable(false);
            emailText.setEnabled(false);
        }
        if(mUser.getName()!=null && mUser.getName().length() > 0) {
            nameText.setText(mUser.getName());
            nameText.setFocusable(false);
            nameText.setEnabled(false);
            String nick = "";
            // Names of 26 or more characters are cut to their first 26 before the nick is built,
            // e.g. a 30-character name keeps characters 0 to 25; the cut happens before trimming,
            // so leading spaces count toward the 26.
            if(mUser.getName().length() >= 26)
                nick = generateNick(mUser.getName().substring(0, 26));
            else
                nick = generateNick(mUser.getName());
            nickText.setText(nick);
        }
        // The stored date is read as month/day/year: "07/14/1990" gives month 07, day 14, year
        // 1990. Only when there are exactly three parts are the fields locked; otherwise they stay
        // empty and editable.
        if(mUser.getBirth_date()!=null && mUser.getBirth_date().length() > 0) {
            String []parts = mUser.getBirth_date().split("/");
            if(parts.length == 3) {
                birthMonth.setText(parts[0]);
                birthDay.setText(parts[1]);
                birthYear.setText(parts[2]);
                setBirthEnabled(false);
            }
        }

        // Matched case-insensitively and only for "female" or "male"; any other value leaves the
        // radio unchecked and mGender null. Children 0 and 1 of the group are taken to be the two
        // buttons and are disabled so the prefilled choice can't be changed.
        if(mUser.getGender()!=null && mUser.getGender().length() > 0) {
            switch (mUser.getGender().toLowerCase()) {
                case "female":
                    genderRadio.check(R.id.radio_female);
                    mGender = "female";
                    genderRadio.getChildAt(0).setEnabled(false);
                    genderRadio.getChildAt(1).setEnabled(false);
                    break;
                case "male":
                    genderRadio.check(R.id.radio_male);
                    mGender = "male";
                    genderRadio.getChildAt(0).setEnabled(false);
                    genderRadio.getChildAt(1).setEnabled(false);
                    break;
            }
        }

        return view;
    }

    /**
     * Locks or unlocks the three birth fields and the picker button as one unit; validation calls
     * it with true so a rejected prefilled date can be corrected.
     */
    private void setBirthEnabled(boolean enabled) {
        birthMonth.setFocusable(enabled);
        birthDay.setFocusable(enabled);
        birthYear.setFocusable(enabled);
        birthMonth.setEnabled(enabled);
        birthDay.setEnabled(enabled);
        birthYear.setEnabled(enabled);
        birthButton.setEnabled(enabled);
    }

    /**
     * Trims, removes space characters, lowercases, then appends a random number: nextInt(9998)
     * gives 0 to 9997, plus 1 gives 1 to 9998. Example: "Ana Maria" becomes "anamaria" followed
     * by, say, 42, giving "anamaria42".
     */
    public String generateNick(String name) {
        name = name.trim();
        name = name.replace(" ","");
        name = name.toLowerCase();
        name += (new Random().nextInt(9998) + 1);
        return name;
    }

    /**
     * Attempts to register the account specified by the registration form.
     */
    private void attemptRegistration() {

        // Reset errors.
        emailText.setError(null);
        // Only the email and password errors are reset here before the checks run.
        passwordText.setError(null);

        // Store values at the time of the registration attempt.
        String email = emailText.getText().toString();
        String password = passwordText.getText().toString();
        String password2 = password2Text.getText().toString();
        String name = nameText.getText().toString().trim();
        String nick = nickText.getText().toString().trim();

        // Each failing check overwrites focusView, so the last failing check in this order gets
        // focus, with email checked last. errorMessage feeds a toast and is set only by the gender
        // and birth checks; nick and name failures reset it to null.
        Boolean cancel = false;
        View focusView = null;
        String errorMessage = null;

        // check if gender field selected; a view made again keeps the checked button without a click
        if (genderRadio.getCheckedRadioButtonId() == R.id.radio_female) mGender = "female";
        if (genderRadio.getCheckedRadioButtonId() == R.id.radio_male) mGender = "male";
        // Re-enables both radio buttons so a user whose prefill was locked but unrecognised can
        // still pick one.
        if (TextUtils.isEmpty(mGender)) {
            // TODO error color should be changed here, or any other type of indication
            focusView = genderRadio;
            errorMessage = getString(R.string.gender_required);
            cancel = true;
            genderRadio.getChildAt(0).setEnabled(true);
            genderRadio.getChildAt(1).setEnabled(true);
        }

        // Check if birthday filled correctly
        try {
            // An empty or non-numeric year throws NumberFormatException and is handled as invalid;
            // only years after the current calendar year are rejected, with no lower bound.
            Integer year = Integer.valueOf(birthYear.getText().toString());
            if (year > Calendar.getInstance().get(Calendar.YEAR)) {
                setBirthEnabled(true);
                focusView = birthYear;
                errorMessage = getString(R.string.error_invalid_birth_date);
                cancel = true;
            }
        } catch (NumberFormatException e){
            setBirthEnabled(true);
            focusView = birthYear;
            errorMessage = getString(R.string.error_invalid_birth_date);
            cancel = true;
        }
        try {
            // Month must be 1 to 12; empty text fails through the catch below.
            Integer month = Integer.valueOf(birthMonth.getText().toString());
            if (month > 12 || month < 1) {
                setBirthEnabled(true);
                focusView = birthMonth;
                errorMessage = getString(R.string.error_invalid_birth_date);
                cancel = true;
            }
        } catch (NumberFormatException e){
            setBirthEnabled(true);
            focusView = birthMonth;
            errorMessage = getString(R.string.error_invalid_birth_date);
            cancel = true;
        }
        try {
            // Day must be 1 to 31 with no check against the month, so 31 with month 02 passes.
            Integer day = Integer.valueOf(birthDay.getText().toString());
            if (day > 31 || day < 1) {
                setBirthEnabled(true);
                focusView = birthDay;
                errorMessage = getString(R.string.error_invalid_birth_date);
                cancel = true;
            }
        } catch (NumberFormatException e){
            focusView = birthDay;
            setBirthEnabled(true);
            errorMessage = getString(R.string.error_invalid_birth_date);
            cancel = true;
        }

        // Check if filled: nick
        if (TextUtils.isEmpty(nick)) {
            nickText.setError(getString(R.string.error_field_required));
            focusView = nickText;
            cancel = true;
            errorMessage = null;
        }
        // Check if filled: name
        if (TextUtils.isEmpty(name)) {
            // An empty name also makes the email field editable again.
            emailText.setFocusable(true); // do this for the email field (imho this behaviour looks better for re-focusing)
            emailText.setEnabled(true);
            nameText.setError(getString(R.string.error_field_required));
            focusView = nameText;
            cancel = true;
            errorMessage = null;
        }
        // Check if filled: password2
        if (TextUtils.isEmpty(password2)) {
            password2Text.setError(getString(R.string.error_field_required));
            focusView = password2Text;
            cancel = true;
        }
        // Check if the passwords are matching
        if (!password.equals(password2)) {
            // TODO set errors to both password1 and password2
            password2Text.setError(getString(R.string.error_invalid_repeate_password));
            focusView = password2Text;
            cancel = true;
        }
        // Check password1 is filled
        if (TextUtils.isEmpty(password)) {
            passwordText.setError( getString(R.string.error_field_required));
            focusView = passwordText;
            cancel = true;
        }
        // Check password1 is valid
        if (!LoginActivity.isPasswordValid(password)) {
            passwordText.setError(getString(R.string.error_invalid_password));
            focusView = passwordText;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailText.setError(getString(R.string.error_field_required));
            focusView = emailText;
            focusView.setFocusable(true); // do this for the email field (imho this behaviour looks better for re-focusing)
            emailText.setEnabled(true);
            cancel = true;
        } else if (!email.contains("@") || !email.contains(".")) {
            emailText.setError(getString(R.string.error_invalid_email));
            focusView = emailText;
            focusView.setFocusable(true); // do this for the email field (imho this behaviour looks better for re-focusing)
            emailText.setEnabled(true);
            cancel = true;
        }

        // Every branch that sets cancel also sets focusView, so focusView is non-null here.
        if (cancel) {
            // There was an error; don't attempt registration and focus the last
            // checked form field with an error.
            focusView.requestFocus();
            if(errorMessage != null) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            // All fields are valid
            // Update the user instance
            updateUserFields();
            if (mListener != null) {
                mListener.onCompleteRegistrationButton(mUser);
            }
        }

    }

    /**
     * Copies raw field text into mUser; name and nick are not trimmed here even though validation
     * trimmed them.
     */
    private void updateUserFields() {
        mUser.setEmail(emailText.getText().toString());
        mUser.setPassword(passwordText.getText().toString());
        mUser.setConfirmPassword(password2Text.getText().toString());
        mUser.setName(nameText.getText().toString());
        mUser.setNick(nickText.getText().toString());
        // Written as day/month/year, e.g. "14/07/1990", while onCreateView splits the incoming
        // date as month/day/year.
        mUser.setBirth_date(birthDay.getText().toString() +"/"+
                birthMonth.getText().toString()+"/"+
                birthYear.getText().toString());
        mUser.setGender(mGender);
    }

    /**
     * Reached through the binding class's listener on the register button.
     */
    @OnClick(R.id.register_button)
    public void onButtonPressed() {
        attemptRegistration();
    }

    @OnClick(R.id.birth_date_button)
    public void showDatePickerDialog() {
        // Passes the current fields as day-month-year joined by hyphens, e.g. "14-07-1990"; with
        // empty fields the string is "--".
        DatePickerFragment.newInstance(String.format("%s-%s-%s",
                birthDay.getText().toString(), birthMonth.getText().toString(), birthYear.getText().toString()))
                .show(getChildFragmentManager(), "datePicker");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener; any other host fails here with a
        // RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference lets the host be released and makes attemptRegistration skip the
        // callback after detach.
        mListener = null;
    }

    /**
     * Callback through which the completed, validated User leaves this fragment.
     */
    public interface OnFragmentInteractionListener {
        // Any communication between the registration fragment and the
        // activity is done through this interface.
        void onCompleteRegistrationButton(User user);
    }

    @Override
    public void onDateSelected(int day, int month, int year) {
        // Values are zero-padded: day 5 becomes "05", year 990 becomes "0990"; the month is used
        // as received.
        birthDay.setText(String.format("%02d", day));
        birthMonth.setText(String.format("%02d", month));
        birthYear.setText(String.format("%04d", year));
    }

    @OnClick(R.id.show_hide_pwd1_button)
    public void showAndHidePassword() {
        // When visible, reapplies a PasswordTransformationMethod to mask the text and shows the
        // eye_show icon; when hidden, a null transformation displays plain text and the icon
        // becomes eye_hide.
        if(isPassword1Visible){
            showHidePwd1Icon.setImageDrawable(getContext().getDrawable(R.drawable.eye_show));
            passwordText.setTransformationMethod(new PasswordTransformationMethod());
            isPassword1Visible=false;
        } else {
            showHidePwd1Icon.setImageDrawable(getContext().getDrawable(R.drawable.eye_hide));
            passwordText.setTransformationMethod(null);
            isPassword1Visible=true;
        }
    }

    @OnClick(R.id.show_hide_pwd2_button)
    public void showAndHidePassword2() {
        // Same toggle as for the first field, applied to the confirmation field and its own flag.
        if(isPassword2Visible){
            showHidePwd2Icon.setImageDrawable(getContext().getDrawable(R.drawable.eye_show));
            password2Text.setTransformationMethod(new PasswordTransformationMethod());
            isPassword2Visible = false;
        } else {
            showHidePwd2Icon.setImageDrawable(getContext().getDrawable(R.drawable.eye_hide));
            password2Text.setTransformationMethod(null);
            isPassword2Visible = true;
        }
    }

    /**
     * One handler for five hint buttons, told apart by the clicked view's id.
     */
    @OnClick({R.id.private_field_hint_button_email,
            R.id.private_field_hint_button_name,
            R.id.public_field_hint_button_date,
            R.id.public_field_hint_button_gender,
            R.id.public_field_hint_button_nick})
    public void showPrivacyHint(View v) {
        // getLocationOnScreen fills this with the view's top-left screen x and y; adding the
        // view's height places the popup just below it.
        int[] location = new int[] {0, 0};

        switch (v.getId()) {
            case R.id.private_field_hint_button_email:
                emailText.getLocationOnScreen(location);
                showPopup(v, location[0], location[1] + emailText.getHeight(), R.string.hint_private_field);
                break;
            case R.id.private_field_hint_button_name:
                nameText.getLocationOnScreen(location);
                showPopup(v, location[0], location[1] + nameText.getHeight(), R.string.hint_private_field);
                break;
            case R.id.public_field_hint_button_date:
                // For the date and gender hints, x comes from the label and y from the bottom of
                // the whole date form or radio group, and the label is used as the popup anchor.
                birthLabel.getLocationOnScreen(location);
                int dateLabelX = location[0];
                birthForm.getLocationOnScreen(location);
                showPopup(birthLabel, dateLabelX, location[1] + birthForm.getHeight(), R.string.hint_public_field);
                break;
            case R.id.public_field_hint_button_gender:
                genderLabel.getLocationOnScreen(location);
                int genderLabelX = location[0];
                genderRadio.getLocationOnScreen(location);
                showPopup(genderLabel, genderLabelX, location[1] + genderRadio.getHeight(), R.string.hint_public_field);
                break;
            case R.id.public_field_hint_button_nick:
                nickText.getLocationOnScreen(location);
                showPopup(v, location[0], location[1] + nickText.getHeight(), R.string.hint_public_field);
                break;
        }
    }

    @OnClick(R.id.radio_female)
    public void onFemaleRadioButtonClicked() {
        mGender = "female";
    }

    @OnClick(R.id.radio_male)
    public void onMaleRadioButtonClicked() {
        mGender = "male";
    }

    /**
     * Opens the main navigation screen and finishes the host, so back navigation does not return
     * to registration.
     */
    @OnClick(R.id.skip_registration_button)
    public void skipRegistration() {
        this.startActivity(new Intent(getActivity(), NavigationActivity.class));
        getActivity().finish();
    }

    @OnClick(R.id.already_registered_button)
    public void loginButton() {
        // Switches to the login screen and finishes the host activity.
        this.startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Inflates the popup layout, puts the given string resource in it and shows it at absolute
     * screen coordinates, since NO_GRAVITY places x and y from the top-left.
     */
    private void showPopup(View anchorView, int xLoc, int yLoc, int stringId) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_window, null);
        final TextView popupText = popupView.findViewById(R.id.popup_text);
        popupText.setText(stringId);

        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xLoc, yLoc);

        // Any touch on the popup closes it, and returning true consumes the event.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }

}
