/*
 * Keeps seven string settings, each with a getter and a setter. Every getter returns an empty
 * string when its key was never written. All calls go through get(), which dereferences
 * AppController.getApp(), so the application object must be available before any accessor runs.
 */
package com.vallerex.app.scan.other;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallerex.app.scan.AppController;

/**
 * Static accessors over one SharedPreferences file, "Appcontroller", opened in private mode.
 */
public class Preference {

    /**
     * Looks the file up on every call; the platform caches SharedPreferences per name, so repeated
     * lookups return the same instance.
     */
    private static SharedPreferences get() {
        return AppController.getApp().getSharedPreferences("Appcontroller", Context.MODE_PRIVATE);
    }

    /**
     * Each key string equals its constant's name; changing a value leaves data stored under the
     * old key unreachable.
     */
    private static final String FbFull = "FbFull";
    private static final String FbNativeBanner = "FbNativeBanner";
    private static final String FBNative = "FBNative";
    private static final String pp = "pp";
    private static final String app_id = "app_id";
    private static final String google_banner = "google_banner";
    private static final String google_native = "google_native";

    /**
     * An empty string, not null, marks an unset value, so an unset key and a stored empty string
     * look the same.
     */
    public static String getFbFull() {
        return get().getString(FbFull, "");
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background. A get right
     * after sees the new value, but a crash before the write can lose it.
     */
    public static void setFbFull(String fbFull) {
        get().edit().putString(FbFull, fbFull).apply();
    }

    public static String getFbNativeBanner() {
        return get().getString(FbNativeBanner, "");
    }

    public static void setFbNativeBanner(String fbNativeBanner) {
        get().edit().putString(FbNativeBanner, fbNativeBanner).apply();
    }

    public static String getFBNative() {
        return get().getString(FBNative, "");
    }

    public static void setFBNative(String fbNative) {
        get().edit().putString(FBNative, fbNative).apply();
    }

    public static String getPp() {
        return get().getString(pp, "");
    }

    public static void setPp(String ppValue) {
        get().edit().putString(pp, ppValue).apply();
    }

    public static String getApp_id() {
        return get().getString(app_id, "");
    }

    public static void setApp_id(String appId) {
        get().edit().putString(app_id, appId).apply();
    }

    public static String getGoogle_banner() {
        return get().getString(google_banner, "");
    }

    public static void setGoogle_banner(String gbanner) {
        get().edit().putString(google_banner, gbanner).apply();
    }

    public static String getGoogle_native() {
        return get().getString(google_native, "");
    }

    public static void setGoogle_native(String gNative) {
        get().edit().putString(google_native, gNative).apply();
    }

}
