/*
 * Gives subclass screens a black status bar whose background the window draws itself; setupWindow
 * applies that and asks for a stable layout, so content keeps its size when system bars show or
 * hide.
 */
package com.sysaLor.cameraforiphone.base;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public void setStatusBarStyle() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.BLACK);
    }

    public void setupWindow() {
        setStatusBarStyle();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
