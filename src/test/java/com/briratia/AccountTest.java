/*
 * Drives the account screens end to end against the local API server set up in AppTest. Login
 * stores a token and swaps in a fresh MainActivity, logout is undone by No and done by Yes, and
 * empty or wrong credentials are refused. The privacy screen loads record 2, and Subscribe reports
 * failure when billing is unpaid. Activities started by a tap are built from the recorded Intent,
 * so each step runs the screen the app would launch.
 */
package com.briratia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.briratia.Activity.InformationActivity;
import com.briratia.Activity.LoginActivity;
import com.briratia.Activity.ProfileActivity;
import com.briratia.Utils.Constances;
import com.briratia.Utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /** Login with the README's pair, Profile, logout with No and with Yes. */
    @Test
    public void loginProfileLogout() throws Exception {
        MainActivity main = startMain();
        // Before login, the logout icon is hidden and Profile shows its default text.
        assertEquals(View.GONE, main.findViewById(R.id.iv_Logout).getVisibility());
        assertEquals("Not logged in", profile(main));

        final LoginActivity login = (LoginActivity) open(main, R.id.rl_login);
        loginWith(login, "user@example.com", "secret123");
        // isFinishing becomes true only on the success path, after the server's answer has been
        // delivered on the main thread.
        waitFor(login::isFinishing);
        assertTrue(Constances.checklogin);
        assertTrue(Constances.datahotLoad);
        assertFalse(Prefs.getPreferanceString(login, Constances.L_Token, "").isEmpty());
        // Robolectric only records the started Intent, so the test builds the next MainActivity
        // from it itself.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The new MainActivity must consume startOnHome and reset it, so the flag affects only the
        // first start after a login.
        assertFalse("Constances.startOnHome is used once", Constances.startOnHome);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_Logout).getVisibility());
        assertEquals("user@example.com", profile(main));

        main.findViewById(R.id.iv_Logout).performClick();
        // Tapping No must keep both the stored login flag and the visible icon.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_no).performClick();
        assertTrue(Prefs.getPreferanceBoolean(main, Constances.login, false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_Logout).getVisibility());

        main.findViewById(R.id.iv_Logout).performClick();
        // Yes must clear the stored flag, the in-memory checklogin and the token, hide the icon,
        // and make Profile show its default text again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_yes).performClick();
        assertFalse(Prefs.getPreferanceBoolean(main, Constances.login, false));
        assertFalse(Constances.checklogin);
        assertEquals("", Prefs.getPreferanceString(main, Constances.L_Token, ""));
        assertEquals(View.GONE, main.findViewById(R.id.iv_Logout).getVisibility());
        assertEquals("Not logged in", profile(main));
    }

    @Test
    public void loginRefusesEmptyFieldAndWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty password is refused locally without a request. The wrong password does reach
        // the server, and its refusal must leave the activity open and the login flag unset.
        loginWith(login, "user@example.com", "");
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());
        loginWith(login, "user@example.com", "wrong");
        waitFor(() -> "Email or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(Prefs.getPreferanceBoolean(login, Constances.login, false));
    }

    /** Privacy policy shows information record 2. */
    @Test
    public void privacyPolicyShowsRecordTwo() throws Exception {
        InformationActivity privacy = (InformationActivity) open(startMain(), R.id.rl_privacypolicy);
        final WebView web = privacy.findViewById(R.id.wv_home);
        // The WebView shadow records loadData calls, so the test polls for that record to appear.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Privacy policy"));
    }

    /** Subscribe goes to billing, which answers unpaid. */
    @Test
    public void subscribeIsNotCompleted() {
        MainActivity main = startMain();
        // In the tests billing answers unpaid, so the click must end in the error toast before the
        // next line runs.
        tap(main, R.id.navigation_setting);
        find(main, R.id.btn_subscribe).performClick();
        assertEquals("Subscription is not completed", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a drawer row and starts the activity it asked for. */
    private static Activity open(MainActivity main, int row) {
        tap(main, row);
        // If the tap starts nothing, the null Intent fails here with a NullPointerException. An
        // unknown class name is turned into an AssertionError.
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String profile(MainActivity main) {
        ProfileActivity profile = (ProfileActivity) open(main, R.id.rl_profile);
        return ((TextView) profile.findViewById(R.id.tv_profile_email)).getText().toString();
    }

    /**
     * Fills both fields and clicks. Any request that follows is not awaited here; callers use
     * waitFor.
     */
    private static void loginWith(LoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.et_email)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
