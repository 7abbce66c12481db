/*
 * Checks the home screen once it is past the lock. It covers the recent grid built from
 * MyConstants.allImageList, and the clicks that open the viewer, the recent, saved and settings
 * screens. It also covers the banner that replaces a failed native ad, and the direct chat
 * screen's validation, send link and install check. The setup stores IsSkip so that ActMainSS
 * skips the first-start pattern screen and inflates its layout.
 */
package com.vallerex.app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.hbb20.CountryCodePicker;
import com.mhmtk.twowaygrid.TwoWayGridView;
import com.vallerex.app.scan.activity.ActMainSS;
import com.vallerex.app.scan.activity.ActSRecent;
import com.vallerex.app.scan.activity.ActSSave;
import com.vallerex.app.scan.activity.ActViewFinal;
import com.vallerex.app.scan.activity.DirectWhatsAct;
import com.vallerex.app.scan.activity.SettindActivity;
import com.vallerex.app.scan.other.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeTest extends AppTest {

    private ActMainSS home;

    @Before
    public void openHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("IsSkip", true).commit();
        // Three paths, two images and one video, give the grid count of 3 asserted below.
        MyConstants.allImageList = new ArrayList<>(Arrays.asList("/s/a.jpg", "/s/b.mp4", "/s/c.jpg"));
        home = start(ActMainSS.class, new Intent());
        // Runs pending main-looper tasks so that work queued during start has finished before any
        // assertion.
        idle(0);
    }

    @Test
    public void homeShowsStatusesAndOpensScreens() {
        TwoWayGridView grid = home.findViewById(R.id.gridRecentStatus);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking the first cell's image should start ActViewFinal with Id 0 and Is_From "false"
        // as extras.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView).performClick();
        Intent viewer = next(home);
        assertEquals(ActViewFinal.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("Id", -1));
        assertEquals("false", viewer.getStringExtra("Is_From"));

        // Each next(home) consumes one started intent, so every check must follow the click that
        // caused it.
        home.findViewById(R.id.cRecent).performClick();
        assertEquals(ActSRecent.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.cSaved).performClick();
        assertEquals(ActSSave.class.getName(), next(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.item_settings);
        assertEquals(SettindActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void failedNativeAdFallsBackToBanner() {
        LinearLayout banner = home.findViewById(R.id.ll_banner);
        // The test expects the native ad to fail here, so the error path must have added exactly
        // one AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void directChatOpensTheMessengerForANumber() {
        shadowOf(home).clickMenuItem(R.id.item_direct);
        DirectWhatsAct direct = follow(home, DirectWhatsAct.class);
        idle(0);
        assertEquals(1, ((LinearLayout) direct.findViewById(R.id.ll_banner)).getChildCount());
        EditText number = direct.findViewById(R.id.number);
        EditText message = direct.findViewById(R.id.messagetxt);
        message.setText("hi there&more");

        // With the number empty the field shows an error and no activity starts.
        direct.findViewById(R.id.sendWhatsapp).performClick();
        assertEquals("Please enter number", number.getError().toString());
        assertEquals(null, next(direct));

        ((CountryCodePicker) direct.findViewById(R.id.CodePicker)).setCountryForPhoneCode(1);
        // Country code 1 joined to this number gives phone=12025550123, and the message is
        // form-encoded in the link, with spaces as + and & as %26.
        number.setText("2025550123");
        direct.findViewById(R.id.sendWhatsapp).performClick();
        Intent chat = shadowOf(direct).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("whatsapp://send/?text=hi+there%26more&phone=12025550123", chat.getDataString());

        // With activity checking on, a start that no installed app resolves fails, so the same
        // click now shows the install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        direct.findViewById(R.id.sendWhatsapp).performClick();
        assertEquals("Please install WhatsApp", ShadowToast.getTextOfLatestToast());

        // The clear button empties the message field.
        direct.findViewById(R.id.removemsg).performClick();
        assertEquals("", message.getText().toString());
    }
}
