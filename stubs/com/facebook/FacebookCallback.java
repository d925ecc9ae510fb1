package com.facebook;

/*
 * Stand-in for the Facebook SDK: its sign-in and Graph API need Facebook's servers, which can't
 * be reached from here (and only over HTTPS). Only the members that the app calls. It signs in one
 * local identity, whose profile fields are the JSON object stored in the default preferences under
 * "facebook_profile" (for example {"id":"10","name":"Ann Lee","email":"ann@example.test",
 * "birthday":"05/21/1990","gender":"female"}); with none stored, signing in fails.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
