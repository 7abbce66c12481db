/*
 * Draws, confirms and checks an unlock pattern on a Lock9View grid, storing it in the
 * "MyPreferences" shared preferences. The "Type" extra chooses the mode. With "Open", one drawing
 * is compared with the stored pattern and a match goes on to ActMainSS. Any other type needs two
 * matching drawings, and only "Set" saves them. A skip link, shown only while no pattern is stored
 * and skip was never used, records IsSkip and goes on to ActMainSS. SplashActivity.isSplash
 * decides whether saving continues to ActMainSS, and it is cleared on save and in onDestroy.
 */
package com.vallerex.app.scan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.takwolf.android.lock9.Lock9View;
import com.vallerex.app.scan.R;

import java.util.Arrays;

public class PatternSetActivity extends AppCompatActivity {

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Context context;
    Lock9View lock9View;
    TextView textView,txtskip;
    /**
     * Holds the first drawing until the second one confirms or rejects it.
     */
    int[] enteredPassword;
    boolean isEnteringFirstTime=true;
    /**
     * Null when the intent has no "Type" extra.
     */
    String Type;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        context = getApplicationContext();

        setContentView(R.layout.activity_pattern_set);

        lock9View = findViewById(R.id.lock_9_view);
        textView = findViewById(R.id.textView);
        txtskip = findViewById(R.id.txtskip);
        sharedPreferences  = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        editor  = sharedPreferences.edit();
        if(getIntent().hasExtra("Type")){
            Type = getIntent().getStringExtra("Type");
        }
        txtskip.setVisibility(View.VISIBLE);
        // The skip link stays visible only when skip was never used and no pattern is stored.
        boolean isSkip = sharedPreferences.getBoolean("IsSkip",false);
        String Oldpassword = sharedPreferences.getString("Pattern", null);
        if(isSkip || Oldpassword != null){
            txtskip.setVisibility(View.GONE);
        }
        txtskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Persisting IsSkip keeps the skip link hidden on later visits.
                editor.putBoolean("IsSkip",true).apply();

                startActivity(new Intent(PatternSetActivity.this, ActMainSS.class));

                PatternSetActivity.this.finish();

            }
        });
        lock9View.setGestureCallback(new Lock9View.GestureCallback() {
            @Override
            public void onNodeConnected(@NonNull int[] nodes) {

            }

            @Override
            public void onGestureFinished(@NonNull int[] password) {
                // Open mode compares the stored string with Arrays.toString of the new drawing,
                // ignoring case: nodes {1, 5, 9} give "[1, 5, 9]".
                if(Type.equalsIgnoreCase("Open")){
                    String Oldpassword = sharedPreferences.getString("Pattern", null);
                    if (Oldpassword.equalsIgnoreCase(Arrays.toString(password))) {
                        Intent intent = new Intent(PatternSetActivity.this, ActMainSS.class);

                        intent.putExtra("From", "password");
                        startActivity(intent);
                        PatternSetActivity.this.finish();
                    }else{
                        Toast.makeText(context, "Pattern did not match - Try again", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (isEnteringFirstTime) {
                        enteredPassword=password;
                        isEnteringFirstTime=false;
                        textView.setText("Re-Draw Pattern");
                    } else {
                        // A mismatch drops the first drawing and starts over from "Draw Pattern".
                        if (!Arrays.equals(enteredPassword,password)) {
                            Toast.makeText(getApplicationContext(), "Both Pattern did not match - Try again", Toast.LENGTH_SHORT).show();
                            isEnteringFirstTime=true;
                            textView.setText("Draw Pattern");
                        } else if(Type.equalsIgnoreCase("Set")){
                            // The pattern is saved in the same Arrays.toString form that Open mode
                            // compares against.
                            editor.putString("Pattern", Arrays.toString(enteredPassword));
                            editor.apply();
                            editor.putBoolean("IsPassword",true).commit();
                            // Only a flow started from the splash screen continues to
                            // ActMainSS. Other callers just get this screen closed.
                            if(SplashActivity.isSplash){
                                SplashActivity.isSplash=false;
                                Intent intent = new Intent(PatternSetActivity.this, ActMainSS.class);

                                intent.putExtra("From", "password");
                                startActivity(intent);
                            }
                            PatternSetActivity.this.finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the flag here means a later opening from elsewhere does not continue to
        // ActMainSS after a save.
        SplashActivity.isSplash=false;
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
