/*
 * Binds the views of the resend-activation screen into fields of a ResendActivationActivity and
 * routes clicks on three of those views to its methods. The two-argument constructor finds each
 * view by id under the given root, and it fails at once if a view is missing or has the wrong
 * type. It keeps each clicked view in a field so that unbind can later remove its listener. unbind
 * clears the activity's view fields and the listeners, and a second call throws.
 */
package com.soldalio.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalio.android.R;

public class ResendActivationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private ResendActivationActivity target;

    /**
     * These are kept only so unbind can remove the listeners set in the constructor.
     * checkMailButtonView has no matching field on the activity.
     */
    private View resendButtonView;
    private View doneImageView;
    private View checkMailButtonView;

    public ResendActivationActivity_ViewBinding(ResendActivationActivity target) {
        // Binds against the activity's window decor view, so each id is searched in the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public ResendActivationActivity_ViewBinding(final ResendActivationActivity target,
            View source) {
        this.target = target;

        View view;
        target.content = Utils.findRequiredView(source, R.id.confirm_email_content,
                "field 'content'");
        target.email = Utils.findRequiredViewAsType(source, R.id.resend_activation_email,
                "field 'email'", EditText.class);
        // One view both fills resendButton and gets the resendEmail handler, so it is looked up
        // once and then cast separately.
        view = Utils.findRequiredView(source, R.id.resend_activation_button,
                "field 'resendButton' and method 'resendEmail'");
        target.resendButton = Utils.castView(view, R.id.resend_activation_button,
                "field 'resendButton'", Button.class);
        resendButtonView = view;
        // The debouncing listener ignores a second click that arrives right after the first, so a
        // quick double tap calls resendEmail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendEmail();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.resend_activation_progress,
                "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.resend_activation_done,
                "field 'doneImage' and method 'resendAnotherTime'");
        target.doneImage = Utils.castView(view, R.id.resend_activation_done,
                "field 'doneImage'", ImageView.class);
        doneImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendAnotherTime();
            }
        });
        // Only the click is bound here; the activity gets no field for this button.
        view = Utils.findRequiredView(source, R.id.check_mail_button, "method 'onCheckMailbox'");
        checkMailButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckMailbox();
            }
        });
    }

    @Override
    public void unbind() {
        ResendActivationActivity target = this.target;
        // Makes a second unbind fail loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.email = null;
        target.resendButton = null;
        target.progressBar = null;
        target.doneImage = null;

        // Removing the listeners lets go of the anonymous listeners, which hold the activity
        // through target.
        resendButtonView.setOnClickListener(null);
        resendButtonView = null;
        doneImageView.setOnClickListener(null);
        doneImageView = null;
        checkMailButtonView.setOnClickListener(null);
        checkMailButtonView = null;
    }
}
