/*
 * Fetches information record "2" once on creation and shows its rules as HTML in a WebView that
 * reuses the Home layout. The request goes through the shared Retrofit client, whose callbacks are
 * posted to the main thread, so both callbacks can hide the progress bar and touch views directly.
 * An answer with no body, or with a result other than "1", counts as not found. A transport
 * failure shows the connection toast instead.
 */
package com.briratia.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.briratia.Model.InformationModel;
import com.briratia.R;
import com.briratia.Retrofit.RetrofitClient;
import com.briratia.Retrofit.RetrofitInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Privacy policy: the information record with id "2", rendered as HTML like the Home screen.
 */
public class InformationActivity extends AppCompatActivity {

    WebView wv_home;
    ProgressBar pb_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        wv_home = findViewById(R.id.wv_home);
        pb_home = findViewById(R.id.pb_home);

        RetrofitInterface retrofitInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        // The id travels as the query parameter id of lottery/information. The progress bar stays
        // visible until one of the two callbacks runs.
        retrofitInterface.getInformation("2").enqueue(new Callback<InformationModel>() {
            @Override
            public void onResponse(Call<InformationModel> call, Response<InformationModel> response) {
                pb_home.setVisibility(View.GONE);
                // Putting the literal first means a missing result field is read as failure
                // instead of throwing.
                if (response.body() != null && "1".equals(response.body().getResult())) {
                    // String.valueOf turns a null rules field into the text "null" rather than
                    // throwing.
                    wv_home.loadData(String.valueOf(response.body().getRules()), "text/html", "UTF-8");
                } else {
                    Toast.makeText(InformationActivity.this, "Result is not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InformationModel> call, Throwable t) {
                pb_home.setVisibility(View.GONE);
                Toast.makeText(InformationActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
