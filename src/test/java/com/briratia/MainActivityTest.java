/*
 * Drives MainActivity under Robolectric and checks what each screen, tab, Back press, ad and
 * drawer link does. Tests steer the app through static state set before or during a run:
 * Constances.BASE_URL points it at an ApiServer over a data folder or at a dead port, and
 * BillingProcessor.setSubscribed decides whether the user counts as a subscriber. Network answers
 * and stub ads arrive later on the main looper, so tests wait for them, idle the looper or advance
 * its clock before asserting. Those fields are static, so a value one test sets stays for the next
 * test in the same JVM unless something resets it.
 */
package com.briratia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briratia.Fragment.HomeFragment;
import com.briratia.Fragment.HotListFragment;
import com.briratia.Fragment.InformationListFragment;
import com.briratia.Fragment.InputFragment;
import com.briratia.Fragment.ResultFragment;
import com.briratia.Fragment.SettingFragment;
import com.briratia.Fragment.SingleImageFragment;
import com.briratia.Fragment.TriggerFragment;
import com.briratia.Utils.Constances;
import com.briratia.v3.BillingProcessor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

import apistub.ApiServer;

public class MainActivityTest extends AppTest {

    /** The README's start: prints what the Home screen shows. */
    @Test
    public void startShowsHomeRules() throws Exception {
        MainActivity activity = startMain();
        final WebView web = (WebView) find(activity, R.id.wv_home);
        // The home HTML comes from a network answer, so poll until the WebView's shadow records a
        // loadData call; reading it earlier gives null.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        String title = ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString();
        String rules = shadowOf(web).getLastLoadData().data;
        System.out.println("Title: " + title + "\nHome WebView:\n" + rules);
        assertEquals("Home", title);
        assertTrue(rules.contains("three-digit number"));
        assertEquals(View.GONE, find(activity, R.id.pb_home).getVisibility());
    }

    @Test
    public void homeWithoutServerOrRecord() throws Exception {
        // Nothing normally listens on port 1 of the loopback address, so the connection fails and
        // the app shows the internet toast; the URL is set before startMain so the new activity's
        // request goes there.
        Constances.BASE_URL = "http://127.0.0.1:1/api/";
        startMain();
        waitFor(() -> "Please Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));

        // An empty temp folder has no information/N.html, so the stub answers result 0 and the app
        // toasts instead of loading the WebView, which must then have no recorded load.
        ApiServer empty = new ApiServer(Files.createTempDirectory("no-records"));
        Constances.BASE_URL = empty.baseUrl();
        MainActivity activity = startMain();
        waitFor(() -> "Result is not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf((WebView) find(activity, R.id.wv_home)).getLastLoadData());
        empty.stop();
    }

    /** Every tab swaps fragment and title; Back returns Home, then asks to close. */
    @Test
    public void tabsAndBack() {
        MainActivity activity = startMain();
        TextView title = activity.findViewById(R.id.toolbar_text);
        // These are parallel arrays: index i holds a tab, the fragment it must show and the title
        // it must set; Home comes last so the loop ends on Home.
        int[] tabs = {R.id.navigation_hotlist, R.id.navigation_input, R.id.navigation_result,
                R.id.navigation_setting, R.id.navigation_home};
        Class<?>[] fragments = {HotListFragment.class, InputFragment.class, ResultFragment.class,
                SettingFragment.class, HomeFragment.class};
        String[] titles = {"Hot List", "Input", "Result", "Setting", "Home"};
        for (int i = 0; i < tabs.length; i++) {
            tap(activity, tabs[i]);
            assertEquals(fragments[i], shown(activity).getClass());
            assertEquals(titles[i], title.getText().toString());
        }
        // Back on Home asks to close; this dialog is dismissed so the activity stays open, and
        // Back from another tab then goes to Home without asking.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().dismiss();
        tap(activity, R.id.navigation_setting);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Home", title.getText().toString());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to close this App?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /** Banner for a non-subscriber; the interstitial waits for AllowToOpenAdvertise. */
    @Test
    public void adsForNonSubscriber() throws Exception {
        MainActivity activity = startMain();
        // Both stub loads post to the main looper, so these asserts need those posts to have run
        // by the time startMain returns.
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        assertEquals("Ad", activity.mAdView.getText().toString());
        assertTrue(activity.mInterstitialAd.isLoaded());

        tap(activity, R.id.navigation_hotlist);
        // The stub's show() clears loaded, so still being loaded proves no interstitial was shown
        // in the first 40 seconds.
        assertTrue("blocked in the first 40 s", activity.mInterstitialAd.isLoaded());

        // Advancing the main looper's clock by 40 s runs the countdown that sets
        // AllowToOpenAdvertise.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(Constances.AllowToOpenAdvertise);
        // With the flag set, this tap shows the interstitial; the stub reports it opened and
        // closed at once, after which the app clears the flag, restarts the countdown and loads
        // the next ad.
        tap(activity, R.id.navigation_home);
        assertFalse("shown and closed", Constances.AllowToOpenAdvertise);
        assertNotNull("countdown restarted", activity.countdownTask);
        assertTrue("next interstitial loaded", activity.mInterstitialAd.isLoaded());
        activity.stopTask();
    }

    @Test
    public void subscriberGetsNoBanner() {
        // Set before startMain so the activity sees a subscriber as it starts; the static set
        // keeps this product subscribed for later tests in the same JVM unless cleared.
        BillingProcessor.setSubscribed(PRODUCT_ID, true);
        MainActivity activity = startMain();
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        // The stub banner gets the text "Ad" only when a load completes, so empty text shows no
        // banner load completed.
        assertEquals("", activity.mAdView.getText().toString());
    }

    /** The subscribe dialog for others; the list and its pages for a subscriber. */
    @Test
    public void informationList() {
        MainActivity activity = startMain();
        tap(activity, R.id.rl_information);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString().contains("subsribe"));
        assertFalse(shown(activity) instanceof InformationListFragment);

        // Subscribing mid-test works because each tap checks the subscription again, as the next
        // assert shows.
        BillingProcessor.setSubscribed(PRODUCT_ID, true);
        tap(activity, R.id.rl_information);
        assertTrue(shown(activity) instanceof InformationListFragment);
        find(activity, R.id.ll_infoF_page1).performClick();
        idle();
        assertTrue(shown(activity) instanceof TriggerFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof InformationListFragment);

        // Page 3 opens SingleImageFragment, whose root view is an ImageView; getCreatedFromResId
        // tells which drawable it shows.
        find(activity, R.id.ll_infoF_page3).performClick();
        idle();
        assertTrue(shown(activity) instanceof SingleImageFragment);
        ImageView image = (ImageView) shown(activity).getView();
        assertEquals(R.drawable.single_image_3, shadowOf(image.getDrawable()).getCreatedFromResId());
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof InformationListFragment);
        assertFalse("Back returns to the list once", Constances.isFragment);
    }

    /** Home closes the drawer; the link rows start the intents MainActivity builds. */
    @Test
    public void drawerLinks() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.iv_main_information).performClick();
        settleDrawer(activity);
        assertTrue(activity.drawerlayout.isDrawerOpen(Gravity.START));
        tap(activity, R.id.rl_home);
        settleDrawer(activity);
        assertFalse(activity.drawerlayout.isDrawerOpen(Gravity.START));

        tap(activity, R.id.rl_contactus);
        // getNextStartedActivity hands out started intents in order and removes each, so every
        // tap's intent is read right after that tap.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT; for a mailto URI the scheme-specific
        // part is the address alone.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getScheme());
        assertEquals(Constances.emailid, mail.getData().getSchemeSpecificPart());

        tap(activity, R.id.rl_moreapp);
        assertEquals("market://details?id=com.briratia", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity, R.id.rl_rateapp);
        assertEquals("market://details?id=com.briratia", shadowOf(activity).getNextStartedActivity().getDataString());

        tap(activity, R.id.rl_shareapp);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertEquals(Constances.shareapp_url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Robolectric draws nothing, so the drawer's slide is moved to its end by hand. */
    private static void settleDrawer(MainActivity activity) {
        // Idling 1 s moves the clock past the slide's duration, so computeScroll's settle step
        // finds the slide done and puts the drawer at its end position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerlayout.computeScroll();
        idle();
    }
}
