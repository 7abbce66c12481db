/*
 * Robolectric tests that drive the status saver screens from the home activity, through the recent
 * and saved lists and the full-screen viewer. They click grid rows and toolbar items, then check
 * the copied files, toasts, dialogs and share intents that result. The screens take their lists
 * from static lists in MyConstants, so each test sets those lists before any activity starts, and
 * a test may overwrite them again before it starts an activity itself. Rows are built straight
 * from each page's adapter, and shares are checked by querying the content URI that the chooser
 * offers.
 */
package com.vallerex.app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.vallerex.app.scan.activity.ActMainSS;
import com.vallerex.app.scan.activity.ActSRecent;
import com.vallerex.app.scan.activity.ActSSave;
import com.vallerex.app.scan.activity.ActVideoS;
import com.vallerex.app.scan.activity.ActViewFinal;
import com.vallerex.app.scan.other.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StatusesTest extends AppTest {

    /**
     * Started fresh for each test by openHome, after the shared lists and the preference are in
     * place.
     */
    private ActMainSS home;
    /**
     * Status files made for each test; their contents, the words image and video, are what the
     * saved copies are compared with.
     */
    private File image, video;

    @Before
    public void openHome() throws Exception {
        image = file("WhatsApp/Media/.Statuses/a.jpg", "image");
        video = file("WhatsApp/Media/.Statuses/b.mp4", "video");
        // Each list starts with a path under /s that no test creates and ends with the real file.
        // The screens show a list from its end, so row 0 is the real file and row 1 is the missing
        // one, whose save fails.
        MyConstants.urlImages = new ArrayList<>(Arrays.asList("/s/old.jpg", image.getPath()));
        MyConstants.urlVideos = new ArrayList<>(Arrays.asList("/s/old.mp4", video.getPath()));
        MyConstants.allImageList = new ArrayList<>(Arrays.asList(image.getPath(), video.getPath()));
        // commit writes at once rather than in the background, so the flag is stored before the
        // home activity starts below.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("IsSkip", true).commit();
        // Started last, because the activity may read the lists and the flag as it is created.
        home = start(ActMainSS.class, new Intent());
    }

    /** The first row of the grid on the given page of a tab screen. */
    private static View row(Activity activity, int page) {
        return row(activity, page, 0);
    }

    /** The given row of the grid on the given page of a tab screen. */
    private static View row(Activity activity, int page, int position) {
        idle(0);
        ViewGroup pager = activity.findViewById(R.id.tabPager);
        ArrayList<GridView> grids = new ArrayList<>();
        // Children without the grid are passed over, so page counts only pages that have one: on
        // these screens, 0 is the image grid and 1 is the video grid.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = pager.getChildAt(i).findViewById(R.id.gridImgVidStatus);
            if (grid != null) {
                grids.add(grid);
            }
        }
        ListAdapter adapter = grids.get(page).getAdapter();
        // The row is made fresh from the adapter with no view to reuse, so clicks on it run
        // whatever listeners getView sets; for example, row(recent, 1, 1) is the second row of the
        // video grid, the missing /s/old.mp4.
        return adapter.getView(position, null, grids.get(page));
    }

    private static Intent chosen(Activity activity) {
        // The share goes out as a chooser, so the intent the app built is the one wrapped in
        // EXTRA_INTENT; each call takes the next started intent off the shadow's queue.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Checks that a share offers the file with its type, as content other apps may read. */
    private static void assertShares(Activity activity, File file, String type) throws Exception {
        Intent send = chosen(activity);
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI with a read grant, rather than a file path, is what lets the receiving app
        // open the file.
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the resolver checks that the provider behind it serves the same
        // file, matching both its name and its length in bytes.
        try (Cursor found = activity.getContentResolver().query(stream, null, null, null, null)) {
            found.moveToFirst();
            assertEquals(file.getName(), found.getString(found.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), found.getLong(found.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, for about five seconds, idling pending work each
        // round; it returns quietly on timeout, so callers assert the toast afterwards.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    @Test
    public void recentSavesSharesAndOpens() throws Exception {
        home.findViewById(R.id.cRecent).performClick();
        ActSRecent recent = follow(home, ActSRecent.class);

        // Kept and clicked again for share and open after other rows have been built.
        View imageRow = row(recent, 0);
        imageRow.findViewById(R.id.layDownDelete).performClick();
        assertEquals("image", read(external("Status Saver/Images/a.jpg")));
        assertEquals("Image Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        // Position 1 is /s/old.jpg, which does not exist, so the save fails.
        row(recent, 0, 1).findViewById(R.id.layDownDelete).performClick();
        assertEquals("Image Download Failed", ShadowToast.getTextOfLatestToast());
        imageRow.findViewById(R.id.layoutShare).performClick();
        assertShares(recent, image, "image/*");
        imageRow.findViewById(R.id.thumbImage).performClick();
        // The viewer is only checked as the started intent here; the next test opens it.
        Intent viewer = next(recent);
        assertEquals(ActViewFinal.class.getName(), viewer.getComponent().getClassName());
        assertEquals("recent", viewer.getStringExtra("Is_From"));

        View videoRow = row(recent, 1);
        videoRow.findViewById(R.id.layDownDelete).performClick();
        // Saving a video shows a dialog that stays up until the result arrives, so the toast is
        // waited for instead of read at once.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        awaitToast("Video Downloaded Successfully");
        assertEquals("video", read(external("Status Saver/Videos/b.mp4")));
        // The dialog is gone once the save has finished.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        row(recent, 1, 1).findViewById(R.id.layDownDelete).performClick();
        awaitToast("Video Download Failed");
        // awaitToast does not fail on its own, so the message is checked here.
        assertEquals("Video Download Failed", ShadowToast.getTextOfLatestToast());
        videoRow.findViewById(R.id.layoutShare).performClick();
        assertShares(recent, video, "video/*");
        videoRow.findViewById(R.id.thumbImage).performClick();
        ActVideoS player = follow(recent, ActVideoS.class);
        // The player is handed the status file's own path, not the saved copy.
        assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void viewerShowsNewestFirstSharesAndDownloads() throws Exception {
        home.findViewById(R.id.cRecent).performClick();
        ActSRecent recent = follow(home, ActSRecent.class);
        row(recent, 0).findViewById(R.id.thumbImage).performClick();
        ActViewFinal viewer = follow(recent, ActViewFinal.class);
        idle(0);
        // Opened with Is_From recent, the viewer titles itself for recent stories and offers
        // download.
        assertEquals("Recent Stories", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        Toolbar toolbar = viewer.findViewById(R.id.tBar);
        assertTrue(toolbar.getMenu().findItem(R.id.item_download).isVisible());

        toolbar.getMenu().performIdentifierAction(R.id.item_download, 0);
        assertEquals("image", read(external("Status Saver/Images/a.jpg")));
        toolbar.getMenu().performIdentifierAction(R.id.item_share, 0);
        assertShares(viewer, image, "image/*");
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        toolbar.getMenu().performIdentifierAction(R.id.item_download, 0);
        assertEquals("Image Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerWithNoImagesOffersNoShare() {
        // Both lists are emptied, and the viewer is started directly rather than through a
        // thumbnail click, so it opens with nothing to show.
        MyConstants.urlImages = new ArrayList<>();
        MyConstants.allImageList = new ArrayList<>();
        ActViewFinal viewer = start(ActViewFinal.class, new Intent().putExtra("Is_From", "recent"));
        idle(0);
        Toolbar toolbar = viewer.findViewById(R.id.tBar);
        assertFalse(toolbar.getMenu().findItem(R.id.item_share).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.item_download).isVisible());
    }

    @Test
    public void savedListsFoldersDeletesAfterYesAndOpens() throws Exception {
        // Created before the saved screen opens, so the screen finds exactly these two images;
        // nothing is put under Videos, so that list stays empty.
        file("Status Saver/Images/x.jpg", "x");
        file("Status Saver/Images/y.jpg", "y");
        home.findViewById(R.id.cSaved).performClick();
        ActSSave saved = follow(home, ActSSave.class);
        assertEquals(2, MyConstants.urlSavedImages.size());
        assertTrue(MyConstants.urlSavedVideos.isEmpty());
        // Index 1 is what row 0 shows, since lists are shown from their end; this is the file the
        // delete below removes.
        String shown = MyConstants.urlSavedImages.get(1);

        View imageRow = row(saved, 0);
        imageRow.findViewById(R.id.thumbImage).performClick();
        ActViewFinal viewer = follow(saved, ActViewFinal.class);
        idle(0);
        assertEquals("Saved Stories", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        // Saved items are already on disk, so the viewer hides download.
        assertFalse(((Toolbar) viewer.findViewById(R.id.tBar)).getMenu().findItem(R.id.item_download).isVisible());

        imageRow.findViewById(R.id.layDownDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this Image?", shadowOf(dialog).getMessage().toString());
        // The negative answer leaves the file in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(new File(shown).exists());
        imageRow.findViewById(R.id.layDownDelete).performClick();
        // Only the positive answer deletes the file and drops it from the list, leaving one of the
        // two.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(new File(shown).exists());
        assertEquals(1, MyConstants.urlSavedImages.size());
    }
}
