package com.vallerex.app.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app as its launcher would, with Robolectric as the host: grants what it asks for,
 * takes Skip on the first-start pattern screen, and prints each screen until the home shows.
 * -Dstatuses=DIR copies DIR's files into the status folder first.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String statuses = System.getProperty("statuses");
        if (statuses != null) {
            File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
            folder.mkdirs();
            for (File file : new File(statuses).listFiles()) {
                Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
            }
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            System.out.println("Screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (passed on)" : ""));
            if (shadowOf(activity).getLastRequestedPermission() != null) {
                answerPermissions(activity, true);
            }
            View skip = activity.findViewById(R.id.txtskip);
            if (skip != null && skip.getVisibility() == View.VISIBLE) {
                System.out.println("Taking Skip");
                skip.performClick();
            }
            idle(5000);
            intent = next(activity);
        }
    }
}
