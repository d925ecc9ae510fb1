package com.soldalio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.google.android.material.snackbar.Snackbar;
import com.soldalio.android.R;
import com.soldalio.android.fragment.CompletedRegistrationFragment;
import com.soldalio.android.fragment.DetailRegistrationFragment;
import com.soldalio.android.fragment.EmailRegistrationFragment;
import com.soldalio.android.fragment.PrecompiledRegistrationFragment;
import com.soldalio.android.model.registration.User;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.callback.UtilsCallback;
import com.soldalio.android.webclient.resource.RegistrationResource;

import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration: e-mail and password, then the personal details, then the account is sent to the
 * service and the completed screen shows. A Facebook sign-in whose profile misses fields comes back
 * here with the "precompiled-*" extras, and one pre-filled form takes their place.
 */
public class RegistrationActivity extends AppCompatActivity implements
        EmailRegistrationFragment.OnFragmentInteractionListener,
        DetailRegistrationFragment.OnFragmentInteractionListener,
        PrecompiledRegistrationFragment.OnFragmentInteractionListener,
        CompletedRegistrationFragment.OnCompletedRegistrationListener {

    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        progressBar = findViewById(R.id.registration_progress);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Fragment first;
            if (intent.getBooleanExtra("precompiled-fields", false)) {
                User user = new User();
                user.setEmail(intent.getStringExtra("precompiled-field-email"));
                user.setName(intent.getStringExtra("precompiled-field-name"));
                user.setBirth_date(intent.getStringExtra("precompiled-field-birthday"));
                user.setGender(intent.getStringExtra("precompiled-field-gender"));
                first = PrecompiledRegistrationFragment.newInstance(user);
            } else {
                first = EmailRegistrationFragment.newInstance(new User());
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.registration_content_frame, first).commit();
        }
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEmailRegistrationButton(User user) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.registration_content_frame, DetailRegistrationFragment.newInstance(user))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDetailRegistrationButton(User user) {
        register(user);
    }

    @Override
    public void onCompleteRegistrationButton(User user) {
        register(user);
    }

    /**
     * Sends the account; the service answers with the new session, which is stored before the
     * completed screen shows. A refusal shows the service's message.
     */
    private void register(final User user) {
        showProgress(true);
        Client.createService(RegistrationResource.class).registration(user)
                .enqueue(new Callback<ResponseBeanOutput<LoginBeanOutput>>() {
                    @Override
                    public void onResponse(Call<ResponseBeanOutput<LoginBeanOutput>> call,
                                           Response<ResponseBeanOutput<LoginBeanOutput>> response) {
                        showProgress(false);
                        ResponseBeanOutput<LoginBeanOutput> body = response.body();
                        if (response.isSuccessful() && body != null && !body.isError() && body.getData() != null) {
                            LoginActivity.storeSession(RegistrationActivity.this,
                                    UtilsCallback.getLongTermCookie(response), body.getData());
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.registration_content_frame, CompletedRegistrationFragment.newInstance(user))
                                    .commit();
                        } else {
                            String message = body != null && body.getMessage() != null
                                    ? body.getMessage() : getString(R.string.server_error);
                            Snackbar.make(findViewById(R.id.registration_content_frame), message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBeanOutput<LoginBeanOutput>> call, Throwable t) {
                        showProgress(false);
                        Snackbar.make(findViewById(R.id.registration_content_frame), R.string.server_error, Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onCompleteClick() {
        Intent main = new Intent(this, NavigationActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        finish();
    }

    @Override
    public void onCheckMailbox() {
        Intent mail = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(mail, getString(R.string.check_mail)));
    }
}
