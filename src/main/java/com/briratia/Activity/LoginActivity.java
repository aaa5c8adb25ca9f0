/*
 * Logs a user in. The button handler checks that both fields are non-empty and passes them to
 * doLogin, which posts them as form fields to the login endpoint. When the result is "1", it
 * stores the login flag, token and email in preferences and sets the app-wide flags that the next
 * MainActivity reads. It then replaces the whole task with a fresh MainActivity. Any other answer
 * leaves everything untouched and shows the wrong-credentials toast, and a network failure shows
 * the connection toast.
 */
package com.briratia.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.briratia.MainActivity;
import com.briratia.Model.LoginModel;
import com.briratia.R;
import com.briratia.Retrofit.RetrofitClient;
import com.briratia.Retrofit.RetrofitInterface;
import com.briratia.Utils.Constances;
import com.briratia.Utils.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends email and password to the API and stores the returned token.
 */
public class LoginActivity extends AppCompatActivity {

    EditText et_email, et_password;
    Button btn_login;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed. The password is sent exactly as typed, so surrounding
                // spaces count, and a password made only of spaces passes the empty check.
                String email = et_email.getText().toString().trim();
                String password = et_password.getText().toString();
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(context, "Please enter email and password", Toast.LENGTH_SHORT).show();
                } else {
                    doLogin(email, password);
                }
            }
        });
    }

    /**
     * email is final because the anonymous callback stores it after the response arrives.
     */
    public void doLogin(final String email, String password) {
        RetrofitInterface retrofitInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        retrofitInterface.login(email, password).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.body() != null && "1".equals(response.body().getResult())) {
                    // The writes use apply, so later reads in this process see them at once even
                    // before they reach disk.
                    Prefs.setPreferanceboolean(context, Constances.login, true);
                    Prefs.setPreferanceString(context, Constances.L_Token, response.body().getApi_token());
                    Prefs.setPreferanceString(context, Constances.L_Email, email);
                    // datahotLoad goes back to true so the next Hot List visit fetches again, this
                    // time with the new token.
                    Constances.checklogin = true;
                    Constances.datahotLoad = true;
                    Constances.startOnHome = true;
                    // a fresh MainActivity takes the old one's place and shows the logout icon
                    Intent intent = new Intent(context, MainActivity.class);
                    // CLEAR_TASK takes effect only together with NEW_TASK and removes the old
                    // MainActivity from the back stack. finish then closes this login screen as
                    // well, so Back cannot return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, "Email or password is wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
