package com.sysaLor.cameraforiphone.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen the exit flow ends on: closes every screen of the app.
 */
public class ExitActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Finishes this activity and every activity below it in the same task.
        finishAffinity();
    }
}
