/*
 * Loads a number-table web page for the saved login token into a WebView, with a back button that
 * replaces this screen with the input screen. It builds its own billing processor with empty
 * callbacks. Its only use is a single subscription check when the view is created. When ads are
 * allowed and the subscription is not active, it asks the main activity to show its interstitial
 * ad or restart its ad timer.
 */
package com.briratia.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briratia.MainActivity;
import com.briratia.R;
import com.briratia.Utils.Constances;
import com.briratia.Utils.Prefs;
import com.briratia.v3.BillingProcessor;
import com.briratia.v3.TransactionDetails;

public class DataFragmant extends Fragment {

    WebView wv_Data;
    ImageView iv_data_back;
    Context context;

    BillingProcessor billingProcessor;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = null;
    private static final String PRODUCT_ID = "com.lottostudpick.1month";

    public DataFragmant() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_data_fragmant, container, false);
        // The hosting activity serves as the context for the preferences read and the billing
        // processor.
        context = getActivity();

        wv_Data = view.findViewById(R.id.wv_Data);
        iv_data_back = view.findViewById(R.id.iv_data_back);

        wv_Data.getSettings().setLoadsImagesAutomatically(true);
        // Enabled so scripts in the loaded page run.
        wv_Data.getSettings().setJavaScriptEnabled(true);
        wv_Data.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Falls back to an empty string when no token is saved. The token is appended to the query
        // string as-is, without URL encoding.
        final String token = Prefs.getPreferanceString(context,Constances.L_Token,"");
        wv_Data.loadUrl("https://api.example/api/lottery/number_table?api_token="+token);

        iv_data_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen in fragment_container; see loadFragment for the back-stack
                // behaviour.
                loadFragment(new InputFragment());
            }
        });

        // A new processor is built on every view creation. All four handler callbacks are empty,
        // so only the isSubscribed call below affects this screen.
        billingProcessor = new BillingProcessor(context, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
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

        // An ad is requested only when the global flag allows it and the product is not
        // subscribed.
        if(Constances.AllowToOpenAdvertise) {

            if (!billingProcessor.isSubscribed(PRODUCT_ID)){
                displayAdMob();
            }

        }

        return view;
    }

    /**
     * Shows the activity's interstitial if it exists and is loaded. If the ad is null or not
     * loaded yet, the activity's timer is stopped and then started again. It reaches the activity
     * both through getInstance() and through the static instance field.
     */
    public void displayAdMob(){
        if(MainActivity.getInstance().mInterstitialAd != null){
            if(MainActivity.getInstance().mInterstitialAd.isLoaded()){
                MainActivity.getInstance().mInterstitialAd.show();
            }else {
                MainActivity.instance.stopTask();
                MainActivity.instance.StartTimer();
            }
        }else {
            MainActivity.instance.stopTask();
            MainActivity.instance.StartTimer();
        }
    }

    /**
     * Replaces whatever fragment_container holds without adding the transaction to the back stack,
     * so system back does not undo the swap.
     */
    public void loadFragment (Fragment fragment){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragment);
        fragmentTransaction.commit();
    }

}
