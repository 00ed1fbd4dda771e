/*
 * Shows the splash layout for three seconds, then opens the login screen and finishes itself, so
 * back does not return to the splash.
 */
package com.example.hondamobile.geral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.hondamobile.R;
import com.example.hondamobile.login.LoginActivity;

public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);

        // new Handler() uses the looper of the thread running onCreate, so mostraLogin runs on the
        // UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               mostraLogin();
            }
        }, 3000); // 3000 = 3 segundos de delay
    }

    private void mostraLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
