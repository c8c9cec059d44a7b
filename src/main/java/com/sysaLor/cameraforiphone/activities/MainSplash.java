/*
 * Gate screen that shows a loading layout, checks the active network and moves on to
 * SplashActivity only when connected. Otherwise a retry button rechecks after a short delay. Back
 * presses are ignored.
 */
package com.sysaLor.cameraforiphone.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

public class MainSplash extends AppCompatActivity
{
    public Button retryButton;
    public RelativeLayout loadingLayout;
    public static final int retryDelay = 0;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_splash);
        retryButton = findViewById(R.id.retry_btn);
        loadingLayout = findViewById(R.id.layout);
        checkNetwork();
    }

    public final void checkNetwork()
    {
        loadingLayout.setVisibility(View.VISIBLE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // All three conditions must hold. A null network info means there is no active network.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable())
        {
            loadingLayout.setVisibility(View.GONE);
            startActivity(new Intent(MainSplash.this, SplashActivity.class));
            // The activity finishes so that back from the next screen does not return here.
            finish();
        }
        else
        {
            // The listener is set again on each failed check and replaces the previous one, so
            // repeated retries do not stack listeners.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    loadingLayout.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        // After the 200 ms delay, the recheck is skipped if the activity is
                        // finishing, so no new screen starts from one that is closing.
                        @Override public void run() { if (!isFinishing()) checkNetwork(); }
                    }, 200L);

                }
            });
        }
    }

    @Override public void onBackPressed() {}
}
