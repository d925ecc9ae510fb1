package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LocalIdentity;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Facebook SDK: its sign-in and Graph API need Facebook's servers, which can't
 * be reached from here (and only over HTTPS). Only the members that the app calls. It signs in one
 * local identity, whose profile fields are the JSON object stored in the default preferences under
 * "facebook_profile" (for example {"id":"10","name":"Ann Lee","email":"ann@example.test",
 * "birthday":"05/21/1990","gender":"female"}); with none stored, signing in fails.
 */
public class LoginButton extends Button {
    private List<String> readPermissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;
    private OnClickListener appListener;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("Continue with Facebook");
        }
        super.setOnClickListener(this::signIn);
    }

    public void setReadPermissions(List<String> permissions) {
        this.readPermissions = permissions;
    }

    public List<String> getReadPermissions() {
        return readPermissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The manager is ignored: a click delivers the result straight to this callback, with no
        // login screen as in the SDK.
        this.callback = callback;
    }

    /**
     * The app's own listener runs as well as the sign-in.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.appListener = listener;
    }

    private void signIn(View view) {
        if (appListener != null) {
            appListener.onClick(view);
        }
        if (callback == null) {
            return;
        }
        AccessToken token = LocalIdentity.signIn(getContext());
        if (token == null) {
            callback.onError(new FacebookException("No Facebook identity is configured"));
        } else {
            callback.onSuccess(new LoginResult(token));
        }
    }
}
