/*
 * Does the whole job in doInBackground: it builds the target folder from two string resources,
 * creates it if missing, copies the source file under its original name, sets the dialog's
 * progress and reports through VideoSaveListener. There is no onPostExecute, so the listener is
 * called on the background thread.
 */
package com.vallerex.app.scan.other;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.vallerex.app.scan.VideoSaveListener;
import com.vallerex.app.scan.R;
import com.vallerex.app.scan.activity.ActMainSS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one video file into the app's status-video folder on external storage, then hands the
 * destination path, or null when the copy failed, to the listener.
 */
public class SaveVideoTask extends AsyncTask {
    private final String strSelected;
    private final ProgressDialog progressDialog;
    private VideoSaveListener listener;

    public SaveVideoTask(String strSelected, ProgressDialog progressDialog, VideoSaveListener listener) {
        this.strSelected = strSelected;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }
    @Override
    public Object doInBackground(Object[] params) {

        // Reads resources through the static ActMainSS.actMainSS, so that activity instance must
        // exist when the task runs.
        String folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + ActMainSS.actMainSS.getResources().getString(R.string.app_name) + "/" + ActMainSS.actMainSS.getResources().getString(R.string.status_video);
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Takes the text after the last slash as the file name. For /a/b/clip.mp4 this gives
        // clip.mp4, so copied becomes folderPath/clip.mp4, and an existing file of that name is
        // overwritten.
        String[] split = strSelected.split("/");
        String fileName = split[split.length - 1];
        String copied = folderPath + "/" + fileName;
        try (InputStream in = new FileInputStream(strSelected);
             OutputStream fileOutputStream = new FileOutputStream(copied)) {

            byte buffer[] = new byte[1024];
            int read;


            // The last chunk can be shorter than 1024 bytes, so only the count read is written.
            while ((read = in.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();


        } catch (IOException e) {
            e.printStackTrace();
            // Any copy failure lands here, including a missing source or a folder that mkdirs
            // could not create; try-with-resources has already closed both streams.
            copied = null;
        }

        progressDialog.setProgress(1);
        // The listener gets null when the copy failed.
        listener.onVideoSaved(copied);
        return null;

    }
}
