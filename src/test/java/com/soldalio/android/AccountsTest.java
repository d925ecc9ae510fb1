/*
 * Drives the account screens end to end under Robolectric against the ServiceStub held by the
 * inherited host: login, two-step e-mail registration, Facebook sign-in, resending the activation
 * mail, and viewing and editing a profile. Each test types into views, taps with AppHost.click,
 * and waits with AppHost.runUntil for the asynchronous service answer. It then checks the screen,
 * the stub's state through host.service.state(), and the stored session read through
 * CurrentProfileUtil. An activity the app starts is not run by itself; a test reads the started
 * intent and, where the flow goes on, launches that activity with the same intent.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.soldalio.android.AppHost.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldalio.android.activity.EditProfileActivity;
import com.soldalio.android.activity.LoginActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.activity.ProfileActivity;
import com.soldalio.android.activity.RegistrationActivity;
import com.soldalio.android.activity.ResendActivationActivity;
import com.soldalio.android.fragment.CompletedRegistrationFragment;
import com.soldalio.android.fragment.DetailRegistrationFragment;
import com.soldalio.android.fragment.PrecompiledRegistrationFragment;
import com.soldalio.android.model.bean.User;
import com.soldalio.android.util.CurrentProfileUtil;

import org.junit.Test;


import lantavan.core.bean.v200.UserBean;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AccountsTest extends HostedTest {




    /**
     * Sets the text directly, with no key events; the cast throws ClassCastException if the id is
     * not an EditText on this activity.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a new CurrentProfileUtil over the app context on each call, so each check reads the
     * stored session as it stands at that point of the test.
     */
    private CurrentProfileUtil profile() {
        return new CurrentProfileUtil(host.context);
    }

    /**
     * Three attempts on one screen: a three-character password is refused on its field, a wrong
     * one gets the service's message and leaves no session, and the right one stores the session
     * and starts the main screen.
     */
    @Test
    public void loginChecksThePasswordStoresTheSessionAndOpensTheMainScreen() {
        LoginActivity login = host.launch(LoginActivity.class, new Intent()).get();
        type(login, R.id.login_email, "anna@example.test");
        type(login, R.id.login_password, "abc");
        click(login.findViewById(R.id.login_button));
        assertNotNull(((EditText) login.findViewById(R.id.login_password)).getError());

        type(login, R.id.login_password, "wrong-secret");
        click(login.findViewById(R.id.login_button));
        TextView message = login.findViewById(R.id.login_message);
        // The message is compared exactly, and only after the service has answered, which is why
        // runUntil polls instead of a single check.
        assertTrue(AppHost.runUntil(() -> "Wrong e-mail or password".equals(message.getText().toString())));
        // A failed login must leave no session behind.
        assertFalse(profile().isLogged());

        type(login, R.id.login_password, "anna-secret");
        click(login.findViewById(R.id.login_button));
        // nextStarted gives up after ten seconds and returns null, so if nothing starts, this line
        // fails with a NullPointerException instead of an assertion message.
        assertEquals(NavigationActivity.class.getName(), AppHost.nextStarted(login).getComponent().getClassName());
        assertTrue(profile().isLogged());
        assertEquals("anna", profile().getLoggedProfile().getNick());

        // The intent from the login was only checked, so NavigationActivity is launched here with
        // an empty intent.
        NavigationActivity main = host.launch(NavigationActivity.class, new Intent()).get();
        click(main.findViewById(R.id.toolbar_propic));
        // Tapping the toolbar picture opens the logged user's own profile, with the user passed as
        // a serialized User under arg-user.
        Intent own = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("anna", ((User) own.getSerializableExtra("arg-user")).getNick());
    }

    /**
     * The credentials step and the details step are separate fragments swapped inside
     * registration_content_frame.
     */
    @Test
    public void emailRegistrationTakesTwoStepsAndCompletes() {
        RegistrationActivity registration = host.launch(RegistrationActivity.class, new Intent()).get();
        type(registration, R.id.email, "nina@example.test");
        type(registration, R.id.password, "secret1");
        type(registration, R.id.password2, "secret2");
        click(registration.findViewById(R.id.register_button));
        // A confirmation that differs from the password stops the flow with an error on the second
        // password field.
        assertNotNull(((EditText) registration.findViewById(R.id.password2)).getError());

        type(registration, R.id.password2, "secret1");
        click(registration.findViewById(R.id.register_button));
        // The details fragment appears only after the service accepts the first step, hence the
        // wait.
        assertTrue(AppHost.runUntil(() -> current(registration) instanceof DetailRegistrationFragment));
        Fragment detail = current(registration);
        ((EditText) detail.requireView().findViewById(R.id.registration_name_text)).setText("Nina Blu");
        ((EditText) detail.requireView().findViewById(R.id.registration_nick_text)).setText("nina");
        ((EditText) detail.requireView().findViewById(R.id.birth_day)).setText("02");
        ((EditText) detail.requireView().findViewById(R.id.birth_month)).setText("03");
        ((EditText) detail.requireView().findViewById(R.id.birth_year)).setText("1990");
        // The first submit has no gender chosen.
        click(detail.requireView().findViewById(R.id.register_button));
        // No user named nina in the stub afterwards shows the form without a gender was not
        // registered.
        assertNull(host.service.state().findUser("nina"));
        click(detail.requireView().findViewById(R.id.radio_female));
        click(detail.requireView().findViewById(R.id.register_button));

        assertTrue(AppHost.runUntil(() -> current(registration) instanceof CompletedRegistrationFragment));
        UserBean nina = host.service.state().findUser("nina");
        // Day, month and year typed as 02, 03 and 1990 reach the service joined as 02/03/1990.
        assertEquals("02/03/1990", nina.getBirth_date());
        assertTrue(profile().isLogged());
        // The welcome text names the e-mail typed in the first step, so the address is carried
        // across the fragment change.
        assertTrue(AppHost.screenTexts(registration).contains("Welcome! We sent a confirmation e-mail to nina@example.test"));
        click(current(registration).requireView().findViewById(R.id.check_mail_button));
        // The check-mail button opens a system chooser, not a named app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(registration).getNextStartedActivity().getAction());
        click(current(registration).requireView().findViewById(R.id.registration_complete_button));
        assertEquals(NavigationActivity.class.getName(), shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Looked up on each call because every step replaces the fragment; a reference kept from an
     * earlier step would point at one no longer shown.
     */
    private static Fragment current(RegistrationActivity registration) {
        return registration.getSupportFragmentManager().findFragmentById(R.id.registration_content_frame);
    }

    /**
     * Stores the JSON that the Facebook button is expected to read under facebook_profile; commit
     * writes it synchronously, so the next launch sees it.
     */
    private void facebookProfile(String json) {
        PreferenceManager.getDefaultSharedPreferences(host.context).edit().putString("facebook_profile", json).commit();
    }

    /**
     * The first Facebook answer has a birthday and signs straight in; the second has none and is
     * sent to a form with its known fields filled in.
     */
    @Test
    public void facebookSignInOpensASessionOrCompletesTheMissingFields() {
        facebookProfile("{\"id\":\"10\",\"name\":\"Ann Lee\",\"email\":\"ann@example.test\",\"birthday\":\"05/21/1990\",\"gender\":\"female\"}");
        RegistrationActivity registration = host.launch(RegistrationActivity.class, new Intent()).get();
        click(registration.findViewById(R.id.fb_login_button));
        assertEquals(NavigationActivity.class.getName(), AppHost.nextStarted(registration).getComponent().getClassName());
        assertTrue(profile().isLogged());
        // A user findable as facebook10 shows the account was created from the Facebook id 10.
        assertNotNull(host.service.state().findUser("facebook10"));

        // Clears the first session so the second sign-in starts logged out.
        profile().deleteCurrentUser();
        facebookProfile("{\"id\":\"11\",\"name\":\"Bo Kim\",\"email\":\"bo@example.test\",\"gender\":\"male\"}");
        RegistrationActivity again = host.launch(RegistrationActivity.class, new Intent()).get();
        click(again.findViewById(R.id.fb_login_button));
        Intent complete = AppHost.nextStarted(again);
        // The intent carries precompiled-fields; it is relaunched below as RegistrationActivity,
        // and no session exists until that form is sent.
        assertTrue(complete.getBooleanExtra("precompiled-fields", false));
        assertFalse(profile().isLogged());

        RegistrationActivity precompiled = host.launch(RegistrationActivity.class, complete).get();
        assertTrue(current(precompiled) instanceof PrecompiledRegistrationFragment);
        // The e-mail comes from the Facebook answer, not from typing.
        assertEquals("bo@example.test", ((EditText) precompiled.findViewById(R.id.email)).getText().toString());
        type(precompiled, R.id.password, "secret1");
        type(precompiled, R.id.password2, "secret1");
        type(precompiled, R.id.registration_nick_text, "bokim");
        type(precompiled, R.id.birth_month, "08");
        type(precompiled, R.id.birth_year, "1992");
        click(precompiled.findViewById(R.id.register_button));
        // With the day still empty, the date is refused with a toast.
        assertEquals("This birth date is not valid", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(precompiled, R.id.birth_day, "07");
        click(precompiled.findViewById(R.id.register_button));
        assertTrue(AppHost.runUntil(() -> current(precompiled) instanceof CompletedRegistrationFragment));
        // The user is looked up by e-mail; male comes from the Facebook answer, since the form has
        // no gender typed.
        assertEquals("male", host.service.state().findUser("bo@example.test").getGender());
    }

    @Test
    public void activationEmailIsSentAgain() throws Exception {
        // Registers eva by posting straight to the stub's registration endpoint, with no app
        // screen, so only the resend flow is exercised; the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(host.service.url() + "rest/v200/registration")
                .post(RequestBody.create("{\"email\":\"eva@example.test\",\"password\":\"secret1\",\"confirmPassword\":\"secret1\","
                        + "\"name\":\"Eva\",\"nick\":\"eva\",\"gender\":\"female\"}", MediaType.get("application/json")))
                .build()).execute().close();
        // Kept for comparison, since a resend must store a different code.
        String firstCode = host.service.state().findUser("eva").getAttivation_code();

        ResendActivationActivity resend = host.launch(ResendActivationActivity.class, new Intent()).get();
        type(resend, R.id.resend_activation_email, "eva@example.test");
        click(resend.findViewById(R.id.resend_activation_button));
        // The done view shows only after the service answers.
        assertTrue(AppHost.runUntil(() -> resend.findViewById(R.id.resend_activation_done).isShown()));
        assertFalse(firstCode.equals(host.service.state().findUser("eva").getAttivation_code()));
        // Tapping the done view brings back the button for another resend.
        click(resend.findViewById(R.id.resend_activation_done));
        assertTrue(resend.findViewById(R.id.resend_activation_button).isShown());
        click(resend.findViewById(R.id.check_mail_button));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(resend).getNextStartedActivity().getAction());
    }

    @Test
    public void profileShowsTheUserAndItsTabsAndTheOwnerEditsIt() throws Exception {
        // The extra is built from the stub's user 1; arg-tab 1 selects the second page of the
        // pager.
        Intent anna = new Intent().putExtra("arg-user", new User(host.service.state().user(1L))).putExtra("arg-tab", 1);
        ProfileActivity other = host.launch(ProfileActivity.class, anna).get();
        assertTrue(AppHost.screenTexts(other).containsAll(java.util.List.of("anna", "I like good food and long walks")));
        assertEquals(1, ((ViewPager) other.findViewById(R.id.profile_viewpager)).getCurrentItem());
        // Viewed with no session, the profile hides the edit button.
        assertFalse(other.findViewById(R.id.profile_edit_button).isShown());
        androidx.recyclerview.widget.RecyclerView scores = other.findViewById(R.id.score_list);
        // The score rows load asynchronously, and exactly four are expected for this user.
        assertTrue(AppHost.runUntil(() -> scores.getAdapter() != null && scores.getAdapter().getItemCount() == 4));

        // From here the same user is logged in, so the profile becomes the owner's own.
        host.loginAs(1);
        ProfileActivity own = host.launch(ProfileActivity.class, anna).get();
        click(own.findViewById(R.id.profile_edit_button));
        Intent editIntent = shadowOf(own).getNextStartedActivity();
        // Only created, not set up through the host, so its data has not arrived; a save tap at
        // that point must leave it open.
        EditProfileActivity early = org.robolectric.Robolectric.buildActivity(EditProfileActivity.class, editIntent).create().get();
        early.findViewById(R.id.toolbar_action).performClick();
        assertFalse(early.isFinishing());
        EditProfileActivity edit = host.launch(EditProfileActivity.class, editIntent).get();
        // The name field filling in marks that the profile data has loaded.
        assertTrue(AppHost.runUntil(() -> "Anna Rossi".equals(((EditText) edit.findViewById(R.id.nameText)).getText().toString())));
        type(edit, R.id.nickText, "annar");
        click(edit.findViewById(R.id.toolbar_action));
        // The editor finishes once the stub accepts the change.
        assertTrue(AppHost.runUntil(edit::isFinishing));
        assertEquals("annar", host.service.state().user(1L).getNick());
        // The editor's result intent is passed back to the profile by hand, which then shows the
        // new nick.
        shadowOf(own).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(AppHost.screenTexts(own).contains("annar"));

        // Starts the picture pick; the test answers it with a three-byte file.
        own.editPropicFromImageViewer();
        Intent pick = shadowOf(own).getNextStartedActivity();
        java.io.File file = java.io.File.createTempFile("picture", ".png");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        Uri picture = Uri.fromFile(file);
        shadowOf(own).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload is done once the stored photo url differs from the seeded /media/user-1.png.
        assertTrue(AppHost.runUntil(() -> !"/media/user-1.png".equals(host.service.state().user(1L).getPhotoUrl())));
        String photo = host.service.state().user(1L).getPhotoUrl();
        // The stored session picks up the new photo url too.
        assertEquals(photo, profile().getLoggedProfile().getPhotoUrl());
        // The stub keeps the uploaded bytes under the name after /media/; three bytes were
        // written, so three must come back.
        assertEquals(3, host.service.state().media(photo.substring("/media/".length())).length);
    }
}
