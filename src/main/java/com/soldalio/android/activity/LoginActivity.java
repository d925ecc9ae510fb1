package com.soldalio.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soldalio.android.R;
import com.soldalio.android.util.CurrentProfileUtil;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.callback.UtilsCallback;
import com.soldalio.android.webclient.resource.AuthResource;

import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.UserBean;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in with e-mail and password. A login that the service accepts is stored as the session
 * (the rememberMe cookie and the profile) and opens the main screen; a refused one shows the
 * service's message and stores nothing.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String DOMAIN = "com.soldalio.android";

    private AutoCompleteTextView emailView;
    private EditText passwordView;
    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * The password rule of the whole app: more than four characters.
     */
    public static boolean isPasswordValid(String password) {
        // Five characters or more; null is invalid. Example: "abcd" fails and "abcde" passes.
        return password != null && password.length() > 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailView = findViewById(R.id.login_email);
        passwordView = findViewById(R.id.login_password);
        progressBar = findViewById(R.id.login_progress);
        messageView = findViewById(R.id.login_message);
        findViewById(R.id.login_button).setOnClickListener(v -> attemptLogin());
        findViewById(R.id.login_register_button).setOnClickListener(v -> {
            startActivity(new Intent(this, RegistrationActivity.class));
            finish();
        });
        findViewById(R.id.login_resend_activation_button).setOnClickListener(v ->
                startActivity(new Intent(this, ResendActivationActivity.class)));
    }

    private void attemptLogin() {
        emailView.setError(null);
        passwordView.setError(null);
        messageView.setVisibility(View.GONE);
        // The e-mail is trimmed; the password is sent exactly as typed.
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();

        // The password is checked first, so when both fields are wrong only the password shows an
        // error.
        if (!isPasswordValid(password)) {
            passwordView.setError(getString(R.string.error_invalid_password));
            passwordView.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(email)) {
            emailView.setError(getString(R.string.error_field_required));
            emailView.requestFocus();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // No session is stored yet, so this uses the plain service rather than the authenticated
        // one.
        Client.createService(AuthResource.class).login(email, password, DOMAIN, "true")
                .enqueue(new Callback<ResponseBeanOutput<LoginBeanOutput>>() {
                    @Override
                    public void onResponse(Call<ResponseBeanOutput<LoginBeanOutput>> call,
                                           Response<ResponseBeanOutput<LoginBeanOutput>> response) {
                        progressBar.setVisibility(View.GONE);
                        ResponseBeanOutput<LoginBeanOutput> body = response.body();
                        if (response.isSuccessful() && body != null && !body.isError() && body.getData() != null) {
                            // Stored before the main screen starts, so that screen opens logged
                            // in.
                            storeSession(LoginActivity.this, UtilsCallback.getLongTermCookie(response), body.getData());
                            Intent main = new Intent(LoginActivity.this, NavigationActivity.class);
                            // Clears the task, so the main screen is the only activity left and
                            // Back does not return to the login.
                            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(main);
                            finish();
                        } else {
                            showMessage(body != null && body.getMessage() != null
                                    ? body.getMessage() : getString(R.string.login_refused));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBeanOutput<LoginBeanOutput>> call, Throwable t) {
                        // The progress bar is hidden on both paths before any message is shown.
                        progressBar.setVisibility(View.GONE);
                        showMessage(getString(R.string.server_error));
                    }
                });
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores a session that the service opened: logged, its rememberMe cookie and the profile.
     */
    public static void storeSession(Context context, String cookie, LoginBeanOutput login) {
        // apply() writes to disk in the background; reads from the same preferences see the new
        // values at once.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.pref_auth), true);
        editor.putString(context.getString(R.string.pref_long_term_cookie), cookie);
        editor.apply();
        // Only these fields of the login are copied into the stored profile.
        UserBean user = new UserBean();
        user.setUid(login.getUid());
        user.setName(login.getName());
        user.setNick(login.getNick());
        user.setUidDesc(login.getUidDesc());
        user.setEmail(login.getEmail());
        user.setPhotoUrl(login.getPhotoUrl());
        user.setLast_connection(login.getLast_connection());
        new CurrentProfileUtil(context).saveCurrentUser(user);
    }
}
