package com.sysaLor.cameraforiphone.Utils;

import android.app.Application;

import b.u.a_2;

import c.f.b.a.a.y.b_2;
import c.f.b.a.a.y.c_2;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The initialization status passed to the callback is ignored.
        a_2.l(this, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
            }
        });
        // The constructor registers the manager for callbacks, so no field is needed to keep it
        // receiving them.
        AppOpenManager appOpenManager = new AppOpenManager(this);

    }
}
