/*
 * Shows the hot number list in a RecyclerView through ResultAdepter. The static flag
 * Constances.datahotLoad decides whether to fetch. While it is set, the list is requested with the
 * saved token or with an empty token, depending on Constances.checklogin. A successful fetch
 * clears the flag and stores the numbers in Constances.dhotlist, so later views reuse that cache
 * without a request. The fragment's billing processor is passed to each adapter, so subscription
 * status controls digit highlighting and the sum row.
 */
package com.briratia.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briratia.Adepter.ResultAdepter;
import com.briratia.MainActivity;
import com.briratia.Model.ResultModel;
import com.briratia.R;
import com.briratia.Retrofit.RetrofitClient;
import com.briratia.Retrofit.RetrofitInterface;
import com.briratia.Utils.Constances;
import com.briratia.Utils.Prefs;
import com.briratia.v3.BillingProcessor;
import com.briratia.v3.TransactionDetails;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HotListFragment extends Fragment {

    RecyclerView rv_result;
    LinearLayoutManager linearLayoutManager;
    Context context;
    ProgressBar loader;
    /**
     * Starts empty and is replaced by the response's list after a successful fetch.
     */
    ArrayList<String> list;

    BillingProcessor billingProcessor;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = null;
    private static final String PRODUCT_ID = "com.lottostudpick.1month";

    public HotListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view =  inflater.inflate(R.layout.fragment_hot_list, container, false);
       rv_result = view.findViewById(R.id.rv_hotlist);
       loader = view.findViewById(R.id.loader);

        list = new ArrayList<>();
        context = getActivity();
        linearLayoutManager = new LinearLayoutManager(context);
        // The layout manager is set before any adapter, because RecyclerView lays out no rows
        // without one.
        rv_result.setLayoutManager(linearLayoutManager);


        // Built once per view and handed to every adapter created in this fragment. The handler
        // callbacks are empty.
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

        // The flag stays set until a fetch succeeds, so a failed or empty response leads to
        // another request the next time this view is created.
        if(Constances.datahotLoad){
            if(Constances.checklogin){
                getDataWithLogin();
            }else {
                getDataWithoutLogin();
            }
        }else {
            // Cache path: the adapter is given the shared static list object itself, without a
            // copy or a new request.
            ResultAdepter adepter = new ResultAdepter(context,Constances.dhotlist,billingProcessor);
            rv_result.setAdapter(adepter);
        }

        // The ad request runs whichever data path was taken above.
        if(Constances.AllowToOpenAdvertise) {
            displayAdMob();
        }

        return view;
    }

    /**
     * Shows the loaded interstitial. If the ad is missing or not yet loaded, it stops and restarts
     * the main activity's timer.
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
     * Fetches the hot list for the saved token. The loader stays visible until one of the
     * callbacks hides it.
     */
    public void getDataWithLogin(){

        loader.setVisibility(View.VISIBLE);

        Retrofit retrofit = RetrofitClient.getClient();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        // An empty string is used when no token has been saved.
        final String token = Prefs.getPreferanceString(context,Constances.L_Token,"");
        Call<ResultModel> call = retrofitInterface.getData(token);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {

                // Success needs a non-null body whose result is "1". Anything else, including HTTP
                // error responses, ends in the "Result is not found" toast.
                if(response.body() != null && "1".equals(response.body().getResult())){
                    loader.setVisibility(View.GONE);
                    // The visible list and the cache are filled from the same response. A new
                    // adapter replaces any earlier one. The flag is cleared only here, so later
                    // views fetch again after a failure.
                    Constances.datahotLoad = false;
                    list = response.body().getNumbers();
                    Constances.dhotlist = response.body().getNumbers();
                    ResultAdepter adepter = new ResultAdepter(context,list,billingProcessor);
                    rv_result.setAdapter(adepter);
                }else {
                    loader.setVisibility(View.GONE);
                    // The cache flag is left set, so the next view creation fetches again.
                    Toast.makeText(context,"Result is not found",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                // Network or conversion failure. As in the not-found branch, the flag and cache
                // are left untouched.
                loader.setVisibility(View.GONE);
                Toast.makeText(context,"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same as getDataWithLogin but always sends an empty token.
     */
    public void getDataWithoutLogin(){

        loader.setVisibility(View.VISIBLE);

        Retrofit retrofit = RetrofitClient.getClient();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        // Empty token passed instead of the saved one; the success and failure handling below
        // matches getDataWithLogin.
        Call<ResultModel> call = retrofitInterface.getData("");
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {

                if(response.body() != null && "1".equals(response.body().getResult())){
                    loader.setVisibility(View.GONE);
                    // As in the login path, the flag is cleared and the cache filled only on
                    // success.
                    Constances.datahotLoad = false;
                    list = response.body().getNumbers();
                    Constances.dhotlist = response.body().getNumbers();
                    ResultAdepter adepter = new ResultAdepter(context,list,billingProcessor);
                    rv_result.setAdapter(adepter);
                }else {
                    loader.setVisibility(View.GONE);
                    Toast.makeText(context,"Result is not found",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                loader.setVisibility(View.GONE);
                Toast.makeText(context,"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
            }
        });

    }


}
