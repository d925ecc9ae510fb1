package com.soldalio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.soldalio.android.R;
import com.soldalio.android.activity.LoginActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.model.registration.User;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Second step of the e-mail registration: name, nickname, birth date and gender of the User that
 * the first step started. When every field is valid the completed User goes to the host activity.
 */
public class DetailRegistrationFragment extends Fragment implements DatePickerFragment.OnDateSelectedListener {

    private static final String USER_PARAM = "new_user_param";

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
    @BindView(R.id.gender_label)
    TextView genderLabel;

    private User mUser;
    private String mGender;
    private OnFragmentInteractionListener mListener;

    public static DetailRegistrationFragment newInstance(User user) {
        DetailRegistrationFragment fragment = new DetailRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER_PARAM, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUser = (User) getArguments().getSerializable(USER_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_registration, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Checks the fields from the bottom up, so the focus ends on the topmost field in error.
     */
    private void attemptRegistration() {
        View focusView = null;
        String errorMessage = null;

        if (TextUtils.isEmpty(mGender)) {
            focusView = genderRadio;
            errorMessage = getString(R.string.gender_required);
        }
        if (!isValidNumber(birthYear, 1900, Calendar.getInstance().get(Calendar.YEAR))
                || !isValidNumber(birthMonth, 1, 12) || !isValidNumber(birthDay, 1, 31)) {
            focusView = birthDay;
            errorMessage = getString(R.string.error_invalid_birth_date);
        }
        if (TextUtils.isEmpty(nickText.getText().toString().trim())) {
            nickText.setError(getString(R.string.error_field_required));
            focusView = nickText;
            errorMessage = null;
        }
        if (TextUtils.isEmpty(nameText.getText().toString().trim())) {
            nameText.setError(getString(R.string.error_field_required));
            focusView = nameText;
            errorMessage = null;
        }

        if (focusView != null) {
            focusView.requestFocus();
            if (errorMessage != null) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            mUser.setName(nameText.getText().toString().trim());
            mUser.setNick(nickText.getText().toString().trim());
            mUser.setBirth_date(birthDay.getText().toString() + "/" + birthMonth.getText().toString()
                    + "/" + birthYear.getText().toString());
            mUser.setGender(mGender);
            if (mListener != null) {
                mListener.onDetailRegistrationButton(mUser);
            }
        }
    }

    private static boolean isValidNumber(EditText field, int min, int max) {
        try {
            int value = Integer.parseInt(field.getText().toString());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void onButtonPressed() {
        attemptRegistration();
    }

    public void showDatePickerDialog() {
        DatePickerFragment.newInstance(String.format("%s-%s-%s",
                birthDay.getText().toString(), birthMonth.getText().toString(), birthYear.getText().toString()))
                .show(getChildFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSelected(int day, int month, int year) {
        birthDay.setText(String.format("%02d", day));
        birthMonth.setText(String.format("%02d", month));
        birthYear.setText(String.format("%04d", year));
    }

    /**
     * Name, birth date and gender stay private; the nickname is public.
     */
    public void showPrivacyHint(View v) {
        int[] location = new int[]{0, 0};
        v.getLocationOnScreen(location);
        int hint = v.getId() == R.id.public_field_hint_button_nick ? R.string.hint_public_field : R.string.hint_private_field;
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_window, null);
        ((TextView) popupView.findViewById(R.id.popup_text)).setText(hint);
        PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight());
        popupView.setOnClickListener(clicked -> popupWindow.dismiss());
    }

    public void onFemaleRadioButtonClicked() {
        mGender = "female";
    }

    public void onMaleRadioButtonClicked() {
        mGender = "male";
    }

    public void skipRegistration() {
        startActivity(new Intent(getActivity(), NavigationActivity.class));
        getActivity().finish();
    }

    public void loginButton() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onDetailRegistrationButton(User user);
    }
}
