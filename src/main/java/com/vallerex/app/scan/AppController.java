package com.vallerex.app.scan;

import android.app.Application;

/**
 * The application; Preference reads its SharedPreferences through getApp().
 */
public class AppController extends Application {

    private static AppController app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static AppController getApp() {
        return app;
    }
}
