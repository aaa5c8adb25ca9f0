/*
 * Requests information record "1" through Retrofit and renders its rules as HTML in a WebView. A
 * progress bar is shown until the call answers. When ads are allowed, it also asks the main
 * activity to show its interstitial or restart its ad timer. That ad request does not wait for the
 * network response.
 */
package com.briratia.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.briratia.MainActivity;
import com.briratia.Model.InformationModel;
import com.briratia.R;
import com.briratia.Retrofit.RetrofitClient;
import com.briratia.Retrofit.RetrofitInterface;
import com.briratia.Utils.Constances;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeFragment extends Fragment {

    WebView wv_home;
    ProgressBar pb_home;
    TextView toolbar_text;
    Context context;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        wv_home = view.findViewById(R.id.wv_home);
        pb_home = view.findViewById(R.id.pb_home);
        context = getContext();

        wv_home.getSettings().setLoadsImagesAutomatically(true);
        wv_home.getSettings().setJavaScriptEnabled(true);
        wv_home.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Must run after pb_home and wv_home are found above, because the request and its
        // callbacks use both.
        loadInformation();

        if(Constances.AllowToOpenAdvertise) {
            displayAdMob();
        }

        return view;
    }

    public void loadInformation(){

        pb_home.setVisibility(View.VISIBLE);

        Retrofit retrofit = RetrofitClient.getClient();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        // The call is asynchronous. onCreateView returns before either callback runs, and Retrofit
        // on Android delivers the callbacks on the main thread.
        retrofitInterface.getInformation("1").enqueue(new Callback<InformationModel>() {
            @Override
            public void onResponse(Call<InformationModel> call, Response<InformationModel> response) {
                // Success needs a non-null body whose result equals "1". An HTTP error, an empty
                // body or any other result falls through to the toast. The progress bar is hidden
                // on every path.
                if(response.body() != null && "1".equals(response.body().getResult())) {
                    pb_home.setVisibility(View.GONE);
                    // String.valueOf turns a null rules value into the text "null" rather than
                    // failing.
                    wv_home.loadData(String.valueOf(response.body().getRules()), "text/html", "UTF-8");
                }else {
                    pb_home.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Result is not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InformationModel> call, Throwable t) {
                // Reached on network or conversion errors, not on HTTP error codes, which arrive
                // in onResponse.
                pb_home.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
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

}
