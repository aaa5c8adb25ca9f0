/*
 * Shows every number collected in Constances.submitlist as a row through ResultAdepter. A new
 * BillingProcessor is created each time the view is built and is handed to the adapter together
 * with the list. The tests show that, with no active subscription, these rows hide their sum.
 */
package com.briratia.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briratia.Adepter.ResultAdepter;
import com.briratia.R;
import com.briratia.Utils.Constances;
import com.briratia.v3.BillingProcessor;
import com.briratia.v3.TransactionDetails;

/**
 * Screen that shows the numbers submitted on Input as digit boxes.
 */
public class ResultFragment extends Fragment {

    RecyclerView rv_result;
    Context context;

    BillingProcessor billingProcessor;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = null;

    public ResultFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        context = getActivity();
        rv_result = view.findViewById(R.id.rv_result);
        rv_result.setLayoutManager(new LinearLayoutManager(context));

        // The handler's four callbacks are empty, so purchases, restores and errors cause no
        // visible reaction on this screen.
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

        // A new adapter is built in every onCreateView, so numbers added on Input since the last
        // visit appear when this tab is shown again.
        rv_result.setAdapter(new ResultAdepter(context, Constances.submitlist, billingProcessor));
        return view;
    }
}
