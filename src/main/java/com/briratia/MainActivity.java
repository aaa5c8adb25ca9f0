/*
 * Hosts the main screen: a bottom navigation bar that swaps five tab fragments into one container,
 * a side drawer opened only from a toolbar icon, a logout confirmation, and banner and
 * interstitial ads that depend on a subscription check. Tab changes go through the navigation
 * listener, which records history in a small deque that onBackPressed replays in place of the
 * fragment back stack. Interstitials are paced by the static Constances.AllowToOpenAdvertise flag:
 * ad events clear it and restart a Timer countdown with stopTask then StartTimer, and the
 * countdown sets it again after one 40 000 ms period. The static instance lets other classes reach
 * the latest activity's ad fields through getInstance.
 */
package com.briratia;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.briratia.Activity.InformationActivity;
import com.briratia.Activity.LoginActivity;
import com.briratia.Activity.ProfileActivity;
import com.briratia.Fragment.HomeFragment;
import com.briratia.Fragment.HotListFragment;
import com.briratia.Fragment.InformationListFragment;
import com.briratia.Fragment.InputFragment;
import com.briratia.Fragment.ResultFragment;
import com.briratia.Fragment.SettingFragment;
import com.briratia.Utils.Constances;
import com.briratia.Utils.Prefs;
import com.briratia.v3.BillingProcessor;
import com.briratia.v3.TransactionDetails;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Tab history, newest id at the front (push and peek work on the head). pushFragmentIntoStack
     * caps it at two entries, and onBackPressed compares the oldest entry with the selected tab.
     */
    Deque<Integer> mStack = new ArrayDeque<>();
    /**
     * Set by the constructor, so it always points at the most recently constructed MainActivity,
     * including one created again by the system after a configuration change.
     */
    public static MainActivity instance;
    BottomNavigationView navView;

    TextView toolbarText;
    ImageView iv_main_information, iv_Logout;
    Timer timer;
    TimerTask countdownTask;

    Context context;
    /**
     * True only while onBackPressed selects a tab itself, so the navigation listener skips
     * recording that selection; the listener resets it on every handled item.
     */
    boolean isBackPressed = false;
    AlertDialog alertDialog;
    DrawerLayout drawerlayout;
    public Toolbar toolbar;
    public MainActivity() {
        instance = this;
    }

    /**
     * Returns the last constructed activity. If none exists it builds one with new; that object
     * never passes through onCreate, so its views, mInterstitialAd and timer fields stay null.
     */
    public static synchronized MainActivity getInstance() {
        if (instance == null) {
            instance = new MainActivity();
        }
        return instance;
    }

    public AdView mAdView;
    public InterstitialAd mInterstitialAd;

    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    // Google merchant id
    private static final String MERCHANT_ID = null;
    /**
     * Subscription id checked twice: once in onCreate to decide on the banner, and again each time
     * the information drawer entry is tapped.
     */
    private static final String PRODUCT_ID = "com.lottostudpick.1month";

    BillingProcessor billingProcessor;
    TextView toolbar_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar_text = findViewById(R.id.toolbar_text);
        toolbar_text.setText("Home");
        navView = findViewById(R.id.nav_view);
        iv_main_information = findViewById(R.id.iv_main_information);
        iv_Logout = findViewById(R.id.iv_Logout);
        loadFragment(new HomeFragment());
        setBottomNavigationView();

        context = this;

        mAdView = findViewById(R.id.mAdView);

        drawerlayout = findViewById(R.id.drawerlayout);
        // The drawer cannot be swiped open or closed by gesture; it opens only through
        // iv_main_information and closes through closeDrawers in itemclick.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        iv_main_information.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                drawerlayout.openDrawer(Gravity.START);
            }
        });
        // Logout icon visibility is taken from the stored login flag once at creation; afterwards
        // only the logout dialog and the tab cases change it.
        if (Prefs.getPreferanceBoolean(context, Constances.login, false)) {
            iv_Logout.setVisibility(View.VISIBLE);
        } else {
            iv_Logout.setVisibility(View.GONE);
        }


        iv_Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.alertbox_login_design, null);
                builder.setView(view);

                TextView tv_alert_no = view.findViewById(R.id.tv_alert_no);
                TextView tv_alert_yes = view.findViewById(R.id.tv_alert_yes);

                alertDialog = builder.create();
                // A transparent window background lets the inflated layout's own shape show
                // instead of the dialog's default frame.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                tv_alert_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logout clears both the stored preference and the static
                        // Constances.checklogin, so code reading either sees the user as logged
                        // out, then hides the icon before Prefs.logoutUser runs.
                        Prefs.setPreferanceboolean(context, Constances.login, false);
                        Constances.checklogin = false;
                        iv_Logout.setVisibility(View.GONE);
                        alertDialog.dismiss();
                        Prefs.Instance(context).logoutUser();
                    }
                });

                tv_alert_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });

        // All four billing callbacks are empty, so nothing here reacts to a purchase, restore or
        // error; the only use of the processor is the isSubscribed checks.
        billingProcessor = new BillingProcessor(context, "YOUR_LICENSE_KEY", MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {

            }

            @Override
            public void onBillingInitialized() {

            }
        });


        // The subscription is checked once, right after the processor is built. mAdView is hidden
        // only here, so a later purchase does not remove the banner during this activity's
        // lifetime.
        if (billingProcessor.isSubscribed(PRODUCT_ID)) {
            mAdView.setVisibility(View.GONE);
            Log.d("hhhhhhhhhh", "payment is completed");
        } else {
            Log.d("hhhhhhhhhh", "payment is not completed");
            // addTestDevice marks the listed device ids so those devices receive test ads instead
            // of live ones; other devices get normal ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF")
                    .build();

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            mAdView.loadAd(adRequest);
        }

        // Constances.startOnHome is a one-shot static request: it forces the Home tab and a fresh
        // HomeFragment, then is cleared so later creations start normally.
        if (Constances.startOnHome) {
            navView.setSelectedItemId(R.id.navigation_home);
            loadFragment(new HomeFragment());
            Constances.startOnHome = false;
        }

        // The interstitial unit id comes from the string resource; this ad object is reused, and a
        // new request is loaded into it after each close.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("6A146749107753CEFEF2AEC0E23DD85E")
                .addTestDevice("885A4F65CF6BC968D70EFB4FDAC96570")
                .addTestDevice("3BEED710027F90531392FA0885351159")
                .addTestDevice("D394E313D7839F684961531081A47861")
                .build();
        mInterstitialAd.loadAd(adRequest);

        // Shows the interstitial only if it is already loaded at this point; otherwise nothing is
        // shown here and the listener below handles later events.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (mInterstitialAd.isLoaded()) {

                } else {
                }
            }

            // On a failed load the flag is blocked and the countdown restarted, so
            // AllowToOpenAdvertise becomes true again about 40 000 ms later.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Constances.AllowToOpenAdvertise = false;
                stopTask();
                StartTimer();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Constances.AllowToOpenAdvertise = false;
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Constances.AllowToOpenAdvertise = false;
                stopTask();
                StartTimer();
            }

            // An interstitial can be shown only once per load, so after closing, the countdown
            // restarts and a new request is loaded into the same object for the next display.
            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                Constances.AllowToOpenAdvertise = false;
                stopTask();
                StartTimer();
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("6A146749107753CEFEF2AEC0E23DD85E")
                        .addTestDevice("885A4F65CF6BC968D70EFB4FDAC96570")
                        .addTestDevice("3BEED710027F90531392FA0885351159")
                        .addTestDevice("D394E313D7839F684961531081A47861")
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

        // Interstitials stay blocked for the first 40 000 ms after creation. A countdown started
        // since then lifts the block itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countdownTask == null)
                    Constances.AllowToOpenAdvertise=true;
            }
        }, 40000);

    }

    /**
     * Shows the interstitial through the static instance when it is loaded. Otherwise it restarts
     * the countdown, which re-enables AllowToOpenAdvertise after one period. It does not check
     * AllowToOpenAdvertise itself.
     */
    public void displayAdMob() {
        if (getInstance().mInterstitialAd != null) {
            if (getInstance().mInterstitialAd.isLoaded()) {
                getInstance().mInterstitialAd.show();
            } else {
                // stopTask must run before StartTimer overwrites countdownTask. Otherwise the old
                // task can no longer be cancelled and would also set the flag.
                instance.stopTask();
                instance.StartTimer();
            }
        } else {
            instance.stopTask();
            instance.StartTimer();
        }
    }

    /**
     * Creates a new Timer and task on each call, running at once and then every 40 000 ms. Trace:
     * at 0 ms the task sees isFirstTimeOpen true and only sets it false; at 40 000 ms it sees
     * false, sets AllowToOpenAdvertise true and cancels itself and the timer.
     */
    public void StartTimer() {
        timer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                if (!Constances.isFirstTimeOpen) {
                    Constances.AllowToOpenAdvertise = true;
                    stopTask();
                } else
                    Constances.isFirstTimeOpen = false;

            }
        };
        // Set after the task is built but before scheduling, so the immediate first run always
        // consumes this flag instead of lifting the ad block at 0 ms.
        Constances.isFirstTimeOpen = true;
        if (timer != null)
            timer.schedule(countdownTask, 0, 40000);
    }

    /**
     * Cancels the current task and ends its timer's thread. Calling it with no task, or with an
     * already cancelled task, does nothing harmful.
     */
    public void stopTask() {
        if (countdownTask != null) {
            Log.d("TIMER", "timer canceled");
            countdownTask.cancel();
            timer.cancel();
        }
    }

    /**
     * Each handled item records history, sets the toolbar title and icons, and replaces the
     * fragment with a new instance; returning true marks the item as selected in the bar.
     */
    private void setBottomNavigationView() {
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // Every case pushes the Home id, not its own id, so the history only ever
                        // holds Home entries; a selection made by onBackPressed pushes nothing.
                        if (!isBackPressed) {
                            pushFragmentIntoStack(R.id.navigation_home);
                        }
                        isBackPressed = false;
                        toolbar_text.setText("Home");
                        iv_main_information.setVisibility(View.VISIBLE);
                        loadFragment(new HomeFragment());
                        return true;

                    case R.id.navigation_hotlist:
                        if (!isBackPressed) {
                            pushFragmentIntoStack(R.id.navigation_home);
                        }
                        isBackPressed = false;
                        toolbar_text.setText("Hot List");
                        // Non-Home tabs make both toolbar icons INVISIBLE. The Home case restores
                        // only iv_main_information, so iv_Logout keeps whatever visibility the
                        // last tab left.
                        iv_Logout.setVisibility(View.INVISIBLE);
                        iv_main_information.setVisibility(View.INVISIBLE);
                        loadFragment(new HotListFragment());
                        return true;

                    case R.id.navigation_input:
                        if (!isBackPressed) {
                            pushFragmentIntoStack(R.id.navigation_home);
                        }
                        isBackPressed = false;
                        toolbar_text.setText("Input");
                        iv_Logout.setVisibility(View.INVISIBLE);
                        iv_main_information.setVisibility(View.INVISIBLE);
                        loadFragment(new InputFragment());
                        return true;

                    case R.id.navigation_result:
                        if (!isBackPressed) {
                            pushFragmentIntoStack(R.id.navigation_home);
                        }
                        isBackPressed = false;
                        toolbar_text.setText("Result");
                        iv_Logout.setVisibility(View.INVISIBLE);
                        iv_main_information.setVisibility(View.INVISIBLE);
                        loadFragment(new ResultFragment());
                        return true;

                    case R.id.navigation_setting:
                        if (!isBackPressed) {
                            pushFragmentIntoStack(R.id.navigation_home);
                        }
                        isBackPressed = false;
                        toolbar_text.setText("Setting");
                        iv_Logout.setVisibility(View.INVISIBLE);
                        iv_main_information.setVisibility(View.INVISIBLE);
                        loadFragment(new SettingFragment());
                        return true;
                }
                // Unknown item ids are not handled, and returning false leaves the bar's selection
                // unchanged.
                return false;
            }
        });

        // Reselecting the current tab does nothing, so it neither reloads the fragment nor records
        // history.
        navView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {

            }
        });
        // Selecting Home here goes through the listeners set above. The explicit push that follows
        // makes sure the history holds Home even if the selection is treated as a reselection.
        navView.setSelectedItemId(R.id.navigation_home);
        pushFragmentIntoStack(R.id.navigation_home);

    }

    /**
     * Keeps at most two entries: when two are present, the oldest (last) is dropped before the new
     * id goes on the front. Example: [home, home] plus home gives [home, home] again.
     */
    private void pushFragmentIntoStack(int fragmentId) {
        if (mStack.size() < 2) {
            mStack.push(fragmentId);
        } else {
            mStack.removeLast();
            mStack.push(fragmentId);
        }
    }

    /**
     * Fragments are not added to the back stack, so Back is resolved entirely here: it either
     * returns to the previous tab, returns to the information list once, or asks to close the app.
     */
    @Override
    public void onBackPressed() {
        // Returns to a tab only when the history has two entries and the oldest one differs from
        // the selected tab. Example: history [home, home] while on Hot List passes this check; pop
        // leaves [home], and Home is selected.
        if (mStack.size() > 1 && mStack.peekLast().intValue() != navView.getSelectedItemId()) {
            isBackPressed = true;
            mStack.pop();
            // Selecting the tab runs the navigation listener, which sees isBackPressed true, skips
            // the push, resets the flag and loads that tab's fragment.
            navView.setSelectedItemId(mStack.peek().intValue());
        } else {
            // With no other tab to return to, a pending Constances.isFragment makes Back return to
            // the information list once instead of offering to close the app.
            if (Constances.isFragment) {
                loadFragment(new InformationListFragment());
                Constances.isFragment = false;
            } else {
                // The dialog has only a positive button; dismissing it any other way keeps the
                // activity open. The button colours are set after show, because getButton returns
                // the button only once the dialog has been shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to close this App?");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                Button buttonbackground = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground.setTextColor(Color.BLACK);
                buttonbackground.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Replaces whatever is in fragment_container without adding to the back stack; commit
     * schedules the transaction, so the fragment appears on a later pass of the main thread, not
     * on return.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }


    /**
     * Handles taps on the drawer rows by view id; ids not listed are ignored. The login and
     * profile rows start their activities without closing the drawer.
     */
    public void itemclick(View view) {

        switch (view.getId()) {
            case R.id.rl_login:
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                break;

            case R.id.rl_home:
                drawerlayout.closeDrawers();
                break;

            case R.id.rl_information:
                drawerlayout.closeDrawers();

                // The information list opens only for a subscribed user; otherwise a message
                // dialog with a do-nothing Ok button is shown instead.
                if (billingProcessor.isSubscribed(PRODUCT_ID)) {
                    loadFragment(new InformationListFragment());
                } else {
                    Log.d("hhhhhhhhhh", "payment is not completed");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("If you need to Access Lottostud Trigger, Birds of a Feather, Lottostud Trip Foloowers then you need to subsribe app");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    Button buttonbackground = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextColor(Color.BLACK);
                    buttonbackground.setBackgroundColor(Color.WHITE);
                }

                break;

            case R.id.rl_profile:
                Intent profile_intent = new Intent(context, ProfileActivity.class);
                context.startActivity(profile_intent);
                break;

            case R.id.rl_privacypolicy:
                drawerlayout.closeDrawers();
                startActivity(new Intent(getApplicationContext(), InformationActivity.class));

                break;

            case R.id.rl_contactus:

                // ACTION_SENDTO with a mailto Uri limits the chooser to email apps, addressed to
                // Constances.emailid.
                Intent emailintent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", Constances.emailid, null));

                emailintent.putExtra(Intent.EXTRA_SUBJECT, 0);
                emailintent.putExtra(Intent.EXTRA_TEXT, 0);
                startActivity(Intent.createChooser(emailintent, "Choose an Email client"));

                break;

            case R.id.rl_moreapp:
                // Tries the store app through the market scheme first; if no activity handles it,
                // ActivityNotFoundException falls back to opening Constances.Rateapp with
                // ACTION_VIEW. The rate-app row below does the same.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Constances.Rateapp)));
                }
                break;

            case R.id.rl_rateapp:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Constances.Rateapp)));
                }
                break;

            // Sends Constances.shareapp_url as plain text, letting the system offer every app that
            // accepts ACTION_SEND of that type.
            case R.id.rl_shareapp:
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_TEXT, Constances.shareapp_url);
                share_intent.setType("text/plain");
                context.startActivity(share_intent);
                break;

        }
    }
}
