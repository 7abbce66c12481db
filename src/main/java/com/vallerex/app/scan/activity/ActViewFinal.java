/*
 * Shows a swipeable pager of story images and lets the user share or save the current one.
 * onCreate picks the image list from the "Is_From" extra: saved images for "true" and recent
 * images for "recent". If the chosen list is empty or the value matches neither, it uses the full
 * image list. The options menu is built from whether an adapter was created and from isFrom. The
 * share and download actions both read the adapter's imgList at an index taken from the pager's
 * current page. Downloading copies the file into a folder on external storage and then asks the
 * media scanner to index it.
 */
package com.vallerex.app.scan.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.vallerex.app.scan.R;
import com.vallerex.app.scan.Util;
import com.vallerex.app.scan.adapter.AdaptDetails;
import com.vallerex.app.scan.other.MyConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ActViewFinal extends AppCompatActivity {

    /**
     * Stays null when the list it would wrap is null or empty; onPrepareOptionsMenu hides share
     * and download in that case, so the item handlers only read imgList when it exists.
     */
    AdaptDetails adaptDetails;
    TextView tvTitle;
    ViewPager viewpager;
    int position;
    String isFrom;
    private LinearLayout fbBannerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_detail);

        Util.FaceBookFullScreenLoad();

        this.fbBannerLayout = findViewById(R.id.fbBannerLayout);
        Util.FbBanner(this.fbBannerLayout, this);

        Toolbar toolbar = findViewById(R.id.tBar);
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }


        viewpager = findViewById(R.id.viewpager);

        // Page to open first, taken from the "Id" extra and defaulting to 0.
        position = getIntent().getIntExtra("Id", 0);
        isFrom = getIntent().getStringExtra("Is_From");
        // Saved stories fall through to recent stories when the saved list is empty
        switch (this.isFrom) {
            case "true": {
                tvTitle.setText("Saved Stories");
                if (MyConstants.urlSavedImages != null && !MyConstants.urlSavedImages.isEmpty()) {
                    this.adaptDetails = new AdaptDetails(this, MyConstants.urlSavedImages);
                    this.viewpager.setAdapter(this.adaptDetails);
                    this.viewpager.setCurrentItem(this.position);
                    return;
                }
            }
            case "recent": {
                tvTitle.setText("Recent Stories");
                if (MyConstants.urlImages != null && !MyConstants.urlImages.isEmpty()) {
                    this.adaptDetails = new AdaptDetails(this, MyConstants.urlImages);
                    this.viewpager.setAdapter(this.adaptDetails);
                    this.viewpager.setCurrentItem(this.position);
                    return;
                }
            }
        }

        // Reached when isFrom is neither "true" nor "recent", or when the list for that value was
        // empty. If allImageList is empty too, adaptDetails stays null and the pager gets no
        // adapter.
        tvTitle.setText("Recent Stories");
        if (MyConstants.allImageList != null && !MyConstants.allImageList.isEmpty()) {
            this.adaptDetails = new AdaptDetails(this, MyConstants.allImageList);
        }
        this.viewpager.setAdapter(this.adaptDetails);
        this.viewpager.setCurrentItem(this.position);
    }

    /**
     * Method to download image
     * @param sourcePath source path
     */
    public void dwnStatusIMg(String sourcePath) {
        // The destination is a folder under the external storage root, named by the app_name and
        // status_image string resources; mkdirs creates any missing parent folders.
        String destinationPath = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.status_image);
        File dest = new File(destinationPath);

        if (!dest.exists()) {
            dest.mkdirs();
        }
        // The file name is the last path segment: for example "/x/Statuses/abc.jpg" gives
        // "abc.jpg". A file of the same name in the destination is overwritten, because
        // FileOutputStream truncates it.
        String[] splitPath = sourcePath.split("/");
        String imageName = splitPath[splitPath.length - 1];
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(destinationPath + "/" + imageName)) {

            // Copies in 1 KB chunks until read returns -1 at end of file; try-with-resources
            // closes both streams, also on failure.
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image Download Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        File imageFile = new File(destinationPath + "/" + imageName);
        // Scanning makes the copy visible to gallery apps. The MIME type is always given as
        // image/jpeg, whatever the extension.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{imageFile.getPath()},
                new String[]{"image/jpeg"}, null);
        Toast.makeText(getApplicationContext(), "Image Downloaded Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to manage download option
     * @param menu current menu option
     * @return status
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Download is offered only for "recent". Any other value, including "true" for saved
        // stories, hides it. With no image to show, neither share nor download is offered.
        menu.findItem(R.id.item_share).setVisible(this.adaptDetails != null);
        if (this.isFrom.equals("recent") && this.adaptDetails != null) {
            menu.findItem(R.id.item_download).setVisible(true);
        } else {
            menu.findItem(R.id.item_download).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Method to initialize option menu
     * @param menu menu option status
     * @return menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Method to manage option selected
     * @param item menu item
     * @return status
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The index counts from the end of imgList: with 5 images, page 0 maps to index 4
                // and page 4 to index 0. getUriForFile throws IllegalArgumentException if the file
                // is outside the paths configured for that provider authority. The read-grant flag
                // lets the chosen app open the content URI.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.vallerex.app.scan.provider", new File(this.adaptDetails.imgList.get((this.adaptDetails.imgList.size() - this.viewpager.getCurrentItem()) - 1))));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Send Image via:"));
                break;
            case R.id.item_download:
                // Uses the same end-counted index as share, so both actions act on the same file.
                dwnStatusIMg(this.adaptDetails.imgList.get((this.adaptDetails.imgList.size() - this.viewpager.getCurrentItem()) - 1));
                break;
        }
        // After finish() for the home item, control still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
