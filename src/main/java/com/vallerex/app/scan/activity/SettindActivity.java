/*
 * Lets the user turn pattern lock on or off and change the stored pattern. Both settings live in
 * the "MyPreferences" shared preferences that PatternSetActivity writes. The switch writes
 * IsPassword directly, or opens pattern setup when no pattern exists yet. Tapping the row toggles
 * the switch, and the change row reopens setup. onResume sets the switch again from IsPassword.
 */
package com.vallerex.app.scan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallerex.app.scan.R;

public class SettindActivity extends AppCompatActivity {
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    RelativeLayout laypwd, laychangepwd;
    Switch swtpwd;
    Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settind);

        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        laypwd = findViewById(R.id.laypwd);
        laychangepwd = findViewById(R.id.laychangepwd);
        swtpwd = findViewById(R.id.swtpwd);

        swtpwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(!isChecked){
                    editor.putBoolean("IsPassword",false).apply();
                }else{
                    // Turning the switch on with no stored pattern opens setup instead of writing
                    // IsPassword; PatternSetActivity sets IsPassword itself once the pattern is
                    // saved.
                    if(sharedPreferences.getString("Pattern",null) == null){
                        Intent intent = new Intent(SettindActivity.this,PatternSetActivity.class);
                        intent.putExtra("Type","Set");
                        startActivity(intent);
                    }else{
                        editor.putBoolean("IsPassword",true).apply();
                    }

                }
            }
        });
        laypwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling through setChecked runs the switch listener, so a row tap has the same
                // effect as flipping the switch.
                if (swtpwd.isChecked()) {
                    swtpwd.setChecked(false);
                } else {
                    swtpwd.setChecked(true);
                }

            }
        });
        laychangepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing needs an existing pattern. Set mode then overwrites it after two
                // matching drawings.
                if(sharedPreferences.getString("Pattern",null) == null){
                    Toast.makeText(SettindActivity.this, "Please set Password First", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(SettindActivity.this,PatternSetActivity.class);
                    intent.putExtra("Type","Set");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch is set from IsPassword on every resume, so if pattern setup was left without
        // saving, it flips back off. Any state change made here also runs the listener, which
        // writes back a value that agrees with IsPassword.
        if(sharedPreferences.getBoolean("IsPassword",false)){
            swtpwd.setChecked(true);
        }else{
            swtpwd.setChecked(false);
        }


    }
}
