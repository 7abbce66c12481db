/*
 * Runs the splash screen. It sets up crash reporting, reads seven ad and link settings once from
 * the Firebase node android_data into Preference, and checks three permissions. If all are
 * granted, it fills MyConstants.urlImages, urlVideos and allImageList from the status folder and
 * posts a delayed launch of ActMainSS. Otherwise it requests the permissions, and
 * onRequestPermissionsResult repeats the same indexing and delayed launch. The Firebase read is
 * never awaited, so ActMainSS can open before the settings arrive.
 */
package com.vallerex.app.scan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.vallerex.app.scan.R;
import com.vallerex.app.scan.Util;
import com.vallerex.app.scan.other.MyConstants;
import com.vallerex.app.scan.other.Preference;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

/**
 * Entry screen. It loads remote ad settings, makes sure the storage and network-state permissions
 * are granted, indexes status files into the MyConstants lists, then opens ActMainSS after a
 * delay.
 */
public class SplashActivity extends AppCompatActivity {

    public static boolean isSplash;
    ImageView icon;
    /**
     * Root of the Firebase database; Value below is its android_data child, read once in
     * FireBaseData.
     */
    DatabaseReference rootValue;
    DatabaseReference Value;
    TextView text;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Permissions checked as a group and reused for every request made with code 777.
     */
    private String[] permArray;
    /**
     * Kept so onDestroy can dismiss it; it stays null unless no status folder was found.
     */
    private AlertDialog notFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set up before the layout and the Firebase read, so crashes later in startup can be
        // reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        icon = findViewById(R.id.icon);
        text = findViewById(R.id.text);
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Starts an asynchronous read whose result is stored whenever it arrives, whichever way
        // the permission branch below goes.
        FireBaseData();
        // Must be assigned before checkPermission runs, because that method iterates over this
        // array.
        permArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
        if (checkPermission()) {
            // Indexing runs on the main thread before the delay is posted, so the MyConstants
            // lists are filled before ActMainSS starts.
            RetriveAllStatus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // "Exit" on the not-found dialog has already closed the splash.
                    if (isFinishing()) {
                        return;
                    }
                    startActivity(new Intent(SplashActivity.this, ActMainSS.class));
                    finish();
                }
            }, 3000);
        } else {
            // The answer arrives in onRequestPermissionsResult under the same code 777, and on
            // this path only that method launches ActMainSS.
            ActivityCompat.requestPermissions(this, permArray, 777);
        }
    }

    /**
     * Reads android_data once. getValue(String.class) gives null for a missing child, so a missing
     * key stores null in Preference. Util.FBFullScreenCall runs only after all seven values have
     * been stored.
     */
    private void FireBaseData() {
        rootValue = FirebaseDatabase.getInstance().getReference();

        Value = rootValue.child("android_data");

        Value.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Preference.setFbFull(dataSnapshot.child("fb_full").getValue(String.class));
                Preference.setFBNative(dataSnapshot.child("fb_native").getValue(String.class));
                Preference.setFbNativeBanner(dataSnapshot.child("fb_native_banner").getValue(String.class));
                Preference.setPp(dataSnapshot.child("pp").getValue(String.class));
                Preference.setApp_id(dataSnapshot.child("app_id").getValue(String.class));
                Preference.setGoogle_banner(dataSnapshot.child("google_banner").getValue(String.class));
                Preference.setGoogle_native(dataSnapshot.child("google_native").getValue(String.class));
                Util.FBFullScreenCall();
            }

            // A cancelled read stores nothing, so Preference keeps whatever values it held before.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Returns false at the first permission that is not granted, and true only when all three are
     * granted.
     */
    private boolean checkPermission() {
        for (String aPermArray : permArray) {
            if (ContextCompat.checkSelfPermission(this, aPermArray) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 777) {
            // Re-checks every permission instead of reading grantResults, so a partial grant
            // counts as a denial.
            if (checkPermission()) {
                RetriveAllStatus();
                // Same indexing and launch as in onCreate, but with a 2500 ms delay instead of
                // 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        startActivity(new Intent(SplashActivity.this, ActMainSS.class));
                        finish();
                    }
                }, 2500);
            } else {
                // Asks again with the same code, so this method runs again with the next answer,
                // but only while the system would still show the request. After "don't ask again",
                // or where storage is never granted, ActMainSS opens without statuses.
                for (String aPermArray : permArray) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, aPermArray)) {
                        ActivityCompat.requestPermissions(this, permArray, 777);
                        return;
                    }
                }
                startActivity(new Intent(SplashActivity.this, ActMainSS.class));
                finish();
            }
        }
    }

    /**
     * Looks first in the status folder under the primary external storage, and tries the fixed
     * mount points only when that folder is absent. A found folder replaces all three MyConstants
     * lists with new ones before filling them, so a rerun replaces the entries instead of adding
     * to them. When no folder is found, the lists are left untouched. Any exception is printed and
     * swallowed.
     */
    private void RetriveAllStatus() {
        try {
            String PATH4 = "/storage/sdcard0/";
            String PATH3 = "/storage/usbcard1/";
            String PATH2 = "/storage/sdcard1/";
            String PATH1 = "/storage/extSdCard/";

            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
            if (dir.exists()) {
                // list() can return null. The loop then throws, the catch below prints the error,
                // and the three lists stay as the new empty ones.
                String[] fileNames = dir.list();
                MyConstants.urlImages = new ArrayList<>();
                MyConstants.urlVideos = new ArrayList<>();
                MyConstants.allImageList = new ArrayList<>();
                for (String fileName : fileNames) {
                    // Only .png, .jpg and .jpeg, in any letter case, count as images. Every other
                    // name, including one with no extension, goes to urlVideos, and allImageList
                    // keeps both kinds in listing order.
                    if (fileName.toLowerCase().endsWith(".png") || fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg")) {
                        String str = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + fileName;
                        MyConstants.urlImages.add(str);
                        MyConstants.allImageList.add(str);
                    } else {
                        String str = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + fileName;
                        MyConstants.urlVideos.add(str);
                        MyConstants.allImageList.add(str);
                    }
                }
            } else {
                // Fall back through known storage mount points, keeping the first one that exists
                File file = new File(PATH1);
                if (!file.exists()) {
                    PATH1 = "";
                }
                File file2 = new File(PATH2);
                PATH2 = file2.exists() ? PATH2 : PATH1;

                File file3 = new File(PATH3);
                PATH3 = file3.exists() ? PATH3 : PATH2;

                File file4 = new File(PATH4);
                // A later path that exists overrides the earlier choice, so the order of
                // preference is sdcard0, usbcard1, sdcard1, extSdCard. Example: if only
                // /storage/sdcard1/ exists, PATH1 becomes "", PATH2 keeps sdcard1, and PATH3 and
                // PATH4 inherit it. If none exist, PATH4 ends up "".
                PATH4 = file4.exists() ? PATH4 : PATH3;

                // The mount paths already end in "/", so this join produces a doubled slash, which
                // java.io.File collapses when it normalizes the path.
                File waDir = new File(PATH4 + "/WhatsApp/Media/.Statuses");
                if (waDir.exists()) {
                    String[] fileNames = waDir.list();
                    MyConstants.urlImages = new ArrayList<>();
                    MyConstants.urlVideos = new ArrayList<>();
                    MyConstants.allImageList = new ArrayList<>();
                    for (String fileName : fileNames) {
                        if (fileName.toLowerCase().endsWith(".png") || fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg")) {
                            String str = PATH4 + "/WhatsApp/Media/.Statuses/" + fileName;
                            MyConstants.urlImages.add(str);
                            MyConstants.allImageList.add(str);
                        } else {
                            String str = PATH4 + "/WhatsApp/Media/.Statuses/" + fileName;
                            MyConstants.urlVideos.add(str);
                            MyConstants.allImageList.add(str);
                        }
                    }
                } else {

                    // The dialog cannot be dismissed by tapping outside. "Exit" closes the splash,
                    // and "No" only closes the dialog. onDestroy dismisses it if it is still showing.
                    notFound = new AlertDialog.Builder(SplashActivity.this).setIcon(R.mipmap.ic_launcher).setTitle("Error").setMessage("WhatsApp Not Found On Your Device !").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("No", null).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity if
        // the activity is destroyed while the dialog is showing.
        if (notFound != null) {
            notFound.dismiss();
        }
        super.onDestroy();
    }
}
