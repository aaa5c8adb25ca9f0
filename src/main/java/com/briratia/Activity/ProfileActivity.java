/*
 * Shows the email saved by a successful login, read from preferences once in onCreate; when no
 * email is stored, as before login or after logout clears preferences, it shows "Not logged in".
 */
package com.briratia.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briratia.R;
import com.briratia.Utils.Constances;
import com.briratia.Utils.Prefs;

/**
 * Shows the email of the logged-in user.
 */
public class ProfileActivity extends AppCompatActivity {

    TextView tv_profile_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        tv_profile_email = findViewById(R.id.tv_profile_email);
        tv_profile_email.setText(Prefs.getPreferanceString(this, Constances.L_Email, "Not logged in"));
    }
}
