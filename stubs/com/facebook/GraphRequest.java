package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the Facebook SDK: its sign-in and Graph API need Facebook's servers, which can't
 * be reached from here (and only over HTTPS). Only the members that the app calls. It signs in one
 * local identity, whose profile fields are the JSON object stored in the default preferences under
 * "facebook_profile" (for example {"id":"10","name":"Ann Lee","email":"ann@example.test",
 * "birthday":"05/21/1990","gender":"female"}); with none stored, signing in fails.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread with the fields asked for in "fields" that the profile has.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            String fields = parameters.getString("fields", "id,name");
            try {
                JSONObject profile = LocalIdentity.profile();
                for (String field : fields.split(",")) {
                    String name = field.trim();
                    if (profile != null && profile.has(name)) {
                        me.put(name, profile.get(name));
                    }
                }
            } catch (JSONException e) {
                // A JSON error is thrown on the main thread here, while the SDK hands errors to
                // the callback inside the response.
                throw new FacebookException(e.getMessage());
            }
            callback.onCompleted(me, new GraphResponse(me));
        });
    }
}
