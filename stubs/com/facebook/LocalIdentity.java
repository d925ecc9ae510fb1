package com.facebook;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the Facebook SDK: its sign-in and Graph API need Facebook's servers, which can't
 * be reached from here (and only over HTTPS). Only the members that the app calls. It signs in one
 * local identity, whose profile fields are the JSON object stored in the default preferences under
 * "facebook_profile" (for example {"id":"10","name":"Ann Lee","email":"ann@example.test",
 * "birthday":"05/21/1990","gender":"female"}); with none stored, signing in fails.
 */
public class LocalIdentity {
    public static final String PROFILE_PREFERENCE = "facebook_profile";

    private static Context context;

    /**
     * Signs in the stored identity: its access token, or null when no profile is stored.
     */
    public static AccessToken signIn(Context anyContext) {
        context = anyContext.getApplicationContext();
        try {
            JSONObject profile = profile();
            if (profile == null) {
                return null;
            }
            AccessToken token = new AccessToken("local-" + profile.optString("id"), profile.optString("id"));
            AccessToken.setCurrentAccessToken(token);
            return token;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The stored profile, or null when none is stored.
     */
    static JSONObject profile() throws JSONException {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PROFILE_PREFERENCE, null);
        return json == null ? null : new JSONObject(json);
    }
}
