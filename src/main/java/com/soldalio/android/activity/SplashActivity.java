/*
 * Decides where the app starts. A background thread asks the server whether the saved long-term
 * cookie still gives a logged-in session, then the activity opens NavigationActivity or
 * IntroActivity and finishes itself. On success it may also fetch the Firebase instance token and
 * upload it. The pref_notif_token_to_sync preference is the shared flag for this: it defaults to
 * true, and only a successful upload sets it to false. For logged-out starts, a stored version
 * code separates first runs, which see the intro, from normal runs and upgrades.
 */
package com.soldalio.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.soldalio.android.R;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.resource.AuthResource;
import com.soldalio.android.webclient.resource.NotificationResource;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.ResponseBeanOutput;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Run types returned by checkFirstRun and compared in onPostExecute.
     */
    private static final int FIRST_RUN = 0;
    private static final int NORMAL_RUN = 1;
    private static final int UPGRADE = 2;


    /**
     * Default shared preferences, set in onCreate before the task starts and later read by the
     * task and by the upload callback.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when no cookie has been saved; it is passed to the task unchanged.
        String longTermCookie = preferences.getString(getString(R.string.pref_long_term_cookie), null);
        // The check runs off the main thread because doInBackground makes a blocking network call.
        new CheckAuthenticationTask(longTermCookie).execute((Void) null);
    }

    /**
     * Sends the push notification token to the server and clears the sync flag on success.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        NotificationResource service = Client.createAuthenticatedService(NotificationResource.class);
        // Both parts are sent as plain-text request bodies: the token and the fixed platform value
        // "android".
        Call<ResponseBeanOutput<String>> setTokenCall = service.setPushParameter(
                RequestBody.create(MediaType.parse("text/plain"), token),
                RequestBody.create(MediaType.parse("text/plain"), "android"));
        setTokenCall.enqueue(new Callback<ResponseBeanOutput<String>>() {
            @Override
            public void onResponse(Call<ResponseBeanOutput<String>> call,
                    Response<ResponseBeanOutput<String>> response) {
                // A missing body or one flagged as an error counts as failure. The sync flag stays
                // set, so the next logged-in start tries again.
                if (response.body() == null || response.body().isError()) {
                    FirebaseCrashlytics.getInstance()
                            .log("push n. token to server error.");
                } else {
                    Log.d(TAG, "token to server ok");
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(getString(R.string.pref_notif_token_to_sync), false);
                    editor.apply();

                }
            }

            @Override
            public void onFailure(Call<ResponseBeanOutput<String>> call, Throwable t) {
                FirebaseCrashlytics.getInstance()
                        .log("push n. token to server error: " + t.getMessage());
            }
        });
    }

    /**
     * Compares a fixed version code with the one saved in a named preferences file, and saves the
     * current code when the two differ. With current 65: saved -1 (nothing stored) gives
     * FIRST_RUN, saved 60 gives UPGRADE, and saved 65 gives NORMAL_RUN without writing. Saved 70
     * falls to FIRST_RUN, since it is neither equal nor lower.
     */
    private int checkFirstRun() {
        // Get current version code
        int currentVersionCode = 65;

        // Get saved version code
        SharedPreferences prefs = getSharedPreferences("twister_prefs",
                Context.MODE_PRIVATE);
        int savedVersionCode = prefs.getInt("version_code", -1);

        // Check for first run or upgrade
        if (currentVersionCode == savedVersionCode) {
            // This is just a normal run
            return NORMAL_RUN;
        }
        int runType;
        if (savedVersionCode != -1 && currentVersionCode > savedVersionCode) {
            runType = UPGRADE;
        } else {
            runType = FIRST_RUN;
        }
        // Update the shared preferences with the current version code
        prefs.edit().putInt("version_code", currentVersionCode).apply();
        return runType;
    }

    public class CheckAuthenticationTask extends
            AsyncTask<Void, Void, Boolean> {

        private final String longTermCookie;

        CheckAuthenticationTask(String longTermCookie) {
            this.longTermCookie = longTermCookie;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The client carries the long-term cookie, so the server judges whether that session
            // is still logged in.
            AuthResource service = Client.getClientWithLongTermCookie(longTermCookie).create(AuthResource.class);
            Call<ResponseBeanOutput<String>> call = service.isLogged();
            Response<ResponseBeanOutput<String>> response = null;
            try {
                response = call.execute();
            } catch (IOException e) {
                // A network failure leaves response null, which is reported below as not logged
                // in.
                e.printStackTrace();
            }
            // Only status 200 counts as logged in. Any other code, including 401, or no response
            // at all gives false.
            return response != null && response.code() != 401 && response.code() == 200;
        }

        @Override
        protected void onPostExecute(Boolean success) {

            Intent intent;
            if (success) {
                // The default of true means every logged-in start tries the upload until one has
                // succeeded.
                if (preferences.getBoolean(getString(R.string.pref_notif_token_to_sync), true)) {
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnCompleteListener(task -> {
                                // A failed token fetch only logs a warning. Navigation below does
                                // not wait for this listener, because it is decided right after
                                // registering it.
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "getInstanceId failed to retrieve token",
                                            task.getException());
                                    return;
                                }

                                String token;

                                // Get new Instance ID token (when not available in task.getResult(): try to retrieve from SharedPreferences)
                                if (task.getResult() != null) {
                                    token = task.getResult().getToken();
                                } else {
                                    // Falls back to a token stored earlier, or "" if none was
                                    // stored.
                                    token = preferences.getString(
                                            getString(R.string.pref_notif_token), "");
                                }

                                // Log and send
                                Log.d(TAG, "token to sync");
                                // An empty token is not sent, and the sync flag stays set.
                                if (!TextUtils.isEmpty(token)) {
                                    sendRegistrationToServer(token);
                                }
                            });
                }


                intent = new Intent(getApplicationContext(),
                        NavigationActivity.class);
            } else {
                // Only logged-out starts reach this, so only they update the saved version code.
                int firstRunCheck = checkFirstRun();
                if (firstRunCheck == NORMAL_RUN || firstRunCheck == UPGRADE) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), IntroActivity.class);
                    // NO_HISTORY keeps the intro out of the back stack once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }

            }
            startActivity(intent);
            // Finishing removes the splash screen, so pressing back on the next screen does not
            // return here.
            finish();
        }
    }

}
