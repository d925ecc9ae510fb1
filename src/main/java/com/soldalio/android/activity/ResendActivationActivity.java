package com.soldalio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soldalio.android.R;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.resource.ConfirmEmailResource;

import butterknife.ButterKnife;
import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the account activation e-mail again: progress while the service works, then the done
 * mark, which a tap turns back into the send button. "Check mail" opens the mail app.
 */
public class ResendActivationActivity extends AppCompatActivity {

    View content;
    EditText email;
    Button resendButton;
    ProgressBar progressBar;
    ImageView doneImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_activation);
        ButterKnife.bind(this);
        showState(resendButton);
    }

    /**
     * Shows one of the send button, the progress and the done mark.
     */
    private void showState(View shown) {
        resendButton.setVisibility(shown == resendButton ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(shown == progressBar ? View.VISIBLE : View.GONE);
        doneImage.setVisibility(shown == doneImage ? View.VISIBLE : View.GONE);
    }

    public void resendEmail() {
        String address = email.getText().toString().trim();
        if (TextUtils.isEmpty(address) || !address.contains("@")) {
            email.setError(getString(R.string.error_invalid_email));
            email.requestFocus();
            return;
        }
        showState(progressBar);
        Client.createService(ConfirmEmailResource.class).resendActivationCode(address)
                .enqueue(new Callback<ResponseBeanOutput<LoginBeanOutput>>() {
                    @Override
                    public void onResponse(Call<ResponseBeanOutput<LoginBeanOutput>> call,
                                           Response<ResponseBeanOutput<LoginBeanOutput>> response) {
                        if (response.isSuccessful() && response.body() != null && !response.body().isError()) {
                            showState(doneImage);
                        } else {
                            showState(resendButton);
                            String message = response.body() != null && response.body().getMessage() != null
                                    ? response.body().getMessage() : getString(R.string.server_error);
                            Toast.makeText(ResendActivationActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBeanOutput<LoginBeanOutput>> call, Throwable t) {
                        showState(resendButton);
                        Toast.makeText(ResendActivationActivity.this, R.string.server_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void resendAnotherTime() {
        showState(resendButton);
    }

    public void onCheckMailbox() {
        Intent mail = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(mail, getString(R.string.check_mail)));
    }
}
