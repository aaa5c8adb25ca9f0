/*
 * Offers the monthly subscription. The Subscribe button asks a BillingProcessor, built together
 * with the view, to start a subscription flow for PRODUCT_ID from the host activity. The processor
 * reports back through its handler, which shows a completed toast on purchase and a not-completed
 * toast on any billing error. Restores and initialization are ignored.
 */
package com.briratia.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briratia.R;
import com.briratia.v3.BillingProcessor;
import com.briratia.v3.TransactionDetails;

/**
 * Screen with the Subscribe button for the monthly subscription that the other screens check.
 */
public class SettingFragment extends Fragment {

    Button btn_subscribe;
    Context context;

    BillingProcessor billingProcessor;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = null;
    /**
     * The tests use this same string when they mark the subscription as paid or unpaid, so the two
     * must match.
     */
    private static final String PRODUCT_ID = "com.lottostudpick.1month";

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        context = getActivity();
        btn_subscribe = view.findViewById(R.id.btn_subscribe);

        billingProcessor = new BillingProcessor(context, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                Toast.makeText(context, "Subscription is completed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                Toast.makeText(context, "Subscription is not completed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingInitialized() {

            }
        });

        btn_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome is not a return value: it arrives later in one of the handler
                // callbacks above.
                billingProcessor.subscribe(getActivity(), PRODUCT_ID);
            }
        });

        return view;
    }
}
