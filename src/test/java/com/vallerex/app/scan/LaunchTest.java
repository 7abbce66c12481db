/*
 * Drives SplashActivity through its permission answers. A refusal that the system would still ask
 * about brings a new request. A final refusal goes straight to home. A grant indexes the status
 * folder, loads ad ids from a JSON settings file and then opens home. Without the status folder
 * the splash shows a not-found dialog, and that dialog's button finishes the splash.
 */
package com.vallerex.app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.vallerex.app.scan.activity.ActMainSS;
import com.vallerex.app.scan.activity.SplashActivity;
import com.vallerex.app.scan.other.MyConstants;
import com.vallerex.app.scan.other.Preference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

public class LaunchTest extends AppTest {

    @After
    public void clearSetting() {
        // The settings path travels through a JVM-wide system property, so it is cleared after
        // each test to keep it out of the next one.
        System.clearProperty("firebase.database");
    }

    @Test
    public void launchAsksUntilGrantedIndexesStatusesAndLoadsSettings() throws Exception {
        // Two images, one with an upper-case extension, and one video check how the launch sorts
        // files into images and videos.
        String folder = file("WhatsApp/Media/.Statuses/a.jpg", "a").getParent();
        file("WhatsApp/Media/.Statuses/B.PNG", "b");
        file("WhatsApp/Media/.Statuses/c.mp4", "c");
        File settings = File.createTempFile("database", ".json");
        Files.write(settings.toPath(),
                "{\"android_data\":{\"fb_full\":\"full-id\",\"fb_native\":\"native-id\"}}".getBytes());
        System.setProperty("firebase.database", settings.getPath());

        SplashActivity splash = start(SplashActivity.class, new Intent());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // All three permissions come in one request; noStatusFolderSaysNotFound grants the same
        // three up front.
        assertEquals(3, request.requestedPermissions.length);
        // A refusal asks again while the system would still show the request.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(
                "android.permission.READ_EXTERNAL_STORAGE", true);
        answerPermissions(splash, false);
        assertNotSame(request, shadowOf(splash).getLastRequestedPermission());
        // After a refusal, 3000 ms of idling must still start no screen.
        idle(3000);
        assertEquals(null, next(splash));

        answerPermissions(splash, true);
        // Idling lets delayed work after the grant run before the checks.
        idle(2500);

        assertEquals("full-id", Preference.getFbFull());
        assertEquals("native-id", Preference.getFBNative());
        assertEquals("", Preference.getFbNativeBanner());
        // TreeSets make the comparison independent of the folder's listing order; B.PNG must still
        // count as an image despite its upper-case extension.
        assertEquals(new TreeSet<>(Arrays.asList(folder + "/a.jpg", folder + "/B.PNG")), new TreeSet<>(MyConstants.urlImages));
        assertEquals(Arrays.asList(folder + "/c.mp4"), MyConstants.urlVideos);
        // allImageList holds all three files, images and video together.
        assertEquals(3, MyConstants.allImageList.size());
        assertEquals(ActMainSS.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusalForGoodOpensHomeWithoutAskingAgain() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        answerPermissions(splash, false);
        // The same request object shows that no new request was made, because no rationale was
        // pending for the refusal.
        assertSame(request, shadowOf(splash).getLastRequestedPermission());
        assertEquals(ActMainSS.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noStatusFolderSaysNotFound() {
        // Granting up front means no request is shown, so the splash goes straight to the status
        // folder check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_NETWORK_STATE");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WhatsApp Not Found On Your Device !", shadowOf(dialog).getMessage().toString());
        // Pressing the dialog's positive button must finish the splash once the looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(splash.isFinishing());
    }
}
