/*
 * Collects an email and a repeated password for a User passed in through the arguments and checks
 * them locally. If they pass, it copies them into that User and hands it to the host activity
 * through OnFragmentInteractionListener. It also offers a Facebook login: a Graph request reads
 * the profile, the token is sent to socialLogin, and a good reply is saved to default
 * SharedPreferences before NavigationActivity starts. If the profile lacks a field, the Facebook
 * session is dropped and RegistrationActivity starts with the fields found. Other buttons skip
 * sign-up or switch to login, and the sign-up paths log Firebase events.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soldalio.android.R;
import com.soldalio.android.activity.LoginActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.activity.RegistrationActivity;
import com.soldalio.android.model.registration.User;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.callback.UtilsCallback;
import com.soldalio.android.webclient.resource.AuthResource;

import java.util.Arrays;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EmailRegistrationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EmailRegistrationFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the User and onCreate reads it back.
     */
    private static final String USER_PARAM = "new_user_param";
    private static final String TAG = EmailRegistrationFragment.class.getSimpleName();
    private static final String FB_PROVIDER = "facebook";

    /**
     * FB_FIELDS is the Graph request parameter name. FB_BIRTHDAY and FB_GENDER are read-permission
     * names given to the login button.
     */
    private static final String FB_FIELDS = "fields";
    private static final String FB_LOCATION = "user_location";
    private static final String FB_BIRTHDAY = "user_birthday";
    private static final String FB_GENDER = "user_gender";

    /**
     * Read from the arguments in onCreate and changed by updateUserFields. The listener receives
     * this same object, so its fields are set before that call.
     */
    private User mUser;

    @BindView(R.id.email) AutoCompleteTextView mEmailView;
    @BindView(R.id.password) EditText mPasswordView;
    @BindView(R.id.password2) EditText mPassword2View;
    @BindView(R.id.show_hide_pwd1_button) ImageView showHidePwd1Icon;
    @BindView(R.id.show_hide_pwd2_button) ImageView showHidePwd2Icon;
    @BindView(R.id.skip_registration_button) TextView noSignInButton;

    /**
     * Track whether each password field currently shows plain text. Both start false, so the first
     * tap on an eye icon reveals that field.
     */
    boolean isPassword1Visible = false;
    boolean isPassword2Visible = false;

    /**
     * The host activity, set in onAttach and cleared in onDetach; attemptRegistration checks it
     * for null before calling it.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.fb_login_button) LoginButton fbLoginButton;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Keys read from the Graph profile reply. EMAIL also serves as the email read permission.
     */
    public static final String ID = "id";
    public static final String EMAIL = "email";
    public static final String NAME = "name";
    public static final String BIRTHDAY = "birthday";
    public static final String GENDER = "gender";



    public EmailRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EmailRegistrationFragment.
     */
    public static EmailRegistrationFragment newInstance(User user) {
        // The User goes into the arguments Bundle, which the system restores when it recreates the
        // fragment. putSerializable needs User to be Serializable.
        EmailRegistrationFragment fragment = new EmailRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER_PARAM, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present when the fragment comes from newInstance; otherwise mUser stays
        // null.
        if (getArguments() != null) {
            mUser = (User) getArguments().getSerializable(USER_PARAM);
        }
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_email_registration, container, false);
        // Binding must come before the listeners below, which are set on the fields ButterKnife
        // fills here.
        ButterKnife.bind(this, view);

        // The keyboard's done action, or enter arriving as IME_NULL, on the second password runs
        // the same validation as the register button but logs no sign-up event. Returning true
        // consumes the action.
        mPassword2View.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                attemptRegistration();
                return true;
            }
            return false;
        });

        // Asks Facebook for email, birthday and gender access so the Graph reply can carry those
        // fields.
        fbLoginButton.setReadPermissions(Arrays.asList(EMAIL,FB_BIRTHDAY,FB_GENDER));
        // The host must be a RegistrationActivity, whose CallbackManager delivers the login
        // result; any other host fails this cast with ClassCastException.
        fbLoginButton.registerCallback(((RegistrationActivity) getActivity()).getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // This callback runs after executeAsync sends the request. object holds the
                // profile JSON for the fields parameter set further down.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),(object, response) -> {
                    // The server receives the Facebook access token itself, not the profile read
                    // from the Graph reply.
                    final String accessToken = loginResult.getAccessToken().getToken();
                    try {
                        // Any missing field falls through to the profile completion screen
                        final String idJSON = object.getString(ID);
                        final String nameJSON = object.getString(NAME);
                        final String emailJSON = object.getString(EMAIL);
                        final String birthdayJSON = object.getString(BIRTHDAY);
                        final String genderJSON = object.getString(GENDER);

                        ((RegistrationActivity)getActivity()).showProgress(true);

                        // Only an accepted login stores the session and moves on; a refused one
                        // keeps the user here as a network failure does.
                        Client.createAuthenticatedService(AuthResource.class).socialLogin(accessToken,
                                FB_PROVIDER,"com.soldalio.android",true).enqueue(

                                new Callback<ResponseBeanOutput<LoginBeanOutput>>() {
                                    @Override
                                    public void onResponse(Call<ResponseBeanOutput<LoginBeanOutput>> call,
                                                           Response<ResponseBeanOutput<LoginBeanOutput>> response) {
                                        // The reply arrives asynchronously. If the fragment was
                                        // detached in the meantime, there is no activity to
                                        // update, so the reply is dropped.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // Three cases share one error path: an HTTP error status,
                                        // an empty body, or a body whose isError flag is set.
                                        if (!response.isSuccessful() || response.body() == null || response.body().isError()) {
                                            ((RegistrationActivity)getActivity()).showProgress(false);
                                            Snackbar.make(getView(), R.string.server_error, Snackbar.LENGTH_LONG).show();
                                            return;
                                        }
                                        // The cookie is taken from the response by UtilsCallback
                                        // and saved together with the user data.
                                        String cookie = UtilsCallback.getLongTermCookie(response);
                                        storeSessionInfo(cookie, response.body());
                                        ((RegistrationActivity)getActivity()).showProgress(false);
                                        // NavigationActivity opens on top; unlike the skip and
                                        // login paths, the host activity is not finished here.
                                        Intent profileCreation = new Intent(getActivity(),
                                                NavigationActivity.class);
                                        startActivity(profileCreation);
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBeanOutput<LoginBeanOutput>> call, Throwable t) {
                                        // Logged to Crashlytics before the attach check, so the
                                        // failure is recorded even when the fragment is gone.
                                        FirebaseCrashlytics.getInstance().log("registration error: "+t.getMessage());
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        ((RegistrationActivity)getActivity()).showProgress(false);
                                        Snackbar.make(getView(), R.string.server_error, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                        );

                    } catch (JSONException e) {
                        ((RegistrationActivity)getActivity()).showProgress(false);
                        e.printStackTrace();
                        // Logs out of the Facebook session that was just opened, since no server
                        // login was made with it.
                        LoginManager.getInstance().logOut();
                        Intent fillProfileData = new Intent(getActivity(),
                                RegistrationActivity.class);

                        // Each field is read in its own try, so a missing key only leaves out that
                        // extra. For example, with no birthday the email, name and gender extras
                        // are still set.
                        try {
                            fillProfileData.putExtra("precompiled-field-email", object.getString(EMAIL));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        try {
                            fillProfileData.putExtra("precompiled-field-name", object.getString(NAME));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        try {
                            fillProfileData.putExtra("precompiled-field-birthday", object.getString(BIRTHDAY));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        try {
                            fillProfileData.putExtra("precompiled-field-gender", object.getString(GENDER));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        // The boolean extra and ACTION_ATTACH_DATA set this start of
                        // RegistrationActivity apart from an ordinary one.
                        fillProfileData.putExtra("precompiled-fields", true);
                        fillProfileData.setAction(Intent.ACTION_ATTACH_DATA);

                        startActivity(fillProfileData);
                    }
                });

                Bundle parameters = new Bundle();
                // The profile fields asked of Facebook for the Graph request.
                parameters.putString(FB_FIELDS, "id,name,email, birthday,gender");
                request.setParameters(parameters);
                // The parameters must be set before executeAsync. It sends the request off the
                // main thread and later calls the callback above.
                request.executeAsync();

            }

            // A cancelled login or an SDK error leaves the screen unchanged, with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        return view;
    }

    @OnClick(R.id.fb_login_button)
    public void fbLogin(){
        Bundle params = new Bundle();
        // Logs SIGN_UP with the Facebook method on tap, before the Facebook login has any outcome.
        params.putString(FirebaseAnalytics.Param.METHOD, getString(R.string.firebase_event_method_facebook));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }

    @OnClick(R.id.skip_registration_button)
    public void skipRegistration(){
        Bundle params = new Bundle();
        // Records that sign-up was abandoned at step 1, the same step value the register button
        // logs.
        params.putInt(getString(R.string.firebase_event_param_signup_step), 1);
        mFirebaseAnalytics.logEvent(getString(R.string.firebase_event_no_signup), params);

        Intent startNoSignInProcess = new Intent(getActivity(), NavigationActivity.class);
        startActivity(startNoSignInProcess);
        // Finishing the host takes the registration screen off the back stack, so pressing back in
        // the next activity does not return here.
        getActivity().finish();
    }

    @OnClick(R.id.already_registered_button)
    public void loginButton(){
        Intent startLoginFlow = new Intent(getActivity(), LoginActivity.class);
        startActivity(startLoginFlow);
        getActivity().finish();
    }

    @OnClick(R.id.register_button)
    public void onRegistrationButtonPressed() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, getString(R.string.firebase_event_method_mail));
        // Logged on every press, even when validation then fails, so the event counts attempts
        // rather than completed registrations.
        params.putInt(getString(R.string.firebase_event_param_signup_step), 1);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
        attemptRegistration();
    }

    private void attemptRegistration() {

        // Reset errors.
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the registration attempt.
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();
        String password2 = mPassword2View.getText().toString();

        // cancel collects any failed check. Each later failure overwrites focusView, and the
        // checks run second password, then first password, then email. For example, an empty email
        // plus mismatched passwords puts focus on the email field.
        boolean cancel = false;
        View focusView = null;


        // Check for a valid password.
        if(TextUtils.isEmpty(password2)){
            mPassword2View.setError(getString(R.string.error_field_required));
            focusView = mPassword2View;
            cancel = true;
        }
        // This runs even when password2 is empty. In that case any non-empty password replaces the
        // required message with the mismatch one.
        if (!password.equals(password2)) {
            mPassword2View.setError(getString(R.string.error_invalid_repeate_password));
            focusView = mPassword2View;
            cancel = true;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        }
        // An empty password also fails this length check, so its required message is replaced by
        // the invalid-password one.
        if (!isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }


        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!(email.contains("@") && email.contains("."))) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt registration and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            updateUserFields();
            if (mListener != null) {
                mListener.onEmailRegistrationButton(mUser);
            }

        }
    }

    /**
     * Writes the text exactly as entered, untrimmed, including the confirmation copy.
     */
    private void updateUserFields() {
        mUser.setEmail(mEmailView.getText().toString());
        mUser.setPassword(mPasswordView.getText().toString());
        mUser.setConfirmPassword(mPassword2View.getText().toString());
    }

    private boolean isPasswordValid(String password) {
        // Needs at least five characters: abcd is rejected and abcde accepted. No other content
        // rule applies.
        return password.length() > 4;
    }

    @OnClick(R.id.show_hide_pwd1_button)
    public void showAndHidePassword(){

        // A new PasswordTransformationMethod masks the text again, while null shows it plain; the
        // flag is flipped to match.
        if (isPassword1Visible) {
            //Hide password
            showHidePwd1Icon.setImageDrawable(getContext().getDrawable(R.drawable.eye_show));
            mPasswordView.setTransformationMethod(new PasswordTransformationMethod());
            isPassword1Visible = false;
        } else {
            //Show password
            showHidePwd1Icon.setImageDrawable(getContext().getDrawable(R.drawable.eye_hide));
            mPasswordView.setTransformationMethod(null);
            isPassword1Visible = true;
        }
    }

    @OnClick(R.id.show_hide_pwd2_button)
    public void showAndHidePassword2(){

        // Same toggle as showAndHidePassword, for the confirmation field and its own flag.
        if (isPassword2Visible) {
            //Hide password
            showHidePwd2Icon.setImageDrawable(getContext().getDrawable(R.drawable.eye_show));
            mPassword2View.setTransformationMethod(new PasswordTransformationMethod());
            isPassword2Visible = false;
        } else {
            //Show password
            showHidePwd2Icon.setImageDrawable(getContext().getDrawable(R.drawable.eye_hide));
            mPassword2View.setTransformationMethod(null);
            isPassword2Visible = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; attaching to any other context fails at once with
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWebPictureInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment does not call into the old activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the User after local validation, with email, password and confirmation filled
         * in.
         */
        void onEmailRegistrationButton(User user);
    }

    /**
     * Writes the auth flag and cookie every time, and the profile fields only when the reply
     * carries data. A reply without data therefore still marks the user as logged in.
     */
    public void storeSessionInfo(String cookie, ResponseBeanOutput<LoginBeanOutput> loginData) {
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(getString(R.string.pref_auth), true);
        editor.putString(getString(R.string.pref_long_term_cookie), cookie);
        if (loginData != null && loginData.getData() != null) {
            editor.putString(getString(R.string.pref_username), loginData.getData().getName());
            editor.putString(getString(R.string.pref_nickname), loginData.getData().getNick());
            editor.putString(getString(R.string.pref_user_desc), loginData.getData().getUidDesc());
            editor.putString(getString(R.string.pref_email), loginData.getData().getEmail());
            editor.putString(getString(R.string.pref_photo_url), loginData.getData().getPhotoUrl());
            editor.putLong(getString(R.string.pref_user_id), loginData.getData().getUid());
            editor.putString(getString(R.string.pref_last_conn), loginData.getData().getLast_connection());
        }
        // commit writes to disk before returning, here on the main thread, since the Retrofit
        // callback runs there.
        editor.commit();
    }
}
