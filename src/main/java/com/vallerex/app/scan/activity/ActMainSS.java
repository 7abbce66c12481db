/*
 * Decides on each start whether to show the home layout or hand over to PatternSetActivity. A
 * locked app goes to the pattern screen in Open mode. A first start with neither a stored pattern
 * nor a skip goes to it in Set mode. Any other start, and any start whose From extra is
 * "password", loads the home layout. Each hand-over finishes this instance, so only an instance
 * that passes the checks inflates its layout.
 */
package com.vallerex.app.scan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.vallerex.app.scan.R;

/**
 * Home screen, behind the pattern lock kept in "MyPreferences". An intent with From=password has
 * passed the lock already.
 */
public class ActMainSS extends AppCompatActivity {

    /**
     * Set before any check, so it points at the latest instance even when that instance finishes
     * at once; SaveVideoTask reads its resources through this field.
     */
    public static ActMainSS actMainSS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actMainSS = this;
        // A missing or different From value goes through the lock checks below.
        if (!"password".equals(getIntent().getStringExtra("From"))) {
            SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            if (sharedPreferences.getBoolean("IsPassword", false)) {
                openPattern("Open");
                // Returning here skips setContentView, so a finishing instance never inflates the
                // home layout.
                return;
            }
            // First start: offer to set a pattern, or skip.
            if (sharedPreferences.getString("Pattern", null) == null && !sharedPreferences.getBoolean("IsSkip", false)) {
                SplashActivity.isSplash = true;
                openPattern("Set");
                return;
            }
        }
        setContentView(R.layout.activity_main);
    }

    private void openPattern(String type) {
        Intent intent = new Intent(this, PatternSetActivity.class);
        intent.putExtra("Type", type);
        startActivity(intent);
        // Finishing removes the gated instance, so the task holds only the pattern screen until
        // that screen starts ActMainSS again.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_direct:
                startActivity(new Intent(this, DirectWhatsAct.class));
                return true;
            case R.id.item_settings:
                startActivity(new Intent(this, SettindActivity.class));
                return true;
        }
        // Items not matched above go to the superclass, which reports them as unhandled.
        return super.onOptionsItemSelected(item);
    }
}
