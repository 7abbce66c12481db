package com.vallerex.app.scan.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.hbb20.CountryCodePicker;
import com.vallerex.app.scan.R;
import com.vallerex.app.scan.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DirectWhatsAct extends AppCompatActivity {

    /**
     * Set to true on every send press, including presses rejected for an empty number; nothing
     * here reads it back.
     */
    public boolean sentAction = false;
    FrameLayout frame_ads_native;
    LinearLayout ll_banner;
    ImageView removeBtn;
    /**
     * country code picker instance
     */
    private CountryCodePicker CodePicker;
    /**
     * Phone edit text instance
     */
    private EditText numberTxt;
    /**
     * Message edit text instance
     */
    public EditText messageTxt;
    /**
     * Send button instance
     */
    CardView sendBtn;

    /**
     * Initializes the views, the ads and the click listeners
     *
     * @param savedInstanceState saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct);

        this.CodePicker = findViewById(R.id.CodePicker);
        this.numberTxt = findViewById(R.id.number);
        this.messageTxt = findViewById(R.id.messagetxt);
        this.sendBtn = findViewById(R.id.sendWhatsapp);
        this.removeBtn = findViewById(R.id.removemsg);
        this.ll_banner  = findViewById(R.id.ll_banner);
        this.frame_ads_native = findViewById(R.id.frame_ads_native);
        Util.loadNativeAd(this,this.frame_ads_native,this.ll_banner);

        // Linking the number field lets getFullNumber return the selected country code joined with
        // the digits typed here.
        this.CodePicker.registerCarrierNumberEditText(this.numberTxt);
        this.CodePicker.showFlag(true);
        Util.FaceBookFullScreenLoad();

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendMsg();
            }
        });
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                messageTxt.getText().clear();
            }
        });
    }


    /**
     * Method to send message to whatsapp
     */
    public void sendMsg() {
        this.sentAction = true;
        try {
            if (TextUtils.isEmpty(this.numberTxt.getText())) {
                this.numberTxt.setError("Please enter number");
                return;
            }
            // The message is form-encoded, so "Hi there" becomes "Hi+there". The phone value is
            // appended unencoded after the text parameter.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send/?text=" + URLEncoder.encode(this.messageTxt.getText().toString(), "UTF-8") + "&phone=" + this.CodePicker.getFullNumber())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install WhatsApp", Toast.LENGTH_LONG).show();
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(this, "Error while encoding your text message", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Method to hide keyboard
     */
    @Override
    public void onPause() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.numberTxt.getWindowToken(), 0);
        // The keyboard is dismissed through the number field's window token before the activity
        // pauses.
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

}
