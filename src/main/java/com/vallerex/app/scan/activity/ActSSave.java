/*
 * Scans the two save folders into MyConstants.urlSavedImages and urlSavedVideos, then shows a
 * fragment pager with FragSImg in the first tab and FragSVideo in the second. The folder names
 * come from the status_image and status_video string resources, which also title the tabs.
 * Renaming those strings therefore changes where saved files are looked for.
 */
package com.vallerex.app.scan.activity;

import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallerex.app.scan.R;
import com.vallerex.app.scan.fragment.FragSImg;
import com.vallerex.app.scan.fragment.FragSVideo;
import com.vallerex.app.scan.other.MyConstants;

import java.io.File;
import java.util.ArrayList;

/**
 * Saved statuses: fills MyConstants.urlSavedImages and urlSavedVideos from the save folders, then
 * shows FragSImg and FragSVideo in two tabs.
 */
public class ActSSave extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lists are filled before super.onCreate, so fragments that the framework restores
        // during that call already see them.
        MyConstants.urlSavedImages = savedFiles(R.string.status_image);
        MyConstants.urlSavedVideos = savedFiles(R.string.status_video);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ViewPager viewPager = findViewById(R.id.tabPager);
        // With this behaviour only the visible tab's fragment reaches the resumed state; the other
        // stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.status_image : R.string.status_video);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The manager calls getItem only when it holds no fragment for that position yet.
                return position == 0 ? new FragSImg() : new FragSVideo();
            }
        });
    }

    /**
     * Full paths of the files in <external storage>/<app_name>/<folder>; empty when it doesn't exist.
     */
    private ArrayList<String> savedFiles(int folder) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the path is missing, is not a directory or cannot be read.
        // It gives no order guarantee, and it lists subfolders as well as files.
        File[] files = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/" + getString(folder)).listFiles();
        if (files != null) {
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }
}
